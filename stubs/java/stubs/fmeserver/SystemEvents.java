// Stands in for FME Server: the system events of FMESystemEventManager (a submitted event is kept as a
// completed event; the message and configuration-parameter schemas are those of the event configurations
// held, with the header entries of their completed events and their parameter values), the schedule load of
// FMEScheduleManager (when the enabled tasks' cron or interval triggers fire in a span of time) and the
// processes of the node session (FMEServerNodeSession): each process configuration held runs as a process
// of the stand-in's one node; an engine process stays UNLICENSED, as the stand-in holds no licence.
package stubs.fmeserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;

import com.cronutils.model.CronType;
import com.cronutils.model.definition.CronDefinitionBuilder;
import com.cronutils.model.time.ExecutionTime;
import com.cronutils.parser.CronParser;

import COM.elrolix.utility.FMEParsableTextUtil;
import COM.elrolix.utility.ds.FormattedDate;

final class SystemEvents {
	private static final String kEvent = "SYSEVENTINFO";
	private static final String kConfig = "SYSEVENTCONFIG";
	private static final String kProcess = "PROCESSINFO";
	private static final CronParser kCronParser = new CronParser(CronDefinitionBuilder.instanceDefinitionFor(CronType.QUARTZ));

	private final Store store_;
	private final AtomicLong nextEventId_ = new AtomicLong(1);

	SystemEvents(FMEServerStandIn server, Store store) {
		store_ = store;
	}

	void register(Map<String, FMEServerStandIn.Handler> handlers) {
		handlers.put("SE_SUBMIT", this::submit);
		handlers.put("SE_GET_COMPLETEDSYSEVENTS", (c, r) -> new Replies.Xml(r.type_).addAll(r.first(completed(r), "syseventLimit")).ok());
		handlers.put("SE_GET_NUMCOMPLETEDSYSEVENTS", (c, r) -> Replies.ok(String.valueOf(completed(r).size())));
		handlers.put("SE_DELETE_COMPLETEDSYSEVENTS", this::deleteCompleted);
		handlers.put("SE_GET_SYSEVENTSCHEMAS", (c, r) -> new Replies.Xml(r.type_).addAll(r.first(schemas(true, null), "syseventLimit")).ok());
		handlers.put("SE_GET_NUMSYSEVENTSCHEMAS", (c, r) -> Replies.ok(String.valueOf(schemas(true, null).size())));
		handlers.put("SE_GET_SYSEVENTSCHEMA", (c, r) -> new Replies.Xml(r.type_).addAll(schemas(true, r.get("syseventName"))).ok());
		handlers.put("SE_GET_SYSEVENTCONFIGPARAMSCHEMAS", (c, r) -> new Replies.Xml(r.type_).addAll(r.first(schemas(false, null), "syseventLimit")).ok());
		handlers.put("SE_GET_NUMSYSEVENTSCONFIGPARAMSCHEMAS", (c, r) -> Replies.ok(String.valueOf(schemas(false, null).size())));
		handlers.put("SE_GET_SYSEVENTCONFIGPARAMSCHEMA", (c, r) -> new Replies.Xml(r.type_).addAll(schemas(false, r.get("syseventName"))).ok());

		handlers.put("SCHEDULE_GET_TASK_BY_ID", this::taskOwner);
		handlers.put("SCHEDULE_GET_INTERVAL_LOAD", this::intervalLoad);
		handlers.put("SCHEDULE_GET_MONTHLY_LOAD", this::monthlyLoad);
		handlers.put("SCHEDULE_GET_INTERVAL_TASKS", this::intervalTasks);

		handlers.put("NODE_GETPROCESSINFO", (c, r) -> new Replies.Xml(r.type_).addAll(processes(info -> r.get("processName").equals(info.attributeValue("name")))).ok());
		handlers.put("NODE_GETPROCESSINFOS", (c, r) -> new Replies.Xml(r.type_).addAll(processes(info -> true)).ok());
		handlers.put("NODE_GETPROCESSINFOSBYTYPE",
				(c, r) -> new Replies.Xml(r.type_).addAll(processes(info -> r.get("processType").equals(info.attributeValue("type")))).ok());
		handlers.put("NODE_GETPROCESSCONFIGTEMPLATE", (c, r) -> new Replies.Xml(r.type_).add(template(r.get("processType"))).ok());
		handlers.put("NODE_GETPROCESSCONFIGTEMPLATES", (c, r) -> {
			Replies.Xml reply = new Replies.Xml(r.type_);
			for (String type : new String[] {"ENGINE", "SYSTEM"})
				reply.add(template(type));
			return reply.ok();
		});
		for (String type : new String[] {"START", "STOP", "RESTART", "DESTROY"})
			handlers.put("NODE_" + type + "PROCESS", (c, r) -> run(type, config -> r.get("processName").equals(config.attributeValue("name")), true));
		for (String type : new String[] {"START", "STOP"}) {
			handlers.put("NODE_" + type + "PROCESSES", (c, r) -> run(type, config -> true, false));
			handlers.put("NODE_" + type + "PROCESSESBYTYPE",
					(c, r) -> run(type, config -> r.get("processType").equals(config.attributeValue("type")), false));
		}
		handlers.put("NODE_STARTVOLATILEPROCESS", (c, r) -> {
			Element config = r.xml("processConfigObject").element("PROCESSCONFIG");
			store_.put(kProcess, config.attributeValue("name"), processInfo(config, "START").addAttribute("volatile", "true"));
			return Replies.ok("");
		});
		handlers.put("NODE_STOPVOLATILEPROCESS", (c, r) -> Replies.ok(store_.remove(kProcess, r.get("processName")::equals) > 0));
	}

