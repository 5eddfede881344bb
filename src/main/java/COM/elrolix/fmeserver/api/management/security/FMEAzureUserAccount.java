/*
 * Carries one Azure user's identifiers and names as an immutable value, including the tenant it
 * belongs to and the linked local account's id and name. Each getter returns the matching public
 * final field, which callers may also read directly.
 */
package COM.elrolix.fmeserver.api.management.security;

import java.util.UUID;

public class FMEAzureUserAccount implements IFMEAzureUserAccount {

    public final UUID objectId;
    public final UUID tenantId;
    public final UUID linkedAccountId;
    public final String linkedAccountName;
    public final String fullName;
    public final String email;
    public final String userPrincipalName;

    /**
     * Stores each argument as given, with no null or format checks, so any of the seven values may
     * be null.
     */
    public FMEAzureUserAccount(
        UUID objectId,
        UUID tenantId,
        UUID linkedAccountId,
        String linkedAccountName,
        String fullName,
        String email,
        String userPrincipalName
    ) {
        this.objectId = objectId;
        this.tenantId = tenantId;
        this.linkedAccountId = linkedAccountId;
        this.linkedAccountName = linkedAccountName;
        this.fullName = fullName;
        this.email = email;
        this.userPrincipalName = userPrincipalName;
    }

    @Override
    public UUID getObjectId() {
        return objectId;
    }

    @Override
    public UUID getTenantId() {
        return tenantId;
    }

    @Override
    public UUID getLinkedAccountId() {
        return linkedAccountId;
    }

    @Override
    public String getLinkedAccountName() {
        return linkedAccountName;
    }

    @Override
    public String getFullName() {
        return fullName;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public String getUserPrincipalName() {
        return userPrincipalName;
    }
}
