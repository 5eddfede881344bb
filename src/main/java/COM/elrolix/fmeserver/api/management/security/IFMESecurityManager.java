package COM.elrolix.fmeserver.api.management.security;

import COM.elrolix.fmeserver.api.FMEServerException;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * <p>
 * Manages user accounts, roles, categories, tokens, and resource access
 * permissions.
 * </p>
 */
public interface IFMESecurityManager {

    /**
     * <p>
     * Gets a boolean indicating whether or not a user account exists.
     * </p>
     */
    public boolean userAccountExists(String userName) throws FMEServerException;

    /**
     * <p>
     * Gets a boolean indicating whether or not a user account exists.
     * </p>
     */
    public boolean userAccountExists(UUID id) throws FMEServerException;

    /**
     * <p>
     * Gets a list of user accounts.
     * </p>
     */
    public List<IFMEUserAccount> getUserAccounts(Map<String, String> filter) throws FMEServerException;

    /**
     * <p>
     * Gets a list of user accounts.
     * </p>
     */
    public List<IFMEUserAccount> getUserAccountsFiltered(Map<String, String> filter, String name) throws FMEServerException;

    /**
     * <p>
     * Gets a summary list of user accounts.
     * </p>
     */
    public List<IFMEUserAccount> getUserAccountSummaries(Map<String, String> filter) throws FMEServerException;

    /**
     * <p>
     * Gets a summary list of user accounts.
     * </p>
     */
    public List<IFMEUserAccount> getUserAccountSummariesFiltered(Map<String, String> filter, String name) throws FMEServerException;

    /**
     * <p>
     * Gets the current number of user accounts.
     * </p>
     */
    public long getNumUserAccounts(Map<String, String> filter) throws FMEServerException;

    /**
     * <p>
     * Gets a filterable number of user accounts.
     * </p>
     */
    public long getNumUserAccountsFiltered(Map<String, String> filter, String name) throws FMEServerException;

    /**
     * <p>
     * Gets a user account by name.
     * </p>
     */
    public IFMEUserAccount getUserAccount(String userName) throws FMEServerException;

    /**
     * <p>
     * Gets a user account by ID.
     * </p>
     */
    public IFMEUserAccount getUserAccount(UUID id) throws FMEServerException;

    /**
     * <p>
     * Adds a user account.
     * </p>
     */
    public void addUserAccount(IFMEUserAccount userAccount) throws FMEServerException;

    /**
     * <p>
     * Creates a user account.
     * </p>
     */
    public IFMEUserAccount createUserAccount(String userName, String password);

    /**
     * <p>
     * Updates a user account's attributes.
     * </p>
     */
    public void updateUserAccount(IFMEUserAccount userAccount) throws FMEServerException;

    /**
     * <p>
     * Removes a user account.
     * </p>
     */
    public boolean removeUserAccount(String userName) throws FMEServerException;

    /**
     * <p>
     * Removes a user account.
     * </p>
     */
    public boolean removeUserAccount(String confirm, String userName) throws FMEServerException;

    /**
     * <p>
     * Gets a boolean indicating whether or not a user role exists.
     * </p>
     */
    public boolean userRoleExists(String userRole) throws FMEServerException;

    /**
     * <p>
     * Gets a list of user roles.
     * </p>
     */
    public List<IFMEUserRole> getUserRoles(Map<String, String> filter) throws FMEServerException;

    /**
     * <p>
     * Gets a list of user roles.
     * </p>
     */
    public List<IFMEUserRole> getUserRolesFiltered(Map<String, String> filter, String name) throws FMEServerException;

    /**
     * <p>
     * Gets a summary list of user roles.
     * </p>
     */
    public List<IFMEUserRole> getUserRoleSummaries(Map<String, String> filter) throws FMEServerException;

    /**
     * <p>
     * Gets a summary list of user roles.
     * </p>
     */
    public List<IFMEUserRole> getUserRoleSummariesFiltered(Map<String, String> filter, String name) throws FMEServerException;

