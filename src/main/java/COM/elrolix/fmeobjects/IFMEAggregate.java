package COM.elrolix.fmeobjects;

/**
 * An IFMEAggregate is composed of k parts, where each part is an
 * IFMEGeometry object of the same type (Point, Line, Polygon, etc.)
 * An IFMEAggregate can represent a multi-part geometry (e.g. a
 * multi-region suburb with a lake in the middle), or a grouping of
 * geometry (e.g. a taxiway with several different segments, each with
 * its own width), or simply a data-type where homogeneity is not
 * important (e.g. to group the centerline and contour of your desk).
 */

public interface IFMEAggregate extends IFMEGeometry {

    
    /**
     * Appends a new part to the end of an aggregation list.  All points in this part will be
     * included in the parent aggregate's get, set & remove family of functions, as well as all
     * of the Geometry functions that pass through to the aggregate's list of parts.  The user
     * will be responsible for deleting this part when the parent aggregate is disposed.  The
     * part features data is copied from the input parts.
     * @see IFMEAggregate#appendPartInLocalCoordinates(IFMEGeometry)
     * @throws IllegalArgumentException if part is null
     */
    public void appendPart(IFMEGeometry part);

    /**
     * Appends a new part to the end of an aggregation list.  All points in the part are
     * WHEN RETRIEVED BY GETXYZ, assumed to be relative to the first point of the part.  The
     * user will be responsible for deleting this part when the parent aggregate is disposed.
     * The part features data is copied from the input parts.
     * @param part The part to append
     * @see IFMEAggregate#appendPart(IFMEGeometry)
     */
    public void appendPartInLocalCoordinates(IFMEGeometry part);

    /**
     * Gets an iterator for the parts
     */
    IFMEGeometryIterator getIterator();

    /**
     * Returns the part at index, in global coordinates.  Use numParts() to get
     * the range of index.
     * @throws ArrayIndexOutOfBoundsException if index is not valid.
     */
    public IFMEGeometry getPartAt(int index);

    /**
     * Returns the part at index, in local coordinates.  Use numParts() to get
     * the range of index.
     * @throws ArrayIndexOutOfBoundsException if index is not valid.
     */
    public IFMEGeometry getPartAtInLocalCoordinates(int index);
    
    /**
     * Returns the number of parts in this aggregate.
     */
    public int numParts();

    /**
     * Removes the last part from the geometry.  The part is removed from the
     * parent aggregate's list of parts and ownership is transferred to the caller, who
     * must dispose() of this part properly.
     */
    public IFMEGeometry removeLastPart();

    /**
     * @deprecated
     */
    public void resolvePartDefaults();

    /**
	 * Scales the aggregate with the given scale factors. The result is as if the 
	 * coordinates contained in this aggregate were multiplied by the scale
	 * factors.
	 * @param sx The scale factor in the x direction.
	 * @param sy The scale factor in the y direction.
	 * @param sz The scale factor in the z direction.
	 */
	public void scale(double sx, double sy, double sz) throws FMEException;

    /**
     * Rotates the feature around the specified point by the given angle on the plane
     * defined by the x-y axes only.
     * @param center The point to rotate about.
     * @param angle The angle to rotate by, in degrees.
     */
    public void rotate2D(IFMEPoint center, double angle) throws FMEException;

    /**
     * Offsets the geometry by the amount represented by the point.
     * It moves the coordinates of the current object.
     * @param p The point to offset by.
     */
    public void offset(IFMEPoint p) throws FMEException;
    

    /**
     * @deprecated
     */
    public boolean isAMulti();

    /**
     * @deprecated
     */
    public boolean isSimpleAggregate();

    /**
     * Performs an appendPart on each part of the supplied aggregate.
     */
    public void appendParts(IFMEAggregate parts);
    
    /**
     * @deprecated
     */
    public boolean getMultipleGeometryFlag();

    /**
     * @deprecated
     */
    public void setMultipleGeometryFlag(boolean gdr);

    /**
     * @deprecated
     */
    public boolean hasGeometryInstance(boolean processAsMulti);

    /**
     * @deprecated
     */
    public void setGeometryDefinitionReference(int newGDR)
    	throws FMEException;

    /**
     * @deprecated
     */
    public int getGeometryDefinitionReference()
    	throws FMEException;

    /**
     * @deprecated
     */
    public void setGeometryInstanceLocalOrigin(double x, double y, double z);

    /**
     * @deprecated
     */
    public void getGeometryInstanceLocalOrigin(FMECoord3D origin)
    	throws FMEException;

    /**
     * @deprecated
     */
    public void setGeometryInstanceMatrix(double [][] matrix);

    /**
     * @deprecated
     */
    public void getGeometryInstanceMatrix(double [][] matrix)
    	throws FMEException;

    /**
     * @deprecated
     */
    public void setAppearanceReference(int newAR, boolean applyToAllParts)
    	throws FMEException;
    /**
     * @deprecated
     */
    public int getAppearanceReference(boolean fromAnyPart)
    	throws FMEException;

    /**
     * @deprecated
     */
    public boolean hasTransformationMatrix();

    /**
     * @deprecated
     */
    public void getTransformationMatrix(double [][] matrix);

    /**
     * @deprecated
     */
    public void setTransformationMatrix(double [][] matrix);

    /**
     * @deprecated
     */
    public void removeTransformationMatrix();

}
