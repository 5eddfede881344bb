/*
 * Keeps a Java list of rectangle wrappers in step with a native rectangle vector, so getAt,
 * entries and contains never enter native code while mutations update both sides. Each public
 * method holds this object's monitor, and native calls also lock the shared session. Adding a
 * rectangle sets its ownership flag to false, and removeLast sets it back to true before returning
 * it.
 */
package COM.elrolix.fmeobjects;

import java.util.Vector;

final class FMERectangleVector implements IFMERectangleVector {
    private long nativeHandle_ = 0L;
    private FMESession session_ = null;
    /**
     * Mirror of the native contents, starting with room for 500 entries and growing by 250 at a
     * time.
     */
    private Vector<FMERectangle> rectangleList_ = new Vector<FMERectangle>(500, 250);

    private native void _jni_initialize();

    private native void _jni_delete();

    long getNativeHandle() {
        return nativeHandle_;
    }

    FMERectangleVector(final FMESession session_) {
        this.session_ = session_;
        synchronized (this.session_) {
            _jni_initialize();
        }
    }

    private FMERectangleVector() {
    }

    @Override
    public synchronized void dispose() {
        if (session_ != null) {
            synchronized (session_) {
                _jni_delete();
            }
            session_ = null;
        }
    }

    @Override
    public synchronized void append(final IFMERectangle element) {
        // The Java list and the ownership flag are updated before the native append; the cast
        // accepts only FMERectangle instances.
        rectangleList_.add((FMERectangle) element);
        ((FMERectangle) element).setOwnsNative(false);
        synchronized (session_) {
            _jni_append(element);
        }
    }

    private native void _jni_append(final IFMERectangle p0);

    @Override
    public synchronized void insertAt(final int n, final IFMERectangle element) {
        // The same index is used on both sides, so an out-of-range n throws from the Java list
        // before native code runs.
        rectangleList_.insertElementAt((FMERectangle) element, n);
        ((FMERectangle) element).setOwnsNative(false);
        synchronized (session_) {
            _jni_insertAt(n, element);
        }
    }

    private native void _jni_insertAt(final int p0, final IFMERectangle p1);

    @Override
    public synchronized IFMERectangle getAt(final int n) {
        return rectangleList_.elementAt(n);
    }

    @Override
    public synchronized IFMERectangle removeLast() {
        synchronized (session_) {
            // Requires at least one entry. The native element is removed first, then the last Java
            // element is removed and gets its ownership flag back.
            _jni_removeLast();
        }
        final IFMERectangle rectangle = rectangleList_.remove(rectangleList_.size() - 1);
        ((FMERectangle) rectangle).setOwnsNative(true);
        return rectangle;
    }

    private native void _jni_removeLast();

    @Override
    public synchronized int entries() {
        return rectangleList_.size();
    }

    @Override
    public synchronized void clear() {
        // Only Java references are dropped here; the removed rectangles keep their ownership flags
        // set to false.
        rectangleList_.clear();
        synchronized (session_) {
            _jni_clear();
        }
    }

    private native void _jni_clear();

    @Override
    public synchronized boolean contains(final IFMERectangle rectangle) {
        return rectangleList_.contains(rectangle);
    }

    @Override
    public synchronized void clearAndDestroy() {
        // Each wrapper is taken from the end and disposed before the native vector is cleared and
        // destroyed.
        while (!rectangleList_.isEmpty()) {
            rectangleList_.remove(rectangleList_.size() - 1).dispose();
            final IFMERectangle rectangle = null;
        }
        synchronized (session_) {
            _jni_clearAndDestroy();
        }
    }

    private native void _jni_clearAndDestroy();
}
