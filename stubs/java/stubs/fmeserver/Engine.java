// Stands in for FME Server: its one engine and its node, for FMETransformationManager,
// FMETransformationConfigurationManager and FMETransformationHealthCheckManager. The engine, which runs
// every job of Jobs, is listed with its host, the job it runs, its results since it (re)started and the
// queues it took when it last registered (the default queue and the stored job router tags); refreshing
// or restarting it registers it again. The stand-in is the one engine manager node, the leader, and the
// queue node unless a stored queue node (TM_ADD_QUEUE_NODE) is active; testing a queue node connects to
// it. It is live while it answers, and ready unless job processing is paused.
package stubs.fmeserver;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;

import COM.elrolix.utility.ds.FormattedDate;

final class Engine {
	static final String kHost = InetAddress.getLoopbackAddress().getHostName();
	static final String kEngineName = kHost + "_Engine1";
	static final String kDefaultQueue = "Default";
	private static final int kNodeTimeoutSeconds = 60;		// how long the node's registration holds unrenewed
	private static final int kConnectTimeoutMillis = 2000;	// for testing a queue node

	private final Jobs jobs_;
	private final Store store_;
	private volatile long currentJob_ = -1;	// the job the engine runs, -1 when idle
	private int successes_ = 0;			// results since the engine (re)started
	private int failures_ = 0;
	private volatile Date registered_ = new Date();
	private Set<String> queues_ = Set.of(kDefaultQueue);

	Engine(Jobs jobs, Store store) {
		jobs_ = jobs;
		store_ = store;
	}

	void register(Map<String, FMEServerStandIn.Handler> handlers) {
		handlers.put("TM_GET_FMEENGINES", (c, r) -> new Replies.Xml(r.type_).add(engine(c)).ok());
		handlers.put("TM_GET_NUMFMEENGINES", (c, r) -> Replies.ok("1"));	// the one engine
		handlers.put("TM_REFRESH_FMEENGINES", (c, r) -> registerEngine(false));
		handlers.put("TM_RESTART_FMEENGINES", (c, r) -> registerEngine(true));
		handlers.put("TM_REFRESH_FMEREMOTEENGINES", (c, r) -> Replies.ok(""));	// there are no remote engines
		handlers.put("TM_GET_ACTIVE_QUEUE_NODE", (c, r) -> new Replies.Xml(r.type_).add(activeQueueNode(c)).ok());
		handlers.put("TM_TEST_QUEUE_NODE", this::testQueueNode);
		handlers.put("TM_GET_ENGINEMGR_NODES", (c, r) -> new Replies.Xml(r.type_).add(engineManagerNode(c)).ok());
		handlers.put("TM_GET_LEADERENGINEMGR_NODE", (c, r) -> new Replies.Xml(r.type_).add(engineManagerNode(c)).ok());
		handlers.put("TM_GETHEALTHSTATUS", this::getHealthStatus);
	}

	void runs(long jobId) {
		currentJob_ = jobId;
	}

	synchronized void ran(boolean success) {
		currentJob_ = -1;
		if (success)
			successes_++;
		else
			failures_++;
	}

	/** TM_REFRESH_FMEENGINES, TM_RESTART_FMEENGINES: the engine registers again and takes the queues there are now; restarted, it counts its results anew. */
	private synchronized String registerEngine(boolean restart) {
		Set<String> queues = new LinkedHashSet<>(Set.of(kDefaultQueue));
		store_.list("JOBROUTERTAG", key -> true).forEach(tag -> queues.add(tag.attributeValue("name")));
		queues_ = queues;
		registered_ = new Date();
		if (restart)
			successes_ = failures_ = 0;
		return Replies.ok("");
	}

	private static Element element(String name, Object... attributes) {
		Element element = DocumentHelper.createElement(name);
		for (int i = 0; i < attributes.length; i += 2)
			element.addAttribute((String) attributes[i], String.valueOf(attributes[i + 1]));
		return element;
	}

	/** The one engine: a standard engine taking its transactions through the stand-in's port, with no FME build behind it and no limit of results before it restarts itself. */
	private synchronized Element engine(Connection connection) {
		Element engine = element("FMEENGINE", "current_job_id", currentJob_, "engMgrNode_name", kHost, "fmehost_name", kHost,
				"fmeinstance_name", kEngineName, "fme_platform", System.getProperty("os.name") + " " + System.getProperty("os.arch"),
				"fmebuild_number", 0, "tx_port", connection.server().getPort(), "result_success_count", successes_,
				"result_failure_count", failures_, "max_tx_result_success", -1, "max_tx_result_failure", -1, "engine_type", "STANDARD");
		Element queues = engine.addElement("QUEUES");
		queues_.forEach(queue -> queues.addElement("QUEUE").addAttribute("queue", queue));
		engine.addElement("STREAMS");
		engine.addElement("REGPROPS");
		return engine;
	}

	/** The stored queue node marked active, else the stand-in's own, which holds the job queue. */
	private Element activeQueueNode(Connection connection) {
		for (Element node : store_.list("QUEUENODEINFO", key -> true))
			if (Boolean.parseBoolean(node.attributeValue("isactive")))
				return node;
		return element("QUEUENODEINFO", "name", kHost, "host", InetAddress.getLoopbackAddress().getHostAddress(),
				"port", connection.server().getPort(), "isactive", true, "failoverorder", 0);
	}

	/** The stand-in as the one engine manager node: the leader, registered when its engine last was, renewed while it answers. */
	private Element engineManagerNode(Connection connection) {
		Date expiry = new Date(System.currentTimeMillis() + kNodeTimeoutSeconds * 1000L);
		String queueNode = activeQueueNode(connection).attributeValue("name");
		return element("ENGINEMGRNODEINFO", "name", kHost, "modifiedDate", FormattedDate.fromDate(registered_),
				"expiryDate", FormattedDate.fromDate(expiry), "status", jobs_.paused() ? "PAUSED" : "ACTIVE", "timeout", kNodeTimeoutSeconds,
				"expiry", expiry.getTime(), "isLeader", true, "numStandardEngines", 1, "numDynamicEngines", 0,
				"currJobRouterQNodeName", queueNode, "currJobQueueQNodeName", queueNode);
	}

	/** TM_TEST_QUEUE_NODE: whether the node's host and port take a connection. */
	private String testQueueNode(Connection connection, Request request) throws IOException {
		Element node = request.xml("queueNode").element("QUEUENODEINFO");
		String address = node.attributeValue("host") + ":" + node.attributeValue("port");
		boolean connected = true;
		String message = "Connected to " + address;
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress(node.attributeValue("host"), Integer.parseInt(node.attributeValue("port"))), kConnectTimeoutMillis);
		} catch (IOException e) {
			connected = false;
			message = "Cannot connect to " + address + ": " + e.getMessage();
		}
		return new Replies.Xml(request.type_).add(element("QUEUENODE_STATUS", "issuccess", connected, "statusmsg", message)).ok();
	}

	/** TM_GETHEALTHSTATUS: LIVE while the stand-in answers, with what its engine does; READY unless job processing is paused. */
	private String getHealthStatus(Connection connection, Request request) {
		boolean live = "LIVE".equals(request.get("type"));
		boolean paused = jobs_.paused();
		String status = live ? "Engine " + kEngineName + (currentJob_ < 0 ? " is idle" : " runs job " + currentJob_)
				: (paused ? "Job processing is paused with " : "Ready, with ") + jobs_.count("QUEUED") + " jobs queued";
		return new Replies.Xml(request.type_).add(element("HEALTHINFO", "ishealthy", live || !paused, "status", status)).ok();
	}
}
