// Stands in for FME Server: the file transfers and asynchronous requests of apps, projects, encryption,
// configuration migration and version control. The files of apps, app suites (and their links), automation
// apps and projects are kept in the Store beside their objects, flagged on them (hasicon, ...) and dropped
// with them; app files are read from and written to the files of SharedResources, icon metadata is read from
// the icon kept. Name checks and case-insensitive gets answer from the stored apps; a project test and the
// dependencies of an item from the stored objects a project names. A commit keeps a repository item's
// contents as they are, which VERSIONCONTROL_GETITEM sends back. A migration request is a MIGRATIONJOB run
// at once, its log kept beside it: an export writes a package (an XML file of the objects with their store
// keys and files) to a shared resource, an import reads one back; a preview lists what an import would do
// and waits to be run.
package stubs.fmeserver;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;

import COM.elrolix.utility.FMEParsableTextUtil;
import COM.elrolix.utility.SafeDateTimeFormatter;
import COM.elrolix.utility.ds.FormattedDate;

final class ObjectFiles {
	private static final String kFile = "OBJECTFILE";				// keyed "<element name>/<object key>[/<link id>]/<file type>"
	private static final String kMigrationJob = "MIGRATIONJOB";
	private static final String kCommit = "COMMIT";
	/**
	 * Each type of project item: "TYPE DEPENDENCY ELEMENT...", its type as a dependency ("-": none) and the elements that hold
	 * such items in the Store, keyed "scope/name" (or "name" when the item has no scope).
	 */
	private static final List<String> kItemTypes = List.of(
			"PROJECT - PROJECT", "REPOSITORY - REPOSITORY", "WORKSPACE WORKSPACE ITEM", "CUSTOMFORMAT - ITEM", "CUSTOMTRANSFORM - ITEM",
			"TEMPLATE - ITEM", "SCHEDULE SCHEDULE TASK", "TOPIC TOPIC TOPIC", "SUBSCRIPTION - CONFIGURATION", "PUBLICATION - PUBLISHERCONFIG",
			"SHAREDRESOURCE SHAREDRESOURCECONNECTION SHAREDRESOURCE", "SHAREDRESOURCEPATH SHAREDRESOURCEPATH",
			"CLEANUPTASK - ARCHIVEFILETASK ARCHIVEJOBHISTORYTASK DELETEFILETASK DELETEJOBHISTORYTASK DELETEEXPIREDTOKENTASK "
					+ "DELETESYSTEMEVENTTASK DELETEAUTOMATIONLOGSTASK DELETEEXPIREDCLIENTSESSIONTASK",
			"NAMEDCONNECTION CONNECTION BASICNAMEDCONNECTION DATABASENAMEDCONNECTION TOKENNAMEDCONNECTION OAUTHV1NAMEDCONNECTION "
					+ "OAUTHV2NAMEDCONNECTION",
			"USERACCOUNT USERACCOUNT USERACCOUNT", "USERTOKEN USERTOKEN USERTOKEN", "USERROLE - USERROLE", "AUTOMATION AUTOMATION AUTOMATION",
			"APP APP SERVERAPP", "APPSUITE - SERVERAPPSUITE", "APPAUTOMATION APPAUTOMATION SERVERAUTOMATIONAPP", "PACKAGE PACKAGE PACKAGE",
			"DEPLOYMENTPARAMETER DEPLOYMENTPARAMETER");

	private final FMEServerStandIn server_;
	private final Store store_;
	private final SharedResources sharedResources_;	// the shared-resource files that app files and packages are read from and written to
	private final AtomicLong nextMigrationJobId_ = new AtomicLong(1);

	ObjectFiles(FMEServerStandIn server, Store store, SharedResources sharedResources) {
		server_ = server;
		store_ = store;
		sharedResources_ = sharedResources;
	}

