package COM.elrolix.fmeserver.api.management.security;

import COM.elrolix.fmeserver.api.IEncodable;

import java.util.List;
import java.util.UUID;

/**
 * Interface to describe an FME Server Application Resource.
 */
public interface IFMEApplicationResource extends IEncodable {
    /**
     * Gets the name of the Application Resource
     * 
     * @return The name of the application resource
     */
    String getName();

    /**
     * Sets the name of the Application Resource
     * 
     * @param name The name of the Application Resource
     */
    void setName(String name);

    /**
     * Gets the display name of the Application Resource
     * 
     * @return The display name of the Application Resource
     */
    String getDisplayName();

    /**
     * Sets the display name of the Application Resource
     * 
     * @param name The display name of the Application Resource
     */
    void setDisplayName(String name);

    /**
     * Gets the client ID used to identify the Application Resource
     * 
     * @return The client ID used to identify the Application Resource
     */
    String getClientID();

    /**
     * Sets the client ID used to identify the Application Resource
     * 
     * @param clientID The client ID used to identify the Application Resource
     */
    void setClientID(String clientID);

    /**
     * Gets the category of the Application Resource
     * 
     * @return The category of the Application Resource
     */
    String getCategory();

    /**
     * Sets the category of the Application Resource
     * 
     * @param category The category of the Application Resource
     */
    void setCategory(String category);

    /**
     * Gets the list of assigned user roles
     * 
     * @return The list of assigned user roles
     */
    List<String> getAssignedUserRoles();

    /**
     * Sets the list of assigned user roles
     * 
     * @param roleNames The list of assigned user roles
     */
    @Deprecated
    void setAssignedUserRoles(List<String> roleNames);

    /**
     * Gets the list of assigned permissions for a given user role name
     * 
     * @param roleName The name of the user role to get the assigned permissions
     * @return The list of assigned permissions
     */
    List<String> getAssignedPermissions(String roleName);

    /**
     * Sets the list of assigned permissions for a list of user role names
     * 
     * @param permissions The list of assigned permissions
     * @param roleNames The list of user role names to assign the permissions
     */
    void setAssignedPermissions(List<String> permissions, List<String> roleNames);

    /**
     * Get the list of all assigned permissions for all user roles
     * 
     * @return The full list of assigned permissions
     */
    List<String> getAssignedPermissions();

    /**
     * Sets the list of all assigned permissions for all user roles
     * 
     * @param permissions The full list of assigned permissions
     */
    void setAssignedPermissions(List<String> permissions);

    /**
     * Gets the ID of the owner of the Application Resource
     * 
     * @return The ID of the owner of the Application Resource
     */
    UUID getOwnerID();

    /**
     * Gets the name of the owner of the Application Resource
     * 
     * @return The name of the owner of the Application Resource
     */
    String getOwner();

    /**
     * Sets the name of the owner of the Application Resource
     * 
     * @param owner The name of the owner of the Application Resource
     */
    void setOwner(String owner);
}
