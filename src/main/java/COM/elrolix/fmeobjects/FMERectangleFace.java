/*
 * Wraps a native rectangle-face geometry behind the IFMERectangleFace interface, and nearly every
 * public method is a thin pass-through to a private native method with the same stem. Each such
 * call holds the monitor of session_, so all native work done through one FMESession is
 * serialised. The native object is reached through nativeHandle_, which the handle constructor
 * sets; the second constructor instead hands the source face to a native initialize call.
 * ownsNativeObject_ decides whether dispose deletes the native object or only detaches from it.
 * Coordinate getters allocate a Java object that the native call fills, and the three visitor
 * methods check a version number before calling back with this face.
 */
package COM.elrolix.fmeobjects;

import java.math.BigInteger;

/**
 * Final and package-private, so only code in this package can build instances, through the two
 * package-level constructors.
 */
final class FMERectangleFace implements IFMERectangleFace {
    /**
     * Zero means no native object is attached; dispose resets it to zero, so a second dispose
     * finds nothing to do.
     */
    private long nativeHandle_ = 0L;
    /**
     * Monitor shared by every native call. It is null until a constructor assigns it and null
     * again after dispose, when any method that locks it throws NullPointerException.
     */
    private FMESession session_ = null;
    /**
     * When false, the native object belongs to another holder, and dispose only detaches this
     * wrapper without deleting it.
     */
    private boolean ownsNativeObject_ = true;

    /**
     * Native setup used by the second constructor with the face passed in; nativeHandle_ is not
     * assigned on the Java side in that path.
     */
    private native void _jni_initialize(final IFMERectangleFace face);

    private native void _jni_delete();

    public int getGeometryClass() {
        // Fixed class code returned without a native call or lock, so it still answers after
        // dispose.
        return 29;
    }

    public FMECoord3D getLocalFirstPointXYZ() {
        // A fresh zeroed coordinate is allocated on each call and given to the native side to fill
        // in place, so each caller gets its own object.
        final FMECoord3D coord = new FMECoord3D(0.0, 0.0, 0.0);
        // The lock covers only the native call; the allocation above happens outside it.
        synchronized (session_) {
            _jni_getLocalFirstPointXYZ(coord);
        }
        return coord;
    }

    public FMECoord3D getLocalSecondPointXYZ() {
        final FMECoord3D coord = new FMECoord3D(0.0, 0.0, 0.0);
        synchronized (session_) {
            _jni_getLocalSecondPointXYZ(coord);
        }
        return coord;
    }

    public void setLocalFirstPointXYZ(final FMECoord3D coord) {
        synchronized (session_) {
            _jni_setLocalFirstPointXYZ(coord);
        }
    }

    public void setLocalSecondPointXYZ(final FMECoord3D coord) {
        synchronized (session_) {
            _jni_setLocalSecondPointXYZ(coord);
        }
    }

    /**
     * The caller's matrix is passed straight through; unlike the getter, there is no null check on
     * the Java side.
     */
    public void setTransformationMatrix(final double[][] array) {
        synchronized (session_) {
            _jni_setTransformationMatrix(array);
        }
    }

    public boolean hasTransformationMatrix() {
        synchronized (session_) {
            return _jni_hasTransformationMatrix();
        }
    }

    public void getTransformationMatrix(final double[][] array) {
        // The array is an out-parameter filled by the native call; a null array makes the call a
        // silent no-op that never reaches native code.
        if (array != null) {
            synchronized (session_) {
                _jni_getTransformationMatrix(array);
            }
        }
    }

    public IFMEFace getAsFaceCopy() {
        // The returned face comes straight from native code, and no ownership flag is set on it
        // here.
        synchronized (session_) {
            return _jni_getAsFaceCopy();
        }
    }

    public IFMELine getBoundaryAsLine() {
        synchronized (session_) {
            return _jni_getBoundaryAsLine();
        }
    }

    public void removeTransformationMatrix() {
        synchronized (session_) {
            _jni_removeTransformationMatrix();
        }
    }

    public int numParts() {
        synchronized (session_) {
            return _jni_numParts();
        }
    }

