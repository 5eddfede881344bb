package COM.elrolix.fmeobjects;

/**
 * A clothoid segment.
 */

public interface IFMEClothoid extends IFMESegment 
{
	
    /**
     * Retrieves the end curvature
     */
    
    public double	getEndCurvature();
   
   
    /**
     * Sets the end curvature
     */
    
    public void		setEndCurvature(double val);
   

    /**
     * Retrieves the length
     */
    
    public double	getLocalLength();

    /**
     * Sets the length
     */
    
    public void		setLength(double val);

		
	/**
	 * Returns the local end z
	 */
	public double getLocalEndZ();
	
	/**
	 * Sets the local end z
	 */
	public void setLocalEndZ(double val);	

    /**
     * Retrieves the location of the first point on the parent geometry
     * in local xy-coordinates
     */
     
    public void		getLocalStartCoordXY(FMECoord2D coord);

    /**
     * Sets the location of the first point on the parent geometry
     * in local xy-coordinates
     */
     
    public void		setLocalStartCoordXY(double x, double y);
   
    /**
     * Retrieves the location of the first point on the parent geometry
     * in local xyz-coordinates
     */
     
    public void		getLocalStartCoordXYZ(FMECoord3D coord);

    /**
     * Sets the location of the first point on the parent geometry
     * in local xyz-coordinates
     */
     
    public void		setLocalStartCoordXYZ(double x, double y, double z);
   
    /**
     * Retrieves the orientation of the tangential line at the 
     * first point on the parent geometry in radians
     */

    public double	getStartDirection();
   
    /**
     * Sets the orientation of the tangential line at the 
     * first point on the parent geometry in radians
     */
     
    public void		setStartDirection(double val);
   
    /**
     * Retrieves the start curvature
     */
    
    public double	getStartCurvature();
   
    /**
     * Sets the start curvature
     */
    
    public void		setStartCurvature(double val);

    /**
     * @deprecated 
     */
    
    public boolean	hasTransformationMatrix();

    /**
     * @deprecated 
     */
    
    public void		getTransformationMatrix(double matrix[][]);
   
    /**
     * @deprecated 
     */
    
    public void		setTransformationMatrix(double matrix[][]);

    /**
     * @deprecated 
     */
    
    public void		removeTransformationMatrix();
   
    /**
     * Returns the values of a specified measure
     * @deprecated
     */
    
    public double [] getNamedMeasureValues(String name)
    	throws FMEException;
   
    /**
     * Sets the value for a named measure
     * @deprecated
     */ 
    
    public void		setNamedMeasure(String name, double value, double scale);
   
  	 
}
