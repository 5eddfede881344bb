// Stands in for FME Server: the LDAP and Azure requests of FMESecurityManager and FMELdapServer (SEC_LDAP_*, SEC_AZURE_*).
// LDAP servers are kept as the LDAP_SERVER elements the client sends (NamedObjects adds, updates, lists, checks
// and removes them); their synchronization schedule is their syncEnabled and syncSeconds. Their users and roles
// are those of the directory each names: the stand-in asks it over JNDI at the server's host and port, bound as
// its search user, under its search bases, with its classes and attributes (defaults: Generic inetOrgPerson, uid,
// cn, mail; Windows user, sAMAccountName, displayName, mail; groups groupOfNames or group, named by cn, members
// in member). Importing an entry creates a user account or role (USERACCOUNT, USERROLE) of type Ldap and keeps
// its link, the LDAP_USER_ACCOUNT or LDAP_USER_ROLE element under the account's or role's name; synchronizing
// refreshes the linked ones from the directory, and an imported role holds the imported accounts its group holds.
// Azure AD sync tasks are the AZURE_AD_TENANT elements the client sends, by tenant id; no Azure is reached.
package stubs.fmeserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HexFormat;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.LdapName;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;

import COM.elrolix.utility.FMEParsableTextUtil;
import COM.elrolix.utility.ds.FormattedDate;

final class Ldap {
	private static final Map<String, String[]> kDefaults = Map.of(	// property -> {Windows, Generic} value when the server sets none
			"UserClass", new String[] {"user", "inetOrgPerson"},
			"GroupClass", new String[] {"group", "groupOfNames"},
			"NameAttribute", new String[] {"sAMAccountName", "uid"},
			"FullNameAttribute", new String[] {"displayName", "cn"},
			"EmailAttribute", new String[] {"mail", "mail"},
			"GroupAttribute", new String[] {"member", "member"});
	private static final Map<String, String> kLinked = Map.of("LDAP_USER_ACCOUNT", "USERACCOUNT", "LDAP_USER_ROLE", "USERROLE");

	/** Answers a request on the directory of the LDAP server it names. */
	private interface DirectoryHandler {
		String handle(Directory directory, Request request) throws NamingException;
	}

	/** The directory an LDAP_SERVER element names, connected to and bound as the server's search user. */
	private static final class Directory implements AutoCloseable {
		final Element server_;
		final String name_;
		final boolean windows_;
		final DirContext context_;

		Directory(Element server) throws NamingException {
			server_ = server;
			name_ = server.attributeValue("name");
			windows_ = "Windows".equals(server.attributeValue("type"));
			Hashtable<String, String> environment = new Hashtable<>();
			environment.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
			environment.put(Context.PROVIDER_URL, ("Ssl".equals(server.attributeValue("encryption")) ? "ldaps://" : "ldap://")
					+ server.attributeValue("host") + ":" + server.attributeValue("port"));
			environment.put("com.sun.jndi.ldap.connect.timeout", "10000");
			environment.put("java.naming.ldap.attributes.binary", "objectGUID");
			if (!isEmpty(server.attributeValue("user"))) {
				environment.put(Context.SECURITY_AUTHENTICATION, "Sasl".equals(server.attributeValue("authentication")) ? property("SaslMechanism") : "simple");
				environment.put(Context.SECURITY_PRINCIPAL, server.attributeValue("user"));
				environment.put(Context.SECURITY_CREDENTIALS, server.attributeValue("password"));
			}
			context_ = new InitialDirContext(environment);
		}

		/** A property of the server, else its default for the server's type. */
		String property(String key) {
			for (Element property : server_.element("PROPERTIES").elements("PROPERTY"))
				if (key.equals(property.attributeValue("key")))
					return property.getText();
			return kDefaults.containsKey(key) ? kDefaults.get(key)[windows_ ? 0 : 1] : null;
		}

		/** The attribute that identifies an entry for good. */
		String authIdAttribute() {
			return windows_ ? "objectGUID" : "entryUUID";
		}

		/** The entries of the class under the search bases that the filter passes (an LDAP filter, or a pattern for the name), at most limit (0: all). */
		List<SearchResult> search(String objectClass, String nameAttribute, String filter, long limit) throws NamingException {
			String match = isEmpty(filter) ? "" : filter.startsWith("(") ? filter : "(" + nameAttribute + "=" + filter + ")";
			List<SearchResult> found = new ArrayList<>();
			for (Element base : server_.element("BASES").elements("BASE"))
				search(base.getText(), SearchControls.SUBTREE_SCOPE, "(&(objectClass=" + objectClass + ")" + match + ")", found, limit);
			return found;
		}

