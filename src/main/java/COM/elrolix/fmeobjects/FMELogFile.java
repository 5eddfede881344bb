package COM.elrolix.fmeobjects;

import java.util.List;

/**
 * Java implementation of IFMELogFile interface.
 */

final class FMELogFile implements IFMELogFile
{
	/**
	 * Every public method locks on this session, so all log calls made through one session run one
	 * at a time, along with any other code that locks the same session object.
	 */
	private FMESession session_; // Handle to "parent" session 
	                             // (required by _jni library functions)

	private long nativeHandle_; // Handle to underlying FMELogFile 

	/**
	 * The constructors here only ever write 0 to this handle.
	 */
	long getNativeHandle() {
		return nativeHandle_;
	} 

	/**
	 * The session is stored before the synchronized block because the block locks on it. A null
	 * session makes that block throw NullPointerException before native initialization runs.
	 */
	FMELogFile(FMESession s) {
		// init defaults.
		nativeHandle_ = 0;
		session_ = null;

		session_ = s; 

		// ensure thread safety.
		synchronized(session_) {
			// Call native routine to initialize new FMELogFile instance.
			_jni_initialize();
	    } // end of synchronized block.
	} // end of FMELogFile constructor.
	
	/** Native method initializes FMELogFile.
	 */
	private native void _jni_initialize();

	public void dispose() {
	} // end of dispose method.

	/**
	 * Leaves session_ null, so any logging call on an instance made this way throws
	 * NullPointerException when it tries to lock.
	 */
	private FMELogFile() {
	} // end of FMELogFile private constructor.

	// Other methods.
	@Deprecated
	public void logMessage(
		/* [in] */ int code, 
		/* [in] */ IFMEStringArray args, 
		/* [in] */ int spool) {
		// ensure thread safety.
		synchronized(session_) {
			// Call native code routine.
			_jni_logMessage(code, args, spool);
		} // end of synchronized block.
	} // end of logMessage method (has IFMEStringArray parameter).
	
	public void logMessage(
		/* [in] */ int code, 
		/* [in] */ int spool) {
		// ensure thread safety.
		synchronized(session_) {
			// Call native code routine.
			_jni_logMessage(code, spool);
		} // end of synchronized block.
	} // end of logMessage method (has no parameters except code and spool).

	public void logFeature(
		/* [in] */ IFMEFeature feature, 
		/* [in] */ int code, 
		/* [in] */ int spool) {
		// ensure thread safety.
		synchronized(session_) {
			// Call native code routine.
			_jni_logFeature(feature, code, spool);
	    } // end of synchronized block.
	} // end of logFeature method.

	public void logMessageString(
		/* [in] */ String message, 
		/* [in] */ int code) {
		// ensure thread safety.
		synchronized(session_) {
			// Call native code routine.
			_jni_logMessageString(message, code);
	    } // end of synchronized block.
	} // end of logMessageString method.
	
	@Deprecated
	public void activityMessage(
	    /* [in] */ String message) {
		// ensure thread safety.
		synchronized(session_) {
			// Call native code routine.
			_jni_activityMessage(message);
	    } // end of synchronized block.
	} // end of activityMessage method.
	

	/**
	 * If the native call throws FMEException, the lock is still released because the exception
	 * leaves the synchronized block.
	 */
	public void setFileName(String name, boolean append) throws FMEException {
		// ensure thread safety.
		synchronized(session_) {
			// Call native code routine.
			_jni_setFileName(name, append);
	    } // end of synchronized block.
	} // end of setFileName method.


	public void	holdMessages(boolean hold) {
		// ensure thread safety.
		synchronized(session_) {
			// Call native code routine.
			_jni_holdMessages(hold);
	    } // end of synchronized block.
	} // end of holdMessages method.

	
	/**
	 * Results are written into the caller's array instead of being returned, so the caller
	 * supplies output.
	 */
	public void getHeldMessages(IFMEStringArray output) {
		// ensure thread safety.
		synchronized(session_) {
			// Call native code routine.
			_jni_getHeldMessages(output);
	    } // end of synchronized block.
	} // end of getHeldMessages method.


