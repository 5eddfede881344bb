package COM.elrolix.fmeserver.api.configuration;

/**
 * <b>IFMEPasswordExpirationConfig</b> represents the FME Server password expiration configuration.
 */
public interface IFMEPasswordExpirationConfig
{
}
