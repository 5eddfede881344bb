package COM.elrolix.fmeobjects;

/**
 * A pipeline of FME factories that features are passed through.
 */
public interface IFMEFactoryPipeline
{
}
