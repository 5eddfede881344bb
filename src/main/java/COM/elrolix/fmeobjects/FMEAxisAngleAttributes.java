package COM.elrolix.fmeobjects;

/**
 *  This class holds the axis angle attributes of an affine matrix.
 */
public final class FMEAxisAngleAttributes
{
    /** The axis vector X component. */
    public double axisX;
    /** The axis vector Y component. */
    public double axisY;
    /** The axis vector Z component. */
    public double axisZ;
    /** The rotation angle around the axis vector, in radians. */
    public double axisRotation;

    public FMEAxisAngleAttributes(double axisX, double axisY, double axisZ, double axisRotation)
    {
        // The axis is stored as given and is not normalized here.
        this.axisX        = axisX;
        this.axisY        = axisY;
        this.axisZ        = axisZ;
        this.axisRotation = axisRotation;
    }

    /**
     * Every field starts at 0.0, which gives a zero-length axis.
     */
    public FMEAxisAngleAttributes()
    {
    }
}
