/*
 * A named connection that carries an access token, an expiry time and a key/value map, plus a
 * server channel used to fetch its web service. It is built from arguments or from a
 * TOKENNAMEDCONNECTION element. addElement writes such an element and getFromNode reads one back.
 * getWebService sends a new request on each call, naming the connection's family as the web
 * service.
 */
package COM.elrolix.fmeserver.api.namedconnection;

import COM.elrolix.fmeserver.api.FMEServerException;
import COM.elrolix.fmeserver.api.IFMEServerChannel;
import COM.elrolix.fmeserver.api.IFMEServerRequestMessage;

import java.util.Map;
import java.util.Optional;

import org.dom4j.Element;

/**
 * Implementation of the {@link IFMETokenConnection} interface.
 */
public class FMETokenConnection extends FMENamedConnection implements IFMETokenConnection {

    /**
     * The channel is never written by addElement. A connection rebuilt through getFromNode uses
     * whatever channel that caller supplies.
     */
    private final IFMEServerChannel channel;
    private final Map<String, String> keyValues;
    private final String accessToken;
    private final long expiryTime;

    /**
     * See {@link FMENamedConnection#FMENamedConnection(String, String)}.
     */
    public FMETokenConnection(IFMEServerChannel channel, String name, String family, Map<String, String> keyValues, String accessToken, long expiryTime) {
        super(name, family);
        this.channel = channel;
        this.keyValues = keyValues;
        this.accessToken = accessToken;
        this.expiryTime = expiryTime;
    }

    /**
     * See {@link FMENamedConnection#FMENamedConnection(String, String, String, String)}.
     */
    public FMETokenConnection(IFMEServerChannel channel, String id, String owner, String name, String family, Map<String, String> keyValues, String accessToken, long expiryTime) {
        super(id, owner, name, family);
        this.channel = channel;
        this.keyValues = keyValues;
        this.accessToken = accessToken;
        this.expiryTime = expiryTime;
    }

    /**
     * Long.parseLong throws NumberFormatException if "expirytime" is missing or not numeric, so
     * the element must carry it.
     */
    public FMETokenConnection(IFMEServerChannel channel, Element node) {
        super(node);
        this.channel = channel;
        this.keyValues = FMENamedConnection.decodeMapFrom(node, "ENTRIES");
        this.accessToken = node.attributeValue("accesstoken");
        this.expiryTime = Long.parseLong(node.attributeValue("expirytime"));
    }

    @Override
    public Map<String, String> getKeyValues() {
        return keyValues;
    }

    @Override
    public String getAccessToken() {
        return accessToken;
    }

    @Override
    public long getExpiryTime() {
        return expiryTime;
    }

    @Override
    public IFMEWebService getWebService() throws FMEServerException {
        final IFMEServerRequestMessage request = channel.createRequestMessage("NC_NAMEDCONNECTIONS_GET_WEBSERVICE");
        // The connection's family serves as the web service name in the request.
        request.appendString("ncwsname", getFamily());
        return channel.genericRequest(request).getWebService();
    }

    static Element addElement(IFMETokenConnection nc, Element root) {
        final Element elem = root.addElement("TOKENNAMEDCONNECTION");
        elem.addAttribute("id", nc.getID());
        elem.addAttribute("owner", nc.getOwner());
        // When the owner ID is null, the "ownerid" attribute is omitted rather than written empty.
        if (nc.getOwnerID() != null) {
            elem.addAttribute("ownerid", nc.getOwnerID().toString());
        }
        elem.addAttribute("name", nc.getName());
        elem.addAttribute("family", nc.getFamily());
        elem.addAttribute("isshareable", String.valueOf(nc.isShareable()));
        FMENamedConnection.encodeMapTo(elem, "ENTRIES", nc.getKeyValues());
        elem.addAttribute("accesstoken", nc.getAccessToken());
        elem.addAttribute("expirytime", String.valueOf(nc.getExpiryTime()));
        return elem;
    }

    /**
     * Takes the parent of the TOKENNAMEDCONNECTION element and returns null when no such child
     * exists.
     */
    public static IFMETokenConnection getFromNode(IFMEServerChannel channel, Element ncNode) {
        return Optional.ofNullable(ncNode.element("TOKENNAMEDCONNECTION")).map(node -> new FMETokenConnection(channel, node)).orElse(null);
    }

}
