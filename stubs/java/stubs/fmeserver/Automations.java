// Stands in for FME Server: the automation requests (AUTOMATION_*) of FMEAutomationManager and
// FMEAutomationCanvas beyond the AUTOMATION rows of NamedObjects. Each automation's state is kept in the
// Store beside its AUTOMATION element: the committed canvas (nodes, links, automation parameters), the
// manual parameters, the thumbnail and the log. Enabling checks the enabled nodes (a workspace node must
// name a workspace held in a repository) and answers through a request id whose poll reads the status, as
// does node validation. Triggers and event counts log an event (its id, the node, the message) that the
// log, its file (written to the log shared resource), the status counts, the event ids and the node metrics
// read back; nothing runs on an engine.
package stubs.fmeserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;
import java.util.function.Consumer;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;

import COM.elrolix.utility.FMEParsableTextUtil;
import COM.elrolix.utility.ds.FormattedDate;

final class Automations {
	private static final String kAutomation = "AUTOMATION";
	private static final String kState = "AUTOMATION_STATE";		// keyed by automation id
	private static final String kNode = "AUTOMATION_NODE";
	private static final String kLink = "AUTOMATION_LINK";
	private static final String kManualParameter = "AUTOMATION_KEY";
	private static final String kStatus = "AUTOMATION_STATUS";		// keyed by request id until polled
	private static final String kNodeStatus = "AUTOMATION_NODE_STATUS";
	private static final String kTag = "TAG";
	private final Store store_;
	private final SharedResources sharedResources_;	// the log files go to its log resource

	Automations(Store store, SharedResources sharedResources) {
		store_ = store;
		sharedResources_ = sharedResources;
	}

	void register(Map<String, FMEServerStandIn.Handler> handlers) {
		FMEServerStandIn.Handler remove = handlers.get("AUTOMATION_REMOVE");
		handlers.put("AUTOMATION_REMOVE", (c, r) -> {
			store_.remove(kState, r.get("id")::equals);
			return remove.handle(c, r);
		});
		handlers.put("AUTOMATION_GET", known(handlers.get("AUTOMATION_GET")));
		handlers.put("AUTOMATION_COMMIT", known(this::commit));
		handlers.put("AUTOMATION_GET_NODES", known((c, r) -> children(r, kNode)));
		handlers.put("AUTOMATION_GET_LINKS", known((c, r) -> children(r, kLink)));
		handlers.put("AUTOMATION_GET_AUTOMATION_PARAMETERS", known((c, r) -> children(r, "STRINGMAP")));
		handlers.put("AUTOMATION_GET_UNIQUE_WORKSPACE_NODES", known(this::getUniqueWorkspaceNodes));
		handlers.put("AUTOMATION_ENABLE", known(this::enable));
		handlers.put("AUTOMATION_POLL_STATUS", (c, r) -> poll(kStatus, r));
		handlers.put("AUTOMATION_VALIDATE_NODE", this::validateNode);
		handlers.put("AUTOMATION_POLL_NODE_STATUS", (c, r) -> poll(kNodeStatus, r));
		handlers.put("AUTOMATION_UPDATE_MANUAL_PARAMETERS", known(this::updateManualParameters));
		handlers.put("AUTOMATION_GET_MANUAL_PARAMETERS", known((c, r) -> children(r, kManualParameter)));
		handlers.put("AUTOMATION_GET_MANUAL_PARAMETERS_JSON", known(this::getManualParametersJson));
		handlers.put("AUTOMATION_UPDATE_THUMBNAIL", known(this::updateThumbnail));
		handlers.put("AUTOMATION_GET_THUMBNAIL", known((c, r) -> Replies.ok(state(r.get("id")).attributeValue("thumbnail", ""))));
		handlers.put("AUTOMATION_ADD_TAG", (c, r) -> {
			store_.put(kTag, r.get("tag"), DocumentHelper.createElement(kTag).addText(r.get("tag")));
			return Replies.ok("");
		});
		handlers.put("AUTOMATION_REMOVE_TAG", this::removeTag);
		handlers.put("AUTOMATION_GET_TAGS", this::getTags);
		FMEServerStandIn.Handler schema = known(this::getMessageSchema);
		handlers.put("AUTOMATION_GET_MESSAGE_SCHEMA", (c, r) -> r.get("id") != null ? schema.handle(c, r) : getMessageSchema(c, r));
		handlers.put("AUTOMATION_GET_DEPLOYMENT_PARAMETER_KEYS", this::getDeploymentParameterKeys);
		for (String type : new String[] {"MANUAL", "MANUAL_APP", "SCHEDULE", "WEBHOOK"})
			handlers.put("AUTOMATION_TRIGGER_" + type, known(this::trigger));
		handlers.put("AUTOMATION_TRIGGER_WEBHOOK_AUTH", known(this::webhookRequiresAuth));
		handlers.put("AUTOMATION_INSERT_EVENT_COUNT", known(this::insertEventCount));
		handlers.put("AUTOMATION_CLEAR_LOG_FILE", known((c, r) -> {
			change(r.get("id"), state -> replace(state, "ENTRY", List.of()));
			return Replies.ok("");
		}));
		handlers.put("AUTOMATION_GET_LOG", known(this::getLog));
		handlers.put("AUTOMATION_GET_EVENT_IDS", known(this::getEventIds));
		handlers.put("AUTOMATION_GENERATE_LOG_FILE", known(this::generateLogFile));
		handlers.put("AUTOMATION_GET_STATUS", known(this::getStatus));
		handlers.put("AUTOMATION_GET_METRICS", known(this::getMetrics));
	}

