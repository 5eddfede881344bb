package COM.elrolix.fmeobjects;

/**
 * Allows generic traversal through the class types derived from IFMECurve.
 *
 * @see      IFMEClothoid
 * @see      IFMELine
 * @see      IFMEOrientedArc
 * @see      IFMEPath
 */
public interface IFMECurveVisitor
{

    public static final int kCurveVisitorVersion = 1;

    // this returns the version of the visitor interface the class was built with; an accept method
    // rejects a visitor whose version does not match the one it expects.

    public int getVersion();

    public void visitClothoid(IFMEClothoid clothoid) throws FMEException;

    public void visitLine(IFMELine line) throws FMEException;

    public void visitOrientedArc(IFMEOrientedArc orientedArc) throws FMEException;

    public void visitPath(IFMEPath path) throws FMEException;

}
