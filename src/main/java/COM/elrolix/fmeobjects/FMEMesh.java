package COM.elrolix.fmeobjects;

import java.math.BigInteger;

/**
 * Java wrapper over a native mesh reached through JNI. Every native call is made while holding the
 * monitor of session_. Meshes sharing one session object therefore never run native code at the
 * same time. dispose treats a handle of 0 as nothing to release, and ownsNativeObject_ decides
 * whether it deletes the native object.
 */
public class FMEMesh implements IFMEMesh {
    
    private FMESession session_ = null;
    private long nativeHandle_ = 0L;
    /**
     * Defaults to true. setOwnsNative is the only writer that can set it to false.
     */
    private boolean ownsNativeObject_ = true;

    long getNativeHandle() {
        return nativeHandle_;
    }

    /**
     * Adopting a handle always takes ownership of it, whatever the previous flag was. Any previous
     * handle is simply overwritten; nothing here deletes it.
     */
    void setNativeHandle(long handle) {
        nativeHandle_ = handle;
        setOwnsNative(true);
    }

    /**
     * Only flips the flag. The native object is not touched until dispose reads the flag.
     */
    void setOwnsNative( boolean own ) {
        ownsNativeObject_ = own;
    }

    boolean getOwnsNative() {
        return ownsNativeObject_;
    }

    /**
     * Wraps an existing native handle. Ownership stays at the field default of true, so dispose
     * will delete the native object unless setOwnsNative(false) is called first.
     */
    FMEMesh( FMESession session, long handle ) {
        session_ = session;
        nativeHandle_ = handle;
    }

    /**
     * Ownership is set only after _jni_initialize returns. If the native call throws, construction
     * fails and no wrapper is produced. This constructor does not assign nativeHandle_ in Java.
     */
    FMEMesh( FMESession session, IFMEMesh mesh ) {
        session_ = session;

        // The native copy of the source mesh is made while holding the session lock
        synchronized( session_ ) {
            _jni_initialize( mesh );
        }

        ownsNativeObject_ = true;
    }

    /**
     * Leaves session_ null and the handle 0. dispose does nothing on such an instance, and any
     * method that synchronizes on session_ throws NullPointerException until those fields are set.
     */
    private FMEMesh() {
    }

    /**
     * The native object is deleted only when this wrapper owns it. Handle and session are cleared
     * in every case once both are set. A second dispose therefore does nothing, and any later
     * method that synchronizes on session_ throws NullPointerException instead of reaching native
     * code.
     */
    public void dispose() {
        if ( session_ != null && nativeHandle_ != 0 ) {
            if ( ownsNativeObject_ ) {
                synchronized( session_ ) {
                    _jni_delete();
                }
            }

            // Cleared even when the native object is not owned, so this wrapper stops referring to
            // it either way.
            nativeHandle_ = 0L;
            session_ = null;
        }
    }

    /**
     * Returns the same constant for every mesh, whatever its content. It uses neither session_ nor
     * native code, so it still works after dispose.
     */
    public int getGeometryClass() {
       return 35;
    }

    private native void _jni_initialize( IFMEMesh mesh );
    private native void _jni_delete();

    /**
     * Like every accessor below, this holds the session lock for the whole native call. Called
     * after dispose, it throws NullPointerException because session_ is then null.
     */
    public int numParts() {
        synchronized( session_ ) {
            return _jni_numParts();
        }
    }

    private native int _jni_numParts();

    public int maxEdgeNumber() {
        synchronized( session_ ) {
            return _jni_maxEdgeNumber();
        }
    }

    private native int _jni_maxEdgeNumber();

    /**
     * The iterator is bound to this mesh's session before native code fills it. setParent runs
     * only after the native call returns. If that call throws, the iterator never gets a parent
     * and is not returned.
     */
    public IFMEMeshPartIterator getPartIterator() {
        FMEMeshPartIterator result = new FMEMeshPartIterator( session_ );

        // The object is created in Java and then passed to native
        synchronized( session_ ) {
            _jni_getPartIterator( result );
        }

        result.setParent(this); /* Must ensure this object is marked as in-use */

        return result;
    }

    /**
     * The native iterator is destroyed first, then the Java object is told through cleanUp. The
     * cast requires an FMEMeshPartIterator. Any other IFMEMeshPartIterator throws
     * ClassCastException, but only after the native destroy has already run.
     */
    public void destroyPartIterator( IFMEMeshPartIterator meshPartIterator ) {
        synchronized( session_ ) {
            _jni_destroyPartIterator( meshPartIterator );
        }

        // Explicitly provide meshPartIterator with knowledge of its own
        // demise
        FMEMeshPartIterator it =
                (FMEMeshPartIterator) meshPartIterator;
        it.cleanUp();
    }

    private native void _jni_getPartIterator( IFMEMeshPartIterator meshPartIterator );
    private native void _jni_destroyPartIterator( IFMEMeshPartIterator meshPartIterator );

    public int numVertices() {
        synchronized( session_ ) {
            return _jni_numVertices();
        }
    }

    private native int _jni_numVertices();

    /**
     * The caller's arrays are handed to native code as given. No length or null check is made in
     * Java, here or in the other array-filling getters.
     */
    public void getVertices( double[] xArray, double[] yArray, double[] zArray ) throws FMEException {
        synchronized( session_ ) {
            _jni_getVertices( xArray, yArray, zArray );
        }
    }

    private native void _jni_getVertices( double[] xArray, double[] yArray, double[] zArray );

    public void getVerticesInLocalCoordinates( double[] xArray, double[] yArray, double[] zArray ) throws FMEException {
        synchronized( session_ ) {
            _jni_getVerticesInLocalCoordinates( xArray, yArray, zArray );
        }
    }

    private native void _jni_getVerticesInLocalCoordinates( double[] xArray, double[] yArray, double[] zArray );

    public void getVertexAt( int index, FMECoord3D coordOut ) throws FMEException {
        synchronized( session_ ) {
            _jni_getVertexAt( index, coordOut );
        }
    }

    private native void _jni_getVertexAt( int index, FMECoord3D coordOut );

