package COM.elrolix.fmeserver.api.namedconnection;

import COM.elrolix.fmeserver.api.FMEServerException;

/**
 * Basic named connection interface.
 *
 */
public interface IFMEBasicConnection extends IFMENamedConnection
{
  /**
   * Get the user name.
   *
   * @return The user name.
   */
  public String getUserName();

  /**
   * Get the password.
   *
   * @return The password.
   */
  public String getPassword();

  /**
   * Get the authentication methods
   *
   * @return the authentication method
   */
  public FMEHTTPAuthMethod getAuthenticationMethod();

  /**
   * Gets the Web Service object for the service associated with this connection.
   *
   * @return the Web Service object.
   * @throws FMEServerException if the Web Service cannot be retrieved.
   */
  public IFMEWebService getWebService() throws FMEServerException;
}
