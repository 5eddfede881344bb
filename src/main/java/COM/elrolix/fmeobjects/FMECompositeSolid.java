/*
 * Wraps a native composite-solid geometry for Java callers. Nearly every public method takes the
 * session object's monitor and forwards to a private native counterpart, so calls on all objects
 * that share one session run one at a time. Each instance holds a native handle and an ownership
 * flag. dispose deletes the native object only when the flag is set, then clears both the handle
 * and the session. Parts appended or handed out by index are marked non-owning, so only the
 * composite frees them. Unsigned 64-bit attribute values cross the native boundary as signed longs
 * and are mapped to and from BigInteger here.
 */
package COM.elrolix.fmeobjects;

import java.math.BigInteger;

/**
 * Instances come only from package-level code, which supplies the session whose monitor guards
 * every native call.
 */
final class FMECompositeSolid implements IFMECompositeSolid
{
    /**
     * Zero means no native object is attached, either because it was never set or because dispose
     * has run.
     */
    long getNativeHandle()
    {
        return nativeHandle_;
    }
    /**
     * Setting a handle always claims ownership, so a caller wrapping a borrowed handle must call
     * setOwnsNative(false) afterwards, or dispose will delete native memory it does not own.
     */
    void setNativeHandle(long handle)
    {
        nativeHandle_ = handle;
        setOwnsNative( true );
    }
    void setOwnsNative(boolean val)
    {
        ownsNativeObject_ = val;
    }
    boolean getOwnsNative()
    {
        return ownsNativeObject_;
    }

    /**
     * Wraps an existing native object and takes ownership of it through setNativeHandle.
     */
    FMECompositeSolid(FMESession session, long nativeHandle)
    {
        session_ = session;
        setNativeHandle(nativeHandle);
    }

    /**
     * Builds a new native object from obj under the session lock. No handle is assigned in Java
     * here, so nativeHandle_ stays 0 unless the native initializer sets it, and dispose skips
     * deletion while it is 0.
     */
    FMECompositeSolid(FMESession session, IFMECompositeSolid obj)
    {
        session_ = session;
        synchronized(session_)
        {
            _jni_initialize(obj);
        }
        ownsNativeObject_ = true;
    }
    /**
     * Zero is the "nothing attached" sentinel that dispose checks before deleting.
     */
    private long nativeHandle_ = 0;
    /**
     * Shared monitor for all native calls. It is set to null by dispose, after which any
     * synchronized method throws NullPointerException.
     */
    private FMESession session_ = null;
    /**
     * When false, dispose detaches without deleting, because another object such as the owning
     * composite frees the native memory.
     */
    private boolean ownsNativeObject_ = true;

    /**
     * An instance built this way has no session, so every locking method would throw on it.
     */
    private FMECompositeSolid(){}

    private native void _jni_initialize(IFMECompositeSolid compositeSolid);
    private native void _jni_delete();

    public int getGeometryClass(){ return 33; }
    /**
     * The part is marked non-owning only after the native append returns, because the composite
     * now holds it and disposing the solid must not free it. If the native call throws, the flag
     * is never reached and the caller keeps ownership.
     */
    public void appendPart(IFMESimpleSolid solid)
    {
        synchronized(session_)
        {                
            _jni_appendPart(solid);
        }

        FMEUtil.setOwnsNative(solid, false);
    }
    private native void _jni_appendPart(IFMESimpleSolid solid);
    /**
     * Unlike getPartAt, this leaves the returned solid's ownership flag as the native layer set
     * it.
     */
    public IFMESimpleSolid removeEndPart()
    {
        synchronized(session_)
        {
            return _jni_removeEndPart();
        }
    }
    private native IFMESimpleSolid _jni_removeEndPart();
    public void resolvePartDefaults()
    {
        synchronized(session_)
        {
            _jni_resolvePartDefaults();
        }
    }
    private native void _jni_resolvePartDefaults();
    /**
     * The returned part still belongs to the composite, so it is flagged non-owning. Disposing it
     * then only detaches the wrapper. A null result skips the flag change and is returned as is.
     */
    public IFMESimpleSolid getPartAt(int index)
    {
        IFMESimpleSolid returnSolid;
        synchronized(session_)
        {
            returnSolid = _jni_getPartAt(index);
        }

        if (returnSolid != null)
            FMEUtil.setOwnsNative(returnSolid, false);

        return returnSolid;
    }
    private native IFMESimpleSolid _jni_getPartAt(int index);
    public int numParts()
    {
        synchronized(session_)
        {
            return _jni_numParts();
        }
    }
    private native int _jni_numParts();

