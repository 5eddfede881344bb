package COM.elrolix.fmewebservices;

/**
 * Describes how a token is obtained for the connections to one service. The keys defined here
 * decide which names a connection's setKeyValues accepts. getKeyDefinitions pairs each key with
 * its description, while getKeys and getDefinitions give them as separate lists. The request
 * format is a template with $(name) placeholders, as in the username and password example. The
 * response and header formats are slash-separated paths, as in the examples, and
 * getApiTokenItemName names the token item in the response. setExpiryTimeFormat stores a time type
 * with a format string, and getExpiryTimeFormat returns them as a List<Object>, so check each
 * element's type before casting. With FME_TIMEDURATION an expiry of 3600 means the token lasts
 * 3600 seconds, or one hour. FME_TIMESTAMP is an epoch time, and FME_TIMEDATE is a date and time.
 * Header support and query string support are independent flags.
 */
public interface IFMETokenService extends IFMEWebService {

    /**
     * This method returns the url used to retrieve the access token.
     *
     * @return the url used to retrieve the access token
     */
    public String getAccessTokenURL();

    /**
     * This method attempts to set the url used to retrieve the access token.
     *
     * @param value A string containing the url used to retrieve the access token.
     */
    public void setAccessTokenURL(String value);

    /**
     * This method returns the list of keys required for creating a named connection to this web service.
     *
     * @return A List<String> containing keys for the web service used to authenticate the web service request.
     */
    public java.util.List<String> getKeys();

    /**
     * This method returns a list of key definitions for the keys needed for a Named Connection to access this web service.
     *
     * @return A List<String> containing definitions for the keys of the web service used to authenticate the web service request.
     */
    public java.util.List<String> getDefinitions();

    /**
     * This method returns a ConcurrentHashMap<String,String> containing defined
     * keys and their associated descriptions.
     *
     * @return a ConcurrentHashMap<String,String> object containing defined
     * keys and their associated descriptions.
     */
    public java.util.concurrent.ConcurrentHashMap<String, String> getKeyDefinitions();

    /**
     * This method attempts to add a defined key associated with a description.
     *
     * @param key A string containing the name of the keys used in the requests to the web service
     * @param value A string containing definitions for the keys of the web service used to authenticate the web service request.
     */
    public void setKeyDefinition(String key, String value);

    /**
     * This method attempts to remove all defined keys and their
     * associated descriptions.
     */
    public void clearKeyDefinitions();

    /**
     * This method returns the format used to request an access token to the given token URL as a string.
     * Example: {"username":"$(username)","password":"$(password)"}
     *
     * @return A string containing the format used to request an access token
     */
    public String getAccessTokenRequestFormat();

	/**
	 * This method attempts to set the format used to request an access token to the given token URL as a string.
     * Example: {"username":"$(username)","password":"$(password)"}
	 *
	 * @param value A string containing the format used to request an access token
	 */
	public void setAccessTokenRequestFormat(String value);

    /**
     * This method returns the format used to retrieve the access token in response to the token request as a string.
     * Example: /authentication/ticket
     *
     * @return A string containing the format used to retrieve the access token token
     */
    public String getAccessTokenResponseFormat();

	/**
	 * This method attempts to set the format used to retrieve the access token in response to the token request as a string.
     * Example: /authentication/ticket
	 *
	 * @param value A string containing the the format used to retrieve the access token
	 */
	public void setAccessTokenResponseFormat(String value);

    /**
     * This method returns the format used to compute the expiry time of the access token in response to the request.
     * Example: /obj/field
     * /lifetime will be substituted with the duration of the access token in the expiry time access token request described above.
     * Example: /lifetime
     *
     * @return A string containing the the format used to compute the expiry time of the access token in response to the request
     */
    public String getExpiryTimeResponseFormat();

	/**
	 * This method sets the format used to compute the expiry time of the access token in response to the request.
     * Example: /obj/field.
     * /lifetime will be substituted with the duration of the access token in the expiry time access token request described above.
     * Example: /lifetime
     *
	 * @param value A string containing the format for the expiry time of the access token
	 */
	public void setExpiryTimeResponseFormat(String value);

    /**
     * This method identifies whether the API supports
     * "Authorization Bearer" or "Token" approaches to the Authorization
     * http header.
     *
     * @return a boolean identify whether header authorization is required
     */
    public boolean supportHeaderAuthorization();

    /**
     * This method attempts to enable "Authorization Bearer" or "Token"
     * approaches to the Authorization http header.
     *
     * @param value a boolean identify whether header authorization is required
     */
    public void setSupportHeaderAuthorization(boolean value);

    /**
     * This method returns the format used to provide the access token to the API in the Authorization.
     * Example: /bearer/fmett
     *
     * @return A string containing the the format used to request an access token
     */
    public String getAuthorizationHeaderFormat();

	/**
	 * This method attempts to set the format used to provide the access token to the API in the Authorization.
     * Example: /bearer/fmett
	 *
	 * @param value A string containing the the format used to request an access token
	 */
	public void setAuthorizationHeaderFormat(String value);

    /**
     * This method identifies whether the API supports supplying the
     * access token via query string.
     *
     * @return a boolean identifying if query string authorization is supported
     */
    public boolean supportQueryStringAuthorization();

    /**
     * This method attempts to support supplying access token via query string.
     *
     * @param value A boolean identifying if query string authorization is supported.
     */
    public void setSupportQueryStringAuthorization(boolean value);

    /**
     * This method returns the name of the API Token item in the response of the APIToken URL call.
     * Example: fmett
     *
     * @return A string containing the name of the API Token item in the response.
     */
    public String getApiTokenItemName();

    /**
     * This method attempts to set the name of the API Token item in the response of the token request.
     *
     * @param value A string containing the name of the API Token item in the response.
     */
    public void setApiTokenItemName(String value);


    /**
     * This method returns the format and value used to determine the expiry time of the API Token.
     *
     * @return A list of objects containing which time type should be used to store expiry as well as the format of the returned values to the Url
     */
    public java.util.List<Object> getExpiryTimeFormat();

    /**
     * This method attempts to set the format for the expiry time of the API Token.
     *
	 * @param type the time type, which can be FME_TIMEDURATION, FME_TIMEDATE, FME_TIMESTAMP.
	 * @param value A string containing the name of the expiry time format specified in the server.
     */
    public void setExpiryTimeFormat(FMEWSTypes.FMETimeType  type, String value);

}
