package COM.elrolix.fmeserver.api.namedconnection;

import COM.elrolix.fmeserver.api.IEncodable;

/**
 * OAuth V1 token interface.
 *
 */
public interface IFMEOAuthV1Token extends IEncodable
{
  /**
   * Gets the OAuth token.
   *
   * @return The OAuth token.
   */
  public String getToken();

  /**
   * Gets the OAuth secret.
   *
   * @return The OAuth secret.
   */
  public String getSecret();
}
