/*
 * Named connection carrying a user name, a password and an optional HTTP authentication method. It
 * is built either from those values or from a BASICNAMEDCONNECTION element, and addElement writes
 * it back to such an element under the same attribute names. The channel kept at construction is
 * used only by getWebService, which asks the server for the web service named by this connection's
 * family.
 */
package COM.elrolix.fmeserver.api.namedconnection;

import COM.elrolix.fmeserver.api.FMEServerException;
import COM.elrolix.fmeserver.api.IFMEServerChannel;
import COM.elrolix.fmeserver.api.IFMEServerRequestMessage;

import java.util.Optional;

import org.dom4j.Element;

/**
 * Named Connection - user name and password for a basic web service
 */
public class FMEBasicConnection extends FMENamedConnection implements IFMEBasicConnection {

    private final IFMEServerChannel channel;
    private final String userName;
    private final String password;
    private final FMEHTTPAuthMethod authenticationMethod;

    public FMEBasicConnection(IFMEServerChannel channel, String name, String family, String userName, String password,
        FMEHTTPAuthMethod authenticationMethod) {
        super(name, family);
        this.channel = channel;
        this.userName = userName;
        this.password = password;
        this.authenticationMethod = authenticationMethod;
    }

    public FMEBasicConnection(IFMEServerChannel channel, Element node) {
        super(node);
        this.channel = channel;
        this.userName = node.attributeValue("username");
        this.password = node.attributeValue("password");
        // A missing authmethod attribute leaves the method null. A value that is not an exact
        // constant name, such as BASIC, makes valueOf throw IllegalArgumentException.
        this.authenticationMethod = Optional.ofNullable(node.attributeValue("authmethod")).map(FMEHTTPAuthMethod::valueOf)
            .orElse(null);
    }

    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public FMEHTTPAuthMethod getAuthenticationMethod() {
        return authenticationMethod;
    }

    @Override
    public IFMEWebService getWebService() throws FMEServerException {
        final IFMEServerRequestMessage request = channel.createRequestMessage("NC_NAMEDCONNECTIONS_GET_WEBSERVICE");
        // The family is sent as the web service name.
        request.appendString("ncwsname", getFamily());
        return channel.genericRequest(request).getWebService();
    }

    /**
     * Writes the shared attributes first and then the credentials. authmethod is added only when
     * set, so a null method is written as absent and decodes back as null.
     */
    static Element addElement(IFMEBasicConnection nc, Element root) {
        final Element elem = root.addElement("BASICNAMEDCONNECTION");
        FMENamedConnection.addAttributes(nc, elem);
        elem.addAttribute("username", nc.getUserName());
        elem.addAttribute("password", nc.getPassword());
        if (nc.getAuthenticationMethod() != null) {
            elem.addAttribute("authmethod", nc.getAuthenticationMethod().name());
        }
        return elem;
    }
}
