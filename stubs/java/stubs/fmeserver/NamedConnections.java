// Stands in for FME Server: the named-connection requests (NC_*) beside those of NamedObjects' table —
// schemas of the families held, a connection by nonce or by roles, refresh of authorization info, the
// OAuth v1 request and access tokens, the OAuth v2 access token by authorization code, and the deletion of
// OAuth v1 service infos by expiration. The stand-in plays the OAuth provider of the web services it holds:
// it issues the tokens itself and records them on the connections. Each OAuth v2 connection gets a nonce
// from the stand-in when added (kept on update); as no provider's sign-in page is reached, that nonce is
// the authorization code the stand-in grants for the connection, good once (a new nonce replaces it).
// Codes, request tokens and refresh tokens it did not issue are refused.
package stubs.fmeserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.dom4j.Attribute;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

import COM.elrolix.utility.FMEParsableTextUtil;

final class NamedConnections {
	private static final List<String> kConnections = Arrays.asList("BASICNAMEDCONNECTION", "DATABASENAMEDCONNECTION",
			"TOKENNAMEDCONNECTION", "OAUTHV1NAMEDCONNECTION", "OAUTHV2NAMEDCONNECTION");
	private static final List<String> kServices = Arrays.asList("BASICSERVICE", "TOKENSERVICE", "OAUTHV1SERVICE", "OAUTHV2SERVICE");
	private static final List<String> kCommonAttributes = Arrays.asList("id", "owner", "ownerid", "name", "family", "isshareable");
	private static final String kOAuthV2 = "OAUTHV2NAMEDCONNECTION";
	private static final String kServiceInfo = "OAUTHV1SERVICEINFO";
	private static final long kTokenLifetime = 3600;	// seconds

	private final FMEServerStandIn server_;
	private final Store store_;
	private final Set<String> refreshTokens_ = ConcurrentHashMap.newKeySet();			// issued OAuth v2 refresh tokens
	private final Map<String, String[]> requestTokens_ = new ConcurrentHashMap<>();	// OAuth v1 request token -> {service, secret}

	NamedConnections(FMEServerStandIn server, Store store) {
		server_ = server;
		store_ = store;
	}

	void register(Map<String, FMEServerStandIn.Handler> handlers) {
		handlers.put("NC_NAMEDCONNECTIONSCHEMAS_GET", (c, r) -> new Replies.Xml(r.type_).addAll(schemas(null)).ok());
		handlers.put("NC_NAMEDCONNECTIONSCHEMA_GET", this::getSchema);
		handlers.put("NC_NAMEDCONNECTION_GET_NONCE", (c, r) -> new Replies.Xml(r.type_).add(byNonce(r.get("ncnonce"))).ok());
		handlers.put("NC_NAMEDCONNECTION_GET_ROLES", this::getByRoles);
		handlers.put("NC_NAMEDCONNECTIONS_REFRESH_AUTHORIZATION_INFO", this::refreshAuthorizationInfo);
		handlers.put("NC_NAMEDCONNECTIONS_GETACCESSTOKEN_BYCODE", this::accessTokenByCode);
		handlers.put("NC_OAUTHV1SERVICE_GET_REQUESTTOKEN", this::requestToken);
		handlers.put("NC_OAUTHV1SERVICE_GET_ACCESSTOKEN", this::accessToken);
		handlers.put("NC_OAUTHV1_DELETESERVICEINFO_EXPIRATION", this::deleteExpiredServiceInfos);
		for (String type : new String[] {"NC_NAMEDCONNECTION_ADD", "NC_NAMEDCONNECTION_UPDATE"}) {
			FMEServerStandIn.Handler store = handlers.get(type);
			handlers.put(type, (c, r) -> keepNonce(store, c, r));
		}
	}

	private static String issue() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	/** The element of one of the names stored under the name, or null. */
	private Element first(List<String> elementNames, String name) {
		for (String elementName : elementNames) {
			Element element = store_.get(elementName, name);
			if (element != null)
				return element;
		}
		return null;
	}

	private static String notFound(String what) {
		return Replies.error("NOT_FOUND", what + " does not exist.");
	}

	// --- nonces, roles

	/** Add or update of a connection: an OAuth v2 connection keeps the nonce it has, else gets one. */
	private String keepNonce(FMEServerStandIn.Handler store, Connection connection, Request request) throws IOException {
		Element sent = request.xml("ncobject").elements().get(0);
		String name = sent.attributeValue("name");
		Element previous = store_.get(kOAuthV2, name);
		String reply = store.handle(connection, request);
		if (reply.startsWith("SUCCESS") && sent.getName().equals(kOAuthV2)) {
			String nonce = previous != null ? previous.attributeValue("nonce") : issue();
			store_.update(kOAuthV2, name, stored -> stored.addAttribute("nonce", nonce));
		}
		return reply;
	}

