package COM.elrolix.fmeserver.api.management.security;

/**
 * <p>
 * Represents the SAML certificates associated with a SAML config.
 * </p>
 */
public interface IFMESAMLCertificates {

    /**
     * <p>
     * Gets the service provider key as a bytearray.
     * </p>
     */
    byte[] getServiceProviderKey();

    /**
     * <p>
     * Gets the service provider certificate as a bytearray.
     * </p>
     */
    byte[] getServiceProviderCertificate();

    /**
     * <p>
     * Gets the identity provider certificate as a bytearray.
     * </p>
     */
    byte[] getIdentityProviderCertificate();
}
