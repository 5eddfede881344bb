/*
 * Represents a cleanup task that archives job history older than a maximum age to one or more
 * destinations, with optional compression. It is built from explicit values or from an
 * ARCHIVEJOBHISTORYTASK element, and encodeTo emits that same element shape. Unlike the file
 * archive task it has no source location and no file filter.
 */
package COM.elrolix.fmeserver.api.cleanup;

import java.util.List;

import org.dom4j.Element;

/**
 * Implementation of IFMEArchiveJobHistoryTask
 */
public class FMEArchiveJobHistoryTask extends FMECleanupTask implements IFMEArchiveJobHistoryTask {
    private final List<IFMELocation> dest_;
    private final boolean compressFiles_;
    private final long maxJobAge_;
    
    public FMEArchiveJobHistoryTask(String category, String name, String description, boolean isEnabled, List<IFMELocation> dest, boolean compressFiles, long maxJobAge) {
        super(category,name,description, isEnabled, Type.ArchiveJob);
        
        dest_ = dest;
        compressFiles_ = compressFiles;
        maxJobAge_ = maxJobAge;
    }
    
    /**
     * A missing compressFiles attribute becomes false, but a missing or non-numeric maxJobAge
     * makes Long.valueOf throw NumberFormatException.
     */
    public FMEArchiveJobHistoryTask(Element node) {
        super(node, Type.ArchiveJob);
        
        dest_ = FMELocation.getDestinationsFromNode(node);
        compressFiles_ = Boolean.valueOf(node.attributeValue("compressFiles"));
        maxJobAge_ = Long.valueOf(node.attributeValue("maxJobAge"));
    }

    @Override
    public List<IFMELocation> getDestinations() {
        return dest_;
    }
    
    @Override
    public boolean getCompressFiles() {
        return compressFiles_;
    }
    
    @Override
    public long getMaxJobAge() {
        return maxJobAge_;
    }

    /**
     * The attribute names match what the node constructor reads, so encoding and then decoding
     * yields equal values; destinations are written through FMELocation.
     */
    private static void addElement(IFMEArchiveJobHistoryTask task, Element root) {
        Element elem = root.addElement("ARCHIVEJOBHISTORYTASK");

        elem.addAttribute("category", task.getCategory());
        elem.addAttribute("name", task.getName());
        elem.addAttribute("description", task.getDescription());
        elem.addAttribute("is_enabled", String.valueOf(task.getIsEnabled()));
        FMELocation.addDestinationsElement(task.getDestinations(), elem);
        elem.addAttribute("compressFiles", String.valueOf(task.getCompressFiles()));
        elem.addAttribute("maxJobAge", String.valueOf(task.getMaxJobAge()));
    }
    
    @Override
    public void encodeTo(Element root) {
        addElement(this, root);
    }
}