	// --- system events

	/** SE_SUBMIT: the event, run at once, is kept as a completed event with its id and the time it finished. */
	private String submit(Connection connection, Request request) throws IOException {
		Element event = request.xml("syseventObject").element("SYSEVENT");
		Element info = DocumentHelper.createElement(kEvent);
		String id = String.valueOf(nextEventId_.getAndIncrement());
		info.addElement("id").setText(id);
		info.addElement("name").setText(event.elementText("name"));
		info.addElement("body").setText(event.elementText("body"));
		info.addElement("dateFinished").setText(FormattedDate.fromDate(new Date()));
		info.add(event.element("HEADER").createCopy());
		store_.put(kEvent, id, info);
		return Replies.ok("");
	}

	/** The completed events, newest first, of the name the filter gives (all when absent). */
	private List<Element> completed(Request request) {
		List<Element> events = store_.list(kEvent, key -> true);
		String name = request.get("syseventFilterName");
		if (name != null && !name.isEmpty())
			events.removeIf(event -> !name.equals(event.elementText("name")));
		Collections.reverse(events);
		return events;
	}

	/** SE_DELETE_COMPLETEDSYSEVENTS: the events of the ids listed, or older than the age given; all when neither is given. */
	private String deleteCompleted(Connection connection, Request request) {
		String ids = request.get("syseventIDs");
		long maxAge = request.getLong("syseventMaxAgeSeconds", -1);
		if (maxAge >= 0) {
			long oldest = System.currentTimeMillis() - maxAge * 1000;
			for (Element event : store_.list(kEvent, key -> true))
				if (FormattedDate.toDate(event.elementText("dateFinished")).getTime() < oldest)
					store_.remove(kEvent, event.elementText("id")::equals);
		} else {
			List<String> listed = Arrays.asList(ids.split("[,;\\s]+"));
			store_.remove(kEvent, key -> ids.trim().isEmpty() || listed.contains(key));
		}
		return Replies.ok("");
	}

	/**
	 * The schemas of the event configurations held (of the one named, when a name is given): a message schema
	 * holds the header entries of the event's completed events (each with its latest value), a configuration
	 * parameter schema the configuration's parameters.
	 */
	private List<Element> schemas(boolean message, String name) {
		List<Element> schemas = new ArrayList<>();
		for (Element config : store_.list(kConfig, key -> name == null || name.equals(key))) {
			Element schema = DocumentHelper.createElement("SYSEVENTSCHEMA");
			schema.addElement("name").setText(config.elementText("name"));
			if (!message) {
				schema.addElement("title").setText(config.elementText("title"));
				schema.addElement("description").setText(config.elementText("description"));
				for (Element property : config.elements("PROPERTY"))
					if ("eventconfigparamvalue".equals(property.attributeValue("category")))
						schema.add(property.createCopy().addAttribute("category", "eventconfigparamschema"));
			} else {
				schema.addElement("topic").setText(config.elementText("topic"));
				Map<String, String> entries = new LinkedHashMap<>();
				for (Element event : store_.list(kEvent, key -> true))
					if (config.elementText("name").equals(event.elementText("name")))
						for (Element entry : event.element("HEADER").elements("HEADERENTRY"))
							entries.put(entry.attributeValue("name"), new String(Base64.getDecoder().decode(entry.attributeValue("value")), StandardCharsets.UTF_8));
				entries.forEach((key, value) -> schema.addElement("PROPERTY").addAttribute("category", "eventmessageschema")
						.addAttribute("name", key).addAttribute("value", FMEParsableTextUtil.FMEParsableTextEncode(value)));
			}
			schemas.add(schema);
		}
		return schemas;
	}

