package COM.elrolix.fmeserver.api.automation;

import COM.elrolix.fmeserver.api.FMEServerException;

import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Automation Manager API.
 */
public interface IFMEAutomationManager {

   /**
    * Ownership criterion for the listing and counting overloads that take an ownedOp argument,
    * which is documented as optional.
    */
   enum OwnershipFilter {
      All,
      OnlyOwned,
      OnlyShared,
   }

   /**
    * Running-state criterion for the listing and counting overloads that take a runningOp
    * argument, which is documented as optional.
    */
   enum RunningFilter {
      All,
      OnlyRunning,
      OnlyStopped,
   }

   /**
    * Creates an Automation
    */
   IFMEAutomation createAutomation(String name, List<String> tags) throws FMEServerException;

   /**
    * Gets the full list of Automations
    */
   List<IFMEAutomation> getAutomations() throws FMEServerException;

   /**
    * Gets the limited list of Automations
    *
    * @param offset Index of first request result
    * @param limit  Max number of requested automations
    * @param filter An optional filter on name
    */
   List<IFMEAutomation> getAutomations(int offset, int limit, String filter) throws FMEServerException;

   /**
    * Gets the limited list of Automations
    *
    * @param offset    Index of first request result
    * @param limit     Max number of requested automations
    * @param name      An optional filter on name
    * @param ownedOp   Optional: for Owned/Shared filter
    * @param runningOp Optional: for Running/Stopped filter
    */
   List<IFMEAutomation> getAutomations(int offset, int limit, String name, OwnershipFilter ownedOp, RunningFilter runningOp) throws FMEServerException;

   /**
    * Gets the limited list of Automations
    *
    * @param offset    Index of first request result
    * @param limit     Max number of requested automations
    * @param name   An optional filter on name
    * @param ownedOp   Optional: for Owned/Shared filter
    * @param runningOp Optional: for Running/Stopped filter
    * @param tag Optional tag to filter on
    */
   List<IFMEAutomation> getAutomations(int offset, int limit, String name, OwnershipFilter ownedOp, RunningFilter runningOp, String tag) throws FMEServerException;

   /**
    * Gets the total number of automations
    */
   long getNumAutomations() throws FMEServerException;

   /**
    * Gets the number of Automations
    *
    * @param name An optional filter on name
    */
   long getNumAutomations(String name) throws FMEServerException;

   /**
    * Gets the number of Automations
    *
    * @param filter    An optional filter on name
    * @param ownedOp   Optional: for Owned/Shared filter
    * @param runningOp Optional: for Running/Stopped filter
    */
   long getNumAutomations(String filter, OwnershipFilter ownedOp, RunningFilter runningOp) throws FMEServerException;

   /**
    * Gets the number of Automations
    *
    * @param filter    An optional filter on name
    * @param ownedOp   Optional: for Owned/Shared filter
    * @param runningOp Optional: for Running/Stopped filter
    * @param tag An optional tag to filter on
    */
   long getNumAutomations(String filter, OwnershipFilter ownedOp, RunningFilter runningOp, String tag) throws FMEServerException;

   /**
    * Gets an automation with specified id
    */
   IFMEAutomation getAutomation(UUID automationId) throws FMEServerException;

   /**
    * Tests for existence of Automation with specified id
    */
   boolean automationExists(UUID automationId) throws FMEServerException;

   /**
    * Updates an Automation.
    *
    * @param automationId Id of Automation
    * @param name         New name
    * @param tags         New tags (note: any existing tags not in this list will be removed)
    */
   void updateAutomation(UUID automationId, String name, List<String> tags) throws FMEServerException;

   /**
    * Updates the HasJsonPrompt flag of an Automation.
    *
    * @param automationId Id of Automation
    * @param hasJsonPrompt Whether the automation should prompt for json input
    */
   void updateAutomationHasJsonPrompt(UUID automationId, boolean hasJsonPrompt) throws FMEServerException;

