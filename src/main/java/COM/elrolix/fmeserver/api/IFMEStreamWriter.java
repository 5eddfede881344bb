/*
 * Declares a sink that writes caller-supplied IFMEStreamData, then closes.
 */
package COM.elrolix.fmeserver.api;

public interface IFMEStreamWriter {
    void write(IFMEStreamData data) throws FMEServerException;

    void close() throws FMEServerException;
}
