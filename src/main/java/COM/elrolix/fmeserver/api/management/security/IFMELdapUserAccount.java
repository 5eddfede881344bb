package COM.elrolix.fmeserver.api.management.security;

import COM.elrolix.fmeserver.api.IEncodable;

/**
 * <p>
 * Represents an external Light Weight Directory Access Protocol (LDAP) user account.
 * </p>
 */
public interface IFMELdapUserAccount extends IEncodable {

    /**
     * <p>
     * The server storing the user account information.
     * </p>
     */
    String getServer();

    /**
     * <p>
     * The account name of the user.
     * </p>
     */
    String getUserName();

    /**
     * <p>
     * The full name of the user.
     * </p>
     */
    String getFullName();

    /**
     * <p>
     * The email attribute of the user.
     * </p>
     */
    String getEmailAddress();

    /**
     * <p>
     * The distinguished name of the user.
     * </p>
     */
    String getDistinguishedName();

    /**
     * <p>
     * An identifier for the user provided by the external authentication service.
     * </p>
     */
    String getAuthenticationId();

    /**
     * <p>
     * A linked user account exists in the FME server for the user and can be used to log in to the application.
     * </p>
     */
    boolean hasLinkedAccount();

    /**
     * <p>
     * The name of the linked user account in the FME server.
     * </p>
     */
    String getLinkedAccountName();
}
