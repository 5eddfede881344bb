/*
 * Wraps a triangle-strip geometry that lives in native memory and is reached through a long
 * handle. Each public operation on points, measures, attributes, names, appearances or shape hands
 * off to a private native method. It does so while holding the monitor of the shared session
 * object, so calls from every object sharing that session run one at a time. An instance either
 * wraps an existing native handle or is built by a native copy of another strip, and
 * ownsNativeObject_ decides whether dispose deletes the native object. The visitor entry points
 * check the visitor's version and then pass this strip back to the visitor.
 */
package COM.elrolix.fmeobjects;

import java.math.BigInteger;

/**
 * Package-private, so outside code sees only the IFMETriangleStrip interface. The native methods
 * below work on the object behind nativeHandle_.
 */
final class FMETriangleStrip implements IFMETriangleStrip
{
    /**
     * Exposes the raw handle to other classes in the package. A value of 0 means no native object
     * is attached or it has been disposed.
     */
    long getNativeHandle()
    {
        return nativeHandle_;
    }

    /**
     * Attaching a handle always marks this wrapper as its owner. A caller that shares the native
     * object must call setOwnsNative(false) afterwards, or dispose will delete it.
     */
    void setNativeHandle(long lNativeHandle_)
    {
        nativeHandle_ = lNativeHandle_;
        setOwnsNative(true);
    }

    /**
     * When false, dispose only detaches the handle and leaves deleting the native object to
     * whoever owns it.
     */
    void setOwnsNative(boolean ownsNativeObject_)
    {
        this.ownsNativeObject_ = ownsNativeObject_;
    }

    boolean getOwnsNative()
    {
        return ownsNativeObject_;
    }

    /**
     * Wraps a handle that already exists. Fields are reset before session_ is stored, and then
     * setNativeHandle records the handle and claims ownership.
     */
    FMETriangleStrip(FMESession session_, long lNativeHandle_)
    {
        this.session_ = null;
        nativeHandle_ = 0L;
        ownsNativeObject_ = true;
        this.session_ = session_;
        setNativeHandle(lNativeHandle_);
    }

    /**
     * Builds a new native strip from the given strip by calling _jni_initialize under the session
     * lock. The Java code never assigns nativeHandle_ here, so it remains 0 unless the native call
     * sets it, and dispose does nothing while it is 0.
     */
    FMETriangleStrip(FMESession session_, IFMETriangleStrip orginalTriangleStrip)
    {
        this.session_ = null;
        nativeHandle_ = 0L;
        ownsNativeObject_ = true;
        this.session_ = session_;
        synchronized(this.session_){
            _jni_initialize(orginalTriangleStrip);
        }
        // Ownership is set to true again after the native call, so the copy is owned by this
        // wrapper whatever that call did to the flag.
        ownsNativeObject_ = true;
    }
    /**
     * Leaves session_ null and the handle 0. Any method that locks on session_ would throw
     * NullPointerException until those fields are set, and dispose sees nothing to release.
     */
    private FMETriangleStrip()
    {
        session_ = null;
        nativeHandle_ = 0L;
        ownsNativeObject_ = true;
    }

    private native void _jni_initialize(IFMETriangleStrip iFMETriangleStrip);
    private native void _jni_delete();

    /**
     * Returns a fixed constant without calling native code, so it is the same for every instance
     * and still works after dispose.
     */
    public int getGeometryClass()
    {
        return 21;
    }

    /**
     * The caller supplies the three arrays and native code fills them. Java checks neither their
     * lengths nor whether they are null before the call.
     */
    public void getPointsXYZ(double xCoords[], double yCoords[], double zCoords[])
        throws FMEException
    {
        synchronized(session_){
            _jni_getPointsXYZ(xCoords, yCoords, zCoords);
        }
    }

    /**
     * Allocates a fresh FMECoord3D on every call and has native code fill it. Callers therefore
     * get an object that no other call shares.
     */
    public FMECoord3D getPointAtXYZ(int rParam)
        throws FMEException
    {
        FMECoord3D coord3D = new FMECoord3D();
        synchronized(session_){
            _jni_getPointAtXYZ(rParam, coord3D);
        }
        return coord3D;
    }

