/*
 * Carries a publisher name and a string key/value message, and converts them to and from a RELAY
 * XML element. Each map entry becomes a MESSAGE child of a MESSAGES element. The key is stored as
 * it is, and the value is stored as Base64 of its UTF-8 bytes, so any characters survive being
 * placed in an attribute. The private Element constructor reverses that encoding, and
 * getRelayFromNode is the public way to reach it.
 */
package COM.elrolix.fmeserver.api.relay;

import COM.elrolix.fmeserver.api.FMEServerUtils;
import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.dom4j.Element;

/**
 * FME Server Relay message.
 */
public class FMERelay
	implements IFMERelay, IFMEServerMessageConstants
{
	private String                publisherName_;    // The publisher name / identification
	private Map<String, String>   messageMap_;       // The publisher message

	/**
	 * FMERelay constructor.
	 * 
	 * @param publisherName The name / identification of the publisher of the message
	 * @param message [key/value] map of the message
	 */
	public FMERelay(String publisherName, Map<String, String> message)
	{
		publisherName_ = publisherName;
		// The map is kept by reference, so later changes the caller makes show in getMessage and
		// in encoded output.
		messageMap_    = message;
	}


	// Used to create a relay from a DOM4J Element; message values are Base64 encoded
	//
	private FMERelay(Element node)
	{
		publisherName_ = node.attributeValue(kXml_PublisherName);

		Element messagesNode = node.element(kXml_MessagesElement);

		// Collectors.toMap throws IllegalStateException when two MESSAGE elements share a name,
		// and the resulting map gives no guarantee about order.
		messageMap_ = messagesNode.elements(kXml_MessageElement).stream()
									.collect(Collectors.toMap(msgNode -> msgNode.attributeValue(kXml_MessageName),
														      msgNode -> new String(Base64.getDecoder().decode(msgNode.attributeValue(kXml_MessageValue)), StandardCharsets.UTF_8)));
	}

	public String getPublisherName()
	{
		return FMEServerUtils.prettyUpString(publisherName_);
	}

	public Map<String, String> getMessage()
	{
		return messageMap_;
	}

	public static IFMERelay getRelayFromNode(final Element objectNode)
	{
		return Optional.ofNullable(objectNode.element(kXml_Element)).map(FMERelay::new).orElse(null);
	}

	public static Element addElement(final IFMERelay obj, final Element root)
	{
		Element elem = root.addElement(kXml_Element);

		// The name written is the value returned by getPublisherName, not the raw field.
		elem.addAttribute(kXml_PublisherName, obj.getPublisherName());

		Element messagesElem = elem.addElement(kXml_MessagesElement);
		for (Map.Entry<String, String> entry : obj.getMessage().entrySet())
		{
			Element messageElem = messagesElem.addElement(kXml_MessageElement);
			messageElem.addAttribute(kXml_MessageName, entry.getKey());

			// For example, a value of hi becomes the UTF-8 bytes 0x68 0x69 and is written as aGk=,
			// which the Element constructor decodes back to hi.
			String encoded = Base64.getEncoder().encodeToString(entry.getValue().getBytes(StandardCharsets.UTF_8));
			messageElem.addAttribute(kXml_MessageValue, encoded);
		}

		return elem;
	}

	public void encodeTo(final Element root)
	{
		FMERelay.addElement(this, root);
	}

	// String literals of XML
	//-----------------------------------------------------------------------------------------------------------------
	private static final String kXml_Element           = "RELAY";
	private static final String kXml_PublisherName     = "publisherName";
	private static final String kXml_MessagesElement   = "MESSAGES";
	private static final String kXml_MessageElement    = "MESSAGE";
	private static final String kXml_MessageName       = "name";
	private static final String kXml_MessageValue      = "value";
}
