package COM.elrolix.fmeobjects;

/**
 * A collection of surfaces.
 */
public interface IFMEMultiSurface extends IFMEGeometry
{
}
