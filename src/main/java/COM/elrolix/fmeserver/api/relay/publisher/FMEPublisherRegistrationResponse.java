package COM.elrolix.fmeserver.api.relay.publisher;

import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;

import java.util.Optional;

import org.dom4j.Element;

/**
 * FMEPublisherRegistrationResponse is returned by the FME Server in response to
 * a publisher registration call.
 * @see FMEPublisherRegistration
 *
 */
public class FMEPublisherRegistrationResponse implements IFMEServerMessageConstants {

	private int txPort_;

	private static final String kXml_Element = "PUBLISHERREGISTRATIONRESPONSE";
	private static final String kXml_Port = "port";

	/**
	 * Create a new Publisher Registration Response object.
	 * @param txPort FME Server transaction port
	 */
	public FMEPublisherRegistrationResponse(int txPort){
		txPort_ = txPort;
	}

	/**
	 * Create a Publisher Registration Response from an XML representation.
	 * @param node xml root object.
	 */
	public FMEPublisherRegistrationResponse(Element node){
		// A missing or non-numeric port attribute makes Integer.valueOf throw
		// NumberFormatException, e.g. port="7070" gives 7070.
		String port = node.attributeValue(kXml_Port);
		txPort_ = Integer.valueOf(port).intValue();
	}

	/**
	 * Get the FME Server transaction port number.
	 * @return the transaction port number
	 */
	public int getTransactionPort(){
		return txPort_;
	}

	/**
	 * Used to retrieve a Publisher Registration Response from an xml representation.
	 * 
	 * @param objNode xml node containing the registration response
	 * @return Publisher Registration Response object
	 */
	public static FMEPublisherRegistrationResponse getPublisherRegistrationResponseFromNode(Element objNode){
		// Returns null when the element is absent; the session treats that as an invalid
		// registration reply.
		return Optional.ofNullable(objNode.element(kXml_Element))
				.map(FMEPublisherRegistrationResponse::new)
				.orElse(null);
	}

	/**
	 * Internal used by the FME Server to encode a FMEPublisherRegistrationResponse object into
	 * an xml representation.
	 * 
	 * @param obj FMEPublisherRegistrationResponse object to add
	 * @param root parent xml node.
	 */
	public static Element addElement(FMEPublisherRegistrationResponse obj,Element root){
		Element elem = root.addElement(kXml_Element);
		// Written as a decimal string so the node constructor can parse it back.
		elem.addAttribute(kXml_Port, String.valueOf(obj.getTransactionPort()));
		return elem;
	}
}