    /**
     * Returns the face produced by the native side for the given index. Whether it is a separate
     * copy depends on that native code.
     */
    public IFMEFace getAsFaceCopyAt(int rParam)
    {
        synchronized(session_){
            return _jni_getAsFaceCopyAt(rParam);
        }
    }

    public int numPoints()
    {
        synchronized(session_){
            return _jni_numPoints();
        }
    }

    public int numParts()
    {
        synchronized(session_){
            return _jni_numParts();
        }
    }

    /**
     * Accepts only visitors that report version 2. Any other version throws FMEException before
     * visitTriangleStrip is called, so the visitor never sees the strip. For example, a version 1
     * visitor gets the message "...Version 2 expected. Version 1 received".
     */
    public void acceptSimpleSurfaceVisitor(IFMESimpleSurfaceVisitor iFMESimpleSurfaceVisitor)
        throws FMEException
    {
        if(iFMESimpleSurfaceVisitor.getVersion() != 2)
        {
            throw new FMEException((new StringBuilder()).append("Incorrect visitor version for ").append(iFMESimpleSurfaceVisitor.getClass().getName()).append(". Version 2 expected. Version ").append(iFMESimpleSurfaceVisitor.getVersion()).append(" received").toString(), 1, "");
        } else
        {
            iFMESimpleSurfaceVisitor.visitTriangleStrip(this);
            return;
        }
    }

    /**
     * The array comes straight from native code. Any FMEException it raises passes through after
     * the session lock is released.
     */
    public double[] getDefaultMeasureValues()
        throws FMEException
    {
        double measureValues[];
        synchronized(session_){
            measureValues = _jni_getDefaultMeasureValues();
        }
        return measureValues;
    }

    public double getDefaultMeasureValueAt(int rParam)
        throws FMEException
    {
        synchronized(session_){
            return _jni_getDefaultMeasureValueAt(rParam);
        }
    }

    public double[] getNamedMeasureValues(String szMeasureName)
        throws FMEException
    {
        synchronized(session_){
            return _jni_getNamedMeasureValues(szMeasureName);
        }
    }

    public double getNamedMeasureValueAt(String szMeasureName, int rParam)
        throws FMEException
    {
        synchronized(session_){
            return _jni_getNamedMeasureValueAt(szMeasureName, rParam);
        }
    }

    /**
     * Replaces the default measure with the given values in one native call, whereas
     * setDefaultMeasureAt changes a single index and may throw FMEException.
     */
    public void setDefaultMeasure(double measureValues[])
    {
        synchronized(session_){
            _jni_setDefaultMeasure(measureValues);
        }
    }

    public void setDefaultMeasureAt(int rParam, double measureValue)
        throws FMEException
    {
        synchronized(session_){
            _jni_setDefaultMeasureAt(rParam, measureValue);
        }
    }

    public void setNamedMeasure(String szMeasureName, double measureValues[])
    {
        synchronized(session_){
            _jni_setNamedMeasure(szMeasureName, measureValues);
        }
    }

    public void setNamedMeasureAt(String szMeasureName, int rParam, double measureValue)
        throws FMEException
    {
        synchronized(session_){
            _jni_setNamedMeasureAt(szMeasureName, rParam, measureValue);
        }
    }

    public IFMELine getPointsAsLineCopy()
    {
        synchronized(session_){
            return _jni_getPointsAsLineCopy();
        }
    }

    public void scale(double xscale, double yscale, double zscale)
        throws FMEException
    {
        synchronized(session_){
            _jni_scale(xscale, yscale, zscale);
        }
    }

    public void rotate2D(IFMEPoint pivot, double angle)
        throws FMEException
    {
        synchronized(session_){
            _jni_rotate2D(pivot, angle);
        }
    }

    public void offset(IFMEPoint delta)
        throws FMEException
    {
        synchronized(session_){
            _jni_offset(delta);
        }
    }