	void register(Map<String, FMEServerStandIn.Handler> handlers) {
		appFiles(handlers, "APP_", "SERVERAPP", "serverAppName", "serverAppFileType", "serverAppSuite");
		appFiles(handlers, "APP_SUITE_", "SERVERAPPSUITE", "serverAppSuiteName", "serverAppSuiteFileType", "serverAppSuite");
		appFiles(handlers, "APP_SUITE_LINK_", "SERVERAPPSUITE", "serverAppSuiteName", "serverAppSuiteLinkFileType", "serverAppSuite");
		appFiles(handlers, "APP_AUTOMATION_", "SERVERAUTOMATIONAPP", "serverAutomationAppID", "serverAutomationAppFileType", "serverAutomationApp");
		handlers.put("APP_GETICONMETADATA", (c, r) -> iconMetadata(r, "SERVERAPP", r.get("serverAppName")));
		handlers.put("APP_SUITE_GETICONMETADATA", (c, r) -> iconMetadata(r, "SERVERAPPSUITE", r.get("serverAppSuiteName")));
		handlers.put("APP_GET_CI_DECRYPT_TOKEN", (c, r) -> new Replies.Xml(r.type_).add(named("SERVERAPP", r.get("serverAppName"))).ok());
		handlers.put("APP_SUITE_GET_CI", (c, r) -> new Replies.Xml(r.type_).add(named("SERVERAPPSUITE", r.get("serverAppSuiteName"))).ok());
		handlers.put("APP_AUTOMATION_GET_CI_DECRYPT_TOKEN",
				(c, r) -> new Replies.Xml(r.type_).add(named("SERVERAUTOMATIONAPP", r.get("serverAutomationAppName"))).ok());
		handlers.put("APP_CHECKNEWNAME", (c, r) -> newName("SERVERAPP", r.get("serverAppName"), null));
		handlers.put("APP_AUTOMATION_CREATE_CHECKNEWNAME", (c, r) -> newName("SERVERAUTOMATIONAPP", r.get("serverAutomationAppName"), null));
		handlers.put("APP_AUTOMATION_UPDATE_CHECKNEWNAME",
				(c, r) -> newName("SERVERAUTOMATIONAPP", r.get("serverAutomationAppName"), r.get("serverAutomationAppID")));

		handlers.put("PROJ_UPDATEPROJECTICON", (c, r) -> {
			byte[] icon = c.receiveFile();
			return icon == null ? integrityError() : keepFile("PROJECT", r.get("projectName"), null, "ICON", icon);
		});
		handlers.put("PROJ_GETPROJECTICON", (c, r) -> sendFile(c, kFile, fileKey("PROJECT", r.get("projectName"), null, "ICON"),
				"The icon of project '" + r.get("projectName") + "'", ""));
		handlers.put("PROJ_REMOVEPROJECTICON", (c, r) -> keepFile("PROJECT", r.get("projectName"), null, "ICON", null));
		handlers.put("PROJ_TESTPROJECT", this::testProject);
		handlers.put("PROJ_GETDEPENDENCIES", this::getDependencies);
		dropsFiles(handlers, "APP_REMOVE", "SERVERAPP", "serverAppName");
		dropsFiles(handlers, "APP_SUITE_REMOVE", "SERVERAPPSUITE", "serverAppSuiteName");
		dropsFiles(handlers, "APP_AUTOMATION_REMOVE", "SERVERAUTOMATIONAPP", "serverAutomationAppID");
		dropsFiles(handlers, "PROJ_REMOVEPROJECT", "PROJECT", "projectName");

		handlers.put("ENCRYPT_UPLOAD_KEYFILE", (c, r) -> {
			byte[] key = c.receiveFile();
			if (key == null)
				return integrityError();
			store_.putFile("ENCRYPTION_INFO", "", key);
			return Replies.ok("");
		});
		handlers.put("ENCRYPT_DOWNLOAD_KEYFILE", (c, r) -> sendFile(c, "ENCRYPTION_INFO", "", "The uploaded key file", ""));

		handlers.put("VERSIONCONTROL_COMMITITEM", this::commitItem);
		handlers.put("VERSIONCONTROL_GETITEM", (c, r) -> {
			Element commit = store_.get(kCommit, r.get("commitSha"));
			return sendFile(c, kCommit, r.get("commitSha"), "Commit '" + r.get("commitSha") + "'",
					commit == null ? "" : commit.attributeValue("itemname"));
		});

		for (String type : new String[] {"CONFIG_MIG_EXPORT_PACKAGE_ASYNC", "CONFIG_MIG_IMPORT_PACKAGE_ASYNC",
				"CONFIG_MIG_GENERATE_PREVIEW_ASYNC", "CONFIG_MIG_CREATE_QUICK_IMPORT_ASYNC"})
			handlers.put(type, this::startMigration);
		handlers.put("CONFIG_MIG_RUN_READY_ASYNC", (c, r) -> runAgain(r, "IMPORT"));
		handlers.put("CONFIG_MIG_REGENERATE_PREVIEW_ASYNC", (c, r) -> runAgain(r, "PREVIEW"));
		handlers.put("CONFIG_MIG_GET_JOB_LOG_FILE_BY_ID",
				(c, r) -> sendFile(c, kMigrationJob, r.get("migJobID"), "Migration job " + r.get("migJobID"), ""));
		handlers.put("CONFIG_MIG_GET_RUNNING_JOBS", (c, r) -> {
			List<Element> jobs = store_.list(kMigrationJob, key -> true);
			jobs.removeIf(job -> !job.attributeValue("status").matches("SUBMITTED|IN_PROCESS"));
			return new Replies.Xml(r.type_).addAll(jobs).ok();
		});
		handlers.put("CONFIG_MIG_DELETE_COMPLETED_JOBS", (c, r) -> {
			for (Element id : r.xml("migJobIDs").element("LONGLIST").elements("LONGLIST_ENTRY"))
				store_.remove(kMigrationJob, id.attributeValue("value")::equals);
			return Replies.ok("");
		});
	}

