package COM.elrolix.fmeserver.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.dom4j.Element;

/**
 * This class implements the IFMEJobRouterTag interface
 */
public class FMEJobRouterTag implements IFMEJobRouterTag, IFMEServerMessageConstants, IFMEServerAPIConstants {
	
    private String tagName_;
	private String tagDescription_ = "";
	private List<String> repositories_ = new ArrayList<>();
	private List<String> engines_ = new ArrayList<>();	
	private boolean isDefault_;
	private int priority_;
	private FMEJobRouterTagType type_ = FMEJobRouterTagType.STANDARD_SYSTEM; 

	/**
	 * Constructor for FMEJobRouterTag object
	 * @param name String containing the name of the JobRouterTag
	 * @param description String containing the description of the JobRouterTag
	 */
    public FMEJobRouterTag(String name, String description, FMEJobRouterTagType type) {
        // When no priority is given, it defaults to 5. The same value is used by the other short
        // constructors.
        this(name, description, new ArrayList<>(), new ArrayList<>(), 5, type);
    }
	
	/**
	 * Constructor for FMEJobRouterTag object
	 * @param name String containing the name of the JobRouterTag
	 * @param description String containing the description of the JobRouterTag
	 * @param priority integer denoting the priority of the JobRouterTag
	 */
    public FMEJobRouterTag(String name, String description, int priority, FMEJobRouterTagType type) {
        this(name, description, new ArrayList<>(), new ArrayList<>(), priority, type);
    }
	
	/**
	 * Constructor for FMEJobRouterTag object
	 * @param name String containing the name of the JobRouterTag
	 * @param description String containing the description of the JobRouterTag
	 * @param engines List of String objects containing names of the engines associated with this JobRouterTag
	 * @param repositories List of String objects containing names of the repositories associated with this JobRouterTag
	 */
    public FMEJobRouterTag(String name, String description, List<String> engines, List<String> repositories, FMEJobRouterTagType type) {
    	this(name, description, engines, repositories, 5, type);
    }
    
	/**
	 * Constructor for FMEJobRouterTag object
	 * @param name String containing the name of the JobRouterTag
	 * @param description String containing the description of the JobRouterTag
	 * @param engines List of String objects containing names of the engines associated with this JobRouterTag
	 * @param repositories List of String objects containing names of the repositories associated with this JobRouterTag
	 */
    public FMEJobRouterTag(String name, String description, List<String> engines, List<String> repositories) {
        this(name, description, engines, repositories, 5, FMEJobRouterTagType.STANDARD_SYSTEM);
    }
    
	/**
	 * Constructor for FMEJobRouterTag object
	 * @param name String containing the name of the JobRouterTag
	 * @param description String containing the description of the JobRouterTag
	 * @param engines List of String objects containing names of the engines associated with this JobRouterTag
	 * @param repositories List of String objects containing names of the repositories associated with this JobRouterTag
	 * @param priority integer denoting the priority of the JobRouterTag
	 */
    public FMEJobRouterTag(String name, String description, List<String> engines, List<String> repositories, int priority) {
    	this(name, description, engines, repositories, priority, FMEJobRouterTagType.STANDARD_SYSTEM);
    }
	
	/**
	 * Constructor for FMEJobRouterTag object
	 * @param name String containing the name of the JobRouterTag
	 * @param description String containing the description of the JobRouterTag
	 * @param priority integer denoting the priority of the JobRouterTag
	 */
    public FMEJobRouterTag(String name, String description, List<String> engines, List<String> repositories, int priority, FMEJobRouterTagType type) {
        // The name is kept as given, even null. A null description, list or type keeps the field
        // default: "", an empty list, or STANDARD_SYSTEM. Non-null lists are kept by reference,
        // not copied.
        tagName_ = name;
        if(description != null) {
            this.tagDescription_ = description;
        }
        if(engines != null) {
        	this.engines_ = engines;
        }
        if(repositories != null) {
        	this.repositories_ = repositories;
        }
        if(type != null) {
        	this.type_ = type;
        }
    	isDefault_ = false;
    	priority_ = priority;
    }	
	
