/*
 * Implements the automation client API by turning each call into a named request message on one
 * shared channel. Each method creates a message by operation name, appends its arguments as named
 * fields, sends it and reads one typed value from the response. The shorter overloads of
 * getAutomations and getNumAutomations funnel into one full version each, filling in All filters
 * and a null tag or user. Enabling and node validation run in two steps: the first response yields
 * a request id, which a private helper sends back as a poll message through blockingRequest to get
 * the final status. Deletion reuses the enable path to disable an automation before removing it.
 */
package COM.elrolix.fmeserver.api.automation;

import COM.elrolix.fmeserver.api.FMEServerException;
import COM.elrolix.fmeserver.api.IFMEServerChannel;
import COM.elrolix.fmeserver.api.IFMEServerRequestMessage;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;

public class FMEAutomationManager implements IFMEAutomationManager
{
    /**
     * The manager's only state: every request is created on and sent through this channel, and
     * nothing else is kept between calls.
     */
    private final IFMEServerChannel channel_;

    public FMEAutomationManager(IFMEServerChannel channel)
    {
        channel_ = channel;
    }

    @Override
    public IFMEAutomation createAutomation(String name, List<String> tags) throws FMEServerException
    {
        // Name and tags are sent as given, with no local checks; the tags travel as one
        // string-list field.
        IFMEServerRequestMessage request = channel_.createRequestMessage("AUTOMATION_CREATE");
        request.appendString("name", name);
        request.appendStringList("tags", tags);
        // The created automation is read from the response, so the caller gets back the automation
        // the server built, not an object made locally.
        return channel_.genericRequest(request).getAutomation();
    }

    @Override
    public List<IFMEAutomation> getAutomations() throws FMEServerException
    {
        // Minus one for both offset and limit means no paging fields are sent, and a null tag
        // means no tag filter, so this asks for the whole unfiltered list.
        return getAutomations(-1, -1, null);
    }

    @Override
    public List<IFMEAutomation> getAutomations(int offset, int limit,
                                               String tag) throws FMEServerException
    {
        // Fills in All for both filters and a null user, which the full overload treats as no user
        // field.
        return getAutomations(offset, limit, tag, OwnershipFilter.All, RunningFilter.All, null);
    }

    @Override
    public List<IFMEAutomation> getAutomations(int offset, int limit,
                                               String tag,
                                               OwnershipFilter ownership,
                                               RunningFilter running)
            throws FMEServerException
    {
        return getAutomations(offset, limit, tag, ownership, running, null);
    }

    @Override
    public List<IFMEAutomation> getAutomations(int offset, int limit,
                                               String tag,
                                               OwnershipFilter ownership,
                                               RunningFilter running,
                                               String userName) throws FMEServerException
    {
        IFMEServerRequestMessage request = channel_.createRequestMessage("AUTOMATION_GET_LIST");
        // Paging is sent only when both values differ from -1; if just one is -1, for example
        // offset 20 with limit -1, neither field is sent. Other negatives such as -5 pass through
        // as text.
        if (offset != -1 && limit != -1)
        {
            request.appendString("offset", Integer.toString(offset));
            request.appendString("limit", Integer.toString(limit));
        }

        if (tag != null)
        {
            request.appendString("tag", tag);
        }

        // Ownership and running are always sent and must be non-null, since toString is called on
        // them; the shorter overloads pass All for each.
        request.appendString("ownership", ownership.toString());
        request.appendString("running", running.toString());
        // Only null suppresses the field; an empty user name is still sent.
        if (userName != null)
        {
            request.appendString("userName", userName);
        }

        // The list is read from the same generic response type that carries single automations,
        // via its list accessor.
        return channel_.genericRequest(request).getAutomations();

    }

    @Override
    public long getNumAutomations() throws FMEServerException
    {
        return getNumAutomations(null);
    }

    @Override
    public long getNumAutomations(String tag) throws FMEServerException
    {
        return getNumAutomations(tag, OwnershipFilter.All, RunningFilter.All, null);
    }

