/*
 * Wraps one raw text reply from the server and turns it, on demand, into whatever value a caller
 * asks for. Plain-text getters read the string directly as a flag, a number, a job status, a UUID
 * or a transformation result. Each structured getter first passes the text through parseResponse,
 * which builds a fresh XML tree with parseXml, and hands the root element to a static decoder on
 * the matching model class. The channel and resource helpers given at construction are passed only
 * to the decoders that accept them. Nothing is cached, so every structured getter call parses the
 * reply again.
 */
package COM.elrolix.fmeserver.api;

import COM.elrolix.fmeserver.api.activeperiods.FMEActivePeriod;
import COM.elrolix.fmeserver.api.activeperiods.IFMEActivePeriod;
import COM.elrolix.fmeserver.api.apps.FMEImageMetadata;
import COM.elrolix.fmeserver.api.apps.FMEServerApp;
import COM.elrolix.fmeserver.api.apps.FMEServerAppSuite;
import COM.elrolix.fmeserver.api.apps.FMEServerAutomationApp;
import COM.elrolix.fmeserver.api.apps.IFMEImageMetadata;
import COM.elrolix.fmeserver.api.apps.IFMEServerApp;
import COM.elrolix.fmeserver.api.apps.IFMEServerAppSuite;
import COM.elrolix.fmeserver.api.apps.IFMEServerAutomationApp;
import COM.elrolix.fmeserver.api.automation.FMEAutomation;
import COM.elrolix.fmeserver.api.automation.FMEAutomationEventId;
import COM.elrolix.fmeserver.api.automation.FMEAutomationLink;
import COM.elrolix.fmeserver.api.automation.FMEAutomationLog;
import COM.elrolix.fmeserver.api.automation.FMEAutomationLogFileInfo;
import COM.elrolix.fmeserver.api.automation.FMEAutomationLogStatus;
import COM.elrolix.fmeserver.api.automation.FMEAutomationManualParameter;
import COM.elrolix.fmeserver.api.automation.FMEAutomationMetrics;
import COM.elrolix.fmeserver.api.automation.FMEAutomationNode;
import COM.elrolix.fmeserver.api.automation.FMEAutomationNodeStatus;
import COM.elrolix.fmeserver.api.automation.FMEAutomationStatus;
import COM.elrolix.fmeserver.api.automation.IFMEAutomation;
import COM.elrolix.fmeserver.api.automation.IFMEAutomationEventId;
import COM.elrolix.fmeserver.api.automation.IFMEAutomationLink;
import COM.elrolix.fmeserver.api.automation.IFMEAutomationLog;
import COM.elrolix.fmeserver.api.automation.IFMEAutomationLogFileInfo;
import COM.elrolix.fmeserver.api.automation.IFMEAutomationLogStatus;
import COM.elrolix.fmeserver.api.automation.IFMEAutomationManualParameter;
import COM.elrolix.fmeserver.api.automation.IFMEAutomationMetrics;
import COM.elrolix.fmeserver.api.automation.IFMEAutomationNode;
import COM.elrolix.fmeserver.api.automation.IFMEAutomationNodeStatus;
import COM.elrolix.fmeserver.api.automation.IFMEAutomationStatus;
import COM.elrolix.fmeserver.api.cleanup.FMECleanupConfig;
import COM.elrolix.fmeserver.api.cleanup.FMECleanupTask;
import COM.elrolix.fmeserver.api.cleanup.IFMECleanupConfig;
import COM.elrolix.fmeserver.api.cleanup.IFMECleanupTask;
import COM.elrolix.fmeserver.api.configuration.FMEPasswordExpirationConfig;
import COM.elrolix.fmeserver.api.configuration.FMEProxyConfig;
import COM.elrolix.fmeserver.api.configuration.FMESystemEmail;
import COM.elrolix.fmeserver.api.configuration.IFMEPasswordExpirationConfig;
import COM.elrolix.fmeserver.api.configuration.IFMEProxyConfig;
import COM.elrolix.fmeserver.api.configuration.IFMESystemEmail;
import COM.elrolix.fmeserver.api.configuration.migration.FMEConfigurationFilter;
import COM.elrolix.fmeserver.api.configuration.migration.FMEConfigurationMigrationJob;
import COM.elrolix.fmeserver.api.configuration.migration.IFMEConfigurationFilter;
import COM.elrolix.fmeserver.api.configuration.migration.IFMEConfigurationMigrationJob;
import COM.elrolix.fmeserver.api.event.FMESystemEventConfig;
import COM.elrolix.fmeserver.api.event.FMESystemEventConfigParameterSchema;
import COM.elrolix.fmeserver.api.event.FMESystemEventInfo;
import COM.elrolix.fmeserver.api.event.FMESystemEventMessageSchema;
import COM.elrolix.fmeserver.api.event.IFMESystemEventConfig;
import COM.elrolix.fmeserver.api.event.IFMESystemEventConfigParameterSchema;
import COM.elrolix.fmeserver.api.event.IFMESystemEventInfo;
import COM.elrolix.fmeserver.api.event.IFMESystemEventMessageSchema;
import COM.elrolix.fmeserver.api.licensing.FMEDynamicEngineConfig;
import COM.elrolix.fmeserver.api.licensing.FMEDynamicEngineCredit;
import COM.elrolix.fmeserver.api.licensing.FMEDynamicEngineUsageFileInfo;
import COM.elrolix.fmeserver.api.licensing.FMELicenseServerRequestStatus;
import COM.elrolix.fmeserver.api.licensing.FMELicenseStatus;
import COM.elrolix.fmeserver.api.licensing.IFMEDynamicEngineConfig;
import COM.elrolix.fmeserver.api.licensing.IFMEDynamicEngineCredit;
import COM.elrolix.fmeserver.api.licensing.IFMEDynamicEngineUsageFileInfo;
import COM.elrolix.fmeserver.api.licensing.IFMELicenseServerRequestStatus;
import COM.elrolix.fmeserver.api.licensing.IFMELicenseStatus;
import COM.elrolix.fmeserver.api.management.distributed.FMEProcessConfig;
import COM.elrolix.fmeserver.api.management.distributed.FMEProcessInfo;
import COM.elrolix.fmeserver.api.management.distributed.FMEServerDeploymentInfo;
import COM.elrolix.fmeserver.api.management.distributed.FMEServerNodeInfo;
import COM.elrolix.fmeserver.api.management.distributed.IFMEProcessConfig;
import COM.elrolix.fmeserver.api.management.distributed.IFMEProcessInfo;
import COM.elrolix.fmeserver.api.management.distributed.IFMEServerDeploymentInfo;
import COM.elrolix.fmeserver.api.management.distributed.IFMEServerNodeInfo;
import COM.elrolix.fmeserver.api.management.encryption.FMEEncryptionInfo;
import COM.elrolix.fmeserver.api.management.encryption.FMEEncryptionKeyInfo;
import COM.elrolix.fmeserver.api.management.encryption.FMEEncryptionStatus;
import COM.elrolix.fmeserver.api.management.encryption.IFMEEncryptionInfo;
import COM.elrolix.fmeserver.api.management.encryption.IFMEEncryptionKeyInfo;
import COM.elrolix.fmeserver.api.management.encryption.IFMEEncryptionStatus;
import COM.elrolix.fmeserver.api.management.passwordRule.FMEPasswordRuleInfo;
import COM.elrolix.fmeserver.api.management.passwordRule.IFMEPasswordRuleInfo;
import COM.elrolix.fmeserver.api.management.security.FMEApplicationResource;
import COM.elrolix.fmeserver.api.management.security.FMECategory;
import COM.elrolix.fmeserver.api.management.security.FMELdapServer;
import COM.elrolix.fmeserver.api.management.security.FMELdapServerStatus;
import COM.elrolix.fmeserver.api.management.security.FMELdapUserAccount;
import COM.elrolix.fmeserver.api.management.security.FMELdapUserRole;
import COM.elrolix.fmeserver.api.management.security.FMEPasswordHistory;
import COM.elrolix.fmeserver.api.management.security.FMEPermission;
import COM.elrolix.fmeserver.api.management.security.FMEUserAccount;
import COM.elrolix.fmeserver.api.management.security.FMEUserRole;
import COM.elrolix.fmeserver.api.management.security.FMEUserToken;
import COM.elrolix.fmeserver.api.management.security.IFMEApplicationResource;
import COM.elrolix.fmeserver.api.management.security.IFMECategory;
import COM.elrolix.fmeserver.api.management.security.IFMELdapServer;
import COM.elrolix.fmeserver.api.management.security.IFMELdapServerStatus;
import COM.elrolix.fmeserver.api.management.security.IFMELdapUserAccount;
import COM.elrolix.fmeserver.api.management.security.IFMELdapUserRole;
import COM.elrolix.fmeserver.api.management.security.IFMEPasswordHistory;
import COM.elrolix.fmeserver.api.management.security.IFMEPermission;
import COM.elrolix.fmeserver.api.management.security.IFMEUserAccount;
import COM.elrolix.fmeserver.api.management.security.IFMEUserRole;
import COM.elrolix.fmeserver.api.management.security.IFMEUserToken;
import COM.elrolix.fmeserver.api.management.transformation.FMEEngineManagerNodeInfo;
import COM.elrolix.fmeserver.api.management.transformation.FMEHealthInfo;
import COM.elrolix.fmeserver.api.management.transformation.FMEQueueNodeInfo;
import COM.elrolix.fmeserver.api.management.transformation.FMEQueueNodeStatus;
import COM.elrolix.fmeserver.api.management.transformation.IFMEEngineManagerNodeInfo;
import COM.elrolix.fmeserver.api.management.transformation.IFMEHealthInfo;
import COM.elrolix.fmeserver.api.management.transformation.IFMEQueueNodeInfo;
import COM.elrolix.fmeserver.api.management.transformation.IFMEQueueNodeStatus;
import COM.elrolix.fmeserver.api.namedconnection.FMENamedConnection;
import COM.elrolix.fmeserver.api.namedconnection.FMENamedConnectionSchema;
import COM.elrolix.fmeserver.api.namedconnection.FMEOAuthV1ServiceInfo;
import COM.elrolix.fmeserver.api.namedconnection.FMEOAuthV1Token;
import COM.elrolix.fmeserver.api.namedconnection.FMEWebService;
import COM.elrolix.fmeserver.api.namedconnection.IFMENamedConnection;
import COM.elrolix.fmeserver.api.namedconnection.IFMENamedConnectionSchema;
import COM.elrolix.fmeserver.api.namedconnection.IFMEOAuthV1ServiceInfo;
import COM.elrolix.fmeserver.api.namedconnection.IFMEOAuthV1Token;
import COM.elrolix.fmeserver.api.namedconnection.IFMEWebService;
import COM.elrolix.fmeserver.api.notification.FMESubscriber;
import COM.elrolix.fmeserver.api.notification.FMESubscription;
import COM.elrolix.fmeserver.api.notification.FMESubscriptionStatus;
import COM.elrolix.fmeserver.api.notification.FMETopic;
import COM.elrolix.fmeserver.api.notification.IFMESubscriber;
import COM.elrolix.fmeserver.api.notification.IFMESubscription;
import COM.elrolix.fmeserver.api.notification.IFMESubscriptionStatus;
import COM.elrolix.fmeserver.api.notification.IFMETopic;
import COM.elrolix.fmeserver.api.notification.subscriber.FMESubscriberRegistrationResponse;
import COM.elrolix.fmeserver.api.project.FMEProject;
import COM.elrolix.fmeserver.api.project.FMEProjectDeleteResult;
import COM.elrolix.fmeserver.api.project.FMEProjectDependencyItem;
import COM.elrolix.fmeserver.api.project.FMEProjectItem;
import COM.elrolix.fmeserver.api.project.FMEProjectStatus;
import COM.elrolix.fmeserver.api.project.IFMEProject;
import COM.elrolix.fmeserver.api.project.IFMEProjectDeleteResult;
import COM.elrolix.fmeserver.api.project.IFMEProjectDependencyItem;
import COM.elrolix.fmeserver.api.project.IFMEProjectItem;
import COM.elrolix.fmeserver.api.project.IFMEProjectStatus;
import COM.elrolix.fmeserver.api.relay.FMEPublication;
import COM.elrolix.fmeserver.api.relay.FMEPublicationStatus;
import COM.elrolix.fmeserver.api.relay.FMEPublisher;
import COM.elrolix.fmeserver.api.relay.IFMEPublication;
import COM.elrolix.fmeserver.api.relay.IFMEPublicationStatus;
import COM.elrolix.fmeserver.api.relay.IFMEPublisher;
import COM.elrolix.fmeserver.api.relay.publisher.FMEPublisherRegistrationResponse;
import COM.elrolix.fmeserver.api.schedule.FMETask;
import COM.elrolix.fmeserver.api.schedule.IFMETask;
import COM.elrolix.fmeserver.api.sharedresource.FMEFileInfo;
import COM.elrolix.fmeserver.api.sharedresource.FMESharedResource;
import COM.elrolix.fmeserver.api.sharedresource.FMESharedResourceManager;
import COM.elrolix.fmeserver.api.sharedresource.FMESharedResourceStatus;
import COM.elrolix.fmeserver.api.sharedresource.FMESharedResourceType;
import COM.elrolix.fmeserver.api.sharedresource.FMESharedResourceUrlParam;
import COM.elrolix.fmeserver.api.sharedresource.IFMEFileInfo;
import COM.elrolix.fmeserver.api.sharedresource.IFMESharedResource;
import COM.elrolix.fmeserver.api.sharedresource.IFMESharedResourceStatus;
import COM.elrolix.fmeserver.api.sharedresource.IFMESharedResourceType;
import COM.elrolix.fmeserver.api.sharedresource.IFMESharedResourceUrlParam;

