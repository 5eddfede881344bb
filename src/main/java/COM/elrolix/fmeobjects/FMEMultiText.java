/*
 * Wraps a native multi-text geometry, a list of text parts, behind the IFMEMultiText interface,
 * passing each operation to a private native method found through nativeHandle_. Every native call
 * except deletion in dispose runs inside a synchronized block on the shared session object, so
 * calls made through one session are serialized. Ownership of native memory is tracked by a flag:
 * appending a part hands the part's memory to this list, and removing the last part hands it back
 * to the caller. After dispose clears the handle and session, further locked calls throw
 * NullPointerException because Java cannot synchronize on null.
 */
package COM.elrolix.fmeobjects;

import java.math.BigInteger;

final class FMEMultiText implements IFMEMultiText
{
    /**
     * Lock object for every native call on this wrapper; it is set to null by dispose.
     */
    private FMESession session_;
    /**
     * Handle of the native object; zero means there is nothing left to delete.
     */
    private long nativeHandle_;
    /**
     * When true, dispose deletes the native object; it is cleared when another object takes over
     * the memory, such as a list this text was appended to.
     */
    private boolean ownsNativeObject_;

    /**
     * Package-private accessor, so only code in this package can read the raw native handle.
     */
    long getNativeHandle()
    {
        return nativeHandle_;
    }

    /**
     * Called by other wrappers to hand the native memory to or from this object, which decides
     * whether dispose frees it.
     */
    void setOwnsNative(boolean flag)
    {
        ownsNativeObject_ = flag;
    }

    boolean getOwnsNative()
    {
        return ownsNativeObject_;
    }

    /**
     * The field defaults are written first and then overwritten with the arguments, so the
     * instance ends with the given session and handle and owns its native object.
     */
    FMEMultiText(FMESession fmesession, long l)
    {
        session_ = null;
        nativeHandle_ = 0L;
        ownsNativeObject_ = true;
        session_ = fmesession;
        nativeHandle_ = l;
    }

    /**
     * Leaves the handle at zero and the session null, so dispose on such an instance does nothing.
     */
    private FMEMultiText()
    {
        session_ = null;
        nativeHandle_ = 0L;
        ownsNativeObject_ = true;
    }

    /**
     * Frees the native object; dispose calls it only when this wrapper owns that object.
     */
    private native void _jni_delete();

    /**
     * No null check is made here, unlike in appendParts, so the argument is passed straight to
     * native code.
     */
    public void appendPart(IFMEText ifmetext)
    {
        synchronized(session_)
        {
            _jni_appendText(ifmetext);
        }
        // The native list now holds the appended part, so the part's wrapper stops owning it and
        // its dispose will not free memory the list still uses.
        FMEUtil.setOwnsNative(ifmetext, false);
    }

    /**
     * Merges the parts of another multi-text into this one.
     */
    public void appendParts(IFMEMultiText ifmemultitext)
    {
        // A null argument does nothing and leaves all ownership flags unchanged.
        if(ifmemultitext == null)
            return;
        synchronized(session_)
        {
            _jni_appendMultiText(ifmemultitext);
        }
        // The source multi-text gives up ownership after the merge, so its dispose leaves the
        // native memory alone.
        FMEUtil.setOwnsNative(ifmemultitext, false);
    }

    /**
     * The native side fills an empty iterator wrapper, and this multi-text is then recorded as the
     * iterator's parent.
     */
    public IFMETextIterator getIterator()
    {
        // Created outside the lock; only the native setup of the iterator needs the session lock.
        FMETextIterator fmetextiterator = new FMETextIterator(session_);
        synchronized(session_)
        {
            _jni_getIterator(fmetextiterator);
        }
        fmetextiterator.setParent(this);
        return fmetextiterator;
    }

    /**
     * The native iterator is released under the lock before the wrapper's cleanUp runs, and the
     * argument must be an FMETextIterator or the cast throws ClassCastException.
     */
    void destroyIterator(IFMETextIterator ifmetextiterator)
    {
        synchronized(session_)
        {
            _jni_destroyIterator(ifmetextiterator);
        }
        ((FMETextIterator)ifmetextiterator).cleanUp();
    }

    /**
     * The index is passed to native code with no Java-side bounds check, and unlike removeLastText
     * the ownership flag of the returned text is not changed.
     */
    public IFMEText getTextAt(int i)
    {
        IFMEText result;
        synchronized(session_)
        {
            result = _jni_getTextAt(i);
        }
        return result;
    }

