/*
 * Iterates the simple surfaces of a composite surface through a native cursor: next() advances,
 * reset() rewinds and getPart() returns the current surface. Each call holds the shared session
 * lock. Surfaces handed out are flagged as not owning their native data. dispose() calls the
 * parent composite surface's dedicated release method for this iterator type.
 */
package COM.elrolix.fmeobjects;

final class FMESimpleSurfaceIterator implements IFMESimpleSurfaceIterator
{
    private FMESession    session_                = null;
    private long          nativeHandle_           = 0;
    private IFMEGeometry       parentGeometry_         = null;
    
    long getNativeHandle()                      { return nativeHandle_;         }   
    void setParent( IFMEGeometry pParentGeometry )   { parentGeometry_ = pParentGeometry;  }  
    IFMEGeometry getParent()                         { return parentGeometry_;           }                            
    
    FMESimpleSurfaceIterator( FMESession session )
    {
        session_ = session;
    }
        
    private FMESimpleSurfaceIterator()
    {
        // This is here to prevent java from creating an implicit default ctor'.
    }    

    /**
     * Resets every field, so calls made after this throw NullPointerException when they
     * synchronize on the null session.
     */
    void cleanUp()
    {
        session_ = null;
        nativeHandle_ = 0;
        parentGeometry_ = null;       
    }
     
private native boolean             _jni_next();
private native void                _jni_reset();
private native IFMESimpleSurface   _jni_getPart();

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
     * The surface is flagged as not owning its native object before it is returned to the caller.
     */
    public IFMESimpleSurface getPart()
    {
        IFMESimpleSurface surface;
        synchronized( session_ )
        {
            surface = _jni_getPart();
        }
        FMEUtil.setOwnsNative( surface, false );
        return( surface );     
    }   

    /**
     * The parent must be a composite surface, or the cast throws ClassCastException; a null parent
     * throws NullPointerException.
     */
    public void dispose()
    {
        ((FMECompositeSurface)parentGeometry_).destroySimpleSurfaceIterator( this );
    }

}
