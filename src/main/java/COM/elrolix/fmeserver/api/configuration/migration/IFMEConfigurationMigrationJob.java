package COM.elrolix.fmeserver.api.configuration.migration;

import COM.elrolix.fmeserver.api.IEncodable;

import java.util.Date;
import java.util.Map;

/**
 * A read-only view of one job as returned by getJob and getJobs. waitUntilJobDone polls getStatus
 * and uses getResult as the failure message. The Boolean getters return objects, so they may be
 * null for jobs where the setting does not apply.
 */
public interface IFMEConfigurationMigrationJob extends IEncodable, IFMEConfigurationConstants {

    /*! Get the migration job id */
    public long getJobId();

    /*! Get the host address of the server the migration job is done on */
    public String getHost();

    /*! Get the migration job type, only import or export. */
    public MigrationJobType getType();

    /*! Get the migration job content type, either SYSTEM, or PROJECTS. */
    public MigrationContentType getContentType();

    /*! Get the start date of the migration job */
    public Date getTimeStarted();

    /*! Get the finish time of the migration job */
    public Date getTimeFinished();

    /*! Get the status of the migration job */
    public MigrationJobStatus getStatus();

    /*! Get the optional filter of the job */
    public IFMEConfigurationFilter getFilter();

    /*! Get the notification directives of the migration job */
    public Map<String,String> getNmDirectives();

    /*! Get the name of the shared resource on which the migration job is done */
    public String getResourceName();

    /*! Get the path of the package within the given resource */
    public String getPackagePath();

    /*! Get the filename of the archive */
    public String getPackageName();

    /*! Get the upload mode. return only for imports */
    public String getUpdateMode();

    /*! Get the project upload mode. return only for imports */
    public String getProjectUpdateMode();

    /*! Get the notification pause. return only for imports */
    public Boolean getPauseNotifications();

    /*! Get the result of the job. Return only for failed jobs */
    public String getResult();

    /*! Get the user who started the job. */
    public String getUserName();

    /*! Should sensitive data be excluded */
    public Boolean getExcludeSensitiveData();

    /*! Should project items be disabled */
    public Boolean getDisableProjectItems();

}
