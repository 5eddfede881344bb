package COM.elrolix.fmeobjects;

/**
 * Allows generic traversal through the class types derived from IFMESimpleSurface.
 *
 * @see      IFMEFace
 * @see      IFMEMesh
 * @see      IFMERectangleFace
 * @see      IFMETriangleFan
 * @see      IFMETriangleStrip
 */
public interface IFMESimpleSurfaceVisitor
{

    public static final int kSimpleSurfaceVisitorVersion = 2;

    // this returns the version of the visitor interface the class was built with; an accept method
    // rejects a visitor whose version does not match the one it expects.

    public int getVersion();

    public void visitFace(IFMEFace face) throws FMEException;

    public void visitMesh(IFMEMesh mesh) throws FMEException;

    public void visitRectangleFace(IFMERectangleFace rectangleFace) throws FMEException;

    public void visitTriangleFan(IFMETriangleFan triangleFan) throws FMEException;

    public void visitTriangleStrip(IFMETriangleStrip triangleStrip) throws FMEException;

}
