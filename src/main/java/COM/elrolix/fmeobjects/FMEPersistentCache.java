/*
 * Wraps a native cache of string properties created for a set of keys, and forwards each
 * setProperty, getProperty, clear and entries call to a native method while holding the lock of
 * the owning FMESession.
 */
package COM.elrolix.fmeobjects;

class FMEPersistentCache implements IFMEPersistentCache {
	////////////////////
	// Package methods
	////////////////////
	/**
	 * Internal method to return the native handle of this object
	 * 
	 * @return The nativeHandle value
	 */
	long getNativeHandle() {
		return nativeHandle_;
	}

	FMEPersistentCache(FMESession session, IFMEStringArray keys) {
		session_ = session;
		// Initialization runs under the session lock; Java assigns only session_, so nativeHandle_
		// keeps its zero default unless the native call sets it.
		synchronized (session_) {
			_jni_initialize(keys);
		}
	}

	//////////////////////////////
	// Private instance variables
	//////////////////////////////
	private FMESession session_ = null;
	private long nativeHandle_ = 0L;


	//////////////////////////////
	// Native method declarations
	//////////////////////////////
	private native void _jni_initialize(IFMEStringArray keys);

	private native void _jni_setProperty(String key, String value) throws FMEException;

	private native String _jni_getProperty(String key);

	private native void _jni_clear(IFMEStringArray keys) throws FMEException;

	private native int _jni_entries(IFMEStringArray keys);

	private FMEPersistentCache() {
	}

	public void dispose() {
	}

	public void setProperty(String key, String value) throws FMEException {
		synchronized(session_)
		{
			_jni_setProperty(key,value);
		}
	}

	public String getProperty(String key) {
		String ret_val;
		synchronized(session_) {
			ret_val = _jni_getProperty(key);
		}
		return ret_val;
	}

	public void clear(IFMEStringArray keys) throws FMEException {
		synchronized(session_) {
			_jni_clear(keys);
		}
	}

	public int entries(IFMEStringArray keys) {
		int ret_val;
		synchronized(session_) {
			ret_val = _jni_entries(keys);
		}
		return ret_val;
	}
}
