package COM.elrolix.fmeobjects;

/**
 * A list of features.
 */
public interface IFMEFeatureVector
{
}
