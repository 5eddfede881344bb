/*
 * Wraps a native face geometry behind a Java object that holds its handle. Most operations go
 * straight to a private native method while holding the monitor of the shared session object, so
 * calls that lock the same session run one at a time. A handle plus an ownership flag decide
 * whether dispose deletes the native object, and dispose then clears both handle and session.
 * Areas and boundaries handed to or returned by the face are marked as not owned, because the face
 * keeps them internally. Face iterators are created here, filled by native code, linked back to
 * this face as their parent, and released through destroyFaceIterator.
 */
package COM.elrolix.fmeobjects;

import java.math.BigInteger;

/**
 * Every native call runs under synchronized(session_), so the session must stay non-null while the
 * face is in use; once dispose clears it, any method that locks on it throws NullPointerException.
 */
public class FMEFace implements IFMEFace {
    /** @exclude */
    private FMESession session_ = null;
    /** @exclude */
    private long nativeHandle_ = 0L;
    /** @exclude */
    private boolean ownsNativeObject_ = true;

    /** @exclude */
    long getNativeHandle() {
        // A value of zero means no native object is attached; dispose uses that to skip deletion.
        return nativeHandle_;
    }

    /** @exclude */
    void setNativeHandle(long handle) {
        nativeHandle_ = handle;
        // Setting a handle always makes this wrapper the owner, so a later setOwnsNative(false)
        // must come after this call to mark the handle as borrowed.
        setOwnsNative(true);
    }

    /** @exclude */
    void setOwnsNative(boolean owns) {
        ownsNativeObject_ = owns;
    }

    /** @exclude */
    boolean getOwnsNative() {
        return ownsNativeObject_;
    }  
   
    /** @exclude */
    FMEFace(FMESession session, long handle) {
        session_ = session;
        // Going through setNativeHandle makes a face built from a raw handle own it, so dispose
        // will delete that native object unless ownership is cleared afterwards.
        setNativeHandle(handle);
    }

    /** 
     * @exclude 
     * @param origObj
     */
    FMEFace(FMESession session, IFMEFace origObj) {
        // The session is assigned before the synchronized block because it is the lock object; a
        // null session makes the block throw NullPointerException before any native work happens.
        session_ = session;
        synchronized(session_){
            _jni_initialize(origObj);
        }

        //Indicate to Java to delete object when out of scope
        ownsNativeObject_ = true;
    }

    /** 
     * @exclude 
     */
    private FMEFace() {}

    /** @exclude */
    private native void _jni_initialize(IFMEFace origObj);

    /** @exclude */
    private native void _jni_delete();

    /** @exclude */
    public int classicType() {
        int r;
        // Each getter stores the native result while holding the session lock and returns it only
        // after the lock is released; the same shape repeats throughout the class.
        synchronized (session_) {
            r = _jni_classicType();
        }
        return r;
    }

    public boolean is3D() {
        boolean r;
        synchronized (session_) {
            r = _jni_is3D();
        }
        return r;
    }

    public double getArea() {
        double r;
        synchronized (session_) {
            r = _jni_getArea();
        }
        return r;
    }

    public void scale(double scaleX, double scaleY, double scaleZ)
            throws FMEException {
        synchronized (session_) {
            _jni_scale(scaleX, scaleY, scaleZ);
        }
    }

    public void force2D() {
        synchronized (session_) {
            _jni_force2D();
        }
    }

    public void force3D(double zVal) {
        synchronized (session_) {
            _jni_force3D(zVal);
        }
    }

    /**
     * Answered in Java with no native call and no lock, so unlike the other methods it still works
     * after dispose has cleared the session.
     */
    public int getGeometryClass() {
        // geometry class code of a face
        return 19;
    }

    public boolean hasMeasures() {
        boolean r;
        synchronized (session_) {
            r = _jni_hasMeasures();
        }
        return r;
    }

    public boolean hasName() {
        boolean r;
        synchronized (session_) {
            r = _jni_hasName();
        }
        return r;
    }

    public int numParts() {
        int r;
        synchronized (session_) {
            r = _jni_numParts();
        }
        return r;
    }

