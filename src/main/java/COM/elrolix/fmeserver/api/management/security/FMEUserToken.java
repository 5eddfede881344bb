/*
 * Represents an access token and converts it to and from dom4j USERTOKEN elements. Three
 * constructors build tokens in memory with progressively more fields. The public Element
 * constructor and the two static readers rebuild a token from attributes, and addElement with
 * encodeTo writes them back. The token value itself is never written or read, so a decoded token
 * keeps a null token value. Name, description, type, the three dates and the restricted flag are
 * final, while the client address, timeout, enabled flag and user name have setters.
 */
package COM.elrolix.fmeserver.api.management.security;

import COM.elrolix.fmeserver.api.FMEServerUtils;
import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;
import COM.elrolix.utility.ds.FormattedDate;

import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import org.dom4j.Element;

// PUBLIC
public class FMEUserToken implements IFMEUserToken, IFMEServerMessageConstants {

    /**
     * Leaves the token value, all three dates and the owner null, so getOwnerID returns null and
     * addElement omits userid.
     */
    public FMEUserToken(
        UUID id,
        String name,
        String description,
        String clientAddress,
        long expirationTimeout,
        boolean isRestricted,
        boolean isEnabled,
        FMETokenType tokenType
    ) {
        id_ = id;
        tokenValue_ = null;
        clientID_ = clientAddress;
        expirationTimeout_ = expirationTimeout;
        expirationDate_ = null;
        firstTokenDate_ = null;
        lastTokenDate_ = null;
        restricted_ = isRestricted;
        enabled_ = isEnabled;
        name_ = name;
        description_ = description;
        tokenType_ = tokenType;
    }

    /**
     * Same as the constructor above but keeps the given expiration date; the first and last token
     * dates still start null.
     */
    public FMEUserToken(
        UUID id,
        String name,
        String description,
        String clientAddress,
        long expirationTimeout,
        Date expirationDate,
        boolean isRestricted,
        boolean isEnabled,
        FMETokenType tokenType
    ) {
        id_ = id;
        tokenValue_ = null;
        clientID_ = clientAddress;
        expirationTimeout_ = expirationTimeout;
        expirationDate_ = expirationDate;
        firstTokenDate_ = null;
        lastTokenDate_ = null;
        restricted_ = isRestricted;
        enabled_ = isEnabled;
        name_ = name;
        description_ = description;
        tokenType_ = tokenType;
    }

    /**
     * The only in-memory constructor that sets the token value, the usage dates and the owner ID
     * and name.
     */
    public FMEUserToken(
        UUID id,
        String token,
        String name,
        String description,
        String clientAddress,
        long expirationTimeout,
        Date expirationDate,
        Date firstTokenDate,
        Date lastTokenDate,
        boolean isRestricted,
        boolean isEnabled,
        UUID userID,
        String userName,
        FMETokenType tokenType
    ) {
        id_ = id;
        tokenValue_ = token;
        name_ = name;
        description_ = description;
        clientID_ = clientAddress;
        expirationTimeout_ = expirationTimeout;
        expirationDate_ = expirationDate;
        firstTokenDate_ = firstTokenDate;
        lastTokenDate_ = lastTokenDate;
        restricted_ = isRestricted;
        enabled_ = isEnabled;
        userID_ = userID;
        userName_ = userName;
        tokenType_ = tokenType;
    }

    public FMEUserToken(Element node) {
        // id_ and userID_ are not final because each is assigned only when its attribute is
        // present; otherwise they stay null.
        this.userName_ = node.attributeValue("user");
        // Optional.stream() yields zero or one element, so this loop body runs only when tokenid
        // is present. For example, a node without tokenid leaves id_ null, while a malformed value
        // makes UUID.fromString throw.
        for (final String tokenId : Optional.ofNullable(node.attributeValue("tokenid")).stream().collect(Collectors.toList())) {
            this.id_ = UUID.fromString(tokenId);
        }
        for (final String userId : Optional.ofNullable(node.attributeValue("userid")).stream().collect(Collectors.toList())) {
            this.userID_ = UUID.fromString(userId);
        }
        this.clientID_ = node.attributeValue("clientaddress");
        // Long.parseLong throws NumberFormatException when expirationtimeout is missing or not a
        // whole number, so that attribute must be present on every node.
        this.expirationTimeout_ = Long.parseLong(node.attributeValue("expirationtimeout"));
        this.firstTokenDate_ = FormattedDate.parseDateValue(node.attributeValue("firsttokendate"));
        this.lastTokenDate_ = FormattedDate.parseDateValue(node.attributeValue("lasttokendate"));
        this.expirationDate_ = FormattedDate.parseDateValue(node.attributeValue("expirationdate"));
        // parseBoolean reads a missing attribute, or any text other than a case-insensitive
        // "true", as false.
        this.restricted_ = Boolean.parseBoolean(node.attributeValue("is_restricted"));
        this.enabled_ = Boolean.parseBoolean(node.attributeValue("is_enabled"));
        this.name_ = node.attributeValue("name");
        this.description_ = node.attributeValue("description");
        // Matches the constant name written by addElement, such as "USER"; a missing or unknown
        // type throws.
        this.tokenType_ = Enum.valueOf(FMETokenType.class, node.attributeValue("type"));
    }

