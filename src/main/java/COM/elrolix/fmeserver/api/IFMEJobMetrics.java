package COM.elrolix.fmeserver.api;

import java.util.Map;

/**
 * A snapshot of job counts across the server, encodable to the protocol XML. Every per-queue map
 * is sorted by queue name. The queue time maps are in seconds, so a queue whose oldest job has
 * waited two minutes maps to 120. The running and queued totals cover all queues.
 */
public interface IFMEJobMetrics extends IEncodable {

    /**
     * Return the total number of jobs currently running on FME Server
     *
     * @return the total number of jobs currently running on FME Server
     */
    long getTotalRunningJobs();

    /**
     * Return the total number of jobs currently running on FME Server for each job queue.
     * <p>The map is sorted by queue name</p>
     *
     * @return the total number of jobs currently running on FME Server for each job queue
     */
    Map<String, Long> getTotalRunningJobsByJobQueue();

    /**
     * Return the total number of jobs that have completed on FME Server
     *
     * @return the total number of jobs that have completed on FME Server
     */
    long getTotalCompletedJobs();

    /**
     * Return the total number of jobs currently queued on FME Server
     *
     * @return the total number of jobs currently queued on FME Server
     */
    long getTotalQueuedJobs();

    /**
     * Return the total number of jobs currently queued on FME Server for each job queue.
     * <p>The map is sorted by queue name</p>
     *
     * @return the total number of jobs currently queued on FME Server for each job queue
     */
    Map<String, Long> getTotalQueuedJobsByJobQueue();

    /**
     * Return the queued time in seconds of the first job in the queue for each job queue on FME Server
     * <p>The map is sorted by queue name</p>
     *
     * @return the queued time in seconds of the first job in the queue for each job queue on FME Server
     */
    Map<String, Long> getQueuedJobsTimeByJobQueue();

    /**
     * Return the total CPU time in seconds of the currently queued jobs for each job queue on FME Server
     * <p>The map is sorted by queue name</p>
     *
     * @return the total CPU time in seconds of the currently queued jobs for each job queue on FME Server
     */
    Map<String, Long> getQueuedJobsTotalCPUByJobQueue();

    /**
     * Return the total elapsed time in seconds of the currently queued jobs for each job queue on FME Server
     * <p>The map is sorted by queue name</p>
     *
     * @return the total elapsed time in seconds of the currently queued jobs for each job queue on FME Server
     */
    Map<String, Long> getQueuedJobsTotalElapsedTimeByJobQueue();
}
