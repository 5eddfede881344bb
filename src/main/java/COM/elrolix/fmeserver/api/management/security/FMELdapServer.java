/*
 * Holds one LDAP server's connection and synchronization settings as a mutable client-side object,
 * converts it to and from dom4j XML, and sends directory queries for that server over a server
 * channel. Instances come from XML through decodeFrom or decodeListFrom, which pass the channel
 * along, or from the constructors. The XML constructor reads the same attributes and
 * BASES/PROPERTIES children that encodeTo writes. Every query method goes through executeRequest,
 * which tags the request with this server's name and blocks for the response, then takes the
 * matching payload from it. Only instances given a channel can issue requests, and the public
 * constructor leaves it null.
 */
package COM.elrolix.fmeserver.api.management.security;

import COM.elrolix.fmeserver.api.FMEServerException;
import COM.elrolix.fmeserver.api.IFMEServerChannel;
import COM.elrolix.fmeserver.api.IFMEServerRequestMessage;
import COM.elrolix.fmeserver.api.IFMEServerResponseMessage;
import COM.elrolix.utility.ds.FormattedDate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.dom4j.Element;

/**
 * Implements the {@code IFMELdapServer} interface.
 */
public class FMELdapServer implements IFMELdapServer {
    /**
     * id_, name_ and type_ are final. name_ is also the key sent with every request, so this
     * object cannot be renamed.
     */
    private final UUID                id_;
    private final String              name_;
    private       String              host_;
    private       int                 port_;
    private       Encryption          encryption_;
    private       Authentication      authentication_;
    private       String              user_;
    private       String              password_;
    /**
     * Search bases and properties are stored as the caller's own collections, not copies. The add,
     * remove and clear methods change them in place, so they must be mutable.
     */
    private final List<String>        bases_;
    private       boolean             syncEnabled_;
    private       int                 syncSeconds_;
    /**
     * Set only at construction; the package constructor passes null, and nothing in this class
     * updates it after synchronize.
     */
    private final Date                lastSynchronized_;
    private final Map<Property,String> properties_;
    private final FMELdapServerType   type_;

    private final IFMEServerChannel channel_;

    /**
     * Builds a new server with defaults. Port 636 picks Ssl encryption and any other port picks
     * None, so 389 gives None. Authentication is Basic, there are no bases or properties,
     * scheduled sync is off with 0 seconds, and there is no last-sync date.
     */
    FMELdapServer(UUID id, String name, String host, int port, String user, String password, IFMEServerChannel channel, FMELdapServerType type) {
        this(id, name, host, port, port == 636 ? Encryption.Ssl : Encryption.None, Authentication.Basic,
             user, password, new ArrayList<>(), false, 0, null,
             new HashMap<>(), channel, type);
    }

    /**
     * Builds a server with a null channel. It can be edited and encoded, but synchronize,
     * getStatus and the user and role lookups have no channel to send on.
     */
    public FMELdapServer(UUID id, String name, String host, int port,
                         Encryption encryption, Authentication authentication, String user, String password,
                         List<String> bases, boolean syncEnabled, int syncSeconds, Date lastSynchronized,
                         Map<Property,String> properties, FMELdapServerType type) {
        this(id, name, host, port,
             encryption, authentication, user, password,
             bases, syncEnabled, syncSeconds, lastSynchronized,
             properties, null, type);
    }

    private FMELdapServer(UUID id, String name, String host, int port,
                         Encryption encryption, Authentication authentication, String user, String password,
                         List<String> bases, boolean syncEnabled, int syncSeconds, Date lastSynchronized,
                         Map<Property,String> properties, IFMEServerChannel channel, FMELdapServerType type) {
        id_               = id;
        name_             = name;
        host_             = host;
        port_             = port;
        encryption_       = encryption;
        authentication_   = authentication;
        user_             = user;
        password_         = password;
        bases_            = bases;
        syncEnabled_      = syncEnabled;
        syncSeconds_      = syncSeconds;
        lastSynchronized_ = lastSynchronized;
        properties_       = properties;
        type_             = type;
        channel_          = channel;
    }

    /**
     * Reads each field from an attribute or child of one LDAP_SERVER element. Integer.parseInt,
     * UUID.fromString and the enum valueOf calls throw on missing or malformed text, and enum
     * names must match exactly, for example "Ssl".
     */
    private FMELdapServer(Element node, IFMEServerChannel channel)
    {
        this(UUID.fromString(node.attributeValue("id")),
             node.attributeValue("name"),
             node.attributeValue("host"),
             Integer.parseInt(node.attributeValue("port")),
             Encryption.valueOf(node.attributeValue("encryption")),
             Authentication.valueOf(node.attributeValue("authentication")),
             node.attributeValue("user"),
             node.attributeValue("password"),
             decodeSearchBasesFrom(node.element("BASES")),
             Boolean.parseBoolean(node.attributeValue("syncEnabled")),
             Integer.parseInt(node.attributeValue("syncSeconds")),
             FormattedDate.parseDateValue(node.attributeValue("lastSync")),
             decodePropertiesFrom(node.element("PROPERTIES")),
             channel,
             FMELdapServerType.valueOf(node.attributeValue("type")));
    }

