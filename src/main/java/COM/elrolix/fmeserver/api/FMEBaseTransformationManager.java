package COM.elrolix.fmeserver.api;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;

/**
 * FMEBaseTransformationManager provides access to the FME Server Transformation
 * Manager.
 * <p>
 * It submits and transacts jobs described by IFMETransformationRequest objects.
 */
public class FMEBaseTransformationManager implements IFMEServerAPIConstants, IFMEServerMessageConstants {

    /*****************************************************************
     * MEMBER VARIABLES
     *****************************************************************/

    /**
     * INTERNAL: object for handling localized string messages.
     */
    protected FMEServerResourceHelper resourceHelper_;

    /**
     * INTERNAL: IFMEServerChannel instance providing channel access to the FME
     * Server.
     */
    protected IFMEServerChannel channelHelper_;

    /*****************************************************************
     * CONSTRUCTOR
     *****************************************************************/

    /**
     * Constructs a BaseTransformationManager object.
     */
    FMEBaseTransformationManager(FMEServerResourceHelper resourceHelper, IFMEServerChannel channelHelper) {
        resourceHelper_ = resourceHelper;
        channelHelper_ = channelHelper;
    }

    /**
     * Submits a transformation job to execute.
     *
     * @param request
     *            IFMETransformationRequest containing the job request.
     * @param sourceType
     *            String containing the job source type
     * @param sourceID
     *            String containing the job source ID
     * @param runtimeUserName
     *            the runtime user name to add to the request, if not empty.
     * @param runtimeUserID
     *            the runtime user id to add to the request, if not null.
     * @return The granted job ID
     * @throws FMEServerException
     *             FME Server Exception
     *
     */
    public long submitJob(IFMETransformationRequest request, String sourceType, String sourceID,
            String runtimeUserName, UUID runtimeUserID) throws FMEServerException {
        IFMEServerRequestMessage requestMsg = buildJobRequest(request);
        addSourceInfo(request, sourceType, sourceID);
        // The runtime user name is added only when non-empty, and the ID only when non-null.
        // Either, both or neither may appear.
        addRuntimeUserInfo(requestMsg, runtimeUserName, runtimeUserID);

        return channelHelper_.genericRequest(requestMsg, IFMEServerRequestMessage.RequestType.SUBMITJOB).getJobID();
    }

    /**
     * Submits a transformation job to execute.
     *
     * @param request
     *            IFMETransformationRequest containing the job request
     * @param runtimeUserName
     *            the runtime user name to add to the request, if not empty.
     * @param runtimeUserID
     *            the runtime user id to add to the request, if not null.
     * @param userID
     *            A unique user ID.
     * @return The granted job ID
     * @throws FMEServerException
     *             FME Server Exception
     *
     */
    public long submitJob(IFMETransformationRequest request, String runtimeUserName, UUID runtimeUserID, UUID userID)
            throws FMEServerException {

        IFMEServerRequestMessage requestMsg = buildJobRequest(request);
        requestMsg.appendId("userID", userID);
        addRuntimeUserInfo(requestMsg, runtimeUserName, runtimeUserID);

        return channelHelper_.genericRequest(requestMsg, IFMEServerRequestMessage.RequestType.SUBMITJOB).getJobID();
    }

    /**
     * Sets the sourceType and sourceID as TM directives on the job request when
     * both are non-empty.
     *
     * @param request Job request that will be added to
     * @param sourceType the sourceType of the job.
     * @param sourceID the sourceID of the job.
     */
    private void addSourceInfo(IFMETransformationRequest request, String sourceType, String sourceID) {
        // Both values must be non-empty; if only one is given, neither is set. The directives are
        // written onto the caller's request object and stay there.
        if (StringUtils.isNotEmpty(sourceType) && StringUtils.isNotEmpty(sourceID)) {
            request.setTMDirective("sourceType", sourceType);
            request.setTMDirective("sourceID", sourceID);
        }
    }

    /**
     * Will add the runtimeUserName and/or runtimeUserID to the request message if they
     * are not empty/null, respectively.
     *
     * @param requestMsg message to which to add information to
     * @param runtimeUserName to add too request
     * @param runtimeUserID to add too request
     */
    private void addRuntimeUserInfo(IFMEServerRequestMessage requestMsg, String runtimeUserName, UUID runtimeUserID) {
        if (StringUtils.isNotEmpty(runtimeUserName)) {
            requestMsg.appendString("runtimeUserName", runtimeUserName);
        }
        if (runtimeUserID != null) {
            requestMsg.appendId("runtimeUserID", runtimeUserID);
        }
    }

