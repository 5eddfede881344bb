package COM.elrolix.fmeobjects;

/**
 * Creates and converts geometries.
 */
public interface IFMEGeometryTools
{
}
