package COM.elrolix.fmeobjects;

/**
 * A spatial index of features stored on disk.
 */
public interface IFMESpatialIndex
{
}
