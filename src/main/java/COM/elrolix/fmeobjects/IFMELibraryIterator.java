package COM.elrolix.fmeobjects;

/**
 * Iterates over the entries of a library.
 */
public interface IFMELibraryIterator
{
}
