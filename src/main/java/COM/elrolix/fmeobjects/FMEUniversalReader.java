package COM.elrolix.fmeobjects;

/**
 * Every native call runs while holding the session's monitor, so readers and writers built on the
 * same session never run native code at the same time.
 */
final class FMEUniversalReader implements IFMEUniversalReader
{

/**
 * Serves as both the lock and the disposed marker; it is null after dispose or when the object is
 * built by the private constructor.
 */
private FMESession session_ = null;
/**
 * Java code in this class only reads this field.
 */
private long nativeHandle_ = 0; // used by native code 

long getNativeHandle()
{
    return nativeHandle_;
}

  /**
   * Creates an IFMEUniversalReader object. Constructs an IFMEUniversalReader object based on the
   * specified source format and keywords.
   */
  FMEUniversalReader(FMESession session,
                     String format,
                     boolean isBulk,
                     IFMEStringArray keywords)
  {
  	session_ = session;
    // A null session makes this synchronized block throw NullPointerException before any native
    // call.
    synchronized (session_)
    {
      _jni_initialize(format, isBulk, keywords);
    }
  }
  
  private native void _jni_initialize(String format, boolean isBulk, IFMEStringArray keywords); 
  private native void _jni_delete(); 

/**
 * Leaves session_ null, so every method but dispose throws NullPointerException on an object built
 * this way.
 */
private FMEUniversalReader()
{
    super();
}

    
  /**
   * Cleans up any native resources (memory, other objects, etc) associated with 
   * the IFMEUniversalReader. 
   */
  public synchronized void dispose()
  {
    if (session_ != null)
    {
      synchronized (session_)
      {
        // The native delete runs under the session lock before session_ is cleared; a second
        // dispose finds null and does nothing.
        _jni_delete();
      }
      session_ = null;
    }
  }
  
  /**
   * Opens a source dataset. Opens the specified dataset for reading.
   */
  public void open(String datasetName,
                   IFMEStringArray collectionNames)
  throws FMEException
  {
    // After dispose session_ is null, so this and every other call here throws
    // NullPointerException.
    synchronized (session_)
    {
      _jni_open(datasetName, collectionNames);
    }
  }
  
  /**
   * Aborts the current read process. Can be called by any thread in case abnormal
   * termination of the data delivery process is required.
   */
  public void abort() throws FMEException
  {
    // This waits for the same session lock as read, so it cannot run while another thread is
    // inside a native call on this session; it only runs between calls.
    synchronized (session_)
    {
      _jni_abort();
    }
  }
  
  /**
   * Closes a source dataset.
   */
  public void close() throws FMEException
  {
    synchronized (session_)
    {
      _jni_close();
    }
  }
  
  public void flushCachedGeometries() throws FMEException
  {
    synchronized (session_)
    {
      _jni_flushCachedGeometries();
    }
  }
  
  /**
   * Gets the next feature associated with the dataset and collection specified to the IFMEReader.
   * Get the next feature associated with the dataset returning it in the specified IFMEFeature.
   */
  public boolean read(IFMEFeature feature)
  throws FMEException
  {
    boolean result = false;
    synchronized (session_)
    {
      result = _jni_read(feature);
    }
    return result;
  }

  /**
   * Reads schema information from the source. Reads schema information into the specified
   * IFMEFeature for the collection that was specified in the call to open().
   */
  public boolean readSchema(IFMEFeature feature)
  throws FMEException
  {
    boolean result = false;
    synchronized (session_)
    {
      result = _jni_readSchema(feature);
    }
    return result;
  }

  /**
   * Sets the constraints on the data and schema information to be read from the source.
   * Events for features which do not meet the constraint criteria are not generated---the reader
   * silently ignores them.
   */
  public void setConstraints(IFMEFeature constraints)
  throws FMEException
  {
    synchronized (session_)
    {
      _jni_setConstraints(constraints);
    }
  }

  /**
   * Retrieve properties of the given reader format
   */  
  public boolean getProperties(String requestor, IFMEStringArray properties) 
  {
    boolean result = false;
    synchronized (session_)
    {
      result =  _jni_getProperties(requestor, properties);
    }
    return result;
  }

  /**
   * Specifies the schema of the data being sent to the reader.
   */
  public void setSchema(IFMEFeature schema)
  throws FMEException
  {
    synchronized (session_)
    {
      _jni_setSchema(schema);
    }
  }

  private native void _jni_open(String datasetName, IFMEStringArray collectionNames) throws FMEException;
  private native void _jni_abort() throws FMEException;
  private native void _jni_close() throws FMEException;
  private native void _jni_flushCachedGeometries() throws FMEException;
  private native boolean _jni_read(IFMEFeature feature) throws FMEException;
  private native boolean _jni_readSchema(IFMEFeature schema) throws FMEException;
  private native void _jni_setConstraints(IFMEFeature constraints) throws FMEException;
  private native boolean _jni_getProperties(String requestor, IFMEStringArray properties);
  private native void _jni_setSchema(IFMEFeature schema);

}
