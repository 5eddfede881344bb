package COM.elrolix.fmeserver.api.relay.publisher;

import COM.elrolix.fmeserver.api.FMEServerException;

import java.util.Map;

/**
 * IFMEPublisherManagerSession is the principle interface used by a FME Publisher Plugin Process
 * to communicate with the FME Server.
 */
public interface IFMEPublisherManagerSession {

	/**
	 * Initialize the session and start processing events coming from the FME Server.
	 * 
	 * @param connectionInfo Connection Info
	 * @param publisherPluginInfo Publisher Info
	 * @param listener Listener to process events coming from the FME Server
	 * @param directives properties
	 * @throws FMEServerException
	 */
	public void init(IFMEPublisherManagerConnectionInfo connectionInfo,
			IFMEPublisherPluginInfo publisherPluginInfo,IFMEPublisherListener listener,Map<String,String> directives) throws FMEServerException;

	/**
	 * Create a  PublisherManagerConnectionInfo object.
	 * 
	 * @param host FME Server host
	 * @param port FME Server port
	 * @param token FME Server token
	 * @return PublisherManagerConnectionInfoObject
	 */
	public IFMEPublisherManagerConnectionInfo createPublisherManagerConnectionInfo(String host,int port,String token);

	/**
	 * Create a PublisherPluginConnectionInfo object.
	 * 
	 * @param name name of the connection on the FME Server
	 * @param host host value of the FME Publisher process
	 * @return PublisherPluginConnectionInfo
	 */
	public IFMEPublisherPluginInfo createPublisherInfo(String name, String host);
}
