package COM.elrolix.fmeserver.api.relay.publisher;

import COM.elrolix.fmeserver.api.FMEServerUtils;

/**
 * FMEPublisherConnectionInfo encapsulates the information required
 * by FMEServer to make a connection. Normally only used by the FMEPublisherManager.
 *
 */
public class FMEPublisherConnectionInfo implements IFMEPublisherManagerConnectionInfo{

	/**
	 * Values are kept as given; host and token go through prettyUpString on every get, while the
	 * port is returned unchanged.
	 */
	private String host_;
	private int port_;
	private String token_;

	public FMEPublisherConnectionInfo(String host,int port,String token){
		host_ = host;
		port_ = port;
		token_ = token;
	}
	
	/**
	 * Get the FME Server hostname.
	 * 
	 * @return the host name
	 */
	public String getHost() {
		return FMEServerUtils.prettyUpString(host_);
	}

	/**
	 * Get the FME Server port number.
	 * 
	 * @return the port number.
	 */
	public int getPort() {
		return port_;
	}

	/**
	 * Get the FME Server security token.
	 * @return the security token.
	 */
	public String getToken() {
		return FMEServerUtils.prettyUpString(token_);
	}
}
