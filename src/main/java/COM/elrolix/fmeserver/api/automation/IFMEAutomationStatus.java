/*
 * Result of the manager's enableAutomation, giving an Error, Disabled or Enabled type, its
 * messages, both as a list and as one string, and an optional node id.
 */
package COM.elrolix.fmeserver.api.automation;

import COM.elrolix.fmeserver.api.IEncodable;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

public interface IFMEAutomationStatus extends IEncodable {
   enum Type {
      Error, Disabled, Enabled
   }

   Type getType();

   List<String> getMessages();

   String getMessagesConcatenated();

   Optional<UUID> getNodeId();

}