    public void appendVertex( double x, double y, double z ) {
        synchronized( session_ ) {
            _jni_appendVertex( x, y, z );
        }
    }

    private native void _jni_appendVertex( double x, double y, double z );

    /**
     * numVertices is passed separately from the arrays. Nothing here checks that the three arrays
     * hold that many entries; the same holds for the other bulk append methods.
     */
    public void appendVertices( int numVertices, double[] xArray, double[] yArray, double[] zArray ) {
        synchronized( session_ ) {
            _jni_appendVertices( numVertices, xArray, yArray, zArray );
        }
    }

    private native void _jni_appendVertices( int numVertices, double[] xArray, double[] yArray, double[] zArray );

    public void appendVerticesColored( int numVertices, double[] xArray, double[] yArray, double[] zArray, double[] rArray, double[] gArray, double[] bArray, boolean[] doUseColorArray )  {
        synchronized( session_ ) {
            _jni_appendVerticesColored( numVertices, xArray, yArray, zArray, rArray, gArray, bArray, doUseColorArray );
        }
    }

    private native void _jni_appendVerticesColored( int numVertices, double[] xArray, double[] yArray, double[] zArray, double[] rArray, double[] gArray, double[] bArray, boolean[] doUseColorArray );

    public int numTextureCoordinates() {
        synchronized( session_ ) {
            return _jni_numTextureCoordinates();
        }
    }

    private native int _jni_numTextureCoordinates();

    public int numVertexColors() {
        synchronized( session_ ) {
            return _jni_numVertexColors();
        }
    }

    private native int _jni_numVertexColors();

    public boolean hasColorAtVertex( int vertexIndex ) {
        synchronized( session_ ) {
            return _jni_hasColorAtVertex( vertexIndex );
        }
    }

    private native boolean _jni_hasColorAtVertex( int vertexIndex );

    public boolean hasTextureCoordinatesU() {
        synchronized( session_ ) {
            return _jni_hasTextureCoordinatesU();
        }
    }

    private native boolean _jni_hasTextureCoordinatesU();

    public boolean hasTextureCoordinatesV() {
        synchronized( session_ ) {
            return _jni_hasTextureCoordinatesV();
        }
   }

    private native boolean _jni_hasTextureCoordinatesV();

    public boolean hasTextureCoordinatesW() {
        synchronized( session_ ) {
            return _jni_hasTextureCoordinatesW();
        }
   }

    private native boolean _jni_hasTextureCoordinatesW();

    public boolean hasTextureCoordinatesQ() {
        synchronized( session_ ) {
            return _jni_hasTextureCoordinatesQ();
        }
   }

    private native boolean _jni_hasTextureCoordinatesQ();

    public void getTextureCoordinates( double[] uArray, double[] vArray, double[] wArray, double[] qArray ) throws FMEException {
        synchronized( session_ ) {
            _jni_getTextureCoordinates( uArray, vArray, wArray, qArray );
        }
    }

    private native void _jni_getTextureCoordinates( double[] uArray, double[] vArray, double[] wArray, double[] qArray );

    /**
     * Returns the array that native code produces. This wrapper neither copies it nor checks its
     * length.
     */
    public double[] getTextureCoordinateAt( int vertexIndex ) throws FMEException {
        synchronized( session_ ) {
            return _jni_getTextureCoordinateAt( vertexIndex );
        }
    }

    private native double[] _jni_getTextureCoordinateAt( int vertexIndex );

    public void appendTextureCoordinate( double u, double v, double w, double q ) {
        synchronized( session_ ) {
            _jni_appendTextureCoordinate( u, v, w, q );
        }
    }

    private native void _jni_appendTextureCoordinate( double u, double v, double w, double q );

    public void appendTextureCoordinates( int numCoords, double[] uArray, double[] vArray, double[] wArray, double[] qArray ) {
        synchronized( session_ ) {
            _jni_appendTextureCoordinates( numCoords, uArray, vArray, wArray, qArray );
        }
    }

    private native void _jni_appendTextureCoordinates( int numCoords, double[] uArray, double[] vArray, double[] wArray, double[] qArray );

    public int numVertexNormals() {
        synchronized( session_ ) {
            return _jni_numVertexNormals();
        }
    }

    private native int _jni_numVertexNormals();

    public int numVertexNormalsInLocalCoordinates()  {
        synchronized( session_ ) {
            return _jni_numVertexNormalsInLocalCoordinates();
        }
    }

    private native int _jni_numVertexNormalsInLocalCoordinates();

    public void getVertexNormals( double[] xArray, double[] yArray, double[] zArray )  throws FMEException {
        synchronized( session_ ) {
            _jni_getVertexNormals( xArray, yArray, zArray );
        }
    }

    private native void _jni_getVertexNormals( double[] xArray, double[] yArray, double[] zArray );

    public void getVertexNormalsInLocalCoordinates( double[] xArray, double[] yArray, double[] zArray )  throws FMEException {
        synchronized( session_ ) {
            _jni_getVertexNormalsInLocalCoordinates( xArray, yArray, zArray );
        }
    }

    private native void _jni_getVertexNormalsInLocalCoordinates( double[] xArray, double[] yArray, double[] zArray );

    public void getVertexColorAt( int vertexIndex, FMECoord3D coordOut )  throws FMEException {
        synchronized( session_ ) {
            _jni_getVertexColorAt( vertexIndex, coordOut );
        }
    }

    private native void _jni_getVertexColorAt( int vertexIndex, FMECoord3D coordOut ) throws FMEException;

    public void getVertexNormalAt( int vertexIndex, FMECoord3D coordOut ) throws FMEException {
        synchronized( session_ ) {
            _jni_getVertexNormalAt( vertexIndex, coordOut );
        }
    }

    private native void _jni_getVertexNormalAt( int vertexIndex, FMECoord3D coordOut );

    public void appendVertexColored( double x, double y, double z, double r, double g, double b ) throws FMEException {
        synchronized( session_ ) {
            _jni_appendVertexColored( x, y, z, r, g, b );
        }
    }

    private native void _jni_appendVertexColored( double x, double y, double z, double r, double g, double b ) throws FMEException;

