package COM.elrolix.fmeserver.api.automation;

import COM.elrolix.fmeserver.api.IEncodable;

import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * A summary of one automation. Name and tags are the only fields settable through this interface,
 * while ids, owner, dates and the enabled flag are read-only.
 */
public interface IFMEAutomation extends IEncodable {

    /** Gets the ID of the automation */
    UUID getId();

    /** Gets the name of the automation */
    String getName();

    /** Sets the name of the automation */
    void setName(String name);

    /** Gets the tags associated with the automation */
    List<String> getTags();

    /** Sets the tags associated with the automation */
    void setTags(List<String> tags);

    /** Gets the date the automation was created */
    Date getDateCreated();

    /** Gets the date the automation was last updated */
    Date getDateUpdated();

    /** Indicates whether the automation is enabled */
    boolean getIsEnabled();

    /** Gets the ID of the user who owns the automation */
    UUID getOwnerID();

    /** Gets the name of the user who owns the automation */
    String getOwner();

    /** Indicates whether the automation can be triggered by a user */
    boolean getHasManualTrigger();

    /** Indicates whether the automation takes JSON input */
    boolean getHasJsonPrompt();

}