	public String getFileName() {
		// ensure thread safety.
		synchronized(session_) {
			// Call native code routine and return result.
			return _jni_getFileName();
	    } // end of synchronized block.
	} // end of getFileName method.

	
	public void	silent(boolean silent) {
		// ensure thread safety.
		synchronized(session_) {
			// Call native code routine.
			_jni_silent(silent);
		} // end of synchronized block.
	} // end of silent method.

	/**
	 * Reads back the setting written by silent.
	 */
	public boolean	getSilent() {
		// ensure thread safety.
		synchronized(session_) {
			// Call native code routine and return result.
			return _jni_getSilent();
		} // end of synchronized block.
	} // end of getSilent method.

	public int numFeaturesLogged() {
		// ensure thread safety.
		synchronized(session_) {
			// Call native code routine and return result.
			return _jni_numFeaturesLogged();
	    } // end of synchronized block.
	} // end of numFeaturesLogged method.
	
	
	public void allowDuplicateMessages(boolean allow) {
	    // ensure thread safety.
		synchronized(session_) {
			// Call native code routine.
			_jni_allowDuplicateMessages(allow);
		} // end of synchronized block.
	} // end of allowDuplicateMessages method.

	/**
	 * Reads back the setting written by allowDuplicateMessages.
	 */
	public boolean getAllowDuplicateMessages() {
		// ensure thread safety.
		synchronized(session_) {
			// Call native code routine and return result.
			return _jni_getAllowDuplicateMessages();
	    } // end of synchronized block.
	} // end of getAllowDuplicateMessages method.
	
	@Deprecated
	public String getMessage(int code, IFMEStringArray args) throws FMEException {
		// ensure thread safety.
		synchronized(session_) {
			// Call native code routine and return result.
			return _jni_getMessage(code, args);
	    } // end of synchronized block.
	} // end of getMessage method.

    /**
     * Takes a plain List of strings and goes to the Unicode native routine, unlike the deprecated
     * IFMEStringArray overload of the same name.
     */
    public void logMessage(int code, List<String> args, int spoolLevel) {
        
        // ensure thread safety.
        synchronized(session_) {
            // Call native code routine.
            _jni_logMessageUnicode(code, args, spoolLevel);
        } // end of synchronized block.
    } // end of logMessage method.
	
	  /**
	   * Same split as logMessage: the List overload uses the Unicode native routine. An
	   * FMEException from native code leaves the block and releases the lock.
	   */
	  public String getMessage(int code, List<String> args) throws FMEException {
	        // ensure thread safety.
	        synchronized(session_) {
	            // Call native code routine and return result.
	            return _jni_getMessageUnicode(code, args);
	        } // end of synchronized block.
	    } // end of getMessage method.


	// Native methods.

	private native void _jni_logMessage(int code, IFMEStringArray args, int spool);
	// Called to log the message identified by the given code.
	
	private native void _jni_logMessage(int code, int spool);
	// Called to log the message identified by the given code.

	private native void _jni_logFeature(IFMEFeature feature, int code, int spool);
	// Called to log a feature.

	private native void _jni_logMessageString(String message, int spoolLevel);
	// Called to log a message string.
	
	private native void _jni_activityMessage(String message);
	// Called to log an activity message.

	private native void _jni_setFileName(String name, boolean append)
		throws FMEException;
	// Called to set the name of the log file.

	private native void _jni_holdMessages(boolean hold);
	// Called to turn holding of messages sent to the log on or off.

	private native void _jni_getHeldMessages(IFMEStringArray output);
	// Called to dump held messages into a FMEStringArray.

	private native String _jni_getFileName();
	// Called to get the name of the current log file.

	private native void _jni_silent(boolean silent);
	// Called to set whether logging is silent.

	private native boolean _jni_getSilent();
	// Called to get whether logging is silent.

	private native int _jni_numFeaturesLogged();
	// Returns the number of features logged.

	private native void _jni_allowDuplicateMessages(boolean allow);
	// This changes whether or not the same message can be logged
	// multiple times.

	private native boolean _jni_getAllowDuplicateMessages();

	private native String _jni_getMessage(int code, IFMEStringArray args) throws FMEException;
	// This is for getting the string associated with a log message 
	// but not actually logging it to the log file.

    private native void _jni_logMessageUnicode(int code, List<String> args, int spoolLevel);
    
    private native String _jni_getMessageUnicode(int code, List<String> args) throws FMEException;
    
}