   /**
    * Enables or disables an automation
    *
    * @param automationId Id of Automation
    * @param enabled      Whether to enable (true) or disable (false) Automation schedule/event/triggers
    */
   IFMEAutomationStatus enableAutomation(UUID automationId, boolean enabled) throws FMEServerException;

   /**
    * Enables or disables an automation
    *
    * @param automationId Id of Automation
    * @param enable       Whether to enable (true) or disable (false) Automation schedule/event/triggers
    */
   void setAutomationEnabled(UUID automationId, boolean enable) throws FMEServerException;


   /**
    * Deletes the specified Automation
    */
   void deleteAutomation(UUID automationId) throws FMEServerException;

   /**
    * Gets the Automation Canvas
    */
   IFMEAutomationCanvas getCanvas(UUID automationId) throws FMEServerException;

   /**
    * Gets the status log for the automation instance
    *
    * @param automationId the Id of the Automation
    * @return the status log
    */
   IFMEAutomationLogStatus getStatus(UUID automationId) throws FMEServerException;

   /**
    * Gets message key information for the automation instance
    *
    * @param automationId the Id of the Automation
    * @return the automation keys
    */
   SchemaProperties getMessageKeys(UUID automationId) throws FMEServerException;

   /**
    * Gets message key information for the notification event
    *
    * @param event the notification event
    * @param category the event category
    * @return the schema keys
    */
   SchemaProperties getMessageKeys(String event, String category) throws FMEServerException;

   /**
    * Gets the automation image thumbnail
    *
    * @param automationId the Id of the Automation
    * @return the automation image thumbnail as a base 64 string
    */
   String getThumbnail(UUID automationId) throws FMEServerException;

   /**
    * Updates the automation image thumbnail
    *
    * @param automationId the Id of the Automation
    * @param imageBase64  New base 64 string automation thumbnail
    */
   void updateThumbnail(UUID automationId, String imageBase64) throws FMEServerException;

   /**
    * Works on tags without an automation id, unlike the per-automation tag lists passed to
    * createAutomation and updateAutomation.
    */
   void addAutomationTag(String tag) throws FMEServerException;

   /**
    * Takes no automation id, so it is not scoped to a single automation.
    */
   List<String> getAutomationTags() throws FMEServerException;

   /**
    * Takes the tag by value, with no automation id.
    */
   void removeAutomationTag(String tag) throws FMEServerException;

   /**
    * Validates an Automation Node (see validateNodes)
    *
    * @param node to validate
    * @return validation response
    */
   IFMEAutomationNodeStatus validateAutomationNode(IFMEAutomationNode node) throws FMEServerException;

   /**
    * Validate an Automation Node (see validateNodes)
    *
    * @param node       to validate
    * @param properties node properties
    * @return validation response
    */
   IFMEAutomationNodeStatus validateAutomationNode(IFMEAutomationNode node, Map<String, String> properties) throws FMEServerException;

   /**
    * Validate an Automation Node (see validateNodes)
    *
    * @param node         to validate
    * @param properties   node properties
    * @param automationId owning Automation
    * @param name         of automation
    * @return validation response
    */
   IFMEAutomationNodeStatus validateAutomationNode(IFMEAutomationNode node, Map<String, String> properties, UUID automationId, String name) throws FMEServerException;

   /**
    * Gets Automation Log with specified parameters
    */
   IFMEAutomationLog getAutomationLog(UUID id, List<IFMEAutomationLogEntry.Severity> severities, String filter, int offset, int maxSize, boolean reverseOrder) throws FMEServerException;

   /**
    * Gets Automation Log for specified run with specified parameters
    *
    * @param id      ID of Automation
    * @param runId   Record to match this field
    * @param offset  First record in result set. Use of offset and maxSize together will <em>enable</em> paging
    * @param maxSize Maximum number of records returned. Use of offset and maxSize together will <em>enable</em> paging
    */
   IFMEAutomationLog getAutomationLog(UUID id, UUID runId, List<IFMEAutomationLogEntry.Severity> severities, String filter, int offset, int maxSize, boolean reverseOrder) throws FMEServerException;