import java.io.StringReader;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * Class FMEServerTCPIPResponseMessage is a class that defines an IFMEServerResponseMessage interface over a response
 * message that was sent from the server over a TCP/IP connection.
 */
public class FMEServerTCPIPResponseMessage implements IFMEServerResponseMessage, IFMEServerMessageConstants {

  /**
   * The message response.
   */
  private final String response_;

  /**
   * Server channel helper.
   */
  private final IFMEServerChannel channelHelper_;

  /**
   * Server resource helper.
   */
  private final FMEServerResourceHelper resourceHelper_;

  /**
   * Creates a FMEServerTCPIPResponseMessage.
   * 
   * @param channelHelper channel helper for this message
   * @param resourceHelper resource helper for this message
   * @param response the message response
   */
  FMEServerTCPIPResponseMessage(IFMEServerChannel channelHelper, FMEServerResourceHelper resourceHelper,
          String response) {
    // All three references are stored as given and never reassigned, so one instance answers for
    // exactly one reply. The helpers are held only so that later decoder calls can receive them.
    channelHelper_ = channelHelper;
    resourceHelper_ = resourceHelper;
    response_ = response;
  }

  /**
   * Reads the raw reply with no XML parsing, so it works for plain-text replies that would fail in
   * parseResponse.
   */
  @Override
  public boolean getBoolean() {
    // The test is an exact, case-sensitive match against the single word false, so every other
    // reply counts as true. For example, "true", "False", "0" and an empty reply all return true.
    return !response_.equals("false");
  }

