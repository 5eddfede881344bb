/*
 * Holds one job's record as an immutable snapshot: identifiers, six timestamps, engine and user
 * names, run statistics, and the linked transformation request and result. A job is built either
 * from explicit values or, through getJobFromNode and getJobsFromNode, from a JOB XML element.
 * addElement writes any IFMEJob back out under the same attribute names, so the two directions
 * round-trip. Static helpers read automation data (input notification, event ID, correlation IDs,
 * retry policy) out of a notification-directive string map, and the instance versions supply the
 * stored request's directives. Every String getter except getLogFileName routes its stored value
 * through FMEServerUtils.prettyUpString instead of returning it raw.
 */
package COM.elrolix.fmeserver.api;

import COM.elrolix.fmeserver.api.automation.FMERetryPolicy;
import COM.elrolix.fmeserver.api.automation.IFMERetryPolicy;
import COM.elrolix.utility.JsonHelper;
import COM.elrolix.utility.ds.FormattedDate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import org.dom4j.Element;
import org.json.JSONObject;

/**
 * Class for encapsulating all the info. for a job.
 */
public class FMEJob implements IFMEJob, IFMEServerMessageConstants{
    /**
     * Every field is final and assigned exactly once by one of the two constructors, and the class
     * has no setters, so a job never changes after creation.
     */
    private final long jobID_;
    private final java.util.Date dateDelivered_;
    private final java.util.Date dateFinished_;
    private final java.util.Date dateQueued_;
    private final java.util.Date dateStarted_;
    private final java.util.Date dateSubmitted_;
    private final java.util.Date dateRequestedRun_;
    private final String description_;
    private final String fmeEngineName_;
    private final String fmeEngineHost_;
    private final String fmeEngineMgrHost_;
    private final String userName_;
    private final String runtimeUserName_;
    private final UUID runtimeUserID_;
    private final String repositoryName_;
    private final String workspaceName_;
    private final String sourceType_;
    private final String sourceID_;
    private final String sourceName_;
    private final long elapsedTime_;
    private final long cpuTime_;
    private final long peakMemUsage_;
    private final IFMEServerAPIConstants.FMEServerJobStatus jobStatus_;
    private final IFMETransformationRequest transformationRequest_;
    private final IFMETransformationResult transformationResult_;
    private final long numLines_;
    private final long numWarnings_;
    private final long numErrors_;

    /**
     * Stores each argument as given, with no validation or copying. Null dates, names, request or
     * result are accepted here, but getInputNotification, getEventId and the correlation getters
     * call methods on the stored request, so those need a non-null request.
     */
    public FMEJob(long jobID, Date dateDelivered, Date dateFinished, Date dateQueued, Date dateStarted, Date dateSubmitted, Date dateRequestedRun, String description, String fmeEngineName, String fmeEngineHost, IFMEServerAPIConstants.FMEServerJobStatus jobStatus, IFMETransformationRequest transformationRequest, IFMETransformationResult transformationResult, String userName, String runtimeUserName, UUID runtimeUserID, String fmeEngineMgrHost, String repositoryName, String workspaceName, String sourceType, String sourceID, String sourceName, long elapsedTime, long cpuTime, long peakMemUsage, long numLines, long numWarnings, long numErrors) {
        super();
        jobID_ = jobID;
        dateDelivered_ = dateDelivered;
        dateFinished_ = dateFinished;
        dateQueued_ = dateQueued;
        dateStarted_ = dateStarted;
        dateSubmitted_ = dateSubmitted;
        dateRequestedRun_ = dateRequestedRun;
        description_ = description;
        fmeEngineName_ = fmeEngineName;
        fmeEngineHost_ = fmeEngineHost;
        fmeEngineMgrHost_ = fmeEngineMgrHost;
        jobStatus_ = jobStatus;
        transformationRequest_ = transformationRequest;
        transformationResult_ = transformationResult;
        userName_ = userName;
        runtimeUserName_ = runtimeUserName;
        runtimeUserID_ = runtimeUserID;
        repositoryName_ = repositoryName;
        workspaceName_ = workspaceName;
        sourceType_ = sourceType;
        sourceID_ = sourceID;
        sourceName_ = sourceName;
        elapsedTime_ = elapsedTime;
        cpuTime_ = cpuTime;
        peakMemUsage_ = peakMemUsage;
        numLines_ = numLines;
        numWarnings_ = numWarnings;
        numErrors_ = numErrors;
    }

