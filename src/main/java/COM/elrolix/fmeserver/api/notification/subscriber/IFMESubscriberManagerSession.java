package COM.elrolix.fmeserver.api.notification.subscriber;

import COM.elrolix.fmeserver.api.FMEServerException;

import java.util.Map;

/**
 * Provided to the platform that will host subscribers, where the platform manages all implementations of subscribers,
 * to interface with the FME Server API.  It allows for interfacing with the TCP/IP layer that is provided by the FME Server API
 * to read in and write out platform independent messages.
 */
public interface IFMESubscriberManagerSession {

	/**
	 * Initializes the session.  This must be called prior to requesting notifications or interacting with the
	 * FME Server API.
	 * @param subscriberConnectionInfo The general FME Server connection information the subscriber manager will need to communicate
	 * 				with the server.
	 * @param subscriberInfo The name and host of the subscriber.
	 * @param listener The listener for the subscriber manager to call when receiving a message from the server.
	 * @param directives By default if Null is passed, it will create a default resource helper that will load localized messages from the
	 * 				default location.
	 * @throws FMEServerException if registration or communication with the server fails
	 */
	public void init(IFMESubscriberManagerConnectionInfo subscriberConnectionInfo, IFMESubscriberPluginInfo subscriberInfo, IFMESubscriberListener listener, Map<String, String> directives) throws FMEServerException;

	/**
	 * 
	 * @param host the server host
	 * @param port the server port
	 * @param token the security token
	 * @return an instance of the general connection information the subscriber will need to use to communicate with the subscriber manager.
	 */
	public IFMESubscriberManagerConnectionInfo createSubscriberManagerConnectionInfo(String host, int port, String token);
	
	/**
	 * 
	 * @param name the subscriber name
	 * @param host the subscriber host
	 * @return an instance of the subscriber information which allows the subscriber manager to manage the subscriber if needed.
	 */
	public IFMESubscriberPluginInfo createSubscriberInfo(String name, String host);	
}
