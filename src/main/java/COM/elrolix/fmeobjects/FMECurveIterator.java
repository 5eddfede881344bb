/*
 * Steps through the curve parts of a parent geometry with native calls, each made under the shared
 * FMESession lock.
 */
package COM.elrolix.fmeobjects;

final class FMECurveIterator implements IFMECurveIterator
{
  //////////////////////
  // Public Interface
  //////////////////////

  public boolean next()
  {
    synchronized (this.session_)
    {
      return _jni_next();
    }
  }

  public void reset()
  {
    synchronized (this.session_)
    {
      _jni_reset();
    }
  }

  public IFMECurve getPart()
  {
    IFMECurve curve;
    synchronized (this.session_)
    {
      curve = _jni_getPart();
    }
    // Runs after the lock is released and marks the returned curve with setOwnsNative false before
    // handing it back.
    FMEUtil.setOwnsNative(curve, false);
    return curve;
  }

  /**
   * Only a parent that is an IFMEMultiCurve gets destroyIterator(this); for any other parent, or a
   * null one, this does nothing.
   */
  public void dispose()
  {
    // Free the native Iterators in the parent geometry
    if (this.parentGeometry_ instanceof IFMEMultiCurve)
    {
        ((FMEMultiCurve)this.parentGeometry_).destroyIterator(this);
    }
  }

  //////////////////////
  // Internal
  //////////////////////

  long getNativeHandle()
  {
    return this.nativeHandle_;
  }

  void setParent(IFMEGeometry parent)
  {
    this.parentGeometry_ = parent;
  }

  IFMEGeometry getParent()
  {
    return this.parentGeometry_;
  }

  void cleanUp()
  {
    // After this, next, reset and getPart throw NullPointerException, because they lock on the
    // null session_.
    this.session_ = null;
    this.nativeHandle_ = 0;
    this.parentGeometry_ = null;
  }

  FMECurveIterator(FMESession session)
  {
    this.session_ = session;
  }

  //////////////////////
  // Private
  //////////////////////

  private FMECurveIterator()
  {
  }

  private FMESession session_ = null;
  private long nativeHandle_ = 0;
  private IFMEGeometry parentGeometry_ = null;
  private native boolean _jni_next();
  private native void _jni_reset();
  private native IFMECurve _jni_getPart();
};