   /**
    * Gets a reference list of logged EventId's for automation.
    *
    * @param id ID of Automation
    */
   List<IFMEAutomationEventId> getAutomationEventIds(UUID id) throws FMEServerException;

   /**
    * Generates an automation log filter containing specified entries
    *
    * @param severities Optional: For non-null, log file will contain only records of specified name
    * @param filter     Optional: For non-null, log file will contain only records matching filter text
    * @param reverseOrder  If true, will generate log executions newest to oldest (default). If false, will generate log executions oldest to newest.
    */
   IFMEAutomationLogFileInfo generateAutomationLogFile(UUID id, List<IFMEAutomationLogEntry.Severity> severities, String filter, boolean reverseOrder) throws FMEServerException;

   /**
    * Triggers an Automation via repository manually with specified parameters
    *
    * @param id         ID of Automation
    * @param parameters runtime parameters
    * @param token      JWT Webtoken for the user triggering the automation
    */
   void triggerAutomationByManual(UUID id, Map<String, String> parameters, String token) throws FMEServerException;

   /**
    * Triggers an Automation via Automation App manually with specified parameters
    *
    * @param id         id of Automation
    * @param linkId     id of the Automation App
    * @param linkName   preferred label for the trigger link
    * @param parameters runtime parameters
    */
   void triggerAutomationByManualApp(UUID id, UUID linkId, String linkName, String linkAgent, Map<String, String> parameters) throws FMEServerException;

   /**
    * Triggers an Automation via Schedule
    *
    * @param id ID of Automation
    */
   void triggerAutomationBySchedule(UUID id, UUID nodeId) throws FMEServerException;

   /**
    * Clears the execution log for the Automation
    *
    * @param id ID of Automation
    */
   void clearAutomationLog(UUID id) throws FMEServerException;

   /**
    * Triggers an Automation via a webhook with the specified id
    *
    * @param id         ID of Automation
    * @param webhookId  ID of webhook
    * @param parameters event message parameters
    */
   void triggerAutomationByWebhook(UUID id, UUID webhookId, Map<String, String> parameters) throws FMEServerException;

   /**
    * Fetches information necessary to fetch a GET webhook response
    *
    * @param id ID of the webhook
    */
   void triggerWebhookPermitted(UUID id) throws FMEServerException;


   /**
    * Tests if a Webhook is protected by username+password token
    *
    * @param id        ID of Automation
    * @param webhookId ID of Webhook
    */
   boolean webhookRequiresAuth(UUID id, UUID webhookId) throws FMEServerException;

   /**
    * Gets metrics for specified automation
    *
    * @param id ID of Automation
    */
   List<IFMEAutomationMetrics> getAutomationMetrics(UUID id) throws FMEServerException;

   /**
    * Updates manual automation parameters
    *
    * @param id   ID of Automation
    * @param list manual parameter definitions
    */
   void updateAutomationManualParameters(UUID id, List<IFMEAutomationManualParameter> list) throws FMEServerException;

   /**
    * Gets List of manual parameters in json format
    *
    * @param id ID of Automation
    */
   List<String> getAutomationManualParametersJsonById(UUID id) throws FMEServerException;

   /**
    * Gets List of manual parameters
    *
    * @param id ID of Automation
    */
   List<IFMEAutomationManualParameter> getAutomationManualParametersById(UUID id) throws FMEServerException;

   /**
    * Takes an automation and returns the list of unique workspace nodes
    *
    * @param id ID of Automation
    */
   List<IFMEAutomationNode> getUniqueAutomationWorkspaceNodes(UUID id) throws FMEServerException;

   /**
    * Gets the current deployment parameters for the notification user
    *
    * @param deployment deployment name
    * @return map of deployment parameter keys
    */
   Map<String, String> getDeploymentParameterKeys(String deployment) throws FMEServerException;

   /**
    * Takes an event id and a run id together with the automation id, so each recorded count is
    * tied to one run of one event.
    */
   void insertAutomationEventCount(UUID automationId, String eventName, UUID eventId, UUID runId) throws FMEServerException;
}
