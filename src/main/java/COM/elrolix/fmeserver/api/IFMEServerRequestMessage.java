/*
 * Builds a request for the server by appending named, typed values, then yields it as one
 * serialized string that a channel sends. A message may also carry a single file with a send or
 * receive direction, and it keeps two separate directive maps. RequestType lets channel calls
 * choose between default, job-transacting and job-submitting handling.
 */
package COM.elrolix.fmeserver.api;

import java.io.File;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public interface IFMEServerRequestMessage {

    enum RequestType {
        DEFAULT, TRANSACTJOB, SUBMITJOB;
    }

    /**
     * Says whether the attached file goes to the server or comes back from it; appendFile takes it
     * together with the file.
     */
    enum FileDirection {
        SEND, RECEIVE;
    }

    /**
     * @return A String containing the serialized request.
     */
    String getSerializedRequest();

    File getFile();
    FileDirection getFileDirection();

    /**
     * These correspond to the two directive maps that IFMEServerChannel.createRequestMessage
     * accepts.
     */
    Map<String, Object> getTMDirectives();
    Map<String, String> getNMDirectives();

    void appendString(String aName, String aValue);
    void appendStringMap(String aName, Map<String,String> aValue);
    void appendStringList(String aName, List<String> aValue);
    void appendLongList(String aName, List<Long> aValue);
    void appendBool(String aName, boolean aValue);
    void appendFile(FileDirection aDirection, File aFile);
    void appendURL(String aName, URL aValue);

    boolean getCRChecking();
    void setCRCChecking(boolean value);

    void append(String aName, IEncodable aValue);
    void appendId(String aName, UUID aValue);
    void appendList(String aName, List<? extends IEncodable> aValue);
    void appendIdList(String aName, List<UUID> aValue);
}
