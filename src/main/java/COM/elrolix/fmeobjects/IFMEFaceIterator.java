package COM.elrolix.fmeobjects;

/**
 * Iterates over faces.
 */
public interface IFMEFaceIterator
{
}
