package COM.elrolix.fmeserver.api.schedule;

/**
 * An interface that represents a trigger that is fired on a certain interval
 * using a <code>java.util.Date</code>.
 *
 */
public interface IFMEDateIntervalTrigger extends IFMETrigger
{
	/**
	 * An <code>enum</code> to represent the type of time measurement used
	 * in defining schedule intervals with <code>IFMEDateIntervalTrigger</code>.
	 */
	public enum IntervalUnit
	{
		/**
		 * 1 second schedule.
		 */
		SECOND,
		
		/**
		 * 1 minute schedule.
		 */
		MINUTE, 
		
		/**
		 * 1 hour schedule.
		 */
		HOUR, 
		
		/**
		 * 1 day schedule.
		 */
		DAY, 
		
		/**
		 * 1 week schedule.
		 */
		WEEK, 
		
		/**
		 * 1 month schedule.
		 */
		MONTH, 
		
		/**
		 * 1 year schedule.
		 */
		YEAR
	}
	
	/**
	 * Gets the time unit used in the trigger's schedule.
	 * @return Interval unit used in the trigger's specification.
	 */
	public IntervalUnit getIntervalUnit();
	
	/**
	 * Gets the number of time units between each occurrence of a scheduled task.
	 * @return the number of interval units between each occurrence.
	 */
	public int getRepeatInterval();
}
