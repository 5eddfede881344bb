/*
 * Holds one automation app's settings and moves them to and from a dom4j XML element. A private
 * constructor reads a SERVERAUTOMATIONAPP element's attributes and its ROLE and AUTOMATIONAPPPARAM
 * children, and the two static factories apply it to the children of a parent node. encodeTo
 * writes the same attribute and child names back, so reading and writing must keep those names in
 * step. The two public constructors build an app in code. The shorter one leaves every field it
 * does not take at null or false. Parameter and styling elements are handled by
 * FMEServerAutomationAppParameter and FMEServerAppStyling.
 */
package COM.elrolix.fmeserver.api.apps;

import COM.elrolix.fmeserver.api.FMEServerUtils;
import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;
import COM.elrolix.utility.ds.FormattedDate;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import org.dom4j.Element;

public class FMEServerAutomationApp implements IFMEServerAutomationApp, IFMEServerMessageConstants {

    private final UUID id_;
    private final String name_;
    private final String description_;
    /**
     * Not final because the short constructor does not set it, so it stays null there.
     */
    private String automation_;
    private final UUID automationID_;
    private UUID tokenID_;
    private final String token_;
    private final String tokenValue_;
    private Date expirationDate_;
    private boolean enabled_;
    private boolean automationEnabled_;
    private IFMEServerAppStyling styling_;
    private List<IFMEServerAutomationAppParameter> parameters_;
    private List<String> authorizedRoles_;
    private Date lastSaveDate_;
    private UUID lastSaveUserID_;
    private String lastSaveUser_;
    private UUID ownerID_;
    private String owner_;
    /**
     * Only the XML constructor sets this, so apps built with either public constructor report
     * false.
     */
    private boolean isShareable_;
    private final boolean runImmediately_;

    /**
     * Builds an app from the values a caller supplies when creating one. The automation name,
     * token ID, expiration, both enabled flags, and the save and owner details stay null or false.
     * The role and parameter lists are stored as passed, so later changes by the caller show
     * through the getters. encodeTo needs parameters to be non-null.
     */
    public FMEServerAutomationApp(UUID id,
                                  String name,
                                  String description,
                                  UUID automationID,
                                  String token,
                                  String tokenValue,
                                  IFMEServerAppStyling styling,
                                  List<String> authorizedRoles,
                                  boolean runImmediately,
                                  List<IFMEServerAutomationAppParameter> parameters) {
        id_ = id;
        name_ = name;
        description_ = description;
        token_ = token;
        tokenValue_ = tokenValue;
        automationID_ = automationID;
        styling_ = styling;
        authorizedRoles_ = authorizedRoles;
        runImmediately_ = runImmediately;
        parameters_ = parameters;
    }

    /**
     * Sets every field except isShareable_, which stays false.
     */
    public FMEServerAutomationApp(UUID id,
                                  String name,
                                  String description,
                                  String automation,
                                  UUID automationID,
                                  String token,
                                  String tokenValue,
                                  Date expirationDate,
                                  boolean enabled,
                                  boolean automationEnabled,
                                  UUID tokenID,
                                  boolean runImmediately,
                                  Date lastSaveDate,
                                  UUID lastSaveUserID,
                                  String lastSaveUser,
                                  UUID ownerID,
                                  String owner,
                                  IFMEServerAppStyling styling,
                                  List<String> authorizedRoles,
                                  List<IFMEServerAutomationAppParameter> parameters) {

        id_ = id;
        name_ = name;
        description_ = description;
        automation_ = automation;
        automationID_ = automationID;
        token_ = token;
        tokenValue_ = tokenValue;
        expirationDate_ = expirationDate;
        enabled_ = enabled;
        automationEnabled_ = automationEnabled;
        tokenID_ = tokenID;
        runImmediately_ = runImmediately;
        lastSaveDate_ = lastSaveDate;
        lastSaveUserID_ = lastSaveUserID;
        lastSaveUser_ = lastSaveUser;
        ownerID_ = ownerID;
        owner_ = owner;
        styling_ = styling;
        authorizedRoles_ = authorizedRoles;
        parameters_ = parameters;
    }