    public void acceptSimpleSurfaceVisitor(final IFMESimpleSurfaceVisitor visitor) throws FMEException {
        // Simple-surface visitors must report version 2. Any other value raises FMEException with
        // code 1 before the visitor is used; for example, a version-1 visitor gets "Version 2
        // expected. Version 1 received".
        if (visitor.getVersion() != 2) {
            throw new FMEException("Incorrect visitor version for " + visitor.getClass().getName() + ". Version 2 expected. Version " + visitor.getVersion() + " received", 1, "");
        }
        // The visit runs without holding the session lock.
        visitor.visitRectangleFace(this);
    }

    public void scale(final double n, final double n2, final double n3) throws FMEException {
        synchronized (session_) {
            _jni_scale(n, n2, n3);
        }
    }

    public void rotate2D(final IFMEPoint point, final double n) throws FMEException {
        synchronized (session_) {
            _jni_rotate2D(point, n);
        }
    }

    public void offset(final IFMEPoint point) throws FMEException {
        synchronized (session_) {
            _jni_offset(point);
        }
    }

    public IFMEFaceIterator getFaceIterator() {
        // The iterator wrapper is built with the same session before locking. The native call then
        // binds it to this face, and setParent afterwards records this face; pair each call with
        // destroyFaceIterator.
        final FMEFaceIterator iterator = new FMEFaceIterator(session_);
        synchronized (session_) {
            _jni_getFaceIterator(iterator);
        }
        iterator.setParent(this);
        return iterator;
    }

    public void destroyFaceIterator(final IFMEFaceIterator iterator) {
        // Native iterator state is released under the lock first, then the Java wrapper is cleaned
        // up. The cast accepts only FMEFaceIterator instances, as produced by getFaceIterator; any
        // other implementation throws ClassCastException.
        synchronized (session_) {
            _jni_destroyFaceIterator(iterator);
        }
        ((FMEFaceIterator) iterator).cleanUp();
    }

    public void reverse() {
        synchronized (session_) {
            _jni_reverse();
        }
    }

    public IFMEMultiCurve getAsWireframe() {
        synchronized (session_) {
            return _jni_getAsWireframe();
        }
    }

    public void acceptSurfaceVisitor(final IFMESurfaceVisitor visitor) throws FMEException {
        // Surface visitors are checked for version 1, with the same message format and error code
        // as the simple-surface check.
        if (visitor.getVersion() != 1) {
            throw new FMEException("Incorrect visitor version for " + visitor.getClass().getName() + ". Version 1 expected. Version " + visitor.getVersion() + " received", 1, "");
        }
        visitor.visitRectangleFace(this);
    }

    public boolean isPlanar(final double n) {
        synchronized (session_) {
            return _jni_isPlanar(n);
        }
    }

    public int classicType() {
        synchronized (session_) {
            return _jni_classicType();
        }
    }

    /**
     * Both points are handed to native code together under a single lock.
     */
    public void bounds(final IFMEPoint point, final IFMEPoint point2) {
        synchronized (session_) {
            _jni_bounds(point, point2);
        }
    }

    public boolean is3D() {
        synchronized (session_) {
            return _jni_is3D();
        }
    }

    public void force2D() {
        synchronized (session_) {
            _jni_force2D();
        }
    }

    public void force3D(final double n) {
        synchronized (session_) {
            _jni_force3D(n);
        }
    }

    public double getArea() {
        synchronized (session_) {
            return _jni_getArea();
        }
    }

    public void dispose() {
        // Runs only when both a session and a handle are present, so repeated calls and wrappers
        // that never received a handle do nothing.
        if (session_ != null && nativeHandle_ != 0L) {
            // A non-owning wrapper skips native deletion but is still detached below.
            if (ownsNativeObject_) {
                synchronized (session_) {
                    _jni_delete();
                }
            }
            // Clearing both fields marks the wrapper as detached; the session is read before this
            // because the delete call needs its lock.
            nativeHandle_ = 0L;
            session_ = null;
        }
    }

    public boolean isCollection() {
        synchronized (session_) {
            return _jni_isCollection();
        }
    }

    public void getMeasureNames(final IFMEStringArray array) {
        synchronized (session_) {
            _jni_getMeasureNames(array);
        }
    }