	private Element byNonce(String nonce) {
		for (Element connection : store_.list(kOAuthV2, key -> true))
			if (connection.attributeValue("nonce").equals(nonce))
				return connection;
		return null;
	}

	/** The connection if the roles may use it: it is shareable, its owner has one of them, or they hold fmesuperuser. */
	private String getByRoles(Connection connection, Request request) throws IOException {
		Element found = first(kConnections, request.get("ncname"));
		List<String> roles = new ArrayList<>();
		for (Element entry : request.xml("ncroles").element("STRINGLIST").elements("STRINGLIST_ENTRY"))
			roles.add(FMEParsableTextUtil.FMEParsableTextDecode(entry.attributeValue("value")));
		FMEServerStandIn.User owner = found == null ? null : server_.userById(found.attributeValue("ownerid"));
		boolean permitted = found != null && (Boolean.parseBoolean(found.attributeValue("isshareable")) || roles.contains("fmesuperuser")
				|| owner != null && owner.roles_.stream().anyMatch(roles::contains));
		return new Replies.Xml(request.type_).add(permitted ? found : null).ok();
	}

	// --- schemas

	private String getSchema(Connection connection, Request request) {
		List<Element> schemas = schemas(request.get("ncfamily"));
		return schemas.isEmpty() ? notFound("Named connection family '" + request.get("ncfamily") + "'")
				: new Replies.Xml(request.type_).add(schemas.get(0)).ok();
	}

	/**
	 * NAMEDCONNECTIONSCHEMA of each family held (of a connection or a web service; only the one given, if any): a PARAMETER
	 * per key definition of a token service of that name (its definition the GUI line), and per entry and attribute its
	 * connections carry beyond those every connection has.
	 */
	private List<Element> schemas(String family) {
		Map<String, Element> schemas = new LinkedHashMap<>();
		for (String elementName : kServices)
			for (Element service : store_.list(elementName, key -> true)) {
				Element schema = schema(schemas, service.attributeValue("name"));
				entries(service, "KEYDEFINITIONS").forEach((key, definition) -> parameter(schema, key).addAttribute("gui_line", definition));
			}
		for (String elementName : kConnections)
			for (Element connection : store_.list(elementName, key -> true)) {
				Element schema = schema(schemas, connection.attributeValue("family"));
				for (Attribute attribute : connection.attributes())
					if (!kCommonAttributes.contains(attribute.getName()))
						parameter(schema, attribute.getName());
				entries(connection, "ENTRIES").keySet().forEach(key -> parameter(schema, key));
			}
		List<Element> list = new ArrayList<>(schemas.values());
		list.removeIf(schema -> family != null && !family.equals(schema.attributeValue("family")));
		return list;
	}

	private static Element schema(Map<String, Element> schemas, String family) {
		return schemas.computeIfAbsent(family, f -> DocumentHelper.createElement("NAMEDCONNECTIONSCHEMA").addAttribute("family", f));
	}

	private static Element parameter(Element schema, String name) {
		for (Element parameter : schema.elements("PARAMETER"))
			if (parameter.attributeValue("name").equals(name))
				return parameter;
		return schema.addElement("PARAMETER").addAttribute("name", name);
	}

	/** The string map (STRINGMAP) held by the child of the element, decoded. */
	private static Map<String, String> entries(Element element, String child) {
		Map<String, String> map = new LinkedHashMap<>();
		if (element.element(child) != null)
			for (Element entry : element.element(child).element("STRINGMAP").elements("STRINGMAP_ENTRY"))
				map.put(FMEParsableTextUtil.FMEParsableTextDecode(entry.attributeValue("key")),
						FMEParsableTextUtil.FMEParsableTextDecode(entry.attributeValue("value")));
		return map;
	}

	// --- tokens