    /**
     * Reads every field from attributes of one JOB element. Numeric attributes are required,
     * because Long.parseLong and Integer.parseInt throw NumberFormatException on a missing (null)
     * value. Plain string attributes simply become null when absent.
     */
    private FMEJob(Element node){
        jobID_ = Long.parseLong(node.attributeValue("job_id"));
        description_ = node.attributeValue("description");
        fmeEngineName_ = node.attributeValue("fmeengine_name");
        fmeEngineHost_ = node.attributeValue("fmeengine_host");
        fmeEngineMgrHost_ = node.attributeValue("fmeenginemgr_host");
        // Enum.valueOf needs the attribute to match a constant name exactly: an unknown name
        // throws IllegalArgumentException and a missing one throws NullPointerException.
        jobStatus_ = Enum.valueOf(IFMEServerAPIConstants.FMEServerJobStatus.class, node.attributeValue("job_status"));
        // Dates
        dateDelivered_ = FormattedDate.parseDateValue(node.attributeValue("date_delivered"));
        dateFinished_ = FormattedDate.parseDateValue(node.attributeValue("date_finished"));
        dateQueued_ = FormattedDate.parseDateValue(node.attributeValue("date_queued"));
        dateStarted_ = FormattedDate.parseDateValue(node.attributeValue("date_started"));
        dateSubmitted_ = FormattedDate.parseDateValue(node.attributeValue("date_submitted"));
        dateRequestedRun_ = FormattedDate.parseDateValue(node.attributeValue("date_requested_run"));
        // The request and result are parsed from this same JOB element, matching addElement, which
        // hands this element to the request and result writers.
        transformationRequest_ = FMETransformationRequest.getTransformationRequestFromNode(node);
        transformationResult_ = FMETransformationResult.getTransformationResultFromNode(node);
        userName_ = node.attributeValue("username");
        runtimeUserName_ = node.attributeValue("runtime_username");
        // An absent runtime_user_id yields null instead of an exception. Text that is present must
        // be a valid UUID, or UUID.fromString throws IllegalArgumentException.
        runtimeUserID_ = Optional.ofNullable(node.attributeValue("runtime_user_id"))
                .map(UUID::fromString)
                .orElse(null);
        repositoryName_ = node.attributeValue("repository_name");
        workspaceName_ = node.attributeValue("workspace_name");
        sourceType_ = node.attributeValue("source_type");
        sourceID_ = node.attributeValue("source_id");
        sourceName_ = node.attributeValue("source_name");
        elapsedTime_ = Long.parseLong(node.attributeValue("elapsedTime"));
        cpuTime_ = Long.parseLong(node.attributeValue("cpuTime"));
        peakMemUsage_ = Long.parseLong(node.attributeValue("peakMemUsage"));
        // The three counts are parsed as int and then widened, so the attribute text must fit in
        // an int even though the field is a long.
        numLines_ = Integer.parseInt(node.attributeValue("num_lines"));
        numWarnings_ = Integer.parseInt(node.attributeValue("num_warnings"));
        numErrors_ = Integer.parseInt(node.attributeValue("num_errors"));
    }

    /*
     * (non-Javadoc)
     * 
     * @see COM.elrolix.fmeserver.api.IFMEJob#getID()
     */
    public long getID() {
        return jobID_;
    }

    /*
     * (non-Javadoc)
     * 
     * @see COM.elrolix.fmeserver.api.IFMEJob#getDateDelivered()
     */
    public Date getDateDelivered() {
        return dateDelivered_;
    }

    /*
     * (non-Javadoc)
     * 
     * @see COM.elrolix.fmeserver.api.IFMEJob#getDateFinished()
     */
    public Date getDateFinished() {
        return dateFinished_;
    }

    /*
     * (non-Javadoc)
     * 
     * @see COM.elrolix.fmeserver.api.IFMEJob#getDateQueued()
     */
    public Date getDateQueued() {
        return dateQueued_;
    }

