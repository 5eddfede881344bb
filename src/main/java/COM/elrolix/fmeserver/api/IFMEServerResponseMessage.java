/*
 * Declares one typed read operation per kind of server reply, so a single response can be read as
 * a string, boolean, number, map, list or one of many domain objects. Most getters come in pairs:
 * one returns a single object and one returns a List of the same type. Most getters declare
 * FMEServerException, so callers must handle a checked exception on each read. getString, both
 * getJobResult overloads and getId are the exceptions. A few getters take extra input: a
 * repository or shared resource manager, key and value mapping functions, a Map, or a
 * transformation result object.
 */
package COM.elrolix.fmeserver.api;

import COM.elrolix.fmeserver.api.activeperiods.IFMEActivePeriod;
import COM.elrolix.fmeserver.api.apps.IFMEImageMetadata;
import COM.elrolix.fmeserver.api.apps.IFMEServerApp;
import COM.elrolix.fmeserver.api.apps.IFMEServerAppSuite;
import COM.elrolix.fmeserver.api.apps.IFMEServerAutomationApp;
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
import COM.elrolix.fmeserver.api.cleanup.IFMECleanupConfig;
import COM.elrolix.fmeserver.api.cleanup.IFMECleanupTask;
import COM.elrolix.fmeserver.api.configuration.IFMEPasswordExpirationConfig;
import COM.elrolix.fmeserver.api.configuration.IFMEProxyConfig;
import COM.elrolix.fmeserver.api.configuration.IFMESystemEmail;
import COM.elrolix.fmeserver.api.configuration.migration.IFMEConfigurationFilter;
import COM.elrolix.fmeserver.api.configuration.migration.IFMEConfigurationMigrationJob;
import COM.elrolix.fmeserver.api.event.IFMESystemEventConfig;
import COM.elrolix.fmeserver.api.event.IFMESystemEventConfigParameterSchema;
import COM.elrolix.fmeserver.api.event.IFMESystemEventInfo;
import COM.elrolix.fmeserver.api.event.IFMESystemEventMessageSchema;
import COM.elrolix.fmeserver.api.licensing.IFMEDynamicEngineConfig;
import COM.elrolix.fmeserver.api.licensing.IFMEDynamicEngineCredit;
import COM.elrolix.fmeserver.api.licensing.IFMEDynamicEngineUsageFileInfo;
import COM.elrolix.fmeserver.api.licensing.IFMELicenseServerRequestStatus;
import COM.elrolix.fmeserver.api.licensing.IFMELicenseStatus;
import COM.elrolix.fmeserver.api.management.distributed.IFMEProcessConfig;
import COM.elrolix.fmeserver.api.management.distributed.IFMEProcessInfo;
import COM.elrolix.fmeserver.api.management.distributed.IFMEServerDeploymentInfo;
import COM.elrolix.fmeserver.api.management.distributed.IFMEServerNodeInfo;
import COM.elrolix.fmeserver.api.management.encryption.IFMEEncryptionInfo;
import COM.elrolix.fmeserver.api.management.encryption.IFMEEncryptionKeyInfo;
import COM.elrolix.fmeserver.api.management.encryption.IFMEEncryptionStatus;
import COM.elrolix.fmeserver.api.management.passwordRule.IFMEPasswordRuleInfo;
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
import COM.elrolix.fmeserver.api.management.transformation.IFMEEngineManagerNodeInfo;
import COM.elrolix.fmeserver.api.management.transformation.IFMEHealthInfo;
import COM.elrolix.fmeserver.api.management.transformation.IFMEQueueNodeInfo;
import COM.elrolix.fmeserver.api.management.transformation.IFMEQueueNodeStatus;
import COM.elrolix.fmeserver.api.namedconnection.IFMENamedConnection;
import COM.elrolix.fmeserver.api.namedconnection.IFMENamedConnectionSchema;
import COM.elrolix.fmeserver.api.namedconnection.IFMEOAuthV1ServiceInfo;
import COM.elrolix.fmeserver.api.namedconnection.IFMEOAuthV1Token;
import COM.elrolix.fmeserver.api.namedconnection.IFMEWebService;
import COM.elrolix.fmeserver.api.notification.IFMESubscriber;
import COM.elrolix.fmeserver.api.notification.IFMESubscription;
import COM.elrolix.fmeserver.api.notification.IFMESubscriptionStatus;
import COM.elrolix.fmeserver.api.notification.IFMETopic;
import COM.elrolix.fmeserver.api.notification.subscriber.FMESubscriberRegistrationResponse;
import COM.elrolix.fmeserver.api.project.IFMEProject;
import COM.elrolix.fmeserver.api.project.IFMEProjectDeleteResult;
import COM.elrolix.fmeserver.api.project.IFMEProjectDependencyItem;
import COM.elrolix.fmeserver.api.project.IFMEProjectItem;
import COM.elrolix.fmeserver.api.project.IFMEProjectStatus;
import COM.elrolix.fmeserver.api.relay.IFMEPublication;
import COM.elrolix.fmeserver.api.relay.IFMEPublicationStatus;
import COM.elrolix.fmeserver.api.relay.IFMEPublisher;
import COM.elrolix.fmeserver.api.relay.publisher.FMEPublisherRegistrationResponse;
import COM.elrolix.fmeserver.api.schedule.IFMETask;
import COM.elrolix.fmeserver.api.sharedresource.FMESharedResourceManager;
import COM.elrolix.fmeserver.api.sharedresource.IFMEFileInfo;
import COM.elrolix.fmeserver.api.sharedresource.IFMESharedResource;
import COM.elrolix.fmeserver.api.sharedresource.IFMESharedResourceStatus;
import COM.elrolix.fmeserver.api.sharedresource.IFMESharedResourceType;
import COM.elrolix.fmeserver.api.sharedresource.IFMESharedResourceUrlParam;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

