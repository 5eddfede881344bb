package COM.elrolix.fmeobjects;

/**
 *  This class holds the quaternion of an orientation.
 */
public final class FMEQuaternionAttributes
{
    /** The real component. */
    public double quaternionW;
    /** The imaginary X component. */
    public double quaternionX;
    /** The imaginary Y component. */
    public double quaternionY;
    /** The imaginary Z component. */
    public double quaternionZ;

    public FMEQuaternionAttributes()
    {
    }
}
