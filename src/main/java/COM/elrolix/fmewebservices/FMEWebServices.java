package COM.elrolix.fmewebservices;

public class FMEWebServices {
	private static Integer namedConnMgrLock_ = 0;
    private static IFMENamedConnectionManager namedConnMgr_ = null;

    static {
        // Runs once, when this class is first initialized. If the library cannot be loaded, an
        // UnsatisfiedLinkError is thrown and the class cannot be used.
        System.loadLibrary("fme_webservices_java");
    }

    /**
     * This function returns an instance to the named connection manager.
     *
     * @return An IFMENamedConnectionManager object
     */
    public static IFMENamedConnectionManager createFMENamedConnectionManager() {
        IFMENamedConnectionManager rv;
        synchronized(namedConnMgrLock_) {
            // The check and the creation happen under one lock, so every caller gets the same
            // instance.
            if(namedConnMgr_ == null) {
                namedConnMgr_ = new FMENamedConnectionManager();
            }
			rv = namedConnMgr_;
        }
		return rv;
    }// createFMENamedConnectionManager

    private FMEWebServices() {}
}
