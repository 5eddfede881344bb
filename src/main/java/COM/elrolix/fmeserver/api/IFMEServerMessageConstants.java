package COM.elrolix.fmeserver.api;

/**
 * Marker for the classes that build or read FME Server messages.
 */
public interface IFMEServerMessageConstants
{
}