	// --- schedule load

	/** SCHEDULE_GET_TASK_BY_ID: the owner of the task with that id. */
	private String taskOwner(Connection connection, Request request) {
		for (Element task : store_.list("TASK", key -> true))
			if (request.get("taskID").equals(task.attributeValue("taskid")))
				return Replies.ok(task.attributeValue("ownerid"));
		return Replies.error("NOT_FOUND", "Task " + request.get("taskID") + " does not exist.");
	}

	/** SCHEDULE_GET_INTERVAL_LOAD: how many times the tasks fire in each interval of minutes from the start to the end. */
	private String intervalLoad(Connection connection, Request request) {
		OffsetDateTime start = OffsetDateTime.parse(request.get("startDateTime"));
		OffsetDateTime end = OffsetDateTime.parse(request.get("endDateTime"));
		return load(request, start, end, (int) request.getLong("interval", 60), ChronoUnit.MINUTES);
	}

	/** SCHEDULE_GET_MONTHLY_LOAD: how many times the tasks fire on each day of the month (1 to 12), at the offset from UTC in minutes. */
	private String monthlyLoad(Connection connection, Request request) {
		OffsetDateTime start = LocalDate.of((int) request.getLong("calendarYear", 0), (int) request.getLong("calendarMonth", 1), 1)
				.atStartOfDay().atOffset(ZoneOffset.ofTotalSeconds((int) request.getLong("calendarOffset", 0) * 60));
		return load(request, start, start.plusMonths(1), 1, ChronoUnit.DAYS);
	}

	private String load(Request request, OffsetDateTime start, OffsetDateTime end, int step, ChronoUnit unit) {
		List<ZonedDateTime> times = new ArrayList<>();
		for (Element task : enabledTasks())
			times.addAll(fireTimes(task, start.toZonedDateTime(), end.toZonedDateTime()));
		Replies.Xml reply = new Replies.Xml(request.type_);
		Element map = reply.root_.addElement("STRINGMAP");
		for (OffsetDateTime at = start; at.isBefore(end); at = at.plus(step, unit)) {
			OffsetDateTime from = at;
			OffsetDateTime to = at.plus(step, unit);
			long count = times.stream().filter(time -> !time.toOffsetDateTime().isBefore(from) && time.toOffsetDateTime().isBefore(to)).count();
			map.addElement("STRINGMAP_ENTRY").addAttribute("key", FMEParsableTextUtil.FMEParsableTextEncode(from.toString()))
					.addAttribute("value", String.valueOf((double) count));
		}
		return reply.ok();
	}

	/** SCHEDULE_GET_INTERVAL_TASKS: the enabled tasks that fire between the start and the end, at most taskLimit. */
	private String intervalTasks(Connection connection, Request request) {
		ZonedDateTime start = OffsetDateTime.parse(request.get("startDateTime")).toZonedDateTime();
		ZonedDateTime end = OffsetDateTime.parse(request.get("endDateTime")).toZonedDateTime();
		List<Element> tasks = enabledTasks();
		tasks.removeIf(task -> fireTimes(task, start, end).isEmpty());
		return new Replies.Xml(request.type_).addAll(request.first(tasks, "taskLimit")).ok();
	}

	private List<Element> enabledTasks() {
		List<Element> tasks = store_.list("TASK", key -> true);
		tasks.removeIf(task -> !Boolean.parseBoolean(task.attributeValue("is_enabled")));
		return tasks;
	}

