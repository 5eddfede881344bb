// Stands in for FME Server: the managers that add, update, get, list, count, check and remove named
// objects (schedules, notifications, security, named connections and web services, shared resources,
// cleanup, projects, automations, apps, system events, job router, version control, password reset and
// rules, encryption, relay, configuration migration, active periods, packages, deployment and node
// sessions, queue nodes). One table maps each request to a verb on a kind of object; the objects are kept
// in the Store as the elements the client sent, under their element names, keyed by their naming attributes.
// Requests that only act are acknowledged.
package stubs.fmeserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;

import COM.elrolix.utility.FMEParsableTextUtil;
import COM.elrolix.utility.ds.FormattedDate;

final class NamedObjects {

	/** A kind of object: the element names it is kept under and the attributes that name and select it. */
	private static final class Kind {
		final List<String> elementNames_;
		final List<String[]> keys_ = new ArrayList<>();		// {attribute, request key, alternative request key...}: name an object
		final List<String[]> filters_ = new ArrayList<>();	// likewise, but only select among objects

		Kind(String elementNames, String selectors) {
			elementNames_ = Arrays.asList(elementNames.split(" "));
			for (String selector : selectors.split(" "))
				if (!selector.isEmpty())
					(selector.contains("?") ? filters_ : keys_).add(selector.split("[:?|]"));
		}
	}

	/** What a request does to its kind: the verb ("add", "get", "set:attribute=value", ...) and the kind. */
	private static final class Route {
		final String verb_;
		final String argument_;
		final Kind kind_;

		Route(String verb, Kind kind) {
			String[] parts = verb.split(":", 2);
			verb_ = parts[0];
			argument_ = parts.length > 1 ? parts[1] : "";
			kind_ = kind;
		}
	}

	private final Store store_;
	private final Map<String, FMEServerStandIn.Handler> handlers_;

	NamedObjects(Store store, Map<String, FMEServerStandIn.Handler> handlers) {
		store_ = store;
		handlers_ = handlers;
	}

	/** Routes each request of a kind: "verb TYPE TYPE ..." per verb. Selectors: "attribute:requestKey|alternative", "attribute?requestKey". */
	void kind(String elementNames, String selectors, String... verbs) {
		Kind kind = new Kind(elementNames, selectors);
		for (String verb : verbs) {
			String[] words = verb.split(" ");
			Route route = new Route(words[0], kind);
			for (int i = 1; i < words.length; i++)
				handlers_.put(words[i], (c, r) -> handle(route, c, r));
		}
	}

	/** Requests that only act: acknowledged. */
	void acknowledge(String types) {
		// Each type listed is answered with an empty success and leaves the Store untouched,
		// ignoring the request's arguments, so in this stub a SCHEDULE_TRIGGER_SCHEDULE runs no
		// job and a PASSWORDRESET_EMAIL sends no mail, unlike FME Server, which carries out the
		// action these requests ask for.
		for (String type : types.split(" "))
			handlers_.put(type, (c, r) -> Replies.ok(""));
	}

