package COM.elrolix.fmeobjects;

/**
 * The null geometry, held by a feature that has no geometry.
 */
public interface IFMENull extends IFMEGeometry
{
}
