/*
 * Holds an LDAP server's status value and message, and converts them to and from a single
 * LDAP_SERVER_STATUS element with two attributes.
 */
package COM.elrolix.fmeserver.api.management.security;

import org.dom4j.Element;

/**
 * Implements the {@code IFMELdapServerStatus} interface.
 */
public class FMELdapServerStatus implements IFMELdapServerStatus {
    private Status status_;
    private String statusMessage_;

    public FMELdapServerStatus(Status status, String statusMessage) {
        status_ = status;
        statusMessage_ = statusMessage;
    }

    /**
     * Status.valueOf throws when the status attribute is missing or names no constant.
     */
    private FMELdapServerStatus(Element node)
    {
        this(Status.valueOf(node.attributeValue("status")),
             node.attributeValue("statusMessage"));
    }

    /**
     * Reads only the first LDAP_SERVER_STATUS child of root.
     */
    public static IFMELdapServerStatus decodeFrom(Element root) {
        Element node = root.element("LDAP_SERVER_STATUS");
        return new FMELdapServerStatus(node);
    }

    @Override
    public void encodeTo(Element root) {
        Element node = root.addElement("LDAP_SERVER_STATUS");
        node.addAttribute("status", status_.toString());
        node.addAttribute("statusMessage", statusMessage_);
    }

    @Override
    public Status getStatus() {
        return status_;
    }

    @Override
    public void setStatus(Status status) {
        status_ = status;
    }

    @Override
    public String getStatusMessage() {
        return statusMessage_;
    }

    @Override
    public void setStatusMessage(String statusMessage) {
        // A null message becomes an empty string here, whereas the constructor stores null as
        // given.
        statusMessage_ = statusMessage == null ? "" : statusMessage;
    }
}