    /*
     * (non-Javadoc)
     * 
     * @see COM.elrolix.fmeserver.api.IFMEJob#getDateStarted()
     */
    public Date getDateStarted() {
        return dateStarted_;
    }

    /*
     * (non-Javadoc)
     * 
     * @see COM.elrolix.fmeserver.api.IFMEJob#getDateSubmitted()
     */
    public Date getDateSubmitted() {
        return dateSubmitted_;
    }

    /*
     * (non-Javadoc)
     * 
     * @see COM.elrolix.fmeserver.api.IFMEJob#getDescription()
     */
    public String getDescription() {
        return FMEServerUtils.prettyUpString(description_);
    }

    /*
     * (non-Javadoc)
     * 
     * @see COM.elrolix.fmeserver.api.IFMEJob#getJobStatus()
     */
    public IFMEServerAPIConstants.FMEServerJobStatus getJobStatus() {
        return jobStatus_;
    }

    /*
     * (non-Javadoc)
     * 
     * @see COM.elrolix.fmeserver.api.IFMEJob#getDateRequested()
     */
    public Date getDateRequested() {
        return dateRequestedRun_;
    }

    /*
     * (non-Javadoc)
     * 
     * @see COM.elrolix.fmeserver.api.IFMEJob#getTransformationRequest()
     */
    public IFMETransformationRequest getTransformationRequest() {
        return transformationRequest_;
    }

    /*
     * (non-Javadoc)
     * 
     * @see COM.elrolix.fmeserver.api.IFMEJob#getTransformationResult()
     */
    public IFMETransformationResult getTransformationResult() {
        return transformationResult_;
    }

    /*
     * (non-Javadoc)
     * 
     * @see COM.elrolix.fmeserver.api.IFMEJob#getFMEEngineName()
     */
    public String getFMEEngineName() {
        return FMEServerUtils.prettyUpString(fmeEngineName_);
    }

    /*
     * (non-Javadoc)
     * 
     * @see COM.elrolix.fmeserver.api.IFMEJob#getFMEEngineHost()
     */
    public String getFMEEngineHost() {
        return FMEServerUtils.prettyUpString(fmeEngineHost_);
    }

    /*
     * (non-Javadoc)
     * 
     * @see COM.elrolix.fmeserver.api.IFMEJob#getFMEEngineMgrHost()
     */
    public String getFMEEngineMgrHost(){
        return FMEServerUtils.prettyUpString(fmeEngineMgrHost_);
    }

    /*
     * (non-Javadoc)
     * 
     * @see COM.elrolix.fmeserver.api.IFMEJob#getLogFileName()
     */
    public String getLogFileName() {
        // The log name depends only on the job ID, so job 42 gives job_42.log whatever its other
        // fields hold.
        return getLogFileBaseNameFromJobID(getID());
    }

    /*
     * (non-Javadoc)
     * 
     * @see COM.elrolix.fmeserver.api.IFMEJob#getUserName()
     */
    public String getUserName() {
        return FMEServerUtils.prettyUpString(userName_);
    }
    public String getRuntimeUserName() {
        return FMEServerUtils.prettyUpString(runtimeUserName_);
    }
    public UUID getRuntimeUserID() {
        return runtimeUserID_;
    }

    public String getRepositoryName() { 
        return FMEServerUtils.prettyUpString(repositoryName_);
    }
    public String getWorkspaceName() { 
        return FMEServerUtils.prettyUpString(workspaceName_);
    }
    public String getSourceType() { 
        return FMEServerUtils.prettyUpString(sourceType_);
    }
    public String getSourceID() { 
        return FMEServerUtils.prettyUpString(sourceID_);
    }
    public String getSourceName() { 
        return FMEServerUtils.prettyUpString(sourceName_);
    }
    /**
     * @inheritDoc
     */
    public Map<String,String> getInputNotification() {
        // The instance forms of the automation helpers take the directive map from the stored
        // transformation request and delegate to the static versions below.
        return getInputNotification(transformationRequest_.getNMDirectives());
    }
    /**
     * @inheritDoc
     */
    public UUID getEventId() {
        return getEventId(jobID_, transformationRequest_.getNMDirectives());
    }
    /**
     * @inheritDoc
     */
    public Optional<UUID> getCorrelationId() {
        return getCorrelationId(transformationRequest_.getNMDirectives());
    }
    /**
     * @inheritDoc
     */
    public List<UUID> getCorrelationIds() {
        return getCorrelationIds(transformationRequest_.getNMDirectives());
    }

