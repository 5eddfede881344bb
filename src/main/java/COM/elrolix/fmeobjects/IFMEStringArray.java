package COM.elrolix.fmeobjects;

/**
 * A list of strings.
 */
public interface IFMEStringArray
{

    /**
     * Destructor, deletes the list.
     */
    public void dispose();

    /**
     * Appends a string to the end of the list.
     */
    public void append(String string);

    /**
     * Returns the string at the given position.
     */
    public String getElement(int position) throws FMEException;

    /**
     * Returns the number of strings in the list.
     */
    public int entries();

    /**
     * Removes all strings from the list.
     */
    public void clear();

}