	/** When the task's trigger fires from the start (included) to the end (excluded), within the trigger's own start and end. */
	private static List<ZonedDateTime> fireTimes(Element task, ZonedDateTime start, ZonedDateTime end) {
		Element cron = task.element("CRONTRIGGER");
		Element trigger = cron != null ? cron : task.element("DATEINTERVALTRIGGER");
		ZoneId zone = ZoneId.systemDefault();
		ZonedDateTime first = Optional.ofNullable(FormattedDate.toDate(trigger.attributeValue("starttime")))
				.map(date -> date.toInstant().atZone(zone)).orElse(start);
		ZonedDateTime last = Optional.ofNullable(FormattedDate.toDate(trigger.attributeValue("endtime")))
				.map(date -> date.toInstant().atZone(zone)).orElse(end);
		List<ZonedDateTime> times = new ArrayList<>();
		if (cron != null) {
			ExecutionTime execution = ExecutionTime.forCron(kCronParser.parse(cron.attributeValue("cronexpression")));
			ZonedDateTime from = (first.isAfter(start) ? first : start).withZoneSameInstant(zone).minusSeconds(1);
			for (Optional<ZonedDateTime> next = execution.nextExecution(from); next.isPresent() && next.get().isBefore(end)
					&& !next.get().isAfter(last); next = execution.nextExecution(next.get()))
				times.add(next.get());
		} else {
			ChronoUnit unit = ChronoUnit.valueOf(trigger.attributeValue("intervalunit") + "S");
			long repeat = Long.parseLong(trigger.attributeValue("repeatinterval"));
			for (long n = 0; ; n++) {
				ZonedDateTime time = first.plus(n * repeat, unit);
				if (!time.isBefore(end) || time.isAfter(last))
					break;
				if (!time.isBefore(start))
					times.add(time);
			}
		}
		return times;
	}

	// --- node processes

	/** The processes of the configurations held (stopped until started) and the volatile ones running. */
	private List<Element> processes(Predicate<Element> test) {
		List<Element> processes = new ArrayList<>();
		List<String> configured = new ArrayList<>();
		for (Element config : store_.list("PROCESSCONFIG", key -> true)) {
			String name = config.attributeValue("name");
			configured.add(name);
			Element info = store_.get(kProcess, name);
			processes.add(info != null ? info : processInfo(config, "STOP"));
		}
		for (Element info : store_.list(kProcess, key -> !configured.contains(key)))
			if ("true".equals(info.attributeValue("volatile")))
				processes.add(info);
		processes.removeIf(test.negate());
		return processes;
	}

	/** Starts (restarts) or stops (destroys) the processes of the configurations that pass the test. */
	private String run(String command, Predicate<Element> configTest, boolean named) {
		List<Element> configs = store_.list("PROCESSCONFIG", key -> true);
		configs.removeIf(configTest.negate());
		if (configs.isEmpty() && named)
			return Replies.error("NOT_FOUND", "The process does not exist.");
		for (Element config : configs)
			store_.put(kProcess, config.attributeValue("name"), processInfo(config, command));
		return Replies.ok("");
	}

	/** The process of a configuration after a command: an engine cannot run without a licence, which the stand-in lacks. */
	private static Element processInfo(Element config, String command) {
		boolean start = command.endsWith("START");
		boolean engine = "ENGINE".equals(config.attributeValue("type"));
		Element info = DocumentHelper.createElement(kProcess);
		info.addAttribute("name", config.attributeValue("name"));
		info.addAttribute("description", config.attributeValue("description"));
		info.addAttribute("state", !start ? "STOPPED" : engine ? "UNLICENSED" : "STARTED");
		info.addAttribute("statusmsg", start && engine ? "No FME Engine licence is installed." : "");
		info.addAttribute("type", config.attributeValue("type"));
		info.addAttribute("enginetype", "STANDARD");
		return info;
	}

	/** A template of the type: named after it, with the parameters of the first configuration of the type held. */
	private Element template(String type) {
		Element template = DocumentHelper.createElement("PROCESSCONFIG");
		template.addAttribute("name", type);
		template.addAttribute("description", "");
		template.addAttribute("type", type);
		for (Element config : store_.list("PROCESSCONFIG", key -> true))
			if (type.equals(config.attributeValue("type"))) {
				config.elements().forEach(child -> template.add(child.createCopy()));
				break;
			}
		return template;
	}
}
