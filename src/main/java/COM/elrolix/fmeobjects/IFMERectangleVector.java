package COM.elrolix.fmeobjects;

/**
 * A list of rectangles.
 */
public interface IFMERectangleVector
{

    /**
     * Destructor, deletes the list.
     */
    public void dispose();

    /**
     * Appends a rectangle to the end of the list.
     */
    public void append(final IFMERectangle element);

    /**
     * Inserts a rectangle at position n.
     */
    public void insertAt(final int n, final IFMERectangle element);

    /**
     * Returns the rectangle at position n.
     */
    public IFMERectangle getAt(final int n);

    /**
     * Removes and returns the last rectangle.
     */
    public IFMERectangle removeLast();

    /**
     * Returns the number of rectangles in the list.
     */
    public int entries();

    /**
     * Removes all rectangles from the list.
     */
    public void clear();

    /**
     * Returns true if the list holds the rectangle.
     */
    public boolean contains(final IFMERectangle rectangle);

    /**
     * Removes all rectangles from the list and deletes them.
     */
    public void clearAndDestroy();

}
