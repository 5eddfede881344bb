// Stands in for FME Server: the services of FMERepositoryManager and FMEService (added, updated, listed,
// removed, with their property accessor) and the registration of repository items with them, through
// FMEService (any item) and FMERepository (workspace services, service summaries of an item).
// A registration is kept as REGISTRATION {service, repository, item} with the properties sent with it.
package stubs.fmeserver;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;

final class Services {
	private static final String kService = "SERVICE";
	private static final String kRegistration = "REGISTRATION";

	private final Store store_;
	private final Repositories repositories_;

	Services(Store store, Repositories repositories) {
		store_ = store;
		repositories_ = repositories;
	}

	void register(Map<String, FMEServerStandIn.Handler> handlers) {
		handlers.put("REP_ADD_SERVICE", this::addService);
		handlers.put("REP_UPDATE_SERVICE", this::updateService);
		handlers.put("REP_GET_SERVICE", (c, r) -> new Replies.Xml(r.type_).add(store_.get(kService, r.get("serviceName"))).ok());
		handlers.put("REP_GET_SERVICES", this::getServices);
		handlers.put("REP_SERVICEEXISTS", (c, r) -> Replies.ok(store_.contains(kService, r.get("serviceName"))));
		handlers.put("REP_REMOVE_SERVICE", this::removeService);
		handlers.put("REP_UPDATE_SERVICEPROPERTYACCESSOR",
				(c, r) -> repositories_.updateProperties(r, kService, service -> service.attributeValue("name"), "service_id", "serviceID"));

		handlers.put("REP_REGISTERITEM", (c, r) -> register(r, "itemName"));
		handlers.put("REP_REGISTER_WORKSPACESERVICE", (c, r) -> register(r, "workspaceName"));
		handlers.put("REP_DEREGISTERITEM", (c, r) -> Replies.ok(store_.remove(kRegistration, registrationKey(r, "itemName")::equals) > 0));
		handlers.put("REP_DEREGISTER_WORKSPACESERVICE",
				(c, r) -> Replies.ok(store_.remove(kRegistration, registrationKey(r, "workspaceName")::equals) > 0));
		handlers.put("REP_ITEMREGISTERED", (c, r) -> Replies.ok(store_.contains(kRegistration, registrationKey(r, "itemName"))));
		handlers.put("REP_WORKSPACESERVICEEXISTS", (c, r) -> Replies.ok(store_.contains(kRegistration, registrationKey(r, "workspaceName"))));
		handlers.put("REP_GET_REGISTEREDITEMS", this::getRegisteredItems);
		handlers.put("REP_GET_WORKSPACESERVICES", this::getWorkspaceServices);
		handlers.put("REP_GET_SERVICESUMMARIES", this::getServiceSummaries);
	}

	// --- services

	private String addService(Connection connection, Request request) throws IOException {
		Element service = request.xml("serviceObject").element(kService);
		String name = service.attributeValue("name");
		if (store_.contains(kService, name))
			return Replies.error("CONFLICT", "Service '" + name + "' already exists.");
		service.addAttribute("service_id", repositories_.nextId());
		Repositories.setOwner(service, connection, request);
		store_.put(kService, name, service);
		return Replies.ok("");
	}

	/** Keeps the service the client sent under its name, with the id and owner it was given when added. */
	private String updateService(Connection connection, Request request) throws IOException {
		Element service = request.xml("serviceObject").element(kService);
		Element stored = store_.get(kService, service.attributeValue("name"));
		if (stored == null)
			return Repositories.notFound("Service '" + service.attributeValue("name") + "'");
		for (String attribute : new String[] {"service_id", "owner", "ownerid"})
			service.addAttribute(attribute, stored.attributeValue(attribute));
		store_.put(kService, service.attributeValue("name"), service);
		return Replies.ok("");
	}

	private String getServices(Connection connection, Request request) {
		List<Element> services = store_.list(kService, k -> true);
		services.removeIf(service -> !Repositories.enableFilter(request, service.attributeValue("is_enabled")));
		return new Replies.Xml(request.type_).addAll(services).ok();
	}

