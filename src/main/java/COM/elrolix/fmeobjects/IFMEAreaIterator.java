package COM.elrolix.fmeobjects;

/**
 * Typical loop: reset(), then read getPart() while next() returns true, disposing each returned
 * copy. Finally dispose() the iterator.
 */
public interface IFMEAreaIterator 
{
    /**
     * Retrieves the next part and sets the iterator point to the retrieved point.
     * @return TRUE if a part was retrieved, FALSE if there are no more parts.
     */
    public boolean next();

    /**
     * Sets the iterator back to point to the first part
     */
    public void reset();

    /**
     * Returns a copy of the part currently pointed to.  The user is responsible
     * for deleting this object.
     * @deprecated
     */
    public IFMEArea getPart();

    /**
     * Destructor, deletes the iterator
     */
    public void dispose();
}
