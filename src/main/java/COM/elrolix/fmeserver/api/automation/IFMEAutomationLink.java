package COM.elrolix.fmeserver.api.automation;

import COM.elrolix.fmeserver.api.IEncodable;

import java.util.UUID;

/**
 * A link in an automation that runs from one id to another.
 */
public interface IFMEAutomationLink extends IEncodable {

    /** Gets the ID of the link */
    UUID getId();

    /** Gets the ID the link is from */
    UUID getFromId();

    /** Gets the ID the link is to */
    UUID getToId();

}
