package COM.elrolix.fmeobjects;

/**
 * A library of geometry definitions, appearances and textures.
 */
public interface IFMELibrary
{

    /**
     * Destroys an iterator obtained from this library.
     */
    public void destroyIterator(IFMELibraryIterator iterator);

}
