package COM.elrolix.fmeobjects;

/**
 * Java implementation of IFMEMeshPartIterator interface.
 */

final class FMEMeshPartIterator implements IFMEMeshPartIterator 
{
	/**
	 * Lock for every native call. It is null after cleanUp and on instances built with the private
	 * constructor.
	 */
	private FMESession session_; // Handle to "parent" session 
	                             // (required by _jni library functions)

	private long nativeHandle_;  // Handle to underlying FMEMeshPartIterator 
	                             // (used by _jni library functions)

	long getNativeHandle() {
		return nativeHandle_;
	} 

	/**
	 * dispose casts this to IFMEMesh, so only a mesh may be set as parent. Any other geometry
	 * causes ClassCastException on dispose, and a null parent causes NullPointerException.
	 */
	private IFMEGeometry parentGeometry_; // Handle to parent geometry

	void setParent(IFMEGeometry g) { 
		parentGeometry_ = g;
	} 
	
	IFMEGeometry getParent() {
		return parentGeometry_;
	} 

	/**
	 * Destruction is handed to the parent mesh and runs without locking the session here.
	 */
	public void dispose() {
		IFMEMesh mesh = (IFMEMesh) parentGeometry_;
		mesh.destroyPartIterator(this);
	} // end of dispose method.
		
	/**
	 * Unlike FMELogFile, no native routine runs here. The handle stays 0 and the parent null until
	 * set by other code, so setParent is needed before dispose.
	 */
	FMEMeshPartIterator(FMESession s) {
		// init defaults.
		nativeHandle_ = 0;
		session_ = null;
		parentGeometry_ = null;
		
		// hook up session.
		session_ = s;
	} // end of FMEMeshPartIterator constructor.

	/**
	 * Leaves session_ null, so every method that locks on it throws NullPointerException.
	 */
	private FMEMeshPartIterator() {
	} // end of FMEMeshPartIterator private constructor.

	/**
	 * Clears every field. Any later iterator call locks on a null session_ and throws
	 * NullPointerException, so cleanUp must come after the last use.
	 */
	void cleanUp() {
		session_ = null;
		nativeHandle_ = 0;
		parentGeometry_ = null;
	} // end of cleanUp method.
	
	// Other methods.
	
	public boolean next() {
		// ensure thread safety.
		synchronized(session_) {
			// Call native code routine and return result.
			return _jni_next();
		} // end of synchronized block.
	} // end of next method.
		
	/**
	 * Passes back the native boolean unchanged; no range check on pos happens in Java before the
	 * call.
	 */
	public boolean seek(int pos) {
		// ensure thread safety.
		synchronized(session_) {
			// Call native code routine and return result.
			return _jni_seek(pos);
		} // end of synchronized block.
	} // end of seek method.
	
	public void reset() {
		// ensure thread safety.
		synchronized(session_) {
			// Call native code routine.
			_jni_reset();
		} // end of synchronized block.
	} // end of reset method.
	
	public int numVertices() {
		// ensure thread safety.
		synchronized(session_) {
			// Call native code routine and return result.
			return _jni_numVertices();
	    } // end of synchronized block.
	} // end of numVertices method.
	
	/**
	 * The array is filled in place by native code; the caller allocates it and decides its length.
	 */
	public void getVertexIndices(int [] index) {
		// ensure thread safety.
		synchronized(session_) {
			_jni_getVertexIndices(index);
	    } // end of synchronized block.
	} // end of getVertexIndices method.
	
	public void getTextureCoordinateIndices(int [] index) {
		// ensure thread safety.
		synchronized(session_) {
			// Call native code routine.
			_jni_getTextureCoordinateIndices(index);
		} // end of synchronized block.
	} // end of getTextureCoordinateIndices method.
	
	/**
	 * Back-side counterpart of getTextureCoordinateIndices; the same caller-allocated array rule
	 * applies.
	 */
	public void getTextureCoordinateIndicesBack(int [] index) {
	    // ensure thread safety.
		synchronized(session_) {
			// Call native code routine.
			_jni_getTextureCoordinateIndicesBack(index);
	    } // end of synchronized block.
	} // end of getTextureCoordinateIndicesBack method.
	
	/**
	 * Writes into the caller's boolean array, as the index getters write into int arrays.
	 */
	public void getEdgeVisibilityFlags(boolean [] index) {
	    // ensure thread safety.
		synchronized(session_) {
			// Call native code routine.
			_jni_getEdgeVisibilityFlags(index);
	    } // end of synchronized block.
	} // end of getEdgeVisibilityFlags method.
	
