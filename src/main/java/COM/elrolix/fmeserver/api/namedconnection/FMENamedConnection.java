package COM.elrolix.fmeserver.api.namedconnection;

import COM.elrolix.fmeserver.api.BaseObjectEncoder;
import COM.elrolix.fmeserver.api.IFMEServerChannel;
import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import org.dom4j.Element;

/**
 * Abstract base implementation of {@link IFMENamedConnection}.
 */
public abstract class FMENamedConnection implements IFMENamedConnection, IFMEServerMessageConstants {

    private String id;
    private UUID ownerID;
    private String owner;
    private String name;
    private String family;
    private boolean isShareable;

    /**
     * Creates a named connection that has not been stored yet.
     *
     * @param name the connection name
     * @param family the connection family
     */
    protected FMENamedConnection(String name, String family) {
        this(null, null, name, family);
    }

    /**
     * Creates a named connection.
     *
     * @param id the connection ID
     * @param owner the connection owner
     * @param name the connection name
     * @param family the connection family
     */
    protected FMENamedConnection(String id, String owner, String name, String family) {
        this.id = id;
        this.owner = owner;
        this.name = name;
        this.family = family;
    }

    /**
     * Creates a named connection from the attributes of its XML element.
     *
     * @param node the named connection element
     */
    protected FMENamedConnection(Element node) {
        this(node.attributeValue("id"), node.attributeValue("owner"), node.attributeValue("name"), node.attributeValue("family"));
        this.ownerID = Optional.ofNullable(node.attributeValue("ownerid")).map(UUID::fromString).orElse(null);
        this.isShareable = Boolean.valueOf(node.attributeValue("isshareable"));
    }

    @Override
    public String getID() {
        return id;
    }

    @Override
    public void setID(String id) {
        this.id = id;
    }

    @Override
    public UUID getOwnerID() {
        return ownerID;
    }

    @Override
    public void setOwnerID(UUID id) {
        this.ownerID = id;
    }

    @Override
    public String getOwner() {
        return owner;
    }

    @Override
    public void setOwner(String owner) {
        this.owner = owner;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getFamily() {
        return family;
    }

    @Override
    public void setFamily(String family) {
        this.family = family;
    }

    @Override
    public boolean isShareable() {
        return isShareable;
    }

    @Override
    public void setIsShareable(boolean isShareable) {
        this.isShareable = isShareable;
    }

    @Override
    public void encodeTo(Element root) {
        if (this instanceof IFMEDatabaseConnection) {
            FMEDatabaseConnection.addElement((IFMEDatabaseConnection) this, root);
        } else if (this instanceof IFMEBasicConnection) {
            FMEBasicConnection.addElement((IFMEBasicConnection) this, root);
        } else if (this instanceof IFMETokenConnection) {
            FMETokenConnection.addElement((IFMETokenConnection) this, root);
        } else if (this instanceof IFMEOAuthV1Connection) {
            FMEOAuthV1Connection.addElement((IFMEOAuthV1Connection) this, root);
        } else if (this instanceof IFMEOAuthV2Connection) {
            FMEOAuthV2Connection.addElement((IFMEOAuthV2Connection) this, root);
        }
    }

    private static IFMENamedConnection toNamedConnection(IFMEServerChannel channel, Element node) {
        switch (node.getName()) {
        case "DATABASENAMEDCONNECTION":
            return new FMEDatabaseConnection(node);
        case "BASICNAMEDCONNECTION":
            return new FMEBasicConnection(channel, node);
        case "TOKENNAMEDCONNECTION":
            return new FMETokenConnection(channel, node);
        case "OAUTHV1NAMEDCONNECTION":
            return new FMEOAuthV1Connection(channel, node);
        case "OAUTHV2NAMEDCONNECTION":
            return new FMEOAuthV2Connection(channel, node);
        default:
            return null;
        }
    }

    /**
     * Creates the named connections from the child elements of the given node.
     *
     * @param channel the server connection object
     * @param root the parent node of the named connection elements
     * @return the named connections
     */
    public static List<IFMENamedConnection> getNamedConnectionsFromNode(IFMEServerChannel channel, Element root) {
        return root.elements().stream().map(node -> toNamedConnection(channel, node)).filter(Objects::nonNull)
            .collect(Collectors.toList());
    }

    /**
     * Creates the named connection from the first named connection element under the given node.
     *
     * @param channel the server connection object
     * @param root the parent node of the named connection element
     * @return the named connection, or null if there is none
     */
    public static IFMENamedConnection getNamedConnectionFromNode(IFMEServerChannel channel, Element root) {
        return getNamedConnectionsFromNode(channel, root).stream().findFirst().orElse(null);
    }

    /**
     * Decodes the string map held by a child element.
     *
     * @param node the node holding the child element
     * @param childName the name of the child element
     * @return the map; empty if the child element is absent
     */
    static Map<String, String> decodeMapFrom(Element node, String childName) {
        return Optional.ofNullable(node.element(childName)).map(BaseObjectEncoder::getStringMapFromNode)
            .orElseGet(HashMap::new);
    }

    /**
     * Encodes a string map into a new child element.
     *
     * @param node the node to attach the child element to
     * @param childName the name of the child element
     * @param map the map; nothing is added for null
     */
    static void encodeMapTo(Element node, String childName, Map<String, String> map) {
        if (map != null) {
            BaseObjectEncoder.addStringMapElement(node.addElement(childName), map);
        }
    }

    /**
     * Adds the attributes every named connection element has.
     *
     * @param nc the named connection
     * @param elem the named connection element
     */
    static void addAttributes(IFMENamedConnection nc, Element elem) {
        elem.addAttribute("id", nc.getID());
        elem.addAttribute("owner", nc.getOwner());
        if (nc.getOwnerID() != null) {
            elem.addAttribute("ownerid", nc.getOwnerID().toString());
        }
        elem.addAttribute("name", nc.getName());
        elem.addAttribute("family", nc.getFamily());
        elem.addAttribute("isshareable", String.valueOf(nc.isShareable()));
    }
}
