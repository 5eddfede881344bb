/*
 * Holds a log file's size and converts it to and from a LOGFILEINFO XML element whose single size
 * attribute carries the value.
 */
package COM.elrolix.fmeserver.api;

import java.util.Optional;

import org.dom4j.Element;

public class FMELogFileInfo implements IFMELogFileInfo, IFMEServerMessageConstants {
	private long size_;

	/**
	 * Constructor for FMELogFileInfo object
	 * @param size size of the log file
	 */
	public FMELogFileInfo(long size) {
		size_ = size;
	}
	
	public FMELogFileInfo(Element node) {
		// A missing or non-numeric size attribute makes Long.valueOf throw NumberFormatException.
		size_ = Long.valueOf(node.attributeValue("size")); 
	}

	@Override
	public long getSize() {
		return size_;
	}

	public static IFMELogFileInfo getLogFileInfoFromNode(Element logFileInfoNode) {
		// Returns null when the given node has no LOGFILEINFO child.
		return Optional.ofNullable(logFileInfoNode.element("LOGFILEINFO")).map(FMELogFileInfo::new).orElse(null);
	}

	static Element addElement(IFMELogFileInfo logFileInfo, Element root) {
        final Element elem = root.addElement("LOGFILEINFO");
        elem.addAttribute("size", String.valueOf(logFileInfo.getSize()));
        return elem;
    }

	@Override
	public void encodeTo(Element root) {
		addElement(this, root);
	}
}
