/*
 * Holds a named resource with a description and file size, and converts it to and from RESOURCE
 * XML elements using dom4j. Instances come either from plain values or from an element's name,
 * description and filesize attributes. The static helpers read one or all RESOURCE children of a
 * parent, and addElement and encodeTo write one back under a given root.
 */
package COM.elrolix.fmeserver.api;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.dom4j.Element;

public class FMEResource implements IFMEResource, IFMEServerMessageConstants
{

	public FMEResource(String name, String description, long fileSize)
	{
		this.name_ = name;
		this.description_ = description;
		this.fileSize_ = fileSize;
	}

    public FMEResource(Element node)
    {
        this.name_ = node.attributeValue("name");
        this.description_ = node.attributeValue("description");
        // Long.valueOf throws NumberFormatException when filesize is absent or not a whole number,
        // e.g. "12kb".
        this.fileSize_ = Long.valueOf(node.attributeValue("filesize"));
    }

	public String getName()
	{
		return FMEServerUtils.prettyUpString(this.name_);
	}

	public String getDescription()
	{
		return FMEServerUtils.prettyUpString(this.description_);
	}

	public long getFileSize()
	{
		return this.fileSize_;		
	}

    static List<IFMEResource> getResourcesFromNode(Element resourceNodes)
    {
        return resourceNodes.elements("RESOURCE").stream()
                .map(FMEResource::new).collect(Collectors.toList());
    }

    static IFMEResource getResourceFromNode(Element resourceNode)
    {
        // Returns null when the parent has no RESOURCE child; with several children, dom4j's
        // element returns the first one.
        return Optional.ofNullable(resourceNode.element("RESOURCE"))
                .map(FMEResource::new).orElse(null);
    }

    static Element addElement( IFMEResource ar, Element root )
    {
        Element elem = root.addElement("RESOURCE");
        elem.addAttribute("name", ar.getName());
        elem.addAttribute("description", ar.getDescription());
        elem.addAttribute("filesize", String.valueOf(ar.getFileSize()));
        return elem;
    }

    @Override
    public void encodeTo(Element root)
    {
        addElement(this, root);
    }

	private String name_;

	private String description_;

	private long fileSize_;	

}