    public void clearMeasures() {
        synchronized (session_) {
            _jni_clearMeasures();
        }
    }

    public void removeDefaultMeasure() {
        synchronized (session_) {
            _jni_removeDefaultMeasure();
        }
    }

    public void removeMeasure(final String s) {
        synchronized (session_) {
            _jni_removeMeasure(s);
        }
    }

    public void renameMeasure(final String s, final String s2) {
        synchronized (session_) {
            _jni_renameMeasure(s, s2);
        }
    }

    public boolean hasMeasures() {
        synchronized (session_) {
            return _jni_hasMeasures();
        }
    }

    public boolean hasName() {
        synchronized (session_) {
            return _jni_hasName();
        }
    }

    public boolean measureExists(final String s) {
        synchronized (session_) {
            return _jni_measureExists(s);
        }
    }

    public boolean defaultMeasureExists() {
        synchronized (session_) {
            return _jni_defaultMeasureExists();
        }
    }

    public void getAttributeNames(final IFMEStringArray array) {
        synchronized (session_) {
            _jni_getAttributeNames(array);
        }
    }

    public void removeAttributes(final String s) {
        synchronized (session_) {
            _jni_removeAttributes(s);
        }
    }

    public void removeAttributes2(final String s, final boolean b, final boolean b2) {
        synchronized (session_) {
            _jni_removeAttributes2(s, b, b2);
        }
    }

    public void copyAttributesFromGeometry(final IFMEGeometry geometry, final boolean b, final String s, final String s2) {
        synchronized (session_) {
            _jni_copyAttributesFromGeometry(geometry, b, s, s2);
        }
    }

    public void copyAttributesFromFeature(final IFMEFeature feature, final boolean b, final String s, final String s2) {
        synchronized (session_) {
            _jni_copyAttributesFromFeature(feature, b, s, s2);
        }
    }

    public void copyAttributesToFeature(final IFMEFeature feature, final boolean b, final String s, final String s2) {
        synchronized (session_) {
            _jni_copyAttributesToFeature(feature, b, s, s2);
        }
    }

    public void copyAttributeListFromFeature(final IFMEFeature feature, final boolean b, final IFMEStringArray array, final String s) {
        synchronized (session_) {
            _jni_copyAttributeListFromFeature(feature, b, array, s);
        }
    }

    public boolean getAttribute(final String s) throws FMEException {
        synchronized (session_) {
            return _jni_getAttribute(s);
        }
    }

    public boolean getAttributeBoolean(final String s) throws FMEException {
        synchronized (session_) {
            return _jni_getAttributeBoolean(s);
        }
    }

    public String getAttributeString(final String s) throws FMEException {
        synchronized (session_) {
            return _jni_getAttributeString(s);
        }
    }

    public BigInteger getAttributeULongAsBigInt(final String s) throws FMEException {
        synchronized (session_) {
            BigInteger result = BigInteger.valueOf(_jni_getAttributeULongAsBigInt(s));
            // Native value is an unsigned 64-bit integer; undo the sign wrap-around.
            if (result.compareTo(BigInteger.ZERO) < 0) {
                // Adds 2^64 to negative raw values: a raw -1 becomes 18446744073709551615 and
                // Long.MIN_VALUE becomes 9223372036854775808, while values from 0 to
                // Long.MAX_VALUE come back unchanged.
                result = result.add(BigInteger.ONE.shiftLeft(64));
            }
            return result;
        }
    }

    public long getAttributeLong(final String s) throws FMEException {
        synchronized (session_) {
            return _jni_getAttributeLong(s);
        }
    }

    public int getAttributeInt(final String s) throws FMEException {
        synchronized (session_) {
            return _jni_getAttributeInt(s);
        }
    }

    public short getAttributeShort(final String s) throws FMEException {
        synchronized (session_) {
            return _jni_getAttributeShort(s);
        }
    }

    public double getAttributeDouble(final String s) throws FMEException {
        synchronized (session_) {
            return _jni_getAttributeDouble(s);
        }
    }

    public float getAttributeFloat(final String s) throws FMEException {
        synchronized (session_) {
            return _jni_getAttributeFloat(s);
        }
    }

