/*
 * Exposes a native pipe-shaped geometry to Java: every public method except the visitor hooks and
 * getGeometryClass locks the FMESession and forwards to a private native method of the same name.
 * Because every native call takes the session's monitor, this class's calls into one session run
 * one at a time across threads. A wrapper is built either around an existing native handle or as a
 * native copy of another pipe. It lives until dispose, which deletes the native object only when
 * ownsNativeObject_ is set. Most values stay on the native side; the unsigned 64-bit attribute
 * conversions are the only real arithmetic done in Java.
 */
package COM.elrolix.fmeobjects;

import java.math.BigInteger;

final class FMEPipe implements IFMEPipe
{
  /**
   * Address of the native object, carried as a long. Zero means nothing is attached, and dispose
   * treats that as already released. In Java code only setNativeHandle and dispose assign it.
   */
  private long nativeHandle_ = 0;
  /**
   * Decides whether dispose deletes the native object. It starts true and setNativeHandle resets
   * it to true, so a wrapper that only views someone else's native object needs
   * setOwnsNative(false) after its handle is set, not before.
   */
  private boolean ownsNativeObject_ = true;
  /**
   * Leaves session_ null and nativeHandle_ zero, so dispose on such an instance returns at once.
   * Any session-locked method would throw NullPointerException, because synchronizing on a null
   * reference does.
   */
  private FMEPipe()
  {
  }

  /**
   * Wraps a native object that already exists. setNativeHandle also marks this wrapper as owner,
   * so dispose will delete that object unless the caller clears ownership afterwards.
   */
  FMEPipe(FMESession cppOwner, long cppHandle)
  {
    session_ = cppOwner;
    setNativeHandle(cppHandle);
  }

  /**
   * Has native code build the object from other while the session lock is held. Java code never
   * assigns nativeHandle_ on this path; ownership is then set to true so dispose deletes the
   * result.
   */
  FMEPipe(FMESession cppOwner, IFMEPipe other)
  {
    session_ = cppOwner;
    // session_ must be assigned first, because it is the monitor for this block.
    synchronized (session_)
    {
      _jni_initialize(other);
    }
    ownsNativeObject_ = true;
  }

  /**
   * Package-private switch used to hand the native object's lifetime to, or take it back from,
   * another holder. dispose reads it.
   */
  void setOwnsNative(boolean doesOwn)
  {
    ownsNativeObject_ = doesOwn;
  }

  boolean getOwnsNative()
  {
    return ownsNativeObject_;
  }

  /**
   * Lock object for every native call on this wrapper, so calls made through wrappers that share
   * one session are serialized. dispose sets it to null, after which locked methods can no longer
   * be used.
   */
  private FMESession session_ = null;



  private native void _jni_initialize(IFMEPipe other);
  private native void _jni_delete();
  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#getGeometryClass()
 */
public int getGeometryClass()
  {
    // Returns a constant with no native call and no lock, so it still works after dispose.
    return 35;
  }

  long getNativeHandle()
  {
    return nativeHandle_;
  }

  /**
   * Any caller that needs a non-owning wrapper must call setOwnsNative(false) after this method,
   * since this method overwrites the flag with true.
   */
  void setNativeHandle(long handle)
  {
    nativeHandle_ = handle;
    setOwnsNative(true);
  }
  private native double _jni_getLocalOuterRadius ();
  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#getLocalOuterRadius()
 */
public double getLocalOuterRadius()
  {
    // Getters take the same lock as setters, so a read cannot run between two native calls another
    // thread is making on the same session.
    synchronized (session_)
    {
      return _jni_getLocalOuterRadius();
    }
  }

  private native void _jni_setLocalOuterRadius (double value);
  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#setLocalOuterRadius(double)
 */
public void setLocalOuterRadius (double value)
  {
    synchronized (session_)
    {
      _jni_setLocalOuterRadius(value);
    }
  }