	public int getAppearanceReference() {
		// ensure thread safety.
		synchronized(session_) {
			// Call native code routine and return result.
			return _jni_getAppearanceReference();
	    } // end of synchronized block.
	} // end of getAppearanceReference method.
	
	public int getAppearanceReferenceBack() {
	    // ensure thread safety.
		synchronized(session_) {
			// Call native code routine and return result.
			return _jni_getAppearanceReferenceBack();
	    } // end of synchronized block.
	} // end of getAppearanceReferenceBack method.
	
	public void getVertexNormalIndices(int [] index) {
		// ensure thread safety.
		synchronized(session_) {
			// Call native code routine.
			_jni_getVertexNormalIndices(index);
	    } // end of synchronized block.
	} // end of getVertexNormalIndices method.
	
	public boolean hasEdgeVisibilityFlags() {
		// ensure thread safety.
		synchronized(session_) {
			// Call native code routine and return result.
			return _jni_hasEdgeVisibilityFlags();
	    } // end of synchronized block.
	} // end of hasEdgeVisibilityFlags method.
	
	public boolean hasTextureCoords() {
	    // ensure thread safety.
		synchronized(session_) {
			// Call native code routine and return result.
			return _jni_hasTextureCoords();
	    } // end of synchronized block.
	} // end of hasTextureCoords method.
	
	public boolean hasTextureCoordsBack() {
		// ensure thread safety.
		synchronized(session_) {
			// Call native code routine and return result.
			return _jni_hasTextureCoordsBack();
	    } // end of synchronized block.
	} // end of hasTextureCoordsBack method.
	
	public boolean hasVertexNormals() {
		// ensure thread safety.
		synchronized(session_) {
			// Call native code routine and return result.
			return _jni_hasVertexNormals();
	    } // end of synchronized block.
	} // end of hasVertexNormals method.
	
	/**
	 * The front argument selects the side: true asks about the front, false about the back.
	 */
	public boolean sideExists(boolean front) {
		// ensure thread safety.
		synchronized(session_) {
			// Call native code routine and return result.
			return _jni_sideExists(front);
	    } // end of synchronized block.
	} // end of sideExists method.

	// Native methods.

	private native boolean _jni_next();
		// Goes to the next part.
			
	private native boolean _jni_seek(int pos);
		// Goes to the given part.
			
	private native void _jni_reset();
		// Resets the iterator.
			
	private native int _jni_numVertices();
		// Obtains the number of vertices in the current part.
			
	private native void _jni_getVertexIndices(int [] index);
		// Obtains the indices of the vertices in the current part.
		// The array is filled with the result.
			
	private native void _jni_getTextureCoordinateIndices(int [] index);
		// Obtains the indices of the texture coordinates in the current 
		// part on the front side.
		// The array is filled with the result.
		
	private native void _jni_getTextureCoordinateIndicesBack(int [] index);
		// Obtains the indices of the texture coordinates in the current 
		// part on the back side.
		// The array is filled with the result.
		
	private native void _jni_getEdgeVisibilityFlags(boolean [] index);
		// Obtains the edge visibility flags for the current part.
		// The array is filled with the result.
		
	private native int _jni_getAppearanceReference();
		// Obtains the front side appearance index for the current part.
		
	private native int _jni_getAppearanceReferenceBack();
		// Obtains the back side appearance index for the current part.

	private native void _jni_getVertexNormalIndices(int [] index);
		// Obtains the indices of the vertex normals in the current part.
		// The array is filled with the result.

	private native boolean _jni_hasEdgeVisibilityFlags();
		// Returns whether edge visibility flags exist for this geometry
		// or not.
		
	private native boolean _jni_hasTextureCoords();
		// Returns whether texture coordinates exist for this geometry
		// or not (front side).
		
	private native boolean _jni_hasTextureCoordsBack();
		// Returns whether texture coordinates exist for this geometry
		// or not (back side).
		
	private native boolean _jni_hasVertexNormals();
		// Returns whether vertex normals exist for this geometry
		// or not.

	private native boolean _jni_sideExists(boolean front);
		// Returns whether a front or back side exists for this geometry
		// or not.

} // end of FMEMeshPartIterator class.
