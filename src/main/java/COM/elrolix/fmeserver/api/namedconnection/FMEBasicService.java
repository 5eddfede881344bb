/*
 * Web service that adds one optional setting, the HTTP authentication method, to the attributes
 * FMEWebService handles. The setting is read from and written to a BASICSERVICE element.
 */
package COM.elrolix.fmeserver.api.namedconnection;

import java.util.Optional;

import org.dom4j.Element;

/**
 * Web service accessed with a user name and password.
 */
public class FMEBasicService extends FMEWebService implements IFMEBasicService {

    private final FMEHTTPAuthMethod authenticationMethod;

    public FMEBasicService(String name, String description, String helpURL, String sourceWebServiceName,
            boolean isDerivedWebService, boolean isInstalledWebService, String markdownDescription, String connectionDescription,
            String markdownConnectionDescription, String packagePublisher, String packageName, boolean isPackage,
            boolean verifySslCertDefault, FMEHTTPAuthMethod authenticationMethod) {
        super(name, description, helpURL, sourceWebServiceName, isDerivedWebService, isInstalledWebService, markdownDescription,
            connectionDescription, markdownConnectionDescription, packagePublisher, packageName, isPackage, verifySslCertDefault);
        this.authenticationMethod = authenticationMethod;
    }

    public FMEBasicService(Element node) {
        super(node);
        // A missing attribute gives null. A name that matches no constant makes valueOf throw
        // IllegalArgumentException.
        this.authenticationMethod = Optional.ofNullable(node.attributeValue("authenticationMethod"))
            .map(FMEHTTPAuthMethod::valueOf).orElse(null);
    }

    @Override
    public FMEHTTPAuthMethod getAuthenticationMethod() {
        return authenticationMethod;
    }

    /**
     * Omits authenticationMethod when it is null, so decoding the element again also yields null.
     */
    static Element addElement(IFMEBasicService ws, Element root) {
        final Element elem = root.addElement("BASICSERVICE");
        FMEWebService.addAttributes(ws, elem);
        if (ws.getAuthenticationMethod() != null) {
            elem.addAttribute("authenticationMethod", ws.getAuthenticationMethod().name());
        }
        return elem;
    }
}
