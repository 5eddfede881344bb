package COM.elrolix.fmeobjects;

/**
 * Iterates over simple areas.
 */
public interface IFMESimpleAreaIterator
{
}
