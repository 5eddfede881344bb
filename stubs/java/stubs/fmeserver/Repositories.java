// Stands in for FME Server: the repository requests (REP_*) of FMERepositoryManager and
// FMERepository — repositories, their items (workspaces and other files) and the items' resources,
// with uploads and downloads through the file-transfer handshakes; the views of the items by type
// (workspaces, templates, custom formats, custom transformers), whose title, description, datasets,
// feature types and published parameters come from the "#!" header of the item's file; property
// accessors, thumbnails, job metrics, and each user's favorite and recent items. Services: Services.
package stubs.fmeserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;

import COM.elrolix.utility.FMEParsableTextUtil;
import COM.elrolix.utility.ds.FormattedDate;

final class Repositories {
	private static final String kRepository = "REPOSITORY";
	static final String kItem = "ITEM";
	private static final String kResource = "RESOURCE";
	private static final String kFavorite = "FAVORITE";
	private static final String kOpened = "OPENED";
	/** The item types (IFMEItem.ItemType) by file extension. */
	private static final Map<String, String> kTypes = Map.of("fmw", "WORKSPACE", "fmwt", "TEMPLATE", "fds", "CUSTOMFORMAT", "fmx", "CUSTOMTRANSFORM");
	/** Item attributes read from the header's root (WORKSPACE, TRANSFORMER...): {item attribute, header attribute, "*" when FMEParsableText}. */
	private static final String[][] kHeaderAttributes = {{"title", "TITLE"}, {"description", "DESCRIPTION", "*"}, {"category", "CATEGORY"},
		{"requirements", "REQUIREMENTS", "*"}, {"requirementskeyword", "REQUIREMENTS_KEYWORD"}, {"usage", "USAGE", "*"}, {"history", "HISTORY", "*"},
		{"lastsavedate", "LAST_SAVE_DATE"}, {"lastsavebuild", "LAST_SAVE_BUILD"}, {"buildnumber", "FME_BUILD_NUM"},
		{"legaltermsconditions", "LEGAL_TERMS_CONDITIONS", "*"}, {"guid", "FME_DOCUMENT_GUID"}, {"priorguids", "FME_DOCUMENT_PRIORGUID"}};
	/** The options a GUI line's type carries (the word after the parameter name), by the options type the client reads them as. */
	private static final Map<String, String> kOptionsTypes = Map.of("CHOICE", "SINGLECHOICE_CONFIG", "LOOKUP_CHOICE", "SINGLECHOICE_CONFIG",
			"STRING_OR_CHOICE", "SINGLECHOICE_CONFIG", "CHECKBOX", "SINGLECHOICE_CONFIG", "LISTBOX", "MULTICHOICE_CONFIG",
			"LOOKUP_LISTBOX", "MULTICHOICE_CONFIG", "FILENAME", "FILEFILTER_CONFIG", "FILENAME_MUSTEXIST", "FILEFILTER_CONFIG",
			"MULTIFILE", "FILEFILTER_CONFIG");
	private static final Pattern kAttributeType = Pattern.compile("([^(]*)(?:\\((\\d+)(?:,(\\d+))?\\))?");

	private final Store store_;
	private final Services services_;
	private final AtomicLong nextId_ = new AtomicLong(1);	// workspaces, datasets, feature types, services

	Repositories(Store store) {
		store_ = store;
		services_ = new Services(store, this);
	}

