/*
 * Wraps a native triangle fan geometry behind the IFMETriangleFan interface, keeping only a native
 * handle, an ownership flag and the FMESession whose monitor serializes native calls. Most public
 * methods lock on that session and forward their arguments to a matching private native method, so
 * the Java side stores no coordinates, attributes or measures of its own. A few methods do real
 * work in Java: unsigned 64-bit attribute conversion, a null check on string attribute values,
 * face iterator setup and teardown, and visitor version checks. The ownership flag decides whether
 * dispose deletes the native object. After dispose the session reference is null, so any method
 * that locks on it fails.
 */
package COM.elrolix.fmeobjects;

import java.math.BigInteger;

/**
 * Final and package-private, so instances come only from the constructors in this package.
 */
final class FMETriangleFan implements IFMETriangleFan
{
  /**
   * Returns 0 when no handle was assigned in Java or after dispose has run; dispose treats 0 as
   * nothing to free.
   */
  long getNativeHandle()
  {
    return nativeHandle_;
  }

  /**
   * Assigning a handle also claims ownership, so wrapping a borrowed handle needs
   * setOwnsNative(false) after this call, not before, or the flag is set back to true.
   */
  void setNativeHandle(long handle)
  {
    nativeHandle_ = handle;

    setOwnsNative(true);
  }

  /**
   * Only dispose reads this flag: when it is false, dispose detaches from the native object
   * without deleting it.
   */
  void setOwnsNative(boolean value)
  {
    ownsNativeObject_ = value;
  }

  boolean getOwnsNative()
  {
    return ownsNativeObject_;
  }

  /**
   * Wraps an existing native handle and marks it owned, so dispose deletes it unless ownership is
   * turned off later.
   */
  FMETriangleFan(FMESession session, long newHandle)
  {
    session_ = session;
    setNativeHandle(newHandle);
  }

  /**
   * Builds a new native object from copyFrom inside the session lock. nativeHandle_ is not
   * assigned in Java here, so it stays 0 unless the native call sets it, and dispose frees nothing
   * while it is 0.
   */
  FMETriangleFan(FMESession session, IFMETriangleFan copyFrom)
  {
    session_ = session;

    synchronized (session_)
    {
      _jni_initialize(copyFrom);
    }

    ownsNativeObject_ = true;
  }

  private native void _jni_initialize(IFMETriangleFan copyFrom);

  /**
   * Leaves session_ null and the handle 0, so dispose does nothing and any method that locks on
   * the session throws NullPointerException.
   */
  private FMETriangleFan()
  {
  }

  private native void _jni_delete();

  /**
   * Returns a fixed class code without locking or calling native code, so it still answers after
   * dispose.
   */
  public int getGeometryClass()
  {
    return 22;
  }

  /**
   * Like most methods below, holds the session monitor for the whole native call; the lock is on
   * the session rather than this object, so fans sharing one session cannot run native calls at
   * the same time.
   */
  public int numParts()
  {
    synchronized (session_)
    {
      return _jni_numParts();
    }
  }

  private native int _jni_numParts();

  public int numPoints()
  {
    synchronized (session_)
    {
      return _jni_numPoints();
    }
  }

  private native int _jni_numPoints();

  /**
   * Writes coordinates into the three caller-supplied arrays instead of returning new ones; the
   * wrapper checks neither their lengths nor null.
   */
  public void getPointsXYZ(double arrayX[], double arrayY[], double arrayZ[])
      throws FMEException
  {
    synchronized (session_)
    {
      _jni_getPointsXYZ(arrayX, arrayY, arrayZ);
    }
  }

  private native void _jni_getPointsXYZ(double arrayX[], double arrayY[],
      double arrayZ[]);

  /**
   * A fresh FMECoord3D is built outside the lock and filled by the native call, so each call
   * returns a separate object the caller may keep or change. No index check is made in Java.
   */
  public FMECoord3D getPointAtXYZ(int index) throws FMEException
  {
    FMECoord3D resultCoord3D = new FMECoord3D();
    synchronized (session_)
    {
      _jni_getPointAtXYZ(index, resultCoord3D);
    }
    return resultCoord3D;
  }

  private native void _jni_getPointAtXYZ(int index,
      FMECoord3D resultCoord3D);

  /**
   * Returns whatever face object the native call builds for index; the index is not checked in
   * Java.
   */
  public IFMEFace getAsFaceCopyAt(int index)
  {
    synchronized (session_)
    {
      return _jni_getAsFaceCopyAt(index);
    }
  }