	/**
	 * The headers that authorize with the connection: Basic from a basic connection's user and password; Bearer with a
	 * new access token for a token connection or for an OAuth v2 connection whose refresh token the stand-in issued.
	 */
	private String refreshAuthorizationInfo(Connection connection, Request request) {
		String name = request.get("ncname");
		Element found = first(kConnections, name);
		if (found == null)
			return notFound("Named connection '" + name + "'");
		String authorization;
		if (found.getName().equals("BASICNAMEDCONNECTION") && "BASIC".equals(found.attributeValue("authmethod", "BASIC"))) {
			String credentials = found.attributeValue("username") + ":" + found.attributeValue("password");
			authorization = "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8));
		} else if (found.getName().equals("TOKENNAMEDCONNECTION") || found.getName().equals(kOAuthV2)) {
			if (found.getName().equals(kOAuthV2) && !refreshTokens_.contains(found.attributeValue("refreshtoken")))
				return Replies.error("Authorization Error: the refresh token of '" + name + "' was not issued by this server.");
			if (first(kServices, found.attributeValue("family")) == null)
				return notFound("Web service '" + found.attributeValue("family") + "'");
			String token = issue();
			store_.update(found.getName(), name, stored -> stored.addAttribute("accesstoken", token)
					.addAttribute("expirytime", String.valueOf(System.currentTimeMillis() / 1000 + kTokenLifetime)));
			authorization = "Bearer " + token;
		} else {
			return Replies.error("UNPROCESSABLE_REQUEST", "Named connection '" + name + "' has no authorization to refresh.");
		}
		Replies.Xml reply = new Replies.Xml(request.type_);
		reply.root_.addElement("STRINGMAP").addElement("STRINGMAP_ENTRY").addAttribute("key", "Authorization")
				.addAttribute("value", FMEParsableTextUtil.FMEParsableTextEncode(authorization));
		return reply.ok();
	}

	/** OAuth v2: the code granted for the connection (its nonce) gives it new access and refresh tokens and a new nonce. */
	private String accessTokenByCode(Connection connection, Request request) {
		String name = request.get("ncname");
		Element found = store_.get(kOAuthV2, name);
		if (found == null)
			return notFound("OAuth v2 named connection '" + name + "'");
		if (store_.get("OAUTHV2SERVICE", found.attributeValue("family")) == null)
			return notFound("OAuth v2 web service '" + found.attributeValue("family") + "'");
		if (!found.attributeValue("nonce").equals(request.get("ncauthcode")))
			return Replies.error("Authorization Error: the authorization code was not issued by this server for '" + name + "'.");
		String refreshToken = issue();
		refreshTokens_.add(refreshToken);
		store_.update(kOAuthV2, name, stored -> stored.addAttribute("accesstoken", issue()).addAttribute("refreshtoken", refreshToken)
				.addAttribute("expirytime", String.valueOf(System.currentTimeMillis() / 1000 + kTokenLifetime))
				.addAttribute("nonce", issue()));
		return Replies.ok("");
	}

	private static String token(Request request, String token, String secret) {
		Replies.Xml reply = new Replies.Xml(request.type_);
		reply.root_.addElement("OAUTHV1TOKEN").addAttribute("token", token).addAttribute("secret", secret);
		return reply.ok();
	}

	/** OAuth v1: a request token and secret of the service, kept until exchanged. */
	private String requestToken(Connection connection, Request request) {
		String service = request.get("ncwsname");
		if (store_.get("OAUTHV1SERVICE", service) == null)
			return notFound("OAuth v1 web service '" + service + "'");
		String token = issue();
		String secret = issue();
		requestTokens_.put(token, new String[] {service, secret});
		return token(request, token, secret);
	}

	/**
	 * OAuth v1: a request token the stand-in issued for the service, with its secret, gives an access token and secret,
	 * recorded on the connection that the service info of the request token names. The request token is used up.
	 */
	private String accessToken(Connection connection, Request request) {
		String requestToken = request.get("ncwsrequesttoken");
		String[] issued = requestTokens_.get(requestToken);
		if (issued == null || !issued[0].equals(request.get("ncwsname")) || !issued[1].equals(request.get("ncwsrequesttokensecret")))
			return Replies.error("Authorization Error: the request token and secret were not issued by this server for '"
					+ request.get("ncwsname") + "'.");
		requestTokens_.remove(requestToken);
		String token = issue();
		String secret = issue();
		Element info = store_.get(kServiceInfo, requestToken);
		if (info != null)
			store_.update("OAUTHV1NAMEDCONNECTION", info.attributeValue("connectionname"),
					stored -> stored.addAttribute("accesstoken", token).addAttribute("accesstokensecret", secret));
		return token(request, token, secret);
	}

	/** Removes the OAuth v1 service infos that expire at or before the given time. */
	private String deleteExpiredServiceInfos(Connection connection, Request request) {
		long expiration = request.getLong("expiration", 0);
		List<String> expired = new ArrayList<>();
		for (Element info : store_.list(kServiceInfo, key -> true))
			if (Long.parseLong(info.attributeValue("expiration")) <= expiration)
				expired.add(info.attributeValue("requesttoken"));
		store_.remove(kServiceInfo, expired::contains);
		return Replies.ok("");
	}
}
