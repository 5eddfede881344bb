package COM.elrolix.fmeserver.api.sharedresource;

import COM.elrolix.fmeserver.api.FMEServerException;
import COM.elrolix.fmeserver.api.IEncodable;
import COM.elrolix.fmeserver.api.IFMEPropertyAccessor;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * A named shared resource on the server. Instances created by FMESharedResourceManager are given
 * that manager.
 */
public interface IFMESharedResource extends IEncodable {


    /**
     * Returns the name of this shared resource.
     */
    public String getName();

    /**
     * Returns the UUID of the owner of this shared resource.
     */
    public UUID getOwnerID();

    /**
     * Returns the name of the owner of this shared resource.
     */
    public String getOwner();

    /**
     * Returns true if this shared resource is shareable.
     */
    public boolean isShareable();

    /**
     * Returns the display name of this shared resource.
     */
    public String getDisplayName();

    /**
     * Returns the description of this shared resource.
     */
    public String getDescription();

    /**
     * Returns true if this shared resource is migratable.
     */
    public boolean isMigratable();

    /**
     * Returns the type of this shared resource.
     */
    public String getType();
    
    public IFMEPropertyAccessor getPropertyAccessor();
    
    public boolean exists(IFMEPath path) throws FMEServerException;
    
    public boolean download(IFMEPath path, File file) throws FMEServerException;
    
    public void upload(File file, IFMEPath path) throws FMEServerException;
    
    public String generateDownloadUrl(IFMEPath path,
            Map<String, String> directives) throws FMEServerException;
    
    public String generateUploadUrl(IFMEPath path,
            Map<String, String> directives) throws FMEServerException;
    
    /**
     * These copy and move operate within this one resource. The manager's versions take separate
     * source and destination resource names.
     */
    public void copy(IFMEPath sourcePath, IFMEPath destPath) throws FMEServerException;
    
    public void move(IFMEPath sourcePath, IFMEPath destPath) throws FMEServerException;
    
    /**
     * The second overload takes extra directives; the first takes none.
     */
    public IFMEFileInfo get(IFMEPath sharedResourcePath)
            throws FMEServerException;
    
    public IFMEFileInfo get(IFMEPath sharedResourcePath,
            Map<String, String> directives) throws FMEServerException;
    
    public List<IFMEFileInfo> list(IFMEPath fileName) throws FMEServerException;
    
    public List<IFMEFileInfo> list(IFMEPath fileName, Map<String, String> filters) throws FMEServerException;
    
    public void make(IFMEPath fileName) throws FMEServerException;
    
    public boolean delete(IFMEPath fileName) throws FMEServerException;
    
    public boolean delete(IFMEPath fileName, boolean hasEnableChecked) throws FMEServerException;
    
    /**
     * Builds an IFMEPath either from a directory and name or from one full path string, for use
     * with this resource's other methods.
     */
    public IFMEPath createPath(String dirPath, String name);
    
    public IFMEPath createPath(String fullPath);
    
    public boolean isUpdatable();
    
}