	// --- state

	/** Serves the request only when the automation it names exists. */
	private FMEServerStandIn.Handler known(FMEServerStandIn.Handler handler) {
		return (c, r) -> store_.contains(kAutomation, r.get("id")) ? handler.handle(c, r)
				: Replies.error("NOT_FOUND", "Automation " + r.get("id") + " does not exist.");
	}

	/** A copy of the automation's state (empty when nothing was kept yet). */
	private Element state(String id) {
		Element state = store_.get(kState, id);
		return state != null ? state : DocumentHelper.createElement(kState);
	}

	/** Changes the automation's state in place, creating it when first needed. */
	private void change(String id, Consumer<Element> change) {
		if (!store_.contains(kState, id))
			store_.put(kState, id, DocumentHelper.createElement(kState));
		store_.update(kState, id, change);
	}

	/** Replaces the state's children of an element name with copies of the elements. */
	private static void replace(Element state, String name, List<Element> elements) {
		new ArrayList<>(state.elements(name)).forEach(state::remove);
		elements.forEach(element -> state.add(element.createCopy()));
	}

	private List<Element> copies(String id, String name) {
		List<Element> copies = new ArrayList<>();
		state(id).elements(name).forEach(element -> copies.add(element.createCopy()));
		return copies;
	}

	/** The kept children of an element name (an empty STRINGMAP when no map was committed). */
	private String children(Request request, String name) {
		List<Element> children = copies(request.get("id"), name);
		if (children.isEmpty() && name.equals("STRINGMAP"))
			children.add(DocumentHelper.createElement(name));
		return new Replies.Xml(request.type_).addAll(children).ok();
	}

	private static String parameter(Element node, String name) {
		for (Element parameter : node.element("PARAMETERS").elements("PARAMETER"))
			if (name.equals(parameter.attributeValue("name")))
				return parameter.getText();
		return "";
	}

	private static String workspaceOf(Element node) {
		return parameter(node, "repository") + "/" + parameter(node, "workspace");
	}

	private static String decode(String text) {
		return FMEParsableTextUtil.FMEParsableTextDecode(text);
	}

	private static String encode(String text) {
		return FMEParsableTextUtil.FMEParsableTextEncode(text);
	}

	private static List<String> stringList(Request request, String key) throws IOException {
		List<String> values = new ArrayList<>();
		if (request.get(key) != null)
			for (Element entry : request.xml(key).element("STRINGLIST").elements("STRINGLIST_ENTRY"))
				values.add(decode(entry.attributeValue("value")));
		return values;
	}

	private static Replies.Xml stringList(Request request, Set<String> values) {
		Replies.Xml reply = new Replies.Xml(request.type_);
		Element list = reply.root_.addElement("STRINGLIST");
		for (String value : values)
			list.addElement("STRINGLIST_ENTRY").addAttribute("value", encode(value));
		return reply;
	}

	// --- canvas, manual parameters, thumbnail

