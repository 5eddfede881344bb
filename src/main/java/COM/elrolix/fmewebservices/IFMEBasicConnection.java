package COM.elrolix.fmewebservices;

/**
 * Unlike the token and OAuth V2 connections, getAuthorizationHeader here returns a single String
 * and declares no checked exception. getWebService narrows its result to IFMEBasicService. The
 * authentication method is an FMEHTTPAuthMethod, whose value() is not its ordinal for
 * FME_HTTP_AUTH_METHOD_NONE (100). Release the object through the inherited dispose, called last.
 */
public interface IFMEBasicConnection extends IFMENamedConnection {

    /**
     * This method returns the user name to be used with the basic authentication scheme
     *
     * @return a string containing the user name for authentication
     */
    public String getUserName();

    /**
     * This method sets the user name to be used with the basic authentication scheme
     *
     * @param username a string containing the user name for authentication
     */
    public void setUserName(String username);

	/**
	 * This method returns the password to be used with the basic authentication scheme
	 *
	 * @return a string containing the password for authentication
	 */
	public String getPassword();

	/**
	 * This method sets the password to be used with the basic authentication scheme
	 *
	 * @param value a string containing the password for authentication
	 */
	 public void setPassword(String value);

	 /**
	  * This method gets the authentication method used to connect with the HTTP server.
	  *
	  * @return an enum value describing which of the authentication methods is in use
	  * @see #setAuthenticationMethod
	  */
	public FMEWSTypes.FMEHTTPAuthMethod getAuthenticationMethod();

	 /**
	  * This method sets the authentication method used to connect with the HTTP server.
	  *
	  * @param value an enum value describing which of the authentication methods to use
	  * @see #getAuthenticationMethod
	  */
	public void setAuthenticationMethod(FMEWSTypes.FMEHTTPAuthMethod value);

    /**
     * This method returns a Boolean indicating whether or not to verify SSL certificates to ensure secure connection.
     *
     * @return Boolean indicating whether or not to verify SSL certificate
     */
    public boolean getVerifySslCertificate();

    /**
     * This method returns the web service associated with this named connection.
     *
     * @return the web service associated with this named connection
     */
    public IFMEBasicService getWebService();

    /**
     * This method returns the Authorization HTTP header for authenticating webservice calls
     *
     * @return String containing Authorization HTTP header
     */
    public String getAuthorizationHeader();
}
