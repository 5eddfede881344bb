package COM.elrolix.fmeserver.api.automation;

import COM.elrolix.fmeserver.api.IEncodable;

import java.util.Date;
import java.util.UUID;

/**
 * Identifies an automation event by its id and time.
 */
public interface IFMEAutomationEventId extends IEncodable {

    /** Gets the time of the event */
    Date getTime();

    /** Gets the ID of the event */
    UUID getEventId();

}