  private native IFMEFace _jni_getAsFaceCopyAt(int i);

  /**
   * scale, rotate2D and offset change the native geometry in place and return nothing; the Java
   * object keeps the same handle afterwards.
   */
  public void scale(double factorX, double factorY, double factorZ)
      throws FMEException
  {
    synchronized (session_)
    {
      _jni_scale(factorX, factorY, factorZ);
    }
  }

  private native void _jni_scale(double factorX, double factorY,
      double factorZ);

  public void rotate2D(IFMEPoint center, double angle) throws FMEException
  {
    synchronized (session_)
    {
      _jni_rotate2D(center, angle);
    }
  }

  private native void _jni_rotate2D(IFMEPoint center, double angle);

  public void offset(IFMEPoint delta) throws FMEException
  {
    synchronized (session_)
    {
      _jni_offset(delta);
    }
  }

  private native void _jni_offset(IFMEPoint delta);

  /**
   * reverse, like force2D and force3D further down, modifies the native geometry in place rather
   * than returning a new one.
   */
  public void reverse()
  {
    synchronized (session_)
    {
      _jni_reverse();
    }
  }

  private native void _jni_reverse();

  public IFMEMultiCurve getAsWireframe()
  {
    synchronized (session_)
    {
      return _jni_getAsWireframe();
    }
  }

  private native IFMEMultiCurve _jni_getAsWireframe();

  public boolean isPlanar(double tolerance)
  {
    synchronized (session_)
    {
      return _jni_isPlanar(tolerance);
    }
  }

  private native boolean _jni_isPlanar(double tolerance);

  /**
   * Results are written into the two caller-supplied points rather than returned; boundingBox and
   * boundingCube instead return new arrays.
   */
  public void bounds(IFMEPoint minPoint, IFMEPoint maxPoint)
  {
    synchronized (session_)
    {
      _jni_bounds(minPoint, maxPoint);
    }
  }

  private native void _jni_bounds(IFMEPoint minPoint, IFMEPoint maxPoint);

  public boolean is3D()
  {
    synchronized (session_)
    {
      return _jni_is3D();
    }
  }

  private native boolean _jni_is3D();

  public void force2D()
  {
    synchronized (session_)
    {
      _jni_force2D();
    }
  }

  private native void _jni_force2D();

  public void force3D(double newZ)
  {
    synchronized (session_)
    {
      _jni_force3D(newZ);
    }
  }

  private native void _jni_force3D(double newZ);

  public double getArea()
  {
    synchronized (session_)
    {
      return _jni_getArea();
    }
  }

  private native double _jni_getArea();

  public boolean isCollection()
  {
    synchronized (session_)
    {
      return _jni_isCollection();
    }
  }

  private native boolean _jni_isCollection();

  /**
   * Fills the caller's string array; the wrapper neither clears it first nor checks it for null.
   */
  public void getMeasureNames(IFMEStringArray measureNames)
  {
    synchronized (session_)
    {
      _jni_getMeasureNames(measureNames);
    }
  }

  private native void _jni_getMeasureNames(IFMEStringArray measureNames);

  public void clearMeasures()
  {
    synchronized (session_)
    {
      _jni_clearMeasures();
    }
  }

  private native void _jni_clearMeasures();

  public void removeDefaultMeasure()
  {
    synchronized (session_)
    {
      _jni_removeDefaultMeasure();
    }
  }

  private native void _jni_removeDefaultMeasure();

  /**
   * Measure names passed to this and the following measure methods are not validated in Java; an
   * unknown name is handled entirely by the native call.
   */
  public void removeMeasure(String measureName)
  {
    synchronized (session_)
    {
      _jni_removeMeasure(measureName);
    }
  }

  private native void _jni_removeMeasure(String measureName);

  public void renameMeasure(String oldMeasureName, String newMeasureName)
  {
    synchronized (session_)
    {
      _jni_renameMeasure(oldMeasureName, newMeasureName);
    }
  }

  private native void _jni_renameMeasure(String oldMeasureName,
      String newMeasureName);

  public boolean hasMeasures()
  {
    synchronized (session_)
    {
      return _jni_hasMeasures();
    }
  }

  private native boolean _jni_hasMeasures();

