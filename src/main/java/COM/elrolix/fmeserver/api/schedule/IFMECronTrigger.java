package COM.elrolix.fmeserver.api.schedule;

/**
 * An interface that represents a trigger that uses a <code>cron</code> expression
 * for its schedule.
 *
 */
public interface IFMECronTrigger extends IFMETrigger
{
	
	/**
	 * Gets the cron expression used in the trigger.
	 * @return the schedule cron expression.
	 */
	public String getCronExpression();

}
