package COM.elrolix.fmeserver.api;

/**
 * A file resource used by an item. getFileSize is in bytes, so a 2 KiB file reports 2048.
 */
public interface IFMEResource extends IEncodable {

    /**
     * Return the name of the resource
     *
     * @return the name of the resource
     */
    String getName();

    /**
     * Returns the description of the resource
     *
     * @return the description of the resource
     */
    String getDescription();

    /**
     * Returns the size of the resource in bytes
     *
     * @return the size of the resource in bytes
     */
    long getFileSize();
}
