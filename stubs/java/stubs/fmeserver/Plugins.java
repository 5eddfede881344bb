// Stands in for FME Server: the subscriber and publisher plug-in sessions (FMESubscriberManager,
// FMEPublisherManager). A plug-in host registers (REGISTRATION, with the token of a configured user)
// and is given a port of its own; once it connects there the stand-in sends it STARTUP with its
// configuration (its subscriptions or publications in the store), then the commands that requests
// cause: NOTIFICATION for each subscription to a published topic (NM_PUBLISH), TEST of a subscription
// or publication, STATUS of a publication, RELAY of a message. It reads the plug-in's reply to each;
// the polling requests report those replies.
package stubs.fmeserver;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

final class Plugins {

	/** A command for a plug-in and, once it has answered, its reply ("SUCCESS\0..." or "ERROR\0..."). */
	private static final class Command {
		final String frame_;
		final CompletableFuture<String> reply_ = new CompletableFuture<>();

		Command(String type, Element body) {
			frame_ = type + "\0" + (body == null ? "" : wrap(type, body));
		}
	}

	/** A registered plug-in: the port it connects to and the commands waiting for it. */
	private final class Plugin implements Runnable {
		final String kind_;		// SUBSCRIBER or PUBLISHER
		final String name_;
		final ServerSocket serverSocket_;
		final BlockingQueue<Command> commands_ = new LinkedBlockingQueue<>();
		volatile Socket socket_ = null;

		Plugin(String kind, String name) throws IOException {
			kind_ = kind;
			name_ = name;
			serverSocket_ = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		}

		@Override
		public void run() {
			try (ServerSocket serverSocket = serverSocket_; Socket socket = serverSocket.accept()) {
				socket_ = socket;
				DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
				DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
				Connection.writeFrame(out, new Command("STARTUP", startupConfig(this)).frame_);
				Connection.readFrame(in);
				while (true) {
					Command command = commands_.take();
					Connection.writeFrame(out, command.frame_);
					command.reply_.complete(Connection.readFrame(in));
				}
			} catch (IOException | InterruptedException e) {
				// the plug-in disconnected or the stand-in closed
			} finally {
				commands_.forEach(command -> command.reply_.complete("ERROR\0The plug-in '" + name_ + "' is no longer connected."));
			}
		}

		Command send(String type, Element body) {
			Command command = new Command(type, body);
			commands_.add(command);
			return command;
		}

		void close() throws IOException {
			serverSocket_.close();
			if (socket_ != null)
				socket_.close();
		}
	}

	private final FMEServerStandIn server_;
	private final Store store_;
	private final Map<String, Plugin> plugins_ = new ConcurrentHashMap<>();			// kind + name -> plug-in
	private final Map<String, List<Command>> requests_ = new ConcurrentHashMap<>();	// request id -> the commands it sent

	Plugins(FMEServerStandIn server, Store store) {
		server_ = server;
		store_ = store;
	}

	void register(Map<String, FMEServerStandIn.Handler> handlers) {
		handlers.put("REGISTRATION", this::registerPlugin);
		handlers.put("NM_PUBLISH", this::publish);
		handlers.put("NM_POLL_PUBLISH", this::pollPublish);
		handlers.put("NM_TEST_CONFIG", (c, r) -> Replies.ok(test("SUBSCRIBER", "TEST", r.xml("configObject").element("CONFIGURATION"), "subscriber_name")));
		handlers.put("NM_POLL_CONFIG_STATUS", (c, r) -> status(r, "subscriptionStatusRequestId", "SUBSCRIPTION_STATUS"));
		handlers.put("RM_TEST_PUBLISHERCONFIG", (c, r) -> Replies.ok(test("PUBLISHER", "TEST", r.xml("publisherConfigObject").element("PUBLISHERCONFIG"), "publisher_name")));
		handlers.put("RM_GET_PUBLISHERCONFIG_STATUS", this::publicationStatus);
		handlers.put("RM_POLL_PUBLISHERCONFIG_STATUS", (c, r) -> status(r, "publicationStatusRequestId", "PUBLICATION_STATUS"));
		handlers.put("RM_RELAY_MESSAGE", this::relay);
	}

	void close() throws IOException {
		for (Plugin plugin : plugins_.values())
			plugin.close();
	}

	private static String wrap(String rootName, Element element) {
		Document document = DocumentHelper.createDocument();
		document.addElement(rootName).add(element.createCopy());
		return document.asXML();
	}

	/** REGISTRATION: a plug-in with a valid token gets a port of its own. */
	private String registerPlugin(Connection connection, Request request) throws IOException {
		Element root = request.xml("registrationObject");
		String kind = root.element("SUBSCRIBERREGISTRATION") != null ? "SUBSCRIBER" : "PUBLISHER";
		Element registration = root.element(kind + "REGISTRATION");
		if (registration == null)
			return Replies.error("UNPROCESSABLE_REQUEST", "REGISTRATION carries no registration element.");
		if (server_.userByToken(registration.attributeValue("token")) == null)
			return Replies.error("Authentication Error: the plug-in's token is not valid.");
		Plugin plugin = new Plugin(kind, registration.attributeValue("name"));
		Plugin previous = plugins_.put(kind + "\0" + plugin.name_, plugin);
		if (previous != null)
			previous.close();
		Thread thread = new Thread(plugin, "fmeserver-plugin-" + plugin.name_);
		thread.setDaemon(true);
		thread.start();
		Replies.Xml reply = new Replies.Xml(request.type_);
		reply.root_.addElement(kind + "REGISTRATIONRESPONSE").addAttribute("port", String.valueOf(plugin.serverSocket_.getLocalPort()));
		return reply.ok();
	}

