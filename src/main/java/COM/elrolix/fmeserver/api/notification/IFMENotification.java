package COM.elrolix.fmeserver.api.notification;

import COM.elrolix.fmeserver.api.IEncodable;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

/**
 * Encodable notification: topic names, a string-to-string payload, an event ID and correlation
 * IDs.
 */
public interface IFMENotification extends IEncodable
{

   /**
    * Gets the name of each topic notification is published on
    * @return List of topic names
    */
   List<String> getTopicNames();

   /**
    * Gets the data message of the notification
    * @return Map of data messages
    */
   Map<String, String> getMessage();

	UUID getEventId();

	Optional<UUID> getCorrelationId();

	List<UUID> getCorrelationIds();
}
