/*
 * Represents a named-connection web service that signs in with OAuth 1.0 and gets its tokens by
 * sending request messages through a server channel. An instance is built either from explicit
 * values or from an OAUTHV1SERVICE XML element. addElement writes the same attributes back out,
 * and getFromNode finds that element under a parent and rebuilds the object. Beyond the fields of
 * FMEWebService, the object keeps the consumer key and secret and four URLs, which are set in a
 * constructor and only read afterwards. The token methods send the service name and the caller's
 * values, not the key, secret or URLs.
 */
package COM.elrolix.fmeserver.api.namedconnection;

import COM.elrolix.fmeserver.api.FMEServerException;
import COM.elrolix.fmeserver.api.IFMEServerChannel;
import COM.elrolix.fmeserver.api.IFMEServerRequestMessage;

import java.util.Optional;

import org.dom4j.Element;

public class FMEOAuthV1Service extends FMEWebService implements IFMEOAuthV1Service {
    
    /**
     * Used by getRequestToken and getAccessToken to build and send requests. The XML constructor
     * takes it as a separate argument because the element does not carry it.
     */
    private IFMEServerChannel channel;
    private String consumerKey;
    private String consumerSecret;
    private String requestTokenURL;
    private String accessTokenURL;
    private String authorizationURL;
    private String callbackURL;
    
    public FMEOAuthV1Service(IFMEServerChannel channel,
                             String name, String description, String helpURL, String sourceWebServiceName,
                             boolean isDerivedWebService, boolean isInstalledWebService, String markdownDescription, 
                             String connectionDescription, String markdownConnectionDescription, String packagePublisher, 
                             String packageName, boolean isPackage, boolean verifySslCertDefault, String consumerKey, 
                             String consumerSecret, String requestTokenURL, String accessTokenURL,
                             String authorizationURL, String callbackURL) {
        // The first thirteen values describe the general web service and go to the FMEWebService
        // constructor. Only the consumer credentials and URLs are kept in this class.
        super(name, description, helpURL, sourceWebServiceName,
            isDerivedWebService, isInstalledWebService, markdownDescription, connectionDescription, markdownConnectionDescription,
            packagePublisher, packageName, isPackage, verifySslCertDefault);
        this.channel = channel;
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
        this.requestTokenURL = requestTokenURL;
        this.accessTokenURL = accessTokenURL;
        this.authorizationURL = authorizationURL;
        this.callbackURL = callbackURL;
    }
    
    public FMEOAuthV1Service(IFMEServerChannel channel, Element node) {
        super(node);
        this.channel = channel;
        // dom4j's attributeValue returns null for an attribute the element lacks, so a partial
        // element gives null getters rather than an error.
        this.consumerKey = node.attributeValue("consumerKey");
        this.consumerSecret = node.attributeValue("consumerSecret");
        this.requestTokenURL = node.attributeValue("requestTokenURL");
        this.accessTokenURL = node.attributeValue("accessTokenURL");
        this.authorizationURL = node.attributeValue("authorizationURL");
        this.callbackURL = node.attributeValue("callbackURL");
    }

    @Override
    public String getConsumerKey() {
        return this.consumerKey;
    }

    @Override
    public String getConsumerSecret() {
        return this.consumerSecret;
    }

    @Override
    public String getRequestTokenURL() {
        return this.requestTokenURL;
    }

    @Override
    public String getAccessTokenURL() {
        return this.accessTokenURL;
    }

    @Override
    public String getAuthorizationURL() {
        return this.authorizationURL;
    }

    @Override
    public String getCallbackURL() {
        return this.callbackURL;
    }

    @Override
    public IFMEOAuthV1Token getRequestToken() throws FMEServerException {
        // The service name is the only argument sent. The token returned is taken from the
        // response message and is not built here.
        IFMEServerRequestMessage request = channel.createRequestMessage("NC_OAUTHV1SERVICE_GET_REQUESTTOKEN");
        request.appendString("ncwsname", getName());
        return channel.genericRequest(request).getOAuthV1Token();
    }
    
    @Override
    public IFMEOAuthV1Token getAccessToken(String requestToken, String requestTokenSecret, String verifier) throws FMEServerException {
        IFMEServerRequestMessage request = channel.createRequestMessage("NC_OAUTHV1SERVICE_GET_ACCESSTOKEN");
        request.appendString("ncwsname", getName());
        request.appendString("ncwsrequesttoken", requestToken);
        request.appendString("ncwsrequesttokensecret", requestTokenSecret);
        request.appendString("ncwsverifier", verifier);
        return channel.genericRequest(request).getOAuthV1Token();
    }

    /**
     * Adds ws as a new OAUTHV1SERVICE child of root, with one attribute per getter. Booleans
     * become "true" or "false" through String.valueOf. It accepts any IFMEOAuthV1Service and
     * returns the new element. Calling getFromNode(channel, root) afterwards finds this child and
     * rebuilds an FMEOAuthV1Service from it.
     */
    static Element addElement(IFMEOAuthV1Service ws, Element root) {
        Element elem = root.addElement("OAUTHV1SERVICE");
        elem.addAttribute("name", ws.getName());
        elem.addAttribute("description", ws.getDescription());
        elem.addAttribute("helpURL", ws.getHelpURL());
        elem.addAttribute("sourceWebServiceName", ws.getSourceWebServiceName());
        elem.addAttribute("isDerivedWebService", String.valueOf(ws.isDerivedWebService()));
        elem.addAttribute("isInstalledWebService", String.valueOf(ws.isInstalledWebService()));
        elem.addAttribute("markdownDescription", ws.getMarkdownDescription());
        elem.addAttribute("connectionDescription", ws.getConnectionDescription());
        elem.addAttribute("markdownConnectionDescription", ws.getMarkdownConnectionDescription());
        elem.addAttribute("packagePublisher", ws.getPackagePublisher());
        elem.addAttribute("packageName", ws.getPackageName());
        elem.addAttribute("isPackage", String.valueOf(ws.isPackage()));
        elem.addAttribute("verifySslCertificateDefault", String.valueOf(ws.getVerifySslCertDefault()));
        elem.addAttribute("consumerKey", ws.getConsumerKey());
        elem.addAttribute("consumerSecret", ws.getConsumerSecret());
        elem.addAttribute("requestTokenURL", ws.getRequestTokenURL());
        elem.addAttribute("accessTokenURL", ws.getAccessTokenURL());
        elem.addAttribute("authorizationURL", ws.getAuthorizationURL());
        elem.addAttribute("callbackURL", ws.getCallbackURL());
        return elem;
    }

    public static IFMEOAuthV1Service getFromNode(IFMEServerChannel channel, Element wsNode) {
        // Looks only for a direct child named OAUTHV1SERVICE. If wsNode has none, the method
        // returns null instead of throwing, so callers must check the result.
        return Optional.ofNullable(wsNode.element("OAUTHV1SERVICE"))
            .map(node -> new FMEOAuthV1Service(channel, node))
            .orElse(null);
    }
}
