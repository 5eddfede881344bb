/*
 * Runs a publisher plugin's session against the server. init first registers over a short-lived
 * connection and reads a transaction port from the reply. It then opens a second channel on that
 * port and loops, receiving requests until SHUTDOWN or an error. Each request is a type and an XML
 * body separated by a null character. The body is parsed into a config, publication or relay
 * object and passed to the matching listener callback, and the returned status is written back as
 * the reply. The locale, resource helper and channel fields are set lazily by init; disconnect
 * clears only the channel, so a later init on the same object registers again.
 */
package COM.elrolix.fmeserver.api.relay.publisher;

import COM.elrolix.fmeserver.api.FMEServerConnectionInfo;
import COM.elrolix.fmeserver.api.FMEServerException;
import COM.elrolix.fmeserver.api.FMEServerResourceHelper;
import COM.elrolix.fmeserver.api.FMEServerTCPIPChannel;
import COM.elrolix.fmeserver.api.IFMEServerConnectionInfo;
import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;
import COM.elrolix.fmeserver.api.IFMEServerRequestMessage;
import COM.elrolix.fmeserver.api.IFMEServerResponseMessage;
import COM.elrolix.fmeserver.api.relay.FMEPublication;
import COM.elrolix.fmeserver.api.relay.FMERelay;
import COM.elrolix.fmeserver.api.relay.IFMEPublication;
import COM.elrolix.fmeserver.api.relay.IFMERelay;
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
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * FMEPublisherManagerSession provides the communicates functionality between a FME Server relay process
 * and the FME Server.
 */
public class FMEPublisherManagerSession implements IFMEPublisherManagerSession,IFMEServerMessageConstants {

	/**
	 * Non-null only while the request loop owns a connection; init skips registration and the loop
	 * entirely when it is already set.
	 */
	private FMEServerTCPIPChannel channel_ = null;
	private FMEServerResourceHelper resourceHelper_ = null;
	private Locale locale_ = null;
	
	/**
	 * Initialize the session and start processing events coming from the FME Server.
	 * 
	 * @param connectionInfo Connection Info
	 * @param publisherPluginInfo Publisher Info
	 * @param listener Listener to process events coming from the FME Server
	 * @param directives properties
	 */
	public void init(IFMEPublisherManagerConnectionInfo connectionInfo,
			         IFMEPublisherPluginInfo publisherPluginInfo,
			         IFMEPublisherListener listener,
			         Map<String,String> directives) throws FMEServerException{
		
		// Locale and resource helper are built on the first init and reused by later calls; a
		// missing directives map or key passes null to the locale lookup.
		if(locale_ == null){
			String localeString = null;
			if(directives != null){
				localeString = directives.get("CLIENT_LOCALE");
			}
			locale_ = FMEResourceUtil.getLocale(localeString);
		}
		if(resourceHelper_ == null){
			String resourcePaths = null;
			if(directives != null){
				resourcePaths = directives.get("RESOURCE_PATHS");//$NON-NLS-1$
			}
			resourceHelper_ = new FMEServerResourceHelper(locale_,resourcePaths);
		}
		// Checked after the resource helper exists, because the error text is fetched through it.
		if(listener == null){
			throw new FMEServerException(resourceHelper_.getMessageResourceString("QSInvalidParameter",new Object[]{"listener",null}));
		}
		if(channel_ == null){
			// Registration channel
			FMEServerTCPIPChannel registrationChannel = new FMEServerTCPIPChannel(resourceHelper_);
			IFMEServerConnectionInfo serverConnectionInfo = new FMEServerConnectionInfo(connectionInfo.getHost(),
					connectionInfo.getPort(),connectionInfo.getToken(),new HashMap());
			Map<String,String> channelDirectives = new Hashtable<String,String>();
			// This same directives map, with ONLY_CONNECT set, is reused for the transaction
			// channel.
			channelDirectives.put("ONLY_CONNECT", "true");
			registrationChannel.init(serverConnectionInfo,channelDirectives);
			FMEPublisherRegistration publisherReg = new FMEPublisherRegistration(publisherPluginInfo.getName(),
														publisherPluginInfo.getHost(),connectionInfo.getToken());
			
			IFMEServerRequestMessage registrationRequest = registrationChannel.createRequestMessage("REGISTRATION");
			registrationRequest.append("registrationObject",publisherReg);
			// The registration channel serves this one request and response, and is closed before
			// the response is inspected.
			IFMEServerResponseMessage registrationResponseMsg = registrationChannel.genericRequest(registrationRequest);
			registrationChannel.disconnect();
			FMEPublisherRegistrationResponse registrationResponse = registrationResponseMsg.getPublisherRegistrationResponse();
			// Null when the reply lacks a publisher registration response.
			if(registrationResponse == null){
				throw new FMEServerException("Invalid response returned on registration channel");
			}
			// The server chooses this port, so the transaction channel may use a different port
			// from the one in connectionInfo.
			int transactionPort = registrationResponse.getTransactionPort();
			
			IFMEServerConnectionInfo transactionConnectionInfo = new FMEServerConnectionInfo(connectionInfo.getHost(),
					transactionPort,connectionInfo.getToken(),new HashMap());
			
			channel_ = new FMEServerTCPIPChannel(resourceHelper_);
			channel_.init(transactionConnectionInfo,channelDirectives);
			try{
				// Blocks on each receive; it ends only by returning after SHUTDOWN or by an
				// exception.
				while(true){
					String message = channel_.receiveMessage();
					String[] requestParts = getMessageParms(message);
					if(requestParts.length == 0){
						throw new FMEServerException(resourceHelper_.getMessageResourceString("QSInvalidParameter",new Object[]{"requestParts.length",requestParts.length}));
					}
					String requestType = requestParts[0];
					// For example, "ADD\0<x/>" gives type ADD and body "<x/>". A message with no
					// null character gives an empty body, which then fails XML parsing for the
					// types that read one.
					String requestMsg = requestParts.length == 2 ? requestParts[1] : "";
					// Matching ignores case; an unknown type is skipped and gets no reply.
					if(requestType.equalsIgnoreCase("STARTUP")){
						Element root = getRootElement(requestMsg);
						// The config is looked up as a PUBLISHERCONFIG child of the root, and is
						// null when that child is absent; the null is passed on to the listener
						// unchanged.
						FMEPublisherConfig publisherConfig = FMEPublisherConfig.getPublisherConfigFromNode(root);
						sendResponse(listener.onStartup(publisherConfig));
					}else if(requestType.equalsIgnoreCase("ADD")){
						Element root = getRootElement(requestMsg);
						IFMEPublication  publication = FMEPublication.getPublicationFromNode(root);
						sendResponse(listener.onAddPublication(publication));
					}else if(requestType.equalsIgnoreCase("REMOVE")){
						Element root = getRootElement(requestMsg);
						IFMEPublication  publication = FMEPublication.getPublicationFromNode(root);
						sendResponse(listener.onRemovePublication(publication));
					}else if(requestType.equalsIgnoreCase("CONFIGURE")){
						Element root = getRootElement(requestMsg);
						FMEPublisherConfig publisherConfig = FMEPublisherConfig.getPublisherConfigFromNode(root);
						sendResponse(listener.onConfigure(publisherConfig));
					}else if(requestType.equalsIgnoreCase("RELAY")){
						Element root = getRootElement(requestMsg);
						IFMERelay relay = FMERelay.getRelayFromNode(root);
						sendResponse(listener.onRelay(relay));
					}else if(requestType.equalsIgnoreCase("TEST")){
						Element root = getRootElement(requestMsg);
						IFMEPublication  publication = FMEPublication.getPublicationFromNode(root);
						sendResponse(listener.onTest(publication));
					}else if(requestType.equalsIgnoreCase("STATUS")){
						Element root = getRootElement(requestMsg);
						IFMEPublication  publication = FMEPublication.getPublicationFromNode(root);
						sendResponse(listener.onStatus(publication));
					}else if(requestType.equalsIgnoreCase("SHUTDOWN")){
						// The reply is sent before the channel is closed so that the server
						// receives the shutdown status.
						sendResponse(listener.onShutdown());
						disconnect();
						return;
					}else if(requestType.equalsIgnoreCase("DISABLE")){
						sendResponse(listener.onDisableAll());
					}else if(requestType.equalsIgnoreCase("ENABLE")){
						sendResponse(listener.onEnableAll());
					}
				}
			}catch(FMEServerException e){
				// Any FMEServerException from receiving, parsing or replying closes the channel
				// before being rethrown wrapped.
				disconnect();
				throw new FMEServerException(e);
			}
		}
	}
	
