package COM.elrolix.fmeobjects;

/**
 * A collection of points.
 */
public interface IFMEMultiPoint extends IFMEGeometry
{
}
