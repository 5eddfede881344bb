/*
 * Declares a triangle-fan surface whose points are stored as x, y and z values. Each point can
 * carry a default measure and any number of named measures, read or set as whole arrays or at one
 * index. A single triangle can be copied out as an IFMEFace, and all points can be copied out as
 * an IFMELine.
 */
package COM.elrolix.fmeobjects;

public abstract interface IFMETriangleFan
  extends IFMESimpleSurface
{
  @Override
  public abstract int getGeometryClass();
  
  public abstract int numPoints();
  
  /**
   * Takes one caller-supplied array per axis, the same layout that appendPointsXYZ accepts.
   */
  public abstract void getPointsXYZ(double[] xValues, double[] yValues, double[] zValues)
    throws FMEException;
  
  public abstract FMECoord3D getPointAtXYZ(int locationOfPoint)
    throws FMEException;
  
  /**
   * Returns a copy, so changes to the face do not go through this fan's own methods.
   */
  public abstract IFMEFace getAsFaceCopyAt(int index);
  
  public abstract double[] getDefaultMeasureValues()
    throws FMEException;
  
  public abstract double getDefaultMeasureValueAt(int pointIndex)
    throws FMEException;
  
  public abstract double[] getNamedMeasureValues(String measureName)
    throws FMEException;
  
  public abstract double getNamedMeasureValueAt(String measureName, int pointIndex)
    throws FMEException;
  
  public abstract void setDefaultMeasure(double[] measure);
  
  /**
   * Setting the measure at one index can throw FMEException, while setting the whole array
   * declares none.
   */
  public abstract void setDefaultMeasureAt(int index, double measure)
    throws FMEException;
  
  public abstract void setNamedMeasure(String name, double[] measure);
  
  public abstract void setNamedMeasureAt(String name, int index, double m)
    throws FMEException;
  
  public abstract IFMELine getPointsAsLineCopy();
  
  public abstract void appendPointXYZ(double x, double y, double z);
  
  /**
   * numPoints is passed together with the three per-axis arrays.
   */
  public abstract void appendPointsXYZ(int numPoints, double[] xValues, double[] yValues, double[] zValues);
}
