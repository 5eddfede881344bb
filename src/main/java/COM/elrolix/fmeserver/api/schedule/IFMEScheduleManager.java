package COM.elrolix.fmeserver.api.schedule;

import COM.elrolix.fmeserver.api.FMEServerException;
import COM.elrolix.fmeserver.api.IFMETransformationRequest;

import java.time.OffsetDateTime;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Tasks are named by category and name in most calls. The owner lookup and the last-triggered
 * update use the task's UUID instead.
 */
public interface IFMEScheduleManager 
{
	/**
	 * Builds a config that runs the given transformation request. The category and name identify
	 * the task in the other calls of this interface, such as getTask and removeTask.
	 */
	public IFMETransformationTaskConfig createTransformationTaskConfig( 
			String category, 			
			String name, 
			String description, 
			IFMETransformationRequest transformationRequest
		);
	
	/**
	 * Builds a config subscribed to the given topics. getTopics on the result returns these topic
	 * names.
	 */
	public IFMENotificationTaskConfig createNotificationTaskConfig( String category, String name, String description, List<String> topics );
	
	/**
	 * repeatInterval counts intervalUnit units between runs. For example, HOUR with 6 means six
	 * hours between occurrences, from startTime up to endTime.
	 */
	public IFMEDateIntervalTrigger createDateIntervalTrigger( Date startTime, Date endTime, IFMEDateIntervalTrigger.IntervalUnit intervalUnit, int repeatInterval );
	
	/**
	 * Overload taking only a start time. The end time, unit and repeat interval are left to the
	 * implementation.
	 */
	public IFMEDateIntervalTrigger createDateIntervalTrigger( Date startTime );

	/**
	 * Takes a full cron expression. createBasicCronTrigger takes a basic one, and the trigger type
	 * tells the two apart (cron or basicCron).
	 */
	public IFMECronTrigger createCronTrigger( Date startTime, Date endTime, String cronExpression );

    /**
   	 * Retrieves all scheduled task categories in a given range, sorted in ascending order by category name.
   	 * 
     * @param rangeFilters a <code>Map</code> to filter the result 
     * @return task categories
     * @throws FMEServerException When any transaction exception occurs.
     */
   public List<String> getTaskCategories(final Map<String, String> rangeFilters) throws FMEServerException;
   
   /**
  	 * Returns the number of scheduled task categories in a given range based on the filters provided.
  	 * 
     * @param rangeFilters a <code>Map</code> to filter the result 
     * @return amount of task categories
     * @throws FMEServerException When any transaction exception occurs.
     */
	public long getNumTaskCategories(final Map<String, String> rangeFilters) throws FMEServerException;
   
	/**
	 * Modifies/creates a new task on the server using the provided information.
	 * <p>This method will perform an update operation if both the name and
	 * category are specified to an existing task.</p>
	 * @param taskConfig The task configuration specifying how the task is
	 * represented.
	 * @param trigger The trigger for the task.
	 * @throws FMEServerException When any transaction exception occurs.
	 */
	public void scheduleTask( IFMETaskConfig taskConfig, IFMETrigger trigger ) throws FMEServerException;
	
	/**
	 * Retrieves a scheduled task using the category and name to identify it.
	 * <p>This method will return null if the specified task does not exist 
	 * in the scheduler.</p>
	 * @param category Category of task.
	 * @param name Name of task.
	 * @return the task.
	 * @throws FMEServerException When any transaction exception occurs.
	 */
	public IFMETask getTask( String category, String name ) throws FMEServerException;
	
	/**
	 * Gets the owner's ID of the task
	 * @param taskID the ID of the task
	 * @return the ID of the task's owner
	 * @throws FMEServerException
	 */
	public UUID getTaskOwnerIDByTaskID( UUID taskID ) throws FMEServerException;
	
	/**
	 * Removes a task from the scheduler.
	 * @param category Category of task.
	 * @param name Name of task.
	 * @return true if the task is removed.
	 * @throws FMEServerException When any transaction exception occurs.
	 */
	public boolean removeTask( String category, String name ) throws FMEServerException;
	
	/**
	 * Checks the existence of a schedule for the given category and name.
	 * @param category Category of task.
	 * @param name Name of task.
	 * @return true if it exists, otherwise, it is false.
	 * @throws FMEServerException When any transaction exception occurs.
	 */
	public boolean taskExists(String category, String name) throws FMEServerException;

	/**
	 * Retrieves schedules from the server using the parameters provided.
	 * @param filters A <code>Map</code> of filters to apply to the search.
	 * @param queryOptions Specifies the search options.
	 * @return a list of tasks found from the server.
	 * @throws FMEServerException When any transaction exception occurs.
	 */
	public List<IFMETask> getTasks( Map<String, String> filters, Map<String, String> queryOptions ) throws FMEServerException;

	/**
	 * Retrieves the number of schedules on the server that match the input parameters.
	 * @param filters A <code>Map</code> of filters to apply to the search.
	 * @param queryOptions Specifies the search options.
	 * @return the amount of schedules found.
	 * @throws FMEServerException When any transaction exception occurs.
	 */
	public long getNumTasks(Map<String, String> filters, Map<String, String> queryOptions) throws FMEServerException;

	/**
	 * Creates a <code>IFMETask</code> instance using the information provided.
	 * This method does not modify the task on the server yet.  It simply
	 * acts as the constructor for <code>IFMETask</code> objects.
	 * @param taskConfig The task configuration specifying how the task is
	 * represented.
	 * @param trigger The trigger for the task.
	 * @param isEnabled Indicates whether the task is enabled.
	 * @param isSkipIfJobRunning Indicates whether to skip scheduled job if
	 * the task is already running job.
	 * @param options additional options
	 * @return the task object.
	 */
	public IFMETask createTask(IFMETaskConfig taskConfig, IFMETrigger trigger, boolean isEnabled, boolean isSkipIfJobRunning, Map<String, String> options);
	
