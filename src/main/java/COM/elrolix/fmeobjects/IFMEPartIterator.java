package COM.elrolix.fmeobjects;

/**
 * Iterates over the parts of a feature's geometry.
 */
public interface IFMEPartIterator
{

    /**
     * Destructor, deletes the iterator.
     */
    public void dispose();

}
