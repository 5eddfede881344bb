package COM.elrolix.fmeobjects;

/**
 *  This class holds the Tait Bryan angles of an orientation.
 */
public final class FMETaitBryanAnglesAttributes
{
    /** The phi angle. */
    public double phi;
    /** The theta angle. */
    public double theta;
    /** The psi angle. */
    public double psi;

    public FMETaitBryanAnglesAttributes()
    {
    }
}