  public boolean hasName()
  {
    synchronized (session_)
    {
      return _jni_hasName();
    }
  }

  private native boolean _jni_hasName();

  public boolean measureExists(String measureName)
  {
    synchronized (session_)
    {
      return _jni_measureExists(measureName);
    }
  }

  private native boolean _jni_measureExists(String measureName);

  public boolean defaultMeasureExists()
  {
    synchronized (session_)
    {
      return _jni_defaultMeasureExists();
    }
  }

  private native boolean _jni_defaultMeasureExists();

  public void getAttributeNames(IFMEStringArray attributeNames)
  {
    synchronized (session_)
    {
      _jni_getAttributeNames(attributeNames);
    }
  }

  private native void _jni_getAttributeNames(IFMEStringArray attributeNames);

  /**
   * pattern is forwarded unchanged; the wrapper does not interpret it.
   */
  public void removeAttributes(String pattern)
  {
    synchronized (session_)
    {
      _jni_removeAttributes(pattern);
    }
  }

  private native void _jni_removeAttributes(String pattern);

  public void removeAttributes2(String pattern, boolean flag1, boolean flag2)
  {
    synchronized (session_)
    {
      _jni_removeAttributes2(pattern, flag1, flag2);
    }
  }

  private native void _jni_removeAttributes2(String pattern, boolean flag1,
      boolean flag2);

  /**
   * The three copy methods differ only in direction and in the type of the other object;
   * overwrite, prefix and suffix are forwarded unchanged, and only this fan's session is locked,
   * not one belonging to the other object.
   */
  public void copyAttributesFromGeometry(IFMEGeometry geometry,
      boolean overwrite, String prefix, String suffix)
  {
    synchronized (session_)
    {
      _jni_copyAttributesFromGeometry(geometry, overwrite, prefix, suffix);
    }
  }

  private native void _jni_copyAttributesFromGeometry(IFMEGeometry geometry,
      boolean overwrite, String prefix, String suffix);

  public void copyAttributesFromFeature(IFMEFeature feature,
      boolean overwrite, String prefix, String suffix)
  {
    synchronized (session_)
    {
      _jni_copyAttributesFromFeature(feature, overwrite, prefix, suffix);
    }
  }

  private native void _jni_copyAttributesFromFeature(IFMEFeature feature,
      boolean overwrite, String prefix, String suffix);

  public void copyAttributesToFeature(IFMEFeature feature, boolean overwrite,
      String prefix, String suffix)
  {
    synchronized (session_)
    {
      _jni_copyAttributesToFeature(feature, overwrite, prefix, suffix);
    }
  }

  private native void _jni_copyAttributesToFeature(IFMEFeature feature,
      boolean overwrite, String prefix, String suffix);

  /**
   * Unlike the other copy methods, takes an explicit list of attribute names and a prefix but no
   * suffix.
   */
  public void copyAttributeListFromFeature(IFMEFeature feature,
      boolean overwrite, IFMEStringArray attributeNames, String prefix)
  {
    synchronized (session_)
    {
      _jni_copyAttributeListFromFeature(feature, overwrite, attributeNames,
          prefix);
    }
  }

  private native void _jni_copyAttributeListFromFeature(IFMEFeature feature,
      boolean overwrite, IFMEStringArray attributeNames, String prefix);

  public boolean getAttribute(String attributeName) throws FMEException
  {
    synchronized (session_)
    {
      return _jni_getAttribute(attributeName);
    }
  }

  private native boolean _jni_getAttribute(String attributeName);

  public boolean getAttributeBoolean(String attributeName) throws FMEException
  {
    synchronized (session_)
    {
      return _jni_getAttributeBoolean(attributeName);
    }
  }

  private native boolean _jni_getAttributeBoolean(String attributeName);

  /**
   * The typed getters return the native result as is; getAttributeULongAsBigInt is the only one
   * that converts its value in Java.
   */
  public String getAttributeString(String attributeName) throws FMEException
  {
    synchronized (session_)
    {
      return _jni_getAttributeString(attributeName);
    }
  }

  private native String _jni_getAttributeString(String attributeName);