    public void appendVertexNormal( FMECoord3D normal ) {
        synchronized( session_ ) {
            _jni_appendVertexNormal( normal );
        }
    }

    private native void _jni_appendVertexNormal( FMECoord3D normal );

    public void appendVertexNormals( int numNormals, double[] xArray, double[] yArray, double[] zArray )  {
        synchronized( session_ ) {
            _jni_appendVertexNormals( numNormals, xArray, yArray, zArray );
        }
    }

    private native void _jni_appendVertexNormals( int numNormals, double[] xArray, double[] yArray, double[] zArray );

    public boolean addMeshPart( int type, int[] vertexIndexArray, int[] lengthArray, int[] edgeNumberArray, int numSharedEdges )  {
        synchronized( session_ ) {
            return _jni_addMeshPart( type, vertexIndexArray, lengthArray, edgeNumberArray, numSharedEdges );
        }
    }

    private native boolean _jni_addMeshPart( int type, int[] vertexIndexArray, int[] lengthArray, int[] edgeNumberArray, int numSharedEdges );

    /**
     * Unlike addMeshPart, this returns nothing, so failure can only surface as FMEException.
     */
    public void addMeshPartExtended( int type, int[] vertexIndexArray, int[] edgeNumberArray, int[] colorIndexArray, int[] textureIndexArray, int sharedEdges, int edgeVisibilityFlags, boolean false1, boolean false2 ) throws FMEException {
        synchronized( session_ ) {
            _jni_addMeshPartExtended( type, vertexIndexArray, edgeNumberArray, colorIndexArray, textureIndexArray, sharedEdges, edgeVisibilityFlags, false1, false2 );
        }
    }

    private native void _jni_addMeshPartExtended( int type, int[] vertexIndexArray, int[] edgeNumberArray, int[] colorIndexArray, int[] textureIndexArray, int sharedEdges, int edgeVisibilityFlags, boolean false1, boolean false2 ) throws FMEException;

    public IFMEMultiSurface getAsMultiSurface() {
        synchronized( session_ ) {
            return _jni_getAsMultiSurface();
        }
    }

    private native IFMEMultiSurface _jni_getAsMultiSurface();

    /**
     * otherMesh and its ownership flag are left untouched, so otherMesh still deletes its own
     * native object on dispose.
     */
    public void appendMeshCopy( IFMEMesh otherMesh ) {
        synchronized( session_ ) {
            _jni_appendMeshCopy( otherMesh );
        }
    }

    private native void _jni_appendMeshCopy( IFMEMesh otherMesh );

    /**
     * Unlike appendMeshCopy, this clears otherMesh's ownership of its native object, so a later
     * dispose on otherMesh will not delete it. The flag is cleared only after the native call
     * returns, outside the lock. If that call throws, otherMesh keeps ownership.
     */
    public void appendMesh( IFMEMesh otherMesh ) {
        synchronized( session_ ) {
            _jni_appendMesh( otherMesh );
        }

        // The appended mesh no longer owns its native object
        FMEUtil.setOwnsNative(otherMesh, false);
    }

    private native void _jni_appendMesh( IFMEMesh otherMesh );

    public void resetGeometry()  {
        synchronized( session_ ) {
            _jni_resetGeometry();
        }
    }

    private native void _jni_resetGeometry();

    public void resolvePartDefaults() {
        synchronized( session_ ) {
            _jni_resolvePartDefaults();
        }
    }

    private native void _jni_resolvePartDefaults();

    public boolean setEdgeVisibilityFlagsToLastPart( boolean[] edgeFlags )  {
        synchronized( session_ ) {
            return _jni_setEdgeVisibilityFlagsToLastPart( edgeFlags );
        }
    }

    private native boolean _jni_setEdgeVisibilityFlagsToLastPart( boolean[] edgeFlags );

    public boolean removeDegenerateTriangleMeshParts() {
        synchronized( session_ ) {
            return _jni_removeDegenerateTriangleMeshParts();
        }
    }

    private native boolean _jni_removeDegenerateTriangleMeshParts();

    public boolean hasTransformationMatrix() {
        synchronized( session_ ) {
            return _jni_hasTransformationMatrix();
        }
    }

    private native boolean _jni_hasTransformationMatrix();

    /**
     * matrixOut is filled in place by native code. Its dimensions are not checked here.
     */
    public void getTransformationMatrix( double[][] matrixOut ) {
        synchronized( session_ ) {
            _jni_getTransformationMatrix( matrixOut );
        }
    }

    private native void _jni_getTransformationMatrix( double[][] matrixOut );

    public void setTransformationMatrix( double[][] matrix ) {
        synchronized( session_ ) {
            _jni_setTransformationMatrix( matrix );
        }
    }

    private native void _jni_setTransformationMatrix( double[][] matrix );

    public void removeTransformationMatrix() {
        synchronized( session_ ) {
            _jni_removeTransformationMatrix();
        }
    }

    private native void _jni_removeTransformationMatrix();

    public IFMECompositeSurface getAsCompositeSurface() {
        synchronized( session_ ) {
            return _jni_getAsCompositeSurface();
        }
    }

    private native IFMECompositeSurface _jni_getAsCompositeSurface();

    /**
     * Same order as destroyPartIterator: native destroy first, then cleanUp. The argument must be
     * an FMEFaceIterator, or the cast throws after the native call has already run.
     */
    public void destroyFaceIterator( IFMEFaceIterator faceIterator ) {
        synchronized(session_) {
            _jni_destroyFaceIterator( faceIterator );
        }

        // Explicitly provide faceIterator with knowledge of its own demise
        FMEFaceIterator it = (FMEFaceIterator) faceIterator;
        it.cleanUp();
    }

    private native void _jni_destroyFaceIterator( IFMEFaceIterator faceIterator );

    public IFMEMultiCurve getAsWireframe() {
        synchronized(session_) {
            return _jni_getAsWireframe();
        }
    }

    private native IFMEMultiCurve _jni_getAsWireframe();