  @Override
  public IFMECustomFormat getCustomFormat() throws FMEServerException {
    // Only the root element is passed on, so the reply must be well-formed XML. Unparsable text
    // fails inside parseResponse with FMEServerException before the decoder sees anything, and the
    // same holds for every getter built on parseResponse.
    return FMECustomFormat.getCustomFormatFromNode(parseResponse());
  }

  @Override
  public List<IFMECustomFormat> getCustomFormats() throws FMEServerException {
    // The single and list forms parse the same reply text in the same way; they differ only in
    // which static decoder receives the root.
    return FMECustomFormat.getCustomFormatsFromNode(parseResponse());
  }

  @Override
  public IFMECustomTransformer getCustomTransformer() throws FMEServerException {
    return FMECustomTransformer.getCustomTransformerFromNode(parseResponse());
  }

  @Override
  public List<IFMECustomTransformer> getCustomTransformers() throws FMEServerException {
    return FMECustomTransformer.getCustomTransformersFromNode(parseResponse());
  }

  @Override
  public List<IFMERepository> getRepositories(FMERepositoryManager repMgr) throws FMEServerException {
    // The caller's repository manager is passed through untouched beside the root. The decoded
    // repositories therefore depend on the manager the caller supplies, not on any state held by
    // this message.
    return FMERepository.getRepositoriesFromNode(repMgr, parseResponse());
  }

  @Override
  public IFMERepository getRepository(FMERepositoryManager repMgr) throws FMEServerException {
    // Uses the same manager hand-off as the list form, but through the single-repository decoder.
    return FMERepository.getRepositoryFromNode(repMgr, parseResponse());
  }

  @Override
  public IFMEJobRouterTag getTag() throws FMEServerException {
    // Job router tags need no helper, so only the root element is passed.
    return FMEJobRouterTag.getJobRouterTagFromNode(parseResponse());
  }

  @Override
  public List<IFMEJobRouterTag> getTags() throws FMEServerException {
    return FMEJobRouterTag.getJobRouterTagsFromNode(parseResponse());
  }

  @Override
  public IFMEResource getResource() throws FMEServerException {
    // Resources are decoded from the root alone; neither stored helper reaches these objects.
    return FMEResource.getResourceFromNode(parseResponse());
  }

  @Override
  public List<IFMEResource> getResources() throws FMEServerException {
    return FMEResource.getResourcesFromNode(parseResponse());
  }

  @Override
  public IFMEService getService() throws FMEServerException {
    // Services are decoded with both stored helpers as well as the root. The objects built from
    // this reply therefore receive the channel and resource helper this message was created with.
    return FMEService.getServiceFromNode(channelHelper_, resourceHelper_, parseResponse());
  }

  @Override
  public List<IFMEService> getServices() throws FMEServerException {
    // Passes the same three arguments as the single-service form, in the same order: channel
    // helper, resource helper, then root.
    return FMEService.getServicesFromNode(channelHelper_, resourceHelper_, parseResponse());
  }

  @Override
  public String getString() {
    return response_;
  }

  @Override
  public IFMEWorkspace getWorkspace() throws FMEServerException {
    // Workspaces, like services, receive both helpers. Workspace summaries below receive only the
    // root.
    return FMEWorkspace.getWorkspaceFromNode(channelHelper_, resourceHelper_, parseResponse());
  }

  @Override
  public List<IFMEWorkspaceService> getWorkspaceServices() throws FMEServerException {
    // Workspace services follow the helper-passing pattern used for workspaces and services.
    return FMEWorkspaceService.getWorkspaceServicesFromNode(channelHelper_, resourceHelper_, parseResponse());
  }

  @Override
  public List<IFMEWorkspaceSummary> getWorkspaceSummaries() throws FMEServerException {
    // Summaries are decoded from the root alone, unlike full workspaces, so they carry no
    // reference to the channel or resource helper.
    return FMEWorkspaceSummary.getWorkspaceSummariesFromNode(parseResponse());
  }

  @Override
  public List<IFMEWorkspace> getWorkspaces() throws FMEServerException {
    return FMEWorkspace.getWorkspacesFromNode(channelHelper_, resourceHelper_, parseResponse());
  }

