package COM.elrolix.fmeserver.api.management.security;

import COM.elrolix.fmeserver.api.IEncodable;

import java.util.List;
import java.util.UUID;

/**
 * <p>
 * Represents a block of permissions that may be assigned to a user account.
 * </p>
 */
public interface IFMEUserRole extends IEncodable {

    /**
     * <p>
     * Get the ID of the role.
     * </p>
     */
    UUID getId();

    /**
     * <p>
     * Get the name of the role.
     * </p>
     */
    public String getName();

    /**
     * <p>
     * Set the name of the role.
     * </p>
     */
    public void setName(String name);

    /**
     * <p>
     * Get all user accounts associated with this role.
     * </p>
     */
    public List<String> getAssignedUserAccounts();

    /**
     * <p>
     * Set all user accounts associated with this role.
     * </p>
     */
    public void setAssignedUserAccounts(List<String> userAccounts);

    /**
     * <p>
     * Get the type of user role.
     * </p>
     */
    public FMEUserRoleType getType();

}
