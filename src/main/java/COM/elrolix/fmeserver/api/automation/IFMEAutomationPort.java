/*
 * A node connection point with an id, a name and a map of event attributes.
 */
package COM.elrolix.fmeserver.api.automation;

import java.util.Map;
import java.util.UUID;

public interface IFMEAutomationPort {

   UUID getId();

   String getName();

   Map<String, String> getEventAttributes();
}
