package COM.elrolix.fmeserver.api.schedule;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.dom4j.Element;

/**
 * Represents a FME Server Notification Task that associates jobs with topics
 */
public class FMENotificationTaskConfig extends FMETaskConfig implements IFMENotificationTaskConfig
{
    private List<String> topics_ = new ArrayList<>();
    
    /**
     * Copies the caller's topics into this object's own list, so later changes to the caller's
     * list do not show here. A null list throws NullPointerException.
     */
    FMENotificationTaskConfig(String category, String name, String description, List<String> topics)
    {
        super(category, name, description);
        topics_.addAll(topics);
    }

    FMENotificationTaskConfig(Element node)
    {
        super(node);
        // Replaces the initial list with one entry per TOPIC child, in document order. No TOPIC
        // children give an empty list.
        topics_ = node.elements("TOPIC").stream().map( Element::getText ).collect( Collectors.toList());
    }
    
    /**
     * Gets the topics associated with jobs started by this task
     * 
     * @return The list of topics associated with jobs started by this task
     */
    public List<String> getTopics()
    {
        // Returns the list held by this object, not a copy.
        return topics_;
    }

    private static void addElement(IFMENotificationTaskConfig taskConfig, Element root)
    {
        Element node = root.addElement("NOTIFICATIONTASKCONFIG");
        FMETaskConfig.addElement(taskConfig, node);

        for ( String topic : taskConfig.getTopics()) {
            node.addElement("TOPIC").setText(topic);
        }
    }

    public void encodeTo(Element root)
    {
        addElement(this, root);
    }
}
