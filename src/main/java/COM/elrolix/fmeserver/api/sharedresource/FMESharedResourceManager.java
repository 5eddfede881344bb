/*
 * Turns each shared-resource operation into one request message on the channel. A method checks
 * its arguments, creates a message by name, appends named fields, sends it with genericRequest and
 * reads a typed value from the response. Argument checks run before the message is created, so a
 * bad argument throws FMEServerException without any request being sent. The only state is the two
 * helpers fixed at construction: the resource helper supplies error text, and the channel does all
 * creating, sending and parsing. Methods that return resources pass this manager to the response
 * parser, as createSharedResource passes it to each new resource.
 */
package COM.elrolix.fmeserver.api.sharedresource;

import COM.elrolix.fmeserver.api.FMEServerException;
import COM.elrolix.fmeserver.api.FMEServerResourceHelper;
import COM.elrolix.fmeserver.api.IFMEServerChannel;
import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;
import COM.elrolix.fmeserver.api.IFMEServerRequestMessage;

import java.util.List;
import java.util.Map;

/**
 * The class that manages shared resource requests to and from a FME Server.
 */
public class FMESharedResourceManager implements IFMESharedResourceManager, IFMEServerMessageConstants {

    /**
     * Used by every server operation here to create, send and parse requests.
     */
    private final IFMEServerChannel      channelHelper_;
    /**
     * Used only to build the text of invalid-parameter errors.
     */
    private final FMEServerResourceHelper resourceHelper_;

    /**
     * Neither argument is checked, so a null channel makes each request method throw
     * NullPointerException once its own argument checks pass.
     */
    public FMESharedResourceManager(FMEServerResourceHelper resourceHelper, IFMEServerChannel channelHelper) {
        resourceHelper_ = resourceHelper;
        channelHelper_ = channelHelper;
    }

    @Override
    public IFMESharedResource createSharedResource(String type, String name, String displayName, String description,
            boolean isMigratable) {
        // Builds the resource locally without contacting the server; the manager itself is handed
        // to the new object, and the two trailing flags are the same for every resource made here.
        return new FMESharedResource(this, type, name, displayName, description, isMigratable, false, true);
    }

    @Override
    public List<IFMESharedResourceType> getSharedResourceTypes() throws FMEServerException {
        // The request carries no fields; the response is parsed straight into the list of types.
        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("SR_GET_SRTYPES");

        return channelHelper_.genericRequest(request).getSharedResourceTypes();
    }

    @Override
    public boolean sharedResourceExists(String name) throws FMEServerException {
        // Null and empty names are both rejected before any request is built; the message
        // arguments hold the parameter name and the rejected value.
        if (name == null || name.length() == 0) {
            throw new FMEServerException(
                    resourceHelper_.getMessageResourceString("QSInvalidParameter", new Object[] { "name", name }));
        }

        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("SR_EXISTS_SR");

        request.appendString("srName", name);

        // The answer is the single boolean read from the response.
        return channelHelper_.genericRequest(request).getBoolean();
    }

    @Override
    public void addSharedResource(IFMESharedResource sharedResource) throws FMEServerException {
        // The object is checked before its name, so a null resource never reaches getName; a
        // resource whose name is null or empty is rejected next.
        if (sharedResource == null) {
            throw new FMEServerException(
                    resourceHelper_.getMessage("QSInvalidParameter", "sharedResource", null));
        }

        String name = sharedResource.getName();
        if (name == null || name.length() == 0) {
            throw new FMEServerException(
                    resourceHelper_.getMessageResourceString("QSInvalidParameter", new Object[] { "name", name }));
        }

        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("SR_ADD_SR");

        // The whole resource object is appended under srObject, not just its name.
        request.append("srObject", sharedResource);

        // Perfom request
        channelHelper_.genericRequest(request);
    }

    @Override
    public void updateSharedResource(IFMESharedResource sharedResource) throws FMEServerException {
        if (sharedResource == null) {
            throw new FMEServerException(
                    resourceHelper_.getMessage("QSInvalidParameter", "sharedResource", null));
        }

        String name = sharedResource.getName();
        if (name == null || name.length() == 0) {
            throw new FMEServerException(
                    resourceHelper_.getMessageResourceString("QSInvalidParameter", new Object[] { "name", name }));
        }

        // Checks and payload match addSharedResource exactly, so the message name alone tells the
        // two operations apart.
        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("SR_UPDATE_SR");

        request.append("srObject", sharedResource);

        // Perfom request
        channelHelper_.genericRequest(request);
    }

    @Override
    public boolean removeSharedResource(String name) throws FMEServerException {
        if (name == null || name.length() == 0) {
            throw new FMEServerException(
                    resourceHelper_.getMessageResourceString("QSInvalidParameter", new Object[] { "name", name }));
        }

        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("SR_REMOVE_SR");

        request.appendString("srName", name);

        // The result comes from the response, so false is the server's answer rather than the
        // outcome of a local check.
        return channelHelper_.genericRequest(request).getBoolean();
    }

