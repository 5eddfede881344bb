package COM.elrolix.fmeobjects;

/**
 * Class for the Box Geometry type for Solid geometry in FME.
 */
final class FMEBox implements IFMEBox {

    // Instance variables
    private FMESession session_     = null;
    private long       nativeHandle_ = 0;
    private boolean    ownsNativeObject_ = true;

    // Package protected methods
    long getNativeHandle(){
        return this.nativeHandle_;
    }

    void setOwnsNative(boolean owned){
        this.ownsNativeObject_ = owned;
    }

    boolean getOwnsNative(){
        return ownsNativeObject_;
    }

    FMEBox(final FMESession session, final long nativeHandle){
        session_ = session;
        nativeHandle_ = nativeHandle;
    }

    private FMEBox(){
    }

    /**
     * Deletes the native box if this object owns it.
     */
    public void dispose()
    {
        // prevent multiple deletions
        if (this.session_ != null && this.nativeHandle_ != 0){
            if (ownsNativeObject_){
                synchronized(session_){
                    _jni_delete();
                }
            }
            nativeHandle_ = 0;
            session_ = null;
        }
    }

    private native void _jni_delete();
}