    @Override
    public long getNumAutomations(String tag,
                                  OwnershipFilter ownership,
                                  RunningFilter running)
            throws FMEServerException
    {
        return getNumAutomations(tag, ownership, running, null);
    }

    @Override
    public long getNumAutomations(String tag,
                                  OwnershipFilter ownership,
                                  RunningFilter running,
                                  String userName) throws FMEServerException
    {
        // Uses the same tag, ownership, running and user fields as the list query but never
        // paging, so a count and an unpaged list with the same arguments send matching filters.
        IFMEServerRequestMessage request = channel_.createRequestMessage("AUTOMATION_GET_LIST_COUNT");

        if (tag != null)
        {
            request.appendString("tag", tag);
        }

        request.appendString("ownership", ownership.toString());
        request.appendString("running", running.toString());
        if (userName != null)
        {
            request.appendString("userName", userName);
        }

        // The count comes back as a long, so it is not capped at the int range used for offset and
        // limit.
        return channel_.genericRequest(request).getNumber();
    }

    @Override
    public IFMEAutomation getAutomation(UUID id) throws FMEServerException
    {
        IFMEServerRequestMessage request = channel_.createRequestMessage("AUTOMATION_GET");
        request.appendId("id", id);
        // An id is sent through appendId rather than as a string field, the same way every
        // id-based call below does.
        return channel_.genericRequest(request).getAutomation();
    }

    @Override
    public boolean automationExists(UUID id) throws FMEServerException
    {
        IFMEServerRequestMessage request = channel_.createRequestMessage("AUTOMATION_EXISTS");
        request.appendId("id", id);
        // Only the boolean in the response is read; no automation is fetched.
        return channel_.genericRequest(request).getBoolean();
    }

    @Override
    public void updateAutomation(UUID id, String name, List<String> tags) throws FMEServerException
    {
        IFMEServerRequestMessage request = channel_.createRequestMessage("AUTOMATION_UPDATE");
        request.appendId("id", id);
        request.appendString("name", name);
        request.appendStringList("tags", tags);
        // The response is not read; only an exception from the channel reports failure. Name and
        // tags are sent whole, so both are replaced together.
        channel_.genericRequest(request);
    }

    @Override
    public void updateAutomationHasJsonPrompt(UUID id, boolean hasJsonPrompt) throws FMEServerException
    {
        IFMEServerRequestMessage request = channel_.createRequestMessage("AUTOMATION_UPDATE_HAS_JSON_PROMPT");
        request.appendId("id", id);
        request.appendBool("hasJsonPrompt", hasJsonPrompt);
        channel_.genericRequest(request);
    }

    @Override
    public IFMEAutomationStatus enableAutomation(UUID id, boolean enabled) throws FMEServerException
    {
        IFMEServerRequestMessage request = channel_.createRequestMessage("AUTOMATION_ENABLE");
        request.appendId("id", id);
        request.appendBool("enabled", enabled);
        // The first response only carries a request id for the pending change; the status returned
        // to the caller comes from the poll made with that id.
        UUID requestId = channel_.genericRequest(request).getId();
        return waitForStatus(requestId);
    }

    @Override
    public void setAutomationEnabled(UUID id, boolean enabled) throws FMEServerException
    {
        // Unlike enableAutomation, this sends a different operation and neither reads a request id
        // nor polls, so it returns as soon as the single request completes.
        IFMEServerRequestMessage request = channel_.createRequestMessage("AUTOMATION_SET_STATUS");
        request.appendId("id", id);
        request.appendBool("enabled", enabled);
        channel_.genericRequest(request);
    }

    @Override
    public void deleteAutomation(UUID id) throws FMEServerException
    {
        // Disabling runs first, including its status poll, so the remove request is sent only
        // after that poll returns; if disabling throws, the remove request is never sent.
        enableAutomation(id, false);
        IFMEServerRequestMessage request = channel_.createRequestMessage("AUTOMATION_REMOVE");
        request.appendId("id", id);
        channel_.genericRequest(request);
    }

