package COM.elrolix.fmeobjects;

/**
 * FME's persistent cache.
 */
public interface IFMEPersistentCache
{
}
