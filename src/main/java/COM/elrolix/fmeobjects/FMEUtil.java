/*
 * Package helpers that connect the Java geometry wrappers to their native counterparts. Two
 * methods take an IFMEGeometry, test its concrete wrapper type in a fixed instanceof chain, and
 * either forward an ownership flag or return the native handle; appearance and texture use direct
 * casts instead. The reverse path, createGeometryWrapperForHandle, asks native code for a type
 * index, uses it as an ordinal into the private GeometryClass table, and reflectively calls the
 * (FMESession, long) constructor cached there. The table's declaration order therefore has to
 * match the native numbering.
 */
package COM.elrolix.fmeobjects;

import java.lang.reflect.Constructor;

/**
 * This class contains static functions used by other classes in the package.
 */

final class FMEUtil
{
    /**
     * Determines the geometry type of the given instance and calls its
     * <code>setOwnsNative</code> method.
     */

    static void setOwnsNative(IFMEGeometry geom, boolean owns)
    {
        // Null is ignored and nothing is changed, so callers can pass optional geometry without
        // checking it first.
        if (geom == null)
            return;

        // The first matching instanceof wins. An object of a type not listed here falls through
        // every branch and is left unchanged without error, so a new concrete geometry class needs
        // a branch here and in getNativeHandle.
        if (geom instanceof FMENull)
            ((FMENull) geom).setOwnsNative(owns);
        else if (geom instanceof FMEPoint)
            ((FMEPoint) geom).setOwnsNative(owns);
        else if (geom instanceof FMEPath)
            ((FMEPath) geom).setOwnsNative(owns);
        else if (geom instanceof FMELine)
            ((FMELine) geom).setOwnsNative(owns);
        else if (geom instanceof FMEArc)
            ((FMEArc) geom).setOwnsNative(owns);
        else if (geom instanceof FMEDonut)
            ((FMEDonut) geom).setOwnsNative(owns);
        else if (geom instanceof FMEEllipse)
            ((FMEEllipse) geom).setOwnsNative(owns);
        else if (geom instanceof FMEPolygon)
            ((FMEPolygon) geom).setOwnsNative(owns);
        else if (geom instanceof FMEText)
            ((FMEText) geom).setOwnsNative(owns);
        else if (geom instanceof FMEMultiPoint)
            ((FMEMultiPoint) geom).setOwnsNative(owns);
        else if (geom instanceof FMEMultiCurve)
            ((FMEMultiCurve) geom).setOwnsNative(owns);
        else if (geom instanceof FMEMultiArea)
            ((FMEMultiArea) geom).setOwnsNative(owns);
        else if (geom instanceof FMEMultiText)
            ((FMEMultiText) geom).setOwnsNative(owns);
        else if (geom instanceof FMEAggregate)
            ((FMEAggregate) geom).setOwnsNative(owns);
        else if (geom instanceof FMETriangleFan)
            ((FMETriangleFan) geom).setOwnsNative(owns);
        else if (geom instanceof FMETriangleStrip)
            ((FMETriangleStrip) geom).setOwnsNative(owns);
        else if (geom instanceof FMEFace)
            ((FMEFace) geom).setOwnsNative(owns);
        else if (geom instanceof FMERectangleFace)
            ((FMERectangleFace) geom).setOwnsNative(owns);
        else if (geom instanceof FMECompositeSurface)
            ((FMECompositeSurface) geom).setOwnsNative(owns);
        else if (geom instanceof FMEMultiSurface)
            ((FMEMultiSurface) geom).setOwnsNative(owns);
        else if (geom instanceof FMEExtrusion)
            ((FMEExtrusion) geom).setOwnsNative(owns);
        else if (geom instanceof FMEBox)
            ((FMEBox) geom).setOwnsNative(owns);
        else if (geom instanceof FMEBRepSolid)
            ((FMEBRepSolid) geom).setOwnsNative(owns);
        else if (geom instanceof FMECSGSolid)
            ((FMECSGSolid) geom).setOwnsNative(owns);
        else if (geom instanceof FMEMultiSolid)
            ((FMEMultiSolid) geom).setOwnsNative(owns);
        else if (geom instanceof FMECompositeSolid)
            ((FMECompositeSolid) geom).setOwnsNative(owns);
        else if (geom instanceof FMEMesh)
            ((FMEMesh) geom).setOwnsNative(owns);
        else if (geom instanceof FMEOrientedArc)
            ((FMEOrientedArc) geom).setOwnsNative(owns);
        else if (geom instanceof FMEClothoid)
            ((FMEClothoid) geom).setOwnsNative(owns);
        else if (geom instanceof FMEPipe)
            ((FMEPipe) geom).setOwnsNative(owns);
    }

