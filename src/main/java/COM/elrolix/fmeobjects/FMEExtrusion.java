/*
 * Wraps a native extruded solid, referenced by a numeric handle, and exposes its geometry,
 * orientation, measure, name and attribute operations by forwarding each public call to a private
 * native method. Every native call is made while holding the monitor of the shared session object,
 * so threads working through the same session are serialized. The ownership flag decides whether
 * dispose deletes the native object, and the methods that pass native data across the boundary set
 * that flag on the wrapper they return or receive. The visitor entry points check for version 1
 * before calling back with this object. After dispose, session_ is null, so any later synchronized
 * call throws NullPointerException.
 */
package COM.elrolix.fmeobjects;

import java.math.BigInteger;

/**
 * Class for the Extrusion Geometry type for Solid geometry in FME. 
 */
final class FMEExtrusion implements IFMEExtrusion {

    // Instance variables
    private FMESession session_     = null;
    /**
     * Numeric handle of the native object; zero means no object is attached or it has already been
     * disposed, and dispose checks this before deleting.
     */
    private long       nativeHandle_ = 0;
    /**
     * When true, dispose deletes the native object; when false, dispose only detaches this wrapper
     * and leaves the native data in place.
     */
    private boolean    ownsNativeObject_ = true;

    // Package protected methods
    long getNativeHandle(){
        return this.nativeHandle_;
    }

    /**
     * Assigning a handle always resets ownership to true, so a caller wrapping borrowed data must
     * call setOwnsNative(false) after this, not before.
     */
    void setNativeHandle(long handle){
        this.nativeHandle_ = handle;
        this.setOwnsNative(true);
    }

    void setOwnsNative(boolean owned){
        this.ownsNativeObject_ = owned;
    }

    boolean getOwnsNative(){
        return ownsNativeObject_;
    }

    /**
     * Wraps an existing native handle and takes ownership of it through setNativeHandle.
     */
    FMEExtrusion(final FMESession session, final long nativeHandle){
        session_ = session;
        setNativeHandle(nativeHandle);
    }

    /**
     * Builds the native state from another extrusion inside the session lock; no handle is
     * assigned in Java code here, and the wrapper is marked as owning whatever the native side
     * attaches.
     */
    FMEExtrusion(final FMESession session, final IFMEExtrusion object)
    {
        session_ = session;
        synchronized(session_)
        {
            _jni_initialize(object);
        }
        // Set after the native call returns, so an exception thrown from _jni_initialize leaves
        // the field at its initializer value.
        this.ownsNativeObject_ = true;
    }

    /**
     * Private so that no wrapper can exist without a session to lock on.
     */
    private FMEExtrusion(){
        // Can't use
    }

    private native void _jni_initialize(final IFMEExtrusion object);
    private native void _jni_delete();

    public int getGeometryClass()
    {
        // Returns a fixed class code with no native call and no session lock, so it still works
        // after dispose.
        return 26;
    }

    /**
     * Unlike getBaseAsFace, no ownership flag is changed on the returned curve.
     */
    public IFMEMultiCurve getAsWireframe()
    {
        IFMEMultiCurve result;
        synchronized(session_)
        {
            result = _jni_getAsWireframe();
        }
        return result;
    }

    private native IFMEMultiCurve _jni_getAsWireframe();
    
    /**
     * Get the solids extrusion vector.
     * @param result The vector. 
     */
     public void getExtrusionVectorXYZ(final FMECoord3D result)
     {
         // Fills the caller's coordinate object in place rather than allocating a new one, so
         // result must be non-null and is overwritten.
         synchronized(session_)
         {
             _jni_getExtrusionVectorXYZ(result);
         }
     }
     
    private native void _jni_getExtrusionVectorXYZ(final FMECoord3D result);

    /**
     * Get the base of the extruded solid as a face.
     * @return The base as FMEFace.
     */
    public IFMEFace getBaseAsFace()
    {
        IFMEFace result;
        synchronized(session_)
        {
            result = _jni_getBaseAsFace();
        }
        // Runs after the lock is released. Unlike the Copy variants, the returned face is flagged
        // as not owning its native object, so disposing it does not delete data that the extrusion
        // still references.
        FMEUtil.setOwnsNative(result, false); // C++ owns it
        return result;
    }
    