  @Override
  public IFMEServerAPIConstants.FMEServerJobStatus getJobStatus() throws FMEServerException {
    try {
      // valueOf needs the reply to equal a constant name exactly, including case and whitespace.
      // Any other text raises IllegalArgumentException, which is wrapped so callers see the same
      // checked exception as for XML failures.
      return IFMEServerAPIConstants.FMEServerJobStatus.valueOf(response_);
    } catch (IllegalArgumentException e) {
      throw new FMEServerException(e);
    }
  }

  @Override
  public boolean getJobResult(IFMETransformationResult result) {
    // A reply of "null" in any letter case means no result is available. In that case the passed
    // object is left untouched and false is returned.
    if (response_.equalsIgnoreCase("null")) {
      return false;
    }
    ((FMETransformationResult) result).load(response_);
    return true;
  }

  @Override
  public IFMETransformationResult getJobResult() {
    // The boolean from the one-argument overload is discarded. A "null" reply therefore still
    // returns a newly constructed, never-loaded result object rather than null.
    IFMETransformationResult result = new FMETransformationResult();
    getJobResult(result);
    return result;
  }

  @Override
  public long getJobID() throws FMEServerException {
    try {
      // Long.parseLong accepts only an optional sign followed by decimal digits. "42" gives 42 and
      // "-7" gives -7, while " 42", "4.2" or a value beyond Long.MAX_VALUE throw
      // NumberFormatException, which is wrapped as FMEServerException.
      return Long.parseLong(response_);
    } catch (NumberFormatException e) {
      throw new FMEServerException(e);
    }
  }

  @Override
  public IFMEPropertyAccessor getPropertyAccessor() throws FMEServerException {
    // The property accessor is decoded from the root alone, with no helper.
    return FMEPropertyAccessor.getPropertyAccessorFromNode(parseResponse());
  }

  @Override
  public List<IFMEJob> getJobs() throws FMEServerException {
    // Jobs and engines take only the root. Their decoders are the list forms; single-job decoding
    // appears further down.
    return FMEJob.getJobsFromNode(parseResponse());
  }

  @Override
  public List<IFMEEngine> getFMEEngines() throws FMEServerException {
    return FMEEngine.getFMEEnginesFromNode(parseResponse());
  }

  /**
   * Fills the caller's map instead of returning a value, so the map must be mutable. Only the keys
   * found in this reply are written; existing entries for other keys stay as they were.
   */
  @Override
  public void getSessionInitInfo(Map<String, Object> initProperties) {
    Document xmlDoc;

    try {
      // A parse failure is swallowed here. The method returns with the map unchanged and throws
      // nothing, unlike the getters that go through parseResponse, so an untouched map can mean
      // the reply was not XML.
      xmlDoc = parseXml(response_);
    } catch (DocumentException e) {
      return;
    }

    // root element
    Element root = xmlDoc.getRootElement();

    // Add security enabled attribute to properties
    String securityEnabled = root.attributeValue("security_enabled");
    // Each root attribute is copied only when present. A reply lacking security_enabled therefore
    // leaves any earlier SECURITY_ENABLED entry in place. Values stay as strings and are not
    // converted to booleans here.
    if (securityEnabled != null) {
      initProperties.put("SECURITY_ENABLED", securityEnabled);
    }

    // Add security public params attribute to properties
    String securityPubParm = root.attributeValue("security_pubparm");
    // Follows the same present-only rule as security_enabled, storing the raw attribute text under
    // SECURITY_PUBPARM.
    if (securityPubParm != null) {
      initProperties.put("SECURITY_PUBPARM", securityPubParm);
    }

    // Add FMEIdentity element
    Element node = root.element("IDENTITY");
    // Both identity branches write the same IDENTITY key, and the single-sign-on branch runs
    // second. When a reply holds both child elements, the single-sign-on identity replaces the
    // plain one; swapping these two blocks would reverse that precedence.
    if (node != null) {
      initProperties.put("IDENTITY", new FMEIdentity(node));
    }

    // Add FMESingleSignOnIdentity element
    node = root.element("SSO_IDENTITY");
    // root.element returns only the first child with the given name, so any further SSO_IDENTITY
    // siblings are ignored, as are repeated IDENTITY children above.
    if (node != null) {
      initProperties.put("IDENTITY", new FMESingleSignOnIdentity(node));
    }
  }

  @Override
  public IFMEApplicationResource getApplicationResource() throws FMEServerException {
    // The security model types from here on (application resources, accounts and roles) are
    // decoded from the root alone, with no channel or resource helper.
    return FMEApplicationResource.getApplicationResourceFromNode(parseResponse());
  }

  @Override
  public IFMEUserAccount getUserAccount() throws FMEServerException {
    return FMEUserAccount.getUserAccountFromNode(parseResponse());
  }

  @Override
  public IFMEUserRole getUserRole() throws FMEServerException {
    return FMEUserRole.getUserRoleFromNode(parseResponse());
  }

  @Override
  public List<IFMEApplicationResource> getApplicationResources() throws FMEServerException {
    return FMEApplicationResource.getApplicationResourcesFromNode(parseResponse());
  }

  @Override
  public List<IFMEUserAccount> getUserAccounts() throws FMEServerException {
    return FMEUserAccount.getUserAccountsFromNode(parseResponse());
  }

  @Override
  public List<IFMEUserRole> getUserRoles() throws FMEServerException {
    return FMEUserRole.getUserRolesFromNode(parseResponse());
  }

  @Override
  public IFMEJob getJob() throws FMEServerException {
    // The single-job decoder pairs with the list decoder used by getJobs; both read a freshly
    // parsed root.
    return FMEJob.getJobFromNode(parseResponse());
  }

  @Override
  public long getNumber() throws FMEServerException {
    try {
      // Parses exactly like getJobID, so both methods accept and reject the same inputs; "+5"
      // gives 5, and an empty reply fails with a wrapped NumberFormatException.
      return Long.parseLong(response_);
    } catch (NumberFormatException e) {
      throw new FMEServerException(e);
    }
  }

  @Override
  public IFMELogFileInfo getLogFileInfo() throws FMEServerException {
    return FMELogFileInfo.getLogFileInfoFromNode(parseResponse());
  }

  @Override
  public IFMEUserToken getUserToken() throws FMEServerException {
    // User tokens come in single and list pairs like the other security types; each call reparses
    // the reply.
    return FMEUserToken.getUserTokenFromNode(parseResponse());
  }

  @Override
  public List<IFMEUserToken> getUserTokens() throws FMEServerException {
    return FMEUserToken.getUserTokensFromNode(parseResponse());
  }