    /**
     * Creates the Java iterator first so native code can bind it, then sets this strip as its
     * parent. A caller should hand it back through destroyFaceIterator when done.
     */
    public IFMEFaceIterator getFaceIterator()
    {
        FMEFaceIterator fmeFaceIterator = new FMEFaceIterator(session_);
        synchronized(session_){
            _jni_getFaceIterator(fmeFaceIterator);
        }
        fmeFaceIterator.setParent(this);
        return fmeFaceIterator;
    }

    /**
     * Order matters: the native side releases the iterator first, and only then is the Java object
     * cleaned up. The cast means the argument must be an FMEFaceIterator; any other implementation
     * throws ClassCastException after the native destroy has already run.
     */
    public void destroyFaceIterator(IFMEFaceIterator iFMEFaceIterator)
    {
        synchronized(session_){
            _jni_destroyFaceIterator(iFMEFaceIterator);
        }
        ((FMEFaceIterator)iFMEFaceIterator).cleanUp();
    }

    public void reverse()
    {
        synchronized(session_){
            _jni_reverse();
        }
    }

    public IFMEMultiCurve getAsWireframe()
    {
        synchronized(session_){
            return _jni_getAsWireframe();
        }
    }

    /**
     * Unlike the simple-surface visitor entry, surface visitors must report version 1. A mismatch
     * throws FMEException with code 1 and skips the callback.
     */
    public void acceptSurfaceVisitor(IFMESurfaceVisitor iFMESurfaceVisitor)
        throws FMEException
    {
        if(iFMESurfaceVisitor.getVersion() != 1)
        {
            throw new FMEException((new StringBuilder()).append("Incorrect visitor version for ").append(iFMESurfaceVisitor.getClass().getName()).append(". Version 1 expected. Version ").append(iFMESurfaceVisitor.getVersion()).append(" received").toString(), 1, "");
        } else
        {
            iFMESurfaceVisitor.visitTriangleStrip(this);
            return;
        }
    }

    public boolean isPlanar(double tolerance)
    {
        synchronized(session_){
            return _jni_isPlanar(tolerance);
        }
    }

    public int classicType()
    {
        synchronized(session_){
            return _jni_classicType();
        }
    }

    /**
     * Native code writes the minimum and maximum corners into the two caller-supplied points
     * rather than returning new objects.
     */
    public void bounds(IFMEPoint lowerleft, IFMEPoint upperright)
    {
        synchronized(session_){
            _jni_bounds(lowerleft, upperright);
        }
    }

    public boolean is3D()
    {
        synchronized(session_){
            return _jni_is3D();
        }
    }

    public void force2D()
    {
        synchronized(session_){
            _jni_force2D();
        }
    }

    /**
     * default_z is passed to native code, which uses it for the z value when the strip gains a
     * third dimension.
     */
    public void force3D(double default_z)
    {
        synchronized(session_){
            _jni_force3D(default_z);
        }
    }

    public double getArea()
    {
        synchronized(session_){
            return _jni_getArea();
        }
    }

    /**
     * Runs only while both a session and a handle are present, so a second call does nothing. The
     * native delete happens only when this wrapper owns the object. Either way the handle and
     * session are cleared, and every later method that locks on session_ then throws
     * NullPointerException.
     */
    public void dispose()
    {
        if(session_ != null && nativeHandle_ != 0L)
        {
            if(ownsNativeObject_)
            {
                synchronized(session_){
                    _jni_delete();
                }
            }
            nativeHandle_ = 0L;
            session_ = null;
        }
    }

    public boolean isCollection()
    {
        synchronized(session_){
            return _jni_isCollection();
        }
    }

    public void getMeasureNames(IFMEStringArray names)
    {
        synchronized(session_){
            _jni_getMeasureNames(names);
        }
    }

    public void clearMeasures()
    {
        synchronized(session_){
            _jni_clearMeasures();
        }
    }

    public void removeDefaultMeasure()
    {
        synchronized(session_){
            _jni_removeDefaultMeasure();
        }
    }

