package COM.elrolix.fmeserver.api;

/**
 * Shared keyword and value strings for request options. Several values appear under more than one
 * name (CATEGORY, SCHEDULE, WORKSPACE, AUTOMATION, SUCCESS, FAILED), so the string alone cannot
 * tell you which constant produced it.
 */
public interface IFMEServerAPIConstants {
	// Parameter keys
	public static final String kKeywordNodeFilter = "NODE_FILTER";
	public static final String kKeywordEnableFilter = "ENABLE_FILTER";
	public static final String kKeywordWorkspaceName = "WORKSPACE_NAME";
	public static final String kKeywordChannelReadBufferSize = "CHANNEL_READ_BUFFER_SIZE";
	public static final String kKeywordClientID = "CLIENT_ID";
	public static final String kKeywordClientLocale = "CLIENT_LOCALE";
	public static final String kKeywordPortPool = "FME_SERVER_PORT_POOL";
	public static final String kKeywordLoginSysEvent = "LOGIN_SYS_EVENT";

	// Filter keyword values
	public static final String kValueAll = "ALL";
	public static final String kValueEnabled = "ENABLED";
	public static final String kValueDisabled = "DISABLED";
	public static final String kValueRegistered = "REGISTERED";
	public static final String kValueSuccess = "SUCCESS";
	public static final String kValueFailed = "FAILED";

	// Configuration property categories
	// Keyword-based configuration data stored for
	// different applications
	public static final String kCategoryKeywordSuffix = "KEYWORD_SUFFIX";
	// Mapping from input FME parameter names to result
	// paths
	public static final String kCategoryMetafileParameter = "METAFILE_PARAMETER";
	// The output dataset type for a specific workspace
	// name
	public static final String kCategoryDatasetType = "DATASET_TYPE";
	// The default group of fanout combinations for a
	// workspace
	public static final String kCategoryFanoutGroup = "FANOUT_GROUP";
	// Default output dataset path, can be specified either
	// per workspace or globally
	public static final String kCategoryDefaultDatasetPath = "DEFAULT_DATASET_PATH";
	// Default override paths per workspace path
	public static final String kCategoryDefaultOverride = "DEFAULT_OVERRIDE";
	// Name of the dataset described by a workspace, per
	// workspace
	public static final String kCategoryDatasetDescription = "DATASET_DESCRIPTION";

	// Job retrieval keywords
	// Maximum number of jobs to be returned by query
	// (ignored if jobIDs specified)
	public static final String kKeywordJobLimit = "JOB_LIMIT";
	// Sort order for jobs (defaults to ID, ascending)
	public static final String kKeywordJobSort = "JOB_SORT";
	// Optional job IDs to be used to retrieve job
	// information
	public static final String kKeywordJobIDs = "JOB_IDS";
	// The category of jobs to be returned (ALL,
	// SUCCEEDED, FAILED, QUEUED or RUNNING)
	public static final String kKeywordJobCategory = "JOB_CATEGORY";
	// Minimum ID of jobs to be returned (optional, takes
	// precedence over JobIDs and JobCategory)
	public static final String kKeywordJobIDMin = "JOB_ID_MIN";
	// Maximum ID of jobs to be returned (optional, takes
	// precedence over JobIDs and JobCategory)
	public static final String kKeywordJobIDMax = "JOB_ID_MAX";
	// Maximum age of finished jobs in seconds (optional,
	// takes precedence over JobIDs and JobCategory)
	public static final String kKeywordJobMaxAgeSeconds = "JOB_MAX_AGE_SECONDS";
	// Name of the user who submitted jobs (optional,
	// takes precedence over JobIDs and JobCategory)
	public static final String kKeywordJobUser = "JOB_USER";
	// ID of the user who submitted jobs (optional, takes
	// precedence over JobIDs and JobCategory)
	public static final String kKeywordJobUserID = "JOB_USER_ID";
	// Optional keyword to define XML output, when JobIDs
	// are specified
	public static final String kKeywordJobExcludePubParams = "JOB_EXCLUDE_PUB_PARAMS";
	// Status of the jobs to be returned (ALL, FAILED,
	// QUEUED, RUNNING, SUCCEEDED, QUEUED_OR_PULLED - used for
	// getStatistics)
	public static final String kKeywordJobStatus = "JOB_STATUS";
	// Engine of the jobs to be returned (ALL, hostname -
	// used for getStatistics)
	public static final String kKeywordJobEngine = "JOB_ENGINE";
	// Repository of the jobs to be returned (ALL,
	// repository name - used for getStatistics)
	public static final String kKeywordJobRepository = "JOB_REPOSITORY";
	// Workspace of the jobs to be returned (ALL,
	// workspace name - used for getStatistics)
	public static final String kKeywordJobWorkspace = "JOB_WORKSPACE";
	// Source type of the jobs to be returned (ALL,
	// SERVER_AUTOMATION, SERVER_SCHEDULE, REPO_SENT_JOB_QUEUE,
	// CLIENT_JAVA_API, CLIENT_WEB_UI, <startup scripts names>)
	public static final String kKeywordJobSourceType = "JOB_SOURCE_TYPE";
	// Source ID of the jobs to be returned
	public static final String kKeywordJobSourceID = "JOB_SOURCE_ID";
	public static final String kKeywordEngineMaxQueuedNotifyRequests = "ENGINE_MAX_QUEUED_NOTIFY_REQUESTS";

