package COM.elrolix.fmeserver.api.schedule;

import COM.elrolix.fmeserver.api.IEncodable;

import java.util.Date;

/**
 * An interface that represents the behaviour of an object that specifies
 * the execution of a task.
 *
 */
public interface IFMETrigger extends IEncodable {
	
	/**
	 * Gets the start time of the schedule as a <code>java.util.Date</code>.
	 * @return the start time of the schedule.
	 */
	public Date getStartTime();
	
	/**
	 * Gets the end time of the schedule as a <code>java.util.Date</code>.
	 * @return the end time of the schedule.
	 */
	public Date getEndTime();
	
	/**
	 * Gets the type of schedule represented by this interface.
	 * @return the type of schedule represented by this interface.
	 */
	public FMETriggerRecurrenceType getType();
	
}