  private native double _jni_getLocalInnerRadius ();
  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#getLocalInnerRadius()
 */
public double getLocalInnerRadius()
  {
    synchronized (session_)
    {
      return _jni_getLocalInnerRadius();
    }
  }

  private native void _jni_setLocalInnerRadius (double value);
  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#setLocalInnerRadius(double)
 */
public void setLocalInnerRadius (double value)
  {
    synchronized (session_)
    {
      _jni_setLocalInnerRadius(value);
    }
  }
  private native IFMECurve _jni_getLocalSweepPath ();
  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#getLocalSweepPath()
 */
public IFMECurve getLocalSweepPath()
  {
    // The native call runs under the lock; the ownership change on the result happens after the
    // lock is released.
    IFMECurve result = null;
    synchronized (session_)
    {
      result = _jni_getLocalSweepPath();
    }
    // Called with false, so the returned curve is flagged as not owning its native data. Disposing
    // that curve through its flag would then skip deleting what the pipe still refers to.
    FMEUtil.setOwnsNative(result, false);
    return result;
  }
  private native void _jni_setLocalSweepPath (IFMECurve value);
  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#setLocalSweepPath(COM.elrolix.fmeobjects.IFMECurve)
 */
public void setLocalSweepPath (IFMECurve value) throws FMEException
  {
    synchronized (session_)
    {
      _jni_setLocalSweepPath(value);
    }
    // After the pipe has been given value, value is flagged as not owning its native data, so a
    // later dispose on the caller's curve would not delete what the pipe now uses. The flag is
    // changed even though the native setter is declared able to throw; if it throws, this line is
    // skipped and the flag stays as it was.
    FMEUtil.setOwnsNative(value, false);
  }

  private native void _jni_setTransformationMatrix (double[][] matrix);
  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#setTransformationMatrix(double[][])
 */
public void setTransformationMatrix  (double[][] matrix)
  {
    synchronized (session_)
    {
      // The array goes to native code as given; Java does no check on its size or shape.
      _jni_setTransformationMatrix(matrix);
    }
  }
  private native boolean _jni_hasTransformationMatrix ();
  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#hasTransformationMatrix()
 */
public boolean hasTransformationMatrix ()
  {
    synchronized (session_)
    {
      return _jni_hasTransformationMatrix();
    }
  }
  private native void _jni_getTransformationMatrix (double[][] matrix);
  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#getTransformationMatrix(double[][])
 */
public void getTransformationMatrix (double[][] matrix)
  {
    // Returns nothing, so the result can only come back through the caller's array, which the
    // caller must allocate beforehand.
    synchronized (session_)
    {
      _jni_getTransformationMatrix(matrix);
    }
  }
  private native void _jni_removeTransformationMatrix ();
  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#removeTransformationMatrix()
 */
public void removeTransformationMatrix  ()
  {
    synchronized (session_)
    {
      _jni_removeTransformationMatrix();
    }
  }

  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#acceptSimpleSolidVisitor(COM.elrolix.fmeobjects.IFMESimpleSolidVisitor)
 */
public void acceptSimpleSolidVisitor(IFMESimpleSolidVisitor visitor)
    throws FMEException
  {
    // Only version 1 visitors are accepted. Any other version makes FMEException with code 1 and a
    // message naming the visitor's class.
    if (visitor.getVersion() != 1)
    {
      throw new FMEException(
        "Incorrect visitor version for "
          + visitor.getClass().getName()
          + ". Version 1 expected. Version "
          + visitor.getVersion()
          + " received", 1, "");
    } else
    {
      // The visitor is called with no lock held, and it receives this wrapper itself, not a copy.
      // Its callbacks into this pipe take the session lock in the usual way.
      visitor.visitPipe(this);
    }
  }
  private native int _jni_getAppearanceReference (boolean defaultValue)
    throws FMEException;
  /**
   * The boolean picks between two appearance slots on the native side. The Java wrappers pass it
   * through unchanged.
   */
  private native void _jni_setAppearanceReference (
    int value,
    boolean defaultValue)
    throws FMEException;

  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#setAppearanceReference(int, boolean)
 */
public void setAppearanceReference(int index, boolean defaultApp)
    throws FMEException
  {
    synchronized (session_)
    {
      _jni_setAppearanceReference(index, defaultApp);
    }
  }
  private native double[] _jni_boundingBox () throws FMEException;

