package COM.elrolix.fmeserver.api.relay.publisher;

import COM.elrolix.fmeserver.api.IEncodable;
import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;

import java.util.Optional;

import org.dom4j.Element;

/**
 * FMEPublisherRegistration is used by the FMEPublisherManagerSession to
 * register a FME Publisher Process onto the FME Server.
 *
 */
public class FMEPublisherRegistration implements IEncodable,IFMEServerMessageConstants {

	private String name_;
	private String host_;
	private String token_;

	/**
	 * Element and attribute names shared by the node constructor and addElement, so both sides
	 * must agree on them.
	 */
	private static final String kXml_Element = "PUBLISHERREGISTRATION";
	private static final String kXml_Name = "name";
	private static final String kXml_Host = "host";
	private static final String kXml_Token = "token";

	/**
	 * Create a new publisher registration.
	 * 
	 * @param name Publisher name
	 * @param host Publisher host
	 * @param token FME Server token
	 */
	public FMEPublisherRegistration(String name,String host,String token){
		name_ = name;
		host_ = host;
		token_ = token;
	}
	
	/**
	 * Create a publisher registration object.
	 * 
	 * @param node Xml node representation.
	 */
	public FMEPublisherRegistration(Element node){
		// Missing attributes are read as null by dom4j attributeValue.
		name_ = node.attributeValue(kXml_Name);
		host_ = node.attributeValue(kXml_Host);
		token_ = node.attributeValue(kXml_Token);
	}
	
	/**
	 * Get the publisher name
	 * 
	 * @return publisher name.
	 */
	public String getName(){
		return name_;
	}
	
	/**
	 * Get the publisher host.
	 * 
	 * @return publisher host.
	 */
	public String getHost(){
		return host_;
	}

	/**
	 * Get the FME Server token.
	 * @return fme server token
	 */
	public String getToken(){
		return token_;
	}

	/**
	 * Used internally by the FME Server API to create publisher registration
	 * objects based on incoming XML.
	 * 
	 * @param objNode node containing publisher registration xml representation
	 * @return Publisher registration object.
	 */
	public static FMEPublisherRegistration getPublisherRegistrationFromNode(Element objNode){
		// Looks for a PUBLISHERREGISTRATION child of objNode; returns null when it is absent.
		return Optional.ofNullable(objNode.element(kXml_Element))
				.map(FMEPublisherRegistration::new)
				.orElse(null);
	}

	/**
	 * Used internally by FME Server API to convert a FMEPublisherRegistration object into
	 * an xml representation.
	 * 
	 * @param obj FMEPublisherRegistration to add
	 * @param root parent node
	 */
	private static void addElement(FMEPublisherRegistration obj,Element root){
		// Reached only through encodeTo. Fields are written exactly as stored, and the token goes
		// out as a plain attribute.
		Element elem = root.addElement(kXml_Element);
		elem.addAttribute(kXml_Name, obj.getName());
		elem.addAttribute(kXml_Host, obj.getHost());
		elem.addAttribute(kXml_Token, obj.getToken());
	}

	/**
	 * Encode the FMEPublisherRegistration object to an xml representation.
	 * 
	 * @param root parent node to append the element to
	 */

	public void encodeTo(Element root) {
		addElement(this,root);
	}
}