	/** AUTOMATION_COMMIT: keeps the nodes, links and automation parameters; a manual node gives the automation a manual trigger. */
	private String commit(Connection connection, Request request) throws IOException {
		List<Element> nodes = request.xml("nodes").elements(kNode);
		List<Element> links = request.xml("links").elements(kLink);
		List<Element> parameters = request.xml("automationParameters").elements("STRINGMAP");
		change(request.get("id"), state -> {
			replace(state, kNode, nodes);
			replace(state, kLink, links);
			replace(state, "STRINGMAP", parameters);
		});
		boolean manual = nodes.stream().anyMatch(node -> "Manual".equals(node.attributeValue("type")));
		store_.update(kAutomation, request.get("id"), automation -> automation.addAttribute("hasManualTrigger", String.valueOf(manual)));
		return Replies.ok("");
	}

	/** The workspace nodes, one for each workspace they run. */
	private String getUniqueWorkspaceNodes(Connection connection, Request request) {
		Map<String, Element> unique = new LinkedHashMap<>();
		for (Element node : copies(request.get("id"), kNode))
			if ("Workspace".equals(node.attributeValue("type")))
				unique.putIfAbsent(workspaceOf(node), node);
		return new Replies.Xml(request.type_).addAll(new ArrayList<>(unique.values())).ok();
	}

	private String updateManualParameters(Connection connection, Request request) throws IOException {
		List<Element> parameters = request.xml("manualParameters").elements(kManualParameter);
		change(request.get("id"), state -> replace(state, kManualParameter, parameters));
		return Replies.ok("");
	}

	private String getManualParametersJson(Connection connection, Request request) {
		Set<String> json = new LinkedHashSet<>();
		for (Element parameter : copies(request.get("id"), kManualParameter))
			json.add(parameter.attributeValue("json"));
		return stringList(request, json).ok();
	}

	private String updateThumbnail(Connection connection, Request request) {
		change(request.get("id"), state -> state.addAttribute("thumbnail", request.get("thumbnail")));
		return Replies.ok("");
	}

	// --- enabling and validating through a polled request id

	/** Why the node cannot run, or null: a workspace node must name a workspace held in a repository. */
	private String problem(Element node) {
		if (!"Workspace".equals(node.attributeValue("type")) || store_.contains(Repositories.kItem, workspaceOf(node)))
			return null;
		return "Node '" + node.attributeValue("name") + "' runs workspace '" + workspaceOf(node) + "', which is not in a repository.";
	}

	/** Keeps the status under a new request id and answers the id. */
	private String pending(String elementName, Element status) {
		String requestId = UUID.randomUUID().toString();
		store_.put(elementName, requestId, status);
		return Replies.ok(requestId);
	}

	private String poll(String elementName, Request request) {
		String requestId = request.get("requestId");
		Element status = store_.get(elementName, requestId);
		store_.remove(elementName, requestId::equals);
		return status == null ? Replies.error("NOT_FOUND", "Request " + requestId + " is not known.") : new Replies.Xml(request.type_).add(status).ok();
	}

	/** AUTOMATION_ENABLE: enables when every enabled node can run (else an error naming the node), or disables; logs either. */
	private String enable(Connection connection, Request request) {
		String id = request.get("id");
		Element automation = store_.get(kAutomation, id);
		boolean enabled = Boolean.parseBoolean(request.get("enabled"));
		Element failing = null;
		if (enabled)
			for (Element node : copies(id, kNode))
				if (failing == null && Boolean.parseBoolean(node.attributeValue("enabled")) && problem(node) != null)
					failing = node;
		Element status = DocumentHelper.createElement(kStatus);
		String message;
		if (failing != null) {
			message = problem(failing);
			status.addAttribute("type", "Error").addAttribute("nodeId", failing.attributeValue("id"));
			log(id, "Error", null, failing.attributeValue("id"), message);
		} else {
			store_.update(kAutomation, id, stored -> stored.addAttribute("enabled", String.valueOf(enabled)));
			if (enabled)
				change(id, state -> state.addAttribute("enabledLine", String.valueOf(Long.parseLong(state.attributeValue("lines", "0")) + 1)));
			message = "Automation '" + automation.attributeValue("name") + "' " + (enabled ? "enabled." : "disabled.");
			status.addAttribute("type", enabled ? "Enabled" : "Disabled");
			log(id, "Inform", null, null, message);
		}
		status.addElement("MESSAGES").addElement("MESSAGE").setText(message);
		return pending(kStatus, status);
	}

