/*
 * Describes one encryption key by its name and by whether it is used for encryption and for
 * decryption, and maps it to and from ENCRYPTION_KEYINFO elements with one attribute per field.
 * decodeFrom reads a single entry, while decodeListFrom reads every matching child so a response
 * can carry several keys; encodeTo writes one element per call.
 */
package COM.elrolix.fmeserver.api.management.encryption;

import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.dom4j.Element;

public class FMEEncryptionKeyInfo implements IFMEEncryptionKeyInfo, IFMEServerMessageConstants
{
	private String name;

	private boolean usedForEncryption;

	private boolean usedForDecryption;

	private static final String kXml_Element = "ENCRYPTION_KEYINFO";

	private static final String kXml_Name = "name";

	private static final String kXml_UsedForEncryption = "usedForEncryption";

	private static final String kXml_UsedForDecryption = "usedForDecryption";


	public FMEEncryptionKeyInfo( String name, boolean usedForEncryption, boolean usedForDecryption )
	{
		this.name = name;
		this.usedForEncryption = usedForEncryption;
		this.usedForDecryption = usedForDecryption;
	}

	public FMEEncryptionKeyInfo( Element node )
	{
		name = node.attributeValue( kXml_Name );
		// parseBoolean is true only for "true" in any letter case, so a missing or misspelled
		// attribute reads as false instead of failing.
		usedForEncryption = Boolean.parseBoolean( node.attributeValue( kXml_UsedForEncryption ) );
		usedForDecryption = Boolean.parseBoolean( node.attributeValue( kXml_UsedForDecryption ) );
	}

	@Override
	public String name()
	{
		return name;
	}

	@Override
	public boolean usedForEncryption()
	{
		return usedForEncryption;
	}

	@Override
	public boolean usedForDecryption()
	{
		return usedForDecryption;
	}

	public static IFMEEncryptionKeyInfo decodeFrom( Element objectNode )
	{
		// Returns null when no ENCRYPTION_KEYINFO child exists; when several exist only the first
		// is decoded.
		return Optional.ofNullable( objectNode.element( kXml_Element ) ).map( FMEEncryptionKeyInfo::new ).orElse( null );
	}

	public static List<IFMEEncryptionKeyInfo> decodeListFrom( Element objectNode )
	{
		// Keeps document order, and with no matching children the result is an empty list rather
		// than null.
		return objectNode.elements( kXml_Element ).stream().map( FMEEncryptionKeyInfo::new ).collect( Collectors.toList() );
	}

	private static void addElement( IFMEEncryptionKeyInfo obj, Element root )
	{
		Element elem = root.addElement( kXml_Element );
		elem.addAttribute( kXml_Name, obj.name() );
		elem.addAttribute( kXml_UsedForEncryption, String.valueOf( obj.usedForEncryption() ) );
		elem.addAttribute( kXml_UsedForDecryption, String.valueOf( obj.usedForDecryption() ) );
	}

	@Override
	public void encodeTo( Element root )
	{
		addElement( this, root );
	}
}
