package COM.elrolix.fmeobjects;

/**
 * Iterates over geometries.
 */
public interface IFMEGeometryIterator
{
}
