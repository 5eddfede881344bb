/*
 * Gives a client one session object through which it reaches the server's areas of function. Each
 * area is a manager object that init builds once, after the base session setup, from the shared
 * channel_ and, for most of them, the shared resourceHelper_. The getters hand back those fields
 * as they are, so they return null until init has run. Small factory methods build request,
 * result, service and stream objects, and of these only services receive channel_. getProperty
 * sends one request over channel_, except for the client locale, which is answered from locale_;
 * close and finalize pass teardown to the base class.
 */
package COM.elrolix.fmeserver.api;

import COM.elrolix.fmeserver.api.activeperiods.FMEActivePeriodManager;
import COM.elrolix.fmeserver.api.activeperiods.IFMEActivePeriodManager;
import COM.elrolix.fmeserver.api.apps.FMEServerAppManager;
import COM.elrolix.fmeserver.api.apps.IFMEServerAppManager;
import COM.elrolix.fmeserver.api.automation.FMEAutomationManager;
import COM.elrolix.fmeserver.api.automation.IFMEAutomationManager;
import COM.elrolix.fmeserver.api.cleanup.FMECleanupManager;
import COM.elrolix.fmeserver.api.cleanup.IFMECleanupManager;
import COM.elrolix.fmeserver.api.configuration.FMEConfigurationManager;
import COM.elrolix.fmeserver.api.configuration.IFMEConfigurationManager;
import COM.elrolix.fmeserver.api.configuration.migration.FMEConfigurationMigrationManager;
import COM.elrolix.fmeserver.api.configuration.migration.IFMEConfigurationMigrationManager;
import COM.elrolix.fmeserver.api.event.FMESystemEventManager;
import COM.elrolix.fmeserver.api.event.IFMESystemEventManager;
import COM.elrolix.fmeserver.api.licensing.FMELicensingManager;
import COM.elrolix.fmeserver.api.licensing.IFMELicensingManager;
import COM.elrolix.fmeserver.api.management.encryption.FMEEncryptionManager;
import COM.elrolix.fmeserver.api.management.encryption.IFMEEncryptionManager;
import COM.elrolix.fmeserver.api.management.passwordRule.FMEPasswordRuleManager;
import COM.elrolix.fmeserver.api.management.passwordRule.IFMEPasswordRuleManager;
import COM.elrolix.fmeserver.api.management.security.FMESecurityManager;
import COM.elrolix.fmeserver.api.management.security.IFMESecurityManager;
import COM.elrolix.fmeserver.api.management.transformation.FMETransformationConfigurationManager;
import COM.elrolix.fmeserver.api.management.transformation.FMETransformationHealthCheckManager;
import COM.elrolix.fmeserver.api.management.transformation.IFMETransformationConfigurationManager;
import COM.elrolix.fmeserver.api.management.transformation.IFMETransformationHealthCheckManager;
import COM.elrolix.fmeserver.api.namedconnection.FMENamedConnectionManager;
import COM.elrolix.fmeserver.api.namedconnection.IFMENamedConnectionManager;
import COM.elrolix.fmeserver.api.notification.FMENotificationManager;
import COM.elrolix.fmeserver.api.notification.IFMENotificationManager;
import COM.elrolix.fmeserver.api.packages.FMEPackageManager;
import COM.elrolix.fmeserver.api.packages.IFMEPackageManager;
import COM.elrolix.fmeserver.api.project.FMEProjectManager;
import COM.elrolix.fmeserver.api.project.IFMEProjectManager;
import COM.elrolix.fmeserver.api.relay.FMERelayManager;
import COM.elrolix.fmeserver.api.relay.IFMERelayManager;
import COM.elrolix.fmeserver.api.schedule.FMEScheduleManager;
import COM.elrolix.fmeserver.api.schedule.IFMEScheduleManager;
import COM.elrolix.fmeserver.api.sharedresource.FMESharedResourceManager;
import COM.elrolix.fmeserver.api.sharedresource.IFMESharedResourceManager;
import COM.elrolix.fmeserver.api.streams.FMEServerStreamManager;
import COM.elrolix.fmeserver.api.streams.IFMEServerStreamManager;

import java.util.Map;

/**
 * Main session interface used by the User client side application to establish
 * communication with the Server
 */
