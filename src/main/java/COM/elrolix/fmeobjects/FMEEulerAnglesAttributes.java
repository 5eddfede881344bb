package COM.elrolix.fmeobjects;

/**
 *  This class holds the Euler angles of an orientation.
 */
public final class FMEEulerAnglesAttributes
{
    /** The precession angle. */
    public double precession;
    /** The nutation angle. */
    public double nutation;
    /** The rotation angle. */
    public double rotation;

    public FMEEulerAnglesAttributes()
    {
    }
}