    private native IFMEFace _jni_getBaseAsFace(); 
      
    /**
     * Sets the extrusion vector direction 
     * @param x X
     * @param y Y
     * @param z Z
     */
     public void setExtrusionVectorXYZ(final double x, final double y, final double z)
     {
         // The three components are passed straight through; nothing here rejects a zero-length
         // vector.
         synchronized(session_)
         {
             _jni_setExtrusionVectorXYZ(x,y,z);
         }
     }
     private native void _jni_setExtrusionVectorXYZ(final double x, final double y, final double z);

    /**
     * Set the base of the extruded solid as a face.
     * @param face The base as IFMEFace.
     */
    public void setBase(final IFMEFace face) throws FMEException
    {
        synchronized(session_)
        {
            _jni_setBase(face);
        }
        // Reached only if the native call returns normally. The caller's face wrapper then stops
        // owning its native object, so disposing it later does not delete the new base.
        FMEUtil.setOwnsNative(face, false); // C++ now owns it.
    }
     
    private native void _jni_setBase(final IFMEFace face);

    /**
     * Gets a COPY of the top cap of the extruded solid as a FMEFace.
     * @return The face.
     */
    public IFMEFace getEndCapAsFaceCopy()
    {
        IFMEFace result;
        synchronized(session_)
        {
            // The copy keeps its ownership flag as returned, unlike getBaseAsFace, so the caller
            // is responsible for disposing it.
            result = _jni_getEndCapAsFaceCopy();
        }
        return result;
    }
    
    private native IFMEFace _jni_getEndCapAsFaceCopy(); 

    /**
     * Gets a COPY of the base of the extruded solid as a FMEFace.
     * @return The face.
     */
    public IFMEFace getBaseAsFaceCopy()
    {
        IFMEFace result;
        synchronized(session_)
        {
            // Same as getEndCapAsFaceCopy but for the base; no ownership change is made, so the
            // copy is independent of later edits to this solid.
            result = _jni_getBaseAsFaceCopy();
        }
        return result;
    }
    
    private native IFMEFace _jni_getBaseAsFaceCopy(); 
    
    /**
     * Gets a COPY of the extruded solid as an BRep Solid.
     * @return The BRep solid.
     */
    public IFMEBRepSolid getAsBRepSolidCopy()
    {
        IFMEBRepSolid result;
        synchronized(session_)
        {
            // Returns an independent BRep whose ownership flag is left untouched, unlike
            // getAsBRepSolid.
            result = _jni_getAsBRepSolidCopy();
        }
        return result;
    }
    
    private native IFMEBRepSolid _jni_getAsBRepSolidCopy(); 

    /**
     * Gets the extruded solid as an BRep Solid.
     * WARNING: this method is unsafe because the returned object refers to the
     *          same underlying data as the solid object, and if the solid
     *          object is modified, a returned BRep may contain incorrect data
     *          and cause a crash if used.
     * @return The BRep solid.
     */
    public IFMEBRepSolid getAsBRepSolid()
    {
        IFMEBRepSolid result;
        synchronized(session_)
        {
            result = _jni_getAsBRepSolid();
            // The flag is changed inside the lock here, whereas getBaseAsFace changes it after
            // releasing the lock.
            FMEUtil.setOwnsNative(result, false); // C++ now owns the solid.
        }
        return result;
    }
    
    private native IFMEBRepSolid _jni_getAsBRepSolid(); 
    
    /**
     * Call visitExtrusion in the SimpleSolidVisitor object.
     * @param solidVisitor The SimpleSolidVisitor.
     * @exception Throws an FMEException on incorrect solid visitor version.
     */
    public void acceptSimpleSolidVisitor(IFMESimpleSolidVisitor solidVisitor) throws FMEException
    {
        // Only version 1 is accepted. Any other value throws FMEException with code 1 and an empty
        // third argument, and the message calls getVersion a second time to report the value
        // received.
        int version = solidVisitor.getVersion();
        if(version != 1){
            throw new FMEException("Incorrect visitor version for " + solidVisitor.getClass().getName() + 
                ". Version 1 expected. "+
                "Version " + solidVisitor.getVersion() + " received", 1, "");            
        }
        // Double dispatch: the visitor receives this object typed as an extrusion.
        solidVisitor.visitExtrusion(this);
    }