  @Override
  public IFMETask getScheduleTask() throws FMEServerException {
    // Schedule tasks are decoded through FMETask with only the root element.
    return FMETask.getTaskFromNode(parseResponse());
  }

  @Override
  public List<IFMETask> getScheduleTasks() throws FMEServerException {
    return FMETask.getTasksFromNode(parseResponse());
  }

  @Override
  public IFMEWorkspaceSummary getWorkspaceSummary() throws FMEServerException {
    return FMEWorkspaceSummary.getWorkspaceSummaryFromNode(parseResponse());
  }

  @Override
  public List<IFMEItem> getItems() throws FMEServerException {
    return FMEItem.getItemsFromNode(parseResponse());
  }

  @Override
  public List<IFMECategory> getApplicationResourceCategories() throws FMEServerException {
    return FMECategory.getCategoriesFromNode(parseResponse());
  }

  @Override
  public List<IFMETemplate> getTemplates() throws FMEServerException {
    return FMETemplate.getTemplatesFromNode(parseResponse());
  }

  @Override
  public IFMETemplate getTemplate() throws FMEServerException {
    return FMETemplate.getTemplateFromNode(parseResponse());
  }

  @Override
  public List<IFMETopic> getTopics() throws FMEServerException {
    return FMETopic.getTopicsFromNode(parseResponse());
  }

  @Override
  public IFMETopic getTopic() throws FMEServerException {
    return FMETopic.getTopicFromNode(parseResponse());
  }

  @Override
  public List<IFMESubscription> getSubscriptions() throws FMEServerException {
    return FMESubscription.getSubscriptionsFromNode(parseResponse());
  }

  @Override
  public IFMESubscription getSubscription() throws FMEServerException {
    return FMESubscription.getSubscriptionFromNode(parseResponse());
  }

  @Override
  public List<IFMESubscriber> getSubscribers() throws FMEServerException {
    return FMESubscriber.getSubscribersFromNode(parseResponse());
  }

  @Override
  public IFMESubscriber getSubscriber() throws FMEServerException {
    return FMESubscriber.getSubscriberFromNode(parseResponse());
  }

  @Override
  public FMESubscriberRegistrationResponse getSubscriberRegistrationResponse() throws FMEServerException {
    // Returns the concrete registration response class rather than an interface, matching the
    // declared return type. Decoding still starts from the freshly parsed root.
    return FMESubscriberRegistrationResponse.getSubscriberRegistrationResponseFromNode(parseResponse());
  }

  @Override
  public IFMECategory getCategory() throws FMEServerException {
    return FMECategory.getCategoryFromNode(parseResponse());
  }

  @Override
  public List<IFMEPermission> getPermissions() throws FMEServerException {
    return FMEPermission.getPermissionsFromNode(parseResponse());
  }

  @Override
  public IFMEItem getItem() throws FMEServerException {
    return FMEItem.getItemFromNode(parseResponse());
  }

  @Override
  public FMEPublisherRegistrationResponse getPublisherRegistrationResponse() throws FMEServerException {
    // The publisher registration response mirrors the subscriber one: it is a concrete class built
    // from the root alone.
    return FMEPublisherRegistrationResponse.getPublisherRegistrationResponseFromNode(parseResponse());
  }

  @Override
  public List<IFMEPublication> getPublications() throws FMEServerException {
    return FMEPublication.getPublicationsFromNode(parseResponse());
  }

  @Override
  public IFMEPublication getPublication() throws FMEServerException {
    return FMEPublication.getPublicationFromNode(parseResponse());
  }

  @Override
  public List<IFMEPublisher> getPublishers() throws FMEServerException {
    return FMEPublisher.getPublishersFromNode(parseResponse());
  }

  @Override
  public IFMEPublisher getPublisher() throws FMEServerException {
    return FMEPublisher.getPublisherFromNode(parseResponse());
  }

  @Override
  public List<IFMEItemSummary> getItemSummaries() throws FMEServerException {
    return FMEItemSummary.getItemSummariesFromNode(parseResponse());
  }

  @Override
  public List<IFMEServiceSummary> getServiceSummaries() throws FMEServerException {
    return FMEServiceSummary.getServiceSummariesFromNode(parseResponse());
  }

  @Override
  public IFMEConfigurationFilter getConfigurationFilter() throws FMEServerException {
    // The configuration filter is decoded from the root, with no manager or helper involved.
    return FMEConfigurationFilter.getFilterFromNode(parseResponse());
  }

  @Override
  public IFMESharedResource getSharedResource(FMESharedResourceManager mpMgr) throws FMEServerException {
    // Like repositories, shared resources receive a caller-supplied manager beside the root rather
    // than the helpers stored here.
    return FMESharedResource.getSharedResourceFromNode(mpMgr, parseResponse());
  }

  @Override
  public List<IFMESharedResource> getSharedResources(FMESharedResourceManager mpMgr) throws FMEServerException {
    // The list form passes the same manager to its decoder, so every decoded shared resource
    // receives that one manager.
    return FMESharedResource.getSharedResourcesFromNode(mpMgr, parseResponse());
  }

  @Override
  public List<IFMESharedResourceType> getSharedResourceTypes() throws FMEServerException {
    return FMESharedResourceType.getSharedResourceTypesFromNode(parseResponse());
  }

  @Override
  public List<IFMESharedResourceUrlParam> getSharedResourceUrlParams() throws FMEServerException {
    return FMESharedResourceUrlParam.getSharedResourceUrlParamsFromNode(parseResponse());
  }

  @Override
  public IFMEFileInfo getFileInfo() throws FMEServerException {
    return FMEFileInfo.getFileInfoFromNode(parseResponse());
  }

  @Override
  public List<IFMEFileInfo> getFileInfos() throws FMEServerException {
    return FMEFileInfo.getFileInfosFromNode(parseResponse());
  }

  @Override
  public IFMEProcessConfig getProcessConfig() throws FMEServerException {
    // Process configs and infos for distributed deployments are decoded from the root alone, each
    // in single and list forms.
    return FMEProcessConfig.getProcessConfigFromNode(parseResponse());
  }

  @Override
  public List<IFMEProcessConfig> getProcessConfigs() throws FMEServerException {
    return FMEProcessConfig.getProcessConfigsFromNode(parseResponse());
  }

  @Override
  public IFMEProcessInfo getProcessInfo() throws FMEServerException {
    return FMEProcessInfo.getProcessInfoFromNode(parseResponse());
  }

  @Override
  public List<IFMEProcessInfo> getProcessInfos() throws FMEServerException {
    return FMEProcessInfo.getProcessInfosFromNode(parseResponse());
  }

