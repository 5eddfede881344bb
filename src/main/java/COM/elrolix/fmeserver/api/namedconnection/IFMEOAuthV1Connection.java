package COM.elrolix.fmeserver.api.namedconnection;

import COM.elrolix.fmeserver.api.FMEServerException;

/**
 * OAuth V1 connection interface.
 *
 */
public interface IFMEOAuthV1Connection extends IFMENamedConnection
{
  /**
   * Get the access token.
   *
   * @return The access token.
   */
  public String getAccessToken();

  /**
   * Set the access token.
   *
   * @param accessToken is the access token.
   */
  public void setAccessToken( String accessToken );

  /**
   * Get the access token secret.
   *
   * @return The access token secret.
   */
  public String getAccessTokenSecret();

  /**
   * Set the access token secret.
   *
   * @param accessTokenSecret is the access token secret.
   */
  public void setAccessTokenSecret( String accessTokenSecret );

  /**
   * Gets the Web Service object for the service associated with this connection.
   *
   * @return the Web Service object.
   * @throws FMEServerException if the Web Service cannot be retrieved.
   */
  public IFMEWebService getWebService() throws FMEServerException;
}
