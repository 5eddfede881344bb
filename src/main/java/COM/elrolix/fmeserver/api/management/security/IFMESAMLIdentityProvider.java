package COM.elrolix.fmeserver.api.management.security;

/**
 * <p>
 * Represents the SAML identity provider associated with a SAML config.
 * </p>
 */
public interface IFMESAMLIdentityProvider {

    /**
     * <p>
     * Gets the single sign on URL.
     * </p>
     */
    String getSsoUrl();

    /**
     * <p>
     * Gets the identity provider id.
     * </p>
     */
    String getEntityId();
}