    /**
     * Same pattern as getPartIterator: created in Java, filled by native code under the lock, then
     * given this mesh as parent.
     */
    public IFMEFaceIterator getFaceIterator() {
        FMEFaceIterator result = new FMEFaceIterator(session_);

        // The object is created in Java and then passed to native
        synchronized( session_ ) {
            _jni_getFaceIterator( result );
        }

        result.setParent(this); /* Must ensure this object is marked as in-use */

        return result;
    }

    private native void _jni_getFaceIterator( IFMEFaceIterator faceIterator );

    public boolean isPlanar( double tolerance ) {
        synchronized( session_ ) {
            return _jni_isPlanar( tolerance );
        }
    }

    private native boolean _jni_isPlanar( double tolerance );

    public void offset( IFMEPoint offsets ) throws FMEException {
        synchronized( session_ ) {
            _jni_offset( offsets );
        }
    }

    private native void _jni_offset( IFMEPoint offsets );

    public void reverse() {
        synchronized( session_ ) {
            _jni_reverse();
        }
    }

    private native void _jni_reverse();

    public void rotate2D( IFMEPoint center, double angle ) throws FMEException {
        synchronized( session_ ) {
            _jni_rotate2D( center, angle );
        }
    }

    private native void _jni_rotate2D( IFMEPoint center, double angle );

    public void scale( double xScale, double yScale, double zScale ) throws FMEException {
        synchronized( session_ ) {
            _jni_scale( xScale, yScale, zScale );
        }
    }

    private native void _jni_scale( double xScale, double yScale, double zScale );

    /**
     * Only version 1 surface visitors are accepted. Any other version throws before visitMesh
     * runs, so the visitor never sees this mesh. A null visitor throws NullPointerException from
     * getVersion. The visit runs outside the session lock; calls the visitor makes back on this
     * mesh take the lock themselves.
     */
    public void acceptSurfaceVisitor( IFMESurfaceVisitor visitor ) throws FMEException {
        // Make sure we get a visitor of the expected type
        if ( visitor.getVersion() != 1 ) {
            throw new FMEException("Incorrect visitor version for " + visitor.getClass().getName() + ". Version 1 expected. Version " + visitor.getVersion() + " received", 1, "");
        }
        visitor.visitMesh(this);
    }

    /**
     * This entry point requires version 2, whereas the surface and geometry visitor entry points
     * require version 1. A mismatch throws FMEException before visitMesh is called.
     */
    public void acceptSimpleSurfaceVisitor( IFMESimpleSurfaceVisitor visitor ) throws FMEException {
        // Make sure we get a visitor of the expected type
        if ( visitor.getVersion() != 2 ) {
            throw new FMEException("Incorrect visitor version for " + visitor.getClass().getName() + ". Version 2 expected. Version " + visitor.getVersion() + " received", 1, "");
        }
        visitor.visitMesh(this);
    }

    public int getAppearanceReference( boolean isFront ) throws FMEException {
        synchronized( session_ ) {
            return _jni_getAppearanceReference( isFront );
        }
    }

    private native int _jni_getAppearanceReference( boolean isFront );

    public boolean hasAppearanceReference( boolean isFront ) {
        synchronized( session_ ) {
            return _jni_hasAppearanceReference( isFront );
        }
    }

    private native boolean _jni_hasAppearanceReference( boolean isFront );
    
    public void setAppearanceReference( int appearanceIdx, boolean isFront ) throws FMEException {
        synchronized( session_ ) {
            _jni_setAppearanceReference( appearanceIdx, isFront );
        }
    }
    
    private native void _jni_setAppearanceReference( int appearanceIdx, boolean isFront );

    /**
     * <p>Accepts an IFMEGeometryVisitor.</p>
     *
     * @param visitor The implementation of the visitor to accept.
     * @throws FMEException is thrown by the visitor.
     */
    public void acceptGeometryVisitor( IFMEGeometryVisitor visitor ) throws FMEException
    {
        // Same version gate as acceptSurfaceVisitor. The one local value feeds both the check and
        // the message text.
        int expectedVersion = 1;
        if ( visitor.getVersion() != expectedVersion ) {
                throw new FMEException("Incorrect visitor version for " + visitor.getClass().getName() + ". Version " + expectedVersion + " expected. Version " + visitor.getVersion() + " received", 1, "");
        }
        visitor.visitMesh( this );
    }

    /**
     * <p>Returns a bounding box of the geometry's shape, not including the geometry's 
     * measure value. If the geometry contains no coordinates, the two points are
     * initialized to (0.0, 0.0, 0.0).</p>
     *
     * @param min A min coordinate (x,y,z) of the bounding box.
     * @param max A max coordinate (x,y,z) of the bounding box.
     */
    public void bounds( IFMEPoint min, IFMEPoint max )
    {
            synchronized( session_ ) {
                    _jni_bounds(min, max);
            }
    }

    /**
     * Gets the direct subclass type, as defined by kFME_TYPE_*.
     * @return The direct subclass type kFME_TYPE_*.
     */
    public int classicType()
    {
            synchronized( session_ ) {
                    return _jni_classicType();
            }
    }

    /**
     * If the geometry has one or more measures, they are removed. The geometry's
     * defaultMeasureExists property returns false after this call.
     */
    public void clearMeasures()
    {
            synchronized( session_ ) {
                    _jni_clearMeasures();
            }
    }

    /**
     * <p>Copies the attribute list from another FMEFeature.></p>
     *
     * @param copyFrom The source FMEFeature (e.g. the reader feature).
     * @param assertExistence If true, only copy attributes if attributes with 
     *                        the same name already exist. If false, create 
     *                        new attributes as necessary.
     * @param sourceFilter An optional source filter that limits copying. If 
     *                     non-empty, and if assertExistence is false, then this 
     *                     filter mandatorily creates non-existent attributes.
     * @param prefix An optional prefix string to prepend to each attribute 
     *               name in the destination feature.
     */
    public void copyAttributeListFromFeature( IFMEFeature copyFrom, boolean assertExistence, IFMEStringArray sourceFilter, String prefix)
    {
            synchronized( session_ ) {
                    _jni_copyAttributeListFromFeature(copyFrom, assertExistence, sourceFilter, prefix);
            }
    }