    public void removeMeasure(String szMeasureName)
    {
        synchronized(session_){
            _jni_removeMeasure(szMeasureName);
        }
    }

    public void renameMeasure(String szOldName, String szNewName)
    {
        synchronized(session_){
            _jni_renameMeasure(szOldName, szNewName);
        }
    }

    public boolean hasMeasures()
    {
        synchronized(session_){
            return _jni_hasMeasures();
        }
    }

    public boolean hasName()
    {
        synchronized(session_){
            return _jni_hasName();
        }
    }

    public boolean measureExists(String szMeasureName)
    {
        synchronized(session_){
            return _jni_measureExists(szMeasureName);
        }
    }

    public boolean defaultMeasureExists()
    {
        synchronized(session_){
            return _jni_defaultMeasureExists();
        }
    }

    public void getAttributeNames(IFMEStringArray names)
    {
        synchronized(session_){
            _jni_getAttributeNames(names);
        }
    }

    /**
     * Passes the pattern straight through. removeAttributes2 is the variant that also controls
     * case sensitivity and whether the pattern is negated.
     */
    public void removeAttributes(String excludePattern)
    {
        synchronized(session_){
            _jni_removeAttributes(excludePattern);
        }
    }

    public void removeAttributes2(String excludePattern, boolean isCaseSensitive, boolean isExcludePatternNegated)
    {
        synchronized(session_){
            _jni_removeAttributes2(excludePattern, isCaseSensitive, isExcludePatternNegated);
        }
    }

    /**
     * All copy methods pass doRemove, the exclude pattern and the prefix to native code unchanged.
     * The lock held is this strip's session, not any session of the source or target object.
     */
    public void copyAttributesFromGeometry(IFMEGeometry sourceGeometry, boolean doRemove, String excludePattern, String addPrefix)
    {
        synchronized(session_){
            _jni_copyAttributesFromGeometry(sourceGeometry, doRemove, excludePattern, addPrefix);
        }
    }

    public void copyAttributesFromFeature(IFMEFeature sourceFeature, boolean doRemove, String excludePattern, String addPrefix)
    {
        synchronized(session_){
            _jni_copyAttributesFromFeature(sourceFeature, doRemove, excludePattern, addPrefix);
        }
    }

    public void copyAttributesToFeature(IFMEFeature targetFeature, boolean doRemove, String excludePattern, String addPrefix)
    {
        synchronized(session_){
            _jni_copyAttributesToFeature(targetFeature, doRemove, excludePattern, addPrefix);
        }
    }

    public void copyAttributeListFromFeature(IFMEFeature sourceFeature, boolean doRemove, IFMEStringArray attributeNames, String excludePattern)
    {
        synchronized(session_){
            _jni_copyAttributeListFromFeature(sourceFeature, doRemove, attributeNames, excludePattern);
        }
    }

    public boolean getAttribute(String szAttributeName)
        throws FMEException
    {
        synchronized(session_){
            return _jni_getAttribute(szAttributeName);
        }
    }

    public boolean getAttributeBoolean(String szAttributeName)
        throws FMEException
    {
        synchronized(session_){
            return _jni_getAttributeBoolean(szAttributeName);
        }
    }

    public String getAttributeString(String szAttributeName)
        throws FMEException
    {
        synchronized(session_){
            return _jni_getAttributeString(szAttributeName);        
        }
    }

    /**
     * Native code returns the unsigned value packed into a signed long. A negative result is moved
     * back into the unsigned range by adding 2^64. For example, -1 becomes 18446744073709551615,
     * while 5 stays 5.
     */
    public BigInteger getAttributeULongAsBigInt(String szAttributeName)
        throws FMEException
    {
        synchronized(session_){
            BigInteger bigInt = BigInteger.valueOf(_jni_getAttributeULongAsBigInt(szAttributeName));
            // The native value is an unsigned 64-bit integer carried in a signed long
            if(bigInt.compareTo(BigInteger.ZERO) < 0)
                bigInt = bigInt.add(BigInteger.ONE.shiftLeft(64));
            // The conversion happens inside the lock, but it only uses the local value, so it does
            // not need the session.
            return bigInt;
        }
    }