		/** The entry of the class at the distinguished name, or null. */
		SearchResult entry(String dn, String objectClass) throws NamingException {
			List<SearchResult> found = new ArrayList<>();
			try {
				search(dn, SearchControls.OBJECT_SCOPE, "(objectClass=" + objectClass + ")", found, 1);
			} catch (NameNotFoundException e) {
				// no such entry
			}
			return found.isEmpty() ? null : found.get(0);
		}

		private void search(String base, int scope, String filter, List<SearchResult> found, long limit) throws NamingException {
			SearchControls controls = new SearchControls();
			controls.setSearchScope(scope);
			controls.setReturningAttributes(new String[] {"*", authIdAttribute()});
			NamingEnumeration<SearchResult> results = context_.search(new LdapName(base), filter, controls);
			while ((limit <= 0 || found.size() < limit) && results.hasMore())
				found.add(results.next());
			results.close();
		}

		@Override
		public void close() throws NamingException {
			context_.close();
		}
	}

	private final Store store_;

	Ldap(Store store) {
		store_ = store;
	}

	void register(Map<String, FMEServerStandIn.Handler> handlers) {
		handlers.put("SEC_LDAP_GET_SERVER", (c, r) -> {
			Element server = store_.get("LDAP_SERVER", r.get("ldapServerName"));
			return server == null ? notFound(r.get("ldapServerName")) : new Replies.Xml(r.type_).add(server).ok();
		});
		handlers.put("SEC_LDAP_ADD_SERVER_SYNCHRONIZATION_SCHEDULE", (c, r) -> schedule(r, r.get("ldapSyncEnabled"), r.get("ldapSyncInterval")));
		handlers.put("SEC_LDAP_UPDATE_SERVER_SYNCHRONIZATION_SCHEDULE", (c, r) -> schedule(r, r.get("ldapSyncEnabled"), r.get("ldapSyncInterval")));
		handlers.put("SEC_LDAP_REMOVE_SERVER_SYNCHRONIZATION_SCHEDULE", (c, r) -> schedule(r, "false", "0"));
		handlers.put("SEC_LDAP_IS_SINGLE_SIGN_ON_ENABLED", (c, r) -> Replies.ok(store_.list("LDAP_SERVER", key -> true).stream()
				.anyMatch(server -> "Sso".equals(server.attributeValue("authentication")))));
		handlers.put("SEC_LDAP_GET_SERVER_STATUS", this::status);
		handlers.put("SEC_LDAP_GET_USERS", directory((d, r) -> {
			Replies.Xml reply = new Replies.Xml(r.type_);
			for (SearchResult entry : d.search(d.property("UserClass"), d.property("NameAttribute"), r.get("ldapFilter"), r.getLong("ldapLimit", 0)))
				reply.add(account(d, entry));
			return reply.ok();
		}));
		handlers.put("SEC_LDAP_GET_ROLES", directory((d, r) -> {
			Replies.Xml reply = new Replies.Xml(r.type_);
			for (SearchResult entry : d.search(d.property("GroupClass"), "cn", r.get("ldapFilter"), r.getLong("ldapLimit", 0)))
				reply.add(role(d, entry));
			return reply.ok();
		}));
		handlers.put("SEC_LDAP_GET_USER", directory((d, r) -> {
			SearchResult entry = d.entry(r.get("ldapDn"), d.property("UserClass"));
			return entry == null ? notFound(r.get("ldapDn")) : new Replies.Xml(r.type_).add(account(d, entry)).ok();
		}));
		handlers.put("SEC_LDAP_GET_ROLE", directory((d, r) -> {
			SearchResult entry = d.entry(r.get("ldapDn"), d.property("GroupClass"));
			return entry == null ? notFound(r.get("ldapDn")) : new Replies.Xml(r.type_).add(role(d, entry)).ok();
		}));
		handlers.put("SEC_LDAP_IMPORT_USER", directory((d, r) -> importEntry(d, r, "LDAP_USER_ACCOUNT")));
		handlers.put("SEC_LDAP_IMPORT_ROLE", directory((d, r) -> importEntry(d, r, "LDAP_USER_ROLE")));
		handlers.put("SEC_LDAP_GET_LINK_USER", (c, r) -> link(r, "LDAP_USER_ACCOUNT", r.get("userAccountName")));
		handlers.put("SEC_LDAP_GET_LINK_ROLE", (c, r) -> link(r, "LDAP_USER_ROLE", r.get("userRoleName")));
		handlers.put("SEC_LDAP_SYNCHRONIZE", directory((d, r) -> synchronize(d, true)));
		handlers.put("SEC_LDAP_SYNCHRONIZE_ROLES", directory((d, r) -> synchronize(d, Boolean.parseBoolean(r.get("updateLdapServerLastSync")))));
		handlers.put("SEC_LDAP_UPDATE_AUTH_IDS", directory(this::updateAuthIds));

		handlers.put("SEC_AZURE_REMOVE_SYNC_TASK", (c, r) -> {
			String tenant = r.xml("azureTenant").element("AZURE_AD_TENANT").attributeValue("tenantId");
			return store_.remove("AZURE_AD_TENANT", tenant::equals) > 0 ? Replies.ok("") : notFound(tenant);
		});
		handlers.put("SEC_AZURE_SYNCHRONIZE", (c, r) -> store_.update("AZURE_AD_TENANT", r.get("azureTenantId"),
				tenant -> tenant.addAttribute("lastSync", FormattedDate.formatDate(new Date()))) ? Replies.ok("") : notFound(r.get("azureTenantId")));
		handlers.put("SEC_AZURE_GET_LINK_USER", this::azureLinkUser);
	}

