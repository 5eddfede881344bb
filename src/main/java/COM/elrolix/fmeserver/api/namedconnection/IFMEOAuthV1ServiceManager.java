package COM.elrolix.fmeserver.api.namedconnection;

import COM.elrolix.fmeserver.api.FMEServerException;

/**
 * OAuth V1 service information storage manager interface.
 *
 */
public interface IFMEOAuthV1ServiceManager
{
  /**
   * Creates an OAuth V1 service information storage object.
   *
   * @param requestToken is the request token for the new object.
   * @param requestSecret is the request secret for the new object.
   * @param connectionName is the connection name for the new object.
   * @param returnURI is the return URI for the new object.
   * @param expiration is the expiration date for the new object.
   * @return The service information object.
   */
  public IFMEOAuthV1ServiceInfo createServiceInfo( String requestToken, String requestSecret, String connectionName,
    String returnURI, long expiration );

  /**
   * Retrieves service information by a given request token.
   *
   * @param requestToken is the request token for the information.
   * @return The information object.
   */
  public IFMEOAuthV1ServiceInfo getServiceInfo( String requestToken ) throws FMEServerException;

  /**
   * Adds new OAuth V1 service information.
   *
   * @param serviceInfo is the service information.
   */
  public void addServiceInfo( IFMEOAuthV1ServiceInfo serviceInfo ) throws FMEServerException;

  /**
   * Updates existing OAuth V1 service information.
   *
   * @param serviceInfo is the modified service information.
   */
  public void updateServiceInfo( IFMEOAuthV1ServiceInfo serviceInfo ) throws FMEServerException;

  /**
   * Deletes OAuth V1 service information by a given request token.
   *
   * @param requestToken is the request token that identifies the service information object.
   */
  public void deleteServiceInfo( String requestToken ) throws FMEServerException;

  /**
   * Deletes OAuth V1 service information by a given expiration date.
   *
   * @param expiration is the expiration date.
   */
  public void deleteServiceInfo( long expiration ) throws FMEServerException;
}