    /**
     * There is no null or type check here: null throws NullPointerException, and any
     * IFMEAppearance that is not an FMEAppearance throws ClassCastException.
     */
    static void setOwnsNative(IFMEAppearance appear, boolean owns)
    {
        ((FMEAppearance) appear).setOwnsNative(owns);
    }

    /**
     * The same direct cast applies, with the same NullPointerException and ClassCastException
     * cases as the appearance overload.
     */
    static void setOwnsNative(IFMETexture texture, boolean owns)
    {
        ((FMETexture) texture).setOwnsNative(owns);
    }

    /**
     * Finds the native handle by walking the same type chain as the geometry overload of
     * setOwnsNative.
     */
    static long getNativeHandle(IFMEGeometry geom)
    {
        // Null gives 0, and so does an unrecognised type (see the final return), so callers cannot
        // tell these two cases apart.
        if (geom == null)
            return 0;

        if (geom instanceof FMENull)
            return ((FMENull) geom).getNativeHandle();
        else if (geom instanceof FMEPoint)
            return ((FMEPoint) geom).getNativeHandle();
        else if (geom instanceof FMEPath)
            return ((FMEPath) geom).getNativeHandle();
        else if (geom instanceof FMELine)
            return ((FMELine) geom).getNativeHandle();
        else if (geom instanceof FMEArc)
            return ((FMEArc) geom).getNativeHandle();
        else if (geom instanceof FMEDonut)
            return ((FMEDonut) geom).getNativeHandle();
        else if (geom instanceof FMEEllipse)
            return ((FMEEllipse) geom).getNativeHandle();
        else if (geom instanceof FMEPolygon)
            return ((FMEPolygon) geom).getNativeHandle();
        else if (geom instanceof FMEText)
            return ((FMEText) geom).getNativeHandle();
        else if (geom instanceof FMEMultiPoint)
            return ((FMEMultiPoint) geom).getNativeHandle();
        else if (geom instanceof FMEMultiCurve)
            return ((FMEMultiCurve) geom).getNativeHandle();
        else if (geom instanceof FMEMultiArea)
            return ((FMEMultiArea) geom).getNativeHandle();
        else if (geom instanceof FMEMultiText)
            return ((FMEMultiText) geom).getNativeHandle();
        else if (geom instanceof FMEAggregate)
            return ((FMEAggregate) geom).getNativeHandle();
        else if (geom instanceof FMETriangleFan)
            return ((FMETriangleFan) geom).getNativeHandle();
        else if (geom instanceof FMETriangleStrip)
            return ((FMETriangleStrip) geom).getNativeHandle();
        else if (geom instanceof FMEFace)
            return ((FMEFace) geom).getNativeHandle();
        else if (geom instanceof FMERectangleFace)
            return ((FMERectangleFace) geom).getNativeHandle();
        else if (geom instanceof FMECompositeSurface)
            return ((FMECompositeSurface) geom).getNativeHandle();
        else if (geom instanceof FMEMultiSurface)
            return ((FMEMultiSurface) geom).getNativeHandle();
        else if (geom instanceof FMEExtrusion)
            return ((FMEExtrusion) geom).getNativeHandle();
        else if (geom instanceof FMEBox)
            return ((FMEBox) geom).getNativeHandle();
        else if (geom instanceof FMEBRepSolid)
            return ((FMEBRepSolid) geom).getNativeHandle();
        else if (geom instanceof FMECSGSolid)
            return ((FMECSGSolid) geom).getNativeHandle();
        else if (geom instanceof FMEMultiSolid)
            return ((FMEMultiSolid) geom).getNativeHandle();
        else if (geom instanceof FMECompositeSolid)
            return ((FMECompositeSolid) geom).getNativeHandle();
        else if (geom instanceof FMEMesh)
            return ((FMEMesh) geom).getNativeHandle();
        else if (geom instanceof FMEOrientedArc)
            return ((FMEOrientedArc) geom).getNativeHandle();
        else if (geom instanceof FMEClothoid)
            return ((FMEClothoid) geom).getNativeHandle();
        else if (geom instanceof FMEPipe)
            return ((FMEPipe) geom).getNativeHandle();

        // Reached only when geom matches none of the listed wrapper types.
        return 0;
    }

