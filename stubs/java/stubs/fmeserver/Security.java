// Stands in for FME Server: the security requests (SEC_*) of FMESecurityManager beside those of NamedObjects'
// table, and the password reset of FMEPasswordResetManager (PASSWORDRESET_RESET). A user's roles are those of the
// stand-in's user of that name, those its USERACCOUNT lists and the USERROLEs that list it; fmesuperuser may do
// everything, an owner everything on its resources, and a CATEGORY or APPRESOURCE grants access to the roles it
// assigns and each permission to the roles it assigns that permission. A resource depends on the resources whose
// names lead its own ("Samples" for "Samples/austin.fmw"). A token's category and resource permissions are kept by
// token id, a user's UI configuration as text, and a changed password goes, hashed, to the account's history.
// An account logs in with its current password, a token held for it or a user of the stand-in with that token.
package stubs.fmeserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;

import COM.elrolix.utility.FMEParsableTextUtil;
import COM.elrolix.utility.ds.FormattedDate;

final class Security {
	private static final String kAccount = "USERACCOUNT";
	private static final String kCategory = "CATEGORY";
	private static final String kResource = "APPRESOURCE";
	private static final String kTokenCategory = "TOKENCATEGORY";	// token id / category name -> CATEGORY
	private static final String kTokenResource = "TOKENRESOURCE";	// token id / category / name -> APPRESOURCE
	private static final String kHistory = "PASSWORDHISTORY";		// account id / version -> PASSWORDHISTORY
	private static final String kUIConfig = "UICONFIG";				// user name -> UICONFIG with the text
	private static final String kSuperUser = "fmesuperuser";

	private final FMEServerStandIn server_;
	private final Store store_;
	private final Date started_ = new Date();

	Security(FMEServerStandIn server, Store store) {
		server_ = server;
		store_ = store;
	}

	void register(Map<String, FMEServerStandIn.Handler> handlers) {
		handlers.put("SEC_GET_USER_UI_CONFIG", this::getUIConfig);
		handlers.put("SEC_ADD_USER_UI_CONFIG", this::putUIConfig);
		handlers.put("SEC_SET_USER_UI_CONFIG", this::putUIConfig);

		handlers.put("SEC_IS_SUPERUSER", (c, r) -> Replies.ok(roles(c.user_.name_).contains(kSuperUser)));
		handlers.put("SEC_GET_PERMISSIONS", this::getPermissions);
		handlers.put("SEC_GET_PERMITTED", (c, r) -> Replies.ok(
				permitted(userName(c, r), r.get("permissionName"), r.get("appResCategoryName"), r.get("appResourceName"))));
		handlers.put("SEC_GET_PERMITTED_BATCH", this::getPermittedBatch);
		handlers.put("SEC_GET_ACCESSIBLECATEGORIES", (c, r) -> accessible(c, r, kCategory));
		handlers.put("SEC_GET_ACCESSIBLERESOURCES", (c, r) -> accessible(c, r, kResource));
		handlers.put("SEC_GET_APPRESOURCEDEPS", this::getDependencies);
		handlers.put("SEC_GET_APPRESOURCEDEPS_UPDATED", this::getDependencies);
		handlers.put("SEC_GET_SERVER_TIME", this::getServerTime);

		handlers.put("SEC_GET_TOKENCATEGORIES", (c, r) -> listTokenPermissions(r, kTokenCategory));
		handlers.put("SEC_GET_TOKENRESOURCES", (c, r) -> listTokenPermissions(r, kTokenResource));
		handlers.put("SEC_UPDATE_TOKENCATEGORY", (c, r) -> updateTokenPermissions(r, kTokenCategory, r.xml("appResCategoryObject").element(kCategory)));
		handlers.put("SEC_UPDATE_TOKENRESOURCE", (c, r) -> updateTokenPermissions(r, kTokenResource, r.xml("appResourceObject").element(kResource)));
		handlers.put("SEC_REMOVE_TOKENCATEGORY", (c, r) -> removeTokenPermissions(r, kTokenCategory, r.get("appResCategoryName")));
		handlers.put("SEC_REMOVE_TOKENRESOURCE", (c, r) -> removeTokenPermissions(r, kTokenResource,
				r.get("appResCategoryName") + "/" + r.get("appResourceName")));

		handlers.put("SEC_GET_PASSWORDHISTORY", this::getPasswordHistory);
		handlers.put("SEC_UPDATE_USERACCOUNT_PASSWORD", this::updatePassword);
		handlers.put("SEC_UPDATE_RESETPASSWORD", this::updatePassword);
		handlers.put("PASSWORDRESET_RESET", this::resetPassword);
	}

