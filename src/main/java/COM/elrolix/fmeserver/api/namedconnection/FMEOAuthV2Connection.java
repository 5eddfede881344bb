/*
 * Represents an OAuth 2.0 named connection. On top of the FMENamedConnection base, it keeps an
 * access token, refresh token, expiry time, nonce, code verifier and a map of extra key values. It
 * is built from explicit values or from an OAUTHV2NAMEDCONNECTION XML element, and addElement
 * writes the same attributes plus an ENTRIES map back out. The channel serves two server calls:
 * fetching the web service named by the connection's family, and sending an authorization code
 * under the connection's name. Only nonce and codeVerifier can change after construction.
 */
package COM.elrolix.fmeserver.api.namedconnection;

import COM.elrolix.fmeserver.api.FMEServerException;
import COM.elrolix.fmeserver.api.IFMEServerChannel;
import COM.elrolix.fmeserver.api.IFMEServerRequestMessage;

import java.util.Map;
import java.util.Optional;

import org.dom4j.Element;

public class FMEOAuthV2Connection extends FMENamedConnection implements IFMEOAuthV2Connection {
    
    private final IFMEServerChannel channel;
    private final String accessToken;
    private final String refreshToken;
    private final long expiryTime;
    private String nonce;
    private String codeVerifier;
    private final Map<String, String> keyValues;
    
    public FMEOAuthV2Connection(IFMEServerChannel channel, String name, String family, String accessToken, String refreshToken, 
        long expiryTime, String nonce, Map<String, String> keyValues) {
        // Neither value constructor sets codeVerifier, so it stays null until setCodeVerifier is
        // called. The map is stored as the reference passed in.
        super(name, family);
        this.channel = channel;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.expiryTime = expiryTime;
        this.nonce = nonce;
        this.keyValues = keyValues;
    }
    
    public FMEOAuthV2Connection(IFMEServerChannel channel, String id, String owner, String name, String family,
        String accessToken, String refreshToken, long expiryTime, String nonce, Map<String, String> keyValues) {
        super(id, owner, name, family);
        this.channel = channel;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.expiryTime = expiryTime;
        this.nonce = nonce;
        this.keyValues = keyValues;
    }

    public FMEOAuthV2Connection(IFMEServerChannel channel, Element node) {
        super(node);
        this.channel = channel;
        this.accessToken = node.attributeValue("accesstoken");
        this.refreshToken = node.attributeValue("refreshtoken");
        // expirytime must be present: if it is absent, Long.parseLong throws
        // NumberFormatException, whereas missing string attributes become null.
        this.expiryTime = Long.parseLong(node.attributeValue("expirytime"));
        this.nonce = node.attributeValue("nonce");
        this.codeVerifier = node.attributeValue("codeverifier");
        // The extra key values come from an ENTRIES child decoded by FMENamedConnection, the same
        // name addElement passes to encodeMapTo.
        this.keyValues = FMENamedConnection.decodeMapFrom(node, "ENTRIES");                
    }

    @Override
    public String getAccessToken() {
        return this.accessToken;
    }

    @Override
    public String getRefreshToken() {
        return this.refreshToken;
    }

    @Override
    public long getExpiryTime() {
        return this.expiryTime;
    }

    @Override
    public IFMEWebService getWebService() throws FMEServerException {
        final IFMEServerRequestMessage request = channel.createRequestMessage("NC_NAMEDCONNECTIONS_GET_WEBSERVICE");
        // The family, not the connection name, identifies the web service to fetch.
        request.appendString("ncwsname", getFamily());
        return channel.genericRequest(request).getWebService();
    }
    
    @Override
    public String getNonce() {
        return this.nonce;
    }
    
    @Override
    public String getCodeVerifier() {
        return this.codeVerifier;
    }
    
    @Override
    public void setNonce(String nonce) {
        this.nonce = nonce;
    }
    
    @Override
    public void setCodeVerifier(String codeVerifier) {
        this.codeVerifier = codeVerifier;
    }
    
    @Override
    public void retrieveAccessTokenForCode(String authCode) throws FMEServerException {
        // Sends the connection name and the code. The response is discarded, and this object's
        // token fields are final, so they keep their earlier values after the call.
        final IFMEServerRequestMessage request = channel.createRequestMessage("NC_NAMEDCONNECTIONS_GETACCESSTOKEN_BYCODE");
        request.appendString("ncname", getName());
        request.appendString("ncauthcode", authCode);
        channel.genericRequest(request);
    }

    @Override
    public Map<String, String> getKeyValues() {
        return this.keyValues;
    }
    
    static Element addElement(IFMEOAuthV2Connection nc, Element root) {
        Element elem = root.addElement("OAUTHV2NAMEDCONNECTION");
        elem.addAttribute("id", nc.getID());
        elem.addAttribute("owner", nc.getOwner());
        // ownerid is written only when present, because calling toString on a null owner ID would
        // throw.
        if (nc.getOwnerID() != null) {
            elem.addAttribute("ownerid", nc.getOwnerID().toString());
        }
        elem.addAttribute("name", nc.getName());
        elem.addAttribute("family", nc.getFamily());
        elem.addAttribute("isshareable", String.valueOf(nc.isShareable()));
        elem.addAttribute("accesstoken", nc.getAccessToken());
        elem.addAttribute("refreshtoken", nc.getRefreshToken());
        // Expiry is written in decimal so the Element constructor's Long.parseLong can read it
        // back.
        elem.addAttribute("expirytime", String.valueOf(nc.getExpiryTime()));
        elem.addAttribute("nonce", nc.getNonce());
        elem.addAttribute("codeverifier", nc.getCodeVerifier());
        FMENamedConnection.encodeMapTo(elem, "ENTRIES", nc.getKeyValues());
        return elem;
    }
    
    public static IFMEOAuthV2Connection getFromNode(IFMEServerChannel channel, Element ncNode) {
        // Returns null when ncNode has no direct OAUTHV2NAMEDCONNECTION child, so callers pass the
        // parent of the element that addElement created.
        return Optional.ofNullable(ncNode.element("OAUTHV2NAMEDCONNECTION"))
            .map(node -> new FMEOAuthV2Connection(channel, node))
            .orElse(null);
    }
    
}
