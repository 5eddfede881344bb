/*
 * Web service that describes how to obtain and use an access token: the token URL, the request and
 * response formats, expiry handling, extra headers, and where the token is placed. It is built
 * either from all values directly or from a TOKENSERVICE element, and addElement writes the same
 * attributes, maps and JSONPARAMETERS list back under the same names. The key definitions also
 * drive getParameters, which turns each one into a parameter. Collections passed to the direct
 * constructor are stored as given, while the element constructor creates its own.
 */
package COM.elrolix.fmeserver.api.namedconnection;

import COM.elrolix.fmeserver.api.FMEParameter;
import COM.elrolix.fmeserver.api.IFMEParameter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.dom4j.Element;

/**
 * Web service that hands out access tokens for key values.
 */
public class FMETokenService extends FMEWebService implements IFMETokenService {

    private final String accessTokenURL;
    /**
     * Maps a parameter name to its definition text, which getParameters passes to each parameter
     * as its last argument.
     */
    private final Map<String, String> keyDefinitions;
    /**
     * Holds the value attributes of the JSONPARAMETER children, in document order.
     */
    private final List<String> jsonParameters;
    private final String accessTokenRequestFormat;
    private final String accessTokenResponseFormat;
    private final String expiryTimeResponseFormat;
    private final String authorizationHeaderFormat;
    /**
     * Null when the element has no expiryTimeType attribute.
     */
    private final FMETimeType expiryTimeType;
    private final String expiryTimeFormat;
    private final Map<String, String> accessTokenHeaders;
    private final boolean supportHeaderAuthorization;
    private final boolean supportQueryStringAuthorization;
    private final String apiTokenItemName;

    public FMETokenService(String name, String description, String helpURL, String sourceWebServiceName,
            boolean isDerivedWebService, boolean isInstalledWebService, String markdownDescription, String connectionDescription,
            String markdownConnectionDescription, String packagePublisher, String packageName, boolean isPackage,
            boolean verifySslCertDefault, String accessTokenURL, Map<String, String> keyDefinitions, List<String> jsonParameters,
            String accessTokenRequestFormat, String accessTokenResponseFormat, String expiryTimeResponseFormat,
            String authorizationHeaderFormat, FMETimeType expiryTimeType, String expiryTimeFormat,
            Map<String, String> accessTokenHeaders, boolean supportHeaderAuthorization, boolean supportQueryStringAuthorization,
            String apiTokenItemName) {
        super(name, description, helpURL, sourceWebServiceName, isDerivedWebService, isInstalledWebService, markdownDescription,
            connectionDescription, markdownConnectionDescription, packagePublisher, packageName, isPackage, verifySslCertDefault);
        this.accessTokenURL = accessTokenURL;
        this.keyDefinitions = keyDefinitions;
        this.jsonParameters = jsonParameters;
        this.accessTokenRequestFormat = accessTokenRequestFormat;
        this.accessTokenResponseFormat = accessTokenResponseFormat;
        this.expiryTimeResponseFormat = expiryTimeResponseFormat;
        this.authorizationHeaderFormat = authorizationHeaderFormat;
        this.expiryTimeType = expiryTimeType;
        this.expiryTimeFormat = expiryTimeFormat;
        this.accessTokenHeaders = accessTokenHeaders;
        this.supportHeaderAuthorization = supportHeaderAuthorization;
        this.supportQueryStringAuthorization = supportQueryStringAuthorization;
        this.apiTokenItemName = apiTokenItemName;
    }

    /**
     * Absent maps and an absent JSONPARAMETERS child decode as empty collections, and absent
     * string attributes stay null. Absent boolean attributes read as false, because
     * Boolean.valueOf(null) is false.
     */
    @SuppressWarnings("unchecked")
    public FMETokenService(Element node) {
        super(node);
        this.accessTokenURL = node.attributeValue("accessTokenURL");
        this.keyDefinitions = FMENamedConnection.decodeMapFrom(node, "KEYDEFINITIONS");
        // Each JSONPARAMETER child adds its value attribute. A child without that attribute adds
        // null to the list.
        this.jsonParameters = Optional.ofNullable(node.element("JSONPARAMETERS"))
            .map(it -> it.elements("JSONPARAMETER").stream().map(param -> param.attributeValue("value")).collect(Collectors.toList()))
            .orElseGet(ArrayList::new);
        this.accessTokenRequestFormat = node.attributeValue("accessTokenRequestFormat");
        this.accessTokenResponseFormat = node.attributeValue("accessTokenResponseFormat");
        this.expiryTimeResponseFormat = node.attributeValue("expiryTimeResponseFormat");
        this.authorizationHeaderFormat = node.attributeValue("authorizationHeaderFormat");
        // A name that matches no FMETimeType constant makes valueOf throw
        // IllegalArgumentException.
        this.expiryTimeType = Optional.ofNullable(node.attributeValue("expiryTimeType")).map(FMETimeType::valueOf).orElse(null);
        this.expiryTimeFormat = node.attributeValue("expiryTimeFormat");
        this.accessTokenHeaders = FMENamedConnection.decodeMapFrom(node, "ACCESSTOKENHEADERS");
        this.supportHeaderAuthorization = Boolean.valueOf(node.attributeValue("supportHeaderAuthorization"));
        this.supportQueryStringAuthorization = Boolean.valueOf(node.attributeValue("supportQueryStringAuthorization"));
        this.apiTokenItemName = node.attributeValue("apiTokenItemName");
    }

