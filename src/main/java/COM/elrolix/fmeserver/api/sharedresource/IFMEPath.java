package COM.elrolix.fmeserver.api.sharedresource;

import COM.elrolix.fmeserver.api.IEncodable;

/**
 * A location inside a shared resource. The manager's copy and move reject only null paths.
 */
public interface IFMEPath extends IEncodable {

    /**
     * Returns the name of this path.
     */
    public String getName();

    /**
     * Returns the directory of this path.
     */
    public String getDirPath();
 
    /**
     * Returns the absolute path of this path.
     */
    public String getAbsolutePath();
}
