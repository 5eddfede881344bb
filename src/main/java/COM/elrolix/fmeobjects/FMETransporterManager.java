package COM.elrolix.fmeobjects;

/**
 * FMETransporterManager is responsible for managing transporters. Transporters
 * are used to send and receive FMEFeatures over a socket.  A Transporter can be setup
 * as a Server, or a Client.  See: FMETransporter.
 *
 *
 **/

class FMETransporterManager implements IFMETransporterManager {

    private FMESession session_ = null;
    private long nativeHandle_ = 0;

    long getNativeHandle () {
        return nativeHandle_;
    }

    /**
     * Constructs a transporter manager - Should NOT be used by end-users.
     *
     *
     */
    FMETransporterManager (FMESession session) {
        // The session is assigned before it is locked; a null session throws NullPointerException
        // before native initialization.
        session_ = session;
        synchronized(session_){
            _jni_initialize();
        }
    }
    private native void _jni_initialize();

    /**
     * Private Constructor... Not to be used
     *
     */
    private FMETransporterManager () {}

    /**
     * Does nothing.
     *
     */
    public synchronized void dispose(){}

    /**
     * Cleanup the manager
     *
     */
    synchronized void disposeGuts(){
        if (nativeHandle_ != 0){
            nativeHandle_ = 0;
        }
    }


    /**
     * Create a Transporter Server by specifying the port number
     * and timeout.
     *
     *
     * @param port number for the socket
     * @param timeout for the transporter
     *
     * @return a Transporter if successful.
     *
     */

    public IFMETransporter createTransporterServerByPort(int port, int timeout, IFMEStringArray options) {
        // The native side builds and returns the transporter itself; nothing is wrapped or checked
        // here. The result is returned as given, which per the docs happens only on success.
        synchronized(session_){
            return _jni_createTransporterServerByPort(port, timeout, options);
        }
    }
    private native IFMETransporter _jni_createTransporterServerByPort(int port, int timeout, IFMEStringArray options);


    /**
     * Create a Transporter Server by specifying the service name
     * and timeout.
     *
     *
     * @param name for the service
     * @param timeout for the transporter
     *
     * @return a Transporter if successful.
     *
     */
    public IFMETransporter createTransporterServerByServiceName(String name, int timeout, IFMEStringArray options) {
        synchronized(session_){
            return _jni_createTransporterServerByServiceName(name, timeout, options);
        }
    }
    private native IFMETransporter _jni_createTransporterServerByServiceName(String name, int timeout, IFMEStringArray options);


    /**
     * Create a Transporter Client by specifying the port number
     * and timeout.
     *
     *
     * @param hostname of the socket
     * @param port number for the socket
     * @param timeout for the transporter
     *
     * @return a Transporter if successful.
     *
     */
    public IFMETransporter createTransporterClientByPort(String hostname,
                                                         int port,
                                                         int timeout, IFMEStringArray options) {
        synchronized(session_){
            // Same as the server variants: the object comes straight from the native call, made
            // under the session lock.
            return _jni_createTransporterClientByPort(hostname, port, timeout, options);
        }
    }
    private native IFMETransporter _jni_createTransporterClientByPort(String hostname,
                                                                      int port,
                                                                      int timeout, IFMEStringArray options);


    /**
     * Create a Transporter Client by specifying the service name
     * and timeout.
     *
     *
     * @param hostname of the socket
     * @param name service name for the socket
     * @param timeout for the transporter
     *
     * @return a Transporter if successful.
     *
     */
    public IFMETransporter createTransporterClientByServiceName(String hostname,
                                                                String name,
                                                                int timeout, IFMEStringArray options) {
        synchronized(session_){
            return _jni_createTransporterClientByServiceName(hostname, name, timeout, options);
        }
    }
    private native IFMETransporter _jni_createTransporterClientByServiceName(String hostname,
                                                                             String name,
                                                                             int timeout, IFMEStringArray options);

    /**
     * create new transporter using handle.
     *
     *
     * @param handle of transporter
     *
     * @return a Transporter if successful.
     *
     */
    IFMETransporter createTransporterByHandle(long handle) {
        // No lock and no native call. The new wrapper owns the handle by default, so its dispose()
        // deletes it unless setOwnsNative(false) is called.
        return new FMETransporter(session_, handle);
    }
}
