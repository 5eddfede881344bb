package COM.elrolix.fmeobjects;

/**
 * Iterates over points.
 */
public interface IFMEPointIterator
{
}
