package COM.elrolix.fmewebservices;

/**
 * Tokens and key values are stored on the connection. Client credentials and URLs belong to the
 * IFMEOAuthV2WebService returned by getWebService. setExpiryTime takes epoch time and has no
 * matching getter here. After setSuspectExpired, the header and query string getters may throw
 * their checked exceptions if no refreshed token is available, so callers must handle them. The
 * key-value map is a ConcurrentHashMap and cannot carry null keys or values. setKeyValues fails
 * when a key is not defined by the web service or the count differs, and after clearKeyValues no
 * values remain until it succeeds.
 */
public interface IFMEOAuthV2Connection extends IFMENamedConnection {

    /**
     * This method returns the access token for connection authentication.
     *
     * @return the access token for connection authentication
     */
    public String getAccessToken();

    /**
     * This method returns the refresh token for connection authentication.
     *
     * @return the refresh token for connection authentication
     */
    public String getRefreshToken();

    /**
     * This method attempts to store the access token for connection authentication.
     *
     * @param value the access token to store
     */
    public void setAccessToken(String value);

    /**
     * This method attempts to store the refresh token for connection authentication.
     *
     * @param value the refresh token to store
     */
    public void setRefreshToken(String value);

    /**
     * This method indicates whether or not the web service is secure.
     *
     * @return A boolean indicating whether or not the web service is secure.
     */
    public boolean getVerifySslCertificate();

    /**
     * This method attempts to store when the token expires.
     * If the token is suspected
     * of being expired or if the expiry time has elapsed, it will attempt
     * to request/refresh the token using the Refresh URL of the web service.
     *
     * @param value A long value in epoch time indicating when the token expires.
     */
    public void setExpiryTime(long value);

    /**
     * This method should only be used if known token has been revoked or is not valid for some reason
     * This will trigger a call to getAuthorizationHeader and getAuthorizationQueryString to include a refreshed 
     * token.  This method is relevant only for Web Services available via Named Connections
     */
    public void setSuspectExpired();

    /**
     * This method returns the Authorization HTTP header for authenticating webservice calls.
     *
     * @throws AuthorizationHeaderNotFoundException In case the Authorization HTTP header could not be obtained.  Also thrown in the event that setSuspectExpired is called if the token has been refreshed and no longer suspected of being expired.  
     * @return List<String> containing Authorization HTTP header for authenticating webservice calls
     */
    public java.util.List<String> getAuthorizationHeader() throws AuthorizationHeaderNotFoundException;

    /**
     * This method returns the Authorization query string for authenticating webservice calls.
     *
     * @throws AuthorizationStringNotFoundException In case the Authorization query string could not be obtained.  Also thrown in the event that setSuspectExpired is called if the token has been refreshed and no longer suspected of being expired.  
     * @return List<String> containing Authorization query string for authenticating webservice calls
     */
    public java.util.List<String> getAuthorizationQueryString() throws AuthorizationStringNotFoundException;

    /**
     * This method retrieves the associated web service definition.
     *
     * @return  the associated web service definition
     */
    public IFMEOAuthV2WebService getWebService();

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
     * @param value A ConcurrentHashMap<String,String> containing key name and key values   
     */
    public void setKeyValues(java.util.concurrent.ConcurrentHashMap<String,String> value) throws SetKeyValuesException;

    /**
     * This method clears any previously stored keys/values in the connection.
     * A subsequent call to setKeyValues() is required to provide the 
     * proper values to the connection.
     */
    public void clearKeyValues();
}
