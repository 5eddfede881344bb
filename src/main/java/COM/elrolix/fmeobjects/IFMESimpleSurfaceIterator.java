package COM.elrolix.fmeobjects;

/**
 * Iterates over simple surfaces.
 */
public interface IFMESimpleSurfaceIterator
{
}
