package COM.elrolix.fmeserver.api.apps;

import COM.elrolix.fmeserver.api.FMEServerUtils;
import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;
import COM.elrolix.utility.ds.FormattedDate;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import org.dom4j.Element;

/**
 * API class of FMEServerApp.
 */
public class FMEServerApp implements IFMEServerApp, IFMEServerMessageConstants {
    private final UUID id_;
    private final String name_;
    private final String description_;
    private final String repository_;
    private final String workspace_;
    private final String service_;
    private UUID tokenID_;
    private final String token_;
    private final String tokenValue_;
    private Date expirationDate_;
    private boolean enabled_;
    private List<IFMEServerAppParameter> parameters_;
    private IFMEServerAppStyling styling_;
    private Date lastSaveDate_;
    private UUID lastSaveUserID_;
    private String lastSaveUser_;
    private UUID ownerID_;
    private String owner_;
    private boolean isShareable_;
    private final boolean requireAuthentication_;
    private final boolean runImmediately_;
    private final List<String> authorizedRoles_;

    /**
     * Constructs an app.
     *
     * @param name App name.
     * @param description Description of the app.
     * @param repository name of repository.
     * @param workspace name of workspace.
     * @param service service type.
     * @param token Token of the app to authenticate service request.
     * @param tokenValue Value of the token.
     * @param requireAuthentication True if the app require authentication. False if not.
     * @param runImmediately True if the app is run immediately. False if not.
     * @param authorizedRoles Roles authorized to use the service if requireAuthentication=true.
     * @param parameters App parameter setting.
     * @param styling App styling setting.
     */
    public FMEServerApp(final String name, final String description,
                        final String repository, final String workspace, final String service,
                        final String token, final String tokenValue,
                        final boolean requireAuthentication, final boolean runImmediately,
                        final List<String> authorizedRoles, final List<IFMEServerAppParameter> parameters,
                        final IFMEServerAppStyling styling) {
        // A new random UUID is made for each app built through this constructor.
        this(UUID.randomUUID(), name, description, repository , workspace, service,
                token, tokenValue, requireAuthentication, runImmediately, authorizedRoles, parameters, styling);
    }

    /**
     * Constructs an app.
     *
     * @param id UUID of the app.
     * @param name App name.
     * @param description Description of the app.
     * @param repository Name of repository.
     * @param workspace Name of workspace.
     * @param service Service type.
     * @param token Token of the app to authenticate service request.
     * @param tokenValue Value of the token.
     * @param requireAuthentication True if the app requires authentication, False if not.
     * @param runImmediately True if the app is run immediately, False if not.
     * @param authorizedRoles  Roles authorized to use the service if requireAuthentication=true.
     * @param parameters App parameter setting.
     * @param styling App styling setting.
     */
    public FMEServerApp(final UUID id, final String name, final String description,
                        final String repository, final String workspace, final String service,
                        final String token, final String tokenValue,
                        final boolean requireAuthentication, final boolean runImmediately,
                        final List<String> authorizedRoles, final List<IFMEServerAppParameter> parameters,
                        final IFMEServerAppStyling styling) {
        // Token ID, expiration, save and owner details stay null, and enabled and shareable stay
        // false. The lists are kept as given, not copied, so later changes by the caller show
        // through. authorizedRoles and parameters must not be null, because encodeTo iterates over
        // both.
        id_ = id;
        name_ = name;
        description_ = description;
        repository_ = repository;
        workspace_ = workspace;
        service_ = service;
        token_ = token;
        tokenValue_ = tokenValue;
        requireAuthentication_ = requireAuthentication;
        runImmediately_ = runImmediately;
        authorizedRoles_ = authorizedRoles;
        parameters_ = parameters;
        styling_ = styling;
    }