	// Schedule retrieval keywords
	// IDs of the schedules to be returned
	public static final String kKeywordSchedule = "SCHEDULE";
	// The category of schedules to be returned (ALL,
	// WORKSPACE, SERVER_APP, AUTOMATION_APP, STREAM)
	public static final String kKeywordScheduleCategory = "SCHEDULE_CATEGORY";
	// Name of the user who submitted schedules
	// (optional)
	public static final String kKeywordScheduleOwner = "SCHEDULE_OWNER";
	public static final String kKeywordScheduleIncludeAutomations = "SCHEDULE_INCLUDE_AUTOMATIONS";
	public static final String kKeywordScheduleExcludeRequest = "SCHEDULE_EXCLUDE_TRANSFORMATION_REQ";
	public static final String kKeywordScheduleSort = "SCHEDULE_SORT";

	// Log retrieval keywords
	// Maximum age of log messages to be returned
	public static final String kKeywordLogMaxAgeSeconds = "LOG_MAX_AGE_SECONDS";

	// User Account API keywords
	public static final String kKeywordUserAccountLimit = "USERACCOUNT_LIMIT";
	public static final String kKeywordUserRoleLimit = "USERROLE_LIMIT";
	public static final String kKeywordApplicationResourceCategoryLimit = "APPRESCATEGORY_LIMIT";
	public static final String kKeywordUserTokenLimit = "USERTOKEN_LIMIT";
	public static final String kKeywordUserTokenType = "USERTOKEN_TYPE";
	public static final String kKeywordUserTokenExpired = "USERTOKEN_EXPIRED";
	/**
	 * TRUE and FALSE are upper case. Boolean.toString(true) gives "true", which is not equal to
	 * this value under equals().
	 */
	public static final String kValueUserTokenExpired = "TRUE";
	public static final String kValueUserTokenNotExpired = "FALSE";
	public static final String kKeywordUserTokenSort = "USERTOKEN_SORT";
	/**
	 * This is the same string as kValueCategoryPermission.
	 */
	public static final String kKeywordApplicationResourceCategory = "CATEGORY";
	public static final String kKeywordApplicationResourceRole = "ROLE";
	public static final String kKeywordApplicationResourceName = "RESOURCE_NAME";
	public static final String kKeywordUser = "USER";

	public static final String kKeywordResourcePaths = "RESOURCE_PATHS";
	public static final String kKeywordPubParmNameHost = "PUBLISHED_PARAMETER_NAME_HOST";
	public static final String kKeywordPubParmNamePort = "PUBLISHED_PARAMETER_NAME_PORT";