    /**
     * Call visitExtrusion in the SolidVisitor object.
     * @param solidVisitor The SolidVisitor.
     * @exception Throws an FMEException on incorrect solid visitor version.
     */
    public void acceptSolidVisitor(IFMESolidVisitor solidVisitor) throws FMEException
    {
        // Same version 1 check as acceptSimpleSolidVisitor, applied to the general solid visitor
        // interface.
        int version = solidVisitor.getVersion();
        if(version != 1){
            throw new FMEException("Incorrect visitor version for " + solidVisitor.getClass().getName() + 
                ". Version 1 expected. "+
                "Version " + solidVisitor.getVersion() + " received", 1, "");            
        }
        solidVisitor.visitExtrusion(this);
    }

    private native void _jni_setAppearanceReference(int appearanceReference, boolean faceRelative) throws FMEException;

    /**
     * The faceRelative flag is forwarded as given; any failure surfaces as the FMEException
     * declared on the native method.
     */
    public void setAppearanceReference(int appearanceReference, boolean faceRelative) throws FMEException
    {
        synchronized(session_)
        {
            _jni_setAppearanceReference(appearanceReference, faceRelative);
        }
    }

    private native int _jni_getAppearanceReference(boolean faceRelative) throws FMEException;

    public int getAppearanceReference(boolean faceRelative) throws FMEException
    {
        // The initial 0 is always overwritten by the native result or skipped by an exception; it
        // is never returned on its own.
        int result = 0;

        synchronized(session_)
        {
            result =  _jni_getAppearanceReference(faceRelative);
        }
        return result;
    }

    public void scale(double x, double y, double z) throws FMEException
    {
        synchronized(session_)
        {
            _jni_scale(x, y, z);
        }
    }

    private native void _jni_scale(double x, double y, double z);

    /**
     * Rotation angle is in radians about the given center point, forwarded unchanged to the native
     * side.
     */
    public void rotate2D(IFMEPoint center, double radians) throws FMEException
    {
        synchronized(session_)
        {
            _jni_rotate2D(center, radians);
        }
    }

    private native void _jni_rotate2D(IFMEPoint center, double radians);

    /**
     * The point is used as a displacement vector, not as a target position.
     */
    public void offset(IFMEPoint vector) throws FMEException
    {
        synchronized(session_)
        {
            _jni_offset(vector);
        }
    }

    private native void _jni_offset(IFMEPoint vector);

    private native void _jni_reorient();

    public void reorient()
    {
        synchronized (session_)
        {
            _jni_reorient();
        }    
    }

    private native void _jni_orient(int orientation);

    /**
     * The orientation code is passed through unchecked; isOriented takes the same kind of code for
     * testing the result.
     */
    public void orient(int orientation)
    {
        synchronized (session_)
        {
            _jni_orient(orientation);
        }    
    }

    private native boolean _jni_isOriented(int orientation);

    public boolean isOriented(int orientation)
    {
        boolean result = false;
        synchronized (session_)
        {
            result = _jni_isOriented(orientation);
        }    
        return result;
    }
    
    private native void _jni_reverse();
    
    /**
     * Reverse the order of the elements in this geometry and all sub geometries.
     */
    public void reverse()
    {
        synchronized (session_)
        {
            _jni_reverse();
        }    
    }

    private native int _jni_classicType();
    
    public int classicType()
    {
        int result = 0;
        synchronized (session_)
        {
            result = _jni_classicType();
        }
        return result;
    }

    private native void _jni_bounds(IFMEPoint lowerLeft, IFMEPoint upperRight);
    
    /**
     * Results are written into the two caller-supplied points, which act as output parameters.
     */
    public void bounds(IFMEPoint lowerLeft, IFMEPoint upperRight)
    {
        synchronized (session_)
        {
            _jni_bounds(lowerLeft, upperRight);
        }
    }

