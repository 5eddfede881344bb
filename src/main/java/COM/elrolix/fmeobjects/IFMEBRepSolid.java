package COM.elrolix.fmeobjects;

/**
 * An IFMEBRepSolid represents a valid volume with a set of surface boundaries
 * (IFMESurface objects). Applications typically use an iterator
 * (IFMESurfaceIterator) to examine the outer and any inner boundaries
 * separately.
 */

public interface IFMEBRepSolid extends IFMESimpleSolid 
{

    /**
     * Gets the geometry subtype of this class;
     * this method is equivalent to the one in IFMEGeometry
     * but is implemented here for the convenience of generating
     * appropriately-typed Java wrapper objects for C++ class instances.
     *
     * @return the geometry subtype ID for this class, as defined by
     * CGM_kIFMESolid, CGM_kIFMEBox, etc.
     */
     
    public int getGeometryClass();
    
    /**
     * Returns an IFMESurfaceIterator object which allows traversal
     * over the surfaces of the BRep solid. This object should be
     * deleted via a call to destroyIterator().
     */
    public IFMESurfaceIterator getIterator();

    /**
     * Deletes the specified surface iterator
     */
    public void destroyIterator(IFMESurfaceIterator iterator);

    /**
     * Returns the outer boundary representation surface of the solid.
     * This surface should be deleted via a call to <code>dispose()</code>.
     * The surface should be a closed surface so that it represents
     * a valid volume.
     */
    public IFMESurface getOuterSurface();

    /**
     * Sets the outer boundary representation surface of the solid.
     * Note this method does not validate that the input surface is closed.
	 *
     * @param surface the surface to set as the new outer surface. A deep
     * copy of the surface is made so the caller is responsible for
     * disposing the original.
     */
     
    public void setOuterSurface(IFMESurface surface) throws FMEException;

    /**
     * Gets the number of inner shells
     * @return the number of inner shells
     */
    public int numInnerSurfaces();

    /**
     * Appends an inner shell to the BRep solid
     */
    public void addInnerSurface(IFMESurface surface);

    /**
     * Returns the inner boundary representation surface of the solid
     * at the specified index. This surface should be deleted via
     * a call to <code>dispose()</code>.
     * @param index the index of which inner surface to get, starting
     * at 0 and up to <code>numInnerSurfaces()</code> - 1
     * @exception ArrayIndexOutOfBoundsException if there are no inner
     * surfaces or the index was out of range.
     */

    public IFMESurface getInnerSurfaceAt(int index);

    /**
     * Removes the last inner surface of the solid.
     * This surface should be deleted via a call to <code>dispose()</code>.
     * @exception ArrayIndexOutOfBoundsException if there are no inner surfaces.
     */

    public IFMESurface removeLastInnerSurface();

    /**
     * @deprecated
     */
    public void resolvePartDefaults();

}
