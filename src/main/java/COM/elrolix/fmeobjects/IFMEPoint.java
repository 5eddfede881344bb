package COM.elrolix.fmeobjects;

/**
 * A point geometry.
 */
public interface IFMEPoint extends IFMEGeometry
{
}
