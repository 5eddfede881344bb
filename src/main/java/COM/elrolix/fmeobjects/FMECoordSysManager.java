/*
 * Wraps a native coordinate-system service behind IFMECoordSysManager. Each public method except
 * dispose takes the lock of the FMESession given at construction and forwards its arguments
 * unchanged to a matching native method, returning that method's result. The session object is the
 * one lock shared by every call, including calls from FMECurveIterator and FMEDialog objects
 * locked on the same session, so those calls run one at a time. The package-private constructor
 * stores the session, then calls the native initializer under that lock. dispose does nothing.
 */
package COM.elrolix.fmeobjects;

class FMECoordSysManager implements IFMECoordSysManager
{
  //////////////////////
  // Public Interface
  //////////////////////

  public void dispose()
  {
  }

  /**
   * Hands the parameter array and source string to native code and returns the string it produces;
   * an FMEException from the native side passes straight through to the caller.
   */
  public String defineCoordSys(IFMEStringArray parms, String source)
    throws FMEException
  {
    // Holding the session lock for the whole native call keeps it from overlapping any other call
    // locked on the same session; if session_ is null, this throws NullPointerException.
    synchronized (this.session_)
    {
      return _jni_defineCoordSys(parms, source);
    }
  }

  /**
   * Returns void, so a result can reach the caller only through the parms array it passes in, or
   * through an exception.
   */
  public void getCoordSysParms(String coordSysName, IFMEStringArray parms)
    throws FMEException
  {
    synchronized (this.session_)
    {
      _jni_getCoordSysParms(coordSysName, parms);
    }
  }

  public String defineCoordSysFromOGCDef(String name, String wkt)
    throws FMEException
  {
    synchronized (this.session_)
    {
      return _jni_defineCoordSysFromOGCDef(name, wkt);
    }
  }

  public String getCoordSysAsOGCDef(String source)
    throws FMEException
  {
    synchronized (this.session_)
    {
      return _jni_getCoordSysAsOGCDef(source);
    }
  }

  /**
   * Unlike its neighbours, this method declares no checked FMEException, so callers have nothing
   * to catch.
   */
  public String reprojectDirectory()
  {
    synchronized (this.session_)
    {
      return _jni_reprojectDirectory();
    }
  }

  public void defineUnit(String unitName, IFMEStringArray parms)
    throws FMEException
  {
    synchronized (this.session_)
    {
      _jni_defineUnit(unitName, parms);
    }
  }

  public void getUnitParms(String unitName, IFMEStringArray parms)
    throws FMEException
  {
    synchronized (this.session_)
    {
      _jni_getUnitParms(unitName, parms);
    }
  }

  public void defineDatum(String datumName, IFMEStringArray parms)
    throws FMEException
  {
    synchronized (this.session_)
    {
      _jni_defineDatum(datumName, parms);
    }
  }

  public void getDatumParms(String datumName, IFMEStringArray parms)
    throws FMEException
  {
    synchronized (this.session_)
    {
      _jni_getDatumParms(datumName, parms);
    }
  }

  public void defineEllipsoid(String ellipsoidName, IFMEStringArray parms)
    throws FMEException
  {
    synchronized (this.session_)
    {
      _jni_defineEllipsoid(ellipsoidName, parms);
    }
  }

  public void getEllipsoidParms(String ellipsoidName, IFMEStringArray parms)
    throws FMEException
  {
    synchronized (this.session_)
    {
      _jni_getEllipsoidParms(ellipsoidName, parms);
    }
  }

  public void readDefsFromFile(String fileName)
    throws FMEException
  {
    synchronized (this.session_)
    {
      _jni_readDefsFromFile(fileName);
    }
  }

  public String getCoordSysNameFromPrjFile(String prjFileName)
    throws FMEException
  {
    synchronized (this.session_)
    {
      return _jni_getCoordSysNameFromPrjFile(prjFileName);
    }
  }

  public void writePrjFile(String prjFileName, String coordSysName)
    throws FMEException
  {
    synchronized (this.session_)
    {
      _jni_writePrjFile(prjFileName, coordSysName);
    }
  }

