/*
 * Holds a project test outcome, a success flag plus messages, and maps it to and from a
 * PROJECTSTATUS element. The flag travels in its isSuccess attribute, and its PROJECTSTATUSMESSAGE
 * children are handled by FMEProjectStatusMessage.
 */
package COM.elrolix.fmeserver.api.project;

import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.dom4j.Element;

public class FMEProjectStatus implements IFMEProjectStatus, IFMEServerMessageConstants {
    private boolean isSuccess_;
    private List<IFMEProjectStatusMessage> messages_;


    /**
     * Starts as successful with a modifiable list, so messages can be added at any time.
     */
    public FMEProjectStatus() {
        isSuccess_ = true;
        messages_ = new ArrayList<>();
    }

    public FMEProjectStatus(boolean isSuccess, List<IFMEProjectStatusMessage> messages) {
        isSuccess_ = isSuccess;
        // The given list is kept, not copied, so addMessage appends to the caller's list.
        messages_ = messages;
    }

    public FMEProjectStatus(Element node) {
        // Boolean.valueOf is true only for "true" in any letter case; a missing attribute yields
        // null and so false.
        this(Boolean.valueOf(node.attributeValue("isSuccess")),  //$NON-NLS-1$
                FMEProjectStatusMessage.getProjectStatusMessagesFromNode(node));
    }

    @Override
    public boolean isSuccess() {
        return isSuccess_;
    }

    public void setIsSuccess(boolean isSuccess) {
        isSuccess_ = isSuccess;
    }

    @Override
    public List<IFMEProjectStatusMessage> getMessages() {
        return messages_;
    }

    public void addMessage(IFMEProjectStatusMessage message) {
        messages_.add(message);
    }

    public static IFMEProjectStatus getProjectStatusFromNode(Element projectStatusNode) {
        // Looks only at a direct PROJECTSTATUS child and returns null when there is none.
        return Optional.ofNullable(projectStatusNode.element("PROJECTSTATUS")) //$NON-NLS-1$
                .map(FMEProjectStatus::new).orElse(null);
    }

    private static void addElement(IFMEProjectStatus projectStatus, Element root) {
        Element elem = root.addElement("PROJECTSTATUS"); //$NON-NLS-1$
        elem.addAttribute("isSuccess", String.valueOf(projectStatus.isSuccess()));//$NON-NLS-1$
        for(IFMEProjectStatusMessage message : projectStatus.getMessages()) {
            FMEProjectStatusMessage.addElement(message, elem);
        }
    }

    @Override
    public void encodeTo(Element root) {
        FMEProjectStatus.addElement(this, root);
    }
}
