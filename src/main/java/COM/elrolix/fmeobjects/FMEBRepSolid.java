/*
 * Wraps a native boundary-representation solid, made of one outer surface and any number of inner
 * surfaces, for Java callers. Nearly every method forwards to a private native method while
 * holding the session object's monitor, so calls that share an FMESession reach native code one at
 * a time. The native handle and the ownership flag together decide what dispose releases: the
 * native solid is deleted only when a handle is set and this wrapper owns it. Surfaces passed in
 * or returned are marked as not owning their native data, because they belong to this solid.
 * Visitor methods check the visitor's version and then call back into the visitor with this solid.
 */
package COM.elrolix.fmeobjects;

import java.math.BigInteger;

/**
 * A solid represented by a boundary representation structure.
 */
final class FMEBRepSolid implements IFMEBRepSolid
{
  /**
   * Serves as the lock for every native call and is set to null by dispose; any later call that
   * synchronizes on it then throws NullPointerException.
   */
  private FMESession session_;
  /**
   * Zero means no native object is attached, and dispose then does nothing.
   */
  private long nativeHandle_;

  /**
   * Decides whether dispose deletes the native solid; when it is false, the native data is left
   * for whoever does own it.
   */
  private boolean ownsNativeObject_ = true;

  long getNativeHandle()
  {
    return nativeHandle_;
  }

  /**
   * Attaching a handle always makes this wrapper the owner again, so a handle adopted through here
   * is deleted by dispose unless setOwnsNative(false) follows.
   */
  void setNativeHandle(long handle)
  {
    nativeHandle_ = handle;
    setOwnsNative(true);
  }

  void setOwnsNative(boolean own)
  {
    ownsNativeObject_ = own;
  }

  boolean getOwnsNative()
  {
    return ownsNativeObject_;
  }

  /**
   * Wraps an existing native solid given by lNat and takes ownership of it through
   * setNativeHandle.
   */
  FMEBRepSolid(FMESession oSes, long lNat)
  {
    session_ = oSes;
    nativeHandle_ = 0;

    setNativeHandle(lNat);
  }

  /**
   * Builds a new native solid from i inside the session lock. nativeHandle_ is cleared first, so
   * dispose stays a no-op unless the native initialisation stores a handle.
   */
  FMEBRepSolid(FMESession oSes, IFMEBRepSolid i)
  {
    session_ = oSes;
    nativeHandle_ = 0;


    synchronized (session_)
    {
      _jni_initialize(i);
    }

    ownsNativeObject_ = true;
  }

  private FMEBRepSolid()
	// Default constructor called from jni interface. Disallow.
  {
    session_ = null;
    nativeHandle_ = 0;
    ownsNativeObject_ = true;
  }

  private native void _jni_initialize(IFMEBRepSolid i);

  private native void _jni_delete();

  public int getGeometryClass()
  {
    // geometry class id of a B-rep solid
    return 27;
  }

  /**
   * The iterator wrapper is created first and filled in by the native call. It is then linked back
   * to this solid through setParent.
   */
  public IFMESurfaceIterator getIterator()
  {
     FMESurfaceIterator reply = new FMESurfaceIterator(session_); 
     synchronized (session_)
     {
       _jni_getIterator(reply);
     }
     reply.setParent(this);
     return reply;
  }

  /**
   * The iterator must be an FMESurfaceIterator, or the cast throws ClassCastException after the
   * native destroy has already run. cleanUp on the wrapper runs only after the native side has
   * released it.
   */
  public void destroyIterator(IFMESurfaceIterator iterator)
  {
    synchronized (session_)
    {
      _jni_destroyIterator(iterator);
    }
    ((FMESurfaceIterator)(iterator)).cleanUp();
  }

  /**
   * The surface is returned with its ownership flag cleared through FMEUtil. This follows the same
   * rule that dispose shows here: a wrapper whose flag is false does not delete the native data,
   * which stays part of this solid.
   */
  public IFMESurface getOuterSurface()
  {
    IFMESurface reply;
    synchronized (session_)
    {
      reply = _jni_getOuterSurface();
    }
    FMEUtil.setOwnsNative(reply, false);
    return reply;
  }

