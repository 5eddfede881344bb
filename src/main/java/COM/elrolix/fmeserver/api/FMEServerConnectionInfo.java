package COM.elrolix.fmeserver.api;

import java.util.Hashtable;
import java.util.Map;

/**
 * The FMEServerConnectionInfo class defines the information used 
 * to initialize a IFMEServerSession connection with an FME Server instance. 
 */
public class FMEServerConnectionInfo implements IFMEServerConnectionInfo 
{
	/**
	 * Supports initializing a connection using basic authentication with a specified
	 *	username and password
	 * @param host the name or IP address of the FME server
	 * @param port the port of the FME server
	 * @param userID the username
	 * @param password the user's password
	 */
    public FMEServerConnectionInfo(String host, int port, String userID, String password)
	{
		host_ = host;
		port_ = port;
		userID_ = userID;
		password_ = password;
		connectionType_ = ConnectionType.TCPIP;
		// This form leaves token and directives null.
		credentialType_ = CredentialType.USERID_PASSWORD;
    }

	/**
	 * Supports initializing a connection with a server that has been configured to
	 *	authenticate using tokens.
	 * @param host the name or IP address of the FME server
	 * @param port the port of the FME server
	 * @param token the authentication token
	 * @param directives directives that controls the authentication process
	 */
    public FMEServerConnectionInfo(String host, int port, String token, Map<String, String> directives)
    {
		host_ = host;
		port_ = port;
		token_ = token;
		directives_ = directives;
		connectionType_ = ConnectionType.TCPIP;
		// This form leaves user id and password null.
		credentialType_ = CredentialType.TOKEN;
    }

	/**
	 * Constructs an 
	 * FMEServerConnectionInfo with a credentialType determined by directives
	 * 
	 * @param host the name or IP address of the FME server
	 * @param port the port of the FME server
	 * @param directives directives that controls the authentication process
	 */
    FMEServerConnectionInfo(String host, int port, Map<String, String> directives)
	{
		host_ = host;
		port_ = port;
		directives_ = directives;
		connectionType_ = ConnectionType.TCPIP;
    	// directives must not be null here, since determineCredentialType calls containsKey on it.
    	credentialType_ = determineCredentialType(directives);
	}

	private static CredentialType determineCredentialType(Map<String, String> directives)
	{
		// Only the presence of the SSO_AUTH_DATA key counts, whatever its value; any other map
		// gives UNKNOWN.
		if (directives.containsKey("SSO_AUTH_DATA"))
		{
			return CredentialType.SINGLE_SIGN_ON;
		}
		return CredentialType.UNKNOWN;	
	}

	/**
	 * Only the host can be changed after construction.
	 */
	public void setHost(String host)
	{
		host_ = host;
	}

	public String getHost()
	{
		// The string getters return prettyUpString of the stored field rather than the field
		// itself.
		return FMEServerUtils.prettyUpString(host_);
	}

	public int getPort()
	{
		return port_;
	}

	public String getUserID()
	{
		return FMEServerUtils.prettyUpString(userID_);
	}

	public String getPassword()
	{
		return FMEServerUtils.prettyUpString(password_);
	}

	public ConnectionType getType()
	{
		return connectionType_;
	}

	public String getToken()
	{
		return FMEServerUtils.prettyUpString(token_);
	}

	public CredentialType getCredentialType()
	{
		return credentialType_;
	}

	public Map<String, String> getDirectives()
	{
        // Never returns null. Without directives each call returns a new empty map, so entries put
        // into it are not kept.
        return directives_ != null ? directives_ : new Hashtable<>();
	}

	private String host_ = null;

	private int port_ = 0;

	private String userID_ = null;

	private String password_ = null;
	
	private String token_ = null;	

    private Map<String, String> directives_ = null;	

	private ConnectionType connectionType_;
	
	private CredentialType credentialType_;

}