    /**
     * Decodes only the first LDAP_SERVER child of root, and keeps the channel so the result can
     * issue requests.
     */
    public static IFMELdapServer decodeFrom(Element root, IFMEServerChannel channel) {
        Element  node = root.element("LDAP_SERVER");
        return (new FMELdapServer(node, channel));
    }

    /**
     * Returns the text of each BASE child in document order. The BASES element must be present;
     * encodeTo always writes it, even when the list is empty.
     */
    private static List<String> decodeSearchBasesFrom(Element node) {
        return node.elements("BASE").stream().map(Element::getText).collect(Collectors.toList());
    }

    @SuppressWarnings("SuspiciousMethodCalls")
    private void encodeSearchBasesTo(Element node) {
        Element bases = node.addElement("BASES");
        for(String base : bases_) {
            Element baseElement = bases.addElement("BASE");
            baseElement.setText(base);
        }
    }

    /**
     * Maps each PROPERTY child's key attribute to a Property constant and its text to the value.
     * An unknown key makes valueOf throw, and a repeated key makes Collectors.toMap throw
     * IllegalStateException.
     */
    private static Map<Property,String> decodePropertiesFrom(Element node) {
        return node.elements("PROPERTY").stream().collect(Collectors.toMap(element -> Property.valueOf(element.attributeValue("key")), Element::getText));
    }

    @SuppressWarnings("SuspiciousMethodCalls")
    private void encodePropertiesTo(Element node) {
        // Writes one PROPERTY per map entry in the map's iteration order, with the key as an
        // attribute and the value as text, which is the form decodePropertiesFrom reads.
        Element properties = node.addElement("PROPERTIES");
        for(Map.Entry<Property, String> entry : properties_.entrySet()) {
            Element property = properties.addElement("PROPERTY");
            property.addAttribute("key", entry.getKey().toString());
            property.setText(entry.getValue());
        }
    }

    /**
     * Decodes every LDAP_SERVER child of root in document order, and all results share the same
     * channel. A root with no such children yields an empty list.
     */
    public static List<IFMELdapServer> decodeListFrom(Element root, IFMEServerChannel channel) {
        return root.elements("LDAP_SERVER").stream()
                .map(node -> (IFMELdapServer)new FMELdapServer(node, channel))
                .collect(Collectors.toList());
    }

    @Override
    public void encodeTo(Element root) {
        // Writes the scalar settings as attributes, then the BASES and PROPERTIES children. The
        // channel is not encoded, so decoding needs it passed in again.
        Element node = root.addElement("LDAP_SERVER");
        node.addAttribute("id", id_.toString());
        node.addAttribute("name", name_);
        node.addAttribute("host", host_);
        node.addAttribute("port", String.valueOf(port_));
        node.addAttribute("encryption", encryption_.toString());
        node.addAttribute("authentication", authentication_.toString());
        node.addAttribute("user", user_);
        node.addAttribute("password", password_);
        node.addAttribute("syncEnabled", String.valueOf(syncEnabled_));
        node.addAttribute("syncSeconds", String.valueOf(syncSeconds_));
        node.addAttribute("lastSync", FormattedDate.formatDate(lastSynchronized_));
        node.addAttribute("type", type_.toString());
        encodeSearchBasesTo(node);
        encodePropertiesTo(node);
    }

    @Override
    public UUID getId() {
        return id_;
    }

    @Override
    public String getName() {
        return name_;
    }

    @Override
    public String getHost() {
        return host_;
    }

    @Override
    public void setHost(String host) {
        host_ = host;
    }

    @Override
    public int getPort() {
        return port_;
    }

    @Override
    public void setPort(int port) {
        port_ = port;
    }

    @Override
    public Encryption getEncryption() {
        return encryption_;
    }

    @Override
    public void setEncryption(Encryption encryption) {
        encryption_ = encryption;
    }

    @Override
    public Authentication getAuthentication() {
        return authentication_;
    }

    @Override
    public void setAuthentication(Authentication authentication) {
        authentication_ = authentication;
    }

    @Override
    public String getSearchUser() {
        return user_;
    }

    @Override
    public void setSearchUser(String user) {
        user_ = user;
    }

