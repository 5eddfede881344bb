/*
 * Wraps a native spatial index held by an FMESession and forwards every operation to a private
 * native method. The constructor asks native code to create the index from a name, a type and
 * extra options, and dispose releases it once, then clears both fields. Each public call,
 * including construction and release, locks the session object, so it runs one at a time with any
 * other object that locks the same session, not just with other calls on this index. Java adds
 * nothing beyond the lock and the hand-off: the fetch flag, the entry count and the bounding box
 * come straight from native code.
 */
package COM.elrolix.fmeobjects;

final class FMESpatialIndex implements IFMESpatialIndex
{
	/***********************************************************************************************
	 * Private member variables
	 **********************************************************************************************/
	private FMESession			session_ = null;
	/**
	 * Zero means no native index is held; dispose tests this, together with a non-null session,
	 * before releasing anything, and puts it back to zero afterwards.
	 */
	private long				nativeHandle_ = 0;

	//our internal constructors
	long getNativeHandle(){return nativeHandle_;};

	FMESpatialIndex(FMESession session, String indexName, String indexType, 
		IFMEStringArray extraOptions) throws FMEException
  {
		// The session must be stored before the lock below, since the lock is taken on this field;
		// a null session throws NullPointerException here. If native initialization throws
		// FMEException, the exception leaves the constructor and no object reaches the caller.
		session_ = session;
		synchronized (session_) 
		{
			_jni_initialize(indexName, indexType, extraOptions);
		}
	}

	private native void _jni_initialize(String indexName, String indexType, 
		IFMEStringArray extraOptions) throws FMEException;
	private native void _jni_delete();

	//disallow
	private FMESpatialIndex(){}

	public synchronized void dispose()
	{
			// Either check failing makes the call a no-op, so a second dispose does nothing; the
			// method-level lock keeps two threads from both passing the check and releasing twice.
			if (session_ != null && nativeHandle_ != 0)
			{
				// Locks are taken in the order this object, then session; keep that order wherever
				// both are held.
				synchronized (session_)
				{
					_jni_delete();
				}
				// With session_ null, any later call on this index throws NullPointerException
				// when it tries to lock the session, so nothing may be called after dispose.
				session_ = null;
				nativeHandle_ = 0;
			}
	}

	/***********************************************************************************************
	 * IFMESpatialIndex methods
	 **********************************************************************************************/
	public void open() throws FMEException
	{
		// Like every method below, this holds the session lock only for the native call itself.
		synchronized (session_)
		{
			_jni_open();
		}
	}

	public void store(IFMEFeature feature) throws FMEException
	{
		synchronized (session_)
		{
			_jni_store(feature);
		}
	}

	public void close(boolean deleteAfterClose) throws FMEException
	{
		synchronized (session_)
		{
			_jni_close(deleteAfterClose);
		}
	}

	public boolean fetch(IFMEFeature feature) throws FMEException
	{
		boolean		ret;

		synchronized (session_)
		{
			// The flag comes from native code unchanged; it is read inside the lock but returned
			// after the lock is released.
			ret = _jni_fetch(feature);
		}

		return ret;
	}

	public void setMaxFileSize(int size)
	{
		synchronized (session_)
		{
			// Declared without FMEException, unlike most methods here, so callers get no checked
			// error from this call.
			_jni_setMaxFileSize(size);
		}
	}

	public int entries()
	{
		int entries;

		synchronized (session_)
		{
			entries = _jni_entries();
		}

		return entries;
	}

	public void queryClosest(double x, double y, double z) throws FMEException
	{
		synchronized (session_)
		{
			_jni_queryClosest(x, y, z);
		}
	}

	public void queryClosestByFeatureType(double x, double y, double z, 
		IFMEStringArray schemas) throws FMEException
	{
		synchronized (session_)
		{
			_jni_queryClosestByFeatureType(x, y, z, schemas);
		}
	}

	public void queryEnvelope(IFMEFeature feature) throws FMEException
	{
		synchronized (session_)
		{
			_jni_queryEnvelope(feature);
		}
	}

	public void queryEnvelopeByFeatureType(IFMEFeature feature, 
		IFMEStringArray schemas) throws FMEException
	{
		synchronized (session_)
		{
			_jni_queryEnvelopeByFeatureType(feature, schemas);
		}
	}

	public void queryFarthest(double x, double y, double z) throws FMEException
	{
		synchronized (session_)
		{
			_jni_queryFarthest(x, y, z);
		}
	}

