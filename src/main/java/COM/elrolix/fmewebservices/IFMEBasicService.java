package COM.elrolix.fmewebservices;

/**
 * Adds only the HTTP authentication method to IFMEWebService. It is the type returned by
 * IFMEBasicConnection.getWebService.
 */
public interface IFMEBasicService extends IFMEWebService {

	/**
	 * This method returns the authentication method used to connect with the HTTP server.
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

}
