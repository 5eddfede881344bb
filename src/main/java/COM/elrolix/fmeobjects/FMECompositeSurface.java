/*
 * Wraps one native composite surface behind the IFMECompositeSurface interface. Nearly every
 * public method forwards to a private _jni_ counterpart while holding the monitor of the shared
 * FMESession, so calls on objects of the same session from different threads run one at a time.
 * The link to native memory is nativeHandle_ plus an ownership flag, and dispose deletes the
 * native object only when this wrapper owns it. Once dispose has released a non-zero handle,
 * session_ is null, so any later call that reaches synchronized(session_) throws
 * NullPointerException. Parts and iterators go through ownership hand-offs and parent links, and
 * unsigned 64-bit attributes are converted between BigInteger and long on the Java side.
 */
package COM.elrolix.fmeobjects;

import java.math.BigInteger;

public class FMECompositeSurface
    implements IFMECompositeSurface
{
    /**
     * Session whose monitor guards every native call in this class; it is also passed to each new
     * iterator. dispose sets it to null when a handle was attached, and the private no-argument
     * constructor leaves it null.
     */
    private FMESession session_ = null;

    /**
     * Handle to the native object as a long; 0 means no object is attached, and dispose does
     * nothing while it is 0.
     */
    private long nativeHandle_ = 0L;

    /**
     * When true, dispose deletes the native object through _jni_delete; when false, dispose only
     * drops the handle. It starts true, and setNativeHandle resets it to true.
     */
    private boolean ownsNativeObject_ = true;

    long getNativeHandle() {
        return nativeHandle_;
    }

    /**
     * Attaching a handle always claims ownership, so a caller wrapping a borrowed object must call
     * setOwnsNative(false) after this, not before.
     */
    void setNativeHandle(long nativeHandle) {
        nativeHandle_ = nativeHandle;
        setOwnsNative(true);
    }

    /**
     * Package-private, so other classes in the package can mark this wrapper as borrowed and make
     * dispose skip _jni_delete.
     */
    void setOwnsNative(boolean ownsNativeObject) {
        ownsNativeObject_ = ownsNativeObject;
    }

    boolean getOwnsNative() {
        return ownsNativeObject_;
    }


    /**
     * Wraps an existing native handle and, through setNativeHandle, takes ownership of it.
     */
    FMECompositeSurface(FMESession session, long nativeHandle) {
        session_ = session;
        setNativeHandle(nativeHandle);
    }


    /**
     * Lets native code set up this object from compositeSurface under the session lock.
     * nativeHandle_ is not assigned in Java here, and ownership is set only after _jni_initialize
     * returns.
     */
    FMECompositeSurface(FMESession session,
                        IFMECompositeSurface compositeSurface) {
        session_ = session;
        synchronized(session_) {
            _jni_initialize(compositeSurface);
        }
        setOwnsNative(true);
    }

    /**
     * Leaves session_ null and nativeHandle_ 0, so dispose does nothing on such an instance, and
     * any locked method throws NullPointerException.
     */
    private FMECompositeSurface() {
    }

    /**
     * Each private native method is implemented outside Java; the Java code in this class calls
     * them only inside synchronized(session_).
     */
    private native void _jni_initialize(IFMECompositeSurface compositeSurface);


    private native void _jni_appendPart(IFMESurface surface);


    private native IFMESurface _jni_removeEndPart();


    private native IFMESurface _jni_getPartAt(int partNumber);


    private native int _jni_numParts();


    private native void _jni_getSimpleSurfaceIterator(FMESimpleSurfaceIterator
                                                     iterator);


    private native void _jni_destroySimpleSurfaceIterator(IFMESimpleSurfaceIterator
        iterator);


    private native void _jni_getIterator(FMESurfaceIterator iterator);


    private native void _jni_destroyIterator(IFMESurfaceIterator iterator);


    private native void _jni_scale(double scaleX,
                                   double scaleY,
                                   double scaleZ);


    private native void _jni_rotate2D(IFMEPoint aboutPoint,
                                      double angleInDegrees);


    private native void _jni_offset(IFMEPoint offset);


    private native void _jni_getFaceIterator(FMEFaceIterator iterator);


    private native void _jni_destroyFaceIterator(IFMEFaceIterator iterator);


    private native void _jni_reverse();


    private native IFMEMultiCurve _jni_getAsWireframe();


    private native boolean _jni_isPlanar(double rTol);


    private native int _jni_classicType();


    private native void _jni_bounds(IFMEPoint p1,
                                    IFMEPoint p2);


    private native boolean _jni_is3D();


    private native void _jni_force2D();


    private native void _jni_force3D(double elevation);


    private native double _jni_getArea();


    private native void _jni_delete();


    /**
     * Releases the native object at most once. The delete runs under the session lock before
     * session_ is cleared, because the lock object is session_ itself. Non-owned objects just drop
     * the handle. A second call sees session_ null and returns, so repeated dispose has no effect.
     */
    public void dispose() {
        if (session_ != null && nativeHandle_ != 0L) {
            if (this.ownsNativeObject_) {
                synchronized (session_) {
                    _jni_delete();
                }
            }
            this.nativeHandle_ = 0L;
            this.session_ = null;
        }
    }


    /**
     * Returns a fixed constant with no native call and no lock, so it still works after dispose.
     */
    public int getGeometryClass() {
        return 23;
    }


    private native boolean _jni_isCollection();


    private native void _jni_getMeasureNames(IFMEStringArray measureNames);


    private native void _jni_clearMeasures();


    private native void _jni_removeDefaultMeasure();


    private native void _jni_removeMeasure(String name);


    private native void _jni_renameMeasure(String oldName,
                                           String newName);


    private native boolean _jni_hasMeasures();


    private native boolean _jni_hasName();


    private native boolean _jni_measureExists(String measurePath);


    private native boolean _jni_defaultMeasureExists();


    private native void _jni_getAttributeNames(IFMEStringArray attrNames);


    private native void _jni_removeAttributes(String pattern);


    private native void _jni_removeAttributes2(String pattern,
                                               boolean regex,
                                               boolean caseSensitive);


    private native void _jni_copyAttributesFromGeometry(IFMEGeometry geom,
            boolean onlyPreserved,
            String prefix,
            String postfix);


    private native void _jni_copyAttributesFromFeature(IFMEFeature feature,
            boolean onlyPreserved,
            String prefix,
            String postfix);


    private native void _jni_copyAttributesToFeature(IFMEFeature feature,
            boolean onlyPreserved,
            String prefix,
            String postfix);


    private native void _jni_copyAttributeListFromFeature(IFMEFeature feature,
            boolean onlyPreserved,
            IFMEStringArray attributeNames,
            String hex);


    private native boolean _jni_getAttribute(String pName);


    private native boolean _jni_getAttributeBoolean(String pName);


    private native String _jni_getAttributeString(String pName);


    /**
     * The public wrapper treats this long as 64 unsigned bits and maps negative values back into
     * the unsigned range.
     */
    private native long _jni_getAttributeULongAsBigInt(String pName);


    private native long _jni_getAttributeLong(String pName);


    private native int _jni_getAttributeInt(String pName);


    private native short _jni_getAttributeShort(String pName);


    private native double _jni_getAttributeDouble(String pName);


    private native float _jni_getAttributeFloat(String pName);


    private native void _jni_setAttributeBoolean(String name, boolean value);


    private native void _jni_setAttributeString(String name, String value);


    /**
     * Receives the low 64 bits of the BigInteger, already range-checked by
     * setAttributeBigIntAsULong, so values above Long.MAX_VALUE arrive as negative longs.
     */
    private native void _jni_setAttributeBigIntAsULong(String name, long value);


    private native void _jni_setAttributeLong(String name, long value);


    private native void _jni_setAttributeInt(String name, int value);


    private native void _jni_setAttributeShort(String name, short value);


    private native void _jni_setAttributeDouble(String name, double value);


    private native void _jni_setAttributeFloat(String name,
                                               float value);


    private native int _jni_getAttributeType(String pName);


    /**
     * Appends natively, then passes the part to FMEUtil.setOwnsNative with false. In this class a
     * false flag makes dispose skip _jni_delete. If the native append throws, the ownership change
     * is never reached.
     */
    public void appendPart(IFMESurface part) {
        synchronized(session_) {
            _jni_appendPart(part);
        }
        FMEUtil.setOwnsNative(part, false);
    }


    /**
     * Unlike getPartAt, this method leaves the ownership flag of the returned surface untouched.
     */
    public IFMESurface removeEndPart() {
        IFMESurface retVal = null;
        synchronized(session_) {
            retVal = _jni_removeEndPart();
        }
        return retVal;
    }


    /**
     * partNumber is forwarded unchecked, so range handling is left to native code. The result is
     * passed to FMEUtil.setOwnsNative with false before it is returned.
     */
    public IFMESurface getPartAt(int partNumber) {
        IFMESurface retVal = null;
        synchronized(session_) {
            retVal = _jni_getPartAt(partNumber);
        }

        FMEUtil.setOwnsNative(retVal, false);
        return retVal;
    }


    public int numParts() {
        int retVal = -1;
        synchronized(session_) {
            retVal = _jni_numParts();
        }
        return retVal;
    }


    /**
     * Builds the Java iterator on the same session, lets native code attach its state under the
     * lock, then records this surface as the iterator's parent. destroySimpleSurfaceIterator is
     * the matching release.
     */
    public IFMESimpleSurfaceIterator getSimpleSurfaceIterator() {
        FMESimpleSurfaceIterator simpleSurfaceIterator =
            new FMESimpleSurfaceIterator(session_);
        synchronized(session_) {
            _jni_getSimpleSurfaceIterator(simpleSurfaceIterator);
        }
        simpleSurfaceIterator.setParent(this);
        return simpleSurfaceIterator;
    }


    /**
     * The native destroy runs first. The argument is then cast to FMESimpleSurfaceIterator and
     * cleaned up on the Java side, so any other IFMESimpleSurfaceIterator implementation throws
     * ClassCastException after the native destroy has already run.
     */
    public void destroySimpleSurfaceIterator(IFMESimpleSurfaceIterator
            simpleSurfaceIterator) {
        synchronized(session_) {
            _jni_destroySimpleSurfaceIterator(simpleSurfaceIterator);
        }

        FMESimpleSurfaceIterator toInvalidate =
            (FMESimpleSurfaceIterator) simpleSurfaceIterator;
        toInvalidate.cleanUp();
    }


    /**
     * Same three steps as getSimpleSurfaceIterator: construct on session_, fill natively under the
     * lock, then set this as parent.
     */
    public IFMESurfaceIterator getIterator() {
        FMESurfaceIterator surfaceIterator =
            new FMESurfaceIterator(session_);
        synchronized(session_) {
            _jni_getIterator(surfaceIterator);
        }
        surfaceIterator.setParent(this);
        return surfaceIterator;
    }


    /**
     * Native destroy first, then cast and cleanUp; an argument that is not an FMESurfaceIterator
     * fails at the cast after the native destroy.
     */
    public void destroyIterator(IFMESurfaceIterator iterator) {
        synchronized(session_) {
            _jni_destroyIterator(iterator);
        }

        FMESurfaceIterator toInvalidate = (FMESurfaceIterator) iterator;
        toInvalidate.cleanUp();
    }


    /**
     * Transforms in place with no Java-side validation; the factors reach native code exactly as
     * given.
     */
    public void scale(double scaleX,
                      double scaleY,
                      double scaleZ) throws FMEException {
        synchronized(session_) {
            _jni_scale(scaleX, scaleY, scaleZ);
        }
    }


    public void rotate2D(IFMEPoint aboutPoint,
                         double angleInDegrees) throws FMEException {
        synchronized(session_) {
            _jni_rotate2D(aboutPoint, angleInDegrees);
        }
    }


    public void offset(IFMEPoint offset) throws FMEException {
        synchronized(session_) {
            _jni_offset(offset);
        }
    }


    /**
     * Same construct, fill under the lock, and set-parent sequence as the other iterator
     * factories.
     */
    public IFMEFaceIterator getFaceIterator() {
        FMEFaceIterator faceIterator =
            new FMEFaceIterator(session_);
        synchronized(session_) {
            _jni_getFaceIterator(faceIterator);
        }
        faceIterator.setParent(this);
        return faceIterator;
    }


    /**
     * Native destroy, then cast to FMEFaceIterator and cleanUp, in that order.
     */
    public void destroyFaceIterator
    (IFMEFaceIterator faceIterator) {
        synchronized(session_) {
            _jni_destroyFaceIterator(faceIterator);
        }
        FMEFaceIterator toInvalidate = (FMEFaceIterator) faceIterator;
        toInvalidate.cleanUp();
    }


    public void reverse() {
        synchronized(session_) {
            _jni_reverse();
        }
    }


    public IFMEMultiCurve getAsWireframe() {
        IFMEMultiCurve retVal = null;
        synchronized(session_) {
            retVal = _jni_getAsWireframe();
        }
        return retVal;
    }


    /**
     * Accepts only visitors that report version 1. For version 2 the message reads "Incorrect
     * visitor version for <class>. Version 1 expected. Version 2 received", and the FMEException
     * carries code 1. Dispatch runs outside the session lock.
     */
    public void acceptSurfaceVisitor
    (IFMESurfaceVisitor visitor)
    throws FMEException {
        if (visitor.getVersion() != 1) {
            StringBuffer msg = new StringBuffer("Incorrect visitor version for ");
            msg.append(visitor.getClass().getName());
            msg.append(". Version ");
            msg.append(1);
            msg.append(" expected. Version ");
            msg.append(visitor.getVersion());
            msg.append(" received");
            throw new FMEException(msg.toString(), 1, "");
        }
        visitor.visitCompositeSurface(this);
    }


    public boolean isPlanar(double rTol) {
        boolean retVal = false;
        synchronized(session_) {
            retVal = _jni_isPlanar(rTol);
        }
        return retVal;
    }


    public int classicType() {
        int retVal = -1;
        synchronized(session_) {
            retVal = _jni_classicType();
        }
        return retVal;
    }


    public void bounds(IFMEPoint p1,
                       IFMEPoint p2) {
        synchronized(session_) {
            _jni_bounds(p1, p2);
        }
    }


    public boolean is3D() {
        boolean retVal = false;
        synchronized(session_) {
            retVal = _jni_is3D();
        }
        return retVal;
    }


    public void force2D() {
        synchronized(session_) {
            _jni_force2D();
        }
    }


    public void force3D(double elevation) {
        synchronized(session_) {
            _jni_force3D(elevation);
        }
    }


    public double getArea() {
        double retVal = -1.0;
        synchronized(session_) {
            retVal = _jni_getArea();
        }
        return retVal;
    }


    public boolean isCollection() {
        boolean retVal;
        synchronized(session_) {
            retVal = _jni_isCollection();
        }
        return retVal;
    }


    /**
     * The method returns void, so measureNames, handed to native code, is the only channel for the
     * names.
     */
    public void getMeasureNames(IFMEStringArray measureNames) {
        synchronized(session_) {
            _jni_getMeasureNames(measureNames);
        }
    }


    public void clearMeasures() {
        synchronized(session_) {
            _jni_clearMeasures();
        }
    }


    public void removeDefaultMeasure() {
        synchronized(session_) {
            _jni_removeDefaultMeasure();
        }
    }


    public void removeMeasure(String name) {
        synchronized(session_) {
            _jni_removeMeasure(name);
        }
    }


    public void renameMeasure(String oldName,
                              String newName) {
        synchronized(session_) {
            _jni_renameMeasure(oldName, newName);
        }
    }


    public boolean hasMeasures() {
        boolean retVal;
        synchronized(session_) {
            retVal = _jni_hasMeasures();
        }
        return retVal;
    }


    public boolean hasName() {
        boolean retVal;
        synchronized(session_) {
            retVal = _jni_hasName();
        }
        return retVal;
    }


    public boolean measureExists(String measurePath) {
        boolean retVal;
        synchronized(session_) {
            retVal = _jni_measureExists(measurePath);
        }
        return retVal;
    }


    public boolean defaultMeasureExists() {
        boolean retVal;
        synchronized(session_) {
            retVal = _jni_defaultMeasureExists();
        }
        return retVal;
    }


    /**
     * Same output-through-argument shape as getMeasureNames.
     */
    public void getAttributeNames(IFMEStringArray attrNames) {
        synchronized(session_) {
            _jni_getAttributeNames(attrNames);
        }
    }


    /**
     * The one-argument form passes only the pattern, while removeAttributes2 also forwards the
     * regex and caseSensitive flags.
     */
    public void removeAttributes(String pattern) {
        synchronized(session_) {
            _jni_removeAttributes(pattern);
        }
    }


    public void removeAttributes2(String pattern,
                                  boolean regex,
                                  boolean caseSensitive) {
        synchronized(session_) {
            _jni_removeAttributes2(pattern, regex, caseSensitive);
        }
    }


    /**
     * The copy methods forward their arguments unchanged; prefix and postfix are not checked for
     * null in Java.
     */
    public void copyAttributesFromGeometry(IFMEGeometry geom,
                                           boolean onlyPreserved,
                                           String prefix,
                                           String postfix) {
        synchronized(session_) {
            _jni_copyAttributesFromGeometry(geom,
                                            onlyPreserved,
                                            prefix,
                                            postfix);
        }
    }


    public void copyAttributesFromFeature(IFMEFeature feature,
                                          boolean onlyPreserved,
                                          String prefix,
                                          String postfix) {
        synchronized(session_) {
            _jni_copyAttributesFromFeature(feature,
                                           onlyPreserved,
                                           prefix,
                                           postfix);
        }
    }


    public void copyAttributesToFeature(IFMEFeature feature,
                                        boolean onlyPreserved,
                                        String prefix,
                                        String postfix) {
        synchronized(session_) {
            _jni_copyAttributesToFeature(feature,
                                         onlyPreserved,
                                         prefix,
                                         postfix);
        }
    }


    /**
     * hex and attributeNames go to native code as given, with no Java-side checks.
     */
    public void copyAttributeListFromFeature(IFMEFeature feature,
            boolean onlyPreserved,
            IFMEStringArray attributeNames,
            String hex) {
        synchronized(session_) {
            _jni_copyAttributeListFromFeature(feature,
                                              onlyPreserved,
                                              attributeNames,
                                              hex);
        }
    }


    public boolean getAttribute(String pName) throws FMEException {
        boolean retVal = false;
        synchronized(session_) {
            retVal = _jni_getAttribute(pName);
        }
        return retVal;
    }


    public boolean getAttributeBoolean(String pName) throws FMEException {
        boolean retVal = false;
        synchronized(session_) {
            retVal = _jni_getAttributeBoolean(pName);
        }
        return retVal;
    }


    public String getAttributeString(String pName) throws FMEException {
        String retVal = "";
        synchronized(session_) {
            retVal = _jni_getAttributeString(pName);
        }
        return retVal;
    }


    /**
     * Native code yields a signed long, and a negative value means the top bit was set, so 2^64 is
     * added to read it as unsigned. For example, -1 becomes 18446744073709551615 and
     * Long.MIN_VALUE becomes 9223372036854775808; non-negative values pass through unchanged.
     */
    public BigInteger getAttributeULongAsBigInt(String pName) throws FMEException {
        BigInteger retVal;
        synchronized(session_) {
            retVal = BigInteger.valueOf(_jni_getAttributeULongAsBigInt(pName));

            if (retVal.compareTo(BigInteger.ZERO) < 0) {
                BigInteger fixVal = BigInteger.ONE.shiftLeft(64);
                retVal = retVal.add(fixVal);
            }
        }
        return retVal;
    }


    public long getAttributeLong(String pName) throws FMEException {
        long retVal = 0L;
        synchronized(session_) {
            retVal = _jni_getAttributeLong(pName);
        }
        return retVal;
    }


    public int getAttributeInt(String pName) throws FMEException {
        int retVal = 0;
        synchronized(session_) {
            retVal = _jni_getAttributeInt(pName);
        }
        return retVal;
    }


    public short getAttributeShort(String pName) throws FMEException {
        short retVal = 0;
        synchronized(session_) {
            retVal = _jni_getAttributeShort(pName);
        }
        return retVal;
    }


    public double getAttributeDouble(String pName) throws FMEException {
        double retVal = 0.0;
        synchronized(session_) {
            retVal = _jni_getAttributeDouble(pName);
        }
        return retVal;
    }


    public float getAttributeFloat(String pName) throws FMEException {
        float retVal = 0.0f;
        synchronized(session_) {
            retVal = _jni_getAttributeFloat(pName);
        }
        return retVal;
    }


    public void setAttributeBoolean(String name, boolean value) {
        synchronized(session_) {
            _jni_setAttributeBoolean(name, value);
        }
    }


    /**
     * A null value is rejected before the lock is taken; a null name is not checked here.
     */
    public void setAttributeString(String name, String value) throws NullPointerException {
        if (value == null) {
            throw new NullPointerException("Attribute Value is null");
        }
        synchronized(session_) {
            _jni_setAttributeString(name, value);
        }
    }


    /**
     * Accepts 0 through 2^64 - 1 (max + max + 1 = 18446744073709551615). Anything outside that
     * range throws FMEException with code 0 before locking. A null value throws
     * NullPointerException at compareTo.
     */
    public void setAttributeBigIntAsULong(String name, BigInteger value) throws FMEException {
        BigInteger max = BigInteger.valueOf(Long.MAX_VALUE);
        if (value.compareTo(max.add(max).add(BigInteger.ONE)) == 1 || value.compareTo(BigInteger.ZERO) == -1) {
            throw new FMEException("Overflow error for setBigIntAsULongAttribute()", 0, "");
        }
        // longValue keeps the low 64 bits, so 2^64 - 1 becomes -1L and 2^63 becomes
        // Long.MIN_VALUE; the native side receives these bit patterns.
        long val = value.longValue();
        synchronized(session_) {
            _jni_setAttributeBigIntAsULong(name, val);
        }
    }


    public void setAttributeLong(String name, long value) {
        synchronized(session_) {
            _jni_setAttributeLong(name, value);
        }
    }


    public void setAttributeInt(String name, int value) {
        synchronized(session_) {
            _jni_setAttributeInt(name, value);
        }
    }


    public void setAttributeShort(String name, short value) {
        synchronized(session_) {
            _jni_setAttributeShort(name, value);
        }
    }


    public void setAttributeDouble(String name, double value) {
        synchronized(session_) {
            _jni_setAttributeDouble(name, value);
        }
    }


    public void setAttributeFloat(String name,
                                  float value) {
        synchronized(session_) {
            _jni_setAttributeFloat(name, value);
        }
    }


    public int getAttributeType(String pName) {
        int retVal;
        synchronized(session_) {
            retVal = _jni_getAttributeType(pName);
        }
        return retVal;
    }

    /**
     * Same version-1 check and message as acceptSurfaceVisitor, then dispatches to the geometry
     * visitor's visitCompositeSurface.
     */
    public void acceptGeometryVisitor
    (IFMEGeometryVisitor visitor)
    throws FMEException {
        if (visitor.getVersion() != 1) {
            StringBuffer msg = new StringBuffer("Incorrect visitor version for ");
            msg.append(visitor.getClass().getName());
            msg.append(". Version ");
            msg.append(1);
            msg.append(" expected. Version ");
            msg.append(visitor.getVersion());
            msg.append(" received");
            throw new FMEException(msg.toString(), 1, "");
        }
        visitor.visitCompositeSurface(this);
    }


    private native String _jni_getName();


    private native void _jni_setName(String name);


    private native void _jni_resolvePartDefaults();


    private native int _jni_getAppearanceReference(boolean backfaceAppearance);


    private native boolean _jni_hasAppearanceReference(boolean backfaceAppearance);


    private native void _jni_setAppearanceReference(int appearanceReferenceNumber,
            boolean backfaceAppearance);


    private native void _jni_deleteSide(boolean backside);


    private native boolean _jni_isInPlane(double d,
                                          FMECoord3D normal,
                                          double rTol);


    private native void _jni_deleteName();


    private native double _jni_calculateD(double d,
                                          FMECoord3D normal);


    private native boolean _jni_sideExists(boolean backside);

    private native void _jni_reorient();

    private native void _jni_copyNameFromGeometry(IFMEGeometry geom);

    private native boolean _jni_applyAndClearQ();

    private native double[] _jni_boundingBox() throws FMEException;

    private native double[] _jni_boundingCube() throws FMEException;

    private native FMEAttributeProperties _jni_getAttributeNullMissingAndType(String attrName);

    private native void _jni_setAttributeNullWithType(String name, int type);

    private native void _jni_orient();

    private native boolean _jni_isOriented();

    public String getName() throws FMEException {
        String retVal = "";
        synchronized(session_) {
            retVal = _jni_getName();
        }
        return retVal;
    }


    public void setName(String name) {
        synchronized(session_) {
            _jni_setName(name);
        }
    }


    public void resolvePartDefaults() {
        synchronized(session_) {
            _jni_resolvePartDefaults();
        }
    }


    public int getAppearanceReference(boolean backfaceAppearance) throws FMEException {
        int retVal = -1;
        synchronized(session_) {
            retVal = _jni_getAppearanceReference(backfaceAppearance);
        }
        return retVal;
    }


    public boolean hasAppearanceReference(boolean backfaceAppearance) {
        boolean retVal = false;
        synchronized(session_) {
            retVal = _jni_hasAppearanceReference(backfaceAppearance);
        }
        return retVal;
    }


    public void setAppearanceReference(int appearanceReferenceNumber, boolean backfaceAppearance) throws FMEException {
        synchronized(session_) {
            _jni_setAppearanceReference(appearanceReferenceNumber, backfaceAppearance);
        }
    }


    public void deleteSide(boolean backside) throws FMEException {
        synchronized(session_) {
            _jni_deleteSide(backside);
        }
    }


    public boolean isInPlane(double d, FMECoord3D normal, double rTol) {
        boolean retVal = false;
        synchronized(session_) {
            retVal = _jni_isInPlane(d, normal, rTol);
        }
        return retVal;
    }


    public void deleteName() throws FMEException {
        synchronized(session_) {
            _jni_deleteName();
        }
    }


    public double calculateD(double d, FMECoord3D normal) {
        double retVal = -1.0;
        synchronized(session_) {
            retVal = _jni_calculateD(d, normal);
        }
        return retVal;
    }


    public boolean sideExists(boolean backside) {
        boolean retVal = false;
        synchronized(session_) {
            retVal = _jni_sideExists(backside);
        }
        return retVal;
    }

    public void reorient() {
        synchronized(session_) {
            _jni_reorient();
        }
    }

    public void copyNameFromGeometry(IFMEGeometry geom) {
        synchronized(session_) {
            _jni_copyNameFromGeometry(geom);
        }
    }

    public boolean applyAndClearQ() {
        boolean retVal = false;
        synchronized(session_) {
            retVal = _jni_applyAndClearQ();
        }
        return retVal;
    }

    /**
     * Returns the array produced by _jni_boundingBox, whose FMEException propagates to the caller.
     */
    public double[] boundingBox() throws FMEException {
        double retVal[] = {0, 0, 0};
        synchronized(session_) {
            retVal = _jni_boundingBox();
        }
        return retVal;
    }

    /**
     * Returns the array produced by _jni_boundingCube, likewise.
     */
    public double[] boundingCube() throws FMEException {
        double retVal[] = {0, 0, 0, 0, 0, 0};
        synchronized(session_) {
            retVal = _jni_boundingCube();
        }
        return retVal;
    }

    /**
     * Returns the FMEAttributeProperties object that native code creates for attrName.
     */
    public FMEAttributeProperties getAttributeNullMissingAndType(String attrName) {
        FMEAttributeProperties retVal;
        synchronized(session_) {
            retVal = _jni_getAttributeNullMissingAndType(attrName);
        }
        return retVal;
    }

    /**
     * type is forwarded as a raw int with no Java-side check.
     */
    public void setAttributeNullWithType(String name, int type) {
        synchronized(session_) {
            _jni_setAttributeNullWithType(name, type);
        }
    }

    public void orient() {
        synchronized(session_) {
            _jni_orient();
        }
    }

    /**
     * Runs under the same session lock as orient and reorient, so it cannot interleave with them
     * from another thread on this session.
     */
    public boolean isOriented() {
        boolean retVal = false;
        synchronized(session_) {
            retVal = _jni_isOriented();
        }
        return retVal;
    }
}
