/*
 * Holds the settings of an OAuth 2.0 web service and converts them to and from a dom4j XML
 * element: client credentials, endpoint URLs, header maps, prior clients and PKCE settings. An
 * object is built either from explicit arguments or from an OAUTHV2SERVICE element. The static
 * addElement writes any IFMEOAuthV2Service into such an element, and getFromNode finds that
 * element and rebuilds an object from it. The attribute and child names used by addElement and by
 * the Element constructor must stay identical, or the round trip loses values. Fields are set only
 * in the constructors, and the getters return the stored references as they are.
 */
package COM.elrolix.fmeserver.api.namedconnection;

import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.dom4j.Element;

/**
 * No method in this class reassigns a field after construction. The base fields (name,
 * description, package data and so on) belong to FMEWebService.
 */
public class FMEOAuthV2Service extends FMEWebService implements IFMEOAuthV2Service, IFMEServerMessageConstants {

    private String clientID;
    private String clientSecret;
    private String authorizationURL;
    private String authCodeForTokenURL;
    private String tokenRefreshURL;
    private String tokenRefreshRequestFormat;
    private String redirectURI;
    private boolean supportHeaderAuthorization;
    private boolean supportQueryStringAuthorization;
    private boolean clientSecretRequired;
    private String apiTokenItemName;
    private String userAgent;
    private Map<String, String> authCodeForTokenHeaders;
    private Map<String, String> tokenRefreshHeaders;
    /**
     * The three prior-client lists are parallel. Index i in each list describes the same prior
     * client, and the encode and decode steps preserve that alignment.
     */
    private List<String> priorClientIDs;
    private List<String> priorClientSecrets;
    private List<Integer> priorClientStates;
    private String pkceCodeChallengeMethod;
    /**
     * Stored as an int and written as decimal text. The Element constructor parses it back.
     */
    private int pkceCodeVerifierLength;

    /**
     * The maps and lists are stored as given, not copied, so later changes the caller makes to
     * them show through the getters.
     */
    public FMEOAuthV2Service(String name, String description, String helpURL, String sourceWebServiceName,
            boolean isDerivedWebService, boolean isInstalledWebService, String markdownDescription, String connectionDescription, String markdownConnectionDescription,
            String packagePublisher, String packageName, boolean isPackage, boolean verifySslCertDefault, String clientID, String clientSecret, String authorizationURL, String authCodeForTokenURL,
            String tokenRefreshURL, String tokenRefreshRequestFormat, String redirectURI, boolean supportHeaderAuthorization, boolean supportQueryStringAuthorization, boolean clientSecretRequired,
            String apiTokenItemName, String userAgent, Map<String, String> authCodeForTokenHeaders, Map<String, String> tokenRefreshHeaders, List<String> priorClientIDs,
            List<String> priorClientSecrets, List<Integer> priorClientStates, String pkceCodeChallengeMethod, int pkceCodeVerifierLength) {
        super(name, description, helpURL, sourceWebServiceName, isDerivedWebService, isInstalledWebService, markdownDescription, connectionDescription, markdownConnectionDescription, packagePublisher, packageName, isPackage, verifySslCertDefault);
        this.clientID = clientID;
        this.clientSecret = clientSecret;
        this.authorizationURL = authorizationURL;
        this.authCodeForTokenURL = authCodeForTokenURL;
        this.tokenRefreshURL = tokenRefreshURL;
        this.tokenRefreshRequestFormat = tokenRefreshRequestFormat;
        this.redirectURI = redirectURI;
        this.supportHeaderAuthorization = supportHeaderAuthorization;
        this.supportQueryStringAuthorization = supportQueryStringAuthorization;
        this.clientSecretRequired = clientSecretRequired;
        this.apiTokenItemName = apiTokenItemName;
        this.userAgent = userAgent;
        this.authCodeForTokenHeaders = authCodeForTokenHeaders;
        this.tokenRefreshHeaders = tokenRefreshHeaders;
        this.priorClientIDs = priorClientIDs;
        this.priorClientSecrets = priorClientSecrets;
        this.priorClientStates = priorClientStates;
        this.pkceCodeChallengeMethod = pkceCodeChallengeMethod;
        this.pkceCodeVerifierLength = pkceCodeVerifierLength;
    }