	public static final String kKeywordClientAddress = "CLIENT_ADDRESS";

	// Task keywords
	public static final String kKeywordTaskLimit = "TASK_LIMIT";
	public static final String kKeywordTaskCategoryLimit = "TASK_CATEGORY_LIMIT";

	// Permission keywords
	public static final String kKeywordPermissionType = "PERMISSION_TYPE";

	/**
	 * This is the same string as kKeywordApplicationResourceCategory. Only the context tells the
	 * two apart.
	 */
	public static final String kValueCategoryPermission = "CATEGORY";
	public static final String kValueResourcePermission = "RESOURCE";

	// session property keywords
	public static final String kKeywordSessionPropIsAlive = "SESSION_PROP_ISALIVE";
	public static final String kKeywordSessionPropBuildVersion = "SESSION_PROP_SERVERBUILDVERSION";
	public static final String kKeywordSessionPropLocale = "SESSION_PROP_SERVERLOCALE";
	public static final String kKeywordSessionPropClientLocale = "SESSION_PROP_CIENTLOCALE";
	public static final String kKeywordSessionPropPorts = "SESSION_PROP_PORTS";

	// Tag keywords
	public static final String kKeywordItemType = "ITEM_TYPE";
	public static final String kKeywordIDs = "IDS";
	public static final String kKeywordLimit = "LIMIT";
	public static final String kKeywordMaxAgeSeconds = "MAX_AGE_SECONDS";
	public static final String kKeywordFilterName = "FILTER_NAME";
	public static final String kKeywordTopicLimit = "TOPIC_LIMIT";
	public static final String kKeywordConfigLimit = "CONFIG_LIMIT";
	public static final String kKeywordSubscriberLimit = "SUBSCRIBER_LIMIT";
	public static final String kKeywordPublisherLimit = "PUBLISHER_LIMIT";
	public static final String kKeywordPublisherConfigLimit = "PUBLISHER_CONFIG_LIMIT";
	public static final String kKeywordSharedResourceLimit = "SHAREDRESOURCE_LIMIT";
	public static final String kKeywordRepositoryLimit = "REPOSITORY_LIMIT";
	public static final String kKeywordItemSummaryLimit = "ITEMSUMMARY_LIMIT";
	public static final String kKeywordProjectLimit = "PROJECT_LIMIT";
	public static final String kKeywordProjectIncludeItems = "PROJECT_INCLUDE_ITEMS";
	/**
	 * These are upper case TRUE/FALSE, like the token expiry values, so they will not equal the
	 * output of Boolean.toString().
	 */
	public static final String kValueProjectIncludeItems = "TRUE";
	public static final String kValueProjectNotIncludeItems = "FALSE";
	public static final String kKeywordSsoAuthData = "SSO_AUTH_DATA";

	// Migration keywords
	public static final String kKeywordCommitLimit = "COMMIT_LIMIT";
	public static final String kKeywordCommitRepository = "COMMIT_REPOSITORY";
	public static final String kKeywordCommitRepositoryItem = "COMMIT_REPOSITORY_ITEM";
	public static final String kKeywordMigTaskUser = "MIG_TASK_USER";
	public static final String kKeywordMigTaskContentType = "MIG_TASK_CONTENT_TYPE";

	// split out the published and non-published parameters
	public static final String kKeywordPublishedParameter = "PUBLISHED";
	public static final String kKeywordPrivateParameter = "PRIVATE";

	// subsection
	public static final String kKeywordSubSectionREST = "REST_SERVICE";

