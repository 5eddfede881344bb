/*
 * Wraps a native multi-surface geometry that is reached through a handle held in nativeHandle_.
 * Every wrapper that calls native code does so while holding the monitor of the shared session_
 * object, so calls from different threads on the same session run one at a time. Ownership is
 * tracked with ownsNativeObject_. Parts and multi surfaces handed to appendPart or appendParts,
 * and parts read back with getPartAt, get their own ownership flag cleared. dispose deletes the
 * native object only when this wrapper owns it, and afterwards nulls session_, so any later
 * synchronized call throws NullPointerException.
 */
package COM.elrolix.fmeobjects;

import java.math.BigInteger;

/// See IFMEMultiSurface for method descriptions
final class FMEMultiSurface implements IFMEMultiSurface
{

    /**
     * Private native counterparts of the public methods; none takes the handle as an argument, and
     * each public wrapper calls at most one of them per step inside synchronized (session_).
     */
    private native void    _jni_initialize(IFMEMultiSurface multiSurface);
    private native void    _jni_delete();
    private native void    _jni_appendPart(IFMESurface surface);
    private native void    _jni_getIterator(FMESurfaceIterator iterator);
    private native void    _jni_destroyIterator(IFMESurfaceIterator oldIterator);
    private native IFMESurface  _jni_getPartAt(int nIndex);
    private native int     _jni_numParts();
    private native IFMESurface  _jni_removeLastPart();
    private native void    _jni_scale(double dSx, double dSy, double dSz);
    private native void    _jni_rotate2D(IFMEPoint pt, double dAngle);
    private native void    _jni_offset(IFMEPoint pt);
    private native IFMEMultiCurve  _jni_getAsWireframe();
    private native void    _jni_appendParts(IFMEMultiSurface multiSurface);
    private native int     _jni_classicType();
    private native void    _jni_bounds(IFMEPoint ptMin, IFMEPoint ptMax);
    private native boolean _jni_is3D();
    private native void    _jni_force2D();
    private native void    _jni_force3D(double dElevation);
    private native double  _jni_getArea();
    private native boolean _jni_isCollection();
    private native void    _jni_getMeasureNames(IFMEStringArray  stringArray  );
    private native void    _jni_clearMeasures();
    private native void    _jni_removeDefaultMeasure();
    private native void    _jni_removeMeasure(String measureName);
    private native void    _jni_renameMeasure(String oldMeasureName, String newMeasureName);
    private native boolean _jni_hasMeasures();
    private native boolean _jni_hasName();
    private native boolean _jni_measureExists(String measureName);
    private native boolean _jni_defaultMeasureExists(); 

    private native void    _jni_getAttributeNames(IFMEStringArray stringArray);
    private native void    _jni_removeAttributes(String patterns);
    private native void    _jni_removeAttributes2(String patterns, boolean exclude, boolean ignoreCase);
    private native void    _jni_copyAttributesFromGeometry(IFMEGeometry sourceGeometry, boolean override, String nameTranslation, String valueTranslation);
    private native void    _jni_copyAttributesFromFeature(IFMEFeature sourceFeature,  boolean override, String nameTranslation, String valueTranslation);
    private native void    _jni_copyAttributesToFeature(IFMEFeature sourceFeature, boolean override, String nameTranslation, String valueTranslation);
    private native void    _jni_copyAttributeListFromFeature(IFMEFeature sourceFeature, boolean override, IFMEStringArray patterns, String translation);
    private native boolean _jni_getAttribute(String sName);
    private native boolean _jni_getAttributeBoolean(String sName);
    private native String  _jni_getAttributeString(String sName);
    /**
     * Delivers an unsigned 64-bit attribute as its raw bits in a signed long;
     * getAttributeULongAsBigInt turns those bits back into a non-negative BigInteger.
     */
    private native long _jni_getAttributeULongAsBigInt (String sName);
    private native long    _jni_getAttributeLong(String sName);
    private native int     _jni_getAttributeInt(String sName);
    private native short   _jni_getAttributeShort(String sName);
    private native double  _jni_getAttributeDouble(String sName);
    private native float   _jni_getAttributeFloat(String sName);
    private native void    _jni_setAttributeBoolean(String sName, boolean bValue);
    private native void    _jni_setAttributeString(String sName, String sValue);
    /**
     * Receives the unsigned value as the low 64 bits of a signed long, already range-checked by
     * setAttributeBigIntAsULong.
     */
    private native void    _jni_setAttributeBigIntAsULong(String sName, long sValue);
    private native void    _jni_setAttributeLong (String sName, long nValue);
    private native void    _jni_setAttributeInt(String sName , int nValue);
    private native void    _jni_setAttributeShort(String sName, short nValue);
    private native void    _jni_setAttributeDouble(String sName, double dValue);
    private native void    _jni_setAttributeFloat(String sName, float fValue);
    private native int     _jni_getAttributeType(String sName);
    private native void    _jni_resolvePartDefaults();
    private native String  _jni_getName();
    private native void    _jni_setName(String sName);
    private native int     _jni_getAppearanceReference(boolean resolveDefault);
    private native void    _jni_setAppearanceReference(int reference, boolean isDefault);
    private native boolean _jni_isPlanar(double tolerance);
    private native boolean _jni_isInPlane(double tolerance, FMECoord3D normal, double d);
    private native void    _jni_deleteName();
    private native double  _jni_calculateD(double tolerance, FMECoord3D normal);
    private native void    _jni_removeAppearanceReference(boolean recursive);
    private native void    _jni_copyNameFromGeometry(IFMEGeometry sourceGeometry);
    /**
     * Both bounding methods return a freshly built double array from native code and may throw
     * FMEException.
     */
    private native double[] _jni_boundingBox()throws FMEException;
    private native double[] _jni_boundingCube()throws FMEException;
    