  public void defineCoordSysFromFeature(IFMEFeature coordSys)
    throws FMEException
  {
    synchronized (this.session_)
    {
      _jni_defineCoordSysFromFeature(coordSys);
    }
  }

  public void getCoordSysParmsAsFeature(String coordSysName, IFMEFeature coordSys)
    throws FMEException
  {
    synchronized (this.session_)
    {
      _jni_getCoordSysParmsAsFeature(coordSysName, coordSys);
    }
  }

  public void getUserCoordSysDefFiles(IFMEStringArray fileNames)
    throws FMEException
  {
    synchronized (this.session_)
    {
      _jni_getUserCoordSysDefFiles(fileNames);
    }
  }

  public void getCoordSysList(IFMEStringArray coordSysNames)
    throws FMEException
  {
    synchronized (this.session_)
    {
      _jni_getCoordSysList(coordSysNames);
    }
  }

  /**
   * Passes both coordSys and dimOverride to a native entry point separate from the one
   * getCoordSysAsOGCDef uses.
   */
  public String getCoordSysAsOGCDefWithHint(String coordSys, String dimOverride)
    throws FMEException
  {
    synchronized (this.session_)
    {
      return _jni_getCoordSysAsOGCDefWithHint(coordSys, dimOverride);
    }
  }

  //////////////////////
  // Internal
  //////////////////////

  long getNativeHandle()
  {
    // No Java statement in this class writes nativeHandle_ after its 0 initializer.
    return this.nativeHandle_;
  }

  FMECoordSysManager(FMESession session)
  {
    // The session must be stored before the block below, because that block locks on this field.
    this.session_ = session;
    synchronized(this.session_)
    {
      // Native setup runs under the same session lock as every later call.
      _jni_initialize();
    }
  }

  //////////////////////
  // Private
  //////////////////////

  private native void _jni_initialize();

  /**
   * Leaves session_ null, so any public method except dispose would throw NullPointerException at
   * its synchronized statement.
   */
  private FMECoordSysManager()
  {
  }

  private native String _jni_defineCoordSys(IFMEStringArray parms, String source)
    throws FMEException;

  private native void _jni_getCoordSysParms(String coordSysName, IFMEStringArray parms)
    throws FMEException;

  private native String _jni_defineCoordSysFromOGCDef(String name, String wkt)
    throws FMEException;

  private native String _jni_getCoordSysAsOGCDef(String source)
    throws FMEException;

  private native String _jni_reprojectDirectory();

  private native void _jni_defineUnit(String unitName, IFMEStringArray parms)
    throws FMEException;

  private native void _jni_getUnitParms(String unitName, IFMEStringArray parms)
    throws FMEException;

  private native void _jni_defineDatum(String datumName, IFMEStringArray parms)
    throws FMEException;

  private native void _jni_getDatumParms(String datumName, IFMEStringArray parms)
    throws FMEException;

  private native void _jni_defineEllipsoid(String ellipsoidName, IFMEStringArray parms)
    throws FMEException;

  private native void _jni_getEllipsoidParms(String ellipsoidName, IFMEStringArray parms)
    throws FMEException;

  private native void _jni_readDefsFromFile(String fileName)
    throws FMEException;

  private native String _jni_getCoordSysNameFromPrjFile(String prjFileName)
    throws FMEException;

  private native void _jni_writePrjFile(String prjFileName, String coordSysName)
    throws FMEException;

  /**
   * Declared public, like the next two natives and unlike the rest, so other classes can call it
   * directly without the session lock that the wrapper methods take.
   */
  public native void _jni_defineCoordSysFromFeature(IFMEFeature coordSys)
    throws FMEException;

  public native void _jni_getCoordSysParmsAsFeature(String coordSysName, IFMEFeature coordSys)
    throws FMEException;

  public native void _jni_getUserCoordSysDefFiles(IFMEStringArray fileNames)
    throws FMEException;

  private native void _jni_getCoordSysList(IFMEStringArray coordSysNames)
    throws FMEException;

  private native String _jni_getCoordSysAsOGCDefWithHint(String coordSys, String dimOverride)
    throws FMEException;


  /**
   * This is the lock object for every call; it is set by the package-private constructor and never
   * reassigned in this class.
   */
  private FMESession session_ = null;
  private long nativeHandle_ = 0;
};