	void register() {
		// schedules
		kind("TASK", "category:taskcategory name:taskname",
				"add SCHEDULE_TASK", "update SCHEDULE_UPDATE_TASK", "get SCHEDULE_GET_TASK",
				"list SCHEDULE_GET_TASKS SCHEDULE_GET_TASKS_BYOWNER", "count SCHEDULE_GET_NUMTASKS SCHEDULE_GET_NUMTASKS_BYOWNER",
				"exists SCHEDULE_TASK_EXISTS", "remove SCHEDULE_REMOVE_TASK", "set:is_enabled=false SCHEDULE_DISABLE_TASK",
				"values:category SCHEDULE_GET_TASK_CATEGORIES", "countvalues:category SCHEDULE_GET_NUM_TASK_CATEGORIES");
		acknowledge("SCHEDULE_ADD_TO_SCHEDULER SCHEDULE_REMOVE_FROM_SCHEDULER SCHEDULE_TRIGGER_SCHEDULE SCHEDULE_UPDATE_LAST_TRIGGERED SCHEDULE_RESET_JOBMETRICS");

		// notifications
		kind("TOPIC", "name:topicName",
				"add NM_ADD_TOPIC", "update NM_UPDATE_TOPIC", "get NM_GET_TOPIC", "list NM_GET_TOPICS NM_GET_TOPICS_BYOWNER",
				"count NM_GET_NUMTOPICS NM_GET_NUMTOPICS_BYOWNER", "exists NM_TOPIC_EXISTS", "remove NM_REMOVE_TOPIC");
		kind("SUBSCRIBER", "name:subscriberName",
				"add NM_ADD_SUBSCRIBER", "update NM_UPDATE_SUBSCRIBER", "get NM_GET_SUBSCRIBER", "list NM_GET_SUBSCRIBERS",
				"count NM_GET_NUMSUBSCRIBERS", "exists NM_SUBSCRIBER_EXISTS", "remove NM_REMOVE_SUBSCRIBER");
		kind("CONFIGURATION", "name:configName subscriber_name?subscriberName",
				"add NM_ADD_CONFIG", "update NM_UPDATE_CONFIG", "get NM_GET_CONFIG",
				"list NM_GET_CONFIGS NM_GET_CONFIGS_BYOWNER NM_GET_CONFIGS_BYSUBSCRIBER",
				"count NM_GET_NUMCONFIGS NM_GET_NUMCONFIGS_BYOWNER NM_GET_NUMCONFIGS_BYSUBSCRIBER",
				"exists NM_CONFIG_EXISTS", "remove NM_REMOVE_CONFIG");
		kind("AGGREGATOR", "id:id", "add NM_ADD_AGGREGATOR", "count NM_GET_AGGREGATOR_COUNT", "remove NM_REMOVE_AGGREGATORS");
		acknowledge("NM_CHECK_MERGE_GROUP_COMPLETION");

		// security
		kind("USERACCOUNT", "username:userAccountName|userAccountNameCaseInsensitive id?userID",
				"add SEC_ADD_USERACCOUNT", "update SEC_UPDATE_USERACCOUNT", "get SEC_GET_USERACCOUNT SEC_GET_USERACCOUNT_BY_ID",
				"list SEC_GET_USERACCOUNTS SEC_GET_USERACCOUNTSUMMARIES", "count SEC_GET_NUMUSERACCOUNTS",
				"exists SEC_USERACCOUNT_EXISTS SEC_USERACCOUNT_EXISTS_BY_ID", "remove SEC_REMOVE_USERACCOUNT",
				"set:is_enabled=@userAccountIsEnabled SEC_UPDATE_USERACCOUNT_IS_ENABLED",
				"set:is_passwordchangeneeded=@userPasswordChangeNeeded SEC_UPDATE_USERACCOUNT_PASSWORD_CHANGE_NEEDED SEC_UPDATE_USERACCOUNTS_PASSWORD_CHANGE_NEEDED",
				"set:email=@userAccountEmail SEC_UPDATE_USERACCOUNT_EMAIL");
		kind("USERROLE", "name:userRoleName",
				"add SEC_ADD_USERROLE", "update SEC_UPDATE_USERROLE", "get SEC_GET_USERROLE", "list SEC_GET_USERROLES SEC_GET_USERROLESUMMARIES",
				"count SEC_GET_NUMUSERROLES", "exists SEC_USERROLE_EXISTS", "remove SEC_REMOVE_USERROLE");
		kind("USERTOKEN", "user:userAccountNameCaseInsensitive|userAccountName name:userTokenName type?userTokenType",
				"token SEC_ADD_USERTOKEN", "update SEC_UPDATE_USERTOKEN", "get SEC_GET_USERTOKEN", "list SEC_GET_USERTOKENS",
				"count SEC_GET_NUMUSERTOKENS", "exists SEC_USERTOKEN_EXISTS", "remove SEC_REMOVE_USERTOKEN",
				"set:is_enabled=@userTokenIsEnabled SEC_UPDATE_USERTOKEN_IS_ENABLED");
		kind("APPRESOURCE", "category:appResCategory name:appResourceName",
				"add SEC_ADD_APPRESOURCE", "update SEC_UPDATE_APPRESOURCE", "get SEC_GET_APPRESOURCE", "list SEC_GET_APPRESOURCES",
				"count SEC_GET_NUMAPPRESOURCES", "exists SEC_APPRESOURCE_EXISTS", "remove SEC_REMOVE_APPRESOURCE");
		kind("CATEGORY", "name:appResCategoryName",
				"add SEC_ADD_APPRESCATEGORY", "update SEC_UPDATE_APPRESCATEGORY", "get SEC_GET_APPRESCATEGORY", "list SEC_GET_APPRESCATEGORIES",
				"count SEC_GET_NUMAPPRESCATEGORIES", "exists SEC_APPRESCATEGORY_EXISTS", "remove SEC_REMOVE_APPRESCATEGORY");
		kind("LDAP_SERVER", "name:ldapServerName type?ldapServerType",
				"add SEC_LDAP_ADD_SERVER", "update SEC_LDAP_UPDATE_SERVER", "list SEC_LDAP_GET_SERVERS", "exists SEC_LDAP_SERVER_EXISTS",
				"remove SEC_LDAP_REMOVE_SERVER");
		kind("AZURE_AD_TENANT", "tenantId:azureTenantId", "add SEC_AZURE_ADD_SYNC_TASK", "update SEC_AZURE_UPDATE_SYNC_TASK");
		acknowledge("SEC_DISABLE_LOGIN_SESSION_TOKENS SEC_LDAP_REFRESH_CONN");

		// named connections and web services
		kind("BASICNAMEDCONNECTION DATABASENAMEDCONNECTION TOKENNAMEDCONNECTION OAUTHV1NAMEDCONNECTION OAUTHV2NAMEDCONNECTION",
				"name:ncname family?ncfamily",
				"add NC_NAMEDCONNECTION_ADD", "update NC_NAMEDCONNECTION_UPDATE", "get NC_NAMEDCONNECTION_GET", "list NC_NAMEDCONNECTIONS_GET",
				"exists NC_NAMEDCONNECTION_EXISTS", "remove NC_NAMEDCONNECTION_REMOVE", "values:name NC_NAMES_GET",
				"values:family NC_NAMEDCONNECTIONFAMILYNAMES_GET");
		kind("BASICSERVICE TOKENSERVICE OAUTHV1SERVICE OAUTHV2SERVICE", "name:ncwsname|ncwsorigname",
				"save NC_NAMEDCONNECTIONS_SAVE_WEBSERVICE", "get NC_NAMEDCONNECTIONS_GET_WEBSERVICE", "list NC_NAMEDCONNECTIONS_GET_WEBSERVICES",
				"exists NC_NAMEDCONNECTIONS_EXISTS_WEBSERVICE", "remove NC_NAMEDCONNECTIONS_DELETE_WEBSERVICE",
				"values:name NC_NAMEDCONNECTIONS_GET_WEBSERVICENAMES");
		kind("OAUTHV1SERVICEINFO", "requesttoken:requestToken",
				"add NC_OAUTHV1_ADDSERVICEINFO", "update NC_OAUTHV1_UPDATESERVICEINFO", "get NC_OAUTHV1_GETSERVICEINFO",
				"remove NC_OAUTHV1_DELETESERVICEINFO_TOKEN");

		// shared resources, cleanup, projects
		kind("SHAREDRESOURCE", "name:srName",
				"add SR_ADD_SR", "update SR_UPDATE_SR", "get SR_GET_SHAREDRESOURCE", "list SR_GET_SHAREDRESOURCES SR_GET_SHAREDRESOURCES_BYUSER",
				"count SR_GET_NUMSHAREDRESOURCES SR_GET_NUMSHAREDRESOURCES_BYUSER", "exists SR_EXISTS_SR", "remove SR_REMOVE_SR");
		kind("ARCHIVEFILETASK ARCHIVEJOBHISTORYTASK DELETEFILETASK DELETEJOBHISTORYTASK DELETEEXPIREDTOKENTASK DELETESYSTEMEVENTTASK "
				+ "DELETEAUTOMATIONLOGSTASK DELETEEXPIREDCLIENTSESSIONTASK", "category:category name:name",
				"add CU_ADDTASK", "update CU_UPDATETASK", "get CU_GETTASK", "list CU_GETTASKS", "exists CU_TASKEXISTS", "remove CU_REMOVETASK");
		kind("CLEANUP_CONFIG", "", "save CU_UPDATECLEANUPCONFIG", "get CU_GETCLEANUPCONFIG", "remove CU_RESETCLEANUPCONFIG");
		acknowledge("CU_DOCLEANUP CU_DORESOURCECHECK");
		kind("PROJECT", "name:projectName",
				"add PROJ_ADDPROJECT", "update PROJ_UPDATEPROJECT", "get PROJ_GETPROJECT",
				"list PROJ_GETPROJECTS PROJ_GETPROJECTSBYOWNER PROJ_GETRECENTPROJECTSBYUSER",
				"count PROJ_GETNUMPROJECTS PROJ_GETNUMPROJECTSBYOWNER PROJ_GETNUMRECENTPROJECTSBYUSER",
				"exists PROJ_EXISTSPROJECT", "removed:PROJECTDELETERESULT PROJ_REMOVEPROJECT");

		// automations and apps
		kind("AUTOMATION", "id:id", "create AUTOMATION_CREATE", "get AUTOMATION_GET", "list AUTOMATION_GET_LIST",
				"count AUTOMATION_GET_LIST_COUNT", "exists AUTOMATION_EXISTS", "remove AUTOMATION_REMOVE",
				"set:name=@name AUTOMATION_UPDATE", "set:enabled=@enabled AUTOMATION_SET_STATUS",
				"set:hasJsonPrompt=@hasJsonPrompt AUTOMATION_UPDATE_HAS_JSON_PROMPT");
		acknowledge("AUTOMATION_TRIGGER_WEBHOOK_PERMITTED");
		kind("SERVERAPP", "name:serverAppName",
				"add APP_CREATE", "update APP_UPDATE", "get APP_GET", "list APP_GET_LIST", "count APP_GET_LIST_COUNT",
				"exists APP_EXISTS", "remove APP_REMOVE", "set:owner=@serverAppOwner APP_UPDATEOWNER");
		kind("SERVERAPPSUITE", "name:serverAppSuiteName",
				"add APP_SUITE_CREATE", "update APP_SUITE_UPDATE", "get APP_SUITE_GET", "list APP_SUITE_GET_LIST",
				"count APP_SUITE_GET_LIST_COUNT", "exists APP_SUITE_EXISTS", "remove APP_SUITE_REMOVE");
		kind("SERVERAUTOMATIONAPP", "id:serverAutomationAppID name?serverAutomationAppName",
				"add APP_AUTOMATION_CREATE", "update APP_AUTOMATION_UPDATE", "get APP_AUTOMATION_GET", "list APP_AUTOMATION_GET_LIST",
				"count APP_AUTOMATION_GET_LIST_COUNT", "exists APP_AUTOMATION_EXISTS", "remove APP_AUTOMATION_REMOVE");
		acknowledge("APP_RUNPERMITTED APP_SUITE_RUNPERMITTED APP_AUTOMATION_RUNPERMITTED");

		// system events, job router, version control, password reset and rules, encryption
		kind("SYSEVENTCONFIG", "name:syseventName",
				"save SE_SETUP_SYSEVENTCONFIG", "update SE_UPDATE_SYSEVENTCONFIG", "get SE_GET_SYSTEMEVENTCONFIG",
				"list SE_GET_SYSEVENTCONFIGS", "count SE_GET_NUMSYSEVENTCONFIGS", "set:isenabled=true SE_ENABLE_SYSTEMEVENT",
				"set:isenabled=false SE_DISABLE_SYSTEMEVENT", "is:isenabled SE_GET_ISENABLED");
		kind("JOBROUTERTAG", "name:tagName",
				"add JR_ADDTAG", "update JR_UPDATETAG", "get JR_GETTAG", "get:isdefault=true JR_GETDEFAULTTAG",
				"list JR_GETALLTAGS JR_GETALLTAGSUMMARIES", "count JR_GETNUMTAGS", "exists JR_TAGEXISTS", "remove JR_REMOVETAG");
		acknowledge("JR_REFRESH JR_ASSIGNENGINEEXCLUSIVETOTAG");
		kind("VERSIONCONTROL", "", "save VERSIONCONTROL_UPDATE", "get VERSIONCONTROL_GET", "remove VERSIONCONTROL_REMOVE",
				"set:isenabled=@versionControlIsEnabled VERSIONCONTROL_ENABLE");
		kind("COMMIT", "sha:commitSha repository?commitRepository itemname?commitRepositoryItem",
				"list VERSIONCONTROL_GETCOMMITS", "count VERSIONCONTROL_GETNUMCOMMITS");
		acknowledge("VERSIONCONTROL_FETCHCOMMITS VERSIONCONTROL_PUSHCOMMITS");
		kind("PASSWORDRESET", "", "save PASSWORDRESET_UPDATE", "get PASSWORDRESET_GET",
				"set:isenabled=@passwordResetIsEnabled PASSWORDRESET_ENABLE", "is:isenabled PASSWORDRESET_IS_ENABLED");
		acknowledge("PASSWORDRESET_EMAIL");
		kind("PASSWORDRULE", "", "save PASSWORD_RULE_UPDATE", "get PASSWORD_RULE_GET_INFO",
				"set:RESTRICTION_ENABLED=@passwordRuleIsEnabled PASSWORD_RULE_ENABLE");
		kind("ENCRYPTION_INFO", "", "get ENCRYPT_GET_INFO");
		kind("ENCRYPTION_STATUS", "", "get ENCRYPT_GET_STATUS");
		kind("ENCRYPTION_KEYINFO", "name", "list ENCRYPT_GET_KEYINFOS");
		acknowledge("ENCRYPT_GENERATE_KEY ENCRYPT_CHANGE_TOSYSTEMMODE");

		// relay: publishers and their publications
		kind("PUBLISHER", "name:publisherName",
				"add RM_ADD_PUBLISHER", "update RM_UPDATE_PUBLISHER", "get RM_GET_PUBLISHER", "list RM_GET_PUBLISHERS",
				"count RM_GET_NUMPUBLISHERS", "exists RM_PUBLISHER_EXISTS", "remove RM_REMOVE_PUBLISHER");
		kind("PUBLISHERCONFIG", "name:publisherConfigName",
				"add RM_ADD_PUBLISHERCONFIG RM_ADDTODB_PUBLISHERCONFIG", "update RM_UPDATE_PUBLISHERCONFIG", "get RM_GET_PUBLISHERCONFIG",
				"list RM_GET_PUBLISHERERCONFIGS RM_GET_PUBLISHERERCONFIGS_BYOWNER",
				"count RM_GET_NUMPUBLISHERCONFIGS RM_GET_NUMPUBLISHERCONFIGS_BYOWNER",
				"exists RM_PUBLISHERCONFIG_EXISTS", "remove RM_REMOVE_PUBLISHERCONFIG");
		acknowledge("RM_ENABLE_PUBLISHERCONFIG RM_DISABLE_PUBLISHERCONFIG");

		// configuration migration, active periods, packages
		kind("MIGRATIONJOB", "jobId:migJobID|jobId userName?configurationUserName contentType?configurationContentType",
				"get CONFIG_MIG_GET_JOB_BY_ID", "list CONFIG_MIG_GET_JOBS", "remove CONFIG_MIG_DELETE_COMPLETED_JOB_BY_ID");
		kind("ACTIVEPERIOD", "id", "list ACTIVEPERIOD_GET");
		acknowledge("ACTIVEPERIOD_REFRESH");
		kind("PACKAGE", "uid", "add PACKAGE_REGISTER_UPLOADED");

		// deployment and node sessions, queue nodes
		kind("NODEINFO", "name:nodeName",
				"add NODE_ADDNODE", "get NODE_GETNODEINFO", "list NODE_GETNODEINFOS", "count NODE_GETNUMNODES", "exists NODE_EXISTS",
				"remove NODE_REMOVENODE", "set:registered=true NODE_REGISTER", "set:registered=false NODE_DEREGISTER",
				"is:registered NODE_ISREGISTERED");
		kind("DEPLOYMENTINFO", "", "get NODE_GETDEPLOYMENTINFO");
		kind("PROCESSCONFIG", "name:processName type?processType",
				"add NODE_ADDPROCESSCONFIG", "get NODE_GETPROCESSCONFIG", "list NODE_GETPROCESSCONFIGS NODE_GETPROCESSCONFIGSBYTYPE",
				"exists NODE_PROCESSCONFIGEXISTS", "remove NODE_REMOVEPROCESSCONFIG NODE_REMOVEPROCESSCONFIGBYTYPE NODE_REMOVEPROCESSCONFIGS");
		kind("QUEUENODEINFO", "name:queueName",
				"add TM_ADD_QUEUE_NODE", "update TM_UPDATE_QUEUE_NODE", "get TM_GET_QUEUE_NODE_BY_NAME", "list TM_GET_QUEUE_NODES",
				"exists TM_QUEUE_NODE_EXISTS", "remove TM_REMOVE_QUEUE_NODE");
	}