  /**
   * Once the native call returns, the caller's surface is marked as not owning its native data,
   * because the solid now holds it. If the native call throws, the flag is left unchanged.
   */
  public void setOuterSurface(IFMESurface surf)
  throws FMEException
  {
    synchronized (session_)
    {
      _jni_setOuterSurface(surf);
    }
    FMEUtil.setOwnsNative(surf, false);
  }

  public int numInnerSurfaces()
  {
    int i;
    synchronized (session_)
    {
      i = _jni_numInnerSurfaces();
    }
    return i;
  }

  /**
   * As with setOuterSurface, the passed surface's ownership flag is cleared only after the native
   * add succeeds.
   */
  public void addInnerSurface(IFMESurface surf)
  {
    synchronized (session_)
    {
      _jni_addInnerSurface(surf);
    }
    FMEUtil.setOwnsNative(surf, false);
  }

  /**
   * A null result is returned as it is, without the ownership call. Any non-null surface is marked
   * as not owning its native data.
   */
  public IFMESurface getInnerSurfaceAt(int i)
  {
    IFMESurface reply;
    synchronized (session_)
    {
      reply = _jni_getInnerSurfaceAt(i);
    }
    if (reply != null) FMEUtil.setOwnsNative(reply, false);
    return reply;
  }

  /**
   * Unlike getInnerSurfaceAt, the returned surface's ownership flag is left however the native
   * call set it.
   */
  public IFMESurface removeLastInnerSurface()
  {
    IFMESurface reply;
    synchronized (session_)
    {
      reply = _jni_removeLastInnerSurface();
    }
    return reply;
  }

  public void resolvePartDefaults()
  {
    synchronized (session_)
    {
      _jni_resolvePartDefaults();
    }
  }

  /**
   * Only version 1 visitors are accepted. A visitor reporting 2 gets an FMEException with code 1
   * whose message names the visitor's class and the received version, and its visit method is not
   * called.
   */
  public void acceptSimpleSolidVisitor(IFMESimpleSolidVisitor visitor)
  throws FMEException
  {
    if (visitor.getVersion() != 1)
    {
      StringBuffer message = new StringBuffer("Incorrect visitor version for ");
      message.append(visitor.getClass().getName());
      message.append(". Version 1 expected. Version ");
      message.append(visitor.getVersion());
      message.append(" received");
      throw new FMEException(message.toString(), 1, "");
    }
    visitor.visitBRepSolid(this);
  }

  public int getAppearanceReference(boolean useName)
  throws FMEException
  {
    synchronized (session_)
    {
      return _jni_getAppearanceReference(useName);
    }
  }

  public void setAppearanceReference(int appearanceReference, boolean isAppearanceNameReference)
  throws FMEException
  {
    synchronized (session_)
    {
      _jni_setAppearanceReference(appearanceReference, isAppearanceNameReference);
    }
  }

  public void scale(double xfactor, double yfactor, double zfactor)
  throws FMEException
  {
    synchronized (session_)
    {
      _jni_scale(xfactor, yfactor, zfactor);
    }
  }

  public void rotate2D (IFMEPoint oPoint, double radAngle)
  throws FMEException
  {
    synchronized (session_)
    {
      _jni_rotate2D(oPoint, radAngle);
    }
  }

  public void offset(IFMEPoint oPoint)
  throws FMEException
  {
    synchronized (session_)
    {
      _jni_offset(oPoint);
    }
  }

  public IFMEMultiCurve getAsWireframe()
  {
    IFMEMultiCurve reply;
    synchronized (session_)
    {
      reply = _jni_getAsWireframe();
    }
    return reply;
  }

  /**
   * This uses the same version-1 check as acceptSimpleSolidVisitor and then dispatches to the
   * visitor's visitBRepSolid.
   */
  public void acceptSolidVisitor(IFMESolidVisitor visitor)
  throws FMEException
  {
    if (visitor.getVersion() != 1)
    {
      StringBuffer message = new StringBuffer("Incorrect visitor version for ");
      message.append(visitor.getClass().getName());
      message.append(". Version 1 expected. Version ");
      message.append(visitor.getVersion());
      message.append(" received");
      throw new FMEException(message.toString(), 1, "");
    }
    visitor.visitBRepSolid(this);
  }

