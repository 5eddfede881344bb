package COM.elrolix.fmeserver.api.schedule;

import COM.elrolix.fmeserver.api.IFMETransformationRequest;

/**
 * An interface representing task specifications using a workspace request.
 * Use <code>IFMEScheduleManager.createTransformationTaskConfig</code> to
 * create task configs.
 *
 */
public interface IFMETransformationTaskConfig extends IFMETaskConfig
{
	
	/**
	 * Gets the workspace request represented by this task.
	 * @return the workspace request.
	 */
	public IFMETransformationRequest getTransformationRequest();
	
	/**
	 * Gets the average elapsed time for task.
	 * @return the average elapsed time for the task.
	 */
	public long getAvgElapsedTime();
	
	/**
	 * Sets the average elapsed time for the task.
	 * @param avgElapsedTime Amount of time for the task to complete.
	 */
	public void setAvgElapsedTime( long avgElapsedTime );

	/**
	 * Gets the average CPU usage for the task.
	 * @return the average CPU usage for the task.
	 */
	public long getAvgCpuTime();
	
	/**
	 * Sets the average CPU usage for the task.
	 * @param avgCpuTime Average CPU usage for the task.
	 */
	public void setAvgCpuTime(long avgCpuTime);

	/**
	 * Gets the average CPU percentage for the task.
	 * @return the average CPU percentage for the task.
	 */
	public double getAvgCpuPct();
	

	/**
	 * Gets the average peak memory usage of the task.
	 * @return the average peak memory usage of the task.
	 */
	public long getAvgPeakMemUsage();
	
	/**
	 * Sets the average peak memory usage of the task.
	 * @param avgPeakMemUsage Average peak memory usage for the task.
	 */
	public void setAvgPeakMemUsage(long avgPeakMemUsage);

	/**
	 * Gets the total amount of times the task has been run.
	 * @return the total amount of runs.
	 */
	public long getTotalRuns();
	
	/**
	 * Sets the total amount of times the task has been run.
	 * @param totalRuns Total number of times the task has run.
	 */
	public void setTotalRuns(long totalRuns);
}
