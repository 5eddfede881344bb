package COM.elrolix.fmeserver.api.sharedresource;

import COM.elrolix.fmeserver.api.FMEServerException;

import java.util.List;
import java.util.Map;

/**
 * Manages shared resource requests to and from a FME Server.
 */
public interface IFMESharedResourceManager {

    /**
     * The result exists only locally until it is passed to addSharedResource.
     */
    public IFMESharedResource createSharedResource(String type, String name, String displayName, 
                                                   String desc, boolean isMigratable);

    /**
     * Returns all of the currently registered shared resource types with their
     * parameter metadata.
     * 
     * @return List of shared resource types.
     * @throws FMEServerException
     */
    public List<IFMESharedResourceType> getSharedResourceTypes() throws FMEServerException;

    /**
     * Check whether a Shared Resource with this name exists
     * 
     * @return true if the Shared Resource exists
     */
    public boolean sharedResourceExists(String name) throws FMEServerException;

    /**
     * Add a Shared Resource to the Repository
     */
    public void addSharedResource(IFMESharedResource sharedResource) throws FMEServerException;

    /**
     * Replaces the stored resource with the same name. A null resource or an empty name is
     * rejected before any request.
     */
    public void updateSharedResource(IFMESharedResource sharedResource) throws FMEServerException;
    
    /**
     * Remove a Shared Resource from the Repository
     * 
     * @return Whether a Shared Resource was actually removed or not
     */
    public boolean removeSharedResource(String name) throws FMEServerException;
    
    /**
     * directives may be null. Otherwise it must map SHAREDRESOURCE_LIMIT to a non-null value, or
     * FMEServerException is thrown.
     */
    public List<IFMESharedResource> getSharedResources(Map<String, String> directives) throws FMEServerException;
    
    public long getNumSharedResources(Map<String, String> directives) throws FMEServerException;

    /**
     * Retrieve the Shared Resource with this name
     */
    public IFMESharedResource getSharedResource(String name) throws FMEServerException;

    /**
     * Retrieve the Shared Resource with this name, with decrypted secrets
     */
    public IFMESharedResource getMountPointWithDecryptedSecrets(String name) throws FMEServerException;

    
    /**
     * All four arguments are required: names must be non-empty and paths non-null. Source and
     * destination may name different resources.
     */
    public void copy(String sharedResourceNameSrc, IFMEPath sharedResourcePathSrc,
            String sharedResourceNameDest, IFMEPath sharedResourcePathDest) throws FMEServerException;

    public void move(String sharedResourceNameSrc, IFMEPath sharedResourcePathSrc,
            String sharedResourceNameDest, IFMEPath sharedResourcePathDest) throws FMEServerException;
    
    public List<IFMESharedResourceUrlParam> getDownloadUrlParameterInfoList() throws FMEServerException;
    
    public List<IFMESharedResourceUrlParam> getUploadUrlParameterInfoList() throws FMEServerException;
    
    /**
     * The whole resource is sent, so it needs a non-empty name.
     */
    public IFMESharedResourceStatus testSharedResource(IFMESharedResource sharedResource) throws FMEServerException;
    
    /**
     * A null userName is not sent at all; directives follow the same rules as getSharedResources.
     */
    public List<IFMESharedResource> getSharedResourcesOwned(String userName, Map<String, String> directives) throws FMEServerException;
    
    public long getNumSharedResourcesOwned(String userName, Map<String, String> directives) throws FMEServerException;
}
