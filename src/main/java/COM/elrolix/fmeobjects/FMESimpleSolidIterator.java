/*
 * Iterates the simple solids of a composite solid through a native cursor, with next(), reset()
 * and getPart() each run under the shared session lock. Parts returned are flagged as not owning
 * their native data. Unlike the other iterators here this class is public. dispose() asks the
 * parent composite solid to destroy the iterator.
 */
package COM.elrolix.fmeobjects;

public class FMESimpleSolidIterator implements IFMESimpleSolidIterator
{
    private FMESession    session_                = null;
    private long          nativeHandle_           = 0;
    private IFMEGeometry       parentGeometry_         = null;
    
    long getNativeHandle()                      { return nativeHandle_;         }   
    void setParent( IFMEGeometry pParentGeometry )   { parentGeometry_ = pParentGeometry;  }  
    IFMEGeometry getParent()                         { return parentGeometry_;           }                            
    
    FMESimpleSolidIterator( FMESession session )
    {
        session_ = session;
    }
    
    private FMESimpleSolidIterator()
    {
        // This is here to prevent java from creating an implicit default ctor'.
    }    
    
    /**
     * Requires setParent to have supplied a composite solid; otherwise the cast throws
     * ClassCastException, or NullPointerException when no parent was set.
     */
    public void dispose()
    {
        ((IFMECompositeSolid)parentGeometry_).destroyIterator( this );
    }

    /**
     * Clears the session, handle and parent, so later next, reset or getPart calls throw
     * NullPointerException on the null lock.
     */
    void cleanUp()
    {
        session_ = null;
        nativeHandle_ = 0;
        parentGeometry_ = null;       
    }
     
private native boolean            _jni_next();
private native void               _jni_reset();
private native IFMESimpleSolid    _jni_getPart();
    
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
     * The ownership flag is set outside the lock, after the native call has returned the solid.
     */
    public IFMESimpleSolid getPart()
    {
        IFMESimpleSolid solid;
        synchronized( session_ )
        {
            solid = _jni_getPart();
        }
        FMEUtil.setOwnsNative( solid, false );
        return( solid );     
    }

}
