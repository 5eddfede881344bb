package COM.elrolix.fmeserver.api.namedconnection;

import COM.elrolix.fmeserver.api.IEncodable;

/**
 * OAuth V1 service information storage interface.
 *
 */
public interface IFMEOAuthV1ServiceInfo extends IEncodable
{
  /**
   * Gets the request token.
   *
   * @return The request token.
   */
  public String getRequestToken();

  /**
   * Gets the request secret.
   *
   * @return The request secret.
   */
  public String getRequestSecret();

  /**
   * Gets the connection name.
   *
   * @return The connection name.
   */
  public String getConnectionName();

  /**
   * Gets the return URI.
   *
   * @return The return URI.
   */
  public String getReturnURI();

  /**
   * Gets the expiry date.
   *
   * @return The expiry date.
   */
  public long getExpiration();
}
