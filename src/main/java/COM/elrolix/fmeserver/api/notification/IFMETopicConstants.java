package COM.elrolix.fmeserver.api.notification;

/**
 * All topic properties that may be used for publication.
 */
public final class IFMETopicConstants {

	/**
	 * Description of the request keyword property.
	 */
	public static final String kTopicJob_RequestKeyword = "requestKeyword";
    
	/**
	 * Job id property.
	 */
	public static final String kTopicJob_ID = "id";
	
	/**
	 * Time the job is requested.
	 */
	public static final String kTopicJob_TimeRequested = "timeRequested";
	
	/**
	 * Time the job starts running.
	 */
	public static final String kTopicJob_TimeStarted = "timeStarted";
	
	/**
	 * Time the job completes.
	 */
	public static final String kTopicJob_TimeFinished = "timeFinished";
	
	/**
	 * Home directory where 'LogFullPath' is located. 
	 */
	public static final String kTopicJob_LogHome = "logHome";
	
	/**
	 * Full path to the job log file.
	 */
	public static final String kTopicJob_LogFullPath = "logFullPath";
	
	/**
	 * Web URL to the log file.
	 */
	public static final String kTopicJob_LogUrl = "logUrl";
	
	/**
	 * Job repository.
	 */
	public static final String kTopicJob_RepositoryName = "repository";
	
	/**
	 * Job workspace.
	 */
	public static final String kTopicJob_WorkspaceName = "workspace";
	
}
