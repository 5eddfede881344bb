package COM.elrolix.fmeserver.api.namedconnection;

import COM.elrolix.fmeserver.api.FMEServerException;
import COM.elrolix.fmeserver.api.IFMEServerChannel;
import COM.elrolix.fmeserver.api.IFMEServerRequestMessage;

import java.util.Optional;

import org.dom4j.Element;

/**
 * Named Connection - OAuth v1 user account
 */
public class FMEOAuthV1Connection extends FMENamedConnection implements IFMEOAuthV1Connection {
	/**
	 * Kept only so getWebService can ask the server for the service this connection belongs to.
	 */
	private final IFMEServerChannel m_channel;
	private String mAccessToken;
	private String mAccessSecret;

	public FMEOAuthV1Connection(
		IFMEServerChannel     channel,
		String                name,
		String                family,
		String                accessToken,
		String                accessSecret
	) {
		super(name, family);
		m_channel = channel;
		this.mAccessToken = accessToken;
		this.mAccessSecret = accessSecret;
	}

	public FMEOAuthV1Connection(
		IFMEServerChannel     channel,
		String                id, 
		String                owner,
		String                name, 
		String                family, 
		String                accessToken, 
		String                accessSecret
	) {
		super(id, owner, name, family);
		m_channel = channel;
		this.mAccessToken = accessToken;
		this.mAccessSecret = accessSecret;
	}

	/**
	 * Reads the same attribute names addElement writes, so an encoded connection decodes back to
	 * the same token and secret.
	 */
	public FMEOAuthV1Connection(IFMEServerChannel channel, Element node) {
		super(node);
		m_channel = channel;
		this.mAccessToken = node.attributeValue("accesstoken");
		this.mAccessSecret = node.attributeValue("accesstokensecret");
	}

	@Override
	public String getAccessToken() {
		return mAccessToken;
	}

	@Override
	public void setAccessToken(String accessToken) {
		this.mAccessToken = accessToken;
	}

	@Override
	public String getAccessTokenSecret() {
		return mAccessSecret;
	}
	
	@Override
	public IFMEWebService getWebService() throws FMEServerException {
		IFMEServerRequestMessage request = m_channel.createRequestMessage("NC_NAMEDCONNECTIONS_GET_WEBSERVICE");
		// The connection's family is used as the web service name.
		request.appendString("ncwsname", getFamily());
		return m_channel.genericRequest(request).getWebService();
	}

	@Override
	public void setAccessTokenSecret(String accessSecret) {
		this.mAccessSecret = accessSecret;
	}

	/**
	 * Adds a new XML element to the document for an OAuth V1 named connection.
	 * @param nc the named connection
	 * @param root the root node to attach the element to
	 */
	static Element addElement(IFMEOAuthV1Connection nc, Element root) {
		Element elem = root.addElement("OAUTHV1NAMEDCONNECTION");
		elem.addAttribute("id", nc.getID());
		elem.addAttribute("owner", nc.getOwner());
		// ownerid is skipped when null, so readers of this element must handle its absence.
		if(nc.getOwnerID() != null) {
			elem.addAttribute("ownerid", nc.getOwnerID().toString());
		}
		elem.addAttribute("name", nc.getName());
		elem.addAttribute("family", nc.getFamily());
		elem.addAttribute("isshareable", String.valueOf(nc.isShareable()));
		elem.addAttribute("accesstoken", nc.getAccessToken());
		elem.addAttribute("accesstokensecret", nc.getAccessTokenSecret());
		return elem;
	}

	/**
	 * Creates an OAuth v1 named connection from the XML element.
	 * @param channel the server connection object
	 * @param ncNode the parent node of the named connection element
	 * @return the OAuth v1 named connection
	 */
	public static IFMEOAuthV1Connection getFromNode(IFMEServerChannel channel, Element ncNode) {
		// Takes the parent node and decodes only its first OAUTHV1NAMEDCONNECTION child; returns
		// null when there is none.
		return Optional.ofNullable(ncNode.element("OAUTHV1NAMEDCONNECTION")).map((node) -> new FMEOAuthV1Connection(channel, node)).orElse(null);
	}
}
