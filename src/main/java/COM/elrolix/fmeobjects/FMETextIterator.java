/*
 * Steps through the text parts of a parent geometry using native calls made under the FMESession
 * lock: next advances, reset restarts, and getPart returns the current part with its ownership
 * flag cleared. The parent is attached separately through setParent, and cleanUp drops the
 * session, handle and parent.
 */
package COM.elrolix.fmeobjects;

final class FMETextIterator implements IFMETextIterator
{
    long getNativeHandle()
    {
	return nativeHandle_;
    }

    void setParent(IFMEGeometry geometry)
    {
	parentGeometry_ = geometry;
    }


    IFMEGeometry getParent()
    {
	return parentGeometry_;
    }

    void cleanUp()
    {
	session_ = null;
	nativeHandle_ = 0;
	parentGeometry_ = null;
    }

    private FMESession session_ = null;
    private long nativeHandle_ = 0;
    private IFMEGeometry parentGeometry_ = null;

    // This is internal stuff, so don't allow users to invoke this method...
    FMETextIterator(FMESession session)
    {
	session_ = session;

    }

    private FMETextIterator()
    {
    }



    public boolean next()
    {
      boolean retValue = false;
      synchronized(session_){
        retValue = _jni_next();
      }
      return retValue;
    }


    public void reset()
    {
      synchronized(session_){
        _jni_reset();
      }

    }


    public IFMEText getPart()
    {
	IFMEText retValue = null;
	synchronized(session_){
	    retValue =  _jni_getPart();
	}

	FMEUtil.setOwnsNative(retValue, false);
	return retValue;     
    }

    /**
     * Only an IFMEMultiText parent is asked to destroy this iterator; with any other parent, or
     * none, dispose does nothing and does not call cleanUp itself.
     */
    public void dispose()
    {
	if (parentGeometry_ instanceof IFMEMultiText){
	    FMEMultiText parentGeom = (FMEMultiText)parentGeometry_;
	    parentGeom.destroyIterator(this);
	}
    }

    private native boolean _jni_next();    
    private native void _jni_reset();
    private native IFMEText _jni_getPart();

}