	private static String missing(String what) {
		return Replies.error("NOT_FOUND", what + " does not exist.");
	}

	private static String integrityError() {
		return Replies.error("FILE_INTEGRITY", "The uploaded file does not match its CRC.");
	}

	/** The keys of a group of the Store, in order (Store.list tests each key once, in order). */
	private List<String> keys(String elementName) {
		List<String> keys = new ArrayList<>();
		store_.list(elementName, keys::add);
		return keys;
	}

	/** Sends a kept file, then answers the reply; a missing file is answered where the client reads the file's length. */
	private String sendFile(Connection connection, String elementName, String key, String what, String reply) throws IOException {
		byte[] contents = store_.getFile(elementName, key);
		if (contents == null)
			return missing(what);
		connection.sendFile(contents);
		return Replies.ok(reply);
	}

	// --- shared-resource files, in the folders of SharedResources

	/** The contents of the file at the path in the named shared resource, or null when there is none. */
	private byte[] sharedFile(String resource, String path) throws IOException {
		try {
			Path file = sharedResources_.file(resource, path);
			return Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
		} catch (NoSuchFileException e) {
			return null;
		}
	}

	private void putSharedFile(String resource, String path, byte[] contents) throws IOException {
		Path file = sharedResources_.file(resource, path);
		Files.createDirectories(file.getParent());
		Files.write(file, contents);
	}

	/** The absolute path of the PATH the key holds. */
	private static String path(Request request, String key) throws IOException {
		return request.xml(key).element("PATH").attributeValue("abspath");
	}

	// --- files of apps, suites, suite links, automation apps and projects

	private static String fileKey(String elementName, String name, String link, String fileType) {
		return elementName + "/" + name + (link != null ? "/" + link : "") + "/" + fileType;
	}

	/**
	 * <prefix>UPDATEFILE, <prefix>GETFILE, <prefix>REMOVEFILE: a file of an app (of a suite's link, with serverAppSuiteLinkID) read from a
	 * shared-resource file, written to one, removed.
	 */
	private void appFiles(Map<String, FMEServerStandIn.Handler> handlers, String prefix, String elementName, String nameKey, String typeKey,
			String resourceKey) {
		handlers.put(prefix + "UPDATEFILE", (c, r) -> {
			String path = path(r, resourceKey + "Path");
			byte[] contents = sharedFile(r.get(resourceKey + "SharedResource"), path);
			return contents == null ? missing("File " + path + " of shared resource '" + r.get(resourceKey + "SharedResource") + "'")
					: keepFile(elementName, r.get(nameKey), r.get("serverAppSuiteLinkID"), r.get(typeKey), contents);
		});
		handlers.put(prefix + "GETFILE", (c, r) -> {
			byte[] contents = store_.getFile(kFile, fileKey(elementName, r.get(nameKey), r.get("serverAppSuiteLinkID"), r.get(typeKey)));
			if (contents == null)
				return missing("The " + r.get(typeKey) + " file of '" + r.get(nameKey) + "'");
			putSharedFile(r.get(resourceKey + "SharedResource"), path(r, resourceKey + "Path"), contents);
			return Replies.ok("");
		});
		handlers.put(prefix + "REMOVEFILE", (c, r) -> keepFile(elementName, r.get(nameKey), r.get("serverAppSuiteLinkID"), r.get(typeKey), null));
	}