    /**
     * Returns a properties object built natively; the caller gets a new Java object rather than
     * filling one in.
     */
    private native FMEAttributeProperties _jni_getAttributeNullMissingAndType(String sName);
    private native void _jni_setAttributeNullWithType(String sName,int nType);

    /**
     * Shared lock for every native call; null before construction completes and again after
     * dispose.
     */
    private FMESession    session_ = null;
    /**
     * Zero means no native object is attached; dispose treats zero as nothing to free.
     */
    private long          nativeHandle_ = 0;
    /**
     * When true, dispose deletes the native object; when false the native object belongs to
     * something else, such as a parent multi surface, and is left alone.
     */
    private boolean       ownsNativeObject_ = true;

    long   getNativeHandle()
    {
       return nativeHandle_; 
    }

    /**
     * Assigning a handle always claims ownership, so a caller wrapping a borrowed native object
     * must call setOwnsNative(false) afterwards, as the part-handling methods below do for other
     * wrappers.
     */
    void setNativeHandle(long pNative)
    {
       nativeHandle_ = pNative;
       setOwnsNative(true);
    }

    void setOwnsNative(boolean bOwns)
    {
        ownsNativeObject_ = bOwns;
    }

    boolean getOwnsNative()
    {
        return ownsNativeObject_;
    }

    /**
     * Wraps an existing native object by handle and takes ownership of it through setNativeHandle.
     */
    FMEMultiSurface(FMESession session, long pNative)
    {
        session_ = session;
        setNativeHandle(pNative);
    }

    /**
     * Builds a new native object from the given multi surface under the session lock.
     * nativeHandle_ is not assigned in Java here, so it stays 0 unless the native initialization
     * sets it, and dispose does nothing while it is 0.
     */
    FMEMultiSurface(FMESession session, IFMEMultiSurface surface)
    {
        session_ = session;
        synchronized (session_)
        {
            _jni_initialize(surface);
        }
        ownsNativeObject_ = true;
    }

    /**
     * Leaves session_ null and the handle 0, so dispose on such an instance returns at its first
     * check.
     */
    private FMEMultiSurface()
    {
      
    }


    /**
     * Answered in Java without a native call; the value 30 is fixed for this class.
     */
    public int getGeometryClass()
    {
        // geometry class id of a multi surface
        return 30;
    }

    /**
     * Ownership moves into this multi surface: after the native append the passed surface is
     * flagged as non-owning, so its own dispose, if it follows the pattern of this class, will not
     * delete the appended part.
     */
    public void appendPart(IFMESurface surface)
    {
       synchronized (session_)
       {
            _jni_appendPart(surface);
       }
       FMEUtil.setOwnsNative(surface, false);
    }

