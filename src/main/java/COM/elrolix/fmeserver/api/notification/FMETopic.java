/*
 * Immutable description of a notification topic: name, description, enabled flag, owner id and
 * name, and shareable flag. It is built directly or from a TOPIC XML element, and encodeTo writes
 * the same attributes back through the private addElement. Name, owner and description are
 * returned through FMEServerUtils.prettyUpString, and encoding uses those getters.
 */
package COM.elrolix.fmeserver.api.notification;

import COM.elrolix.fmeserver.api.FMEServerUtils;
import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;

import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import org.dom4j.Element;

public class FMETopic implements IFMETopic, IFMEServerMessageConstants
{
	private final String name_;
	private final UUID ownerID_;
	private final String owner_;
	private final String description_;
	private final boolean isEnabled_;
	private final boolean isShareable_;
	
	public FMETopic( String name, String description ) {
		// The short form yields an enabled, unowned, non-shareable topic.
		this(name, description, true, null, null, false );
	}
	
	public FMETopic( String name, String description, boolean isEnabled, 
			UUID ownerID, String owner, boolean isShareable )
	{
		name_ = name;
		description_ = description;
		isEnabled_ = isEnabled;
		ownerID_ = ownerID;
		owner_ = owner;
		isShareable_ = isShareable;
	}
	
	/**
	 * constructor from dom node
	 * @param node
	 */
	public FMETopic(Element node)
	{
		// A missing is_enabled or isshareable parses as false, unlike the short constructor's
		// enabled default; a missing ownerid gives null, while a malformed one makes
		// UUID.fromString throw.
		this( node.attributeValue( "name" ),
				node.attributeValue( "description" ),
				Boolean.parseBoolean(node.attributeValue( "is_enabled" )),
				Optional.ofNullable( node.attributeValue( "ownerid" ) )
				.map( UUID::fromString ).orElse( null ),
				node.attributeValue( "owner" ),
				Boolean.parseBoolean(node.attributeValue( "isshareable" )));
	}	
	
	//////////////////////////////////////////////////////////////////////////////////
	// Public methods

	@Override
	public String getName()	{
		return FMEServerUtils.prettyUpString( name_ );
	}
	
	@Override
	public UUID getOwnerID(){
		return ownerID_;
	}
	
	@Override
	public String getOwner() {
		return FMEServerUtils.prettyUpString( owner_ );
	}

	@Override
	public String getDescription()	{
		return FMEServerUtils.prettyUpString( description_ );
	}
	
	@Override
	public boolean isEnabled() {
		return isEnabled_;
	}
	
	@Override
	public boolean isShareable() {
		return isShareable_;
	}

	//////////////////////////////////////////////////////////////////////////////////
	// DOM Support methods

	public static IFMETopic getTopicFromNode(Element objectNode) {
		// Returns the first TOPIC child as a topic, or null if there is none.
		return (IFMETopic) Optional.ofNullable( objectNode.element("TOPIC") )
	 			.map(FMETopic::new).orElse( null );
	}

	public static List<IFMETopic> getTopicsFromNode(Element objectsNode) {
		// One topic per TOPIC child in document order; none gives an empty list.
		return objectsNode.elements("TOPIC").stream()
				.map(FMETopic::new).collect(Collectors.toList());
	}

	private static void addElement(IFMETopic obj, Element root) {
		Element elem = root.addElement("TOPIC");
		elem.addAttribute( "name",  obj.getName());
		elem.addAttribute("description", obj.getDescription());
		elem.addAttribute("is_enabled",  String.valueOf(obj.isEnabled()));
		elem.addAttribute("owner",  obj.getOwner());

		// ownerid is omitted when null so the node constructor reads it back as null.
		if ( obj.getOwnerID() != null ) {
			elem.addAttribute("ownerid",  obj.getOwnerID().toString());
		}
		
		elem.addAttribute("isshareable", String.valueOf(obj.isShareable()) );
	}

	//////////////////////////////////////////////////////////////////////////////////
	// IEncodable methods

	@Override
	public void encodeTo(Element root) {
		addElement( this, root );
	}
}
