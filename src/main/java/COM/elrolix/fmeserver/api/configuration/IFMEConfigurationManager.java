package COM.elrolix.fmeserver.api.configuration;

/**
 * The configuration manager of an FME Server session.
 */
public interface IFMEConfigurationManager
{
}