    /**
     * Assembles a job request to send to the FME Server.
     *
     * @param request
     *            IFMETransformationRequest containing job information
     * @return IFMEServerRequestMessage object containing the job request.
     * @throws FMEServerException
     *             FME Server Exception
     */
    IFMEServerRequestMessage buildJobRequest(IFMETransformationRequest request) throws FMEServerException {
        String subsectionName = request.getSubsection();
        String requestString = request.toString();
        // Validation runs before any message is created, so an invalid request never reaches the
        // channel.
        validateJobRequest(subsectionName, requestString);

        IFMEServerRequestMessage requestMsg = channelHelper_.createRequestMessage("JOB_REQUEST",
                request.getTMDirectives(), request.getNMDirectives());

        requestMsg.appendString("keyword", subsectionName);
        requestMsg.appendString("request", requestString);

        return requestMsg;
    }

    /**
     * Executes a simple or multi-subsection job.
     *
     * @param request
     *            IFMETransformationRequest containing job information
     * @throws FMEServerException
     *             FME Server Exception
     * @return The granted job ID
     */
    public long submitJob(IFMETransformationRequest request) throws FMEServerException {
        IFMEServerRequestMessage requestMsg = buildJobRequest(request);
        return channelHelper_.genericRequest(requestMsg, IFMEServerRequestMessage.RequestType.SUBMITJOB).getJobID();
    }

    /**
     * Executes a simple or multi-subsection job.
     *
     * @param request
     *            IFMETransformationRequest containing job information
     * @param userID
     *            A unique user ID.
     * @throws FMEServerException
     *             FME Server Exception
     * @return The granted job ID
     */
    public long submitJob(IFMETransformationRequest request, UUID userID) throws FMEServerException {
        IFMEServerRequestMessage requestMsg = buildJobRequest(request);
        requestMsg.appendId("userID", userID);
        return channelHelper_.genericRequest(requestMsg, IFMEServerRequestMessage.RequestType.SUBMITJOB).getJobID();
    }

    /**
     * Executes a simple or multi-subsection job flagged as a remote engine job.
     *
     * @param request
     *            IFMETransformationRequest containing job information
     * @param userID
     *            A unique user ID.
     * @param sourceType
     *            The source job submitter.
     * @param sourceID
     *            The job source ID.
     * @throws FMEServerException
     *             FME Server Exception
     * @return The granted job ID
     */
    public long submitRemoteEngineJob(IFMETransformationRequest request, UUID userID, String sourceType, String sourceID)
            throws FMEServerException {
        IFMEServerRequestMessage requestMsg = buildJobRequest(request);
        requestMsg.appendId("userID", userID);
        addSourceInfo(request, sourceType, sourceID);

        // This flag is the only field that sets this request apart from a regular submitJob with
        // the same user and source.
        requestMsg.appendBool("remoteEngineContext", true);

        return channelHelper_.genericRequest(requestMsg, IFMEServerRequestMessage.RequestType.SUBMITJOB).getJobID();
    }

    /**
     * Executes multiple requests
     *
     * @param requests
     *            List of jobs to execute.
     * @return List holding, for each request, the job ID if the job was accepted, the
     *         FMEServerException if it failed, or null for a null request.
     */
    public List<Object> submitJobs(List<IFMETransformationRequest> requests) {
        // copy the input to the output
        List<Object> objects = new ArrayList<Object>(requests);

        // Slot i of the result always belongs to request i. Null requests keep the null copied in
        // above, and one failing job does not stop the rest.
        for (int i = 0; i < requests.size(); ++i) {
            IFMETransformationRequest request = requests.get(i);

            if (request != null) {
                try {
                    // This overload adds no user, runtime user or source information to the
                    // message.
                    long jobId = submitJob(request);

                    objects.set(i, jobId);
                } catch (FMEServerException e) {
                    // The exception is stored in place of the job ID rather than thrown, so
                    // callers must check each element's type.
                    objects.set(i, e);
                }
            }
        }

        return objects;
    }

    /**
     * Executes a transformation job and blocks until completion.
     *
     * @param request
     *            IFMETransformationRequest containing job information
     * @param sourceType
     *            String containing the job source type
     * @param sourceID
     *            String containing the job source ID
     * @param runtimeUserName
     *            the runtime user name to add to the request, if not empty.
     * @param runtimeUserID
     *            the runtime user id to add to the request, if not null.
     * @return IFMETransformationResult object containing job status
     * @throws FMEServerException
     *             FME Server exception
     */
    public IFMETransformationResult transactJob(IFMETransformationRequest request, String sourceType, String sourceID,
            String runtimeUserName, UUID runtimeUserID) throws FMEServerException {
        IFMEServerRequestMessage requestMsg = buildJobRequest(request);
        addSourceInfo(request, sourceType, sourceID);
        addRuntimeUserInfo(requestMsg, runtimeUserName, runtimeUserID);

        return new FMETransformationResult(
                channelHelper_.genericRequest(requestMsg, IFMEServerRequestMessage.RequestType.TRANSACTJOB)
                        .getString());
    }