    public int numTexts()
    {
        int result;
        synchronized(session_)
        {
            result = _jni_numTexts();
        }
        return result;
    }

    /**
     * Detaches the final part from the native list and returns it to the caller.
     */
    public IFMEText removeLastText()
    {
        IFMEText result;
        synchronized(session_)
        {
            result = _jni_removeLastText();
        }
        // The removed text is no longer held by the list, so its wrapper takes ownership and its
        // dispose will free it.
        FMEUtil.setOwnsNative(result, true);
        return result;
    }

    /**
     * Scales by the three factors, with the boolean passed unchanged to the native scaling call.
     */
    public void scaleXYZT(double d, double d1, double d2, boolean flag)
            throws FMEException
    {
        synchronized(session_)
        {
            _jni_scaleXYZT(d, d1, d2, flag);
        }
    }

    public void scaleXYZ(double d, double d1, double d2)
            throws FMEException
    {
        synchronized(session_)
        {
            _jni_scale(d, d1, d2);
        }
    }

    public void rotate2D(IFMEPoint ifmepoint, double d)
            throws FMEException
    {
        synchronized(session_)
        {
            _jni_rotate2D(ifmepoint, d);
        }
    }

    public void offset(IFMEPoint ifmepoint)
            throws FMEException
    {
        synchronized(session_)
        {
            _jni_offset(ifmepoint);
        }
    }

    /**
     * Returns a fixed value without any native call, so it takes no lock.
     */
    public int classicType()
    {
        return 512;
    }

    public void bounds(IFMEPoint ifmepoint, IFMEPoint ifmepoint1)
    {
        synchronized(session_)
        {
            _jni_bounds(ifmepoint, ifmepoint1);
        }
    }

    public boolean is3D()
    {
        boolean result;
        synchronized(session_)
        {
            result = _jni_is3D();
        }
        return result;
    }

    public void force2D()
    {
        synchronized(session_)
        {
            _jni_force2D();
        }
    }

    public void force3D(double d)
    {
        synchronized(session_)
        {
            _jni_force3D(d);
        }
    }

    /**
     * Checks the visitor's version before double-dispatching to visitMultiText, and the session
     * lock is not held while the visitor runs.
     */
    public void acceptGeometryVisitor(IFMEGeometryVisitor ifmegeometryvisitor)
            throws FMEException
    {
        // Only version 1 is accepted; a visitor that reports 2 gets an exception whose message
        // ends "Version 1 expected. Version 2 received" and whose code is 1.
        if(ifmegeometryvisitor.getVersion() != 1)
            throw new FMEException("Incorrect visitor version for " + ifmegeometryvisitor.getClass().getName() + ". Version " + 1 + " expected. Version " + ifmegeometryvisitor.getVersion() + " received", 1, "");
        else
        {
            // Hands this object to the visitor's multi-text callback, so the visitor chooses the
            // handling for this geometry type.
            ifmegeometryvisitor.visitMultiText(this);
            return;
        }
    }

    public double getArea()
    {
        double result;
        synchronized(session_)
        {
            result = _jni_getArea();
        }
        return result;
    }

    /**
     * Safe to call more than once: the first call clears the handle and session, so later calls
     * fail the guard and do nothing.
     */
    public void dispose()
    {
        // A zero handle or null session means the object was already disposed or never bound to
        // native memory.
        if(session_ != null && nativeHandle_ != 0L)
        {
            // When ownership has passed elsewhere, for example to a list this text was appended
            // to, native memory is left alone but the wrapper is still detached below.
            if(ownsNativeObject_)
                synchronized(session_)
                {
                    _jni_delete();
                }
            // Clearing both fields makes this wrapper unusable from now on, since the methods that
            // lock on session_ will throw NullPointerException.
            nativeHandle_ = 0L;
            session_ = null;
        }
    }

    public boolean isCollection()
    {
        boolean result;
        synchronized(session_)
        {
            result = _jni_isCollection();
        }
        return result;
    }

    public void getMeasureNames(IFMEStringArray ifmestringarray)
    {
        synchronized(session_)
        {
            _jni_getMeasureNames(ifmestringarray);
        }
        
    }
    
    public void clearMeasures()
    {
        synchronized(session_)
        {
            _jni_clearMeasures();
        }
    }
    
