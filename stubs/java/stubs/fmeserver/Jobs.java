// Stands in for FME Server: the transformation requests of FMETransformationManager. A submitted
// job is queued and run by one engine thread: it succeeds when its workspace is an item of a
// stored repository and fails with the reason otherwise. A finished job's result string is pushed
// to the result port the client names (transactJob, waitForJob) on the address it connected from.
package stubs.fmeserver;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;

import COM.elrolix.utility.FMEParsableTextUtil;
import COM.elrolix.utility.ds.FormattedDate;

final class Jobs {
	static final String kJob = "JOB";
	private static final List<String> kFinished = Arrays.asList("SUCCESS", "ABORTED", "FME_FAILURE", "JOB_FAILURE");
	private static final Map<String, List<String>> kStatusFilters = Map.of(
			"COMPLETED", kFinished,
			"SUCCEEDED", Arrays.asList("SUCCESS"),
			"FAILED", Arrays.asList("FME_FAILURE", "JOB_FAILURE"),
			"QUEUED", Arrays.asList("SUBMITTED", "QUEUED", "DELAYED", "PAUSED"),
			"PULLED", Arrays.asList("IN_PROCESS", "PULLED"),
			"RUNNING", Arrays.asList("IN_PROCESS", "PULLED"));

	private final Store store_;
	private final AtomicLong nextJobId_ = new AtomicLong(1);
	private final ExecutorService engine_ = Executors.newSingleThreadExecutor(daemon("fmeserver-engine"));
	private final ExecutorService pusher_ = Executors.newCachedThreadPool(daemon("fmeserver-result"));
	private final Map<String, List<InetSocketAddress>> resultPorts_ = new HashMap<>();	// job id -> where its result goes

	Jobs(Store store) {
		store_ = store;
	}

	private static java.util.concurrent.ThreadFactory daemon(String name) {
		return runnable -> {
			Thread thread = new Thread(runnable, name);
			thread.setDaemon(true);
			return thread;
		};
	}

	void register(Map<String, FMEServerStandIn.Handler> handlers) {
		handlers.put("JOB_REQUEST", this::submit);
		handlers.put("TM_GET_JOB", (c, r) -> new Replies.Xml(r.type_).add(store_.get(kJob, r.get("jobID"))).ok());
		handlers.put("TM_GET_JOBS", this::getJobs);
		handlers.put("TM_GET_NUMJOBS", (c, r) -> Replies.ok(String.valueOf(jobs(r).size())));
		handlers.put("GET_JOB_RESULT_STRING", this::getResultString);
		handlers.put("TM_NOTIFY_JOB_FINISHED", this::notifyWhenFinished);
	}

	void close() {
		engine_.shutdownNow();
		pusher_.shutdownNow();
	}

	/** JOB_REQUEST: queues the job and answers its id. */
	private String submit(Connection connection, Request request) throws IOException {
		String engineRequest = request.get("request");
		String workspacePath = engineRequest.startsWith("\"")
				? engineRequest.substring(1, engineRequest.indexOf('"', 1))
				: engineRequest.split(" ", 2)[0];
		String[] segments = workspacePath.split("/");
		long id = nextJobId_.getAndIncrement();
		String now = FormattedDate.formatDate(new Date());

		Element job = DocumentHelper.createElement(kJob);
		job.addAttribute("job_id", String.valueOf(id));
		job.addAttribute("job_status", "QUEUED");
		job.addAttribute("description", request.get("description") != null ? request.get("description") : "");
		job.addAttribute("date_submitted", now);
		job.addAttribute("date_queued", now);
		job.addAttribute("username", connection.user_.name_);
		job.addAttribute("repository_name", segments[0]);
		job.addAttribute("workspace_name", segments[segments.length - 1]);
		for (String attribute : new String[] {"elapsedTime", "cpuTime", "peakMemUsage", "num_lines", "num_warnings", "num_errors"})
			job.addAttribute(attribute, "0");
		job.addAttribute("requester_host", request.get("requesterHost"));
		job.addAttribute("requester_result_port", request.get("requesterResultPort"));
		job.addAttribute("priority", request.get("priority") != null ? request.get("priority") : "100");
		Element transformationRequest = job.addElement("TRANSFORMATION_REQUEST");
		transformationRequest.addAttribute("subsection", request.get("keyword"));
		transformationRequest.addAttribute("workspacepath", workspacePath);
		transformationRequest.addAttribute("request", engineRequest);
		int xmlStart = engineRequest.indexOf("<TRANSFORMATION_REQUEST");
		if (xmlStart >= 0) {
			Element parameters = Request.parseXml(engineRequest.substring(xmlStart, engineRequest.lastIndexOf('>') + 1));
			for (Element parameter : parameters.elements()) {
				Element copy = transformationRequest.addElement(parameter.getName());
				copy.addAttribute("name", parameter.attributeValue("name"));
				copy.addAttribute("value", parameter.getText());
			}
		}
		store_.put(kJob, String.valueOf(id), job);

		if (request.getLong("requesterResultPort", 0) > 0)
			addResultPort(String.valueOf(id), new InetSocketAddress(connection.clientAddress(), (int) request.getLong("requesterResultPort", 0)));
		engine_.submit(() -> run(String.valueOf(id)));
		return Replies.ok(String.valueOf(id));
	}

