package COM.elrolix.fmeobjects;

/**
 * A generic interface for curves.  This interface is implemented
 * by IFMEPath and by the segments (IFMELine, IFMEArc, IFMEOrientedArc, IFMEClothoid).
 */
public interface IFMECurve extends IFMEGeometry
{

    /**
     * Returns a copy of this curve as a line, arcs stroked into vertices.
     * The caller is responsible for disposing of the line.
     */
    public IFMELine getAsLine();

    /**
     * Destructor, deletes the curve.
     */
    public void dispose();

}