	/** Answers a request on the directory of the LDAP server the request names; a directory that fails is a communication error. */
	private FMEServerStandIn.Handler directory(DirectoryHandler handler) {
		return (c, r) -> {
			Element server = store_.get("LDAP_SERVER", r.get("ldapServerName"));
			if (server == null)
				return notFound(r.get("ldapServerName"));
			try (Directory directory = new Directory(server)) {
				return handler.handle(directory, r);
			} catch (NamingException e) {
				return Replies.error("COMMUNICATION", "LDAP server '" + server.attributeValue("name") + "': " + e);
			}
		};
	}

	private static String notFound(String what) {
		return Replies.error("NOT_FOUND", "'" + what + "' does not exist.");
	}

	/** The server's synchronization schedule: whether it runs and its interval in seconds. */
	private String schedule(Request request, String enabled, String seconds) {
		String name = request.get("ldapServerName");
		return store_.update("LDAP_SERVER", name, server -> server.addAttribute("syncEnabled", enabled).addAttribute("syncSeconds", seconds))
				? Replies.ok("") : notFound(name);
	}

	/** Available when the server's directory accepts a connection bound as its search user, else unavailable with the reason. */
	private String status(Connection connection, Request request) {
		Element server = store_.get("LDAP_SERVER", request.get("ldapServerName"));
		if (server == null)
			return notFound(request.get("ldapServerName"));
		Replies.Xml reply = new Replies.Xml(request.type_);
		Element status = reply.root_.addElement("LDAP_SERVER_STATUS");
		try (Directory directory = new Directory(server)) {
			status.addAttribute("status", "Available").addAttribute("statusMessage", "Connected to " + server.attributeValue("host") + ":"
					+ server.attributeValue("port") + (isEmpty(server.attributeValue("user")) ? " anonymously" : " as " + server.attributeValue("user")));
		} catch (NamingException e) {
			status.addAttribute("status", "Unavailable").addAttribute("statusMessage", e.toString());
		}
		return reply.ok();
	}

	// --- directory entries as the client reads them

	private Element account(Directory directory, SearchResult entry) throws NamingException {
		Element account = DocumentHelper.createElement("LDAP_USER_ACCOUNT");
		account.addAttribute("server", directory.name_);
		account.addAttribute("name", value(entry, directory.property("NameAttribute")));
		account.addAttribute("fullName", value(entry, directory.property("FullNameAttribute")));
		account.addAttribute("email", value(entry, directory.property("EmailAttribute")));
		account.addAttribute("dn", entry.getNameInNamespace());
		account.addAttribute("authId", value(entry, directory.authIdAttribute()));
		account.addAttribute("linked", linkedName("LDAP_USER_ACCOUNT", directory.name_, entry.getNameInNamespace()));
		return account;
	}