	private static String notFound(String what) {
		return Replies.error("NOT_FOUND", what + " does not exist.");
	}

	/** The user the request names ("username"), else the session's. */
	private static String userName(Connection connection, Request request) {
		return request.get("username") != null ? request.get("username") : connection.user_.name_;
	}

	/** The elements below the element's child of that name, by name (none when there is no such child). */
	private static List<Element> below(Element element, String child, String name) {
		Element parent = element.element(child);
		return parent == null ? List.of() : parent.elements(name);
	}

	// --- logging in

	/** The account held under that name (its password, id and roles), else the stand-in's user of that name, or null. */
	FMEServerStandIn.User user(String name) {
		Element account = store_.get(kAccount, name);
		if (account == null)
			return server_.user(name);
		return new FMEServerStandIn.User(name, account.attributeValue("userpassword"), new ArrayList<>(roles(name)),
				UUID.fromString(account.attributeValue("id")));
	}

	/** The user of a token held for an account or a user of the stand-in, or null. */
	FMEServerStandIn.User userByToken(String token) {
		return store_.list("USERTOKEN", key -> true).stream().filter(stored -> token.equals(stored.attributeValue("tokenvalue")))
				.findFirst().map(stored -> user(stored.attributeValue("user"))).orElse(null);
	}

	// --- UI configuration

	private String getUIConfig(Connection connection, Request request) {
		Element config = store_.get(kUIConfig, userName(connection, request));
		return config == null ? notFound("The UI configuration of '" + userName(connection, request) + "'") : Replies.ok(config.getText());
	}

	/** SEC_ADD_USER_UI_CONFIG keeps a new configuration, SEC_SET_USER_UI_CONFIG replaces one. */
	private String putUIConfig(Connection connection, Request request) {
		String user = userName(connection, request);
		boolean adding = request.type_.equals("SEC_ADD_USER_UI_CONFIG");
		if (adding == store_.contains(kUIConfig, user))
			return adding ? Replies.error("CONFLICT", "The UI configuration of '" + user + "' already exists.")
					: notFound("The UI configuration of '" + user + "'");
		store_.put(kUIConfig, user, DocumentHelper.createElement(kUIConfig).addText(request.get("uiConfig")));
		return Replies.ok("");
	}

	// --- roles and permissions

	private Set<String> roles(String userName) {
		Set<String> roles = new HashSet<>();
		FMEServerStandIn.User user = server_.user(userName);
		if (user != null)
			roles.addAll(user.roles_);
		Element account = store_.get(kAccount, userName);
		if (account != null)
			below(account, "ASSIGNEDROLES", "ROLE").forEach(role -> roles.add(role.attributeValue("name")));
		for (Element role : store_.list("USERROLE", key -> true))
			if (below(role, "ASSIGNEDUSERACCOUNTS", kAccount).stream().anyMatch(a -> userName.equals(a.attributeValue("name"))))
				roles.add(role.attributeValue("name"));
		return roles;
	}

	/** Whether the category or resource assigns one of the roles (and, unless null, that permission to it). */
	private static boolean grants(Element object, Set<String> roles, String permission) {
		for (Element role : below(object, "ASSIGNEDROLES", object.getName().equals(kCategory) ? "USERROLE" : "ROLE"))
			if (roles.contains(role.attributeValue("name")) && (permission == null
					|| below(role, "ASSIGNEDPERMISSIONS", "PERMISSION").stream().anyMatch(p -> permission.equals(p.attributeValue("name")))))
				return true;
		return false;
	}

	/** Whether the user may do that on the resource, or on the category when no resource is named. */
	private boolean permitted(String userName, String permission, String category, String resourceName) {
		Set<String> roles = roles(userName);
		Element object = resourceName == null ? store_.get(kCategory, category) : store_.get(kResource, category + "/" + resourceName);
		return roles.contains(kSuperUser)
				|| object != null && (userName.equals(object.attributeValue("owner")) || grants(object, roles, permission));
	}