/**
 * A server response message interface.
 * 
 */
public interface IFMEServerResponseMessage
{
	/**
	 * Return the response message as a string
	 * 
	 * @return The response message as a string
	 */
	public String getString();

	/**
	 * Return the response message as a boolean
	 * 
	 * @return The response message as boolean
	 * @throws FMEServerException
	 */
	public boolean getBoolean() throws FMEServerException;

	/**
	 * Get IFMEWorkspaceSummary list from the response message
	 * 
	 * @return A list of the workspace summaries in the response message.
	 * @throws FMEServerException
	 */
	public List<IFMEWorkspaceSummary> getWorkspaceSummaries() throws FMEServerException;

	/**
	 * Get IFMEWorkspace list from the response message
	 * 
	 * @return A list of the workspaces.
	 * @throws FMEServerException
	 */
	public List<IFMEWorkspace> getWorkspaces() throws FMEServerException;

	/**
	 * Get an IFMEWorkspace object from the response message
	 * 
	 * @return An IFMEWorkspace type that represents a Workspace.
	 * @throws FMEServerException
	 */
	public IFMEWorkspace getWorkspace() throws FMEServerException;

	/**
	 * Get IFMECustomFormat list from the response message
	 * 
	 * @return A list of custom formats.
	 * @throws FMEServerException
	 */
	public List<IFMECustomFormat> getCustomFormats() throws FMEServerException;

	/**
	 * Get an IFMECustomFormat object from the response message
	 * 
	 * @return An IFMECustomFormat.
	 * @throws FMEServerException
	 */
	public IFMECustomFormat getCustomFormat() throws FMEServerException;

	/**
	 * Get IFMECustomTransformer list from the response message
	 * 
	 * @return A list of custom transformers.
	 * @throws FMEServerException
	 */
	public List<IFMECustomTransformer> getCustomTransformers() throws FMEServerException;

	/**
	 * Get an IFMECustomTransformer from the response message
	 * 
	 * @return An IFMECustomTransformer object
	 * @throws FMEServerException
	 */
	public IFMECustomTransformer getCustomTransformer() throws FMEServerException;

	/**
	 * Get IFMEResource list from the response message
	 * 
	 * @return A list of resources.
	 * @throws FMEServerException
	 */
	public List<IFMEResource> getResources() throws FMEServerException;

	/**
	 * Get an IFMEResource object from the response message
	 * 
	 * @return An IFMEResource object
	 * @throws FMEServerException
	 */
	public IFMEResource getResource() throws FMEServerException;

	/*
	 * IFMEWorkspaceService
	 */

	/**
	 * Get workspace services from the response message
	 * 
	 * @return List of IFMEWorkspaceService
	 * @throws FMEServerException
	 */
	public List<IFMEWorkspaceService> getWorkspaceServices() throws FMEServerException;

	/*
	 * IFMEService
	 */

	public List<IFMEService> getServices() throws FMEServerException;