	/**
	 * Keeps a file of an object (removes it, when null) and flags it (hasicon, hasheadingimage, hasbannerimage, hasfooterimage,
	 * hasfooterbannerimage, hasimage) on the object's suite link when a link is given, else on its styling, else on the object.
	 */
	private String keepFile(String elementName, String name, String link, String fileType, byte[] contents) {
		Element object = store_.get(elementName, name);
		Element flagged = object;
		if (object != null)
			for (Element child : object.elements())
				if (link != null ? link.equals(child.attributeValue("id")) : child.getName().endsWith("STYLING"))
					flagged = child;
		if (flagged == null || link != null && flagged == object)
			return missing(elementName + " '" + name + "'" + (link != null ? " with link " + link : ""));
		flagged.addAttribute("has" + fileType.toLowerCase() + (fileType.matches("ICON|.*IMAGE") ? "" : "image"), String.valueOf(contents != null));
		store_.put(elementName, name, object);
		String key = fileKey(elementName, name, link, fileType);
		if (contents == null) {
			store_.remove(kFile, key::equals);
		} else {
			store_.put(kFile, key, DocumentHelper.createElement(kFile));
			store_.putFile(kFile, key, contents);
		}
		return Replies.ok("");
	}

	/** Wraps the removal of an object (answered by NamedObjects, registered before) so that the files kept for it go with it. */
	private void dropsFiles(Map<String, FMEServerStandIn.Handler> handlers, String type, String elementName, String nameKey) {
		FMEServerStandIn.Handler remove = handlers.get(type);
		handlers.put(type, (c, r) -> {
			store_.remove(kFile, key -> key.startsWith(elementName + "/" + r.get(nameKey) + "/"));
			return remove.handle(c, r);
		});
	}

