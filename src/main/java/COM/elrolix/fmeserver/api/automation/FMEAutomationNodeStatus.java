/*
 * Represents the outcome for one automation node as a type plus a message, built directly, from a
 * subscription or publication status, or from XML. encodeTo writes AUTOMATION_NODE_STATUS with the
 * type as an attribute and the message as text; decodeFrom reads it back and returns null when the
 * element is missing. Only the Valid type counts as success.
 */
package COM.elrolix.fmeserver.api.automation;

import COM.elrolix.fmeserver.api.notification.IFMESubscriptionStatus;
import COM.elrolix.fmeserver.api.relay.IFMEPublicationStatus;

import java.util.Optional;

import org.dom4j.Element;

public class FMEAutomationNodeStatus implements IFMEAutomationNodeStatus {

    public FMEAutomationNodeStatus(Type type, String message) {
        this.type_ = type;
        this.message_ = message;
    }

    public FMEAutomationNodeStatus(IFMESubscriptionStatus status) {
        // The source status type is matched by its string form, so the two source enums need no
        // shared type.
        this.type_ = convertNotificationStatusToNodeStatus(status.type().toString());
        this.message_ = status.getStatusMsg();
    }

    public FMEAutomationNodeStatus(IFMEPublicationStatus status) {
        this.type_ = convertNotificationStatusToNodeStatus(status.type().toString());
        this.message_ = status.getStatusMsg();
    }

    @Override
    public Type getType() {
        return type_;
    }

    @Override
    public String getMessage() {
        return message_;
    }

    @Override
    public boolean isSuccess() {
        return type_ == Type.Valid;
    }

    @Override
    public void encodeTo(Element root) {
        Element node = root.addElement("AUTOMATION_NODE_STATUS");
        node.addAttribute("type", type_.toString());
        node.setText(message_);
    }

    public static IFMEAutomationNodeStatus decodeFrom(Element root) {
        return Optional.ofNullable(root.element("AUTOMATION_NODE_STATUS"))
            .map(FMEAutomationNodeStatus::new)
            .orElse(null);
    }

    /**
     * Type.valueOf throws IllegalArgumentException for an unknown type attribute.
     */
    private FMEAutomationNodeStatus(Element node) {
        this(Type.valueOf(node.attributeValue("type")), node.getText());
    }

    /**
     * Matching is exact: "Valid" and "Invalid" map through, and anything else, e.g. "valid" or
     * "Pending", becomes Error.
     */
    private Type convertNotificationStatusToNodeStatus(String type) {
        switch(type) {
            case "Valid": return Type.Valid;
            case "Invalid": return Type.Invalid;
            default: return Type.Error;
        }
    }

    private Type type_;
    private String message_;
}
