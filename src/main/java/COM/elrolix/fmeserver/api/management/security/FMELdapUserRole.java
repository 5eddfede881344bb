/*
 * Holds one LDAP role found by a server query: its name, its distinguished name, two member lists
 * and any linked role name. It converts to and from an LDAP_USER_ROLE element. Each member list
 * becomes a container of child elements that carry one attribute each, and the same pair of
 * helpers writes and reads both lists.
 */
package COM.elrolix.fmeserver.api.management.security;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.dom4j.Element;

/**
 * Implements the {@code IFMELdapUserRole} interface.
 */
public class FMELdapUserRole implements IFMELdapUserRole {
    private final String       server_;
    private final String       name_;
    private final String       distinguishedName_;
    /**
     * Member distinguished names and member names are two separate lists, stored as passed in. The
     * getters expose read-only views of them.
     */
    private final List<String> memberDistinguishedNames_;
    private final List<String> memberNames_;
    private final String       linkedName_;

    public FMELdapUserRole(String server, String name, String distinguishedName,
                           List<String> memberDistinguishedNames, List<String> memberNames, String linkedName) {
        server_                   = server;
        name_                     = name;
        distinguishedName_        = distinguishedName;
        memberDistinguishedNames_ = memberDistinguishedNames;
        memberNames_              = memberNames;
        // A null linked name becomes empty, so hasLinkedRole only needs a non-empty test.
        linkedName_               = linkedName == null ? "" : linkedName;
    }

    /**
     * Both the MEMBERS and MEMBERNAMES children must be present, because decodeMembersFrom reads
     * elements from them directly. encodeTo always writes both containers, even for empty lists.
     */
    public FMELdapUserRole(Element node)
    {
        this(node.attributeValue("server"),
             node.attributeValue("name"),
             node.attributeValue("dn"),
             decodeMembersFrom(node.element("MEMBERS"), "MEMBER", "dn"),
             decodeMembersFrom(node.element("MEMBERNAMES"), "MEMBERNAME", "name"),
             node.attributeValue("linked"));
    }

    public static IFMELdapUserRole decodeFrom(Element root) {
        Element node = root.element("LDAP_USER_ROLE");
        return new FMELdapUserRole(node);
    }

    public static List<IFMELdapUserRole> decodeListFrom(Element root) {
        // Decodes every LDAP_USER_ROLE child of root in document order.
        return root.elements("LDAP_USER_ROLE").stream().map(FMELdapUserRole::new).collect(Collectors.toList());
    }

    /**
     * Collects the given attribute from each child with the given element name. For example,
     * called with the MEMBERS node, "MEMBER" and "dn", it returns the dn of every MEMBER in
     * document order. A child that lacks the attribute contributes null.
     */
    private static List<String> decodeMembersFrom(Element node, String name, String attribute) {
        return node.elements(name).stream().map(it -> it.attributeValue(attribute)).collect(Collectors.toList());
    }

    @SuppressWarnings("SameParameterValue")
    private static void encodeMembersTo(Element node, List<String> list, String containerName,
                                        String elementName, String attributeName) {
        Element container = node.addElement(containerName);
        for(String item : list)
            container.addElement(elementName).addAttribute(attributeName, item);
    }

    @Override
    public void encodeTo(Element root) {
        Element node = root.addElement("LDAP_USER_ROLE");
        node.addAttribute("server", server_);
        node.addAttribute("name", name_);
        node.addAttribute("dn", distinguishedName_);
        encodeMembersTo(node, memberDistinguishedNames_, "MEMBERS", "MEMBER", "dn");
        encodeMembersTo(node, memberNames_, "MEMBERNAMES", "MEMBERNAME", "name");
        node.addAttribute("linked", linkedName_);
    }

    @Override
    public String getServer() {
        return server_;
    }

    @Override
    public String getName() {
        return name_;
    }

    @Override
    public String getDistinguishedName() {
        return distinguishedName_;
    }

    @Override
    public List<String> getMemberDistinguishedNames() {
        return Collections.unmodifiableList(memberDistinguishedNames_);
    }

    @Override
    public List<String> getMemberNames() {
        return Collections.unmodifiableList(memberNames_);
    }

    @Override
    public boolean hasLinkedRole() {
        return !linkedName_.isEmpty();
    }

    @Override
    public String getLinkedRoleName() {
        return linkedName_;
    }
}