	private String removeService(Connection connection, Request request) {
		store_.remove(kRegistration, Repositories.under(request.get("serviceName")));
		return Replies.ok(store_.remove(kService, request.get("serviceName")::equals) > 0);
	}

	// --- registrations

	private static String registrationKey(Request request, String itemNameKey) {
		return request.get("serviceName") + "/" + request.get("repositoryName") + "/" + request.get(itemNameKey);
	}

	private String register(Request request, String itemNameKey) throws IOException {
		String itemKey = request.get("repositoryName") + "/" + request.get(itemNameKey);
		if (!store_.contains(kService, request.get("serviceName")))
			return Repositories.notFound("Service '" + request.get("serviceName") + "'");
		if (!store_.contains(Repositories.kItem, itemKey))
			return Repositories.itemNotFound(request, itemNameKey);
		Element registration = DocumentHelper.createElement(kRegistration);
		registration.addAttribute("service", request.get("serviceName"));
		registration.addAttribute("repository", request.get("repositoryName"));
		registration.addAttribute("item", request.get(itemNameKey));
		if (request.get("propertyAccessorObject") != null)
			for (Element property : request.xml("propertyAccessorObject").elements("PROPERTY"))
				registration.add(property.createCopy());
		store_.put(kRegistration, registrationKey(request, itemNameKey), registration);
		return Replies.ok("");
	}

	/** The registrations of the repository's items (itemName null) or of one item. */
	private List<Element> registrations(String repositoryName, String itemName) {
		List<Element> registrations = store_.list(kRegistration, k -> true);
		registrations.removeIf(registration -> !repositoryName.equals(registration.attributeValue("repository"))
				|| itemName != null && !itemName.equals(registration.attributeValue("item")));
		return registrations;
	}

	private Element item(Element registration) {
		return store_.get(Repositories.kItem, registration.attributeValue("repository") + "/" + registration.attributeValue("item"));
	}

	/** Whether the item (repository/name) is registered with an enabled service. */
	boolean isEnabled(String itemKey) {
		String[] names = itemKey.split("/", 2);
		for (Element registration : registrations(names[0], names[1]))
			if (Boolean.parseBoolean(store_.get(kService, registration.attributeValue("service")).attributeValue("is_enabled")))
				return true;
		return false;
	}

	/** The items registered with the service, of the itemType (IFMEItem.ItemType) when the request names one. */
	private String getRegisteredItems(Connection connection, Request request) {
		Replies.Xml reply = new Replies.Xml(request.type_);
		for (Element registration : store_.list(kRegistration, Repositories.under(request.get("serviceName")))) {
			Element item = item(registration);
			if (item != null && (request.get("itemType") == null || request.get("itemType").equals(Repositories.type(item.attributeValue("name")))))
				reply.add(item);
		}
		return reply.ok();
	}

	/** WORKSPACE_SERVICE for each registration of a workspace of the repository (or of the workspaceName) with a service the enableFilter keeps. */
	private String getWorkspaceServices(Connection connection, Request request) {
		Replies.Xml reply = new Replies.Xml(request.type_);
		for (Element registration : registrations(request.get("repositoryName"), request.get("workspaceName"))) {
			Element item = item(registration);
			Element service = store_.get(kService, registration.attributeValue("service"));
			if (item == null || !Repositories.type(item.attributeValue("name")).equals("WORKSPACE")
					|| !Repositories.enableFilter(request, service.attributeValue("is_enabled")))
				continue;
			Element workspaceService = reply.root_.addElement("WORKSPACE_SERVICE");
			workspaceService.add(repositories_.workspaceSummary(item));
			workspaceService.add(service);
		}
		return reply.ok();
	}

	/** SERVICE_SUMMARY of each service the item is registered with. */
	private String getServiceSummaries(Connection connection, Request request) {
		Replies.Xml reply = new Replies.Xml(request.type_);
		for (Element registration : registrations(request.get("repositoryName"), request.get("itemName"))) {
			Element service = store_.get(kService, registration.attributeValue("service"));
			reply.root_.addElement("SERVICE_SUMMARY").addAttribute("name", service.attributeValue("name"))
					.addAttribute("display_name", service.attributeValue("display_name"));
		}
		return reply.ok();
	}
}
