/*
 * Holds one native session and acts as the factory and lock for the objects built on it. Readers,
 * writers, features, vectors, rectangles and similar objects get a fresh wrapper on each call,
 * while helpers such as the log file, coordinate system manager, caches and managers are created
 * once on first request and cached. Every synchronized method locks this object, the same monitor
 * the wrappers use through their session_ field, so native work across a session never overlaps.
 * Teardown goes through FMEObjects.destroySession(); disposeGuts() frees the cached helpers and
 * then the native session.
 */
package COM.elrolix.fmeobjects;

final class FMESession implements IFMESession
{
    /**
     * Zero means the native session is gone or was never set; dispose, disposeNoNative and
     * disposeGuts each test it before acting.
     */
    private long      nativeHandle_                   = 0;
    private IFMELogFile pFMELogFile_                  = null;
    private IFMECoordSysManager     pFMECoordSysManager_    = null;
    private IFMEPersistentCache     pFMEPersistentCache_    = null;
    private IFMELicenseManager      pFMELicenseManager_     = null;
    private FMEGeometryTools      pFMEGeometryTools_            = null;
    private IFMETransformerManager pFMETransformerManager_   = null;
    private FMETransporterManager   pFMETransporterManager_     = null;
    private FMELibrary              pFMELibrary_                = null;
    private IFMETemporaryFileManager pFMETemporaryFileManager_ = null;
   
    long getNativeHandle()          { return nativeHandle_;             }
    
    FMESession() throws FMEException
    {
        _jni_initialize();
    }
    
private native void   _jni_initialize();  
private native void   _jni_delete();

    /**
     * Always returns true; when the handle is already zero no teardown happens.
     */
    public synchronized boolean dispose()
    {
        if( nativeHandle_ != 0 )
        {
            FMEObjects.destroySession();            
        }
        
        return true;
    }

    /**
     * Zeroing the handle before calling destroySession means any disposeGuts call reached
     * afterwards on this session skips all cleanup, including _jni_delete.
     */
    public synchronized void disposeNoNative()
    {
        if ( nativeHandle_ != 0 )
        {
            nativeHandle_ = 0;
            FMEObjects.destroySession();
        }
    }


    /**
     * Frees in order the geometry tools, transporter manager and library, then the native session,
     * so those helpers are released while the session they depend on still exists.
     */
    synchronized void disposeGuts()
    {
        if( nativeHandle_ != 0 ) {
            if (pFMEGeometryTools_ != null)
            {
                pFMEGeometryTools_.disposeGuts();
                pFMEGeometryTools_ = null;
            }
            if (pFMETransporterManager_ != null) {
                pFMETransporterManager_.disposeGuts();
                pFMETransporterManager_ = null;
            }
            if (pFMELibrary_ != null) {
                pFMELibrary_.disposeGuts();
                pFMELibrary_ = null;
            }
            // The temporary file manager is only dereferenced here, with no disposeGuts call,
            // unlike the three helpers above.
            pFMETemporaryFileManager_ = null;

            // The handle is zeroed right after the native delete, so a second disposeGuts call
            // does nothing.
            _jni_delete();
            nativeHandle_ = 0;
        }
    }
        
    public synchronized native void init( IFMEStringArray commandLineArgs ) throws FMEException;

    public synchronized IFMEUniversalReader createReader( String format, boolean xgen, IFMEStringArray parameters )
    {    
        return( new FMEUniversalReader( this, format, xgen, parameters) );
    }

    public synchronized IFMEUniversalWriter createWriter(String format, IFMEStringArray parameters)
    {
        return (new FMEUniversalWriter( this, format, parameters) );
    }

    public synchronized IFMEFeatureVector createFeatureVector()
    {
        return( new FMEFeatureVector( this ) );
    }

    public synchronized IFMEFeature createFeature()
    {
        return( new FMEFeature( this ) );
    }
    
    /**
     * Wraps a native feature that already exists instead of creating a new one.
     */
    synchronized IFMEFeature createFeatureNoNative( long nativeHandle )
    {
        return( new FMEFeature( this, nativeHandle ) );
    }
                                  
    public synchronized IFMEFactoryPipeline createFactoryPipeline( String factoryName,
                                                                   IFMEStringArray factoryParameters )
    {
        return( new FMEFactoryPipeline( this, factoryName, factoryParameters) );
    }

    public synchronized IFMEStringArray createStringArray()
    {
         return( new FMEStringArray( this ) );
    }
    
    public synchronized IFMESpatialIndex createSpatialIndex( String IndexStuff, String Mode, IFMEStringArray indexKeys ) throws FMEException   
    {
        return( new FMESpatialIndex( this, IndexStuff, Mode, indexKeys ) );
    }
                                                      
    public synchronized IFMEDialog createDialog() throws FMEException
    {
        return( new FMEDialog( this ) );
    }
    
