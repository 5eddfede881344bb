package COM.elrolix.fmeserver.api;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * This represents all operations regarding Transformation Manager.
 */
public interface IFMETransformationManager {

    /**
     * Submit the transformation request and wait for job completion.
     *
     * @param tfmReq
     *            IFMETransformationRequest
     * @return IFMETransformationResult
     * @throws FMEServerException
     */
    IFMETransformationResult transactJob(IFMETransformationRequest tfmReq) throws FMEServerException;

    /**
     * Submit the transformation request and wait for job completion. The parameters are only for passive job
     * submission.
     *
     * @param tfmReq        IFMETransformationRequest
     * @param engineHost
     * @param engineTaskDir
     * @param tempDir
     * @param engineId
     * @return IFMETransformationResult
     * @throws FMEServerException
     */
    IFMETransformationResult transactJob(IFMETransformationRequest tfmReq, String engineHost, String engineTaskDir,
                                         String tempDir, UUID engineId) throws FMEServerException;

    /**
     * Submit multiple jobs in one call.
     *
     * @param tfms
     *            List<IFMETransformationRequest>
     * @return List of results
     * @throws FMEServerException
     */
    List<Object> transactJobs(List<IFMETransformationRequest> tfms) throws FMEServerException;

    /**
     * Submit the transformation request with the specified priority. Priority is between 0-100.
     *
     * @param tfmReq
     *            IFMETransformationRequest
     * @param priority
     *            0-100, the higher the number, the higher the priority.
     * @return IFMETransformationResult
     * @throws FMEServerException
     */
    IFMETransformationResult transactJob(IFMETransformationRequest tfmReq, int priority) throws FMEServerException;

    /**
     * Submit the transformation request with the specified priority and store the final result.
     *
     * @param tfmReq
     *            IFMETransformationRequest
     * @param priority
     *            0-100, the higher the number, the higher the priority.
     * @param storeId
     *            the key to the store.
     * @return IFMETransformationResult
     * @throws FMEServerException
     */
    IFMETransformationResult transactJob(IFMETransformationRequest tfmReq, int priority, UUID storeId) throws FMEServerException;

    /**
     * Wait for the completion of a submitted job.
     *
     * @param jobID
     * @param timeout
     *            max waiting time in sec.
     * @return IFMETransformationResult
     * @throws FMEServerException
     */
    IFMETransformationResult waitForJob(long jobID, int timeout) throws FMEServerException;

    /**
     *
     * @param jobId
     * @throws FMEServerException
     */
    void abortJob(long jobId) throws FMEServerException;

    /**
     *
     * @param jobId
     * @param abortMessage
     * @throws FMEServerException
     */
    void abortJob(long jobId, String abortMessage) throws FMEServerException;

    /**
     * Submit the transformation request asynchronously and return the job id (as a long). The job id can be used to
     * retrieve the job result by calling the getJobResult method.
     *
     * @param tfmReq
     *            IFMETransformationRequest
     * @return long the id of the job
     * @throws FMEServerException
     */
    long submitJob(IFMETransformationRequest tfmReq) throws FMEServerException;

    /**
     * Submit the transformation request asynchronously and return the request id.
     *
     * @param tfmReq
     *            IFMETransformationRequest
     * @param storeId
     *            the key to the store.
     * @return long the id of the job
     * @throws FMEServerException
     */
    long submitJob(IFMETransformationRequest tfmReq, UUID storeId) throws FMEServerException;

    /**
     * Takes the same engine host and task directory as the passive transactJob overload, but
     * returns a job id instead of waiting for a result.
     */
    long submitRemoteEngineJob(IFMETransformationRequest tfmReq, UUID storeId, String engineHost, String engineTaskDir) throws FMEServerException;

    /**
     * Overload that carries a user name, password and email address along with the store key.
     */
    long submitJob(IFMETransformationRequest tfmReq, String user, String password, String email, UUID storeId) throws FMEServerException;

    /**
     * Identifies the caller by client id rather than by user name and password.
     */
    long submitJob(IFMETransformationRequest tfmReq, String email, UUID clientId, UUID storeId) throws FMEServerException;

    /**
     * Submit multiple jobs in one call.
     *
     * @param tfms
     *            List<IFMETransformationRequest>
     * @return List of submitted jobs
     * @throws FMEServerException
     */
    List<Object> submitJobs(List<IFMETransformationRequest> tfms) throws FMEServerException;