    /**
     * Builds a new Java wrapper of the matching concrete type around an existing native geometry
     * handle.
     */
    static IFMEGeometry createGeometryWrapperForHandle(FMESession session,
                                                       long handle)
    {
        try {
            // The native side reports the type as a GeometryClass ordinal, so a handle reporting
            // 11 selects IFMEPOINT and builds an FMEPoint. An index below 0 or above 40 throws
            // ArrayIndexOutOfBoundsException, which the catch below does not wrap.
            int typeIndex =
                _jni_getJavaGeometryTypeFromNativeHandle(handle);
            Constructor<?> ctor =
                GeometryClass.values()[typeIndex].getConstructor();

            // Entries declared with a null class, such as IFMEAREA at index 1, have no
            // constructor, so a handle of such a type yields null rather than an exception.
            if (ctor == null) {
                return null;
            }

            // The long handle is autoboxed for the varargs call and unboxed by reflection into the
            // constructor's long parameter.
            return (IFMEGeometry) ctor.newInstance(session, handle);
        }
        catch (ReflectiveOperationException ex) {
            // Reflection failures, including a constructor that throws, are rethrown unchecked
            // with the handle in hex; a handle of 255 appears as 0xff.
            throw new RuntimeException(
                "A geometry wrapper could not be created for native handle 0x"
                + Long.toString(handle, 16), ex);
        }
    }

    /**
     * Each constant's ordinal is the native type index, so entries must not be reordered, and a
     * new type has to sit at its native position.
     */
    private enum GeometryClass
    {
        IFMENULL(FMENull.class),
        /**
         * A null class marks a type with no concrete wrapper; createGeometryWrapperForHandle
         * returns null for it.
         */
        IFMEAREA(null),
        IFMESIMPLEAREA(null),
        IFMEDONUT(FMEDonut.class),
        IFMEELLIPSE(FMEEllipse.class),
        IFMEPOLYGON(FMEPolygon.class),
        IFMECURVE(null),
        IFMEPATH(FMEPath.class),
        IFMESEGMENT(null),
        IFMEARC(FMEArc.class),
        IFMELINE(FMELine.class),
        IFMEPOINT(FMEPoint.class),
        IFMERASTER(null),
        IFMETEXT(FMEText.class),
        IFMEAGGREGATE(FMEAggregate.class),
        IFMEMULTIAREA(FMEMultiArea.class),
        IFMEMULTICURVE(FMEMultiCurve.class),
        IFMEMULTIPOINT(FMEMultiPoint.class),
        IFMEMULTITEXT(FMEMultiText.class),
        IFMEFACE(FMEFace.class),
        IFMESURFACE(null),
        IFMETRIANGLESTRIP(FMETriangleStrip.class),
        IFMETRIANGLEFAN(FMETriangleFan.class),
        IFMECOMPOSITESURFACE(FMECompositeSurface.class),
        IFMESOLID(null),
        IFMEBOX(FMEBox.class),
        IFMEEXTRUSION(FMEExtrusion.class),
        IFMEBREPSOLID(FMEBRepSolid.class),
        IFMESIMPLESURFACE(null),
        IFMERECTANGLEFACE(FMERectangleFace.class),
        IFMEMULTISURFACE(FMEMultiSurface.class),
        IFMEMULTISOLID(FMEMultiSolid.class),
        IFMESIMPLESOLID(null),
        IFMECOMPOSITESOLID(FMECompositeSolid.class),
        IFMECSGSOLID(FMECSGSolid.class),
        IFMEMESH(FMEMesh.class),
        IFMEPOINTCLOUD(null),
        IFMEFEATURETABLE(null),
        IFMEORIENTEDARC(FMEOrientedArc.class),
        IFMECLOTHOID(FMEClothoid.class),
        IFMEPIPE(FMEPipe.class);

        /**
         * The constructor lookup happens once, when the enum is initialized.
         */
        GeometryClass(Class<?> clazz)
        {
            this.clazz = clazz;
            this.ctor = null;

            if (clazz != null) {
                try {
                    // getDeclaredConstructor also finds non-public constructors. The parameter
                    // types must be exactly FMESession and primitive long.
                    this.ctor = clazz.getDeclaredConstructor(FMESession.class,
                                                             Long.TYPE);
                }
                catch (NoSuchMethodException ex) {
                    // Throwing here fails the enum's static initialization. The first use of
                    // GeometryClass then raises ExceptionInInitializerError, and later uses raise
                    // NoClassDefFoundError.
                    throw new IllegalArgumentException(
                            clazz.getCanonicalName() +
                            " does not have a constructor that takes an " +
                            "IFMESession and a long. This is required for all " +
                            "concrete types that derive from " +
                            IFMEGeometry.class.getCanonicalName(), ex);
                }
            }
        }

        Class<?> getJavaClass()
        {
            return clazz;
        }

        Constructor<?> getConstructor()
        {
            // This is null for entries declared without a class.
            return ctor;
        }

        /**
         * Both fields are assigned only in the constructor, and ctor is null exactly when clazz is
         * null.
         */
        Class<?> clazz;
        Constructor<?> ctor;
   }

    // Retrieves the geometry type index for use in the private enum
    private static native int _jni_getJavaGeometryTypeFromNativeHandle(long handle);
}