    /**
     * Executes a transformation job and blocks until completion.
     *
     * @param request
     *            IFMETransformationRequest containing job information.
     * @return IFMETransformationResult object containing job status.
     * @throws FMEServerException
     *             FME Server exception.
     */
    public IFMETransformationResult transactJob(IFMETransformationRequest request) throws FMEServerException {
        IFMEServerRequestMessage requestMsg = buildJobRequest(request);
        String responseString = channelHelper_.genericRequest(requestMsg, IFMEServerRequestMessage.RequestType.TRANSACTJOB)
                .getString();
        return new FMETransformationResult(responseString);
    }

    /**
     * Transacts multiple jobs.
     *
     * @param jobRequests
     *            The list of jobRequests
     * @return List of jobResults
     * @throws FMEServerException
     *             FME Server exception
     */
    public List<Object> transactJobs(List<IFMETransformationRequest> jobRequests) throws FMEServerException {
        // The listener is created before any job is submitted so its host and port can be written
        // into every request. It is closed in finally even when submission fails.
        IFMEServerChannel.IResultListener listener = null;

        try {
            listener = channelHelper_.createListener();

            String host = listener.getHost();
            int port = listener.getResultPort();

            for (IFMETransformationRequest jobRequest : jobRequests)
            {
                if (null == jobRequest)
                {
                    continue;
                }
                // These directives are set on the caller's request objects, so they stay after
                // this call. Null entries are skipped here and remain null in the result list.
                jobRequest.setTMDirective("requesterHost", host);
                jobRequest.setTMDirective("requesterResultPort", Integer.toString(port));
            }
            List<Object> objects = submitJobs(jobRequests);

            // The list passed on holds Long job IDs, FMEServerException instances and nulls, in
            // request order.
            listener.waitJobs(objects);

            return objects;
        } catch (IOException e) {
            // Only IOException is wrapped as a COMMUNICATION error. FMEServerException thrown
            // inside the try propagates unchanged.
            throw new FMEServerException(FMEServerException.FMEServerExceptionType.COMMUNICATION, e.getMessage());
        } finally {
            if (listener != null) {
                listener.close();
            }
        }
    }

    /**
     * Determines whether the job request is valid.
     *
     * @param subsectionName
     *            name of subsection or keyword generating job request
     * @param request
     *            text containing the job request
     * @throws FMEServerException
     *             thrown if invalid job request
     */
    void validateJobRequest(String subsectionName, String request) throws FMEServerException {
        // A null subsection or request throws NullPointerException here. The trimmed copies are
        // used only for checking; the message still carries the untrimmed text.
        subsectionName = subsectionName.trim();
        request = request.trim();

        // Whitespace-only values count as empty after trimming. An embedded NUL character is
        // rejected as well.
        if (subsectionName.length() == 0 || subsectionName.contains("\0")) {
            throw new FMEServerException(resourceHelper_.getMessage("QSInvalidParameter", "subsectionName", subsectionName)); //$NON-NLS-1$ //$NON-NLS-2$
        }

        if (request.length() == 0 || request.contains("\0")) {
            throw new FMEServerException(resourceHelper_.getMessage("QSInvalidParameter", "request", request)); //$NON-NLS-1$ //$NON-NLS-2$
        }

        // This runs only after the empty and NUL checks have passed, and it checks the trimmed
        // request.
        ensureNoC1ControlCharacters(request);
    }

    /**
     * Rejects requests containing DEL or C1 control characters (U+007F to U+009F).
     *
     * @param request request to run.
     * @throws FMEServerException thrown if such a character is found in request
     */
    private void ensureNoC1ControlCharacters(String request) throws FMEServerException {
        for (int i = 0; i < request.length(); ++i) {
            char currentChar = request.charAt(i);
            // The range 0x7F to 0x9F covers 33 characters, from DEL (127) through the last C1
            // control (159). trim does not remove them, so they are caught even at the ends.
            final boolean isC1ControlChar = currentChar >= 0x07F && currentChar <= 0x09F;
            if (isC1ControlChar) {
                throw new FMEServerException(FMEServerException.FMEServerExceptionType.UNPROCESSABLE_REQUEST,
                        resourceHelper_.getMessage("QSInvalidParameterCharacter"));
            }
        }
    }
}
