/*
 * Reports an automation's overall status as a type, a list of messages and an optional id of the
 * node involved. encodeTo writes AUTOMATION_STATUS with a type attribute, a MESSAGES container of
 * MESSAGE children, and a nodeId attribute only when an id is set. decodeFrom reverses this and
 * returns null when the element is missing.
 */
package COM.elrolix.fmeserver.api.automation;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.dom4j.Element;

public class FMEAutomationStatus implements IFMEAutomationStatus {

    public FMEAutomationStatus(Type type, List<String> messages, UUID nodeId) {
        type_ = type;
        // The list is kept as given; the varargs constructors pass an Arrays.asList view, which is
        // fixed in size.
        messages_ = messages;
        nodeId_ = nodeId;
    }

    public FMEAutomationStatus(Type type, String ... messages) {
        this(type, Arrays.asList(messages), null);
    }

    public FMEAutomationStatus(Type type, UUID nodeId, String ... messages) {
        this(type, Arrays.asList(messages), nodeId);
    }

    /**
     * The nodeId attribute is optional and maps to null when absent; the MESSAGES child must
     * exist.
     */
    private FMEAutomationStatus(Element node) {
        this(Type.valueOf(node.attributeValue("type")), decodeMessagesFrom(node.element("MESSAGES")),
             Optional.ofNullable(node.attributeValue("nodeId")).map(UUID::fromString).orElse(null));
    }

    @Override
    public Type getType() {
        return type_;
    }

    @Override
    public List<String> getMessages() {
        return messages_;
    }

    /**
     * Joins with a comma and a space, e.g. ["a", "b"] gives "a, b" and an empty list gives "".
     */
    @Override
    public String getMessagesConcatenated()
    {
        return StringUtils.join(messages_, ", ");
    }

    @Override
    public Optional<UUID> getNodeId() {
        return Optional.ofNullable(nodeId_);
    }

    @Override
    public void encodeTo(Element root) {
        Element node = root.addElement("AUTOMATION_STATUS");
        node.addAttribute("type", type_.toString());
        encodeMessagesTo(node);
        // Attribute order does not matter on decode, which looks values up by name.
        getNodeId().ifPresent(id -> node.addAttribute("nodeId", id.toString()));
    }

    public static IFMEAutomationStatus decodeFrom(Element root) {
        return Optional.ofNullable(root.element("AUTOMATION_STATUS"))
            .map(FMEAutomationStatus::new)
            .orElse(null);
    }

    private void encodeMessagesTo(Element node) {
        Element messagesNode = node.addElement("MESSAGES");

        for (String message : messages_) {
            messagesNode.addElement("MESSAGE").setText(message);
        }
    }

    private static List<String> decodeMessagesFrom(Element node) {
        // Keeps message order and duplicates; an empty MESSAGES element gives an empty list.
        return node.elements("MESSAGE")
            .stream()
            .map(Element::getText)
            .collect(Collectors.toList());
    }

    private Type type_;
    private List<String> messages_;
    private UUID nodeId_;
}
