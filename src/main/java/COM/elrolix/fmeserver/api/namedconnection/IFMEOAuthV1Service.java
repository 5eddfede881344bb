package COM.elrolix.fmeserver.api.namedconnection;

import COM.elrolix.fmeserver.api.FMEServerException;

/**
 * OAuth V1 service interface.
 *
 */
public interface IFMEOAuthV1Service extends IFMEWebService
{
  /**
   * Get the consumer key.
   *
   * @return The consumer key.
   */
  public String getConsumerKey();

  /**
   * Gets the consumer secret.
   *
   * @return The consumer secret.
   */
  public String getConsumerSecret();

  /**
   * Gets the request token URL.
   *
   * @return The request token URL.
   */
  public String getRequestTokenURL();

  /**
   * Gets the access token URL.
   *
   * @return The access token URL.
   */
  public String getAccessTokenURL();

  /**
   * Gets the authorization URL.
   *
   * @return The authorization URL.
   */
  public String getAuthorizationURL();

  /**
   * Gets the callback URL.
   *
   * @return The callback URL.
   */
  public String getCallbackURL();

  /**
   * Retrieves a request token.
   *
   * @return The request token.
   */
  public IFMEOAuthV1Token getRequestToken() throws FMEServerException;

  /**
   * Retrieves an access token.
   *
   * @param requestToken is a request token.
   * @param requestSecret is a request secret.
   * @param verifier is the OAuth verifier.
   * @return The access token.
   */
  public IFMEOAuthV1Token getAccessToken( String requestToken, String requestSecret, String verifier )
    throws FMEServerException;
}
