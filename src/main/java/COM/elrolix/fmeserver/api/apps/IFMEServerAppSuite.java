/*
 * Describes a suite that groups links under shared styling, access roles and ownership, and can be
 * encoded like the apps.
 */
package COM.elrolix.fmeserver.api.apps;

import COM.elrolix.fmeserver.api.IEncodable;

import java.util.Date;
import java.util.List;
import java.util.UUID;

public interface IFMEServerAppSuite extends IEncodable {

    /**
     * Selects the suite image that the manager's suite file methods act on.
     */
    enum FileType {
        ICON, HEADINGIMAGE, BANNER, FOOTER, FOOTERBANNER
    }

    UUID getId();

    String getName();

    String getDescription();

    IFMEServerAppStyling getStyling();

    List<IFMEServerAppSuiteLink> getLinks();

    boolean requireAuthentication();

    List<String> getAuthorizedRoles();

    Date getLastSaveDate();

    UUID getLastSaveUserID();

    String getLastSaveUser();

    UUID getOwnerID();

    String getOwner();

    boolean isShareable();
}
