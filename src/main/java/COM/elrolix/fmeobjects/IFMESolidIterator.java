package COM.elrolix.fmeobjects;

/**
 * Iterates over solids.
 */
public interface IFMESolidIterator
{
}