    /**
     * Copies attributes from another FMEFeature.
     *
     * @param copyFrom The source FMEFeature (e.g. the reader feature).
     * @param assertExistence If true, only copy attributes if attributes with
     *                        the same name already exist. If false, create
     *                        new attributes as necessary.
     * @param filter An optional source filter that limits copying. If
     *               non-empty, and if assertExistence is false, then this
     *               filter mandatorily creates non-existent attributes.
     * @param prefix An optional prefix string to prepend to each attribute
     *               name in the destination feature.
     */
    public void copyAttributesFromFeature(IFMEFeature copyFrom, boolean assertExistence, String filter, String prefix)
    {
            synchronized( session_ ) {
                    _jni_copyAttributesFromFeature(copyFrom, assertExistence, filter, prefix);
            }
    }

    /**
     * <p>Copies attributes from another FMEGeometry.></p>
     *
     * @param copyFrom The source FMEGeometry.
     * @param assertExistence If true, only copy attributes if attributes with
     *                        the same name already exist. If false, create
     *                        new attributes as necessary.
     * @param sourceFilter An optional source filter that limits copying. If
     *                     non-empty, and if assertExistence is false, then this
     *                     filter mandatorily creates non-existent attributes.
     * @param prefix An optional prefix string to prepend to each attribute
     *               name in the destination feature.
     */
    public void copyAttributesFromGeometry(IFMEGeometry copyFrom, boolean assertExistence, String sourceFilter, String prefix)
    {
            synchronized( session_ ) {
                    _jni_copyAttributesFromGeometry(copyFrom, assertExistence, sourceFilter, prefix);
            }
    }

    /**
     * <p>Copies attributes to another FMEFeature.></p>
     *
     * @param copyInto    The destination FMEFeature.
     * @param assertExistence If true, only copy attributes if attributes with
     *                        the same name already exist. If false, create
     *                        new attributes as necessary.
     * @param destFilter An optional destination filter that limits copying. If
     *                     non-empty, and if assertExistence is false, then this
     *                     filter mandatorily creates non-existent attributes.
     * @param prefix An optional prefix string to prepend to each attribute
     *               name in the destination feature.
     */
    public void copyAttributesToFeature(IFMEFeature copyInto, boolean assertExistence, String destFilter, String prefix)
    {
            synchronized( session_ ) {
                    _jni_copyAttributesToFeature(copyInto, assertExistence, destFilter, prefix);
            }
    }

    /**
     * Returns true if a default measure exists.
     * @return True if a default measure exists.
     */
    public boolean defaultMeasureExists()
    {
            synchronized( session_ ) {
                    return _jni_defaultMeasureExists();
            }
    }

    /**
     * If the geometry is 3D, all z coordinates in the underlying
     * geometry are removed and the z dimension flag is set to
     * false.
     */
    public void force2D()
    {
            synchronized (session_) {
                    _jni_force2D();
            }
    }

    /**
     * If the geometry is 2D, a z coordinate of the default value is
     * added to each point in the underlying geometry, and the z dimension
     * flag is set to true. If the geometry is 3D, default value is ignored.
     * @param z Default z coordinate value.
     */
    public void force3D(double z)
    {
            synchronized (session_) {
                    _jni_force3D(z);
            }
    }

    /**
     * Gets the geometry's area. If the geometry is not of an areal type, 0 is returned.
     * @return The geometry's area. If the geometry is not of an areal type, 0 is returned.
     */
    public double getArea()
    {
            synchronized (session_) {
                    return _jni_getArea();
            }
    }

    /**
     * Gets the value of the specified attribute, as a boolean (if possible).
     * @param name The attribute's name.
     * @return The value of the named attribute.
     * @throws FMEException When the requested attribute does not exist or is not of the appropriate type.
     */
    public boolean getAttribute(String name) throws FMEException
    {
            synchronized (session_) {
                    return _jni_getAttribute(name);
            }
    }

    /**
     * Gets the value of the specified attribute, as a boolean (if possible).
     * @param name The attribute's name.
     * @return The value of the specified attribute.
     * @throws FMEException When the requested attribute does not exist or is not of the appropriate type.
     */
    public boolean getAttributeBoolean(String name) throws FMEException
    {
            synchronized (session_) {
                    return _jni_getAttributeBoolean(name);
            }
    }

    /**
     * Gets the value of the specified attribute, as a string.
     * @param name The attribute's name.
     * @return The value of the specified attribute.
     * @throws FMEException When the requested attribute does not exist or is not of the appropriate type.
     */
    public String getAttributeString(String name) throws FMEException
    {
            synchronized (session_) {
                    return _jni_getAttributeString(name);
            }
    }

    /**
     * Gets the value of the specified attribute, as an unsigned long.
     * @param name The attribute's name.
     * @return The value of the specified attribute.
     * @throws FMEException When the requested attribute does not exist or is not of the appropriate type.
     */
    public BigInteger getAttributeULongAsBigInt(String name) throws FMEException
    {
        synchronized (session_) {
            // Worked example: a native -1 becomes -1 + 2^64 = 18446744073709551615, and
            // Long.MIN_VALUE becomes 2^63 = 9223372036854775808. Non-negative values are returned
            // unchanged, so the result is always within 0 .. 2^64 - 1.
            BigInteger bi = BigInteger.valueOf(_jni_getAttributeULongAsBigInt(name));
            // All java long values are signed.
            // This method returns a value based on an unsigned 64bit number.
            // bi will be negative if the 64th (sign) bit is set.
            // Since we want to represent an unsigned number, we translate the value back to positive.
            if (bi.compareTo(BigInteger.ZERO) < 0)
                bi = bi.add(BigInteger.ONE.shiftLeft(64));
            return bi;
        }
    }

    /**
     * Gets the value of the specified attribute, as a long.
     * @param name The attribute's name.
     * @return The value of the specified attribute.
     * @throws FMEException When the requested attribute does not exist or is not of the appropriate type.
     */
    public long getAttributeLong(String name) throws FMEException
    {
            synchronized (session_) {
                    return _jni_getAttributeLong(name);
            }
    }

