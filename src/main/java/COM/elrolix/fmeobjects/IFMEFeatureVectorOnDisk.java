package COM.elrolix.fmeobjects;

/**
 * A list of features that is kept on disk.
 */
public interface IFMEFeatureVectorOnDisk
{
}
