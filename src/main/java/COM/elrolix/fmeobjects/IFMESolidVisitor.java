package COM.elrolix.fmeobjects;

/**
 * Allows generic traversal through the class types derived from IFMESolid.
 *
 * @see      IFMEBRepSolid
 * @see      IFMECSGSolid
 * @see      IFMECompositeSolid
 * @see      IFMEExtrusion
 * @see      IFMEPipe
 */
public interface IFMESolidVisitor
{

    public static final int kSolidVisitorVersion = 1;

    // this returns the version of the visitor interface the class was built with; an accept method
    // rejects a visitor whose version does not match the one it expects.

    public int getVersion();

    public void visitBRepSolid(IFMEBRepSolid bRepSolid) throws FMEException;

    public void visitCSGSolid(IFMECSGSolid cSGSolid) throws FMEException;

    public void visitCompositeSolid(IFMECompositeSolid compositeSolid) throws FMEException;

    public void visitExtrusion(IFMEExtrusion extrusion) throws FMEException;

    public void visitPipe(IFMEPipe pipe) throws FMEException;

}