	// --- the verbs

	private String handle(Route route, Connection connection, Request request) throws IOException {
		Kind kind = route.kind_;
		List<Element> found = find(kind, request, connection);
		if (route.verb_.startsWith("get") && !route.argument_.isEmpty()) {
			String[] wanted = route.argument_.split("=", 2);
			found.removeIf(element -> !wanted[1].equals(value(element, wanted[0])));
		}
		switch (route.verb_) {
			case "add":
			case "token":
			case "update":
			case "save":
				return store(route, connection, request);
			case "create":
				return create(kind, connection, request);
			case "get":
				return new Replies.Xml(request.type_).add(found.isEmpty() ? null : found.get(0)).ok();
			case "list":
				return new Replies.Xml(request.type_).addAll(page(found, request)).ok();
			case "count":
				return Replies.ok(String.valueOf(found.size()));
			case "exists":
				return Replies.ok(!found.isEmpty());
			case "is":
				return Replies.ok(!found.isEmpty() && Boolean.parseBoolean(value(found.get(0), route.argument_)));
			case "remove":
			case "removed":
				for (Element element : found)
					store_.remove(element.getName(), keyOf(kind, element)::equals);
				if (route.verb_.equals("remove"))
					return Replies.ok(!found.isEmpty());
				Replies.Xml result = new Replies.Xml(request.type_);
				result.root_.addElement(route.argument_).addAttribute("isDeleted", String.valueOf(!found.isEmpty()));
				return result.ok();
			case "set":
				return set(route, found, connection, request);
			default:	// "values", "countvalues": the distinct values of an attribute
				Set<String> values = new LinkedHashSet<>();
				for (Element element : found)
					values.add(value(element, route.argument_));
				if (route.verb_.equals("countvalues"))
					return Replies.ok(String.valueOf(values.size()));
				Replies.Xml reply = new Replies.Xml(request.type_);
				Element list = reply.root_.addElement("STRINGLIST");
				for (String value : values)
					list.addElement("STRINGLIST_ENTRY").addAttribute("value", FMEParsableTextUtil.FMEParsableTextEncode(value));
				return reply.ok();
		}
	}

