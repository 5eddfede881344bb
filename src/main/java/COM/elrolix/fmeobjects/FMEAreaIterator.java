package COM.elrolix.fmeobjects;

/**
 * FMEAreaIterator provides a mechanism for iterating over each
 * FMEArea in a FMEMultiArea.
 *
 */
final class FMEAreaIterator implements IFMEAreaIterator
{

    ///////////////////////////////////////////////////////////////////////////
    // Package-level Data Members
    ///////////////////////////////////////////////////////////////////////////
    
    private FMESession session_ = null; // Use to sync access to API.
    /**
     * Nothing in this class assigns a non-zero value. cleanUp() sets it back to 0.
     */
    private long nativeHandle_ = 0;
    /**
     * dispose() casts this to FMEMultiArea. A parent of any other type throws ClassCastException,
     * and a parent never set throws NullPointerException.
     */
    private IFMEGeometry parentGeometry_ = null;
    
    ///////////////////////////////////////////////////////////////////////////
    // Package-level Methods
    ///////////////////////////////////////////////////////////////////////////

    // stored as long instead of C pointer for 32/64-bit
    long getNativeHandle ()
    {
        return nativeHandle_;
    }

    void setParent(IFMEGeometry parent)
    {
        parentGeometry_ = parent;
    }
    
    IFMEGeometry getParent()
    {
        return parentGeometry_;
    }

    /**
     * After cleanUp(), next(), reset() and getPart() throw NullPointerException on
     * synchronized(session_) because session_ is null.
     */
    void cleanUp()
    {
        session_ = null;
        nativeHandle_ = 0;
        parentGeometry_ = null;
    }
    
    // constructor
    FMEAreaIterator (FMESession session)
    {
        // Only the session is set here. setParent must be called before dispose(), since disposal
        // goes through the parent.
        session_ = session;
    }

    private FMEAreaIterator () {}
    
    /**
     * Advances to the next sub-area in the geometry.
     * @return boolean indicating the success or failure of advancing to the 
     *         next part.
     */
    @Override
    public boolean next()
    {
		boolean _ret_val_0;
		synchronized(session_)
		{			
			_ret_val_0 = _jni_next();
		}
		return _ret_val_0;
    }
    
    /**
     * Resets the iterator to the initial state so that the iteration 
     * can be restarted from the beginning.
     */
    @Override
    public void reset()
    {
		synchronized(session_)
		{       
			_jni_reset();
		}
    }
    
    /**
     * Gets the current part of the geometry. The returned area does not
     * own its native object.
     * @return the current IFMEArea.
     */
    @Override
    public IFMEArea getPart()
    {
    	IFMEArea _ret_val_0;     

        synchronized(session_)
        {
			_ret_val_0 = _jni_getPart();
        }

		// The part is marked as not owning its native object, so disposing it leaves the native
		// area, which stays part of the multi-area, intact.
		FMEUtil.setOwnsNative(_ret_val_0, false);		
		return _ret_val_0;
    }

    /**
     * Deletes the AreaIterator through its parent FMEMultiArea.
     */
    @Override
    public void dispose()
    {
    	((FMEMultiArea)parentGeometry_).destroyIterator(this);
    }
    
    /////////////////////////////////////////////////////////////////////////////////////
    // JNI Methods
    /////////////////////////////////////////////////////////////////////////////////////        
    
    private native boolean	_jni_next(); 
    private native void		_jni_reset();
    private native IFMEArea  _jni_getPart(); 
}
