package COM.elrolix.fmeserver.api.configuration.migration;

import COM.elrolix.fmeserver.api.FMEServerException;
import COM.elrolix.fmeserver.api.FMEServerResourceHelper;
import COM.elrolix.fmeserver.api.IFMEServerChannel;
import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;
import COM.elrolix.fmeserver.api.IFMEServerRequestMessage;
import COM.elrolix.fmeserver.api.IFMEServerResourceConstants;
import COM.elrolix.fmeserver.api.sharedresource.IFMEPath;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 This class is the default implementation of <code>IFMEConfigurationMigrationManager</code>, which is used to manage the migration of FME Server configuration packages.

 */
public class FMEConfigurationMigrationManager implements IFMEConfigurationMigrationManager, IFMEServerMessageConstants, IFMEConfigurationConstants, IFMEServerResourceConstants
{
    /**
     * Used only to build the localized messages for rejected parameters; every request goes
     * through channelHelper_.
     */
    private FMEServerResourceHelper resourceHelper_;
    private IFMEServerChannel channelHelper_;

    /**
     Creates an <code>FMEConfigurationMigrationManager</code> object

     @param resourceHelper
     An object that is used to access specific locale based resources.
     @param channelHelper
     A channel helper object which is used to do the network part of the server communication.
     */
    public FMEConfigurationMigrationManager(FMEServerResourceHelper resourceHelper, IFMEServerChannel channelHelper)
    {
        resourceHelper_ = resourceHelper;
        channelHelper_ = channelHelper;
    }

    /**
     Import package to the given FME Server and wait until the job is done.

     @param contentType
     [in] Content type, can be SYSTEM or PROJECTS.
     @param repoName
     [in] The name of the shared resource in which the IFMEPath should be resolved.
     @param path
     [in] Path of the package within the shared resource
     @param filename
     [in] Name of the package to import.
     @param directives
     [in] Import options in string map, can be:
     <p>
     IMPORT_MODE = "insert" | "update"
     <p>
     PROJECT_IMPORT_MODE = "insert" | "update"
     <p>
     PAUSE_NOTIFICATIONS = "true" | "false"
     <p>
     DISABLE_PROJECT_ITEMS = "true" | "false"
     <p>
     @return Job ID
     @throws FMEServerException
     */
    public long importPackage(MigrationContentType contentType, String repoName, IFMEPath path, String filename, Map<String, String> directives) throws FMEServerException
    {
        // Blocking variant. It passes no notification directives and does not record the resource
        // location. It returns the id only once the job has reached SUCCESS; a FAILURE throws
        // instead.
        long id = importPackageJobHelper(contentType, repoName, path, false, filename, directives, null);
        waitUntilJobDone(id);
        return id;
    }

    /**
     Initiate an asynchronous package import operation on a specified FME Server.

     @param contentType
     [in] Content type, can be SYSTEM or PROJECTS.
     @param sharedResourceName
     [in] The name of the shared resource in which the IFMEPath should be resolved.
     @param path
     [in] Path of the package within the shared resource
     @param directives
     [in] Import options in string map, can be:
     <p>
     IMPORT_MODE = "insert" | "update"
     <p>
     PROJECT_IMPORT_MODE = "insert" | "update"
     <p>
     PAUSE_NOTIFICATIONS = "true" | "false"
     <p>
     DISABLE_PROJECT_ITEMS = "true" | "false"
     <p>
     @param nmDirectives
     [in] A map of notification directives, for example:
     <p>
     migration_success_topic
     <p>
     migration_failure_topic
     <p>
     @return Job ID
     @throws FMEServerException
     */
    public long importPackageJob(MigrationContentType contentType, String sharedResourceName, IFMEPath path, Map<String, String> directives, Map<String, String> nmDirectives) throws FMEServerException
    {
        // Asynchronous variant. It records the resource location, sends no file name and returns
        // as soon as the server hands back the job id.
        return importPackageJobHelper(contentType, sharedResourceName, path, true, null, directives, nmDirectives);
    }