    private native boolean _jni_is3D();
    
    public boolean is3D()
    {
        boolean result = false;
        synchronized (session_)
        {
            result = _jni_is3D();
        }
        return result;
    }

    private native void _jni_force2D();
    
    public void force2D()
    {
        synchronized (session_)
        {
            _jni_force2D();
        }    
    }

    private native void _jni_force3D(double zvalue);
    
    /**
     * The z value is forwarded to the native side together with the request to make the geometry
     * 3D.
     */
    public void force3D(double zValue)
    {
        synchronized (session_)
        {
            _jni_force3D(zValue);
        }    
    }

    public void acceptGeometryVisitor(IFMEGeometryVisitor geomVisitor) throws FMEException
    {
        // Same version 1 check as the solid visitor methods, applied to the general geometry
        // visitor.
        int version = geomVisitor.getVersion();
        if(version != 1){
            throw new FMEException("Incorrect visitor version for " + geomVisitor.getClass().getName() + 
                ". Version 1 expected. "+
                "Version " + geomVisitor.getVersion() + " received", 1, "");            
        }

        geomVisitor.visitExtrusion(this);
    }

    private native double _jni_getArea();

    public double getArea()
    {
        double result = 0.0;
        synchronized (session_)
        {
            result = _jni_getArea();
        }
        return result;
    }

    /**
     * Repeated calls are no-ops because the guard fails once the handle is zero or the session is
     * null.
     */
    public void dispose()
    {
        // prevent multiple deletions
        if (this.session_ != null && this.nativeHandle_ != 0){
            // A wrapper that does not own its native object never deletes it; it only detaches.
            if (ownsNativeObject_){
                synchronized(session_){
                    _jni_delete();
                }
            }
            // Cleared whether or not deletion happened, so the wrapper counts as disposed either
            // way and later method calls fail when they try to lock the null session.
            nativeHandle_ = 0;
            session_ = null;
        }
    }

    private native boolean _jni_isCollection();

    public boolean isCollection()
    {
        boolean result;
        synchronized (session_)
        {
            result = _jni_isCollection();
        }
        return result;
    }

    /* ******************************************************************* */
    /* Access to the measures of a geometry                                */
    /* ******************************************************************* */
    private native void _jni_getMeasureNames(IFMEStringArray measureNames);

    /**
     * Fills the caller's string array with the measure names instead of returning a new array.
     */
    public void getMeasureNames(IFMEStringArray measureNames)
    {
        synchronized (session_)
        {
            _jni_getMeasureNames(measureNames);
        }
    }

    private native void _jni_clearMeasures();

    public void clearMeasures()
    {
        synchronized (session_)
        {
            _jni_clearMeasures();
        }
    }

    private native void _jni_removeDefaultMeasure();

    public void removeDefaultMeasure()
    {
        synchronized (session_)
        {
            _jni_removeDefaultMeasure();
        }
    }

    private native void _jni_removeMeasure(String name);

    /**
     * The name is passed through unchecked; measureExists can be used first to test for it.
     */
    public void removeMeasure(final String name)
    {
        synchronized (session_)
        {
            _jni_removeMeasure(name);
        }
    }

    private native void _jni_renameMeasure(String name, String newName);

    public void renameMeasure(final String name, final String newName)
    {
        synchronized (session_)
        {
            _jni_renameMeasure(name, newName);
        }
    }

    private native boolean _jni_hasMeasures();

    public boolean hasMeasures()
    {
        boolean result;
        synchronized (session_)
        {
            result = _jni_hasMeasures();
        }
        return result;
    }

    private native boolean _jni_hasName();

    public boolean hasName()
    {
        boolean result;
        synchronized (session_)
        {
            result = _jni_hasName();
        }
        return result;
    }

    private native boolean _jni_measureExists(String measureName);

    public boolean measureExists(final String measureName)
    {
        boolean result;
        synchronized (session_)
        {
            result = _jni_measureExists(measureName);
        }
        return result;
    }

    private native boolean _jni_defaultMeasureExists();

