package COM.elrolix.fmeobjects;

/**
 * A collection of areas.
 */
public interface IFMEMultiArea extends IFMEGeometry
{
}