    /**
     Setup a package import operation on a specified FME Server without actually importing the package.

     @param contentType
     [in] Content type, can be SYSTEM or PROJECTS.
     @param sharedResourceName
     [in] The name of the shared resource in which the IFMEPath should be resolved.
     @param path
     [in] Path of the package within the shared resource
     @param quickImport
     [in] If true, a quick import job is created; otherwise an import preview is generated.
     @return Job ID
     @throws FMEServerException
     */
    public long setupImportPackageJob(MigrationContentType contentType, String sharedResourceName, IFMEPath path, boolean quickImport) throws FMEServerException
    {
        // Checks run before any request is created, so bad input never reaches the server. An
        // empty name is rejected like null. contentType is not checked, and a null one fails with
        // a NullPointerException at contentType.toString() below.
        if (sharedResourceName == null || sharedResourceName.isEmpty())
            throw new FMEServerException(resourceHelper_.getMessage("QSInvalidParameter", "sharedResourceName", sharedResourceName));
        if (path == null)
            throw new FMEServerException(resourceHelper_.getMessage("QSInvalidParameter", "path", "null"));

        IFMEServerRequestMessage req;
        // Only the message name differs between quick import and preview; both carry the same
        // three fields.
        if (quickImport) {
            req = channelHelper_.createRequestMessage("CONFIG_MIG_CREATE_QUICK_IMPORT_ASYNC");
        } else {
            req = channelHelper_.createRequestMessage("CONFIG_MIG_GENERATE_PREVIEW_ASYNC");
        }

        req.appendString("configurationSharedResource", sharedResourceName);
        req.append("configurationPath", path);
        req.appendString("configurationContentType", contentType.toString());

        // The number in the server's reply is the job id used by getJob, runReadyImportJob and
        // regeneratePreview.
        return channelHelper_.genericRequest(req).getNumber();
    }

    /**
     * Initiate an asynchronous package import operation on the server.
     *
     * @param contentType [in] Content type, can be SYSTEM or PROJECTS.
     * @param repoName [in] The name of the shared resource in which the IFMEPath should be resolved.
     * @param path [in] Path of the package within the shared resource
     * @param recordResourceLocation [in] Whether to record the resource location or not.
     * @param filename [in] The name of the package to import.
     * @param directives [in] Import options in string map. Can be:
     *                   IMPORT_MODE = "insert" | "update"
     *                   PROJECT_IMPORT_MODE = "insert" | "update"
     *                   PAUSE_NOTIFICATIONS = "true" | "false"
     *                   DISABLE_PROJECT_ITEMS = "true" | "false"
     * @param nmDirectives [in] A map of notification directives
     * @return Job ID
     * @throws FMEServerException If an error occurs during the process
     */
    private long importPackageJobHelper(MigrationContentType contentType, String repoName, IFMEPath path, boolean recordResourceLocation, String filename,
        Map<String, String> directives, Map<String, String> nmDirectives) throws FMEServerException{
        // Same preconditions as setupImportPackageJob: a non-empty resource name and a non-null
        // path.
        if (repoName == null || repoName.isEmpty())
            throw new FMEServerException(resourceHelper_.getMessage("QSInvalidParameter", "sharedResourceName", repoName));
        if (path == null)
            throw new FMEServerException(resourceHelper_.getMessage("QSInvalidParameter", "path", "null"));

        IFMEServerRequestMessage req = channelHelper_.createRequestMessage("CONFIG_MIG_IMPORT_PACKAGE_ASYNC");
        // With null notification directives the field is left out rather than sent empty.
        if (nmDirectives != null)
            req.appendStringMap("configurationNMDirectives", nmDirectives);

        // Directives are validated while the request is being built. An invalid value throws
        // before genericRequest, so nothing is sent.
        parseImportDirectives(directives, req); // appending import directives

        // Give the name of the shared resource in which the path should be resolved
        req.appendString("configurationSharedResource", repoName);

        // Give the path of the package within the shared resource
        req.append("configurationPath", path);

        // Give the filename only
        req.appendString("configurationFileName", filename);
        // True only for the asynchronous importPackageJob path; false for the blocking
        // importPackage.
        req.appendBool("configurationRecordResourceLocation", recordResourceLocation);

        req.appendString("configurationContentType", contentType.toString());

        return channelHelper_.genericRequest(req).getNumber();
    }

    /** Run a job that was dispatched as imported preview.
     * @param jobId [in] The id of a ready job to run*/
    public void runReadyImportJob(long jobId) throws FMEServerException{

        // The id travels as a decimal string, e.g. 42 becomes "42", the same as in getJob.
        IFMEServerRequestMessage req = channelHelper_.createRequestMessage("CONFIG_MIG_RUN_READY_ASYNC");
        req.appendString("jobId", Long.toString(jobId));
        channelHelper_.genericRequest(req);
    }

    /** Regenerate the preview for an already generated import preview.
     * @param jobId [in] The id of a ready job*/
    public void regeneratePreview(long jobId) throws FMEServerException {
        IFMEServerRequestMessage req = channelHelper_.createRequestMessage("CONFIG_MIG_REGENERATE_PREVIEW_ASYNC");
        req.appendString("jobId", Long.toString(jobId));
        channelHelper_.genericRequest(req);
    }

