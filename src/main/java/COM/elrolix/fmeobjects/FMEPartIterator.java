/*
 * Wraps a native part iterator so Java callers can step through the parts of a geometry, read and
 * set vertex coordinates, and open nested iterators. Every native call runs while holding the
 * monitor of the shared session object, so calls through one session are serialized. Each instance
 * records either the feature or the parent iterator that created it. dispose asks that owner to
 * free the native handle, then clears the session and handle. Children from getPartIterator take
 * this instance as owner, so a child's handle is freed through its parent's deletePartIterator.
 */
package COM.elrolix.fmeobjects;

final class FMEPartIterator implements IFMEPartIterator {
        /**
         * Serves as the lock for every native call and marks liveness. It becomes null in dispose,
         * after which any method that synchronizes on it throws NullPointerException, so those
         * calls must come before dispose.
         */
        private FMESession session_ = null;
        /*
         *  Only one of these will be non-null, but they won't be null until disposed of
         */
        private FMEFeature parentFeature_ = null;
        private FMEPartIterator parentPartIter_ = null;
        /**
         * Zero means no native object is held. dispose treats zero as already released and returns
         * early.
         */
        private long nativeHandle_ = 0;

        long getNativeHandle()
        {
                return (nativeHandle_);
        }

        /**
         * Used when a feature creates the iterator. The parent-iterator field is set to null so
         * that only one owner is recorded.
         */
        FMEPartIterator(FMESession pSession, FMEFeature pParentFeature, long nativeHandle)
        {
                session_ = pSession;
                parentFeature_ = pParentFeature;
                parentPartIter_ = null;
                this.nativeHandle_ = nativeHandle;

        }

        /**
         * Used by getPartIterator for nested iterators. The feature owner is null, so dispose
         * routes deletion through the parent iterator.
         */
        FMEPartIterator(FMESession pSession, FMEPartIterator pParentPartIterator, long nativeHandle)
        {
                session_ = pSession;
                parentFeature_ = null;
                parentPartIter_ = pParentPartIterator;
                this.nativeHandle_ = nativeHandle;

        }

        private FMEPartIterator()
        {
                // Prevents the default constructor being used
        }

	/**
	 * Frees a child's handle, not this iterator's own, and holds this iterator's session lock
	 * around the native delete.
	 */
	void deletePartIterator(long nativeHandle)
        {
                synchronized (session_)
                {

                        _jni_deletePartIterator(nativeHandle);
                }
        }

        private native void _jni_deletePartIterator(long nativeHandle);

        /**
         * Safe to call twice: clearing the session and handle at the end makes a second call
         * return at the first check. It locks this object, while the owner's delete also takes the
         * session lock.
         */
        public synchronized void dispose()
        {
                if (session_ == null || nativeHandle_ == 0)
                {
                    return;
                }
                // At most one of the two owner checks runs, because each constructor sets the
                // other owner field to null.
                if (parentFeature_ != null)
                {
                        parentFeature_.deletePartIterator(nativeHandle_);
                        parentFeature_ = null;
                }
                if (parentPartIter_ != null)
                {
                        parentPartIter_.deletePartIterator(nativeHandle_);
                        parentPartIter_ = null;
                }

                // Cleared only after the owner has freed the handle, so the handle is still valid
                // while the owner uses it.
                session_ = null;
                nativeHandle_ = 0;
        }

        public boolean next()
        {
                boolean result;
                // Lock on the shared session rather than this object, so this call cannot overlap
                // any other native call on that session.
                synchronized (session_)
                {
                        result = _jni_next();
                }
                return result;
        }

        /**
         * Both flags pass unchanged to the native side. A zero handle from native yields null
         * instead of an iterator, so callers must check for null.
         */
        public IFMEPartIterator getPartIterator(boolean arg1, boolean arg2)
        {
		long partIterNativeHandle;
                synchronized (session_)
                {
                        partIterNativeHandle = _jni_getPartIterator(arg1, arg2);
                }

		FMEPartIterator partIter = null;
		if (partIterNativeHandle != 0)
		{
                // The child shares this session and names this iterator as owner, so disposing it
                // calls back into deletePartIterator here.
                partIter = new FMEPartIterator(session_, this, partIterNativeHandle);
		}
		return partIter;

        }

