package COM.elrolix.fmeobjects;

/**
 * A CompositeSurface is useful for building up surfaces from Faces and Polygons, with operations
 * to remove them.  Like an Aggregate, but treated as a generic IFMESurface instead.
 * 
 */
public interface IFMECompositeSurface extends IFMESurface 
{

    /**
     * Gets the geometry subtype of this class;
     * this method is equivalent to the one in IFMEGeometry
     * but is implemented here for the convenience of generating
     * appropriately-typed Java wrapper objects for C++ class instances.
     *
     * @return the geometry subtype ID for this class, as defined by CGM_kIFMESurface, etc.
     */     
    public int getGeometryClass();

    /**
     * Appends a new part to the end of an aggregation list.  The user
     * will be responsible for deleting this part when the parent aggregate is disposed.
     * @see IFMECompositeSurface#removeEndPart()
     */
    public void appendPart(IFMESurface part);
    
    /**
     * Removes the last part from the geometry.  The part is removed from the
     * parent aggregate's list of parts and ownership is transferred to the caller, who
     * must dispose() of this part properly.
     * @see IFMECompositeSurface#appendPart(IFMESurface)
     */
    public IFMESurface removeEndPart();
    
    /**
     * Returns the part at index, in global coordinates.  Use numParts() to get
     * the range of index.
     * @throws ArrayIndexOutOfBoundsException if index is not valid.
     */
    public IFMESurface getPartAt(int index);

    /**
     * Returns the number of parts in this aggregate.
     */
    public int numParts();

    
	/**
	 * Creates an IFMESimpleSurfaceIterator. This iterator will step through all elements
	 * which are IFMESimpleSurfaces in the IFMECompositeSurface. This iterator will descend
	 * into child IFMECompositeSurfaces and supports removal.   
     * The caller is responsible for destroying the iterator when done.
	 * @return An IFMESimpleSurfaceIterator for this IFMECompositeSurface.
	 */
	IFMESimpleSurfaceIterator getSimpleSurfaceIterator();

    /**
     * Deletes the state associated with surface simple iterator during creation
     * @see IFMECompositeSurface#getSimpleSurfaceIterator()
     */
	public void destroySimpleSurfaceIterator(IFMESimpleSurfaceIterator theIter);

    /**
     * Returns an iterator that will iterate over the parts that are instances of IFMESurface.
     * The caller must destroy this iterator when it is no longer needed.
     * @see IFMECompositeSurface#destroyIterator(IFMESurfaceIterator)
     */
    public IFMESurfaceIterator getIterator();

    /**
     * Deletes the corresponding iterator
     */
    public void destroyIterator(IFMESurfaceIterator iterator);
	
	/** 
     * @deprecated
     */
    public void resolvePartDefaults();

}
