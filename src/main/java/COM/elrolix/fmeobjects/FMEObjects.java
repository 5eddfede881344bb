package COM.elrolix.fmeobjects;

/**
 * Allows instantiation of FMESession objects.
 *
 */
public class FMEObjects {
	private FMEObjects() {
	}

	/**
     * Creates an FMESession object and returns a reference to it.
     * The first call to createSession() will actually create the object.
     * Subsequent calls will simply increment a count that determines
     * when the object will be destroyed via the destroySession() method.
     *
     * For example: if createSession() is called N times, destroySession()
     * must be called N times to reset the object.
     *
     * @return An FMESession object.
     * @exception FMEException upon any error.
     */
	static public IFMESession createSession() throws FMEException {
		FMESession temp;
		// refCount_ and sessionHandle_ are read and changed only under this lock, so the count and
		// the shared session stay in step.
		synchronized(lock_) {
			// A new session is built only on the first call, or on the first call after the count
			// has dropped back to zero.
			if(refCount_ == 0) {
				sessionHandle_ = new FMESession();
			}
			++refCount_;
			temp = sessionHandle_;
		}
		return temp;
	}

	/**
     * Destroys the reference to the FMESession object.
     * This method must be called the same number of times as createSession().
     * Destroys the FMESession object when it is no longer being referenced.
     * @see COM.elrolix.fmeobjects.FMEObjects#createSession
     */
	static void destroySession() {
		synchronized(lock_) {
			// A destroy with no matching create is ignored, so the count never goes below zero.
			if(refCount_ == 0) {
				return;
			}
			--refCount_;
			if(refCount_ == 0) {
				// The native session is torn down only when the last reference is released. Three
				// creates need three destroys.
				sessionHandle_.disposeGuts();
				sessionHandle_ = null;
			}
		}
	}

	private static Integer   lock_          = 0;
	private static long      refCount_      = 0;
	private static FMESession  sessionHandle_ = null;

	static {
		// Loaded when the class is initialized, before any session can be created. If the library
		// cannot be found, the class fails to initialize.
		System.loadLibrary("fmeobj_java");
	}
}