	/** add, token, update, save: keeps the object the client sent under its element name and naming attributes. */
	private String store(Route route, Connection connection, Request request) throws IOException {
		Kind kind = route.kind_;
		Element object = sentObject(kind, request);
		if (object == null)
			return Replies.error("UNPROCESSABLE_REQUEST", request.type_ + " carries no " + kind.elementNames_.get(0) + " element.");
		for (String[] key : kind.keys_)		// a naming attribute the element leaves out comes from the request
			if (isEmpty(value(object, key[0])) && sent(request, key) != null)
				object.addAttribute(key[0], sent(request, key));
		String key = keyOf(kind, object);
		List<Element> stored = find(kind, key);
		if (route.verb_.equals("update") && !kind.keys_.isEmpty()) {
			List<Element> previous = sentKey(kind, request) ? find(kind, request, connection) : stored;	// the request may rename
			if (previous.isEmpty())
				return Replies.error("NOT_FOUND", kind.elementNames_.get(0) + " '" + key + "' does not exist.");
			stored = previous;
		} else if (route.verb_.equals("save") && sentKey(kind, request)) {
			stored = find(kind, request, connection);
		} else if (!stored.isEmpty() && !route.verb_.equals("save") && !route.verb_.equals("update")) {
			return Replies.error("CONFLICT", kind.elementNames_.get(0) + " '" + key + "' already exists.");
		}
		FMEServerStandIn.User owner = request.get("ownerId") != null ? connection.server().userById(request.get("ownerId")) : connection.user_;
		for (Element previous : stored) {
			if (isEmpty(object.attributeValue("owner")) && previous.attributeValue("owner") != null) {
				object.addAttribute("owner", previous.attributeValue("owner"));
				object.addAttribute("ownerid", previous.attributeValue("ownerid"));
			}
			store_.remove(previous.getName(), keyOf(kind, previous)::equals);
		}
		if (isEmpty(object.attributeValue("owner")) && owner != null) {
			object.addAttribute("owner", owner.name_);
			object.addAttribute("ownerid", owner.accountId_.toString());
		}
		String token = null;
		if (route.verb_.equals("token")) {
			token = UUID.randomUUID().toString().replace("-", "");
			object.addAttribute("tokenvalue", token);
		}
		store_.put(object.getName(), key, object);
		return Replies.ok(token != null ? token : "");
	}

