/*
 * Immutable value for one project item, identified by type, scope and name, with equals and
 * hashCode over those three fields so it can serve as a set or map key. It converts to and from a
 * PROJECTITEM element whose itemtype, itemscope and itemname attributes hold the three fields.
 */
package COM.elrolix.fmeserver.api.project;

import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.dom4j.Element;

/**
 * <p>
 * An item within a Project (represented by an {@link IFMEProject}). 
 * </p>
 */
public class FMEProjectItem implements IFMEProjectItem, IFMEServerMessageConstants
{
    private final IFMEProjectItem.FMEProjectItemType type_;
    private final String                  scope_;
    private final String                  name_;

    public FMEProjectItem(IFMEProjectItem.FMEProjectItemType type, String scope, String name)
    {
        type_ = type;

        // A null scope becomes "", so items built in code with null or "" scope are equal. An item
        // decoded from a node without itemscope keeps null and equals neither.
        if (scope != null) {
            scope_ = scope;
        } else {
        	scope_ = "";
        }

        name_ = name;
    }

    public FMEProjectItem(Element node)
    {
        type_ = IFMEProjectItem.FMEProjectItemType.valueOf(node.attributeValue("itemtype"));

        scope_ = node.attributeValue("itemscope");

        name_ = node.attributeValue("itemname");
    }

    @Override
    public IFMEProjectItem.FMEProjectItemType getType()
    {
        return type_;
    }

    @Override
    public String getScope()
    {
        return scope_;
    }

    @Override
    public String getItemName()
    {
        return name_;
    }

    @Override
    public int hashCode()
    {
        int result = 1;
        // Each field's hash is folded in with multiplier 31, and null counts as 0. With all three
        // fields null the result is 31*(31*(31*1)) = 29791.
        result = 31 * result + (type_ == null ? 0 : type_.hashCode());
        result = 31 * result + (scope_ == null ? 0 : scope_.hashCode());
        result = 31 * result + (name_ == null ? 0 : name_.hashCode());
        return result ;
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == this)
        {
            return true;
        }
        // Only FMEProjectItem instances can be equal, so another IFMEProjectItem implementation
        // with the same fields is not.
        if (!(o instanceof FMEProjectItem)) {
            return false;
        }

        FMEProjectItem item = (FMEProjectItem) o;
        // Types compare by identity. Scope and name are each equal when both are null or both are
        // equal strings, which matches the null handling in hashCode.
        return (this.type_ == item.type_) && 
        		(((this.scope_ == null) && (item.getScope() == null)) || ((this.scope_ != null) && (this.scope_.equals(item.getScope())))) && 
        		(((this.name_ == null) && (item.getItemName() == null)) || ((this.name_ != null) && (this.name_.equals(item.getItemName()))));
    }

    public static List<IFMEProjectItem> getProjectItemsFromNode(Element projectItemsNode)
    {
        // Returns one item per direct PROJECTITEM child; nested PROJECTITEM elements below those
        // are not read.
        return projectItemsNode.<Element>elements("PROJECTITEM")
                               .stream()
                               .map(FMEProjectItem::new)
                               .collect(Collectors.toList());
    }

    static IFMEProjectItem getProjectItemFromNode(Element projectItemNode)
    {
        // Takes the first PROJECTITEM child only, or returns null when there is none.
        return Optional.ofNullable(projectItemNode.element("PROJECTITEM"))
                       .map(FMEProjectItem::new)
                       .orElse(null);
    }
    
    static void addElement(IFMEProjectItem projectItem, Element root) {
        Element elem = root.addElement("PROJECTITEM");
		// Attribute names must match the ones the Element constructor reads. The type is written
		// via toString and restored with valueOf.
		elem.addAttribute("itemtype", projectItem.getType().toString());
		elem.addAttribute("itemscope", projectItem.getScope());
		elem.addAttribute("itemname", projectItem.getItemName());
    }

	@Override
	public void encodeTo( Element root ) {
		addElement(this, root);	
	}
}
