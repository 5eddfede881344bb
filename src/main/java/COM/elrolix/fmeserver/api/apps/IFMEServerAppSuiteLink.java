package COM.elrolix.fmeserver.api.apps;

import java.util.UUID;

/**
 * Describes one suite entry of URL, app or automation app type, with a label, tooltip, optional
 * image and position.
 */
public interface IFMEServerAppSuiteLink {

    enum LinkType {
        URL, APP, AUTOMATIONAPP
    }

    enum FileType {
        IMAGE
    }

    UUID getID();

    String getTooltip();

    String getLabel();

    String getLink();

    LinkType getLinkType();

    boolean hasLinkImage();

    int getPosition();
}