    @Override
    public String getSearchPassword() {
        return password_;
    }

    @Override
    public void setSearchPassword(String password) {
        password_ = password;
    }

    @Override
    public List<String> getSearchBases() {
        // Returns a read-only view, not a copy, so later addSearchBase or clearSearchBases calls
        // show through it.
        return Collections.unmodifiableList(bases_);
    }

    @Override
    public void addSearchBase(String base) {
        bases_.add(base);
    }

    @Override
    public void removeSearchBase(String base) {
        // List.remove(Object) drops only the first equal entry, so a base added twice needs two
        // calls. A base that is not present is ignored.
        bases_.remove(base);
    }

    @Override
    public void clearSearchBases() {
        bases_.clear();
    }

    @Override
    public boolean getIsScheduledSyncEnabled() {
        return syncEnabled_;
    }

    @Override
    public void setIsScheduledSyncEnabled(boolean enable) {
        syncEnabled_ = enable;
    }

    @Override
    public int getScheduledSyncIntervalInSeconds() {
        return syncSeconds_;
    }

    @Override
    public void setScheduledSyncIntervalInSeconds(int seconds) {
        syncSeconds_ = seconds;
    }

    @Override
    public Date getLastSynchronized() {
        return lastSynchronized_;
    }

    @Override
    public String getProperty(Property property) {
        return properties_.get(property);
    }

    @Override
    public void addProperty(Property property, String value) {
        // put replaces any value already set for the same property. getProperty returns null for a
        // property with no value.
        properties_.put(property, value);
    }

    @Override
    public void removeProperty(Property property) {
        properties_.remove(property);
    }

    @Override
    public Map<Property, String> getProperties() {
        return Collections.unmodifiableMap(properties_);
    }

    /**
     * Every request carries ldapServerName first, then the varargs read as name/value pairs. The
     * loop needs i+1 to be in bounds, so an odd trailing string is skipped. For example
     * ("ldapFilter", "(cn=a*)", "ldapLimit", "10") appends two pairs after the name. The call
     * waits on blockingRequest and passes any FMEServerException up.
     */
    private IFMEServerResponseMessage executeRequest(String requestType, String ... strings) throws FMEServerException{
        IFMEServerRequestMessage request = channel_.createRequestMessage(requestType);
        request.appendString("ldapServerName", name_);
        for (int i = 0; i+1 < strings.length; i+=2)
            request.appendString(strings[i], strings[i+1]);
        return channel_.blockingRequest(request);
    }

    @Override
    public FMELdapServerType getType(){ return type_; }

    @Override
    public void synchronize() throws FMEServerException {
        // Sends only the server name, and the response is discarded.
        executeRequest("SEC_LDAP_SYNCHRONIZE");
    }

    @Override
    public IFMELdapServerStatus getStatus() throws FMEServerException {
        return executeRequest("SEC_LDAP_GET_SERVER_STATUS").getLdapServerStatus();
    }

    @Override
    public List<IFMELdapUserAccount> getUserAccounts(String filter) throws FMEServerException {
        // Sends the filter as ldapFilter with no ldapLimit pair, unlike the two-argument overload.
        return executeRequest("SEC_LDAP_GET_USERS", "ldapFilter", filter).getLdapUsers();
    }

    @Override
    public List<IFMELdapUserAccount> getUserAccounts(String filter, int limit) throws FMEServerException {
        // Sends the limit as decimal text, so 25 becomes "25".
        return executeRequest("SEC_LDAP_GET_USERS", "ldapFilter", filter, "ldapLimit", Integer.toString(limit)).getLdapUsers();
    }

    @Override
    public IFMELdapUserAccount getUserAccount(String distinguishedName) throws FMEServerException {
        // Looks up one account by its distinguished name, sent as ldapDn.
        return executeRequest("SEC_LDAP_GET_USER", "ldapDn", distinguishedName).getLdapUser();
    }

    @Override
    public List<IFMELdapUserRole> getUserRoles(String filter) throws FMEServerException {
        // Role queries mirror the account ones, using the role request types and the role payload
        // of the response.
        return executeRequest("SEC_LDAP_GET_ROLES", "ldapFilter", filter).getLdapRoles();
    }

    @Override
    public List<IFMELdapUserRole> getUserRoles(String filter, int limit) throws FMEServerException {
        return executeRequest("SEC_LDAP_GET_ROLES", "ldapFilter", filter, "ldapLimit", Integer.toString(limit)).getLdapRoles();
    }

    @Override
    public IFMELdapUserRole getUserRole(String distinguishedName) throws FMEServerException {
        return executeRequest("SEC_LDAP_GET_ROLE", "ldapDn", distinguishedName).getLdapRole();
    }
}
