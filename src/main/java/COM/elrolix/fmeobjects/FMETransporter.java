package COM.elrolix.fmeobjects;

/**
 * Implementation of a Transporter
 * Transporter is a means for sending an receiving FMEFeatures
 * to and from other applications
 *
 *
 */
class FMETransporter implements IFMETransporter {

    private FMESession session_ = null;
    private long nativeHandle_ = 0;
    /**
     * Defaults to true, so dispose() deletes the native object unless setOwnsNative(false) was
     * called.
     */
    private boolean ownsNativeObject_ = true;

    /**
     *
     * @return native handle
     *
     */
    long getNativeHandle() {
        return nativeHandle_;
    }

    /**
     * Sets the native handle and takes ownership of the native object.
     *
     */
    void setNativeHandle(long handle) {
        // Replacing the handle always takes ownership again. Call setOwnsNative(false) after this
        // if the native object is owned elsewhere.
        nativeHandle_ = handle;
        setOwnsNative(true);
    }

    /**
     * Sets whether dispose() deletes the native object.
     *
     * @param ownsnative true if this object owns the native object
     *
     */
    void setOwnsNative(boolean ownsnative) {
        ownsNativeObject_ = ownsnative;
    }

    boolean getOwnsNative() {
        return ownsNativeObject_;
    }

    /**
     * Used By Transporter Manager
     *
     *
     */
    FMETransporter(FMESession session,
        long handle) {
        // Ownership stays at its default of true, so disposing this wrapper deletes the handle it
        // was given.
        session_ = session;
        nativeHandle_ = handle;
    }

    /**
     * Private constructor.
     *
     *
     * @see FMETransporterManager#createTransporterClientByPort
     *
     */
    private FMETransporter() {}

    /**
     * Deallocates and frees all an object's internal resources.
     *
     *
     */
    public synchronized void dispose() {
        // Locks this first, then session_. Clearing the handle and session makes a second call a
        // no-op. Clearing also happens when the native object is not owned.
        if ((session_ != null) && (nativeHandle_ != 0)) {
            if (ownsNativeObject_){
                synchronized(session_){
                    // Runs only for an owned object; a non-owned handle is dropped without
                    // deletion.
                    _jni_delete();
                }
            }
            nativeHandle_ = 0;
            session_ = null;
        }
    }
    private native void _jni_delete();

    /**
     * Closes the socket connection.
     *
     *
     */
    public void close () {
        // Closing the connection frees nothing; dispose() is still needed. Like the other methods,
        // it throws NullPointerException after dispose().
        synchronized (session_) {
            _jni_close();
        }
    }
    private native void _jni_close();

    /**
     * Gets a feature from the connection.
     *
     *
     * @param feature Receives the feature.
     * @exception FMEException A generic error has occured.
     *
     */
    public void getFeature(IFMEFeature feature) throws FMEException {
        synchronized (session_) {
            _jni_getFeature(feature);
        }
    }
    private native void _jni_getFeature(IFMEFeature feature);

    /**
     * Is there a connection and is a feature available?
     *
     *
     * @param block Should there be no feature available.
     *              The block parameter will force a wait until a feature is available
     *
     * @return A boolean to represent whether a feature is available.
     *
     */
    public boolean more(boolean block) {
        // With block true, the session monitor is held for the whole wait, so every other native
        // call on the same session waits too.
        synchronized (session_) {
            return _jni_more(block);
        }
    }
    private native boolean _jni_more(boolean block);

    /**
     * Sends End Data Signal
     *
     *
     */
    public void sendEndDataSignal() {
        synchronized (session_) {
            _jni_sendEndDataSignal();
        }
    }
    private native void _jni_sendEndDataSignal();

    /**
     * Sends a FMEFeature Object
     *
     *
     */
    public void sendFeature(IFMEFeature feature) {
        synchronized (session_) {
            // Held under the session lock like every other call; a blocked more() on another
            // transporter in the same session delays this call.
            _jni_sendFeature(feature);
        }
    }
    private native void _jni_sendFeature(IFMEFeature feature);

    /**
     * Start receiving features
     *
     *
     */
    public void startReceivingFeatures() {
        synchronized (session_) {
            _jni_startReceivingFeatures();
        }
    }
    private native void _jni_startReceivingFeatures();

    /**
     * Is server running
     *
     * @return A boolean for the socket status.
     *
     */
    public boolean status() {
        synchronized (session_) {
            return _jni_status();
        }
    }
    private native boolean _jni_status();

    /**
     * Returns the transporter's port number
     *
     *
     * @return int port number
     */
    public int getPortNumber() {
        synchronized (session_) {
            return _jni_getPortNumber();
        }
    }
    private native int _jni_getPortNumber();



}
