/*
 * Holds one notification subscription: its name, the subscriber it feeds, owner details, three
 * topic lists (assigned, notify on success, notify on failure) and a property accessor for extra
 * settings. An instance is built directly or read from a CONFIGURATION XML element, and addElement
 * writes the same attributes and child elements back, so an object survives a round trip through
 * XML. Automation data is kept as properties in the accessor's SETTINGS category, which is why it
 * travels with the accessor's own XML. Name, subscriber name and owner pass through
 * FMEServerUtils.prettyUpString in their getters, and encoding uses those getters.
 */
package COM.elrolix.fmeserver.api.notification;

import COM.elrolix.fmeserver.api.FMEPropertyAccessor;
import COM.elrolix.fmeserver.api.FMEServerUtils;
import COM.elrolix.fmeserver.api.IFMEPropertyAccessor;
import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;
import COM.elrolix.fmeserver.api.automation.IFMEAutomation;
import COM.elrolix.fmeserver.api.automation.IFMEAutomationNode;
import COM.elrolix.utility.JsonHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import org.dom4j.Element;
import org.json.JSONObject;

public class FMESubscription implements IFMESubscription, IFMEServerMessageConstants
{
	private final String name_;
	private final String subscriberName_;
	/**
	 * Topic lists hold the caller's list objects, not copies, so getters hand back the live list
	 * and outside edits change this subscription.
	 */
	private List<String> assignedTopics_;
	private IFMEPropertyAccessor propAccessor_;
	private final UUID ownerID_;
	private final String owner_;
	private final boolean isShareable_;
	private List<String> successTopics_;
	private List<String> failureTopics_;
	
	public FMESubscription(String name, String subscriberName, List<String> assignedTopics,
			List<String> successTopics, List<String> failureTopics ) {
		// Builds an unowned subscription: no owner id, no owner name, not shareable.
		this(name, subscriberName, assignedTopics, successTopics, failureTopics, null, null, false);
	}
	
	public FMESubscription(String name, String subscriberName, List<String> assignedTopics,
			List<String> successTopics, List<String> failureTopics, UUID ownerID, String owner, boolean isShareable )
	{
		name_ = name;
		subscriberName_ = subscriberName;
		ownerID_ = ownerID;
		owner_ = owner;
		isShareable_ = isShareable;
		// Starts with an empty accessor so the automation getters and setters below have an object
		// to work on; setPropertyAccessor can replace it.
		propAccessor_ = new FMEPropertyAccessor(); //create an empty propertyAccessor by default
		assignedTopics_ = assignedTopics;
		successTopics_ = successTopics;
		failureTopics_ = failureTopics;
	}
	
	/**
	 * constructor from dom node
	 * @param node
	 */
	public FMESubscription(Element node)
	{
		name_ = node.attributeValue("name");
		subscriberName_ = node.attributeValue("subscriber_name");
		owner_ = node.attributeValue("owner");
		// A missing ownerid attribute gives a null id; a present but malformed value makes
		// UUID.fromString throw IllegalArgumentException, failing the whole read.
		ownerID_ = Optional.ofNullable( node.attributeValue("ownerid") ).map(UUID::fromString).orElse(null);
		// Boolean.parseBoolean gives false for an absent attribute or any text other than true (in
		// any case), so a missing isshareable means not shareable.
		isShareable_ = Boolean.parseBoolean(node.attributeValue("isshareable"));
		propAccessor_ = FMEPropertyAccessor.getPropertyAccessorFromNode(node);
		
		// Each list comes from a container element holding repeated child elements with a topic
		// attribute; a missing container yields an empty list.
		assignedTopics_ = getTopicsListHelper(node, "ASSIGNEDTOPICS", "ASSIGNEDTOPIC");
		successTopics_  = getTopicsListHelper(node, "SUCCESSTOPICS",   "SUCCESSTOPIC");
		failureTopics_  = getTopicsListHelper(node, "FAILURETOPICS",   "FAILURETOPIC");
	}
	
	//////////////////////////////////////////////////////////////////////////////////
	// Public methods

	@Override
	public String getName()
	{
		// Returns the stored name after FMEServerUtils.prettyUpString, and addElement writes this
		// processed value rather than the raw field.
		return FMEServerUtils.prettyUpString( name_ );
	}

	@Override
	public String getSubscriberName() {
		return FMEServerUtils.prettyUpString( subscriberName_ );
	}

