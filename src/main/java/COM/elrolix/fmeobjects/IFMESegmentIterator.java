package COM.elrolix.fmeobjects;

/**
 * Iterates over segments.
 */
public interface IFMESegmentIterator
{
}