    public void setAttributeBoolean(final String s, final boolean b) {
        synchronized (session_) {
            _jni_setAttributeBoolean(s, b);
        }
    }

    public void setAttributeString(final String s, final String s2) throws NullPointerException {
        // A null value is rejected before any lock or native call; the attribute name is not
        // checked here.
        if (s2 == null) {
            throw new NullPointerException("Attribute Value is null");
        }
        synchronized (session_) {
            _jni_setAttributeString(s, s2);
        }
    }

    public void setAttributeBigIntAsULong(final String s, final BigInteger bigInteger) throws FMEException {
        final BigInteger maxSigned = BigInteger.valueOf(Long.MAX_VALUE);
        // Accepts exactly 0 through 2*Long.MAX_VALUE+1, which is 2^64-1 = 18446744073709551615.
        // Anything larger, or any negative number, raises FMEException with code 0 and writes
        // nothing.
        if (bigInteger.compareTo(maxSigned.add(maxSigned).add(BigInteger.ONE)) == 1 || bigInteger.compareTo(BigInteger.ZERO) == -1) {
            throw new FMEException("Overflow error for setBigIntAsULongAttribute()", 0, "");
        }
        // longValue keeps the low 64 bits, so values above Long.MAX_VALUE become negative longs
        // (2^64-1 becomes -1). This is the same bit pattern that getAttributeULongAsBigInt turns
        // back into the unsigned value.
        final long longValue = bigInteger.longValue();
        synchronized (session_) {
            _jni_setAttributeBigIntAsULong(s, longValue);
        }
    }

    public void setAttributeLong(final String s, final long n) {
        synchronized (session_) {
            _jni_setAttributeLong(s, n);
        }
    }

    public void setAttributeInt(final String s, final int n) {
        synchronized (session_) {
            _jni_setAttributeInt(s, n);
        }
    }

    public void setAttributeShort(final String s, final short n) {
        synchronized (session_) {
            _jni_setAttributeShort(s, n);
        }
    }

    public void setAttributeDouble(final String s, final double n) {
        synchronized (session_) {
            _jni_setAttributeDouble(s, n);
        }
    }

    public void setAttributeFloat(final String s, final float n) {
        synchronized (session_) {
            _jni_setAttributeFloat(s, n);
        }
    }

    public int getAttributeType(final String s) {
        synchronized (session_) {
            return _jni_getAttributeType(s);
        }
    }

    public void acceptGeometryVisitor(final IFMEGeometryVisitor visitor) throws FMEException {
        // Geometry visitors are checked for version 1, with the same message format and error code
        // 1 as the other visitor checks.
        if (visitor.getVersion() != 1) {
            throw new FMEException("Incorrect visitor version for " + visitor.getClass().getName() + ". Version 1 expected. Version " + visitor.getVersion() + " received", 1, "");
        }
        visitor.visitRectangleFace(this);
    }

    public String getName() throws FMEException {
        synchronized (session_) {
            return _jni_getName();
        }
    }

    public void setName(final String s) {
        synchronized (session_) {
            _jni_setName(s);
        }
    }

    public int getAppearanceReference(final boolean b) throws FMEException {
        synchronized (session_) {
            return _jni_getAppearanceReference(b);
        }
    }

    public boolean hasAppearanceReference(final boolean b) {
        synchronized (session_) {
            return _jni_hasAppearanceReference(b);
        }
    }

    public void setAppearanceReference(final int n, final boolean b) throws FMEException {
        synchronized (session_) {
            _jni_setAppearanceReference(n, b);
        }
    }

    public void deleteSide(final boolean b) throws FMEException {
        synchronized (session_) {
            _jni_deleteSide(b);
        }
    }

    public boolean isInPlane(final double n, final FMECoord3D coord, final double n2) {
        synchronized (session_) {
            return _jni_isInPlane(n, coord, n2);
        }
    }

    public void deleteName() throws FMEException {
        synchronized (session_) {
            _jni_deleteName();
        }
    }

    public double calculateD(final double n, final FMECoord3D coord) {
        synchronized (session_) {
            return _jni_calculateD(n, coord);
        }
    }