	/** The permissions the categories make available on themselves (permissionType CATEGORY) or on their resources. */
	private String getPermissions(Connection connection, Request request) {
		String kind = "CATEGORY".equalsIgnoreCase(request.get("permissionType")) ? "AVAILABLE_CATEGORY_PERMISSIONS" : "AVAILABLE_RESOURCE_PERMISSIONS";
		Replies.Xml reply = new Replies.Xml(request.type_);
		Set<String> names = new HashSet<>();
		for (Element category : store_.list(kCategory, key -> true))
			for (Element permission : below(category, kind, "PERMISSION"))
				if (names.add(permission.attributeValue("name")))
					reply.add(permission.createCopy());
		return reply.ok();
	}

	/** The resources named in the list on which the session's user has the permission. */
	private String getPermittedBatch(Connection connection, Request request) throws IOException {
		Replies.Xml reply = new Replies.Xml(request.type_);
		Element list = reply.root_.addElement("STRINGLIST");
		for (Element entry : request.xml("appResourceNames").element("STRINGLIST").elements("STRINGLIST_ENTRY")) {
			String name = FMEParsableTextUtil.FMEParsableTextDecode(entry.attributeValue("value"));
			if (permitted(connection.user_.name_, request.get("permissionName"), request.get("appResCategoryName"), name))
				list.add(entry.createCopy());
		}
		return reply.ok();
	}

	/** The categories or resources the user may access. */
	private String accessible(Connection connection, Request request, String elementName) {
		String user = userName(connection, request);
		Set<String> roles = roles(user);
		List<Element> list = store_.list(elementName, key -> true);
		if (!roles.contains(kSuperUser))
			list.removeIf(object -> !user.equals(object.attributeValue("owner")) && !grants(object, roles, null));
		return new Replies.Xml(request.type_).addAll(list).ok();
	}

	/**
	 * The resources the named one depends on. SEC_GET_APPRESOURCEDEPS: all of them when permissions are to be
	 * granted (permissionNames not empty). SEC_GET_APPRESOURCEDEPS_UPDATED: those on which a role of rolePermissions
	 * ("role" -> "permission,permission") lacks one of its permissions, with the permissions added.
	 */
	private String getDependencies(Connection connection, Request request) throws IOException {
		String name = request.get("appResourceName");
		if (!store_.contains(kResource, request.get("appResCategory") + "/" + name))
			return notFound("Resource '" + name + "' in category '" + request.get("appResCategory") + "'");
		List<Element> dependencies = store_.list(kResource, key -> true);
		dependencies.removeIf(resource -> !name.startsWith(resource.attributeValue("name") + "/"));
		if (request.type_.equals("SEC_GET_APPRESOURCEDEPS")) {
			if (request.xml("permissionNames").element("STRINGLIST").elements().isEmpty())
				dependencies.clear();
			return new Replies.Xml(request.type_).addAll(dependencies).ok();
		}
		Replies.Xml reply = new Replies.Xml(request.type_);
		for (Element dependency : dependencies) {
			boolean updated = false;
			for (Element entry : request.xml("rolePermissions").element("STRINGMAP").elements("STRINGMAP_ENTRY")) {
				String role = FMEParsableTextUtil.FMEParsableTextDecode(entry.attributeValue("key"));
				Element assigned = below(dependency, "ASSIGNEDROLES", "ROLE").stream().filter(r -> role.equals(r.attributeValue("name")))
						.findFirst().orElseGet(() -> dependency.element("ASSIGNEDROLES").addElement("ROLE").addAttribute("name", role));
				Element permissions = assigned.element("ASSIGNEDPERMISSIONS") != null ? assigned.element("ASSIGNEDPERMISSIONS")
						: assigned.addElement("ASSIGNEDPERMISSIONS");
				for (String permission : FMEParsableTextUtil.FMEParsableTextDecode(entry.attributeValue("value")).split(","))
					if (!grants(dependency, Set.of(role), permission)) {
						permissions.addElement("PERMISSION").addAttribute("name", permission);
						updated = true;
					}
			}
			if (updated)
				reply.add(dependency);
		}
		return reply.ok();
	}

	private String getServerTime(Connection connection, Request request) {
		Replies.Xml reply = new Replies.Xml(request.type_);
		Element map = reply.root_.addElement("STRINGMAP");
		Map<String, String> times = Map.of("currentTime", FormattedDate.formatDate(new Date()), "startTime",
				FormattedDate.formatDate(started_), "timeZone", TimeZone.getDefault().getID());
		times.forEach((key, value) -> map.addElement("STRINGMAP_ENTRY").addAttribute("key", FMEParsableTextUtil.FMEParsableTextEncode(key))
				.addAttribute("value", FMEParsableTextUtil.FMEParsableTextEncode(value)));
		return reply.ok();
	}

