package COM.elrolix.fmeserver.api.relay;

import COM.elrolix.fmeserver.api.FMEPropertyAccessor;
import COM.elrolix.fmeserver.api.FMEServerUtils;
import COM.elrolix.fmeserver.api.IFMEPropertyAccessor;
import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.dom4j.Element;

/**
 * FME Server Relay publisher.
 */
public class FMEPublisher
	implements IFMEPublisher, IFMEServerMessageConstants
{
	private String                name_;           // The name/identification of the publisher
	private String                displayName_;    // The name to display in a user interface for identification of the publisher
	private IFMEPropertyAccessor  propAccessor_;   // The property accessor for the full list of publisher properties

	/**
	 * FMEPublisher constructor.
	 * 
	 * @param name The name/identification of the publisher.
	 * @param displayName The name to display in a user interface for identification of the publisher
	 */
	public FMEPublisher(String name, String displayName)
	{
		name_        = name;
		displayName_ = displayName;
		// Starts with a fresh property accessor. The Element constructor instead reads properties
		// from the node.
		propAccessor_ = new FMEPropertyAccessor();
	}

	// Used to create a publisher from a DOM4J Element
	//
	public FMEPublisher(Element node)
	{
		name_         = node.attributeValue("name");
		displayName_  = node.attributeValue("display_name");
		// Properties are read from the same PUBLISHER element that holds the name attributes.
		propAccessor_ = FMEPropertyAccessor.getPropertyAccessorFromNode(node);
	}

	public String getName()
	{
		return FMEServerUtils.prettyUpString(name_);
	}

	public String getDisplayName()
	{
		return FMEServerUtils.prettyUpString(displayName_);
	}

	public IFMEPropertyAccessor getPropertyAccessor()
	{
		return propAccessor_;
	}

	public static IFMEPublisher getPublisherFromNode(final Element objectNode)
	{
		// Returns null when there is no PUBLISHER child. Only the first one is read.
		return Optional.ofNullable(objectNode.element("PUBLISHER")).map(FMEPublisher::new).orElse(null);
	}
	
	public static List<IFMEPublisher> getPublishersFromNode(final Element objectsNode)
	{
		// Gives an empty list when there are no PUBLISHER children.
		return objectsNode.elements("PUBLISHER").stream().map(FMEPublisher::new).collect(Collectors.toList());
	}

	public static Element addElement(final IFMEPublisher obj, final Element root)
	{
		Element elem = root.addElement("PUBLISHER");

		// The getters return prettyUpString values, so the prettied names are what gets stored.
		elem.addAttribute("name",         obj.getName());
		elem.addAttribute("display_name", obj.getDisplayName());

		FMEPropertyAccessor.addElement(obj.getPropertyAccessor(), elem);

		return elem;
	}

	public void encodeTo(final Element root)
	{
		FMEPublisher.addElement(this, root);
	}
}