    /*! Export package from the given FME Server and wait until the job is done. */
    public long exportPackage( MigrationContentType contentType, String repoName, IFMEPath path, String filename, Map<String, String> directives, IFMEConfigurationFilter filter) throws FMEServerException{

        // Blocking export. Like importPackage, it returns only after SUCCESS and throws on
        // FAILURE.
        long jobId = exportPackageHelper(contentType, repoName, path, false, filename, directives, filter, null);
        waitUntilJobDone(jobId);
        return jobId;
    }

    /*! Initiate an asynchronous package export operation on a specified FME Server. */
    public long exportPackageJob(MigrationContentType contentType, String repoName, IFMEPath path, Map<String, String> directives, IFMEConfigurationFilter filter, Map<String, String> nmDirectives) throws FMEServerException{

        // Asynchronous export: no file name, the resource location is recorded, and notification
        // directives are forwarded.
        return exportPackageHelper(contentType, repoName, path, true, null, directives, filter, nmDirectives);
    }

    private long exportPackageHelper(MigrationContentType contentType, String repoName, IFMEPath path, boolean recordResourceLocation, String filename, Map<String, String> directives, IFMEConfigurationFilter filter, Map<String, String> nmDirectives) throws FMEServerException{

        if (repoName == null || repoName.isEmpty())
            throw new FMEServerException(resourceHelper_.getMessage("QSInvalidParameter", "sharedResourceName", repoName));
        if (path == null)
            throw new FMEServerException(resourceHelper_.getMessage("QSInvalidParameter", "path", "null"));

        IFMEServerRequestMessage req = channelHelper_.createRequestMessage("CONFIG_MIG_EXPORT_PACKAGE_ASYNC");
        if (nmDirectives != null)
            req.appendStringMap("configurationNMDirectives", nmDirectives);
        // Give the name of the shared resource in which the IFMEPath should be resolved
        req.appendString("configurationSharedResource", repoName);

        // Give the path of the package within the shared resource
        req.append("configurationPath", path);

        req.append("configurationFilter", filter);

        // Give the filename only
        req.appendString("configurationFileName", filename);

        req.appendBool("configurationRecordResourceLocation", recordResourceLocation);

        req.appendString("configurationContentType", contentType.toString());

        // Appended last, so an invalid EXCLUDE_SENSITIVE_INFO value throws after the other fields
        // are set but still before sending.
        parseExportDirectives(directives, req); // appending export directives

        return channelHelper_.genericRequest(req).getNumber();
    }

    /*! Get running migration jobs. */
    public List<IFMEConfigurationMigrationJob> getRunningJobs() throws FMEServerException {

        IFMEServerRequestMessage requestMsg = channelHelper_.createRequestMessage("CONFIG_MIG_GET_RUNNING_JOBS");

        return channelHelper_.genericRequest(requestMsg).getMigrationJobs();
    }

    /*! Get the migration jobs, optionally filtered by the given directives */
    @Override
    public List<IFMEConfigurationMigrationJob> getJobs(Map<String, String> directives) throws FMEServerException {
        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("CONFIG_MIG_GET_JOBS");
        // A null map means no filtering. Any key other than MIG_TASK_USER or MIG_TASK_CONTENT_TYPE
        // aborts the whole call, while the values are forwarded unchecked. A null key makes the
        // String switch throw a NullPointerException.
        if(directives != null) {
            for(Map.Entry<String, String> entry : directives.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();

                switch (key) {
                    case "MIG_TASK_USER":
                        request.appendString("configurationUserName", value);
                    break;
                    case "MIG_TASK_CONTENT_TYPE":
                        request.appendString("configurationContentType", value);
                    break;
                    default:
                        throw new FMEServerException(resourceHelper_.getMessage("QSInvalidParameter", "directives", directives));
                }
            }
        }

        return channelHelper_.genericRequest(request).getMigrationJobs();
    }

    /*! Get a specified migration job by its ID */
    public IFMEConfigurationMigrationJob getJob(long id) throws FMEServerException{
        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("CONFIG_MIG_GET_JOB_BY_ID");
        request.appendString("migJobID", String.valueOf(id));

        return channelHelper_.genericRequest(request).getMigrationJob();
    }

    /*! Delete a specified completed migration job by its ID */
    public void deleteCompletedJob(long id) throws FMEServerException{
        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("CONFIG_MIG_DELETE_COMPLETED_JOB_BY_ID");
        request.appendString("migJobID", String.valueOf(id));

        channelHelper_.genericRequest(request);
    }

    /*! Delete multiple completed migration jobs by their IDs */
    public void deleteCompletedJobsByIDs(List<Long> IDs) throws FMEServerException{
        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("CONFIG_MIG_DELETE_COMPLETED_JOBS");
        request.appendLongList("migJobIDs", IDs);

        channelHelper_.genericRequest(request);
    }