	/** create: a new object named by the request (an automation: id, name, tags). */
	private String create(Kind kind, Connection connection, Request request) throws IOException {
		String now = FormattedDate.formatDate(new Date());
		Element object = DocumentHelper.createElement(kind.elementNames_.get(0));
		object.addAttribute("id", UUID.randomUUID().toString());
		object.addAttribute("name", request.get("name"));
		object.addAttribute("created", now);
		object.addAttribute("updated", now);
		object.addAttribute("enabled", "false");
		object.addAttribute("owner", connection.user_.name_);
		object.addAttribute("ownerid", connection.user_.accountId_.toString());
		Element tags = object.addElement("TAGS");
		if (request.get("tags") != null)
			for (Element entry : request.xml("tags").element("STRINGLIST").elements("STRINGLIST_ENTRY"))
				tags.addElement("TAG").setText(FMEParsableTextUtil.FMEParsableTextDecode(entry.attributeValue("value")));
		store_.put(object.getName(), keyOf(kind, object), object);
		return new Replies.Xml(request.type_).add(object).ok();
	}

	/** set:attribute=value or set:attribute=@requestKey on the objects the request names. */
	private String set(Route route, List<Element> found, Connection connection, Request request) {
		String[] assignment = route.argument_.split("=", 2);
		String value = assignment[1].startsWith("@") ? request.get(assignment[1].substring(1)) : assignment[1];
		if (found.isEmpty())
			return Replies.error("NOT_FOUND", route.kind_.elementNames_.get(0) + " does not exist.");
		for (Element element : found)
			store_.update(element.getName(), keyOf(route.kind_, element), stored -> {
				Element child = stored.attribute(assignment[0]) == null ? stored.element(assignment[0]) : null;
				if (child != null)
					child.setText(value);
				else
					stored.addAttribute(assignment[0], value);
			});
		return Replies.ok("");
	}

