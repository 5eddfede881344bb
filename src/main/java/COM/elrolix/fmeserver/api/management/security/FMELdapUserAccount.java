/*
 * Holds one LDAP user as returned by a server query: identity, contact details and the name of any
 * linked account. Values are fixed at construction and round-trip through one LDAP_USER_ACCOUNT
 * element. Some attribute names, such as dn and authId, are shorter than the field names.
 */
package COM.elrolix.fmeserver.api.management.security;

import java.util.List;
import java.util.stream.Collectors;

import org.dom4j.Element;

/**
 * Implements the {@code IFMELdapUserAccount} interface.
 */
public class FMELdapUserAccount implements IFMELdapUserAccount {
    private final String server_;
    private final String name_;
    private final String fullName_;
    private final String email_;
    private final String distinguishedName_;
    private final String authenticationId_;
    private final String linkedName_;

    public FMELdapUserAccount(String server, String name, String fullName, String email,
                              String distinguishedName, String authenticationId, String linkedName) {
        server_ = server;
        name_ = name;
        fullName_ = fullName;
        email_ = email;
        distinguishedName_ = distinguishedName;
        authenticationId_ = authenticationId;
        // Null is stored as an empty string, so hasLinkedAccount can test isEmpty without a null
        // check. A decoded element with no linked attribute therefore counts as unlinked.
        linkedName_ = linkedName == null ? "" : linkedName;
    }

    private FMELdapUserAccount(Element node)
    {
        this(node.attributeValue("server"),
             node.attributeValue("name"),
             node.attributeValue("fullName"),
             node.attributeValue("email"),
             node.attributeValue("dn"),
             node.attributeValue("authId"),
             node.attributeValue("linked"));
    }

    /**
     * Reads only the first LDAP_USER_ACCOUNT child of root.
     */
    public static IFMELdapUserAccount decodeFrom(Element root) {
        Element node = root.element("LDAP_USER_ACCOUNT");
        return new FMELdapUserAccount(node);
    }

    /**
     * Builds one account per LDAP_USER_ACCOUNT child in document order, and returns an empty list
     * when there are none.
     */
    public static List<IFMELdapUserAccount> decodeListFrom(Element root) {
        return root.elements("LDAP_USER_ACCOUNT").stream().map(FMELdapUserAccount::new).collect(Collectors.toList());
    }

    @Override
    public void encodeTo(Element root) {
        // Writes linked as an empty string when there is no link, which decodes back to the same
        // unlinked state.
        Element node = root.addElement("LDAP_USER_ACCOUNT");
        node.addAttribute("server", server_);
        node.addAttribute("name", name_);
        node.addAttribute("fullName", fullName_);
        node.addAttribute("email", email_);
        node.addAttribute("dn", distinguishedName_);
        node.addAttribute("authId", authenticationId_);
        node.addAttribute("linked", linkedName_);
    }

    @Override
    public String getServer() {
        return server_;
    }

    @Override
    public String getUserName() {
        return name_;
    }

    @Override
    public String getFullName() {
        return fullName_;
    }

    @Override
    public String getEmailAddress() {
        return email_;
    }

    @Override
    public String getDistinguishedName() {
        return distinguishedName_;
    }

    @Override
    public String getAuthenticationId() {
        return authenticationId_;
    }

    @Override
    public boolean hasLinkedAccount() {
        return !linkedName_.isEmpty();
    }

    @Override
    public String getLinkedAccountName() {
        return linkedName_;
    }
}