	void register(Map<String, FMEServerStandIn.Handler> handlers) {
		handlers.put("REP_ADD_REPOSITORY", this::addRepository);
		handlers.put("REP_UPDATE_REPOSITORY", this::updateRepository);
		handlers.put("REP_GET_REPOSITORY", (c, r) -> new Replies.Xml(r.type_).add(store_.get(kRepository, r.get("repositoryName"))).ok());
		handlers.put("REP_GET_REPOSITORIES", (c, r) -> listRepositories(r, any -> true));
		handlers.put("REP_GET_REPOSITORIES_BYUSER", (c, r) -> listRepositories(r, ownedBy(c, r)));
		handlers.put("REP_GET_NUMREPOSITORIES", (c, r) -> Replies.ok(String.valueOf(store_.list(kRepository, k -> true).size())));
		handlers.put("REP_GET_NUMREPOSITORIES_BYUSER", (c, r) -> Replies.ok(String.valueOf(repositories(ownedBy(c, r)).size())));
		handlers.put("REP_REPOSITORYEXISTS", (c, r) -> Replies.ok(store_.contains(kRepository, r.get("repositoryName"))));
		handlers.put("REP_REMOVE_REPOSITORY", this::removeRepository);

		handlers.put("REP_ADD_ITEM", this::addItem);
		handlers.put("REP_ADD_ITEM_POSTINSTALL", this::addItem);
		handlers.put("REP_UPDATE_ITEM", this::updateItem);
		handlers.put("REP_GET_ITEM", (c, r) -> sendFile(c, kItem, itemKey(r)));
		handlers.put("REP_ITEMEXISTS", (c, r) -> Replies.ok(store_.contains(kItem, itemKey(r))));
		handlers.put("REP_REMOVE_ITEM", this::removeItem);
		handlers.put("REP_GET_ITEMVIEW", (c, r) -> new Replies.Xml(r.type_).add(store_.get(kItem, itemKey(r))).ok());
		handlers.put("REP_GET_ITEMSUMMARIES", (c, r) -> itemSummaries(r, items(r)));
		handlers.put("REP_GET_NUMITEMSUMMARIES", (c, r) -> Replies.ok(String.valueOf(items(r).size())));
		handlers.put("REP_GET_ITEMTHUMBNAIL", this::getThumbnail);
		handlers.put("REP_UPDATE_ITEMTHUMBNAIL", (c, r) -> changeItem(r, item -> item.addAttribute("thumbnail", r.get("thumbnail"))));
		handlers.put("REP_RESET_ITEMJOBMETRICS", (c, r) -> Replies.ok(store_.update(kItem, itemKey(r),
				item -> item.addAttribute("metricsfrom", String.valueOf(lastJobId())))));

		handlers.put("REP_ADD_ITEMRESOURCE", this::addResource);
		handlers.put("REP_UPDATE_ITEMRESOURCE", this::addResource);
		handlers.put("REP_GET_ITEMRESOURCE", (c, r) -> sendFile(c, kResource, resourceKey(r)));
		handlers.put("REP_ITEMRESOURCEEXISTS", (c, r) -> Replies.ok(store_.contains(kResource, resourceKey(r))));
		handlers.put("REP_REMOVE_ITEMRESOURCE", (c, r) -> Replies.ok(store_.remove(kResource, resourceKey(r)::equals) > 0));
		handlers.put("REP_GET_ITEMRESOURCEVIEW", (c, r) -> new Replies.Xml(r.type_).add(store_.get(kResource, resourceKey(r))).ok());
		handlers.put("REP_GET_ITEMRESOURCESVIEW", (c, r) -> new Replies.Xml(r.type_).addAll(store_.list(kResource, under(itemKey(r)))).ok());

		handlers.put("REP_GET_WORKSPACESVIEW", (c, r) -> listViews(r, "WORKSPACE", this::workspace));
		handlers.put("REP_GET_WORKSPACEVIEW", this::getWorkspace);
		handlers.put("REP_GET_WORKSPACESUMMARIESVIEW", (c, r) -> listViews(r, "WORKSPACE", this::workspaceSummary));
		handlers.put("REP_GET_WORKSPACESUMMARYVIEW", (c, r) -> getView(r, "workspaceName", this::workspaceSummary));
		handlers.put("REP_GET_TEMPLATESVIEW", (c, r) -> listViews(r, "TEMPLATE", item -> view(item, "TEMPLATE")));
		handlers.put("REP_GET_TEMPLATEVIEW", (c, r) -> getView(r, "templateName", item -> view(item, "TEMPLATE")));
		handlers.put("REP_GET_CUSTOMFORMATSVIEW", (c, r) -> listViews(r, "CUSTOMFORMAT", item -> view(item, "CUSTOMFORMAT")));
		handlers.put("REP_GET_CUSTOMFORMATVIEW", (c, r) -> getView(r, "customFormatName", item -> view(item, "CUSTOMFORMAT")));
		handlers.put("REP_GET_CUSTOMTRANSFORMERSVIEW", (c, r) -> listViews(r, "CUSTOMTRANSFORM", item -> view(item, "CUSTOMTRANSFORMER")));
		handlers.put("REP_GET_CUSTOMTRANSFORMERVIEW", (c, r) -> getView(r, "customTransformerName", item -> view(item, "CUSTOMTRANSFORMER")));
		handlers.put("REP_UPDATE_WORKSPACEPROPERTYACCESSOR", (c, r) -> updateProperties(r, kItem, Repositories::keyOf, "id", "workspaceID"));
		handlers.put("REP_UPDATE_DATASETPROPERTYACCESSOR", (c, r) -> updateProperties(r, kItem, Repositories::keyOf, "dataset_id", "datasetID"));
		handlers.put("REP_UPDATE_FEATURETYPEPROPERTYACCESSOR",
				(c, r) -> updateProperties(r, kItem, Repositories::keyOf, "feature_type_id", "featureTypeID"));

		handlers.put("REP_ADD_FAVORITE_ITEM", this::addFavorite);
		handlers.put("REP_REMOVE_FAVORITE_ITEM", (c, r) -> Replies.ok(store_.remove(kFavorite, (c.user_.name_ + "/" + itemKey(r))::equals) > 0));
		handlers.put("REP_GET_FAVORITEITEMSUMMARIES_BYREPUSER", (c, r) -> itemSummaries(r, favorites(c, r, true)));
		handlers.put("REP_GET_NUMFAVORITEITEMSUMMARIES_BYREPUSER", (c, r) -> Replies.ok(String.valueOf(favorites(c, r, true).size())));
		handlers.put("REP_GET_FAVORITEITEMSUMMARIES_BYUSER", (c, r) -> itemSummaries(r, favorites(c, r, false)));
		handlers.put("REP_GET_NUMFAVORITEITEMSUMMARIES_BYUSER", (c, r) -> Replies.ok(String.valueOf(favorites(c, r, false).size())));
		handlers.put("REP_GET_RECENTWORKSPACESUMMARIES_BYUSER", (c, r) -> itemSummaries(r, recentWorkspaces(c, r)));
		handlers.put("REP_GET_NUMRECENTWORKSPACESUMMARIES_BYUSER", (c, r) -> Replies.ok(String.valueOf(recentWorkspaces(c, r).size())));

		services_.register(handlers);
	}

