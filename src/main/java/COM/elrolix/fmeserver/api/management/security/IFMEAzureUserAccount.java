package COM.elrolix.fmeserver.api.management.security;

import java.util.UUID;

/**
 * <p>
 * Represents a FME Server Azure AD user account which has been synchronized
 * from an Azure AD tenant.
 * </p>
 */
public interface IFMEAzureUserAccount {

    /**
     * <p>
     * Gets the unique identifier of the account assigned by Azure AD.
     * </p>
     */
    UUID getObjectId();

    /**
     * <p>
     * Gets the unique identifier of the Azure tenant associated with the
     * account.
     * </p>
     */
    UUID getTenantId();

    /**
     * <p>
     * Gets the unique identifier of the linked FME Server user account.
     * </p>
     */
    UUID getLinkedAccountId();

    /**
     * <p>
     * Gets the name of the FME Server user account which is linked to the Azure
     * AD account.
     * </p>
     */
    String getLinkedAccountName();

    /**
     * <p>
     * Gets the full name of the Azure AD user.
     * </p>
     */
    String getFullName();

    /**
     * <p>
     * Gets the email address of the Azure AD user.
     * </p>
     */
    String getEmail();

    /**
     * <p>
     * Gets the user principal name (UPN) of the Azure AD user.
     * </p>
     */
    String getUserPrincipalName();

}