	// --- finding objects

	/** The objects of the kind that the request's naming and selecting keys (and owner, for ..._BYOWNER/_BYUSER) match. */
	private List<Element> find(Kind kind, Request request, Connection connection) {
		List<Element> found = new ArrayList<>();
		for (String elementName : kind.elementNames_)
			found.addAll(store_.list(elementName, key -> true));
		List<String[]> selectors = new ArrayList<>(kind.keys_);
		selectors.addAll(kind.filters_);
		for (String[] selector : selectors) {
			String wanted = sent(request, selector);
			if (!isEmpty(wanted))
				found.removeIf(element -> !wanted.equals(value(element, selector[0])));
		}
		if (request.type_.contains("BYOWNER") || request.type_.contains("BYUSER")) {
			String owner = request.get("username") != null ? request.get("username") : connection.user_.name_;
			found.removeIf(element -> !owner.equals(element.attributeValue("owner")));
		}
		return found;
	}

	private List<Element> find(Kind kind, String key) {
		List<Element> found = new ArrayList<>();
		for (String elementName : kind.elementNames_)
			found.addAll(store_.list(elementName, key::equals));
		return found;
	}

	/** The first of the selector's request keys that the request carries, or null. */
	private static String sent(Request request, String[] selector) {
		for (int i = 1; i < selector.length; i++)
			if (!isEmpty(request.get(selector[i])))
				return request.get(selector[i]);
		return null;
	}

