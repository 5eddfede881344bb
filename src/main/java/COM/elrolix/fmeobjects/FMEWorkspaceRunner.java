/*
 * Java wrapper around a native workspace runner, identified by nativeHandle_ and tied to the
 * FMESession it was created with. Each public operation passes its arguments to a native method
 * while holding the session's monitor, so calls are serialized against other code that locks the
 * same session. The ownsNativeObject_ flag decides whether dispose deletes the native object.
 * After dispose the session reference is cleared, so the wrapper must not be used again.
 */
package COM.elrolix.fmeobjects;

final class FMEWorkspaceRunner implements IFMEWorkspaceRunner
{
	// data member declarations:

	private FMESession	session_;
	/**
	 * A value of 0 means there is no native object, and dispose does nothing while it is 0.
	 */
	private long   		nativeHandle_;
	/**
	 * This is true by default, and setNativeHandle sets it back to true each time a handle is
	 * adopted.
	 */
	private boolean     ownsNativeObject_ = true;

	// internal (package) methods:

        long getNativeHandle() { return nativeHandle_; }

        void setNativeHandle(long handle)
        {
            nativeHandle_ = handle;
            // Adopting a handle always claims ownership, so an earlier setOwnsNative(false) does
            // not carry over. If the native object belongs elsewhere, call setOwnsNative(false)
            // after this.
            setOwnsNative(true);
        }

        void setOwnsNative(boolean owns) { ownsNativeObject_ = owns; }

        /**
         * Queries whether this instance owns the native workspace runner that
         * it's wrapping around. The default is <code>true</code>.
         * <p>
         * If this flag is true, then the native wrapped workspace runner is
         * deleted when <code>dispose</code> is called on this Java wrapper
         * instance.
         */
        boolean getOwnsNative() { return ownsNativeObject_; }

	// constructors:
	FMEWorkspaceRunner(FMESession session)
	{
		// The session must be stored before the synchronized block, because the block locks on it;
		// a null session throws NullPointerException there.
		session_ = session;
		nativeHandle_ = 0;

		// initialize...

		synchronized(session_)
		{
			// Native initialization runs under the session lock like every other native call;
			// nativeHandle_ is still 0 at this point.
			_jni_initialize();
		}
	}

	private FMEWorkspaceRunner()
    {
        // force using the other constructor -- user should NOT be allowed to
        // create this class
        session_ = null;
		// With session_ null, dispose skips native deletion for an instance made this way.
		nativeHandle_ = 0;
    }

	// overrides:

	public synchronized void dispose()
	{
		// Checking both fields makes dispose idempotent: a second call finds session_ null and
		// returns.
		if ((session_ != null) && (nativeHandle_ != 0))
		{
            // When the object is not owned, only the Java references are dropped and the native
            // runner is left to its owner.
            if (ownsNativeObject_) {
                synchronized(session_)
                {
                    _jni_delete();
                }
            }
			// Once the session is cleared, later calls to the run and query methods throw
			// NullPointerException at their synchronized statement.
			session_ = null;
			nativeHandle_ = 0;
		}
	}

	// public methods:

    public void promptRun(String workspaceName) throws FMEException
    {
        synchronized (session_)
        {
            _jni_promptRun(workspaceName);
        }
    }

    public void promptRunWithParentHandle(String workspaceName, int parentHandle)
    throws FMEException
    {
        synchronized (session_)
        {
            _jni_promptRunWithParentHandle(workspaceName, parentHandle);
        }
    }

    public void run(String workspaceName) throws FMEException
    {
        synchronized (session_)
        {
            _jni_run(workspaceName);
        }
    }

    public void runWithParentHandle(String workspaceName, int parentHandle)
    throws FMEException
    {
        synchronized (session_)
        {
            _jni_runWithParentHandle(workspaceName, parentHandle);
        }
    }

    public void runWithParameters(String workspaceName, IFMEStringArray params)
    throws FMEException
    {
        synchronized (session_)
        {
            _jni_runWithParameters(workspaceName, params);
        }
    }

    public void runWithParametersAndDirectives(String workspaceName, IFMEStringArray params,
                                               IFMEStringArray directives)
    throws FMEException
    {
        synchronized (session_)
        {
            _jni_runWithParametersAndDirectives(workspaceName, params, directives);
        }
    }

    public void getPublishedParamNames(String workspaceName, IFMEStringArray paramNames)
    throws FMEException
    {
        synchronized (session_)
        {
            // The array returned by the native call is not passed on, and this method returns
            // nothing.
            _jni_getPublishedParamNames(workspaceName, paramNames);
        }
    }

    public boolean getParamOptional(String workspaceName, String param)
    throws FMEException
    {
        boolean	val;

        synchronized (session_)
        {
            // The result is captured inside the lock and returned after it is released, so the
            // monitor is held only for the native call. The getParam methods below follow the same
            // pattern.
            val = _jni_getParamOptional(workspaceName, param);
        }
        return (val);
    }

    public String getParamType(String workspaceName, String param)
    throws FMEException
    {
        String	val;

        synchronized (session_)
        {
            val = _jni_getParamType(workspaceName, param);
        }
        return(val);
    }

    public String getParamValues(String workspaceName, String param)
    throws FMEException
    {
        String	val;

        synchronized (session_)
        {
            val = _jni_getParamValues(workspaceName, param);
        }
        return(val);
    }

    public String getParamLabel(String workspaceName, String param)
    throws FMEException
    {
        String	val;

        synchronized (session_)
        {
            val = _jni_getParamLabel(workspaceName, param);
        }
        return(val);
    }

    public String getParamDefaultValue(String workspaceName, String param)
    throws FMEException
    {
        String	val;

        synchronized (session_)
        {
            val = _jni_getParamDefaultValue(workspaceName, param);
        }
        return(val);
    }

	// JNI-style method declarations:

    private native void		_jni_initialize();
	/**
	 * Called only from dispose, and only for an owned, nonzero handle.
	 */
	private native void		_jni_delete();
    private native void		_jni_promptRun(String wSpace);
    private native void     _jni_promptRunWithParentHandle(String wSpace, int parenthandle);
    private native void     _jni_run(String wSpace);
    private native void     _jni_runWithParentHandle(String wSpace, int parenthandle);
    private native void     _jni_runWithParameters(String wSpace, IFMEStringArray params);
    private native void		_jni_runWithParametersAndDirectives(String wSpace, IFMEStringArray params,
                                                               IFMEStringArray directives)
                throws FMEException;

    private native IFMEStringArray     _jni_getPublishedParamNames(String wSpace,
                                                                   IFMEStringArray paramNames);

    private native boolean	_jni_getParamOptional(String wSpace, String paramName);
    private native String	_jni_getParamType(String wSpace, String paramName);
    private native String	_jni_getParamValues(String wSpace, String paramName);
    private native String	_jni_getParamLabel(String wSpace, String paramName);
    private native String	_jni_getParamDefaultValue(String wSpace, String paramName);
}
