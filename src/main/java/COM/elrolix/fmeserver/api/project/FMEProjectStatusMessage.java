/*
 * One status message, its text plus an optional project item. Static helpers let FMEProjectStatus
 * read all PROJECTSTATUSMESSAGE children of an element and write one such element per message.
 */
package COM.elrolix.fmeserver.api.project;

import COM.elrolix.fmeserver.api.FMEServerUtils;
import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;

import java.util.List;
import java.util.stream.Collectors;

import org.dom4j.Element;

public class FMEProjectStatusMessage implements IFMEProjectStatusMessage, IFMEServerMessageConstants {
    private String message_;
    private IFMEProjectItem item_;

    public FMEProjectStatusMessage(String message, IFMEProjectItem item) {
        message_ = message;
        item_ = item;
    }

    public FMEProjectStatusMessage(Element node) {
        this(// Message
                node.attributeValue("message"), //$NON-NLS-1$

                // Item
                FMEProjectItem.getProjectItemFromNode(node));
    }

    @Override
    public String getMessage() {
        // The stored text is passed through prettyUpString on every read, and addElement writes
        // this processed form rather than the raw text.
        return FMEServerUtils.prettyUpString(message_);
    }

    @Override
    public IFMEProjectItem getItem() {
        return item_;
    }

    static List<IFMEProjectStatusMessage> getProjectStatusMessagesFromNode(Element projectStatusMessagesNode) {
        // Reads only direct children, in document order, and returns an empty list when there are
        // none.
        return projectStatusMessagesNode.elements("PROJECTSTATUSMESSAGE").stream() //$NON-NLS-1$
                .map(FMEProjectStatusMessage::new)
                .collect(Collectors.toList());
    }

    static void addElement(IFMEProjectStatusMessage projectStatusMessage, Element root) {
        Element elem = root.addElement("PROJECTSTATUSMESSAGE"); //$NON-NLS-1$
        elem.addAttribute("message", projectStatusMessage.getMessage()); //$NON-NLS-1$

        // The item child is written only when an item is present.
        if (projectStatusMessage.getItem() != null) {
            FMEProjectItem.addElement(projectStatusMessage.getItem(), elem);
        }
    }
}