	/**
	 * Single-object counterpart of getServices above; both sit under the same IFMEService section
	 * marker.
	 */
	public IFMEService getService() throws FMEServerException;

	/**
	 * Get list of repositories through the repository manager
	 * 
	 * @param repositoryManager
	 * @return List of IFMERepository
	 * @throws FMEServerException
	 */
	public List<IFMERepository> getRepositories(FMERepositoryManager repositoryManager) throws FMEServerException;

	/**
	 * Get a repository through the repository manager
	 * 
	 * @param repositoryManager
	 * @return IFMERepository
	 * @throws FMEServerException
	 */
	public IFMERepository getRepository(FMERepositoryManager repositoryManager) throws FMEServerException;

	/**
	 * Reads one job router tag; getTags below returns the list form of the same type.
	 */
	public IFMEJobRouterTag getTag() throws FMEServerException;

	/**
	 * List form of getTag; both declare FMEServerException, so callers handle failure the same way
	 * for either.
	 */
	public List<IFMEJobRouterTag> getTags() throws FMEServerException;

	/**
	 * Returns the job status as the nested FMEServerJobStatus type from IFMEServerAPIConstants,
	 * not as a raw string.
	 */
	public IFMEServerAPIConstants.FMEServerJobStatus getJobStatus() throws FMEServerException;

	/**
	 * Takes a transformation result object the caller already holds and answers with a boolean. It
	 * declares no checked exception, so callers need no try block. Compare the no-argument
	 * overload below, which returns the result object itself instead.
	 */
	public boolean getJobResult(IFMETransformationResult transformationResult);

	/**
	 * Get the transformation result from the response message
	 * 
	 * @return IFMETransformationResult
	 */
	public IFMETransformationResult getJobResult();

	/**
	 * Get the job id from the response message
	 * 
	 * @return the job id
	 * @throws FMEServerException
	 */
	public long getJobID() throws FMEServerException;

	/**
	 * Get the property accessor from the response message
	 * 
	 * @return IFMEPropertyAccessor
	 * @throws FMEServerException 
	 */
	public IFMEPropertyAccessor getPropertyAccessor() throws FMEServerException;

	/**
	 * Get the list of Jobs from the response message
	 * 
	 * @return List<IFMEJob>
	 * @throws FMEServerException 
	 */
	public List<IFMEJob> getJobs() throws FMEServerException;

	/**
	 * Get the list of IFMEEngine from the response message
	 * @return List<IFMEEngine>
	 * @throws FMEServerException 
	 */
	public List<IFMEEngine> getFMEEngines() throws FMEServerException;

	/**
	 * Get the session info from the response message
	 * 
	 * @param sessionInitInfo
	 * @throws FMEServerException
	 */
	public void getSessionInitInfo(Map<String, Object> sessionInitInfo) throws FMEServerException;

	/**
	 * Single user account; getUserAccounts returns the list form of the same type.
	 */
	public IFMEUserAccount getUserAccount() throws FMEServerException;

	/**
	 * Single user role, paired with getUserRoles.
	 */
	public IFMEUserRole getUserRole() throws FMEServerException;
	
	/**
	 * Single application resource, paired with getApplicationResources; the categories of such
	 * resources come from getApplicationResourceCategories.
	 */
	public IFMEApplicationResource getApplicationResource() throws FMEServerException; 

	/**
	 * List form of getUserAccount.
	 */
	public List<IFMEUserAccount> getUserAccounts() throws FMEServerException;

	/**
	 * List form of getUserRole.
	 */
	public List<IFMEUserRole> getUserRoles() throws FMEServerException;
	
	/**
	 * List form of getApplicationResource.
	 */
	public List<IFMEApplicationResource> getApplicationResources() throws FMEServerException ;

	/**
	 * Single job. The list form is getJobs, and getJobID returns only the numeric id as a long.
	 */
	public IFMEJob getJob() throws FMEServerException;

	/**
	 * Reads the reply as a plain long, the numeric counterpart of getString and getBoolean.
	 */
	public long getNumber() throws FMEServerException;

	/**
	 * Log file details as IFMELogFileInfo; automation logs use the separate
	 * getAutomationLogFileInfo type.
	 */
	public IFMELogFileInfo getLogFileInfo() throws FMEServerException;

	/**
	 * Single user token; getUserTokens returns the list form.
	 */
	public IFMEUserToken getUserToken() throws FMEServerException;