  private native double[] _jni_boundingCube () throws FMEException;

  private native FMEAttributeProperties _jni_getAttributeNullMissingAndType(
    String name);

  private native void _jni_setAttributeNullWithType(String name, int type);

  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#getAppearanceReference(boolean)
 */
public int getAppearanceReference(boolean defaultApp) throws FMEException
  {
    synchronized (session_)
    {
      return _jni_getAppearanceReference(defaultApp);
    }
  }
  private native void _jni_scale
    (double xval, double yval, double zval)
    ;

  private native void _jni_rotate2D(IFMEPoint point, double radians);
  private native void _jni_offset(IFMEPoint offset);

  /**
   * Unlike getLocalSweepPath, the public wrapper for this call changes no ownership flag on the
   * returned multi-curve.
   */
  private native IFMEMultiCurve _jni_getAsWireframe();

  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#scale(double, double, double)
 */
public void scale(double xFactor, double yFactor, double zFactor)
    throws FMEException
  {
    // Transforms act on the native geometry in place and return nothing. A failure surfaces as
    // FMEException only through the checked signature.
    synchronized (session_)
    {
      _jni_scale(xFactor, yFactor, zFactor);
    }
  }

  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#rotate2D(COM.elrolix.fmeobjects.IFMEPoint, double)
 */
public void rotate2D(IFMEPoint center, double angle) throws FMEException
  {
    synchronized (session_)
    {
      _jni_rotate2D(center, angle);
    }
  }

  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#offset(COM.elrolix.fmeobjects.IFMEPoint)
 */
public void offset(IFMEPoint offsets) throws FMEException
  {
    synchronized (session_)
    {
      _jni_offset(offsets);
    }
  }

  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#getAsWireframe()
 */
public IFMEMultiCurve getAsWireframe()
  {
    synchronized (session_)
    {
      // The wireframe is returned exactly as native code built it, with its ownership flag left as
      // native code set it.
      return _jni_getAsWireframe();
    }
  }

  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#acceptSolidVisitor(COM.elrolix.fmeobjects.IFMESolidVisitor)
 */
public void acceptSolidVisitor(IFMESolidVisitor visitor) throws FMEException
  {
    // Same version gate as acceptSimpleSolidVisitor, but this one dispatches to a solid visitor.
    // Both routes end in visitPipe(this).
    if (visitor.getVersion() != 1)
    {
      throw new FMEException(
        "Incorrect visitor version for "
          + visitor.getClass().getName()
          + ". Version 1 expected. Version "
          + visitor.getVersion()
          + " received", 1, "");
    } else
    {
      visitor.visitPipe(this);
    }
  }

  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#reorient()
 */
public void reorient()
  {
    synchronized (session_)
    {
      _jni_reorient();
    }
  }

  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#orient(int)
 */
public void orient(int whichAxis)
  {
    synchronized (session_)
    {
      // whichAxis is passed through unchecked, so the range of valid values is decided entirely on
      // the native side.
      _jni_orient(whichAxis);
    }
  }

  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#isOriented(int)
 */
public boolean isOriented(int whichAxis)
  {
    synchronized (session_)
    {
      return _jni_isOriented(whichAxis);
    }
  }

  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#reverse()
 */
public void reverse()
  {
    synchronized (session_)
    {
      _jni_reverse();
    }
  }

  private native void _jni_reorient();

  private native void _jni_orient(int whichAxis);

  private native boolean _jni_isOriented(int whichAxis);

  private native void _jni_reverse();

