/*
 * Registers a subscriber with the server and then serves the server's requests until told to stop.
 * init opens a short-lived registration channel and sends a REGISTRATION request carrying name,
 * host and token. It reads the transaction port from the reply and closes that channel. It then
 * connects to the transaction port and loops: it splits each message at its first NUL into a type
 * and an XML body, parses the body, calls the matching listener method and sends the returned
 * status back. The locale, resource helper and channel are fields built on the first call, and
 * SHUTDOWN or RESTART ends the process.
 */
package COM.elrolix.fmeserver.api.notification.subscriber;

import COM.elrolix.fmeserver.api.FMEServerConnectionInfo;
import COM.elrolix.fmeserver.api.FMEServerException;
import COM.elrolix.fmeserver.api.FMEServerResourceHelper;
import COM.elrolix.fmeserver.api.FMEServerTCPIPChannel;
import COM.elrolix.fmeserver.api.IFMEServerConnectionInfo;
import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;
import COM.elrolix.fmeserver.api.IFMEServerRequestMessage;
import COM.elrolix.fmeserver.api.IFMEServerResponseMessage;
import COM.elrolix.fmeserver.api.configuration.FMEProxyConfig;
import COM.elrolix.fmeserver.api.configuration.IFMEProxyConfig;
import COM.elrolix.fmeserver.api.notification.FMENotification;
import COM.elrolix.fmeserver.api.notification.FMESubscription;
import COM.elrolix.fmeserver.api.notification.IFMENotification;
import COM.elrolix.fmeserver.api.notification.IFMESubscription;
import COM.elrolix.utility.i18n.FMEResourceUtil;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * Session used by the platform hosting subscribers to register with the server and dispatch its requests to a listener.
 */
public class FMESubscriberManagerSession implements IFMESubscriberManagerSession, IFMEServerMessageConstants {

	/**
	 * Transaction channel, set once init has registered and reset to null by disconnect, so a
	 * later init registers again.
	 */
	private FMEServerTCPIPChannel channel_ = null;
	private FMEServerResourceHelper resourceHelper_ = null;
	private Locale locale_ = null;
	
	/**
	 * Returns at once when a channel already exists. Otherwise it does not return normally: it
	 * serves requests, throws after disconnecting, or ends the JVM through System.exit.
	 */
	@Override
	public void init(IFMESubscriberManagerConnectionInfo connectionInfo, IFMESubscriberPluginInfo subscriberPluginInfo, IFMESubscriberListener listener, Map<String, String> directives) throws FMEServerException {
		// set locale
		if (locale_ == null) {
			String localeString = null;
			if (directives != null) {
				localeString = directives.get("CLIENT_LOCALE");
			}
			// Only the first call reads CLIENT_LOCALE, so directives passed to later calls cannot
			// change this session's locale.
			locale_ = FMEResourceUtil.getLocale(localeString);
		}
	
		// resource helper
		if (resourceHelper_ == null) {
			String resourcePaths = null;
			if (directives != null) {
				resourcePaths = directives.get("RESOURCE_PATHS");
			}
			// Built before the listener check because the error text for a null listener comes
			// from this helper.
			resourceHelper_ = new FMEServerResourceHelper(locale_, resourcePaths);
		}
		
		// check listener
		if (listener == null) {
			throw new FMEServerException(resourceHelper_.getMessageResourceString("QSInvalidParameter", new Object[] {"listener", null}));
		}
		
		if (channel_ == null) {
			// create registration channel
			FMEServerTCPIPChannel registrationChannel = new FMEServerTCPIPChannel(resourceHelper_);
            // Registration uses the port the caller supplied, and the port for all later traffic
            // comes from the server's reply.
            IFMEServerConnectionInfo serverConnectionInfo = new FMEServerConnectionInfo(connectionInfo.getHost(), connectionInfo.getPort(), connectionInfo.getToken(), new HashMap<String, String>());
            
            Map<String,String> channelDirectives = new Hashtable<String, String>();
            // The same directive map is reused when the transaction channel is initialised below.
            channelDirectives.put("ONLY_CONNECT", "true");
            registrationChannel.init(serverConnectionInfo, channelDirectives);
            
            // sending registration object
            FMESubscriberRegistration subscriberReg = new FMESubscriberRegistration(subscriberPluginInfo.getName(), subscriberPluginInfo.getHost(), connectionInfo.getToken());
			IFMEServerRequestMessage registrationRequest = registrationChannel.createRequestMessage("REGISTRATION");
			registrationRequest.append("registrationObject", subscriberReg);
			// Waits for the server's registration reply, and the registration channel is closed
			// before that reply is inspected.
			IFMEServerResponseMessage registrationResponseMsg = registrationChannel.genericRequest(registrationRequest);
            
            // disconnect from registration channel
            registrationChannel.disconnect();
            
            // create transaction channel
            FMESubscriberRegistrationResponse registrationResponse = registrationResponseMsg.getSubscriberRegistrationResponse();
            if (registrationResponse == null) {
            	throw new FMEServerException("Invalid response returned on registration channel");
            }
            // For example, a reply element with port="7078" gives 7078, and the transaction
            // channel then connects to the original host on 7078 with the same token.
            int transactionPort = registrationResponse.getTransactionPort();
            IFMEServerConnectionInfo transactionConnectionInfo = new FMEServerConnectionInfo(connectionInfo.getHost(), transactionPort, connectionInfo.getToken(), new HashMap<String, String>());
            channel_ = new FMEServerTCPIPChannel(resourceHelper_);
            channel_.init(transactionConnectionInfo, channelDirectives);
		
            // Runs until SHUTDOWN or RESTART exits the process or an FMEServerException leaves the
            // loop. Exceptions of other types pass through without the disconnect below.
            while (true) {
		        try {
		            // receive message from server
		        	String message = channel_.receiveMessage();
		        	
		        	// sort message and navigate appropriately to the listener
		        	String[] requestParts = getMessageParms(message);
		        	
		        	// all requests must have a type and possibly some extra info
		        	if (requestParts.length == 0) {
		        		throw new FMEServerException(resourceHelper_.getMessageResourceString("QSInvalidParameter", new Object[] {"requestParts.length", requestParts.length}));
		        	}
		        	String requestType = requestParts[0];
		        	// A message with no NUL, such as "SHUTDOWN", yields one part and an empty
		        	// body. With a NUL, everything after the first one, including further NULs, is
		        	// the body.
		        	String requestMsg = (requestParts.length == 2)?requestParts[1]:"";
		        	
		        	// Types are compared ignoring case. A type not listed here gets no reply, and
		        	// the loop reads the next message.
		        	if (requestType.equalsIgnoreCase("STARTUP")) {
		        		// The listener receives null when the root has no SUBSCRIBERCONFIG child.
		        		Element root = getRootElement(requestMsg);
		        		IFMESubscriberConfig subscriberConfig = FMESubscriberConfig.getSubscriberConfigFromNode(root);
		        		sendResponse(listener.onStartup(subscriberConfig));
		        	} else if (requestType.equalsIgnoreCase("NOTIFICATION")) {
		        		Element root = getRootElement(requestMsg);
		        		IFMENotification notification = FMENotification.getNotificationFromNode(root);
		        		sendResponse(listener.onNotification(notification));
		        	} else if (requestType.equalsIgnoreCase("TEST")) {
		        		Element root = getRootElement(requestMsg);
		        		IFMESubscription configuration = FMESubscription.getSubscriptionFromNode(root);
						sendResponse(listener.onTest(configuration));
		        	} else if (requestType.equalsIgnoreCase("SHUTDOWN") ||
		        			   requestType.equalsIgnoreCase("RESTART")) {
		        		// send off shutdown / restart
		        		boolean restart = requestType.equalsIgnoreCase("RESTART");
		        		// The status is sent before disconnecting, so the server receives the
		        		// listener's reply while the channel is still open.
		        		sendResponse(listener.onShutdown());
		        		disconnect();
		        		// Exit status is 3 for RESTART and 0 for SHUTDOWN, and nothing after this
		        		// call runs.
		        		System.exit(restart?3:0);
		        	} else if (requestType.equalsIgnoreCase("REFRESH_PROXYCONFIG")) {
		        		Element root = getRootElement(requestMsg);
						IFMEProxyConfig proxyConfig = FMEProxyConfig.decodeFrom(root);
						sendResponse(listener.onRefresh(proxyConfig));
		        	}
		        } catch (FMEServerException e) {
		        	// Disconnecting first leaves channel_ null, so the wrapped exception reaches
		        	// the caller with the session ready to register again on the next init.
		        	disconnect();
		        	throw new FMEServerException(e);
		        }
		    }
		}
	}
	