    public static IFMEUserToken getUserTokenFromNode(Element userTokenNode) {
        // Returns null when there is no USERTOKEN child; otherwise decodes only the first one.
        return Optional.ofNullable(userTokenNode.element("USERTOKEN"))
                .map(FMEUserToken::new)
                .orElse(null);
    }

    public static List<IFMEUserToken> getUserTokensFromNode(Element userTokensNode) {
        // Decodes every direct USERTOKEN child in document order, giving an empty list when there
        // are none.
        return userTokensNode.elements("USERTOKEN").stream()
                .map(FMEUserToken::new)
                .collect(Collectors.toList());
    }

    /**
     * Writes a USERTOKEN child of root in the layout the Element constructor reads. The token must
     * be an FMEUserToken because the user name comes from the concrete class. Its ID and token
     * type must be non-null, since both are converted with toString.
     */
    static void addElement(IFMEUserToken userToken, Element root) {
        FMEUserToken downCast = (FMEUserToken)userToken;
        Element elem = root.addElement("USERTOKEN");
        elem.addAttribute("tokenid", userToken.getID().toString());
        elem.addAttribute("user", downCast.getUserName());
        // userid is written only for tokens with an owner ID, and the Element constructor assigns
        // userID_ only when the attribute is there, so a null owner survives a round trip.
        if (userToken.getOwnerID() != null) {
            elem.addAttribute("userid", userToken.getOwnerID().toString());
        }
        elem.addAttribute("clientaddress", userToken.getClientAddress());
        elem.addAttribute("expirationtimeout", String.valueOf(userToken.getExpirationTimeout()));
        elem.addAttribute("firsttokendate", FormattedDate.formatDate(userToken.getFirstTokenDate()));
		elem.addAttribute("lasttokendate", FormattedDate.formatDate(userToken.getLastTokenDate()));
		elem.addAttribute("expirationdate", FormattedDate.formatDate(userToken.getExpirationDate()));
        elem.addAttribute("is_restricted", String.valueOf(userToken.getIsRestricted()));
        elem.addAttribute("is_enabled", String.valueOf(userToken.getIsEnabled()));
        elem.addAttribute("name", userToken.getName());
        elem.addAttribute("description", userToken.getDescription());
        elem.addAttribute("type", userToken.getTokenType().toString());
    }

    public String getToken() {
        return FMEServerUtils.prettyUpString(tokenValue_);
    }

    @Override
    public UUID getID() {
        return id_;
    }

    @Override
    public String getClientAddress() {
        return FMEServerUtils.prettyUpString(clientID_);
    }

    @Override
    public void setClientAddress(String clientID) {
        clientID_ = clientID;
    }

    @Override
    public long getExpirationTimeout() {
        return expirationTimeout_;
    }

    @Override
    public void setExpirationTimeout(long expirationTimeout) {
        expirationTimeout_ = expirationTimeout;
    }

    @Override
    public Date getFirstTokenDate() {
        return firstTokenDate_;
    }

    @Override
    public Date getLastTokenDate() {
        return lastTokenDate_;
    }

    @Override
    public Date getExpirationDate() {
        return expirationDate_;
    }

    @Override
    public boolean getIsRestricted() {
        return restricted_;
    }

    @Override
    public boolean getIsEnabled() {
        return enabled_;
    }

    @Override
    public void setIsEnabled(boolean enabled) {
        enabled_ = enabled;
    }

    @Override
    public UUID getOwnerID() {
        return userID_;
    }

    @Override
    public String getOwner() {
        // Same value as getUserName, so the owner here is the user name, not the owner ID.
        return getUserName();
    }

    @Override
    public String getName() {
        return FMEServerUtils.prettyUpString(name_);
    }

    @Override
    public String getDescription() {
        return FMEServerUtils.prettyUpString(description_);
    }

    @Override
    public FMETokenType getTokenType() {
        return tokenType_;
    }

    public String getUserName() {
        return FMEServerUtils.prettyUpString(userName_);
    }

    /**
     * Changes the name that getOwner and the user attribute report, but not getOwnerID.
     */
    public void setUserName(String userName) {
        userName_ = userName;
    }

    @Override
    public void encodeTo(Element root) {
        addElement(this, root);
    }

    private UUID id_;
    private UUID userID_ = null;
    private String userName_ = null;
    private final String name_;
    private final String description_;
    private final FMETokenType tokenType_;
    /**
     * Set only by the full constructor and never encoded, so it is lost on an encode and decode
     * round trip.
     */
    private String tokenValue_ = null;
    private String clientID_;
    private long expirationTimeout_;
    private final Date expirationDate_;
    private final Date firstTokenDate_;
    private final Date lastTokenDate_;
    private final boolean restricted_;
    private boolean enabled_;

}