    /**
     * <p>
     * Gets the current number of user roles.
     * </p>
     */
    public long getNumUserRoles(Map<String, String> filter) throws FMEServerException;

    /**
     * <p>
     * Gets the current number of user roles.
     * </p>
     */
    public long getNumUserRolesFiltered(Map<String, String> filter, String name) throws FMEServerException;

    /**
     * <p>
     * Gets a user role by name.
     * </p>
     */
    public IFMEUserRole getUserRole(String userRole) throws FMEServerException;

    /**
     * <p>
     * Adds a user role.
     * </p>
     */
    public void addUserRole(IFMEUserRole userRole) throws FMEServerException;

    /**
     * <p>
     * Adds a user role.
     * </p>
     */
    public void addUserRole(IFMEUserRole userRole, boolean options) throws FMEServerException;

    /**
     * <p>
     * Creates a new user role.
     * </p>
     */
    public IFMEUserRole createUserRole(String userRole);

    /**
     * <p>
     * Updates a user role.
     * </p>
     */
    public void updateUserRole(IFMEUserRole userRole) throws FMEServerException;

    /**
     * <p>
     * Removes a user role.
     * </p>
     */
    public boolean removeUserRole(String userRole) throws FMEServerException;

    /**
     * <p>
     * Gets a boolean indicating whether or not an application resource exists.
     * </p>
     */
    public boolean applicationResourceExists(String category, String resource) throws FMEServerException;

    /**
     * <p>
     * Gets a list of application resources.
     * </p>
     */
    public List<IFMEApplicationResource> getApplicationResources(String category, int limit, int offset) throws FMEServerException;

    /**
     * <p>
     * Gets the current number of application resources.
     * </p>
     */
    public long getNumApplicationResources(String category) throws FMEServerException;

    /**
     * <p>
     * Gets a list of resources accessible by current user
     * </p>
     */
    public List<IFMEApplicationResource> getAccessibleResources(Map<String, String> filter) throws FMEServerException;

    /**
     * <p>
     * Gets a list of resources accessible by a token
     * </p>
     */
    public List<IFMEApplicationResource> getTokenResources(String owner, String name, Map<String, String> filter) throws FMEServerException;

    /**
     * <p>
     * Updates access controls on a resource for a token
     * </p>
     */
    public void updateTokenResourcePermissions(String owner, String name, IFMEApplicationResource resource) throws FMEServerException;

    /**
     * <p>
     * Removes all access controls on a resource for a token
     * </p>
     */
    public void removeTokenResourcePermissions(String owner, String name, String type, String resource) throws FMEServerException;

    /**
     * <p>
     * Gets an application resource by name.
     * </p>
     */
    public IFMEApplicationResource getApplicationResource(String category, String resource) throws FMEServerException;

    /**
     * <p>
     * Adds an application resource.
     * </p>
     */
    public void addApplicationResource(IFMEApplicationResource resource) throws FMEServerException;

    /**
     * <p>
     * Creates a new application resource.
     * </p>
     */
    public IFMEApplicationResource createApplicationResource(String name, String displayName, String category, String resourcePath);

    /**
     * <p>
     * Updates an application resource.
     * </p>
     */
    public void updateApplicationResource(IFMEApplicationResource resource) throws FMEServerException;

    /**
     * <p>
     * Removes an application resource.
     * </p>
     */
    public boolean removeApplicationResource(String category, String resource) throws FMEServerException;

    /**
     * <p>
     * Gets an application resource dependency list.
     * </p>
     */
    public List<IFMEApplicationResource> getApplicationResourceDependencies(String category, String resource, List<String> updoc) throws FMEServerException;

    /**
     * <p>
     * Gets a list of updated application resource dependencies.
     * </p>
     */
    public List<IFMEApplicationResource> getApplicationResourceDependenciesUpdated(String category, String resource, Map<String, String> filter) throws FMEServerException;

    /**
     * <p>
     * Updates a user account password.
     * </p>
     */
    public boolean updateUserAccountPassword(String oldPass, String userName, String newPass) throws FMEServerException;