    // Root and dependency object types
	public static final String kRootTypeAutomation = "AUTOMATION";
	/**
	 * This equals kKeywordSchedule. WORKSPACE and AUTOMATION also appear as dependency types
	 * below.
	 */
	public static final String kRootTypeSchedule = "SCHEDULE";
	public static final String kRootTypeApp = "APP";
	public static final String kRootTypeAppSuite = "APPSUITE";
    public static final String kRootTypeAppAutomation = "APPAUTOMATION";
    public static final String kRootTypeStream = "STREAM";
    public static final String kRootTypeWorkspace = "WORKSPACE";

	/**
	 * The dependency types overlap the root types in WORKSPACE and AUTOMATION, so a type string
	 * alone does not say whether it names a root or a dependency.
	 */
	public static final String kDependencyTypeTopic = "TOPIC";
    public static final String kDependencyTypeWorkspace = "WORKSPACE";
	public static final String kDependencyTypeSharedResourcePath = "SHAREDRESOURCEPATH";
    public static final String kDependencyTypeUserAccount = "USERACCOUNT";
    public static final String kDependencyTypeUserToken = "USERTOKEN";
    public static final String kDependencyTypeServerApp = "SERVERAPP";
    public static final String kDependencyTypeAutomation = "AUTOMATION";
    public static final String kDependencyTypeServerAutomationApp = "AUTOMATIONAPP";
    public static final String kDependencyTypeConnection = "CONNECTION";
    public static final String kDependencyTypePackage = "PACKAGE";
    public static final String kDependencyTypeDeploymentParameter = "DEPLOYMENTPARAMETER";

	// Job statuses
	public enum FMEServerJobStatus {
		/**
		 * Declaration order fixes ordinal(), which matches the numbers in the trailing comments.
		 * Add new statuses only at the end, or every later number shifts.
		 */
		SUBMITTED,  /* 0 */
		QUEUED,    /* 1 */
		DELAYED,   /* 2 */
		PAUSED,   /* 3 */
		IN_PROCESS,  /* 4 */
		DELETED,        /*5*/
		ABORTED,      /* 6 */
		SUCCESS,      /* 7 */
		FME_FAILURE,  /* 8 */
		JOB_FAILURE,  /*9*/
		PULLED;       /* 10 */

		/**
		 * Only SUCCESS, ABORTED, FME_FAILURE and JOB_FAILURE return true. DELETED and PULLED
		 * return false, as do the queued, delayed, paused and in-process states.
		 */
		public boolean isFinished() {
			return this == SUCCESS ||this == ABORTED || this == FME_FAILURE || this == JOB_FAILURE;
		}
	};	// Job statuses

	/**
	 * These are category strings, not enum names. FMEServerJobStatus.valueOf(kRunning) and
	 * valueOf(kFailed) throw IllegalArgumentException, because the enum has IN_PROCESS and two
	 * failure kinds. kQueued, kSuccess and kPulled do match enum constants.
	 */
	public static final String kRunning = "RUNNING";
	public static final String kQueued = "QUEUED";
	public static final String kSuccess = "SUCCESS";
	public static final String kFailed = "FAILED";
	public static final String kCompleted = "COMPLETED";
	public static final String kPulled = "PULLED";
	/**
	 * This is one combined value, and it is listed in the JOB_STATUS comment as a status for
	 * getStatistics.
	 */
	public static final String kQueuedOrPulled = "QUEUED_OR_PULLED";
	
    public static final String kCancelled = "CANCELLED";

	// Categories for FMEServerJob.getStatistics
	public static final String kAutomations = "AUTOMATIONS";
	/**
	 * These categories are plural. kSchedules is "SCHEDULES", unlike the singular kKeywordSchedule
	 * and kRootTypeSchedule.
	 */
	public static final String kWorkspaceSubscriptions = "WORKSPACE_SUBSCRIPTIONS";
	public static final String kSchedules = "SCHEDULES";
	public static final String kServerApps = "SERVER_APPS";
    public static final String kAutomationApps = "AUTOMATION_APPS";
    public static final String kServerStreams = "STREAMS";

	// Value indicating no constraint
	public static final String kNone = "NONE";

	public static final String kFMEServer = "FMESERVER";

}
