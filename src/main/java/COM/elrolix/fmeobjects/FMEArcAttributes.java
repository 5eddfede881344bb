package COM.elrolix.fmeobjects;

/**
 *  This class holds the attributes of an arc.
 */
public final class FMEArcAttributes
{
    /** Rotation angle for arc, in radians. */
    public double rotation;
    /** Given specified <i>rotation</i>, is relative to the x axis. */
    public double primaryRadius;
    /** Semi-minor axis of the ellipse supporting the arc. Given specified
     *  rotation, is relative to the y axis. */
    public double secondaryRadius;
    /** Angle in radians from the rotated x-axis. */
    public double startAngle;
    /** Sweep angle in radians.
        A positive value for ccw and negative value for cw.
        Sweeping the full circle produces a sweep angle of +-2*M_PI.*/
    public double sweepAngle;

    // constructor
    public FMEArcAttributes(double rotation, double primaryRadius,
                            double secondaryRadius, double startAngle,
                            double sweepAngle)
    {
        // The values are stored as given, with no checks. The sign of sweepAngle gives the
        // direction: +π is a counter-clockwise half arc, and a full ellipse is ±2π.
        this.rotation        = rotation;
        this.primaryRadius   = primaryRadius;
        this.secondaryRadius = secondaryRadius;
        this.startAngle      = startAngle;
        this.sweepAngle      = sweepAngle;
    }

    /**
     * Every field starts at 0.0, so the caller must fill in the radii and angles before use.
     */
    public FMEArcAttributes()
    {
    }
}