  public BigInteger getAttributeULongAsBigInt(String attributeName)
      throws FMEException
  {
    synchronized (session_)
    {
      BigInteger value =
          BigInteger.valueOf(_jni_getAttributeULongAsBigInt(attributeName));
      // The unsigned 64-bit value arrives in a signed long; shift negatives
      // back into the upper half of the unsigned range.
      if (value.compareTo(BigInteger.ZERO) < 0)
      {
        // Example: a stored 2^64 - 1 arrives as -1, and -1 + 2^64 gives 18446744073709551615; 2^63
        // arrives as Long.MIN_VALUE and maps back to 9223372036854775808. Non-negative values pass
        // through unchanged.
        value = value.add(BigInteger.ONE.shiftLeft(64));
      }
      return value;
    }
  }

  private native long _jni_getAttributeULongAsBigInt(String attributeName);

  public long getAttributeLong(String attributeName) throws FMEException
  {
    synchronized (session_)
    {
      return _jni_getAttributeLong(attributeName);
    }
  }

  private native long _jni_getAttributeLong(String attributeName);

  public int getAttributeInt(String attributeName) throws FMEException
  {
    synchronized (session_)
    {
      return _jni_getAttributeInt(attributeName);
    }
  }

  private native int _jni_getAttributeInt(String attributeName);

  public short getAttributeShort(String attributeName) throws FMEException
  {
    synchronized (session_)
    {
      return _jni_getAttributeShort(attributeName);
    }
  }

  private native short _jni_getAttributeShort(String attributeName);

  public double getAttributeDouble(String attributeName) throws FMEException
  {
    synchronized (session_)
    {
      return _jni_getAttributeDouble(attributeName);
    }
  }

  private native double _jni_getAttributeDouble(String attributeName);

  public float getAttributeFloat(String attributeName) throws FMEException
  {
    synchronized (session_)
    {
      return _jni_getAttributeFloat(attributeName);
    }
  }

  private native float _jni_getAttributeFloat(String attributeName);

  public void setAttributeBoolean(String attributeName, boolean attributeValue)
  {
    synchronized (session_)
    {
      _jni_setAttributeBoolean(attributeName, attributeValue);
    }
  }

  private native void _jni_setAttributeBoolean(String attributeName,
      boolean attributeValue);

  /**
   * Rejects a null value before taking the lock, so the native call never receives one;
   * attributeName itself is not checked.
   */
  public void setAttributeString(String attributeName, String attributeValue)
      throws NullPointerException
  {
    if (attributeValue == null)
    {
      throw new NullPointerException("Attribute Value is null");
    }
    synchronized (session_)
    {
      _jni_setAttributeString(attributeName, attributeValue);
    }
  }

  private native void _jni_setAttributeString(String attributeName,
      String attributeValue);

  public void setAttributeBigIntAsULong(String attributeName,
      BigInteger attributeValue) throws FMEException
  {
    // maxLong + maxLong + 1 equals 2^64 - 1. BigInteger.compareTo returns only -1, 0 or 1, so != 1
    // means at most that bound and != -1 means at least zero. A null attributeValue throws
    // NullPointerException at the first compareTo.
    BigInteger maxLong = BigInteger.valueOf(Long.MAX_VALUE);
    // Accept only values within the unsigned 64-bit range [0, 2^64 - 1].
    if (attributeValue.compareTo(maxLong.add(maxLong).add(BigInteger.ONE)) != 1
        && attributeValue.compareTo(BigInteger.ZERO) != -1)
    {
      // longValue keeps the low 64 bits, so 2^63 becomes Long.MIN_VALUE and 2^64 - 1 becomes -1;
      // the conversion in getAttributeULongAsBigInt is the inverse of this one.
      long longValue = attributeValue.longValue();
      synchronized (session_)
      {
        _jni_setAttributeBigIntAsULong(attributeName, longValue);
      }
      return;
    }
    // Reached for values such as -1 or 2^64; nothing is written, and the exception carries code 0
    // and an empty third argument.
    throw new FMEException("Overflow error for setBigIntAsULongAttribute()",
        0, "");
  }

  private native void _jni_setAttributeBigIntAsULong(String attributeName,
      long attributeValue);

  /**
   * The remaining typed setters forward the value unchanged under the lock; only the string and
   * unsigned setters check their input in Java.
   */
  public void setAttributeLong(String attributeName, long attributeValue)
  {
    synchronized (session_)
    {
      _jni_setAttributeLong(attributeName, attributeValue);
    }
  }

  private native void _jni_setAttributeLong(String attributeName,
      long attributeValue);

  public void setAttributeInt(String attributeName, int attributeValue)
  {
    synchronized (session_)
    {
      _jni_setAttributeInt(attributeName, attributeValue);
    }
  }

