/*
 * Holds the outcome of deleting a project: whether the project itself was deleted, which project
 * items were kept, and the UUIDs of automations removed. It converts to and from a dom4j
 * PROJECTDELETERESULT element. addElement writes the isDeleted attribute, one element per kept
 * item and a UUID list, and the Element constructor reads that same shape back, so the two must
 * change together.
 */
package COM.elrolix.fmeserver.api.project;

import COM.elrolix.fmeserver.api.BaseObjectEncoder;
import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import org.dom4j.Element;

public class FMEProjectDeleteResult
    implements IFMEProjectDeleteResult, IFMEServerMessageConstants
{
    private boolean                   isProjectDeleted_;
    private final Set<IFMEProjectItem> itemsNotDeleted_;
    private final Set<UUID>           automationsDeleted_ = new HashSet<>();
    private final Set<UUID>           streamsDeleted_     = new HashSet<>();

    public FMEProjectDeleteResult()
    {
        this.isProjectDeleted_ = true;
        this.itemsNotDeleted_ = new HashSet<>();
    }

    /**
     * The list is copied into a new HashSet, so items that are equal under their equals method
     * collapse into one entry.
     */
    public FMEProjectDeleteResult(boolean isProjectDeleted, List<IFMEProjectItem> itemsNotDeleted)
    {
        this.isProjectDeleted_ = isProjectDeleted;
        this.itemsNotDeleted_ = new HashSet<>();
        this.itemsNotDeleted_.addAll(itemsNotDeleted);
    }

    public FMEProjectDeleteResult(Element node)
    {
        // Boolean.valueOf gives true only for "true" in any letter case, so a missing or different
        // isDeleted attribute reads as false.
        this(Boolean.valueOf(node.attributeValue("isDeleted")).booleanValue(),
        		FMEProjectItem.getProjectItemsFromNode(node));
        // Automation UUIDs are read only when a UUIDLIST child exists; otherwise the set stays
        // empty.
        if (node.element("UUIDLIST") != null)
        {
            this.automationsDeleted_.addAll(BaseObjectEncoder.getUUIDListFromNode(node));
        }
    }

    @Override
    public boolean isProjectDeleted()
    {
        return isProjectDeleted_;
    }

    public void setIsProjectDeleted(boolean isProjectDeleted)
    {
        this.isProjectDeleted_ = isProjectDeleted;
    }

    @Override
    public Set<IFMEProjectItem> getItemsNotDeleted()
    {
        // Returns the live set, so changes a caller makes alter this result.
        return itemsNotDeleted_;
    }

    @Override
    public Set<UUID> getAutomationsDeleted()
    {
        return automationsDeleted_;
    }

    public void addItemNotDeleted(IFMEProjectItem item)
    {
        this.itemsNotDeleted_.add(item);
    }

    public void addAutomationDeleted(UUID id)
    {
        this.automationsDeleted_.add(id);
    }
    
    /**
     * Returns null, not an empty result, when the given node has no PROJECTDELETERESULT child.
     */
    public static IFMEProjectDeleteResult getProjectDeleteResultFromNode(Element projectDeleteResultNode)
    {
        return Optional.ofNullable(projectDeleteResultNode.element("PROJECTDELETERESULT"))
                       .map(FMEProjectDeleteResult::new)
                       .orElse(null);
    }

    
	static Element addElement( IFMEProjectDeleteResult projectDeleteResult, Element root ) {
        Element elem = root.addElement("PROJECTDELETERESULT");
		elem.addAttribute("isDeleted", String.valueOf(projectDeleteResult.isProjectDeleted()));
        
        // Items are written in hash-set iteration order, so their element order is not fixed.
        for (IFMEProjectItem item: projectDeleteResult.getItemsNotDeleted()) {
        	FMEProjectItem.addElement(item, elem);
        }
        BaseObjectEncoder.addUUIDListElement(elem, new ArrayList<>(projectDeleteResult.getAutomationsDeleted()));
		return elem;
	}

	@Override
	public void encodeTo( Element root ) {
		addElement(this, root);
	}    
}
