// Stands in for FME Server: the repository requests (REP_*) of FMERepositoryManager and
// FMERepository — repositories, their items (workspaces and other files) and the items' resources,
// with uploads and downloads through the file-transfer handshakes.
package stubs.fmeserver;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;

import COM.elrolix.utility.ds.FormattedDate;

final class Repositories {
	private static final String kRepository = "REPOSITORY";
	static final String kItem = "ITEM";
	private static final String kResource = "RESOURCE";

	private final Store store_;

	Repositories(Store store) {
		store_ = store;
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
		handlers.put("REP_GET_ITEMSUMMARIES", this::getItemSummaries);
		handlers.put("REP_GET_NUMITEMSUMMARIES", (c, r) -> Replies.ok(String.valueOf(items(r).size())));

		handlers.put("REP_ADD_ITEMRESOURCE", this::addResource);
		handlers.put("REP_UPDATE_ITEMRESOURCE", this::addResource);
		handlers.put("REP_GET_ITEMRESOURCE", (c, r) -> sendFile(c, kResource, resourceKey(r)));
		handlers.put("REP_ITEMRESOURCEEXISTS", (c, r) -> Replies.ok(store_.contains(kResource, resourceKey(r))));
		handlers.put("REP_REMOVE_ITEMRESOURCE", (c, r) -> Replies.ok(store_.remove(kResource, resourceKey(r)::equals) > 0));
		handlers.put("REP_GET_ITEMRESOURCEVIEW", (c, r) -> new Replies.Xml(r.type_).add(store_.get(kResource, resourceKey(r))).ok());
		handlers.put("REP_GET_ITEMRESOURCESVIEW", (c, r) -> new Replies.Xml(r.type_).addAll(store_.list(kResource, under(itemKey(r)))).ok());
	}

	private static String itemKey(Request request) {
		return request.get("repositoryName") + "/" + request.get("itemName");
	}

	private static String resourceKey(Request request) {
		return itemKey(request) + "/" + request.get("resourceName");
	}

	private static Predicate<String> under(String parentKey) {
		return key -> key.startsWith(parentKey + "/");
	}

	private static String notFound(String what) {
		return Replies.error("NOT_FOUND", what + " does not exist.");
	}

	// --- repositories

	private String addRepository(Connection connection, Request request) throws IOException {
		Element repository = request.xml("repositoryObject").element(kRepository);
		String name = repository.attributeValue("name");
		if (store_.contains(kRepository, name))
			return Replies.error("CONFLICT", "Repository '" + name + "' already exists.");
		FMEServerStandIn.User owner = request.get("ownerId") != null ? connection.server().userById(request.get("ownerId")) : connection.user_;
		repository.addAttribute("owner", owner != null ? owner.name_ : "");
		repository.addAttribute("ownerid", owner != null ? owner.accountId_.toString() : request.get("ownerId"));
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
		String userName = request.get("username") != null ? request.get("username") : connection.user_.name_;
		return repository -> userName.equals(repository.attributeValue("owner"));
	}

	private List<Element> repositories(Predicate<Element> test) {
		List<Element> list = store_.list(kRepository, key -> true);
		list.removeIf(test.negate());
		return list;
	}

	private String listRepositories(Request request, Predicate<Element> test) {
		List<Element> list = repositories(test);
		long limit = request.getLong("repositoryLimit", -1);
		if (limit >= 0 && limit < list.size())
			list = list.subList(0, (int) limit);
		return new Replies.Xml(request.type_).addAll(list).ok();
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
			return notFound("Item '" + request.get("itemName") + "' in repository '" + request.get("repositoryName") + "'");
		return storeItem(connection, request, Long.parseLong(item.attributeValue("version")) + 1);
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
		item.addAttribute("guid", UUID.nameUUIDFromBytes(itemKey(request).getBytes(java.nio.charset.StandardCharsets.UTF_8)).toString());
		item.addAttribute("isdeprecated", "false");
		item.addAttribute("priorguids", "");
		item.addAttribute("username", connection.user_.name_);
		item.addAttribute("lastsaveuserid", connection.user_.accountId_.toString());
		item.addAttribute("lastpublishdate", now);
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

	/** ITEM_SUMMARY of each item: its files (item and resources) and the runs of the jobs on it. */
	private String getItemSummaries(Connection connection, Request request) {
		Replies.Xml reply = new Replies.Xml(request.type_);
		List<Element> items = items(request);
		long limit = request.getLong("itemSummaryLimit", -1);
		if (limit >= 0 && limit < items.size())
			items = items.subList(0, (int) limit);
		for (Element item : items) {
			String key = item.attributeValue("repository_name") + "/" + item.attributeValue("name");
			List<Element> resources = store_.list(kResource, under(key));
			long totalSize = Long.parseLong(item.attributeValue("filesize"));
			for (Element resource : resources)
				totalSize += Long.parseLong(resource.attributeValue("filesize"));
			List<Element> runs = store_.list(Jobs.kJob, k -> true);
			runs.removeIf(job -> !key.equals(job.attributeValue("repository_name") + "/" + job.attributeValue("workspace_name"))
					|| job.element("TRANSFORMATION_RESULT") == null);
			long elapsed = 0;
			long cpu = 0;
			for (Element job : runs) {
				elapsed += Long.parseLong(job.attributeValue("elapsedTime"));
				cpu += Long.parseLong(job.attributeValue("cpuTime"));
			}
			Element summary = reply.root_.addElement("ITEM_SUMMARY");
			for (String attribute : new String[] {"name", "title", "description", "lastsavedate", "lastsaveuserid", "username", "lastpublishdate"})
				summary.addAttribute(attribute, item.attributeValue(attribute));
			summary.addAttribute("repositoryname", item.attributeValue("repository_name"));
			summary.addAttribute("totalfilesize", String.valueOf(totalSize));
			summary.addAttribute("fileCount", String.valueOf(1 + resources.size()));
			summary.addAttribute("avgElapsedTime", String.valueOf(runs.isEmpty() ? 0 : elapsed / runs.size()));
			summary.addAttribute("avgCpuTime", String.valueOf(runs.isEmpty() ? 0 : cpu / runs.size()));
			summary.addAttribute("avgPeakMemUsage", "0");
			summary.addAttribute("totalRuns", String.valueOf(runs.size()));
		}
		return reply.ok();
	}

	private String addResource(Connection connection, Request request) throws IOException {
		if (!store_.contains(kItem, itemKey(request)))
			return notFound("Item '" + request.get("itemName") + "' in repository '" + request.get("repositoryName") + "'");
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
}
