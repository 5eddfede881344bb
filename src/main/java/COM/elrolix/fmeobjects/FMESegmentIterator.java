/*
 * Walks the segments of a path geometry through a native cursor: next() advances, reset() rewinds
 * and getPart() returns the current segment. All three lock the shared session first. Segments
 * handed out are flagged as not owning their native data. The parent geometry set by setParent is
 * asked to destroy the iterator on dispose().
 */
package COM.elrolix.fmeobjects;

final class FMESegmentIterator implements IFMESegmentIterator
{
    private FMESession    session_                = null;
    private long          nativeHandle_           = 0;
    private IFMEGeometry       parentGeometry_         = null;
    
    long getNativeHandle()                      { return nativeHandle_;         }   
    void setParent( IFMEGeometry pParentGeometry )   { parentGeometry_ = pParentGeometry;  }  
    IFMEGeometry getParent()                         { return parentGeometry_;           }                            
    /**
     * Detaches the iterator from its session, handle and parent; afterwards next, reset and
     * getPart throw NullPointerException because they synchronize on a null session.
     */
    void cleanUp()
    {
        session_ = null;
        nativeHandle_ = 0;
        parentGeometry_ = null;       
    }
    
    private FMESegmentIterator()
    {
        // This is here to prevent java from creating an implicit default ctor'.
    }    
    
    FMESegmentIterator( FMESession session )
    {
        session_ = session;
    }
    
private native boolean            _jni_next();
private native void               _jni_reset();
private native IFMESegment        _jni_getPart();

    public boolean next()
    {
        synchronized( session_ )
        {
            return _jni_next();
        }
    }

    public void reset()
    {
        synchronized( session_ )
        {
            _jni_reset();
        }
    }
    
    /**
     * The segment is flagged as not owning its native object only after the lock is released, so
     * that flag work does not hold up other session calls.
     */
    public IFMESegment getPart()
    {
        IFMESegment segment;
        synchronized( session_ )
        {
            segment = _jni_getPart();
        }
        FMEUtil.setOwnsNative( segment, false );
        return segment;     
    }           

    /**
     * Only path parents release the iterator; for any other parent, or none, dispose() does
     * nothing.
     */
    public void dispose()
    {
        if (parentGeometry_ instanceof IFMEPath)
        {
            ((FMEPath) parentGeometry_).destroyIterator( this );
        }
    }

}