    /**
     * The iterator is created on the same session before the lock is taken. The native call fills
     * it, and setParent links it back to this composite. Release it with destroyIterator.
     */
    public IFMESimpleSolidIterator getIterator()
    {
        FMESimpleSolidIterator iterator = new FMESimpleSolidIterator(session_);
        synchronized(session_)
        {
            _jni_getIterator(iterator);
        }
        iterator.setParent(this);
        return iterator;
    }
    private native void _jni_getIterator(FMESimpleSolidIterator iterator);

    /**
     * The cast requires an iterator obtained from getIterator; any other implementation throws
     * ClassCastException. cleanUp runs only after the native side has destroyed the iterator.
     */
    public void destroyIterator(IFMESimpleSolidIterator iterator)
    {
        synchronized(session_)
        {
            _jni_destroyIterator(iterator);
        }
        ((FMESimpleSolidIterator)iterator).cleanUp();
    }
    private native void _jni_destroyIterator(IFMESimpleSolidIterator iterator);

    public int getAppearanceReference(boolean index) throws FMEException
    {
        synchronized(session_)
        {
            return _jni_getAppearanceReference(index);
        }
    }
    private native int _jni_getAppearanceReference(boolean index) throws FMEException;

    public void scale(double factor, double rel, double atX) throws FMEException
    {
        synchronized(session_)
        {
            _jni_scale(factor, rel, atX);
        }
    }
    private native void _jni_scale(double factor, double rel, double atX);

    public void rotate2D(IFMEPoint fmePoint, double angle) throws FMEException
    {
        synchronized(session_)
        {
            _jni_rotate2D(fmePoint, angle);
        }
    }
    private native void _jni_rotate2D(IFMEPoint fmePoint, double angle);

    public void offset(IFMEPoint fMEPoint) throws FMEException
    {
        synchronized(session_)
        {
            _jni_offset(fMEPoint);
        }
    }
    private native void _jni_offset(IFMEPoint fmePoint);

    public void setAppearanceReference(int index, boolean value) throws FMEException
    {
        synchronized(session_)
        {
            _jni_setAppearanceReference(index, value);
        }
    }
    private native void _jni_setAppearanceReference(int index, boolean value) throws FMEException;

    public IFMEMultiCurve getAsWireframe()
    {
        synchronized(session_)
        {
            return _jni_getAsWireframe();
        }
    }
    private native IFMEMultiCurve _jni_getAsWireframe();
    
    /**
     * Rejects any visitor whose version is not exactly 1 with an FMEException carrying code 1,
     * before dispatching. For example, a visitor reporting 2 never reaches visitCompositeSolid.
     */
    public void acceptSolidVisitor(IFMESolidVisitor visitor) throws FMEException
    {
        if(visitor.getVersion() != 1)
             throw new FMEException(   "Incorrect visitor version for " 
                                     + visitor.getClass().getName()
                                     + ". Version 1 expected. Version "
                                     + visitor.getVersion()
                                     + " received",
                                    1, "");
        // Double dispatch: the visitor receives this composite as a whole, not its individual
        // parts.
        visitor.visitCompositeSolid(this);
    }

    public void reorient()
    {
        synchronized(session_)
        {
            _jni_reorient();
        }
    }
    private native void _jni_reorient();

    public void orient(int flags)
    {
        synchronized(session_)
        {
            _jni_orient(flags);
        }
    }
    private native void _jni_orient(int flags);

    public boolean isOriented(int flags)
    {
        synchronized(session_)
        {
            return _jni_isOriented(flags);
        }
    }
    private native boolean _jni_isOriented(int flags);

    public void reverse()
    {
        synchronized(session_)
        {
            _jni_reverse();
        }
    }
    private native void _jni_reverse();

    public int classicType() 
    {
        synchronized(session_)
        {
            return _jni_classicType();
        }
    }
    private native int _jni_classicType();

    public void bounds(IFMEPoint low, IFMEPoint high)
    {
        synchronized(session_)
        {
            _jni_bounds(low, high);
        }
    }
    private native void _jni_bounds(IFMEPoint low, IFMEPoint high); 

    public boolean is3D()
    {
        synchronized(session_)
        {
            return _jni_is3D();
        }
    }
    private native boolean _jni_is3D();

    public void force2D() 
    {
        synchronized(session_)
        {
            _jni_force2D();
        }
    }
    private native void _jni_force2D();