    public void removeDefaultMeasure(){
        synchronized(session_)
        {
            _jni_removeDefaultMeasure();
        }
    }

    public void removeMeasure(String name)
    {
        synchronized(session_)
        {
            _jni_removeMeasure(name);
        }        
    }

    public void renameMeasure(String name, String name2)
    {
        synchronized(session_)
        {
            _jni_renameMeasure(name, name2);
        }
    }
    
    public boolean hasMeasures()
    {
        boolean result;        
        synchronized(session_)
        {
            result = _jni_hasMeasures();
        }
        return result;
        
    }
    
    public boolean hasName(){
        boolean result;        
        synchronized(session_)
        {
            result = _jni_hasName();
        }
        return result;
    }

    public boolean measureExists(String name)
    {
        boolean result;        
        synchronized(session_)
        {
            result = _jni_measureExists(name);
        }
        return result;
        
    }

    public boolean defaultMeasureExists()
    {
        boolean result;        
        synchronized(session_)
        {
            result = _jni_defaultMeasureExists();
        }
        return result;
        
    }

    public void getAttributeNames(IFMEStringArray ifmestringarray)
    {
        synchronized(session_)
        {
            _jni_getAttributeNames(ifmestringarray);
        }
    }

    public void removeAttributes(String s)
    {
        synchronized(session_)
        {
            _jni_removeAttributes(s);
        }
    }

    public void removeAttributes2(String s, boolean flag, boolean flag2)
    {
        synchronized(session_)
        {
            _jni_removeAttributes2(s, flag, flag2);
        }
    }

    public void copyAttributesFromGeometry(IFMEGeometry ifmegeometry, boolean flag, String s, String s1)
    {
        synchronized(session_)
        {
            _jni_copyAttributesFromGeometry(ifmegeometry, flag, s, s1);
        }
    }

    public void copyAttributesFromFeature(IFMEFeature ifmefeature, boolean flag, String s, String s1)
    {
        synchronized(session_)
        {
            _jni_copyAttributesFromFeature(ifmefeature, flag, s, s1);
        }
    }

    public void copyAttributesToFeature(IFMEFeature ifmefeature, boolean flag, String s, String s1)
    {
        synchronized(session_)
        {
            _jni_copyAttributesToFeature(ifmefeature, flag, s, s1);
        }
    }

    public void copyAttributeListFromFeature(IFMEFeature ifmefeature, boolean flag, IFMEStringArray ifmestringarray, String s)
    {
        synchronized(session_)
        {
            _jni_copyAttributeListFromFeature(ifmefeature, flag, ifmestringarray, s);
        }
    }

    public boolean getAttribute(String s)
            throws FMEException
    {
        boolean result;
        synchronized(session_)
        {
            result = _jni_getAttribute(s);
        }
        return result;
    }

    public boolean getAttributeBoolean(String s)
            throws FMEException
    {
        boolean result;
        synchronized(session_)
        {
            result = _jni_getAttributeBoolean(s);
        }
        return result;
    }

    public String getAttributeString(String s)
            throws FMEException
    {
        String result;
        synchronized(session_)
        {
            result = _jni_getAttributeString(s);
        }
        return result;
    }

    /**
     * Returns the native unsigned 64-bit value as a non-negative BigInteger, so values above
     * Long.MAX_VALUE keep their size.
     */
    public BigInteger getAttributeULongAsBigInt(String s)
            throws FMEException
    {
        BigInteger res;
        synchronized(session_)
        {
            // For example, a native value with all 64 bits set arrives as -1, and adding 2 to the
            // 64th power gives 18446744073709551615.
            res = BigInteger.valueOf(_jni_getAttributeULongAsBigInt(s));
            // the native value is unsigned 64-bit; reinterpret negative longs
            if(res.compareTo(BigInteger.ZERO) < 0)
                res = res.add(BigInteger.ONE.shiftLeft(64));
        }
        return res;
    }

    public long getAttributeLong(String s)
            throws FMEException
    {
        long result;
        synchronized(session_)
        {
            result = _jni_getAttributeLong(s);
        }
        return result;
    }

    public int getAttributeInt(String s)
            throws FMEException
    {
        int result;
        synchronized(session_)
        {
            result = _jni_getAttributeInt(s);
        }
        return result;
    }

    public short getAttributeShort(String s)
            throws FMEException
    {
        short result;
        synchronized(session_)
        {
            result = _jni_getAttributeShort(s);
        }
        return result;
    }