    /**
     * @inheritDoc
     */
    public long getElapsedTime() {
        return elapsedTime_;
    }

    /**
     * @inheritDoc
     */
    public long getCpuTime() {
        return cpuTime_;
    }

    /**
     * @inheritDoc
     */
    public double getCpuPct() {
        // CPU time as a percentage of elapsed time. Both values are cast to double before dividing
        // so the fraction is not truncated: cpu 1500 and elapsed 3000 give 1500/3000*100 = 50.0,
        // where long division would give 0. A zero or negative elapsed time returns 0.0 instead of
        // dividing by zero. Results above 100 occur when CPU time exceeds elapsed time.
        return getElapsedTime() > 0 ? (double)getCpuTime() / (double)getElapsedTime()*100 : 0.0;
    }

    /**
     * @inheritDoc
     */
    public long getPeakMemUsage() {
        return peakMemUsage_;
    }

    /**
     * @inheritDoc
     */
    public long getNumLines() {
        return numLines_;
    }

    /**
     * @inheritDoc
     */
    public long getNumWarnings() {
        return numWarnings_;
    }

    /**
     * @inheritDoc
     */
    public long getNumErrors() {
        return numErrors_;
    }

    /**
     * Parses the input_notification directive as a JSON object and flattens it to a string map
     * with JsonHelper.toStringMap. Malformed JSON makes the JSONObject constructor throw
     * JSONException.
     */
    public static Map<String,String> getInputNotification(Map<String,String> nmDirectives) {
        return JsonHelper.toStringMap(
                new JSONObject(
                    nmDirectives.get("input_notification"))
                );
    }
    /**
     * The event ID is mandatory here: a missing event_id throws IllegalStateException naming the
     * job, and a malformed one throws IllegalArgumentException from UUID.fromString.
     */
    public static UUID getEventId(long jobId, Map<String,String> nmDirectives) {
        return Optional.ofNullable(nmDirectives.get("event_id"))
                .map(UUID::fromString)
                .orElseThrow(() -> new IllegalStateException(
                        "Job " + jobId + ": Expected event ID for automation-triggered Job, but not found."));
    }
    /**
     * Unlike getEventId, a missing correlation_id is not an error and gives an empty Optional.
     */
    public static Optional<UUID> getCorrelationId(Map<String,String> nmDirectives) {
        return Optional.ofNullable(nmDirectives.get("correlation_id")).map(UUID::fromString);
    }
    public static List<UUID> getCorrelationIds(Map<String,String> nmDirectives) {
        final List<UUID> correlationIds = new ArrayList<>();
        String corrId;
        // Reads the numbered keys correlation_id{0}, correlation_id{1}, and so on in order, with
        // idx++ inside the key advancing the index after each lookup. The loop stops at the first
        // missing index, so keys {0}, {1} and {3} return only the first two IDs, and no {0} key
        // gives an empty list.
        for (int idx = 0; (corrId = nmDirectives.get("correlation_id" + "{" + idx++ + "}")) != null; ) {
            correlationIds.add(UUID.fromString(corrId));
        }
        return correlationIds;
    }

    public static Optional<IFMERetryPolicy> getRetryPolicy(Map<String,String> nmDirectives) {
        // A missing retry_policy directive passes an empty map to FMERetryPolicy.create, which
        // decides what that yields. Text that is present must be a JSON object.
        return FMERetryPolicy.create(Optional.ofNullable(nmDirectives.get("retry_policy"))
                .map(policyJson -> JsonHelper.toStringMap(new JSONObject(policyJson)))
                .orElse(Collections.emptyMap()));
    }

