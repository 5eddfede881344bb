/*
 * Holds a named tree of configuration filters, where each node keeps its children in a map keyed
 * by child name, and converts that tree to and from nested CONFIGURATIONFILTER XML elements. The
 * Element constructor rebuilds the tree recursively, while addElement and encodeTo write it back
 * in the same shape. Names pass through FMEServerUtils.prettyUpString both in getName and in the
 * lookups of get and contains, so lookups use the same form as the keys stored for
 * FMEConfigurationFilter children.
 */
package COM.elrolix.fmeserver.api.configuration.migration;

import COM.elrolix.fmeserver.api.FMEServerUtils;
import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Element;

/**
 * <b>FMEConfigurationFilter</b>class  is the Design time representation a fme server configuration filter .
 * <br>
 *
 * Each tree level represents a section. Each leaf represents a server content that must be migrated.
 */
public class FMEConfigurationFilter implements IFMEConfigurationFilter, IFMEServerMessageConstants
{

    private String name_;
    /**
     * Children are keyed by getName(), so adding a second child with the same name replaces the
     * first; getChildren follows HashMap iteration order, not insertion order.
     */
    private Map<String, IFMEConfigurationFilter> children_ = new HashMap<>(0);

    public FMEConfigurationFilter(String name)
    {
        name_ = name;
    }

    public FMEConfigurationFilter(Element node)
    {
        name_ = node.attributeValue("name");
        // Each nested CONFIGURATIONFILTER element becomes a child built by this same constructor,
        // so the whole subtree is read recursively.
        node.elements("CONFIGURATIONFILTER")
                .stream()
                .map(FMEConfigurationFilter::new)
                .forEach(this::add);
    }

    @Override
    public List<IFMEConfigurationFilter> getChildren()
    {
        return new ArrayList<>(children_.values());
    }

    @Override
    public IFMEConfigurationFilter get(String name)
    {
        return children_.get(FMEServerUtils.prettyUpString(name));
    }

    @Override
    public void add(String name)
    {
        add(new FMEConfigurationFilter(name));
    }

    public void add(IFMEConfigurationFilter filter)
    {
        children_.put(filter.getName(), filter);
    }

    @Override
    public void remove(IFMEConfigurationFilter filter)
    {
        children_.remove(filter.getName());
    }

    @Override
    public boolean contains(String subFilterName)
    {
        return children_.containsKey(FMEServerUtils.prettyUpString(subFilterName));
    }

    @Override
    public long size()
    {
        return children_.size();
    }

    @Override
    public String getName()
    {
        return FMEServerUtils.prettyUpString(name_);
    }

    public static void addElement(IFMEConfigurationFilter filter, Element root)
    {
        Element element = root.addElement("CONFIGURATIONFILTER");

        element.addAttribute("name", filter.getName());
        for (IFMEConfigurationFilter subFilter : filter.getChildren())
        {
            addElement(subFilter, element);
        }
    }

    public static IFMEConfigurationFilter getFilterFromNode(Element rootElement)
    {
        // Only the first CONFIGURATIONFILTER child is read, and rootElement must have one, because
        // the constructor calls attributeValue on the node it is given.
        Element node = rootElement.element("CONFIGURATIONFILTER");

        return new FMEConfigurationFilter(node);
    }

    @Override
    public void encodeTo(Element root)
    {
        // Each call appends a new CONFIGURATIONFILTER element under root, so encoding twice into
        // the same root gives two sibling trees.
        addElement(this, root);
    }
}