    public synchronized IFMERectangle createRectangle(double xmin, double ymin, double xmax, double ymax)
    {
        return new FMERectangle(this, xmin, ymin, xmax, ymax);
    }
    public synchronized IFMERectangleVector createRectangleVector()
    {
        return new FMERectangleVector(this);
    }
    
    /**
     * Lazy getter: the first call builds the log file and every later call returns that same
     * instance until the session is gone.
     */
    public synchronized IFMELogFile logFile()
    {
        if (pFMELogFile_ == null) {
            pFMELogFile_ = new FMELogFile(this);
        }
        return pFMELogFile_;
    }
    public synchronized IFMECoordSysManager coordSysManager()
    {
        if (pFMECoordSysManager_ == null) {
            pFMECoordSysManager_ = new FMECoordSysManager(this);
        }
        return pFMECoordSysManager_;
    }

    /**
     * keyFields matters only on the first call; for example a later call with different key fields
     * still returns the cache built from the first ones.
     */
    public synchronized IFMEPersistentCache persistentCache(IFMEStringArray keyFields)
    {
        if (pFMEPersistentCache_ == null) {
            pFMEPersistentCache_ = new FMEPersistentCache(this, keyFields);
        }
        return pFMEPersistentCache_;
    }

    public synchronized IFMELicenseManager getLicenseManager() {
        if (pFMELicenseManager_ == null) {
            pFMELicenseManager_ = new FMELicenseManager(this);
        }
        return pFMELicenseManager_;
    }

    /**
     * Shares its cached field with getGeometryTools, so both return the same instance.
     */
    @Deprecated
    public synchronized FMEGeometryTools geometryTools()
    {
        if (pFMEGeometryTools_ == null) {
            pFMEGeometryTools_ = new FMEGeometryTools(this);
        }
        return pFMEGeometryTools_;
    }

    public synchronized IFMEGeometryTools getGeometryTools()
    {
        if (pFMEGeometryTools_ == null)
        {
            pFMEGeometryTools_ = new FMEGeometryTools(this);
        }
        return pFMEGeometryTools_;
    }

    /**
     * As with persistentCache, keyFields is used only when the manager is first built and ignored
     * on later calls.
     */
    public synchronized IFMETransformerManager transformerManager(IFMEStringArray keyFields)
    {
        if (pFMETransformerManager_ == null) {
            pFMETransformerManager_ = new FMETransformerManager(this,keyFields);
        }
        return pFMETransformerManager_;
    }
                                  
    public synchronized IFMEFeatureVectorOnDisk createFeatureVectorOnDisk( int mode ) 
    {
        return( new FMEFeatureVectorOnDisk(this, mode) );
    }

    /**
     * Not synchronized here; the new reprojector locks this session itself while it initializes
     * its native object.
     */
    public IFMEReprojector createReprojector( IFMEStringArray coordsys ) throws FMEException
    {
        return( new FMEReprojector( this, coordsys ) );
    }



    /**
     * The native methods below are synchronized on this session, the same monitor the wrapper
     * objects lock.
     */
    public synchronized native void         getSchemaFeatures(IFMEStringArray featureTypes, String keyword, String includedSubtypes, IFMEFeatureVector schemaFeatures) throws FMEException;
    public synchronized native void         updateSettings( String label, String value ) throws FMEException;
    public synchronized native void         getSettings( String label, IFMEStringArray settings );
    public synchronized native void         logSettings( String label );
    public synchronized native String       getLastErrorMsg();
    public synchronized native int          getLastErrorNum();
    public synchronized native String       getLastErrorStrackTrace();
    public synchronized native String       fmeHome();
    public synchronized native String       fmeVersion();
    public synchronized native int          fmeBuildNumber();
    public synchronized native void         configure( IFMEStringArray args ) throws FMEException;
    public synchronized native boolean      getProperties( String keyword, IFMEStringArray values ) throws FMEException;
    public synchronized native boolean      getAllProperties(IFMEStringArray props_values) throws FMEException;
    public synchronized native String       guessFormat(String filename) throws FMEException;
    
    public synchronized FMETransporterManager getTransporterManager()
    {
        if(pFMETransporterManager_ == null) {
            pFMETransporterManager_ = new FMETransporterManager(this);
        }
        return pFMETransporterManager_;
    }
    
    public synchronized IFMELibrary getLibrary()
    {
        if(pFMELibrary_ == null) {
            pFMELibrary_ = new FMELibrary(this);
        }
        return pFMELibrary_;
    }
    
    public synchronized IFMEWorkspaceRunner createWorkspaceRunner() {
        return new FMEWorkspaceRunner(this);
    }
    
    public synchronized native String encodeToFMEParsableText(String text);
    
    public synchronized native String decodeFromFMEParsableText(String text);

    public synchronized IFMETemporaryFileManager getTempFileManager() {
        if(pFMETemporaryFileManager_ == null) {
            pFMETemporaryFileManager_ = new FMETemporaryFileManager(this);
        }
        return pFMETemporaryFileManager_;
    }
}