    /**
     * <p>
     * Updates a user account email.
     * </p>
     */
    public boolean updateUserAccountEmail(String oldEmail, String userName, String newEmail) throws FMEServerException;

    /**
     * <p>
     * Gets a boolean indicating whether or not the requested user token exists.
     * </p>
     */
    public boolean userTokenExists(String owner, String name) throws FMEServerException;

    /**
     * <p>
     * Creates a user token.
     * </p>
     */
    public IFMEUserToken createUserToken(String clientIP, String owner, String name, long expiration, boolean enable, boolean single, FMETokenType type);

    /**
     * <p>
     * Creates a user token.
     * </p>
     */
    public IFMEUserToken createUserToken(String clientIP, String owner, String name, long expiration, Date date, boolean enable, boolean single, FMETokenType type);

    /**
     * <p>
     * Gets a user token by name.
     * </p>
     */
    public IFMEUserToken getUserToken(String owner, String name) throws FMEServerException;

    /**
     * <p>
     * Gets a list of user tokens.
     * </p>
     */
    public List<IFMEUserToken> getUserTokens(String owner, Map<String, String> filter) throws FMEServerException;

    /**
     * <p>
     * Gets the current number of user tokens.
     * </p>
     */
    public long getNumUserTokens(String userName, Map<String, String> filter) throws FMEServerException;

    /**
     * <p>
     * Adds a user token.
     * </p>
     */
    public String addUserToken(String owner, IFMEUserToken userToken) throws FMEServerException;

    /**
     * <p>
     * Updates a user token.
     * </p>
     */
    public void updateUserToken(String owner, IFMEUserToken userToken) throws FMEServerException;

    /**
     * <p>
     * Removes a user token.
     * </p>
     */
    public boolean removeUserToken(String owner, String name) throws FMEServerException;

    /**
     * <p>
     * Removes a user token.
     * </p>
     */
    public boolean removeUserToken(String token) throws FMEServerException;

    /**
     * <p>
     * Enables a user token.
     * </p>
     */
    public void enableUserToken(String owner, String name) throws FMEServerException;

    /**
     * <p>
     * Disables a user token.
     * </p>
     */
    public void disableUserToken(String owner, String name) throws FMEServerException;

    /**
     * <p>
     * Disables a list of login session tokens.
     * </p>
     */
    public void disableLoginSessionTokens(String owner, List<String> tokens, String reason) throws FMEServerException;

    /**
     * <p>
     * Gets a boolean indicating whether or not a token exists.
     * </p>
     */
    public boolean tokenExists(String owner, String name) throws FMEServerException;

    /**
     * <p>
     * Gets a list of permissions.
     * </p>
     */
    public List<IFMEPermission> getPermissions(Map<String, String> filter) throws FMEServerException;

    /**
     * <p>
     * Creates a new category.
     * </p>
     */
    public IFMECategory createCategory(String name, String displayName, List<IFMEPermission> categories, List<IFMEPermission> resources);

    /**
     * <p>
     * Gets a boolean indicating whether or not a category exists.
     * </p>
     */
    public boolean categoryExists(String name) throws FMEServerException;

    /**
     * <p>
     * Gets a list of categories.
     * </p>
     */
    public List<IFMECategory> getCategories(Map<String, String> filter) throws FMEServerException;

    /**
     * <p>
     * Gets a list of categories accessible by current user
     * </p>
     */
    public List<IFMECategory> getAccessibleCategories(Map<String, String> filter) throws FMEServerException;

    /**
     * <p>
     * Gets a list of categories accessible by a token
     * </p>
     */
    public List<IFMECategory> getTokenCategories(String owner, String name, Map<String, String> filter) throws FMEServerException;

    /**
     * <p>
     * Updates access controls on a category for a token
     * </p>
     */
    public void updateTokenCategoryPermissions(String owner, String name, IFMECategory category) throws FMEServerException;