  private native void _jni_setAttributeInt(String attributeName,
      int attributeValue);

  public void setAttributeShort(String attributeName, short attributeValue)
  {
    synchronized (session_)
    {
      _jni_setAttributeShort(attributeName, attributeValue);
    }
  }

  private native void _jni_setAttributeShort(String attributeName,
      short attributeValue);

  public void setAttributeDouble(String attributeName, double attributeValue)
  {
    synchronized (session_)
    {
      _jni_setAttributeDouble(attributeName, attributeValue);
    }
  }

  private native void _jni_setAttributeDouble(String attributeName,
      double attributeValue);

  public void setAttributeFloat(String attributeName, float attributeValue)
  {
    synchronized (session_)
    {
      _jni_setAttributeFloat(attributeName, attributeValue);
    }
  }

  private native void _jni_setAttributeFloat(String attributeName,
      float attributeValue);

  /**
   * Returns the native type code as an int, with no mapping applied in Java.
   */
  public int getAttributeType(String attributeName)
  {
    synchronized (session_)
    {
      return _jni_getAttributeType(attributeName);
    }
  }

  private native int _jni_getAttributeType(String attributeName);

  /**
   * The iterator is created before locking and handed to the native call to fill in; setParent
   * runs after the lock is released. destroyFaceIterator releases it again.
   */
  public IFMEFaceIterator getFaceIterator()
  {
    FMEFaceIterator iterator = new FMEFaceIterator(session_);
    synchronized (session_)
    {
      _jni_getFaceIterator(iterator);
    }
    iterator.setParent(this);
    return iterator;
  }

  private native void _jni_getFaceIterator(IFMEFaceIterator iterator);

  /**
   * The native release runs first and cleanUp runs after it; the cast means only FMEFaceIterator
   * instances, such as those from getFaceIterator, are accepted.
   */
  public void destroyFaceIterator(IFMEFaceIterator iterator)
  {
    synchronized (session_)
    {
      _jni_destroyFaceIterator(iterator);
    }
    ((FMEFaceIterator) iterator).cleanUp();
  }

  private native void _jni_destroyFaceIterator(IFMEFaceIterator iterator);

  public int classicType()
  {
    synchronized (session_)
    {
      return _jni_classicType();
    }
  }

  private native int _jni_classicType();

  /**
   * Returns a new array from the native call; the index-based variants below read or write one
   * element, and Java checks no index in advance, leaving failures to the declared FMEException.
   */
  public double[] getDefaultMeasureValues() throws FMEException
  {
    synchronized (session_)
    {
      return _jni_getDefaultMeasureValues();
    }
  }

  private native double[] _jni_getDefaultMeasureValues() throws FMEException;

  public double getDefaultMeasureValueAt(int index) throws FMEException
  {
    synchronized (session_)
    {
      return _jni_getDefaultMeasureValueAt(index);
    }
  }

  private native double _jni_getDefaultMeasureValueAt(int i)
      throws FMEException;

  public double[] getNamedMeasureValues(String measureName) throws FMEException
  {
    synchronized (session_)
    {
      return _jni_getNamedMeasureValues(measureName);
    }
  }

  private native double[] _jni_getNamedMeasureValues(String n)
      throws FMEException;

  public double getNamedMeasureValueAt(String measureName, int index)
      throws FMEException
  {
    synchronized (session_)
    {
      return _jni_getNamedMeasureValueAt(measureName, index);
    }
  }

  private native double _jni_getNamedMeasureValueAt(String n, int i)
      throws FMEException;

  /**
   * The array is passed as is; its length is not compared with numPoints in Java.
   */
  public void setDefaultMeasure(double values[])
  {
    synchronized (session_)
    {
      _jni_setDefaultMeasure(values);
    }
  }

  private native void _jni_setDefaultMeasure(double values[]);

  /**
   * An out-of-range index is not caught here; any failure comes from the native call, as the
   * throws clause allows.
   */
  public void setDefaultMeasureAt(int index, double value) throws FMEException
  {
    synchronized (session_)
    {
      _jni_setDefaultMeasureAt(index, value);
    }
  }

  private native void _jni_setDefaultMeasureAt(int i, double v)
      throws FMEException;

  public void setNamedMeasure(String measureName, double values[])
  {
    synchronized (session_)
    {
      _jni_setNamedMeasure(measureName, values);
    }
  }

