/*
 * Holds a request token and secret together with a connection name, a return URI and an expiration
 * number. It converts these to and from an OAUTHV1SERVICEINFO XML element. The Element constructor
 * and decodeFrom read the same attributes that addElement and encodeTo write, using the shared
 * kXml_ constants, so changing a constant changes both directions.
 */
package COM.elrolix.fmeserver.api.namedconnection;

import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;

import java.util.Optional;

import org.dom4j.Element;

public class FMEOAuthV1ServiceInfo implements IFMEOAuthV1ServiceInfo, IFMEServerMessageConstants {
    
    private String requestToken;
    private String requestSecret;
    private String connectionName;
    private String returnURI;
    private long expiration; 
    /**
     * These element and attribute names are used both when reading and when writing. Renaming one
     * means XML written under the old name can no longer be read.
     */
    private static final String kXml_Element = "OAUTHV1SERVICEINFO";
    private static final String kXml_RequestToken = "requesttoken";
    private static final String kXml_RequestSecret = "requestsecret";
    private static final String kXml_ConnectionName = "connectionname";
    private static final String kXml_ReturnURI = "returnURI";
    private static final String kXml_Expiration = "expiration";
    
    public FMEOAuthV1ServiceInfo(String requestToken, String requestSecret, String connectionName, String returnURI, long expiration) {
        this.requestToken = requestToken;
        this.requestSecret = requestSecret;
        this.connectionName = connectionName;
        this.returnURI = returnURI;
        this.expiration = expiration;
    }
    
    public FMEOAuthV1ServiceInfo(Element node) {
        this.requestToken = node.attributeValue(kXml_RequestToken);
        this.requestSecret = node.attributeValue(kXml_RequestSecret);
        this.connectionName = node.attributeValue(kXml_ConnectionName);
        this.returnURI = node.attributeValue(kXml_ReturnURI);
        // expiration is the only attribute that must be present. If it is missing, attributeValue
        // gives null and Long.valueOf throws NumberFormatException, whereas missing string
        // attributes simply become null fields.
        this.expiration = Long.valueOf(node.attributeValue(kXml_Expiration));
    }

    @Override
    public String getRequestToken() {
        return this.requestToken;
    }
    
    @Override
    public String getRequestSecret() {
        return this.requestSecret;
    }

    @Override
    public String getConnectionName() {
        return this.connectionName;
    }

    @Override
    public String getReturnURI() {
        return this.returnURI;
    }

    @Override
    public long getExpiration() {
        return this.expiration;
    }
    
    public static IFMEOAuthV1ServiceInfo decodeFrom(Element objectNode) {
        // Returns null when objectNode has no direct OAUTHV1SERVICEINFO child. Otherwise the
        // Element constructor parses that child.
        return Optional.ofNullable(objectNode.element(kXml_Element))
                .map(FMEOAuthV1ServiceInfo::new)
                .orElse(null);
    }
    
    static Element addElement(IFMEOAuthV1ServiceInfo si, Element root) {
        Element elem = root.addElement(kXml_Element);
        elem.addAttribute(kXml_RequestToken, si.getRequestToken());
        elem.addAttribute(kXml_RequestSecret, si.getRequestSecret());
        elem.addAttribute(kXml_ConnectionName, si.getConnectionName());
        elem.addAttribute(kXml_ReturnURI, si.getReturnURI());
        // Written as a decimal string; for example, 42 becomes "42", which Long.valueOf in the
        // Element constructor reads back as 42.
        elem.addAttribute(kXml_Expiration, String.valueOf(si.getExpiration()));
        return elem;
    }

    @Override
    public void encodeTo(Element root) {
        // Delegates to addElement so the encoding is defined in one place. The new element is
        // appended under root and not returned.
        FMEOAuthV1ServiceInfo.addElement(this, root);
    }
}
