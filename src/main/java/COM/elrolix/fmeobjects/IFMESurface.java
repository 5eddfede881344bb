/*
 * Declares a surface geometry that extends IFMEGeometry. It can be scaled per axis, rotated in 2D
 * about a point and offset by a point used as a vector, and each of these may throw FMEException.
 * Its faces are walked through an iterator that the caller passes back to destroyFaceIterator.
 * Callers dispatch to an IFMESurfaceVisitor through acceptSurfaceVisitor. Appearance references
 * are kept per side, and the side is picked by a boolean front flag.
 */
package COM.elrolix.fmeobjects;

public abstract interface IFMESurface
  extends IFMEGeometry
{
  public abstract int getGeometryClass();
  
  public abstract void scale(double x, double y, double z)
    throws FMEException;
  
  public abstract void rotate2D(IFMEPoint rotationCentre, double angle)
    throws FMEException;
  
  public abstract void offset(IFMEPoint offsetVector)
    throws FMEException;
  
  /**
   * Return the iterator from this method through destroyFaceIterator on the same surface once the
   * caller is done with it.
   */
  public abstract IFMEFaceIterator getFaceIterator();
  
  public abstract void destroyFaceIterator(IFMEFaceIterator fmefaceiterator);
  
  public abstract void reverse();
  
  public abstract IFMEMultiCurve getAsWireframe();
  
  public abstract void acceptSurfaceVisitor(IFMESurfaceVisitor fmesurfacevisitor)
    throws FMEException;
  
  public abstract boolean isPlanar(double tolerance);
  
  /**
   * This getter can throw FMEException, while hasAppearanceReference only answers with a boolean,
   * so it can serve as a check before reading.
   */
  public abstract int getAppearanceReference(boolean front)
    throws FMEException;
  
  public abstract boolean hasAppearanceReference(boolean front);
  
  public abstract void setAppearanceReference(int value, boolean front)
    throws FMEException;
  
  public abstract void deleteSide(boolean front)
    throws FMEException;
  
  public abstract boolean isInPlane(double d, FMECoord3D normal, double tolerance);
  
  public abstract double calculateD(double tolerance, FMECoord3D normal);
  
  public abstract boolean sideExists(boolean front);
  
  public abstract void reorient();
  
  public abstract boolean applyAndClearQ();
  
  public abstract void orient();
  
  public abstract boolean isOriented();
}