	/**
	 * List form of getUserToken.
	 */
	public List<IFMEUserToken> getUserTokens() throws FMEServerException;

	/**
	 * Get the schedule task from the response message.
	 * 
	 * @return task
	 * @throws FMEServerException
	 */
	public IFMETask getScheduleTask() throws FMEServerException;

	/**
	 * Get all of the schedule tasks from the response message.
	 * 
	 * @return List<IFMETask> tasks
	 * @throws FMEServerException
	 */
	public List<IFMETask> getScheduleTasks() throws FMEServerException;
	
	/**
	 * Single workspace summary, the counterpart of getWorkspaceSummaries.
	 */
	public IFMEWorkspaceSummary getWorkspaceSummary() throws FMEServerException ;

	/**
	 * List of items; getItem returns one, and getItemSummaries returns the lighter IFMEItemSummary
	 * form.
	 */
	public List<IFMEItem> getItems() throws FMEServerException ;
	
	/**
	 * Categories typed as the security package's IFMECategory; getCategory returns a single one.
	 */
	public List<IFMECategory> getApplicationResourceCategories() throws FMEServerException ;
	
	/**
	 * List of templates; getTemplate returns one.
	 */
	public List<IFMETemplate> getTemplates() throws FMEServerException ;
	
	public IFMETemplate getTemplate() throws FMEServerException ;
	
	/**
	 * Topics from the notification package; getTopic returns one.
	 */
	public List<IFMETopic> getTopics() throws FMEServerException ;
	
	public IFMETopic getTopic() throws FMEServerException ;

	/**
	 * Subscriptions; getSubscription returns one and getSubscriptionStatus returns its separate
	 * status type.
	 */
	public List<IFMESubscription> getSubscriptions() throws FMEServerException ;

	public IFMESubscription getSubscription() throws FMEServerException ;
	
	/**
	 * Subscribers; getSubscriber returns one.
	 */
	public List<IFMESubscriber> getSubscribers() throws FMEServerException ;

	public IFMESubscriber getSubscriber() throws FMEServerException ;

	/**
	 * Returns a concrete class, FMESubscriberRegistrationResponse, rather than an interface,
	 * unlike the neighbouring subscriber getters.
	 */
	public FMESubscriberRegistrationResponse getSubscriberRegistrationResponse() throws FMEServerException ;

	/**
	 * Single category, the counterpart of getApplicationResourceCategories.
	 */
	public IFMECategory getCategory() throws FMEServerException ;
	
	/**
	 * Permissions from the security package; no single-permission getter is declared here.
	 */
	public List<IFMEPermission> getPermissions() throws FMEServerException ;
	
	/**
	 * Single item, the counterpart of getItems.
	 */
	public IFMEItem getItem() throws FMEServerException ;

	/**
	 * Relay publications; getPublication returns one and getPublicationStatus returns its status.
	 */
	public List<IFMEPublication> getPublications() throws FMEServerException ;
	
	public IFMEPublication getPublication() throws FMEServerException ;

	/**
	 * Relay publishers; getPublisher returns one.
	 */
	public List<IFMEPublisher> getPublishers() throws FMEServerException ;
	
	public IFMEPublisher getPublisher() throws FMEServerException ;
	
	/**
	 * Like getSubscriberRegistrationResponse, returns a concrete response class, here from the
	 * relay publisher package.
	 */
	public FMEPublisherRegistrationResponse getPublisherRegistrationResponse() throws FMEServerException ;
	
	/**
	 * Summary form of items; compare getItems for the full IFMEItem objects.
	 */
	public List<IFMEItemSummary> getItemSummaries() throws FMEServerException ;
	
	/**
	 * Summary form of services, carrying a name and display name; compare getServices for the full
	 * IFMEService objects.
	 */
	public List<IFMEServiceSummary> getServiceSummaries() throws FMEServerException ;
	
	/**
	 * Filter type from the configuration migration package; migration jobs come from
	 * getMigrationJob and getMigrationJobs.
	 */
	public IFMEConfigurationFilter getConfigurationFilter() throws FMEServerException ;
	
	/**
	 * Needs a shared resource manager as an argument, just as getRepository needs a repository
	 * manager; the other single-object getters take none.
	 */
	public IFMESharedResource getSharedResource(FMESharedResourceManager sharedResourceManager) throws FMEServerException ;
	
