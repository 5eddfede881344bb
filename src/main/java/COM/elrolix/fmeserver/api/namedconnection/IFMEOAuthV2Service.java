package COM.elrolix.fmeserver.api.namedconnection;

import java.util.List;
import java.util.Map;

/**
 * OAuth V2 service interface.
 *
 */
public interface IFMEOAuthV2Service extends IFMEWebService
{
  /**
   * Gets the client ID.
   *
   * @return The client ID.
   */
  public String getClientID();

  /**
   * Gets the client secret.
   *
   * @return The client secret.
   */
  public String getClientSecret();

  /**
   * Gets the authorization URL.
   *
   * @return The authorization URL.
   */
  public String getAuthorizationURL();

  /**
   * Gets the authorization code to token URL.
   *
   * @return The authorization code to token URL.
   */
  public String getAuthCodeForTokenURL();

  /**
   * Gets the token refresh URL.
   *
   * @return The token refresh URL.
   */
  public String getTokenRefreshURL();

  /**
   * Gets the token refresh request format.
   *
   * @return The token refresh request format.
   */
  public String getTokenRefreshRequestFormat();

  /**
   * Gets the redirect URI.
   *
   * @return The redirect URI.
   */
  public String getRedirectURI();

  /**
   * Gets support header authorization flag.
   */
  public boolean supportHeaderAuthorization();

  /**
   * Gets support query string authorization flag.
   */
  public boolean supportQueryStringAuthorization();

  /**
   * Gets client secret required flag.
   */
  public boolean clientSecretRequired();

  /**
   * Gets api token item name.
   */
  public String getApiTokenItemName();

  /**
   * Gets user agent.
   */
  public String getUserAgent();

  /**
   * Gets auth code for token headers.
   */
  public Map<String, String> getAuthCodeForTokenHeaders();

  /**
   * Gets token refresh headers.
   */
  public Map<String, String> getTokenRefreshHeaders();

  /**
   * Gets prior client IDs
   */
  public List<String> getPriorClientIDs();

  /**
   * Gets prior client secrets
   */
  public List<String> getPriorClientSecrets();

  /**
   * Gets prior client states
   */
  public List<Integer> getPriorClientStates();

  /**
   * Gets the PKCE code challenge method.
   *
   * @return The PKCE code challenge method.
   */
  public String getPKCECodeChallengeMethod();

  /**
   * Gets the PKCE code verifier length.
   *
   * @return The PKCE code verifier length.
   */
  public int getPKCECodeVerifierLength();

}