	// --- a token's permissions

	/** The id of the token the request names (user and token name), or null. */
	private String tokenId(Request request) {
		Element token = store_.get("USERTOKEN", request.get("userAccountNameCaseInsensitive") + "/" + request.get("userTokenName"));
		return token == null ? null : token.attributeValue("tokenid");
	}

	private String tokenNotFound(Request request) {
		return notFound("Token '" + request.get("userTokenName") + "' of '" + request.get("userAccountNameCaseInsensitive") + "'");
	}

	private String listTokenPermissions(Request request, String group) {
		String id = tokenId(request);
		return id == null ? tokenNotFound(request) : new Replies.Xml(request.type_).addAll(store_.list(group, key -> key.startsWith(id + "/"))).ok();
	}

	private String updateTokenPermissions(Request request, String group, Element object) {
		String id = tokenId(request);
		if (id == null)
			return tokenNotFound(request);
		String name = object.attributeValue("name");
		store_.put(group, id + "/" + (group.equals(kTokenCategory) ? name : object.attributeValue("category") + "/" + name), object);
		return Replies.ok("");
	}

	private String removeTokenPermissions(Request request, String group, String key) {
		String id = tokenId(request);
		return id == null ? tokenNotFound(request) : Replies.ok(store_.remove(group, (id + "/" + key)::equals) > 0);
	}

	// --- passwords

	private String getPasswordHistory(Connection connection, Request request) {
		String id = request.get("userID");
		List<Element> accounts = store_.list(kAccount, key -> true);
		if (accounts.stream().noneMatch(account -> id.equals(account.attributeValue("id"))) && server_.userById(id) == null)
			return notFound("User account " + id);
		return new Replies.Xml(request.type_).addAll(store_.list(kHistory, key -> key.startsWith(id + "/"))).ok();
	}

	/** Keeps the account's password in its history, hashed with a salt, and gives the account the new one. */
	private void changePassword(Element account, String password) {
		String id = account.attributeValue("id");
		String version = String.valueOf(store_.list(kHistory, key -> key.startsWith(id + "/")).size() + 1);
		String salt = UUID.randomUUID().toString();
		Element history = DocumentHelper.createElement(kHistory).addAttribute("id", id)
				.addAttribute("userpassword", sha256(salt + account.attributeValue("userpassword"))).addAttribute("uid", salt)
				.addAttribute("userpasswordcreateddate", account.attributeValue("userpasswordmodifieddate")).addAttribute("version", version);
		store_.put(kHistory, id + "/" + version, history);
		store_.update(kAccount, account.attributeValue("username"), stored -> stored.addAttribute("userpassword", password)
				.addAttribute("userpasswordmodifieddate", FormattedDate.formatDate(new Date())).addAttribute("is_passwordchangeneeded", "false"));
	}

	private static String sha256(String text) {
		try {
			return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Changes the password when the current one is given: SEC_UPDATE_USERACCOUNT_PASSWORD answers whether it did. */
	private String updatePassword(Connection connection, Request request) {
		String name = request.get("userAccountName");
		Element account = store_.get(kAccount, name);
		if (account == null)
			return notFound("User account '" + name + "'");
		boolean current = request.get("userAccountPassword").equals(account.attributeValue("userpassword"));
		if (current)
			changePassword(account, request.get("userAccountPasswordNew"));
		if (request.type_.equals("SEC_UPDATE_USERACCOUNT_PASSWORD"))
			return Replies.ok(current);
		return current ? Replies.ok("") : Replies.error("Authentication Error: the current password of '" + name + "' is wrong.");
	}

	/** Sets the new password when password reset is enabled; answers whether it did. */
	private String resetPassword(Connection connection, Request request) {
		String name = request.get("userAccountName");
		Element account = store_.get(kAccount, name);
		if (account == null)
			return notFound("User account '" + name + "'");
		Element reset = store_.get("PASSWORDRESET", "");
		boolean enabled = reset != null && Boolean.parseBoolean(reset.attributeValue("isenabled"));
		if (enabled)
			changePassword(account, request.get("userAccountPasswordNew"));
		return Replies.ok(enabled);
	}
}
