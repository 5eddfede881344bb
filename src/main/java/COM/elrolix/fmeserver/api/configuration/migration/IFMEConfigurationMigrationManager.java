package COM.elrolix.fmeserver.api.configuration.migration;

import COM.elrolix.fmeserver.api.FMEServerException;
import COM.elrolix.fmeserver.api.sharedresource.IFMEPath;

import java.util.List;
import java.util.Map;

/**
 This class is responsible for managing the export and the import of FME Server configuration packages.
 */
public interface IFMEConfigurationMigrationManager {

    /**
     Export package from the given FME Server.
     @param contentType [in] Content type, can be SYSTEM or PROJECTS.
     @param sharedResourceName [in] The name of the given repository
     @param path [in] The path of the given resource
     @param packageFilename [in] The name of the package to be exported
     @param directives [in] Export options in string map, can be:
     - EXCLUDE_SENSITIVE_INFO = "true" | "false"
     @param filter [in] Filter for partial export
     @return Job ID
     @throws FMEServerException
     */
    long exportPackage( IFMEConfigurationConstants.MigrationContentType contentType,
                        String sharedResourceName,
                        IFMEPath path,
                        String packageFilename,
                        Map<String, String> directives,
                        IFMEConfigurationFilter filter) throws FMEServerException;

    /**
     Initiate an asynchronous package export operation on a specified FME Server.
     @param contentType [in] Content type, can be SYSTEM or PROJECTS.
     @param sharedResourceName [in] The name of the shared resource in which the IFMEPath should be resolved.
     @param path [in] Path of the package within the shared resource
     @param directives [in] Export options in string map, can be:
     - EXCLUDE_SENSITIVE_INFO = "true" | "false"
     @param filter [in] Filter for partial export
     @param notificationDirectives [in] A map of notification directives.
     @return Job ID
     @throws FMEServerException
     */
    long exportPackageJob( IFMEConfigurationConstants.MigrationContentType contentType,
                           String sharedResourceName,
                           IFMEPath path,
                           Map<String, String> directives,
                           IFMEConfigurationFilter filter,
                           Map<String, String> notificationDirectives) throws FMEServerException;

    /**
     Import package to the given FME Server.
     @param contentType [in] Content type, can be SYSTEM or PROJECTS.
     @param sharedResourceName [in] The name of the given repository
     @param path [in] The path of the given resource
     @param packageFilename [in] The name of the package to be imported
     @param directives [in] Import options in string map, can be:
     - IMPORT_MODE = "insert" | "update"
     - PROJECT_IMPORT_MODE = "insert" | "update"
     - PAUSE_NOTIFICATIONS = "true" | "false"
     - DISABLE_PROJECT_ITEMS = "true" | "false"
     @return Job ID
     @throws FMEServerException
     */
    long importPackage( IFMEConfigurationConstants.MigrationContentType contentType,
                        String sharedResourceName,
                        IFMEPath path,
                        String packageFilename,
                        Map<String, String> directives) throws FMEServerException;

    /**
     Initiate an asynchronous package import operation on a specified FME Server.
     @param contentType [in] Content type, can be SYSTEM or PROJECTS.
     @param sharedResourceName [in] The name of the shared resource in which the IFMEPath should be resolved.
     @param path [in] Path of the package within the shared resource
     @param directives [in] Import options in string map, can be:
     - IMPORT_MODE = "insert" | "update"
     - PROJECT_IMPORT_MODE = "insert" | "update"
     - PAUSE_NOTIFICATIONS = "true" | "false"
     - DISABLE_PROJECT_ITEMS = "true" | "false"
     @param notificationDirectives [in] A map of notification directives.
     @return Job ID
     @throws FMEServerException
     */
    long importPackageJob( IFMEConfigurationConstants.MigrationContentType contentType,
                           String sharedResourceName,
                           IFMEPath path,
                           Map<String, String> directives,
                           Map<String, String> notificationDirectives) throws FMEServerException;

    /**
     Setup a package import operation on a specified FME Server without actually importing the package.

     @param contentType [in] Content type, can be SYSTEM or PROJECTS.
     @param sharedResourceName [in] The name of the shared resource in which the IFMEPath should be resolved.
     @param path [in] Path of the package within the shared resource
     @param quickImport [in] If true, a quick import job is created; otherwise an import preview is generated.
     @return Job ID
     @throws FMEServerException
     */
    long setupImportPackageJob(IFMEConfigurationConstants.MigrationContentType contentType, String sharedResourceName, IFMEPath path, boolean quickImport) throws FMEServerException;

    /**
     Get running migration jobs.
     @return The list of running migration jobs
     @throws FMEServerException
     */
    List<IFMEConfigurationMigrationJob> getRunningJobs() throws FMEServerException;

    /**
     Get the list of migration jobs.
     @param directives [in] Filters for the jobs gathering, can be:
     - MIG_TASK_USER = "user_name" // Only jobs started by this user
     - MIG_TASK_CONTENT_TYPE = content type // Only jobs with this content type
     @return The list of migration jobs
     @throws FMEServerException
     */
    List<IFMEConfigurationMigrationJob> getJobs(Map<String, String> directives) throws FMEServerException;

    /**
     Get a specified migration job by ID.
     @param jobId [in] The ID of the job to get
     @return The migration job
     @throws FMEServerException
     */
    IFMEConfigurationMigrationJob getJob(long jobId) throws FMEServerException;
    /**
     * Starts a job whose id came from setupImportPackageJob. The implementation sends one request
     * and returns without waiting, so callers track progress with getJob. Unlike importPackage and
     * exportPackage, neither this method nor regeneratePreview throws when the job later fails;
     * failure shows only in the job's status and result. The id is sent as a decimal string.
     */
    public void runReadyImportJob(long jobId) throws FMEServerException;

    /**
     Regenerate the preview of an import job.
     @param jobId [in] The ID of the job
     @throws FMEServerException
     */
    void regeneratePreview(long jobId) throws FMEServerException;

    /**
     Delete a specified completed migration job by ID.
     @param jobId [in] The ID of the job to delete
     @throws FMEServerException
     */
    void deleteCompletedJob(long jobId) throws FMEServerException;

    /**
     Delete more than one completed migration jobs by ID.
     @param jobIds [in] The list of IDs of jobs to delete
     @throws FMEServerException
     */
    void deleteCompletedJobsByIDs(List<Long> jobIds) throws FMEServerException;

    /**
     Retrieve the log file recorded during the migration job.
     @param jobId [in] The ID of the job to retrieve
     @param filepath [in] The local file path the log is written to
     @throws FMEServerException
     */
    void getJobLog(long jobId, String filepath) throws FMEServerException;


}