    /**
     * Constructs an app.
     *
     * @param id UUID of the app.
     * @param name App name.
     * @param description Description of the app.
     * @param repository Name of repository.
     * @param workspace Name of workspace.
     * @param service Service type.
     * @param tokenID UUID of the token.
     * @param token Token of the app to authenticate service request.
     * @param tokenValue Value of the token.
     * @param expirationDate Expiration date of the token.
     * @param enabled Status of the app. Enabled if true, disabled if false
     * @param requireAuthentication True if the app requires authentication, False if not.
     * @param runImmediately True if the app is run immediately, False if not.
     * @param authorizedRoles  Roles authorized to use the service if requireAuthentication=true.
     * @param lastSaveDate Last save date.
     * @param lastSaveUserID UUID of the user who last saved the app.
     * @param lastSaveUser Name of the user who last saved the app
     * @param ownerID UUID of the owner of the app.
     * @param owner Name of the owner of the app.
     * @param isShareable Indicate whether the app has share capability.
     */
    public FMEServerApp(final UUID id, final String name, final String description,
                        final String repository, final String workspace, final String service,
                        final UUID tokenID, final String token, final String tokenValue,
                        final Date expirationDate, final boolean enabled,
                        final boolean requireAuthentication, final boolean runImmediately,
                        final List<String> authorizedRoles,
                        final Date lastSaveDate, final UUID lastSaveUserID, final String lastSaveUser,
                        final UUID ownerID, final String owner, final boolean isShareable) {
        // parameters start as an empty list, so encodeTo can iterate them; styling starts as null
        // and is added later through setStyling.
        id_ = id;
        name_ = name;
        description_ = description;
        repository_ = repository;
        workspace_ = workspace;
        service_ = service;
        tokenID_ = tokenID;
        token_ = token;
        tokenValue_ = tokenValue;
        expirationDate_ = expirationDate;
        enabled_ = enabled;
        parameters_ = new ArrayList<>();
        styling_ = null;
        requireAuthentication_ = requireAuthentication;
        runImmediately_ = runImmediately;
        authorizedRoles_ = authorizedRoles;
        lastSaveDate_ = lastSaveDate;
        lastSaveUserID_ = lastSaveUserID;
        lastSaveUser_ = lastSaveUser;
        ownerID_ = ownerID;
        owner_ = owner;
        isShareable_ = isShareable;
    }

    /**
     * Constructs from SERVERAPP XML node.
     *
     * @param node Server app node.
     */
    private FMEServerApp(Element node) {
        id_ = UUID.fromString(node.attributeValue("id"));
        name_ = node.attributeValue("name");
        // On the wire the description is Base64 of its UTF-8 bytes, matching encodeTo. A missing
        // attribute throws NullPointerException and bad Base64 throws IllegalArgumentException.
        description_ = new String(Base64.getDecoder().decode(node.attributeValue("description")),
                StandardCharsets.UTF_8);
        repository_ = node.attributeValue("repo");
        workspace_ = node.attributeValue("workspace");
        service_ = node.attributeValue("service");
        // tokenID, lastsaveuserid and ownerid are optional: when absent the field is null, and
        // encodeTo leaves the attribute out again when the field is null.
        tokenID_ = Optional.ofNullable(node.attributeValue("tokenID"))
                .map(UUID::fromString)
                .orElse(null);
        token_ = node.attributeValue("token");
        tokenValue_ = node.attributeValue("tokenvalue");
        expirationDate_ = FormattedDate.parseDateValue(node.attributeValue("expiration"));
        parameters_ = FMEServerAppParameter.getServerAppParametersFromNode(node);
        styling_ = FMEServerAppStyling.getServerAppStylingFromNode(node);
        // Boolean.parseBoolean gives false for a missing attribute or for any value other than
        // "true" in any letter case; the same holds for isshareable, reqAuth and runImmediately.
        enabled_ = Boolean.parseBoolean(node.attributeValue("enabled"));
        lastSaveDate_ = FormattedDate.parseDateValue(node.attributeValue("lastsavedate"));
        lastSaveUserID_ = Optional.ofNullable(node.attributeValue("lastsaveuserid"))
                .map(UUID::fromString)
                .orElse(null);
        lastSaveUser_ = node.attributeValue("lastsaveuser");
        ownerID_ = Optional.ofNullable(node.attributeValue("ownerid"))
                .map(UUID::fromString)
                .orElse(null);
        owner_ = node.attributeValue("owner");
        isShareable_ = Boolean.parseBoolean(node.attributeValue("isshareable"));
        requireAuthentication_ = Boolean.parseBoolean(node.attributeValue("reqAuth"));
        runImmediately_ = Boolean.parseBoolean(node.attributeValue("runImmediately"));
        // Each direct ROLE child gives one entry; a ROLE without an authRole attribute adds a null
        // entry.
        authorizedRoles_ = node.elements("ROLE").stream()
                .map(roleNode -> roleNode.attributeValue("authRole"))
                .collect(Collectors.toList());
    }

    /**
     * Only direct SERVERAPP children are read; a node with none gives an empty list.
     */
    public static List<IFMEServerApp> getServerAppsFromNode(Element appsNode) {
        return appsNode.elements("SERVERAPP").stream()
                .map(FMEServerApp::new)
                .collect(Collectors.toList());
    }

