package COM.elrolix.fmeobjects;

//
// IFMEUniversalWriter implementation
//

final class FMEUniversalWriter implements IFMEUniversalWriter
{

/**
 * Lock for every native call and disposed marker; null after dispose or after the private
 * constructor.
 */
private FMESession session_ = null;
private long nativeHandle_ = 0; // used by native code 

long getNativeHandle()
{
    return nativeHandle_;
}

  /**
   * Creates an IFMEUniversalWriter object. Constructs an IFMEUniversalWriter object based on the
   * specified source format and keywords.
   */
  FMEUniversalWriter(FMESession session, String format, IFMEStringArray keywords)
  {
  	session_ = session;
    // Uses the same session lock as the reader, so writers and readers on one session take turns
    // in native code.
    synchronized (session_)
    {
      _jni_initialize(format, keywords);
    }
  }
  
  private native void _jni_initialize(String format, IFMEStringArray keywords); 
  private native void _jni_delete(); 

/**
 * Leaves session_ null, so methods other than dispose then throw NullPointerException.
 */
private FMEUniversalWriter()
{
    super();
}

    
  /**
   * Cleans up any native resources (memory, other objects, etc) associated with 
   * the IFMEUniversalWriter. 
   */
  public synchronized void dispose()
  {
    if (session_ != null)
    {
      synchronized (session_)
      {
        // The delete happens under the session lock before session_ is cleared, so a repeat
        // dispose does nothing.
        _jni_delete();
      }
      session_ = null;
    }
  }
  
  /**
   * Opens a dataset for writing to for read/write access.
   */
  public void open( String datasetName,
                    IFMEStringArray keywords
                 )
  throws FMEException
  {
    synchronized (session_)
    {
      _jni_open(datasetName, keywords);
    }
  }
  
  /**
   * Aborts or cancels the current write process.
   */
  public void abort() throws FMEException
  {
    synchronized (session_)
    {
        _jni_abort();
    }
  }
  
  /**
   * Closes the current dataset.
   */
  public void close() throws FMEException
  {
    synchronized (session_)
    {
        _jni_close();
    }
  }
  
  /**
   * Writes a feature to the currently open dataset.
   */
  public void write(IFMEFeature feature)
  throws FMEException
  {
    synchronized (session_)
    {
      _jni_write(feature);
    }
  }

  /**
   * Adds schema information to the currently open dataset.
   */
  public void addSchema(IFMEFeature feature)
  throws FMEException
  {
    synchronized (session_)
    {
      _jni_addSchema(feature);
    }
  }

  // Support for data transactions
  public void startTransaction()
  throws FMEException
  {
    // Each transaction call takes the lock on its own and nothing is held from start to commit, so
    // other calls on the same session may run in between.
    synchronized (session_)
    {
      _jni_startTransaction();
    }
  }
  
  public void commitTransaction()
  throws FMEException
  {
    synchronized (session_)
    {
      _jni_commitTransaction();
    }
  }
  
  public void rollbackTransaction()
  throws FMEException
  {
    synchronized (session_)
    {
      _jni_rollbackTransaction();
    }
  }
  
  // Support for Read/Write/Update datasets 
  /**
   * Retrieve information on the currently open dataset.
   */
  public void getSchemaFeatures( IFMEFeatureVector schemaFeatures )
  throws FMEException
  {
    synchronized (session_)
    {
      // The method returns nothing, so any schema it yields can only come back through
      // schemaFeatures.
      _jni_getSchemaFeatures(schemaFeatures);
    }
  }
  
  private native void _jni_open(String datasetName, IFMEStringArray keywords) throws FMEException;
  private native void _jni_abort() throws FMEException;
  private native void _jni_close() throws FMEException;
  private native void _jni_write(IFMEFeature feature) throws FMEException;
  private native void _jni_addSchema(IFMEFeature feature) throws FMEException;
  private native void _jni_startTransaction() throws FMEException;
  private native void _jni_commitTransaction() throws FMEException;
  private native void _jni_rollbackTransaction() throws FMEException;
  private native void _jni_getSchemaFeatures(IFMEFeatureVector schemaFeatures) throws FMEException;
  
}
