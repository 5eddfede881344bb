/*
 * Pairs a publication status type with a message and converts it to and from a PUBLICATION_STATUS
 * XML element, storing both values as attributes; only the Valid type counts as success.
 */
package COM.elrolix.fmeserver.api.relay;

import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;

import java.util.Optional;

import org.dom4j.Element;

/**
 * Class representing the status of a relay publication.
 */
public class FMEPublicationStatus
implements IFMEPublicationStatus, IFMEServerMessageConstants
{
	private Type    type_;
	private String  statusMsg_;

	public FMEPublicationStatus(Type type)
	{
		// Defaults the message to an empty string so that addElement has a value to write.
		this(type, "");
	}

	public FMEPublicationStatus(Type type, String statusMsg)
	{
		type_      = type;
		statusMsg_ = statusMsg;
	}

	private FMEPublicationStatus(Element node)
	{
		// Type.valueOf needs the attribute to match an enum constant name exactly and throws
		// IllegalArgumentException otherwise; addElement writes type().toString(), which matches
		// that name unless Type overrides toString.
		type_      = Type.valueOf(node.attributeValue(kXml_Type));
		statusMsg_ = node.attributeValue(kXml_StatusMsg);
	}

	@Override
	public Type type()
	{
		return type_;
	}

	@Override
	public boolean isSuccess()
	{
		return type_ == Type.Valid;
	}

	@Override
	public String getStatusMsg()
	{
		return statusMsg_;
	}

	public static IFMEPublicationStatus getStatusFromNode(final Element objectNode)
	{
		// Reads only the first PUBLICATION_STATUS child and returns null when none exists.
		return Optional.ofNullable(objectNode.element(kXml_Element)).map(FMEPublicationStatus::new).orElse(null);
	}

	private static void addElement(final IFMEPublicationStatus obj, final Element root)
	{
		Element elem = root.addElement(kXml_Element);

		elem.addAttribute(kXml_Type,      obj.type().toString());
		elem.addAttribute(kXml_StatusMsg, obj.getStatusMsg());	
	}	

	@Override
	public void encodeTo(final Element root)
	{
		addElement(this, root);
	}

	// String literals of XML
	//-----------------------------------------------------------------------------------------------------------------
	private static final String kXml_Element    = "PUBLICATION_STATUS";
	private static final String kXml_Type       = "type";
	private static final String kXml_StatusMsg  = "statusmsg";
}