    /*! Retrieve the log file recorded during the migration job */
    public void getJobLog(long id, String filename) throws FMEServerException{
        // An empty or null target path is rejected before any request is built. The log is written
        // to this local file.
        if (filename == null || filename.isEmpty())
            throw new FMEServerException(resourceHelper_.getMessage("QSInvalidParameter", "filename", filename));

        File logFile = new File(filename);

        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("CONFIG_MIG_GET_JOB_LOG_FILE_BY_ID");
        request.appendString("migJobID", String.valueOf(id));
        // RECEIVE means the server's file content is written into logFile, not uploaded from it.
        request.appendFile(IFMEServerRequestMessage.FileDirection.RECEIVE, logFile);
        // CRC checking is turned off both as a request field and on the message itself; the two
        // settings go together.
        request.appendString("configurationFileCRCCheckingEnabled", "false");
        request.setCRCChecking(false);

        channelHelper_.genericRequest(request);
    }

    /*! Parse configuration import directives & add to request */
    private void parseImportDirectives(Map<String, String> directives, IFMEServerRequestMessage req) throws FMEServerException{

        if(directives != null) {
            // A key that is present must map to a non-null value, because equalsIgnoreCase is
            // called on it.
            if (directives.containsKey(kKeywordConfigImportMode)) {
                String value = directives.get(kKeywordConfigImportMode);
                // The match is case-insensitive, so "insert" and "Update" pass. The value is
                // forwarded with the caller's casing unchanged.
                if (value.equalsIgnoreCase(kValueConfigImportInsertMode)
                        || value.equalsIgnoreCase(kValueConfigImportUpdateMode)) {
                    req.appendString("configurationImportMode", value);
                } else {
                    throw new FMEServerException(resourceHelper_.getMessage("QSInvalidParameter", kKeywordConfigImportMode));
                }
            }

            // The same rules as IMPORT_MODE, applied to the project import mode.
            if (directives.containsKey(kKeywordConfigProjectImportMode)) {
                String value = directives.get(kKeywordConfigProjectImportMode);
                if (value.equalsIgnoreCase(kValueConfigImportInsertMode)
                        || value.equalsIgnoreCase(kValueConfigImportUpdateMode)) {
                    req.appendString("configurationProjectImportMode", value);
                } else {
                    throw new FMEServerException(resourceHelper_.getMessage("QSInvalidParameter", kKeywordConfigProjectImportMode));
                }
            }

            // The boolean flags are appended only when their key is present. Keys this method does
            // not know are ignored without error.
            parseBooleanDirective(directives, kKeywordConfigPauseNotifications, "configurationPauseNotifications", req);

            parseBooleanDirective(directives, kKeywordConfigDisableProjectItems, "configurationDisableProjectItems", req);
        }
    }

    /*! Parse configuration export directives & add to request */
    private void parseExportDirectives(Map<String, String> directives, IFMEServerRequestMessage req) throws FMEServerException{

        if(directives != null) {
            // EXCLUDE_SENSITIVE_INFO is the only export directive read; any other key is ignored.
            parseBooleanDirective(directives, kKeywordConfigExcludeSensitiveInfo, "configurationExcludeSensitiveInfo", req);
        }
    }

    /*! Parse boolean directive & add to request */
    private void parseBooleanDirective(Map<String, String> directives, String key, String param, IFMEServerRequestMessage req) throws FMEServerException{

        // An absent key leaves the field out of the request entirely.
        if (directives.containsKey(key)) {
            String value = directives.get(key);
            if(value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false")){
                // Any casing of "true" or "false" is accepted, e.g. "TRUE" becomes true. Anything
                // else throws, and the message includes the key and the value.
                req.appendBool(param, value.equalsIgnoreCase("true"));
            }
            else {
                throw new FMEServerException(resourceHelper_.getMessage("QSInvalidParameter",key,value));
            }
        }
    }

    /*! Query the server periodically to check if migration job is done */
    private void waitUntilJobDone(long id) throws FMEServerException{

        // The status is checked once before any sleep, so a job that has already finished returns
        // at once.
        IFMEConfigurationMigrationJob job = getJob(id);
        MigrationJobStatus status = job.getStatus();

        // Polls once per second with no time limit. SUBMITTED and IN_PROCESS keep the loop going,
        // so only SUCCESS or FAILURE end it.
        while (status != MigrationJobStatus.SUCCESS && status != MigrationJobStatus.FAILURE) {
            try {
                // On interruption the thread's interrupt flag is restored before the exception is
                // converted, so callers can still see it.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // keep the interrupt status and stop waiting
                Thread.currentThread().interrupt();
                throw new FMEServerException(e.toString());
            }
            
            job = getJob(id);
            status = job.getStatus();
        }
        
        if (status == MigrationJobStatus.FAILURE) {
            // On failure, the job's result text becomes the exception message.
            throw new FMEServerException(job.getResult());
        }
    }
}