	/**
	 * List form of getSharedResource, taking the same manager argument.
	 */
	public List<IFMESharedResource> getSharedResources(FMESharedResourceManager sharedResourceManager) throws FMEServerException ;
	
	/**
	 * Shared resource types; unlike the resource getters above, no manager argument is needed.
	 */
	public List<IFMESharedResourceType> getSharedResourceTypes() throws FMEServerException ;
		
	/**
	 * URL parameters for shared resources, as a list.
	 */
	public List<IFMESharedResourceUrlParam> getSharedResourceUrlParams() throws FMEServerException ;
	
	/**
	 * Single file info; getFileInfos returns the list.
	 */
	public IFMEFileInfo getFileInfo() throws FMEServerException ;
	
	/**
	 * List form of getFileInfo.
	 */
	public List<IFMEFileInfo> getFileInfos() throws FMEServerException ;
	
	/**
	 * Process config from the distributed management package; getProcessConfigs returns the list.
	 */
	public IFMEProcessConfig getProcessConfig() throws FMEServerException ;
	
	/**
	 * List form of getProcessConfig.
	 */
	public List<IFMEProcessConfig> getProcessConfigs() throws FMEServerException ;	
	
	/**
	 * Process info, a separate type from the process config above; getProcessInfos returns the
	 * list.
	 */
	public IFMEProcessInfo getProcessInfo() throws FMEServerException ;
	
	/**
	 * List form of getProcessInfo.
	 */
	public List<IFMEProcessInfo> getProcessInfos() throws FMEServerException ;
	
	/**
	 * Deployment info as one object; per-node data comes from getNodeInfo and getNodeInfos.
	 */
	public IFMEServerDeploymentInfo getDeploymentInfo() throws FMEServerException ;

	/**
	 * List of node infos.
	 */
	public List<IFMEServerNodeInfo> getNodeInfos() throws FMEServerException ;

	/**
	 * Single node info.
	 */
	public IFMEServerNodeInfo getNodeInfo() throws FMEServerException ;

	/**
	 * Single cleanup task; cleanup settings as a whole come from getCleanupConfig.
	 */
	public IFMECleanupTask getCleanupTask() throws FMEServerException ;	
	
	/**
	 * List form of getCleanupTask.
	 */
	public List<IFMECleanupTask> getCleanupTasks() throws FMEServerException ;
	
	/**
	 * Subscription status, a separate type from the subscription itself.
	 */
	public IFMESubscriptionStatus getSubscriptionStatus() throws FMEServerException;
	
	/**
	 * Publication status, a separate type from the publication itself.
	 */
	public IFMEPublicationStatus getPublicationStatus() throws FMEServerException;
	
	/**
	 * Plain list of strings, with no conversion to a domain type.
	 */
	public List<String> getStringList() throws FMEServerException;
	
	/**
	 * Returns String keys and String values. getMap below lets the caller choose the key and value
	 * types through mapping functions.
	 */
	public Map<String, String> getStringMap() throws FMEServerException;
	
	/**
	 * keyMapper turns a String into the key type T, and valueMapper turns a String into the value
	 * type U. For example, passing Integer::valueOf and Boolean::valueOf yields a Map<Integer,
	 * Boolean>.
	 */
	public <T, U> Map<T, U> getMap(Function<String, T> keyMapper, Function<String, U> valueMapper) throws FMEServerException;
	
	/**
	 * Named connections; getNamedConnection returns one.
	 */
	public List<IFMENamedConnection> getNamedConnections() throws FMEServerException;

	public IFMENamedConnection getNamedConnection() throws FMEServerException;
	
	/**
	 * Named connection schemas; the getter name keeps the plural "Connections" even in the
	 * single-object form below.
	 */
	public List<IFMENamedConnectionSchema> getNamedConnectionsSchemas() throws FMEServerException;
	
	public IFMENamedConnectionSchema getNamedConnectionsSchema() throws FMEServerException;

	/**
	 * Single configuration migration job; getMigrationJobs returns the list.
	 */
	public IFMEConfigurationMigrationJob getMigrationJob() throws FMEServerException;
	
	public List<IFMEConfigurationMigrationJob> getMigrationJobs() throws FMEServerException;
	
	/**
	 * Status of a shared resource, as its own type.
	 */
	public IFMESharedResourceStatus getSharedResourceStatus() throws FMEServerException;