  // core - geometry
  private native int    _jni_classicType();
  /**
   * Output is written into the two caller-supplied points, which must already exist. bounds
   * returns nothing itself.
   */
  private native void   _jni_bounds( IFMEPoint lowerLeft, IFMEPoint upperRight );
  private native boolean _jni_is3D();
  private native void   _jni_force2D();
  private native void   _jni_force3D( double height );
  private native double _jni_getArea();

  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#classicType()
 */
public int classicType()
  {
    synchronized (session_)
    {
      return _jni_classicType();
    }
  }

  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#bounds(COM.elrolix.fmeobjects.IFMEPoint, COM.elrolix.fmeobjects.IFMEPoint)
 */
public void bounds( IFMEPoint lowerLeft, IFMEPoint upperRight )
  {
    // lowerLeft and upperRight are filled by native code while the lock is held, so the caller's
    // points hold no result until this returns.
    synchronized (session_)
    {
      _jni_bounds(lowerLeft, upperRight);
    }
  }


  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#is3D()
 */
public boolean is3D()
  {
    synchronized (session_)
    {
      return _jni_is3D();
    }
  }

  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#force2D()
 */
public void force2D()
  {
    synchronized (session_)
    {
      _jni_force2D();
    }
  }

  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#force3D(double)
 */
public void force3D (double zValue)
  {
    synchronized (session_)
    {
      _jni_force3D(zValue);
    }
  }

  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#acceptGeometryVisitor(COM.elrolix.fmeobjects.IFMEGeometryVisitor)
 */
public void acceptGeometryVisitor(IFMEGeometryVisitor geomProcessor)
    throws FMEException
  {
    // The check accepts only version 1. Every other version throws FMEException with code 1 before
    // any dispatch happens.
    if (geomProcessor.getVersion() != 1)
    {
      throw new FMEException(
        "Incorrect visitor version for "
          + geomProcessor.getClass().getName()
          + ". Version 2 expected. Version "
          + geomProcessor.getVersion()
          + " received", 1, "");
    } else
    {
      // Dispatch runs without the session lock, so a long visit does not block other threads'
      // native calls on this session.
      geomProcessor.visitPipe(this);
    }
  }

  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#getArea()
 */
public double getArea()
  {
    synchronized (session_)
    {
      return _jni_getArea();
    }
  }

  // meta attribute methods
  private native boolean _jni_isCollection();
  private native void    _jni_getMeasureNames(IFMEStringArray list);
  private native void    _jni_clearMeasures();
  private native void    _jni_removeDefaultMeasure();
  private native void    _jni_removeMeasure(String name);
  private native void    _jni_renameMeasure(String oldName, String newName);
  private native boolean _jni_hasMeasures();
  private native boolean _jni_hasName();
  private native boolean _jni_measureExists(String measureName);
  private native boolean _jni_defaultMeasureExists();

  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#dispose()
 */
public void dispose()
  {
    // Running dispose twice, or on a wrapper that never got a handle or session, returns here with
    // no effect, because the first run zeroes both fields.
    if ( session_ == null || nativeHandle_ == 0 )
    {
      return;
    }

    // A non-owning wrapper skips deletion and only detaches, leaving the native object to its
    // owner.
    if (ownsNativeObject_)
    {
      synchronized (session_)
      {
        _jni_delete();
      }
    }
    // Both fields are cleared whether or not a delete happened. Later calls to any session-locked
    // method therefore throw NullPointerException, while a repeat dispose returns early.
    nativeHandle_ = 0;
    session_ = null;
  }

  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#isCollection()
 */
public boolean isCollection()
  {
    synchronized (session_)
    {
      return _jni_isCollection();
    }
  }

  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#getMeasureNames(COM.elrolix.fmeobjects.IFMEStringArray)
 */
public void getMeasureNames(IFMEStringArray holder)
  {
    // Names are written into the caller's holder, which must already exist. getMeasureNames
    // returns nothing itself.
    synchronized (session_)
    {
      _jni_getMeasureNames(holder);
    }
  }

  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#clearMeasures()
 */
public void clearMeasures()
  {
    synchronized (session_)
    {
      _jni_clearMeasures();
    }
  }

  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#removeDefaultMeasure()
 */
public void removeDefaultMeasure()
  {
    synchronized (session_)
    {
      _jni_removeDefaultMeasure();
    }
  }

  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#removeMeasure(java.lang.String)
 */
public void removeMeasure(String measureName) {
    synchronized (session_)
    {
      // The measure name goes to native code unchanged; Java does no null or empty check.
      _jni_removeMeasure(measureName);
    }
  }

  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#renameMeasure(java.lang.String, java.lang.String)
 */
public void renameMeasure(String currentName, String newName)
  {
    synchronized (session_)
    {
      _jni_renameMeasure(currentName, newName);
    }
  }

  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#hasMeasures()
 */
public boolean hasMeasures()
  {
    synchronized (session_)
    {
      return _jni_hasMeasures();
    }
  }

  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#hasName()
 */
public boolean hasName()
  {
    synchronized (session_)
    {
      return _jni_hasName();
    }
  }

  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#measureExists(java.lang.String)
 */
public boolean measureExists(String measure)
  {
    synchronized (session_)
    {
      return _jni_measureExists(measure);
    }
  }

  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#defaultMeasureExists()
 */
public boolean defaultMeasureExists()
  {
    synchronized (session_)
    {
      return _jni_defaultMeasureExists();
    }
  }