	private String validateNode(Connection connection, Request request) throws IOException {
		Element node = request.xml("node").element(kNode);
		String problem = problem(node);
		Element status = DocumentHelper.createElement(kNodeStatus);
		status.addAttribute("type", problem == null ? "Valid" : "Invalid");
		status.setText(problem == null ? "Node '" + node.attributeValue("name") + "' is valid." : problem);
		return pending(kNodeStatus, status);
	}

	// --- tags, message schema, deployment parameters

	/** The tags added and those the automations carry. */
	private String getTags(Connection connection, Request request) {
		Set<String> tags = new TreeSet<>();
		store_.list(kTag, key -> true).forEach(tag -> tags.add(tag.getText()));
		for (Element automation : store_.list(kAutomation, key -> true))
			automation.element("TAGS").elements("TAG").forEach(tag -> tags.add(tag.getText()));
		return stringList(request, tags).ok();
	}

	/** Removes the tag, also from every automation. */
	private String removeTag(Connection connection, Request request) {
		String tag = request.get("tag");
		store_.remove(kTag, tag::equals);
		for (Element automation : store_.list(kAutomation, key -> true))
			store_.update(kAutomation, automation.attributeValue("id"), stored -> {
				for (Element element : stored.element("TAGS").elements("TAG"))
					if (tag.equals(element.getText()))
						stored.element("TAGS").remove(element);
			});
		return Replies.ok("");
	}

	/**
	 * The keys the messages carry: a group per node whose ports add event attributes (triggered by those ports),
	 * of the automation's nodes or of the workspace nodes (in any automation) that run the workspace.
	 */
	private String getMessageSchema(Connection connection, Request request) {
		List<Element> nodes = new ArrayList<>();
		if (request.get("id") != null) {
			nodes = copies(request.get("id"), kNode);
		} else {
			String workspace = request.get("repositoryName") + "/" + request.get("workspaceName");
			if (!store_.contains(Repositories.kItem, workspace))
				return Replies.error("NOT_FOUND", "Workspace '" + workspace + "' is not in a repository.");
			for (Element state : store_.list(kState, key -> true))
				for (Element node : state.elements(kNode))
					if ("Workspace".equals(node.attributeValue("type")) && workspace.equals(workspaceOf(node)))
						nodes.add(node);
		}
		Replies.Xml reply = new Replies.Xml(request.type_);
		List<String> groups = new ArrayList<>();
		for (Element node : nodes) {
			Set<String> keys = new LinkedHashSet<>();
			List<String> ports = new ArrayList<>();
			for (Element port : node.element("PORTS").elements("PORT")) {
				ports.add(port.getTextTrim());
				port.element("EVENT_ATTRIBUTES").elements("EVENT_ATTRIBUTE").forEach(attribute -> keys.add(attribute.attributeValue("name")));
			}
			if (keys.isEmpty())
				continue;
			String group = node.attributeValue("id");
			groups.add(group);
			property(reply.root_, "keys", group, String.join(",", keys));
			property(reply.root_, "descriptions", group, node.attributeValue("name"));
			property(reply.root_, "triggers", group, String.join(",", ports));
		}
		property(reply.root_, "groups", "names", String.join(",", groups));
		return reply.ok();
	}

	private static void property(Element root, String category, String name, String value) {
		root.addElement("PROPERTY").addAttribute("category", category).addAttribute("name", name).addAttribute("value", encode(value));
	}

	/** The deployment parameters the user's jobs were given ("deployment.name" to the latest value). */
	private String getDeploymentParameterKeys(Connection connection, Request request) {
		String user = request.get("username") != null ? request.get("username") : connection.user_.name_;
		Map<String, String> keys = new TreeMap<>();
		for (Element job : store_.list(Jobs.kJob, key -> true))
			if (user.equals(job.attributeValue("username")))
				for (Element parameter : job.element("TRANSFORMATION_REQUEST").elements("DEPLOYMENT_PARAMETER"))
					keys.put("deployment." + parameter.attributeValue("name"), parameter.attributeValue("value"));
		Replies.Xml reply = new Replies.Xml(request.type_);
		Element map = reply.root_.addElement("STRINGMAP");
		keys.forEach((key, value) -> map.addElement("STRINGMAP_ENTRY").addAttribute("key", encode(key)).addAttribute("value", encode(value)));
		return reply.ok();
	}