    public long getAttributeLong(String szAttributeName)
        throws FMEException
    {
        synchronized(session_){
            return _jni_getAttributeLong(szAttributeName);
        }
    }

    public int getAttributeInt(String szAttributeName)
        throws FMEException
    {
        synchronized(session_){
            return _jni_getAttributeInt(szAttributeName);
        }
    }

    public short getAttributeShort(String szAttributeName)
        throws FMEException
    {
        synchronized(session_){
            return _jni_getAttributeShort(szAttributeName);
        }
    }

    public double getAttributeDouble(String szAttributeName)
        throws FMEException
    {
        synchronized(session_){
            return _jni_getAttributeDouble(szAttributeName);
        }
    }

    public float getAttributeFloat(String szAttributeName)
        throws FMEException
    {
        synchronized(session_){
            return _jni_getAttributeFloat(szAttributeName);
        }
    }

    public void setAttributeBoolean(String szAttributeName, boolean bValue)
    {
        synchronized(session_){
            _jni_setAttributeBoolean(szAttributeName, bValue);
        }
    }

    /**
     * A null value is rejected before the session lock is taken. A null name is not checked here
     * and goes on to native code.
     */
    public void setAttributeString(String szAttributeName, String szAttValue)
        throws NullPointerException
    {
        if(szAttValue == null)
            throw new NullPointerException("Attribute Value is null");
        synchronized(session_){
            _jni_setAttributeString(szAttributeName, szAttValue);
        }
    }

    /**
     * The upper bound is (2^63 - 1) + (2^63 - 1) + 1 = 2^64 - 1. For example, 2^64 - 1 is
     * accepted, while 2^64 and -1 both throw. A null argument fails with NullPointerException at
     * compareTo.
     */
    public void setAttributeBigIntAsULong(String szAttributeName, BigInteger bigIntValue)
        throws FMEException
    {
        // Accept only values in the unsigned 64-bit range
        if(bigIntValue.compareTo(BigInteger.valueOf(0x7fffffffffffffffL).add(BigInteger.valueOf(0x7fffffffffffffffL)).add(BigInteger.ONE)) == 1 || bigIntValue.compareTo(BigInteger.ZERO) == -1)
        {
            // Uses error code 0, whereas the visitor version errors use 1.
            throw new FMEException("Overflow error for setBigIntAsULongAttribute()", 0, "");
        } else
        {
            // longValue keeps the low 64 bits. So 2^64 - 1 becomes -1L and 2^63 becomes
            // Long.MIN_VALUE, and getAttributeULongAsBigInt reverses this mapping.
            long value = bigIntValue.longValue();
            synchronized(session_){
                _jni_setAttributeBigIntAsULong(szAttributeName, value);
            }
            return;
        }
    }

    public void setAttributeLong(String szAttributeName, long lValue)
    {
        synchronized(session_){
            _jni_setAttributeLong(szAttributeName, lValue);
        }
    }

    public void setAttributeInt(String szAttributeName, int rAttValue)
    {
        synchronized(session_){
            _jni_setAttributeInt(szAttributeName, rAttValue);
        }
    }

    public void setAttributeShort(String szAttributeName, short wAttValue)
    {
        synchronized(session_){
            _jni_setAttributeShort(szAttributeName, wAttValue);
        }
    }

    public void setAttributeDouble(String szAttributeName, double dAttValue)
    {
        synchronized(session_){
            _jni_setAttributeDouble(szAttributeName, dAttValue);
        }
    }

    public void setAttributeFloat(String szAttributeName, float fAttValue)
    {
        synchronized(session_){
            _jni_setAttributeFloat(szAttributeName, fAttValue);
        }
    }

