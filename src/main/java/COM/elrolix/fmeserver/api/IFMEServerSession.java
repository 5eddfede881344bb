package COM.elrolix.fmeserver.api;

import COM.elrolix.fmeserver.api.activeperiods.IFMEActivePeriodManager;
import COM.elrolix.fmeserver.api.apps.IFMEServerAppManager;
import COM.elrolix.fmeserver.api.automation.IFMEAutomationManager;
import COM.elrolix.fmeserver.api.cleanup.IFMECleanupManager;
import COM.elrolix.fmeserver.api.configuration.IFMEConfigurationManager;
import COM.elrolix.fmeserver.api.configuration.migration.IFMEConfigurationMigrationManager;
import COM.elrolix.fmeserver.api.event.IFMESystemEventManager;
import COM.elrolix.fmeserver.api.licensing.IFMELicensingManager;
import COM.elrolix.fmeserver.api.management.encryption.IFMEEncryptionManager;
import COM.elrolix.fmeserver.api.management.passwordRule.IFMEPasswordRuleManager;
import COM.elrolix.fmeserver.api.management.security.IFMESecurityManager;
import COM.elrolix.fmeserver.api.management.transformation.IFMETransformationConfigurationManager;
import COM.elrolix.fmeserver.api.management.transformation.IFMETransformationHealthCheckManager;
import COM.elrolix.fmeserver.api.namedconnection.IFMENamedConnectionManager;
import COM.elrolix.fmeserver.api.notification.IFMENotificationManager;
import COM.elrolix.fmeserver.api.packages.IFMEPackageManager;
import COM.elrolix.fmeserver.api.project.IFMEProjectManager;
import COM.elrolix.fmeserver.api.relay.IFMERelayManager;
import COM.elrolix.fmeserver.api.schedule.IFMEScheduleManager;
import COM.elrolix.fmeserver.api.sharedresource.IFMESharedResourceManager;
import COM.elrolix.fmeserver.api.streams.IFMEServerStreamManager;

import java.util.Map;

/**
 * The server session interface
 * 
 */
public interface IFMEServerSession extends IFMEServerBaseSession
{
	/**
	 * Get the server transformation manager
	 * 
	 * @return transformation manager
	 */
	public IFMETransformationManager getTransformationManager();

	/**
	 * Get the repository manager
	 * 
	 * @return repository manager
	 */
	public IFMERepositoryManager getRepositoryManager();

	/**
	 * Create the transformation request with the given name, type and data.
	 * 
	 * @param name
	 *            of the request
	 * @param type
	 *            of the request
	 * @param data
	 *            of the request
	 * 
	 * @return transformation request
	 */
	public IFMETransformationRequest createTransformationRequest(String name, String type, String data);

	/**
	 * Create the transformation request with the given name, type and workspace.
	 * 
	 * @param name
	 *            of the request
	 * @param type
	 *            of the request
	 * @param ws
	 *            workspace of the request
	 * 
	 * @return transformation request
	 */
	public IFMETransformationRequest createTransformationRequest(String name, String type, IFMEWorkspace ws);

	/**
	 * Create the transformation result
	 * 
	 * @return transformation result
	 */
	public IFMETransformationResult createTransformationResult();

	/**
	 * Create a service from the current session
	 * 
	 * @return FME service
	 */
	public IFMEService createService();

	/**
	 * Create a service from the current session
	 * 
	 * @return FME service
	 */
	public IFMEService createService(String fmeServiceName, String fmeServiceDisplayname, String fmeServiceDescription, String fmeServiceURLPattern);

	/**
	 * Get the security manager from the session
	 * 
	 * @return security manager
	 */
	public IFMESecurityManager getSecurityManager();

	/**
	 * Create a stream data.
	 * 
	 * @return the stream data
	 */
	public IFMEStreamData createStreamData();

	/**
	 * Create a stream reader.
	 * 
	 * @param properties
	 *            the properties
	 * @return the stream reader
	 */
	public IFMEStreamReader createStreamReader(Map<String, String> properties);

	/**
	 * Create a stream writer.
	 * 
	 * @param properties
	 *            the properties
	 * @return the stream writer
	 */
	public IFMEStreamWriter createStreamWriter(Map<String, String> properties);

	/**
	 * Get the schedule manager
	 * 
	 * @return the schedule manager
	 */
	public IFMEScheduleManager getScheduleManager();

	/**
	 * Get the value of a property
	 * 
	 * @param propertyName
	 * @return property value
	 * @throws FMEServerException
	 */
	public String getProperty(String propertyName) throws FMEServerException;

	/**
	 * Get the notification manager
	 * 
	 * @return IFMENotificationManager
	 */
	public IFMENotificationManager getNotificationManager();
	
	/**
	 * Get the log manager
	 * 
	 * @return IFMELogManager
	 */
	public IFMELogManager getLogManager();
	
	/**
	 * Get the relay manager
	 * 
	 * @return IFMERelayManager
	 */
	public IFMERelayManager getRelayManager();

	/**
	 * Get the configuration migration manager
	 * 
	 * @return IFMEConfigurationMigrationManager
	 */
	public IFMEConfigurationMigrationManager getConfigurationMigrationManager();

	/**
	 * Get the licensing manager 
	 * 
	 * @return IFMELicensingManager
	 */
	public IFMELicensingManager getLicensingManager();	

	/**
	 * Returns an Identity object from the session.
	 * 
	 * @return IFMEIdentity
	 */
	public IFMEIdentity getIdentity();

	/**
	 * Get the SharedResourceManager
	 * 
	 * @return SharedResourceManager
	 */
	public IFMESharedResourceManager getSharedResourceManager();

	/**
	 * Get the ConfigurationManager
	 * 
	 * @return IFMEConfigurationManager
	 */
	public IFMEConfigurationManager getConfigurationManager();

	/**
	 * Get the CleanupManager
	 * 
	 * @return IFMECleanupManager
	 */
	public IFMECleanupManager getCleanupManager();
	
	/**
	 * Like the other manager getters here, declares no FMEServerException, unlike getProperty, so
	 * obtaining a manager needs no checked handling.
	 */
	public IFMENamedConnectionManager getNamedConnectionManager ();
	
	public IFMEProjectManager getProjectManager();

	/**
	 * IFMEVersionControlManager, IFMEJobRouterManager and IFMEPasswordResetManager belong to this
	 * package, unlike the subpackage managers imported above.
	 */
	public IFMEVersionControlManager getVersionControlManager();
	
	public IFMEJobRouterManager getJobRouterManager();

	public IFMEEncryptionManager getEncryptionManager();

	/**
	 * Password handling is split: getPasswordResetManager here and getPasswordRuleManager below
	 * return unrelated types from different packages.
	 */
	public IFMEPasswordResetManager getPasswordResetManager();

	public IFMEAutomationManager getAutomationManager();

	public IFMETransformationConfigurationManager getTransformationConfigurationManager();

	public IFMEPasswordRuleManager getPasswordRuleManager();

	public IFMESystemEventManager getSystemEventManager();

	/**
	 * Named getHealthCheckManager but returns IFMETransformationHealthCheckManager from the
	 * transformation package, alongside getTransformationConfigurationManager.
	 */
	public IFMETransformationHealthCheckManager getHealthCheckManager();

	public IFMEServerAppManager getServerAppManager();

	/**
	 * Returns IFMEServerStreamManager; createStreamReader, createStreamWriter and createStreamData
	 * above return separate types built directly from the session.
	 */
	public IFMEServerStreamManager getStreamManager();

	public IFMEActivePeriodManager getActivePeriodManager();

	public IFMEPackageManager getPackageManager();
}
