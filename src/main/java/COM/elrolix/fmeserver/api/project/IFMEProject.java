/*
 * Project data exchanged with the server: identifiers, owner and user, descriptive text, save date
 * and flags. It also holds a list of items that are added and removed by type, scope and name, and
 * it can be encoded.
 */
package COM.elrolix.fmeserver.api.project;

import COM.elrolix.fmeserver.api.IEncodable;

import java.util.List;

public interface IFMEProject extends IEncodable
{
   java.util.UUID getID();
   String getName();
   String getUid();
   String getFmeHubPublisherUid();
   java.util.UUID getOwnerID();
   String getOwner();
   String getDescription();
   String getReadme();
   String getVersion();
   java.util.Date getLastSaveDate();
   java.util.UUID getUserID();
   String getUserName();
   List<IFMEProjectItem> getItems();
   void addItem(IFMEProjectItem.FMEProjectItemType type, String scope, String itemName);
   void removeItem(IFMEProjectItem.FMEProjectItemType type, String scope, String itemName);
   boolean isShareable();
   boolean hasIcon();
}