	private static String itemKey(Request request) {
		return request.get("repositoryName") + "/" + request.get("itemName");
	}

	private static String keyOf(Element item) {
		return item.attributeValue("repository_name") + "/" + item.attributeValue("name");
	}

	private static String resourceKey(Request request) {
		return itemKey(request) + "/" + request.get("resourceName");
	}

	static Predicate<String> under(String parentKey) {
		return key -> key.startsWith(parentKey + "/");
	}

	static String notFound(String what) {
		return Replies.error("NOT_FOUND", what + " does not exist.");
	}

	static String itemNotFound(Request request, String itemNameKey) {
		return notFound("Item '" + request.get(itemNameKey) + "' in repository '" + request.get("repositoryName") + "'");
	}

	/** The item type (IFMEItem.ItemType) of an item name. */
	static String type(String itemName) {
		return kTypes.getOrDefault(itemName.substring(itemName.lastIndexOf('.') + 1).toLowerCase(), "UNKNOWN");
	}

	String nextId() {
		return String.valueOf(nextId_.getAndIncrement());
	}

	/** The user a ..._BYUSER request names, else the session's user. */
	private static String userName(Connection connection, Request request) {
		return request.get("username") != null ? request.get("username") : connection.user_.name_;
	}

	/** The owner an add request names (ownerId), else the session's user. */
	static void setOwner(Element object, Connection connection, Request request) {
		FMEServerStandIn.User owner = request.get("ownerId") != null ? connection.server().userById(request.get("ownerId")) : connection.user_;
		object.addAttribute("owner", owner != null ? owner.name_ : "");
		object.addAttribute("ownerid", owner != null ? owner.accountId_.toString() : request.get("ownerId"));
	}

