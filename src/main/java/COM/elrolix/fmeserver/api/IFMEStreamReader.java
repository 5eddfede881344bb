/*
 * Declares a source that reads into a caller-supplied IFMEStreamData, then closes.
 */
package COM.elrolix.fmeserver.api;

public interface IFMEStreamReader {
    boolean read(IFMEStreamData data) throws FMEServerException;

    void close() throws FMEServerException;
}