	/**
	 * Only "isdefault" tolerates a missing or odd value, which reads as false. A missing
	 * "priority" fails in parseInt, and a missing "type" fails in valueOf.
	 */
	public FMEJobRouterTag(Element node) {
    	tagName_ = node.attributeValue("name");
    	tagDescription_ = node.attributeValue("description");
    	isDefault_ = Boolean.parseBoolean(node.attributeValue("isdefault"));
    	priority_ = Integer.parseInt(node.attributeValue("priority"));
    	// The type is read by enum constant name, which matches what addElement writes with
    	// String.valueOf. It is not the number from asInteger. A missing or unknown name throws.
    	type_ = FMEJobRouterTagType.valueOf(node.attributeValue("type"));
    	engines_ = getAssignmentsListHelper(node, "ASSIGNEDENGINES", "ASSIGNEDENGINE", "engine");
    	repositories_ = getAssignmentsListHelper(node, "ASSIGNEDREPOSITORIES", "ASSIGNEDREPOSITORY", "repository");
    }

	@Override
	public String getName() {
		return tagName_;
	}

	@Override
	public String getDescription() {
		return tagDescription_;
	}
	
	@Override
	public List<String> getEngineAssociations() {
		// This returns the stored list itself, so changes to it change this tag.
		return engines_;
	}
	
	@Override
	public List<String> getRepositoryAssociations() {
		return repositories_;
	}
	
	@Override
	public boolean isDefaultTag() {
		return isDefault_;
	}
	
	@Override
	public int getPriority() {
		return priority_;
	}
	
	@Override
    public FMEJobRouterTagType getType() {
		return type_;
	}

	/**
	 * isDefault_ is the only field that can change after construction.
	 */
	public void setDefaultTag(boolean isDefaultTag) { 
		isDefault_ = isDefaultTag;
	}
	
	static Element addElement(IFMEJobRouterTag tag, Element root) {
        // The attribute and element names here must match the ones the Element constructor reads,
        // or a round trip loses data.
        Element elem = root.addElement("JOBROUTERTAG");
        elem.addAttribute("name", tag.getName());
        elem.addAttribute("description", tag.getDescription());
        elem.addAttribute("isdefault", String.valueOf(tag.isDefaultTag()));
        elem.addAttribute("priority", String.valueOf(tag.getPriority()));
        elem.addAttribute("type", String.valueOf(tag.getType()));
        addAssignedElementHelper(elem, "ASSIGNEDENGINES", "ASSIGNEDENGINE", "engine", tag.getEngineAssociations());
        addAssignedElementHelper(elem, "ASSIGNEDREPOSITORIES", "ASSIGNEDREPOSITORY", "repository", tag.getRepositoryAssociations());
        return elem;
    }
	
	private static List<String> getAssignmentsListHelper(Element node, String assignmentsElementName, String assignmentElementName, String assignmentName) {
    	    // The wrapper element must be present, because element() gives null and the stream
    	    // call then throws. Each name is trimmed, so surrounding whitespace is lost. An entry
    	    // without the attribute throws on trim().
    	    Element topicsNode = node.element(assignmentsElementName);
    	    return topicsNode.elements(assignmentElementName).stream()
    	        .map(topicNode -> topicNode.attributeValue(assignmentName).trim())
    	        .collect(Collectors.toList());
    	}
	
    public static IFMEJobRouterTag getJobRouterTagFromNode(Element tagNode) {
    	// Returns null, not an exception, when there is no JOBROUTERTAG child.
    	return Optional.ofNullable(tagNode.element("JOBROUTERTAG"))
            .map(FMEJobRouterTag::new)
            .orElse(null);
    }
    
    static List<IFMEJobRouterTag> getJobRouterTagsFromNode(Element repositoryNodes) {
        return repositoryNodes
            .elements("JOBROUTERTAG")
            .stream()
            .map(FMEJobRouterTag::new)
            .collect(Collectors.toList());
    	}    
    
	private static void addAssignedElementHelper(Element elem, String assignmentsElementName, String assignmentElementName, String assignmentName, List<String> assignments) {
	    // The wrapper element is always written, even for an empty list, because
	    // getAssignmentsListHelper needs it when reading back.
	    Element assignmentsElement = elem.addElement(assignmentsElementName);
	    for (String assignment : assignments) {
	    	Element assignmentElement = assignmentsElement.addElement(assignmentElementName);
	    	assignmentElement.addAttribute(assignmentName, assignment);
        }	    	    			
	}

	@Override
	public void encodeTo(Element root) {
		addElement(this, root);
	}

}