    public boolean defaultMeasureExists()
    {
        boolean result;
        synchronized (session_)
        {
            result = _jni_defaultMeasureExists();
        }
        return result;
    }

    private native void _jni_getAttributeNames(IFMEStringArray arrayObject);

    /**
     * Output parameter: the caller's array receives the attribute names.
     */
    public void getAttributeNames(final IFMEStringArray arrayObject)
    {
        synchronized (session_)
        {
            _jni_getAttributeNames(arrayObject);
        }
    }

    private native void _jni_removeAttributes(String pattern);

    public void removeAttributes(final String pattern)
    {
        synchronized (session_)
        {
            _jni_removeAttributes(pattern);
        }
    }

    private native void _jni_removeAttributes2(String pattern, boolean includeSystem,
                                       boolean includeDecorative);

    /**
     * Extends removeAttributes with two flags for including system and decorative attributes, all
     * forwarded as given.
     */
    public void removeAttributes2(final String pattern,
                                  final boolean includeSystem,
                                  final boolean includeDecorative)
    {
        synchronized (session_)
        {
            _jni_removeAttributes2(pattern, includeSystem, includeDecorative);
        }
    }

    private native void _jni_copyAttributesFromGeometry(IFMEGeometry other,
                                                boolean includeSystem,
                                                String pattern,
                                                String rename);

    /**
     * Attributes are read from another geometry; the pattern and rename strings are passed as
     * given, and the other object is not locked separately.
     */
    public void copyAttributesFromGeometry(final IFMEGeometry other,
                                           final boolean includeSystem,
                                           final String pattern,
                                           final String rename)
    {
        synchronized (session_)
        {
            _jni_copyAttributesFromGeometry(other, includeSystem, pattern, rename);
        }
    }

    private native void _jni_copyAttributesFromFeature(IFMEFeature other,
                                               boolean includeSystem,
                                               String pattern,
                                               String rename);

    public void copyAttributesFromFeature(final IFMEFeature other,
                                               final boolean includeSystem,
                                               final String pattern,
                                               final String rename)
    {
        synchronized (session_)
        {
            _jni_copyAttributesFromFeature(other, includeSystem, pattern, rename);
        }
    }

    private native void _jni_copyAttributesToFeature(IFMEFeature feature,
                                             boolean includeSystem,
                                             String pattern,
                                             String rename);

    public void copyAttributesToFeature(final IFMEFeature other,
                                        final boolean includeSystem,
                                        final String pattern,
                                        final String rename)
    {
        synchronized (session_)
        {
            _jni_copyAttributesToFeature(other, includeSystem, pattern, rename);
        }
    }

    private native void _jni_copyAttributeListFromFeature(IFMEFeature other,
                                                  boolean includeSystem,
                                                  IFMEStringArray attributeNameList,
                                                  String rename);

    /**
     * Copies only the attributes named in the list rather than matching a pattern.
     */
    public void copyAttributeListFromFeature(final IFMEFeature other,
                                                  final boolean includeSystem,
                                                  final IFMEStringArray attributeNameList,
                                                  final String rename)
    {
        synchronized (session_)
        {
            _jni_copyAttributeListFromFeature(other, includeSystem, attributeNameList, rename);
        }
    }

    private native boolean _jni_getAttribute(String attributeName);

    public boolean getAttribute(final String attributeName) throws FMEException
    {
        boolean result;
        synchronized (session_)
        {
            result    = _jni_getAttribute(attributeName);
        }
        return result;
    }

    private native boolean _jni_getAttributeBoolean(String attributeName);

    public boolean getAttributeBoolean(final String attributeName) throws FMEException
    {
        boolean result;
        synchronized (session_)
        {
            result    = _jni_getAttributeBoolean(attributeName);
        }
        return result;
    }

    private native String _jni_getAttributeString(String attributeName);

    public String getAttributeString(final String attributeName) throws FMEException
    {
        String result;
        synchronized (session_)
        {
            result    = _jni_getAttributeString(attributeName);
        }
        return result;
    }

    private native long _jni_getAttributeULongAsBigInt(String attributeName);

