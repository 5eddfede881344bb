package COM.elrolix.fmewebservices;

/**
 * Holds the settings shared by every connection to one OAuth V2 service. These are the client ID
 * and the client secret, which clientSecretRequired marks as needed or not. They also include the
 * authorization URL where the user grants access, the redirect URI reached afterwards, and the
 * refresh URL and request format used to renew tokens. Per-connection tokens live on
 * IFMEOAuthV2Connection instead. Header and query string authorization are separate flags and may
 * both be enabled. Unlike IFMETokenService, there is no header format setting here.
 */
public interface IFMEOAuthV2WebService extends IFMEWebService {

    /**
     * This method returns the Client ID associated with the client
     * application.  This is provided to the client in addition to a
     * client secret.
     *
     * @return a string containing the client ID associated with the client application
     */
    public String getClientID();

	/**
	 * This method attempts to set the Client ID associated with the client
     * application.  This is provided to the client in addition to a
     * client secret.
     *
	 * @param value A string containing the client ID to be associated with the client application
	 */
	public void setClientID(String value);

    /**
     * This method returns the Client Secret which is used in conjunction
     * with the client ID to identify and authenticate the client
     * application.
     *
     * @return a string containing the client secret used with the client ID
     */
    public String getClientSecret();

	/**
	 * This method attempts to set the Client Secret which is used in conjunction
     * with the client ID to identify and authenticate the client
     * application.
     *
	 * @param value A string containing the client secret to be used with the client ID
	 */
	public void setClientSecret(String value);

    /**
     * This method returns the URL used to initiate the authorization
     * step of the OAuth V2.0 process.  This URL is used to allow the
     * resource owner or user to authenticate and authorize client
     * resource access.
     *
     * @return a string containing the authorization URL to initiate the authorization step
     */
    public String getAuthorizationURL();

	/**
	 * This method attempts to set the URL used to initiate the authorization
     * step of the OAuth V2.0 process.  This URL is used to allow the
     * resource owner or user to authenticate and authorize client
     * resource access.
     *
	 * @param value A string containing the authorization URL to be used to initiate the authorization step
	 */
	public void setAuthorizationURL(String value);

    /**
     * This method returns the URL used to refresh the token during the
     * process.
     *
     * @return a string containing the token refresh URL
     */
    public String getTokenRefreshURL();

	/**
	 * This method sets the URL used to refresh the token during the
     * authorization flow.
     *
	 * @param value A string containing the new token refresh URL
	 */
	public void setTokenRefreshURL(String value);

    /**
     * This method returns the format used to refreshing the access token
     *
     * @return a string containing the format used when refresing the access token
     */
    public String getTokenRefreshRequestFormat();

    /**
     * This method attempts to set the format used when refreshing the
     * access token.
     *
	 * @param value a string containing the new access token refresh request format
	 */
	public void setTokenRefreshRequestFormat(String value);

    /**
     * This method returns the Redirect URI the user will be redirected
     * to after the authorization process completes.
     *
     * @return a string containing the redirect URI
     */
    public String getRedirectURI();

	/**
	 * This method attempts to set the Redirect URI the user will be
     * redirected to after the authorization process completes.
     *
	 * @param value a string containing the new redirect URI
	 */
	public void setRedirectURI(String value);

    /**
     * This method identifies whether the API supports the Authorization
     * Bearer approach to the Authorization header.
     *
     * @return a boolean identify whether header authorization is required
     */
    public boolean supportHeaderAuthorization();

    /**
     * This method identifies whether the API supports supplying the
     * acccess token via query string.
     *
     * @return a boolean identifying if query string authorization is supported
     */
    public boolean supportQueryStringAuthorization();

  /**
    * This method identifies whether the API requires the Client Secret.
    *
    * @return Whether the the Client Secret is required or not for the API calls
    */
    public boolean clientSecretRequired();

  /**
    * This method sets whether the API requires the Client Secret.
    *
    * @param value a boolean identify whether client secret is required for authentication
    */
    public void setClientSecretRequired(boolean value);

    /**
     * This method attempts to set that the API supports the Authorization
     * Bearer approach to the Authorization header.
     *
     * @param value A boolean identify whether header authorization is required.
     */
    public void setSupportHeaderAuthorization(boolean value);

    /**
     * This method attempts to set that the API supports the ability to
     * supply the access token as a query string item in the API
     * call.
     *
     * @param value A boolean identifying if query string authorization is supported.
     */
    public void setSupportQueryStringAuthorization(boolean value);
}
