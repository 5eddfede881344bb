// Stands in for FME Server: a plain TCP server on a loopback port speaking the protocol of
// COM.elrolix.fmeserver.api.FMEServerTCPIPChannel, with its users given on the command line (the accounts and
// tokens added through the API log in too) and its state (repositories, items, jobs, the other managers'
// objects, plug-in sessions) kept in memory.
// It holds no licence: it reports not licensed and refuses every other licensing request.
//
//   stubs/run stubs.fmeserver.FMEServerStandIn --port 7071 --user admin:secret:fmesuperuser --token 0123abcd:admin
//
// --user name:password[:role,role...]   a user that may log in (repeatable)
// --token token:name                     a token that logs in as that user (repeatable)
// --port N                               the port on 127.0.0.1 (0: any free port)
package stubs.fmeserver;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class FMEServerStandIn implements AutoCloseable {

	/** Answers one request; the reply is the framed text sent back ("SUCCESS\0..." or "ERROR\0..."). */
	interface Handler {
		String handle(Connection connection, Request request) throws IOException;
	}

	/** A user that may log in. */
	static final class User {
		final String name_;
		final String password_;
		final List<String> roles_;
		final UUID accountId_;

		User(String name, String password, List<String> roles) {
			this(name, password, roles, UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)));
		}

		User(String name, String password, List<String> roles, UUID accountId) {
			name_ = name;
			password_ = password;
			roles_ = roles;
			accountId_ = accountId;
		}
	}

	private final Map<String, User> users_ = new HashMap<>();
	private final Map<String, String> tokens_ = new HashMap<>();	// token -> user name
	private final Map<String, Handler> handlers_ = new HashMap<>();
	private final Store store_ = new Store();
	private final Jobs jobs_ = new Jobs(store_);
	private final Plugins plugins_ = new Plugins(this, store_);
	private final Streams streams_ = new Streams();
	private final Security security_ = new Security(this, store_);
	private ServerSocket serverSocket_ = null;

	public FMEServerStandIn() {
		handlers_.put("SERVER_SESSION_INIT", this::initSession);
		handlers_.put("SERVER_SESSION_GET_PROP", this::getSessionProperty);
		new Repositories(store_).register(handlers_);
		jobs_.register(handlers_);
		new NamedObjects(store_, handlers_).register();
		plugins_.register(handlers_);
		streams_.register(handlers_);
		SharedResources sharedResources = new SharedResources(this, store_);
		sharedResources.register(handlers_);
		new Automations(store_, sharedResources).register(handlers_);
		new ObjectFiles(this, store_, sharedResources).register(handlers_);
		security_.register(handlers_);
		new Ldap(store_).register(handlers_);
		new NamedConnections(this, store_).register(handlers_);
		new SystemEvents(this, store_).register(handlers_);
		handlers_.put("LIC_GET_LICENSE_STATUS", this::getLicenseStatus);
	}

	public void addUser(String name, String password, String... roles) {
		users_.put(name, new User(name, password, Arrays.asList(roles)));
	}

	public void addToken(String token, String userName) {
		tokens_.put(token, userName);
	}

	/** Listens on 127.0.0.1 at the port (0: any free port) and serves each connection on its own thread. */
	public void start(int port) throws IOException {
		serverSocket_ = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread acceptor = new Thread(this::acceptConnections, "fmeserver-accept");
		acceptor.setDaemon(true);
		acceptor.start();
	}

	public int getPort() {
		return serverSocket_.getLocalPort();
	}

	@Override
	public void close() throws IOException {
		if (serverSocket_ != null)
			serverSocket_.close();
		jobs_.close();
		plugins_.close();
		streams_.close();
	}

	private void acceptConnections() {
		try {
			while (true) {
				Socket socket = serverSocket_.accept();
				Thread thread = new Thread(new Connection(this, socket), "fmeserver-connection");
				thread.setDaemon(true);
				thread.start();
			}
		} catch (IOException e) {
			// server socket closed
		}
	}

	/** Computes the reply to one request. */
	String dispatch(Connection connection, Request request) throws IOException {
		if (!"1".equals(request.apiVersion_))
			return Replies.error("UNPROCESSABLE_REQUEST", "Unsupported API version " + request.apiVersion_);
		String type = request.type_;
		Handler handler = handlers_.get(type);
		if (type.startsWith("LIC_") && handler == null)
			return Replies.error("Authorization Error: this server grants no licence and refuses licensing requests.");
		if (handler == null)
			return Replies.error("UNPROCESSABLE_REQUEST", "Request " + type + " is not served.");
		if (connection.user_ == null && !type.startsWith("SERVER_SESSION_") && !type.equals("REGISTRATION"))
			return Replies.error("Authentication Error: the session is not logged in.");
		try {
			return handler.handle(connection, request);
		} catch (RuntimeException e) {	// a request the stand-in cannot read
			return Replies.error("UNPROCESSABLE_REQUEST", type + ": " + e);
		}
	}

	User userById(String accountId) {
		for (User user : users_.values())
			if (user.accountId_.toString().equals(accountId))
				return user;
		return null;
	}

	/** The user given with --user under that name, or null. */
	User user(String name) {
		return users_.get(name);
	}

	/** The user of a --token token, else of a token the API holds. */
	User userByToken(String token) {
		return tokens_.containsKey(token) ? users_.get(tokens_.get(token)) : security_.userByToken(token);
	}

	/** No licence is installed: not licensed, no engines, no authors. */
	private String getLicenseStatus(Connection connection, Request request) {
		Replies.Xml reply = new Replies.Xml(request.type_);
		reply.root_.addElement("LICENSE_STATUS").addAttribute("islicensed", "false").addAttribute("expirydate", "")
				.addAttribute("maxengines", "0").addAttribute("islicenseexpired", "false").addAttribute("serialNumber", "")
				.addAttribute("maxauthors", "0");
		return reply.ok();
	}

	private String initSession(Connection connection, Request request) {
		connection.user_ = null;
		User user;
		if (request.get("userToken") != null) {
			user = userByToken(request.get("userToken"));
			if (user == null)
				return Replies.error("Authentication Error: the token is not valid.");
		} else if (request.get("ssoAuthData") != null) {
			return Replies.error("Authentication Error: single sign-on is not configured.");
		} else {
			user = security_.user(request.get("userID"));
			if (user == null || user.password_ == null || !user.password_.equals(request.get("userPassword")))
				return Replies.error("Authentication Error: wrong user name or password.");
		}
		connection.user_ = user;
		Replies.Xml reply = new Replies.Xml(request.type_);
		reply.root_.addAttribute("security_enabled", "true");
		org.dom4j.Element identity = reply.root_.addElement("IDENTITY");
		identity.addAttribute("account_id", user.accountId_.toString());
		identity.addAttribute("id", user.name_);
		identity.addAttribute("is_authenticated", "true");
		org.dom4j.Element roles = identity.addElement("ROLES");
		for (String role : user.roles_)
			roles.addElement("ROLE").addAttribute("name", role);
		return reply.ok();
	}

	private String getSessionProperty(Connection connection, Request request) {
		String name = request.get("sessionPropName");
		switch (name == null ? "" : name) {
			case "SESSION_PROP_ISALIVE":
				return Replies.ok("true");
			case "SESSION_PROP_PORTS":
				return Replies.ok(String.valueOf(getPort()));
			case "SESSION_PROP_SERVERLOCALE":
				return Replies.ok(java.util.Locale.getDefault().toString());
			default:
				return Replies.error("NOT_FOUND", "Unknown session property " + name);
		}
	}

	public static void main(String[] args) throws Exception {
		FMEServerStandIn server = new FMEServerStandIn();
		int port = 7071;
		for (int i = 0; i + 1 < args.length; i += 2) {
			String[] parts = args[i + 1].split(":", 3);
			switch (args[i]) {
				case "--port":
					port = Integer.parseInt(args[i + 1]);
					break;
				case "--user":
					server.addUser(parts[0], parts[1], parts.length > 2 ? parts[2].split(",") : new String[0]);
					break;
				case "--token":
					server.addToken(parts[0], parts[1]);
					break;
				default:
					throw new IllegalArgumentException("Unknown option " + args[i]);
			}
		}
		server.start(port);
		List<String> names = new ArrayList<>(server.users_.keySet());
		System.out.println("FME Server stand-in listening on 127.0.0.1:" + server.getPort() + " with users " + names);
		Thread.currentThread().join();
	}
}
