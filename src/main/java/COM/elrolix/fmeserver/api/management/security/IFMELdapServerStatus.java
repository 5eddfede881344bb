package COM.elrolix.fmeserver.api.management.security;

import COM.elrolix.fmeserver.api.IEncodable;

/**
 * <p>
 * Represents the status of an LDAP server that has been registered with the FME Server.
 * </p>
 */
public interface IFMELdapServerStatus extends IEncodable {

    /**
     * <p>
     * The status of the LDAP server.
     * </p>
     */
    Status getStatus();

    /**
     * <p>
     * The status of the LDAP server.
     * </p>
     */
    void setStatus(Status status);

    /**
     * <p>
     * Additional information about the status.
     * </p>
     */
    String getStatusMessage();

    /**
     * <p>
     * Additional information about the status.
     * </p>
     */
    void setStatusMessage(String statusMessage);

    /**
     * getStatus and setStatus carry one of these. ordinal and compareTo follow declaration order,
     * so inserting or reordering constants changes any comparison built on it.
     */
    public enum Status {

        Unavailable,
        Pending,
        Available
    }
}