    /**
     * Appends exactly one srLimit field. A null map gives an empty value; otherwise the map must
     * hold SHAREDRESOURCE_LIMIT with a non-null value, and any other keys are ignored. For example
     * {SHAREDRESOURCE_LIMIT=abc, X=y} appends abc, while an empty map or {X=y} throws
     * FMEServerException.
     */
    private void appendResourceLimitFilter(IFMEServerRequestMessage request, Map<String, String> directives)
            throws FMEServerException {
        // Optional List of directives
        if (directives == null) {
            // Not present - add a blank name limit
            request.appendString("srLimit", "");
        } else {
            if (!directives.containsKey("SHAREDRESOURCE_LIMIT")) {
                throw new FMEServerException(
                        resourceHelper_.getMessageResourceString("QSInvalidParameter", new Object[] { "directives",
                                directives }));
            }

            String directiveValue = directives.get("SHAREDRESOURCE_LIMIT");

            // containsKey alone passes a key mapped to null, so this second check is what rejects
            // {SHAREDRESOURCE_LIMIT=null}.
            if (directiveValue == null) {
                throw new FMEServerException(
                        resourceHelper_.getMessageResourceString("QSInvalidParameter", new Object[] { "directives",
                                directives }));
            }

            // Add the directive
            request.appendString("srLimit", directiveValue);
        }
    }

    @Override
    public List<IFMESharedResource> getSharedResources(Map<String, String> directives) throws FMEServerException {
        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("SR_GET_SHAREDRESOURCES");

        // The directives are validated here, so a bad map throws before anything is sent.
        appendResourceLimitFilter(request, directives);

        // The manager is passed to the parser along with the response.
        return channelHelper_.genericRequest(request).getSharedResources(this);
    }

    @Override
    public long getNumSharedResources(Map<String, String> directives) throws FMEServerException {
        // The request carries only its name; the count is read with getNumber.
        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("SR_GET_NUMSHAREDRESOURCES");

        return channelHelper_.genericRequest(request).getNumber();
    }

    @Override
    public IFMESharedResource getSharedResource(String name) throws FMEServerException {
        if (name == null || name.length() == 0) {
            throw new FMEServerException(
                    resourceHelper_.getMessageResourceString("QSInvalidParameter", new Object[] { "name", name }));
        }

        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("SR_GET_SHAREDRESOURCE");

        request.appendString("srName", name);

        return channelHelper_.genericRequest(request).getSharedResource(this);
    }

    @Override
    public IFMESharedResource getMountPointWithDecryptedSecrets(String name) throws FMEServerException {
        if (name == null || name.length() == 0) {
            throw new FMEServerException(
                    resourceHelper_.getMessageResourceString("QSInvalidParameter", new Object[] { "name", name }));
        }

        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("SR_GET_SHAREDRESOURCE");

        request.appendString("srName", name);
        // Same message name and name field as getSharedResource; this added true flag is the only
        // difference between the two methods.
        request.appendBool("srDecrypt", true);

        return channelHelper_.genericRequest(request).getSharedResource(this);
    }

    @Override
    public void copy(String sharedResourceNameSrc, IFMEPath sharedResourcePathSrc, String sharedResourceNameDest,
            IFMEPath sharedResourcePathDest) throws FMEServerException {
        // Checks run in the order source name, source path, destination name, destination path;
        // the first one that fails throws, so the error names only that parameter.
        if (sharedResourceNameSrc == null || sharedResourceNameSrc.length() == 0) {
            throw new FMEServerException(resourceHelper_.getMessageResourceString("QSInvalidParameter", new Object[] {
                    "sharedResourceNameSrc", sharedResourceNameSrc }));
        }

        if (!validPath(sharedResourcePathSrc)) {
            throw new FMEServerException(resourceHelper_.getMessageResourceString("QSInvalidParameter", new Object[] {
                    "sharedResourcePathSrc", sharedResourcePathSrc }));
        }

        if (sharedResourceNameDest == null || sharedResourceNameDest.length() == 0) {
            throw new FMEServerException(resourceHelper_.getMessageResourceString("QSInvalidParameter", new Object[] {
                    "sharedResourceNameDest", sharedResourceNameDest }));
        }

        if (!validPath(sharedResourcePathDest)) {
            throw new FMEServerException(resourceHelper_.getMessageResourceString("QSInvalidParameter", new Object[] {
                    "sharedResourcePathDest", sharedResourcePathDest }));
        }

        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("SR_SR_COPY");

        // Source fields go in before destination fields; names are appended as strings and paths
        // as objects.
        request.appendString("srSrcName", sharedResourceNameSrc);
        request.append("srSrcPath", sharedResourcePathSrc);
        request.appendString("srDestName", sharedResourceNameDest);
        request.append("srDestPath", sharedResourcePathDest);

        channelHelper_.genericRequest(request);
    }