    public double getAttributeDouble(String s)
            throws FMEException
    {
        double result;
        synchronized(session_)
        {
            result = _jni_getAttributeDouble(s);
        }
        return result;
    }

    public float getAttributeFloat(String s)
            throws FMEException
    {
        float result;
        synchronized(session_)
        {
            result = _jni_getAttributeFloat(s);
        }
        return result;
    }

    public void setAttributeBoolean(String s, boolean flag)
    {
        synchronized(session_)
        {
            _jni_setAttributeBoolean(s, flag);
        }
    }

    /**
     * Only the value is checked for null; the attribute name goes to native code unchecked.
     */
    public void setAttributeString(String s, String s1)
            throws NullPointerException
    {
        // Thrown before the lock is taken, so a null value never reaches native code.
        if(s1 == null)
            throw new NullPointerException("Attribute Value is null");
        synchronized(session_)
        {
            _jni_setAttributeString(s, s1);
        }
    }

    /**
     * Accepts values from 0 through 2 to the 64th power minus 1 and passes their low 64 bits to
     * native code as a signed long.
     */
    public void setAttributeBigIntAsULong(String s, BigInteger biginteger)
            throws FMEException
    {
        // This is Long.MAX_VALUE, 2 to the 63rd power minus 1.
        BigInteger max = BigInteger.valueOf(9223372036854775807L);
        // Twice the maximum plus one is 2 to the 64th power minus 1, the largest unsigned 64-bit
        // value, despite the variable name.
        BigInteger maxPlus1 = max.add(max).add(BigInteger.ONE);
        // compareTo returns -1, 0 or 1, so the test means zero <= value <= 2 to the 64th power
        // minus 1; a value one above the limit or any negative value fails.
        if(biginteger.compareTo(maxPlus1) != 1 && biginteger.compareTo(BigInteger.ZERO) != -1)
        {
            // longValue keeps the low 64 bits, so 2 to the 63rd power becomes Long.MIN_VALUE and
            // the largest allowed value becomes -1, and the native side reads these bits as
            // unsigned.
            long l = biginteger.longValue();
            synchronized(session_)
            {
                _jni_setAttributeBigIntAsULong(s, l);
            }
        } else
        {
            // Out-of-range values throw with code 0 and never reach native code.
            throw new FMEException("Overflow error for setBigIntAsULongAttribute()", 0, "");
        }
    }

    public void setAttributeLong(String s, long l)
    {
        synchronized(session_)
        {
            _jni_setAttributeLong(s, l);
        }
    }

    public void setAttributeInt(String s, int i)
    {
        synchronized(session_)
        {
            _jni_setAttributeInt(s, i);
        }
    }

    public void setAttributeShort(String s, short word0)
    {
        synchronized(session_)
        {
            _jni_setAttributeShort(s, word0);
        }
    }

    public void setAttributeDouble(String s, double d)
    {
        synchronized(session_)
        {
            _jni_setAttributeDouble(s, d);
        }
    }

    public void setAttributeFloat(String s, float f)
    {
        synchronized(session_)
        {
            _jni_setAttributeFloat(s, f);
        }
    }

    public int getAttributeType(String s)
    {
        int result;
        synchronized(session_)
        {
            result = _jni_getAttributeType(s);
        }
        return result;
    }

    public String getName()
            throws FMEException
    {
        String result;
        synchronized(session_)
        {
            result = _jni_getName();
        }
        return result;
    }

    public void setName(String s)
    {
        synchronized(session_)
        {
            _jni_setName(s);
        }
    }

    public void deleteName()
            throws FMEException
    {
        synchronized(session_)
        {
            _jni_deleteName();
        }
    }

    public void copyNameFromGeometry(IFMEGeometry ifmegeometry)
    {
        synchronized(session_)
        {
            _jni_copyNameFromGeometry(ifmegeometry);
        }
    }

    /**
     * Returns whatever array the native call builds, and any FMEException it raises passes through
     * to the caller.
     */
    public double[] boundingBox()
            throws FMEException
    {
        double as[];
        synchronized(session_)
        {
            as = _jni_boundingBox();
        }
        return as;
    }

    public double[] boundingCube()
            throws FMEException
    {
        double as[];
        synchronized(session_)
        {
            as = _jni_boundingCube();
        }
        return as;
    }

