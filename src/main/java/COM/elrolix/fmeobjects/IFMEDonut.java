package COM.elrolix.fmeobjects;

/**
 * An area with an outer boundary and holes.
 */
public interface IFMEDonut extends IFMEArea
{
}