    /**
     * Reads an element in the layout that addElement writes. super(node) takes the base web
     * service attributes from the same element.
     */
    public FMEOAuthV2Service(Element node) {
        super(node);
        this.clientID = node.attributeValue("clientID");
        this.clientSecret = node.attributeValue("clientSecret");
        this.authorizationURL = node.attributeValue("authorizationURL");
        // The token URL is stored under the attribute "authCodeForURL", the same name addElement
        // writes. Renaming either side alone makes this field come back null.
        this.authCodeForTokenURL = node.attributeValue("authCodeForURL");
        this.tokenRefreshURL = node.attributeValue("tokenRefreshURL");
        this.tokenRefreshRequestFormat = node.attributeValue("tokenRefreshRequestFormat");
        this.redirectURI = node.attributeValue("redirectURI");
        // Boolean.valueOf(String) is true only for "true", ignoring case. An absent attribute or
        // any other text gives false.
        this.supportHeaderAuthorization = Boolean.valueOf(node.attributeValue("supportHeaderAuthorization"));
        this.supportQueryStringAuthorization = Boolean.valueOf(node.attributeValue("supportQueryStringAuthorization"));
        this.clientSecretRequired = Boolean.valueOf(node.attributeValue("clientSecretRequired"));
        this.apiTokenItemName = node.attributeValue("apiTokenItemName");
        this.userAgent = node.attributeValue("userAgent");
        // Both header maps are read from named child elements that addElement writes through
        // FMENamedConnection.encodeMapTo.
        this.authCodeForTokenHeaders = FMENamedConnection.decodeMapFrom(node, "AUTHCODEFORTOKENHEADERS");
        this.tokenRefreshHeaders = FMENamedConnection.decodeMapFrom(node, "TOKENREFRESHHEADERS");
        decodePriorClients(node);
        this.pkceCodeChallengeMethod = node.attributeValue("pkceCodeChallengeMethod");
        // Integer.parseInt throws NumberFormatException when the attribute is absent or not
        // numeric, so every element passed here must carry it.
        this.pkceCodeVerifierLength = Integer.parseInt(node.attributeValue("pkceCodeVerifierLength"));
    }

    @SuppressWarnings("unchecked")
    private void decodePriorClients(Element node) {
        // Precondition: node has a PRIORCLIENTS child. encodePriorClients always writes one, even
        // when there are no entries, so elements from addElement meet this.
        final Element priorClientsElem = node.element("PRIORCLIENTS");
        // Each of the three streams walks the PRIORCLIENT children in document order, so the lists
        // line up by index. With no PRIORCLIENT children, all three lists are empty.
        this.priorClientIDs = priorClientsElem.elements("PRIORCLIENT").stream().map(it -> it.attributeValue("id")).collect(Collectors.toList());
        this.priorClientSecrets = priorClientsElem.elements("PRIORCLIENT").stream().map(it -> it.attributeValue("secret")).collect(Collectors.toList());
        // Integer.valueOf throws NumberFormatException if any PRIORCLIENT lacks a numeric state
        // attribute.
        this.priorClientStates = priorClientsElem.elements("PRIORCLIENT").stream().map(it -> Integer.valueOf(it.attributeValue("state"))).collect(Collectors.toList());
    }

    @Override
    public String getClientID() {
        return clientID;
    }

    @Override
    public String getClientSecret() {
        return clientSecret;
    }

    @Override
    public String getAuthorizationURL() {
        return authorizationURL;
    }

    @Override
    public String getAuthCodeForTokenURL() {
        return authCodeForTokenURL;
    }

    @Override
    public String getTokenRefreshURL() {
        return tokenRefreshURL;
    }

    @Override
    public String getTokenRefreshRequestFormat() {
        return tokenRefreshRequestFormat;
    }

    @Override
    public String getRedirectURI() {
        return redirectURI;
    }

    @Override
    public boolean supportHeaderAuthorization() {
        return supportHeaderAuthorization;
    }

    @Override
    public boolean supportQueryStringAuthorization() {
        return supportQueryStringAuthorization;
    }

    @Override
    public boolean clientSecretRequired() {
        return clientSecretRequired;
    }

    @Override
    public String getApiTokenItemName() {
        return apiTokenItemName;
    }

    @Override
    public String getUserAgent() {
        return userAgent;
    }

    /**
     * Returns the stored map itself, so a caller who modifies it changes this object's state and
     * what addElement later writes.
     */
    @Override
    public Map<String, String> getAuthCodeForTokenHeaders() {
        return authCodeForTokenHeaders;
    }

    @Override
    public Map<String, String> getTokenRefreshHeaders() {
        return tokenRefreshHeaders;
    }

