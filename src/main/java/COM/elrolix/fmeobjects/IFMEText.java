/*
 * Declares a text geometry with a location, a string, a size and a rotation. The location can be
 * read back as a general IFMEGeometry or as a point. Its setters and transforms change it in
 * place, and the transforms can throw FMEException.
 */
package COM.elrolix.fmeobjects;

public abstract interface IFMEText
  extends IFMEGeometry
{
  public abstract IFMEGeometry getLocation();
  
  public abstract IFMEPoint getLocationAsPoint();
  
  /**
   * Reading the string can throw FMEException, while setTextString declares no exception.
   */
  public abstract String getTextString()
    throws FMEException;
  
  public abstract double getTextSize();
  
  public abstract double getTextRotation();
  
  public abstract void reset(IFMEText fmetext);
  
  public abstract void setLocation(IFMEGeometry fmegeometry)
    throws FMEException;
  
  public abstract void setTextString(String text);
  
  public abstract void setTextSize(double textSize);
  
  public abstract void setTextRotation(double angle);
  
  /**
   * Differs from scaleXYZ only in the scaleMeasure flag.
   */
  public abstract void scaleXYZT(double x, double y, double z, boolean scaleMeasure)
    throws FMEException;
  
  public abstract void scaleXYZ(double x, double y, double z)
    throws FMEException;
  
  public abstract void rotate2D(IFMEPoint rotationCentre, double angle)
    throws FMEException;
  
  public abstract void offset(IFMEPoint offsetVector)
    throws FMEException;
  
  public abstract String getTextEncodingName();
}