  public void reorient()
  {
    synchronized (session_)
    {
      _jni_reorient();
    }
  }

  public void orient(int orientation)
  {
    synchronized (session_)
    {
      _jni_orient(orientation);
    }
  }
  public boolean isOriented(int orientation)
  {
    synchronized (session_)
    {
      return _jni_isOriented(orientation);
    }
  }
  public void reverse()
  {
    synchronized (session_)
    {
      _jni_reverse();
    }
  }

  public int classicType()
  {
    int reply;
    synchronized (session_)
    {
      reply = _jni_classicType();
    }
    return reply;
  }

  /**
   * oLow and oHigh are output parameters that the native call fills with the corner points.
   */
  public void bounds(IFMEPoint oLow, IFMEPoint oHigh)
  {
    synchronized (session_)
    {
      _jni_bounds(oLow, oHigh);
    }
  }


  public boolean is3D()
  {
    boolean reply;
    synchronized (session_)
    {
      reply = _jni_is3D();
    }
    return reply;
  }

  public void force2D()
  {
    synchronized (session_)
    {
      _jni_force2D();
    }
  }
  public void force3D(double zValue)
  {
    synchronized (session_)
    {
      _jni_force3D(zValue);
    }
  }
  /**
   * Rejects any visitor whose getVersion is not 1 with an FMEException of code 1, before
   * visitBRepSolid is called.
   */
  public void acceptGeometryVisitor(IFMEGeometryVisitor visitor)
  throws FMEException
  {
    if (visitor.getVersion() != 1)
    {
      StringBuffer message = new StringBuffer("Incorrect visitor version for ");
      message.append(visitor.getClass().getName());
      message.append(". Version 2 expected. Version ");
      message.append(visitor.getVersion());
      message.append(" received");
      throw new FMEException(message.toString(), 1, "");
    }
    visitor.visitBRepSolid(this);
  }

  public double getArea()
  {
    double reply;
    synchronized (session_)
    {
      reply = _jni_getArea();
    }
    return reply;
  }

  /**
   * Does nothing if the object was never attached or was already disposed. Otherwise it deletes
   * the native solid only when this wrapper owns it, then clears both the handle and the session
   * so a second dispose is a no-op.
   */
  public void dispose()
  {
  if ((session_ != null) && (nativeHandle_ != 0))
    {
      if (ownsNativeObject_) {
        synchronized (session_)
        {
          _jni_delete();
        }
      }

    // This reset happens whether or not the native object was deleted, which detaches a non-owning
    // wrapper as well.
    nativeHandle_ = 0;
      session_      = null;
    }
  }

  public boolean isCollection()
  {
    boolean reply;
    synchronized (session_)
    {
      reply = _jni_isCollection();
    }
    return reply;
  }

