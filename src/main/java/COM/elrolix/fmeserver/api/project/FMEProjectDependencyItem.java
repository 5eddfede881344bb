/*
 * A project item that can carry a tree of the items it depends on, where each node is another
 * dependency item. Decoding and encoding are recursive: each PROJECTITEM element becomes one item,
 * and its own PROJECTITEM children become that item's dependencies. addElement writes the same
 * nesting back. toProjectItem flattens one node into a plain FMEProjectItem, mapping its type
 * through toProjectItemType and dropping the dependency list.
 */
package COM.elrolix.fmeserver.api.project;

import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.dom4j.Element;

/**
 * <p>
 * An item within a Project (represented by an {@link IFMEProjectDependencyItem}). 
 *  Once you have an {@link IFMEProjectDependencyItem}, you can add dependencies to it (with the {@link #addDependencies(List)}).
 * </p>
 */
public class FMEProjectDependencyItem implements IFMEProjectDependencyItem, IFMEServerMessageConstants
{
    private final IFMEProjectDependencyItem.FMEProjectDependencyItemType type_;
    private final String                  scope_;
    private final String                  name_;
    /**
     * A mutable list that addDependencies appends to and getDependencies returns directly.
     */
    private final List<IFMEProjectDependencyItem> dependencies_;

    public FMEProjectDependencyItem(IFMEProjectDependencyItem.FMEProjectDependencyItemType type, String scope, String name)
    {
        type_ = type;

        // A null scope is stored as "" so that encoding and later comparisons see a string. The
        // Element constructor does not do this and keeps null for a missing itemscope.
        scope_ = scope == null ? "" : scope;

        name_ = name;

        dependencies_ = new ArrayList<>();
    }
    
    public FMEProjectDependencyItem(IFMEProjectDependencyItem.FMEProjectDependencyItemType type, String name)
    {
        this(type, null, name);
    }

    public FMEProjectDependencyItem(Element node)
    {
        // valueOf throws IllegalArgumentException for an unknown type name and
        // NullPointerException when itemtype is absent.
        type_ = IFMEProjectDependencyItem.FMEProjectDependencyItemType.valueOf(node.attributeValue("itemtype"));

        scope_ = node.attributeValue("itemscope");

        name_ = node.attributeValue("itemname");

        // Recurses into this node's own PROJECTITEM children, so the whole subtree is decoded
        // before the constructor returns.
        dependencies_ = getProjectDependencyItemsFromNode(node);
    }

    @Override
    public IFMEProjectDependencyItem.FMEProjectDependencyItemType getType()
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
    public List<IFMEProjectDependencyItem> getDependencies()
    {
        return dependencies_;
    }

    @Override
    public void addDependencies(List<IFMEProjectDependencyItem> dependencies)
    {
        // Adds all entries in list order without checking for duplicates; a null list throws.
        dependencies_.addAll(dependencies);
    }


    public static List<IFMEProjectDependencyItem> getProjectDependencyItemsFromNode(Element node)
    {
        // Only direct PROJECTITEM children are taken here; deeper levels are reached through the
        // recursion in the Element constructor.
        return node.<Element>elements("PROJECTITEM").stream()
        						.map(FMEProjectDependencyItem::new)
        						.collect(Collectors.toList());
    }
    
    static void addElement(IFMEProjectDependencyItem item, Element root) {
        // The type is written with toString and read back with valueOf, so the enum's toString
        // must give the constant's name.
        Element elem = root.addElement("PROJECTITEM");

		elem.addAttribute("itemtype", item.getType().toString());
		elem.addAttribute("itemscope", item.getScope());
		elem.addAttribute("itemname", item.getItemName());

        for (IFMEProjectDependencyItem dependency: item.getDependencies()) {
        	// Writes each dependency as a nested child of this element. The recursion follows
        	// every dependency, so the graph must have no cycles for this to end.
        	addElement(dependency, elem);
        }

    }

	@Override
	public void encodeTo( Element root ) {
		addElement(this, root);
	}

	@Override
	public IFMEProjectItem toProjectItem() {
		// The dependency list is not carried over; the resulting item holds only type, scope and
		// name.
		return new FMEProjectItem(toProjectItemType(type_), scope_, name_);
	}
	
	private IFMEProjectItem.FMEProjectItemType toProjectItemType(IFMEProjectDependencyItem.FMEProjectDependencyItemType dependencyItemType) {
		IFMEProjectItem.FMEProjectItemType type = null;
		// Most constants map to the item constant of the same name. SHAREDRESOURCECONNECTION
		// becomes SHAREDRESOURCE, and CONNECTION becomes NAMEDCONNECTION.
		switch (dependencyItemType) {
		case WORKSPACE:
			type = IFMEProjectItem.FMEProjectItemType.WORKSPACE;
			break;
		case SCHEDULE:
			type = IFMEProjectItem.FMEProjectItemType.SCHEDULE;
			break;
		case TOPIC:
			type = IFMEProjectItem.FMEProjectItemType.TOPIC;
			break;
		case SHAREDRESOURCEPATH:
			type = IFMEProjectItem.FMEProjectItemType.SHAREDRESOURCEPATH;
			break;
		case SHAREDRESOURCECONNECTION:
			type = IFMEProjectItem.FMEProjectItemType.SHAREDRESOURCE;
			break;
		case USERACCOUNT:
			type = IFMEProjectItem.FMEProjectItemType.USERACCOUNT;
			break;
		case USERTOKEN:
			type = IFMEProjectItem.FMEProjectItemType.USERTOKEN;
			break;
		case APP:
			type = IFMEProjectItem.FMEProjectItemType.APP;
			break;
		case APPAUTOMATION:
			type = IFMEProjectItem.FMEProjectItemType.APPAUTOMATION;
			break;
		case CONNECTION:
			type = IFMEProjectItem.FMEProjectItemType.NAMEDCONNECTION;
			break;
		case AUTOMATION:
			type = IFMEProjectItem.FMEProjectItemType.AUTOMATION;
			break;
		case PACKAGE:
			type = IFMEProjectItem.FMEProjectItemType.PACKAGE;
			break;
		case DEPLOYMENTPARAMETER:
			type = IFMEProjectItem.FMEProjectItemType.DEPLOYMENTPARAMETER;
			break;
		// Any dependency type not listed leaves type null, so toProjectItem then builds an item
		// with a null type.
		default:
			break;
		}
		
		return type;
		
	}
	
}
