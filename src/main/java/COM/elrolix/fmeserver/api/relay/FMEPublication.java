/*
 * Holds a relay publication's names, owner details, shareable flag, three topic lists and a
 * property set, and converts it to and from a PUBLISHERCONFIG XML element through dom4j. The
 * Element constructor and addElement mirror each other: scalar fields become attributes, each
 * topic list becomes a container element with one child per topic, and the property accessor
 * writes its own child element. The topic lists and the property accessor are the only fields that
 * can change after construction. The automation link is not a separate field but two entries in
 * the accessor's SETTINGS section, so replacing the accessor also replaces that link.
 */
package COM.elrolix.fmeserver.api.relay;

import COM.elrolix.fmeserver.api.FMEPropertyAccessor;
import COM.elrolix.fmeserver.api.FMEServerUtils;
import COM.elrolix.fmeserver.api.IFMEPropertyAccessor;
import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;
import COM.elrolix.fmeserver.api.automation.IFMEAutomation;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import org.dom4j.Element;

/**
 * FME Server Relay publication.
 */
public class FMEPublication
implements IFMEPublication, IFMEServerMessageConstants
{
	private final String                name_;              // The name of the publication
	private final String                publisherName_;     // The identification of the publisher to whom the publication belongs
	private       List<String>          assignedTopics_;    // The topics assigned to this publication
	private       IFMEPropertyAccessor  propAccessor_;      // The property accessor for the full list of properties
	private final UUID                  ownerID_;           // The GUID identification of the publication's owner
	private final String                owner_;             // The name of the owner of the publication
	private final boolean               isShareable_;       // Whether the publication is shareable
	private       List<String>          successTopics_;     // The list of topics to notify on success
	private       List<String>          failureTopics_;     // The list of topics to notify on failure

	/**
	 * FMEPublication constructor.
	 * 
	 * @param name The name of the publication.
	 * @param publisherName The name of the publisher the publication belongs to.
	 * @param assignedTopics topics assigned to the publication.
     * @param successTopics topics to notify on success.
	 * @param failureTopics topics to notify on failure.
	 */	
	public FMEPublication(final String      name,
						  final String      publisherName,
			              final List<String>  assignedTopics,
			              final List<String>  successTopics,
                          final List<String>  failureTopics)
	{
		// Delegates with no owner id, no owner name and not shareable, and the publication gets a
		// fresh FMEPropertyAccessor.
		this(name, publisherName, assignedTopics, successTopics, failureTopics, null, null, false);
	}

	public FMEPublication(final String      name,
						  final String      publisherName,
			              final List<String>  assignedTopics,
			              final List<String>  successTopics,
                          final List<String>  failureTopics,
						  final UUID        ownerID,
						  final String      owner,
						  final boolean     isShareable)
	{
		name_          = name;
		publisherName_ = publisherName;
		ownerID_       = ownerID;
		owner_         = owner;
		isShareable_   = isShareable;
		propAccessor_  = new FMEPropertyAccessor();

		// The lists are kept by reference, so later changes the caller makes to them show through
		// the getters and in encoded XML.
		assignedTopics_ = assignedTopics;
		successTopics_  = successTopics;
		failureTopics_  = failureTopics;
	}

	// Used to create a publication from a DOM4J Element
	//
	public FMEPublication(Element node)
	{
		name_          = node.attributeValue("name");
		publisherName_ = node.attributeValue("publisher_name");
		owner_         = node.attributeValue("owner");
		// A missing ownerid attribute yields null instead of failing, but a present value must be
		// a valid UUID string or UUID.fromString throws IllegalArgumentException.
		ownerID_       = Optional.ofNullable(node.attributeValue("ownerid")).map(UUID::fromString).orElse(null);
		// Boolean.parseBoolean ignores case and treats a missing attribute as false, so "TRUE"
		// gives true while "yes" or no attribute gives false.
		isShareable_   = Boolean.parseBoolean(node.attributeValue("isshareable"));
		propAccessor_  = FMEPropertyAccessor.getPropertyAccessorFromNode(node);

		// Each list comes from a container element holding one child per topic;
		// getTopicsListHelper covers the case where the container is missing.
		assignedTopics_ = getTopicsListHelper(node, "ASSIGNEDTOPICS", "ASSIGNEDTOPIC");
		successTopics_  = getTopicsListHelper(node, "SUCCESSTOPICS", "SUCCESSTOPIC");
		failureTopics_  = getTopicsListHelper(node, "FAILURETOPICS", "FAILURETOPIC");
	}

	@Override
	public String getName()
	{
		// Names pass through FMEServerUtils.prettyUpString, and addElement writes these returned
		// values rather than the raw fields.
		return FMEServerUtils.prettyUpString(name_);
	}

	@Override
	public String getPublisherName()
	{
		return FMEServerUtils.prettyUpString(publisherName_);
	}

	@Override
	public List<String> getAssignedTopics()
	{
		return assignedTopics_;
	}

    @Override
	public void setAssignedTopics(final List<String> assignedTopics)
	{
		assignedTopics_ = assignedTopics;
	}

    @Override
	public List<String> getTopicsToNotifyOnSuccess()
	{
		return successTopics_;
	}

    @Override
	public void setTopicsToNotifyOnSuccess(final List<String> successTopics)
	{
		successTopics_ = successTopics;
	}

    @Override
	public List<String> getTopicsToNotifyOnFailure()
	{
		return failureTopics_;
	}

    @Override
	public void setTopicsToNotifyOnFailure(final List<String> failureTopics)
	{
		failureTopics_ = failureTopics;
	}

	@Override
	public IFMEPropertyAccessor getPropertyAccessor()
	{
		return propAccessor_;
	}

	@Override
	public UUID getOwnerID()
	{
		return ownerID_;
	}

	@Override
	public String getOwner()
	{
		return FMEServerUtils.prettyUpString(owner_);
	}
	
	@Override
	public boolean isShareable()
	{
		return isShareable_;
	}
	
	/**
	 * Replacing the accessor also replaces the SETTINGS entries that the automation methods below
	 * read and write.
	 */
	public void setPropertyAccessor(IFMEPropertyAccessor propAccessor)
	{
		propAccessor_ = propAccessor;
	}

	/**
	 * Element.element returns only the first PUBLISHERCONFIG child, and null is returned when
	 * there is none.
	 */
	public static IFMEPublication getPublicationFromNode(final Element objectNode)
	{
		return Optional.ofNullable(objectNode.element("PUBLISHERCONFIG")).map(FMEPublication::new).orElse(null);
	}

	public static List<IFMEPublication> getPublicationsFromNode(final Element objectsNode)
	{
		// Builds one publication per direct PUBLISHERCONFIG child, in document order, and returns
		// an empty list when there is no such child.
		return objectsNode.elements("PUBLISHERCONFIG").stream().map(FMEPublication::new).collect(Collectors.toList());
	}

	public static Element addElement(final IFMEPublication obj, final Element root)
	{
		Element elem = root.addElement("PUBLISHERCONFIG");

		elem.addAttribute("name", obj.getName());
		elem.addAttribute("publisher_name", obj.getPublisherName());
		elem.addAttribute("owner", obj.getOwner());
		// ownerid is written only when set, and the Element constructor reads an absent ownerid
		// back as null, so the round trip keeps the value.
		if (obj.getOwnerID() != null)
			elem.addAttribute("ownerid", obj.getOwnerID().toString());
		elem.addAttribute("isshareable", String.valueOf(obj.isShareable()));
		// Container elements are written even when a list is empty, which gives, for example, an
		// ASSIGNEDTOPICS element with no children.
		addTopicElementHelper(elem, "ASSIGNEDTOPICS", "ASSIGNEDTOPIC", obj.getAssignedTopics());
        addTopicElementHelper(elem, "SUCCESSTOPICS", "SUCCESSTOPIC", obj.getTopicsToNotifyOnSuccess());
        addTopicElementHelper(elem, "FAILURETOPICS", "FAILURETOPIC", obj.getTopicsToNotifyOnFailure());

		// Properties are written as a child of the same PUBLISHERCONFIG element, where the Element
		// constructor reads them back through getPropertyAccessorFromNode.
		FMEPropertyAccessor.addElement(obj.getPropertyAccessor(), elem);

		return elem;
	}

	private static List<String> getTopicsListHelper(Element node, String topicsElementName, String topicElementName)
	{
		Element topicsNode = node.element(topicsElementName);
		// A missing container yields a new empty ArrayList rather than null, so callers can
		// iterate without a check; a topic element without a topic attribute adds a null entry.
		if ( topicsNode == null ) {
			return new ArrayList<>();
		}

		return topicsNode.elements(topicElementName).stream()
				.map(topicNode -> topicNode.attributeValue("topic"))
				.collect(Collectors.toList());
	}

	private static void addTopicElementHelper(Element elem, String topicsElementName, String topicElementName, List<String> topics)
	{
		Element assignedTopicsElem = elem.addElement(topicsElementName);
        for (String topic : topics)
        {
            Element assignedTopicElem = assignedTopicsElem.addElement(topicElementName);
            assignedTopicElem.addAttribute("topic", topic);
        }
	}

	@Override
	public void encodeTo(final Element root)
	{
		FMEPublication.addElement(this, root);
	}

	@Override
	public boolean isAutomationComponent()
	{
		// The presence of AUTOMATION_ID alone marks the publication as part of an automation;
		// AUTOMATION_NAME is not checked.
		return propAccessor_.hasProperty("SETTINGS", "AUTOMATION_ID");
	}

	@Override
	public void setAsAutomationComponent(IFMEAutomation automation)
	{
		propAccessor_.setProperty("SETTINGS", "AUTOMATION_ID",   automation.getId().toString());
		propAccessor_.setProperty("SETTINGS", "AUTOMATION_NAME", automation.getName());
	}

	@Override
	public String getAutomationId()
	{
		return propAccessor_.getProperty("SETTINGS", "AUTOMATION_ID");
	}

	@Override
	public String getAutomationName()
	{
		return propAccessor_.getProperty("SETTINGS", "AUTOMATION_NAME");
	}
}
