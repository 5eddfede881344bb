/*
 * Immutable pair of a single sign-on URL and an entity ID, both stored exactly as passed to the
 * constructor and never validated.
 */
package COM.elrolix.fmeserver.api.management.security;

public class FMESAMLIdentityProvider implements IFMESAMLIdentityProvider {

    private final String ssoUrl;
    private final String entityId;

    public FMESAMLIdentityProvider(final String ssoUrl, final String entityId) {
        this.ssoUrl = ssoUrl;
        this.entityId = entityId;
    }

    @Override
    public String getSsoUrl() {
        return this.ssoUrl;
    }

    @Override
    public String getEntityId() {
        return this.entityId;
    }
}