	private static boolean sentKey(Kind kind, Request request) {
		return kind.keys_.stream().anyMatch(key -> sent(request, key) != null);
	}

	/** The element of the kind among the XML values of the request (each value's root is named after the request). */
	private static Element sentObject(Kind kind, Request request) throws IOException {
		for (String value : request.values())
			if (value.startsWith("<?xml"))
				for (Element element : Request.parseXml(value).elements())
					if (kind.elementNames_.contains(element.getName()))
						return element.createCopy();
		return null;
	}

	/** The store key: the values of the naming attributes, joined. */
	private static String keyOf(Kind kind, Element element) {
		List<String> parts = new ArrayList<>();
		for (String[] key : kind.keys_)
			parts.add(value(element, key[0]));
		return String.join("/", parts);
	}

	/** An attribute of the element, or the text of its child of that name, else the first found below it. */
	static String value(Element element, String name) {
		if (element.attributeValue(name) != null)
			return element.attributeValue(name);
		if (element.element(name) != null)
			return element.elementText(name);
		for (Element child : element.elements()) {
			String value = value(child, name);
			if (value != null)
				return value;
		}
		return null;
	}

	/** The part of a list the request asks for: a limit (a key ending in "Limit") and an offset (a key ending in "Offset"). */
	private static List<Element> page(List<Element> list, Request request) {
		long limit = -1;
		long offset = 0;
		for (Map.Entry<String, List<String>> entry : request.all().entrySet()) {
			String key = entry.getKey().toLowerCase();
			String value = entry.getValue().get(0).trim();
			if (value.matches("\\d+") && key.endsWith("limit"))
				limit = Long.parseLong(value);
			else if (value.matches("\\d+") && key.endsWith("offset"))
				offset = Long.parseLong(value);
		}
		int from = (int) Math.min(offset, list.size());
		int to = limit < 0 ? list.size() : (int) Math.min(list.size(), from + limit);
		return list.subList(from, to);
	}

	private static boolean isEmpty(String text) {
		return text == null || text.isEmpty();
	}
}