  /**
   * sArr is an output array that the native call fills with the measure names.
   */
  public void getMeasureNames(IFMEStringArray sArr)
  {
    synchronized (session_)
    {
      _jni_getMeasureNames(sArr);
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
    boolean reply;
    synchronized (session_)
    {
      reply = _jni_hasMeasures();
    }
    return reply;
  }

  public boolean hasName()
  {
    boolean reply;
    synchronized (session_)
    {
      reply = _jni_hasName();
    }
    return reply;
  }

  public boolean measureExists(String measureName)
  {
    boolean reply;
    synchronized (session_)
    {
      reply = _jni_measureExists(measureName);
    }
    return reply;
  }

  public boolean defaultMeasureExists()
  {
    boolean reply;
    synchronized (session_)
    {
      reply = _jni_defaultMeasureExists();
    }
    return reply;
  }

  public void getAttributeNames(IFMEStringArray sArr)
  {
    synchronized (session_)
    {
      _jni_getAttributeNames(sArr);
    }
  }

  public void removeAttributes(String patToMatch)
  {
    synchronized (session_)
    {
      _jni_removeAttributes(patToMatch);
    }
  }

  public void removeAttributes2(String patToMatch, boolean useRegEx, boolean matchOnlyAt)
  {
    synchronized (session_)
    {
      _jni_removeAttributes2(patToMatch, useRegEx, matchOnlyAt);
    }
  }

  public void copyAttributesFromGeometry(IFMEGeometry oGeom, boolean alwaysAdd, String predChars, String succChars)
  {
    synchronized (session_)
    {
      _jni_copyAttributesFromGeometry(oGeom, alwaysAdd, predChars, succChars);
    }
  }

  public void copyAttributesFromFeature(IFMEFeature oFeat, boolean alwaysAdd, String predChars, String succChars)
  {
    synchronized (session_)
    {
      _jni_copyAttributesFromFeature(oFeat, alwaysAdd, predChars, succChars);
    }
  }

  public void copyAttributesToFeature(IFMEFeature oFeat, boolean alwaysAdd, String predChars, String succChars)
  {
    synchronized (session_)
    {
      _jni_copyAttributesToFeature(oFeat, alwaysAdd, predChars, succChars);
    }
  }

  public void copyAttributeListFromFeature(IFMEFeature oFeat, boolean alwaysAdd,
                                           IFMEStringArray araAttNames, String aPredChars)
  {
    synchronized (session_)
    {
      _jni_copyAttributeListFromFeature(oFeat, alwaysAdd, araAttNames, aPredChars);
    }
  }

  public boolean getAttribute(String path)
  throws FMEException
  {
    boolean reply;
    synchronized (session_)
    {
      reply = _jni_getAttribute(path);
    }
    return reply;
  }

  public boolean getAttributeBoolean(String path)
  throws FMEException
  {
    boolean reply;
    synchronized (session_)
    {
      reply = _jni_getAttributeBoolean(path);
    }
    return reply;
  }

  public String getAttributeString(String path)
  throws FMEException
  {
    String reply;
    synchronized (session_)
    {
      reply = _jni_getAttributeString(path);
    }
    return reply;
  }

  /**
   * The native call returns the unsigned 64-bit value in a signed long. A negative result means
   * the top bit was set, so 2^64 is added; for example -1 becomes 18446744073709551615.
   */
  public BigInteger getAttributeULongAsBigInt(String path)
  throws FMEException
  {
    BigInteger reply;
    synchronized (session_)
    {
      reply = BigInteger.valueOf(_jni_getAttributeULongAsBigInt(path));
      if (reply.signum() < 0) {
        reply = reply.add(BigInteger.ONE.shiftLeft(64));
      }
    }
    return reply;
  }

  public long getAttributeLong(String path)
  throws FMEException
  {
    long reply;
    synchronized (session_)
    {
      reply = _jni_getAttributeLong(path);
    }
    return reply;
  }

  public int getAttributeInt(String path)
  throws FMEException
  {
    int reply;
    synchronized (session_)
    {
      reply = _jni_getAttributeInt(path);
    }
    return reply;
  }

  public short getAttributeShort(String path)
  throws FMEException
  {
    short reply;
    synchronized (session_)
    {
      reply = _jni_getAttributeShort(path);
    }
    return reply;
  }

  public double getAttributeDouble(String path)
  throws FMEException
  {
    double reply;
    synchronized (session_)
    {
      reply = _jni_getAttributeDouble(path);
    }
    return reply;
  }

  public float getAttributeFloat(String path)
  throws FMEException
  {
    float reply;
    synchronized (session_)
    {
      reply = _jni_getAttributeFloat(path);
    }
    return reply;
  }

  public void setAttributeBoolean(String path, boolean newVal)
  {
    synchronized (session_)
    {
      _jni_setAttributeBoolean(path, newVal);
    }
  }

  /**
   * A null value is rejected before the session lock is taken. The path argument is not checked
   * here.
   */
  public void setAttributeString(String path, String newVal)
  throws NullPointerException
  {
    if (newVal == null) 
    {
      throw new NullPointerException("Attribute Value is null");
    }
    synchronized (session_)
    {
      _jni_setAttributeString(path, newVal);
    }
  }

  /**
   * The accepted range is 0 to 2*Long.MAX_VALUE+1, which is 2^64-1. Anything outside it raises an
   * FMEException with code 0.
   */
  public void setAttributeBigIntAsULong(String path, BigInteger newVal)
  throws FMEException
  {
    BigInteger maxvalue = BigInteger.valueOf(Long.MAX_VALUE);

    // compareTo returns 1 for greater and -1 for less, so this condition rejects values above the
    // maximum and values below zero.
    if (newVal.compareTo(maxvalue.add(maxvalue).add(BigInteger.ONE)) == 1 || newVal.compareTo(BigInteger.ZERO) == -1) 
    {
      throw new FMEException("Overflow error for setBigIntAsULongAttribute()", 0, "");
    }

    // longValue keeps only the low 64 bits, so values above Long.MAX_VALUE cross as negative longs
    // carrying the unsigned bit pattern; for example 2^64-1 is passed as -1.
    long tmp = newVal.longValue();
    synchronized (session_)
    {
      _jni_setAttributeBigIntAsULong(path, tmp);
    }
  }


  public void setAttributeLong(String path, long newVal)
  {
    synchronized (session_)
    {
      _jni_setAttributeLong(path, newVal);
    }
  }

  public void setAttributeInt(String path, int newVal)
  {
    synchronized (session_)
    {
      _jni_setAttributeInt(path, newVal);
    }
  }

  public void setAttributeShort(String path, short newVal)
  {
    synchronized (session_)
    {
      _jni_setAttributeShort(path, newVal);
    }
  }

  public void setAttributeDouble(String path, double newVal)
  {
    synchronized (session_)
    {
      _jni_setAttributeDouble(path, newVal);
    }
  }

  public void setAttributeFloat(String path, float newVal)
  {
    synchronized (session_)
    {
      _jni_setAttributeFloat(path, newVal);
    }
  }

  public int getAttributeType(String path)
  {
    int reply;
    synchronized (session_)
    {
      reply = _jni_getAttributeType(path);
    }
    return reply;
  }

  public String getName()
  throws FMEException
  {
    String reply;
    synchronized (session_)
    {
      reply = _jni_getName();
    }
    return reply;
  }

  public void setName(String nom)
  {
    synchronized (session_)
    {
      _jni_setName(nom);
    }
  }

  public void deleteName()
  throws FMEException
  {
    synchronized (session_)
    {
      _jni_deleteName();
    }
  }

  public void copyNameFromGeometry(IFMEGeometry oGeom)
  {
    synchronized (session_)
    {
      _jni_copyNameFromGeometry(oGeom);
    }
  }

  /**
   * The coordinate array comes straight from native code. Its length and order are set there.
   */
  public double[] boundingBox()
  throws FMEException
  {
    double[] reply;
    synchronized (session_)
    {
      reply = _jni_boundingBox();
    }
    return reply;
  }

  public double[] boundingCube()
  throws FMEException
  {
    double[] reply;
    synchronized (session_)
    {
      reply = _jni_boundingCube();
    }
    return reply;
  }

  /**
   * Returns the native code's report of whether the attribute is null, whether it is missing, and
   * what type it has, all in one object.
   */
  public FMEAttributeProperties getAttributeNullMissingAndType(String path)
  {
    FMEAttributeProperties reply;
    synchronized (session_)
    {
      reply = _jni_getAttributeNullMissingAndType(path);
    }
    return reply;
  }

  public void setAttributeNullWithType(String path, int attrType)
  {
    synchronized (session_)
    {
      _jni_setAttributeNullWithType(path, attrType);
    }
  }

  /**
   * Fills the iterator wrapper that the caller passes in, instead of returning a new one.
   */
  private native void _jni_getIterator(IFMESurfaceIterator reply);

  private native void _jni_destroyIterator(IFMESurfaceIterator i);

  private native IFMESurface _jni_getOuterSurface();

  private native void _jni_setOuterSurface(IFMESurface surf);

  private native int _jni_numInnerSurfaces();

  private native void _jni_addInnerSurface(IFMESurface surf);

  private native IFMESurface _jni_getInnerSurfaceAt(int idx);

  private native IFMESurface _jni_removeLastInnerSurface();

  private native void _jni_resolvePartDefaults();

	private native void _jni_scale(double xfactor, double yfactor, double zfactor);
  private native void _jni_rotate2D (IFMEPoint oPoint, double radAngle);
  private native void _jni_offset(IFMEPoint oPoint);
  private native IFMEMultiCurve _jni_getAsWireframe();
  private native int _jni_classicType();
  private native void _jni_bounds(IFMEPoint oLow, IFMEPoint oHigh);
  private native boolean _jni_is3D();
  private native void _jni_force2D();
  private native void _jni_force3D(double zValue);
  private native double _jni_getArea();

  private native boolean _jni_isCollection();
  private native void _jni_getMeasureNames(IFMEStringArray iSArr);
  private native void _jni_clearMeasures();
  private native void _jni_removeDefaultMeasure();
  private native void _jni_removeMeasure(String measureName);
  private native void _jni_renameMeasure(String oldMeasureName, String newMeasureName);
  private native boolean _jni_hasMeasures();
  private native boolean _jni_hasName();
  private native boolean _jni_measureExists(String measureName);
  private native boolean _jni_defaultMeasureExists();
  private native void _jni_getAttributeNames(IFMEStringArray oSArr);
  private native void _jni_removeAttributes(String pat);
  private native void _jni_removeAttributes2(String pat, boolean aUseRegEx, boolean aMatchOnlyAt);
  private native void _jni_copyAttributesFromGeometry(IFMEGeometry theSource, boolean aOverwriteExisting,
                                                      String desiredPrefix, String desiredSuffix);
  private native void _jni_copyAttributesFromFeature(IFMEFeature theSource, boolean aOverwriteExisting,
                                                     String desiredPrefix, String desiredSuffix);
  private native void _jni_copyAttributesToFeature(IFMEFeature theTarget, boolean aOverwriteExisting,
                                                   String desiredPrefix, String desiredSuffix);
  private native void _jni_copyAttributeListFromFeature(IFMEFeature theSource, boolean aOverwriteExisting,
                                                        IFMEStringArray araAttNames, String aPredChars);
  private native boolean _jni_getAttribute(String path);
  private native boolean _jni_getAttributeBoolean(String path);
  private native String _jni_getAttributeString(String path);
  /**
   * Returns the raw unsigned 64-bit pattern, which getAttributeULongAsBigInt converts into a
   * non-negative BigInteger.
   */
  private native long _jni_getAttributeULongAsBigInt(String path);
  private native long _jni_getAttributeLong(String path);
  private native int _jni_getAttributeInt(String path);
  private native short _jni_getAttributeShort(String path);
  private native double _jni_getAttributeDouble(String path);
  private native float _jni_getAttributeFloat(String path);
  private native void _jni_setAttributeBoolean(String path, boolean newVal);
  private native void _jni_setAttributeString(String path, String newVal);
  /**
   * Receives the unsigned value as its raw bit pattern, as produced by setAttributeBigIntAsULong.
   */
  private native void _jni_setAttributeBigIntAsULong(String path, long newVal);
  private native void _jni_setAttributeLong(String path, long newVal);
  private native void _jni_setAttributeInt(String path, int newVal);
  private native void _jni_setAttributeShort(String path, short newVal);
  private native void _jni_setAttributeDouble(String path, double newVal);
  private native void _jni_setAttributeFloat(String path, float newVal);
  private native int _jni_getAttributeType(String path);
  private native String _jni_getName();
  private native void _jni_setName(String nom);
  private native void _jni_deleteName();
  private native void _jni_copyNameFromGeometry(IFMEGeometry oGeom);

  private native int _jni_getAppearanceReference(boolean useName)
  throws FMEException;
  private native void _jni_setAppearanceReference(int appearanceReference, boolean isAppearanceNameReference)
  throws FMEException;
  private native double[] _jni_boundingBox()
  throws FMEException;
  private native double[] _jni_boundingCube()
  throws FMEException;
  private native FMEAttributeProperties _jni_getAttributeNullMissingAndType(String path);
  private native void _jni_setAttributeNullWithType(String path, int attrType);

	private native void _jni_reorient();

	private native void _jni_orient(int orientation);
	private native boolean _jni_isOriented(int orientation);
	private native void _jni_reverse();
}
