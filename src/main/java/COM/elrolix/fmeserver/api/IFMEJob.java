package COM.elrolix.fmeserver.api;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

/**
 * One job submitted to FME Server. Each date getter records when the job reached a particular
 * status code: 0 submitted, 3 requested by a worker, 5 queued, 10 started, 30 finished and 50
 * delivered. getUserName is the user who submitted the job, while getRuntimeUserName and
 * getRuntimeUserID identify the user it ran as. The two can differ. getSourceType, getSourceID and
 * getSourceName describe what produced the job, and getSourceID matches the source type.
 * getEventId applies only when an event source generated the job. getCorrelationId returns a
 * single optional value, while getCorrelationIds returns the full list given at submission.
 * getNumLines, getNumWarnings and getNumErrors count lines in the job output. getFMEEngineName,
 * getFMEEngineMgrHost and getFMEEngineHost identify where the job ran.
 */
public interface IFMEJob {

    /**
     * Unique job ID
     *
     * @return Unique job ID
     */
    long getID();

    /**
     * Returns the date the job was submitted to FME Server with status of 0
     *
     * @return the date the job was submitted to FME Server with status of 0
     */
    Date getDateSubmitted();

    /**
     * Returns the date the job was requested by a worker process status of 3
     *
     * @return the date the job was requested by a worker process status of 3
     */
    Date getDateRequested();

    /**
     * Returns the date the job was queued by FME Server with status of 5
     *
     * @return the date the job was queued by FME Server with status of 5
     */
    Date getDateQueued();

    /**
     * Returns the date the job execution started with status of 10
     *
     * @return the date the job execution started with status of 10
     */
    Date getDateStarted();

    /**
     * Returns the date the job execution finished with status of 30
     *
     * @return the date the job execution finished with status of 30
     */
    Date getDateFinished();

    /**
     * Returns the date the job delivered with status of 50
     *
     * @return the date the job delivered with status of 50
     */
    Date getDateDelivered();

    /**
     * Returns the job description
     *
     * @return the job description
     */
    String getDescription();

    /**
     * Return the job's status
     *
     * @return the job's status
     */
    IFMEServerAPIConstants.FMEServerJobStatus getJobStatus();

    /**
     * Return the transformation request
     *
     * @return the transformation request
     */
    IFMETransformationRequest getTransformationRequest();

    /**
     * Return the transformation result
     *
     * @return the transformation result
     */
    IFMETransformationResult getTransformationResult();

    /**
     * Return the assigned name of the engine which ran the job
     *
     * @return the assigned name of the engine which ran the job
     */
    String getFMEEngineName();

    /**
     * Return the name of the engine mgr that managed the job
     *
     * @return the name of the engine mgr that managed the job
     */
    String getFMEEngineMgrHost();

    /**
     * Return the host name of the engine which ran the job
     *
     * @return the host name of the engine which ran the job
     */
    String getFMEEngineHost();

    /**
     * Return the file name of the final log output of a job
     *
     * @return the file name of the final log output of a job
     */
    String getLogFileName();

    /**
     * Return the name of the user that submitted the job
     *
     * @return the name of the user that submitted the job
     */
    String getUserName();

    /**
     * Return the name of the runtime user that executed the job
     *
     * @return the name of the runtime user that executed the job
     */
    String getRuntimeUserName();

    /**
     * Return the unique ID of the runtime user that executed the job
     *
     * @return the unique ID of the runtime user that executed the job
     */
    UUID getRuntimeUserID();

    /**
     * Return the repository name the job belongs to
     *
     * @return the repository name the job belongs to
     */
    String getRepositoryName();

    /**
     * Return the name of the workspace the job runs
     *
     * @return the name of the workspace the job runs
     */
    String getWorkspaceName();

    /**
     * Return this job's source management type
     *
     * @return this job's source management type
     */
    String getSourceType();

    /**
     * Return the associated ID to match the source type
     *
     * @return the associated ID to match the source type
     */
    String getSourceID();

    /**
     * Return this job's source object name
     *
     * @return this job's source object name
     */
    String getSourceName();

    /**
     * Return the input notification parameters found in the {code INPUTNOTIFICATION element}
     *
     * @return the input notification parameters found in the {code INPUTNOTIFICATION element}
     */
    Map<String, String> getInputNotification();

    /**
     * Return the valid event source UUID that generated this job if applicable
     *
     * @return the valid event source UUID that generated this job if applicable
     */
    UUID getEventId();

    /**
     * Return the correlation ID of the job, if any
     *
     * @return the correlation ID of the job, if any
     */
    Optional<UUID> getCorrelationId();

    /**
     * Return a valid <code>List</code> of correlation IDs from job submission.
     *
     * @return a List of UUID correlationIDs for the job
     */
    List<UUID> getCorrelationIds();

    /**
     * Return the elapsed time of the job
     *
     * @return the elapsed time of the job
     */
    long getElapsedTime();

    /**
     * Return the cpu time of the job
     *
     * @return the cpu time of the job
     */
    long getCpuTime();

    /**
     * Return the cpu percentage of the job
     *
     * @return the cpu percentage of the job
     */
    double getCpuPct();

    /**
     * Return the memory usage of the job
     *
     * @return the memory usage of the job
     */
    long getPeakMemUsage();

    /**
     * Return the total number of lines the job contains
     *
     * @return the total number of lines the job contains
     */
    long getNumLines();

    /**
     * Return the total number of warnings the job encountered
     *
     * @return the total number of warnings the job encountered
     */
    long getNumWarnings();

    /**
     * Return the total number of errors the job encountered
     *
     * @return the total number of errors the job encountered
     */
    long getNumErrors();
    
}
