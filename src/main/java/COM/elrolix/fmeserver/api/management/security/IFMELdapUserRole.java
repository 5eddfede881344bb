package COM.elrolix.fmeserver.api.management.security;

import COM.elrolix.fmeserver.api.IEncodable;

import java.util.List;

/**
 * <p>
 * Represents an external Light Weight Directory Access Protocol (LDAP) user role.
 * </p>
 */
public interface IFMELdapUserRole extends IEncodable {

    /**
     * <p>
     * The server storing the user role information.
     * </p>
     */
    String getServer();

    /**
     * <p>
     * The name of the role.
     * </p>
     */
    String getName();

    /**
     * <p>
     * The distinguished name of the role.
     * </p>
     */
    String getDistinguishedName();

    /**
     * <p>
     * A list of distinguished names for the users who belong to this role.
     * </p>
     */
    List<String> getMemberDistinguishedNames();

    /**
     * <p>
     * A list of usernames for the users who belong to this role.
     * </p>
     */
    List<String> getMemberNames();

    /**
     * <p>
     * A linked role exists for this user role in the FME server.
     * </p>
     */
    boolean hasLinkedRole();

    /**
     * <p>
     * The name of the linked role in the FME server.
     * </p>
     */
    String getLinkedRoleName();
}