    /**
     * The type code comes from native code unchanged. getAttributeNullMissingAndType returns the
     * type together with the null and missing status.
     */
    public int getAttributeType(String szAttributeName)
    {
        synchronized(session_){
            return _jni_getAttributeType(szAttributeName);
        }
    }

    /**
     * Geometry visitors must report version 1. A mismatch throws FMEException and skips
     * visitTriangleStrip.
     */
    public void acceptGeometryVisitor(IFMEGeometryVisitor iFMEGeometryVisitor)
        throws FMEException
    {
        if(iFMEGeometryVisitor.getVersion() != 1)
        {
            throw new FMEException((new StringBuilder()).append("Incorrect visitor version for ").append(iFMEGeometryVisitor.getClass().getName()).append(". Version 1 expected. Version ").append(iFMEGeometryVisitor.getVersion()).append(" received").toString(), 1, "");
        } else
        {
            iFMEGeometryVisitor.visitTriangleStrip(this);
            return;
        }
    }

    public String getName()
        throws FMEException
    {
        synchronized(session_){
            return _jni_getName();
        }
    }

    public void setName(String szName)
    {
        synchronized(session_){
            _jni_setName(szName);
        }
    }

    /**
     * bOuterBoundaryOrShell picks which of the two appearance slots is read.
     * hasAppearanceReference tests the same slot without throwing.
     */
    public int getAppearanceReference(boolean bOuterBoundaryOrShell)
        throws FMEException
    {
        synchronized(session_){
            return _jni_getAppearanceReference(bOuterBoundaryOrShell);
        }
    }

    public boolean hasAppearanceReference(boolean bOuterBoundaryOrShell)
    {
        synchronized(session_){
            return _jni_hasAppearanceReference(bOuterBoundaryOrShell);
        }
    }

    public void setAppearanceReference(int rID, boolean bOuterBoundaryOrShell)
        throws FMEException
    {
        synchronized(session_){
            _jni_setAppearanceReference(rID, bOuterBoundaryOrShell);
        }
    }

    /**
     * rSide selects the side with the same boolean as sideExists, so sideExists can check a side
     * before it is deleted.
     */
    public void deleteSide(boolean rSide)
        throws FMEException
    {
        synchronized(session_){
            _jni_deleteSide(rSide);
        }
    }

    /**
     * The plane is given as an offset d and a normal. Native code compares the strip's points
     * against it within the given tolerance.
     */
    public boolean isInPlane(double d, FMECoord3D normal, double tolerance)
    {
        synchronized(session_){
            return _jni_isInPlane(d, normal, tolerance);
        }
    }

    public IFMELine getPointsAsLineCopyWithOrientationResolved(String szName)
        throws FMEException
    {
        synchronized(session_){
            return _jni_getPointsAsLineCopyWithOrientationResolved(szName);
        }
    }

    public boolean isFlipped()
    {
        synchronized(session_){
            return _jni_isFlipped();
        }
    }

    public void deleteName()
        throws FMEException
    {
        synchronized(session_){
            _jni_deleteName();
        }
    }

    /**
     * Both d and normal go to native code, which returns the computed offset as a double.
     */
    public double calculateD(double d, FMECoord3D normal)
    {
        synchronized(session_){
            return _jni_calculateD(d, normal);
        }
    }

    public boolean sideExists(boolean rSide)
    {
        synchronized(session_){
            return _jni_sideExists(rSide);
        }
    }

    public void appendPointXYZ(double x, double y, double z)
    {
        synchronized(session_){
            _jni_appendPointXYZ(x, y, z);
        }
    }

    /**
     * npts is passed separately from the three arrays, and Java does not compare it with their
     * lengths.
     */
    public void appendPointsXYZ(int npts, double ax[], double ay[], double az[])
    {
        synchronized(session_){
            _jni_appendPointsXYZ(npts, ax, ay, az);
        }
    }

    public void reorient()
    {
        synchronized(session_){
            _jni_reorient();
        }
    }

    public void copyNameFromGeometry(IFMEGeometry source)
    {
        synchronized(session_){
            _jni_copyNameFromGeometry(source);
        }
    }

