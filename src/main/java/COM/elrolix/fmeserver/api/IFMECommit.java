package COM.elrolix.fmeserver.api;

import java.util.Date;
import java.util.UUID;

/**
 * One revision in an item's history. getItemName gives the name the item had at that revision,
 * which can differ from its current name.
 */
public interface IFMECommit extends IEncodable {

    /**
     * Return the commit message
     *
     * @return the commit message
     */
    String getMessage();

    /**
     * Return the downstream SHA hash
     *
     * @return the downstream SHA hash
     */
    String getSHA();

    /**
     * Return the date and time the item was commited
     *
     * @return the date and time the item was commited
     */
    Date getTime();

    /**
     * Return the commiter's user ID
     *
     * @return the commiter's user ID
     */
    UUID getUserId();

    /**
     * Return the commiter's user name
     *
     * @return the commiter's user name
     */
    String getUsername();

    /**
     * Return the workspace's name in the past revision.
     *
     * @return the workspace's name in the past revision.
     */
    String getItemName();
}
