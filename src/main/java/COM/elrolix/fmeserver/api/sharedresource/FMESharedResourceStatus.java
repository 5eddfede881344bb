/*
 * Holds the outcome of a shared-resource test as a success flag and a message, and maps it to and
 * from one SHAREDRESOURCE_STATUS XML element with issuccess and statusmsg attributes. Encoding
 * writes the flag as true or false, which the element constructor reads back unchanged.
 */
package COM.elrolix.fmeserver.api.sharedresource;

import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;

import java.util.Optional;

import org.dom4j.Element;

public class FMESharedResourceStatus implements IFMESharedResourceStatus, IFMEServerMessageConstants {

    private boolean isSuccess_;
    private String  statusMsg_;

    public FMESharedResourceStatus(boolean isSuccess, String statusMsg) {
        this.isSuccess_ = isSuccess;
        this.statusMsg_ = statusMsg;
    }

    // Construct object values
    public FMESharedResourceStatus(Element node) {
        // Boolean.valueOf gives true only for "true" in any letter case, so a missing or malformed
        // attribute becomes false; a missing message becomes null.
        isSuccess_ = Boolean.valueOf(node.attributeValue(kXml_IsSuccess));
        statusMsg_ = node.attributeValue(kXml_StatusMsg);
    }

    public boolean isSuccess() {
        return isSuccess_;
    }

    public String getStatusMsg() {
        return statusMsg_;
    }

    private static final String kXml_Element    = "SHAREDRESOURCE_STATUS";
    private static final String kXml_IsSuccess  = "issuccess";
    private static final String kXml_StatusMsg  = "statusmsg";
 
    public static IFMESharedResourceStatus getStatusFromNode(Element objectNode) {
        // Looks only at the first direct child with that name and returns null when there is none,
        // instead of throwing.
        return Optional.ofNullable(objectNode.element(kXml_Element))
                       .map(FMESharedResourceStatus::new)
                       .orElse(null);
    }
    
    private static void addElement(IFMESharedResourceStatus obj, Element root) {
        final Element elem = root.addElement(kXml_Element);
        elem.addAttribute(kXml_IsSuccess, String.valueOf(obj.isSuccess()));
        elem.addAttribute(kXml_StatusMsg, obj.getStatusMsg());
    }

    @Override
    public void encodeTo(Element root) {
        addElement(this, root);
    }
}
