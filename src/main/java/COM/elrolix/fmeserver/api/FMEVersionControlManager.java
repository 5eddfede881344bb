/*
 * Sends version control operations to FME Server through an injected channel. Each method creates
 * a request message named after the operation and appends its parameters. It then sends the
 * request with genericRequest and, for queries, reads the matching typed part of the response. The
 * only state is the two helpers given at construction, so calls may come in any order; failures
 * surface as FMEServerException from the channel.
 */
package COM.elrolix.fmeserver.api;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * <p> FMEVersionControlManager sends version control requests to FME Server
 * over a server channel.
 */ 


public class FMEVersionControlManager implements IFMEVersionControlManager,
                                                 IFMEServerMessageConstants {
    private IFMEServerChannel channelHelper_ = null;
    private FMEServerResourceHelper resourceHelper_ = null;

    /**
     * Stores the helpers without checks; the resource helper is used only to build the error
     * message for a null argument.
     */
    public FMEVersionControlManager(FMEServerResourceHelper resourceHelper,
                                    IFMEServerChannel channelHelper) throws FMEServerException {
        resourceHelper_ = resourceHelper;
        channelHelper_ = channelHelper;
    }
    
    @Override
    public IFMEVersionControl getVersionControl() throws FMEServerException {
        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("VERSIONCONTROL_GET");
        return channelHelper_.genericRequest(request).getVersionControl();
    }
    
    @Override
    public void updateVersionControl(final IFMEVersionControl versionControl)
            throws FMEServerException {
        // Rejects null before any request is created, with a message from the "QSInvalidParameter"
        // resource.
        if (versionControl == null) {
            throw new FMEServerException(resourceHelper_.getMessageResourceString(
                    "QSInvalidParameter", new Object[]{"versioncontrol"}));
        }
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("VERSIONCONTROL_UPDATE");
        // The whole settings object is appended, and encoding it is left to the request message.
        request.append("versionControlObject", versionControl);
        channelHelper_.genericRequest(request);
    }
    
    @Override
    public void enableVersionControl(final boolean enable) throws FMEServerException {
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("VERSIONCONTROL_ENABLE");
        request.appendBool("versionControlIsEnabled", enable);
        channelHelper_.genericRequest(request);
    }
    
    @Override
    public void resetVersionControl() throws FMEServerException {
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("VERSIONCONTROL_REMOVE");
        channelHelper_.genericRequest(request);        
    }
    
    @Override
    public List<IFMECommit> getCommits(Map<String, String> directives)
            throws FMEServerException {
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("VERSIONCONTROL_GETCOMMITS");
        // With null directives the request is sent with no filters.
        if (directives != null) {
            extractDirectives(directives, request);
        }
        return channelHelper_.genericRequest(request).getCommits();  
    }
    
    @Override
    public long getNumCommits(Map<String, String> directives)
            throws FMEServerException {
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("VERSIONCONTROL_GETNUMCOMMITS");
        if (directives != null) {
            extractDirectives(directives, request);
        }
        // The count comes from the response's number field.
        return channelHelper_.genericRequest(request).getNumber();
    }
    
    @Override
    public void pushCommitsToRemote(final boolean isForced) throws FMEServerException {
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("VERSIONCONTROL_PUSHCOMMITS");
        // The forced flag is sent as-is, and push and fetch differ only in the operation name.
        request.appendBool("refUpdateForced", isForced);
        channelHelper_.genericRequest(request);
    }
    
    @Override
    public void fetchCommitsFromRemote(final boolean isForced) throws FMEServerException {
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("VERSIONCONTROL_FETCHCOMMITS");
        request.appendBool("refUpdateForced", isForced);
        channelHelper_.genericRequest(request);
    }

    @Override
    public String getItemFromCommit(final String commit, final String path)
            throws FMEServerException {
        // The path is sent only as a File registered with RECEIVE direction; no separate path
        // string is appended.
        File file = new File(path);
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("VERSIONCONTROL_GETITEM");
        request.appendString("commitSha", commit);
        request.appendFile(IFMEServerRequestMessage.FileDirection.RECEIVE, file);
        return channelHelper_.genericRequest(request).getString();
    }

    @Override
    public void commitItem(final String repository, final String item, final String commitMessage)
            throws FMEServerException {
        IFMEServerRequestMessage request = channelHelper_
                .createRequestMessage("VERSIONCONTROL_COMMITITEM");
        // All three strings are appended unchecked, so null or empty values reach the server as
        // given.
        request.appendString("repositoryName", repository);
        request.appendString("itemName", item);
        request.appendString("commitMessage", commitMessage);
        channelHelper_.genericRequest(request);
    }

    /**
     * Copies just the three recognised directive keys, matched exactly and case-sensitively, into
     * request fields, e.g. COMMIT_LIMIT "10" becomes commitLimit "10". Any other key is ignored.
     */
    private void extractDirectives(final Map<String, String> directives,
                                   IFMEServerRequestMessage request) {
        if (directives.containsKey("COMMIT_LIMIT")) {
            String commitLimitValue = directives.get("COMMIT_LIMIT");
            request.appendString("commitLimit", commitLimitValue);
        }
        if (directives.containsKey("COMMIT_REPOSITORY")) {
            String commitRepositoryValue = directives.get("COMMIT_REPOSITORY");
            request.appendString("commitRepository", commitRepositoryValue);
        }        
        if (directives.containsKey("COMMIT_REPOSITORY_ITEM")) {
            String commitRepositoryItemValue = directives.get("COMMIT_REPOSITORY_ITEM");
            request.appendString("commitRepositoryItem", commitRepositoryItemValue);
        }
    }

}