	private Element getRootElement(String requestMsg) throws FMEServerException{
		Document document;
		try {
			SAXReader reader = new SAXReader();
			// With these three features off, parsing reads only the message text and loads no
			// external entities or DTDs.
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			document = reader.read(new InputSource(new StringReader(requestMsg)));
		} catch (DocumentException e) {
			throw new FMEServerException(e);
		} catch (SAXException e) {
			throw new FMEServerException(e);
		}
		// The from-node helpers expect this root and search it for their own named child element.
		return document.getRootElement();
	}
		
	private void sendResponse(FMEPublisherStatus status) throws FMEServerException{
		// The reply is the status word, a null character, then the message. For example, new
		// FMEPublisherStatus(SUCCESS) sends "SUCCESS\0SUCCESS", because the default message is the
		// status name. The listener must return a non-null status.
		if(status.getStatus() == FMEPublisherStatus.Status.ERROR){
			channel_.sendMessage("ERROR\0"+status.getMessage());
		}else{
			channel_.sendMessage("SUCCESS\0"+status.getMessage());
		}
	}
	
	// Splits into the request type and the request body at the first null character
	private String[] getMessageParms(String message) {
		// With a limit of 2, later null characters stay inside the body, and text without one
		// yields a one-element array.
		return message.split("\0", 2);
	}

	/**
	 * Create a PublisherManagerConnectionInfo object.
	 * 
	 * @param host FME Server host
	 * @param port FME Server port
	 * @param token FME Server token
	 * @return PublisherManagerConnectionInfoObject
	 */
	public IFMEPublisherManagerConnectionInfo createPublisherManagerConnectionInfo(String host, int port, String token) {
		return new FMEPublisherConnectionInfo(host,port,token);
	}

	/**
	 * Create a PublisherPluginConnectionInfo object.
	 * 
	 * @param name name of the connection on the FME Server
	 * @param host host value of the FME Publisher process
	 * @return PublisherPluginConnectionInfo
	 */
	public IFMEPublisherPluginInfo createPublisherInfo(String name, String host) {
		return new FMEPublisherPluginInfo(name,host);
	}
	
	/**
	 * Clearing the field makes repeat calls do nothing and lets a later init start a new
	 * registration.
	 */
	private void disconnect() throws FMEServerException{
		if(channel_ != null){
			channel_.disconnect();
			channel_ = null;
		}
	}
}