    public boolean sideExists(final boolean b) {
        synchronized (session_) {
            return _jni_sideExists(b);
        }
    }

    public void reorient() {
        synchronized (session_) {
            _jni_reorient();
        }
    }

    public void copyNameFromGeometry(final IFMEGeometry geometry) {
        synchronized (session_) {
            _jni_copyNameFromGeometry(geometry);
        }
    }

    public boolean applyAndClearQ() {
        synchronized (session_) {
            return _jni_applyAndClearQ();
        }
    }

    public double[] boundingBox() throws FMEException {
        synchronized (session_) {
            return _jni_boundingBox();
        }
    }

    public double[] boundingCube() throws FMEException {
        synchronized (session_) {
            return _jni_boundingCube();
        }
    }

    public FMEAttributeProperties getAttributeNullMissingAndType(final String s) {
        synchronized (session_) {
            return _jni_getAttributeNullMissingAndType(s);
        }
    }

    public void setAttributeNullWithType(final String s, final int n) {
        synchronized (session_) {
            _jni_setAttributeNullWithType(s, n);
        }
    }

    public void orient() {
        synchronized (session_) {
            _jni_orient();
        }
    }

    public boolean isOriented() {
        synchronized (session_) {
            return _jni_isOriented();
        }
    }

    private native void _jni_getLocalFirstPointXYZ(final FMECoord3D p0);

    private native void _jni_getLocalSecondPointXYZ(final FMECoord3D p0);

    private native void _jni_setLocalFirstPointXYZ(final FMECoord3D p0);

    private native void _jni_setLocalSecondPointXYZ(final FMECoord3D p0);

    private native void _jni_setTransformationMatrix(final double[][] p0);

    private native boolean _jni_hasTransformationMatrix();

    private native void _jni_getTransformationMatrix(final double[][] p0);

    private native IFMEFace _jni_getAsFaceCopy();

    private native IFMELine _jni_getBoundaryAsLine();

    private native void _jni_removeTransformationMatrix();

    private native int _jni_numParts();

    private native void _jni_scale(final double p0, final double p1, final double p2);

    private native void _jni_rotate2D(final IFMEPoint p0, final double p1);

    private native void _jni_offset(final IFMEPoint p0);

    private native void _jni_getFaceIterator(final IFMEFaceIterator p0);

    private native void _jni_destroyFaceIterator(final IFMEFaceIterator p0);

    private native void _jni_reverse();

    private native IFMEMultiCurve _jni_getAsWireframe();

    private native boolean _jni_isPlanar(final double p0);

    private native void _jni_bounds(final IFMEPoint p0, final IFMEPoint p1);

    private native boolean _jni_is3D();

    private native void _jni_force2D();

    private native void _jni_force3D(final double p0);

    private native double _jni_getArea();

    private native boolean _jni_isCollection();

    private native void _jni_getMeasureNames(final IFMEStringArray p0);

    private native void _jni_clearMeasures();

    private native void _jni_removeDefaultMeasure();

    private native void _jni_removeMeasure(final String p0);

    private native void _jni_renameMeasure(final String p0, final String p1);

    private native boolean _jni_hasMeasures();

    private native boolean _jni_hasName();

    private native boolean _jni_measureExists(final String p0);

    private native boolean _jni_defaultMeasureExists();

    private native void _jni_getAttributeNames(final IFMEStringArray p0);

    private native void _jni_removeAttributes(final String p0);

    private native void _jni_removeAttributes2(final String p0, final boolean p1, final boolean p2);

    private native void _jni_copyAttributesFromGeometry(final IFMEGeometry p0, final boolean p1, final String p2, final String p3);

    private native void _jni_copyAttributesFromFeature(final IFMEFeature p0, final boolean p1, final String p2, final String p3);

    private native void _jni_copyAttributesToFeature(final IFMEFeature p0, final boolean p1, final String p2, final String p3);

    private native void _jni_copyAttributeListFromFeature(final IFMEFeature p0, final boolean p1, final IFMEStringArray p2, final String p3);

    private native boolean _jni_getAttribute(final String p0);