    /**
     * The native layer returns the 64 bits as a signed long. Negative values are moved into the
     * unsigned range by adding 2^64; for example, a raw -1 becomes 18446744073709551615, while
     * non-negative values such as 42 pass through unchanged.
     */
    public BigInteger getAttributeULongAsBigInt(final String attributeName) throws FMEException
    {
        BigInteger result;
        synchronized (session_)
        {
            final long value = _jni_getAttributeULongAsBigInt(attributeName);
            BigInteger bigIntValue = BigInteger.valueOf(value);
            // reinterpret the signed native value as unsigned 64-bit
            if(bigIntValue.compareTo(BigInteger.ZERO) < 0){
              // ONE.shiftLeft(64) is 2^64, the offset between a signed and an unsigned reading of
              // the same 64 bits.
              bigIntValue =  bigIntValue.add(BigInteger.ONE.shiftLeft(64));
            }
            result = bigIntValue;
        }
        return result;
    }
    
    private native long _jni_getAttributeLong(String attributeName);

    public long getAttributeLong(final String attributeName) throws FMEException
    {
        long result;
        synchronized (session_)
        {
            result    = _jni_getAttributeLong(attributeName);
        }
        return result;
    }

    private native int _jni_getAttributeInt(String attributeName);

    public int getAttributeInt(final String attributeName) throws FMEException
    {
        int result;
        synchronized (session_)
        {
            result    = _jni_getAttributeInt(attributeName);
        }
        return result;
    }

    private native short _jni_getAttributeShort(String attributeName);

    public short getAttributeShort(final String attributeName) throws FMEException
    {
        short result;
        synchronized (session_)
        {
            result    = _jni_getAttributeShort(attributeName);
        }
        return result;
    }

    private native double _jni_getAttributeDouble(String attributeName);

    public double getAttributeDouble(final String attributeName) throws FMEException
    {
        double result;
        synchronized (session_)
        {
            result    = _jni_getAttributeDouble(attributeName);
        }
        return result;
    }

    private native float _jni_getAttributeFloat(String attributeName);

    public float getAttributeFloat(final String attributeName) throws FMEException
    {
        float result;
        synchronized (session_)
        {
            result    = _jni_getAttributeFloat(attributeName);
        }
        return result;
    }

    private native void _jni_setAttributeBoolean(String attributeName, boolean attributeValue);

    public void setAttributeBoolean(final String attributeName, final boolean attributeValue)
    {
        synchronized (session_)
        {
            _jni_setAttributeBoolean(attributeName, attributeValue);
        }
    }

    private native void _jni_setAttributeString(String attributeName, String attributeValue);

    /**
     * Only the value is checked; a null value throws before the session lock is taken, while
     * attributeName is passed through unchecked.
     */
    public void setAttributeString(final String attributeName, final String attributeValue) throws NullPointerException
    {
        if(attributeValue == null){
            throw new NullPointerException("Attribute Value is null");
        }
        synchronized (session_)
        {
            _jni_setAttributeString(attributeName, attributeValue);
        }
    }

    private native void _jni_setAttributeBigIntAsULong(String attributeName, long attributeValue);
    
    public void setAttributeBigIntAsULong(String attributeName, BigInteger attributeValue) throws FMEException
    {
        // Long.MAX_VALUE doubled plus one equals 2^64 - 1, the largest unsigned 64-bit value, so
        // the accepted range is 0 to 18446744073709551615 inclusive.
        final BigInteger longMax = BigInteger.valueOf(Long.MAX_VALUE);
    
        // value must fit in an unsigned 64-bit integer
        if( (attributeValue.compareTo(longMax.add(longMax).add(BigInteger.ONE)) == 1) ||
            (attributeValue.compareTo(BigInteger.ZERO) == -1)
          ){
            // Throws with code 0 on out-of-range input. A null attributeValue fails earlier with
            // NullPointerException from compareTo.
            throw new FMEException("Overflow error for setBigIntAsULongAttribute()", 0, "");
        }
        
        // longValue keeps only the low 64 bits, which is the inverse of getAttributeULongAsBigInt:
        // for example, 2^64 - 1 becomes -1 and 2^63 becomes Long.MIN_VALUE.
        final long value = attributeValue.longValue();
        
        synchronized (session_)
        {
            _jni_setAttributeBigIntAsULong(attributeName, value);
        }
        
    }

