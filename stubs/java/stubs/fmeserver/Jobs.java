// Stands in for FME Server: the transformation requests of FMETransformationManager and FMELogManager.
// A submitted job is queued and run by one engine thread: it succeeds when its workspace is an item of
// a stored repository and fails with the reason otherwise; the run writes a log of what it did, kept as
// the job's file until the job or its log is deleted. A finished job's result string is pushed to the
// result port the client names (transactJob, waitForJob) on the address it connected from. A job can be
// aborted (a queued one then never runs), deleted once finished and resubmitted as a new job; a paused
// manager leaves the queued jobs queued until it is resumed. Job metrics are counted from the jobs; the
// one engine and its node are served by Engine.
package stubs.fmeserver;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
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
	private final Engine engine_;
	private final AtomicLong nextJobId_ = new AtomicLong(1);
	private final ScheduledExecutorService runner_ = Executors.newSingleThreadScheduledExecutor(daemon("fmeserver-engine"));
	private final ExecutorService pusher_ = Executors.newCachedThreadPool(daemon("fmeserver-result"));
	private final Map<String, List<InetSocketAddress>> resultPorts_ = new HashMap<>();	// job id -> where its result goes
	private boolean paused_ = false;	// guarded by this

	Jobs(Store store) {
		store_ = store;
		engine_ = new Engine(this, store);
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
		handlers.put("ABORT_JOB_REQUEST", this::abortJob);
		handlers.put("TM_ABORT_JOBS", (c, r) -> {
			selected(c, r).forEach(job -> abort(job.attributeValue("job_id"), "aborted by " + c.user_.name_));
			return Replies.ok("");
		});
		handlers.put("TM_DELETE_JOBS", this::deleteJobs);
		handlers.put("TM_RESUBMIT_JOB", this::resubmit);
		handlers.put("TM_PAUSE", this::pause);
		handlers.put("TM_GET_ISPAUSED", (c, r) -> Replies.ok(paused()));
		handlers.put("TM_GET_JOB_METRICS", this::getJobMetrics);
		handlers.put("LOG_FILEEXISTS", (c, r) -> Replies.ok(store_.getFile(kJob, r.get("jobID")) != null));
		handlers.put("LOG_GET_FILEINFO", this::getLogFileInfo);
		handlers.put("LOG_GET_FILE", this::getLogFile);
		handlers.put("LOG_DELETE_FILES", this::deleteLogs);
		engine_.register(handlers);
	}

	void close() {
		runner_.shutdownNow();
		pusher_.shutdownNow();
	}

	/** JOB_REQUEST: queues the job and answers its id. */
	private String submit(Connection connection, Request request) throws IOException {
		String engineRequest = request.get("request");
		String workspacePath = engineRequest.startsWith("\"")
				? engineRequest.substring(1, engineRequest.indexOf('"', 1))
				: engineRequest.split(" ", 2)[0];
		Element transformationRequest = DocumentHelper.createElement("TRANSFORMATION_REQUEST");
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
		Element job = job(connection, transformationRequest, request.get("description"), request.get("priority"), request.get("tag"));
		job.addAttribute("requester_host", request.get("requesterHost"));
		job.addAttribute("requester_result_port", request.get("requesterResultPort"));
		String id = job.attributeValue("job_id");
		if (request.getLong("requesterResultPort", 0) > 0)
			addResultPort(id, new InetSocketAddress(connection.clientAddress(), (int) request.getLong("requesterResultPort", 0)));
		queue(job, 0);
		return Replies.ok(id);
	}

	/** TM_RESUBMIT_JOB: the job's transformation request again, as a new job run after the wait asked for. */
	private String resubmit(Connection connection, Request request) {
		Element previous = store_.get(kJob, request.get("jobID"));
		if (previous == null)
			return notFound(request.get("jobID"));
		Element job = job(connection, previous.element("TRANSFORMATION_REQUEST").createCopy(), previous.attributeValue("description"),
				previous.attributeValue("priority"), previous.attributeValue("tag"));
		queue(job, request.getLong("jobWaitDuration", 0));
		return Replies.ok(job.attributeValue("job_id"));
	}

	/** A new job of the connected user for the transformation request, not queued yet. */
	private Element job(Connection connection, Element transformationRequest, String description, String priority, String tag) {
		String[] segments = transformationRequest.attributeValue("workspacepath").split("/");
		String now = FormattedDate.formatDate(new Date());
		Element job = DocumentHelper.createElement(kJob);
		job.addAttribute("job_id", String.valueOf(nextJobId_.getAndIncrement()));
		job.addAttribute("job_status", "QUEUED");
		job.addAttribute("description", description != null ? description : "");
		job.addAttribute("date_submitted", now);
		job.addAttribute("date_queued", now);
		job.addAttribute("username", connection.user_.name_);
		job.addAttribute("repository_name", segments[0]);
		job.addAttribute("workspace_name", segments[segments.length - 1]);
		for (String attribute : new String[] {"elapsedTime", "cpuTime", "peakMemUsage", "num_lines", "num_warnings", "num_errors"})
			job.addAttribute(attribute, "0");
		job.addAttribute("priority", priority != null ? priority : "100");
		job.addAttribute("tag", tag != null ? tag : Engine.kDefaultQueue);
		job.add(transformationRequest);
		return job;
	}

	/** Stores the job and has the engine run it after the delay; until then it is DELAYED. */
	private void queue(Element job, long delaySeconds) {
		String id = job.attributeValue("job_id");
		if (delaySeconds > 0) {
			job.addAttribute("job_status", "DELAYED");
			job.addAttribute("date_requested_run", FormattedDate.formatDate(new Date(System.currentTimeMillis() + delaySeconds * 1000)));
		}
		store_.put(kJob, id, job);
		runner_.schedule(() -> run(id), delaySeconds, TimeUnit.SECONDS);
	}

	/** Runs a queued job: its workspace must be an item of a stored repository. The run's log is kept as the job's file. */
	private void run(String id) {
		if (!take(id))
			return;
		Date started = new Date();
		store_.update(kJob, id, job -> {
			job.addAttribute("date_started", FormattedDate.formatDate(started));
			job.addAttribute("fmeengine_name", Engine.kEngineName);
			job.addAttribute("fmeengine_host", Engine.kHost);
			job.addAttribute("fmeenginemgr_host", Engine.kHost);
		});
		Element job = store_.get(kJob, id);
		Element transformationRequest = job.element("TRANSFORMATION_REQUEST");
		String repository = job.attributeValue("repository_name");
		String workspace = job.attributeValue("workspace_name");
		StringBuilder log = new StringBuilder();
		log(log, "INFORM", "Job " + id + " of " + job.attributeValue("username") + " runs on engine " + Engine.kEngineName + " of " + Engine.kHost);
		log(log, "INFORM", "Workspace " + transformationRequest.attributeValue("workspacepath") + ", keyword " + transformationRequest.attributeValue("subsection"));
		for (Element parameter : transformationRequest.elements())
			log(log, "INFORM", parameter.getName() + " " + parameter.attributeValue("name") + "=" + parameter.attributeValue("value"));
		String result;
		String status;
		if (store_.contains(Repositories.kItem, repository + "/" + workspace)) {
			int size = store_.getFile(Repositories.kItem, repository + "/" + workspace).length;
			status = "SUCCESS";
			result = "0:Translation Successful|Repository=" + repository + "|Workspace=" + workspace + "|WorkspaceSize=" + size;
			log(log, "INFORM", "Read workspace '" + workspace + "' of repository '" + repository + "': " + size + " bytes");
			log(log, "INFORM", "Translation was SUCCESSFUL");
		} else {
			status = "FME_FAILURE";
			result = "1:Translation Failed|Reason=workspace '" + workspace + "' is not in repository '" + repository + "'";
			log(log, "ERROR", "Workspace '" + workspace + "' is not in repository '" + repository + "'");
			log(log, "INFORM", "Translation FAILED");
		}
		log(log, "INFORM", "Result: " + result);
		store_.putFile(kJob, id, log.toString().getBytes(StandardCharsets.UTF_8));
		engine_.ran(status.equals("SUCCESS"));
		complete(id, status, result, started);
	}

	/** Waits while the manager is paused, then takes the job for the engine unless it was aborted meanwhile. */
	private synchronized boolean take(String id) {
		try {
			while (paused_)
				wait();
		} catch (InterruptedException e) {
			return false;	// the stand-in closes
		}
		if (finished(id))
			return false;
		store_.update(kJob, id, job -> job.addAttribute("job_status", "IN_PROCESS"));
		engine_.runs(Long.parseLong(id));
		return true;
	}

	private static void log(StringBuilder log, String level, String message) {
		log.append(FormattedDate.fromDate(new Date())).append('|').append(level).append('|').append(message).append('\n');
	}

	/** Finishes the job unless it has finished already, then pushes its result to the ports waiting for it. */
	private void complete(String id, String status, String result, Date started) {
		List<InetSocketAddress> targets;
		synchronized (this) {
			if (finished(id))
				return;
			store_.update(kJob, id, stored -> finish(stored, status, result, started, new Date()));
			targets = resultPorts_.remove(id);
		}
		if (targets != null)
			targets.forEach(target -> push(target, resultString(id)));
	}

	private boolean finished(String id) {
		Element job = store_.get(kJob, id);
		return job == null || kFinished.contains(job.attributeValue("job_status"));
	}

	/** Sets the job's end: its status, times (none spent when it never started) and result properties. */
	private static void finish(Element job, String status, String result, Date started, Date finished) {
		long elapsed = started == null ? 0 : finished.getTime() - started.getTime();
		job.addAttribute("job_status", status);
		job.addAttribute("date_finished", FormattedDate.formatDate(finished));
		job.addAttribute("elapsedTime", String.valueOf(elapsed));
		job.addAttribute("cpuTime", String.valueOf(elapsed));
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

	private static String notFound(String id) {
		return Replies.error("NOT_FOUND", "Job " + id + " does not exist.");
	}

	private String getResultString(Connection connection, Request request) {
		if (!store_.contains(kJob, request.get("jobID")))
			return notFound(request.get("jobID"));
		return Replies.ok(resultString(request.get("jobID")));
	}

	/** TM_NOTIFY_JOB_FINISHED: acknowledges, then pushes the result once the job has finished. */
	private String notifyWhenFinished(Connection connection, Request request) {
		String id = request.get("jobID");
		if (!store_.contains(kJob, id))
			return notFound(id);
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
		return new Replies.Xml(request.type_).addAll(request.first(jobs(request), "jobLimit")).ok();
	}

	// --- job control

	/** ABORT_JOB_REQUEST: the job ends ABORTED unless it has finished already. */
	private String abortJob(Connection connection, Request request) {
		String id = request.get("jobID");
		if (!store_.contains(kJob, id))
			return notFound(id);
		abort(id, request.get("jobAbortReason") != null ? request.get("jobAbortReason") : "aborted by " + connection.user_.name_);
		return Replies.ok("");
	}

	private void abort(String id, String reason) {
		complete(id, "ABORTED", "1:Job Aborted|Reason=" + reason, null);
	}

	/** TM_DELETE_JOBS: removes the finished jobs the request selects, with their logs. */
	private String deleteJobs(Connection connection, Request request) {
		for (Element job : selected(connection, request))
			if (kFinished.contains(job.attributeValue("job_status")))
				store_.remove(kJob, job.attributeValue("job_id")::equals);
		return Replies.ok("");
	}

	/** The jobs a TM_ABORT_JOBS or TM_DELETE_JOBS request selects: by jobIDs, JOB_ID_MIN..JOB_ID_MAX, user, age and jobCategory. */
	private List<Element> selected(Connection connection, Request request) {
		List<Element> jobs = store_.list(kJob, key -> true);
		if (request.get("jobIDs") != null && !request.get("jobIDs").isEmpty()) {
			List<String> ids = Arrays.asList(request.get("jobIDs").split("[,; ]+"));
			jobs.removeIf(job -> !ids.contains(job.attributeValue("job_id")));
		}
		long min = request.getLong("JOB_ID_MIN", Long.MIN_VALUE);
		long max = request.getLong("JOB_ID_MAX", Long.MAX_VALUE);
		jobs.removeIf(job -> Long.parseLong(job.attributeValue("job_id")) < min || Long.parseLong(job.attributeValue("job_id")) > max);
		FMEServerStandIn.User owner = request.get("userID") != null ? connection.server().userById(request.get("userID")) : null;
		String user = owner != null ? owner.name_ : request.get("userID") != null ? "" : request.get("username");	// an unknown id selects none
		if (user != null)
			jobs.removeIf(job -> !user.equals(job.attributeValue("username")));
		long maxAge = request.getLong("jobMaxAgeSeconds", -1);
		if (maxAge >= 0)
			jobs.removeIf(job -> !finishedBefore(job, maxAge));
		List<String> statuses = request.get("jobCategory") == null ? null : kStatusFilters.get(request.get("jobCategory"));
		if (statuses != null)
			jobs.removeIf(job -> !statuses.contains(job.attributeValue("job_status")));
		return jobs;
	}

	/** Whether the job finished more than the seconds ago. */
	private static boolean finishedBefore(Element job, long seconds) {
		Date finished = FormattedDate.parseDateValue(job.attributeValue("date_finished"));
		return finished != null && System.currentTimeMillis() - finished.getTime() > seconds * 1000;
	}

	/** TM_PAUSE: a paused manager leaves the queued jobs queued; resumed, its engine takes them again. */
	private synchronized String pause(Connection connection, Request request) {
		paused_ = Boolean.parseBoolean(request.get("pause"));
		notifyAll();
		return Replies.ok("");
	}

	synchronized boolean paused() {
		return paused_;
	}

	/** The stored jobs of the category (COMPLETED, QUEUED, RUNNING, ...). */
	long count(String category) {
		return store_.list(kJob, key -> true).stream().filter(job -> kStatusFilters.get(category).contains(job.attributeValue("job_status"))).count();
	}

	/** TM_GET_JOB_METRICS: the jobs counted by status, and by queue the queued and running ones, the time the queued ones have waited and the time all have taken. */
	private String getJobMetrics(Connection connection, Request request) {
		Element metrics = DocumentHelper.createElement("JOBMETRICS");
		metrics.addAttribute("numcompletedjobs", String.valueOf(count("COMPLETED")));
		metrics.addAttribute("numrunningjobs", String.valueOf(count("RUNNING")));
		metrics.addAttribute("numqueuedjobs", String.valueOf(count("QUEUED")));
		Map<String, long[]> byQueue = new TreeMap<>();	// queue -> queued, running, time queued, CPU time, elapsed time
		for (Element job : store_.list(kJob, key -> true)) {
			long[] sums = byQueue.computeIfAbsent(job.attributeValue("tag"), k -> new long[5]);
			String status = job.attributeValue("job_status");
			if (kStatusFilters.get("QUEUED").contains(status)) {
				sums[0]++;
				sums[2] += System.currentTimeMillis() - FormattedDate.parseDateValue(job.attributeValue("date_queued")).getTime();
			}
			if (kStatusFilters.get("RUNNING").contains(status))
				sums[1]++;
			sums[3] += Long.parseLong(job.attributeValue("cpuTime"));
			sums[4] += Long.parseLong(job.attributeValue("elapsedTime"));
		}
		String[] names = {"NUMQUEUEDJOBS", "NUMRUNNINGJOBS", "QUEUEDJOBSTIME", "QUEUEDJOBSTOTALCPU", "QUEUEDJOBSTOTALELAPSEDTIME"};
		byQueue.forEach((queue, sums) -> {
			for (int i = 0; i < names.length; i++)
				metrics.addElement(names[i]).addAttribute("queuename", queue).addAttribute(names[i].toLowerCase(), String.valueOf(sums[i]));
		});
		return new Replies.Xml(request.type_).add(metrics).ok();
	}

	// --- log files

	/** LOG_GET_FILEINFO: the size of the job's kept log. */
	private String getLogFileInfo(Connection connection, Request request) {
		byte[] log = store_.getFile(kJob, request.get("jobID"));
		if (log == null)
			return Replies.error("NOT_FOUND", "Job " + request.get("jobID") + " has no log file.");
		Replies.Xml reply = new Replies.Xml(request.type_);
		reply.root_.addElement("LOGFILEINFO").addAttribute("size", String.valueOf(log.length));
		return reply.ok();
	}

	/** LOG_GET_FILE: the job's log through the client's file transfer, then "true"; "false" when it has none. */
	private String getLogFile(Connection connection, Request request) throws IOException {
		String id = request.get("jobID");
		if (!store_.contains(kJob, id))
			return notFound(id);
		byte[] log = store_.getFile(kJob, id);
		if (log == null)
			return Replies.ok(false);
		connection.sendFile(log);
		return Replies.ok(true);
	}

	/** LOG_DELETE_FILES: the logs of the jobs finished more than fileMaxAgeSeconds ago, all logs without it. */
	private String deleteLogs(Connection connection, Request request) {
		long maxAge = request.getLong("fileMaxAgeSeconds", -1);
		for (Element job : store_.list(kJob, key -> true))
			if (maxAge < 0 || finishedBefore(job, maxAge))
				store_.putFile(kJob, job.attributeValue("job_id"), null);
		return Replies.ok("");
	}
}
