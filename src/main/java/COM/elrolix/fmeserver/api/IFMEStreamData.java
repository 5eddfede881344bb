/*
 * Declares a data holder whose content can be read or replaced as text in a given encoding or as
 * raw bytes.
 */
package COM.elrolix.fmeserver.api;

public interface IFMEStreamData {
    int getLength() throws FMEServerException;

    String getAsString(String encoding) throws FMEServerException;

    byte[] getAsBytes() throws FMEServerException;

    void setString(String content) throws FMEServerException;

    void setBytes(byte[] data) throws FMEServerException;
}