    @Override
    public IFMEAutomationCanvas getCanvas(UUID id)
    {
        // No request is sent here and no existence check is made; the canvas is simply bound to
        // the id and the shared channel.
        return new FMEAutomationCanvas(id, channel_);
    }

    @Override
    public IFMEAutomationLogStatus getStatus(UUID id) throws FMEServerException
    {
        IFMEServerRequestMessage request = channel_.createRequestMessage("AUTOMATION_GET_STATUS");
        request.appendId("id", id);
        // Reads a log status, a different type from the automation status returned by
        // enableAutomation.
        return channel_.genericRequest(request).getAutomationLogStatus();
    }

    @Override
    public SchemaProperties getMessageKeys(UUID automationId) throws FMEServerException {
        IFMEServerRequestMessage request = channel_.createRequestMessage("AUTOMATION_GET_MESSAGE_SCHEMA");
        // A null id sends the schema request with no id field at all, unlike the overload below,
        // which names a repository and workspace instead.
        if (automationId != null) {
            request.appendId("id", automationId);
        }
        // The raw property accessor from the response is wrapped in a new SchemaProperties for
        // each call.
        return new SchemaProperties(channel_.genericRequest(request).getPropertyAccessor());
    }

    @Override
    public SchemaProperties getMessageKeys(String repository, String workspace) throws FMEServerException {
        IFMEServerRequestMessage request = channel_.createRequestMessage("AUTOMATION_GET_MESSAGE_SCHEMA");
        request.appendString("repositoryName", repository);
        request.appendString("workspaceName", workspace);
        return new SchemaProperties(channel_.genericRequest(request).getPropertyAccessor());
    }

    @Override
    public String getThumbnail(UUID id) throws FMEServerException {
        IFMEServerRequestMessage request = channel_.createRequestMessage("AUTOMATION_GET_THUMBNAIL");
        request.appendId("id", id);
        // The thumbnail comes back as a plain string from the response.
        return channel_.genericRequest(request).getString();
    }

    @Override
    public void updateThumbnail(UUID id, String thumbnail) throws FMEServerException {
        IFMEServerRequestMessage request = channel_.createRequestMessage("AUTOMATION_UPDATE_THUMBNAIL");
        request.appendId("id", id);
        // The thumbnail string is sent as given, with no local checks.
        request.appendString("thumbnail", thumbnail);
        channel_.genericRequest(request);
    }

    @Override
    public void addAutomationTag(String tag) throws FMEServerException
    {
        IFMEServerRequestMessage request = channel_.createRequestMessage("AUTOMATION_ADD_TAG");
        request.appendString("tag", tag);
        // Tags are managed as a standalone list here, separate from the tags given to a single
        // automation in createAutomation and updateAutomation.
        channel_.genericRequest(request);
    }

    @Override
    public List<String> getAutomationTags() throws FMEServerException
    {
        IFMEServerRequestMessage request = channel_.createRequestMessage("AUTOMATION_GET_TAGS");
        // Returns the whole tag list in one response, with no paging.
        return channel_.genericRequest(request).getStringList();
    }

    @Override
    public void removeAutomationTag(String tag) throws FMEServerException {
        IFMEServerRequestMessage request = channel_.createRequestMessage("AUTOMATION_REMOVE_TAG");
        request.appendString("tag", tag);
        channel_.genericRequest(request);
    }

    @Override
    public IFMEAutomationNodeStatus validateAutomationNode(IFMEAutomationNode node) throws FMEServerException {
        // An empty map is passed rather than null, so the automationParameters field is always
        // present in the request.
        return validateAutomationNode(node, Collections.emptyMap());
    }

