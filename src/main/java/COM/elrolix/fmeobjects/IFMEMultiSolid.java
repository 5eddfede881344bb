package COM.elrolix.fmeobjects;

/**
 * A collection of solids.
 */
public interface IFMEMultiSolid extends IFMEGeometry
{

    /**
     * Destroys an iterator obtained from this collection.
     */
    public void destroyIterator(IFMESolidIterator iterator);

}