    /**
     * Its boolean result is returned exactly as native code reports it.
     */
    public boolean applyAndClearQ()
    {
        synchronized(session_){
            return _jni_applyAndClearQ();
        }
    }

    /**
     * Both bounding methods return a native-built array instead of filling caller points as bounds
     * does. They may throw FMEException.
     */
    public double[] boundingBox()
        throws FMEException
    {
        synchronized(session_){
            return _jni_boundingBox();
        }
    }

    public double[] boundingCube()
        throws FMEException
    {
        synchronized(session_){
            return _jni_boundingCube();
        }
    }

    public FMEAttributeProperties getAttributeNullMissingAndType(String szAttributeName)
    {
        synchronized(session_){
            return _jni_getAttributeNullMissingAndType(szAttributeName);                
        }
    }

    /**
     * Marks the attribute null while recording iOGRType as its type. The integer is passed through
     * without checking.
     */
    public void setAttributeNullWithType(String szAttributeName, int iOGRType)
    {
        synchronized(session_){
            _jni_setAttributeNullWithType(szAttributeName, iOGRType);            
        }
    }

    public void orient()
    {
        synchronized(session_){
            _jni_orient();
        }
    }

    public boolean isOriented()
    {
        synchronized(session_){
            return _jni_isOriented();
        }
    }

    /**
     * Each native entry below is called only by the public method of the matching name above, and
     * always while the session_ monitor is held.
     */
    private native int _jni_numParts();
    private native void _jni_getPointsXYZ(double xCoords[], double yCoords[], double zCoords[]);

    private native void _jni_getPointAtXYZ(int rParam, FMECoord3D coord3D);

    private native IFMEFace _jni_getAsFaceCopyAt(int rParam);