    /**
     * <p>
     * Removes all access controls on a category for a token
     * </p>
     */
    public void removeTokenCategoryPermissions(String owner, String name, String category) throws FMEServerException;

    /**
     * <p>
     * Gets the current number of categories.
     * </p>
     */
    public long getNumCategories(Map<String, String> filter) throws FMEServerException;

    /**
     * <p>
     * Gets a category by name.
     * </p>
     */
    public IFMECategory getCategory(String name) throws FMEServerException;

    /**
     * <p>
     * Adds a category.
     * </p>
     */
    public void addCategory(IFMECategory category) throws FMEServerException;

    /**
     * <p>
     * Updates a category.
     * </p>
     */
    public void updateCategory(IFMECategory category) throws FMEServerException;

    /**
     * <p>
     * Removes a category.
     * </p>
     */
    public boolean removeCategory(String category) throws FMEServerException;

    /**
     * <p>
     * Gets whether or not the current user is permitted to perform an
     * operation(s) given by the user roles associated with the current user for
     * the type and name.
     * </p>
     */
    public boolean isPermitted(String permission, Map<String, String> filter) throws FMEServerException;

    /**
     * <p>
     * Gets the operations the current user is permitted to perform, given by
     * the user roles associated with the current user for the type and name.
     * </p>
     */
    public List<String> isPermitted(String category, String owner, List<String> resource) throws FMEServerException;

    /**
     * <p>
     * Gets the value indicating whether or not the current user is the system
     * administrator.
     * </p>
     */
    public boolean isSuperUser() throws FMEServerException;

    /**
     * <p>
     * Gets a map containing various server times associated with this server.
     * </p>
     */
    public Map<String, String> getServerTime() throws FMEServerException;

    /************************** LDAP Section **********************************/

    /**
     * <p>
     * Creates a new LDAP server reference.
     * </p>
     */
    public IFMELdapServer createLdapServer(String name, String host, int port, String server, String password, FMELdapServerType type);

    /**
     * <p>
     * Adds an LDAP server to the repository.
     * </p>
     */
    public void addLdapServer(IFMELdapServer server) throws FMEServerException;

    /**
     * <p>
     * Adds an LDAP server synchronization schedule.
     * </p>
     */
    public void addLdapServerSynchronizationSchedule(String server, boolean schedule, int interval) throws FMEServerException;

    /**
     * <p>
     * Gets a list of LDAP servers.
     * </p>
     */
    public List<IFMELdapServer> getLdapServers() throws FMEServerException;

    /**
     * <p>
     * Gets a list of LDAP servers of the given type.
     * </p>
     */
    public List<IFMELdapServer> getLdapServers(FMELdapServerType type) throws FMEServerException;

    /**
     * <p>
     * Gets an LDAP server by name.
     * </p>
     */
    public IFMELdapServer getLdapServer(String server) throws FMEServerException;

    /**
     * <p>
     * Gets the status for an LDAP server by name.
     * </p>
     */
    public IFMELdapServerStatus getLdapServerStatus(String server) throws FMEServerException;

    /**
     * <p>
     * Gets a boolean indicating whether or not an LDAP server exists.
     * </p>
     */
    public boolean ldapServerExists(String server) throws FMEServerException;

    /**
     * <p>
     * Updates LDAP server attributes.
     * </p>
     */
    public void updateLdapServer(IFMELdapServer server) throws FMEServerException;

    /**
     * <p>
     * Updates LDAP server synchronization schedule.
     * </p>
     */
    public void updateLdapServerSynchronizationSchedule(String server, boolean schedule, int interval) throws FMEServerException;

    /**
     * <p>
     * Removes an LDAP server by name.
     * </p>
     */
    public boolean removeLdapServer(String server) throws FMEServerException;

    /**
     * <p>
     * Removes LDAP server synchronization schedule.
     * </p>
     */
    public void removeLdapServerSynchronizationSchedule(String server) throws FMEServerException;

    /**
     * <p>
     * Refresh LDAP server authentication and other info in backend.
     * </p>
     */
    public void refreshLdapServer(UUID id, String ldapAuthType) throws FMEServerException;

