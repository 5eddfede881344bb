package COM.elrolix.fmeobjects;

/**
 * The CSG solid iterator allows you to iterate over the solid
 * describing a CSG tree hierarchy.
 */

public interface IFMECSGSolidIterator 
{
            
    /**
     * Dispose of the iterator.
     */
     
    public void		dispose();
   
   
    /**
     * Move the iterator to the next position.
     */
    
	public boolean	next();
	

    /**
     * Reset the start point of the iterator to point 0.
     */
    
    public void		reset();
 
    /**
     * Returns a copy of the current part.
     */
    
	public IFMESolid		getPart();
   

    /**
     * Returns a copy of the current part,
     with coordinates expressed in local coordinates.
     */
    
	public IFMESolid	 	getPartInLocalCoordinates();

    /**
     * Identifies whether the current branch is a branch in a CSG tree. 
     * Branches themselves are not returned by the iterator.
     */
    
    public boolean	isBranch();


    /**
     * Identifies whether the current branch is a leaf and the left
     * child node of the branch.
     */

    public boolean	isLeftLeaf();

    /**
     * Identifies whether the current branch is a leaf and the right
     * child node of the branch.
     */

    public boolean	isRightLeaf();

    /**
     * @deprecated
     */

	public int		getOperator();
	
}