	/**
	 * Schedules a new task with the provided task object. 
	 * @param task The task to schedule.
	 * @throws FMEServerException When any transaction exception occurs.
	 */
	public void scheduleTask( IFMETask task ) throws FMEServerException;
	
	/**
	 * Schedules a new task with the provided task object and owner.
	 * @param task The task to schedule.
	 * @param ownerID the owner's ID.
	 * @throws FMEServerException When any transaction exception occurs.
	 */
	public void scheduleTaskWithOwner(IFMETask task, UUID ownerID) throws FMEServerException;
	
	/**
	 * Updates an existing task in the server.
	 * <p>In order to update the task, the name and category of the provided
	 * <code>FMETask</code> must match an existing task.  In order to change
	 * the category or name of a task, use <code>scheduleTask</code> instead.</p>
	 * @param task The task to update.
	 * @throws FMEServerException When any transaction exception occurs.
	 */
	public void updateTask( IFMETask task ) throws FMEServerException;
	
	/**
	 * Disables a task from being kicked off by the trigger.
	 * @param category Category of the task.
	 * @param name Name of the task.
	 * @throws FMEServerException When any transaction exception occurs.
	 */
	public void disableTask( String category, String name ) throws FMEServerException;
	
	/**
	 * Retrieves schedules which the user owns based on the filters.
	 * @param owner Name of user owning the tasks.
	 * @param filters A <code>Map</code> of filters to use in the search.
	 * @return tasks found on the server.
	 * @throws FMEServerException When any transaction exception occurs.
	 */
	public List<IFMETask> getTasksOwned( String owner, Map<String, String> filters ) throws FMEServerException;
	
	/**
	 * Retrieves the number of schedules which the user owns based on the filters.
	 * @param owner Owner of the task.
	 * @param filters A <code>Map</code> of filters to use in the search.
	 * @return the amount of tasks owned by the user.
	 * @throws FMEServerException When any transaction exception occurs.
	 */
	public long getNumTasksOwned(String owner, Map<String, String> filters) throws FMEServerException;
	
	/**
	 * This method force-starts a schedule immediately.
	 * @param category Category of task.
	 * @param name Name of task.
	 * @throws FMEServerException When any transaction exception occurs.
	 */	
	public void triggerSchedule(String category, String name) throws FMEServerException;
	
	/**
	 * Creates a new schedule using a basic CRON expression.
	 * 
	 * @param startTime The start time of the schedule.
	 * @param endTime The end time of the schedule.
	 * @param cronExpression A basic CRON expression.
	 * @return the trigger with the schedule details.
	 */
	public IFMECronTrigger createBasicCronTrigger(Date startTime, Date endTime, String cronExpression);
	
	/**
	 * Deletes performance data of a task such as elapsed run time, peak memory usage, task run count etc.
	 * @param category Category of task.
	 * @param name Name of task.
	 * @return true when performance data was deleted successfully.
	 * @throws FMEServerException When any transaction exception occurs.
	 */
	public boolean resetScheduleJobMetrics(String category, String name) throws FMEServerException;
	
	/**
	 * Retrieves a map where the keys represent months of the given year
	 * and values indicating task load statistics per month.
	 * @param year Year for which statistics is requested
	 * @param firstWeekDay Starting week day of week in the calendar view
	 * @param numWeeks Maximum number of weeks
	 * @return Map contains dates(first day of the month) as keys and doubles as values,
	 * which indicate the task load statistics of the month.
	 * @throws FMEServerException
	 */
	public Map<OffsetDateTime, Double> getMonthlyTaskLoad(int year, int firstWeekDay, int numWeeks) throws FMEServerException;
	
	/**
	 * Retrieves a map where the keys represent a datetime within the given interval 
	 * and values indicating task load statistics at particular time.
	 * @param startTime interval start time in UTC
	 * @param endTime interval end time in UTC
	 * @param intervalInMinutes interval increment
	 * @return Map contains dates(datetime) as keys and doubles as values,
	 * which indicate the task load.
	 * @throws FMEServerException
	 */
	public Map<OffsetDateTime, Double> getIntervalTaskLoad(OffsetDateTime startTime, OffsetDateTime endTime, int intervalInMinutes) throws FMEServerException;
	
	/**
	 * Retrieves a list of tasks within the given interval.
	 * @param startTime interval start time in UTC
	 * @param endTime interval end time in UTC
	 * @param intervalInMinutes interval increment
	 * @return List of tasks that have started in the specified interval.
	 * @throws FMEServerException
	 */
	public List<IFMETask> getIntervalTasks(OffsetDateTime startTime, OffsetDateTime endTime, int intervalInMinutes) throws FMEServerException;
	
	/**
	 * Updates the task's last triggered time to the current time.
	 * 
	 * @param taskID the task ID
	 * @throws FMEServerException
	 */
	public void updateLastTriggered(UUID taskID) throws FMEServerException;
	
	/**
	 * Declared without a modifier, but interface members are implicitly public and abstract. This
	 * is callable from anywhere, like the documented methods.
	 */
	void addToScheduler(IFMETask task) throws FMEServerException;
	
	/**
	 * Takes category and name rather than a task, like removeTask. It is implicitly public as an
	 * interface member.
	 */
	void removeFromScheduler(String category, String name) throws FMEServerException;
}