    private native void _jni_setAttributeLong(String attributeName, long attributeValue);

    public void setAttributeLong(final String attributeName, final long attributeValue)
    {
        synchronized (session_)
        {
            _jni_setAttributeLong(attributeName, attributeValue);
        }
    }
    
    private native void _jni_setAttributeInt(String attributeName, int attributeValue);

    public void setAttributeInt(final String attributeName, final int attributeValue)
    {
        synchronized (session_)
        {
            _jni_setAttributeInt(attributeName, attributeValue);
        }
    }

    private native void _jni_setAttributeShort(String attributeName, short attributeValue);

    public void setAttributeShort(final String attributeName, final short attributeValue)
    {
        synchronized (session_)
        {
            _jni_setAttributeShort(attributeName, attributeValue);
        }
    }

    private native void _jni_setAttributeDouble(String attributeName, double attributeValue);

    public void setAttributeDouble(final String attributeName, final double attributeValue)
    {
        synchronized (session_)
        {
            _jni_setAttributeDouble(attributeName, attributeValue);
        }
    }

    private native void _jni_setAttributeFloat(String attributeName, float attributeValue);

    public void setAttributeFloat(final String attributeName, final float attributeValue)
    {
        synchronized (session_)
        {
            _jni_setAttributeFloat(attributeName, attributeValue);
        }
    }

    private native int _jni_getAttributeType(String attributeName);

    /**
     * Returns the native type code as an int, with no translation in Java.
     */
    public int getAttributeType(final String attributeName)
    {
        int type;
        synchronized (session_)
        {
            type = _jni_getAttributeType(attributeName);
        }
        return type;
    }
    
    private native String _jni_getName();
    
    /**
     * Returns whatever string the native side reports; hasName can be used to test for a name
     * first.
     */
    public String getName() throws FMEException 
    {
        String name;
        synchronized(session_){
            name = _jni_getName();
        }
        return name;
    }
    
    private native void _jni_setName(String name);
    
    public void setName(final String name)
    {
        synchronized(session_){
            _jni_setName(name);
        }
    }
    
    private native void _jni_deleteName();
    
    public void deleteName() throws FMEException
    {
        synchronized(session_){
            _jni_deleteName();
        }
    }
    
    private native void _jni_copyNameFromGeometry(IFMEGeometry obj);
    
    /**
     * Copies the name from another geometry; only this object's session is locked.
     */
    public void copyNameFromGeometry(final IFMEGeometry obj)
    {
        synchronized(session_){
            _jni_copyNameFromGeometry(obj);
        }
    }      

    private native double[] _jni_boundingBox() throws FMEException;

    public double[] boundingBox() throws FMEException
    {
        // The array is allocated by the native side; its length and layout are not checked here.
        double bBox[] = null;
        synchronized(session_){
            bBox = _jni_boundingBox();
        }
        return bBox;
    }

    private native double[] _jni_boundingCube() throws FMEException;

    public double[] boundingCube() throws FMEException
    {
        double bCube[] = null;
        synchronized(session_){
            bCube = _jni_boundingCube();
        }
        return bCube;
    }

    private native FMEAttributeProperties _jni_getAttributeNullMissingAndType(String attributeName);

    /**
     * Returns a single object that reports the null, missing and type status of the attribute in
     * one native call instead of separate queries.
     */
    public FMEAttributeProperties getAttributeNullMissingAndType(final String attributeName)
    {
        FMEAttributeProperties result;
        synchronized (session_)
        {
            result    = _jni_getAttributeNullMissingAndType(attributeName);
        }
        return result;
    }

    private native void _jni_setAttributeNullWithType(String attributeName, int attributeType);

    /**
     * Sets the attribute to null while keeping the given type code, passed through unchecked.
     */
    public void setAttributeNullWithType(final String attributeName, final int attributeType)
    {
        synchronized (session_)
        {
            _jni_setAttributeNullWithType(attributeName, attributeType);
        }
    }
}
