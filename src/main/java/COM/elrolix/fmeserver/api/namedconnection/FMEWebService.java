/*
 * Shared state and XML handling for web services: thirteen descriptive values kept as attributes
 * of a service element. getServicesFromNode decodes by choosing a subclass from the element name
 * and skipping unrecognized elements. encodeTo encodes by dispatching on the implemented interface
 * to that subclass's static addElement, and each shown addElement calls addAttributes first. Only
 * the OAuth v1 service receives the channel.
 */
package COM.elrolix.fmeserver.api.namedconnection;

import COM.elrolix.fmeserver.api.IFMEServerChannel;
import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.dom4j.Element;

/**
 * Abstract base implementation of {@link IFMEWebService}.
 */
public abstract class FMEWebService implements IFMEWebService, IFMEServerMessageConstants {

    private final String name;
    private final String description;
    private final String helpURL;
    private final String sourceWebServiceName;
    private final boolean isDerivedWebService;
    private final boolean isInstalledWebService;
    private final String markdownDescription;
    private final String connectionDescription;
    private final String markdownConnectionDescription;
    private final String packagePublisher;
    private final String packageName;
    private final boolean isPackage;
    /**
     * Stored in the verifySslCertificateDefault attribute, whose name differs from this field's.
     */
    private final boolean verifySslCertDefault;

    protected FMEWebService(String name, String description, String helpURL, String sourceWebServiceName,
            boolean isDerivedWebService, boolean isInstalledWebService, String markdownDescription, String connectionDescription,
            String markdownConnectionDescription, String packagePublisher, String packageName, boolean isPackage,
            boolean verifySslCertDefault) {
        this.name = name;
        this.description = description;
        this.helpURL = helpURL;
        this.sourceWebServiceName = sourceWebServiceName;
        this.isDerivedWebService = isDerivedWebService;
        this.isInstalledWebService = isInstalledWebService;
        this.markdownDescription = markdownDescription;
        this.connectionDescription = connectionDescription;
        this.markdownConnectionDescription = markdownConnectionDescription;
        this.packagePublisher = packagePublisher;
        this.packageName = packageName;
        this.isPackage = isPackage;
        this.verifySslCertDefault = verifySslCertDefault;
    }

    /**
     * Creates a web service from the attributes of its XML element.
     *
     * @param node the web service element
     */
    protected FMEWebService(Element node) {
        // Boolean attributes that are missing, or not "true" in any letter case, read as false.
        // Missing string attributes stay null.
        this(node.attributeValue("name"),
             node.attributeValue("description"),
             node.attributeValue("helpURL"),
             node.attributeValue("sourceWebServiceName"),
             Boolean.valueOf(node.attributeValue("isDerivedWebService")),
             Boolean.valueOf(node.attributeValue("isInstalledWebService")),
             node.attributeValue("markdownDescription"),
             node.attributeValue("connectionDescription"),
             node.attributeValue("markdownConnectionDescription"),
             node.attributeValue("packagePublisher"),
             node.attributeValue("packageName"),
             Boolean.valueOf(node.attributeValue("isPackage")),
             Boolean.valueOf(node.attributeValue("verifySslCertificateDefault")));
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getHelpURL() {
        return helpURL;
    }

    @Override
    public String getSourceWebServiceName() {
        return sourceWebServiceName;
    }

    @Override
    public boolean isDerivedWebService() {
        return isDerivedWebService;
    }

    @Override
    public boolean isInstalledWebService() {
        return isInstalledWebService;
    }

    @Override
    public String getMarkdownDescription() {
        return markdownDescription;
    }

    @Override
    public String getConnectionDescription() {
        return connectionDescription;
    }

    @Override
    public String getMarkdownConnectionDescription() {
        return markdownConnectionDescription;
    }

    @Override
    public String getPackagePublisher() {
        return packagePublisher;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public boolean isPackage() {
        return isPackage;
    }

    @Override
    public boolean getVerifySslCertDefault() {
        return verifySslCertDefault;
    }

    /**
     * The checks run in this order and the first matching interface wins. An object implementing
     * none of these interfaces adds nothing to root.
     */
    @Override
    public void encodeTo(Element root) {
        if (this instanceof IFMEBasicService) {
            FMEBasicService.addElement((IFMEBasicService) this, root);
        } else if (this instanceof IFMETokenService) {
            FMETokenService.addElement((IFMETokenService) this, root);
        } else if (this instanceof IFMEOAuthV1Service) {
            FMEOAuthV1Service.addElement((IFMEOAuthV1Service) this, root);
        } else if (this instanceof IFMEOAuthV2Service) {
            FMEOAuthV2Service.addElement((IFMEOAuthV2Service) this, root);
        }
    }

    /**
     * Returns null for unrecognized element names so that getServicesFromNode can filter them out.
     */
    private static IFMEWebService toService(IFMEServerChannel channel, Element node) {
        switch (node.getName()) {
        case "BASICSERVICE":
            return new FMEBasicService(node);
        case "TOKENSERVICE":
            return new FMETokenService(node);
        case "OAUTHV1SERVICE":
            return new FMEOAuthV1Service(channel, node);
        case "OAUTHV2SERVICE":
            return new FMEOAuthV2Service(node);
        default:
            return null;
        }
    }

    /**
     * Creates the web services from the child elements of the given node.
     *
     * @param channel the server connection object
     * @param root the parent node of the web service elements
     * @return the web services
     */
    public static List<IFMEWebService> getServicesFromNode(IFMEServerChannel channel, Element root) {
        // Tries every direct child of root in document order. Unrecognized children are dropped
        // rather than causing a failure.
        return root.elements().stream().map(node -> toService(channel, node)).filter(Objects::nonNull)
            .collect(Collectors.toList());
    }

    /**
     * Creates the web service from the first web service element under the given node.
     *
     * @param channel the server connection object
     * @param root the parent node of the web service element
     * @return the web service, or null if there is none
     */
    public static IFMEWebService getServiceFromNode(IFMEServerChannel channel, Element root) {
        // Builds every service under root and keeps the first. Returns null when root has no
        // recognized child.
        return getServicesFromNode(channel, root).stream().findFirst().orElse(null);
    }

    /**
     * Adds the attributes every web service element has.
     *
     * @param ws the web service
     * @param elem the web service element
     */
    static void addAttributes(IFMEWebService ws, Element elem) {
        // These attribute names must match the ones the element constructor reads, or the values
        // are lost on a round trip.
        elem.addAttribute("name", ws.getName());
        elem.addAttribute("description", ws.getDescription());
        elem.addAttribute("helpURL", ws.getHelpURL());
        elem.addAttribute("sourceWebServiceName", ws.getSourceWebServiceName());
        // Booleans are written as "true" or "false", which Boolean.valueOf reads back.
        elem.addAttribute("isDerivedWebService", String.valueOf(ws.isDerivedWebService()));
        elem.addAttribute("isInstalledWebService", String.valueOf(ws.isInstalledWebService()));
        elem.addAttribute("markdownDescription", ws.getMarkdownDescription());
        elem.addAttribute("connectionDescription", ws.getConnectionDescription());
        elem.addAttribute("markdownConnectionDescription", ws.getMarkdownConnectionDescription());
        elem.addAttribute("packagePublisher", ws.getPackagePublisher());
        elem.addAttribute("packageName", ws.getPackageName());
        elem.addAttribute("isPackage", String.valueOf(ws.isPackage()));
        elem.addAttribute("verifySslCertificateDefault", String.valueOf(ws.getVerifySslCertDefault()));
    }
}