    /**
     * Get the result of an asynchronously submitted job.
     *
     * @param jobID
     * @param key
     *            object for storing the result
     * @return boolean
     * @throws FMEServerException
     */
    boolean getJobResult(long jobID, IFMETransformationResult key) throws FMEServerException;

    /**
     * Get the list of jobs await execution or in executions.
     *
     * @param filterMap
     *            a table that specify the filters for the search
     * @param sortMap
     *            a table that defines the key to sort the return list; the boolean value specifies in ascending order or
     *            not.
     * @return List<IFMEJob>
     * @throws FMEServerException
     */
    List<IFMEJob> getJobs(Map<String, String> filterMap, Map<String, String> sortMap) throws FMEServerException;

    /**
     * Get the number of jobs await execution or in executions.
     *
     * @param filterMap
     *            a table that specify the filters for the search
     * @return long
     * @throws FMEServerException
     */
    long getNumJobs(Map<String, String> filterMap) throws FMEServerException;

    /**
     * These take the same name-value filter map as getJobs and split the jobs by running, queued
     * or completed state.
     */
    List<IFMEJob> getRunningJobs(Map<String, String> filterMap) throws FMEServerException;

    List<IFMEJob> getQueuedJobs(Map<String, String> filterMap) throws FMEServerException;

    List<IFMEJob> getCompletedJobs(Map<String, String> filterMap) throws FMEServerException;

    /**
     * Aborts every job the filter matches, so a broad filter can stop many jobs in one call.
     */
    void abortJobs(Map<String, String> filterMap) throws FMEServerException;

    /**
     * Deletes every completed job the filter matches. Keep the filter as narrow as the set you
     * mean to remove.
     */
    void deleteCompletedJobs(Map<String, String> filterMap) throws FMEServerException;

    /**
     * Engine queries use the same filter map form as the job queries.
     */
    List<IFMEEngine> getFMEEngines(Map<String, String> filterMap) throws FMEServerException;

    long getNumFMEEngines(Map<String, String> filterMap) throws FMEServerException;

    /**
     * Fetches a single job by the id that submitJob returns.
     */
    IFMEJob getJob(long jobId) throws FMEServerException;

    /**
     * Check to see if a log file exists for the given job that can be accessed.
     *
     * @param jobId
     * @return true: if it is enabled.
     *         false: if it is turned off
     * @throws FMEServerException
     */
    boolean logFileExists(long jobId) throws FMEServerException;

    /**
     * @param jobId
     * @return IFMELogFileInfo
     * @throws FMEServerException
     */
    IFMELogFileInfo getLogFileInfo(long jobId) throws FMEServerException;

    /**
     * Get the structured data which contains in a system-generated log file for the specified job. The workspace must be
     * configured to enable logging.
     *
     * @param jobId
     *            the identifier of the job.
     * @param key
     *            object for storing the log file
     * @return boolean
     * @throws FMEServerException
     */
    boolean getLogFile(long jobId, String key) throws FMEServerException;

    /**
     * Submit the transformation request using passive FME Engines
     *
     * @param tfmReq
     *            IFMETransformationRequest
     * @param readers
     *            streams of data to be readd in the EXAReader node
     * @param writers
     *            streams of data to be written in the EXAWriter node
     * @return job id
     * @throws FMEServerException
     */
    long submitJob(IFMETransformationRequest tfmReq, List<IFMEStreamReader> readers, List<IFMEStreamWriter> writers) throws FMEServerException;

    /**
     * Passing true pauses and false resumes. isPaused reports the current state.
     */
    void pause(boolean isPause) throws FMEServerException;

    boolean isPaused() throws FMEServerException;

    void refreshFMEEngines(Map<String, String> filterMap) throws FMEServerException;

    /**
     * Unlike refreshFMEEngines, this takes no filter.
     */
    void refreshFMERemoteEngines() throws FMEServerException;

    /**
     * Restarts every engine the filter matches.
     */
    void restartFMEEngines(Map<String, String> filterMap) throws FMEServerException;

    IFMEJobMetrics getJobMetrics() throws FMEServerException;

    void resubmitJob(long jobId) throws FMEServerException;

    /**
     * Despite its name, delayInSeconds is a Duration, so its unit comes from how it was built. For
     * example, Duration.ofSeconds(30) and Duration.ofMinutes(1) give 30 and 60 seconds.
     */
    void resubmitJob(long jobId, Duration delayInSeconds) throws FMEServerException;
}
