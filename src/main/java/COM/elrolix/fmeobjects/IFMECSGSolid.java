package COM.elrolix.fmeobjects;

/**
 * A CSG Solid is a solid describing a CSG tree hierarchy of primitives.
 */

public interface IFMECSGSolid extends IFMESimpleSolid 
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
     * @deprecated
     */
    public void addOperatorAndSolid(int operator, IFMESolid part);

    /**
     * @deprecated
     */
    public IFMEGeometry evaluateCSG();

    /**
     * @deprecated
     */
    public void getPrimitives(IFMEMultiSolid primitives);

    /**
     * @deprecated
     */
    public void getTransformationMatrix(double matrix[][]);

	/**
	 * Test to see if this solid has a transformation matrix defined.
	 * If it does not then it will have to be calculated
	 * using the first point and local Z vector.   
     * @deprecated
	 */
    
	public boolean hasTransformationMatrix();
	
    /**
     * @deprecated
     */
    public void removeTransformationMatrix();
	
    /**
     * @deprecated
     */
    public void resolvePartDefaults();

    /**
     * @deprecated
     */
    public void setTransformationMatrix(double matrix[][]);

    /**
     * Returns an IFMECSGSolidIterator which iterates in preorder.
     * The returned iterator should be freed by a call to destroyIterator.
     */
    public IFMECSGSolidIterator getPreorderIterator();

    /**
     * Deletes the specified iterator
     */
    public void destroyIterator(IFMECSGSolidIterator iterator);

}