    @Override
    public IFMEAutomationNodeStatus validateAutomationNode(IFMEAutomationNode node, Map<String, String> automationParameters) throws FMEServerException {
        IFMEServerRequestMessage request = channel_.createRequestMessage("AUTOMATION_VALIDATE_NODE");
        request.append("node", node);
        request.appendStringMap("automationParameters", automationParameters);
        UUID requestId = channel_.genericRequest(request).getId();
        // As with enabling, the first response only gives a request id, and the node status comes
        // from the poll.
        return waitForAutomationNodeStatus(requestId);
    }

    @Override
    public IFMEAutomationNodeStatus validateAutomationNode(IFMEAutomationNode node, Map<String, String> automationParameters,
                                                   UUID automationId, String automationName) throws FMEServerException {
        IFMEServerRequestMessage request = channel_.createRequestMessage("AUTOMATION_VALIDATE_NODE");
        request.append("node", node);
        request.appendStringMap("automationParameters", automationParameters);
        // This overload also sends the owning automation's id and name alongside the node and
        // parameters; the rest of the two-step flow is the same.
        request.appendId("id", automationId);
        request.appendString("name", automationName);
        UUID requestId = channel_.genericRequest(request).getId();
        return waitForAutomationNodeStatus(requestId);
    }

    private IFMEAutomationStatus waitForStatus(UUID requestId) throws FMEServerException
    {
        // Both poll helpers build a message keyed by requestId and send it through blockingRequest
        // instead of genericRequest; the id must be the one returned by the matching first
        // request.
        IFMEServerRequestMessage request = channel_.createRequestMessage("AUTOMATION_POLL_STATUS");
        request.appendId("requestId", requestId);
        return channel_.blockingRequest(request).getAutomationStatus();
    }

    private IFMEAutomationNodeStatus waitForAutomationNodeStatus(UUID requestId) throws FMEServerException
    {
        IFMEServerRequestMessage request = channel_.createRequestMessage("AUTOMATION_POLL_NODE_STATUS");
        request.appendId("requestId", requestId);
        return channel_.blockingRequest(request).getAutomationNodeStatus();
    }

    @Override
    public IFMEAutomationLog getAutomationLog(UUID id, List<IFMEAutomationLogEntry.Severity> severities, String sortOrder, int offset, int limit, boolean sinceEnable) throws FMEServerException {
        // Severities must be non-null; each constant is sent as its toString text, which is its
        // declared name unless the enum overrides it. An empty list sends an empty logSeverity
        // list.
        List<String> strings = severities.stream().map(Enum::toString).collect(Collectors.toList());
        IFMEServerRequestMessage request = channel_.createRequestMessage("AUTOMATION_GET_LOG");
        request.appendId("id", id);
        // Unlike getAutomations, offset and limit are always sent here as text, including -1.
        request.appendString("offset", Integer.toString(offset));
        request.appendString("limit", Integer.toString(limit));
        request.appendStringList("logSeverity", strings);
        request.appendString("logSort", sortOrder);
        request.appendBool("logSinceEnable", sinceEnable);
        return channel_.genericRequest(request).getAutomationLog();
    }


    @Override
    public IFMEAutomationLog getAutomationLog(UUID id, UUID eventId, List<IFMEAutomationLogEntry.Severity> severities, String sortOrder, int offset, int limit, boolean sinceEnable) throws FMEServerException {
        List<String> strings = severities.stream().map(Enum::toString).collect(Collectors.toList());
        IFMEServerRequestMessage request = channel_.createRequestMessage("AUTOMATION_GET_LOG");
        request.appendId("id", id);
        // Same fields as the overload above plus an eventId, so the log is looked up for one event
        // of the automation.
        request.appendId("eventId", eventId);
        request.appendString("offset", Integer.toString(offset));
        request.appendString("limit", Integer.toString(limit));
        request.appendStringList("logSeverity", strings);
        request.appendString("logSort", sortOrder);
        request.appendBool("logSinceEnable", sinceEnable);
        return channel_.genericRequest(request).getAutomationLog();
    }