  @Override
  public IFMEServerDeploymentInfo getDeploymentInfo() throws FMEServerException {
    return FMEServerDeploymentInfo.getDeploymentInfoFromNode(parseResponse());
  }

  @Override
  public List<IFMEServerNodeInfo> getNodeInfos() throws FMEServerException {
    return FMEServerNodeInfo.getNodeInfosFromNode(parseResponse());
  }

  @Override
  public IFMEServerNodeInfo getNodeInfo() throws FMEServerException {
    return FMEServerNodeInfo.getNodeInfoFromNode(parseResponse());
  }

  @Override
  public IFMECleanupTask getCleanupTask() throws FMEServerException {
    return FMECleanupTask.getCleanupTaskFromNode(parseResponse());
  }

  @Override
  public List<IFMECleanupTask> getCleanupTasks() throws FMEServerException {
    return FMECleanupTask.getCleanupTasksFromNode(parseResponse());
  }

  @Override
  public IFMESubscriptionStatus getSubscriptionStatus() throws FMEServerException {
    // Subscription, publication and shared-resource status decoders are separate classes that
    // share the getStatusFromNode method name; each one receives the same kind of parsed root.
    return FMESubscriptionStatus.getStatusFromNode(parseResponse());
  }

  @Override
  public IFMEPublicationStatus getPublicationStatus() throws FMEServerException {
    return FMEPublicationStatus.getStatusFromNode(parseResponse());
  }

  @Override
  public List<String> getStringList() throws FMEServerException {
    // String lists and maps go through BaseObjectEncoder instead of a model class, so their
    // element layout is whatever that encoder reads.
    return BaseObjectEncoder.getStringListFromNode(parseResponse());
  }

  @Override
  public Map<String, String> getStringMap() throws FMEServerException {
    return BaseObjectEncoder.getStringMapFromNode(parseResponse());
  }

  @Override
  public <K, V> Map<K, V> getMap(Function<String, K> keyMapper, Function<String, V> valueMapper)
      throws FMEServerException {
    // The key and value mappers are handed to the decoder unchanged. An exception thrown inside a
    // mapper is not caught in this method and reaches the caller as thrown.
    return BaseObjectEncoder.getMapFromNode(parseResponse(), keyMapper, valueMapper);
  }

  @Override
  public List<IFMENamedConnection> getNamedConnections() throws FMEServerException {
    // Named connections receive the channel helper but not the resource helper, and here the
    // helper comes before the root.
    return FMENamedConnection.getNamedConnectionsFromNode(channelHelper_, parseResponse());
  }

  @Override
  public IFMENamedConnection getNamedConnection() throws FMEServerException {
    return FMENamedConnection.getNamedConnectionFromNode(channelHelper_, parseResponse());
  }

  @Override
  public List<IFMENamedConnectionSchema> getNamedConnectionsSchemas() throws FMEServerException {
    // Connection schemas, unlike the connections themselves, are decoded from the root alone.
    return FMENamedConnectionSchema.getSchemasFromNode(parseResponse());
  }

  @Override
  public IFMENamedConnectionSchema getNamedConnectionsSchema() throws FMEServerException {
    return FMENamedConnectionSchema.getSchemaFromNode(parseResponse());
  }

  @Override
  public IFMESharedResourceStatus getSharedResourceStatus() throws FMEServerException {
    return FMESharedResourceStatus.getStatusFromNode(parseResponse());
  }

  @Override
  public IFMEConfigurationMigrationJob getMigrationJob() throws FMEServerException {
    // Migration jobs use their own getJobFromNode, distinct from FMEJob's decoder, even though the
    // method name is similar.
    return FMEConfigurationMigrationJob.getJobFromNode(parseResponse());
  }

  @Override
  public List<IFMEConfigurationMigrationJob> getMigrationJobs() throws FMEServerException {
    return FMEConfigurationMigrationJob.getJobsFromNode(parseResponse());
  }

  @Override
  public IFMELicenseServerRequestStatus getLicenseServerRequestStatus() throws FMEServerException {
    // License request status and license status are decoded by separate classes, each from its own
    // fresh parse of the reply.
    return FMELicenseServerRequestStatus.getStatusFromNode(parseResponse());
  }

  @Override
  public IFMELicenseStatus getLicenseStatus() throws FMEServerException {
    return FMELicenseStatus.getStatusFromNode(parseResponse());
  }

  @Override
  public List<IFMEWebService> getWebServices() throws FMEServerException {
    // Web services take the channel helper before the root, in the same order as named
    // connections.
    return FMEWebService.getServicesFromNode(channelHelper_, parseResponse());
  }

  @Override
  public IFMEWebService getWebService() throws FMEServerException {
    return FMEWebService.getServiceFromNode(channelHelper_, parseResponse());
  }

  @Override
  public IFMECleanupConfig getCleanupConfig() throws FMEServerException {
    return FMECleanupConfig.getCleanupConfigFromNode(parseResponse());
  }

  @Override
  public IFMEProject getProject() throws FMEServerException {
    // Project types, including delete results and dependency items, are decoded from the root
    // alone.
    return FMEProject.getProjectFromNode(parseResponse());
  }

  @Override
  public List<IFMEProject> getProjects() throws FMEServerException {
    return FMEProject.getProjectsFromNode(parseResponse());
  }

  @Override
  public IFMEProjectStatus getProjectStatus() throws FMEServerException {
    return FMEProjectStatus.getProjectStatusFromNode(parseResponse());
  }

  @Override
  public IFMEProjectDeleteResult getProjectDeleteResult() throws FMEServerException {
    return FMEProjectDeleteResult.getProjectDeleteResultFromNode(parseResponse());
  }

  @Override
  public List<IFMEProjectItem> getProjectItems() throws FMEServerException {
    return FMEProjectItem.getProjectItemsFromNode(parseResponse());
  }

  @Override
  public List<IFMEProjectDependencyItem> getProjectDependencyItems() throws FMEServerException {
    return FMEProjectDependencyItem.getProjectDependencyItemsFromNode(parseResponse());
  }

  @Override
  public List<IFMELdapServer> getLdapServers() throws FMEServerException {
    // LDAP server decoders take the root first and the channel helper second, the reverse of the
    // named connection argument order.
    return FMELdapServer.decodeListFrom(parseResponse(), channelHelper_);
  }

  @Override
  public IFMELdapServer getLdapServer() throws FMEServerException {
    return FMELdapServer.decodeFrom(parseResponse(), channelHelper_);
  }

  @Override
  public IFMELdapServerStatus getLdapServerStatus() throws FMEServerException {
    return FMELdapServerStatus.decodeFrom(parseResponse());
  }

