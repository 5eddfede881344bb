/*
 * Holds the transaction port the server assigns in its registration reply and converts it to and
 * from a SUBSCRIBERREGISTRATIONRESPONSE element with a single port attribute.
 */
package COM.elrolix.fmeserver.api.notification.subscriber;

import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;

import java.util.Optional;

import org.dom4j.Element;

public class FMESubscriberRegistrationResponse implements IFMEServerMessageConstants {
	private int txPort_;
	private static final String kXml_Element = "SUBSCRIBERREGISTRATIONRESPONSE";
	private static final String kXml_Port = "port";
	
	public FMESubscriberRegistrationResponse(int txPort) {
		txPort_ = txPort;
	}
	
	public FMESubscriberRegistrationResponse(Element node) {
		// Parses the decimal port attribute, so port="7078" gives 7078. A missing or non-numeric
		// value throws NumberFormatException.
		txPort_ = Integer.valueOf(node.attributeValue(kXml_Port));
	}
	
	public int getTransactionPort() {
		return txPort_;
	}
	
	// helper method
	// objNode contains the element with name "SUBSCRIBERREGISTRATIONRESPONSE"
	public static FMESubscriberRegistrationResponse getSubscriberRegistrationResponseFromNode(Element objNode) {
		// Returns null when objNode has no SUBSCRIBERREGISTRATIONRESPONSE child.
		return Optional.ofNullable(objNode.element(kXml_Element)).map(FMESubscriberRegistrationResponse::new).orElse(null);
	}
		
	// helper method
	public static Element addElement(FMESubscriberRegistrationResponse obj, Element root) {
		Element elem = root.addElement(kXml_Element);
		// Written in decimal, the form the Element constructor parses back.
		elem.addAttribute(kXml_Port, String.valueOf(obj.getTransactionPort()));
		
		return elem;
	}
}