    @Override
    public void move(String sharedResourceNameSrc, IFMEPath sharedResourcePathSrc, String sharedResourceNameDest,
            IFMEPath sharedResourcePathDest) throws FMEServerException {
        if (sharedResourceNameSrc == null || sharedResourceNameSrc.length() == 0) {
            throw new FMEServerException(resourceHelper_.getMessageResourceString("QSInvalidParameter", new Object[] {
                    "sharedResourceNameSrc", sharedResourceNameSrc }));
        }

        if (!validPath(sharedResourcePathSrc)) {
            throw new FMEServerException(resourceHelper_.getMessageResourceString("QSInvalidParameter", new Object[] {
                    "sharedResourcePathSrc", sharedResourcePathSrc }));
        }

        if (sharedResourceNameDest == null || sharedResourceNameDest.length() == 0) {
            throw new FMEServerException(resourceHelper_.getMessageResourceString("QSInvalidParameter", new Object[] {
                    "sharedResourceNameDest", sharedResourceNameDest }));
        }

        if (!validPath(sharedResourcePathDest)) {
            throw new FMEServerException(resourceHelper_.getMessageResourceString("QSInvalidParameter", new Object[] {
                    "sharedResourcePathDest", sharedResourcePathDest }));
        }

        // Validation and fields match copy exactly; only the message name differs.
        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("SR_SR_MOVE");

        request.appendString("srSrcName", sharedResourceNameSrc);
        request.append("srSrcPath", sharedResourcePathSrc);
        request.appendString("srDestName", sharedResourceNameDest);
        request.append("srDestPath", sharedResourcePathDest);

        channelHelper_.genericRequest(request);
    }

    @Override
    public List<IFMESharedResourceUrlParam> getDownloadUrlParameterInfoList() throws FMEServerException {
        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("SR_DOWNLOAD_URL_PARAMS");

        return channelHelper_.genericRequest(request).getSharedResourceUrlParams();
    }

    @Override
    public List<IFMESharedResourceUrlParam> getUploadUrlParameterInfoList() throws FMEServerException {
        // Shares its response parser with the download list and differs only in the message name.
        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("SR_UPLOAD_URL_PARAMS");

        return channelHelper_.genericRequest(request).getSharedResourceUrlParams();
    }

    // Tests whether the specified IFMESharedResource is alive and kicking
    @Override
    public IFMESharedResourceStatus testSharedResource(IFMESharedResource sharedResource) throws FMEServerException {
        // Validated like addSharedResource; the full object is sent, and the reply is parsed into
        // a status object.
        if (sharedResource == null) {
            throw new FMEServerException(
                    resourceHelper_.getMessage("QSInvalidParameter", "sharedResource", null));
        }

        String name = sharedResource.getName();
        if (name == null || name.length() == 0) {
            throw new FMEServerException(
                    resourceHelper_.getMessageResourceString("QSInvalidParameter", new Object[] { "name", name }));
        }

        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("SR_TEST_SHAREDRESOURCE");

        request.append("srObject", sharedResource);

        return channelHelper_.genericRequest(request).getSharedResourceStatus();
    }

    @Override
    public List<IFMESharedResource> getSharedResourcesOwned(String userName, Map<String, String> directives)
            throws FMEServerException {
        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("SR_GET_SHAREDRESOURCES_BYUSER");

        // A null userName leaves out the username field, while an empty string is still sent; the
        // limit field is appended after it.
        appendUserName(request, userName);

        appendResourceLimitFilter(request, directives);

        return channelHelper_.genericRequest(request).getSharedResources(this);
    }

    @Override
    public long getNumSharedResourcesOwned(String userName, Map<String, String> directives) throws FMEServerException {
        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("SR_GET_NUMSHAREDRESOURCES_BYUSER");

        // Only the optional username is appended; the count is read with getNumber.
        appendUserName(request, userName);

        return channelHelper_.genericRequest(request).getNumber();
    }

    /**
     * Returns the channel given at construction, the same instance used for every request here.
     */
    public IFMEServerChannel getChannelHelper() {
        return channelHelper_;
    }

    public FMEServerResourceHelper getResourceHelper() {
        return resourceHelper_;
    }

    /**
     * Only null is rejected; the contents of a non-null path are not inspected.
     */
    private boolean validPath(IFMEPath path) {
        return path != null;
    }

    /**
     * For example, null adds nothing, an empty string adds username with an empty value, and u1
     * adds username=u1.
     */
    private void appendUserName(IFMEServerRequestMessage request, String userName) {
        if (userName != null) {
            request.appendString("username", userName);
        }
    }
}
