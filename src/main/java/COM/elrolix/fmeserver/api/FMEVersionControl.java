/*
 * Holds version control settings: a remote URL, a remote token and an enabled flag. It also
 * converts them to and from a VERSIONCONTROL XML element with remoteurl, remotetoken and isenabled
 * attributes.
 */
package COM.elrolix.fmeserver.api;

import java.util.Optional;

import org.dom4j.Element;

/**
 * <p> FMEVersionControl holds the FME Server Version Control settings:
 * remote URL, remote token and whether it is enabled.
 */

public class FMEVersionControl implements IFMEVersionControl, IFMEServerMessageConstants {
    private String remoteUrl_ = "";
    private String remoteToken_ = "";
    private boolean isEnabled_;

    /**
     * Null URL or token arguments keep the empty-string defaults.
     */
    public FMEVersionControl(String remoteUrl, String remoteToken, boolean isEnabled) {
        if (remoteUrl != null) {
            remoteUrl_ = remoteUrl;
        }
        if (remoteToken != null) {
            remoteToken_ = remoteToken;
        }
        isEnabled_ = isEnabled;
    }

    /**
     * Missing attributes give null strings here, and the flag is true only for the text "true" in
     * any case.
     */
    public FMEVersionControl(Element node) {
        remoteUrl_ = node.attributeValue("remoteurl");
        remoteToken_ = node.attributeValue("remotetoken");
        isEnabled_ = Boolean.valueOf(node.attributeValue("isenabled"));
    }

    public static Element addElement(IFMEVersionControl versionControl, Element root) {
        Element elem = root.addElement("VERSIONCONTROL");
        // The token is read through the concrete class, so the argument must be an
        // FMEVersionControl; any other implementation fails with ClassCastException.
        FMEVersionControl downCast = (FMEVersionControl) versionControl;
        elem.addAttribute("remoteurl", versionControl.getRemoteUrl());
        elem.addAttribute("remotetoken", downCast.getRemoteToken());
        elem.addAttribute("isenabled", String.valueOf(versionControl.isEnabled()));

        return elem;
    }

    /**
     * Returns null when the node has no VERSIONCONTROL child.
     */
    public static IFMEVersionControl getVersionControlFromNode(Element taskNode) {
        return Optional
                .ofNullable(taskNode.element("VERSIONCONTROL"))
                .map(FMEVersionControl::new)
                .orElse(null);
    }

    @Override
    public String getRemoteUrl() {
        return remoteUrl_;
    }

    /**
     * TRUE if version control is enabled, FALSE otherwise.
     */
    @Override
    public boolean isEnabled() {
        return isEnabled_;
    }

    public String getRemoteToken() {
        return remoteToken_;
    }

    @Override
    public void encodeTo(Element root) {
        addElement(this, root);
    }

    public void setRemoteUrl(String remoteUrl) {
        remoteUrl_ = remoteUrl;
    }

    public void setRemoteToken(String remoteToken) {
        remoteToken_ = remoteToken;
    }

    public void setEnabled(boolean isEnabled) {
        isEnabled_ = isEnabled;
    }
}