    public void dispose() {
        // The nested checks make dispose safe to call twice: the first call clears the session, so
        // a second call does nothing. A face whose handle is already zero keeps its session and
        // never reaches the native delete.
        if (session_ != null) {
            if (nativeHandle_ != 0) {
                // Only an owning wrapper frees the native object; a borrowed handle, such as one
                // obtained from getAsArea or an iterator's getPart, is just forgotten so the
                // geometry that holds it is not left pointing at freed memory.
                if (ownsNativeObject_) {
                    synchronized (session_) {
                        _jni_delete();
                    }
                }
                // Handle and session are cleared whether or not a delete happened, which detaches
                // the wrapper in both cases.
                nativeHandle_ = 0;
                session_ = null;
            }
        }
    }

    public boolean isCollection() {
        boolean r;
        synchronized (session_) {
            r = _jni_isCollection();
        }
        return r;
    }

    public void getMeasureNames(IFMEStringArray measureNames) {
        synchronized (session_) {
            _jni_getMeasureNames(measureNames);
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

    public void removeMeasure(String measureName) {
        synchronized (session_) {
            _jni_removeMeasure(measureName);
        }
    }

    public void renameMeasure(String oldName, String newName) {
        synchronized (session_) {
            _jni_renameMeasure(oldName, newName);
        }
    }

    public boolean defaultMeasureExists() {
        boolean r;
        synchronized (session_) {
            r = _jni_defaultMeasureExists();
        }
        return r;
    }

    public void setAttributeDouble(String attrName, double attrVal) {
        synchronized (session_) {
            _jni_setAttributeDouble(attrName, attrVal);
        }
    }

    public void setAttributeFloat(String attrName, float attrVal) {
        synchronized (session_) {
            _jni_setAttributeFloat(attrName, attrVal);
        }
    }

    public void copyAttributesFromGeometry(IFMEGeometry src,
            boolean isoLine, String prefixTo, String prefixFrom) {
        synchronized (session_) {
            _jni_copyAttributesFromGeometry(src, isoLine, prefixTo, prefixFrom);
        }
    }

    public void acceptGeometryVisitor(IFMEGeometryVisitor visitor)
            throws FMEException {
        // Only version 1 surface-independent geometry visitors are accepted; any other version
        // raises an FMEException with code 1 before the visitor is touched. visitor.getVersion()
        // is called again while building the message.
        if (visitor.getVersion() != 1) {
            throw new FMEException("Incorrect visitor version for "
                    + visitor.getClass().getName() + ". Version 1"
                    + " expected." + " Version "
                    + visitor.getVersion() + " received", 1, "");
        }
        // Double dispatch: the visitor's visitFace receives this face itself, not a copy, and runs
        // outside the session lock.
        visitor.visitFace(this);
    }

    public void bounds(IFMEPoint mins, IFMEPoint maxs) {
        synchronized (session_) {
            _jni_bounds(mins, maxs);
        }
    }

    public String getAttributeString(String attrName) throws FMEException {
        String r;
        synchronized (session_) {
            r = _jni_getAttributeString(attrName);
        }
        return r;
    }

    public BigInteger getAttributeULongAsBigInt(String attrName)
            throws FMEException {
        BigInteger r;
        synchronized (session_) {

            // The native side returns the unsigned 64-bit value in a signed long, so values at or
            // above 2^63 arrive negative.
            BigInteger bah = BigInteger.valueOf(_jni_getAttributeULongAsBigInt(attrName));
            // Adding 2^64 to a negative result restores the unsigned value. For example, a native
            // -1 becomes 18446744073709551615, and Long.MIN_VALUE becomes 9223372036854775808.
            // Non-negative values pass through unchanged.
            if(bah.compareTo(BigInteger.ZERO) < 0) {
                bah = bah.add(BigInteger.ONE.shiftLeft(64));
            }
            r = bah;
        }
        return r;
    }

    public long getAttributeLong(String attrName) throws FMEException {
        long r;
        synchronized (session_) {
            r = _jni_getAttributeLong(attrName);
        }
        return r;
    }

    public int getAttributeInt(String attrName) throws FMEException {
        int r;
        synchronized (session_) {
            r = _jni_getAttributeInt(attrName);
        }
        return r;
    }

    public short getAttributeShort(String attrName) throws FMEException {
        short r;
        synchronized (session_) {
            r = _jni_getAttributeShort(attrName);
        }
        return r;
    }
    /* #JDOC_OFF# */
    public boolean getAttribute(String attrName) throws FMEException {
        boolean r;
        synchronized (session_) {
            r = _jni_getAttribute(attrName);
        }
        return r;
    }

    public boolean getAttributeBoolean(String attrName) throws FMEException {
        boolean r;
        synchronized (session_) {
            r = _jni_getAttributeBoolean(attrName);
        }
        return r;
    }
    /* #JDOC_ON# */
    public float getAttributeFloat(String attrName) throws FMEException {
        float r;
        synchronized (session_) {
            r = _jni_getAttributeFloat(attrName);
        }
        return r;
    }

    public void removeAttributes(String prefix) {
        synchronized (session_) {
            _jni_removeAttributes(prefix);
        }
    }

    public void removeAttributes2(String prefix, boolean shallow,
            boolean deep) {
        synchronized (session_) {
            _jni_removeAttributes2(prefix, shallow, deep);
        }
    }

    public double getAttributeDouble(String attrName) throws FMEException {
        double r;
        synchronized (session_) {
            r = _jni_getAttributeDouble(attrName);
        }
        return r;
    }

    public void setAttributeBigIntAsULong(String attrName, BigInteger attrVal)
            throws FMEException {
        // Computes (2^63 − 1) + (2^63 − 1) + 1 = 2^64 − 1, the largest value an unsigned 64-bit
        // integer can hold.
        BigInteger maxNextRep = BigInteger.valueOf(Long.MAX_VALUE).add(
             BigInteger.valueOf(Long.MAX_VALUE)).add(BigInteger.ONE);
        // Rejects anything above 2^64 − 1 or below zero with an FMEException of code 0, so only
        // the range 0 to 18446744073709551615 reaches native code. A null attrVal throws
        // NullPointerException here instead.
        if ((attrVal.compareTo(maxNextRep) == 1) ||
            (attrVal.compareTo(BigInteger.ZERO) == -1)) {
            throw new FMEException("Overflow error for setBigIntAsULongAttribute()", 0, "");
        }
        // longValue keeps the low 64 bits, so the native side receives the same bit pattern as a
        // signed long. For example, 2^64 − 1 becomes -1 and 2^63 becomes Long.MIN_VALUE, which is
        // the reverse of the mapping in getAttributeULongAsBigInt.
        long fakeSigned = attrVal.longValue();
        synchronized (session_) {
            _jni_setAttributeBigIntAsULong(attrName,
                fakeSigned);
        }
    }

    public void setAttributeLong(String attrName, long attrVal) {
        synchronized (session_) {
            _jni_setAttributeLong(attrName, attrVal);
        }
    }

    public void setAttributeInt(String attrName, int attrVal) {
        synchronized (session_) {
            _jni_setAttributeInt(attrName, attrVal);
        }
    }
    /* #JDOC_OFF# */
    public void setAttributeBoolean(String attrName, boolean attrVal) {
        synchronized (session_) {
            _jni_setAttributeBoolean(attrName, attrVal);
        }
    }
    /* #JDOC_ON# */
    public void setAttributeString(String attrName, String attrVal)
            throws NullPointerException {
        // A null value is rejected before the lock is taken, so native code never receives a null
        // attribute string. The attribute name itself is not checked.
        if (attrVal == null) {
            throw new NullPointerException("Attribute Value is null");
        }
        synchronized (session_) {
            _jni_setAttributeString(attrName, attrVal);
        }
    }

    public void setAttributeShort(String attrName, short attrVal) {
        synchronized (session_) {
            _jni_setAttributeShort(attrName, attrVal);
        }
    }

    public void getAttributeNames(IFMEStringArray list) {
        synchronized (session_) {
            _jni_getAttributeNames(list);
        }
    }
    
    public int getAttributeType(String attrName) {
        int r;
        synchronized (session_) {
            r = _jni_getAttributeType(attrName);
        }
        return r;
    }
    
    public boolean measureExists(String measureName) {
        boolean r;
        synchronized (session_) {
            r = _jni_measureExists(measureName);
        }
        return r;
    }

    /**
     * The returned wireframe keeps whatever ownership the native call gave it; unlike getAsArea,
     * no ownership change is made here.
     */
    public IFMEMultiCurve getAsWireframe() {
        IFMEMultiCurve r;
        synchronized (session_) {
            r = _jni_getAsWireframe();
        }

        return r;
    }

    public void acceptSurfaceVisitor(IFMESurfaceVisitor visitor)
            throws FMEException {
        if (visitor.getVersion() != 1) {
            throw new FMEException("Incorrect visitor version for "
                    + visitor.getClass().getName() + ". Version 1"
                    + " expected." + " Version "
                    + visitor.getVersion() + " received", 1, "");
        }
        visitor.visitFace(this);
    }

    public void copyAttributesFromFeature(IFMEFeature src,
            boolean isoLine, String prefixTo, String prefixFrom) {
        synchronized (session_) {
            _jni_copyAttributesFromFeature(src, isoLine, prefixTo, prefixFrom);
        }
    }

    public void copyAttributesToFeature(IFMEFeature dst, boolean isoLine,
            String prefixTo, String prefixFrom) {
        synchronized (session_) {
            _jni_copyAttributesToFeature(dst, isoLine, prefixTo, prefixFrom);
        }
    }

    public void copyAttributeListFromFeature(IFMEFeature src,
            boolean overwriteExisting, IFMEStringArray attributeNames,
            String prefix) {
        synchronized (session_) {
            _jni_copyAttributeListFromFeature(src, overwriteExisting,
                    attributeNames, prefix);
        }
    }

    public void reverse() {
        synchronized (session_) {
            _jni_reverse();
        }
    }

    public IFMEArea getAsArea() {
        IFMEArea r;
        synchronized (session_) {
            r = _jni_getAsArea();
        }
        /* this area ptr is also stored by this geometry 
        so if this geometry is deleted,
        and the area is later accessed,
        crash happens. set this area ptr sb not to be deleted by user.
        */
        FMEUtil.setOwnsNative(r, false);
        // The ownership flag is changed after the lock has been released, on the very object the
        // native call returned.
        return r;
    }

    public boolean isPlanar(double tolerance) {
        boolean r;
        synchronized (session_) {
            r = _jni_isPlanar(tolerance);
        }
        return r;
    }

    /**
     * Ownership of the caller's area wrapper is cleared only after the native call returns, so the
     * wrapper still counts as owned while the native side takes it over.
     */
    public void setArea(IFMEArea area, int layerIndex) throws FMEException {
        synchronized (session_) {
            _jni_setArea(area, layerIndex);
        }
        /* this area ptr is also stored by this geometry 
        so if this geometry is deleted,
        and the area is later accessed,
        crash happens. set this area ptr sb not to be deleted by user.
        */
        FMEUtil.setOwnsNative(area, false);
    }

    public FMECoord3D getNormal() {
        FMECoord3D r;
        synchronized (session_) {
            r = _jni_getNormal();
        }
        return r;
    }

    /**
     * As with setArea, the caller keeps the Java object but gives up deleting it; after this call,
     * disposing the curve no longer frees the native curve the face now holds.
     */
    public void addInnerBoundaryCurve(IFMECurve boundaryCurve, int layerIndex) {
        synchronized (session_) {
            _jni_addInnerBoundaryCurve(boundaryCurve, layerIndex);
        }
        /* this curve ptr is also stored by this geometry 
        so if this geometry is deleted,
        and the curve is later accessed,
        crash happens. set this curve ptr sb not to be deleted by user.
        */
        FMEUtil.setOwnsNative(boundaryCurve, false);
    }

    public void addInnerBoundarySimpleArea(IFMESimpleArea boundary,
            int layerIndex) {
        synchronized (session_) {
            _jni_addInnerBoundarySimpleArea(boundary, layerIndex);
        }
        // Same hand-over as for inner boundary curves: the face keeps the boundary, so the
        // caller's wrapper is marked as not owning it.
        FMEUtil.setOwnsNative(boundary, false);
    }

    public void rotate2D(IFMEPoint axis, double angle) throws FMEException {
        synchronized (session_) {
            _jni_rotate2D(axis, angle);
        }
    }

    public void offset(IFMEPoint delta) throws FMEException {
        synchronized (session_) {
            _jni_offset(delta);
        }
    }

    public IFMEFaceIterator getFaceIterator() {
        // The iterator is built with this face's session before native code fills it, so its own
        // next, reset and getPart calls lock on the same session as the face.
        FMEFaceIterator iter = new FMEFaceIterator(session_);
        synchronized (session_) {
            _jni_getFaceIterator(iter);
        }
        // Setting the parent after the native call ties the iterator to this face, so
        // FMEFaceIterator.dispose can route back to destroyFaceIterator on the face that created
        // it.
        iter.setParent(this);
        return iter;
    }

    /**
     * Only iterators built by getFaceIterator work here; any other IFMEFaceIterator implementation
     * makes the cast below throw ClassCastException, and that happens after the native destroy has
     * already run.
     */
    public void destroyFaceIterator(IFMEFaceIterator iterator) {
        synchronized (session_) {
            // The native release comes first because cleanUp zeroes the iterator's handle and
            // nulls its session and parent. After cleanUp, any further next, reset or getPart on
            // that iterator throws NullPointerException when it tries to lock on the null session.
            _jni_destroyFaceIterator(iterator);
        }
        ((FMEFaceIterator) iterator).cleanUp();
    }

    public boolean hasTransformationMatrix() {
        boolean r;
        synchronized (session_) {
            r = _jni_hasTransformationMatrix();
        }
        return r;
    }

    public void getTransformationMatrix(double[][] mat) {
        synchronized (session_) {
            _jni_getTransformationMatrix(mat);
        }
    }
    
    public void setTransformationMatrix(double [][] matrix) {
        synchronized (session_) {
            _jni_setTransformationMatrix(matrix);
        }
    }

    public void removeTransformationMatrix() {
        synchronized (session_) {
            _jni_removeTransformationMatrix();
        }
    }

    /**
     * Unlike getAsArea, the returned area's ownership flag is left as the native call set it.
     */
    public IFMEArea getAsAreaInLocalCoordinates() {
        IFMEArea r;
        synchronized (session_) {
            r = _jni_getAsAreaInLocalCoordinates();
        }
        return r;
    }

    /**
     * Unlike setArea, the caller's area wrapper is not marked as unowned after the hand-over.
     */
    public void setAreaInLocalCoordinates(IFMEArea area, int layerIndex) {
        synchronized (session_) {
            _jni_setAreaInLocalCoordinates(area, layerIndex);
        }
    }

    public boolean isConvex() {
        boolean r;
        synchronized (session_) {
            r = _jni_isConvex();
        }
        return r;
    }

    public double[] boundingBox() throws FMEException {
        double[] r;
        synchronized (session_) {
            r = _jni_boundingBox();
        }
        return r;
    }

    public double[] boundingCube() throws FMEException {
        double[] r;
        synchronized (session_) {
            r = _jni_boundingCube();
        }
        return r;
    }

    public void acceptSimpleSurfaceVisitor(IFMESimpleSurfaceVisitor visitor)
            throws FMEException {
        // Simple surface visitors must report version 2, unlike the geometry and surface visitors,
        // which expect version 1. A mismatch raises an FMEException with code 1, and this face is
        // then passed to visitFace.
        if (visitor.getVersion() != 2) {
            throw new FMEException("Incorrect visitor version for "
                    + visitor.getClass().getName() + ". Version 2"
                    + " expected." + " Version "
                    + visitor.getVersion() + " received", 1, "");
        }
        visitor.visitFace(this);
    }

    public String getName() throws FMEException {
        String r;
        synchronized (session_) {
            r = _jni_getName();
        }
        return r;
    }

    public void setName(String name) {
        synchronized (session_) {
            _jni_setName(name);
        }
    }

    public int getAppearanceReference(boolean front) throws FMEException {
        int r;
        synchronized (session_) {
            r = _jni_getAppearanceReference(front);
        }
        return r;
    }

    public boolean hasAppearanceReference(boolean front) {
        boolean r;
        synchronized (session_) {
            r = _jni_hasAppearanceReference(front);
        }
        return r;
    }

    public void setAppearanceReference(int reference, boolean front)
            throws FMEException {
        synchronized (session_) {
            _jni_setAppearanceReference(reference, front);
        }
    }

    public void deleteSide(boolean front) throws FMEException {
        synchronized (session_) {
            _jni_deleteSide(front);
        }
    }
    
    /**
     * Both the plane test and calculateD take the same distance and normal inputs and forward them
     * unchanged to native code under the session lock.
     */
    public boolean isInPlane(double distNearOrFar, FMECoord3D facePlaneNormal, double tolerance) {
        boolean r;
        synchronized (session_) {
            r = _jni_isInPlane(distNearOrFar, facePlaneNormal, tolerance);
        }
        return r;
        
    }

    public void deleteName() throws FMEException {
        synchronized (session_) {
            _jni_deleteName();
        }
    }

    public double calculateD(double distNearOrFar, FMECoord3D facePlaneNormal)
    {
        double r;
        synchronized (session_) {
            r = _jni_calculateD(distNearOrFar, facePlaneNormal);
        }
        return r;
        
    }

    public boolean sideExists(boolean front) {
        boolean r;
        synchronized (session_) {
            r = _jni_sideExists(front);
        }
        return r;
    }

    public void reorient() {
        synchronized (session_) {
            _jni_reorient();
        }
    }

    public void copyNameFromGeometry(IFMEGeometry from) {
        synchronized (session_) {
            _jni_copyNameFromGeometry(from);
        }
    }

    public boolean applyAndClearQ() {
        boolean r;
        synchronized (session_) {
            r = _jni_applyAndClearQ();
        }
        return r;
    }

    public FMEAttributeProperties
        getAttributeNullMissingAndType(String attrName) {
        FMEAttributeProperties r;
        synchronized (session_) {
            r = _jni_getAttributeNullMissingAndType(attrName);
        }
        return r;
    }

    public void setAttributeNullWithType(String attrName, int type) {
        synchronized (session_) {
            _jni_setAttributeNullWithType(attrName, type);
        }
    }

    public void orient() {
        synchronized (session_) {
            _jni_orient();
        }
    }

    public boolean isOriented() {
        boolean r;
        synchronized (session_) {
            r = _jni_isOriented();
        }
        return r;
    }

    /**
     * Each of the following native entry points acts on the object behind nativeHandle_. In this
     * file they are called only from the wrappers above, and every call is made inside
     * synchronized(session_).
     */
    private native int _jni_classicType();
    private native boolean _jni_is3D();
    private native double _jni_getArea();
    private native void _jni_scale(double scaleX, double scaleY, double scaleZ);
    private native void _jni_force2D();
    private native void _jni_force3D(double zVal);
    private native boolean _jni_hasMeasures();
    private native boolean _jni_hasName();
    private native int _jni_numParts();
    private native boolean _jni_isCollection();
    private native void _jni_getMeasureNames(IFMEStringArray measureNames);
    private native void _jni_clearMeasures();
    private native void _jni_removeDefaultMeasure();
    private native void _jni_removeMeasure(String measureName);
    private native void _jni_renameMeasure(String oldName, String newName);
    private native boolean _jni_defaultMeasureExists();
    private native void _jni_setAttributeDouble(String attrName, double attrVal);
    private native void _jni_setAttributeFloat(String attrName, float attrVal);
    private native void _jni_copyAttributesFromGeometry(IFMEGeometry src,
            boolean isoLine, String prefixTo, String prefixFrom);
    private native void _jni_bounds(IFMEPoint mins, IFMEPoint maxs);
    private native String _jni_getAttributeString(String attrName);
    /**
     * Returns an unsigned 64-bit attribute as its raw bit pattern in a signed long;
     * getAttributeULongAsBigInt converts it back.
     */
    private native long _jni_getAttributeULongAsBigInt(String attrName);
    private native long _jni_getAttributeLong(String attrName);
    private native int _jni_getAttributeInt(String attrName);
    private native short _jni_getAttributeShort(String attrName);
    private native boolean _jni_getAttribute(String attrName);
    private native boolean _jni_getAttributeBoolean(String attrName);
    private native float _jni_getAttributeFloat(String attrName);
    private native void _jni_removeAttributes(String prefix);
    private native void _jni_removeAttributes2(String prefix, boolean shallow,
            boolean deep);
    private native double _jni_getAttributeDouble(String attrName);
    private native void _jni_setAttributeBigIntAsULong(String attrName,
            long attrVal);
    private native void _jni_setAttributeLong(String attrName, long attrVal);
    private native void _jni_setAttributeInt(String attrName, int attrVal);
    private native void _jni_setAttributeBoolean(String attrName, boolean attrVal);
    private native void _jni_setAttributeString(String attrName, String attrVal);
    private native void _jni_setAttributeShort(String attrName, short attrVal);
    private native void _jni_getAttributeNames(IFMEStringArray list);
    private native int _jni_getAttributeType(String attrName);
    private native boolean _jni_measureExists(String measureName);
    private native IFMEMultiCurve _jni_getAsWireframe();
    private native void _jni_copyAttributesFromFeature(IFMEFeature from,
            boolean isoLine, String prefixTo, String prefixFrom);
    private native void _jni_copyAttributesToFeature(IFMEFeature to,
            boolean isoLine, String prefixTo, String prefixFrom);
    private native void _jni_copyAttributeListFromFeature(IFMEFeature src,
            boolean overwriteExisting, IFMEStringArray attributeNames,
            String prefix);
    private native void _jni_reverse();
    private native IFMEArea _jni_getAsArea();
    private native boolean _jni_isPlanar(double tolerance);
    private native void _jni_setArea(IFMEArea area, int layerIndex);
    private native FMECoord3D _jni_getNormal();
    private native void _jni_addInnerBoundaryCurve(IFMECurve boundaryCurve,
            int layerIndex);
    private native void _jni_addInnerBoundarySimpleArea(IFMESimpleArea boundary,
            int layerIndex);
    private native void _jni_rotate2D(IFMEPoint axis, double angle);
    private native void _jni_offset(IFMEPoint delta);
    /**
     * Releases the native side of an iterator; destroyFaceIterator calls it before clearing the
     * Java iterator's fields.
     */
    private native void _jni_destroyFaceIterator(IFMEFaceIterator iter);
    /**
     * Fills the Java iterator passed in, which getFaceIterator has already bound to this face's
     * session.
     */
    private native void _jni_getFaceIterator(IFMEFaceIterator iter);
    private native boolean _jni_hasTransformationMatrix();
    private native void _jni_getTransformationMatrix(double[][] mat);
    private native void _jni_setTransformationMatrix(double [][] ptr);
    private native void _jni_removeTransformationMatrix();
    private native IFMEArea _jni_getAsAreaInLocalCoordinates();
    private native void _jni_setAreaInLocalCoordinates(IFMEArea area,
            int layerIndex);
    private native boolean _jni_isConvex();
    private native String _jni_getName();
    private native void _jni_setName(String name);
    private native int _jni_getAppearanceReference(boolean front);
    private native boolean _jni_hasAppearanceReference(boolean front);
    private native void _jni_setAppearanceReference(int reference, boolean front);
    private native void _jni_deleteSide(boolean front);
    private native boolean _jni_isInPlane(double distNearOrFar, FMECoord3D facePlaneNormal, double tolerance);
    private native void _jni_deleteName();
    private native double _jni_calculateD(double distNearOrFar, FMECoord3D facePlaneNormal);
    private native boolean _jni_sideExists(boolean front);
    private native void _jni_reorient();
    private native void _jni_copyNameFromGeometry(IFMEGeometry from);
    private native boolean _jni_applyAndClearQ();
    /**
     * Declared to throw FMEException, which boundingBox passes on to its caller; boundingCube
     * below does the same.
     */
    private native double[] _jni_boundingBox() throws FMEException;
    private native double[] _jni_boundingCube() throws FMEException;
    private native FMEAttributeProperties
        _jni_getAttributeNullMissingAndType(String attrName);
    private native void _jni_setAttributeNullWithType(String attrName, int type);
    private native void _jni_orient();
    private native boolean _jni_isOriented();

}