    /**
     * The Java iterator object is created first so native code can attach its state to it; the
     * parent link is set only after that succeeds. Release it through destroyIterator.
     */
    public IFMESurfaceIterator getIterator()
    {
        FMESurfaceIterator iterator = new FMESurfaceIterator(session_);
        synchronized (session_)
        {
            _jni_getIterator(iterator);
        }
        iterator.setParent(this);
        return iterator;
    }

    /**
     * Native teardown runs first, then the Java side is cleaned. The cast means only
     * FMESurfaceIterator instances are accepted; any other implementation throws
     * ClassCastException after the native destroy has already run.
     */
    public void destroyIterator(IFMESurfaceIterator oldIterator)
    {
       synchronized (session_)
       {
            _jni_destroyIterator(oldIterator);
       }
       ((FMESurfaceIterator) oldIterator).cleanUp();
    }

    /**
     * The returned part still belongs to this multi surface, so it is flagged non-owning;
     * disposing it must not free a part the collection still holds. A null result is returned
     * unchanged without touching any flag.
     */
    public IFMESurface getPartAt(int nIndex)
    {
       IFMESurface sTemp = null;
       synchronized (session_)
       {
            sTemp = _jni_getPartAt(nIndex);
       }
       if (sTemp != null) 
          FMEUtil.setOwnsNative(sTemp, false);
       return sTemp;
    }

    /**
     * The return happens inside the synchronized block, so the lock is released only after the
     * native count is read.
     */
    public int numParts() 
    {
       synchronized (session_)
       {
            return _jni_numParts();
       }
    }

    /**
     * Unlike getPartAt, the removed part's ownership flag is not changed here, so it keeps
     * whatever flag the native side gave it.
     */
    public IFMESurface removeLastPart()
    {
       IFMESurface sTemp = null;
       synchronized (session_)
       {
            sTemp = _jni_removeLastPart();
       }
       return sTemp;
    }

    /**
     * Scale, rotate and offset change this geometry in place under the lock and may throw
     * FMEException from native code.
     */
    public void scale(double dSx, double dSy, double dSz) throws FMEException
    {
       synchronized (session_)
       {
            _jni_scale(dSx, dSy, dSz);
       }
    }

    public void rotate2D(IFMEPoint pt, double dAngle) throws FMEException
    {

       synchronized (session_)
       {
            _jni_rotate2D(pt, dAngle);
       }
    }

    public void offset(IFMEPoint pt) throws FMEException
    {
       synchronized (session_)
       {
            _jni_offset(pt);
       }
    }

    /**
     * Returns whatever multi curve the native side builds; no ownership flag is changed on it
     * here.
     */
    public IFMEMultiCurve getAsWireframe()
    {
       IFMEMultiCurve sTemp = null;
       synchronized (session_)
       {
            sTemp = _jni_getAsWireframe();
       }
       return sTemp;
    }

    /**
     * A null argument is ignored with no native call. Otherwise the source's parts are appended
     * and the source wrapper is flagged non-owning, as in appendPart.
     */
    public void appendParts(IFMEMultiSurface multiSurface)
    {
        if (multiSurface == null)
           return;
       synchronized (session_)
       {
            _jni_appendParts(multiSurface);
       }
       FMEUtil.setOwnsNative(multiSurface, false);
    }

    public int classicType()
    {
       synchronized (session_)
       {
            return _jni_classicType();
       }
    }

    /**
     * Fills the two passed points with the minimum and maximum corners instead of returning a
     * value, so callers supply both points.
     */
    public void bounds(IFMEPoint ptMin, IFMEPoint ptMax)
    {
       synchronized (session_)
       {
            _jni_bounds(ptMin,ptMax);
       }
    }

    public boolean is3D()
    {
       synchronized (session_)
       {
            return _jni_is3D();
       }
    }

    public void force2D()
    {
       synchronized (session_)
       {
            _jni_force2D();
       }
    }

    /**
     * The elevation argument is passed straight to native code for the added coordinate.
     */
    public void force3D(double dElevation)
    {
       synchronized (session_)
       {
            _jni_force3D(dElevation);
       }
    }

    public double getArea()
    {
       synchronized (session_)
       {
            return _jni_getArea();
       }
    }

