/*
 * Represents a directed connection from one automation node to another, each identified by UUID.
 * It maps to and from an AUTOMATION_LINK element with id, fromId and toId attributes.
 */
package COM.elrolix.fmeserver.api.automation;

import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.dom4j.Element;

public class FMEAutomationLink implements IFMEAutomationLink {
    private final UUID id_;
    private final UUID fromId_;
    private final UUID toId_;

    public FMEAutomationLink (UUID id, UUID fromId, UUID toId) {
        id_ = id;
        fromId_ = fromId;
        toId_ = toId;
    }

    /**
     * All three attributes are required and must be valid UUID strings, since each goes through
     * UUID.fromString.
     */
    private FMEAutomationLink (Element node) {
        this(UUID.fromString(node.attributeValue("id")), UUID.fromString(node.attributeValue("fromId")), UUID.fromString(node.attributeValue("toId")));
    }

    @Override
    public UUID getId () {
        return id_;
    }

    @Override
    public UUID getFromId () {
        return fromId_;
    }

    @Override
    public UUID getToId () {
        return toId_;
    }

    @Override
    public void encodeTo (Element root) {
        Element node = root.addElement("AUTOMATION_LINK");
        node.addAttribute("id", id_.toString());
        node.addAttribute("fromId", fromId_.toString());
        node.addAttribute("toId", toId_.toString());
    }

    /**
     * Decodes every AUTOMATION_LINK child in document order.
     */
    public static List<IFMEAutomationLink> decodeListFrom (Element root) {
        return root.elements("AUTOMATION_LINK").stream().map(FMEAutomationLink::new).collect(Collectors.toList());
    }

}