	@Override
	public List<String> getAssignedTopics() {
		return assignedTopics_;
	}
	
	@Override
	public void setAssignedTopics(List<String> assignedTopics) {
		assignedTopics_ = assignedTopics;
	}
	
	@Override
	public IFMEPropertyAccessor getPropertyAccessor() {
		return propAccessor_;
	}
	
	@Override
	public List<String> getTopicsToNotifyOnSuccess() {
		return successTopics_;
	}
	
	@Override
	public void setTopicsToNotifyOnSuccess(List<String> successTopics) {
		successTopics_ = successTopics;
	}
	
	@Override
	public List<String> getTopicsToNotifyOnFailure() {
		return failureTopics_;
	}
	
	@Override
	public void setTopicsToNotifyOnFailure(List<String> failureTopics) {
		failureTopics_ = failureTopics;
	}
	
	@Override
	public UUID getOwnerID()
	{
		return ownerID_;
	}

	@Override
	public String getOwner() {
		return FMEServerUtils.prettyUpString( owner_ );
	}

	@Override
	public boolean isShareable() {
		return isShareable_;
	}
	
	public void setPropertyAccessor(IFMEPropertyAccessor propAccessor) {
		propAccessor_ = propAccessor;
	}
	
	//////////////////////////////////////////////////////////////////////////////////
	// DOM Support methods

	public static IFMESubscription getSubscriptionFromNode(Element objectNode)
	{
		// Reads only the first CONFIGURATION child of the given element and returns null when
		// there is none, rather than throwing.
		return (IFMESubscription) Optional.ofNullable( objectNode.element( "CONFIGURATION" ) )
				.map( FMESubscription::new ).orElse( null );
	}

	public static List<IFMESubscription> getSubscriptionsFromNode(Element objectsNode) 
	{
	    // Builds one subscription per CONFIGURATION child, in document order; no such children
	    // gives an empty list.
	    return objectsNode.elements("CONFIGURATION").stream().map(FMESubscription::new).collect(Collectors.toList());
	}

	public static Element addElement(IFMESubscription obj, Element root)
	{
		// Appends a new CONFIGURATION element under root and returns it, so callers can add more
		// to it.
		Element elem = root.addElement( "CONFIGURATION" );
		elem.addAttribute("name", obj.getName());
		elem.addAttribute("subscriber_name", obj.getSubscriberName());
		elem.addAttribute("owner", obj.getOwner());

		// ownerid is written only when set, matching the node constructor, which treats an absent
		// attribute as a null id.
		if ( obj.getOwnerID() != null ) {
			elem.addAttribute("ownerid", obj.getOwnerID().toString());
		}
		
    	elem.addAttribute("isshareable", String.valueOf(obj.isShareable()) );
		// Example: assigned topics ["a", "b"] become ASSIGNEDTOPICS with two ASSIGNEDTOPIC
		// children whose topic attributes are a and b; getTopicsListHelper reads them back as
		// ["a", "b"] in the same order.
		addTopicElementHelper(elem, "ASSIGNEDTOPICS", "ASSIGNEDTOPIC", obj.getAssignedTopics());
		addTopicElementHelper(elem, "SUCCESSTOPICS", "SUCCESSTOPIC", obj.getTopicsToNotifyOnSuccess());
		addTopicElementHelper(elem, "FAILURETOPICS", "FAILURETOPIC", obj.getTopicsToNotifyOnFailure());
		// The property accessor, including any automation SETTINGS, is written inside this element
		// so the node constructor can restore it with getPropertyAccessorFromNode.
		FMEPropertyAccessor.addElement( obj.getPropertyAccessor(), elem );
		
		return elem;
	}
	
	private static List<String> getTopicsListHelper(Element node, String topicsElementName, String topicElementName) {
		Element topicsNode = node.element(topicsElementName);
		if ( topicsNode == null ) {
			return new ArrayList<>();
		}
		// A child lacking the topic attribute contributes a null entry rather than being skipped.
		return topicsNode.elements(topicElementName).stream()
			.map(topicNode -> topicNode.attributeValue("topic"))
			.collect(Collectors.toList());
	}
	
