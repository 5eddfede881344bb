/*
 * Wraps a native arc handle for Java callers. The native call is made while holding the owning
 * session's lock. dispose frees the native arc only when this object owns it, then clears the
 * handle and the session, so later dispose calls do nothing.
 */
package COM.elrolix.fmeobjects;

final class FMEArc implements IFMEArc {
	private FMESession session_ = null;

	private long nativeHandle_ = 0;

	private boolean ownsNativeObject_ = true;

	long getNativeHandle() {
		return nativeHandle_;
	}

	void setOwnsNative(boolean arg) {
		ownsNativeObject_ = arg;
	}

	boolean getOwnsNative() {
		return ownsNativeObject_;
	}

	FMEArc(FMESession sess, long handle) {
		session_ = sess;
		nativeHandle_ = handle;
	}

	private FMEArc() {
	}

	private native void _jni_delete();

	public IFMELine getAsLine() {
		synchronized (session_) {
			return _jni_getAsLine();
		}
	}

	public void dispose() {
		if (session_ != null) {
			if (nativeHandle_ != 0) {
				if (ownsNativeObject_)
					synchronized (session_) {
						_jni_delete();
					}
				nativeHandle_ = 0;
				session_ = null;
			}
		}
	}

	private native IFMELine _jni_getAsLine();
}
