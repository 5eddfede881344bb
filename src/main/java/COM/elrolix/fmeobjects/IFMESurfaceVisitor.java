/*
 * A visitor with one method for each concrete surface kind: composite surfaces, faces, triangle
 * strips and fans, rectangle faces and meshes. Callers reach it through
 * IFMESurface.acceptSurfaceVisitor, and every visit may throw FMEException.
 */
package COM.elrolix.fmeobjects;

public abstract interface IFMESurfaceVisitor
{
  public static final int kSurfaceVisitorVersion = 1;
  
  public abstract int getVersion();
  
  public abstract void visitCompositeSurface(IFMECompositeSurface fmecompositesurface)
    throws FMEException;
  
  public abstract void visitFace(IFMEFace fmeface)
    throws FMEException;
  
  public abstract void visitTriangleStrip(IFMETriangleStrip fmetrianglestrip)
    throws FMEException;
  
  public abstract void visitTriangleFan(IFMETriangleFan fmetrianglefan)
    throws FMEException;
  
  public abstract void visitRectangleFace(IFMERectangleFace fmerectangleface)
    throws FMEException;
  
  public abstract void visitMesh(IFMEMesh fmemesh)
    throws FMEException;
}
