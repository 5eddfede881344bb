/*
 * Holds the server's encryption mode and converts it to and from a dom4j element named
 * ENCRYPTION_INFO, whose mode attribute carries the enum constant name. Decoding and encoding
 * share the same element and attribute constants, so output from encodeTo can be read back by
 * decodeFrom.
 */
package COM.elrolix.fmeserver.api.management.encryption;

import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;

import java.util.Optional;

import org.dom4j.Element;

public class FMEEncryptionInfo implements IFMEEncryptionInfo, IFMEServerMessageConstants
{
	private FMEEncryptionMode mode;

	private static final String kXml_Element = "ENCRYPTION_INFO";

	private static final String kXml_Mode = "mode";

	public FMEEncryptionInfo( FMEEncryptionMode mode )
	{
		this.mode = mode;
	}

	public FMEEncryptionInfo( Element node )
	{
		// Enum.valueOf needs the exact constant name, so a missing attribute throws
		// NullPointerException and any other text throws IllegalArgumentException.
		mode = FMEEncryptionMode.valueOf( node.attributeValue( kXml_Mode ) );
	}

	@Override
	public FMEEncryptionMode getMode()
	{
		return mode;
	}

	public static IFMEEncryptionInfo decodeFrom( Element objectNode )
	{
		// Yields null rather than failing when objectNode has no ENCRYPTION_INFO child, and only
		// the first such child is read.
		return Optional.ofNullable( objectNode.element( kXml_Element ) ).map( FMEEncryptionInfo::new ).orElse( null );
	}

	private static void addElement( IFMEEncryptionInfo obj, Element root )
	{
		Element elem = root.addElement( kXml_Element );
		elem.addAttribute( kXml_Mode, obj.getMode().toString() );
	}

	@Override
	public void encodeTo( Element root )
	{
		addElement( this, root );
	}
}
