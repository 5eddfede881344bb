/*
 * Steps through the surface parts of a parent geometry by forwarding next, reset and getPart to
 * native code under the session lock. Java code here only ever sets the handle to zero, and
 * release goes through the parent: dispose asks a multi-surface or composite-surface parent to
 * destroy this iterator, while cleanUp clears the session, handle and parent. Any call to next,
 * reset or getPart after cleanUp throws NullPointerException when it locks the null session.
 */
package COM.elrolix.fmeobjects;

final class FMESurfaceIterator implements IFMESurfaceIterator
{
	/***********************************************************************************************
	 * Private member variables
	 **********************************************************************************************/
	private FMESession 		session_ = null;
	private long			nativeHandle_ = 0x0;
	private IFMEGeometry	parentGeometry_ = null;

	// our lovely internal getter
	long getNativeHandle() {return nativeHandle_;}

	// for setting the parent geometry of the iterator
	void setParent (IFMEGeometry parent) {parentGeometry_ = parent;}

	// for fetching parent from the iterator
	IFMEGeometry getParent () {return parentGeometry_;}

	/**
	 * Clears every field; once it has run, dispose does nothing because the parent is null.
	 */
	void cleanUp()
	{
		session_ = null;
		nativeHandle_ = 0x0;
		parentGeometry_ = null;
	}
	
	// our super lovely constructor
	FMESurfaceIterator(FMESession session)
	{
		// Creation touches no native code, and the handle stays 0 in Java.
		session_ = session;
	}

	// internal constructors are disallowed
	private FMESurfaceIterator() {}

	/***********************************************************************************************
	 * IFMESurfaceIterator methods
	 **********************************************************************************************/
	public boolean next()
	{
		boolean	ret = false;
		
		synchronized (session_)
		{
			ret = _jni_next();
		}

		return ret;
	}
	
	public void reset()
	{
		synchronized (session_)
		{
			_jni_reset();
		}
	}
	
	public IFMESurface getPart()
	{
		IFMESurface part = null;
		
		synchronized (session_)
		{
			part = _jni_getPart();
		}

		// Set owns native to false
		FMEUtil.setOwnsNative(part, false);

		return part;
	}
	
	public void dispose()
	{
		// With no parent set, or a parent of neither type, dispose is a no-op, so setParent must
		// run first for disposal to reach the parent.
		if (parentGeometry_ instanceof IFMEMultiSurface)
		{
			((FMEMultiSurface)parentGeometry_).destroyIterator(this);
		}
		else if (parentGeometry_ instanceof IFMECompositeSurface)
		{
			((FMECompositeSurface)parentGeometry_).destroyIterator(this);
		}
	}
	
	/***********************************************************************************************
	 * Native Methods 
	 **********************************************************************************************/
	private native boolean _jni_next();
	private native void _jni_reset();
	private native IFMESurface _jni_getPart();
}
