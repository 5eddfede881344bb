/*
 * Represents a user account and converts it to and from dom4j USERACCOUNT elements. The public
 * constructors build an account in memory. The private Element constructor, reached only through
 * getUserAccountFromNode and getUserAccountsFromNode, rebuilds one from attributes and an optional
 * ASSIGNEDROLES child, and addElement with encodeTo writes the same layout back. The password
 * hash, uid and version are neither written nor read, so a decoded account has version -1 and a
 * null hash and uid. Each String getter returns FMEServerUtils.prettyUpString of its field rather
 * than the raw value.
 */
package COM.elrolix.fmeserver.api.management.security;

import COM.elrolix.fmeserver.api.FMEServerUtils;
import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;
import COM.elrolix.utility.ds.FormattedDate;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import org.dom4j.Element;

// PUBLIC
public class FMEUserAccount implements IFMEUserAccount, IFMEServerMessageConstants {

    private final UUID id_;
    private String userName_;
    private String userPassword_;
    private String fullName_;
    private String email_ = "";
    private boolean enabled_ = true;
    private boolean sharingEnabled_ = true;
    private final FMEUserAccountType type_;
    private String userPasswordHash_;
    private String uid_;
    private int version_ = -1;
    /**
     * Raised by setPassword and carried through XML as userpasswordmodified; no method here sets
     * it back to false.
     */
    private boolean passwordModified_ = false;
    private Date passwordModifiedDate_;
    private boolean passwordExpired_ = false;
    /**
     * New accounts start with an empty list, but decoding a node without ASSIGNEDROLES stores null
     * instead, and addElement keeps that difference.
     */
    private List<String> assignedUserRoles_ = new ArrayList<>();
    private boolean passwordChangeNeeded_ = false;

    /**
     * Uses a random UUID, so two accounts built with the same name still get distinct IDs.
     */
    public FMEUserAccount(String userName, String userPassword, FMEUserAccountType type) {
        this(UUID.randomUUID(), userName, userPassword, type);
    }

    public FMEUserAccount(UUID id, String userName, String userPassword, FMEUserAccountType type) {
        id_ = id;
        userName_ = userName;
        userPassword_ = userPassword;
        type_ = type;
    }

    // PRIVATE
    private FMEUserAccount(Element node) {
        // Extract the attributes
        id_ = UUID.fromString(node.attributeValue("id"));
        // dom4j returns null for a missing attribute, so a node without email leaves email_ null
        // instead of the empty string it starts with. A missing or malformed id has already thrown
        // in UUID.fromString above.
        userName_ = node.attributeValue("username");
        userPassword_ = node.attributeValue("userpassword");
        fullName_ = node.attributeValue("fullname");
        email_ = node.attributeValue("email");
        // Boolean.parseBoolean yields false for a missing attribute or any text other than a
        // case-insensitive "true". So is_enabled="yes" decodes as disabled, although new accounts
        // default to enabled.
        enabled_ = Boolean.parseBoolean(node.attributeValue("is_enabled"));
        sharingEnabled_ = Boolean.parseBoolean(node.attributeValue("is_sharingenabled"));
        passwordModified_ = Boolean.parseBoolean(node.attributeValue("userpasswordmodified"));
        passwordModifiedDate_ = FormattedDate.parseDateValue(node.attributeValue("userpasswordmodifieddate"));
        passwordExpired_ = Boolean.parseBoolean(node.attributeValue("is_passwordexpired"));
        passwordChangeNeeded_ = Boolean.parseBoolean(node.attributeValue("is_passwordchangeneeded"));
        // Expects the constant name that addElement writes, such as "SAML", not the integer from
        // asInteger; a missing or unknown name throws.
        type_ = FMEUserAccountType.valueOf(node.attributeValue("type"));

        // Extract sub-elements
        assignedUserRoles_ = Optional.ofNullable(node.element("ASSIGNEDROLES"))
                .map(rolesNode -> rolesNode.elements("ROLE").stream()
                        .map(roleNode -> roleNode.attributeValue("name"))
                        .collect(Collectors.toList()))
                .orElse(null);
    }

    @Override
    public UUID getId() {
        return id_;
    }

	@Override
    public String getFullName() {
        return FMEServerUtils.prettyUpString(fullName_);
    }

    @Override
    public String getUserName() {
        return FMEServerUtils.prettyUpString(userName_);
    }

    /**
     * Not in the interface; addElement reaches it through a downcast to write the userpassword
     * attribute.
     */
    public String getUserPassword() {
        return FMEServerUtils.prettyUpString(userPassword_);
    }

    public String getUserPasswordHash() {
        return FMEServerUtils.prettyUpString(userPasswordHash_);
    }

    public String getUid() {
        return FMEServerUtils.prettyUpString(uid_);
    }

    public int getVersion() {
        return version_;
    }

    public boolean getPasswordModified() {
        return passwordModified_;
    }

    @Override
    public void setFullName(String fullName) {
        fullName_ = fullName;
    }