    /**
     * Reads one SERVERAUTOMATIONAPP element. A missing ID attribute becomes null, while a
     * malformed UUID makes UUID.fromString throw IllegalArgumentException. Booleans are true only
     * for a case-insensitive "true", so a missing or misspelt value reads as false.
     */
    private FMEServerAutomationApp(Element node) {
        id_ = Optional.ofNullable(node.attributeValue("id")).map(UUID::fromString).orElse(null);
        name_ = node.attributeValue("name");
        // The description is stored as Base64 of its UTF-8 bytes, matching encodeTo; for example
        // "SGk=" decodes to "Hi". The attribute must be present and valid Base64, or decoding
        // throws.
        description_ = new String(Base64.getDecoder().decode(node.attributeValue("description")), StandardCharsets.UTF_8);
        automation_ = node.attributeValue("automation");
        automationID_ = Optional.ofNullable(node.attributeValue("automationid")).map(UUID::fromString).orElse(null);
        tokenID_ = Optional.ofNullable(node.attributeValue("tokenID")).map(UUID::fromString).orElse(null);
        token_ = node.attributeValue("token");
        tokenValue_ = node.attributeValue("tokenvalue");
        expirationDate_ = FormattedDate.parseDateValue(node.attributeValue("expiration"));
        enabled_ = Boolean.parseBoolean(node.attributeValue("enabled"));
        automationEnabled_ = Boolean.parseBoolean(node.attributeValue("automationenabled"));
        lastSaveDate_ = FormattedDate.parseDateValue(node.attributeValue("lastsavedate"));
        lastSaveUserID_ = Optional.ofNullable(node.attributeValue("lastsaveuserid")).map(UUID::fromString).orElse(null);
        lastSaveUser_ = node.attributeValue("lastsaveuser");
        ownerID_ = Optional.ofNullable(node.attributeValue("ownerid")).map(UUID::fromString).orElse(null);
        owner_ = node.attributeValue("owner");
        isShareable_ = Boolean.parseBoolean(node.attributeValue("isshareable"));
        styling_ = FMEServerAppStyling.getServerAutomationAppStylingFromNode(node);
        runImmediately_ = Boolean.parseBoolean(node.attributeValue("runImmediately"));
        // Each ROLE child contributes its authRole attribute. With no ROLE children the list is
        // empty, not null.
        authorizedRoles_ = node.elements("ROLE").stream()
                .map(roleNode -> roleNode.attributeValue("authRole"))
                .collect(Collectors.toList());
        parameters_ = FMEServerAutomationAppParameter.getServerAutomationAppParametersFromNode(node);
    }

    /**
     * Builds one app per direct SERVERAUTOMATIONAPP child of node, in document order, and returns
     * an empty list if there are none.
     */
    public static List<IFMEServerAutomationApp> getServerAutomationAppsFromNode(Element node) {
        return node.elements("SERVERAUTOMATIONAPP").stream().map(FMEServerAutomationApp::new)
                .collect(Collectors.toList());
    }

    /**
     * Reads only the first SERVERAUTOMATIONAPP child and returns null when node has none.
     */
    public static IFMEServerAutomationApp getServerAutomationAppFromNode(Element node) {
        return Optional.ofNullable(node.element("SERVERAUTOMATIONAPP")).map(FMEServerAutomationApp::new)
                .orElse(null);
    }

    @Override
    public UUID getID() {
        return id_;
    }

    @Override
    public String getName() {
        // The name, description, automation, token and token value getters pass through
        // FMEServerUtils.prettyUpString. The owner and last-save user getters return their fields
        // unchanged.
        return FMEServerUtils.prettyUpString(name_);
    }

    @Override
    public String getDescription() {
        return FMEServerUtils.prettyUpString(description_);
    }

    @Override
    public String getAutomation() {
        return FMEServerUtils.prettyUpString(automation_);
    }

    @Override
    public UUID getAutomationID() {
        return automationID_;
    }

    @Override
    public UUID getTokenID() {
        return tokenID_;
    }

    @Override
    public String getToken() {
        return FMEServerUtils.prettyUpString(token_);
    }

