package COM.elrolix.fmeserver.api.namedconnection;

import COM.elrolix.fmeserver.api.FMEServerException;

import java.util.Map;

/**
 * OAuth V2 connection interface.
 *
 */
public interface IFMEOAuthV2Connection extends IFMENamedConnection
{
  /**
   * Get the access token.
   *
   * @return The access token.
   */
  public String getAccessToken();

  /**
   * Get the refresh token.
   *
   * @return The refresh token.
   */
  public String getRefreshToken();

  /**
   * Get the expiry time.
   *
   * @return The expiry time.
   */
  public long getExpiryTime();

  /**
   * Get the Web Service.
   *
   * @return The Web Service
   */
  public IFMEWebService getWebService() throws FMEServerException;

  /**
   * Gets the nonce value.
   * @return the nonce value
   */
  public String getNonce();

  /**
   * Gets the code verifier.
   * @return the code verifier
   */
  public String getCodeVerifier();

  /**
   * Sets the nonce value.
   * @param nonce is the nonce value
   */
  public void setNonce( String nonce );

  /**
   * Sets the code verifier
   * @param value is the value for the code verifier
   */
  public void setCodeVerifier( String value );

  /**
   * Retrieves and sets the OAuth access token and related information
   * using the specified authorization code.
   * @param code the authorization code to use to obtain the OAuth access
   * token etc.
   */
  public void retrieveAccessTokenForCode( String code ) throws FMEServerException;

  /**
   * Returns current key values including non-deprecated key values from Web Service specification.
   *
   * @return {@link Map<String,String>} a key-value map
   */
  public Map<String, String> getKeyValues();
}
