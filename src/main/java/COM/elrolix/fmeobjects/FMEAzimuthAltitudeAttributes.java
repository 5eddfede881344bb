package COM.elrolix.fmeobjects;

/**
 *  This class holds the azimuth and altitude attributes of an arc.
 */
public final class FMEAzimuthAltitudeAttributes
{
    /** Azimuth angle in radians.  Clockwise from 0 degrees to 360 degrees. */
    public double azimuth;
    /** Altitude in radians.  Angle above the horizon from 90 degrees to -90
        degrees. */
    public double altitude;

    // constructor
    public FMEAzimuthAltitudeAttributes(double azimuth, double altitude)
    {
        // Both angles are stored in radians, with no range checks.
        this.azimuth  = azimuth;
        this.altitude = altitude;
    }

    /**
     * Both fields start at 0.0.
     */
    public FMEAzimuthAltitudeAttributes()
    {
    }
}