  @Override
  public List<IFMELdapUserAccount> getLdapUsers() throws FMEServerException {
    // LDAP users and roles, unlike LDAP servers, receive no helper.
    return FMELdapUserAccount.decodeListFrom(parseResponse());
  }

  @Override
  public IFMELdapUserAccount getLdapUser() throws FMEServerException {
    return FMELdapUserAccount.decodeFrom(parseResponse());
  }

  @Override
  public List<IFMELdapUserRole> getLdapRoles() throws FMEServerException {
    return FMELdapUserRole.decodeListFrom(parseResponse());
  }

  @Override
  public IFMELdapUserRole getLdapRole() throws FMEServerException {
    return FMELdapUserRole.decodeFrom(parseResponse());
  }

  @Override
  public IFMEVersionControl getVersionControl() throws FMEServerException {
    return FMEVersionControl.getVersionControlFromNode(parseResponse());
  }

  @Override
  public List<IFMECommit> getCommits() throws FMEServerException {
    return FMECommit.getCommitsFromNode(parseResponse());
  }

  @Override
  public IFMEEncryptionStatus getEncryptionStatus() throws FMEServerException {
    // Encryption status, info and key infos use the decodeFrom and decodeListFrom naming. They
    // still take only the parsed root, just like the getXFromNode style.
    return FMEEncryptionStatus.decodeFrom(parseResponse());
  }

  @Override
  public IFMEEncryptionInfo getEncryptionInfo() throws FMEServerException {
    return FMEEncryptionInfo.decodeFrom(parseResponse());
  }

  @Override
  public List<IFMEEncryptionKeyInfo> getEncryptionKeyInfos() throws FMEServerException {
    return FMEEncryptionKeyInfo.decodeListFrom(parseResponse());
  }

  @Override
  public IFMEPasswordReset getPasswordReset() throws FMEServerException {
    return FMEPasswordReset.getPasswordResetFromNode(parseResponse());
  }

  @Override
  public List<IFMEQueueNodeInfo> getQueueNodeInfos() throws FMEServerException {
    // The queue node info decoders share method names with FMEServerNodeInfo but belong to a
    // different class, so the two are not interchangeable.
    return FMEQueueNodeInfo.getNodeInfosFromNode(parseResponse());
  }

  @Override
  public IFMEQueueNodeInfo getQueueNodeInfo() throws FMEServerException {
    return FMEQueueNodeInfo.getNodeInfoFromNode(parseResponse());
  }

  @Override
  public IFMEQueueNodeStatus getQueueNodeStatus() throws FMEServerException {
    return FMEQueueNodeStatus.getStatusFromNode(parseResponse());
  }

  @Override
  public IFMEOAuthV1Token getOAuthV1Token() throws FMEServerException {
    return FMEOAuthV1Token.decodeFrom(parseResponse());
  }

  @Override
  public IFMEAutomation getAutomation() throws FMEServerException {
    // Automation getters, including nodes, links and statuses, each reparse the reply. Reading
    // several views of one automation reply costs one parse per call.
    return FMEAutomation.decodeFrom(parseResponse());
  }

  @Override
  public List<IFMEAutomation> getAutomations() throws FMEServerException {
    return FMEAutomation.decodeListFrom(parseResponse());
  }

  @Override
  public List<IFMEAutomationNode> getAutomationNodes() throws FMEServerException {
    return FMEAutomationNode.decodeListFrom(parseResponse());
  }

  @Override
  public List<IFMEAutomationLink> getAutomationLinks() throws FMEServerException {
    return FMEAutomationLink.decodeListFrom(parseResponse());
  }

  @Override
  public IFMEOAuthV1ServiceInfo getOAuthV1ServiceInfo() throws FMEServerException {
    return FMEOAuthV1ServiceInfo.decodeFrom(parseResponse());
  }

  @Override
  public IFMEEngineManagerNodeInfo getEngineManagerNodeInfo() throws FMEServerException {
    return FMEEngineManagerNodeInfo.decodeFrom(parseResponse());
  }

  @Override
  public List<IFMEEngineManagerNodeInfo> getEngineManagerNodeInfos() throws FMEServerException {
    return FMEEngineManagerNodeInfo.decodeListFrom(parseResponse());
  }

  @Override
  public IFMEAutomationStatus getAutomationStatus() throws FMEServerException {
    return FMEAutomationStatus.decodeFrom(parseResponse());
  }

  @Override
  public IFMEAutomationNodeStatus getAutomationNodeStatus() throws FMEServerException {
    return FMEAutomationNodeStatus.decodeFrom(parseResponse());
  }

  @Override
  public IFMEPasswordRuleInfo getPasswordRuleInfo() throws FMEServerException {
    return FMEPasswordRuleInfo.getPasswordRuleInfoFromNode(parseResponse());
  }

  @Override
  public List<IFMESystemEventConfig> getSystemEventConfigs() throws FMEServerException {
    // System event configs, infos and schemas come in single and list pairs, all decoded from the
    // root alone.
    return FMESystemEventConfig.decodeListFrom(parseResponse());
  }

  @Override
  public IFMESystemEventConfig getSystemEventConfig() throws FMEServerException {
    return FMESystemEventConfig.decodeFrom(parseResponse());
  }

  @Override
  public List<IFMESystemEventInfo> getSystemEventInfos() throws FMEServerException {
    return FMESystemEventInfo.decodeListFrom(parseResponse());
  }

  @Override
  public List<IFMESystemEventMessageSchema> getSystemEventMessageSchemas() throws FMEServerException {
    return FMESystemEventMessageSchema.decodeListFrom(parseResponse());
  }

  @Override
  public IFMESystemEventMessageSchema getSystemEventMessageSchema() throws FMEServerException {
    return FMESystemEventMessageSchema.decodeFrom(parseResponse());
  }

  @Override
  public List<IFMESystemEventConfigParameterSchema> getSystemEventConfigParameterSchemas() throws FMEServerException {
    return FMESystemEventConfigParameterSchema.decodeListFrom(parseResponse());
  }

  @Override
  public IFMESystemEventConfigParameterSchema getSystemEventConfigParameterSchema() throws FMEServerException {
    return FMESystemEventConfigParameterSchema.decodeFrom(parseResponse());
  }

