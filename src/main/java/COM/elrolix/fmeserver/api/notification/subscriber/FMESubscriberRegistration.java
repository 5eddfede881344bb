/*
 * Carries the name, host and token a subscriber sends when registering, and converts them to and
 * from a SUBSCRIBERREGISTRATION element whose three attributes hold those values.
 */
package COM.elrolix.fmeserver.api.notification.subscriber;

import COM.elrolix.fmeserver.api.IEncodable;
import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;

import java.util.Optional;

import org.dom4j.Element;

/**
 * encodeTo adds a new SUBSCRIBERREGISTRATION child to the given root and writes the three values
 * onto it as attributes. The Element constructor reads the same three attributes back, so an
 * encoded instance decodes to equal strings.
 */
public class FMESubscriberRegistration implements IEncodable, IFMEServerMessageConstants {
	private String name_;
	private String host_;
	private String token_;
	private static final String kXml_Element = "SUBSCRIBERREGISTRATION";
	
	// name attribute
	private static final String kXml_Name = "name";
	
	// host attribute
	private static final String kXml_Host = "host";
	
	// token attribute
	private static final String kXml_Token = "token";

	public FMESubscriberRegistration(String name, String host, String token) {
		name_ = name;
		host_ = host;
		token_ = token;
	}
	
	/**
	 * The node passed here is the SUBSCRIBERREGISTRATION element itself, and a missing attribute
	 * leaves its field null.
	 */
	public FMESubscriberRegistration(Element node) {
		name_ = node.attributeValue(kXml_Name);
		host_ = node.attributeValue(kXml_Host);
		token_ = node.attributeValue(kXml_Token);
	}
	
	public String getName() {
		return name_;
	}
	
	public String getHost() {
		return host_;
	}
	
	public String getToken() {
		return token_;
	}
	
	// helper method
		// objNode contains the element with name "SUBSCRIBERREGISTRATION"
		public static FMESubscriberRegistration getSubscriberRegistrationFromNode(Element objNode) {
			// Searches objNode's children, not objNode itself, and returns null when no
			// SUBSCRIBERREGISTRATION child exists.
			return Optional.ofNullable(objNode.element(kXml_Element)).map(FMESubscriberRegistration::new).orElse(null);
		}
		
		// helper method
		private static void addElement(FMESubscriberRegistration obj, Element root) {
			Element elem = root.addElement(kXml_Element);
			elem.addAttribute(kXml_Name, obj.getName());
			elem.addAttribute(kXml_Host, obj.getHost());
			elem.addAttribute(kXml_Token, obj.getToken());
		}

		@Override
		public void encodeTo(Element root) {
			addElement(this, root);
			
		}
}
