/*
 * Represents a user role with its assigned account names and converts it to and from dom4j
 * USERROLE elements. The public constructor builds a role in memory. The private Element
 * constructor, reached through getUserRoleFromNode and getUserRolesFromNode, reads id, name, type
 * and an optional ASSIGNEDUSERACCOUNTS child, and addElement writes the same attributes back. The
 * isInternal flag takes no part in the XML, so a decoded role always reports false.
 */
package COM.elrolix.fmeserver.api.management.security;

import COM.elrolix.fmeserver.api.FMEServerUtils;
import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import org.dom4j.Element;

    // PUBLIC
    public class FMEUserRole implements IFMEUserRole, IFMEServerMessageConstants {

    private final UUID id_;

    private String name_;

    /**
     * Null after decoding a node without ASSIGNEDUSERACCOUNTS, and addElement then writes no such
     * child. An empty list writes an empty child instead, so the two cases survive a round trip.
     */
    private List<String> assignedUserAccounts_ = new ArrayList<>();

    private FMEUserRoleType type_;

    private boolean isInternal_;

    public FMEUserRole(UUID id, String name, FMEUserRoleType type, boolean isInternal) {
        id_ = id;
        name_ = name;
        type_ = type;
        isInternal_ = isInternal;
    }

    // PRIVATE
    private FMEUserRole(Element node) {
        // Extract the attributes
        id_ = UUID.fromString(node.attributeValue("id"));
        name_ = node.attributeValue("name");

        // Each USERACCOUNT child contributes its name attribute, so a child without a name puts
        // null in the list rather than being skipped.
        assignedUserAccounts_ = Optional.ofNullable(node.element("ASSIGNEDUSERACCOUNTS"))
                .map(userAccountsNode -> userAccountsNode.elements("USERACCOUNT").stream()
                        .map(userAccountNode -> userAccountNode.attributeValue("name"))
                        .collect(Collectors.toList()))
                .orElse(null);

        // Expects the constant name addElement writes, such as "Ldap"; a missing or unknown type
        // throws.
        type_ = FMEUserRoleType.valueOf(node.attributeValue("type"));
    }

    @Override
    public UUID getId() {
        return id_;
    }

    @Override
    public String getName() {
        return FMEServerUtils.prettyUpString(name_);
    }

    @Override
    public void setName(String name) {
        name_ = name;
    }

    @Override
    public List<String> getAssignedUserAccounts() {
        return assignedUserAccounts_;
    }

    @Override
    public void setAssignedUserAccounts(List<String> userNames) {
        assignedUserAccounts_ = userNames;
    }

    @Override
    public FMEUserRoleType getType() {
        return type_;
    }

    public boolean isInternal() {
        return isInternal_;
    }

    public static IFMEUserRole getUserRoleFromNode(Element userRoleNode) {
        // Returns null when there is no USERROLE child; when there are several, only the first is
        // decoded.
        return Optional.ofNullable(userRoleNode.element("USERROLE"))
                .map(FMEUserRole::new)
                .orElse(null);
    }

    public static List<IFMEUserRole> getUserRolesFromNode(Element userRolesNode) {
        return userRolesNode.elements("USERROLE").stream().map(FMEUserRole::new).collect(Collectors.toList());
    }

    /**
     * Role ID and type must be non-null, as both go through toString; encodeTo discards the
     * returned USERROLE element.
     */
    static Element addElement(IFMEUserRole role, Element root) {
        Element elem = root.addElement("USERROLE");

        elem.addAttribute("id", role.getId().toString());
        elem.addAttribute("name", role.getName());
        elem.addAttribute("type", role.getType().toString());

        List<String> assignedUserAccounts = role.getAssignedUserAccounts();

        if (assignedUserAccounts != null) {
            Element assignedUserAccountsElem = elem.addElement("ASSIGNEDUSERACCOUNTS");

            for(String assignedUserAccount : assignedUserAccounts) {
                Element assignedUserAccountElem = assignedUserAccountsElem.addElement("USERACCOUNT");
                assignedUserAccountElem.addAttribute("name", assignedUserAccount);
            }
        }

        return elem;
    }

    @Override
    public void encodeTo(Element root) {
        addElement(this, root);
    }
}