    /**
     * Safe to call twice: the first call clears both nativeHandle_ and session_, so a second call
     * returns at the null or zero check. A non-owning wrapper skips the native delete but is still
     * detached.
     */
    public void dispose()
    {
       if (session_ == null || nativeHandle_ == 0)
          return;
       if (ownsNativeObject_)
       {
          synchronized (session_)
          {
             _jni_delete();
          }
       }
       nativeHandle_ = 0;
       session_ = null;
    }


    public boolean isCollection()
    {
        synchronized (session_)
        {
            return _jni_isCollection();
        }
    }

    /**
     * Results are written into the caller's string array rather than returned; getAttributeNames
     * below works the same way.
     */
    public void getMeasureNames(IFMEStringArray  stringArray)
    {
        synchronized (session_)
        {
            _jni_getMeasureNames(stringArray);
        }
    }
    
    public void clearMeasures() 
    {
        synchronized (session_)
        {
            _jni_clearMeasures();
        }
    }
    
    public void removeDefaultMeasure()
    {
        synchronized (session_)
        {
            _jni_removeDefaultMeasure();
        }
    }

    /**
     * Measure removal and renaming act on named measures; the default measure has its own
     * removeDefaultMeasure and defaultMeasureExists.
     */
    public void removeMeasure(String measureName)
    {
        synchronized (session_)
        {
            _jni_removeMeasure(measureName);
        }
    }

    public void renameMeasure(String oldMeasureName, String newMeasureName)
    {
        synchronized (session_)
        {
            _jni_renameMeasure(oldMeasureName, newMeasureName);
        }
    }

    public boolean hasMeasures()
    {
        synchronized (session_)
        {
            return _jni_hasMeasures();
        }
    }

    public boolean hasName()
    {
        synchronized (session_)
        {
            return _jni_hasName();
        }
    }

    public boolean measureExists(String measureName)
    {
        synchronized (session_)
        {
            return _jni_measureExists(measureName);
        }
    }

    public boolean defaultMeasureExists()
    {
        synchronized (session_)
        {
            return _jni_defaultMeasureExists();
        }
    }

    public void getAttributeNames(IFMEStringArray stringArray)
    {
        synchronized (session_)
        {
            _jni_getAttributeNames(stringArray);
        }
    }
    public void removeAttributes(String patterns)
    {
        synchronized (session_)
        {
            _jni_removeAttributes(patterns);
        }
    }
    /**
     * Extended form of removeAttributes that passes the exclude and ignoreCase flags straight to
     * native code.
     */
    public void removeAttributes2(String patterns, boolean exclude, boolean ignoreCase)
    {
        synchronized (session_)
        {
            _jni_removeAttributes2(patterns, exclude, ignoreCase);
        }
    }
    /**
     * The three attribute-copy methods take an override flag and name and value translation
     * strings that are forwarded unchanged.
     */
    public void copyAttributesFromGeometry(IFMEGeometry sourceGeometry, boolean override, String nameTranslation, String valueTranslation)
    {
        synchronized (session_)
        {
            _jni_copyAttributesFromGeometry(sourceGeometry, override, nameTranslation, valueTranslation);
        }
    }
    public void copyAttributesFromFeature(IFMEFeature sourceFeature,  boolean override, String nameTranslation, String valueTranslation)
    {
        synchronized (session_)
        {
            _jni_copyAttributesFromFeature(sourceFeature, override, nameTranslation, valueTranslation);
        }
    }
    public void copyAttributesToFeature(IFMEFeature sourceFeature, boolean override, String nameTranslation, String valueTranslation)
    {
        synchronized (session_)
        {
            _jni_copyAttributesToFeature(sourceFeature, override, nameTranslation, valueTranslation);
        }
    }
    public void copyAttributeListFromFeature(IFMEFeature sourceFeature, boolean override, IFMEStringArray patterns, String translation)
    {
        synchronized (session_)
        {
            _jni_copyAttributeListFromFeature(sourceFeature, override, patterns, translation);
        }
    }
    public boolean getAttribute(String sName)
        throws FMEException 
    {
        synchronized (session_)
        {
            return _jni_getAttribute(sName);
        }
    }
    public boolean getAttributeBoolean(String sName)
        throws FMEException 
    {
        synchronized (session_)
        {
            return _jni_getAttributeBoolean(sName);
        }
    }
    public String  getAttributeString(String sName)
        throws FMEException   
    {
        synchronized (session_)
        {
            return _jni_getAttributeString(sName);
        }
    }

