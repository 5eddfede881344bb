package COM.elrolix.fmeserver.api.relay.publisher;

import COM.elrolix.fmeserver.api.FMEServerUtils;

/**
 * FMEPublisherPluginInfo encapsulates the information required
 * to change the property of a connection on the FME Server.
 *
 */
public class FMEPublisherPluginInfo implements IFMEPublisherPluginInfo{

	/**
	 * Values are kept as given; both getters pass them through prettyUpString on every call.
	 */
	private String name_;
	private String host_;
	
	public FMEPublisherPluginInfo(String name,String host){
		name_ = name;
		host_ = host;
	}

	/**
	 * Get the connection name.
	 * 
	 * @return Connection name
	 */
	public String getName() {
		return FMEServerUtils.prettyUpString(name_);
	}
	
	/**
	 * Get the connection host name.
	 * 
	 * @return Connection host
	 */
	public String getHost() {
		return FMEServerUtils.prettyUpString(host_);
	}
}
