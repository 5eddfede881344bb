package COM.elrolix.fmeserver.api.activeperiods;

import COM.elrolix.fmeserver.api.IEncodable;

import java.util.Date;
import java.util.UUID;

/**
 * The IFMEActivePeriod interface has information about the period of a scheduled task.
 */
public interface IFMEActivePeriod extends IEncodable {

    /**
     * Gets the active period's UUID.
     *
     * @return Active period's UUID (required).
     */
    UUID getId();

    /**
     * Gets the active period's name.
     *
     * @return Active period's name.
     */
    String getName();

    /**
     * Gets the active period's description.
     *
     * @return Active period's description.
     */
    String getDescription();

    /**
     * Gets the active period's start date.
     *
     * @return Active period's start date.
     */
    Date getStartDate();

    /**
     * Gets the active period's end date.
     *
     * @return Active period's end date.
     */
    Date getEndDate();

    /**
     * Gets the active period's start time.
     *
     * @return Active period's start time.
     */
    Date getStartTime();

    /**
     * Gets the active period's end time.
     *
     * @return Active period's end time.
     */
    Date getEndTime();

    /**
     * Gets the active period's recurrence.
     *
     * @return Active period representing the days of the week the task should run.
     */
    String getRecurrence();

}