	/** A group: its name, its members' distinguished names and the user names of the members that are users. */
	private Element role(Directory directory, SearchResult entry) throws NamingException {
		Element role = DocumentHelper.createElement("LDAP_USER_ROLE");
		role.addAttribute("server", directory.name_);
		role.addAttribute("name", value(entry, "cn"));
		role.addAttribute("dn", entry.getNameInNamespace());
		Element members = role.addElement("MEMBERS");
		Element names = role.addElement("MEMBERNAMES");
		Attribute memberAttribute = entry.getAttributes().get(directory.property("GroupAttribute"));
		for (Object member : memberAttribute == null ? List.of() : Collections.list(memberAttribute.getAll())) {
			members.addElement("MEMBER").addAttribute("dn", member.toString());
			SearchResult user = directory.entry(member.toString(), directory.property("UserClass"));
			if (user != null)
				names.addElement("MEMBERNAME").addAttribute("name", value(user, directory.property("NameAttribute")));
		}
		role.addAttribute("linked", linkedName("LDAP_USER_ROLE", directory.name_, entry.getNameInNamespace()));
		return role;
	}

	/** The first value of the entry's attribute ("" when it has none); a binary value in hexadecimal. */
	private static String value(SearchResult entry, String name) throws NamingException {
		Attribute attribute = entry.getAttributes().get(name);
		Object value = attribute == null ? "" : attribute.get();
		return value instanceof byte[] ? HexFormat.of().formatHex((byte[]) value) : value.toString();
	}

	// --- imported accounts and roles

	/**
	 * Imports the request's entry as a user account (linkName LDAP_USER_ACCOUNT) or role (LDAP_USER_ROLE) of type Ldap
	 * and keeps its link; the reply to a role's import lists the imported accounts the role now holds.
	 */
	private String importEntry(Directory directory, Request request, String linkName) throws NamingException {
		boolean user = linkName.equals("LDAP_USER_ACCOUNT");
		String kind = kLinked.get(linkName);
		String name = request.get(user ? "userAccountName" : "userRoleName");
		SearchResult entry = directory.entry(request.get("ldapDn"), directory.property(user ? "UserClass" : "GroupClass"));
		if (entry == null)
			return notFound(request.get("ldapDn"));
		if (store_.contains(kind, name))
			return Replies.error("CONFLICT", kind + " '" + name + "' already exists.");
		Element link = (user ? account(directory, entry) : role(directory, entry)).addAttribute("linked", name);
		Element created = DocumentHelper.createElement(kind).addAttribute("id", UUID.randomUUID().toString()).addAttribute("type", "Ldap");
		if (user)
			created.addAttribute("username", name).addAttribute("fullname", link.attributeValue("fullName"))
					.addAttribute("email", link.attributeValue("email")).addAttribute("is_enabled", "true").addElement("ASSIGNEDROLES");
		else
			created.addAttribute("name", name).addElement("ASSIGNEDUSERACCOUNTS");
		store_.put(kind, name, created);
		store_.put(linkName, name, link);
		assignRoles(directory.name_);
		if (user)
			return Replies.ok("");
		Replies.Xml reply = new Replies.Xml(request.type_);
		Element list = reply.root_.addElement("STRINGLIST");
		for (Element account : store_.get(kind, name).element("ASSIGNEDUSERACCOUNTS").elements("USERACCOUNT"))
			list.addElement("STRINGLIST_ENTRY").addAttribute("value", FMEParsableTextUtil.FMEParsableTextEncode(account.attributeValue("name")));
		return reply.ok();
	}

	/** The link of an account or role that still exists. */
	private String link(Request request, String linkName, String name) {
		if (!store_.contains(kLinked.get(linkName), name) || !store_.contains(linkName, name))
			return Replies.error("NOT_FOUND", "'" + name + "' is not linked to an LDAP entry.");
		return new Replies.Xml(request.type_).add(store_.get(linkName, name)).ok();
	}

	/** The links (LDAP_USER_ACCOUNT or LDAP_USER_ROLE) to the server's entries of accounts or roles that still exist. */
	private List<Element> links(String linkName, String server) {
		List<Element> links = store_.list(linkName, name -> store_.contains(kLinked.get(linkName), name));
		links.removeIf(link -> !server.equals(link.attributeValue("server")));
		return links;
	}

