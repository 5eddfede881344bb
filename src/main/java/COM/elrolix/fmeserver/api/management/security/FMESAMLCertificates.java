/*
 * Holds the service provider key and certificate and the identity provider certificate as raw byte
 * arrays.
 */
package COM.elrolix.fmeserver.api.management.security;

public class FMESAMLCertificates implements IFMESAMLCertificates {

    private final byte[] spKey;
    private final byte[] spCertificate;
    private final byte[] idpCertificate;

    /**
     * Keeps and returns the arrays as the same references, so a caller's later changes to an array
     * show through the getters.
     */
    public FMESAMLCertificates(byte[] spKey, byte[] spCertificate, byte[] idpCertificate) {
        this.spKey = spKey;
        this.spCertificate = spCertificate;
        this.idpCertificate = idpCertificate;
    }

    @Override
    public byte[] getServiceProviderKey() {
        return spKey;
    }

    @Override
    public byte[] getServiceProviderCertificate() {
        return spCertificate;
    }

    @Override
    public byte[] getIdentityProviderCertificate() {
        return idpCertificate;
    }
}
