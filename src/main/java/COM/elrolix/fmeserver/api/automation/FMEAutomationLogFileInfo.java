/*
 * Describes one log file by resource, path, name and size, and maps it to and from an
 * AUTOMATION_LOGFILE_INFO element.
 */
package COM.elrolix.fmeserver.api.automation;

import org.dom4j.Element;

public class FMEAutomationLogFileInfo implements IFMEAutomationLogFileInfo {

    private final String resource_;
    private final String path_;
    private final String name_;
    private final long size_;

    public FMEAutomationLogFileInfo (String resource, String path, String name, long size) {
        resource_ = resource;
        path_ = path;
        name_ = name;
        size_ = size;
    }

    @Override
    public String getResource () {
        return resource_;
    }

    @Override
    public String getPath () {
        return path_;
    }

    @Override
    public String getName () {
        return name_;
    }

    @Override
    public long getSize () {
        return size_;
    }

    /**
     * The path goes into the element text rather than an attribute; decodeFrom reads it back with
     * getText.
     */
    @Override
    public void encodeTo (Element root) {
        Element node = root.addElement("AUTOMATION_LOGFILE_INFO");
        node.addAttribute("resource", resource_);
        node.addAttribute("name", name_);
        node.addAttribute("size", Long.toString(size_));
        node.setText(path_);
    }

    /**
     * Reads only the first AUTOMATION_LOGFILE_INFO child. The size attribute must be present and
     * numeric, or Long.valueOf throws NumberFormatException.
     */
    public static IFMEAutomationLogFileInfo decodeFrom (Element root) {
        Element node = root.element("AUTOMATION_LOGFILE_INFO");
        String resource = node.attributeValue("resource");
        String name = node.attributeValue("name");
        long size = Long.valueOf(node.attributeValue("size"));
        String path = node.getText();
        // The constructor takes path before name, unlike the order in which the values were read.
        return new FMEAutomationLogFileInfo(resource, path, name, size);
    }

}
