/*
 * Wraps a CSG solid that lives on the native side, which is reached through the handle in
 * nativeHandle_. Every public operation except the visitor dispatches locks the shared session
 * object and then forwards to a private native method of the same name, so calls on one session
 * never overlap in native code. Ownership of native memory is tracked by a flag: dispose deletes
 * the native solid only while the flag is set, and addOperatorAndSolid clears the flag on the
 * solid it hands over. getPreorderIterator creates an FMECSGSolidIterator and records this solid
 * as its parent, so that disposing the iterator calls back into destroyIterator here.
 */
package COM.elrolix.fmeobjects;

/*-------------------------------------------------------------------------
    C S G S O L I D

-------------------------------------------------------------------------*/
final class FMECSGSolid implements IFMECSGSolid {
    /**
     * Lock object for every native call. dispose sets it to null, and synchronizing on null throws
     * NullPointerException, so no locked method may be called after dispose.
     */
    private FMESession session_ = null;
    /**
     * Zero means there is no native object to delete. dispose checks it together with session_.
     * The copying constructor does not assign it from Java.
     */
    private long nativeHandle_ = 0; // pointer to native object
    /**
     * When true, dispose deletes the native solid. When false, the native object belongs elsewhere
     * and is only released from Java's view.
     */
    private boolean ownsNativeObject_ = true;
    long getNativeHandle() {return nativeHandle_;}
    /**
     * Assigning a handle always claims ownership. Code that wraps a borrowed handle must call
     * setOwnsNative(false) afterwards, or dispose will delete memory it does not own.
     */
    void setNativeHandle(long handle) { nativeHandle_ = handle; setOwnsNative(true); }
    void setOwnsNative(boolean owns) { ownsNativeObject_ = owns; }
    boolean getOwnsNative() { return ownsNativeObject_; }
    FMECSGSolid(FMESession session, long nativeHandle) { session_ = session; setNativeHandle(nativeHandle); }
    /**
     * Builds a new native solid from another solid while holding the session lock, then claims
     * ownership of the result.
     */
    FMECSGSolid(FMESession session, IFMECSGSolid other) { session_ = session; synchronized(session_) {_jni_initialize(other);} ownsNativeObject_ = true; }
    private native void _jni_initialize(IFMECSGSolid other);
    /**
     * Leaves session_ null, so an instance built this way would throw on any locked method until
     * its fields are set.
     */
    private FMECSGSolid() { }
    private native void _jni_delete();

    /**
     * Constant geometry class code, returned without a native call or the session lock.
     */
    public int getGeometryClass() {return 34; }

    /**
     * Ownership is cleared only after the native call returns. If that call throws, the flag
     * update is skipped and the caller still owns rightHandSolid. After a successful call,
     * disposing rightHandSolid no longer deletes its native object.
     */
    public void addOperatorAndSolid(int operator, IFMESolid rightHandSolid) {
        synchronized(session_) {
            _jni_addOperatorAndSolid(operator, rightHandSolid);
        }
        // the added solid is now owned by the native side
        FMEUtil.setOwnsNative(rightHandSolid, false);
    }
    private native void _jni_addOperatorAndSolid(int operator, IFMESolid rightHandSolid);

    /**
     * Returns the geometry object built by the native side. No ownership flag is changed here.
     */
    public IFMEGeometry evaluateCSG() {
        IFMEGeometry result;
        synchronized(session_) {
            result = _jni_evaluateCSG();
        }
        return result;
    }
    private native IFMEGeometry _jni_evaluateCSG();

    public void getPrimitives(IFMEMultiSolid multiSolid) {
        synchronized(session_) {
            _jni_getPrimitives(multiSolid);
        }
    }
    private native void _jni_getPrimitives(IFMEMultiSolid multiSolid);

    /**
     * Fills the caller's array in place, so the caller must supply it already allocated.
     */
    public void getTransformationMatrix(double matrix[][]) {
        synchronized(session_) {
            _jni_getTransformationMatrix(matrix);
        }
    }
    private native void _jni_getTransformationMatrix(double matrix[][]);