    /**
     * Returns a single native-built object with the attribute's null, missing and type properties,
     * so the caller gets them from one locked call.
     */
    public FMEAttributeProperties getAttributeNullMissingAndType(String s)
    {
        FMEAttributeProperties result;
        synchronized(session_)
        {
            result = _jni_getAttributeNullMissingAndType(s);
        }
        return result;
    }

    public void setAttributeNullWithType(String s, int i)
    {
        synchronized(session_)
        {
            _jni_setAttributeNullWithType(s, i);
        }
    }

    /**
     * Each native method below uses the handle of the object it is called on, and the public
     * wrappers above call them only while holding the session lock.
     */
    private native void _jni_appendText(IFMEText ifmetext);

    private native void _jni_appendMultiText(IFMEMultiText ifmemultitext);

    private native void _jni_getIterator(IFMETextIterator ifmetextiterator);

    private native void _jni_destroyIterator(IFMETextIterator ifmetextiterator);

    private native IFMEText _jni_getTextAt(int i);

    private native int _jni_numTexts();

    private native IFMEText _jni_removeLastText();

    private native void _jni_scaleXYZT(double d, double d1, double d2, boolean flag);
    
    private native void _jni_scale(double d, double d1, double d2);

    private native void _jni_rotate2D(IFMEPoint ifmepoint, double d);

    private native void _jni_offset(IFMEPoint ifmepoint);

    private native void _jni_bounds(IFMEPoint ifmepoint, IFMEPoint ifmepoint1);

    private native boolean _jni_is3D();

    private native void _jni_force2D();

    private native void _jni_force3D(double d);

    private native double _jni_getArea();

    private native boolean _jni_isCollection();

    private native boolean _jni_hasMeasures();

    private native boolean _jni_hasName();

    private native boolean _jni_measureExists(String name);

    private native boolean _jni_defaultMeasureExists();

    private native void _jni_clearMeasures();

    private native void _jni_removeDefaultMeasure();

    private native void _jni_removeMeasure(String name);

    private native void _jni_renameMeasure(String name, String newName);

    private native void _jni_getMeasureNames(IFMEStringArray ifmestringarray);

    private native void _jni_getAttributeNames(IFMEStringArray ifmestringarray);

    private native void _jni_removeAttributes(String s);

    private native void _jni_removeAttributes2(String s, boolean flag, boolean flag2);

    private native void _jni_copyAttributesFromGeometry(IFMEGeometry ifmegeometry, boolean flag, String s, String s1);

    private native void _jni_copyAttributesFromFeature(IFMEFeature ifmefeature, boolean flag, String s, String s1);

    private native void _jni_copyAttributesToFeature(IFMEFeature ifmefeature, boolean flag, String s, String s1);

    private native void _jni_copyAttributeListFromFeature(IFMEFeature ifmefeature, boolean flag, IFMEStringArray ifmestringarray, String s);

    private native boolean _jni_getAttribute(String s);

    private native boolean _jni_getAttributeBoolean(String s);

    private native String _jni_getAttributeString(String s);

    private native long _jni_getAttributeULongAsBigInt(String s);

    private native long _jni_getAttributeLong(String s);

    private native int _jni_getAttributeInt(String s);

    private native short _jni_getAttributeShort(String s);

    private native double _jni_getAttributeDouble(String s);

    private native float _jni_getAttributeFloat(String s);

    private native void _jni_setAttributeBoolean(String s, boolean flag);

    private native void _jni_setAttributeString(String s, String s1);

    private native void _jni_setAttributeBigIntAsULong(String s, long l);

    private native void _jni_setAttributeLong(String s, long l);

    private native void _jni_setAttributeInt(String s, int i);

    private native void _jni_setAttributeShort(String s, short word0);

    private native void _jni_setAttributeDouble(String s, double d);

    private native void _jni_setAttributeFloat(String s, float f);

    private native int _jni_getAttributeType(String s);

    private native String _jni_getName();

    private native void _jni_setName(String s);

    private native void _jni_deleteName();

    private native void _jni_copyNameFromGeometry(IFMEGeometry ifmegeometry);

    private native double[] _jni_boundingBox() throws FMEException;

    private native double[] _jni_boundingCube() throws FMEException;

    private native FMEAttributeProperties _jni_getAttributeNullMissingAndType(String s);

    private native void _jni_setAttributeNullWithType(String s, int i);
}
