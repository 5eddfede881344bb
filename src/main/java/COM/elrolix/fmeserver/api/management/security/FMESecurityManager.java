/*
 * Turns each security operation into a named request message sent over one shared channel: user
 * accounts, roles, tokens, application resources and categories, permissions, LDAP servers, Azure
 * tenant sync and per-user UI settings. Almost every public method follows the same steps. It may
 * validate arguments through throwIfNull or throwIfEmpty, asks the channel for a request message
 * by type name and appends named fields. It then sends the message with genericRequest or
 * blockingRequest and reads one typed value off the response. The create* methods send nothing and
 * only build local objects that callers later pass to the add* or update* methods. Three methods
 * that change account data (updateUserAccount, updateUserAccountPassword, resetPassword) also
 * attach the token of the channel's current connection.
 */
package COM.elrolix.fmeserver.api.management.security;

import COM.elrolix.fmeserver.api.FMEServerException;
import COM.elrolix.fmeserver.api.FMEServerResourceHelper;
import COM.elrolix.fmeserver.api.IFMEServerChannel;
import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;
import COM.elrolix.fmeserver.api.IFMEServerRequestMessage;
import COM.elrolix.fmeserver.api.IFMEServerResponseMessage;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;

/**
 * Access the FME Server Security component.
 */