    /**
     * Returns null when the node has no SERVERAPP child.
     */
    public static IFMEServerApp getServerAppFromNode(Element appNode) {
        return Optional.ofNullable(appNode.element("SERVERAPP"))
                .map(FMEServerApp::new)
                .orElse(null);
    }

    @Override
    public UUID getId() {
        return id_;
    }

    @Override
    public String getName() {
        // The string getters return the prettyUpString form, and encodeTo writes getter output, so
        // the XML carries that form, not the raw field.
        return FMEServerUtils.prettyUpString(name_);
    }

    @Override
    public String getDescription() {
        return FMEServerUtils.prettyUpString(description_);
    }

    @Override
    public String getRepository() {
        return FMEServerUtils.prettyUpString(repository_);
    }

    @Override
    public String getWorkspace() {
        return FMEServerUtils.prettyUpString(workspace_);
    }

    @Override
    public String getService() {
        return FMEServerUtils.prettyUpString(service_);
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
    public boolean getIsEnabled() {
        return enabled_;
    }

    @Override
    public List<IFMEServerAppParameter> getParameters() {
        return parameters_;
    }

    /**
     * Sets the parameters to the app.
     *
     * @param parameters List of app parameters.
     */
    public void setParameters(List<IFMEServerAppParameter> parameters) {
        parameters_ = parameters;
    }

    @Override
    public IFMEServerAppStyling getStyling() {
        return styling_;
    }

    /**
     * Sets the app styling.
     *
     * @param styling {@link FMEServerAppStyling}.
     */
    public void setStyling(IFMEServerAppStyling styling) {
        styling_ = styling;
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
    public boolean requireAuthentication() {
        return requireAuthentication_;
    }

    @Override
    public boolean runImmediately() {
        return runImmediately_;
    }

    @Override
    public List<String> getAuthorizedRoles() {
        return authorizedRoles_;
    }

    @Override
    public void encodeTo(final Element root) {
        final Element elem = root.addElement("SERVERAPP");
        elem.addAttribute("id", getId().toString());
        elem.addAttribute("name", getName());
        // The description is written as Base64 of its UTF-8 bytes, the only form the node
        // constructor can decode; writing plain text here would break reading it back.
        elem.addAttribute("description", Base64.getEncoder().encodeToString(getDescription()
                .getBytes(StandardCharsets.UTF_8)));
        elem.addAttribute("repo", getRepository());
        elem.addAttribute("workspace", getWorkspace());
        elem.addAttribute("service", getService());
        // The optional UUID attributes are written only when set, so a null survives a round trip
        // as an absent attribute.
        if (getTokenID() != null)
            elem.addAttribute("tokenID", getTokenID().toString());
        elem.addAttribute("token", getToken());
        elem.addAttribute("tokenvalue", getTokenValue());
        elem.addAttribute("expiration", FormattedDate.formatDate(getExpirationDate()));
        elem.addAttribute("enabled", String.valueOf(getIsEnabled()));
        elem.addAttribute("lastsavedate", FormattedDate.formatDate(getLastSaveDate()));
        elem.addAttribute("lastsaveuser", getLastSaveUser());
        if (getLastSaveUserID() != null)
            elem.addAttribute("lastsaveuserid", getLastSaveUserID().toString());
        elem.addAttribute("owner", getOwner());
        if (getOwnerID() != null)
            elem.addAttribute("ownerid", getOwnerID().toString());
        elem.addAttribute("isshareable", String.valueOf(isShareable()));
        elem.addAttribute("reqAuth", String.valueOf(requireAuthentication()));
        elem.addAttribute("runImmediately", String.valueOf(runImmediately()));
        // getAuthorizedRoles must not be null here; each role becomes its own ROLE child with an
        // authRole attribute.
        for (String role : getAuthorizedRoles()) {
            final Element roleElem = elem.addElement("ROLE");
            roleElem.addAttribute("authRole", role);
        }
        IFMEServerAppStyling styling = getStyling();
        // No styling element is written when styling is null.
        if (styling != null) {
            FMEServerAppStyling.addElement(styling, elem);
        }
        // getParameters must not be null here; setParameters(null) would make encoding fail.
        for (IFMEServerAppParameter parameter : getParameters()) {
            FMEServerAppParameter.addElement(parameter, elem);
        }
    }
}
