/*
 * Fronts a native geometry object, held as a long handle together with the FMESession it belongs
 * to, that has a rotation, two radii and an arc boundary, plus names, measures and attributes.
 * Most public methods take the session's monitor and call a matching private native method, so all
 * wrappers sharing one session instance run their native calls one at a time. The three visitor
 * entry points check the visitor version and then hand this object back to the visitor.
 * classicType answers without any native code. The ownership flag decides whether dispose deletes
 * the native object; after dispose the handle is zero and the session is null.
 */
package COM.elrolix.fmeobjects;

import java.math.BigInteger;

/**
 * Package-private and final; code outside the package reaches it only through IFMEEllipse, and
 * within the package instances come from the two-argument constructor.
 */
final class FMEEllipse
  implements IFMEEllipse
{
  /**
   * Returns the raw native pointer, which reads 0 once dispose has run.
   */
  long getNativeHandle()
  {
    return this.nativeHandle_;
  }
  
  /**
   * Controls whether dispose deletes the native object; after passing false, disposing this
   * wrapper leaves the native object alive.
   */
  void setOwnsNative(boolean ownsNativeObject_)
  {
    this.ownsNativeObject_ = ownsNativeObject_;
  }
  
  boolean getOwnsNative()
  {
    return this.ownsNativeObject_;
  }
  
  /**
   * Binds the wrapper to an existing native object and its session. ownsNativeObject_ keeps its
   * default of true, so dispose deletes the object unless setOwnsNative(false) is called first. A
   * null session makes every method that locks on it throw NullPointerException.
   */
  FMEEllipse(FMESession sessionPtr, long nativePtr)
  {
    this.session_ = sessionPtr;
    this.nativeHandle_ = nativePtr;
  }
  
  /**
   * Leaves the session null and the handle 0, so dispose on such an instance does nothing.
   */
  private FMEEllipse() {}
  
  /**
   * Monitor for every native call; it becomes null after dispose, and from then on any method that
   * synchronizes on it throws NullPointerException.
   */
  private FMESession session_ = null;
  /**
   * Zero means no native object is attached, and dispose uses that as its already-disposed test.
   */
  private long nativeHandle_ = 0L;
  /**
   * True by default, so a wrapper deletes its native object on dispose unless it is told
   * otherwise.
   */
  private boolean ownsNativeObject_ = true;
  
  /**
   * Hands the arc to the native object, then, outside the lock, passes it to FMEUtil.setOwnsNative
   * with false. If the native call throws, that second step is skipped and the arc's ownership
   * flag is left as it was.
   */
  public void setBoundary(IFMEArc arc)
    throws FMEException
  {
    synchronized (this.session_)
    {
      _jni_setBoundary(arc);
    }
    FMEUtil.setOwnsNative(arc, false);
  }
  
  /**
   * The returned arc goes through FMEUtil.setOwnsNative with false before it is returned, as in
   * getBoundaryAsCurve but not in getAsLine.
   */
  public IFMEArc getBoundaryAsArc()
  {
    IFMEArc boundaryArc = null;
    synchronized (this.session_)
    {
      boundaryArc = _jni_getBoundaryAsArc();
    }
    FMEUtil.setOwnsNative(boundaryArc, false);
    return boundaryArc;
  }
  
  /**
   * The getters share one pattern: a default local is overwritten under the session lock by the
   * native result and returned after the lock is released.
   */
  public double getRotation()
  {
    double rotation_angleDeg = 0.0D;
    synchronized (this.session_)
    {
      rotation_angleDeg = _jni_getRotation();
    }
    return rotation_angleDeg;
  }
  
  public double getPrimaryRadius()
  {
    double primary_radius = 0.0D;
    synchronized (this.session_)
    {
      primary_radius = _jni_getPrimaryRadius();
    }
    return primary_radius;
  }
  
  public double getSecondaryRadius()
  {
    double secondary_radius = 0.0D;
    synchronized (this.session_)
    {
      secondary_radius = _jni_getSecondaryRadius();
    }
    return secondary_radius;
  }
  
  /**
   * Returns the native result as is, without the ownership call that both boundary getters make.
   */
  public IFMELine getAsLine()
  {
    IFMELine line = null;
    synchronized (this.session_)
    {
      line = _jni_getAsLine();
    }
    return line;
  }
  
  /**
   * No range check is made in Java; the angle goes straight to native code, as do the radii in the
   * two setters below.
   */
  public void setRotation(double rotation_angleDeg)
  {
    synchronized (this.session_)
    {
      _jni_setRotation(rotation_angleDeg);
    }
  }
  
  public void setPrimaryRadius(double primary_radius)
  {
    synchronized (this.session_)
    {
      _jni_setPrimaryRadius(primary_radius);
    }
  }
  
  public void setSecondaryRadius(double secondary_radius)
  {
    synchronized (this.session_)
    {
      _jni_setSecondaryRadius(secondary_radius);
    }
  }
  
  /**
   * Same steps as getBoundaryAsArc, with the result typed as a curve.
   */
  public IFMECurve getBoundaryAsCurve()
  {
    IFMECurve curvePtr = null;
    synchronized (this.session_)
    {
      curvePtr = _jni_getBoundaryAsCurve();
    }
    FMEUtil.setOwnsNative(curvePtr, false);
    return curvePtr;
  }
  
  /**
   * Only visitor version 1 is accepted. Any other version throws FMEException with error number 1
   * and an empty stack-trace string before the visitor sees this object; for example, a visitor
   * reporting 2 gets a message ending "Version 1 expected. Version 2 received".
   */
  public void acceptSimpleAreaVisitor(IFMESimpleAreaVisitor geometryVisitor)
    throws FMEException
  {
    if (geometryVisitor.getVersion() != 1) {
      throw new FMEException("Incorrect visitor version for " + geometryVisitor.getClass().getName() + 
        ". Version " + 1 + " expected. Version " + geometryVisitor.getVersion() + " received", 1, "");
    }
    geometryVisitor.visitEllipse(this);
  }
  
  public boolean isOriented(int orientation)
  {
    boolean isOriented = false;
    synchronized (this.session_)
    {
      isOriented = _jni_isOriented(orientation);
    }
    return isOriented;
  }
  
  public void orient(int orientation)
  {
    synchronized (this.session_)
    {
      _jni_orient(orientation);
    }
  }
  
  public void reverse()
  {
    synchronized (this.session_)
    {
      _jni_reverse();
    }
  }
  
  /**
   * The three axis factors are forwarded unchecked; no range or zero test is made here.
   */
  public void scale(double dXFactor, double dYFactor, double dZFactor)
    throws FMEException
  {
    synchronized (this.session_)
    {
      _jni_scale(dXFactor, dYFactor, dZFactor);
    }
  }
  
  public void rotate2D(IFMEPoint dCenterAboutWhichToRotate, double dRotationAngle)
    throws FMEException
  {
    synchronized (this.session_)
    {
      _jni_rotate2D(dCenterAboutWhichToRotate, dRotationAngle);
    }
  }
  
  public void offset(IFMEPoint dOffsetVector)
    throws FMEException
  {
    synchronized (this.session_)
    {
      _jni_offset(dOffsetVector);
    }
  }
  
  /**
   * Same version-1 check as acceptSimpleAreaVisitor, applied to the area visitor type.
   */
  public void acceptAreaVisitor(IFMEAreaVisitor geometryVisitor)
    throws FMEException
  {
    if (geometryVisitor.getVersion() != 1) {
      throw new FMEException("Incorrect visitor version for " + geometryVisitor.getClass().getName() + 
        ". Version " + 1 + " expected. Version " + geometryVisitor.getVersion() + " received", 1, "");
    }
    geometryVisitor.visitEllipse(this);
  }
  
  public void removeDuplicates(boolean removeIdenticalNeighbours)
  {
    synchronized (this.session_)
    {
      _jni_removeDuplicates(removeIdenticalNeighbours);
    }
  }
  
  public boolean isBoundaryLinear()
  {
    boolean isLinear = false;
    synchronized (this.session_)
    {
      isLinear = _jni_isBoundaryLinear();
    }
    return isLinear;
  }
  
  public boolean isPlanar(double tolerance)
  {
    boolean isPlanar = false;
    synchronized (this.session_)
    {
      isPlanar = _jni_isPlanar(tolerance);
    }
    return isPlanar;
  }
  
  public boolean isConvex()
  {
    boolean convex = false;
    synchronized (this.session_)
    {
      convex = _jni_isConvex();
    }
    return convex;
  }
  
  public boolean isInPlane(double d, FMECoord3D normal, double dTolerance)
  {
    boolean inPlane = false;
    synchronized (this.session_)
    {
      inPlane = _jni_isInPlane(d, normal, dTolerance);
    }
    return inPlane;
  }
  
  /**
   * Returns the constant 1 without taking the session lock or calling native code, so it still
   * works after dispose.
   */
  public int classicType()
  {
    int class_type = 1;
    return class_type;
  }
  
  /**
   * Writes into the two points the caller passes rather than returning new ones.
   */
  public void bounds(IFMEPoint minPtPtr, IFMEPoint maxPtPtr)
  {
    synchronized (this.session_)
    {
      _jni_bounds(minPtPtr, maxPtPtr);
    }
  }
  
  public boolean is3D()
  {
    boolean z = false;
    synchronized (this.session_)
    {
      z = _jni_is3D();
    }
    return z;
  }
  
  public void force2D()
  {
    synchronized (this.session_)
    {
      _jni_force2D();
    }
  }
  
  public void force3D(double dDepth)
  {
    synchronized (this.session_)
    {
      _jni_force3D(dDepth);
    }
  }
  
  /**
   * Same version-1 check again, here for the general geometry visitor.
   */
  public void acceptGeometryVisitor(IFMEGeometryVisitor geometryVisitor)
    throws FMEException
  {
    if (geometryVisitor.getVersion() != 1) {
      throw new FMEException("Incorrect visitor version for " + geometryVisitor.getClass().getName() + 
        ". Version " + 1 + " expected. Version " + geometryVisitor.getVersion() + " received", 1, "");
    }
    geometryVisitor.visitEllipse(this);
  }
  
  public double getArea()
  {
    double area = 0.0D;
    synchronized (this.session_)
    {
      area = _jni_getArea();
    }
    return area;
  }
  
  /**
   * Acts only on a live wrapper, one with a session set and a nonzero handle. It deletes the
   * native object under the lock only when this wrapper owns it, then clears the handle and the
   * session in either case, so a second call does nothing.
   */
  public void dispose()
  {
    if ((this.session_ != null) && (this.nativeHandle_ != 0L))
    {
      if (this.ownsNativeObject_) {
        synchronized (this.session_)
        {
          _jni_delete();
        }
      }
      // Cleared even when the native object is not owned, so this wrapper stops referring to an
      // object that is held elsewhere.
      this.nativeHandle_ = 0L;
      this.session_ = null;
    }
  }
  
  public boolean isCollection()
  {
    boolean collection = false;
    synchronized (this.session_)
    {
      collection = _jni_isCollection();
    }
    return collection;
  }
  
  /**
   * Names are written into the string array the caller supplies, not returned.
   */
  public void getMeasureNames(IFMEStringArray namePtr)
  {
    synchronized (this.session_)
    {
      _jni_getMeasureNames(namePtr);
    }
  }
  
  public void clearMeasures()
  {
    synchronized (this.session_)
    {
      _jni_clearMeasures();
    }
  }
  
  public void removeDefaultMeasure()
  {
    synchronized (this.session_)
    {
      _jni_removeDefaultMeasure();
    }
  }
  
  public void removeMeasure(String name)
  {
    synchronized (this.session_)
    {
      _jni_removeMeasure(name);
    }
  }
  
  public void renameMeasure(String from, String to)
  {
    synchronized (this.session_)
    {
      _jni_renameMeasure(from, to);
    }
  }
  
  public boolean hasMeasures()
  {
    boolean has_measures = false;
    synchronized (this.session_)
    {
      has_measures = _jni_hasMeasures();
    }
    return has_measures;
  }
  
  public boolean hasName()
  {
    boolean has_name = false;
    synchronized (this.session_)
    {
      has_name = _jni_hasName();
    }
    return has_name;
  }
  
  public boolean measureExists(String name)
  {
    boolean exists = false;
    synchronized (this.session_)
    {
      exists = _jni_measureExists(name);
    }
    return exists;
  }
  
  public boolean defaultMeasureExists()
  {
    boolean exists = false;
    synchronized (this.session_)
    {
      exists = _jni_defaultMeasureExists();
    }
    return exists;
  }
  
  /**
   * As with getMeasureNames, results land in the caller's string array.
   */
  public void getAttributeNames(IFMEStringArray attributeNamesList)
  {
    synchronized (this.session_)
    {
      _jni_getAttributeNames(attributeNamesList);
    }
  }
  
  public void removeAttributes(String sAttrNamePattern)
  {
    synchronized (this.session_)
    {
      _jni_removeAttributes(sAttrNamePattern);
    }
  }
  
  public void removeAttributes2(String sAttrNamePattern, boolean bRemoveList, boolean bCaseSensitive)
  {
    synchronized (this.session_)
    {
      _jni_removeAttributes2(sAttrNamePattern, bRemoveList, bCaseSensitive);
    }
  }
  
  public void copyAttributesFromGeometry(IFMEGeometry sourceGeom, boolean alterType, String sRenamePrefix, String sCopyPattern)
  {
    synchronized (this.session_)
    {
      _jni_copyAttributesFromGeometry(sourceGeom, alterType, sRenamePrefix, sCopyPattern);
    }
  }
  
  public void copyAttributesFromFeature(IFMEFeature sourceFeat, boolean alterType, String sRenamePrefix, String sCopyPattern)
  {
    synchronized (this.session_)
    {
      _jni_copyAttributesFromFeature(sourceFeat, alterType, sRenamePrefix, sCopyPattern);
    }
  }
  
  public void copyAttributesToFeature(IFMEFeature destFeat, boolean alterType, String sRenamePrefix, String sCopyPattern)
  {
    synchronized (this.session_)
    {
      _jni_copyAttributesToFeature(destFeat, alterType, sRenamePrefix, sCopyPattern);
    }
  }
  
  public void copyAttributeListFromFeature(IFMEFeature sourceFeat, boolean alterType, IFMEStringArray attrNameList, String sRenamePrefix)
  {
    synchronized (this.session_)
    {
      _jni_copyAttributeListFromFeature(sourceFeat, alterType, attrNameList, sRenamePrefix);
    }
  }
  
  public boolean getAttribute(String sAttrName)
    throws FMEException
  {
    boolean attribute = false;
    synchronized (this.session_)
    {
      attribute = _jni_getAttribute(sAttrName);
    }
    return attribute;
  }
  
  public boolean getAttributeBoolean(String sAttrName)
    throws FMEException
  {
    boolean attribute = false;
    synchronized (this.session_)
    {
      attribute = _jni_getAttributeBoolean(sAttrName);
    }
    return attribute;
  }
  
  public String getAttributeString(String sAttrName)
    throws FMEException
  {
    String attribute = null;
    synchronized (this.session_)
    {
      attribute = _jni_getAttributeString(sAttrName);
    }
    return attribute;
  }
  
  /**
   * Reads the attribute as a signed long and maps it into the range 0 to 2^64-1.
   */
  public BigInteger getAttributeULongAsBigInt(String sAttrName)
    throws FMEException
  {
    BigInteger attribute = null;
    synchronized (this.session_)
    {
      // the native value is an unsigned 64-bit integer carried in a signed long
      BigInteger temp = BigInteger.valueOf(_jni_getAttributeULongAsBigInt(sAttrName));
      // A negative long means the top bit was set, and adding 2^64 restores the unsigned value.
      // For example, -1 becomes 18446744073709551615 and Long.MIN_VALUE becomes
      // 9223372036854775808.
      if (temp.compareTo(BigInteger.ZERO) < 0) {
        temp = temp.add(BigInteger.ONE.shiftLeft(64));
      }
      attribute = temp;
    }
    return attribute;
  }
  
  public long getAttributeLong(String sAttrName)
    throws FMEException
  {
    long attribute = 0L;
    synchronized (this.session_)
    {
      attribute = _jni_getAttributeLong(sAttrName);
    }
    return attribute;
  }
  
  public int getAttributeInt(String sAttrName)
    throws FMEException
  {
    int attribute = 0;
    synchronized (this.session_)
    {
      attribute = _jni_getAttributeInt(sAttrName);
    }
    return attribute;
  }
  
  public short getAttributeShort(String sAttrName)
    throws FMEException
  {
    short attribute = 0;
    synchronized (this.session_)
    {
      attribute = _jni_getAttributeShort(sAttrName);
    }
    return attribute;
  }
  
  public double getAttributeDouble(String sAttrName)
    throws FMEException
  {
    double attribute = 0.0D;
    synchronized (this.session_)
    {
      attribute = _jni_getAttributeDouble(sAttrName);
    }
    return attribute;
  }
  
  public float getAttributeFloat(String sAttrName)
    throws FMEException
  {
    float attribute = 0.0F;
    synchronized (this.session_)
    {
      attribute = _jni_getAttributeFloat(sAttrName);
    }
    return attribute;
  }
  
  public void setAttributeBoolean(String sAttrName, boolean Value)
  {
    synchronized (this.session_)
    {
      _jni_setAttributeBoolean(sAttrName, Value);
    }
  }
  
  /**
   * Throws NullPointerException for a null value before it takes the lock; the attribute name is
   * passed on without a check.
   */
  public void setAttributeString(String sAttrName, String Value)
    throws NullPointerException
  {
    if (Value == null) {
      throw new NullPointerException("Attribute Value is null");
    }
    synchronized (this.session_)
    {
      _jni_setAttributeString(sAttrName, Value);
    }
  }
  
  /**
   * Accepts 0 through 2^64-1 and throws FMEException with error number 0 for anything else, before
   * any native call.
   */
  public void setAttributeBigIntAsULong(String sAttrName, BigInteger Value)
    throws FMEException
  {
    // largest unsigned 64-bit value, 2^64 - 1
    BigInteger LongMaxPlus1 = BigInteger.valueOf(Long.MAX_VALUE).add(BigInteger.valueOf(Long.MAX_VALUE)).add(BigInteger.ONE);
    // BigInteger.compareTo returns -1, 0 or 1, so these equality tests mean "above the maximum" or
    // "below zero".
    if ((Value.compareTo(LongMaxPlus1) == 1) || (Value.compareTo(BigInteger.ZERO) == -1)) {
      throw new FMEException("Overflow error for setBigIntAsULongAttribute()", 0, "");
    }
    // longValue keeps the low 64 bits, so values above Long.MAX_VALUE arrive as negative longs:
    // 2^64-1 becomes -1 and 2^63 becomes Long.MIN_VALUE. This reverses the mapping in
    // getAttributeULongAsBigInt.
    long newval = Value.longValue();
    synchronized (this.session_)
    {
      _jni_setAttributeBigIntAsULong(sAttrName, newval);
    }
  }
  
  public void setAttributeLong(String sAttrName, long Value)
  {
    synchronized (this.session_)
    {
      _jni_setAttributeLong(sAttrName, Value);
    }
  }
  
  public void setAttributeInt(String sAttrName, int Value)
  {
    synchronized (this.session_)
    {
      _jni_setAttributeInt(sAttrName, Value);
    }
  }
  
  public void setAttributeShort(String sAttrName, short Value)
  {
    synchronized (this.session_)
    {
      _jni_setAttributeShort(sAttrName, Value);
    }
  }
  
  public void setAttributeDouble(String sAttrName, double Value)
  {
    synchronized (this.session_)
    {
      _jni_setAttributeDouble(sAttrName, Value);
    }
  }
  
  public void setAttributeFloat(String sAttrName, float Value)
  {
    synchronized (this.session_)
    {
      _jni_setAttributeFloat(sAttrName, Value);
    }
  }
  
  public int getAttributeType(String sAttrName)
  {
    int attributeType = 0;
    synchronized (this.session_)
    {
      attributeType = _jni_getAttributeType(sAttrName);
    }
    return attributeType;
  }
  
  public String getName()
    throws FMEException
  {
    String sGeomName = null;
    synchronized (this.session_)
    {
      sGeomName = _jni_getName();
    }
    return sGeomName;
  }
  
  public void setName(String sGeomName)
  {
    synchronized (this.session_)
    {
      _jni_setName(sGeomName);
    }
  }
  
  public void deleteName()
    throws FMEException
  {
    synchronized (this.session_)
    {
      _jni_deleteName();
    }
  }
  
  public double calculateD(double dTolerance, FMECoord3D normal)
  {
    double d = 0.0D;
    synchronized (this.session_)
    {
      d = _jni_calculateD(dTolerance, normal);
    }
    return d;
  }
  
  public void copyNameFromGeometry(IFMEGeometry sourceGeom)
  {
    synchronized (this.session_)
    {
      _jni_copyNameFromGeometry(sourceGeom);
    }
  }
  
  /**
   * Any FMEException from the native call propagates unchanged once the lock is released;
   * boundingCube behaves the same way.
   */
  public double[] boundingBox()
    throws FMEException
  {
    double[] ordinateArray2d = (double[])null;
    synchronized (this.session_)
    {
      ordinateArray2d = _jni_boundingBox();
    }
    return ordinateArray2d;
  }
  
  public double[] boundingCube()
    throws FMEException
  {
    double[] ordinateArray3d = (double[])null;
    synchronized (this.session_)
    {
      ordinateArray3d = _jni_boundingCube();
    }
    return ordinateArray3d;
  }
  
  public FMEAttributeProperties getAttributeNullMissingAndType(String sAttrName)
  {
    FMEAttributeProperties attributeProperties = (FMEAttributeProperties)null;
    synchronized (this.session_)
    {
      attributeProperties = _jni_getAttributeNullMissingAndType(sAttrName);
    }
    return attributeProperties;
  }
  
  public void setAttributeNullWithType(String sAttrName, int attrType)
  {
    synchronized (this.session_)
    {
      _jni_setAttributeNullWithType(sAttrName, attrType);
    }
  }
  
  /**
   * Frees the native object; it is called only from dispose, and only when this wrapper owns the
   * object.
   */
  private native void _jni_delete();
  
  private native void _jni_setBoundary(IFMEArc paramIFMEArc);
  
  private native IFMEArc _jni_getBoundaryAsArc();
  
  private native double _jni_getRotation();
  
  private native double _jni_getPrimaryRadius();
  
  private native double _jni_getSecondaryRadius();
  
  private native IFMELine _jni_getAsLine();
  
  private native void _jni_setRotation(double paramDouble);
  
  private native void _jni_setPrimaryRadius(double paramDouble);
  
  private native void _jni_setSecondaryRadius(double paramDouble);
  
  private native IFMECurve _jni_getBoundaryAsCurve();
  
  private native boolean _jni_isOriented(int paramInt);
  
  private native void _jni_orient(int paramInt);
  
  private native void _jni_reverse();
  
  private native void _jni_scale(double paramDouble1, double paramDouble2, double paramDouble3);
  
  private native void _jni_rotate2D(IFMEPoint paramIFMEPoint, double paramDouble);
  
  private native void _jni_offset(IFMEPoint paramIFMEPoint);
  
  private native void _jni_removeDuplicates(boolean paramBoolean);
  
  private native boolean _jni_isBoundaryLinear();
  
  private native boolean _jni_isPlanar(double paramDouble);
  
  private native boolean _jni_isConvex();
  
  private native boolean _jni_isInPlane(double paramDouble1, FMECoord3D paramFMECoord3D, double paramDouble2);
  
  private native int _jni_classicType();
  
  private native void _jni_bounds(IFMEPoint paramIFMEPoint1, IFMEPoint paramIFMEPoint2);
  
  private native boolean _jni_is3D();
  
  private native void _jni_force2D();
  
  private native void _jni_force3D(double paramDouble);
  
  private native double _jni_getArea();
  
  private native boolean _jni_isCollection();
  
  private native boolean _jni_hasMeasures();
  
  private native boolean _jni_hasName();
  
  private native boolean _jni_measureExists(String paramString);
  
  private native boolean _jni_defaultMeasureExists();
  
  private native void _jni_clearMeasures();
  
  private native void _jni_removeDefaultMeasure();
  
  private native void _jni_removeMeasure(String paramString);
  
  private native void _jni_renameMeasure(String paramString1, String paramString2);
  
  private native void _jni_getMeasureNames(IFMEStringArray paramIFMEStringArray);
  
  private native void _jni_getAttributeNames(IFMEStringArray paramIFMEStringArray);
  
  private native void _jni_removeAttributes(String paramString);
  
  private native void _jni_removeAttributes2(String paramString, boolean paramBoolean1, boolean paramBoolean2);
  
  private native void _jni_copyAttributesFromGeometry(IFMEGeometry paramIFMEGeometry, boolean paramBoolean, String paramString1, String paramString2);
  
  private native void _jni_copyAttributesFromFeature(IFMEFeature paramIFMEFeature, boolean paramBoolean, String paramString1, String paramString2);
  
  private native void _jni_copyAttributesToFeature(IFMEFeature paramIFMEFeature, boolean paramBoolean, String paramString1, String paramString2);
  
  private native void _jni_copyAttributeListFromFeature(IFMEFeature paramIFMEFeature, boolean paramBoolean, IFMEStringArray paramIFMEStringArray, String paramString);
  
  private native boolean _jni_getAttribute(String paramString);
  
  private native boolean _jni_getAttributeBoolean(String paramString);
  
  private native String _jni_getAttributeString(String paramString);
  
  private native long _jni_getAttributeULongAsBigInt(String paramString);
  
  private native long _jni_getAttributeLong(String paramString);
  
  private native int _jni_getAttributeInt(String paramString);
  
  private native short _jni_getAttributeShort(String paramString);
  
  private native double _jni_getAttributeDouble(String paramString);
  
  private native float _jni_getAttributeFloat(String paramString);
  
  private native void _jni_setAttributeBoolean(String paramString, boolean paramBoolean);
  
  private native void _jni_setAttributeString(String paramString1, String paramString2);
  
  private native void _jni_setAttributeBigIntAsULong(String paramString, long paramLong);
  
  private native void _jni_setAttributeLong(String paramString, long paramLong);
  
  private native void _jni_setAttributeInt(String paramString, int paramInt);
  
  private native void _jni_setAttributeShort(String paramString, short paramShort);
  
  private native void _jni_setAttributeDouble(String paramString, double paramDouble);
  
  private native void _jni_setAttributeFloat(String paramString, float paramFloat);
  
  private native int _jni_getAttributeType(String paramString);
  
  private native String _jni_getName();
  
  private native void _jni_setName(String paramString);
  
  private native void _jni_deleteName();
  
  private native double _jni_calculateD(double paramDouble, FMECoord3D paramFMECoord3D);
  
  private native void _jni_copyNameFromGeometry(IFMEGeometry paramIFMEGeometry);
  
  /**
   * These two natives are the only ones here whose declarations list FMEException.
   */
  private native double[] _jni_boundingBox()
    throws FMEException;
  
  private native double[] _jni_boundingCube()
    throws FMEException;
  
  private native FMEAttributeProperties _jni_getAttributeNullMissingAndType(String paramString);
  
  private native void _jni_setAttributeNullWithType(String paramString, int paramInt);
}
