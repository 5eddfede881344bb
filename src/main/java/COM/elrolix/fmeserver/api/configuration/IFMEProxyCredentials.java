package COM.elrolix.fmeserver.api.configuration;

/**
 * <b>IFMEProxyCredentials</b> class exposes methods to retrieve information about the credentials associated with an
 * outgoing http proxy connection.
 *
 * The supported authentication methods when connecting over proxy are:
 * <ul>
 * <li>Basic</li>
 * <li>NTLM</li>
 * <li>Digest</li>
 * </ul>
 */
public interface IFMEProxyCredentials
{
    /**
     * Possible proxy authentication methods.
     */
    public enum AuthenticationMethod
    {
        /**
         * getAuthenticationMethod can only report one of these three constants. A scheme an
         * implementation supports beyond Basic, NTLM and Digest has no value here to express it.
         */
        BASIC,
        NTLM,
        DIGEST
    }

    /**
     * Returns the user name to be used in authenticating with the specified proxy configuration.
     *
     * @return the user name to be used in authenticating with the specified proxy configuration.
     */
    String getUserName();

    /**
     * Returns the password to be used in authenticating with the specified proxy configuration.
     *
     * @return the password to be used in authenticating with the specified proxy configuration.
     */
    String getPassword();

    /**
     * Returns the authentication method for the user name and password credentials.
     *
     * @return the authentication method for the user name and password credentials.
     */
    AuthenticationMethod getAuthenticationMethod();
}
