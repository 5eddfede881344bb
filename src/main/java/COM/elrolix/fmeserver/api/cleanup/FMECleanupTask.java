/*
 * Shared base for all cleanup tasks: it holds the category, name, description, enabled flag and
 * fixed Type, and decodes XML task elements into concrete subclasses. Subclasses pass their Type
 * to a constructor here and implement encodeTo to write their own element. getCleanupTaskFromNode
 * and getCleanupTasksFromNode both dispatch on the child element's name through toCleanupTask, so
 * a new task type needs a case there that matches the element name its encodeTo writes.
 */
package COM.elrolix.fmeserver.api.cleanup;

import COM.elrolix.fmeserver.api.FMEDeleteSystemEventHistoryTask;
import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;

import java.util.List;
import java.util.stream.Collectors;

import org.dom4j.Element;

/**
 * Abstract base implementation of IFMECleanupTask
 */
public abstract class FMECleanupTask implements IFMECleanupTask, IFMEServerMessageConstants {
    private final String category_;
    private final String name_;
    private final String description_;
    /**
     * The only mutable field, because setIsEnabled lets a caller toggle a task before sending it
     * back with updateTask.
     */
    private boolean isEnabled_;
    private final Type type_;
    
    protected FMECleanupTask(String category, String name, String description, boolean isEnabled, Type type) {
        category_ = category;
        name_ = name;
        description_ = description;
        isEnabled_ = isEnabled;
        type_ = type;
    }
    
    /**
     * A missing is_enabled attribute decodes as false, because Boolean.valueOf returns false for
     * null.
     */
    protected FMECleanupTask(Element node, Type type) {
        this(node.attributeValue("category"),
             node.attributeValue("name"),
             node.attributeValue("description"),
             Boolean.valueOf(node.attributeValue("is_enabled")),
             type);
    }
    
    @Override
    public final Type getType() { return type_; }
    
    @Override
    public String getCategory() { return category_; }

    @Override
    public String getName() { return name_; }

    @Override
    public String getDescription() { return description_; }

    @Override
    public boolean getIsEnabled() { return isEnabled_; }    
    
    @Override
    public void setIsEnabled(boolean isEnabled) { isEnabled_ = isEnabled; }
    
    /**
     * Decodes only the first child element; an element with no children gives null.
     */
    public static IFMECleanupTask getCleanupTaskFromNode(Element cleanupTaskNode) {
        List<Element> elements = cleanupTaskNode.elements();
        return elements.isEmpty() ? null : toCleanupTask(elements.get(0));
    }

    /**
     * Unrecognized element names return null rather than throwing, so callers must be ready for a
     * null task.
     */
    private static IFMECleanupTask toCleanupTask(Element element) {
        switch (element.getName()) {
        case "ARCHIVEFILETASK":
            return new FMEArchiveFileTask(element);
        case "ARCHIVEJOBHISTORYTASK":
            return new FMEArchiveJobHistoryTask(element);
        case "DELETEFILETASK":
            return new FMEDeleteFileTask(element);
        case "DELETEJOBHISTORYTASK":
            return new FMEDeleteJobHistoryTask(element);
        case "DELETEEXPIREDTOKENTASK":
            return new FMEDeleteExpiredTokenTask(element);
        case "DELETESYSTEMEVENTTASK":
            return new FMEDeleteSystemEventHistoryTask(element);
        case "DELETEAUTOMATIONLOGSTASK":
             return new FMEDeleteAutomationLogsTask(element);
            case "DELETEEXPIREDCLIENTSESSIONTASK":
                return new FMEDeleteExpiredClientSessionTask(element);
        default:
            return null;
        }

    }
    
    /**
     * Maps every child in document order, so an empty node gives an empty list and an unrecognized
     * child gives a null entry in place.
     */
    public static List<IFMECleanupTask> getCleanupTasksFromNode(Element cleanupTasksNode) {
        List<Element> elements = cleanupTasksNode.elements();

        return elements.stream().map(element -> toCleanupTask(element)).collect(Collectors.toList());
    }
    
    @Override
    public abstract void encodeTo(Element root);
}
