/*
 * Declares a workspace's summary fields: name, title, description, enabled flag, publishing user,
 * and last publish date.
 */
package COM.elrolix.fmeserver.api;

import java.util.Date;
import java.util.UUID;

public interface IFMEWorkspaceSummary extends IEncodable {
    String getName();

    String getTitle();

    String getDescription();

    boolean getIsEnabled();

    UUID getUserID();

    String getUserName();

    Date getLastPublishDate();
}