    public void force3D(double z) 
    {
        synchronized(session_)
        {
            _jni_force3D(z);
        }
    }
    private native void _jni_force3D(double z);
    
    /**
     * Applies the same rule as the solid visitor: only version 1 passes, and anything else raises
     * FMEException with code 1.
     */
    public void acceptGeometryVisitor(IFMEGeometryVisitor visitor) throws FMEException
    {
        if(visitor.getVersion() != 1)
             throw new FMEException(   "Incorrect visitor version for " 
                                     + visitor.getClass().getName()
                                     + ". Version 2 expected. Version "
                                     + visitor.getVersion()
                                     + " received",
                                    1, "");
        visitor.visitCompositeSolid(this);
    }

    public double getArea()
    {
        synchronized(session_)
        {
            return _jni_getArea();
        }
    }
    private native double _jni_getArea();
 
    /**
     * Safe to call repeatedly, because the second call sees a zero handle and does nothing. A
     * non-owning wrapper clears its fields without touching native memory.
     */
    public void dispose()
    {
        if ( session_ != null && nativeHandle_ != 0 )
        {
            if( ownsNativeObject_ )
            {
                // Deletion takes the session lock like every other native call, so it cannot run
                // in the middle of another call on the same session.
                synchronized(session_)
                {
                    _jni_delete();
                }
            }

            // Both fields are cleared whether or not the object owned its native memory, which
            // makes this wrapper unusable afterwards.
            nativeHandle_ = 0;
            session_ = null;
        }
    }
    public boolean isCollection()
    {
        synchronized(session_)
        {
            return _jni_isCollection();
        }
    }
    private native boolean _jni_isCollection();

    /**
     * The measure methods below act on the native geometry's measures and share the session lock.
     */
    public void getMeasureNames(IFMEStringArray names)
    {
        synchronized(session_)
        {   
            _jni_getMeasureNames(names);
        }
    }
    private native void _jni_getMeasureNames(IFMEStringArray names);

    public void clearMeasures()
    {
        synchronized(session_)
        {   
            _jni_clearMeasures();
        }
    }
    private native void _jni_clearMeasures();

    public void removeDefaultMeasure()
    {
        synchronized(session_)
        {   
            _jni_removeDefaultMeasure();
        }
    }
    private native void _jni_removeDefaultMeasure();

    public void removeMeasure(String name)
    {
        synchronized(session_)
        {   
            _jni_removeMeasure(name);
        }
    }
    private native void _jni_removeMeasure(String name);

    public void renameMeasure(String oldName, String newName)
    {
        synchronized(session_)
        {   
            _jni_renameMeasure(oldName, newName);
        }
    }
    private native void _jni_renameMeasure(String oldName, String newName);

    public boolean hasMeasures()
    {
        synchronized(session_)
        {   
            return _jni_hasMeasures();
        }
    }
    private native boolean _jni_hasMeasures();   

    public boolean hasName()
    {
        synchronized(session_)
        {   

            return _jni_hasName();
        }
    }
    private native boolean _jni_hasName();

    public boolean measureExists(String name)
    {
        synchronized(session_)
        {
            return _jni_measureExists(name);
        }
    }
    private native boolean _jni_measureExists(String name);

    public boolean defaultMeasureExists()
    {
        synchronized(session_)
        {
            return _jni_defaultMeasureExists();
        }
    }
    private native boolean _jni_defaultMeasureExists();

    /**
     * The attribute methods below read, copy or remove attributes held on the native geometry.
     * Include and exclude patterns are passed through unchanged.
     */
    public void getAttributeNames(IFMEStringArray names)
    {
        synchronized(session_)
        {
            _jni_getAttributeNames(names);
        }
    }
    private native void _jni_getAttributeNames(IFMEStringArray names);

    public void removeAttributes(String pattern)
    {
        synchronized(session_)
        {
            _jni_removeAttributes(pattern);
        }
    }
    private native void _jni_removeAttributes(String pattern);

    public void removeAttributes2(String pattern, boolean matchCase, boolean useRegExp)
    {
        synchronized(session_)
        {
            _jni_removeAttributes2(pattern, matchCase, useRegExp);
        }
    }
    private native void _jni_removeAttributes2(String pattern, boolean matchCase, boolean useRegExp);

    public void copyAttributesFromGeometry(IFMEGeometry geom, boolean strip, String inclPattern, String exclPattern)
    {
        synchronized(session_)
        {
            _jni_copyAttributesFromGeometry(geom, strip, inclPattern, exclPattern);
        }
    }
    private native void _jni_copyAttributesFromGeometry(IFMEGeometry geom, boolean strip, String inclPattern, String exclPattern);

