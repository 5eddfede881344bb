package COM.elrolix.fmeobjects;

/**
 * Iterates over simple solids.
 */
public interface IFMESimpleSolidIterator
{
}