	// --- repositories

	private String addRepository(Connection connection, Request request) throws IOException {
		Element repository = request.xml("repositoryObject").element(kRepository);
		String name = repository.attributeValue("name");
		if (store_.contains(kRepository, name))
			return Replies.error("CONFLICT", "Repository '" + name + "' already exists.");
		setOwner(repository, connection, request);
		store_.put(kRepository, name, repository);
		return Replies.ok("");
	}

	private String updateRepository(Connection connection, Request request) throws IOException {
		Element repository = request.xml("repositoryObject").element(kRepository);
		String name = repository.attributeValue("name");
		boolean updated = store_.update(kRepository, name, stored -> stored.addAttribute("description", repository.attributeValue("description")));
		return updated ? Replies.ok("") : notFound("Repository '" + name + "'");
	}

	private Predicate<Element> ownedBy(Connection connection, Request request) {
		String userName = userName(connection, request);
		return repository -> userName.equals(repository.attributeValue("owner"));
	}

	private List<Element> repositories(Predicate<Element> test) {
		List<Element> list = store_.list(kRepository, key -> true);
		list.removeIf(test.negate());
		return list;
	}

	private String listRepositories(Request request, Predicate<Element> test) {
		return new Replies.Xml(request.type_).addAll(request.first(repositories(test), "repositoryLimit")).ok();
	}

	private String removeRepository(Connection connection, Request request) {
		String name = request.get("repositoryName");
		store_.remove(kResource, under(name));
		store_.remove(kItem, under(name));
		return Replies.ok(store_.remove(kRepository, name::equals) > 0);
	}

	// --- items and resources

	private String addItem(Connection connection, Request request) throws IOException {
		String repositoryName = request.get("repositoryName");
		if (!store_.contains(kRepository, repositoryName))
			return notFound("Repository '" + repositoryName + "'");
		if (store_.contains(kItem, itemKey(request)))
			return Replies.error("CONFLICT", "Item '" + request.get("itemName") + "' already exists in repository '" + repositoryName + "'.");
		return storeItem(connection, request, 1);
	}

	private String updateItem(Connection connection, Request request) throws IOException {
		Element item = store_.get(kItem, itemKey(request));
		if (item == null)
			return itemNotFound(request, "itemName");
		return storeItem(connection, request, Long.parseLong(item.attributeValue("version")) + 1);
	}

	/** Changes the stored item the request names. */
	private String changeItem(Request request, Consumer<Element> change) {
		return store_.update(kItem, itemKey(request), change) ? Replies.ok("")
				: itemNotFound(request, "itemName");
	}

