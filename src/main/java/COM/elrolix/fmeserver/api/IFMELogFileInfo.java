package COM.elrolix.fmeserver.api;

/**
 * Interface to a log file and compression information.
 */
public interface IFMELogFileInfo extends IEncodable {

    /**
     * Return the total uncompressed size
     *
     * @return total uncompressed size
     */
    long getSize();
}