    public void copyAttributesFromFeature(IFMEFeature feature, boolean strip, String inclPattern, String exclPattern)
    {
        synchronized(session_)
        {
            _jni_copyAttributesFromFeature(feature, strip, inclPattern, exclPattern);
        }
    }
    private native void _jni_copyAttributesFromFeature(IFMEFeature feature, boolean strip, String inclPattern, String exclPattern);

    public void copyAttributesToFeature(IFMEFeature feature, boolean strip, String inclPattern, String exclPattern)
    {
        synchronized(session_)
        {
            _jni_copyAttributesToFeature(feature, strip, inclPattern, exclPattern);
        }
    }
    private native void _jni_copyAttributesToFeature(IFMEFeature feature, boolean strip, String inclPattern, String exclPattern);

    public void copyAttributeListFromFeature(IFMEFeature feature, boolean strip, IFMEStringArray attrNames, String matchPattern)
    {
        synchronized(session_)
        {
            _jni_copyAttributeListFromFeature(feature, strip, attrNames, matchPattern);
        }
    }
    private native void _jni_copyAttributeListFromFeature(IFMEFeature feature, boolean strip, IFMEStringArray attrNames, String matchPattern);
    
    // Geometry attribute accessors (get)
    public boolean getAttribute(String name) throws FMEException
    {
        synchronized(session_)
        {
            return _jni_getAttribute(name);
        }
    }
    private native boolean _jni_getAttribute(String name);

    public boolean getAttributeBoolean(String name) throws FMEException
    {
        synchronized(session_)
        {
            return _jni_getAttributeBoolean(name);
        }
    }
    private native boolean _jni_getAttributeBoolean(String name);

    public java.lang.String getAttributeString(String name) throws FMEException
    {
        synchronized(session_)
        {
            return _jni_getAttributeString(name);
        }
    }
    private native java.lang.String _jni_getAttributeString(String name);

    public BigInteger getAttributeULongAsBigInt(String name) throws FMEException
    {
        synchronized(session_)
        {
            // the unsigned value arrives in a signed long; negatives wrap past 2^63
            BigInteger n = BigInteger.valueOf(_jni_getAttributeULongAsBigInt(name));
            // Worked example: a native value of all ones arrives as -1, and adding 2^64 gives
            // 18446744073709551615. Non-negative values pass through unchanged.
            if (n.compareTo(BigInteger.ZERO) < 0) {
                n = n.add(BigInteger.ONE.shiftLeft(64));
            }
            return n;
        }
    }
    private native long _jni_getAttributeULongAsBigInt(String name);   

    public long getAttributeLong(String name) throws FMEException
    {
        synchronized(session_)
        {
            return _jni_getAttributeLong(name);
        }
    }
    private native long _jni_getAttributeLong(String name);

    public int getAttributeInt(String name) throws FMEException
    {
        synchronized(session_)
        {
            return _jni_getAttributeInt(name);
        }
    }
    private native int _jni_getAttributeInt(String name);

    public short getAttributeShort(String name) throws FMEException
    {
        synchronized(session_)
        {
            return _jni_getAttributeShort(name);
        }
    }
    private native short _jni_getAttributeShort(String name);

    public double getAttributeDouble(String name) throws FMEException
    {
        synchronized(session_)
        {
            return _jni_getAttributeDouble(name);
        }
    }
    private native double _jni_getAttributeDouble(String name);

    public float getAttributeFloat(String name) throws FMEException
    {
        synchronized(session_)
        {
            return _jni_getAttributeFloat(name);
        }
    }
    private native float _jni_getAttributeFloat(String name);

    // Geometry attribute accessors (set)
    public void setAttributeBoolean(String name, boolean value)
    {
        synchronized(session_)
        {
            _jni_setAttributeBoolean(name, value);
        }
    }
    private native void _jni_setAttributeBoolean(String name, boolean value);

    /**
     * A null value is rejected before the lock is taken. The name is not checked here.
     */
    public void setAttributeString(String name, java.lang.String value) throws NullPointerException
    {
        if (value == null)
        {
            throw new NullPointerException("Attribute Value is null");
        }
    
        synchronized(session_)
        {
            _jni_setAttributeString(name, value);
        }
    }
    private native void _jni_setAttributeString(String name, java.lang.String value);    

