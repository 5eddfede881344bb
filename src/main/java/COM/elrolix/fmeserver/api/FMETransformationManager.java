/*
 * Turns job-control calls into named request messages sent over a server channel and reads a typed
 * value from each reply. Each public method asks the inherited channelHelper_ for a message,
 * appends string, id, bool, map or file fields, sends it with genericRequest (or with
 * deliveryRequest for transactJob and waitForJob), and unpacks the reply as a job ID, job, list,
 * count, boolean or result. Directive maps are checked here. Abort and delete pick one selector by
 * a fixed key order, and job listings pass through parseJobDirectives. Stream submissions first
 * initialise every reader and writer and publish its local host and port as published parameters,
 * then go through the private submitJob. The class holds no state of its own beyond the inherited
 * resource and channel helpers.
 */
package COM.elrolix.fmeserver.api;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class FMETransformationManager extends FMEBaseTransformationManager implements IFMETransformationManager, IFMEServerMessageConstants {
    /**
     * Package-private, so instances come only from code in this package; both helpers are handed
     * to the base class, which exposes them as resourceHelper_ and channelHelper_.
     */
    FMETransformationManager(FMEServerResourceHelper resourceHelper, IFMEServerChannel channelHelper) {
        super(resourceHelper, channelHelper);
    }

    /**
     * Validates subsection and request text before any message is built, so an invalid request
     * fails without touching the channel. The empty Hashtable is passed as the third argument to
     * createRequestMessage, and the SUBMITJOB request type makes the reply carry the new job ID
     * returned here.
     */
    private long submitJob(String subsectionName, String request, Map<String, Object> directives) throws FMEServerException {
        validateJobRequest(subsectionName, request);
        IFMEServerRequestMessage requestMsg = channelHelper_.createRequestMessage("JOB_REQUEST", directives, new Hashtable());
        requestMsg.appendString("keyword", subsectionName);
        requestMsg.appendString("request", request);
        return channelHelper_.genericRequest(requestMsg, IFMEServerRequestMessage.RequestType.SUBMITJOB).getJobID();
    }

    /**
     * The reply fills the caller-supplied result object and also returns a boolean; the job ID
     * travels as its decimal string, e.g. 42 becomes "42".
     */
    public boolean getJobResult(long jobID, IFMETransformationResult result) throws FMEServerException {
        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("GET_JOB_RESULT_STRING");
        request.appendString("jobID", String.valueOf(jobID));
        return channelHelper_.genericRequest(request).getJobResult(result);
    }

    public void abortJob(long jobID) throws FMEServerException {
        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("ABORT_JOB_REQUEST");
        request.appendString("jobID", String.valueOf(jobID));
        channelHelper_.genericRequest(request);
    }

    /**
     * Same message as the one-argument form plus a jobAbortReason field; the reason is appended as
     * given, without a null check here.
     */
    @Override
    public void abortJob(long jobID, String reason) throws FMEServerException {
        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("ABORT_JOB_REQUEST");
        request.appendString("jobID", String.valueOf(jobID));
        request.appendString("jobAbortReason", reason);
        channelHelper_.genericRequest(request);
    }

    /**
     * Delegates with a null userID, so no userID field is added to the message.
     */
    public IFMETransformationResult transactJob(IFMETransformationRequest jobRequest, int seconds) throws FMEServerException {
        return this.transactJob(jobRequest, seconds, null);
    }

    @Override
    public IFMETransformationResult transactJob(final IFMETransformationRequest jobRequest, int seconds, final UUID userID) throws FMEServerException {
        IFMEServerRequestMessage request = buildJobRequest(jobRequest);
        if (userID != null) {
            request.appendId("userID", userID);
        }
        request.appendBool("returnJobResult", true);
        return channelHelper_.deliveryRequest(request, IFMEServerRequestMessage.RequestType.SUBMITJOB, seconds).getJobResult();
    }

    @Override
    public IFMETransformationResult waitForJob(long jobId, int seconds) throws FMEServerException {
        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("TM_NOTIFY_JOB_FINISHED");
        request.appendString("jobID", String.valueOf(jobId));
        return channelHelper_.deliveryRequest(request, IFMEServerRequestMessage.RequestType.DEFAULT, seconds).getJobResult();
    }

    /**
     * Exactly one selector is used, chosen in this order: JOB_IDS, then JOB_ID_MIN, then JOB_USER,
     * then JOB_USER_ID, and otherwise JOB_CATEGORY alone. For example
     * {"JOB_IDS":"7","JOB_USER":"u1"} sends only jobIDs "7" and ignores JOB_USER. JOB_CATEGORY
     * narrows the first four selectors when present. USER is forwarded last whatever selector won.
     * A null map, or a map with none of these keys, throws before anything is sent.
     */
    public void abortJobs(Map<String, String> directives) throws FMEServerException {
        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("TM_ABORT_JOBS");
        String directiveValue;
        if (directives == null) {
            throw new FMEServerException(resourceHelper_.getMessageResourceString("QSInvalidParameter", new Object[]{"directives", "null"}));
        }

        // containsKey is checked first and the value second, so a key mapped to null reaches the
        // null check and throws rather than falling through to a later selector.
        if (directives.containsKey("JOB_IDS")) {
            directiveValue = directives.get("JOB_IDS");
            if (directiveValue == null) {
                throw new FMEServerException(resourceHelper_.getMessageResourceString("QSInvalidParameter", new Object[]{"directives", directives}));
            }

            request.appendString("jobIDs", directiveValue);
            directiveValue = directives.get("JOB_CATEGORY");
            if (directiveValue != null) {
                request.appendString("jobCategory", directiveValue);
            }
        } else if (directives.containsKey("JOB_ID_MIN")) {
            String idMin = directives.get("JOB_ID_MIN");
            String idMax = directives.get("JOB_ID_MAX");
            if (idMin == null || idMax == null) {
                throw new FMEServerException(resourceHelper_.getMessageResourceString("QSInvalidParameter", new Object[]{"directives", directives}));
            }

            request.appendString("JOB_ID_MIN", idMin);
            request.appendString("JOB_ID_MAX", idMax);
            directiveValue = directives.get("JOB_CATEGORY");
            if (directiveValue != null) {
                request.appendString("jobCategory", directiveValue);
            }
        } else if (directives.containsKey("JOB_USER")) {
            // A null user name is not rejected here; appendUserName then adds no username field,
            // so only jobCategory, if given, restricts the abort.
            String userName = directives.get("JOB_USER");
            this.appendUserName(request, userName);
            directiveValue = directives.get("JOB_CATEGORY");
            if (directiveValue != null) {
                request.appendString("jobCategory", directiveValue);
            }
        } else if (directives.containsKey("JOB_USER_ID")) {
            directiveValue = directives.get("JOB_USER_ID");
            if (directiveValue == null) {
                throw new FMEServerException(resourceHelper_.getMessageResourceString("QSInvalidParameter", new Object[]{"directives", directives}));
            }

            // UUID.fromString throws IllegalArgumentException for text that is not in UUID form,
            // and that exception is not wrapped in FMEServerException.
            request.appendId("userID", UUID.fromString(directiveValue));
            directiveValue = directives.get("JOB_CATEGORY");
            if (directiveValue != null) {
                request.appendString("jobCategory", directiveValue);
            }
        } else {
            // Reached only when no other selector key is present; an empty map therefore fails
            // here.
            if (!directives.containsKey("JOB_CATEGORY")) {
                throw new FMEServerException(resourceHelper_.getMessageResourceString("QSInvalidParameter", new Object[]{"directives", directives}));
            }

            directiveValue = directives.get("JOB_CATEGORY");
            if (directiveValue == null) {
                throw new FMEServerException(resourceHelper_.getMessageResourceString("QSInvalidParameter", new Object[]{"directives", directives}));
            }

            request.appendString("jobCategory", directiveValue);
        }

        directiveValue = directives.get("USER");
        if (directiveValue != null) {
            request.appendString("USER", directiveValue);
        }

        channelHelper_.genericRequest(request);
    }

    /**
     * A null map sends an empty jobLimit. Otherwise JOB_LIMIT is added with an empty value when
     * absent, so the caller's map is changed and must accept put. For example {"JOB_SORT":"x"}
     * becomes {"JOB_SORT":"x","JOB_LIMIT":""} and both fields are sent. Every key must be
     * JOB_LIMIT, JOB_EXCLUDE_PUB_PARAMS or JOB_SORT. Any other key throws after the entries
     * already visited have been appended. Fields follow the map's iteration order.
     */
    private void parseJobDirectives(IFMEServerRequestMessage request, Map<String, String> directives) throws FMEServerException {
        if (directives == null) {
            request.appendString("jobLimit", "");
        } else {
            if (!directives.containsKey("JOB_LIMIT")) {
                directives.put("JOB_LIMIT", "");
            }

            Iterator directivesIter = directives.entrySet().iterator();

            // The outer loop runs once: the inner loop consumes every entry and the return below
            // ends the method.
            while (true) {
                String directiveValue;
                while (directivesIter.hasNext()) {
                    Map.Entry<String, String> entry = (Map.Entry) directivesIter.next();
                    String directiveName = entry.getKey();
                    directiveValue = entry.getValue();
                    switch (directiveName) {
                        case "JOB_LIMIT":
                            request.appendString("jobLimit", directiveValue);
                            break;
                        case "JOB_EXCLUDE_PUB_PARAMS":
                            request.appendString("jobExcludePubParams", directiveValue);
                            break;
                        case "JOB_SORT":
                            request.appendString("jobSort", directiveValue);
                            break;
                        default:
                            throw new FMEServerException(resourceHelper_.getMessage("QSInvalidParameter", "directives", directives));
                    }
                }

                return;
            }
        }
    }

    /**
     * A null map sends an empty jobIDs field. Otherwise one selector is used in the order JOB_IDS,
     * JOB_ID_MIN (which needs JOB_ID_MAX), JOB_MAX_AGE_SECONDS, then JOB_USER. A non-null map with
     * none of these keys, including an empty map, throws. Unlike abortJobs, there is no category
     * filter and no USER pass-through.
     */
    public void deleteCompletedJobs(Map<String, String> directives) throws FMEServerException {
        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("TM_DELETE_JOBS");
        String directiveValue;
        if (directives == null) {
            request.appendString("jobIDs", "");
        } else if (directives.containsKey("JOB_IDS")) {
            directiveValue = directives.get("JOB_IDS");
            if (directiveValue == null) {
                throw new FMEServerException(resourceHelper_.getMessageResourceString("QSInvalidParameter", new Object[]{"directives", directives}));
            }

            request.appendString("jobIDs", directiveValue);
        } else if (directives.containsKey("JOB_ID_MIN")) {
            String idMin = directives.get("JOB_ID_MIN");
            String idMax = directives.get("JOB_ID_MAX");
            if (idMin == null || idMax == null) {
                throw new FMEServerException(resourceHelper_.getMessageResourceString("QSInvalidParameter", new Object[]{"directives", directives}));
            }

            request.appendString("JOB_ID_MIN", idMin);
            request.appendString("JOB_ID_MAX", idMax);
        } else if (directives.containsKey("JOB_MAX_AGE_SECONDS")) {
            directiveValue = directives.get("JOB_MAX_AGE_SECONDS");
            if (directiveValue == null) {
                throw new FMEServerException(resourceHelper_.getMessageResourceString("QSInvalidParameter", new Object[]{"directives", directives}));
            }

            request.appendString("jobMaxAgeSeconds", directiveValue);
        } else {
            // As in abortJobs, a JOB_USER key whose value is null passes this check, and
            // appendUserName then adds nothing.
            if (!directives.containsKey("JOB_USER")) {
                throw new FMEServerException(resourceHelper_.getMessageResourceString("QSInvalidParameter", new Object[]{"directives", directives}));
            }

            String userName = directives.get("JOB_USER");
            this.appendUserName(request, userName);
        }

        channelHelper_.genericRequest(request);
    }

    /**
     * General listing: the caller supplies the filter map, which is sent as given, while paging
     * and sorting directives go through parseJobDirectives.
     */
    public List<IFMEJob> getJobs(Map<String, String> directives, Map<String, String> jobFilter) throws FMEServerException {
        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("TM_GET_JOBS");
        this.parseJobDirectives(request, directives);
        request.appendStringMap("jobFilter", jobFilter);
        return channelHelper_.genericRequest(request).getJobs();
    }

    public long getNumJobs(Map<String, String> jobFilter) throws FMEServerException {
        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("TM_GET_NUMJOBS");
        request.appendStringMap("jobFilter", jobFilter);
        return channelHelper_.genericRequest(request).getNumber();
    }

    /**
     * The three status listings below differ only in the fixed JOB_STATUS value put into a fresh
     * filter map. Completed jobs use "COMPLETED", queued jobs "QUEUED", and running jobs are
     * selected with "PULLED".
     */
    public List<IFMEJob> getCompletedJobs(Map<String, String> directives) throws FMEServerException {
        Map<String, String> jobFilter = new HashMap();
        jobFilter.put("JOB_STATUS", "COMPLETED");
        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("TM_GET_JOBS");
        this.parseJobDirectives(request, directives);
        request.appendStringMap("jobFilter", jobFilter);
        return channelHelper_.genericRequest(request).getJobs();
    }

    public List<IFMEJob> getQueuedJobs(Map<String, String> directives) throws FMEServerException {
        Map<String, String> jobFilter = new HashMap();
        jobFilter.put("JOB_STATUS", "QUEUED");
        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("TM_GET_JOBS");
        this.parseJobDirectives(request, directives);
        request.appendStringMap("jobFilter", jobFilter);
        return channelHelper_.genericRequest(request).getJobs();
    }

    public List<IFMEJob> getRunningJobs(Map<String, String> directives) throws FMEServerException {
        Map<String, String> jobFilter = new HashMap();
        jobFilter.put("JOB_STATUS", "PULLED");
        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("TM_GET_JOBS");
        this.parseJobDirectives(request, directives);
        request.appendStringMap("jobFilter", jobFilter);
        return channelHelper_.genericRequest(request).getJobs();
    }

    /**
     * The message carries no fields, so the reply alone decides which engines are listed.
     */
    public List<IFMEEngine> getFMEEngines(Map<String, String> directives) throws FMEServerException {
        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("TM_GET_FMEENGINES");
        return channelHelper_.genericRequest(request).getFMEEngines();
    }

    public IFMEJob getJob(long jobID) throws FMEServerException {
        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("TM_GET_JOB");
        request.appendString("jobID", String.valueOf(jobID));
        return channelHelper_.genericRequest(request).getJob();
    }

    /**
     * Like getFMEEngines, the request carries no fields and the reply's number is returned as the
     * count.
     */
    public long getNumFMEEngines(Map<String, String> directives) throws FMEServerException {
        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("TM_GET_NUMFMEENGINES");
        return channelHelper_.genericRequest(request).getNumber();
    }

    public boolean logFileExists(long jobID) throws FMEServerException {
        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("LOG_FILEEXISTS");
        request.appendString("jobID", String.valueOf(jobID));
        return channelHelper_.genericRequest(request).getBoolean();
    }

    public IFMELogFileInfo getLogFileInfo(long jobID) throws FMEServerException {
        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("LOG_GET_FILEINFO");
        request.appendString("jobID", String.valueOf(jobID));
        return channelHelper_.genericRequest(request).getLogFileInfo();
    }

    public boolean getLogFile(long jobID, String logFilePath) throws FMEServerException {
        // A null or empty path throws before any message is created; the path is not checked for
        // existence or writability here.
        if (logFilePath != null && logFilePath.length() != 0) {
            File logFile = new File(logFilePath);
            IFMEServerRequestMessage request = channelHelper_.createRequestMessage("LOG_GET_FILE");
            // CRC checking is turned off twice: once as a message field the server reads, and once
            // on the request object through setCRCChecking. The log is then declared as a RECEIVE
            // file, so it arrives into logFile. The boolean in the reply is returned.
            request.appendString("logFileCRCCheckingEnabled", "false");
            request.setCRCChecking(false);
            request.appendString("jobID", String.valueOf(jobID));
            request.appendFile(IFMEServerRequestMessage.FileDirection.RECEIVE, logFile);
            return channelHelper_.genericRequest(request).getBoolean();
        } else {
            throw new FMEServerException(resourceHelper_.getMessageResourceString("QSInvalidParameter", new Object[]{"logFilePath", logFilePath}));
        }
    }

    /**
     * Each reader and writer is cast to its concrete class, so any other IFMEStreamReader or
     * IFMEStreamWriter implementation causes a ClassCastException. init runs before the host and
     * port getters are read, and their values are written into the caller's request as published
     * parameters. The request is then serialised through toString and submitted, so stream
     * parameters must be set before that call.
     */
    public long submitJob(IFMETransformationRequest request, List<IFMEStreamReader> readers, List<IFMEStreamWriter> writers) throws FMEServerException {
        Iterator streamIter;
        IFMEStreamReader iReader;
        FMEStreamReader reader;
        IFMEStreamWriter iWriter;
        FMEStreamWriter writer_Stream;
        if (readers != null) {
            streamIter = readers.iterator();

            while (streamIter.hasNext()) {
                iReader = (IFMEStreamReader) streamIter.next();
                reader = (FMEStreamReader) iReader;
                reader.init();
                request.setPublishedParameter(reader.getHostPublishedParameterName(), reader.getLocalHost());
                // The port becomes its decimal text, e.g. 5000 becomes "5000", paired with the
                // parameter name the reader supplies.
                request.setPublishedParameter(reader.getPortPublishedParameterName(), String.valueOf(reader.getLocalPort()));
            }
        }

        if (writers != null) {
            streamIter = writers.iterator();

            while (streamIter.hasNext()) {
                iWriter = (IFMEStreamWriter) streamIter.next();
                writer_Stream = (FMEStreamWriter) iWriter;
                writer_Stream.init();
                request.setPublishedParameter(writer_Stream.getHostPublishedParameterName(), writer_Stream.getLocalHost());
                request.setPublishedParameter(writer_Stream.getPortPublishedParameterName(), String.valueOf(writer_Stream.getLocalPort()));
            }
        }

        // Passes the subsection, the request's string form and its TM directives to the private
        // submitJob, which validates them and returns the job ID from the server.
        return this.submitJob(request.getSubsection(), request.toString(), request.getTMDirectives());
    }

    public void pause(boolean p) throws FMEServerException {
        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("TM_PAUSE");
        // Boxing to Boolean yields the text "true" or "false" for the pause field.
        request.appendString("pause", ((Boolean) p).toString());
        channelHelper_.genericRequest(request);
    }

    public boolean isPaused() throws FMEServerException {
        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("TM_GET_ISPAUSED");
        return channelHelper_.genericRequest(request).getBoolean();
    }

    @Override
    public void restartFMEEngines(Map<String, String> directives) throws FMEServerException {
        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("TM_RESTART_FMEENGINES");
        channelHelper_.genericRequest(request);
    }

    /**
     * Only ENGINE_MAX_QUEUED_NOTIFY_REQUESTS is forwarded, and only when its value is non-null.
     * Other keys and a null map are accepted and leave the message without fields.
     */
    @Override
    public void refreshFMEEngines(Map<String, String> directives) throws FMEServerException {
        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("TM_REFRESH_FMEENGINES");
        if (directives != null) {
            String directiveValue;
            if (directives.containsKey("ENGINE_MAX_QUEUED_NOTIFY_REQUESTS")) {
                directiveValue = directives.get("ENGINE_MAX_QUEUED_NOTIFY_REQUESTS");
                if (directiveValue != null) {
                    request.appendString("engineMaxQueuedNotifyRequests", directiveValue);
                }
            }
        }

        channelHelper_.genericRequest(request);
    }

    @Override
    public IFMEJobMetrics getJobMetrics() throws FMEServerException {
        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("TM_GET_JOB_METRICS");
        return channelHelper_.genericRequest(request).getJobMetrics();
    }

    @Override
    public void resubmitJob(long id) throws FMEServerException {
        // A zero duration makes jobWaitDuration "0".
        this.resubmitJob(id, Duration.ZERO);
    }

    @Override
    public void resubmitJob(long id, Duration wait) throws FMEServerException {
        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("TM_RESUBMIT_JOB");
        request.appendString("jobID", Long.toString(id));
        // Only whole seconds are sent: Duration.getSeconds drops the fractional part, so
        // Duration.ofMillis(1500) sends "1". A null wait throws NullPointerException before the
        // message is sent.
        request.appendString("jobWaitDuration", Long.toString(wait.getSeconds()));
        channelHelper_.genericRequest(request);
    }

    /**
     * Shared by abortJobs and deleteCompletedJobs; a null name appends nothing instead of
     * throwing.
     */
    private void appendUserName(IFMEServerRequestMessage request, String userName) {
        if (userName != null) {
            request.appendString("username", userName);
        }

    }

    @Override
    public void refreshFMERemoteEngines() throws FMEServerException {
        // Sends a request with no fields and ignores the reply, so only a thrown
        // FMEServerException signals failure.
        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("TM_REFRESH_FMEREMOTEENGINES");
        channelHelper_.genericRequest(request);
    }
}