	/**
	 * Status of a license server request, a separate type from the license status below.
	 */
	public IFMELicenseServerRequestStatus getLicenseServerRequestStatus() throws FMEServerException;
	
	public IFMELicenseStatus getLicenseStatus() throws FMEServerException;
	
	/**
	 * Web services from the named connection package; getWebService returns one.
	 */
	public List<IFMEWebService> getWebServices() throws FMEServerException;
	
	public IFMEWebService getWebService() throws FMEServerException;
	
	/**
	 * Cleanup configuration as one object.
	 */
	public IFMECleanupConfig getCleanupConfig() throws FMEServerException;
	
	/**
	 * Single project; getProjects returns the list.
	 */
	public IFMEProject getProject() throws FMEServerException;

	public List<IFMEProject> getProjects() throws FMEServerException;
	
	/**
	 * Version control settings; the commit history comes from getCommits as a list.
	 */
	public IFMEVersionControl getVersionControl() throws FMEServerException;

	public List<IFMECommit> getCommits() throws FMEServerException;

	/**
	 * Project status, as its own type.
	 */
	public IFMEProjectStatus getProjectStatus() throws FMEServerException;
	
	/**
	 * Outcome of deleting a project, returned as a dedicated result type.
	 */
	public IFMEProjectDeleteResult getProjectDeleteResult() throws FMEServerException;

	/**
	 * Project items, a separate type from the dependency items below.
	 */
	public List<IFMEProjectItem> getProjectItems() throws FMEServerException;

	public List<IFMEProjectDependencyItem> getProjectDependencyItems() throws FMEServerException;
	
	/**
	 * LDAP servers; getLdapServer returns one and getLdapServerStatus returns its status.
	 */
	public List<IFMELdapServer> getLdapServers() throws FMEServerException;
	
	public IFMELdapServer getLdapServer() throws FMEServerException;
	
	public IFMELdapServerStatus getLdapServerStatus() throws FMEServerException;
	
	/**
	 * LDAP user accounts; getLdapUser returns one.
	 */
	public List<IFMELdapUserAccount> getLdapUsers() throws FMEServerException;
	
	public IFMELdapUserAccount getLdapUser() throws FMEServerException;
	
	/**
	 * LDAP roles; getLdapRole returns one.
	 */
	public List<IFMELdapUserRole> getLdapRoles() throws FMEServerException;
	
	public IFMELdapUserRole getLdapRole() throws FMEServerException;	
	
	/**
	 * Encryption status; encryption info and key infos come from the two getters below.
	 */
	public IFMEEncryptionStatus getEncryptionStatus() throws FMEServerException;
	
	public IFMEEncryptionInfo getEncryptionInfo() throws FMEServerException;
	
	/**
	 * List of encryption key infos.
	 */
	public List<IFMEEncryptionKeyInfo> getEncryptionKeyInfos() throws FMEServerException;
	
	/**
	 * Password reset object, read as one value.
	 */
	public IFMEPasswordReset getPasswordReset() throws FMEServerException;
	
	/**
	 * Queue node infos; getQueueNodeInfo returns one and getQueueNodeStatus returns its status.
	 */
	public List<IFMEQueueNodeInfo> getQueueNodeInfos() throws FMEServerException;
	
	public IFMEQueueNodeInfo getQueueNodeInfo() throws FMEServerException;
	
	public IFMEQueueNodeStatus getQueueNodeStatus() throws FMEServerException;
	
	/**
	 * OAuth v1 token; the matching service info comes from getOAuthV1ServiceInfo.
	 */
	public IFMEOAuthV1Token getOAuthV1Token() throws FMEServerException;
	
	/**
	 * Single automation; getAutomations returns the list.
	 */
	public IFMEAutomation getAutomation() throws FMEServerException;
	
	public List<IFMEAutomation> getAutomations() throws FMEServerException;

	/**
	 * Automation nodes and links come from two separate list getters.
	 */
	public List<IFMEAutomationNode> getAutomationNodes() throws FMEServerException;

	public List<IFMEAutomationLink> getAutomationLinks() throws FMEServerException;

	public IFMEOAuthV1ServiceInfo getOAuthV1ServiceInfo() throws FMEServerException;

	/**
	 * Single engine manager node info; the list form follows.
	 */
	public IFMEEngineManagerNodeInfo getEngineManagerNodeInfo() throws FMEServerException;

	public List<IFMEEngineManagerNodeInfo> getEngineManagerNodeInfos() throws FMEServerException;
	
