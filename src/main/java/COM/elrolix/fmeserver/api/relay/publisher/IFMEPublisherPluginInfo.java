package COM.elrolix.fmeserver.api.relay.publisher;

/**
 * Name and host are sent in the registration request to identify this process to the server.
 */
public interface IFMEPublisherPluginInfo {

	/**
	 * Retrieve the FMEPublisher name
	 * 
	 * @return publisher name
	 */
	public String getName();
	
	/**
	 * Retrieve the FMEPublisher hostname
	 * 
	 * @return publisher hostname
	 */
	public String getHost();
}
