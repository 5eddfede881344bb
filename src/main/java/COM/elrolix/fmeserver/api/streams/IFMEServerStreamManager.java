package COM.elrolix.fmeserver.api.streams;

/**
 * The stream manager of an FME Server session.
 */
public interface IFMEServerStreamManager
{
}
