package COM.elrolix.fmeserver.api.management.security;

import COM.elrolix.fmeserver.api.IEncodable;

/**
 * <p>
 * Represents a permission, supported by the FME Server, that permits or denies
 * access to the application.
 * </p>
 */
public interface IFMEPermission extends IEncodable {

    /**
     * <p>
     * Gets the unique name that identifies the permission.
     * </p>
     */
    public String getName();

    /**
     * <p>
     * Gets the name of the permission intended to be displayed to users.
     * </p>
     */
    public String getDisplayName();

}
