/*
 * Holds a service's name and display name as a light summary, read from and written to
 * SERVICE_SUMMARY elements with name and display_name attributes. getServiceSummariesFromNode
 * makes one instance per SERVICE_SUMMARY child, and encodeTo writes one back.
 */
package COM.elrolix.fmeserver.api;

import java.util.List;
import java.util.stream.Collectors;

import org.dom4j.Element;

public class FMEServiceSummary implements IFMEServiceSummary, IFMEServerMessageConstants {
    private String name_;
    private String displayName_;

    public FMEServiceSummary(String name, String displayName)
    {
        name_ = name;
        displayName_ = displayName;
    }

    public FMEServiceSummary(Element node)
    {
        // Missing attributes leave the fields null; getters still pass them through
        // prettyUpString.
        name_ = node.attributeValue("name");
        displayName_ = node.attributeValue("display_name");
    }

    public String getName()
    {
        return FMEServerUtils.prettyUpString(name_);
    }

    public String getDisplayName()
    {
        return FMEServerUtils.prettyUpString(displayName_);
    }

    static List<IFMEServiceSummary> getServiceSummariesFromNode(Element servicesNode)
    {
        return servicesNode.elements("SERVICE_SUMMARY").stream()
                .map(FMEServiceSummary::new)
                .collect(Collectors.toList());
    }

    /**
     * Returns the new element so a caller can add more to it; encodeTo ignores it.
     */
    static Element addElement(IFMEServiceSummary service, Element root)
    {
        Element elem = root.addElement("SERVICE_SUMMARY");

        elem.addAttribute("name", service.getName());
        elem.addAttribute("display_name", service.getDisplayName());
        return elem;
    }

    @Override
    public void encodeTo(Element root)
    {
        FMEServiceSummary.addElement(this, root);
    }
}
