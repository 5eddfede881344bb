/*
 * Wraps a native registry of temporary file names tied to an FMESession. The constructor creates
 * the native object under the session lock, and registerTempFile and deregisterTempFile pass a
 * file name to native code under that same lock. Neither method returns a value or declares a
 * checked exception.
 */
package COM.elrolix.fmeobjects;

final class FMETemporaryFileManager implements IFMETemporaryFileManager
{
	/***********************************************************************************************
	 * Private member variables
	 **********************************************************************************************/
	private FMESession		session_ = null;
	private long			nativeHandle_ = 0;
	
	//our internal constructors
	long getNativeHandle(){return nativeHandle_;};

	FMETemporaryFileManager(FMESession session)
	{
		// Stored before locking because the lock is taken on this field; a null session throws
		// NullPointerException at the lock.
		session_ = session;
		
		synchronized (session_) 
		{
			_jni_initialize();
		}
	}

	// internal constructors are disallowed
	private FMETemporaryFileManager() {}
	
    private native void _jni_initialize();
	
	/***********************************************************************************************
	 * IFMETemporaryFileManager methods
	 **********************************************************************************************/
	public void registerTempFile(String fileName)
	{
		synchronized (session_)
		{
			_jni_registerTempFile(fileName);
		}
	}

	public void deregisterTempFile(String fileName)
	{
		synchronized (session_)
		{
			_jni_deregisterTempFile(fileName);
		}
	}

	/***********************************************************************************************
	 * Native Methods 
	 **********************************************************************************************/

    private native void _jni_registerTempFile(String fileName);
    private native void _jni_deregisterTempFile(String fileName);
}