    /**
     * <p>
     * Imports an LDAP user account into the FME Server.
     * </p>
     */
    public void importUserAccount(String name, String password, String server) throws FMEServerException;

    /**
     * <p>
     * Fetch ldap user account into the FME Server.
     * </p>
     */
    public IFMELdapUserAccount getLinkedUserAccount(String linkedName) throws FMEServerException;

    /**
     * <p>
     * Get azure user account into the FME Server.
     * </p>
     */
    public UUID getLinkedAzureUserAccount(UUID linkedId) throws FMEServerException;

    /**
     * <p>
     * Imports an LDAP user role into the FME Server.
     * </p>
     */
    public List<String> importUserRole(String name, String memberNames, String memberDNs) throws FMEServerException;

    /**
     * <p>
     * Fetch ldap user role into the FME Server.
     * </p>
     */
    public IFMELdapUserRole getLinkedUserRole(String linkedId) throws FMEServerException;

    /**
     * <p>
     * Enables a user account by name.
     * </p>
     */
    public void enableUserAccount(String name) throws FMEServerException;

    /**
     * <p>
     * Disables a user account by name.
     * </p>
     */
    public void disableUserAccount(String name) throws FMEServerException;

    /**
     * <p>
     * Updates a user account password change needed by name.
     * </p>
     */
    public void updateUserAccountPasswordChangeNeeded(String user, boolean passwordNeeded) throws FMEServerException;

    /**
     * <p>
     * Updates password change needed for all user accounts.
     * </p>
     */
    public void updateAllUserAccountPasswordChangeNeeded(boolean passwordNeeded) throws FMEServerException;

    /**
     * <p>
     * Gets the value indicating whether or not last login is single sign on enabled.
     * </p>
     */
    public boolean isSingleSignOnEnabled() throws FMEServerException;

    /**
     * <p>
     * Updates LDAP server auth attributes.
     * </p>
     */
    public void updateLdapServerAuthenticationIds(String server) throws FMEServerException;

    /**
     * <p>
     * Synchronizes existing FME Server user IDs with a specific LDAP server.
     * </p>
     */
    public void synchronizeLdapServer(String server, boolean synOption) throws FMEServerException;

    /**
     * <p>
     * Synchronizes existing FME Server user roles with a specific LDAP server.
     * </p>
     */
    public void synchronizeLdapServerRoles(String server, boolean synOption) throws FMEServerException;

    /**
     * <p>
     * Get UI configuration related info
     * </p>
     */
    public String getUserUIConfig(String user) throws FMEServerException;

    /**
     * <p>
     * Add UI configuration related info
     * </p>
     */
    public void addUserUIConfig(String user, String config) throws FMEServerException;

    /**
     * <p>
     * Set UI configuration related info
     * </p>
     */
    public void setUserUIConfig(String user, String config) throws FMEServerException;

    /**
     * <p>
     * Reset password
     * </p>
     */
    public void resetPassword(String user, String email, String password) throws FMEServerException;

    /************************** Azure Section **********************************/

    /**
     * <p>
     * Bind Azure AD object to sync job.
     * </p>
     */
    public void addAzureADSyncIntervalTask(IFMEAzureTenant tenant) throws FMEServerException;

    /**
     * <p>
     * Update Azure AD sync schedule.
     * </p>
     */
    public void updateAzureADSyncIntervalTask(IFMEAzureTenant tenant) throws FMEServerException;

    /**
     * <p>
     * Remove Azure AD sync schedule.
     * </p>
     */
    public void removeAzureADSyncIntervalTask(IFMEAzureTenant tenant) throws FMEServerException;

    /**
     * <p>
     * Sync Azure AD users with FME Server.
     * </p>
     */
    public void synchronizeAzureTenant(UUID object) throws FMEServerException;

    /**
     * <p>
     * Get password history
     * </p>
     */
    public List<IFMEPasswordHistory> getPasswordHistory(UUID object) throws FMEServerException;

}