    /**
     * Gets the value of the specified attribute, as an integer.
     * @param name The attribute's name.
     * @return The value of the specified attribute.
     * @throws FMEException When the requested attribute does not exist or is not of the appropriate type.
     */
    public int getAttributeInt(String name) throws FMEException
    {
            synchronized (session_) {
                    return _jni_getAttributeInt(name);
            }
    }

    /**
     * Returns a list of attribute names.
     * @param names The attribute name strings are copied into the array.
     */
    public void getAttributeNames(IFMEStringArray names)
    {
            synchronized (session_) {
                    _jni_getAttributeNames(names);
            }
    }

    /**
     * Gets the value of the specified attribute, as a short.
     * @param name The attribute's name.
     * @return The value of the specified attribute.
     * @throws FMEException When the requested attribute does not exist or is not of the appropriate type.
     */
    public short getAttributeShort(String name) throws FMEException
    {
            synchronized (session_) {
                    return _jni_getAttributeShort(name);
            }
    }

    /**
     * Gets the value of the specified attribute, as a double.
     * @param name The attribute's name.
     * @return The value of the specified attribute.
     * @throws FMEException When the requested attribute does not exist or is not of the appropriate type.
     */
    public double getAttributeDouble(String name) throws FMEException
    {
            synchronized (session_) {
                    return _jni_getAttributeDouble(name);
            }
    }

    /**
     * Gets the value of the specified attribute, as a float.
     * @param name The attribute's name.
     * @return The value of the specified attribute.
     * @throws FMEException When the requested attribute does not exist or is not of the appropriate type.
     */
    public float getAttributeFloat(String name) throws FMEException
    {
            synchronized (session_) {
                    return _jni_getAttributeFloat(name);
            }
    }

    /**
     * <p>Get the datatype of the specified attribute.</p>
     *
     * @param name Attribute name.
     * @return The attribute type.
     */
    public int getAttributeType(String name)
    {
            synchronized (session_) {
                    return _jni_getAttributeType(name);
            }
    }

    /**
     * <p>Returns a list of measure names.</p>
     * @param measureNames The measure name strings are copied into this array.
     */
    public void getMeasureNames( IFMEStringArray measureNames )
    {
            synchronized (session_) {
                    _jni_getMeasureNames( measureNames );
            }
    }

    /**
     * Gets the geometry's name.
     * @return The geometry's name.
     * @throws FMEException When the geometry does not have a name.
     */
    public String getName() throws FMEException 
    {
            synchronized (session_) {
                    return _jni_getName();
            }
    }

    /**
     * Returns true if at least one measure exists.
     * @return True if at least one measure exists.
     */
    public boolean hasMeasures()
    {
            synchronized (session_) {
                    return _jni_hasMeasures();
            }
    }

    /**
     * Checks for the existence of a geometry name.
     * @return True if the geometry has a name.
     */
    public boolean hasName() 
    {
            synchronized (session_) {
                    return _jni_hasName();
            }
    }

    /**
     * <p>Returns true if the geometry contains 3D (x, y, z) coordinates.</p>
     * @return True if the geometry is 3D.
     */
    public boolean is3D()
    {
            synchronized (session_) {
                    return _jni_is3D();
            }
    }

    /**
     * <p>Returns true if the geometry derives from FMECollection.</p>
     * @return True if the geometry derives from FMECollection
     */
    public boolean isCollection()
    {
            synchronized (session_) {
                    return _jni_isCollection();
            }
    }

    /**
     * Returns true if the specified measure exists.
     * @param name The name of the measure to check.
     * @return True if the specified measure exists.
     */
    public boolean measureExists(String name)
    {
            synchronized (session_) {
                    return _jni_measureExists(name);
            }
    }

    /**
     * <p>Removes attributes.</p>
     *
     * @param sourceFilter An optional filter specifying which attributes to remove from the source feature.
     */
    public void removeAttributes(String sourceFilter)
    {
            synchronized (session_) {
                    _jni_removeAttributes(sourceFilter);
            }
    }

    /**
     * <p>Removes attributes.</p>
     *
     * @param sourceFilter An optional filter specifying which attributes to remove from the source feature.
     * @param qualifiedAttribute whether to use qualified encoding on the destination filter names.
     * @param includeTables whether to support table attribute related filter names.
     */
    public void removeAttributes2(String sourceFilter, boolean qualifiedAttribute, boolean includeTables)
    {
            synchronized (session_) {
                    _jni_removeAttributes2(sourceFilter, qualifiedAttribute, includeTables);
            }
    }

    /**
     * <p>Removes the default measure, if it exists.</p>
     */
    public void removeDefaultMeasure()
    {
            synchronized (session_) {
                    _jni_removeDefaultMeasure();
            }
    }

    /**
     * Removes the measure with the specified name, if it exists.
     * @param name The name of the measure to remove.
     */
    public void removeMeasure(String name)
    {
            synchronized (session_) {
                    _jni_removeMeasure(name);
            }
    }

    /**
     * <p>Renames the given measure.</p>
     *
     * @param oldname The original name of the measure.
     * @param newname The new name of the measure.
     */
    public void renameMeasure(String oldname, String newname)
    {
            synchronized (session_) {
                    _jni_renameMeasure(oldname, newname);
            }
    }

    /**
     * Sets the value of the specified attribute.
     * @param name The attribute's name.
     * @param value The new value of the specified attribute.
     */
    public void setAttributeBoolean(String name, boolean value)
    {
            synchronized (session_) {
                    _jni_setAttributeBoolean(name, value);
            }
    }

    /**
     * <p>Sets the value of the specified attribute.></p>
     *
     * @param name The attribute's name.
     * @param value The new value of the specified attribute.
     * @throws NullPointerException If the attribute value is null.
     */
    public void setAttributeString(String name, String value) throws NullPointerException
    {
            // Checked before the lock is taken, so a null value never reaches native code. name is
            // passed through without a check.
            if(value == null) 
                throw new NullPointerException("Attribute Value is null");

            synchronized (session_) {
                    _jni_setAttributeString(name, value);
            }
    }

