/*
 * Represents one cleanup task that archives files from a single source location to a list of
 * destinations, optionally compressed, filtered by a file filter and a maximum file age. An
 * instance is built either from explicit values or by decoding an ARCHIVEFILETASK XML element, and
 * encodeTo writes the same attribute names back. The shared category, name, description and
 * enabled flag live in the FMECleanupTask base. All task-specific fields are final, so a decoded
 * task changes only through its inherited enabled flag.
 */
package COM.elrolix.fmeserver.api.cleanup;

import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;

import java.util.List;

import org.dom4j.Element;

/**
 * Implementation of IFMEArchiveFileTask
 */
public class FMEArchiveFileTask extends FMECleanupTask implements IFMEArchiveFileTask, IFMEServerMessageConstants {
    /**
     * Source and destinations are read and written through FMELocation helpers, not as plain
     * attributes of this element.
     */
    private final IFMELocation source_;
    private final List<IFMELocation> destinations_;
    private final boolean compressFiles_;
    private final String fileFilter_;
    private final long maxFileAge_;
    
    public FMEArchiveFileTask(String category, String name, String description, boolean isEnabled, IFMELocation source, List<IFMELocation> destinations, boolean compressFiles, String fileFilter, long maxFileAge) {
        super(category,name,description, isEnabled, Type.ArchiveFile);
        
        source_ = source;
        destinations_ = destinations;
        compressFiles_ = compressFiles;
        fileFilter_ = fileFilter;
        maxFileAge_ = maxFileAge;
    }
    
    /**
     * A missing or unparsable maxFileAge attribute makes Long.valueOf throw NumberFormatException,
     * while a missing compressFiles attribute silently becomes false.
     */
    public FMEArchiveFileTask(Element node) {
        super(node, Type.ArchiveFile);
        
        source_ = FMELocation.getSourceFromNode(node);
        destinations_ = FMELocation.getDestinationsFromNode(node);
        compressFiles_ = Boolean.valueOf(node.attributeValue("compressFiles"));
        fileFilter_ = node.attributeValue("fileFilter");
        maxFileAge_ = Long.valueOf(node.attributeValue("maxFileAge"));
    }
    
    @Override
    public IFMELocation getSource() {
        return source_;
    }
    
    @Override
    public List<IFMELocation> getDestinations() {
        return destinations_;
    }
    
    @Override
    public boolean getCompressFiles() {
        return compressFiles_;
    }
    
    @Override
    public String getFileFilter() {
        return fileFilter_;
    }
    
    @Override
    public long getMaxFileAge() {
        return maxFileAge_;
    }
    
    /**
     * Takes the interface rather than this class, so it reads every value through getters, and it
     * writes each attribute the node constructor reads back.
     */
    private static void addElement(IFMEArchiveFileTask task, Element root) {
        // Wrap the serialized content in an ARCHIVEFILETASK element
        Element elem = root.addElement("ARCHIVEFILETASK");
        
        elem.addAttribute("category", task.getCategory());
        elem.addAttribute("name", task.getName());
        elem.addAttribute("description", task.getDescription());
        elem.addAttribute("is_enabled", String.valueOf(task.getIsEnabled()));
        FMELocation.addSourceElement(task.getSource(), elem);
        elem.addAttribute("fileFilter", task.getFileFilter());
        elem.addAttribute("maxFileAge", String.valueOf(task.getMaxFileAge()));
        FMELocation.addDestinationsElement(task.getDestinations(), elem); 
        elem.addAttribute("compressFiles", String.valueOf(task.getCompressFiles()));
    }

    @Override
    public void encodeTo(Element root) {
        addElement(this, root);
    }
}
