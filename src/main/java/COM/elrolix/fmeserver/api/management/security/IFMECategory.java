package COM.elrolix.fmeserver.api.management.security;

import COM.elrolix.fmeserver.api.IEncodable;

import java.util.List;

/**
 * <p>
 * Represents an access category for controlling who has access to what FME
 * Server resources.
 * </p>
 */
public interface IFMECategory extends IEncodable {

    /**
     * <p>
     * Gets the unique name of the category.
     * </p>
     */
    public String getName();

    /**
     * <p>
     * Gets the display name of the category.
     * </p>
     */
    public String getDisplayName();

    /**
     * <p>
     * Gets the permissions that govern the category itself.
     * </p>
     */
    public List<IFMEPermission> getCategoryPermissions();

    /**
     * <p>
     * Gets the permissions available for resources within the category.
     * </p>
     */
    public List<IFMEPermission> getResourcePermissions();

    /**
     * <p>
     * Gets the user roles assigned to a resource within the category.
     * </p>
     */
    public List<String> getAssignedUserRoles();

    /**
     * <p>
     * Gets the user roles assigned to a resource within the category.
     * </p>
     */
    public List<String> getAssignedUserRoles(String owner);

    /**
     * <p>
     * Gets the permissions granted to the user roles for a resource within the
     * category.
     * </p>
     */
    public List<String> getAssignedPermissions(String owner);

    /**
     * <p>
     * Gets the permissions granted to the user roles for a resource within the
     * category.
     * </p>
     */
    public List<String> getAssignedPermissions();

    /**
     * <p>
     * Sets the permissions granted to the user roles for a resource within the
     * category.
     * </p>
     */
    public void setAssignedPermissions(List<String> categoryPermissions, List<String> resourcePermissions);

    /**
     * <p>
     * Sets the permissions granted to the user roles for a resource within the
     * category.
     * </p>
     */
    public void setAssignedPermissions(List<String> permissions);

}