	public void destroyPartIterator(IFMEPartIterator partIter)
        {
		// Mark the partIterator as disposed so that further
		// access to it does not reach the JNI layer.
		partIter.dispose();
        }

        public void reset()
        {
		synchronized (session_)
		{
                _jni_reset();
        	}
        }

        public int numVertices()
        {
		int result;
                synchronized (session_)
                {
                        result = _jni_numVertices();
                }
                return result;
        }

        public int dimension()
        {
		int result;
                synchronized (session_)
                {
                        result = _jni_dimension();
                }
                return result;
        }

        public int geometryType()
        {
		int result;
                synchronized (session_)
                {
                        result = _jni_geometryType();
                }
                return result;
        }

        /**
         * The array comes straight from the native call. Its length and the range of vertexIndex
         * are not checked on the Java side.
         */
        public double[] get2DCoordinate(int vertexIndex)
        {
		double[] result;
                synchronized (session_)
                {
                        result = _jni_get2DCoordinate(vertexIndex);
                }
		return result;

        }

        public double[] get3DCoordinate(int vertexIndex)
        {
		double[] result;
                synchronized (session_)
                {
                        result = _jni_get3DCoordinate(vertexIndex);
                }
		return result;
        }

        public double getXCoordinate(int vertexIndex)
        {
                double result;
                synchronized (session_)
                {
                        result = _jni_getXCoordinate(vertexIndex);
                }
                return result;

        }

        public double getYCoordinate(int vertexIndex)
        {
                double result;
                synchronized (session_)
                {
                        result = _jni_getYCoordinate(vertexIndex);
                }
                return result;

        }

        public double getZCoordinate(int vertexIndex)
        {
                double result;
                synchronized (session_)
                {
                        result = _jni_getZCoordinate(vertexIndex);
                }
                return result;

        }

        /**
         * The setters write through the native call under the same session lock as the getters, so
         * a write is never interleaved with a read on that session.
         */
        public void setXCoordinate(int vertexIndex, double xCoord)
        {
                synchronized (session_)
                {
                        _jni_setXCoordinate(vertexIndex, xCoord);
                }
        }

        public void setYCoordinate(int vertexIndex, double yCoord)
        {
                synchronized (session_)
                {
                        _jni_setYCoordinate(vertexIndex, yCoord);
                }
        }

        public void setZCoordinate(int vertexIndex, double zCoord)
        {
                synchronized (session_)
                {
                        _jni_setZCoordinate(vertexIndex, zCoord);
                }
        }

        /**
         * Returns one array holding every vertex's X value, built on the native side.
         */
        public double[] getXCoordinates()
        {
                double[] result;
                synchronized (session_)
                {
                        result = _jni_getXCoordinates();
                }
                return result;

        }

        public double[] getYCoordinates()
        {
                double[] result;
                synchronized (session_)
                {
                        result = _jni_getYCoordinates();
                }
                return result;

        }

        public double[] getZCoordinates()
        {
                double[] result;
                synchronized (session_)
                {
                        result = _jni_getZCoordinates();
                }
                return result;

        }

        /**
         * These instance natives take no handle parameter. JNI passes this object as the receiver,
         * so the native side gets the Java object rather than the handle.
         */
        private native boolean _jni_next();
        private native long _jni_getPartIterator(boolean arg1, boolean arg2);
        private native void _jni_reset();
        private native int _jni_numVertices();
        private native int _jni_dimension();
        private native int _jni_geometryType();
        private native double[] _jni_get2DCoordinate(int vertexIndex);
        private native double[] _jni_get3DCoordinate(int vertexIndex);
        private native double _jni_getXCoordinate(int vertexIndex);
        private native double _jni_getYCoordinate(int vertexIndex);
        private native double _jni_getZCoordinate(int vertexIndex);
        private native void _jni_setXCoordinate(int vertexIndex, double xCoord);
        private native void _jni_setYCoordinate(int vertexIndex, double yCoord);
        private native void _jni_setZCoordinate(int vertexIndex, double zCoord);
        private native double[] _jni_getXCoordinates();
        private native double[] _jni_getYCoordinates();
        private native double[] _jni_getZCoordinates();
}