    public boolean hasTransformationMatrix() {
        boolean result;
        synchronized(session_) {
            result = _jni_hasTransformationMatrix();
        }
        return result;
    }
    private native boolean _jni_hasTransformationMatrix();

    public void removeTransformationMatrix() {
        synchronized(session_) {
            _jni_removeTransformationMatrix();
        }
    }
    private native void _jni_removeTransformationMatrix();

    public void resolvePartDefaults() {
        synchronized(session_) {
            _jni_resolvePartDefaults();
        }
    }
    private native void _jni_resolvePartDefaults();

    public void setTransformationMatrix(double f[][]) {
        synchronized(session_) {
            _jni_setTransformationMatrix(f);
        }
    }
    private native void _jni_setTransformationMatrix(double f[][]);

    /**
     * The iterator is built with this session before the lock is taken. The native call then binds
     * it to the solid's parts. The parent link is set afterwards so that the iterator's dispose
     * can route back to destroyIterator on this object.
     */
    public IFMECSGSolidIterator getPreorderIterator() {
        FMECSGSolidIterator iter = new FMECSGSolidIterator(session_);
        synchronized (session_) {
            _jni_getPreorderIterator(iter);
        }
        iter.setParent(this);
        
        return iter;
    }
    private native void _jni_getPreorderIterator(FMECSGSolidIterator iter);

    /**
     * Counterpart of getPreorderIterator, reached from FMECSGSolidIterator.dispose. It does not
     * clear the iterator's Java fields.
     */
    public void destroyIterator(IFMECSGSolidIterator iterator) {
        synchronized(session_) {
            _jni_destroyIterator(iterator);
        }
    }
    private native void _jni_destroyIterator(IFMECSGSolidIterator iterator);

    public int getAppearanceReference(boolean blendedFrom) throws FMEException {
        int result;
        synchronized(session_) {
            result =  _jni_getAppearanceReference(blendedFrom);
        }
        return result;
    }
    private native int _jni_getAppearanceReference(boolean blendedFrom) throws FMEException;

    public void scale(double scaleX, double scaleY, double scaleZ) throws FMEException {
        synchronized(session_) {
            _jni_scale(scaleX, scaleY, scaleZ);
        }
    }
    private native void _jni_scale(double scaleX, double scaleY, double scaleZ);

    public void rotate2D(IFMEPoint pivot, double radAngle) throws FMEException {
        synchronized(session_) {
            _jni_rotate2D(pivot, radAngle);
        }
    }
    private native void _jni_rotate2D(IFMEPoint pivot, double radAngle);

    public void offset(IFMEPoint point) throws FMEException {
        synchronized(session_) {
            _jni_offset(point);
        }
    }
    private native void _jni_offset(IFMEPoint point);

    public void setAppearanceReference(int reference, boolean blend) throws FMEException {
        synchronized(session_) {
            _jni_setAppearanceReference(reference, blend);
        }
    }
    private native void _jni_setAppearanceReference(int reference, boolean blend) throws FMEException; 

    public IFMEMultiCurve getAsWireframe() {
        IFMEMultiCurve result;
        synchronized(session_) {
            result =  _jni_getAsWireframe();
        }
        return result;
    }
    private native IFMEMultiCurve _jni_getAsWireframe();

    /**
     * Accepts only visitors reporting version 1. Any other version throws FMEException with code 1
     * before the visit. The dispatch runs without the session lock.
     */
    public void acceptSolidVisitor(IFMESolidVisitor visitor) throws FMEException {
        if (visitor.getVersion() != 1) throw new FMEException("Incorrect visitor version for " + visitor.getClass().getName() + ". Version 1 expected. Version " + visitor.getVersion() + " received", 1, "");
        visitor.visitCSGSolid(this);
    }
    /**
     * Simple-solid visitors must report version 2, unlike the other two visitor entry points,
     * which require version 1. A mismatch throws FMEException with code 1.
     */
    public void acceptSimpleSolidVisitor(IFMESimpleSolidVisitor visitor) throws FMEException {
        if (visitor.getVersion() != 2) throw new FMEException("Incorrect visitor version for " + visitor.getClass().getName() + ". Version 2 expected. Version " + visitor.getVersion() + " received", 1, "");
        visitor.visitCSGSolid(this);
    }