public class FMEServerSession extends FMEServerBaseSession<IFMEServerSession>
        implements IFMEServerSession, IFMEServerMessageConstants {

  /*
   * Main Manager Interfaces
   */
  private FMETransformationManager transformationMgr_ = null;
  /**
   * Like every manager field here, this starts null and is assigned only inside init. Its getter
   * returns the field unchanged, so a caller that asks for a manager before init gets null rather
   * than a new instance.
   */
  private FMERepositoryManager repositoryMgr_ = null;
  private FMESecurityManager securityMgr_ = null;
  private FMEEncryptionManager encryptionMgr_ = null;
  private FMEScheduleManager scheduleMgr_ = null;
  private FMENotificationManager notificationMgr_ = null;
  private FMELogManager logMgr_ = null;
  private FMERelayManager relayMgr_ = null;
  private FMEConfigurationMigrationManager migrationMgr_ = null;
  private IFMELicensingManager licensingMgr_ = null;
  private FMESharedResourceManager sharedResourceMgr_ = null;
  private FMEConfigurationManager configurationManager_ = null;
  private FMECleanupManager cleanupManager_ = null;
  private FMENamedConnectionManager namedConnectionManager_ = null;
  private FMEProjectManager projectManager_ = null;
  private FMEVersionControlManager versionControlManager_ = null;
  private FMEJobRouterManager jobRouterManager_ = null;
  private FMEPasswordResetManager passwordResetManager_ = null;
  private IFMEAutomationManager automations_ = null;
  private FMETransformationConfigurationManager transformationConfigurationManager_ = null;
  private IFMEPasswordRuleManager passwordRuleManager_ = null;
  private FMESystemEventManager systemEventMgr_ = null;
  private IFMETransformationHealthCheckManager healthCheckManager_ = null;
  private FMEServerAppManager serverAppManager_ = null;
  private IFMEServerStreamManager streamManager_ = null;
  private IFMEActivePeriodManager activePeriodManager_ = null;
  private IFMEPackageManager packageManager_ = null;

  /**
   * Construct a default instance of the server session object
   */
  FMEServerSession() {
    // Delegates with a null pool, so a session made this way has no FMEServerSessionConnectionPool
    // behind it; the null goes straight to the base constructor.
    this(null);
  }

  /**
   * FMEServerSessionConnectionPool.create calls this with itself as the argument, and the pool is
   * handed on unchanged to the base constructor.
   */
  FMEServerSession(FMEServerSessionConnectionPool pool) {
    super(pool);
  }

  @Override
  protected void finalize() throws Throwable {
    // Runs when the garbage collector finalizes the session, so a session that was never closed
    // still gets disconnect called. If disconnect throws, the exception leaves before
    // super.finalize runs.
    disconnect();
    super.finalize();
  }

  /**
   * Get the transformation manager instance
   * 
   * @return transformation manager
   */
  @Override
  public IFMETransformationManager getTransformationManager() {
    return transformationMgr_;
  }

  /**
   * Get the repository manager instance
   * 
   * @return repository manager
   */
  @Override
  public IFMERepositoryManager getRepositoryManager() {
    return repositoryMgr_;
  }

  /**
   * @param subsectionName - name of the subsection
   * @param repositoryName - name of the repository
   * @param workspaceName  - name of the workspace
   * @return the created request object
   */
  @Override
  public IFMETransformationRequest createTransformationRequest(String subsectionName, String repositoryName,
      String workspaceName) {
    // Builds a new local request object on every call. It is given neither channel_ nor
    // resourceHelper_, so creating one sends nothing to the server.
    return new FMETransformationRequest(subsectionName, repositoryName, workspaceName);
  }

  /**
   * @param subsectionName - name of the subsection
   * @param repositoryName - name of the repository
   * @param workspace      - workspace object
   * @return the created request object
   */
  @Override
  public IFMETransformationRequest createTransformationRequest(String subsectionName, String repositoryName,
      IFMEWorkspace workspace) {
    // Same as the name-based overload, except that a workspace object is passed in place of a
    // workspace name.
    return new FMETransformationRequest(subsectionName, repositoryName, workspace);
  }

  @Override
  public IFMETransformationResult createTransformationResult() {
    return new FMETransformationResult();
  }

  @Override
  public IFMEService createService() {
    // Unlike the request, result and stream objects built here, a service is given channel_ and
    // resourceHelper_, using whatever values those fields hold at the moment of the call.
    return new FMEService(channel_, resourceHelper_);
  }

  /**
   * @param name        - The name of the service
   * @param displayName - The display name of the service
   * @param description - The description of the service
   * @param urlPattern  - The URL pattern of the service
   * @return the created service object
   */
  @Override
  public IFMEService createService(String name, String displayName, String description, String urlPattern) {
    // The five trailing flags are fixed literals, so every service built through this overload
    // starts with the same flag settings no matter what the caller passes.
    return new FMEService(channel_, resourceHelper_, name, displayName, description, urlPattern, true, true, false,
        false, false);
  }

  /**
   * Get an instance of the security manager
   * 
   * @return security manager instance
   */
  @Override
  public IFMESecurityManager getSecurityManager() {
    return securityMgr_;
  }

  /**
   * Get an instance of a stream data object
   * 
   * @return stream data object
   */
  @Override
  public IFMEStreamData createStreamData() {
    return new FMEStreamData();
  }

  /**
   * Get an instance of a stream reader
   * 
   * @param directives - Directives used to configure the object
   * @return a stream reader instance
   */
  @Override
  public IFMEStreamReader createStreamReader(Map<String, String> directives) {
    // The directives map is passed through as given, along with resourceHelper_ but without
    // channel_.
    return new FMEStreamReader(resourceHelper_, directives);
  }

  /**
   * Get an instance of a stream writer
   * 
   * @param directives - Directives used to configure the object
   * @return a stream writer instance
   */
  @Override
  public IFMEStreamWriter createStreamWriter(Map<String, String> directives) {
    // Built the same way as the reader: directives as given plus resourceHelper_, and no channel_.
    return new FMEStreamWriter(resourceHelper_, directives);
  }

  /**
   * Get the Scheduler Manager interface
   * 
   * @return scheduler manager reference
   */
  @Override
  public IFMEScheduleManager getScheduleManager() {
    return scheduleMgr_;
  }

  /**
   * Gets the value of the specified session property
   * 
   * @param propName - The name of the property
   * @return property value
   */
  @Override
  public String getProperty(String propName) throws FMEServerException {
    // The client locale is answered locally without asking the server
    if (propName != null && propName.equals("SESSION_PROP_CIENTLOCALE")) {
      // With no locale set, the result is the empty string, not null. The key match uses equals,
      // so it is case-sensitive and must be spelled exactly as written here.
      return ((locale_ != null) ? locale_.toString() : "");
    } else {

      // Every other name, including null, costs one round trip over channel_.
      IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("SERVER_SESSION_GET_PROP");
      // propName optional
      if (propName == null) {
        // A null name is sent as SESSION_PROP_ISALIVE, so getProperty(null) asks the server for
        // that property instead of failing.
        requestMsg.appendString("sessionPropName", "SESSION_PROP_ISALIVE");
      } else {
        requestMsg.appendString("sessionPropName", propName);
      }
      // The reply body is returned as a string, and its content depends on which property the
      // server was asked for.
      return channel_.genericRequest(requestMsg).getString();
    }
  }

  @Override
  public IFMEIdentity getIdentity() {
    // Returns null rather than throwing when channel_ is null.
    return (channel_ != null) ? channel_.getIdentity() : null;
  }

  @Override
  public IFMENotificationManager getNotificationManager() {
    return notificationMgr_;
  }

  @Override
  public IFMELogManager getLogManager() {
    return logMgr_;
  }

  @Override
  public IFMERelayManager getRelayManager() {
    return relayMgr_;
  }

  @Override
  public IFMEConfigurationMigrationManager getConfigurationMigrationManager() {
    return migrationMgr_;
  }

  @Override
  public IFMELicensingManager getLicensingManager() {
    return licensingMgr_;
  }

  @Override
  public IFMESharedResourceManager getSharedResourceManager() {
    return sharedResourceMgr_;
  }

  @Override
  public IFMEConfigurationManager getConfigurationManager() {
    return configurationManager_;
  }

  @Override
  public IFMECleanupManager getCleanupManager() {
    return cleanupManager_;
  }

  @Override
  public IFMENamedConnectionManager getNamedConnectionManager() {
    return namedConnectionManager_;
  }

  @Override
  public IFMEProjectManager getProjectManager() {
    return projectManager_;
  }

  @Override
  public IFMEVersionControlManager getVersionControlManager() {
    return versionControlManager_;
  }

  @Override
  public IFMEJobRouterManager getJobRouterManager() {
    return jobRouterManager_;
  }

  @Override
  public IFMEEncryptionManager getEncryptionManager() {
    return encryptionMgr_;
  }

  @Override
  public IFMEPasswordResetManager getPasswordResetManager() {
    return passwordResetManager_;
  }

  @Override
  public IFMEAutomationManager getAutomationManager() {
    return automations_;
  }

  @Override
  public IFMETransformationConfigurationManager getTransformationConfigurationManager() {
    return transformationConfigurationManager_;
  }

  @Override
  public IFMEPasswordRuleManager getPasswordRuleManager() {
    return passwordRuleManager_;
  }

  @Override
  public IFMESystemEventManager getSystemEventManager() {
    return systemEventMgr_;
  }

  @Override
  public IFMETransformationHealthCheckManager getHealthCheckManager() {
    return healthCheckManager_;
  }

  @Override
  public IFMEServerAppManager getServerAppManager() {
    return serverAppManager_;
  }

  @Override
  public IFMEServerStreamManager getStreamManager() {
    return streamManager_;
  }

  @Override
  public IFMEActivePeriodManager getActivePeriodManager() {
    return activePeriodManager_;
  }

  @Override
  public IFMEPackageManager getPackageManager() {
    return packageManager_;
  }

  /**
   * init the session object
   * 
   * @param connectionInfo - The server connection information directives
   * @param directives     - Other directives used to configure the object
   */
  @Override
  public void init(IFMEServerConnectionInfo connectionInfo, Map<String, String> directives) throws FMEServerException {
    // Allow the base class to finish its setup
    super.init(connectionInfo, directives);

    // Setup the main areas of responsibility
    if (transformationMgr_ == null) {
      // The managers are built only after super.init because each one receives channel_ and, for
      // most, resourceHelper_ as they stand at that point. Each null check means a repeated init
      // keeps the managers from the first call, along with the channel_ they were given then. No
      // other code here reassigns these fields, so each getter returns the same instance for the
      // rest of the session's life.
      transformationMgr_ = new FMETransformationManager(resourceHelper_, channel_);
    }
    if (repositoryMgr_ == null) {
      repositoryMgr_ = new FMERepositoryManager(resourceHelper_, channel_);
    }
    if (jobRouterManager_ == null) {
      jobRouterManager_ = new FMEJobRouterManager(resourceHelper_, channel_);
    }
    if (securityMgr_ == null) {
      securityMgr_ = new FMESecurityManager(resourceHelper_, channel_);
    }
    if (encryptionMgr_ == null) {
      encryptionMgr_ = new FMEEncryptionManager(resourceHelper_, channel_);
    }
    if (scheduleMgr_ == null) {
      // The schedule manager is the only one that also receives the connectionInfo and directives
      // passed to init.
      scheduleMgr_ = new FMEScheduleManager(resourceHelper_, channel_, connectionInfo, directives);
    }
    if (notificationMgr_ == null) {
      notificationMgr_ = new FMENotificationManager(resourceHelper_, channel_);
    }
    if (logMgr_ == null) {
      logMgr_ = new FMELogManager(resourceHelper_, channel_);
    }
    if (relayMgr_ == null) {
      relayMgr_ = new FMERelayManager(resourceHelper_, channel_);
    }
    if (migrationMgr_ == null) {
      migrationMgr_ = new FMEConfigurationMigrationManager(resourceHelper_, channel_);
    }
    if (licensingMgr_ == null) {
      licensingMgr_ = new FMELicensingManager(resourceHelper_, channel_);
    }
    if (sharedResourceMgr_ == null) {
      sharedResourceMgr_ = new FMESharedResourceManager(resourceHelper_, channel_);
    }
    if (configurationManager_ == null) {
      configurationManager_ = new FMEConfigurationManager(channel_);
    }
    if (cleanupManager_ == null) {
      cleanupManager_ = new FMECleanupManager(channel_);
    }
    if (namedConnectionManager_ == null) {
      namedConnectionManager_ = new FMENamedConnectionManager(resourceHelper_, channel_);
    }
    if (projectManager_ == null) {
      projectManager_ = new FMEProjectManager(resourceHelper_, channel_);
    }
    if (versionControlManager_ == null) {
      versionControlManager_ = new FMEVersionControlManager(resourceHelper_, channel_);
    }
    if (passwordResetManager_ == null) {
      passwordResetManager_ = new FMEPasswordResetManager(resourceHelper_, channel_);
    }
    if (automations_ == null) {
      automations_ = new FMEAutomationManager(channel_);
    }
    if (transformationConfigurationManager_ == null) {
      transformationConfigurationManager_ = new FMETransformationConfigurationManager(resourceHelper_, channel_);
    }
    if (passwordRuleManager_ == null) {
      passwordRuleManager_ = new FMEPasswordRuleManager(channel_);
    }
    if (systemEventMgr_ == null) {
      systemEventMgr_ = new FMESystemEventManager(resourceHelper_, channel_);
    }
    if (healthCheckManager_ == null) {
      // From here to the end of init, every manager is built from channel_ alone, without
      // resourceHelper_.
      healthCheckManager_ = new FMETransformationHealthCheckManager(channel_);
    }
    if (serverAppManager_ == null) {
      serverAppManager_ = new FMEServerAppManager(channel_);
    }
    if (streamManager_ == null) {
      streamManager_ = new FMEServerStreamManager(channel_);
    }
    if (activePeriodManager_ == null) {
      activePeriodManager_ = new FMEActivePeriodManager(channel_);
    }
    if (packageManager_ == null) {
      packageManager_ = new FMEPackageManager(channel_);
    }
  }

  /**
   * Destroy the session
   * 
   * @throws FMEServerException
   */
  @Override
  public void close() throws FMEServerException {
    // Teardown goes to the inherited close overload, with this session as its argument.
    close(this);
  }

}
