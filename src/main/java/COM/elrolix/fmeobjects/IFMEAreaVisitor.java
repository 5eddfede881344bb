package COM.elrolix.fmeobjects;

/**
 * Allows generic traversal through the class types derived from IFMEArea.
 *
 * @see      IFMEDonut
 * @see      IFMEEllipse
 * @see      IFMEPolygon
 * 
 */
public interface IFMEAreaVisitor 
{

    /**
     * getVersion() implementations should return this constant. A mismatch signals that the
     * visitor and the kit were built against incompatible versions of this interface.
     */
    public static final int kAreaVisitorVersion = 1;

    // this returns the version of the FME_kit used to build this class. If this value doesn't match
    // FME_kAreaVisitorVersion, then an incompatible change was made to this class, and the encoding of
    // the visitor pattern will break.

    public int getVersion();

    public void visitPolygon(IFMEPolygon polygon) throws FMEException;

    public void visitDonut(IFMEDonut donut) throws FMEException;

    public void visitEllipse(IFMEEllipse ellipse) throws FMEException;

}