	private String linkedName(String linkName, String server, String dn) {
		for (Element link : links(linkName, server))
			if (dn.equalsIgnoreCase(link.attributeValue("dn")))
				return link.attributeValue("linked");
		return "";
	}

	/** Refreshes the accounts and roles imported from the server from its directory, then what they hold. */
	private String synchronize(Directory directory, boolean lastSync) throws NamingException {
		for (Element link : links("LDAP_USER_ACCOUNT", directory.name_)) {
			String name = link.attributeValue("linked");
			SearchResult entry = directory.entry(link.attributeValue("dn"), directory.property("UserClass"));
			if (entry == null)
				continue;
			Element account = account(directory, entry).addAttribute("linked", name);
			store_.put("LDAP_USER_ACCOUNT", name, account);
			store_.update("USERACCOUNT", name, stored -> stored.addAttribute("fullname", account.attributeValue("fullName"))
					.addAttribute("email", account.attributeValue("email")));
		}
		for (Element link : links("LDAP_USER_ROLE", directory.name_)) {
			SearchResult entry = directory.entry(link.attributeValue("dn"), directory.property("GroupClass"));
			if (entry != null)
				store_.put("LDAP_USER_ROLE", link.attributeValue("linked"), role(directory, entry).addAttribute("linked", link.attributeValue("linked")));
		}
		assignRoles(directory.name_);
		if (lastSync)
			store_.update("LDAP_SERVER", directory.name_, server -> server.addAttribute("lastSync", FormattedDate.formatDate(new Date())));
		return Replies.ok("");
	}

	/** Reads again the authentication id of each account imported from the server. */
	private String updateAuthIds(Directory directory, Request request) throws NamingException {
		for (Element link : links("LDAP_USER_ACCOUNT", directory.name_)) {
			SearchResult entry = directory.entry(link.attributeValue("dn"), directory.property("UserClass"));
			if (entry == null)
				continue;
			String authId = value(entry, directory.authIdAttribute());
			store_.update("LDAP_USER_ACCOUNT", link.attributeValue("linked"), stored -> stored.addAttribute("authId", authId));
		}
		return Replies.ok("");
	}

	/** Gives each role imported from the server the imported accounts its group holds, and each such account its roles. */
	private void assignRoles(String server) {
		List<Element> accounts = links("LDAP_USER_ACCOUNT", server);
		List<Element> roles = links("LDAP_USER_ROLE", server);
		for (Element role : roles)
			store_.update("USERROLE", role.attributeValue("linked"),
					stored -> reassign(stored, "ASSIGNEDUSERACCOUNTS", "USERACCOUNT", accounts, account -> holds(role, account)));
		for (Element account : accounts)
			store_.update("USERACCOUNT", account.attributeValue("linked"),
					stored -> reassign(stored, "ASSIGNEDROLES", "ROLE", roles, role -> holds(role, account)));
	}

	/** In the stored account's or role's list, names the linked objects the test passes and drops the other linked ones. */
	private static void reassign(Element stored, String listName, String entryName, List<Element> links, Predicate<Element> test) {
		Element list = stored.element(listName) != null ? stored.element(listName) : stored.addElement(listName);
		for (Element link : links) {
			for (Element entry : list.elements(entryName))
				if (link.attributeValue("linked").equals(entry.attributeValue("name")))
					list.remove(entry);
			if (test.test(link))
				list.addElement(entryName).addAttribute("name", link.attributeValue("linked"));
		}
	}

	private static boolean holds(Element role, Element account) {
		return role.element("MEMBERS").elements("MEMBER").stream()
				.anyMatch(member -> member.attributeValue("dn").equalsIgnoreCase(account.attributeValue("dn")));
	}

	// --- Azure

	/** The account an Azure AD user is linked to: the user account of type Azure that has the user's id. */
	private String azureLinkUser(Connection connection, Request request) {
		String id = request.get("azureUserId");
		for (Element account : store_.list("USERACCOUNT", key -> true))
			if ("Azure".equals(account.attributeValue("type")) && id.equals(account.attributeValue("id")))
				return Replies.ok(account.attributeValue("id"));
		return Replies.error("NOT_FOUND", "No user account is linked to the Azure AD user " + id + ".");
	}

	private static boolean isEmpty(String text) {
		return text == null || text.isEmpty();
	}
}
