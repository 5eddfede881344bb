/*
 * Holds texture mapping settings: a raster reference, a wrap mode, a border color, center, offset,
 * scaling, rotation, shear and a full transformation matrix. Most getters fill an FMECoord2D or
 * array that the caller supplies instead of returning a value. The matching setters take separate
 * x and y values, or red, green and blue values.
 */
package COM.elrolix.fmeobjects;

public abstract interface IFMETexture
{
  public abstract IFMETexture cloneTexture();
  
  /**
   * The caller supplies the array; hasBorderColor reports separately whether a border color is
   * present.
   */
  public abstract void getBorderColor(double[] borderColor);
  
  public abstract boolean hasBorderColor();
  
  public abstract void getCenter(FMECoord2D fmecoord2d);
  
  public abstract void getOffset(FMECoord2D fmecoord2d);
  
  public abstract int getRasterReference();
  
  public abstract double getRotation();
  
  public abstract void getScaling(FMECoord2D fmecoord2d);
  
  public abstract int getTextureWrap();
  
  /**
   * The caller supplies the two-dimensional array, and the reverse matrix getter below takes the
   * same kind of argument.
   */
  public abstract void getTransformationMatrix(double[][] transformationMatrix);
  
  public abstract void getTransformationMatrixReverse(double[][] reverseTransformationMatrix);
  
  public abstract boolean hasNonIdentityTransform();
  
  public abstract void removeRasterReference();
  
  public abstract void setBorderColor(double red, double green, double blue);
  
  public abstract void setCenter(double x, double y);
  
  public abstract void setOffset(double x, double y);
  
  public abstract void setRasterReference(int rasterReference);
  
  public abstract void setRotation(double angle);
  
  public abstract void setScaling(double x, double y);
  
  /**
   * Unlike the other out-parameter getters, this one also returns a boolean.
   */
  public abstract boolean getShear(double[] shear);
  
  public abstract void setShear(double x, double y);
  
  public abstract void setTextureWrap(int textureWrap);
  
  public abstract void setTransformationMatrix(double[][] transformationMatrix);
}
