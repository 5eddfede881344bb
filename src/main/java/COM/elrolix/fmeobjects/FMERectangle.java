/*
 * Wraps a native rectangle that the constructor creates from minimum and maximum x and y values,
 * and that is then read, changed, compared and combined only through private native methods. Every
 * native call, including the one that initializes it, runs inside synchronized(session_) and
 * shares that monitor with the session's other objects. dispose deletes the native rectangle only
 * when ownsNativeObject_ is true, then clears the session and handle.
 */
package COM.elrolix.fmeobjects;

/** @hide */
final class FMERectangle implements IFMERectangle
{
	// FMESession that created this object
	private FMESession session_ = null;
	// Handle of the native rectangle object
	private long nativeHandle_ = 0;
	private boolean ownsNativeObject_ = true;

	/** @hide */
	long getNativeHandle()
	{ return nativeHandle_; }

	/** @hide */
	void setOwnsNative(boolean own)
	{ this.ownsNativeObject_ = own; }

	/** @hide */
	boolean getOwnsNative()
	{ return ownsNativeObject_; }

	/** @hide */
	FMERectangle(FMESession session, double xMin, double yMin, double xMax, double yMax)
	{ 
		// The session must be stored before the lock below, because that block synchronizes on
		// session_; a null session makes construction fail with NullPointerException.
		session_ = session;

		synchronized(session_) {
			_jni_initialize(xMin, yMin, xMax, yMax);
		}
	}

	private native void _jni_initialize(double xMin, double yMin, double xMax, double yMax);
	//Native destructor
	private native void _jni_delete();

	private FMERectangle(){}

	/**
	 * Synchronized on this as well as on the session, so two threads disposing the same rectangle
	 * cannot both pass the check and delete the native object twice; the second sees session_
	 * already null.
	 */
	public synchronized void dispose() 
	{
		if ( session_ != null && nativeHandle_ != 0 ) {
			//on Dispose make sure the underlying native object gets disposed of.
			if (this.ownsNativeObject_)
			{
				synchronized(session_) {
					_jni_delete();
				}
			}

			// Clearing both fields makes a repeated dispose a no-op; any other method called
			// afterwards throws NullPointerException when it locks the null session.
			session_ = null;
			nativeHandle_ = 0;
		}
	}

	public double getMinX()
	{
		double rc;
		synchronized(session_) {
			rc = _jni_getMinX();
		}
		return rc;
	}

	public double getMinY()
	{
		double rc;
		synchronized(session_) {
			rc = _jni_getMinY();
		}
		return rc;
	}

	public double getMaxX()
	{
		double rc;
		synchronized(session_) {
			rc = _jni_getMaxX();
		}
		return rc;
	}

	public double getMaxY()
	{
		double rc;
		synchronized(session_) {
			rc = _jni_getMaxY();
		}
		return rc;
	}

	public void setMinX( double minX)
	{
		synchronized(session_) {
			_jni_setMinX(minX);
		}
	}

	public void setMinY( double minY)
	{
		synchronized(session_) {
			_jni_setMinY(minY);
		}
	}

	public void setMaxX( double maxX)
	{
		synchronized(session_) {
			_jni_setMaxX(maxX);
		}
	}

	public void setMaxY( double maxY)
	{
		synchronized(session_) {
			_jni_setMaxY(maxY);
		}
	}

	public boolean intersects( IFMERectangle rect )
	{
		boolean rc;
		synchronized(session_) {
			rc = _jni_intersects(rect);
		}
		return rc;
	}

	public boolean contains( IFMERectangle rect )
	{
		boolean rc;
		synchronized(session_) {
			rc = _jni_contains(rect);
		}
		return rc;
	}

	public boolean containsStrictly( IFMERectangle rect )
	{
		boolean rc;
		synchronized(session_) {
			rc = _jni_containsStrictly(rect);
		}
		return rc;
	}

	public void clone( IFMERectangle rect )
	{
		synchronized(session_) {
			_jni_clone(rect);
		}
	}

	public boolean equals( IFMERectangle rect )
	{
		boolean rc;
		synchronized(session_) {
			rc = _jni_equals(rect);
		}
		return rc;
	}

	public void union( IFMERectangle rect )
	{
		synchronized(session_) {
			_jni_union(rect);
		}
	}

	public void expand( double percentage )
	{
		synchronized(session_) {
			_jni_expand(percentage);
		}
	}

	public void buffer( double distance )
	{
		synchronized(session_) {
			_jni_buffer(distance);
		}
	}

	/**
	 * This overload and buffer(double) call two native methods with the same name; JNI tells
	 * overloaded natives apart by adding the argument signature to the native symbol name.
	 */
	public void buffer( double xDistance, double yDistance )
	{
		synchronized(session_) {
			_jni_buffer(xDistance, yDistance);
		}
	}

	public double area( )
	{
		double rc;
		synchronized(session_) {
			rc = _jni_area();
		}
		return rc;
	}

	private native double _jni_getMinX();
	private native double _jni_getMinY();
	private native double _jni_getMaxX();
	private native double _jni_getMaxY();
	private native void _jni_setMinX(double minX);
	private native void _jni_setMinY(double minY);
	private native void _jni_setMaxX(double maxX);
	private native void _jni_setMaxY(double maxY);
	private native boolean _jni_intersects( IFMERectangle rect );
	private native boolean _jni_contains( IFMERectangle rect );
	private native boolean _jni_containsStrictly( IFMERectangle rect );
	private native void _jni_clone( IFMERectangle rect );
	private native boolean _jni_equals( IFMERectangle rect );
	private native void _jni_union( IFMERectangle rect );
	private native void _jni_expand( double percentage );
	private native void _jni_buffer( double distance );
	private native void _jni_buffer( double xDistance, double yDistance );
	private native double _jni_area();
}