    /**
     * The lock covers both the native read and the conversion, though only the native call needs
     * it.
     */
    public BigInteger getAttributeULongAsBigInt (String sName) 
        throws FMEException
    {
 
        synchronized (session_) {
            
            long attribValue = _jni_getAttributeULongAsBigInt(sName);
            
            // java doesn't have unsigned types
            // so we represent as a long on the native side, 
            // but the correct interpretation is a UINT64
            // so we need to covert bits if needed
            BigInteger largeVal = BigInteger.valueOf(attribValue);
            // Worked case: an attribute of 18446744073709551615 arrives as -1, and -1 + 2^64 gives
            // back 18446744073709551615; any non-negative long is already the right value and
            // skips this step.
            if(largeVal.compareTo(BigInteger.ZERO) < 0) {
                // need to take the 64-bit 2's complemented number and make it unsigned                
                largeVal = largeVal.add(BigInteger.ONE.shiftLeft(64));
            }
            
            return largeVal; 
        }        
    }
    
    public long getAttributeLong (String sName) 
        throws FMEException
    {
        synchronized (session_) {
            return _jni_getAttributeLong(sName);
        }        
    }
    public int     getAttributeInt(String sName)
        throws FMEException
    {
        synchronized (session_)
        {
            return _jni_getAttributeInt(sName);
        }
    }
    public short   getAttributeShort(String sName)
        throws FMEException
    {
        synchronized (session_)
        {
            return _jni_getAttributeShort(sName);
        }
    }
    public double  getAttributeDouble(String sName)
        throws FMEException
    {
        synchronized (session_)
        {
            return _jni_getAttributeDouble(sName);
        }
    }
    public float   getAttributeFloat(String sName)
        throws FMEException
    {
        synchronized (session_)
        {
            return _jni_getAttributeFloat(sName);
        }
    }
    public void    setAttributeBoolean(String sName, boolean bValue)
    {
        synchronized (session_)
        {
            _jni_setAttributeBoolean(sName, bValue);
        }
    }
    /**
     * Only the value is checked for null, and this happens before the lock is taken; sName is
     * passed through unchecked.
     */
    public void    setAttributeString(String sName, String sValue) throws NullPointerException    
    {
        if( sValue == null ){
            throw new NullPointerException("Attribute Value is null");
        }
        synchronized (session_)
        {
            _jni_setAttributeString(sName, sValue);
        }
    }
    /**
     * Accepted range is 0 to 2^64 - 1; anything outside throws FMEException with error number 0. A
     * null sValue throws NullPointerException at the first comparison.
     */
    public void    setAttributeBigIntAsULong(String sName, BigInteger sValue) throws FMEException
    {
        // Long.MAX_VALUE is 2^63 - 1; doubling it gives 2^64 - 2 and adding one gives 2^64 - 1,
        // the largest unsigned 64-bit value.
        BigInteger maxUInt64         = BigInteger.valueOf(Long.MAX_VALUE);
        BigInteger maxUInt64TimesTwo = maxUInt64.add(maxUInt64);
        maxUInt64TimesTwo = maxUInt64TimesTwo.add(BigInteger.ONE);
        
        // BigInteger.compareTo returns only -1, 0 or 1, so testing for 1 and -1 means greater than
        // the maximum and less than zero.
        if(           sValue.compareTo(maxUInt64TimesTwo) == 1     // sValue too big
                   || sValue.compareTo(BigInteger.ZERO)   == -1) { // sValue < 0
            throw new FMEException("Overflow error for setBigIntAsULongAttribute()", 0 , "");
        }       
        
        // longValue keeps the low 64 bits, so values above Long.MAX_VALUE become negative with the
        // same bit pattern; for example 2^63 becomes Long.MIN_VALUE and 2^64 - 1 becomes -1.
        long convertToLong = sValue.longValue() ;
        synchronized (session_) {
            _jni_setAttributeBigIntAsULong(sName, convertToLong);
        }
    return;
        
    }
    public void    setAttributeLong (String sName, long nValue)
    {
        synchronized (session_)
        {
            _jni_setAttributeLong (sName, nValue);
        }
    }
    public void    setAttributeInt (String sName, int nValue)
    {
        synchronized (session_)
        {
            _jni_setAttributeInt(sName, nValue);
        }
    }
    public void    setAttributeShort (String sName, short nValue)
    {
        synchronized (session_)
        {
            _jni_setAttributeShort(sName, nValue);
        }
    }
    public void    setAttributeDouble (String sName, double dValue)
    {
        synchronized (session_)
        {
            _jni_setAttributeDouble(sName, dValue);
        }
    }
    public void    setAttributeFloat (String sName, float fValue)
    {
        synchronized (session_)
        {
            _jni_setAttributeFloat(sName, fValue);
        }
    }
    public int     getAttributeType (String sName)
    {
        synchronized (session_)
        {
            return _jni_getAttributeType(sName);
        }
    }
    
