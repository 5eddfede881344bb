package COM.elrolix.fmeserver.api.management.security;

import java.util.UUID;

/**
 * <p>
 * Represents a SAML config.
 * </p>
 */
public interface IFMESAMLConfig {

    /**
     * <p>
     * Gets the config's identifier.
     * </p>
     */
    UUID getId();

    /**
     * <p>
     * Gets the config's name.
     * </p>
     */
    String getName();

    /**
     * <p>
     * Gets whether messages sent to the identity provider should be signed.
     * </p>
     */
    boolean getSignRequests();

    /**
     * <p>
     * Gets whether metadata file should be used.
     * </p>
     */
    boolean getUseMetadataFile();

    /**
     * <p>
     * Gets the path of the metadata file.
     * </p>
     */
    String getMetadataFilePath();

    /**
     * <p>
     * Gets whether new users should be added.
     * </p>
     */
    boolean getAutoAddNewUsers();

    /**
     * <p>
     * Gets the default role id.
     * </p>
     */
    UUID getDefaultRole();

    /**
     * <p>
     * Gets whether the config is enabled.
     * </p>
     */
    boolean getEnabled();

    /**
     * <p>
     * Gets the identity provider details.
     * </p>
     */
    IFMESAMLIdentityProvider getIdentityProvider();

    /**
     * <p>
     * Gets the certificates.
     * </p>
     */
    IFMESAMLCertificates getCertificates();

    /**
     * <p>
     * Gets the attribute map.
     * </p>
     */
    IFMESAMLAttributeMap getAttributeMap();

    /**
     * <p>
     * Sets the identity provider details.
     * </p>
     */
    void setIdentityProvider(IFMESAMLIdentityProvider identityProvider);

    /**
     * <p>
     * Sets the certificates.
     * </p>
     */
    void setCertificates(IFMESAMLCertificates certificates);

    /**
     * <p>
     * Sets the attribute map.
     * </p>
     */
    void setAttributeMap(IFMESAMLAttributeMap attributeMap);
}
