package COM.elrolix.fmeserver.api.relay.publisher;

import COM.elrolix.fmeserver.api.configuration.IFMEProxyConfig;
import COM.elrolix.fmeserver.api.relay.IFMEPublication;
import COM.elrolix.fmeserver.api.relay.IFMEPublisher;

import java.util.List;

/**
 * The listener receives this on STARTUP and CONFIGURE. The session passes null when the message
 * has no PUBLISHERCONFIG element.
 */
public interface IFMEPublisherConfig {

	/**
	 * Retrieve the FME Publisher Object.
	 * 
	 * @return IFMEPublisher object
	 */
	public IFMEPublisher getPublisher();
	
	/**
	 * Retrieve the list of publications.
	 * 
	 * @return List<IFMEPublication>
	 */
	public List<IFMEPublication> getPublications();

	/**
	 * Retrieve the proxy configuration object.
	 * 
	 * @return IFMEProxyConfig
	 */
	public IFMEProxyConfig getProxyConfig();
}
