/*
 * Wraps a native reprojection object so geometries, features, coordinate arrays, angles and
 * lengths can be converted between coordinate systems. Each public method enters the owning
 * session's monitor and forwards to a matching native call, so all reprojection work for one
 * session runs one call at a time. The native object is built from another reprojector, from a
 * list of coordinate systems, or adopted from an existing handle. dispose() frees it only when
 * this wrapper owns it, then detaches from the session.
 */
package COM.elrolix.fmeobjects;

final class FMEReprojector implements IFMEReprojector
{
    /**
     * Serves as the lock for every native call and is cleared by dispose(), so any method called
     * after dispose() throws NullPointerException when it tries to synchronize on null.
     */
    private FMESession    session_                = null;
    /**
     * Zero means there is no native object; dispose() checks it together with session_ to decide
     * whether there is anything to release.
     */
    private long          nativeHandle_           = 0;
    /**
     * Decides whether dispose() runs _jni_delete; when false the native object belongs to
     * something else and is only detached.
     */
    private boolean       ownsNativeObject_       = true;

    long getNativeHandle() {  return nativeHandle_;                         }
    /**
     * Adopting a handle always claims ownership, so a caller wrapping a borrowed handle must call
     * setOwnsNative(false) afterwards or dispose() will delete it.
     */
    void setNativeHandle( long nativeHandle )
                            { nativeHandle_ = nativeHandle; setOwnsNative( true );  }
    void setOwnsNative( boolean value )
                            {  ownsNativeObject_ = value;                   }
    boolean getOwnsNative() {  return ownsNativeObject_;                    }

/*---------------------------------------------------------------------------
 Constructor / Destructor / dispose()
---------------------------------------------------------------------------*/

private native void _jni_initialize( IFMEReprojector reproj );
private native void _jni_initialize( IFMEStringArray coordsys );
private native void _jni_delete();

    /**
     * Wraps an existing native reprojector, and setNativeHandle makes this wrapper its owner.
     */
    FMEReprojector( FMESession session, long nativeHandle )
    {
        session_ = session;
        setNativeHandle( nativeHandle );
    }

    /**
     * Initializes a native copy of the other reprojector under the session lock and takes
     * ownership of the result.
     */
    FMEReprojector( FMESession session, IFMEReprojector other )
    {
        session_ = session;
        synchronized( session_ ) { _jni_initialize( other );    }
        ownsNativeObject_ = true;
    }

    FMEReprojector( FMESession session, IFMEStringArray coordsys )
    {
        session_ = session;
        synchronized( session_ ) { _jni_initialize( coordsys ); }
        ownsNativeObject_ = true;
    }   

    private FMEReprojector()
    {
        // This is here to prevent java from creating an implicit default ctor'.
    }

    /**
     * Runs only once: after the first call the handle and session are cleared, so later calls fall
     * through the guard and do nothing.
     */
    public void dispose()
    {
        if( session_ != null && nativeHandle_ != 0 )
        {
            // A borrowed native object is left alone; only the Java side forgets the handle.
            if( ownsNativeObject_ )
                synchronized( session_ ) { _jni_delete(); }
            nativeHandle_ = 0;
            session_ = null;
        }
    }

/*---------------------------------------------------------------------------
 Methods
---------------------------------------------------------------------------*/

private native void         _jni_reprojectGeometry( IFMEGeometry geometry );
private native void         _jni_reprojectFeature( IFMEFeature feature );
/**
 * The point count is passed with the array, so only the first pointCount points are meant to be
 * handled rather than the whole array length.
 */
private native void         _jni_reprojectArray( double[] pointArray, int pointCount );
private native void         _jni_reprojectArray( double[] xArray, double[] yArray, double[] zArray, int pointCount );
private native double       _jni_reprojectAngle( double X1, double Y1, double X2, double Y2 );
private native double       _jni_reprojectLength( double X1, double Y1, double X2, double Y2 );
private native void         _jni_getCoordinateSystems( IFMEStringArray coordsys );
private native void         _jni_setCoordinateSystems( String SourceCoordSys, String DestCoordSys );
private native boolean      _jni_validCoordinateSystems();
private native boolean      _jni_nullReprojection();       
private native void         _jni_setRasterInterpolation( int interpolationMethod );
private native String       _jni_getLastErrorMessage();
private native void         _jni_setRasterCellSize( int rasterCellSize );   

    /**
     * Each wrapper from here on locks the shared session before its native call, so calls from
     * other threads on any object of the same session wait their turn.
     */
    public void reprojectGeometry( IFMEGeometry geometry ) throws FMEException
        { synchronized( session_ ){ _jni_reprojectGeometry( geometry );  }          }

    public void reprojectFeature( IFMEFeature feature ) throws FMEException 
        { synchronized( session_ ){ _jni_reprojectFeature( feature );   }          }

    public void reprojectArray( double[] pointArray, int pointCount ) throws FMEException
        { synchronized( session_ ){ _jni_reprojectArray( pointArray, pointCount );  }  }

    public void reprojectArray( double[] xArray, double[] yArray, double[] zArray, int pointCount ) throws FMEException
        { synchronized( session_ ){ _jni_reprojectArray( xArray, yArray, zArray, pointCount );  }   }

    public double reprojectAngle( double X1, double Y1, double X2, double Y2 ) throws FMEException
    {
        synchronized( session_ )
        {
            return _jni_reprojectAngle( X1, Y1, X2, Y2 );
        }
    }

    public double reprojectLength( double X1, double Y1, double X2, double Y2 ) throws FMEException
    {
        synchronized( session_ )
        {
            return _jni_reprojectLength( X1, Y1, X2, Y2 );
        }
    }

    public void  getCoordinateSystems( IFMEStringArray coordsys )
        { synchronized( session_ ){ _jni_getCoordinateSystems( coordsys ); }       }
        
    public void  setCoordinateSystems( String SourceCoordSys, String DestCoordSys ) throws FMEException   
        { synchronized( session_ ){ _jni_setCoordinateSystems( SourceCoordSys, DestCoordSys );  }   }

    public boolean validCoordinateSystems()
    {
        synchronized( session_ )
        {
            return _jni_validCoordinateSystems();
        }      
    }

    public boolean nullReprojection()
    {
        synchronized( session_ )
        {
            return _jni_nullReprojection();
        }
    }

    public void  setRasterInterpolation( int interpolationMethod )
        { synchronized( session_ ){ _jni_setRasterInterpolation( interpolationMethod );    }      }   
        
        
    /**
     * Reads the native error text, which can describe why a previous call threw FMEException.
     */
    public String getLastErrorMessage()
    {
        synchronized( session_ )
        {
            return _jni_getLastErrorMessage();
        }
    }
    public void  setRasterCellSize( int destCellSize )
        { synchronized( session_ ){ _jni_setRasterCellSize( destCellSize ); }       }

}
