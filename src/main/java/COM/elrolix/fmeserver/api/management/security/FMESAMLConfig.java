/*
 * Holds one SAML configuration: eight settings fixed at construction and three sub-objects
 * (identity provider, certificates, attribute map) attached later through setters. The settings
 * can never change once built. Each sub-object reads back as null until its setter runs, so code
 * building a config constructs it first and then calls the setters before passing it on.
 */
package COM.elrolix.fmeserver.api.management.security;

import java.util.UUID;

public class FMESAMLConfig implements IFMESAMLConfig {

    private final UUID id;

    private final String name;

    private final boolean signRequests;

    private final boolean useMetadataFile;

    private final String metadataFilePath;

    private final boolean autoAddNewUsers;

    private final UUID defaultRole;

    private final boolean enabled;


    // Sub-elements
    private IFMESAMLIdentityProvider idp;
    /**
     * These three sub-object fields are not final, unlike the settings above, because the set
     * methods fill them in after construction. Each setter stores the caller's object itself, so
     * later changes to that object show through.
     */
    private IFMESAMLCertificates certificates;
    private IFMESAMLAttributeMap attributeMap;

    /**
     * Stores every argument as given, with no null or consistency checks; for example,
     * metadataFilePath is kept even when useMetadataFile is false.
     */
    public FMESAMLConfig(
        final UUID id,
        final String name,
        final boolean signRequests,
        final boolean useMetadataFile,
        final String metadataFilePath,
        final boolean autoAddNewUsers,
        final UUID defaultRole,
        final boolean enabled) {

        this.id = id;
        this.name = name;
        this.signRequests = signRequests;
        this.useMetadataFile = useMetadataFile;
        this.metadataFilePath = metadataFilePath;
        this.autoAddNewUsers = autoAddNewUsers;
        this.defaultRole = defaultRole;
        this.enabled = enabled;
    }

    @Override
    public UUID getId() {
        return id;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public boolean getSignRequests() {
        return this.signRequests;
    }

    @Override
    public boolean getUseMetadataFile() {
        return this.useMetadataFile;
    }

    @Override
    public String getMetadataFilePath() {
        return this.metadataFilePath;
    }

    @Override
    public boolean getAutoAddNewUsers() {
        return this.autoAddNewUsers;
    }

    @Override
    public UUID getDefaultRole() {
        return this.defaultRole;
    }

    @Override
    public boolean getEnabled() {
        return this.enabled;
    }

    @Override
    public IFMESAMLIdentityProvider getIdentityProvider() {
        // Null until setIdentityProvider has been called; the other two sub-object getters behave
        // the same way.
        return this.idp;
    }

    @Override
    public IFMESAMLCertificates getCertificates() {
        return this.certificates;
    }

    @Override
    public IFMESAMLAttributeMap getAttributeMap() {
        return this.attributeMap;
    }

    @Override
    public void setIdentityProvider(final IFMESAMLIdentityProvider idp) {
        this.idp = idp;
    }

    @Override
    public void setCertificates(final IFMESAMLCertificates certificates) {
        this.certificates = certificates;
    }

    @Override
    public void setAttributeMap(final IFMESAMLAttributeMap attributeMap) {
        this.attributeMap = attributeMap;
    }
}