	/** IMAGEMETADATA of the icon kept for an app or suite: its width, height and MIME type as its image reader has them. */
	private String iconMetadata(Request request, String elementName, String name) throws IOException {
		byte[] icon = store_.getFile(kFile, fileKey(elementName, name, null, "ICON"));
		if (icon == null)
			return missing("The icon of '" + name + "'");
		try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(icon))) {
			Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
			if (!readers.hasNext())
				return Replies.error("UNPROCESSABLE_REQUEST", "The icon of '" + name + "' is not an image.");
			ImageReader reader = readers.next();
			reader.setInput(in);
			Replies.Xml reply = new Replies.Xml(request.type_);
			reply.root_.addElement("IMAGEMETADATA").addAttribute("width", String.valueOf(reader.getWidth(0)))
					.addAttribute("height", String.valueOf(reader.getHeight(0)))
					.addAttribute("type", reader.getOriginatingProvider().getMIMETypes()[0]);
			return reply.ok();
		}
	}

	/** The stored object whose name is the given one, case aside; null when none. */
	private Element named(String elementName, String name) {
		for (Element element : store_.list(elementName, key -> true))
			if (element.attributeValue("name").equalsIgnoreCase(name))
				return element;
		return null;
	}

	/** A name check: the name (case aside) is not that of a stored object, other than the one with the id. */
	private String newName(String elementName, String name, String id) {
		Element holder = named(elementName, name);
		return holder == null || holder.attributeValue("id").equals(id) ? Replies.ok("")
				: Replies.error("CONFLICT", elementName + " '" + holder.attributeValue("name") + "' already has the name '" + name + "'.");
	}

	// --- project items

	/** The row of kItemTypes of an item type, split: {type, dependency type, element names...}; {type, "-"} for a type not kept. */
	private static String[] itemType(String type) {
		for (String row : kItemTypes)
			if (row.startsWith(type + " "))
				return row.split(" ");
		return new String[] {type, "-"};
	}

	/** The store key of an item: "scope/name", or "name" when it has no scope. */
	private static String itemKey(String scope, String name) {
		return scope == null || scope.isEmpty() ? name : scope + "/" + name;
	}

	/** The stored object an item names, or null. */
	private Element object(String type, String scope, String name) {
		String[] row = itemType(type);
		Element object = null;
		for (int i = 2; i < row.length && object == null; i++)
			object = store_.get(row[i], itemKey(scope, name));
		return object;
	}

	/** Whether the stand-in holds the item: a stored object, a file of a shared resource, a user who logs in. */
	private boolean exists(String type, String scope, String name) throws IOException {
		if (type.equals("SHAREDRESOURCEPATH"))
			return sharedFile(scope, name) != null;
		return object(type, scope, name) != null
				|| type.equals("USERACCOUNT") && server_.user(name) != null;
	}

	/** PROJ_TESTPROJECT: succeeds when the stand-in holds every item of the project sent, with a message for each it does not. */
	private String testProject(Connection connection, Request request) throws IOException {
		Replies.Xml reply = new Replies.Xml(request.type_);
		Element status = reply.root_.addElement("PROJECTSTATUS");
		for (Element item : request.xml("projectObject").element("PROJECT").elements("PROJECTITEM"))
			if (!exists(item.attributeValue("itemtype"), item.attributeValue("itemscope"), item.attributeValue("itemname")))
				status.addElement("PROJECTSTATUSMESSAGE")
						.addAttribute("message", item.attributeValue("itemtype") + " '" + item.attributeValue("itemname") + "' does not exist.")
						.add(item.createCopy());
		status.addAttribute("isSuccess", String.valueOf(status.elements().isEmpty()));
		return reply.ok();
	}

	/** PROJ_GETDEPENDENCIES: the tree of what the item needs. */
	private String getDependencies(Connection connection, Request request) throws IOException {
		String type = request.get("projectItemType");
		String scope = request.get("projectItemScope");
		String name = request.get("projectItemName");
		if (!exists(type, scope, name))
			return missing(type + " '" + name + "'");
		Replies.Xml reply = new Replies.Xml(request.type_);
		addDependencies(reply.root_, object(type, scope, name));
		return reply.ok();
	}

	/**
	 * Adds what an object needs (a project its items, an app its workspace, an automation app its automation) as PROJECTITEMs of
	 * their dependency types, each with what it needs in turn.
	 */
	private void addDependencies(Element parent, Element object) {
		List<String[]> needs = new ArrayList<>();	// {item type, scope, name}
		if (object != null) {
			for (Element item : object.elements("PROJECTITEM"))
				needs.add(new String[] {item.attributeValue("itemtype"), item.attributeValue("itemscope"), item.attributeValue("itemname")});
			if (object.getName().equals("SERVERAPP"))
				needs.add(new String[] {"WORKSPACE", object.attributeValue("repo"), object.attributeValue("workspace")});
			if (object.getName().equals("SERVERAUTOMATIONAPP"))
				needs.add(new String[] {"AUTOMATION", "", object.attributeValue("automationid")});
		}
		for (String[] need : needs)
			if (!itemType(need[0])[1].equals("-"))
				addDependencies(parent.addElement("PROJECTITEM").addAttribute("itemtype", itemType(need[0])[1])
						.addAttribute("itemscope", need[1]).addAttribute("itemname", need[2]), object(need[0], need[1], need[2]));
	}

	// --- version control

	/** VERSIONCONTROL_COMMITITEM: a COMMIT of the repository item's contents as they are now, kept beside it. */
	private String commitItem(Connection connection, Request request) throws IOException {
		String item = request.get("repositoryName") + "/" + request.get("itemName");
		byte[] contents = store_.getFile(Repositories.kItem, item);
		if (contents == null)
			return missing("Item '" + item + "'");
		Date now = new Date();
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("SHA-1");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
		digest.update(contents);
		digest.update((item + "\0" + request.get("commitMessage") + "\0" + now.getTime()).getBytes(StandardCharsets.UTF_8));
		String sha = HexFormat.of().formatHex(digest.digest());
		Element commit = DocumentHelper.createElement(kCommit);
		commit.addAttribute("sha", sha);
		commit.addAttribute("message", request.get("commitMessage"));
		commit.addAttribute("time", FormattedDate.formatDate(now));
		commit.addAttribute("userid", connection.user_.accountId_.toString());
		commit.addAttribute("username", connection.user_.name_);
		commit.addAttribute("repository", request.get("repositoryName"));
		commit.addAttribute("itemname", request.get("itemName"));
		store_.put(kCommit, sha, commit);
		store_.putFile(kCommit, sha, contents);
		return Replies.ok("");
	}

	// --- configuration migration

	/** The asynchronous migration requests: a MIGRATIONJOB of the request's settings, run at once; answers its id. */
	private String startMigration(Connection connection, Request request) throws IOException {
		Element path = request.xml("configurationPath").element("PATH");
		String id = String.valueOf(nextMigrationJobId_.getAndIncrement());
		Element job = DocumentHelper.createElement(kMigrationJob);
		job.addAttribute("jobId", id);
		job.addAttribute("host", InetAddress.getLoopbackAddress().getHostName());
		job.addAttribute("jobType", request.type_.contains("EXPORT") ? "EXPORT" : "IMPORT");
		job.addAttribute("startTime", FormattedDate.formatDate(new Date()));
		job.addAttribute("userName", connection.user_.name_);
		String fileName = request.get("configurationFileName");	// given: the path is the package's folder, else the package
		job.addAttribute("packagePath", fileName != null ? path.attributeValue("abspath") : path.attributeValue("dirpath"));
		job.addAttribute("packageName", fileName != null ? fileName : path.attributeValue("name"));
		for (String attribute : new String[] {"contentType:configurationContentType", "resourceName:configurationSharedResource",
				"updateMode:configurationImportMode", "projectUpdateMode:configurationProjectImportMode",
				"pauseNotifications:configurationPauseNotifications", "excludeSensitiveData:configurationExcludeSensitiveInfo",
				"disableProjectItems:configurationDisableProjectItems"})
			job.addAttribute(attribute.split(":")[0], request.get(attribute.split(":")[1]));
		if (request.get("configurationFilter") != null)
			job.add(request.xml("configurationFilter").element("CONFIGURATIONFILTER").createCopy());
		if (request.get("configurationNMDirectives") != null)
			for (Element entry : request.xml("configurationNMDirectives").element("STRINGMAP").elements("STRINGMAP_ENTRY"))
				job.addElement("NM_DIRECTIVE").addAttribute("name", FMEParsableTextUtil.FMEParsableTextDecode(entry.attributeValue("key")))
						.addAttribute("value", FMEParsableTextUtil.FMEParsableTextDecode(entry.attributeValue("value")));
		store_.put(kMigrationJob, id, job);
		run(id, request.type_.contains("EXPORT") ? "EXPORT" : request.type_.contains("IMPORT_PACKAGE") ? "IMPORT" : "PREVIEW");
		return Replies.ok(id);
	}

	/** CONFIG_MIG_RUN_READY_ASYNC, CONFIG_MIG_REGENERATE_PREVIEW_ASYNC: runs the import of a job, or its preview, again. */
	private String runAgain(Request request, String step) {
		if (!store_.contains(kMigrationJob, request.get("jobId")))
			return missing("Migration job " + request.get("jobId"));
		run(request.get("jobId"), step);
		return Replies.ok("");
	}

	/** Runs a step of a job (EXPORT, IMPORT or PREVIEW): sets its status and result, adds to its log. A preview waits to be run. */
	private void run(String id, String step) {
		Element job = store_.get(kMigrationJob, id);
		List<String> log = new ArrayList<>();
		try {
			job.addAttribute("result", step.equals("EXPORT") ? export(job, log) : importPackage(job, log, step.equals("PREVIEW")));
			job.addAttribute("status", step.equals("PREVIEW") ? "SUBMITTED" : "SUCCESS");
		} catch (IOException e) {
			job.addAttribute("result", e.getMessage());
			job.addAttribute("status", "FAILURE");
		}
		log.add(logLine(job.attributeValue("status").equals("FAILURE") ? "ERROR" : "INFORM", job.attributeValue("result")));
		job.addAttribute("endTime", step.equals("PREVIEW") ? null : FormattedDate.formatDate(new Date()));
		store_.put(kMigrationJob, id, job);
		byte[] previous = store_.getFile(kMigrationJob, id);
		store_.putFile(kMigrationJob, id, ((previous == null ? "" : new String(previous, StandardCharsets.UTF_8)) + String.join("\n", log) + "\n")
				.getBytes(StandardCharsets.UTF_8));
	}

	/** A line as MigrationTaskLogParser reads it: time, level, source and message three spaces apart. */
	private static String logLine(String level, String message) {
		return SafeDateTimeFormatter.logFileFormatter().getDateTime(new Date()) + "   " + level + "   ConfigurationMigration   " + message;
	}

	private static String packageLocation(Element job) {
		return job.attributeValue("packagePath").replaceFirst("/*$", "/") + job.attributeValue("packageName");
	}

	/**
	 * Writes the package to the job's shared resource: for PROJECTS the projects the filter names (all without one) with the objects
	 * their items name, for SYSTEM every object of the item types the filter names; each with the files kept for it.
	 */
	private String export(Element job, List<String> log) throws IOException {
		Set<String> selected = new HashSet<>();
		if (job.element("CONFIGURATIONFILTER") != null)
			for (Element child : job.element("CONFIGURATIONFILTER").elements("CONFIGURATIONFILTER"))
				selected.add(child.attributeValue("name"));
		Element configuration = DocumentHelper.createElement("CONFIGURATIONPACKAGE").addAttribute("contentType", job.attributeValue("contentType"));
		if (job.attributeValue("contentType").equals("PROJECTS")) {
			for (String project : keys("PROJECT")) {
				if (!selected.isEmpty() && !selected.contains(project))
					continue;
				addEntry(configuration, "PROJECT", project, log);
				for (Element item : store_.get("PROJECT", project).elements("PROJECTITEM")) {
					Element object = object(item.attributeValue("itemtype"), item.attributeValue("itemscope"), item.attributeValue("itemname"));
					if (object != null)
						addEntry(configuration, object.getName(), itemKey(item.attributeValue("itemscope"), item.attributeValue("itemname")), log);
				}
			}
		} else {
			for (String row : kItemTypes) {
				String[] words = row.split(" ");
				if (!words[0].equals("PROJECT") && (selected.isEmpty() || selected.contains(words[0])))
					for (String elementName : Arrays.asList(words).subList(2, words.length))
						for (String key : keys(elementName))
							addEntry(configuration, elementName, key, log);
			}
		}
		putSharedFile(job.attributeValue("resourceName"), packageLocation(job), configuration.asXML().getBytes(StandardCharsets.UTF_8));
		return "Exported " + configuration.elements().size() + " objects to " + packageLocation(job) + ".";
	}

	/** Adds an object (once) to the package with its store key and file, then the files kept for it. */
	private void addEntry(Element configuration, String elementName, String key, List<String> log) {
		for (Element entry : configuration.elements())
			if (entry.attributeValue("element").equals(elementName) && entry.attributeValue("key").equals(key))
				return;
		Element entry = configuration.addElement("ENTRY").addAttribute("element", elementName).addAttribute("key", key);
		entry.add(store_.get(elementName, key));
		if (store_.getFile(elementName, key) != null)
			entry.addAttribute("file", Base64.getEncoder().encodeToString(store_.getFile(elementName, key)));
		log.add(logLine("INFORM", "Exported " + elementName + " '" + key + "'."));
		for (String fileKey : keys(kFile))
			if (fileKey.startsWith(elementName + "/" + key + "/"))
				addEntry(configuration, kFile, fileKey, log);
	}

	/**
	 * Reads the package from the job's shared resource and stores its objects (a preview only logs them); an object already stored
	 * is replaced in UPDATE mode (projectUpdateMode for projects, updateMode for the others) and kept otherwise.
	 */
	private String importPackage(Element job, List<String> log, boolean preview) throws IOException {
		byte[] contents = sharedFile(job.attributeValue("resourceName"), packageLocation(job));
		if (contents == null)
			throw new IOException("Package " + packageLocation(job) + " does not exist in shared resource '" + job.attributeValue("resourceName") + "'.");
		List<Element> entries = Request.parseXml(new String(contents, StandardCharsets.UTF_8)).elements("ENTRY");
		int imported = 0;
		for (Element entry : entries) {
			String elementName = entry.attributeValue("element");
			String key = entry.attributeValue("key");
			if (store_.contains(elementName, key)
					&& !"UPDATE".equalsIgnoreCase(job.attributeValue(elementName.equals("PROJECT") ? "projectUpdateMode" : "updateMode"))) {
				log.add(logLine("WARN", elementName + " '" + key + "' exists and is kept."));
				continue;
			}
			if (!preview) {
				store_.put(elementName, key, entry.elements().get(0));
				if (entry.attributeValue("file") != null)
					store_.putFile(elementName, key, Base64.getDecoder().decode(entry.attributeValue("file")));
			}
			log.add(logLine("INFORM", (preview ? "Will import " : "Imported ") + elementName + " '" + key + "'."));
			imported++;
		}
		return (preview ? "Ready to import " : "Imported ") + imported + " of " + entries.size() + " objects from " + packageLocation(job) + ".";
	}
}