    @Override
    public String getTokenValue() {
        return FMEServerUtils.prettyUpString(tokenValue_);
    }

    @Override
    public Date getExpirationDate() {
        return expirationDate_;
    }

    @Override
    public boolean getEnabled() {
        return enabled_;
    }

    @Override
    public boolean getAutomationEnabled() {
        return automationEnabled_;
    }

    @Override
    public IFMEServerAppStyling getStyling() {
        return styling_;
    }

    @Override
    public List<IFMEServerAutomationAppParameter> getParameters() {
        // Returns the stored list itself rather than a copy, so callers share it with this object.
        return parameters_;
    }

    @Override
    public List<String> getAuthorizedRoles() {
        return authorizedRoles_;
    }

    @Override
    public Date getLastSaveDate() {
        return lastSaveDate_;
    }

    @Override
    public UUID getLastSaveUserID() {
        return lastSaveUserID_;
    }

    @Override
    public String getLastSaveUser() {
        return lastSaveUser_;
    }

    @Override
    public UUID getOwnerID() {
        return ownerID_;
    }

    @Override
    public String getOwner() {
        return owner_;
    }

    @Override
    public boolean isShareable() {
        return isShareable_;
    }

    @Override
    public boolean getRunImmediately() {
        return runImmediately_;
    }

    @Override
    public void encodeTo(Element root) {
        // The attribute names written here mirror those the XML constructor reads, so renaming one
        // requires the same change there.
        final Element elem = root.addElement("SERVERAUTOMATIONAPP");
        // getID must be non-null here. The other IDs are written only when present.
        elem.addAttribute("id", getID().toString());
        elem.addAttribute("name", getName());
        // Encodes the value returned by getDescription as Base64 of its UTF-8 bytes, so "Hi"
        // becomes "SGk=", and the constructor reverses this.
        elem.addAttribute("description", Base64.getEncoder().encodeToString(getDescription().getBytes(StandardCharsets.UTF_8)));
        elem.addAttribute("automation", getAutomation());
        // Optional IDs are omitted when null, and the XML constructor turns a missing attribute
        // back into null.
        if (getAutomationID() != null) {
            elem.addAttribute("automationid", getAutomationID().toString());
        }
        if (getTokenID() != null) {
            elem.addAttribute("tokenID", getTokenID().toString());
        }
        elem.addAttribute("token", getToken());
        elem.addAttribute("tokenvalue", getTokenValue());
        elem.addAttribute("expiration", FormattedDate.formatDate(getExpirationDate()));
        elem.addAttribute("enabled", String.valueOf(getEnabled()));
        elem.addAttribute("automationenabled", String.valueOf(getAutomationEnabled()));
        elem.addAttribute("lastsavedate", FormattedDate.formatDate(getLastSaveDate()));
        elem.addAttribute("lastsaveuser", getLastSaveUser());
        if (getLastSaveUserID() != null) {
            elem.addAttribute("lastsaveuserid", getLastSaveUserID().toString());
        }
        elem.addAttribute("owner", getOwner());
        if (getOwnerID() != null) {
            elem.addAttribute("ownerid", getOwnerID().toString());
        }
        elem.addAttribute("isshareable", String.valueOf(isShareable()));
        elem.addAttribute("runImmediately", String.valueOf(getRunImmediately()));
        // Styling and roles are optional and skipped when null. An empty role list writes no ROLE
        // children.
        final IFMEServerAppStyling styling = getStyling();
        if (styling != null) {
            FMEServerAppStyling.addAutomationAppStylingElement(styling, elem);
        }
        if (getAuthorizedRoles() != null) {
            for (String role : getAuthorizedRoles()) {
                final Element roleElem = elem.addElement("ROLE");
                roleElem.addAttribute("authRole", role);
            }
        }

        // Parameters have no null check, so getParameters must return a list. Each parameter
        // becomes an AUTOMATIONAPPPARAM child.
        for (IFMEServerAutomationAppParameter parameter : getParameters()) {
            FMEServerAutomationAppParameter.addElement(parameter, elem);
        }
    }
}