    /**
     * <p>Sets the value of the specified attribute, as an unsigned long.</p>
     *
     * @param name The attribute's name.
     * @param value The new value of the specified attribute.
     * @throws FMEException If value is < 0 or > (2^64 - 1)
     */
    public void setAttributeBigIntAsULong(String name, BigInteger value) throws FMEException
    {
        // The accepted range is 0 to 2^64 - 1 inclusive. Anything outside it throws FMEException
        // before the session lock is taken, so native code never sees it. A null value throws
        // NullPointerException from compareTo, also before any native call.
        BigInteger lower = BigInteger.valueOf(Long.MAX_VALUE);
        // Long.MAX_VALUE is 2^63 - 1, so doubling it and adding one gives 2^64 - 1 =
        // 18446744073709551615. That is the largest unsigned 64-bit value and the inclusive upper
        // bound of the range check below.
        BigInteger higher = lower.add(lower).add(BigInteger.ONE); // add two Long.MAX_VALUE to get 64-bit
        // check for overflow (cannot be represented as unsigned 64 bit value)
        if (value.compareTo(higher) == 1 || value.compareTo(BigInteger.ZERO) == -1)
            throw new FMEException("Overflow error for setBigIntAsULongAttribute()", 0, "");
        else {
            // get lower 64 bits of value (whether negative or not)
            long lowerVal = value.longValue();
            // From here on, value is between 0 and 2^64 - 1. Values up to Long.MAX_VALUE pass
            // through unchanged as longs. Larger ones arrive as negative longs: 2^63 becomes
            // Long.MIN_VALUE and 2^64 - 1 becomes -1. getAttributeULongAsBigInt reverses exactly
            // this mapping.
            synchronized (session_) {
                    _jni_setAttributeBigIntAsULong(name, lowerVal);
            }
        }
    }

    /**
     * <p>Sets the value of the specified attribute, as a long.</p>
     *
     * @param name The attribute's name.
     * @param value The new value of the specified attribute.
     */
    public void setAttributeLong(String name, long value)
    {
            synchronized (session_) {
                    _jni_setAttributeLong(name, value);
            }
    }

    /**
     * <p>Sets the value of the specified attribute, as an integer.</p>
     *
     * @param name The attribute's name.
     * @param value The new value of the specified attribute.
     */
    public void setAttributeInt(String name, int value)
    {
            synchronized (session_) {
                    _jni_setAttributeInt(name, value);
            }
    }

    /**
     * <p>Sets the value of the specified attribute, as a short.</p>
     *
     * @param name The attribute's name.
     * @param value The new value of the specified attribute.
     */
    public void setAttributeShort(String name, short value)
    {
            synchronized (session_) {
                    _jni_setAttributeShort(name, value);
            }
    }

    /**
     * <p>Sets the value of the specified attribute, as a double.</p>
     *
     * @param name The attribute's name.
     * @param value The new value of the specified attribute.
     */
    public void setAttributeDouble(String name, double value)
    {
            synchronized (session_) {
                    _jni_setAttributeDouble(name, value);
            }
    }

    /**
     * <p>Sets the value of the specified attribute, as a float.</p>
     *
     * @param name The attribute's name.
     * @param value The new value of the specified attribute.
     */
    public void setAttributeFloat(String name, float value)
    {
            synchronized (session_) {
                    _jni_setAttributeFloat(name, value);
            }
    }

    /**
     * Sets the geometry's name. If the name parameter is null, the geometry's name is removed.
     * @param name The new name of the geometry.
     */
    public void setName(String name) 
    {
            synchronized (session_) {
                    _jni_setName(name);
            }
    }

    /**
     * Deletes one side from every face of the object.
     * <p>Valid only if !defaultMeasureExists().</p>
     * @param isFrontSide - true = front side, false = back side
     * @throws FMEException If the specified side is not already stored.
     */
    public void deleteSide(boolean isFrontSide) throws FMEException 
    {
            synchronized (session_) {
                    _jni_deleteSide(isFrontSide);
            }
    }

    /**
     * Tests if each vertex is in the plane defined by (x, y, z), where x, y, and z are the
     * three elements of a normal to the plane and d is the minimum distance to the origin. For
     * example, in the case of the plane z = 2, d would be 2 and the normal would be (0, 0, 1).
     * Alternatively, in the case of the plane x = 3, d would be 3 and the normal would be (1, 0, 0).
     * <p>The plane of each side of each face is also tested.</p>
     * <p>Valid only if defaultMeasureExists().</p>
     * @param d The minimum distance between the object and the origin.
     * @param normal The normal of the plane.
     * @param tolerance Maximum distance between points.
     * @return True if all vertices and all sides of each face is in a plane, otherwise returns false.
     */
    public boolean isInPlane(double d, FMECoord3D normal, double tolerance)
    {
            synchronized (session_) {
                    return _jni_isInPlane(d, normal, tolerance);
            }
    }
        
    /**
     * <p>Clears the geometry's name, if it has one.</p>
     * @throws FMEException When there is an error deleting the name.
     */
    public void deleteName() throws FMEException 
    {
            synchronized (session_) {
                    _jni_deleteName();
            }
    }
        
    /**
     * <p>Calculates d, the minimum distance between the object and the
     * origin, given a normal to the plane.</p>
     * <p>Valid only if defaultMeasureExists().</p>
     * @param tolerance Maximum distance between points.
     * @param normal The normal of the plane.
     * @return The minimum distance between the object and the origin.
     */
    public double calculateD(double tolerance, FMECoord3D normal)
    {
            synchronized (session_) {
                    return _jni_calculateD(tolerance, normal);
            }
    }

    /**
     * <p>Returns true if the object is stored from a given side on each face.</p>
     * <p>Valid only if !defaultMeasureExists().</p>
     * @param bFront - true = front side, false = back side
     * @return True if the object is stored from the specified side on each face.
     */
    public boolean sideExists(boolean bFront)
    {
            synchronized (session_) {
                    return _jni_sideExists(bFront);
            }
    }
    
    /**
     * Reverses the order of vertices in every face.
     * For surfaces, the order of vertices in each interior is reversed as well.
     */
    public void reorient()
    {
            synchronized (session_) {
                    _jni_reorient();
            }
    }
    