    @Override
    public void setPassword(String password) {
        userPassword_ = password;
        passwordModified_ = true;
    }

    public void setPasswordHash(String passwordHash) {
        userPasswordHash_ = passwordHash;
    }

    public void setUid(String uid) {
        uid_ = uid;
    }

    public void setVersion(int version) {
        version_ = version;
    }

    @Override
    public void setUserName(String userName) {
        userName_ = userName;
    }

    /**
     * Returns the stored list itself, so changes made by the caller affect the account; null for
     * accounts decoded without ASSIGNEDROLES.
     */
    @Override
    public List<String> getAssignedUserRoles() {
        return assignedUserRoles_;
    }

    @Override
    public void setAssignedUserRoles(List<String> roleNames) {
        assignedUserRoles_ = roleNames;
    }

    @Override
    public String getEmail() {
        return FMEServerUtils.prettyUpString(email_);
    }

    @Override
    public void setEmail(String email) {
        email_ = email;
    }

    @Override
    public void setIsEnabled(boolean enabled) {
        enabled_ = enabled;
    }

    @Override
    public boolean getIsEnabled() {
        return enabled_;
    }

    @Override
    public void setIsSharingEnabled(boolean sharingEnabled) {
        sharingEnabled_ = sharingEnabled;
    }

    @Override
    public boolean getIsSharingEnabled() {
        return sharingEnabled_;
    }
    
    @Override
    public FMEUserAccountType getType() {
        return type_;
    }

    @Override
    public Date getPasswordModifiedDate() {
        return passwordModifiedDate_;
    }

    @Override
    public void setPasswordModifiedDate(Date date) {
        passwordModifiedDate_ = date;
    }

    @Override
    public boolean getIsPasswordExpired() {
        return passwordExpired_;
    }

    public void setIsPasswordExpired(boolean passwordExpired) {
        passwordExpired_ = passwordExpired;
    }

    @Override
    public boolean getIsPasswordChangeNeeded() {
        return passwordChangeNeeded_;
    }

    @Override
    public void setIsPasswordChangeNeeded(boolean passwordChangeNeeded) {
        passwordChangeNeeded_ = passwordChangeNeeded;
    }

    @Override
    public boolean isSystemAccount() {
        // Only System counts; Ldap, Azure and SAML accounts return false.
        return (type_ == FMEUserAccountType.System);
    }

    public static IFMEUserAccount getUserAccountFromNode(Element userAccountNode) {
        // Looks for a USERACCOUNT child of the given element, not the element itself, and returns
        // null when there is none; when there are several, only the first is decoded.
        return Optional.ofNullable(userAccountNode.element("USERACCOUNT"))
                .map(FMEUserAccount::new)
                .orElse(null);
    }

    public static List<IFMEUserAccount> getUserAccountsFromNode(Element userAccountsNode) {
        // Decodes each direct USERACCOUNT child in document order, giving an empty list, not null,
        // when there are none.
        return userAccountsNode.elements("USERACCOUNT").stream()
                .map(FMEUserAccount::new)
                .collect(Collectors.toList());
    }

    /**
     * The account must be an FMEUserAccount, since the password and its modified flag come from
     * the concrete class. Its ID and type must be non-null because both go through toString.
     */
    static void addElement(IFMEUserAccount account, Element root) {
        Element elem = root.addElement("USERACCOUNT");

        FMEUserAccount downCast = (FMEUserAccount)account;
        elem.addAttribute("id", account.getId().toString());
        elem.addAttribute("username", account.getUserName());
        elem.addAttribute("userpassword", downCast.getUserPassword());
        elem.addAttribute("userpasswordmodified", String.valueOf(downCast.getPasswordModified()));
        elem.addAttribute("fullname", account.getFullName());
        elem.addAttribute("email", account.getEmail());
        elem.addAttribute("is_enabled", Boolean.toString(account.getIsEnabled()));
        elem.addAttribute("is_sharingenabled", Boolean.toString(account.getIsSharingEnabled()));
        elem.addAttribute("type", account.getType().toString());
        elem.addAttribute("userpasswordmodifieddate", FormattedDate.formatDate(account.getPasswordModifiedDate()));
        elem.addAttribute("is_passwordexpired", Boolean.toString(account.getIsPasswordExpired()));
        elem.addAttribute("is_passwordchangeneeded", Boolean.toString(account.getIsPasswordChangeNeeded()));

        List<String> assignedRoles = account.getAssignedUserRoles();

        // A null list writes no ASSIGNEDROLES child and an empty list writes an empty one, so
        // decoding gives back null or empty respectively; roles ["admin"] become one ROLE with
        // name="admin".
        if (assignedRoles != null) {
            Element assignedRolesElem = elem.addElement("ASSIGNEDROLES");

            for(String assignedRole : assignedRoles) {
                Element assignedRoleElem = assignedRolesElem.addElement("ROLE");
                assignedRoleElem.addAttribute("name", assignedRole);
            }
        }
    }

    @Override
    public void encodeTo(Element root) {
        addElement(this, root);
    }
}
