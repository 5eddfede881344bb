package COM.elrolix.fmeobjects;

/**
 * A composite solid is a collection of simple solids. A composite solid can
 * be further split out into multiple simple solids if necessary.
 */

public interface IFMECompositeSolid extends IFMESolid 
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
     * Adds a sub-part - a SimpleSolid - to the end of the CompositeSolid.
     */
    public void appendPart(IFMESimpleSolid part);

    /**
     * Removes the last sub-part of this CompositeSolid
     */
    public IFMESimpleSolid removeEndPart();

    /**
     * @deprecated
     */
    public void resolvePartDefaults();

    /**
     * Gets a specific part of this CompositeSolid
     */
    public IFMESimpleSolid getPartAt(int index);

    /**
     * Returns the number of parts in this object
     */
    public int numParts();
    
    /**
     * Gets an iterator for the CompositeSolid
     */
    public IFMESimpleSolidIterator getIterator();

    /**
     * Deletes the corresponding iterator
     */
    public void destroyIterator(IFMESimpleSolidIterator iterator);

}
