package COM.elrolix.fmeobjects;

/**
 * Allows generic traversal through the class types derived from IFMESimpleArea.
 *
 * @see      IFMEEllipse
 * @see      IFMEPolygon
 */
public interface IFMESimpleAreaVisitor
{

    public static final int kSimpleAreaVisitorVersion = 1;

    // this returns the version of the visitor interface the class was built with; an accept method
    // rejects a visitor whose version does not match the one it expects.

    public int getVersion();

    public void visitEllipse(IFMEEllipse ellipse) throws FMEException;

    public void visitPolygon(IFMEPolygon polygon) throws FMEException;

}
