package COM.elrolix.fmeserver.api.relay.publisher;

/**
 * The port is used only for registration; all later traffic goes to the port the server returns.
 */
public interface IFMEPublisherManagerConnectionInfo {

	/**
	 * Retrieve the FME Server host.
	 * 
	 * @return FME Server host.
	 */
	public String getHost();
	
	/**
	 * Retrieve the FME Server host port number.
	 * 
	 * @return port number
	 */
	public int getPort();

	/**
	 * Retrieve the FME Server token.
	 * 
	 * @return FME Server token.
	 */
	public String getToken();
}