    public void reorient() {
        synchronized(session_) {
            _jni_reorient();
        }
    }
    private native void _jni_reorient();

    public void orient(int n) {
        synchronized(session_) {
            _jni_orient(n);
        }
    }
    private native void _jni_orient(int n);

    public boolean isOriented(int n) {
        boolean result;
        synchronized(session_) {
            result = _jni_isOriented(n);
        }
        return result;
    }
    private native boolean _jni_isOriented(int n);

    public void reverse() {
        synchronized(session_) {
            _jni_reverse();
        }
    }
    private native void _jni_reverse();

    public int classicType() {
        int result;
        synchronized(session_) {
            result = _jni_classicType();
        }
        return result;
    }
    private native int _jni_classicType();

    public void bounds(IFMEPoint lowerLeft, IFMEPoint upperRight) {
        synchronized(session_) {
            _jni_bounds(lowerLeft, upperRight);
        }
    }
    private native void _jni_bounds(IFMEPoint lowerLeft, IFMEPoint upperRight);

    public boolean is3D() {
        boolean result;
        synchronized(session_) {
            result = _jni_is3D();
        }
        return result;
    }
    private native boolean _jni_is3D();

    public void force2D() {
        synchronized(session_) {
            _jni_force2D();
        }
    }
    private native void _jni_force2D();

    public void force3D(double d) {
        synchronized(session_) {
            _jni_force3D(d);
        }
    }
    private native void _jni_force3D(double d);

    /**
     * Requires version 1, checked exactly as in acceptSolidVisitor, then passes this solid to
     * visitCSGSolid.
     */
    public void acceptGeometryVisitor(IFMEGeometryVisitor visitor) throws FMEException {
        if (visitor.getVersion() != 1) throw new FMEException("Incorrect visitor version for " + visitor.getClass().getName() + ". Version 2 expected. Version " + visitor.getVersion() + " received", 1, "");
        visitor.visitCSGSolid(this);
    }

    public double getArea() {
        double result;
        synchronized(session_) {
            result =  _jni_getArea();
        }
        return result;
    }
    private native double _jni_getArea();

    /**
     * Safe to call more than once: the first call with a live session and a non-zero handle clears
     * both fields, so later calls fall through. The native delete runs under the lock only while
     * this object owns the native solid. A borrowed solid is just detached.
     */
    public void dispose() {
        if (session_ != null && nativeHandle_ != 0) {
            if (ownsNativeObject_)
                synchronized(session_) {_jni_delete();}
            nativeHandle_ = 0;
            session_ = null;
        }
    }

    public boolean isCollection() {
        boolean result;
        synchronized(session_) {
            result =  _jni_isCollection();
        }
        return result;
    }
    private native boolean _jni_isCollection();

    public void getMeasureNames(IFMEStringArray names) {
        synchronized(session_) {
            _jni_getMeasureNames(names);
        }
    }
    private native void _jni_getMeasureNames(IFMEStringArray names);

    public void clearMeasures() {
        synchronized(session_) {
            _jni_clearMeasures();
        }
    }
    private native void _jni_clearMeasures();

    public void removeDefaultMeasure() {
        synchronized(session_) {
            _jni_removeDefaultMeasure();
        }
    }
    private native void _jni_removeDefaultMeasure();

    public void removeMeasure(String measureName) {
        synchronized(session_) {
            _jni_removeMeasure(measureName);
        }
    }
    private native void _jni_removeMeasure(String measureName);