    @Override
    public List<IFMEAutomationEventId> getAutomationEventIds(UUID id) throws FMEServerException {
        IFMEServerRequestMessage request = channel_.createRequestMessage("AUTOMATION_GET_EVENT_IDS");
        request.appendId("id", id);
        // Event ids come back as their own type rather than plain UUIDs.
        return channel_.genericRequest(request).getAutomationEventIds();
    }

    @Override
    public IFMEAutomationLogFileInfo generateAutomationLogFile(UUID id, List<IFMEAutomationLogEntry.Severity> severities, String sortOrder, boolean sinceEnable) throws FMEServerException {
        // Takes the same severity, sort and since-enable fields as getAutomationLog but no paging,
        // since it produces a file rather than a page.
        List<String> strings = severities.stream().map(Enum::toString).collect(Collectors.toList());
        IFMEServerRequestMessage request = channel_.createRequestMessage("AUTOMATION_GENERATE_LOG_FILE");
        request.appendId("id", id);
        request.appendStringList("logSeverity", strings);
        request.appendString("logSort", sortOrder);
        request.appendBool("logSinceEnable", sinceEnable);
        return channel_.genericRequest(request).getAutomationLogFileInfo();
    }

    @Override
    public void triggerAutomationByManual(UUID id, Map<String, String> message, String runtimeUserName) throws FMEServerException {
        IFMEServerRequestMessage request = channel_.createRequestMessage("AUTOMATION_TRIGGER_MANUAL");
        request.appendId("id", id);
        request.appendStringMap("message", message);
        // isNotBlank is false for null, empty and whitespace-only text, so a name such as " "
        // sends no runtimeUserName field at all.
        if (StringUtils.isNotBlank(runtimeUserName)) {
            request.appendString("runtimeUserName", runtimeUserName);
        }
        channel_.genericRequest(request);
    }

    @Override
    public void triggerAutomationByManualApp(UUID id, UUID automationAppId, String automationAppName,
                                             String runtimeUserToken, Map<String, String> message) throws FMEServerException {
        IFMEServerRequestMessage request = channel_.createRequestMessage("AUTOMATION_TRIGGER_MANUAL_APP");
        request.appendId("id", id);
        // The app id, name and runtime token are all sent as given, with no blank check unlike the
        // plain manual trigger.
        request.appendId("serverAutomationAppID", automationAppId);
        request.appendString("serverAutomationAppName", automationAppName);
        request.appendString("serverAutomationAppRuntimeUserToken", runtimeUserToken);
        request.appendStringMap("message", message);
        channel_.genericRequest(request);
    }

    @Override
    public void triggerAutomationBySchedule(UUID id, UUID scheduleId) throws FMEServerException {
        IFMEServerRequestMessage request = channel_.createRequestMessage("AUTOMATION_TRIGGER_SCHEDULE");
        request.appendId("id", id);
        // The schedule id travels in the nodeId field, the same field name the webhook calls use
        // for their webhook id.
        request.appendId("nodeId", scheduleId);
        channel_.genericRequest(request);
    }

    @Override
    public void clearAutomationLog(UUID id) throws FMEServerException {
        IFMEServerRequestMessage request = channel_.createRequestMessage("AUTOMATION_CLEAR_LOG_FILE");
        request.appendId("id", id);
        channel_.genericRequest(request);
    }

    @Override
    public void triggerAutomationByWebhook(UUID id, UUID webhookId, Map<String, String> message) throws FMEServerException {
        IFMEServerRequestMessage request = channel_.createRequestMessage("AUTOMATION_TRIGGER_WEBHOOK");
        request.appendId("id", id);
        request.appendId("nodeId", webhookId);
        // The message map is sent as one string-map field, as in the manual triggers.
        request.appendStringMap("message", message);
        channel_.genericRequest(request);
    }

