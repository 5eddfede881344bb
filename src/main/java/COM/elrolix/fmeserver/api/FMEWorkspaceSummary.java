/*
 * Holds the short form of a workspace: name, title, description, enabled flag, last-save user and
 * publish date. It converts that data to and from a WORKSPACE_SUMMARY XML element. The node
 * constructor decodes the description with FMEParsableTextUtil and addElement encodes it, while
 * most text getters pass values through FMEServerUtils.prettyUpString. Unlike the full workspace,
 * the user id is required here, both when parsing and when encoding.
 */
package COM.elrolix.fmeserver.api;

import COM.elrolix.utility.FMEParsableTextUtil;
import COM.elrolix.utility.ds.FormattedDate;

import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import org.dom4j.Element;

/**
 * This is an object about a workspace definition. Its a short description of a
 * workspace.
 *
 */
public class FMEWorkspaceSummary implements IFMEWorkspaceSummary, IFMEServerMessageConstants {
    private final String name_;
    private final String title_;
    private final String description_;
    private final boolean isEnabled_;
    private final UUID userID_;
    private final String userName_;
    private final Date lastPublishDate_;

    public FMEWorkspaceSummary(String name, String title, String description, boolean isEnabled, UUID userID, String userName, Date lastPublishDate) {
        name_ = name;
        title_ = title;
        description_ = description;
        isEnabled_ = isEnabled;
        userID_ = userID;
        userName_ = userName;
        lastPublishDate_ = lastPublishDate;
    }

    public FMEWorkspaceSummary(Element node) {
        name_ = node.attributeValue("name");
        title_ = node.attributeValue("title");
        description_ = FMEParsableTextUtil.FMEParsableTextDecode(node.attributeValue("description"));
        // Becomes true only for "true" in any case; an absent or other value gives false.
        isEnabled_ = Boolean.parseBoolean(node.attributeValue("is_enabled"));
        // lastsaveuserid is required: a missing attribute makes UUID.fromString throw
        // NullPointerException, and a malformed one throws IllegalArgumentException.
        userID_ = UUID.fromString(node.attributeValue("lastsaveuserid"));
        userName_ = node.attributeValue("username");
        lastPublishDate_ = FormattedDate.parseDateValue(node.attributeValue("lastpublishdate"));
    }

    @Override
    public String getName() {
        return FMEServerUtils.prettyUpString(name_);
    }

    @Override
    public String getTitle() {
        return FMEServerUtils.prettyUpString(title_);
    }

    @Override
    public String getDescription() {
        return FMEServerUtils.prettyUpString(description_);
    }

    @Override
    public boolean getIsEnabled() {
        return isEnabled_;
    }

    @Override
    public UUID getUserID() {
        return userID_;
    }

    @Override
    public String getUserName() {
        // Returned unchanged, unlike the other text getters.
        return userName_;
    }

    @Override
    public Date getLastPublishDate() {
        return lastPublishDate_;
    }

    static List<IFMEWorkspaceSummary> getWorkspaceSummariesFromNode(Element workspaceDescriptorNodes) {
        // Builds one summary per WORKSPACE_SUMMARY child, in document order; with none the list is
        // empty.
        return workspaceDescriptorNodes.elements("WORKSPACE_SUMMARY").stream().map(FMEWorkspaceSummary::new).collect(Collectors.toList());
    }

    static IFMEWorkspaceSummary getWorkspaceSummaryFromNode(Element workspaceDescriptorNode) {
        // Reads only the first WORKSPACE_SUMMARY child and returns null when there is none.
        return Optional.ofNullable(workspaceDescriptorNode.element("WORKSPACE_SUMMARY")).map(FMEWorkspaceSummary::new).orElse(null);
    }

    static void addElement(IFMEWorkspaceSummary wd, Element root) {
        Element elem = root.addElement("WORKSPACE_SUMMARY");
        elem.addAttribute("name", wd.getName());
        elem.addAttribute("title", wd.getTitle());
        elem.addAttribute("description", FMEParsableTextUtil.FMEParsableTextEncode(wd.getDescription()));
        elem.addAttribute("is_enabled", String.valueOf(wd.getIsEnabled()));
        elem.addAttribute("username", wd.getUserName());
        // Throws NullPointerException for a null user id, which the value constructor accepts, so
        // a summary built that way needs a user id before it is encoded.
        elem.addAttribute("lastsaveuserid", wd.getUserID().toString());
        // formatDate is the writing counterpart of the parseDateValue call in the node
        // constructor.
        elem.addAttribute("lastpublishdate", FormattedDate.formatDate(wd.getLastPublishDate()));
    }

    @Override
    public void encodeTo(Element root) {
        addElement(this, root);
    }
}
