/*
 * Walks the parts of a parent CSG solid through a cursor held on the native side, locking the
 * shared session around every native call just as the solid does. It is created and bound by
 * FMECSGSolid.getPreorderIterator, which also sets the parent. Parts returned by getPart and
 * getPartInLocalCoordinates are marked as not owned by their Java wrappers. Disposal is delegated
 * to the parent's destroyIterator.
 */
package COM.elrolix.fmeobjects;

/*-------------------------------------------------------------------------
    C S G S O L I D I T E R A T O R 
-------------------------------------------------------------------------*/
final class FMECSGSolidIterator implements IFMECSGSolidIterator {
    private FMESession session_ = null;
    private long nativeHandle_ = 0; // pointer to native object
    long getNativeHandle() {return nativeHandle_;}
    private IFMEGeometry parentGeometry_ = null;
    void setParent(IFMEGeometry parentGeom) { parentGeometry_ = parentGeom; }
    IFMEGeometry getParent() { return parentGeometry_; }
    /**
     * Clears the session, handle and parent together. After this, dispose does nothing, because a
     * null parent fails the instanceof test, and any locked method throws on the null session.
     */
    void cleanUp() {session_ = null; nativeHandle_ = 0; parentGeometry_ = null; }
    FMECSGSolidIterator(FMESession session) { session_ = session; }
    private FMECSGSolidIterator() { }

    /**
     * Only a parent that is a solid gets its destroyIterator called. This method does not clear
     * this iterator's own fields.
     */
    public void dispose() {
        if (parentGeometry_ instanceof IFMESolid)
            ((FMECSGSolid)parentGeometry_).destroyIterator(this);
    }

    /**
     * Advances the native cursor and returns its boolean result.
     */
    public boolean next() {
        boolean result;
        synchronized(session_) {
            result = _jni_next();
        }
        return result;
    }
    private native boolean _jni_next();

    public void reset() {
        synchronized(session_) {
            _jni_reset();
        }
    }
    private native void _jni_reset();

    public IFMESolid getPart() {
        IFMESolid solid;
        synchronized(session_) {
            solid = _jni_getPart();
        }
        // the part stays owned by the native side
        FMEUtil.setOwnsNative(solid, false);
        return solid;
    }
    private native IFMESolid _jni_getPart();

    public IFMESolid getPartInLocalCoordinates() {
        IFMESolid solid;
        synchronized(session_) {
            solid = _jni_getPartInLocalCoordinates();
        }
        // the part stays owned by the native side
        FMEUtil.setOwnsNative(solid, false);
        return solid;
    }
    private native IFMESolid _jni_getPartInLocalCoordinates();

    public boolean isBranch() {
        boolean result;
        synchronized(session_) {
            result = _jni_isBranch();
        }
        return result;
    }
    private native boolean _jni_isBranch();

    public boolean isLeftLeaf() {
        boolean result;
        synchronized(session_) {
            result = _jni_isLeftLeaf();
        }
        return result;
    }
    private native boolean _jni_isLeftLeaf();

    public boolean isRightLeaf() {
        boolean result;
        synchronized(session_) {
            result = _jni_isRightLeaf();
        }
        return result;
    }
    private native boolean _jni_isRightLeaf();

    public int getOperator() {
        int result;
        synchronized(session_) {
            result = _jni_getOperator();
        }
        return result;
    }
    private native int _jni_getOperator();
}