    @Override
    public void triggerWebhookPermitted(UUID id) throws FMEServerException{
        IFMEServerRequestMessage request = channel_.createRequestMessage("AUTOMATION_TRIGGER_WEBHOOK_PERMITTED");
        request.appendId("id", id);
        // Returns nothing; only an exception from the channel signals a refusal or failure.
        channel_.genericRequest(request);
    }

    @Override
    public boolean webhookRequiresAuth(UUID id, UUID webhookId) throws FMEServerException{
        IFMEServerRequestMessage request = channel_.createRequestMessage("AUTOMATION_TRIGGER_WEBHOOK_AUTH");
        request.appendId("id", id);
        request.appendId("nodeId", webhookId);
        // The webhook's id goes in nodeId, and only the response's boolean is read.
        return channel_.genericRequest(request).getBoolean();
    }

    @Override
    public List<IFMEAutomationMetrics> getAutomationMetrics(UUID id) throws FMEServerException {
        IFMEServerRequestMessage request = channel_.createRequestMessage("AUTOMATION_GET_METRICS");
        request.appendId("id", id);
        // Returns a list of per-node metrics entries for the automation.
        return channel_.genericRequest(request).getAutomationMetrics();
    }

    @Override
    public void updateAutomationManualParameters(UUID automationId, List<IFMEAutomationManualParameter> manualParameters) throws FMEServerException
    {
        IFMEServerRequestMessage request = channel_.createRequestMessage("AUTOMATION_UPDATE_MANUAL_PARAMETERS");
        request.appendId("id", automationId);
        // The parameters go as a single list field and replace what is stored under this
        // automation's id.
        request.appendList("manualParameters", manualParameters);
        channel_.genericRequest(request);
    }

    @Override

    public List<String> getAutomationManualParametersJsonById(UUID automationId) throws FMEServerException
    {
        // Returns the parameters as JSON strings, whereas the next method returns parsed parameter
        // objects.
        IFMEServerRequestMessage request = channel_.createRequestMessage("AUTOMATION_GET_MANUAL_PARAMETERS_JSON");
        request.appendId("id", automationId);
        return channel_.genericRequest(request).getStringList();
    }

    @Override
    public List<IFMEAutomationManualParameter> getAutomationManualParametersById(UUID automationId) throws FMEServerException
    {
        IFMEServerRequestMessage request = channel_.createRequestMessage("AUTOMATION_GET_MANUAL_PARAMETERS");
        request.appendId("id", automationId);
        // The parameters are read through the response's getAutomationKeys accessor.
        return channel_.genericRequest(request).getAutomationKeys();
    }

    @Override
    public List<IFMEAutomationNode> getUniqueAutomationWorkspaceNodes(UUID automationId) throws FMEServerException
    {
        IFMEServerRequestMessage request = channel_.createRequestMessage("AUTOMATION_GET_UNIQUE_WORKSPACE_NODES");
        request.appendId("id", automationId);
        // Returns node objects rather than ids, read from the response's node list.
        return channel_.genericRequest(request).getAutomationNodes();
    }

    @Override
    public Map<String, String> getDeploymentParameterKeys(String user) throws FMEServerException
    {
        IFMEServerRequestMessage request = channel_.createRequestMessage("AUTOMATION_GET_DEPLOYMENT_PARAMETER_KEYS");
        // The user goes in a field named username, lower case, unlike the userName field of the
        // list queries.
        request.appendString("username", user);
        return channel_.genericRequest(request).getStringMap();
    }

    @Override
    public void insertAutomationEventCount(UUID automationId, String topicName, UUID nodeId, UUID portId) throws FMEServerException {
        // The topic name and the node and port ids are sent as given; nothing is returned.
        IFMEServerRequestMessage request = channel_.createRequestMessage("AUTOMATION_INSERT_EVENT_COUNT");
        request.appendId("id", automationId);
        request.appendString("topicName", topicName);
        request.appendId("nodeId", nodeId);
        request.appendId("portId", portId);
        channel_.genericRequest(request);
    }

}