	/**
	 * Parses the body as XML and returns its root; any parse failure becomes an
	 * FMEServerException, which the loop turns into a disconnect.
	 */
	private Element getRootElement(String requestMsg) throws FMEServerException {
		// parse into document, get root element; external entities are not resolved
		Document document;
		try {
			SAXReader reader = new SAXReader();
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// External DTD loading is turned off as well, so a DOCTYPE that points outside the
			// message is not fetched.
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			document = reader.read(new StringReader(requestMsg));
		} catch (DocumentException | SAXException e) {
			throw new FMEServerException(e);
		}
		return document.getRootElement();
	}
	
	/**
	 * A reply is the status word, a NUL, then the status message: ERROR with message "bad url" is
	 * sent as "ERROR\0bad url". A null message is appended as the text null, and any status other
	 * than ERROR goes out as SUCCESS.
	 */
	private void sendResponse(FMESubscriberStatus status) throws FMEServerException {
		if (status.getStatus() == FMESubscriberStatus.Status.ERROR) {
			channel_.sendMessage("ERROR" + '\0' + status.getMessage());
		} else {
			channel_.sendMessage("SUCCESS" + '\0' + status.getMessage());
		}
	}
	
	private String[] getMessageParms(String message) {
		// A limit of 2 splits at the first NUL only, giving one or two parts.
		return message.split("\0", 2);
	}

	/**
	 * Create a SubscriberManagerConnectionInfo object
	 * @param host The host name the the platform is providing
	 * @param port The port the the platform is providing
	 * @param token The security token that is used for authentication
	 * @return The instance of a new IFMESubscriberManagerConnectionInfo implementation, build with passed in parms
	 */
	public IFMESubscriberManagerConnectionInfo createSubscriberManagerConnectionInfo(String host, int port, String token) {
		return new FMESubscriberManagerConnectionInfo(host, port, token);
	}

	/**
	 * Create a SubscriberInfo object
	 * @param name The name of the subscriber
	 * @param host The name of the host that the subscriber will be running on
	 * @return The instance of a new IFMESubscriberPluginInfo implementation, built with passed in parms
	 */
	public IFMESubscriberPluginInfo createSubscriberInfo(String name, String host) {
		return new FMESubscriberPluginInfo(name, host);
	}
	
	private void disconnect() throws FMEServerException {
		// Does nothing when no channel is open.
		if (channel_ != null) {
			channel_.disconnect();
			channel_ = null;
		}
	}
}