    private native int _jni_numPoints();
    private native void _jni_scale(double xscale, double yscale, double zscale);
    private native void _jni_rotate2D(IFMEPoint pivot, double angle);
    private native void _jni_offset(IFMEPoint delta);
    private native void _jni_getFaceIterator(FMEFaceIterator fmeFaceIterator);
    private native void _jni_destroyFaceIterator(IFMEFaceIterator iFMEFaceIterator);
    private native void _jni_reverse();
    private native IFMEMultiCurve _jni_getAsWireframe();
    private native boolean _jni_isPlanar(double tolerance);
    private native void _jni_bounds(IFMEPoint lowerleft, IFMEPoint upperright);
    private native boolean _jni_is3D();
    private native void _jni_force2D();
    private native void _jni_force3D(double default_z);
    private native double _jni_getArea();
    private native boolean _jni_isCollection();
    private native void _jni_getMeasureNames(IFMEStringArray names);
    private native void _jni_clearMeasures();
    private native void _jni_removeDefaultMeasure();
    private native void _jni_removeMeasure(String szMeasureName);
    private native void _jni_renameMeasure(String szOldName, String szNewName);
    private native boolean _jni_hasMeasures();
    private native boolean _jni_hasName();
    private native boolean _jni_measureExists(String szMeasureName);
    private native boolean _jni_defaultMeasureExists();
    private native void _jni_getAttributeNames(IFMEStringArray names);
    private native void _jni_removeAttributes(String excludePattern);
    private native void _jni_removeAttributes2(String excludePattern, boolean isCaseSensitive, boolean isExcludePatternNegated);
    private native void _jni_copyAttributesFromGeometry(IFMEGeometry sourceGeometry, boolean doRemove, String excludePattern, String addPrefix);
    private native void _jni_copyAttributesFromFeature(IFMEFeature sourceFeature, boolean doRemove, String excludePattern, String addPrefix);
    private native void _jni_copyAttributesToFeature(IFMEFeature targetFeature, boolean doRemove, String excludePattern, String addPrefix);
    private native void _jni_copyAttributeListFromFeature(IFMEFeature sourceFeature, boolean doRemove, IFMEStringArray attributeNames, String excludePattern);
    private native boolean _jni_getAttribute(String szAttributeName);
    private native boolean _jni_getAttributeBoolean(String szAttributeName);
    private native String _jni_getAttributeString(String szAttributeName);
    private native long _jni_getAttributeULongAsBigInt(String szAttributeName);
    private native long _jni_getAttributeLong(String szAttributeName);
    private native int _jni_getAttributeInt(String szAttributeName);
    private native short _jni_getAttributeShort(String szAttributeName);
    private native double _jni_getAttributeDouble(String szAttributeName);
    private native float _jni_getAttributeFloat(String szAttributeName);
    private native void _jni_setAttributeBoolean(String szAttributeName, boolean bValue);
    private native void _jni_setAttributeString(String szAttributeName, String szAttValue);
    private native void _jni_setAttributeBigIntAsULong(String szAttributeName, long lValue);
    private native void _jni_setAttributeLong(String szAttributeName, long lValue);
    private native void _jni_setAttributeInt(String szAttributeName, int rAttValue);
    private native void _jni_setAttributeShort(String szAttributeName, short wAttValue);
    private native void _jni_setAttributeDouble(String szAttributeName, double dAttValue);
    private native void _jni_setAttributeFloat(String szAttributeName, float fAttValue);
    private native int _jni_getAttributeType(String szAttributeName);
    private native int _jni_classicType();
    /**
     * The measure accessors and bounding helpers are the only natives here that declare
     * FMEException, and their wrappers declare it too.
     */
    private native double[] _jni_getDefaultMeasureValues() throws FMEException;
    private native double _jni_getDefaultMeasureValueAt(int rParam) throws FMEException;
    private native double[] _jni_getNamedMeasureValues(String szMeasureName) throws FMEException;
    private native double _jni_getNamedMeasureValueAt(String szMeasureName, int rParam) throws FMEException;
    private native void _jni_setDefaultMeasure(double measureValues[]);
    private native void _jni_setDefaultMeasureAt(int rParam, double measureValue) throws FMEException;
    private native void _jni_setNamedMeasure(String szMeasureName, double measureValues[]);
    private native void _jni_setNamedMeasureAt(String szMeasureName, int rParam, double measureValue) throws FMEException;
    private native IFMELine _jni_getPointsAsLineCopy();
    private native String _jni_getName();
    private native void _jni_setName(String szName);
    private native int _jni_getAppearanceReference(boolean bOuterBoundaryOrShell);
    private native boolean _jni_hasAppearanceReference(boolean bOuterBoundaryOrShell);
    private native void _jni_setAppearanceReference(int rID, boolean bOuterBoundaryOrShell);
    private native void _jni_deleteSide(boolean rSide);
    private native boolean _jni_isInPlane(double d, FMECoord3D normal, double tolerance);
    private native boolean _jni_isFlipped();
    private native IFMELine _jni_getPointsAsLineCopyWithOrientationResolved(String szName);
    private native void _jni_deleteName();
    private native double _jni_calculateD(double d, FMECoord3D normal);
    private native boolean _jni_sideExists(boolean rSide);
    private native void _jni_appendPointXYZ(double x, double y, double z);
    private native void _jni_appendPointsXYZ(int npts, double ax[], double ay[], double az[]);
    private native void _jni_reorient();
    private native void _jni_copyNameFromGeometry(IFMEGeometry source);
    private native boolean _jni_applyAndClearQ();
    private native double[] _jni_boundingBox() throws FMEException;
    private native double[] _jni_boundingCube() throws FMEException;
    private native FMEAttributeProperties _jni_getAttributeNullMissingAndType(String szAttributeName);    
    private native void _jni_setAttributeNullWithType(String szAttributeName, int iOGRType);
    private native void _jni_orient();
    private native boolean _jni_isOriented();
    /**
     * Lock object shared by all wrappers in one session. It is null after dispose.
     */
    private FMESession session_;
    /**
     * Native object address. A value of 0 means there is nothing to release.
     */
    private long nativeHandle_;
    /**
     * Whether dispose must delete the native object or only detach from it.
     */
    private boolean ownsNativeObject_;
}
