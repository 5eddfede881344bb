/*
 * Snapshot of one project: its identity, descriptive text, last save, user and owner, two flags
 * and a mutable list of project items, converted to and from a dom4j PROJECT element. String
 * getters route every stored string through FMEServerUtils.prettyUpString, while UUIDs, the date,
 * the flags and the item list are returned as stored. Decoding goes from getProjectsFromNode or
 * getProjectFromNode to the private Element constructor, which reads attributes and hands item
 * parsing to FMEProjectItem. encodeTo reverses this and writes items as PROJECTITEM children. The
 * readme travels Base64-encoded as UTF-8 in both directions.
 */
package COM.elrolix.fmeserver.api.project;

import COM.elrolix.fmeserver.api.FMEServerUtils;
import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;
import COM.elrolix.utility.ds.FormattedDate;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import org.dom4j.Element;

/**
 * An FMEProject represents a Project. It <b>is not live</b>, that is, it's a snapshot.
 */
public class FMEProject
    implements IFMEProject, IFMEServerMessageConstants
{
    private final UUID                    id_;
    private final String                  name_;
    private final String                  uid_;
    private final String                  hub_publisher_uid_;
    private final UUID                    ownerID_;
    private final String                  owner_;
    private final String                  description_;
    private final String                  readme_;

    private final String                  version_;
	private final Date                    lastSaveDate_;
    private final UUID                    userID_;
    private final String                  userName_;
    /**
     * Not final because the Element constructor replaces this initial empty list after delegating.
     * getItems hands out this list itself, so changes made through it change the project.
     */
    private List<IFMEProjectItem>         items_ = new ArrayList<>();

    private final boolean isShareable_;
    private final boolean hasIcon_;
    
    public FMEProject(String name, String uid, String hub_publisher_uid, String description, String readme, String version)
    {
        // A new project gets a random UUID as its id.
        this(UUID.randomUUID(), name, uid, hub_publisher_uid, description, readme, version);
    }

    public FMEProject(UUID id, String name, String uid, String hub_publisher_uid, String description, String readme, String version)
    {
        // The save date, user and owner fields start null, and both flags start false.
        this(id, name, uid, hub_publisher_uid, description, readme, version, null, null, null, null, null, false, false);
    }

    public FMEProject(UUID id, String name, String uid, String hub_publisher_uid, String description, String readme, String version, Date lastSaveDate, UUID userID, String userName, UUID ownerID, String owner, boolean isShareable, boolean hasIcon)
    {
        id_ = id;
        name_ = name;
        uid_ = uid;
        hub_publisher_uid_ = hub_publisher_uid;
        description_ = description;
        readme_ = readme;
        version_ = version;
        lastSaveDate_ = lastSaveDate;
        userID_ = userID;
        userName_ = userName;
        ownerID_  = ownerID;
        owner_  = owner;
        isShareable_ = isShareable;
        hasIcon_ = hasIcon;
    }

    private FMEProject(Element node)
    {
    	// projectid and readme are required: UUID.fromString and the Base64 decoder both throw on
    	// a missing attribute. userid and ownerid may be absent and become null, and a missing
    	// isshareable or hasicon parses as false.
    	this(UUID.fromString(node.attributeValue("projectid")),
    			node.attributeValue("name"), 
    			node.attributeValue("uid"), 
    			node.attributeValue("hubpublisheruid"),
    			node.attributeValue("description"), 
    			new String(Base64.getDecoder().decode(node.attributeValue("readme")), StandardCharsets.UTF_8), 
    			node.attributeValue("version"),
    			FormattedDate.parseDateValue(node.attributeValue("lastSaveDate")),
    			Optional.ofNullable(node.attributeValue("userid")).map(UUID::fromString).orElse(null),
    			node.attributeValue("username"),
    			Optional.ofNullable(node.attributeValue("ownerid")).map(UUID::fromString).orElse(null),
    			node.attributeValue("owner"),
    			Boolean.parseBoolean(node.attributeValue("isshareable")),
    			Boolean.parseBoolean(node.attributeValue("hasicon"))
    			);
        // Runs after the delegated constructor has set items_ to an empty list, so the parsed
        // PROJECTITEM children replace it.
        items_ = FMEProjectItem.getProjectItemsFromNode(node);
    }

    @Override
    public UUID getID()
    {
        return id_;
    }

    @Override
    public String getName()
    {
        return FMEServerUtils.prettyUpString(name_);
    }

    @Override
    public String getUid()
    {
        return FMEServerUtils.prettyUpString(uid_);
    }

    @Override
    public String getFmeHubPublisherUid()
    {
        return FMEServerUtils.prettyUpString(hub_publisher_uid_);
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
    public String getDescription()
    {
        return FMEServerUtils.prettyUpString(description_);
    }

    @Override
    public String getReadme()
    {
        return FMEServerUtils.prettyUpString(readme_);
    }

    @Override
    public String getVersion()
    {
    	return FMEServerUtils.prettyUpString(version_);
    }

    @Override
    public Date getLastSaveDate()
    {
    	return lastSaveDate_;
    }

    @Override
    public UUID getUserID()
    {
        return userID_;
    }
    
    @Override
    public String getUserName()
    {
        return FMEServerUtils.prettyUpString(userName_);
    }


    @Override
    public List<IFMEProjectItem> getItems()
    {
        return items_;
    }

    @Override
    public void addItem(IFMEProjectItem.FMEProjectItemType type, String scope, String itemName)
    {
        IFMEProjectItem item = new FMEProjectItem(type, scope, itemName);
        // Appends without checking for an equal item, so the same entry can be listed twice.
        items_.add(item);
    }

    @Override
    public void removeItem(IFMEProjectItem.FMEProjectItemType type, String scope, String itemName)
    {
    	// The explicit Iterator lets matching items be removed during the walk without a
    	// ConcurrentModificationException. Every match is removed, not just the first.
    	for(Iterator<IFMEProjectItem> iterator = items_.iterator(); iterator.hasNext();){
    		IFMEProjectItem item = iterator.next();
    		
    		//if the current items matches on the criteria of removing
    		if((item.getType() == type)
    			&& item.getItemName().equals(itemName)){
    			
    			//if item scope is null or empty, just remove it from the list
    			if(item.getScope() == null || item.getScope().isEmpty()){
    	    		iterator.remove();
    			}
    			else {//if item scope is not empty
    		    			//if the actual item scope matches the one we requested, it's alright to remove it
    		    			if(item.getScope().equals(scope)){
    		    				iterator.remove();
    		    			}
    	    		
    			}//end else item scope is not empty 
    		}
    	}//end iterator for
    }
    
    @Override
    public boolean isShareable()
    {
        return isShareable_;
    }
    
    @Override
    public boolean hasIcon()
    {
        return hasIcon_;
    }
    
    public static List<IFMEProject> getProjectsFromNode(Element projectsNode)
    {
        // Returns one project per PROJECT child, in document order, or an empty list when there
        // are none.
        return projectsNode.<Element>elements("PROJECT")
                           .stream()
                           .map(FMEProject::new)
                           .collect(Collectors.toList());
    }

    public static IFMEProject getProjectFromNode(Element projectNode)
    {
        // Takes only the first PROJECT child and returns null when the node has none.
        return Optional.ofNullable(projectNode.element("PROJECT"))
                       .map(FMEProject::new)
                       .orElse(null);
    }
    
    private static void addElement(IFMEProject project, Element root) {
        Element elem = root.addElement("PROJECT");

		elem.addAttribute("projectid", project.getID().toString());
		elem.addAttribute("name", project.getName());
		elem.addAttribute("uid", project.getUid());
		elem.addAttribute("hubpublisheruid", project.getFmeHubPublisherUid());
		elem.addAttribute("description", project.getDescription());
		// Base64 keeps any characters and line breaks in the readme intact inside the attribute,
		// and the Element constructor decodes it the same way.
		elem.addAttribute("readme", Base64.getEncoder().encodeToString(project.getReadme().getBytes(StandardCharsets.UTF_8)));
		elem.addAttribute("version", project.getVersion());
		elem.addAttribute("lastSaveDate", FormattedDate.formatDate(project.getLastSaveDate()));
		elem.addAttribute("username", project.getUserName());
		// The two UUID attributes are written only when present, matching the Optional handling on
		// read.
		if(project.getUserID() != null) {
			elem.addAttribute("userid", project.getUserID().toString());
		}
		elem.addAttribute("owner", project.getOwner());
		if(project.getOwnerID() != null) {
			elem.addAttribute("ownerid", project.getOwnerID().toString());
		}
		elem.addAttribute("isshareable", String.valueOf(project.isShareable()));
		elem.addAttribute("hasicon", String.valueOf(project.hasIcon()));

        // Each item becomes a PROJECTITEM child of this PROJECT element, which is where
        // getProjectItemsFromNode looks when decoding.
        for (IFMEProjectItem item: project.getItems()) {
        	FMEProjectItem.addElement(item, elem);
        }

    }

	@Override
	public void encodeTo( Element root ) {
		addElement(this, root);
	}
	

}