    private native boolean _jni_getAttributeBoolean(final String p0);

    private native String _jni_getAttributeString(final String p0);

    /**
     * Carries the unsigned value's bits in a signed long; only the public wrapper reinterprets
     * them.
     */
    private native long _jni_getAttributeULongAsBigInt(final String p0);

    private native long _jni_getAttributeLong(final String p0);

    private native int _jni_getAttributeInt(final String p0);

    private native short _jni_getAttributeShort(final String p0);

    private native double _jni_getAttributeDouble(final String p0);

    private native float _jni_getAttributeFloat(final String p0);

    private native void _jni_setAttributeBoolean(final String p0, final boolean p1);

    private native void _jni_setAttributeString(final String p0, final String p1);

    /**
     * Receives the low 64 bits of a range-checked BigInteger, which may be negative.
     */
    private native void _jni_setAttributeBigIntAsULong(final String p0, final long p1);

    private native void _jni_setAttributeLong(final String p0, final long p1);

    private native void _jni_setAttributeInt(final String p0, final int p1);

    private native void _jni_setAttributeShort(final String p0, final short p1);

    private native void _jni_setAttributeDouble(final String p0, final double p1);

    private native void _jni_setAttributeFloat(final String p0, final float p1);

    private native int _jni_getAttributeType(final String p0);

    private native int _jni_classicType();

    private native String _jni_getName();

    private native void _jni_setName(final String p0);

    private native int _jni_getAppearanceReference(final boolean p0);

    private native boolean _jni_hasAppearanceReference(final boolean p0);

    private native void _jni_setAppearanceReference(final int p0, final boolean p1);

    private native void _jni_deleteSide(final boolean p0);

    private native boolean _jni_isInPlane(final double p0, final FMECoord3D p1, final double p2);

    private native void _jni_deleteName();

    private native double _jni_calculateD(final double p0, final FMECoord3D p1);

    private native boolean _jni_sideExists(final boolean p0);

    private native void _jni_reorient();

    private native void _jni_copyNameFromGeometry(final IFMEGeometry p0);

    private native boolean _jni_applyAndClearQ();

    /**
     * Unlike most natives here, this one and boundingCube declare FMEException, which their public
     * wrappers pass on unchanged.
     */
    private native double[] _jni_boundingBox() throws FMEException;

    private native double[] _jni_boundingCube() throws FMEException;

    private native FMEAttributeProperties _jni_getAttributeNullMissingAndType(final String p0);

    private native void _jni_setAttributeNullWithType(final String p0, final int p1);

    private native void _jni_orient();

    private native boolean _jni_isOriented();

    /**
     * Wraps an existing native object by handle. setNativeHandle also marks it owned, so dispose
     * deletes it unless setOwnsNative(false) is called afterwards.
     */
    FMERectangleFace(final FMESession session_, final long nativeHandle) {
        this.session_ = session_;
        setNativeHandle(nativeHandle);
    }

    /**
     * The session must be assigned before the synchronized block, since the lock is taken on it.
     */
    FMERectangleFace(final FMESession session_, final IFMERectangleFace face) {
        this.session_ = session_;
        synchronized (this.session_) {
            _jni_initialize(face);
        }
        // Ownership is set explicitly after native setup, although the field already starts as
        // true.
        ownsNativeObject_ = true;
    }

    boolean getOwnsNative() {
        return ownsNativeObject_;
    }

    /**
     * Always resets ownership to true, so a caller that wants a non-owning wrapper must call
     * setOwnsNative(false) after this, not before.
     */
    void setNativeHandle(final long nativeHandle_) {
        this.nativeHandle_ = nativeHandle_;
        setOwnsNative(true);
    }

    long getNativeHandle() {
        return nativeHandle_;
    }

    /**
     * Leaves session_ null and nativeHandle_ zero. On such an instance dispose does nothing, and
     * any method that locks the session throws NullPointerException.
     */
    private FMERectangleFace() {
    }

    /**
     * Changes only the flag; the handle and the native object are left as they are.
     */
    void setOwnsNative(final boolean ownsNativeObject_) {
        this.ownsNativeObject_ = ownsNativeObject_;
    }
}
