/*
 * Describes a server app: its repository, workspace and service, runtime token, parameters,
 * styling, access roles and ownership. It extends IEncodable so implementations can write
 * themselves out.
 */
package COM.elrolix.fmeserver.api.apps;

import COM.elrolix.fmeserver.api.IEncodable;

import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * An interface that represents a server app.
 */
public interface IFMEServerApp extends IEncodable {

    /**
     * Picks which image file IFMEServerAppManager downloads, uploads or removes for an app. The
     * constants line up with the has-image flags of IFMEServerAppStyling.
     */
    enum FileType {
        ICON, HEADINGIMAGE, BANNER, FOOTER, FOOTERBANNER
    }

    UUID getId();

    String getName();

    String getDescription();

    String getRepository();

    String getWorkspace();

    String getService();

    UUID getTokenID();

    String getToken();

    String getTokenValue();

    Date getExpirationDate();

    boolean getIsEnabled();

    List<IFMEServerAppParameter> getParameters();

    IFMEServerAppStyling getStyling();

    Date getLastSaveDate();

    UUID getLastSaveUserID();

    String getLastSaveUser();

    UUID getOwnerID();

    String getOwner();

    boolean isShareable();

    boolean requireAuthentication();

    boolean runImmediately();

    List<String> getAuthorizedRoles();

}
