package COM.elrolix.fmeserver.api.schedule;

/**
 * Represents some statistical data about a certain task.
 */
public class FMETaskStatistics 
{
	/**
	 * An immutable pair of a key and an average elapsed time. The time is stored exactly as given,
	 * with no unit fixed here.
	 */
	private final FMETaskKey key_;
	private final long avgElapsedTime_;
	
	/**
	 * Creates a new instance of <code>FMETaskStatistics</code> using the values provided.
	 * @param key Unique identifier that represents the task.
	 * @param avgElapsedTime Average elapsed time for the task.
	 */
	public FMETaskStatistics( FMETaskKey key, long avgElapsedTime) 
	{
		key_ = key;
		avgElapsedTime_ = avgElapsedTime;
	}	
	
	/**
	 * Gets the unique identifier that represents the task.
	 * @return the key/ID of the task.
	 */
	public FMETaskKey getKey()
	{
		return key_;
	}
	
	/**
	 * Gets the average elapsed time of the task.
	 * @return average amount of time taken to
	 * complete the task.
	 */
	public long getAverageElapsedTime()
	{
		return avgElapsedTime_;
	}

}
