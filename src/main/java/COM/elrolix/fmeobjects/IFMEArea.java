package COM.elrolix.fmeobjects;

/**
 * A generic interface for area features.  This interface is implemented
 * by <code>IFMEDonut</code> and <code>IFMEPolygon</code>.
 *
 * @see IFMEDonut
 * @see IFMEPolygon
 * 
 */
public interface IFMEArea extends IFMEGeometry 
{
	
	/**
	 * Checks if the specified exterior or interior border of the area is 
	 * oriented in counterclockwise order when looking from the positive side of the plane.
	 * @return true if the area is oriented, false otherwise
	 */
	public boolean isOriented(int index);

   /**
    * Fixes the orientation of the area by changing the winding of the boundaries 
    * such that all are directed counterclockwise when looking from the positive side of the plane.
    */
   public void orient(int index);
   
   /**
    * Change the point order of all parts of the area to opposite
    */
   public void reverse();


	/**
	 * Scales the area using the given scale factors.  Scaling simply multiplies
	 * the point coordinates by the scale factors.
	 * @param sx
	 * @param sy
	 * @param sz
	 */
	public void scale(double sx, double sy, double sz) throws FMEException;

    /**
     * Rotates the feature around the specified point by the given angle on the plane
     * defined by the x-y axes only.  This will only rotate the exterior and interior rings.
     * @param center The point to rotate about.
     * @param angle The angle to rotate by, in degrees.
     */
    public void rotate2D(IFMEPoint center, double angle) throws FMEException;
    
    /**
     * Offsets the area by the amount in the point.
     * It moves the coordinates of the current object.
     * @param p The point to move the area by.
     */
    public void offset(IFMEPoint p) throws FMEException;

    /**
     * Calls any visitor's <code>visit</code> method which accepts the 
     * current geometry type.
     */
    public void acceptAreaVisitor(IFMEAreaVisitor v) throws FMEException;

    /**
     * Removes consecutive duplicate points from an area feature.  This requires the area feature
     * to not be self-intersecting, as this will fix the ordering.  If fixPointOrder is true, the last
     * point is connected to the first as any closed area requires.  This should only matter if the first
     * and last points are redundant.
     * @param fixPointOrder defines whether the function will restore the correct point ordering.  This
	 * also controls whether the first and last point are removed if they are identical.
     */
    public void removeDuplicates(boolean fixPointOrder);
    
    /**
     * Tests whether the boundary of an area feature is linear.  This means that all points lie in the area's 
     * plane and the boundary forms straight lines.  If the area is not planar, then points are considered
     * colinear if they are within the default linear tolerances.
     * @return whether all points lie in the same plane and form straight lines.
     */
    public boolean isBoundaryLinear();

    /**
	 * Determines if this area is planar.  If the area has less than 3 points, then FALSE
	 * will be returned, as an area with less than 3 points cannot be planar.  I.e. they
	 * will be colinear.
	 * @param tol The tolerance used to decide if the area is planar.
	 * @return TRUE if the area is planar, FALSE otherwise.
	 */
	public boolean isPlanar(double tol);
	
	/**
	 * Determines if this area is convex. If the area is non-planar, then we will try to 
	 * determine if it is convex or not. The result is not guaranteed in this case.
	 * @return true if the polygon is convex.false otherwise.
	 */
	public boolean isConvex();
    
    /**
     * Tries to calculate a plane (the three 'ABC' coefficients) about this object which minimizes the 
     * average least squares error about that plane.
     */
    public boolean isInPlane(double minError, FMECoord3D normal, double aveError);
    
    /**
     * Assumes that the ABC parameters of the plane have been calculated.  A, B, and C are
     * provided to this routine in the array supplied.  This function calculated the D coeff
     * to make a plane.  They are: Ax+By+Cz+D = 0.
     */
    public double calculateD(double A, FMECoord3D v);
}
