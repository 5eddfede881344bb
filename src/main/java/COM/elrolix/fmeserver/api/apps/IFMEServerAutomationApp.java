/*
 * Describes an app that runs an automation: the automation it targets and that automation's
 * enabled state, its runtime token, parameters, styling, roles and ownership. It can be written
 * out through IEncodable.
 */
package COM.elrolix.fmeserver.api.apps;

import COM.elrolix.fmeserver.api.IEncodable;

import java.util.Date;
import java.util.List;
import java.util.UUID;

public interface IFMEServerAutomationApp extends IEncodable {

    /**
     * Selects which image file the manager's automation app file methods act on. Those methods
     * identify the app by its ID rather than its name.
     */
    enum FileType {
        ICON, HEADINGIMAGE, BANNER, FOOTER, FOOTERBANNER
    }

    UUID getID();

    String getName();

    String getDescription();

    String getAutomation();

    UUID getAutomationID();

    UUID getTokenID();

    String getToken();

    String getTokenValue();

    Date getExpirationDate();

    boolean getEnabled();

    boolean getAutomationEnabled();

    IFMEServerAppStyling getStyling();

    List<IFMEServerAutomationAppParameter> getParameters();

    List<String> getAuthorizedRoles();

    Date getLastSaveDate();

    UUID getLastSaveUserID();

    String getLastSaveUser();

    UUID getOwnerID();

    String getOwner();

    boolean isShareable();

    boolean getRunImmediately();
}