    /**
     * <p>Copies the name from another FMEGeometry. May chose not to copy or
     * copy names if the object has measures or sides.></p>
     * @param copyFrom The other FMEGeometry from which to copy the name.
     */
    public void copyNameFromGeometry(IFMEGeometry copyFrom)
    {
            synchronized (session_) {
                    _jni_copyNameFromGeometry(copyFrom);
            }
    }

    /**
     * Packs the vertex pool of the geometry to remove any vertices that
     * are not referenced by any faces.
     */
    public void optimizeVertexPool()
    {
            synchronized (session_) {
                    _jni_optimizeVertexPool();
            }
    }

    /**
     * Converts all point in the underlying mesh to be heterogeneous coordinates
     * using the w values stored internally in the mesh. The w buffer is then
     * cleared (removed) internally from the mesh.
     */
    public boolean applyAndClearQ()
    {
            synchronized (session_) {
                    return _jni_applyAndClearQ();
            }
    }

    /**
     * Returns a double[6] containing minx, miny, minz, maxx, maxy, maxz.
     */
    public double[] boundingBox() throws FMEException
    {
            // Unlike bounds, which writes into two point objects, this returns a fresh six-element
            // array from native code.
            synchronized (session_) {
                    return _jni_boundingBox();
            }
    }

    /**
     * Returns a double[6] containing a bounding cube determined from the bounding box.
     */
    public double[] boundingCube() throws FMEException
    {
            synchronized (session_) {
                    return _jni_boundingCube();
            }
    }

    /**
     * Gets the attributes non-null, non-missing, and its type in one go.
     * @param name The attribute's name.
     * @return The specified attribute's properties.
     */
    public FMEAttributeProperties getAttributeNullMissingAndType(String name)
    {
            synchronized (session_) {
                    return _jni_getAttributeNullMissingAndType(name);
            }
    }

    /**
     * The attribute with the given name and type is set to null.
     * @param name The attribute's name.
     * @param type The attribute's type.
     */
    public void setAttributeNullWithType(String name, int type)
    {
            synchronized (session_) {
                    _jni_setAttributeNullWithType(name, type);
            }
    }
    
    /**
     * Reorient the mesh such that the normal on every face pointing outward.
     */
    public void orient()
    {
            synchronized (session_) {
                    _jni_orient();
            }
    }
    
    /**
     * Return true if every face in the mesh is oriented.
     * @return True if every face in the mesh is oriented.
     */
    public boolean isOriented()
    {
            synchronized (session_) {
                    return _jni_isOriented();
            }
    }

    private native void _jni_bounds( IFMEPoint min, IFMEPoint max );

    private native int _jni_classicType();

    private native void _jni_clearMeasures();

    private native void _jni_copyAttributeListFromFeature( IFMEFeature copyFrom, boolean assertExistence, IFMEStringArray sourceFilter, String prefix );

    private native void _jni_copyAttributesFromFeature( IFMEFeature copyFrom, boolean assertExistence, String filter, String prefix );

    private native void _jni_copyAttributesToFeature( IFMEFeature copyInto, boolean assertExistence, String destFilter, String prefix );

    private native void _jni_copyAttributesFromGeometry( IFMEGeometry copyFrom, boolean assertExistence, String sourceFilter, String prefix );

    private native boolean _jni_defaultMeasureExists();

    private native void _jni_getMeasureNames( IFMEStringArray measureNames );

    private native void _jni_force2D();

    private native void _jni_force3D( double z );

    private native double _jni_getArea();

    private native boolean _jni_getAttribute( String name );

    private native boolean _jni_getAttributeBoolean( String name );

    private native String _jni_getAttributeString( String name );

    private native long _jni_getAttributeULongAsBigInt( String name );

    private native long _jni_getAttributeLong( String name );

    private native int _jni_getAttributeInt( String name );

    private native void _jni_getAttributeNames( IFMEStringArray names );

    private native short _jni_getAttributeShort( String name );

    private native double _jni_getAttributeDouble( String name );

    private native float _jni_getAttributeFloat( String name );

    private native int _jni_getAttributeType( String name );

    private native String _jni_getName();

    private native boolean _jni_hasMeasures();

    private native boolean _jni_hasName();

    private native boolean _jni_is3D();

    private native boolean _jni_isCollection();

    private native boolean _jni_measureExists( String name );

    private native void _jni_removeAttributes( String sourceFilter );

    private native void _jni_removeAttributes2( String sourceFilter, boolean qualifiedAttribute, boolean includeTables );

    private native void _jni_removeDefaultMeasure();

    private native void _jni_removeMeasure( String name );

    private native void _jni_renameMeasure( String oldname, String newname );

    private native void _jni_setAttributeBoolean( String name, boolean value );

    private native void _jni_setAttributeString( String name, String value );

    private native void _jni_setAttributeBigIntAsULong( String name, long value );

    private native void _jni_setAttributeLong( String name, long value );

    private native void _jni_setAttributeInt( String name, int value );

    private native void _jni_setAttributeShort( String name, short value );

    private native void _jni_setAttributeDouble( String name, double value );

    private native void _jni_setAttributeFloat( String name, float value );

    private native void _jni_setName( String name );

    private native void _jni_deleteSide( boolean isFrontSide );

    private native boolean _jni_isInPlane( double d, FMECoord3D normal, double tolerance );

    private native void _jni_deleteName();

    private native double _jni_calculateD( double tolerance, FMECoord3D normal );

    private native boolean _jni_sideExists( boolean bFront );

    private native void _jni_reorient();

    private native void _jni_copyNameFromGeometry( IFMEGeometry copyFrom );

    private native void _jni_optimizeVertexPool();

    private native boolean _jni_applyAndClearQ();

    private native double[] _jni_boundingBox() throws FMEException;

    private native double[] _jni_boundingCube() throws FMEException;

    private native FMEAttributeProperties _jni_getAttributeNullMissingAndType( String name );

    private native void _jni_setAttributeNullWithType( String name, int type );

    private native void _jni_orient();

    private native boolean _jni_isOriented();
}