    public void renameMeasure(String oldMeasureName, String newMeasureName) {
        synchronized(session_) {
            _jni_renameMeasure(oldMeasureName, newMeasureName);
        }
    }
    private native void _jni_renameMeasure(String oldMeasureName, String newMeasureName);

    public boolean hasMeasures() {
        boolean result;
        synchronized(session_) {
            result =  _jni_hasMeasures();
        }
        return result;
    }
    private native boolean _jni_hasMeasures();

    public boolean hasName() {
        boolean result;
        synchronized(session_) {
            result =  _jni_hasName();
        }
        return result;
    }
    private native boolean _jni_hasName();

    public boolean measureExists(String measureName) {
        boolean result;
        synchronized(session_) {
            result =  _jni_measureExists(measureName);
        }
        return result;
    }
    private native boolean _jni_measureExists(String measureName);

    public boolean defaultMeasureExists() {
        boolean result;
        synchronized(session_) {
            result =  _jni_defaultMeasureExists();
        }
        return result;
    }
    private native boolean _jni_defaultMeasureExists();

    public void getAttributeNames(IFMEStringArray names) {
        synchronized(session_) {
            _jni_getAttributeNames(names);
        }
    }
    private native void _jni_getAttributeNames(IFMEStringArray names);

    public void removeAttributes(String matchString) {
        synchronized(session_) {
            _jni_removeAttributes(matchString);
        }
    }
    private native void _jni_removeAttributes(String matchString);

    public void removeAttributes2(String matchString, boolean isList, boolean isExclude) {
        synchronized(session_) {
            _jni_removeAttributes2(matchString, isList, isExclude);
        }
    }
    private native void _jni_removeAttributes2(String matchString, boolean isList, boolean isExclude);

    public void copyAttributesFromGeometry(IFMEGeometry sourceGeometry, boolean replaceExisting, String matchString, String copyString) {
        synchronized(session_) {
            _jni_copyAttributesFromGeometry(sourceGeometry, replaceExisting, matchString, copyString);
        }
    }
    private native void _jni_copyAttributesFromGeometry(IFMEGeometry sourceGeometry, boolean replaceExisting, String matchString, String copyString);

    public void copyAttributesFromFeature(IFMEFeature sourceFeature, boolean replaceExisting, String matchString, String copyString) {
        synchronized(session_) {
            _jni_copyAttributesFromFeature(sourceFeature, replaceExisting, matchString, copyString);
        }
    }
    private native void _jni_copyAttributesFromFeature(IFMEFeature sourceFeature, boolean replaceExisting, String matchString, String copyString);

    public void copyAttributesToFeature(IFMEFeature destinationFeature, boolean replaceExisting, String matchString, String copyString) {
        synchronized(session_) {
            _jni_copyAttributesToFeature(destinationFeature, replaceExisting, matchString, copyString);
        }
    }
    private native void _jni_copyAttributesToFeature(IFMEFeature destinationFeature, boolean replaceExisting, String matchString, String copyString);

    public void copyAttributeListFromFeature(IFMEFeature sourceFeature, boolean replaceExisting, IFMEStringArray attributeNames, String copyString) {
        synchronized(session_) {
            _jni_copyAttributeListFromFeature(sourceFeature, replaceExisting, attributeNames, copyString);
        }
    }
    private native void _jni_copyAttributeListFromFeature(IFMEFeature sourceFeature, boolean replaceExisting, IFMEStringArray attributeNames, String copyString);

    /**
     * Returns the native boolean directly, with no conversion on the Java side.
     */
    public boolean getAttribute(String attributeName) throws FMEException{
        boolean result;
        synchronized(session_) {
            result =  _jni_getAttribute(attributeName);
        }
        return result;
    }
    private native boolean _jni_getAttribute(String attributeName);

    public boolean getAttributeBoolean(String attributeName) throws FMEException{
        boolean result;
        synchronized(session_) {
            result =  _jni_getAttributeBoolean(attributeName);
        }
        return result;
    }
    private native boolean _jni_getAttributeBoolean(String attributeName);