	private String storeItem(Connection connection, Request request, long version) throws IOException {
		byte[] contents = connection.receiveFile();
		if (contents == null)
			return Replies.error("FILE_INTEGRITY", "The uploaded item does not match its CRC.");
		String name = request.get("itemName");
		String now = FormattedDate.formatDate(new Date());
		Element item = DocumentHelper.createElement(kItem);
		item.addAttribute("name", name);
		item.addAttribute("version", String.valueOf(version));
		item.addAttribute("repository_name", request.get("repositoryName"));
		item.addAttribute("title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
		item.addAttribute("description", "");
		item.addAttribute("filesize", String.valueOf(contents.length));
		item.addAttribute("category", name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toUpperCase() : "");
		item.addAttribute("requirements", "");
		item.addAttribute("requirementskeyword", "");
		item.addAttribute("usage", "");
		item.addAttribute("history", "");
		item.addAttribute("lastsavedate", now);
		item.addAttribute("lastsavebuild", "");
		item.addAttribute("buildnumber", "0");
		item.addAttribute("legaltermsconditions", "");
		item.addAttribute("guid", UUID.nameUUIDFromBytes(itemKey(request).getBytes(StandardCharsets.UTF_8)).toString());
		item.addAttribute("isdeprecated", "false");
		item.addAttribute("priorguids", "");
		item.addAttribute("username", connection.user_.name_);
		item.addAttribute("lastsaveuserid", connection.user_.accountId_.toString());
		item.addAttribute("lastpublishdate", now);
		item.addAttribute("id", nextId());
		addHeader(item, header(contents));
		store_.put(kItem, itemKey(request), item);
		store_.putFile(kItem, itemKey(request), contents);
		return Replies.ok("");
	}

	private String removeItem(Connection connection, Request request) {
		store_.remove(kResource, under(itemKey(request)));
		return Replies.ok(store_.remove(kItem, itemKey(request)::equals) > 0);
	}

	private List<Element> items(Request request) {
		return store_.list(kItem, under(request.get("repositoryName")));
	}

	/** The stored items of the keys, in their order, leaving out those no longer stored. */
	private List<Element> items(Iterable<String> keys) {
		List<Element> items = new ArrayList<>();
		for (String key : keys)
			if (store_.contains(kItem, key))
				items.add(store_.get(kItem, key));
		return items;
	}

	/** ITEM_SUMMARY of each item (up to the itemSummaryLimit): its files (item and resources) and the runs of the jobs on it. */
	private String itemSummaries(Request request, List<Element> items) {
		Replies.Xml reply = new Replies.Xml(request.type_);
		for (Element item : request.first(items, "itemSummaryLimit")) {
			List<Element> resources = store_.list(kResource, under(keyOf(item)));
			long totalSize = Long.parseLong(item.attributeValue("filesize"));
			for (Element resource : resources)
				totalSize += Long.parseLong(resource.attributeValue("filesize"));
			Element summary = reply.root_.addElement("ITEM_SUMMARY");
			for (String attribute : new String[] {"name", "title", "description", "lastsavedate", "lastsaveuserid", "username", "lastpublishdate"})
				summary.addAttribute(attribute, item.attributeValue(attribute));
			summary.addAttribute("repositoryname", item.attributeValue("repository_name"));
			summary.addAttribute("totalfilesize", String.valueOf(totalSize));
			summary.addAttribute("fileCount", String.valueOf(1 + resources.size()));
			addRuns(summary, item);
		}
		return reply.ok();
	}

	/** The averages of the finished jobs on the item since its job metrics were last reset, and their number. */
	private void addRuns(Element target, Element item) {
		long from = Long.parseLong(item.attributeValue("metricsfrom", "0"));
		List<Element> runs = store_.list(Jobs.kJob, id -> Long.parseLong(id) > from);
		runs.removeIf(job -> !keyOf(item).equals(job.attributeValue("repository_name") + "/" + job.attributeValue("workspace_name"))
				|| job.element("TRANSFORMATION_RESULT") == null);
		String[][] averages = {{"avgElapsedTime", "elapsedTime"}, {"avgCpuTime", "cpuTime"}, {"avgPeakMemUsage", "peakMemUsage"}};
		for (String[] average : averages) {
			long total = 0;
			for (Element job : runs)
				total += Long.parseLong(job.attributeValue(average[1]));
			target.addAttribute(average[0], String.valueOf(runs.isEmpty() ? 0 : total / runs.size()));
		}
		target.addAttribute("totalRuns", String.valueOf(runs.size()));
	}

	private long lastJobId() {
		long last = 0;
		for (Element job : store_.list(Jobs.kJob, k -> true))
			last = Math.max(last, Long.parseLong(job.attributeValue("job_id")));
		return last;
	}

	private String getThumbnail(Connection connection, Request request) {
		Element item = store_.get(kItem, itemKey(request));
		return item == null ? itemNotFound(request, "itemName")
				: Replies.ok(item.attributeValue("thumbnail", ""));
	}

	private String addResource(Connection connection, Request request) throws IOException {
		if (!store_.contains(kItem, itemKey(request)))
			return itemNotFound(request, "itemName");
		boolean exists = store_.contains(kResource, resourceKey(request));
		if (exists != request.type_.startsWith("REP_UPDATE"))
			return exists ? Replies.error("CONFLICT", "Resource '" + request.get("resourceName") + "' already exists.")
					: notFound("Resource '" + request.get("resourceName") + "'");
		byte[] contents = connection.receiveFile();
		if (contents == null)
			return Replies.error("FILE_INTEGRITY", "The uploaded resource does not match its CRC.");
		Element resource = DocumentHelper.createElement(kResource);
		resource.addAttribute("name", request.get("resourceName"));
		resource.addAttribute("description", "");
		resource.addAttribute("filesize", String.valueOf(contents.length));
		store_.put(kResource, resourceKey(request), resource);
		store_.putFile(kResource, resourceKey(request), contents);
		return Replies.ok("");
	}

	/** A download: "false" when there is no such file, else the transfer and then "true". */
	private String sendFile(Connection connection, String elementName, String key) throws IOException {
		byte[] contents = store_.getFile(elementName, key);
		if (contents == null)
			return Replies.ok(false);
		connection.sendFile(contents);
		return Replies.ok(true);
	}

	// --- the header of an item's file

	/** The XML of the file's "#!" lines (an FME workspace's WORKSPACE, a custom transformer's TRANSFORMER...); an empty element when they hold none. */
	private static Element header(byte[] contents) {
		StringBuilder xml = new StringBuilder();
		for (String line : new String(contents, StandardCharsets.UTF_8).split("\n"))
			if (line.startsWith("#!"))
				xml.append(line.substring(2).trim()).append('\n');
		try {
			return Request.parseXml(xml.toString());
		} catch (IOException e) {	// no header, or not a whole one
			return DocumentHelper.createElement("HEADER");
		}
	}

	/** What the views read from the header: the root's attributes, the datasets with their feature types, the published parameters. */
	private void addHeader(Element item, Element header) {
		for (String[] attribute : kHeaderAttributes) {
			String value = header.attributeValue(attribute[1], "");
			if (!value.isEmpty())
				item.addAttribute(attribute[0], attribute.length > 2 ? FMEParsableTextUtil.FMEParsableTextEncode(value) : value);
		}
		for (Element source : children(header, "DATASETS", "DATASET")) {
			Element dataset = item.addElement("DATASET");
			dataset.addAttribute("dataset_id", nextId());
			dataset.addAttribute("format", source.attributeValue("FORMAT"));
			dataset.addAttribute("name", source.attributeValue("KEYWORD"));
			dataset.addAttribute("location", source.attributeValue("DATASET"));
			dataset.addAttribute("is_source", source.attributeValue("IS_SOURCE"));
			for (Element sourceType : children(header, "FEATURE_TYPES", "FEATURE_TYPE")) {
				if (!source.attributeValue("KEYWORD", "").equals(sourceType.attributeValue("KEYWORD")))
					continue;
				Element featureType = dataset.addElement("FEATURE_TYPE");
				featureType.addAttribute("feature_type_id", nextId());
				featureType.addAttribute("name", sourceType.attributeValue("NODE_NAME"));
				featureType.addAttribute("description", "");
				for (Element sourceAttribute : sourceType.elements("FEAT_ATTRIBUTE")) {
					Matcher type = kAttributeType.matcher(sourceAttribute.attributeValue("FEAT_ATTRIBUTE_TYPE", ""));
					type.matches();
					Element attribute = featureType.addElement("ATTRIBUTE");
					attribute.addAttribute("name", sourceAttribute.attributeValue("ATTR_NAME"));
					attribute.addAttribute("fme_type", type.group(1));
					attribute.addAttribute("width", type.group(2) != null ? type.group(2) : "0");
					attribute.addAttribute("decimals", type.group(3) != null ? type.group(3) : "0");
				}
			}
		}
		for (Element source : children(header, "GLOBAL_PARAMETERS", "GLOBAL_PARAMETER")) {
			// GUI_LINE: "GUI [OPTIONAL] type name [options] prompt"
			List<String> words = new ArrayList<>(Arrays.asList(source.attributeValue("GUI_LINE").split(" ")));
			boolean optional = words.get(1).equals("OPTIONAL");
			words.subList(0, optional ? 2 : 1).clear();
			String type = words.remove(0);
			Element parameter = item.addElement("PARAMETER");
			parameter.addAttribute("name", words.remove(0));
			parameter.addAttribute("param_type", type);
			parameter.addAttribute("options_type", kOptionsTypes.getOrDefault(type, ""));
			parameter.addAttribute("options", kOptionsTypes.containsKey(type) ? words.remove(0) : "");
			parameter.addAttribute("description", String.join(" ", words));
			parameter.addAttribute("default_val", source.attributeValue("DEFAULT_VALUE"));
			parameter.addAttribute("is_optional", String.valueOf(optional));
			parameter.addAttribute("gui_line", source.attributeValue("GUI_LINE"));
		}
	}

	private static List<Element> children(Element header, String listName, String elementName) {
		return header.element(listName) == null ? Collections.emptyList() : header.element(listName).elements(elementName);
	}

	// --- views of the items by type

	/** The item as the client reads one of its type: its attributes, datasets, parameters and properties, resources, job runs. */
	private Element view(Element item, String elementName) {
		Element view = item.createCopy();
		view.setName(elementName);
		addRuns(view, item);
		for (Element resource : store_.list(kResource, under(keyOf(item))))
			view.add(resource);
		return view;
	}

	/** WORKSPACE_DEFINITIONS: enabled when the workspace is registered with an enabled service. */
	private Element workspace(Element item) {
		Element workspace = view(item, "WORKSPACE_DEFINITIONS");
		workspace.addAttribute("workspace_id", item.attributeValue("id"));
		workspace.addAttribute("is_enabled", String.valueOf(services_.isEnabled(keyOf(item))));
		return workspace;
	}

	Element workspaceSummary(Element item) {
		Element summary = DocumentHelper.createElement("WORKSPACE_SUMMARY");
		for (String attribute : new String[] {"name", "title", "description", "username", "lastsaveuserid", "lastpublishdate"})
			summary.addAttribute(attribute, item.attributeValue(attribute));
		summary.addAttribute("is_enabled", String.valueOf(services_.isEnabled(keyOf(item))));
		return summary;
	}

	/** Whether the request's enableFilter (All, Enabled, Disabled; all when absent) keeps an object of that is_enabled. */
	static boolean enableFilter(Request request, String isEnabled) {
		String filter = request.get("enableFilter");
		return filter == null || filter.equals("All") || filter.equals("Enabled") == Boolean.parseBoolean(isEnabled);
	}

	private String listViews(Request request, String type, Function<Element, Element> view) {
		Replies.Xml reply = new Replies.Xml(request.type_);
		for (Element item : items(request)) {
			Element element = type.equals(type(item.attributeValue("name"))) ? view.apply(item) : null;
			if (element != null && enableFilter(request, element.attributeValue("is_enabled")))
				reply.add(element);
		}
		return reply.ok();
	}

	/** The view of the item the name key names; when there is none, nothing (nullable) or NOT_FOUND. */
	private String getView(Request request, String nameKey, Function<Element, Element> view) {
		Element item = store_.get(kItem, request.get("repositoryName") + "/" + request.get(nameKey));
		if (item == null && !Boolean.parseBoolean(request.get("nullable")))
			return itemNotFound(request, nameKey);
		return new Replies.Xml(request.type_).add(item == null ? null : view.apply(item)).ok();
	}

	/** The workspace view, which also makes the workspace the user's most recently opened. */
	private String getWorkspace(Connection connection, Request request) {
		String itemKey = request.get("repositoryName") + "/" + request.get("workspaceName");
		if (store_.contains(kItem, itemKey)) {
			Element opened = DocumentHelper.createElement(kOpened);
			opened.addAttribute("item", itemKey);
			opened.addAttribute("afterjob", String.valueOf(lastJobId()));
			store_.remove(kOpened, (connection.user_.name_ + "/" + itemKey)::equals);
			store_.put(kOpened, connection.user_.name_ + "/" + itemKey, opened);
		}
		return getView(request, "workspaceName", this::workspace);
	}

	/** Replaces the PROPERTY children of the stored element, or of the element within it, whose id attribute is the request's id. */
	String updateProperties(Request request, String elementName, Function<Element, String> keyOf, String idAttribute, String idKey) throws IOException {
		String id = request.get(idKey);
		List<Element> properties = request.xml("propertyAccessorObject").elements("PROPERTY");
		for (Element element : store_.list(elementName, k -> true)) {
			if (withId(element, idAttribute, id) == null)
				continue;
			store_.update(elementName, keyOf.apply(element), stored -> {
				Element target = withId(stored, idAttribute, id);
				target.elements("PROPERTY").forEach(target::remove);
				properties.forEach(property -> target.add(property.createCopy()));
			});
			return Replies.ok("");
		}
		return notFound(idKey + " " + id);
	}

	private static Element withId(Element element, String idAttribute, String id) {
		if (id.equals(element.attributeValue(idAttribute)))
			return element;
		for (Element child : element.elements()) {
			Element found = withId(child, idAttribute, id);
			if (found != null)
				return found;
		}
		return null;
	}

	// --- favorites and recent workspaces of a user

	private String addFavorite(Connection connection, Request request) {
		if (!store_.contains(kItem, itemKey(request)))
			return itemNotFound(request, "itemName");
		Element favorite = DocumentHelper.createElement(kFavorite);
		favorite.addAttribute("item", itemKey(request));
		store_.put(kFavorite, connection.user_.name_ + "/" + itemKey(request), favorite);
		return Replies.ok("");
	}

	/** The user's favorite items, in the request's repository or in all. */
	private List<Element> favorites(Connection connection, Request request, boolean inRepository) {
		List<String> keys = new ArrayList<>();
		for (Element favorite : store_.list(kFavorite, under(userName(connection, request) + (inRepository ? "/" + request.get("repositoryName") : ""))))
			keys.add(favorite.attributeValue("item"));
		return items(keys);
	}

	/** The workspaces the user ran jobs on or opened, the latest first (an opening comes after the jobs submitted before it). */
	private List<Element> recentWorkspaces(Connection connection, Request request) {
		String user = userName(connection, request);
		List<Map.Entry<Long, String>> events = new ArrayList<>();	// {order, item key}, in order within jobs and within openings
		for (Element job : store_.list(Jobs.kJob, k -> true))
			if (user.equals(job.attributeValue("username")))
				events.add(new AbstractMap.SimpleEntry<>(2 * Long.parseLong(job.attributeValue("job_id")),
						job.attributeValue("repository_name") + "/" + job.attributeValue("workspace_name")));
		for (Element opened : store_.list(kOpened, under(user)))
			events.add(new AbstractMap.SimpleEntry<>(2 * Long.parseLong(opened.attributeValue("afterjob")) + 1, opened.attributeValue("item")));
		events.sort(Map.Entry.comparingByKey());
		Collections.reverse(events);
		Set<String> keys = new LinkedHashSet<>();
		events.forEach(event -> keys.add(event.getValue()));
		List<Element> workspaces = items(keys);
		workspaces.removeIf(item -> !type(item.attributeValue("name")).equals("WORKSPACE"));
		return workspaces;
	}
}