  private native void _jni_setNamedMeasure(String n, double values[]);

  public void setNamedMeasureAt(String measureName, int index, double value)
      throws FMEException
  {
    synchronized (session_)
    {
      _jni_setNamedMeasureAt(measureName, index, value);
    }
  }

  private native void _jni_setNamedMeasureAt(String n, int i, double v)
      throws FMEException;

  /**
   * Returns the line object the native call builds; nothing is kept or wrapped further in Java.
   */
  public IFMELine getPointsAsLineCopy()
  {
    synchronized (session_)
    {
      return _jni_getPointsAsLineCopy();
    }
  }

  private native IFMELine _jni_getPointsAsLineCopy();

  public String getName() throws FMEException
  {
    synchronized (session_)
    {
      return _jni_getName();
    }
  }

  private native String _jni_getName();

  /**
   * Unlike setAttributeString, name is not checked for null before the native call.
   */
  public void setName(String name)
  {
    synchronized (session_)
    {
      _jni_setName(name);
    }
  }

  private native void _jni_setName(String n);

  /**
   * resolveBorrowed and borrowed are forwarded as given; the Java side keeps no appearance state.
   */
  public int getAppearanceReference(boolean resolveBorrowed) throws FMEException
  {
    synchronized (session_)
    {
      return _jni_getAppearanceReference(resolveBorrowed);
    }
  }

  private native int _jni_getAppearanceReference(boolean resolveBorrowed);

  public boolean hasAppearanceReference(boolean resolveBorrowed)
  {
    synchronized (session_)
    {
      return _jni_hasAppearanceReference(resolveBorrowed);
    }
  }

  private native boolean _jni_hasAppearanceReference(boolean resolveBorrowed);

  public void setAppearanceReference(int referenceID, boolean borrowed)
      throws FMEException
  {
    synchronized (session_)
    {
      _jni_setAppearanceReference(referenceID, borrowed);
    }
  }

  private native void _jni_setAppearanceReference(int referenceID,
      boolean borrowed);

  public void deleteSide(boolean borrowed) throws FMEException
  {
    synchronized (session_)
    {
      _jni_deleteSide(borrowed);
    }
  }

  private native void _jni_deleteSide(boolean borrowed);

  public boolean isInPlane(double tolerance, FMECoord3D point, double d)
  {
    synchronized (session_)
    {
      return _jni_isInPlane(tolerance, point, d);
    }
  }

  private native boolean _jni_isInPlane(double tolerance, FMECoord3D point,
      double d);

  public void deleteName() throws FMEException
  {
    synchronized (session_)
    {
      _jni_deleteName();
    }
  }

  private native void _jni_deleteName();

  /**
   * n and point are forwarded unchanged and the double comes straight from the native call;
   * nothing is computed in Java.
   */
  public double calculateD(double n, FMECoord3D point)
  {
    synchronized (session_)
    {
      return _jni_calculateD(n, point);
    }
  }

  private native double _jni_calculateD(double n, FMECoord3D point);

  public boolean sideExists(boolean side)
  {
    synchronized (session_)
    {
      return _jni_sideExists(side);
    }
  }

  private native boolean _jni_sideExists(boolean side);

  /**
   * Calls visitor.visitTriangleFan only when the visitor reports version 1; any other version
   * throws FMEException with code 1 and a message naming the visitor class, before any visit. It
   * takes no session lock itself, so only the methods the visitor calls back lock the session.
   */
  public void acceptSurfaceVisitor(IFMESurfaceVisitor visitor)
      throws FMEException
  {
    if (visitor.getVersion() == 1)
    {
      visitor.visitTriangleFan(this);
    }
    else
    {
      throw new FMEException("Incorrect visitor version for "
          + visitor.getClass().getName() + ". Version 1 expected. Version "
          + visitor.getVersion() + " received", 1, "");
    }

  }

  public void appendPointXYZ(double x, double y, double z)
  {
    synchronized (session_)
    {
      _jni_appendPointXYZ(x, y, z);
    }
  }

  private native void _jni_appendPointXYZ(double x, double y, double z);

  /**
   * numPoints is passed separately from the arrays, and the wrapper does not compare it with their
   * lengths.
   */
  public void appendPointsXYZ(int numPoints, double xArray[], double yArray[],
      double zArray[])
  {
    synchronized (session_)
    {
      _jni_appendPointsXYZ(numPoints, xArray, yArray, zArray);
    }
  }

