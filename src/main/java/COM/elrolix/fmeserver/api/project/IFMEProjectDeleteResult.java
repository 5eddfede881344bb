/*
 * Outcome of removing a project: whether it was deleted, the items left behind and the deleted
 * automation IDs.
 */
package COM.elrolix.fmeserver.api.project;

import COM.elrolix.fmeserver.api.IEncodable;

import java.util.Set;
import java.util.UUID;

public interface IFMEProjectDeleteResult extends IEncodable {
    boolean isProjectDeleted();
    Set<IFMEProjectItem> getItemsNotDeleted();
    Set<UUID> getAutomationsDeleted();
}