    /**
     * Like the other prior-client getters, this returns the stored list directly. Read it together
     * with the other two lists by the same index.
     */
    @Override
    public List<String> getPriorClientIDs() {
        return priorClientIDs;
    }

    @Override
    public List<String> getPriorClientSecrets() {
        return priorClientSecrets;
    }

    @Override
    public List<Integer> getPriorClientStates() {
        return priorClientStates;
    }

    @Override
    public String getPKCECodeChallengeMethod() {
        return pkceCodeChallengeMethod;
    }

    @Override
    public int getPKCECodeVerifierLength() {
        return pkceCodeVerifierLength;
    }

    /**
     * Reads only through the interface getters, so any IFMEOAuthV2Service implementation can be
     * written. It adds a new OAUTHV2SERVICE child under root and returns that child.
     * getFromNode(root) then rebuilds an equivalent FMEOAuthV2Service from it.
     */
    static Element addElement(IFMEOAuthV2Service ws, Element root) {
        final Element elem = root.addElement("OAUTHV2SERVICE");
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
        elem.addAttribute("clientID", ws.getClientID());
        elem.addAttribute("clientSecret", ws.getClientSecret());
        elem.addAttribute("authorizationURL", ws.getAuthorizationURL());
        // "authCodeForURL" must match the name read in the Element constructor.
        elem.addAttribute("authCodeForURL", ws.getAuthCodeForTokenURL());
        elem.addAttribute("tokenRefreshURL", ws.getTokenRefreshURL());
        elem.addAttribute("tokenRefreshRequestFormat", ws.getTokenRefreshRequestFormat());
        elem.addAttribute("redirectURI", ws.getRedirectURI());
        elem.addAttribute("supportHeaderAuthorization", String.valueOf(ws.supportHeaderAuthorization()));
        elem.addAttribute("supportQueryStringAuthorization", String.valueOf(ws.supportQueryStringAuthorization()));
        elem.addAttribute("clientSecretRequired", String.valueOf(ws.clientSecretRequired()));
        elem.addAttribute("apiTokenItemName", ws.getApiTokenItemName());
        elem.addAttribute("userAgent", ws.getUserAgent());
        // The header maps become named child elements rather than attributes, since a map cannot
        // fit a single attribute value.
        FMENamedConnection.encodeMapTo(elem, "AUTHCODEFORTOKENHEADERS", ws.getAuthCodeForTokenHeaders());
        FMENamedConnection.encodeMapTo(elem, "TOKENREFRESHHEADERS", ws.getTokenRefreshHeaders());
        encodePriorClients(elem, ws.getPriorClientIDs(), ws.getPriorClientSecrets(), ws.getPriorClientStates());
        elem.addAttribute("pkceCodeChallengeMethod", ws.getPKCECodeChallengeMethod());
        // Written as decimal text so that Integer.parseInt in the Element constructor can read it
        // back. For example, 64 becomes "64".
        elem.addAttribute("pkceCodeVerifierLength", String.valueOf(ws.getPKCECodeVerifierLength()));
        return elem;
    }

    /**
     * Writes one PRIORCLIENT per index, but only up to the shortest of the three lists. For
     * example, 3 IDs, 2 secrets and 3 states give 2 entries, and the third ID and state are
     * dropped. PRIORCLIENTS is created even when the loop adds nothing.
     */
    private static void encodePriorClients(Element elem, List<String> priorClientIDs, List<String> priorClientSecrets, List<Integer> priorClientStates) {
        final Element priorClientsElem = elem.addElement("PRIORCLIENTS");
        for (int i = 0; i < priorClientIDs.size() && i < priorClientSecrets.size() && i < priorClientStates.size(); i++) {
            final Element priorClientElem = priorClientsElem.addElement("PRIORCLIENT");
            priorClientElem.addAttribute("id", priorClientIDs.get(i));
            priorClientElem.addAttribute("secret", priorClientSecrets.get(i));
            priorClientElem.addAttribute("state", String.valueOf(priorClientStates.get(i)));
        }
    }

    /**
     * Expects the parent of the OAUTHV2SERVICE element, i.e. the root given to addElement. Returns
     * null when that child is absent and otherwise delegates to the Element constructor.
     */
    public static IFMEOAuthV2Service getFromNode(Element wsNode) {
        return Optional.ofNullable(wsNode.element("OAUTHV2SERVICE")).map(FMEOAuthV2Service::new).orElse(null);
    }

}