    public FMEAttributeProperties getAttributeNullMissingAndType(String sAttributeName)
    { 
        synchronized (session_)
        {
            return _jni_getAttributeNullMissingAndType(sAttributeName);
        }
    }
    /**
     * Marks the attribute null while keeping the given type code, forwarded unchanged.
     */
    public void setAttributeNullWithType(String sAttributeName, int attributeType)
    {
        synchronized (session_)
        {
            _jni_setAttributeNullWithType(sAttributeName,attributeType);
        }
    }

    /**
     * Only visitors reporting version 1 are accepted; any other version throws FMEException with
     * error number 1 and a message naming the visitor class and both versions. No lock is taken,
     * since the visitor is called directly with this object.
     */
    public void acceptGeometryVisitor(IFMEGeometryVisitor inVisitor) throws FMEException 
    {
        int expectedVersion = 1;
        if (inVisitor.getVersion() != expectedVersion){
            throw new FMEException ("Incorrect visitor version for "
                    + inVisitor.getClass().getName() + ". Version "
                    + expectedVersion + " expected. Version "
                    + inVisitor.getVersion() + " received",1,"");
        }
        inVisitor.visitMultiSurface(this);
    }

    public String getName() throws FMEException
    { 
        synchronized (session_) {
            return _jni_getName();
        }
    }

    public void setName(String sName)
    {
        synchronized (session_) {
            _jni_setName(sName);
        }
    }

    /**
     * Part-default resolution is done wholly on the native side under the lock.
     */
    public void resolvePartDefaults()
    {
        synchronized (session_) {
            _jni_resolvePartDefaults();
        }
    }
    

    /**
     * With resolveDefault set, the native side is asked for the resolved reference; the flag is
     * passed through unchanged.
     */
    public int getAppearanceReference(boolean resolveDefault) throws FMEException
    {
        synchronized (session_) {
            return _jni_getAppearanceReference(resolveDefault);
        }
    }

    public void setAppearanceReference(int reference, boolean isDefault) 
        throws FMEException
    {
     synchronized (session_) {
             _jni_setAppearanceReference(reference, isDefault);
        }
    }
    
    /**
     * Tests against a plane given by a normal and the offset d; calculateD below computes such an
     * offset from a normal and tolerance.
     */
    public boolean isInPlane(double tolerance, FMECoord3D normal, double d) 
    {
     synchronized (session_) {
             return _jni_isInPlane(tolerance, normal, d);
        }
    }
    public boolean isPlanar(double tolerance)
    {
     synchronized (session_) {
             return _jni_isPlanar(tolerance);
        }
    }
    public void deleteName() throws FMEException
    {
        synchronized (session_) {
            _jni_deleteName();
       }
    }

    public double calculateD(double tolerance, FMECoord3D normal)
    {
     synchronized (session_) {
             return _jni_calculateD(tolerance, normal);
        }
    }
    
    /**
     * The recursive flag is forwarded so the native side decides whether parts are also affected.
     */
    public void removeAppearanceReference(boolean recursive)
    {
     synchronized (session_) {
             _jni_removeAppearanceReference(recursive);
        }
    }
    
    public void copyNameFromGeometry(IFMEGeometry sourceGeometry)
    {
        synchronized (session_) {
            _jni_copyNameFromGeometry(sourceGeometry);
       }
    }
    
    /**
     * Returns a new array from native code; an empty or invalid geometry surfaces as FMEException
     * rather than a null return.
     */
    public double[] boundingBox()throws FMEException
    {
        synchronized (session_) {
            return _jni_boundingBox();
       }
    }
    
    public double[] boundingCube()throws FMEException
    {
        synchronized (session_) {
            return _jni_boundingCube();
       }
    }
    
}