	private static void addTopicElementHelper( Element elem, String topicsElementName, String topicElementName, List<String> topics ) {
		// The container is written even for an empty list, so an empty list reads back as empty;
		// topics must not be null, since the loop iterates it directly.
		Element assignedTopicsElem = elem.addElement(topicsElementName);
		for( String topic : topics ) {
			Element assignedTopicElem = assignedTopicsElem.addElement(topicElementName);
			assignedTopicElem.addAttribute("topic", topic);
		}
	}

	//////////////////////////////////////////////////////////////////////////////////
	// IEncodable methods

	@Override
	public void encodeTo(Element root)
	{
		addElement( this, root );
	}

	//////////////////////////////////////////////////////////////////////////////////
	// Automation methods

	@Override
	public boolean isAutomationComponent() {
		// An object counts as an automation component exactly when the node type property is
		// present; name, id and parameters are not checked.
		return propAccessor_.hasProperty( "SETTINGS",
				"AUTOMATION_NODE_TYPE" ) ;
	}

	@Override
	public String getAutomationName() {
	    return propAccessor_.getProperty( "SETTINGS",
	    		"AUTOMATION_NAME" ) ;
	}

	@Override
	public Optional<UUID> getAutomationId() {
		// Returns empty when no id is stored; a stored value that is not a UUID makes
		// UUID.fromString throw.
		return propAccessor_.hasProperty( "SETTINGS", 
				"AUTOMATION_ID" ) ?
				Optional.of( UUID.fromString( propAccessor_.getProperty( "SETTINGS", 
						"AUTOMATION_ID" ) ) ) : 
				Optional.empty();
	}

	@Override
	public Optional<IFMEAutomationNode.NodeType> getAutomationNodeType() {
		// The stored text is turned back with NodeType.valueOf, so it must be the exact name of a
		// constant; anything else throws IllegalArgumentException.
		return isAutomationComponent() ? 
	    		Optional.of( IFMEAutomationNode.NodeType.valueOf( 
	    				propAccessor_.getProperty( "SETTINGS", 
	    						"AUTOMATION_NODE_TYPE" ) ) ) :
	    					Optional.empty();
	}

	@Override
	public Map<String,String> getAutomationParameters() {
		// Both the component marker and the globals property must be present; the value is parsed
		// as a JSON object and converted to a string map, otherwise an empty immutable map is
		// returned.
		if( isAutomationComponent() && propAccessor_.hasProperty("SETTINGS", "AUTOMATION_GLOBALS") ) {
			return JsonHelper.toStringMap( new JSONObject(
					propAccessor_.getProperty("SETTINGS", "AUTOMATION_GLOBALS")));
		}
		return Collections.emptyMap();
	}

	@Override
	public Map<String,String> getAutomationDeploymentParams() {
		// Same rule as getAutomationParameters, reading the deployment parameters property
		// instead.
		if( isAutomationComponent() && propAccessor_.hasProperty("SETTINGS", "AUTOMATION_DEPLOYMENT_PARAMS") ) {
			return JsonHelper.toStringMap( new JSONObject(
					propAccessor_.getProperty("SETTINGS", "AUTOMATION_DEPLOYMENT_PARAMS")));
		}
		return Collections.emptyMap();
	}

	@Override
	public void setAsAutomationComponent(IFMEAutomation automation, IFMEAutomationNode node,
			Map<String, String> automationParameters, Map<String, String> deploymentParams) {
		// Writes all five SETTINGS entries, so the automation getters afterwards find values; both
		// parameter maps are stored as JSON text, the form the getters parse.
		propAccessor_.setProperty("SETTINGS",
				"AUTOMATION_NAME", automation.getName());
		propAccessor_.setProperty("SETTINGS",
				"AUTOMATION_ID", automation.getId().toString());
		propAccessor_.setProperty("SETTINGS",
				"AUTOMATION_NODE_TYPE", node.getType().toString());
		propAccessor_.setProperty("SETTINGS", "AUTOMATION_GLOBALS", JsonHelper.toJSON(automationParameters).toString());
		propAccessor_.setProperty("SETTINGS", "AUTOMATION_DEPLOYMENT_PARAMS", JsonHelper.toJSON(deploymentParams).toString());
	}

	@Override
	public void setAsAutomationComponent(IFMEAutomationNode.NodeType type) {
		// Sets only the node type, which is enough for isAutomationComponent to report true, while
		// the id and parameter getters keep returning empty results unless those properties were
		// set earlier.
		propAccessor_.setProperty("SETTINGS",
				"AUTOMATION_NODE_TYPE", type.toString());
	}	
}
