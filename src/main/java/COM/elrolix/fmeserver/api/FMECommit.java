package COM.elrolix.fmeserver.api;

import COM.elrolix.utility.ds.FormattedDate;

import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.dom4j.Element;

/**
 * Contains commit information.
 */
public class FMECommit implements IFMECommit, IFMEServerMessageConstants {
    /**
     * Commit message.
     */
    private final String message_;

    /**
     * Commit SHA.
     */
    private final String sha_;

    /**
     * Commit time.
     */
    private final Date time_;

    /**
     * Commit user.
     */
    private final UUID userId_;

    /**
     * Username.
     */
    private final String username_;

    /**
     * Name of the item that the commit came from.
     */
    private final String itemName_;

    /**
     * Constructs a IFMECommit object.
     *
     * @param message - Commit message.
     * @param sha - Commit SHA.
     * @param time - Commit time.
     * @param userId - Commit user.
     * @param username - Username.
     * @param itemName - Name of the item that the commit came from.
     */
    public FMECommit(final String message, final String sha, final Date time, final UUID userId, final String username, final String itemName) {
        // The Date is stored as the same instance the caller passed in, and getTime returns that
        // instance. Changing it from outside changes this commit's time.
        message_ = message;
        sha_ = sha;
        time_ = time;
        userId_ = userId;
        username_ = username;
        itemName_ = itemName;
    }

    /**
     * Constructs an IFMECommit object.
     *
     * @param node node containing COMMIT.
     */
    public FMECommit(final Element node) {
        message_ = node.attributeValue("message");
        sha_ = node.attributeValue("sha");
        // The time text must be in the form FormattedDate.formatDate writes in addElement, so
        // encoded commits parse back.
        time_ = FormattedDate.parseDateValue(node.attributeValue("time"));
        // A missing or malformed userid makes UUID.fromString throw, so the commit cannot be
        // built.
        userId_ = UUID.fromString(node.attributeValue("userid"));
        username_ = node.attributeValue("username");
        itemName_ = node.attributeValue("itemname");
    }

    /*******************************************************************************************************
     * INTERFACE METHODS
     *******************************************************************************************************/

    /**
     * Gets the commit message.
     *
     * @return String.
     */
    @Override
    public String getMessage() {
        return message_;
    }

    /**
     * Gets the commit SHA.
     *
     * @return String.
     */
    @Override
    public String getSHA() {
        return sha_;
    }

    /**
     * Gets the commit time.
     *
     * @return Date.
     */
    @Override
    public Date getTime() {
        return time_;
    }

    /**
     * @return the user id.
     */
    @Override
    public UUID getUserId() {
        return userId_;
    }

    /**
     * @return the username for the commit.
     */
    @Override
    public String getUsername() {
        return username_;
    }

    /**
     * @return The name of the item the commit came from.
     */
    @Override
    public String getItemName() {
        return itemName_;
    }

    /*******************************************************************************************************
     * STATIC METHODS
     *******************************************************************************************************/

    /**
     * INTERNAL: Adds a COMMIT to a node.
     *
     * @param commit commit containing data
     * @param root node into which the commit should be added
     *
     * @return Element
     */
    public static Element addElement(final IFMECommit commit, final Element root) {
        // These attribute names must match the ones the Element constructor reads, so encoded
        // commits can be decoded.
        Element elem = root.addElement("COMMIT");
        elem.addAttribute("message", commit.getMessage());
        elem.addAttribute("sha", commit.getSHA());
        elem.addAttribute("time", FormattedDate.formatDate(commit.getTime()));
        // The commit must have a user ID. A null ID makes toString throw NullPointerException,
        // after COMMIT has already been added to root.
        elem.addAttribute("userid", commit.getUserId().toString());
        elem.addAttribute("username", commit.getUsername());
        elem.addAttribute("itemname", commit.getItemName());

        return elem;
    }

    /**
     * INTERNAL: Gets a list of IFMECommit objects from a node.
     *
     * @param commitNodes node containing COMMIT elements
     * @return List of IFMECommit objects
     */
    static List<IFMECommit> getCommitsFromNode(final Element commitNodes) {
        // One FMECommit is created per COMMIT child, in document order. A node without any gives
        // an empty list.
        return commitNodes.elements("COMMIT").stream().map(FMECommit::new).collect(Collectors.toList());
    }

    /**
     * INTERNAL: Encodes the object into an XML DOM document
     *
     * @param root node to encode object contents into
     */
    @Override
    public void encodeTo(final Element root) {
        // Each call appends another COMMIT child to root, so encoding twice into the same node
        // leaves two entries.
        addElement(this, root);
    }
}
