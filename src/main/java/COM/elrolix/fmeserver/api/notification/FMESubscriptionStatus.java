/*
 * Carries the outcome of testing a subscription: a status type and a message, readable from and
 * writable to a SUBSCRIPTION_STATUS XML element. encodeTo goes through the private addElement, and
 * getStatusFromNode through the private node constructor.
 */
package COM.elrolix.fmeserver.api.notification;

import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;

import java.util.Optional;

import org.dom4j.Element;

public class FMESubscriptionStatus implements IFMESubscriptionStatus, IFMEServerMessageConstants
{
	private Type type_;
	private String statusMsg_;
	
	private static final String kXml_Element = "SUBSCRIPTION_STATUS";
	private static final String kXml_Type = "type";
	private static final String kXml_StatusMsg = "statusmsg";
	
	/**
	 * public constructor
	 */
	public FMESubscriptionStatus( Type type ) {
		this( type, "" );
	}

	/**
	 * public constructor
	 */
	public FMESubscriptionStatus( Type type, String statusMsg ) {
		type_ = type;
		statusMsg_ = statusMsg;
	}

	/**
	 * constructor from dom node
	 */
	private FMESubscriptionStatus( Element node )
	{
		// Enum.valueOf needs the type attribute to hold an exact constant name; a missing
		// attribute throws NullPointerException and an unknown name IllegalArgumentException.
		type_ = Type.valueOf( node.attributeValue( kXml_Type ) );
		statusMsg_ = node.attributeValue( kXml_StatusMsg );
	}
	
	//////////////////////////////////////////////////////////////////////////////////
	// IFMESubscriptionStatus methods

	@Override
	public Type type() {
		return type_;
	}
	
	@Override
	public boolean isSuccess() {
		// Only Valid counts as success; InProgress and Invalid both give false.
		return type_ == Type.Valid;
	}
	
	@Override
	public String getStatusMsg() {
		return statusMsg_;
	}

	//////////////////////////////////////////////////////////////////////////////////
	// DOM Support methods
	
	public static IFMESubscriptionStatus getStatusFromNode( Element objectNode ) {
		// Returns null when the given element has no SUBSCRIPTION_STATUS child.
		return (IFMESubscriptionStatus) Optional.ofNullable( objectNode.element( kXml_Element ) )
				.map( FMESubscriptionStatus::new ).orElse(null);
	}
	
	private static void addElement( IFMESubscriptionStatus obj, Element root ) {
		Element elem = root.addElement( kXml_Element );
		elem.addAttribute( kXml_Type, obj.type().toString() );
		elem.addAttribute( kXml_StatusMsg, obj.getStatusMsg() );
	}
	
	@Override
	public void encodeTo( Element root ) {
		addElement( this, root );
	}
}