	/** STARTUP's configuration: the plug-in's subscriber or publisher and its subscriptions or publications. */
	private Element startupConfig(Plugin plugin) {
		Element config = DocumentHelper.createElement(plugin.kind_ + "CONFIG");
		Element self = store_.get(plugin.kind_, plugin.name_);
		if (self == null) {
			self = DocumentHelper.createElement(plugin.kind_);
			self.addAttribute("name", plugin.name_);
			self.addAttribute("display_name", plugin.name_);
		}
		config.add(self);
		Element configs = config.addElement("CONFIGS");
		String ownerAttribute = plugin.kind_.toLowerCase() + "_name";
		for (Element each : store_.list(plugin.kind_.equals("SUBSCRIBER") ? "CONFIGURATION" : "PUBLISHERCONFIG", key -> true))
			if (plugin.name_.equals(each.attributeValue(ownerAttribute)))
				configs.add(each);
		return config;
	}

	/** NM_PUBLISH: a NOTIFICATION to the plug-in of every subscription to one of the notification's topics. */
	private String publish(Connection connection, Request request) throws IOException {
		Element notification = request.xml("notificationObject").element("NOTIFICATION");
		List<String> topics = new ArrayList<>();
		for (Element topic : notification.element("TOPICS").elements("TOPIC")) {
			if (!store_.contains("TOPIC", topic.getText()))
				return Replies.error("NOT_FOUND", "Topic '" + topic.getText() + "' does not exist.");
			topics.add(topic.getText());
		}
		List<Command> commands = new ArrayList<>();
		for (Element subscription : store_.list("CONFIGURATION", key -> true)) {
			Plugin plugin = plugins_.get("SUBSCRIBER\0" + subscription.attributeValue("subscriber_name"));
			Element assigned = subscription.element("ASSIGNEDTOPICS");
			if (plugin != null && assigned != null
					&& assigned.elements("ASSIGNEDTOPIC").stream().anyMatch(topic -> topics.contains(topic.attributeValue("topic"))))
				commands.add(plugin.send("NOTIFICATION", notification));
		}
		String id = UUID.randomUUID().toString();
		requests_.put(id, commands);
		return Replies.ok(id);
	}

	/** NM_POLL_PUBLISH: not ready until every plug-in has answered; an error reply is passed on. */
	private String pollPublish(Connection connection, Request request) {
		List<Command> commands = requests_.get(request.get("notificationRequestId"));
		if (commands == null)
			return Replies.error("NOT_FOUND", "No publication " + request.get("notificationRequestId") + ".");
		for (Command command : commands) {
			if (!command.reply_.isDone())
				return Replies.error("NOT_READY", "The notification is being delivered.");
			if (command.reply_.join().startsWith("ERROR"))
				return command.reply_.join();
		}
		return Replies.ok("");
	}

	/** Sends a command about a subscription or publication to the plug-in it names; returns the id to poll. */
	private String test(String kind, String type, Element object, String pluginAttribute) {
		String name = object.attributeValue(pluginAttribute);
		Plugin plugin = plugins_.get(kind + "\0" + name);
		Command command;
		if (plugin != null) {
			command = plugin.send(type, object);
		} else {
			command = new Command(type, null);
			command.reply_.complete("ERROR\0No " + kind.toLowerCase() + " plug-in '" + name + "' is registered.");
		}
		String id = UUID.randomUUID().toString();
		requests_.put(id, List.of(command));
		return id;
	}

	/** RM_GET_PUBLISHERCONFIG_STATUS: asks the publication's plug-in for its STATUS; returns the id to poll. */
	private String publicationStatus(Connection connection, Request request) {
		Element publication = store_.get("PUBLISHERCONFIG", request.get("publisherConfigName"));
		if (publication == null)
			return Replies.error("NOT_FOUND", "Publication '" + request.get("publisherConfigName") + "' does not exist.");
		return Replies.ok(test("PUBLISHER", "STATUS", publication, "publisher_name"));
	}

	/** The plug-in's reply as a status (Valid or Invalid with its message); a subscription's is not ready till then. */
	private String status(Request request, String idKey, String elementName) {
		List<Command> commands = requests_.get(request.get(idKey));
		if (commands == null)
			return Replies.error("NOT_FOUND", "No status request " + request.get(idKey) + ".");
		Replies.Xml reply = new Replies.Xml(request.type_);
		CompletableFuture<String> result = commands.get(0).reply_;
		if (!result.isDone())
			return elementName.equals("SUBSCRIPTION_STATUS") ? Replies.error("NOT_READY", "The plug-in has not answered.") : reply.ok();
		String[] parts = result.join().split("\0", 2);
		reply.root_.addElement(elementName)
				.addAttribute("type", parts[0].equals("SUCCESS") ? "Valid" : "Invalid")
				.addAttribute("statusmsg", parts.length > 1 ? parts[1] : "");
		return reply.ok();
	}

	/** RM_RELAY_MESSAGE: RELAY to the publisher's plug-in; answers with its reply. */
	private String relay(Connection connection, Request request) throws IOException {
		Element relay = request.xml("relayObject").element("RELAY");
		Plugin plugin = plugins_.get("PUBLISHER\0" + relay.attributeValue("publisherName"));
		if (plugin == null)
			return Replies.error("NOT_FOUND", "No publisher plug-in '" + relay.attributeValue("publisherName") + "' is registered.");
		try {
			String reply = plugin.send("RELAY", relay).reply_.get(30, TimeUnit.SECONDS);
			return reply.startsWith("ERROR") ? reply : Replies.ok("");
		} catch (Exception e) {
			return Replies.error("COMMUNICATION", "The publisher plug-in did not answer: " + e);
		}
	}
}