    public void setAttributeBigIntAsULong(String name, BigInteger value) throws FMEException
    {
    	// These two lines compute the unsigned 64-bit maximum: (2^63 − 1) × 2 + 1 = 2^64 − 1.
    	BigInteger LongMax = BigInteger.valueOf(Long.MAX_VALUE);
    	BigInteger UnsignedLongMax = (LongMax.add(LongMax)).add(BigInteger.ONE);

    	// The accepted range is 0 to 2^64 − 1 inclusive. For example, 2^64 and -1 both raise
    	// FMEException with code 0 before any native call.
    	if (value.compareTo(UnsignedLongMax) == 1 || value.compareTo(BigInteger.ZERO) == -1) throw new FMEException("Overflow error for setBigIntAsULongAttribute()", 0, "");

        // values above Long.MAX_VALUE are passed on as their two's complement bit pattern
        long convertedValue = value.longValue();
        // Worked example: 2^64 − 1 becomes the long -1 here, and getAttributeULongAsBigInt turns
        // -1 back into 2^64 − 1. The two methods round-trip.
        synchronized(session_)
        {
            _jni_setAttributeBigIntAsULong(name, convertedValue);
        }        
    }
    private native void _jni_setAttributeBigIntAsULong(String name, long value);

    public void setAttributeLong(String name, long value)
    {
        synchronized(session_)
        {
            _jni_setAttributeLong(name, value);
        }
    }
    private native void _jni_setAttributeLong(String name, long value);

    public void setAttributeInt(String name, int value)
    {
        synchronized(session_)
        {
            _jni_setAttributeInt(name, value);
        }
    }
    private native void _jni_setAttributeInt(String name, int value);

    public void setAttributeShort(String name, short value)
    {
        synchronized(session_)
        {
            _jni_setAttributeShort(name, value);
        }
    }
    private native void _jni_setAttributeShort(String name, short value);

    public void setAttributeDouble(String name, double value)
    {
        synchronized(session_)
        {
            _jni_setAttributeDouble(name, value);
        }
    }
    private native void _jni_setAttributeDouble(String name, double value);

    public void setAttributeFloat(String name, float value)
    {
        synchronized(session_)
        {
            _jni_setAttributeFloat(name, value);
        }
    }
    private native void _jni_setAttributeFloat(String name, float value);

    // Geometry attribute accessors (common)
    public int getAttributeType(String name)
    {
        synchronized(session_)
        {
            return _jni_getAttributeType(name);
        }
    }
    private native int _jni_getAttributeType(String name);

    // Name Attribute Accessors
    public java.lang.String getName() throws FMEException
    {
        synchronized(session_)
        {
            return _jni_getName();
        }
    }
    private native java.lang.String _jni_getName();

    public void setName(java.lang.String name)
    {
        synchronized(session_)
        {
            _jni_setName(name);
        }
    }
    private native void _jni_setName(java.lang.String name);

    public void deleteName() throws FMEException
    {
        synchronized(session_)
        {
            _jni_deleteName();
        }
    }
    private native void _jni_deleteName();

    public void copyNameFromGeometry(IFMEGeometry geom)
    {
        synchronized(session_)
        {
            _jni_copyNameFromGeometry(geom);
        }
    }
    private native void _jni_copyNameFromGeometry(IFMEGeometry geom);

    /**
     * The array is built by the native layer and returned directly. Its length and ordering come
     * from that layer.
     */
    public double[] boundingBox() throws FMEException
    {
     
        synchronized(session_)
        {
            return _jni_boundingBox();
        }
    }
    private native double[] _jni_boundingBox() throws FMEException;   
     
    /**
     * Works like boundingBox, with the array built natively and returned as is.
     */
    public double[] boundingCube() throws FMEException
    {
        synchronized(session_)
        {
            return _jni_boundingCube();
        }
    }
    private native double[]_jni_boundingCube() throws FMEException;
 
    /**
     * Returns the null, missing and type details for one attribute in a single native call under
     * one lock.
     */
    public FMEAttributeProperties getAttributeNullMissingAndType(String name)
    {
        synchronized(session_)
        {
            return _jni_getAttributeNullMissingAndType(name);
        }
    }    
    private native FMEAttributeProperties _jni_getAttributeNullMissingAndType(String name);
    
    /**
     * Marks the attribute null while recording the given type code, which is passed through
     * unchanged.
     */
    public void setAttributeNullWithType(String name, int type)
    {
        synchronized(session_)
        {
            _jni_setAttributeNullWithType(name, type);
        }
    }    
    private native void _jni_setAttributeNullWithType(String name, int type);    
}
