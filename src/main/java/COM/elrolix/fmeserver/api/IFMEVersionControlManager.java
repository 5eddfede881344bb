/*
 * Declares operations on the version control setting: reading, updating, enabling and resetting
 * it; listing and counting commits that match a filter map; pushing commits to and fetching them
 * from a remote; reading an item's content at a given commit; and committing an item's string
 * content with a message.
 */
package COM.elrolix.fmeserver.api;

import java.util.List;
import java.util.Map;

public interface IFMEVersionControlManager {
    IFMEVersionControl getVersionControl() throws FMEServerException;

    void updateVersionControl(IFMEVersionControl vc) throws FMEServerException;

    void enableVersionControl(boolean shouldEnable) throws FMEServerException;

    void resetVersionControl() throws FMEServerException;

    List<IFMECommit> getCommits(Map<String, String> filterMap) throws FMEServerException;

    long getNumCommits(Map<String, String> filterMap) throws FMEServerException;

    void pushCommitsToRemote(boolean pull) throws FMEServerException;

    void fetchCommitsFromRemote(boolean push) throws FMEServerException;

    String getItemFromCommit(String commitId, String repositoryItem) throws FMEServerException;

    void commitItem(String repositoryItem, String message, String content) throws FMEServerException;
}
