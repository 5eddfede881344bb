package COM.elrolix.fmewebservices;

/**
 * Named connection to a token based web service. A user or system sets a named connection to give access to a web service, and the transformation
 * engine uses it to access the web service. The IFMETokenConnection interface defines
 * the capabilities a named connection has with respect to getting an access token. Use cases are as follows: <br />
 * <ul> <li>Use the supported format readers/writers with a named connection containing the credentials</li> <li>Use a custom reader/writer to
 * obtain information from this object and handle situations where authorization is required</li> </ul>
 * 
 * To get the associated web service, invoke the IFMETokenConnection::getServiceName() method and pass the result to
 * IFMENamedConnectionManager::getWebService, which returns an IFMETokenService with keys available for inspection. Then use
 * IFMETokenConnection::getKeyValues and IFMETokenConnection::setKeyValues to transfer from the IFMETokenService to the IFMETokenConnection and store it. <br />
 */

public interface IFMETokenConnection extends IFMENamedConnection {
	/**
	 * This method returns a ConcurrentHashMap<String,String> containing currently
	 * stored values for keys defined by the web service.
	 *
	 * @return a ConcurrentHashMap<String,String> object containing currently stored values for keys defined by the web service
	 */
	public java.util.concurrent.ConcurrentHashMap<String, String> getKeyValues();

	/**
	 * This method attempts to store the provided values for given key names.
	 *
	 * @throws SetKeyValuesException If one of the key item supplied is not defined
	 * for this service or if the number of keys values provided does not match the number of keys defined
	 *
	 * @param value A ConcurrentHashMap<String,String> containing key name and key values
	 */
	public void setKeyValues(java.util.concurrent.ConcurrentHashMap<String,String> value) throws SetKeyValuesException;

	/**
	 * This method clears any previously stored keys/values in the connection.
	 * A subsequent call to setKeyValues() is required to provide the
	 * proper values to the connection.
	 */
	public void clearKeyValues();

	/**
	 * This method returns a token for connection authentication.
	 *
	 * @return the token for connection authentication
	 */
	public String getAccessToken();

	/**
	 * This method attempts to store a token for connection authentication.
	 *
	 * @param value the token for connection authentication
	 */
	public void setAccessToken(String value);

	/**
	 * This method indicates whether or not the web service is secure.
	 *
	* @return A boolean indicating whether or not the web service is secure.
	 */
	public boolean getVerifySslCertificate();

	/**
	 * This method attempts to return the date/time (in epoch time) when the token expires.
	 * If the token is suspected
	 * of being expired or if the expiry time has elapsed, it will attempt
	 * to refresh the token using
	 * the Request URL of the web service. See the IFMETokenService::setExpiryTimeResponseFormat documentation for information
	 * regarding the format of this field.
	 *
	 * @return A long value in epoch.
	 */
	public long getExpiryTime();

	/**
	 * This method should only be used if known token has been revoked or is not valid for some reason
	 * This will trigger a call to getAuthorizationHeader and getAuthorizationQueryString to include a refreshed
	 * token.  This method is relevant only for Web Services available via Named Connections
	 */
	public void setSuspectExpired();

	/**
	 * This method returns the Authorization HTTP header for authenticating webservice calls.
	 *
	 * @throws AuthorizationHeaderNotFoundException If the webservice requires this value and it is not available (generally this happens when setSuspectExpired is called and the token has not been refreshed)
	 * @return List<String> containing Authorization HTTP header for authenticating webservice calls
	 */
	public java.util.List<String> getAuthorizationHeader() throws AuthorizationHeaderNotFoundException;

	/**
	 * This method returns the Authorization query string for authenticating webservice calls.
	 *
	 * @throws AuthorizationStringNotFoundException If the webservice requires this value and it is not available (generally this happens when setSuspectExpired is called and the token has not been refreshed)
	 * @return List<String> containing Authorization query string for authenticating webservice calls
	 */
	public java.util.List<String> getAuthorizationQueryString() throws AuthorizationStringNotFoundException;

	/**
	 * This method retrieves the associated web service definition.
	 *
	 * @return  the associated web service definition
	 */
	public IFMETokenService getWebService();
}
