package COM.elrolix.fmeobjects;

/**
 * Iterator over a geometry's points; the points it returns remain owned by the parent geometry.
 */
final class FMEPointIterator implements IFMEPointIterator 
{
    private FMESession session_ = null;
    private long nativeHandle_ = 0;
	private IFMEGeometry parentGeometry_ = null;

	long getNativeHandle()
	{
		return nativeHandle_;
	}

	void setParent(IFMEGeometry parentGeometry)
	{
		parentGeometry_ = parentGeometry;
	}

	IFMEGeometry getParent()
	{
		return parentGeometry_;
	}

    /**
     * After this, next, reset and getPart throw NullPointerException because the session is null.
     */
    void cleanUp()
	{
		session_ = null;
		nativeHandle_ = 0;
		parentGeometry_ = null;
	}

    FMEPointIterator(FMESession rSession)
    {
        session_ = rSession;
    }

    private FMEPointIterator()
    {
    }

   // native methods
	private native boolean _jni_next();

	private native void _jni_reset();

	private native IFMEPoint _jni_getPart();
	

	public boolean next()
	{
		synchronized (session_)
		{
			return _jni_next();
		}
	}

	/**
	 * Reset this iterator to start at the beginning of the list.
	 */
	public void reset()
	{
		synchronized (session_)
		{
			_jni_reset();
		}
	}

	/**
	 * Get the sub geometry at which the iterator currently points to.
	 * This sub geometry is still owned by the parent and iterator.
	 *
	 * @return A reference to the sub geometry the iterator currently points to.
	 */
	public IFMEPoint getPart()
	{
		IFMEPoint point;

		synchronized (session_)
		{
			// Ownership is cleared after the lock is released. Disposing the returned point then
			// only detaches it.
			point = _jni_getPart();
		}

		// sub geometry is still owned by parent and iterator
		FMEUtil.setOwnsNative(point, false);

		return point;
	}

	/**
	 * Dispose this iterator once it is no longer needed.
	 */
	public void dispose() 
	{
		// Only a multi-point parent takes the iterator back; for any other or null parent this
		// does nothing.
		if (parentGeometry_ instanceof IFMEMultiPoint)
		{
			((FMEMultiPoint)parentGeometry_).destroyIterator(this);
		}
	}

}