  /**
   * Attribute access sits entirely on the native side. The unsigned 64-bit pair below is the only
   * case with Java-side conversion.
   */
  private native void _jni_getAttributeNames(IFMEStringArray holder);

  private native void _jni_removeAttributes(String wildCard);

  private native void _jni_removeAttributes2(
      String feature_list_string,
      boolean include_internal_attrs,
      boolean include_geometry_attrs);
  private native void _jni_copyAttributesFromGeometry(
      IFMEGeometry other,
      boolean skipGeometryAttrs,
      String sourceFormat,
      String targetFormat);
  private native void _jni_copyAttributesFromFeature(
      IFMEFeature other,
      boolean skipGeometryAttrs,
      String sourceFormat,
      String targetFormat);
  private native void _jni_copyAttributesToFeature(
      IFMEFeature other,
      boolean skipGeometryAttrs,
      String sourceFormat,
      String targetFormat);
  private native void _jni_copyAttributeListFromFeature(
      IFMEFeature other,
      boolean skipGeometryAttrs,
      IFMEStringArray attributesToTransfer,
      String targetFormat);
  private native boolean _jni_getAttribute(String attributeName)
    ;
  private native boolean _jni_getAttributeBoolean(String attributeName)
    ;
  private native String  _jni_getAttributeString(String attributeName)
    ;
  /**
   * Returns the unsigned value's raw 64 bits as a signed long. getAttributeULongAsBigInt turns
   * that back into an unsigned number.
   */
  private native long    _jni_getAttributeULongAsBigInt(String attributeName)
    ;
  private native long       _jni_getAttributeLong(String attributeName)
    ;
  private native int        _jni_getAttributeInt(String attributeName)
    ;
  private native short      _jni_getAttributeShort(String attributeName)
    ;
  private native double     _jni_getAttributeDouble(String attributeName)
    ;
  private native float      _jni_getAttributeFloat(String attributeName)
    ;
  private native void _jni_setAttributeBoolean(String attribName, boolean boolVal)
    ;
  private native void _jni_setAttributeString(String attribName, String stringVal)
    ;
  /**
   * Receives the low 64 bits of the unsigned value as a signed long, as prepared by
   * setAttributeBigIntAsULong.
   */
  private native void _jni_setAttributeBigIntAsULong(String attribName, long bigIntVal)
    ;
  private native void _jni_setAttributeLong(String attribName, long longVal)
    ;
  private native void _jni_setAttributeInt(String attribName, int intVal)
    ;
  private native void _jni_setAttributeShort(String attribName, short shortVal)
    ;
  private native void _jni_setAttributeDouble(String attribName, double doubleVal)
    ;
  private native void _jni_setAttributeFloat(String attribName, float floatVal)
    ;
  private native int     _jni_getAttributeType(String attrib);
  private native String  _jni_getName();
  private native void    _jni_setName(String name);
  private native void    _jni_deleteName();
  private native void    _jni_copyNameFromGeometry(IFMEGeometry other);

  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#getAttributeNames(COM.elrolix.fmeobjects.IFMEStringArray)
 */
public void getAttributeNames(IFMEStringArray holder)
  {
    synchronized (session_)
    {
      // Names are written into the caller's holder. The result is whatever native code puts there,
      // since nothing is returned.
      _jni_getAttributeNames(holder);
    }
  }

  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#removeAttributes(java.lang.String)
 */
public void removeAttributes(String wildCard) {
    synchronized (session_)
    {
      // The wildcard string is passed through as is; pattern matching happens only on the native
      // side.
      _jni_removeAttributes(wildCard);
    }
  }

  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#removeAttributes2(java.lang.String, boolean, boolean)
 */
public void removeAttributes2(
      String feature_list_string,
      boolean include_geometry_attrs,
      boolean include_internal_attrs)
  {
    synchronized (session_)
    {
      _jni_removeAttributes2(
          feature_list_string,
          include_geometry_attrs,
          include_internal_attrs);
    }
  }

  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#copyAttributesFromGeometry(COM.elrolix.fmeobjects.IFMEGeometry, boolean, java.lang.String, java.lang.String)
 */
public void copyAttributesFromGeometry(
      IFMEGeometry other,
      boolean skipGeometryAttrs,
      String sourceFormat,
      String targetFormat)
  {
    synchronized (session_)
    {
      // Copying happens natively under this session's lock only. No lock is taken on other's
      // session, if it has one.
      _jni_copyAttributesFromGeometry(other,
                                      skipGeometryAttrs,
                                      sourceFormat,
                                      targetFormat);
    }
  }

  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#copyAttributesFromFeature(COM.elrolix.fmeobjects.IFMEFeature, boolean, java.lang.String, java.lang.String)
 */
public void copyAttributesFromFeature(
      IFMEFeature other,
      boolean skipGeometryAttrs,
      String sourceFormat,
      String targetFormat)
  {
    synchronized (session_)
    {
      _jni_copyAttributesFromFeature(other,
                                      skipGeometryAttrs,
                                      sourceFormat,
                                      targetFormat);
    }
  }

  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#copyAttributesToFeature(COM.elrolix.fmeobjects.IFMEFeature, boolean, java.lang.String, java.lang.String)
 */
public void copyAttributesToFeature(
      IFMEFeature other,
      boolean skipGeometryAttrs,
      String sourceFormat,
      String targetFormat)
  {
    synchronized (session_)
    {
      _jni_copyAttributesToFeature(other,
                                      skipGeometryAttrs,
                                      sourceFormat,
                                      targetFormat);
    }
  }

  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#copyAttributeListFromFeature(COM.elrolix.fmeobjects.IFMEFeature, boolean, COM.elrolix.fmeobjects.IFMEStringArray, java.lang.String)
 */
public void copyAttributeListFromFeature(
      IFMEFeature other,
      boolean includeDefaultMeasure,
      IFMEStringArray measures,
      String targetName)
  {
    synchronized (session_)
    {
      _jni_copyAttributeListFromFeature(other,
                                      includeDefaultMeasure,
                                      measures,
                                      targetName);
    }
  }

  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#getAttribute(java.lang.String)
 */
public boolean getAttribute(String attributeName)
    throws FMEException
  {
    synchronized (session_)
    {
      // Returns the native boolean result as is; what true or false means is decided natively.
      return _jni_getAttribute(attributeName);
    }
  }

  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#getAttributeBoolean(java.lang.String)
 */
public boolean getAttributeBoolean(String attributeName)
    throws FMEException
  {
    synchronized (session_)
    {
      return _jni_getAttributeBoolean(attributeName);
    }
  }

  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#getAttributeString(java.lang.String)
 */
public String getAttributeString(String attributeName)
    throws FMEException
  {
    synchronized (session_)
    {
      return _jni_getAttributeString(attributeName);
    }
  }

  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#getAttributeULongAsBigInt(java.lang.String)
 */
public BigInteger getAttributeULongAsBigInt(String attributeName) throws FMEException {
    synchronized (session_)
    {
      // The conversion happens inside the lock, but it uses only local values.
      BigInteger attributeValue = BigInteger.valueOf(_jni_getAttributeULongAsBigInt(attributeName));

      // Unsigned values above Long.MAX_VALUE arrive as negative longs;
      // shift them back into the unsigned 64-bit range
      if (attributeValue.compareTo(BigInteger.ZERO) == -1)
      {
        // For example, native bits that read as -1 give -1 + 18446744073709551616 =
        // 18446744073709551615, the largest unsigned 64-bit value. Non-negative values pass
        // through unchanged.
        attributeValue = attributeValue.add(BigInteger.ONE.shiftLeft(64));
      }
      return attributeValue;
    }
  }

  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#getAttributeLong(java.lang.String)
 */
public long getAttributeLong(String attributeName)
    throws FMEException
  {
    synchronized (session_)
    {
      return _jni_getAttributeLong(attributeName);
    }
  }

  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#getAttributeInt(java.lang.String)
 */
public int getAttributeInt(String attributeName)
    throws FMEException
  {
    synchronized (session_)
    {
      return _jni_getAttributeInt(attributeName);
    }
  }

  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#getAttributeShort(java.lang.String)
 */
public short getAttributeShort(String attributeName)
    throws FMEException
  {
    synchronized (session_)
    {
      return _jni_getAttributeShort(attributeName);
    }
  }

  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#getAttributeDouble(java.lang.String)
 */
public double getAttributeDouble(String attributeName)
    throws FMEException
  {
    synchronized (session_)
    {
      return _jni_getAttributeDouble(attributeName);
    }
  }

  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#getAttributeFloat(java.lang.String)
 */
public float getAttributeFloat(String attributeName)
    throws FMEException
  {
    synchronized (session_)
    {
      return _jni_getAttributeFloat(attributeName);
    }
  }

  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#setAttributeBoolean(java.lang.String, boolean)
 */
public void setAttributeBoolean(String attributeName, boolean newValue)
  {
    synchronized (session_)
    {
      _jni_setAttributeBoolean (attributeName, newValue);
    }
  }

  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#setAttributeString(java.lang.String, java.lang.String)
 */
public void setAttributeString(String attributeName,
                                       String newValue)
    throws NullPointerException
  {
    // The check runs before the lock is taken, so a null value fails fast with this message and
    // never reaches native code.
    if (newValue == null)
    {
      throw new NullPointerException ("Attribute Value is null");
    }
    synchronized (session_)
    {
      _jni_setAttributeString(attributeName, newValue);
    }
  }

  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#setAttributeBigIntAsULong(java.lang.String, java.math.BigInteger)
 */
public void setAttributeBigIntAsULong(String attributeName,
                                             BigInteger newValue)
   throws FMEException
  {
    // Computes 2 × 9223372036854775807 + 1 = 18446744073709551615, the largest unsigned 64-bit
    // value, as the upper bound.
    BigInteger max = BigInteger.valueOf(Long.MAX_VALUE);
    max = max.add(max);
    max = max.add(BigInteger.ONE);


    // Accepts 0 through that bound inclusive. For example, 2^64 fails because compareTo returns 1,
    // and -1 fails because compareTo returns -1; both raise FMEException with code 0.
    if (newValue.compareTo(max) == 1 || newValue.compareTo(BigInteger.ZERO) == -1)
    {
      throw new FMEException("Overflow error for setBigIntAsULongAttribute()", 0, "");
    }

    // Keeps only the low 64 bits. For example, 18446744073709551615 becomes -1L and
    // 9223372036854775808 becomes Long.MIN_VALUE, which is the bit layout
    // getAttributeULongAsBigInt reverses.
    long number = newValue.longValue();

    synchronized (session_)
    {
      _jni_setAttributeBigIntAsULong(attributeName, number);
    }
  }

  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#setAttributeLong(java.lang.String, long)
 */
public void setAttributeLong(String attributeName, long newValue)
  {
    synchronized (session_)
    {
      _jni_setAttributeLong (attributeName, newValue);
    }
  }

  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#setAttributeInt(java.lang.String, int)
 */
public void setAttributeInt(String attributeName, int newValue)
  {
    synchronized (session_)
    {
      _jni_setAttributeInt (attributeName, newValue);
    }
  }

  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#setAttributeShort(java.lang.String, short)
 */
public void setAttributeShort(String attributeName, short newValue)
  {
    synchronized (session_)
    {
      _jni_setAttributeShort (attributeName, newValue);
    }
  }

  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#setAttributeDouble(java.lang.String, double)
 */
public void setAttributeDouble(String attributeName, double newValue)
  {
    synchronized (session_)
    {
      _jni_setAttributeDouble (attributeName, newValue);
    }
  }

  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#setAttributeFloat(java.lang.String, float)
 */
public void setAttributeFloat(String attributeName, float newValue)
  {
    synchronized (session_)
    {
      _jni_setAttributeFloat (attributeName, newValue);
    }
  }

  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#getAttributeType(java.lang.String)
 */
public int getAttributeType(String attributeName)
  {
    synchronized (session_)
    {
      // Returns the native type code as an int; no Java-side mapping happens.
      return _jni_getAttributeType (attributeName);
    }
  }

  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#getName()
 */
public String getName() throws FMEException
  {
    synchronized (session_)
    {
      return _jni_getName();
    }
  }

  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#setName(java.lang.String)
 */
public void setName(String name)
  {
    synchronized (session_)
    {
      // The name goes to native code unchanged, with no Java-side null check, unlike
      // setAttributeString.
      _jni_setName(name);
    }
  }

  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#deleteName()
 */
public void deleteName() throws FMEException
  {
    synchronized (session_)
    {
      _jni_deleteName();
    }
  }

  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#copyNameFromGeometry(COM.elrolix.fmeobjects.IFMEGeometry)
 */
public void copyNameFromGeometry(IFMEGeometry source)
  {
    synchronized (session_)
    {
      // Copies only the name from source. Attributes have their own copyAttributesFromGeometry
      // call.
      _jni_copyNameFromGeometry (source);
    }
  }

  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#boundingBox()
 */
public double[] boundingBox () throws FMEException
  {
    synchronized (session_)
    {
      // The array is created by native code, so its length and layout come from there.
      return _jni_boundingBox();
    }
  }

  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#boundingCube()
 */
public double[] boundingCube () throws FMEException
  {
    synchronized (session_)
    {
      // Same path as boundingBox, through a separate native entry point.
      return _jni_boundingCube();
    }
  }

  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#getAttributeNullMissingAndType(java.lang.String)
 */
public FMEAttributeProperties getAttributeNullMissingAndType (String attributeName)
  {
    synchronized (session_)
    {
      // The properties object is created natively and returned as is.
      return _jni_getAttributeNullMissingAndType (attributeName);
    }
  }

  /* (non-Javadoc)
 * @see COM.elrolix.fmeobjects.IFMEPipe#setAttributeNullWithType(java.lang.String, int)
 */
public void  setAttributeNullWithType(String attributeName, int newType)
  {
    synchronized (session_)
    {

      // Marks the attribute as null while recording newType. The type code is passed through
      // unchecked.
      _jni_setAttributeNullWithType(attributeName, newType);
    }
  }


}
