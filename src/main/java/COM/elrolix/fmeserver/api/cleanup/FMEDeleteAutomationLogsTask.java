/*
 * Represents a cleanup task that deletes automation logs older than a maximum age, decoded from
 * and encoded to a DELETEAUTOMATIONLOGSTASK element.
 */
package COM.elrolix.fmeserver.api.cleanup;

import org.dom4j.Element;

/**
 * Implementation of IFMEDeleteAutomationLogsTask.
 *
 */
public class FMEDeleteAutomationLogsTask extends FMECleanupTask implements IFMEDeleteAutomationLogsTask {
    private final long maxAge_;
    
    public FMEDeleteAutomationLogsTask(String category, String name, String description, boolean isEnabled, long maxAge) {
        super(category,name,description, isEnabled, Type.DeleteAutomationLogs);
        
        maxAge_ = maxAge;
    }
    
    /**
     * Package-private so that decoding goes through FMECleanupTask.toCleanupTask. A missing maxAge
     * attribute makes Integer.valueOf throw NumberFormatException.
     */
    FMEDeleteAutomationLogsTask(Element node) {
        super(node, Type.DeleteAutomationLogs);
        
        maxAge_ = Integer.valueOf(node.attributeValue("maxAge"));
    }

    @Override
    public long getMaxAge() {
        return maxAge_;
    }

    /**
     * Writes the element name that toCleanupTask matches, so the output decodes back into this
     * class.
     */
    @Override
    public void encodeTo(Element root) {
        Element element = root.addElement("DELETEAUTOMATIONLOGSTASK");
        element.addAttribute("category", getCategory());
        element.addAttribute("name", getName());
        element.addAttribute("description", getDescription());
        element.addAttribute("is_enabled", String.valueOf(getIsEnabled()));
        element.addAttribute("maxAge", String.valueOf(maxAge_));
    }
}