    /**
     * Returns whatever string the native side produces. No Java-side check is made on the name or
     * the result.
     */
    public String getAttributeString(String attributeName) throws FMEException{
        String result;
        synchronized(session_) {
            result =  _jni_getAttributeString(attributeName);
        }
        return result;
    }
    private native String _jni_getAttributeString(String attributeName);

    /**
     * The native side hands back the unsigned 64-bit bits in a signed long. A negative value is
     * shifted up by 2^64 to restore the unsigned reading. For example, -1 becomes -1 +
     * 18446744073709551616 = 18446744073709551615, and non-negative values pass through unchanged.
     */
    public java.math.BigInteger getAttributeULongAsBigInt(String attributeName) throws FMEException{
        java.math.BigInteger result;
        synchronized(session_) {
            result =  java.math.BigInteger.valueOf(_jni_getAttributeULongAsBigInt(attributeName));
            if (result.compareTo(java.math.BigInteger.ZERO) < 0)           
                result = result.add(java.math.BigInteger.ONE.shiftLeft(64));
        }
        return result;
    }
    private native long _jni_getAttributeULongAsBigInt(String attributeName);

    public long getAttributeLong(String attributeName) throws FMEException{
        long result;
        synchronized(session_) {
            result =  _jni_getAttributeLong(attributeName);
        }
        return result;
    }
    private native long _jni_getAttributeLong(String attributeName);

    public int getAttributeInt(String attributeName) throws FMEException{
        int result;
        synchronized(session_) {
            result =  _jni_getAttributeInt(attributeName);
        }
        return result;
    }
    private native int _jni_getAttributeInt(String attributeName);

    public short getAttributeShort(String attributeName) throws FMEException{
        short result;
        synchronized(session_) {
            result =  _jni_getAttributeShort(attributeName);
        }
        return result;
    }
    private native short _jni_getAttributeShort(String attributeName);

    public double getAttributeDouble(String attributeName) throws FMEException{
        double result;
        synchronized(session_) {
            result =  _jni_getAttributeDouble(attributeName);
        }
        return result;
    }
    private native double _jni_getAttributeDouble(String attributeName);

    public float getAttributeFloat(String attributeName) throws FMEException{
        float result;
        synchronized(session_) {
            result =  _jni_getAttributeFloat(attributeName);
        }
        return result;
    }
    private native float _jni_getAttributeFloat(String attributeName);

    public void setAttributeBoolean(String attributeName, boolean value){
        synchronized(session_) {
            _jni_setAttributeBoolean(attributeName, value);
        }
    }
    private native void _jni_setAttributeBoolean(String attributeName, boolean value);

    /**
     * A null value is rejected before the lock is taken. The attribute name itself is not checked
     * here.
     */
    public void setAttributeString(String attributeName, String value) throws NullPointerException {
        if (value == null) throw new NullPointerException("Attribute Value is null");
        synchronized(session_) {
            _jni_setAttributeString(attributeName, value);
        }
    }
    private native void _jni_setAttributeString(String attributeName, String value);

    /**
     * The upper limit works out to 2 * Long.MAX_VALUE + 1 = 18446744073709551615, which is the
     * largest unsigned 64-bit value. Anything above it, or any negative value, throws FMEException
     * with code 0. The range check runs before the lock is taken.
     */
    public void setAttributeBigIntAsULong(String attributeName, java.math.BigInteger value) throws FMEException{
        java.math.BigInteger maxLong = java.math.BigInteger.valueOf(java.lang.Long.MAX_VALUE);
        java.math.BigInteger longValue = maxLong.add(maxLong).add(java.math.BigInteger.ONE);
        if ((value.compareTo(longValue) == 1)  ||
            (value.compareTo(java.math.BigInteger.ZERO) == -1))
            throw new FMEException("Overflow error for setBigIntAsULongAttribute()", 0, "");
        // longValue keeps the low 64 bits, so values above Long.MAX_VALUE arrive as negative
        // longs. For example, 18446744073709551615 is sent as -1, which is the inverse of the
        // getter's adjustment.
        long longVal = value.longValue();
        synchronized(session_) {
            _jni_setAttributeBigIntAsULong(attributeName, longVal);
        }
    }
    private native void _jni_setAttributeBigIntAsULong(String attributeName, long value);

