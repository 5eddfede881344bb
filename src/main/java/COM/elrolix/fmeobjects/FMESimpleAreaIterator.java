/*
 * Steps through the simple areas of a donut geometry with a native cursor: next() advances,
 * reset() rewinds and getPart() returns the current area. Each call holds the shared session lock.
 * Areas returned are flagged as not owning their native data. dispose() hands the iterator back to
 * its parent donut.
 */
package COM.elrolix.fmeobjects;

final class FMESimpleAreaIterator implements IFMESimpleAreaIterator
{
    private FMESession    session_                = null;
    private long          nativeHandle_           = 0;
    private IFMEGeometry       parentGeometry_         = null;
    
    long getNativeHandle()                      { return nativeHandle_;         }   
    void setParent( IFMEGeometry pParentGeometry )   { parentGeometry_ = pParentGeometry;  }  
    IFMEGeometry getParent()                         { return parentGeometry_;           }                            
    /**
     * After cleanUp, next, reset and getPart throw NullPointerException because the session they
     * lock is null.
     */
    void cleanUp()
    {
        session_ = null;
        nativeHandle_ = 0;
        parentGeometry_ = null;       
    }
    
    private FMESimpleAreaIterator()
    {
        // This is here to prevent java from creating an implicit default ctor'.
    }    
    
    FMESimpleAreaIterator( FMESession session )
    {
        session_ = session;
    }
    
private native boolean            _jni_next();
private native void               _jni_reset();
private native IFMESimpleArea     _jni_getPart();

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
     * The returned area is flagged as not owning its native object, the same flag that controls
     * native deletion elsewhere in this package.
     */
    public IFMESimpleArea getPart()
    {
        IFMESimpleArea area;
        synchronized( session_ )
        {
            area = _jni_getPart();
        }
        FMEUtil.setOwnsNative( area, false );
        return( area );     
    }   
    
    /**
     * setParent must have supplied a donut; any other parent type makes the cast throw
     * ClassCastException, and a null parent throws NullPointerException.
     */
    public void dispose()
    {
        ((FMEDonut)parentGeometry_).destroyIterator( this );
    }    

}
