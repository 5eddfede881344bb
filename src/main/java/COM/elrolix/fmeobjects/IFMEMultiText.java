package COM.elrolix.fmeobjects;

/**
 * A collection of text geometries.
 */
public interface IFMEMultiText extends IFMEGeometry
{
}