    public void setAttributeLong(String attributeName, long value){
        synchronized(session_) {
            _jni_setAttributeLong(attributeName, value);
        }
    }
    private native void _jni_setAttributeLong(String attributeName, long value);

    public void setAttributeInt(String attributeName, int value){
        synchronized(session_) {
            _jni_setAttributeInt(attributeName, value);
        }
    }
    private native void _jni_setAttributeInt(String attributeName, int value);

    public void setAttributeShort(String attributeName, short value){
        synchronized(session_) {
            _jni_setAttributeShort(attributeName, value);
        }
    }
    private native void _jni_setAttributeShort(String attributeName, short value);

    public void setAttributeDouble(String attributeName, double value){
        synchronized(session_) {
            _jni_setAttributeDouble(attributeName, value);
        }
    }
    private native void _jni_setAttributeDouble(String attributeName, double value);

    public void setAttributeFloat(String attributeName, float value){
        synchronized(session_) {
            _jni_setAttributeFloat(attributeName, value);
        }
    }
    private native void _jni_setAttributeFloat(String attributeName, float value);

    /**
     * Returns the native type code unchanged. Its meaning is defined on the native side.
     */
    public int getAttributeType(String attributeName) {
        int result;
        synchronized(session_) {
            result =  _jni_getAttributeType(attributeName);
        }
        return result;
    }
    private native int _jni_getAttributeType(String attributeName);

    public String getName() throws FMEException{
        String result;
        synchronized(session_) {
            result =  _jni_getName();
        }
        return result;
    }
    private native String _jni_getName();

    public void setName(String name){
        synchronized(session_) {
            _jni_setName(name);
        }
    }
    private native void _jni_setName(String name);

    public void deleteName() throws FMEException{
        synchronized(session_) {
            _jni_deleteName();
        }
    }
    private native void _jni_deleteName();

    public void copyNameFromGeometry(IFMEGeometry sourceGeometry){
        synchronized(session_) {
            _jni_copyNameFromGeometry(sourceGeometry);
        }
    }
    private native void _jni_copyNameFromGeometry(IFMEGeometry sourceGeometry);

    /**
     * The array is produced by the native side and returned as is. FMEException from the native
     * call propagates after the lock is released.
     */
    public double[] boundingBox() throws FMEException{
        double[] result;
        synchronized(session_) {
            result =  _jni_boundingBox();
        }
        return result;
    }
    private native double[] _jni_boundingBox() throws FMEException;

    public double[] boundingCube() throws FMEException{
        double[] result;
        synchronized(session_) {
            result =  _jni_boundingCube();
        }
        return result;
    }
    private native double[] _jni_boundingCube() throws FMEException;

   /**
    * Returns a single native-built object that carries null, missing and type information
    * together, so callers need one locked call instead of several.
    */
   public FMEAttributeProperties getAttributeNullMissingAndType(String attributeName) { 
        FMEAttributeProperties result;
        synchronized(session_) {
            result =  _jni_getAttributeNullMissingAndType(attributeName);
        }
        return result;
    }
    private native FMEAttributeProperties _jni_getAttributeNullMissingAndType(String attributeName);

    /**
     * Stores a null attribute and tags it with the given type code, which is passed through
     * unchecked.
     */
    public void setAttributeNullWithType(String attributeName, int type){
        synchronized(session_) {
            _jni_setAttributeNullWithType(attributeName, type);
        }
    }
    private native void _jni_setAttributeNullWithType(String attributeName, int type);

}
