/*
 * Carries an OAuth 1.0 token and its secret, and maps them to and from an OAUTHV1TOKEN XML
 * element. The Element constructor and decodeFrom read the token and secret attributes that
 * addElement and encodeTo write.
 */
package COM.elrolix.fmeserver.api.namedconnection;

import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;

import java.util.Optional;

import org.dom4j.Element;

public class FMEOAuthV1Token implements IFMEOAuthV1Token, IFMEServerMessageConstants {
    
    private String token;
    private String secret;
    private static final String kXml_Element = "OAUTHV1TOKEN";
    private static final String kXml_Token = "token";
    private static final String kXml_Secret = "secret";
    
    public FMEOAuthV1Token(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }
    
    public FMEOAuthV1Token(Element node) {
        // Missing attributes leave the matching field null; no error is raised.
        this.token = node.attributeValue(kXml_Token);
        this.secret = node.attributeValue(kXml_Secret);
    }
    
    @Override
    public String getToken() {
        return this.token;
    }
    
    @Override
    public String getSecret() {
        return this.secret;
    }
    
    public static IFMEOAuthV1Token decodeFrom(Element objectNode) {
        // Returns null when objectNode has no direct OAUTHV1TOKEN child.
        return Optional.ofNullable(objectNode.element(kXml_Element))
                .map(FMEOAuthV1Token::new)
                .orElse(null);
    }
    
    static Element addElement(IFMEOAuthV1Token ws, Element root) {
        Element elem = root.addElement(kXml_Element);
        elem.addAttribute(kXml_Token, ws.getToken());
        elem.addAttribute(kXml_Secret, ws.getSecret());
        return elem;
    }

    @Override
    public void encodeTo(Element root) {
        FMEOAuthV1Token.addElement(this, root);
    }
    
}