  /**
   * Parses the string response and returns its XML root node.
   * 
   * @return the root node of parsed XML
   * @exception FMEServerException if the response cannot be parsed
   */
  private Element parseResponse() throws FMEServerException {
    // The reply is parsed again on every call, with no cached tree. A caller that reads two views
    // of one reply, for example getJob and then getJobs, pays for two full parses and gets
    // elements from two separate documents.
    try {
      Document xmlDoc = parseXml(response_);
      return xmlDoc.getRootElement();
    } catch (DocumentException e) {
      // DocumentException, including one raised while setting features in parseXml, is wrapped.
      // Every structured getter therefore reports failure through the single checked
      // FMEServerException type.
      throw new FMEServerException(e);
    }
  }

  /**
   * Parses XML text with external entity resolution disabled.
   * 
   * @param text the XML text
   * @return the parsed document
   * @exception DocumentException if the text cannot be parsed
   */
  private static Document parseXml(String text) throws DocumentException {
    // A new reader is created for every call, so no parser object or its settings are shared
    // between messages or between calls.
    SAXReader reader = new SAXReader();
    try {
      // Both features are set before read, so they apply to this parse. Entities declared to point
      // outside the text are not loaded, which makes the parsed tree depend only on the reply
      // string.
      reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
      reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    } catch (SAXException e) {
      // A parser that rejects either feature name is reported as DocumentException, the one
      // checked type that callers of parseXml already handle. In that case the parse fails instead
      // of reading the text with these features left at their defaults.
      throw new DocumentException(e.getMessage(), e);
    }
    // Reading through a StringReader means the reply text itself is parsed, never treated as a
    // path or URL to fetch.
    return reader.read(new StringReader(text));
  }

  @Override
  public IFMESystemEmail getSystemEmail() throws FMEServerException {
    // The system email configuration is decoded from the root alone.
    return FMESystemEmail.getSystemEmailFromNode(parseResponse());
  }

  @Override
  public IFMEAutomationLog getAutomationLog() throws FMEServerException {
    // Automation log, event ids, metrics, log file info, log status and manual parameters each
    // decode from a separate parse of the same reply.
    return FMEAutomationLog.decodeFrom(parseResponse());
  }

  @Override
  public List<IFMEAutomationEventId> getAutomationEventIds() throws FMEServerException {
    return FMEAutomationEventId.decodeListFrom(parseResponse());
  }

  @Override
  public List<IFMEAutomationMetrics> getAutomationMetrics() throws FMEServerException {
    return FMEAutomationMetrics.decodeListFrom(parseResponse());
  }

  @Override
  public IFMEAutomationLogFileInfo getAutomationLogFileInfo() throws FMEServerException {
    return FMEAutomationLogFileInfo.decodeFrom(parseResponse());
  }

  @Override
  public IFMEAutomationLogStatus getAutomationLogStatus() throws FMEServerException {
    return FMEAutomationLogStatus.decodeFrom(parseResponse());
  }

  @Override
  public List<IFMEAutomationManualParameter> getAutomationKeys() throws FMEServerException {
    // The getter name refers to keys, but the decoder is FMEAutomationManualParameter, so the list
    // holds manual parameter objects.
    return FMEAutomationManualParameter.decodeListFrom(parseResponse());
  }

  @Override
  public IFMEHealthInfo getHealthInfo() throws FMEServerException {
    // Health info is decoded from the root alone.
    return FMEHealthInfo.decodeFrom(parseResponse());
  }

  @Override
  public IFMEJobMetrics getJobMetrics() throws FMEServerException {
    return FMEJobMetrics.getJobMetricsFromNode(parseResponse());
  }

  @Override
  public IFMEServerApp getServerApp() throws FMEServerException {
    // Server apps, app suites and automation apps each have single and list decoders that take
    // only the parsed root.
    return FMEServerApp.getServerAppFromNode(parseResponse());
  }

  @Override
  public List<IFMEServerApp> getServerApps() throws FMEServerException {
    return FMEServerApp.getServerAppsFromNode(parseResponse());
  }

  @Override
  public IFMEServerAppSuite getServerAppSuite() throws FMEServerException {
    return FMEServerAppSuite.getServerAppSuiteFromNode(parseResponse());
  }

  @Override
  public List<IFMEServerAppSuite> getServerAppSuites() throws FMEServerException {
    return FMEServerAppSuite.getServerAppSuitesFromNode(parseResponse());
  }

  @Override
  public IFMEServerAutomationApp getServerAutomationApp() throws FMEServerException {
    return FMEServerAutomationApp.getServerAutomationAppFromNode(parseResponse());
  }

  @Override
  public List<IFMEServerAutomationApp> getServerAutomationApps() throws FMEServerException {
    return FMEServerAutomationApp.getServerAutomationAppsFromNode(parseResponse());
  }

  @Override
  public IFMEProxyConfig getProxyConfig() throws FMEServerException {
    // Proxy, dynamic engine and password expiration settings use the decodeFrom form, with no
    // helper passed.
    return FMEProxyConfig.decodeFrom(parseResponse());
  }

  @Override
  public IFMEDynamicEngineCredit getDynamicEngineCredit() throws FMEServerException {
    return FMEDynamicEngineCredit.decodeFrom(parseResponse());
  }

  @Override
  public IFMEDynamicEngineConfig getDynamicEngineConfig() throws FMEServerException {
    return FMEDynamicEngineConfig.decodeFrom(parseResponse());
  }

  @Override
  public IFMEDynamicEngineUsageFileInfo getDynamicEngineUsageFileInfo() throws FMEServerException {
    return FMEDynamicEngineUsageFileInfo.decodeFrom(parseResponse());
  }

  @Override
  public IFMEPasswordExpirationConfig getPasswordExpirationConfig() throws FMEServerException {
    return FMEPasswordExpirationConfig.decodeFrom(parseResponse());
  }

  @Override
  public IFMEImageMetadata getImageMetadata() throws FMEServerException {
    return FMEImageMetadata.getImageMetadataFromNode(parseResponse());
  }

  @Override
  public UUID getId() {
    // UUID.fromString expects the hyphen-separated hexadecimal form. An invalid reply throws
    // IllegalArgumentException, which, unlike in getJobID, is not converted to FMEServerException
    // and propagates unchanged.
    return UUID.fromString(response_);
  }

  @Override
  public List<IFMEPasswordHistory> getPasswordHistory() throws FMEServerException {
    // Password history returns a list even though the getter name is singular; it is decoded from
    // the root alone.
    return FMEPasswordHistory.getPasswordHistoryFromNode(parseResponse());
  }

  @Override
  public List<IFMEActivePeriod> getActivePeriods() throws FMEServerException {
    // Active periods are decoded from the root alone; this getter, like every structured one above
    // it, reparses the reply.
    return FMEActivePeriod.getActivePeriodsFromNode(parseResponse());
  }
}