	/**
	 * Automation status, separate from the per-node status below.
	 */
	public IFMEAutomationStatus getAutomationStatus() throws FMEServerException;

	public IFMEAutomationNodeStatus getAutomationNodeStatus() throws FMEServerException;

	/**
	 * Password rule info, read as one object.
	 */
	public IFMEPasswordRuleInfo getPasswordRuleInfo() throws FMEServerException;
	
	/**
	 * System event configs; the single form follows.
	 */
	public List<IFMESystemEventConfig> getSystemEventConfigs() throws FMEServerException;
	
	public IFMESystemEventConfig getSystemEventConfig() throws FMEServerException;
	
	/**
	 * System event infos, list form only.
	 */
	public List<IFMESystemEventInfo> getSystemEventInfos() throws FMEServerException;

	/**
	 * Message schemas for system events; the single form follows.
	 */
	public List<IFMESystemEventMessageSchema> getSystemEventMessageSchemas() throws FMEServerException;
	
	public IFMESystemEventMessageSchema getSystemEventMessageSchema() throws FMEServerException;
	
	/**
	 * Config parameter schemas for system events; the single form follows.
	 */
	public List<IFMESystemEventConfigParameterSchema> getSystemEventConfigParameterSchemas() throws FMEServerException;
	
	public IFMESystemEventConfigParameterSchema getSystemEventConfigParameterSchema() throws FMEServerException;
	
	/**
	 * System email configuration, read as one object.
	 */
	public IFMESystemEmail getSystemEmail() throws FMEServerException;
	
	/**
	 * Automation log; its event ids, metrics, file info and status come from the getters below.
	 */
	public IFMEAutomationLog getAutomationLog() throws FMEServerException;
	
	public List<IFMEAutomationEventId> getAutomationEventIds() throws FMEServerException;

	public List<IFMEAutomationMetrics> getAutomationMetrics() throws FMEServerException;

	public IFMEAutomationLogFileInfo getAutomationLogFileInfo() throws FMEServerException;

	public IFMEAutomationLogStatus getAutomationLogStatus() throws FMEServerException;

	/**
	 * Returns IFMEAutomationManualParameter objects, despite the word Keys in the method name.
	 */
	public List<IFMEAutomationManualParameter> getAutomationKeys() throws FMEServerException;

	/**
	 * Health info from the transformation management package.
	 */
	public IFMEHealthInfo getHealthInfo() throws FMEServerException;

	/**
	 * Job metrics, read as one object.
	 */
	public IFMEJobMetrics getJobMetrics() throws FMEServerException;
	
	/**
	 * Single server app; the list form follows, and app suites and automation apps have their own
	 * pairs.
	 */
	public IFMEServerApp getServerApp() throws FMEServerException;

	public List<IFMEServerApp> getServerApps() throws FMEServerException;

	public IFMEServerAppSuite getServerAppSuite() throws FMEServerException;

	public List<IFMEServerAppSuite> getServerAppSuites() throws FMEServerException;

	public IFMEServerAutomationApp getServerAutomationApp() throws FMEServerException;

	public List<IFMEServerAutomationApp> getServerAutomationApps() throws FMEServerException;

	/**
	 * Proxy configuration, read as one object.
	 */
	public IFMEProxyConfig getProxyConfig() throws FMEServerException;

	/**
	 * Dynamic engine credit, config and usage file info are read through three separate getters.
	 */
	public IFMEDynamicEngineCredit getDynamicEngineCredit() throws FMEServerException;

	public IFMEDynamicEngineConfig getDynamicEngineConfig() throws FMEServerException;

	public IFMEDynamicEngineUsageFileInfo getDynamicEngineUsageFileInfo() throws FMEServerException;

	/**
	 * Password expiration configuration, read as one object.
	 */
	public IFMEPasswordExpirationConfig getPasswordExpirationConfig() throws FMEServerException;

	/**
	 * Image metadata from the apps package.
	 */
	public IFMEImageMetadata getImageMetadata() throws FMEServerException;

	/**
	 * UUID identifier; unlike most getters here, it declares no checked exception.
	 */
	public UUID getId();

	/**
	 * Password history as a list.
	 */
	public List<IFMEPasswordHistory> getPasswordHistory() throws FMEServerException;

	/**
	 * Active periods as a list.
	 */
	public List<IFMEActivePeriod> getActivePeriods() throws FMEServerException;
}