public class FMESecurityManager implements IFMESecurityManager,
        IFMEServerMessageConstants {
    /**
     * @param resourceHelper
     *            FMEServerResourceHelper
     * @param channelHelper
     *            IFMEServerChannel
     */
    public FMESecurityManager(FMEServerResourceHelper resourceHelper,
            IFMEServerChannel channelHelper) {
        // Both collaborators are stored exactly as passed in; the channel is used by every request
        // method, while the resource helper is only reached when an argument or directive has to
        // be rejected.
        resourceHelper_ = resourceHelper;
        channelHelper_ = channelHelper;
    }

    /**
     * Rejects a null resource before any message is built, then sends the whole object under a
     * single field; the response is not read, so a failure can only reach the caller as a thrown
     * FMEServerException.
     */
    @Override
    public void addApplicationResource(IFMEApplicationResource resource)
            throws FMEServerException {
        throwIfNull("resource", resource);
        // create request message
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_ADD_APPRESOURCE");
        // The object itself is handed to the message under this key rather than being split into
        // separate string fields.
        request.append("appResourceObject", resource);
        // send request to server
        channelHelper_.genericRequest(request);
    }

    /**
     * Same shape as addApplicationResource, but for a user account; unlike updateUserAccount, no
     * current-session token is attached to this request.
     */
    @Override
    public void addUserAccount(IFMEUserAccount userAccount)
            throws FMEServerException {
        throwIfNull("userAccount", userAccount);
        // create request message
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_ADD_USERACCOUNT");
        // The account goes in as one object under userAccountObject, the same key
        // updateUserAccount uses.
        request.append("userAccountObject", userAccount);
        // send request to server
        channelHelper_.genericRequest(request);

    }

    /**
     * Shorthand that delegates to the two-argument form with allCategoryPermissions set to true,
     * so callers who do not care get the flag switched on.
     */
    @Override
    public void addUserRole(IFMEUserRole role) throws FMEServerException {
        addUserRole(role, true);

    }

    /**
     * Sends the role object plus a separate boolean field; the flag is passed through unchanged
     * and the response is ignored.
     */
    @Override
    public void addUserRole(IFMEUserRole role, boolean allCategoryPermissions)
            throws FMEServerException {
        // A null role is rejected locally, so no message ever leaves the client for it.
        throwIfNull("role", role);
        // create request
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_ADD_USERROLE");
        request.append("userRoleObject", role);
        // The flag travels as its own boolean field beside the role object, not as part of the
        // role.
        request.appendBool("userRoleAllCatPerms", allCategoryPermissions);
        // send request to server
        channelHelper_.genericRequest(request);

    }

    /**
     * Both arguments must be non-empty; null and "" each raise FMEServerException in throwIfEmpty
     * before any request is created. The result is whatever boolean the response carries.
     */
    @Override
    public boolean applicationResourceExists(String category, String name)
            throws FMEServerException {
        throwIfEmpty("category", category);
        throwIfEmpty("name", name);
        // create request
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_APPRESOURCE_EXISTS");
        // Category and name together identify one resource; getApplicationResource and
        // removeApplicationResource use the same two field names.
        request.appendString("appResCategory", category);
        request.appendString("appResourceName", name);
        // get response
        IFMEServerResponseMessage response = channelHelper_
                .genericRequest(request);

        // A false answer is returned as a value, not turned into an exception.
        return response.getBoolean();
    }

    /**
     * Purely local: builds a new resource value object without contacting the server; it exists on
     * the server only once passed to addApplicationResource.
     */
    @Override
    public IFMEApplicationResource createApplicationResource(String name,
            String displayName, String clientID, String category) {
        return new FMEApplicationResource(name, displayName, clientID, category);
    }

    /**
     * Builds a local account whose type is fixed to System; nothing is stored until the object is
     * sent with addUserAccount.
     */
    @Override
    public IFMEUserAccount createUserAccount(String userName,
            String userPassword) {
        return new FMEUserAccount(userName, userPassword,
                FMEUserAccountType.System);
    }

    /**
     * Each call mints a fresh random UUID, so two roles created with the same name still get
     * different ids; the type is fixed to System and the final constructor flag to false.
     */
    @Override
    public IFMEUserRole createUserRole(String name) {
        return new FMEUserRole(UUID.randomUUID(), name,
                FMEUserRoleType.System, false);
    }

    /**
     * Looks a resource up by category and name, both of which must be non-empty, and returns the
     * resource decoded from the response.
     */
    @Override
    public IFMEApplicationResource getApplicationResource(String category,
            String name) throws FMEServerException {
        throwIfEmpty("category", category);
        throwIfEmpty("name", name);
        // create request message
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_GET_APPRESOURCE");
        request.appendString("appResCategory", category);
        request.appendString("appResourceName", name);
        IFMEServerResponseMessage response = channelHelper_
                .genericRequest(request);

        return response.getApplicationResource();
    }

    /**
     * No argument is validated here; the category is appended as given and the paging values are
     * converted to decimal strings.
     */
    @Override
    public List<IFMEApplicationResource> getApplicationResources(
            String category, int limit, int offset) throws FMEServerException {
        // create request
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_GET_APPRESOURCES");
        request.appendString("appResCategory", category);
        // Limit and offset go out as text, e.g. limit 25 and offset 50 become "25" and "50";
        // negative numbers are converted the same way, e.g. -1 becomes "-1".
        request.appendString("appResourceLimit", Integer.toString(limit));
        request.appendString("appResourceOffset", Integer.toString(offset));
        // get response
        IFMEServerResponseMessage response = channelHelper_
                .genericRequest(request);

        return response.getApplicationResources();
    }

    /**
     * Counts resources in one category; the count is read from the response as a long.
     */
    @Override
    public long getNumApplicationResources(String category)
            throws FMEServerException {
        // create request
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_GET_NUMAPPRESOURCES");
        request.appendString("appResCategory", category);
        IFMEServerResponseMessage response = channelHelper_
                .genericRequest(request);

        return response.getNumber();
    }

    /**
     * Only the USER entry of the directives map is read, and every other key is ignored.
     */
    @Override
    public List<IFMEApplicationResource> getAccessibleResources(
            Map<String, String> directives) throws FMEServerException {
        // create request
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_GET_ACCESSIBLERESOURCES");
        // When the map is null or has no USER value, the request carries no username field at all
        // rather than an empty one.
        if (directives != null) {
            String user = directives.get("USER");
            if (user != null) {
                request.appendString("username", user);
            }
        }

        IFMEServerResponseMessage response = channelHelper_
                .genericRequest(request);

        return response.getApplicationResources();
    }

    /**
     * Both names must be non-null, though an empty string passes throwIfNull; the user name goes
     * in the case-insensitive name field and the result is the resource list from the response.
     */
    @Override
    public List<IFMEApplicationResource> getTokenResources(String userName,
            String tokenName, Map<String, String> directives)
            throws FMEServerException {
        throwIfNull("userName", userName);
        throwIfNull("tokenName", tokenName);

        // create request
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_GET_TOKENRESOURCES");
        request.appendString("userAccountNameCaseInsensitive", userName);
        request.appendString("userTokenName", tokenName);
        // send request
        IFMEServerResponseMessage response = channelHelper_
                .genericRequest(request);

        return response.getApplicationResources();
    }
    
    /**
     * Sends a resource object together with the owning user's name and the token name; only the
     * two names are checked locally, and the response is ignored.
     */
    @Override        
     public void updateTokenResourcePermissions(String userName, String tokenName, IFMEApplicationResource resource)
     throws FMEServerException {
         throwIfNull("userName", userName);
         throwIfNull("tokenName", tokenName);
 
         // create request
         IFMEServerRequestMessage request = channelHelper_
                 .createRequestMessage("SEC_UPDATE_TOKENRESOURCE");
         // The same pair of user and token fields identifies the token in every token-permission
         // call in this class.
         request.appendString("userAccountNameCaseInsensitive", userName);
         request.appendString("userTokenName", tokenName);
         request.append("appResourceObject", resource);

         // Send request
         channelHelper_.genericRequest(request);
     }
 
     /**
      * Identifies the entry to remove by category name and resource name as plain strings rather
      * than by an object; only the user and token names are validated.
      */
     @Override
     public void removeTokenResourcePermissions(String userName, String tokenName, String categoryName,
             String resourceName) throws FMEServerException {
         throwIfNull("userName", userName);
         throwIfNull("tokenName", tokenName);
 
         // create request
         IFMEServerRequestMessage request = channelHelper_
                 .createRequestMessage("SEC_REMOVE_TOKENRESOURCE");
         request.appendString("userAccountNameCaseInsensitive", userName);
         request.appendString("userTokenName", tokenName);
         request.appendString("appResCategoryName", categoryName);
         request.appendString("appResourceName", resourceName);
         
         // Send request
         channelHelper_.genericRequest(request);
     }

    /**
     * Looks an account up through the userAccountName field, not the
     * userAccountNameCaseInsensitive field used by getUserToken and the token-permission calls.
     */
    @Override
    public IFMEUserAccount getUserAccount(String userName)
            throws FMEServerException {
        throwIfNull("userName", userName);
        // create request
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_GET_USERACCOUNT");
        request.appendString("userAccountName", userName);
        // send request
        IFMEServerResponseMessage response = channelHelper_
                .genericRequest(request);

        return response.getUserAccount();
    }

    /**
     * Overload keyed by the account UUID; a separate message type carries the id through appendId
     * under userID.
     */
    @Override
    public IFMEUserAccount getUserAccount(UUID id) throws FMEServerException {
        throwIfNull("id", id);
        // create request
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_GET_USERACCOUNT_BY_ID");
        request.appendId("userID", id);
        // send request
        IFMEServerResponseMessage response = channelHelper_
                .genericRequest(request);

        return response.getUserAccount();
    }

    /**
     * Unfiltered form: delegates with a null server name, so no ldapServerName field is sent.
     */
    @Override
    public List<IFMEUserAccount> getUserAccounts(Map<String, String> directives)
            throws FMEServerException {
        return getUserAccountsFiltered(directives, null);
    }

    /**
     * Fetches the password history of one account; the id is appended as given under userID, the
     * same field the by-id account lookup uses.
     */
    @Override
    public List<IFMEPasswordHistory> getPasswordHistory(UUID accountID) throws FMEServerException {
    	IFMEServerRequestMessage request = channelHelper_
				.createRequestMessage("SEC_GET_PASSWORDHISTORY");
		request.appendId("userID", accountID);
		IFMEServerResponseMessage response = channelHelper_.genericRequest(request);
		return response.getPasswordHistory();
    
	}

	/**
	 * Builds the limit field from the directives and then adds an optional LDAP server name. For
	 * example {USERACCOUNT_LIMIT=10} sends "10". Both {} and {USERACCOUNT_LIMIT=null} throw before
	 * anything is sent.
	 */
	@Override
    public List<IFMEUserAccount> getUserAccountsFiltered(
            Map<String, String> directives, String serverName)
            throws FMEServerException {
        // create request
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_GET_USERACCOUNTS");
        // A null map still produces the limit field, set to the empty string.
        if (directives == null) {
            request.appendString("userAccountLimit", "");
        } else {
            // containsKey is checked on its own because get alone cannot tell a missing key from a
            // key mapped to null; both cases end in the same exception.
            if (!directives.containsKey("USERACCOUNT_LIMIT")) {
                // The message text is built from the resource string with the parameter name and
                // the whole directives map as its two arguments.
                throw new FMEServerException(resourceHelper_
                        .getMessageResourceString(
                                "QSInvalidParameter",
                                new Object[] { "directives", directives }));
            }
            String directiveValue = directives.get("USERACCOUNT_LIMIT");
            if (directiveValue != null) {
                // The directive value is forwarded as text without checking that it is numeric.
                request.appendString("userAccountLimit", directiveValue);
            } else {
                throw new FMEServerException(resourceHelper_
                        .getMessageResourceString(
                                "QSInvalidParameter",
                                new Object[] { "directives", directives }));
            }
        }
        // A non-null serverName adds an ldapServerName field; null leaves it out.
        if (serverName != null) {
            request.appendString("ldapServerName", serverName);
        }
        // send request
        IFMEServerResponseMessage response = channelHelper_
                .genericRequest(request);

        // The decoded list is returned as produced by the response object.
        return response.getUserAccounts();
    }

    /**
     * Summary form: delegates with a null server name, so only the limit field is sent.
     */
    @Override
    public List<IFMEUserAccount> getUserAccountSummaries(
            Map<String, String> directives) throws FMEServerException {
        return getUserAccountSummariesFiltered(directives, null);
    }

    /**
     * Applies exactly the same USERACCOUNT_LIMIT rules as getUserAccountsFiltered and differs only
     * in the message type; the result is still decoded with getUserAccounts.
     */
    @Override
    public List<IFMEUserAccount> getUserAccountSummariesFiltered(
            Map<String, String> directives, String serverName)
            throws FMEServerException {
        // create request
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_GET_USERACCOUNTSUMMARIES");
        if (directives == null) {
            // No map means an empty limit string, as in the full-account list.
            request.appendString("userAccountLimit", "");
        } else {
            if (!directives.containsKey("USERACCOUNT_LIMIT")) {
                throw new FMEServerException(resourceHelper_
                        .getMessageResourceString(
                                "QSInvalidParameter",
                                new Object[] { "directives", directives }));
            }
            // A key present but mapped to null fails just like a missing key.
            String directiveValue = directives.get("USERACCOUNT_LIMIT");
            if (directiveValue != null) {
                request.appendString("userAccountLimit", directiveValue);
            } else {
                throw new FMEServerException(resourceHelper_
                        .getMessageResourceString(
                                "QSInvalidParameter",
                                new Object[] { "directives", directives }));
            }
        }
        // Appended only after the limit has been settled, so a rejected directive never gets this
        // far.
        if (serverName != null) {
            request.appendString("ldapServerName", serverName);
        }
        // send request
        IFMEServerResponseMessage response = channelHelper_
                .genericRequest(request);

        return response.getUserAccounts();
    }

    /**
     * The name must be non-null but may be empty, because throwIfNull is used here rather than
     * throwIfEmpty.
     */
    @Override
    public IFMEUserRole getUserRole(String name) throws FMEServerException {
        throwIfNull("name", name);
        // create request
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_GET_USERROLE");
        request.appendString("userRoleName", name);
        // send request
        IFMEServerResponseMessage response = channelHelper_
                .genericRequest(request);

        return response.getUserRole();
    }

    /**
     * Unfiltered form: delegates with a null server name.
     */
    @Override
    public List<IFMEUserRole> getUserRoles(Map<String, String> directives)
            throws FMEServerException {
        return getUserRolesFiltered(directives, null);
    }

    /**
     * Same directive rules as the account list, but keyed on USERROLE_LIMIT and sent as
     * userRoleLimit. For example {USERROLE_LIMIT=5} sends "5", while a map without that key
     * throws.
     */
    @Override
    public List<IFMEUserRole> getUserRolesFiltered(
            Map<String, String> directives, String serverName)
            throws FMEServerException {
        // create request
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_GET_USERROLES");
        if (directives == null) {
            // A null map sends the role limit field as the empty string.
            request.appendString("userRoleLimit", "");
        } else {
            if (!directives.containsKey("USERROLE_LIMIT")) {
                throw new FMEServerException(resourceHelper_
                        .getMessageResourceString(
                                "QSInvalidParameter",
                                new Object[] { "directives", directives }));
            }
            // A present key whose value is null is treated as invalid, just like a missing key.
            String directiveValue = directives.get("USERROLE_LIMIT");
            if (directiveValue != null) {
                request.appendString("userRoleLimit", directiveValue);
            } else {
                throw new FMEServerException(resourceHelper_
                        .getMessageResourceString(
                                "QSInvalidParameter",
                                new Object[] { "directives", directives }));
            }
        }
        // An optional LDAP server name goes in the same ldapServerName field that the account
        // queries use.
        if (serverName != null) {
            request.appendString("ldapServerName", serverName);
        }
        // send request
        IFMEServerResponseMessage response = channelHelper_
                .genericRequest(request);

        return response.getUserRoles();
    }

    /**
     * Summary form: delegates with a null server name.
     */
    @Override
    public List<IFMEUserRole> getUserRoleSummaries(
            Map<String, String> directives) throws FMEServerException {
        return getUserRoleSummariesFiltered(directives, null);
    }

    /**
     * Same USERROLE_LIMIT handling as getUserRolesFiltered under a different message type; the
     * result is decoded with getUserRoles.
     */
    @Override
    public List<IFMEUserRole> getUserRoleSummariesFiltered(
            Map<String, String> directives, String serverName)
            throws FMEServerException {
        // create request
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_GET_USERROLESUMMARIES");
        if (directives == null) {
            // Empty limit string when no directives are given.
            request.appendString("userRoleLimit", "");
        } else {
            if (!directives.containsKey("USERROLE_LIMIT")) {
                throw new FMEServerException(resourceHelper_
                        .getMessageResourceString(
                                "QSInvalidParameter",
                                new Object[] { "directives", directives }));
            }
            String directiveValue = directives.get("USERROLE_LIMIT");
            if (directiveValue != null) {
                request.appendString("userRoleLimit", directiveValue);
            } else {
                throw new FMEServerException(resourceHelper_
                        .getMessageResourceString(
                                "QSInvalidParameter",
                                new Object[] { "directives", directives }));
            }
        }
        // A null serverName keeps the request free of the LDAP field.
        if (serverName != null) {
            request.appendString("ldapServerName", serverName);
        }
        // send request
        IFMEServerResponseMessage response = channelHelper_
                .genericRequest(request);

        return response.getUserRoles();
    }

    /**
     * Deletes a resource by category and name, both of which must be non-empty, and returns the
     * boolean carried by the response.
     */
    @Override
    public boolean removeApplicationResource(String category, String name)
            throws FMEServerException {
        throwIfEmpty("category", category);
        throwIfEmpty("name", name);
        // create request
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_REMOVE_APPRESOURCE");
        request.appendString("appResCategory", category);
        request.appendString("appResourceName", name);
        // send request
        IFMEServerResponseMessage response = channelHelper_
                .genericRequest(request);

        return response.getBoolean();
    }

    /**
     * Delegates with a null owner, so the request carries no userAccountOwner field.
     */
    @Override
    public boolean removeUserAccount(String userName)
            throws FMEServerException {
        
    	return removeUserAccount(userName, null);
    }
    
    /**
     * userName must be non-empty; owner is optional and is appended only when non-null, so an
     * empty owner string is still sent.
     */
    @Override
    public boolean removeUserAccount(String userName, String owner)
            throws FMEServerException {
        throwIfEmpty("userName", userName);
        // create request
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_REMOVE_USERACCOUNT");
        request.appendString("userAccountName", userName);
       
        // The null check is the only filter, so "" counts as a present owner.
        if(owner != null) {
            request.appendString("userAccountOwner", owner);    	
        }
        
        // send request
        IFMEServerResponseMessage response = channelHelper_
                .genericRequest(request);

        return response.getBoolean();
    	
    }

    /**
     * The role name must be non-empty; the boolean answer comes straight from the response.
     */
    @Override
    public boolean removeUserRole(String name) throws FMEServerException {
        throwIfEmpty("name", name);
        // create request
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_REMOVE_USERROLE");
        request.appendString("userRoleName", name);
        // send request
        IFMEServerResponseMessage response = channelHelper_
                .genericRequest(request);

        return response.getBoolean();
    }

    /**
     * Sends the full resource object for update; the response is ignored.
     */
    @Override
    public void updateApplicationResource(IFMEApplicationResource resource)
            throws FMEServerException {
        throwIfNull("resource", resource);
        // create request
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_UPDATE_APPRESOURCE");
        request.append("appResourceObject", resource);
        // send request
        channelHelper_.genericRequest(request);

    }

    /**
     * Besides the account object, attaches the token of the channel's current connection, read at
     * call time through appendCurrentTokenValue.
     */
    @Override
    public void updateUserAccount(IFMEUserAccount userAccount)
            throws FMEServerException {
        throwIfNull("userAccount", userAccount);
        // create request
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_UPDATE_USERACCOUNT");
        request.append("userAccountObject", userAccount);
        // The token is added after the account object; field order within the message follows the
        // order of the append calls.
        appendCurrentTokenValue(request);
        // send request
        channelHelper_.genericRequest(request);

    }

    /**
     * Sends the role object alone, with no token and no category-permission flag, unlike
     * addUserRole.
     */
    @Override
    public void updateUserRole(IFMEUserRole role) throws FMEServerException {
        throwIfNull("role", role);
        // create request
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_UPDATE_USERROLE");
        request.append("userRoleObject", role);
        // send request
        channelHelper_.genericRequest(request);

    }

    /**
     * Existence check by name; an empty or null name raises an exception locally instead of being
     * answered false.
     */
    @Override
    public boolean userAccountExists(String name) throws FMEServerException {
        throwIfEmpty("name", name);
        // create request
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_USERACCOUNT_EXISTS");
        request.appendString("userAccountName", name);
        // send request
        IFMEServerResponseMessage response = channelHelper_
                .genericRequest(request);

        return response.getBoolean();
    }

    @Override
    public boolean userAccountExists(UUID id) throws FMEServerException {
        throwIfEmpty("id", id.toString());
        // create request
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_USERACCOUNT_EXISTS_BY_ID");
        // The UUID goes through appendId under userID, the same field the by-id account lookup
        // uses.
        request.appendId("userID", id);
        // send request
        IFMEServerResponseMessage response = channelHelper_
                .genericRequest(request);

        return response.getBoolean();
    }

    /**
     * The role name must be non-empty, and the server's boolean is returned unchanged.
     */
    @Override
    public boolean userRoleExists(String name) throws FMEServerException {
        throwIfEmpty("name", name);
        // create request
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_USERROLE_EXISTS");
        request.appendString("userRoleName", name);
        // send request
        IFMEServerResponseMessage response = channelHelper_
                .genericRequest(request);

        return response.getBoolean();

    }

    /**
     * The parameters come in the order current password, user name, new password, which differs
     * from the order the fields are appended below. All three must be non-null. The current
     * connection token is attached as well, and the boolean answer is returned.
     */
    @Override
    public boolean updateUserAccountPassword(String userPassword,
            String userName, String newUserPassword) throws FMEServerException {
        // Checks run in reverse parameter order, so when several values are null the error names
        // newUserPassword first.
        throwIfNull("newUserPassword", newUserPassword);
        throwIfNull("userName", userName);
        throwIfNull("userPassword", userPassword);
        // create request
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_UPDATE_USERACCOUNT_PASSWORD");
        request.appendString("userAccountPasswordNew", newUserPassword);
        request.appendString("userAccountName", userName);
        request.appendString("userAccountPassword", userPassword);
        // Attaches the token read from the channel's current connection info.
        appendCurrentTokenValue(request);
        // send request
        IFMEServerResponseMessage response = channelHelper_
                .genericRequest(request);

        return response.getBoolean();
    }

    /**
     * All three values must be non-null; the password goes along with the new email in
     * userAccountPassword, and no session token is attached.
     */
    @Override
    public boolean updateUserAccountEmail(String userName, String email,
            String password) throws FMEServerException {
        throwIfNull("userName", userName);
        throwIfNull("email", email);
        throwIfNull("password", password);
        // create request
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_UPDATE_USERACCOUNT_EMAIL");
        request.appendString("userAccountName", userName);
        request.appendString("userAccountEmail", email);
        request.appendString("userAccountPassword", password);
        // send request
        IFMEServerResponseMessage response = channelHelper_
                .genericRequest(request);

        return response.getBoolean();
    }

    /**
     * Unfiltered count: delegates with a null server name.
     */
    @Override
    public long getNumUserAccounts(Map<String, String> directives)
            throws FMEServerException {
        return getNumUserAccountsFiltered(directives, null);
    }

    /**
     * A non-null serverName adds ldapServerName, and the count is read from the response as a
     * long.
     */
    @Override
    public long getNumUserAccountsFiltered(Map<String, String> directives,
            String serverName) throws FMEServerException {
        // create request
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_GET_NUMUSERACCOUNTS");
        if (serverName != null) {
            request.appendString("ldapServerName", serverName);
        }
        // send request
        IFMEServerResponseMessage response = channelHelper_
                .genericRequest(request);

        return response.getNumber();
    }

    /**
     * Unfiltered role count: delegates with a null server name.
     */
    @Override
    public long getNumUserRoles(Map<String, String> directives)
            throws FMEServerException {
        return getNumUserRolesFiltered(directives, null);
    }

    /**
     * Same shape as the account count, but with the role count message.
     */
    @Override
    public long getNumUserRolesFiltered(Map<String, String> directives,
            String serverName) throws FMEServerException {
        // create request
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_GET_NUMUSERROLES");
        if (serverName != null) {
            request.appendString("ldapServerName", serverName);
        }
        // send request
        IFMEServerResponseMessage response = channelHelper_
                .genericRequest(request);

        return response.getNumber();
    }

    /**
     * Checks a token by owner and token name, both non-null; the request matches the one
     * tokenExists builds, field for field.
     */
    @Override
    public boolean userTokenExists(String userName, String name)
            throws FMEServerException {
        throwIfNull("userName", userName);
        throwIfNull("name", name);
        // create request
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_USERTOKEN_EXISTS");
        request.appendString("userAccountNameCaseInsensitive", userName);
        request.appendString("userTokenName", name);
        // send request
        IFMEServerResponseMessage response = channelHelper_
                .genericRequest(request);

        return response.getBoolean();
    }

    /**
     * Local factory: a random UUID is generated on each call, and the token reaches the server
     * only through addUserToken; the timeout and flags are passed through unchanged.
     */
    @Override
    public IFMEUserToken createUserToken(String name, String description,
            String clientAddress, long expirationTimeout, boolean isRestricted,
            boolean isEnabled, FMETokenType tokenType){
        return new FMEUserToken(UUID.randomUUID(), name, description,
                clientAddress, expirationTimeout,isRestricted,isEnabled,tokenType);
    }
    
    /**
     * Same as the previous overload, but also passes an explicit expiration date next to the
     * timeout.
     */
    @Override
    public IFMEUserToken createUserToken(String name, String description,
            String clientAddress, long expirationTimeout, Date expirationDate,
            boolean isRestricted, boolean isEnabled, FMETokenType tokenType){
        return new FMEUserToken(UUID.randomUUID(), name, description,
                clientAddress, expirationTimeout, expirationDate, isRestricted,
                isEnabled, tokenType);
    }

    /**
     * Fetches one token by owner and token name, both of which must be non-null.
     */
    @Override
    public IFMEUserToken getUserToken(String userName, String name)
            throws FMEServerException {
        throwIfNull("userName", userName);
        throwIfNull("name", name);
        // create request
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_GET_USERTOKEN");
        request.appendString("userAccountNameCaseInsensitive", userName);
        request.appendString("userTokenName", name);
        // send request
        IFMEServerResponseMessage response = channelHelper_
                .genericRequest(request);

        return response.getUserToken();
    }

    /**
     * A null user name becomes "", so the userAccountName field is always present. With a map, a
     * missing USERTOKEN_LIMIT or USERTOKEN_TYPE is sent as an empty string, while
     * USERTOKEN_EXPIRED and USERTOKEN_SORT are sent only when present. For example
     * {USERTOKEN_TYPE=x} sends limit "" and type "x", with no expired or sort field.
     */
    @Override
    public List<IFMEUserToken> getUserTokens(String userName,
            Map<String, String> directives) throws FMEServerException {
        if (userName == null) {
            userName = "";
        }
        // create request
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_GET_USERTOKENS");
        request.appendString("userAccountName", userName);
        // With no map only the empty limit is sent; the type field is left out in that case.
        if (directives == null) {
            request.appendString("userTokenLimit", "");
        } else {
            // Unlike the account and role lists, a missing limit key is not an error here; it
            // quietly becomes "".
            String directiveValue = directives.get("USERTOKEN_LIMIT");
            if (directiveValue != null) {
                request.appendString("userTokenLimit", directiveValue);
            } else {
                request.appendString("userTokenLimit", "");
            }
            directiveValue = directives.get("USERTOKEN_TYPE");
            if (directiveValue != null) {
                request.appendString("userTokenType", directiveValue);
            } else {
                request.appendString("userTokenType", "");
            }
            // Optional fields: an absent or null entry leaves the field out instead of sending an
            // empty value.
            directiveValue = directives.get("USERTOKEN_EXPIRED");
            if (directiveValue != null) {
                request.appendString("userTokenExpired", directiveValue);
            }
            directiveValue = directives.get("USERTOKEN_SORT");
            if (directiveValue != null) {
                request.appendString("userTokenSort", directiveValue);
            }
        }
        // send request
        IFMEServerResponseMessage response = channelHelper_
                .genericRequest(request);

        return response.getUserTokens();
    }

    /**
     * Uses the same user-name defaulting as getUserTokens. The directives contribute only type,
     * which becomes "" when absent, and expired. With a null map neither field is sent, and no
     * limit field is involved in a count.
     */
    @Override
    public long getNumUserTokens(String userName,
            Map<String, String> directives) throws FMEServerException {
        if (userName == null) {
            userName = "";
        }
        // create request
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_GET_NUMUSERTOKENS");
        request.appendString("userAccountName", userName);
        if (directives != null) {
            String directiveValue = directives.get("USERTOKEN_TYPE");
            if (directiveValue != null) {
                request.appendString("userTokenType", directiveValue);
            } else {
                request.appendString("userTokenType", "");
            }
            directiveValue = directives.get("USERTOKEN_EXPIRED");
            if (directiveValue != null) {
                request.appendString("userTokenExpired", directiveValue);
            }
        }
        // send request
        IFMEServerResponseMessage response = channelHelper_
                .genericRequest(request);

        return response.getNumber();
    }
 
    /**
     * Adds a token for the named user, both arguments non-null, and returns the string carried by
     * the response.
     */
    @Override
    public String addUserToken(String userName, IFMEUserToken userToken)
            throws FMEServerException {
        throwIfNull("userName", userName);
        throwIfNull("userToken", userToken);
        // create request
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_ADD_USERTOKEN");
        request.appendString("userAccountNameCaseInsensitive", userName);
        request.append("userTokenObject", userToken);
        // send request
        IFMEServerResponseMessage response = channelHelper_
                .genericRequest(request);

        return response.getString();
    }

    /**
     * Only userName is checked locally; the token object is appended as given, and the response is
     * ignored.
     */
    @Override
    public void updateUserToken(String userName, IFMEUserToken userToken)
            throws FMEServerException {
        throwIfNull("userName", userName);
        // create request
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_UPDATE_USERTOKEN");
        request.appendString("userAccountNameCaseInsensitive", userName);
        request.append("userTokenObject", userToken);
        // send request
        channelHelper_.genericRequest(request);
    }

    /**
     * A null user name is turned into "" and sent. No token name is included, which is what
     * separates this request from the two-argument overload that uses the same message type.
     */
    @Override
    public boolean removeUserToken(String userName) throws FMEServerException {
        if (userName == null) {
            userName = "";
        }
        // create request
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_REMOVE_USERTOKEN");
        request.appendString("userAccountNameCaseInsensitive", userName);
        // send request
        IFMEServerResponseMessage response = channelHelper_
                .genericRequest(request);

        return response.getBoolean();
    }

    /**
     * Two-argument form: same message type as the one-argument removal, plus userTokenName to pick
     * a single token.
     */
    @Override
    public boolean removeUserToken(String userName, String name)
            throws FMEServerException {
        throwIfNull("userName", userName);
        throwIfNull("name", name);
        // create request
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_REMOVE_USERTOKEN");
        request.appendString("userAccountNameCaseInsensitive", userName);
        request.appendString("userTokenName", name);
        // send request
        IFMEServerResponseMessage response = channelHelper_
                .genericRequest(request);

        return response.getBoolean();
    }

    /**
     * Validates both names, then delegates to setUserTokenIsEnabled with true.
     */
    @Override
    public void enableUserToken(String userName, String name)
            throws FMEServerException {
        throwIfNull("userName", userName);
        throwIfNull("name", name);

        setUserTokenIsEnabled(userName, name, true);
    }

    /**
     * Mirror of enableUserToken: the same validation, then the shared helper with false.
     */
    @Override
    public void disableUserToken(String userName, String name)
            throws FMEServerException {
        throwIfNull("userName", userName);
        throwIfNull("name", name);

        setUserTokenIsEnabled(userName, name, false);
    }
    
    /**
     * Only userName is checked; the prefix list and exempt name are appended as given, and the
     * response is ignored.
     */
    @Override
    public void disableLoginSessionTokens(String userName, 
            List<String> prefixes, String exempt) throws  FMEServerException  {
        throwIfNull("userName", userName);
        
        // create request
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_DISABLE_LOGIN_SESSION_TOKENS");
        request.appendString("userAccountName", userName);
        // The prefixes travel as a string list under one field, not as repeated single strings.
        request.appendStringList("userTokenPrefix", prefixes);
        request.appendString("userTokenExempt", exempt);
        // send request
        channelHelper_.genericRequest(request);
    }    
    
    /**
     * Builds the same request as userTokenExists and returns the same boolean, so the two methods
     * give the same answer.
     */
    @Override
    public boolean tokenExists(String userName, String name)
            throws FMEServerException {
        throwIfNull("userName", userName);
        throwIfNull("name", name);
        // create request
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_USERTOKEN_EXISTS");
        request.appendString("userAccountNameCaseInsensitive", userName);
        request.appendString("userTokenName", name);
        // send request
        IFMEServerResponseMessage response = channelHelper_
                .genericRequest(request);

        return response.getBoolean();
    }

    /**
     * A null category name is rejected, an empty one is sent.
     */
    @Override
    public boolean categoryExists(String name) throws FMEServerException {
        throwIfNull("name", name);
        // create request
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_APPRESCATEGORY_EXISTS");
        request.appendString("appResCategoryName", name);
        // send request
        IFMEServerResponseMessage response = channelHelper_
                .genericRequest(request);

        return response.getBoolean();
    }

    /**
     * The limit field is always sent, as an empty string.
     */
    @Override
    public List<IFMECategory> getCategories(Map<String, String> directives)
            throws FMEServerException {
        // create request
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_GET_APPRESCATEGORIES");
        request.appendString("appResCategoryLimit","");
        // send request
        IFMEServerResponseMessage response = channelHelper_
                .genericRequest(request);

        return response.getApplicationResourceCategories();
    }

    /**
     * Reads only the USER directive, exactly as getAccessibleResources does, and returns
     * categories instead of resources.
     */
    @Override
    public List<IFMECategory> getAccessibleCategories(
            Map<String, String> directives) throws FMEServerException {
        // create request
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_GET_ACCESSIBLECATEGORIES");
        if (directives != null) {
            String user = directives.get("USER");
            if (user != null) {
                request.appendString("username", user);
            }
        }
        // send request
        IFMEServerResponseMessage response = channelHelper_
                .genericRequest(request);

        return response.getApplicationResourceCategories();
    }
    
    /**
     * Both names must be non-null; the user is sent in the case-insensitive field and the category
     * list is read from the response.
     */
    @Override
    public List<IFMECategory> getTokenCategories(String userName, String tokenName, Map<String, String> directives)
            throws FMEServerException  {
        throwIfNull("userName", userName);
        throwIfNull("tokenName", tokenName);

        // create request
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_GET_TOKENCATEGORIES");
        request.appendString("userAccountNameCaseInsensitive", userName);
        request.appendString("userTokenName", tokenName);
        // send request
        IFMEServerResponseMessage response = channelHelper_
                .genericRequest(request);
        
        return response.getApplicationResourceCategories();
    }    

    /**
     * Uses StringUtils.isNotEmpty, so null and "" both fail while whitespace-only text such as " "
     * passes; the rejected value is passed into the message text.
     */
    private void throwIfEmpty(String name, String value)
            throws FMEServerException {
        if (StringUtils.isNotEmpty(value)) {
            return;
        }

        // Uses getMessage with the name and value as separate arguments, unlike the directive
        // checks, which use getMessageResourceString with an Object array.
        throw new FMEServerException(resourceHelper_.getMessage(
                "QSInvalidParameter", name, value));
    }

    /**
     * Generic so that any reference type can be checked with the same helper; only null fails, and
     * the message receives null as the value.
     */
    private <T> void throwIfNull(String name, T value)
            throws FMEServerException {
        if (value != null) {
            return;
        }

        throw new FMEServerException(resourceHelper_.getMessage(
                "QSInvalidParameter", name, null));
    }

    /**
     * Category and name must be non-empty. The permission names go as one string list, and the
     * dependent resources come back as a list.
     */
    @Override
    public List<IFMEApplicationResource> getApplicationResourceDependencies(
            String category, String name, List<String> permissions)
            throws FMEServerException {
        throwIfEmpty("category", category);
        throwIfEmpty("name", name);
        // create request
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_GET_APPRESOURCEDEPS");
        request.appendString("appResCategory", category);
        request.appendString("appResourceName", name);
        // The list is appended as given without a local check.
        request.appendStringList("permissionNames", permissions);
        // send request
        IFMEServerResponseMessage response = channelHelper_
                .genericRequest(request);

        return response.getApplicationResources();
    }

    /**
     * Variant that sends a string map of role permissions under rolePermissions instead of a plain
     * list; validation and result decoding match getApplicationResourceDependencies.
     */
    @Override
    public List<IFMEApplicationResource> getApplicationResourceDependenciesUpdated(
            String category, String name, Map<String, String> rolePermissions)
            throws FMEServerException {
        throwIfEmpty("category", category);
        throwIfEmpty("name", name);
        // create request
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_GET_APPRESOURCEDEPS_UPDATED");
        request.appendString("appResCategory", category);
        request.appendString("appResourceName", name);
        request.appendStringMap("rolePermissions", rolePermissions);
        // send request
        IFMEServerResponseMessage response = channelHelper_
                .genericRequest(request);

        return response.getApplicationResources();
    }

    /**
     * The category object goes under appResCategoryObject, the same key that addCategory and
     * updateCategory use; only the two names are validated.
     */
    @Override
    public void updateTokenCategoryPermissions(String userName,
            String tokenName, IFMECategory category)
            throws FMEServerException {
        throwIfNull("userName", userName);
        throwIfNull("tokenName", tokenName);

        // create request
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_UPDATE_TOKENCATEGORY");
        request.appendString("userAccountNameCaseInsensitive", userName);
        request.appendString("userTokenName", tokenName);
        request.append("appResCategoryObject", category);

        // Send request
        channelHelper_.genericRequest(request);
    }

    /**
     * Identifies the category by name only; only the user and token names are checked locally.
     */
    @Override
    public void removeTokenCategoryPermissions(String userName,
            String tokenName, String categoryName) throws FMEServerException {
        throwIfNull("userName", userName);
        throwIfNull("tokenName", tokenName);

        // create request
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_REMOVE_TOKENCATEGORY");
        request.appendString("userAccountNameCaseInsensitive", userName);
        request.appendString("userTokenName", tokenName);
        request.appendString("appResCategoryName", categoryName);

        // Send request
        channelHelper_.genericRequest(request);
    }

    /**
     * Sends the message without any fields and returns the count as a long.
     */
    @Override
    public long getNumCategories(Map<String, String> directives)
            throws FMEServerException {
        // create request
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_GET_NUMAPPRESCATEGORIES");
        // send request
        IFMEServerResponseMessage response = channelHelper_
                .genericRequest(request);

        return response.getNumber();
    }

    /**
     * The category name must be non-null; the decoded category comes from response.getCategory.
     */
    @Override
    public IFMECategory getCategory(String name) throws FMEServerException {
        throwIfNull("name", name);
        // create request
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_GET_APPRESCATEGORY");
        request.appendString("appResCategoryName", name);
        // send request
        IFMEServerResponseMessage response = channelHelper_
                .genericRequest(request);

        return response.getCategory();
    }

    /**
     * Rejects a null category, then sends the object and ignores the response.
     */
    @Override
    public void addCategory(IFMECategory category) throws FMEServerException {
        throwIfNull("category", category);
        // create request
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_ADD_APPRESCATEGORY");
        request.append("appResCategoryObject", category);
        // send request
        channelHelper_.genericRequest(request);
    }

    /**
     * Same as addCategory but under the update message type.
     */
    @Override
    public void updateCategory(IFMECategory category)
            throws FMEServerException {
        throwIfNull("category", category);
        // create request
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_UPDATE_APPRESCATEGORY");
        request.append("appResCategoryObject", category);
        // send request
        channelHelper_.genericRequest(request);
    }

    /**
     * Deletes a category by name and returns the server's boolean.
     */
    @Override
    public boolean removeCategory(String name) throws FMEServerException {
        throwIfNull("name", name);
        // create request
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_REMOVE_APPRESCATEGORY");
        request.appendString("appResCategoryName", name);
        // send request
        IFMEServerResponseMessage response = channelHelper_
                .genericRequest(request);

        return response.getBoolean();
    }

    /**
     * A null map, a missing PERMISSION_TYPE key and a null PERMISSION_TYPE value all raise
     * FMEServerException. Only PERMISSION_TYPE is read, so {PERMISSION_TYPE=x} sends
     * permissionType "x". The message is created before validation, so a failing call still
     * obtains a message from the channel but never sends it.
     */
    @Override
    public List<IFMEPermission> getPermissions(Map<String, String> directives)
            throws FMEServerException {
        // create request
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_GET_PERMISSIONS");
        if (directives == null) {
            // A null map is reported through getMessage with a null value, whereas the two later
            // failures pass the whole map to getMessageResourceString.
            throw new FMEServerException(resourceHelper_.getMessage(
                    "QSInvalidParameter",
                    "directives", null));
        } else {
            if (directives.containsKey("PERMISSION_TYPE")) {
                String directiveValue = directives.get("PERMISSION_TYPE");
                // A key present but mapped to null counts as invalid as well.
                if (directiveValue != null) {
                    request.appendString("permissionType", directiveValue);
                } else {

                    throw new FMEServerException(
                            resourceHelper_.getMessageResourceString(
                                    "QSInvalidParameter",
                                    new Object[] { "directives", directives }));
                }
            } else {
                throw new FMEServerException(resourceHelper_
                        .getMessageResourceString(
                                "QSInvalidParameter",
                                new Object[] { "directives", directives }));
            }
        }

        // send request
        IFMEServerResponseMessage response = channelHelper_
                .genericRequest(request);

        return response.getPermissions();

    }

    /**
     * Local factory that wraps the two permission lists in a new category object; no request is
     * sent.
     */
    @Override
    public IFMECategory createCategory(String name, String displayName,
            List<IFMEPermission> categoryPermissions,
            List<IFMEPermission> resourcePermissions) {
        return new FMECategory(name, displayName, categoryPermissions,
                resourcePermissions);
    }

    /**
     * Requires PERMISSION_TYPE exactly as getPermissions does, then adds CATEGORY, RESOURCE_NAME
     * and USER only when present. For example {PERMISSION_TYPE=t, USER=u} sends permissionName,
     * permissionType and username, with no category or resource field. permissionName itself is
     * not validated.
     */
    @Override
    public boolean isPermitted(String permissionName,
            Map<String, String> directives) throws FMEServerException {
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_GET_PERMITTED");
        // permissionName is appended before the directives are checked, so a rejected call has
        // already filled part of a message that is then dropped.
        request.appendString("permissionName", permissionName);
        if (directives == null) {
            throw new FMEServerException(resourceHelper_.getMessage(
                    "QSInvalidParameter",
                    "directives", null));

        } else {
            if (directives.containsKey("PERMISSION_TYPE")) {
                String directiveValue = directives.get("PERMISSION_TYPE");
                if (directiveValue != null) {
                    request.appendString("permissionType", directiveValue);
                } else {
                    throw new FMEServerException(
                            resourceHelper_.getMessageResourceString(
                                    "QSInvalidParameter",
                                    new Object[] { "directives", directives }));
                }
            } else {
                throw new FMEServerException(resourceHelper_
                        .getMessageResourceString(
                                "QSInvalidParameter",
                                new Object[] { "directives", directives }));
            }
            // Optional directives: an absent or null entry leaves its field out of the request.
            String category = directives.get("CATEGORY");
            if (category != null) {
                request.appendString("appResCategoryName", category);
            }
            String resourceName = directives.get("RESOURCE_NAME");
            if (resourceName != null) {
                request.appendString("appResourceName", resourceName);
            }

            String user = directives.get("USER");
            if (user != null) {
                request.appendString("username", user);
            }

        }

        // Sent only after every required directive has passed.
        IFMEServerResponseMessage response = channelHelper_
                .genericRequest(request);
        return response.getBoolean();
    }
    /**
     * Batch form: one category and many resource names go in a single request, and the answer is a
     * list of strings rather than a boolean. No argument is validated locally.
     */
    @Override
    public List<String> isPermitted(String permissionName,String categoryName, List<String> resourceNames) throws FMEServerException {
		IFMEServerRequestMessage request = channelHelper_
				.createRequestMessage("SEC_GET_PERMITTED_BATCH");
		request.appendString("permissionName", permissionName);
		request.appendString("appResCategoryName", categoryName);
		request.appendStringList("appResourceNames", resourceNames);
		IFMEServerResponseMessage response = channelHelper_
				.genericRequest(request);
		return response.getStringList();
	}
    /**
     * Sends a request with no fields and returns its boolean.
     */
    @Override
    public boolean isSuperUser() throws FMEServerException {
    	
	IFMEServerRequestMessage request = channelHelper_
				.createRequestMessage("SEC_IS_SUPERUSER");
		IFMEServerResponseMessage response = channelHelper_
				.genericRequest(request);
		return response.getBoolean();
	}

    /**
     * Returns the response's string map as is; the keys are whatever the response supplies.
     */
    @Override
    public Map<String,String> getServerTime() throws FMEServerException {
    	
    	IFMEServerRequestMessage request = channelHelper_.createRequestMessage("SEC_GET_SERVER_TIME");
        IFMEServerResponseMessage response = channelHelper_.genericRequest(request);
        return response.getStringMap();
    }
    /**
     * Used only to format the text of FMEServerException when an argument or directive is
     * rejected.
     */
    private final FMEServerResourceHelper resourceHelper_;

    /**
     * Every request in this class is created, sent and answered through this channel; it also
     * supplies the current connection token and is passed to each LDAP server object built by
     * createLdapServer.
     */
    private final IFMEServerChannel channelHelper_;

    /**
     * Local factory with a random UUID per call; unlike the other factories, it also passes the
     * channel into the object it builds.
     */
    @Override
    public IFMELdapServer createLdapServer(String name, String host, int port,
            String user, String password, FMELdapServerType type) {
        return new FMELdapServer(UUID.randomUUID(), name, host, port, user,
                password, channelHelper_, type);
    }

    /**
     * No local checks; the server object is appended whole under ldapServer, and the response is
     * ignored.
     */
    @Override
    public void addLdapServer(IFMELdapServer server) throws FMEServerException {
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_LDAP_ADD_SERVER");
        request.append("ldapServer", server);
        channelHelper_.genericRequest(request);
    }

    /**
     * The interval is sent as a decimal string, e.g. 60 becomes "60", next to a boolean enable
     * flag; updateLdapServerSynchronizationSchedule sends the same fields under another message
     * type.
     */
    @Override
    public void addLdapServerSynchronizationSchedule(String serverName,
            boolean syncEnabled, int syncInterval) throws FMEServerException {
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_LDAP_ADD_SERVER_SYNCHRONIZATION_SCHEDULE");
        request.appendString("ldapServerName", serverName);
        request.appendBool("ldapSyncEnabled", syncEnabled);
        request.appendString("ldapSyncInterval", Integer.toString(syncInterval));
        channelHelper_.genericRequest(request);
    }

    /**
     * Passes a null type, so no ldapServerType filter field is sent.
     */
    @Override
    public List<IFMELdapServer> getLdapServers() throws FMEServerException {
        return getLdapServers(null);
    }

    /**
     * A non-null type is sent as its toString text, and the list is decoded straight from the
     * response.
     */
    @Override
    public List<IFMELdapServer> getLdapServers(FMELdapServerType ldapServerType)
            throws FMEServerException {
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_LDAP_GET_SERVERS");
        if (ldapServerType != null) {
            request.appendString("ldapServerType", ldapServerType.toString());
        }
        return channelHelper_.genericRequest(request).getLdapServers();
    }

    /**
     * Looks a server up by name alone; no local validation.
     */
    @Override
    public IFMELdapServer getLdapServer(String name) throws FMEServerException {
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_LDAP_GET_SERVER");
        request.appendString("ldapServerName", name);
        return channelHelper_.genericRequest(request).getLdapServer();
    }

    /**
     * Same name-only request shape, decoded as a status object.
     */
    @Override
    public IFMELdapServerStatus getLdapServerStatus(String name)
            throws FMEServerException {
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_LDAP_GET_SERVER_STATUS");
        request.appendString("ldapServerName", name);
        return channelHelper_.genericRequest(request).getLdapServerStatus();
    }

    /**
     * Returns the boolean answer for the named server.
     */
    @Override
    public boolean ldapServerExists(String name) throws FMEServerException {
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_LDAP_SERVER_EXISTS");
        request.appendString("ldapServerName", name);
        return channelHelper_.genericRequest(request).getBoolean();
    }

    /**
     * Sends the whole server object for update under the same ldapServer key that addLdapServer
     * uses.
     */
    @Override
    public void updateLdapServer(IFMELdapServer server)
            throws FMEServerException {
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_LDAP_UPDATE_SERVER");
        request.append("ldapServer", server);
        channelHelper_.genericRequest(request);
    }

    /**
     * Same fields as addLdapServerSynchronizationSchedule; the interval is again converted to a
     * decimal string.
     */
    @Override
    public void updateLdapServerSynchronizationSchedule(String serverName,
            boolean syncEnabled, int syncInterval) throws FMEServerException {
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_LDAP_UPDATE_SERVER_SYNCHRONIZATION_SCHEDULE");
        request.appendString("ldapServerName", serverName);
        request.appendBool("ldapSyncEnabled", syncEnabled);
        request.appendString("ldapSyncInterval", Integer.toString(syncInterval));
        channelHelper_.genericRequest(request);
    }

    /**
     * Removal by server name; the boolean from the response is returned.
     */
    @Override
    public boolean removeLdapServer(String name) throws FMEServerException {
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_LDAP_REMOVE_SERVER");
        request.appendString("ldapServerName", name);
        return channelHelper_.genericRequest(request).getBoolean();
    }

    /**
     * Only the server name is needed to drop the schedule; the response is ignored.
     */
    @Override
    public void removeLdapServerSynchronizationSchedule(String serverName)
            throws FMEServerException {
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_LDAP_REMOVE_SERVER_SYNCHRONIZATION_SCHEDULE");
        request.appendString("ldapServerName", serverName);
        channelHelper_.genericRequest(request);
    }

    /**
     * Identifies the server both by UUID, under ldapServerId, and by name in the same request.
     */
    @Override
    public void refreshLdapServer(UUID id, String serverName)
            throws FMEServerException {
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_LDAP_REFRESH_CONN");
        request.appendId("ldapServerId", id);
        request.appendString("ldapServerName", serverName);
        channelHelper_.genericRequest(request);
    }

    /**
     * Uses blockingRequest instead of genericRequest, as the other LDAP import, link and
     * synchronise calls and the Azure link lookup here do. The response is discarded, and the LDAP
     * account text goes in the ldapDn field.
     */
    @Override
    public void importUserAccount(String account, String server,
            String ldapAccount) throws FMEServerException {
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_LDAP_IMPORT_USER");
        request.appendString("userAccountName", account);
        request.appendString("ldapServerName", server);
        request.appendString("ldapDn", ldapAccount);
        channelHelper_.blockingRequest(request);
    }

    /**
     * Looks up the LDAP user linked to a local account name through a blocking request.
     */
    @Override
    public IFMELdapUserAccount getLinkedUserAccount(String account)
            throws FMEServerException {
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_LDAP_GET_LINK_USER");
        request.appendString("userAccountName", account);
        return channelHelper_.blockingRequest(request).getLdapUser();
    }

    /**
     * Maps an Azure user id to a UUID read from the blocking response with getId.
     */
    @Override
    public UUID getLinkedAzureUserAccount(UUID azureUserId)
            throws FMEServerException {
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_AZURE_GET_LINK_USER");
        request.appendId("azureUserId", azureUserId);
        return channelHelper_.blockingRequest(request).getId();
    }

    /**
     * Sends the role import the same way as importUserAccount, but returns the string list from
     * the response.
     */
    @Override
    public List<String> importUserRole(String role, String server,
            String ldapRole) throws FMEServerException {
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_LDAP_IMPORT_ROLE");
        request.appendString("userRoleName", role);
        request.appendString("ldapServerName", server);
        request.appendString("ldapDn", ldapRole);
        return channelHelper_.blockingRequest(request).getStringList();
    }

    /**
     * Reads the linked LDAP role for a local role name through a blocking request.
     */
    @Override
    public IFMELdapUserRole getLinkedUserRole(String role)
            throws FMEServerException {
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_LDAP_GET_LINK_ROLE");
        request.appendString("userRoleName", role);
        return channelHelper_.blockingRequest(request).getLdapRole();
    }

    /**
     * Shared by enableUserAccount and disableUserAccount; the flag goes in userAccountIsEnabled
     * and the user name is not validated here.
     */
    private void setUserAccountIsEnabled(String userName, boolean enabled)
            throws FMEServerException {
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_UPDATE_USERACCOUNT_IS_ENABLED");
        request.appendString("userAccountName", userName);
        request.appendBool("userAccountIsEnabled", enabled);
        channelHelper_.genericRequest(request);
    }

    /**
     * Shared by enableUserToken and disableUserToken, which validate the names first; the owner is
     * sent under userAccountName.
     */
    private void setUserTokenIsEnabled(String userName, String name,
            boolean enabled) throws FMEServerException {
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_UPDATE_USERTOKEN_IS_ENABLED");
        request.appendString("userAccountName", userName);
        request.appendString("userTokenName", name);
        request.appendBool("userTokenIsEnabled", enabled);
        channelHelper_.genericRequest(request);
    }

    /**
     * No local validation; delegates with true.
     */
    @Override
    public void enableUserAccount(String userName) throws FMEServerException {
        setUserAccountIsEnabled(userName, true);

    }

    /**
     * No local validation; delegates with false.
     */
    @Override
    public void disableUserAccount(String userName) throws FMEServerException {
        setUserAccountIsEnabled(userName, false);
    }

    /**
     * Sets the flag for one named account; the response is ignored.
     */
    @Override
    public void updateUserAccountPasswordChangeNeeded(String userName,
            boolean passwordChangeNeeded) throws FMEServerException {
        // create request
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_UPDATE_USERACCOUNT_PASSWORD_CHANGE_NEEDED");
        request.appendString("userAccountName", userName);
        request.appendBool("userPasswordChangeNeeded",
                passwordChangeNeeded);
        // send request
        channelHelper_.genericRequest(request);
    }

    /**
     * Carries only the flag and no account name, under a separate plural message type.
     */
    @Override
    public void updateAllUserAccountPasswordChangeNeeded(
            boolean passwordChangeNeeded) throws FMEServerException {
        // create request
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_UPDATE_USERACCOUNTS_PASSWORD_CHANGE_NEEDED");
        request.appendBool("userPasswordChangeNeeded",
                passwordChangeNeeded);
        // send request
        channelHelper_.genericRequest(request);
    }

    /**
     * Request without fields; returns the boolean straight from the response.
     */
    @Override
    public boolean isSingleSignOnEnabled() throws FMEServerException {
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_LDAP_IS_SINGLE_SIGN_ON_ENABLED");
        return channelHelper_.genericRequest(request).getBoolean();
    }

    /**
     * Sends only the server name; the response is ignored.
     */
    @Override
    public void updateLdapServerAuthenticationIds(String serverName)
            throws FMEServerException {
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_LDAP_UPDATE_AUTH_IDS");
        request.appendString("ldapServerName", serverName);
        channelHelper_.genericRequest(request);
    }

    @Override
    public void synchronizeLdapServer(String name, boolean updateLastSynchronized)
            throws FMEServerException {
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_LDAP_SYNCHRONIZE_ROLES");
        request.appendString("ldapServerName", name);
        request.appendBool("updateLdapServerLastSync", updateLastSynchronized);
        channelHelper_.blockingRequest(request);
    }

    /**
     * Runs through blockingRequest; the boolean decides the value sent as
     * updateLdapServerLastSync.
     */
    @Override
    public void synchronizeLdapServerRoles(String name, boolean updateLastSynchronized)
            throws FMEServerException {
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_LDAP_SYNCHRONIZE_ROLES");
        request.appendString("ldapServerName", name);
        request.appendBool("updateLdapServerLastSync", updateLastSynchronized);
        channelHelper_.blockingRequest(request);
    }

    /**
     * appendUserName leaves the username field out when userName is null; the configuration comes
     * back as a plain string.
     */
    @Override
    public String getUserUIConfig(String userName) throws FMEServerException {
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_GET_USER_UI_CONFIG");
        appendUserName(request, userName);
        return channelHelper_.genericRequest(request).getString();
    }

    /**
     * Adds the configuration text for the optional user; the response is ignored.
     */
    @Override
    public void addUserUIConfig(String userName, String uiConfig)
            throws FMEServerException {
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_ADD_USER_UI_CONFIG");
        appendUserName(request, userName);
        request.appendString("uiConfig", uiConfig);
        channelHelper_.genericRequest(request);
    }

    /**
     * Same fields as addUserUIConfig, under the set message type.
     */
    @Override
    public void setUserUIConfig(String userName, String uiConfig)
            throws FMEServerException {
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("SEC_SET_USER_UI_CONFIG");
        appendUserName(request, userName);
        request.appendString("uiConfig", uiConfig);
        channelHelper_.genericRequest(request);
    }

    /**
     * Builds the same three password fields plus the connection token as
     * updateUserAccountPassword, without local argument checks, and returns nothing.
     */
    @Override
    public void resetPassword(String username, String currentPassword, String newPassword) throws FMEServerException {
    	IFMEServerRequestMessage request = channelHelper_.createRequestMessage("SEC_UPDATE_RESETPASSWORD");
    	request.appendString("userAccountPasswordNew", newPassword);
    	request.appendString("userAccountName", username);
    	request.appendString("userAccountPassword", currentPassword);
    	appendCurrentTokenValue(request);
        channelHelper_.genericRequest(request);
    }

	/**
	 * Sends the tenant object under azureTenant; the add, update and remove task methods differ
	 * only in message type.
	 */
	@Override
	public void addAzureADSyncIntervalTask(IFMEAzureTenant tenant)
			throws FMEServerException  {
		IFMEServerRequestMessage request = channelHelper_.createRequestMessage("SEC_AZURE_ADD_SYNC_TASK");
		request.append("azureTenant", tenant);
        channelHelper_.genericRequest(request);
	}

	@Override
	public void updateAzureADSyncIntervalTask(IFMEAzureTenant tenant)
			throws FMEServerException {
		IFMEServerRequestMessage request = channelHelper_.createRequestMessage("SEC_AZURE_UPDATE_SYNC_TASK");
		request.append("azureTenant", tenant);
        channelHelper_.genericRequest(request);
	}

	@Override
	public void removeAzureADSyncIntervalTask(IFMEAzureTenant tenant)
			throws FMEServerException {
		IFMEServerRequestMessage request = channelHelper_.createRequestMessage("SEC_AZURE_REMOVE_SYNC_TASK");
		request.append("azureTenant", tenant);
        channelHelper_.genericRequest(request);
	}
	
	/**
	 * Triggers a sync for one tenant, identified by UUID through appendId; unlike the LDAP sync it
	 * uses genericRequest.
	 */
	@Override
	public void synchronizeAzureTenant(UUID tenantId)
	throws FMEServerException {
		IFMEServerRequestMessage request = channelHelper_.createRequestMessage("SEC_AZURE_SYNCHRONIZE");
        request.appendId("azureTenantId", tenantId);
        channelHelper_.genericRequest(request);
	}
	
    /**
     * Leaves the field out entirely for null; an empty string is still sent.
     */
    private void appendUserName(IFMEServerRequestMessage request,
            String userName) {
        if (userName != null) {
            request.appendString("username", userName);
        }
    }

    /**
     * Reads the token from the channel's connection info on every call, so the value attached is
     * whatever the connection holds at that moment.
     */
    private void appendCurrentTokenValue(IFMEServerRequestMessage request) {
        String token = channelHelper_.getServerConnectionInfo().getToken();
        request.appendString("userToken", token);
    }
    
    

}