	/** Runs a queued job: its workspace must be an item of a stored repository. */
	private void run(String id) {
		Date started = new Date();
		store_.update(kJob, id, job -> {
			job.addAttribute("job_status", "IN_PROCESS");
			job.addAttribute("date_started", FormattedDate.formatDate(started));
		});
		Element job = store_.get(kJob, id);
		String repository = job.attributeValue("repository_name");
		String workspace = job.attributeValue("workspace_name");
		String result;
		String status;
		if (store_.contains(Repositories.kItem, repository + "/" + workspace)) {
			status = "SUCCESS";
			result = "0:Translation Successful|Repository=" + repository + "|Workspace=" + workspace
					+ "|WorkspaceSize=" + store_.getFile(Repositories.kItem, repository + "/" + workspace).length;
		} else {
			status = "FME_FAILURE";
			result = "1:Translation Failed|Reason=workspace '" + workspace + "' is not in repository '" + repository + "'";
		}
		Date finished = new Date();
		List<InetSocketAddress> targets;
		synchronized (this) {
			store_.update(kJob, id, stored -> finish(stored, status, result, started, finished));
			targets = resultPorts_.remove(id);
		}
		if (targets != null)
			targets.forEach(target -> push(target, resultString(id)));
	}

	private static void finish(Element job, String status, String result, Date started, Date finished) {
		job.addAttribute("job_status", status);
		job.addAttribute("date_finished", FormattedDate.formatDate(finished));
		job.addAttribute("elapsedTime", String.valueOf(finished.getTime() - started.getTime()));
		job.addAttribute("cpuTime", String.valueOf(finished.getTime() - started.getTime()));
		job.addAttribute("num_errors", status.equals("SUCCESS") ? "0" : "1");
		Element request = job.element("TRANSFORMATION_REQUEST");
		String[][] properties = {
			{"id", job.attributeValue("job_id")},
			{"jobStatus", status},
			{"result", result},
			{"resultSuccess", String.valueOf(!status.equals("JOB_FAILURE"))},
			{"serviceMsg", ""},
			{"serviceSuccess", String.valueOf(!status.equals("FME_FAILURE"))},
			{"timeRequested", job.attributeValue("date_submitted")},
			{"timeStarted", FormattedDate.formatDate(started)},
			{"timeFinished", FormattedDate.formatDate(finished)},
			{"requesterResultPort", job.attributeValue("requester_result_port", "0")},
			{"requesterHost", job.attributeValue("requester_host", "")},
			{"request", request.attributeValue("request")},
			{"requestKeyword", request.attributeValue("subsection")},
			{"priority", job.attributeValue("priority")},
			{"description", job.attributeValue("description")}};
		Element transformationResult = job.addElement("TRANSFORMATION_RESULT");
		for (String[] property : properties)
			transformationResult.addElement("PROPERTY").addAttribute("name", property[0]).addAttribute("value", property[1]);
	}

	/** The result string of a finished job ("key=value" pairs separated by NUL), or "null". */
	private String resultString(String id) {
		Element job = store_.get(kJob, id);
		Element result = job == null ? null : job.element("TRANSFORMATION_RESULT");
		if (result == null)
			return "null";
		List<String> pairs = new ArrayList<>();
		for (Element property : result.elements("PROPERTY"))
			pairs.add(property.attributeValue("name") + "=" + property.attributeValue("value"));
		return String.join("\0", pairs);
	}

	private String getResultString(Connection connection, Request request) {
		if (!store_.contains(kJob, request.get("jobID")))
			return Replies.error("NOT_FOUND", "Job " + request.get("jobID") + " does not exist.");
		return Replies.ok(resultString(request.get("jobID")));
	}

	/** TM_NOTIFY_JOB_FINISHED: acknowledges, then pushes the result once the job has finished. */
	private String notifyWhenFinished(Connection connection, Request request) {
		String id = request.get("jobID");
		if (!store_.contains(kJob, id))
			return Replies.error("NOT_FOUND", "Job " + id + " does not exist.");
		InetSocketAddress target = new InetSocketAddress(connection.clientAddress(), (int) request.getLong("requesterResultPort", 0));
		synchronized (this) {
			if (store_.get(kJob, id).element("TRANSFORMATION_RESULT") == null) {
				addResultPort(id, target);
				return Replies.ok("");
			}
		}
		push(target, resultString(id));
		return Replies.ok("");
	}

	private synchronized void addResultPort(String id, InetSocketAddress target) {
		resultPorts_.computeIfAbsent(id, k -> new ArrayList<>()).add(target);
	}

	/** Connects to a client's result port and sends the result string as one frame. */
	private void push(InetSocketAddress target, String resultString) {
		pusher_.submit(() -> {
			try (Socket socket = new Socket(target.getAddress(), target.getPort())) {
				Connection.writeFrame(new DataOutputStream(socket.getOutputStream()), resultString);
			} catch (IOException e) {
				System.err.println("FME Server stand-in: cannot deliver a job result to " + target + ": " + e.getMessage());
			}
		});
	}

	/** The jobs passing the jobFilter's JOB_STATUS (COMPLETED, QUEUED, PULLED, ...; all when absent). */
	private List<Element> jobs(Request request) throws IOException {
		List<Element> jobs = store_.list(kJob, key -> true);
		if (request.get("jobFilter") != null) {
			for (Element entry : request.xml("jobFilter").element("STRINGMAP").elements("STRINGMAP_ENTRY")) {
				if ("JOB_STATUS".equals(FMEParsableTextUtil.FMEParsableTextDecode(entry.attributeValue("key")))) {
					List<String> statuses = kStatusFilters.get(FMEParsableTextUtil.FMEParsableTextDecode(entry.attributeValue("value")));
					if (statuses != null)
						jobs.removeIf(job -> !statuses.contains(job.attributeValue("job_status")));
				}
			}
		}
		return jobs;
	}

	private String getJobs(Connection connection, Request request) throws IOException {
		List<Element> jobs = jobs(request);
		long limit = request.getLong("jobLimit", -1);
		if (limit >= 0 && limit < jobs.size())
			jobs = jobs.subList(0, (int) limit);
		return new Replies.Xml(request.type_).addAll(jobs).ok();
	}
}
