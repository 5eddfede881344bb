/*
 * Gives read access to an import job's id, shared resource, package path and JSON request, with no
 * setters.
 */
package COM.elrolix.fmeserver.api.configuration.migration;

import COM.elrolix.fmeserver.api.sharedresource.IFMEPath;

import org.json.JSONObject;

public interface IFMEImport {

    public final static String kPauseNotifications = "pauseNotifications";
    public final static String kDisableItems = "disableItems";
    public final static String kOverwrite = "overwrite";
    
    public final static String kFallbackOwnerID = "fallbackOwnerID";
    
    /**
     * FMEImport sets these values once, at construction.
     */
    public long       getJobId();
    public String     getResource();
    public IFMEPath   getPath();
    public JSONObject getRequest();
}