	// --- triggers, events and the log

	/** Appends an entry to the automation's log. */
	private void log(String id, String severity, String eventId, String nodeId, String text) {
		change(id, state -> {
			long line = Long.parseLong(state.attributeValue("lines", "0")) + 1;
			state.addAttribute("lines", String.valueOf(line));
			state.addElement("ENTRY").addAttribute("line", String.valueOf(line)).addAttribute("time", FormattedDate.formatDate(new Date()))
					.addAttribute("severity", severity).addAttribute("eventId", eventId).addAttribute("nodeId", nodeId).setText(text);
		});
	}

	/** AUTOMATION_TRIGGER_*: an enabled automation logs the event with its node and message; a disabled one logs a warning and refuses. */
	private String trigger(Connection connection, Request request) throws IOException {
		String id = request.get("id");
		Element automation = store_.get(kAutomation, id);
		String nodeId = request.get("nodeId");
		Element node = null;
		for (Element each : copies(id, kNode))
			if (node == null && (nodeId != null ? nodeId.equals(each.attributeValue("id")) : "Manual".equals(each.attributeValue("type"))))
				node = each;
		if (nodeId != null && node == null)
			return Replies.error("NOT_FOUND", "Automation " + id + " has no node " + nodeId + ".");
		String kind = request.type_.substring("AUTOMATION_TRIGGER_".length()).toLowerCase().replace('_', ' ');
		nodeId = node == null ? null : node.attributeValue("id");
		if (!Boolean.parseBoolean(automation.attributeValue("enabled"))) {
			log(id, "Warn", null, nodeId, "A " + kind + " trigger was refused: the automation is disabled.");
			return Replies.error("CONFLICT", "Automation '" + automation.attributeValue("name") + "' is disabled.");
		}
		Map<String, String> message = new TreeMap<>();
		if (request.get("message") != null)
			for (Element entry : request.xml("message").element("STRINGMAP").elements("STRINGMAP_ENTRY"))
				message.put(decode(entry.attributeValue("key")), decode(entry.attributeValue("value")));
		String user = request.get("runtimeUserName") != null ? request.get("runtimeUserName")
				: request.get("serverAutomationAppName") != null ? "app " + request.get("serverAutomationAppName") : connection.user_.name_;
		log(id, "Inform", UUID.randomUUID().toString(), nodeId, "Triggered by " + kind
				+ (node == null ? "" : " node '" + node.attributeValue("name") + "'") + " for " + user + ": " + message);
		return Replies.ok("");
	}

	/** A webhook node requires authentication when it names a user. */
	private String webhookRequiresAuth(Connection connection, Request request) {
		for (Element node : copies(request.get("id"), kNode))
			if (node.attributeValue("id").equals(request.get("nodeId")) && "Webhook".equals(node.attributeValue("type")))
				return Replies.ok(!parameter(node, "username").isEmpty());
		return Replies.error("NOT_FOUND", "Automation " + request.get("id") + " has no webhook " + request.get("nodeId") + ".");
	}

	private String insertEventCount(Connection connection, Request request) {
		log(request.get("id"), "Inform", UUID.randomUUID().toString(), request.get("nodeId"),
				"Event on topic '" + request.get("topicName") + "' counted at port " + request.get("portId") + ".");
		return Replies.ok("");
	}

	/** The log entries the request selects (event, severities, since the last enable), oldest first unless sorted "desc". */
	private List<Element> entries(Request request) throws IOException {
		Element state = state(request.get("id"));
		List<String> severities = stringList(request, "logSeverity");
		long since = Boolean.parseBoolean(request.get("logSinceEnable")) ? Long.parseLong(state.attributeValue("enabledLine", "0")) : 0;
		List<Element> entries = new ArrayList<>();
		for (Element entry : state.elements("ENTRY"))
			if ((severities.isEmpty() || severities.contains(entry.attributeValue("severity")))
					&& (request.get("eventId") == null || request.get("eventId").equals(entry.attributeValue("eventId")))
					&& Long.parseLong(entry.attributeValue("line")) >= since)
				entries.add(entry.createCopy());
		if ("desc".equalsIgnoreCase(request.get("logSort")))
			Collections.reverse(entries);
		return entries;
	}