	public void queryTotal(double x, double y, double z) throws FMEException
	{
		synchronized (session_)
		{
			_jni_queryTotal(x, y, z);
		}
	}

	public void queryCommonVertex(IFMEFeature feature) throws FMEException
	{
		synchronized (session_)
		{
			_jni_queryCommonVertex(feature);
		}
	}

	public void queryLinesCross(IFMEFeature feature) throws FMEException
	{
		synchronized (session_)
		{
			_jni_queryLinesCross(feature);
		}
	}

	public void queryCommonSegment(IFMEFeature feature) throws FMEException
	{
		synchronized (session_)
		{
			_jni_queryCommonSegment(feature);
		}
	}

	public void queryCommonVertexOrSegment(IFMEFeature feature) throws FMEException
	{
		synchronized (session_)
		{
			_jni_queryCommonVertexOrSegment(feature);
		}
	}

	public void queryAreaIntersect(IFMEFeature feature) throws FMEException
	{
		synchronized (session_)
		{
			_jni_queryAreaIntersect(feature);
		}
	}

	public void queryContainedBy(IFMEFeature feature) throws FMEException
	{
		synchronized (session_)
		{
			_jni_queryContainedBy(feature);
		}
	}

	public void queryContains(IFMEFeature feature) throws FMEException
	{
		synchronized (session_)
		{
			_jni_queryContains(feature);
		}
	}

	public void queryIdentical(IFMEFeature feature) throws FMEException
	{
		synchronized (session_)
		{
			_jni_queryIdentical(feature);
		}
	}

	public void queryAll() throws FMEException
	{
		synchronized (session_)
		{
			_jni_queryAll();
		}
	}

	public void storeUsingIndexRects(IFMEFeature fmeFeature, 
		IFMERectangleVector rects) throws FMEException
	{
		synchronized (session_)
		{
			// The rectangles are handed to native code alongside the feature; nothing in Java
			// checks them for null or emptiness.
			_jni_storeUsingIndexRects(fmeFeature, rects);
		}
	}

	public double[] boundingBox()  throws FMEException
	{
		double [] bbox = null;

		synchronized (session_)
		{
			// The array, possibly null, is returned as native code produced it; its length and
			// element order are set on the native side.
			bbox = _jni_boundingBox();
		}

		return bbox;
	}

	/***********************************************************************************************
	 * Native methods
	 **********************************************************************************************/
	private native void _jni_open() throws FMEException;
	/**
	 * Each native method matches one public wrapper above and is only called from it, with the
	 * session lock held.
	 */
	private native void _jni_store(IFMEFeature feature) throws FMEException;
	private native void _jni_close(boolean deleteAfterClose) throws FMEException;
	private native boolean _jni_fetch(IFMEFeature feature) throws FMEException;
	private native void _jni_setMaxFileSize(int size);
	private native int _jni_entries();
	private native void _jni_queryClosest(double xpos, double ypos, double zpos) 
		throws FMEException;
	private native void _jni_queryClosestByFeatureType(double xpos, double ypos, double zpos,
		IFMEStringArray schemas) throws FMEException;
	private native void _jni_queryEnvelope(IFMEFeature feature) throws FMEException;
	private native void _jni_queryEnvelopeByFeatureType(IFMEFeature feature,
		IFMEStringArray schemas) throws FMEException;
	private native void _jni_queryFarthest(double xpos, double ypos, double zpos) 
		throws FMEException;
	private native void _jni_queryTotal(double xpos, double ypos, double zpos) 
		throws FMEException;
	private native void _jni_queryCommonVertex(IFMEFeature feature) throws FMEException;
	private native void _jni_queryLinesCross(IFMEFeature feature) throws FMEException;
	private native void _jni_queryCommonSegment(IFMEFeature feature) throws FMEException;
	private native void _jni_queryCommonVertexOrSegment(IFMEFeature feature) throws FMEException;
	private native void _jni_queryAreaIntersect(IFMEFeature feature) throws FMEException;
	private native void _jni_queryContainedBy(IFMEFeature feature) throws FMEException;
	private native void _jni_queryContains(IFMEFeature feature) throws FMEException;
	private native void _jni_queryIdentical(IFMEFeature feature) throws FMEException;
	private native void _jni_queryAll() throws FMEException;
	private native void _jni_storeUsingIndexRects(IFMEFeature fmeFeature, 
		IFMERectangleVector rects) throws FMEException;
	private native double [] _jni_boundingBox() throws FMEException;
}
