package COM.elrolix.fmeserver.api.management.security;

import COM.elrolix.fmeserver.api.FMEServerException;
import COM.elrolix.fmeserver.api.IEncodable;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * <p>
 * Represents an external Light Weight Directory Access Protocol (LDAP) server reference.
 * </p>
 */
public interface IFMELdapServer extends IEncodable {

    /**
     * <p>
     * The encryption used by the LDAP server.
     * </p>
     */
    Encryption getEncryption();

    /**
     * <p>
     * The encryption used by the LDAP server.
     * </p>
     */
    void setEncryption(Encryption encryption);

    /**
     * <p>
     * The authentication scheme used by the LDAP server.
     * </p>
     */
    Authentication getAuthentication();

    /**
     * <p>
     * The authentication scheme used by the LDAP server.
     * </p>
     */
    void setAuthentication(Authentication authentication);

    /**
     * <p>
     * The user used to search the LDAP server.
     * </p>
     */
    String getSearchUser();

    /**
     * <p>
     * The user used to search the LDAP server.
     * </p>
     */
    void setSearchUser(String searchUser);

    /**
     * <p>
     * The password of the search user.
     * </p>
     */
    String getSearchPassword();

    /**
     * <p>
     * The password of the search user.
     * </p>
     */
    void setSearchPassword(String searchPassword);

    /**
     * <p>
     * Gets a list of Base DNs for user and group search.
     * </p>
     */
    List<String> getSearchBases();

    /**
     * <p>
     * Adds a new search base.
     * </p>
     */
    void addSearchBase(String searchBase);

    /**
     * <p>
     * Removes a search base.
     * </p>
     */
    void removeSearchBase(String searchBase);

    /**
     * <p>
     * Clears the search base list.
     * </p>
     */
    void clearSearchBases();

    /**
     * <p>
     * Whether the periodic sync job for this server is enabled.
     * </p>
     */
    boolean getIsScheduledSyncEnabled();

    /**
     * <p>
     * Whether the periodic sync job for this server is enabled.
     * </p>
     */
    void setIsScheduledSyncEnabled(boolean isScheduledSyncEnabled);

    /**
     * <p>
     * The interval in seconds to schedule a periodic sync job.
     * </p>
     */
    int getScheduledSyncIntervalInSeconds();

    /**
     * <p>
     * The interval in seconds to schedule a periodic sync job.
     * </p>
     */
    void setScheduledSyncIntervalInSeconds(int scheduledSyncIntervalInSeconds);

    /**
     * <p>
     * The date the server was last synchronized.
     * </p>
     */
    Date getLastSynchronized();

    /**
     * <p>
     * The server ID.
     * </p>
     */
    UUID getId();

    /**
     * <p>
     * The name of the LDAP server.
     * </p>
     */
    String getName();

    /**
     * <p>
     * The server host name.
     * </p>
     */
    String getHost();

    /**
     * <p>
     * The server host name.
     * </p>
     */
    void setHost(String host);

    /**
     * <p>
     * The port number of the server.
     * </p>
     */
    int getPort();

    /**
     * <p>
     * The port number of the server.
     * </p>
     */
    void setPort(int port);

    /**
     * <p>
     * Gets the property value.
     * </p>
     */
    String getProperty(Property property);

    /**
     * <p>
     * Adds a property, if it does not exist, or updates it if it exists
     * already.
     * </p>
     */
    void addProperty(Property property, String value);

    /**
     * <p>
     * Removes a property
     * </p>
     */
    void removeProperty(Property property);

    /**
     * <p>
     * Gets the complete list of properties.
     * </p>
     */
    Map<Property, String> getProperties();

    /**
     * <p>
     * The LDAP server type.
     * </p>
     */
    FMELdapServerType getType();

    /**
     * <p>
     * Synchronizes FME Server user accounts and roles with this LDAP server.
     * </p>
     */
    void synchronize() throws FMEServerException;

    /**
     * <p>
     * Gets the status of the LDAP server, if known.
     * </p>
     */
    IFMELdapServerStatus getStatus() throws FMEServerException;

    /**
     * <p>
     * Gets a list of user accounts that match the filter.
     * </p>
     */
    List<IFMELdapUserAccount> getUserAccounts(String filter) throws FMEServerException;

    /**
     * <p>
     * Gets a list of user accounts that match the filter.
     * </p>
     */
    List<IFMELdapUserAccount> getUserAccounts(String filter, int limit) throws FMEServerException;

    /**
     * <p>
     * Gets a user account by name.
     * </p>
     */
    IFMELdapUserAccount getUserAccount(String userName) throws FMEServerException;

    /**
     * <p>
     * Gets a list of user roles that match the filter.
     * </p>
     */
    List<IFMELdapUserRole> getUserRoles(String filter) throws FMEServerException;

    /**
     * <p>
     * Gets a list of user roles that match the filter.
     * </p>
     */
    List<IFMELdapUserRole> getUserRoles(String filter, int limit) throws FMEServerException;

    /**
     * <p>
     * Gets a user role by name.
     * </p>
     */
    IFMELdapUserRole getUserRole(String name) throws FMEServerException;

    /**
     * <p>
     * Define the types of encryption used by LDAP servers.
     * </p>
     */
    public enum Encryption {

        /**
         * Constants resolve by exact, case-sensitive name through valueOf and rank by declaration
         * order through ordinal and compareTo. Renaming or reordering them changes how stored or
         * compared values resolve. Ssl encrypts the LDAP connection from its first byte, while
         * StartTls opens it in plain text and then upgrades it. None leaves it unencrypted.
         */
        None,
        Ssl,
        StartTls
    }

    /**
     * <p>
     * Define the authentication schemes used by LDAP servers.
     * </p>
     */
    public enum Authentication {

        /**
         * The naming and ordering rules noted for Encryption apply here too. setAuthentication
         * takes exactly one of these, so a server uses a single scheme at a time.
         */
        Basic,
        Sasl,
        Sso
    }

    /**
     * <p>
     * Define possible LDAP server properties.
     * </p>
     */
    public enum Property {

        /**
         * These are the keys of the per-server property map. addProperty replaces the value of a
         * key already present, so each constant holds at most one value per server. removeProperty
         * drops that key, and getProperties returns every entry keyed by constant. Every value is
         * a String, including UseSimpleSearch, so whatever form a setting takes must be written
         * and read back as text.
         */
        SaslMechanism,
        KdcAddress,
        Realm,
        NameAttribute,
        FullNameAttribute,
        GroupAttribute,
        EmailAttribute,
        SsoUsername,
        /**
         * SsoPassword sits in the same String map as every other entry, so getProperties returns
         * it together with the rest.
         */
        SsoPassword,
        RedundantServers,
        UserClass,
        GroupClass,
        MemberOfAttribute,
        /**
         * Add new constants after this one. Inserting one earlier shifts the ordinal of each
         * constant that follows it.
         */
        UseSimpleSearch
    }
}