  private native void _jni_appendPointsXYZ(int numPoints, double xArray[],
      double yArray[], double zArray[]);

  public void reorient()
  {
    synchronized (session_)
    {
      _jni_reorient();
    }
  }

  private native void _jni_reorient();

  public void copyNameFromGeometry(IFMEGeometry inputGeometry)
  {
    synchronized (session_)
    {
      _jni_copyNameFromGeometry(inputGeometry);
    }
  }

  private native void _jni_copyNameFromGeometry(IFMEGeometry inputGeometry);

  public boolean applyAndClearQ()
  {
    synchronized (session_)
    {
      return _jni_applyAndClearQ();
    }
  }

  private native boolean _jni_applyAndClearQ();

  /**
   * Unlike bounds, returns a new double array built by the native call; boundingCube works the
   * same way.
   */
  public double[] boundingBox() throws FMEException
  {
    synchronized (session_)
    {
      return _jni_boundingBox();
    }
  }

  private native double[] _jni_boundingBox() throws FMEException;

  public double[] boundingCube() throws FMEException
  {
    synchronized (session_)
    {
      return _jni_boundingCube();
    }
  }

  private native double[] _jni_boundingCube() throws FMEException;

  /**
   * Returns a properties object built by the native call; nothing is cached in Java.
   */
  public FMEAttributeProperties getAttributeNullMissingAndType(String name)
  {
    synchronized (session_)
    {
      return _jni_getAttributeNullMissingAndType(name);
    }
  }

  private native FMEAttributeProperties _jni_getAttributeNullMissingAndType(
      String name);

  /**
   * type is forwarded as an int code without validation in Java.
   */
  public void setAttributeNullWithType(String name, int type)
  {
    synchronized (session_)
    {
      _jni_setAttributeNullWithType(name, type);
    }
  }

  private native void _jni_setAttributeNullWithType(String name, int type);

  public void orient()
  {
    synchronized (session_)
    {
      _jni_orient();
    }
  }

  private native void _jni_orient();

  public boolean isOriented()
  {
    synchronized (session_)
    {
      return _jni_isOriented();
    }
  }

  private native boolean _jni_isOriented();

  /**
   * Same dispatch as acceptSurfaceVisitor, but simple-surface visitors must report version 2; a
   * version 1 visitor throws here.
   */
  public void acceptSimpleSurfaceVisitor(IFMESimpleSurfaceVisitor visitor)
      throws FMEException
  {
    if (visitor.getVersion() == 2)
    {
      visitor.visitTriangleFan(this);
    }
    else
    {
      throw new FMEException("Incorrect visitor version for "
          + visitor.getClass().getName() + ". Version 2 expected. Version "
          + visitor.getVersion() + " received", 1, "");
    }

  }

  /**
   * Geometry visitors, like surface visitors, must report version 1.
   */
  public void acceptGeometryVisitor(IFMEGeometryVisitor visitor)
      throws FMEException
  {
    if (visitor.getVersion() == 1)
    {
      visitor.visitTriangleFan(this);
    }
    else
    {
      throw new FMEException("Incorrect visitor version for "
          + visitor.getClass().getName() + ". Version 1 expected. Version "
          + visitor.getVersion() + " received", 1, "");
    }

  }

  /**
   * Monitor for every native call in this class, and set to null by dispose; any method that
   * synchronizes on it throws NullPointerException after that.
   */
  private FMESession session_;

  /**
   * Native object handle, or 0 when there is nothing for dispose to delete.
   */
  private long nativeHandle_;

  /**
   * Starts true, so the copying constructor owns its result; setNativeHandle also resets it to
   * true.
   */
  private boolean ownsNativeObject_ = true;

  /**
   * Deletes the native object under the lock only when it is owned, then clears handle and
   * session, so a second call does nothing. Example: after setOwnsNative(false), dispose only
   * detaches. With a handle of 0, as from the private constructor, nothing changes, not even
   * session_.
   */
  public void dispose()
  {
    if (session_ != null && nativeHandle_ != 0)
    {
      if (ownsNativeObject_)
        synchronized (session_)
        {
          _jni_delete();
        }

      // Cleared for owned and borrowed handles alike, so later calls see 0 and never delete twice.
      nativeHandle_ = 0;
      session_ = null;
    }
  }
}
