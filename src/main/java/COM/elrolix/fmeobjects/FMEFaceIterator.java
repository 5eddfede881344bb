package COM.elrolix.fmeobjects;

/**
 * Walks the parts of a face. It is released through its parent's destroyFaceIterator rather than
 * on its own.
 */
final class FMEFaceIterator implements IFMEFaceIterator {
    /** @exclude */
    private FMESession session_ = null;
    /** @exclude */
    private long nativeHandle_ = 0L;
    private IFMEGeometry parentGeometry_ = null;
    
    /** @exclude */
    long getNativeHandle() {
        return nativeHandle_;
    }

    void setParent(IFMEGeometry parentGeometry) {
        parentGeometry_ = parentGeometry;
    }

    IFMEGeometry getParent() {
        return parentGeometry_;
    }
    
    /** 
     * @exclude 
     * @param session
     */
    FMEFaceIterator(FMESession session) {
        session_ = session;
    }

    /**
    * @exclude
    */
   private FMEFaceIterator(){}
   
   /**
    * Needs the parent set by getFaceIterator. A second dispose throws NullPointerException because
    * cleanUp has cleared the parent.
    */
   public void dispose() {
       ((IFMESurface) parentGeometry_).destroyFaceIterator(this);
   }

   /**
    * Clearing session_ makes any later next, reset or getPart throw NullPointerException.
    */
   void cleanUp() {
       session_ = null;
       nativeHandle_ = 0L;
       parentGeometry_ = null;
   }

    public boolean next() {
        boolean r;
        synchronized (session_) {
            r = _jni_next();
        }
        return r;
    }

    public void reset() {
        synchronized (session_) {
            _jni_reset();
        }
    }

    public IFMEFace getPart() {
        IFMEFace r;
        synchronized (session_) {
            r = _jni_getPart();
        }

        // This part ptr is also stored by this geometry 
        // so if this geometry is deleted,
        // and the part is later accessed,
        // crash happens.
        // set this part's ptr sb not to be deleted by user.
        FMEUtil.setOwnsNative(r, false);
        return r;
    }

    private native boolean _jni_next();
    private native void _jni_reset();
    private native IFMEFace _jni_getPart();

}