    // Ulitity function to extract log file name from the job ID
    static String getLogFileBaseNameFromJobID(long jobID) {
        // Builds job_<id>.log, so 7 becomes job_7.log and a negative ID keeps its minus sign.
        StringBuilder buffer = new StringBuilder();
        buffer.append("job_");
        buffer.append(jobID);
        buffer.append(".log");
        return buffer.toString();
    }
    // Utility functions for use in constructor/element code
    static IFMEJob getJobFromNode(Element jobNode) {
        // Looks only for a direct child named JOB and returns null, not an exception, when there
        // is none. A JOB element with bad attributes still throws from the private constructor.
        return Optional.ofNullable(jobNode.element(("JOB")))
                .map(FMEJob::new)
                .orElse(null);
    }

    static List<IFMEJob> getJobsFromNode(Element jobsNode) {
        // Converts every direct JOB child in document order. No matches give an empty list, and
        // one malformed JOB aborts the whole conversion.
        return jobsNode
                .elements("JOB")
                .stream()
                .map(FMEJob::new)
                .collect(Collectors.toList());
    }

    /**
     * Writes the job as a new JOB child of root, using the attribute names the private constructor
     * reads, and returns that element.
     */
    public static Element addElement(IFMEJob job, Element root) throws FMEServerException {
        // Basic components
        Element elem = root.addElement("JOB");

        // Basic attributes
        elem.addAttribute("job_id", String.valueOf(job.getID()));
        elem.addAttribute("date_delivered", FormattedDate.formatDate(job.getDateDelivered()));
        elem.addAttribute("date_finished", FormattedDate.formatDate(job.getDateFinished()));
        elem.addAttribute("date_queued", FormattedDate.formatDate(job.getDateQueued()));
        elem.addAttribute("date_started", FormattedDate.formatDate(job.getDateStarted()));
        elem.addAttribute("date_submitted", FormattedDate.formatDate(job.getDateSubmitted()));
        elem.addAttribute("date_requested_run", FormattedDate.formatDate(job.getDateRequested()));
        elem.addAttribute("description", job.getDescription());
        elem.addAttribute("fmeengine_name", job.getFMEEngineName());
        elem.addAttribute("fmeengine_host", job.getFMEEngineHost());
        // The job status must be non-null here, and its text is what the reader later passes to
        // Enum.valueOf.
        elem.addAttribute("job_status", job.getJobStatus().toString());
        elem.addAttribute("username", job.getUserName());
        elem.addAttribute("runtime_username", job.getRuntimeUserName());
        // The null check is needed because calling toString on a null ID would throw; the reader
        // turns a missing value back into null.
        elem.addAttribute("runtime_user_id", (job.getRuntimeUserID()!=null ?
                job.getRuntimeUserID().toString() : null));
        elem.addAttribute("fmeenginemgr_host", job.getFMEEngineMgrHost());
        elem.addAttribute("repository_name", job.getRepositoryName());
        elem.addAttribute("workspace_name", job.getWorkspaceName());
        elem.addAttribute("source_type", job.getSourceType());
        elem.addAttribute("source_id", job.getSourceID());
        elem.addAttribute("source_name", job.getSourceName());
        elem.addAttribute("elapsedTime", String.valueOf(job.getElapsedTime()));
        elem.addAttribute("cpuTime", String.valueOf(job.getCpuTime()));
        elem.addAttribute("peakMemUsage", String.valueOf(job.getPeakMemUsage()));
        elem.addAttribute("num_lines", String.valueOf(job.getNumLines()));
        elem.addAttribute("num_warnings", String.valueOf(job.getNumWarnings()));
        elem.addAttribute("num_errors", String.valueOf(job.getNumErrors()));
        // The transformation result is written only for finished statuses, while the request is
        // written for every job. A JOB element for a job that has not finished therefore carries
        // no result data.
        if (job.getJobStatus().isFinished()){
            IFMETransformationResult xFormResult = job.getTransformationResult();
            // Complex components
            FMETransformationResult.addElement(xFormResult, elem);
        }
        IFMETransformationRequest xFormRequest = job.getTransformationRequest();
        // Complex components
        FMETransformationRequest.addElement(xFormRequest, elem);
        return elem;
    }
}
