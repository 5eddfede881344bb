/*
 * Holds an account identity, made of an account UUID, user name, optional restricted token, role
 * names and an authenticated flag, and converts it to and from a dom4j IDENTITY element. The login
 * type is derived once, at construction, from whether a token is present. getIdentityFromNode
 * chooses between this class and FMESingleSignOnIdentity by child element name. addToElement and
 * encodeTo write the same attribute names the Element constructor reads.
 */
package COM.elrolix.fmeserver.api;

import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import org.dom4j.Element;

/** @see IFMEIdentity */
public class FMEIdentity implements IFMEIdentity, IFMEServerMessageConstants {

  /** Creates an identity without a restricted token. */
  public FMEIdentity(UUID accountId, String id, List<String> roles, boolean isAuthenticated) {
    this(accountId, id, null, roles, isAuthenticated);
  }

  public FMEIdentity(
      UUID accountId, String id, String token, List<String> roles, boolean isAuthenticated) {
    accountId_ = accountId;
    id_ = id;
    token_ = token;
    roles_ = roles;
    isAuthenticated_ = isAuthenticated;
    // A null token gives USER; any non-null token, even an empty one, gives RESTRICTEDTOKEN.
    loginType_ = token_ == null ? LoginType.USER : LoginType.RESTRICTEDTOKEN;
  }

  /**
   * account_id must be a valid UUID string and a ROLES child must exist, or the constructor
   * throws. An absent token attribute yields null and so a USER login. is_authenticated is false
   * for any value other than "true", ignoring case.
   */
  public FMEIdentity(Element node) {
    this(
        UUID.fromString(node.attributeValue("account_id")),
        node.attributeValue("id"),
        node.attributeValue("token"),
        node.element("ROLES")
            .elements("ROLE")
            .stream()
            .map(roleNode -> roleNode.attributeValue("name"))
            .collect(Collectors.toList()),
        Boolean.parseBoolean(node.attributeValue("is_authenticated")));
  }

  public UUID getId() {
    return accountId_;
  }

  public String getUserName() {
    // A null id is reported as an empty string, and addToElement writes it that way.
    return id_ == null ? "" : id_;
  }

  public Optional<String> getRestrictedToken() {
    return Optional.ofNullable(token_);
  }

  public List<String> getRoles() {
    return roles_;
  }

  public boolean getIsAuthenticated() {
    return isAuthenticated_;
  }

  public LoginType getLoginType() {
    return loginType_;
  }

  /**
   * IDENTITY is chosen if both children exist; the method returns null when neither is present.
   */
  public static IFMEIdentity getIdentityFromNode(Element identityNode) {
    Element node = identityNode.element("IDENTITY");
    if (node != null) return new FMEIdentity(node);
    node = identityNode.element("SSO_IDENTITY");
    if (node != null) return new FMESingleSignOnIdentity(node);
    return null;
  }

  public Element addToElement(Element root) {
    Element element = root.addElement("IDENTITY");
    element.addAttribute("account_id", getId().toString());
    element.addAttribute("id", getUserName());
    // Leaving the attribute out for a null token keeps the login type USER when the element is
    // read back.
    if (token_ != null) {
      element.addAttribute("token", token_);
    }
    element.addAttribute("is_authenticated", String.valueOf(getIsAuthenticated()));
    Element rolesElem = element.addElement("ROLES");
    for (String roleName : getRoles()) {
      Element roleElem = rolesElem.addElement("ROLE");
      roleElem.addAttribute("name", roleName);
    }
    return element;
  }

  public void encodeTo(Element root) {
    addToElement(root);
  }

  final private UUID accountId_;
  final private String id_;
  final private String token_;
  final private List<String> roles_;
  final private boolean isAuthenticated_;
  final private LoginType loginType_;
}
