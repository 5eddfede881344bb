package COM.elrolix.fmeserver.api.notification;

import COM.elrolix.fmeserver.api.FMEPropertyAccessor;
import COM.elrolix.fmeserver.api.FMEServerUtils;
import COM.elrolix.fmeserver.api.IFMEPropertyAccessor;
import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.dom4j.Element;

/**
 * A named subscriber with a display name and its properties, stored as a SUBSCRIBER element.
 */
public class FMESubscriber implements IFMESubscriber, IFMEServerMessageConstants {

	private String name_;
	private String displayName_;
	private IFMEPropertyAccessor propAccessor_;
	
	public FMESubscriber(String name, String displayName) {
		this.name_ = name;
		this.displayName_ = displayName;
		this.propAccessor_ = new FMEPropertyAccessor();
	}
	
	/**
	 * Missing name or display_name attributes leave the fields null.
	 */
	public FMESubscriber(Element node) {
		this.name_ = node.attributeValue("name");
		this.displayName_ = node.attributeValue("display_name");
		this.propAccessor_ = FMEPropertyAccessor.getPropertyAccessorFromNode(node); 
	}

	@Override
	public String getName() {
		// prettyUpString is applied on read. addElement writes this result, so after a round trip
		// the raw field holds the prettied form.
		return FMEServerUtils.prettyUpString(name_);
	}

	@Override
	public String getDisplayName() {
		return FMEServerUtils.prettyUpString(displayName_);
	}

	@Override
	public IFMEPropertyAccessor getPropertyAccessor () {
		return this.propAccessor_;
	}
	
	/**
	 * Extract FMESubscriber from Dom4j Node.
	 * @param objectNode
	 * @return FMESubscriber object extracted from the node.
	 */
	public static IFMESubscriber getSubscriberFromNode(Element objectNode) {
		// Returns null when there is no SUBSCRIBER child; only the first one is used.
		return Optional.ofNullable(objectNode.element("SUBSCRIBER")).map (FMESubscriber::new).orElse (null);
	}
	
	/**
	 * Extract list of FMESubscribers from Dom4j Node.
	 * @param objectsNode
	 * @return list of FMESubscriber objects extracted from the node.
	 */
	public static List<IFMESubscriber> getSubscribersFromNode(Element objectsNode) {
		// Returns an empty list when there are no SUBSCRIBER children.
		return objectsNode.elements("SUBSCRIBER").stream()
				.map (FMESubscriber::new).collect (Collectors.toList());
	}
	
	/**
	 * Create a Dom4J node representing the object
	 * @param obj - FMESubscriber
	 * @param root - parent node to which we will attach us to. 
	 * @return - a newly created Dom4j node
	 * @see FMEPropertyAccessor
	 */
	public static Element addElement(IFMESubscriber obj, Element root) {
		Element elem = root.addElement("SUBSCRIBER");
		
		// Required attributes
		elem.addAttribute("name", obj.getName());
		elem.addAttribute("display_name", obj.getDisplayName());
		
		// Required ITEMS
		FMEPropertyAccessor.addElement(obj.getPropertyAccessor(), elem);
		
		return elem;
	}
	
	/**
	 * Create a Dom4J node representing the object, and attach it to a parent node
	 * @param root - the parent node to which this node will be attached 
	 */
	@Override
	public void encodeTo(Element root) {
		addElement(this, root);
	}
}
