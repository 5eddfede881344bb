/*
 * Carries a completion flag and a message, and maps them to and from an ENCRYPTION_STATUS element
 * with isComplete and msg attributes. decodeFrom yields null when that child is absent, so callers
 * reading a status must handle a missing value.
 */
package COM.elrolix.fmeserver.api.management.encryption;

import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;

import java.util.Optional;

import org.dom4j.Element;

public class FMEEncryptionStatus implements IFMEEncryptionStatus, IFMEServerMessageConstants
{
	private boolean isComplete;

	private String msg;

	private static final String kXml_Element = "ENCRYPTION_STATUS";

	private static final String kXml_IsComplete = "isComplete";

	private static final String kXml_Msg = "msg";

	public FMEEncryptionStatus( boolean isComplete, String msg )
	{
		this.isComplete = isComplete;
		this.msg = msg;
	}

	public FMEEncryptionStatus( Element node )
	{
		// A missing isComplete attribute, or any text other than "true", reads as false, while a
		// missing msg attribute leaves the message null.
		isComplete = Boolean.parseBoolean( node.attributeValue( kXml_IsComplete ) );
		msg = node.attributeValue( kXml_Msg );
	}

	@Override
	public boolean isComplete()
	{
		return isComplete;
	}

	@Override
	public String getMessage()
	{
		return msg;
	}


	public static IFMEEncryptionStatus decodeFrom( Element objectNode )
	{
		return Optional.ofNullable( objectNode.element( kXml_Element ) ).map( FMEEncryptionStatus::new ).orElse( null );
	}

	private static void addElement( IFMEEncryptionStatus obj, Element root )
	{
		Element elem = root.addElement( kXml_Element );
		elem.addAttribute( kXml_IsComplete, String.valueOf( obj.isComplete() ) );
		elem.addAttribute( kXml_Msg, obj.getMessage() );
	}

	@Override
	public void encodeTo( Element root )
	{
		addElement( this, root );
	}
}