    @Override
    public String getAccessTokenURL() {
        return accessTokenURL;
    }

    @Override
    public Map<String, String> getKeyDefinitions() {
        return keyDefinitions;
    }

    /**
     * Gets one parameter per key definition: the key is the parameter name, its definition the parameter's GUI line.
     */
    @Override
    public List<IFMEParameter> getParameters() {
        // Builds a new list on each call, and null key definitions give an empty list. Example:
        // the single entry apiKey to its definition yields one parameter named apiKey, carrying
        // that definition as its last argument.
        final List<IFMEParameter> parameters = new ArrayList<>();
        if (keyDefinitions != null) {
            for (Map.Entry<String, String> keyDefinition : keyDefinitions.entrySet()) {
                // Only the name and the definition come from the entry. The other arguments are
                // the fixed nulls and flags shown.
                parameters.add(new FMEParameter(keyDefinition.getKey(), null, null, null, null, null, true, false, false,
                    keyDefinition.getValue()));
            }
        }
        return parameters;
    }

    @Override
    public List<String> getJsonParameters() {
        return jsonParameters;
    }

    @Override
    public String getAccessTokenRequestFormat() {
        return accessTokenRequestFormat;
    }

    @Override
    public String getAccessTokenResponseFormat() {
        return accessTokenResponseFormat;
    }

    @Override
    public String getExpiryTimeResponseFormat() {
        return expiryTimeResponseFormat;
    }

    @Override
    public String getAuthorizationHeaderFormat() {
        return authorizationHeaderFormat;
    }

    @Override
    public FMETimeType getExpiryTimeType() {
        return expiryTimeType;
    }

    @Override
    public String getExpiryTimeFormat() {
        return expiryTimeFormat;
    }

    @Override
    public Map<String, String> getAccessTokenHeaders() {
        return accessTokenHeaders;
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
    public String getApiTokenItemName() {
        return apiTokenItemName;
    }

    static Element addElement(IFMETokenService ws, Element root) {
        final Element elem = root.addElement("TOKENSERVICE");
        FMEWebService.addAttributes(ws, elem);
        elem.addAttribute("accessTokenURL", ws.getAccessTokenURL());
        // A null key-definition map adds no child, which decodes back as an empty map.
        FMENamedConnection.encodeMapTo(elem, "KEYDEFINITIONS", ws.getKeyDefinitions());
        // JSONPARAMETERS is always added, even for a null or empty list, so decoding yields an
        // empty list in both cases.
        final Element jsonParametersElem = elem.addElement("JSONPARAMETERS");
        if (ws.getJsonParameters() != null) {
            for (String jsonParameter : ws.getJsonParameters()) {
                jsonParametersElem.addElement("JSONPARAMETER").addAttribute("value", jsonParameter);
            }
        }
        elem.addAttribute("accessTokenRequestFormat", ws.getAccessTokenRequestFormat());
        elem.addAttribute("accessTokenResponseFormat", ws.getAccessTokenResponseFormat());
        elem.addAttribute("expiryTimeResponseFormat", ws.getExpiryTimeResponseFormat());
        elem.addAttribute("authorizationHeaderFormat", ws.getAuthorizationHeaderFormat());
        // Written only when set, because the element constructor turns an absent attribute back
        // into null.
        if (ws.getExpiryTimeType() != null) {
            elem.addAttribute("expiryTimeType", ws.getExpiryTimeType().name());
        }
        elem.addAttribute("expiryTimeFormat", ws.getExpiryTimeFormat());
        // A null map here also becomes an empty map after a round trip.
        FMENamedConnection.encodeMapTo(elem, "ACCESSTOKENHEADERS", ws.getAccessTokenHeaders());
        // Written as "true" or "false", which Boolean.valueOf reads back unchanged.
        elem.addAttribute("supportHeaderAuthorization", String.valueOf(ws.supportHeaderAuthorization()));
        elem.addAttribute("supportQueryStringAuthorization", String.valueOf(ws.supportQueryStringAuthorization()));
        elem.addAttribute("apiTokenItemName", ws.getApiTokenItemName());
        return elem;
    }
}
