package COM.elrolix.fmeserver.api.schedule;

/**
 * An <code>Enum</code> to represent the type of schedule the 
 * <code>IFMETrigger</code> uses.  An <code>IFMETrigger</code> can
 * be created for each type by calling the appropriate
 * <code>IFMEScheduleManager.createDateIntervalTrigger</code> and
 * <code>IFMEScheduleManager.createCronTrigger</code> methods.
 * 
 */
public enum FMETriggerRecurrenceType
{
	/**
	 * Creates a scheduled trigger using a cron expression.
	 */
	cron, 
	
	/**
	 * Created a scheduled trigger using a basic cron expression.
	 */
	basicCron, 
	
	/**
	 * Created a scheduled trigger using an interval.
	 */
	interval, 
	
	/**
	 * Creates a scheduled trigger that is run immediately.
	 */
	none 
}