	private String getLog(Connection connection, Request request) throws IOException {
		List<Element> entries = entries(request);
		int from = (int) Math.min(Math.max(0, request.getLong("offset", 0)), entries.size());
		long limit = request.getLong("limit", -1);
		Replies.Xml reply = new Replies.Xml(request.type_);
		Element log = reply.root_.addElement("AUTOMATION_LOG").addAttribute("totalCount", String.valueOf(entries.size()));
		entries.subList(from, limit < 0 ? entries.size() : (int) Math.min(entries.size(), from + limit)).forEach(log::add);
		return reply.ok();
	}

	private String getEventIds(Connection connection, Request request) {
		Map<String, Element> events = new LinkedHashMap<>();
		for (Element entry : copies(request.get("id"), "ENTRY"))
			if (entry.attributeValue("eventId") != null && !events.containsKey(entry.attributeValue("eventId")))
				events.put(entry.attributeValue("eventId"), DocumentHelper.createElement("AUTOMATION_EVENT_ID")
						.addAttribute("id", entry.attributeValue("eventId")).addAttribute("time", entry.attributeValue("time")));
		return new Replies.Xml(request.type_).addAll(new ArrayList<>(events.values())).ok();
	}

	/** Writes the selected entries to a log file in the folder of the log resource, where the client downloads it. */
	private String generateLogFile(Connection connection, Request request) throws IOException {
		StringBuilder text = new StringBuilder();
		for (Element entry : entries(request))
			text.append(entry.attributeValue("time")).append(" | ").append(entry.attributeValue("severity")).append(" | ").append(entry.getText()).append('\n');
		byte[] contents = text.toString().getBytes(StandardCharsets.UTF_8);
		String path = "/automations/" + request.get("id");
		String name = "automation-" + System.currentTimeMillis() + ".log";
		Path folder = Files.createDirectories(sharedResources_.folder(SharedResources.kLogResource).resolve(path.substring(1)));
		Files.write(folder.resolve(name), contents);
		Replies.Xml reply = new Replies.Xml(request.type_);
		reply.root_.addElement("AUTOMATION_LOGFILE_INFO").addAttribute("resource", SharedResources.kLogResource).addAttribute("name", name)
				.addAttribute("size", String.valueOf(contents.length)).setText(path);
		return reply.ok();
	}

	/** The number of log entries of each severity. */
	private String getStatus(Connection connection, Request request) {
		Map<String, Integer> counts = new TreeMap<>();
		for (Element entry : copies(request.get("id"), "ENTRY"))
			counts.merge(entry.attributeValue("severity"), 1, Integer::sum);
		Replies.Xml reply = new Replies.Xml(request.type_);
		reply.root_.addElement("AUTOMATION_LOG_STATUS").addAttribute("numInform", String.valueOf(counts.getOrDefault("Inform", 0)))
				.addAttribute("numWarnings", String.valueOf(counts.getOrDefault("Warn", 0)))
				.addAttribute("numErrors", String.valueOf(counts.getOrDefault("Error", 0)));
		return reply.ok();
	}

	/** Per node, the events logged at it; no engine runs them, so the averages of their runs are 0. */
	private String getMetrics(Connection connection, Request request) {
		Map<String, Integer> runs = new LinkedHashMap<>();
		for (Element entry : copies(request.get("id"), "ENTRY"))
			if (entry.attributeValue("eventId") != null && entry.attributeValue("nodeId") != null)
				runs.merge(entry.attributeValue("nodeId"), 1, Integer::sum);
		Replies.Xml reply = new Replies.Xml(request.type_);
		runs.forEach((node, total) -> reply.root_.addElement("AUTOMATION_METRICS").addAttribute("nodeId", node)
				.addAttribute("totalRuns", String.valueOf(total)).addAttribute("avgElapsedTime", "0").addAttribute("avgCpuTime", "0")
				.addAttribute("avgCpuPct", "0.0").addAttribute("avgPeakMemUsage", "0"));
		return reply.ok();
	}
}
