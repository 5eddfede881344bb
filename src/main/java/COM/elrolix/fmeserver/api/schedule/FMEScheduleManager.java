/*
 * Builds schedule triggers and task configurations locally, and carries out each server-side
 * schedule operation as one request message sent over the shared channel. Each remote method
 * creates a message named for the operation, appends string, id or object parameters, calls
 * genericRequest, and reads a typed result (list, number, boolean, id, tasks or map) from the
 * response. Scheduling, updating, disabling and adding to the scheduler also append the caller's
 * credentials from the connection info. The private helpers at the end turn directive and filter
 * maps into request parameters, and unsupported directives are rejected with an
 * FMEServerException.
 */
package COM.elrolix.fmeserver.api.schedule;

import COM.elrolix.fmeserver.api.FMEServerException;
import COM.elrolix.fmeserver.api.FMEServerResourceHelper;
import COM.elrolix.fmeserver.api.IFMEServerChannel;
import COM.elrolix.fmeserver.api.IFMEServerConnectionInfo;
import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;
import COM.elrolix.fmeserver.api.IFMEServerRequestMessage;
import COM.elrolix.fmeserver.api.IFMETransformationRequest;

import java.time.OffsetDateTime;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class FMEScheduleManager implements IFMEScheduleManager, IFMEServerMessageConstants
{
    private final IFMEServerChannel       channel_;
    private final FMEServerResourceHelper resourceHelper_;
    private final IFMEServerConnectionInfo connectionInfo_;
    /**
     * Directives given when the manager is built; appendClientCredentials only checks whether this
     * is null before it reads the client address from the connection info's own directives.
     */
    private final Map<String,String> directives_;

    public FMEScheduleManager(FMEServerResourceHelper resourceHelper, IFMEServerChannel channelHelper, IFMEServerConnectionInfo connectionInfo, Map<String,String> directives)
    {
        resourceHelper_ = resourceHelper;
        channel_ = channelHelper;
        connectionInfo_ = connectionInfo;
        directives_ = directives;
    }

    /**
     * Both cron factories build an FMECronTrigger with the expression as given; they differ only
     * in the recurrence type passed to it, cron here and basicCron below.
     */
    public IFMECronTrigger createCronTrigger(Date startTime, Date endTime, String cronExpression)
    {
        return new FMECronTrigger(startTime, endTime, cronExpression, FMETriggerRecurrenceType.cron);
    }
    
    public IFMECronTrigger createBasicCronTrigger(Date startTime, Date endTime, String cronExpression)
    {
        return new FMECronTrigger(startTime, endTime, cronExpression, FMETriggerRecurrenceType.basicCron);
    }

    public IFMEDateIntervalTrigger createDateIntervalTrigger(Date startTime, Date endTime,
            IFMEDateIntervalTrigger.IntervalUnit intervalUnit, int repeatInterval)
    {
        return new FMEDateIntervalTrigger(startTime, endTime, intervalUnit, repeatInterval, FMETriggerRecurrenceType.interval);
    }

    /**
     * Builds a one-shot trigger: start and end are the same instant, the interval is 0 seconds and
     * the recurrence type is none.
     */
    public IFMEDateIntervalTrigger createDateIntervalTrigger(Date startTime)
    {
        return new FMEDateIntervalTrigger(startTime, startTime, IFMEDateIntervalTrigger.IntervalUnit.SECOND, 0, FMETriggerRecurrenceType.none);
    }
    
    public IFMETransformationTaskConfig createTransformationTaskConfig(String category, String name,
            String description, IFMETransformationRequest transformationRequest)
    {
        return new FMETransformationTaskConfig(category, name, description, transformationRequest);
    }
    
    public IFMENotificationTaskConfig createNotificationTaskConfig(String category, String name,
            String description, List<String> topics)
    {
        return new FMENotificationTaskConfig(category, name, description, topics);
    }

    /**
     * A null directives map sends an empty taskCategoryLimit. Otherwise the map must hold a
     * non-null TASK_CATEGORY_LIMIT entry, or an FMEServerException with the QSInvalidParameter
     * message is thrown; other keys are not examined. For example, {TASK_CATEGORY_LIMIT=10} sends
     * taskCategoryLimit=10, while {SORT=asc} is rejected.
     */
    public List<String> getTaskCategories(Map<String,String> directives) throws FMEServerException
    {
        IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("SCHEDULE_GET_TASK_CATEGORIES");

        if(directives == null)
        {
            requestMsg.appendString("taskCategoryLimit", "");
        }
        else
        {
            if(!directives.containsKey("TASK_CATEGORY_LIMIT"))
            {
                throw new FMEServerException(resourceHelper_.getMessageResourceString("QSInvalidParameter",
                        new Object[] { "directives", directives }));
            }
            
            // containsKey alone does not rule out a key mapped to null, so the value is checked
            // again and rejected the same way.
            String directiveValue = directives.get("TASK_CATEGORY_LIMIT");
            if(directiveValue == null)
            {
                throw new FMEServerException(resourceHelper_.getMessageResourceString("QSInvalidParameter",
                        new Object[] { "directives", directives }));
            }
            
            requestMsg.appendString("taskCategoryLimit", directiveValue);
        }
        
        return channel_.genericRequest(requestMsg).getStringList();
    }

    public long getNumTaskCategories(Map<String,String> directives) throws FMEServerException
    {
        IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("SCHEDULE_GET_NUM_TASK_CATEGORIES");
        return channel_.genericRequest(requestMsg).getNumber();
    }
    
    public IFMETask getTask(String category, String name) throws FMEServerException
    {
        IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("SCHEDULE_GET_TASK");
        requestMsg.appendString("taskcategory", category);
        requestMsg.appendString("taskname", name);
        return channel_.genericRequest(requestMsg).getScheduleTask();
    }

    /**
     * Sends the task ID as an id parameter and returns the UUID that the response carries.
     */
    public UUID getTaskOwnerIDByTaskID(UUID taskID) throws FMEServerException
    {
        IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("SCHEDULE_GET_TASK_BY_ID");
        requestMsg.appendId("taskID", taskID);
        return channel_.genericRequest(requestMsg).getId();
    }
    
    /**
     * Unlike disableTask, removal sends no client credentials; the boolean is taken straight from
     * the response.
     */
    public boolean removeTask(String category, String name) throws FMEServerException
    {
        IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("SCHEDULE_REMOVE_TASK");
        requestMsg.appendString("taskcategory", category);
        requestMsg.appendString("taskname", name);
        return channel_.genericRequest(requestMsg).getBoolean();
    }

    /**
     * TOKEN credentials send userToken plus clientAddress; any other credential type sends userID
     * and userPassword instead. In the token case clientAddress is always appended, as an empty
     * string unless this manager was built with non-null directives and the connection info's
     * directives map CLIENT_ADDRESS to a non-null value. Example: a token login whose connection
     * directives hold CLIENT_ADDRESS=host-a sends clientAddress=host-a, but with this manager's
     * directives null it sends an empty string.
     */
    private void appendClientCredentials( IFMEServerRequestMessage requestMsg )
    {	
    	if(connectionInfo_.getCredentialType() == IFMEServerConnectionInfo.CredentialType.TOKEN)
    	{
    		requestMsg.appendString("userToken", connectionInfo_.getToken());
    		String clientAddress = "";
    		if ( directives_ != null )
    		{
    			String clientAddressDirectiveValue = connectionInfo_.getDirectives().get("CLIENT_ADDRESS");
    			if ( null != clientAddressDirectiveValue ) {
    				clientAddress = clientAddressDirectiveValue;
    			}
    		}
    		requestMsg.appendString("clientAddress", clientAddress);
    	}
    	else
    	{
    		requestMsg.appendString("userID", connectionInfo_.getUserID());
    		requestMsg.appendString("userPassword", connectionInfo_.getPassword());
    	}
    }
    
    @Override
    public void scheduleTask(IFMETaskConfig taskConfig, IFMETrigger trigger) throws FMEServerException
    {
    	// Wraps the pair in a task with isEnabled true and skipIfJobRunning false, the argument
    	// order createTask uses, and schedules it with no explicit owner.
    	scheduleTask( new FMETask(taskConfig, trigger, true, false) );
    }

    public boolean taskExists(String category, String name) throws FMEServerException
    {
        IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("SCHEDULE_TASK_EXISTS");
        requestMsg.appendString("taskcategory", category);
        requestMsg.appendString("taskname", name);
        return channel_.genericRequest(requestMsg).getBoolean();
    }

    /**
     * Directives go through parseScheduleDirectives, which may add a TASK_LIMIT entry to the
     * caller's map and throws for unsupported keys; the filter map is sent whole, as an empty map
     * when null.
     */
    public List<IFMETask> getTasks(Map<String, String> directives, Map<String, String> scheduleFilter)
        throws FMEServerException
    {
        IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("SCHEDULE_GET_TASKS");

        parseScheduleDirectives(requestMsg, directives);
        parseScheduleFilters(requestMsg, scheduleFilter);

        return channel_.genericRequest(requestMsg).getScheduleTasks();
    }

    public long getNumTasks(Map<String, String> directives, Map<String, String> scheduleFilter)
        throws FMEServerException
    {
        // Only the schedule filter is sent, so no taskLimit or scheduleSort parameter reaches this
        // request.
        IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("SCHEDULE_GET_NUMTASKS");

        parseScheduleFilters(requestMsg, scheduleFilter);

        return channel_.genericRequest(requestMsg).getNumber();
    }

    public IFMETask createTask(IFMETaskConfig taskConfig, IFMETrigger trigger, boolean isEnabled,
            boolean skipIfJobRunning, Map<String, String> directives)
    {
        return new FMETask(taskConfig, trigger, isEnabled, skipIfJobRunning);
    }
    
    public void scheduleTask(IFMETask task) throws FMEServerException 
    {
    	scheduleTaskWithOwner(task, null);
    }
    
    /**
     * ownerId is appended only when an owner is given; scheduleTask passes null, so its request
     * carries no owner parameter. Credentials are appended after the task object.
     */
    public void scheduleTaskWithOwner(IFMETask task, UUID owner) throws FMEServerException
    {
        IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("SCHEDULE_TASK");
        requestMsg.append("taskObject", task);
        if ( owner != null ) {
        	requestMsg.appendId("ownerId", owner);
        }

        appendClientCredentials( requestMsg );
        channel_.genericRequest(requestMsg);
    }

    public void updateTask(IFMETask task) throws FMEServerException
    {
        IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("SCHEDULE_UPDATE_TASK");
        requestMsg.append("taskObject", task);

        appendClientCredentials( requestMsg );
        channel_.genericRequest(requestMsg);
    }

    public void disableTask(String category, String name) throws FMEServerException
    {
        IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("SCHEDULE_DISABLE_TASK");
        requestMsg.appendString("taskcategory", category);
        requestMsg.appendString("taskname", name);

        appendClientCredentials( requestMsg );

        channel_.genericRequest(requestMsg);
    }

    public List<IFMETask> getTasksOwned(String userName, Map<String, String> directives) throws FMEServerException
    {
    	IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("SCHEDULE_GET_TASKS_BYOWNER");
    	appendUserName(requestMsg, userName);
    	parseScheduleDirectives(requestMsg, directives);
    	return channel_.genericRequest(requestMsg).getScheduleTasks();
    }
    
    public long getNumTasksOwned(String userName, Map<String, String> directives) throws FMEServerException
    {
    	IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("SCHEDULE_GET_NUMTASKS_BYOWNER");
    	appendUserName(requestMsg, userName);
    	return channel_.genericRequest(requestMsg).getNumber();
    }
    
    /**
     * Trigger the task/job of the server manually.
     */
    public void triggerSchedule(String category, String name) throws FMEServerException
    {
        // Sends only category and name, with no credentials, and the response content is not read.
        IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("SCHEDULE_TRIGGER_SCHEDULE");
        requestMsg.appendString("taskcategory", category);
        requestMsg.appendString("taskname", name);
        
        channel_.genericRequest(requestMsg);
    }
    
    public boolean resetScheduleJobMetrics( String category, String name ) throws FMEServerException 
    {
    	IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("SCHEDULE_RESET_JOBMETRICS");
    	requestMsg.appendString("taskcategory", category);
        requestMsg.appendString("taskname", name);
    	return channel_.genericRequest(requestMsg).getBoolean(); 
    }

    @Override
    public Map<OffsetDateTime,Double> getMonthlyTaskLoad( int year, int month, int offset ) throws FMEServerException {
    	// Year, month and offset go out as decimal strings; the response map's keys are converted
    	// with OffsetDateTime.parse and its values with Double.parseDouble.
    	IFMEServerRequestMessage request = channel_.createRequestMessage( "SCHEDULE_GET_MONTHLY_LOAD" );
    	request.appendString( "calendarYear", Integer.toString( year ) );
    	request.appendString( "calendarMonth", Integer.toString( month ) );
    	request.appendString( "calendarOffset", Integer.toString( offset ) );
    	return channel_.genericRequest( request )
    		.getMap( OffsetDateTime::parse, Double::parseDouble );
    }
    
    @Override
    public Map<OffsetDateTime,Double> getIntervalTaskLoad( OffsetDateTime start, OffsetDateTime end, int interval ) throws FMEServerException {
    	IFMEServerRequestMessage request = channel_.createRequestMessage( "SCHEDULE_GET_INTERVAL_LOAD" );
    	// OffsetDateTime.toString yields ISO-8601 text with the offset, the same form
    	// OffsetDateTime.parse reads back for the result keys.
    	request.appendString( "startDateTime", start.toString() );
    	request.appendString( "endDateTime", end.toString() );
    	request.appendString( "interval", Integer.toString( interval ) );
    	return channel_.genericRequest( request )
    		.getMap( OffsetDateTime::parse, Double::parseDouble );
    }
    
    @Override
    public List<IFMETask> getIntervalTasks( OffsetDateTime start, OffsetDateTime end, int limit ) throws FMEServerException {
    	IFMEServerRequestMessage request = channel_.createRequestMessage( "SCHEDULE_GET_INTERVAL_TASKS" );
    	request.appendString( "startDateTime", start.toString() );
    	request.appendString( "endDateTime", end.toString() );
    	// A limit of zero or less leaves taskLimit off the request: limit 5 sends taskLimit=5,
    	// limit 0 sends nothing.
    	if ( limit > 0 ) {
    		request.appendString( "taskLimit", Integer.toString(limit) );
    	}
    	return channel_.genericRequest( request ).getScheduleTasks();
    }
    
    @Override
    public void updateLastTriggered( UUID taskID ) throws FMEServerException {
    	IFMEServerRequestMessage request = channel_.createRequestMessage( "SCHEDULE_UPDATE_LAST_TRIGGERED" );
    	request.appendId( "taskID", taskID );
    	channel_.genericRequest( request );
    }

    /**
     * Sends the task object and credentials as scheduleTaskWithOwner does, but under its own
     * operation name and never with an ownerId.
     */
    public void addToScheduler(IFMETask task) throws FMEServerException
    {
        IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("SCHEDULE_ADD_TO_SCHEDULER");
        requestMsg.append("taskObject", task);

        appendClientCredentials( requestMsg );

        channel_.genericRequest(requestMsg);
    }

    /**
     * Parameters arrive as name then category, but the request lists category first like the other
     * lookups; no credentials are sent.
     */
    public void removeFromScheduler(String name, String category) throws FMEServerException
    {
        IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("SCHEDULE_REMOVE_FROM_SCHEDULER");

        requestMsg.appendString("taskcategory", category);
        requestMsg.appendString("taskname", name);

        channel_.genericRequest(requestMsg);
    }

    /**
     * Appends the user name of the task owner to the request msg if there is a user name.
     */
	private void appendUserName(IFMEServerRequestMessage request, String userName) 
	{
		if(userName != null)
		{
			request.appendString("username", userName);
		}	
	}

    /**
     * Parses directives map to set the correct query parameters.
     * 
     * @param request  The messages object that holds the request to be sent to the server
     */
    private void parseScheduleDirectives(IFMEServerRequestMessage request, Map<String, String> directives)
            throws FMEServerException
    {
        // Set the default "TASK_LIMIT" if not provided. 
        if (directives == null)
        {
            // Returning here skips all validation; the request then carries only an empty
            // taskLimit.
            request.appendString("taskLimit", "");
            return;
        }
        
        if (!directives.containsKey("TASK_LIMIT"))
        {
            // The default is written into the caller's map, so the map is changed after the call
            // and a later call finds TASK_LIMIT already present.
            directives.put("TASK_LIMIT", "");
        }

        // Each entry is checked as it is appended, in the map's iteration order. For
        // {TASK_LIMIT=10, SCHEDULE_SORT=name}, taskLimit=10 and scheduleSort=name are both sent,
        // while any other key or a null value throws at that entry.
        for (Map.Entry<String, String> entry : directives.entrySet())
        {
            String directiveName = entry.getKey();
            String directiveValue = entry.getValue();
            if (directiveValue == null)
            {
                throw new FMEServerException(resourceHelper_.getMessage(
                        "QSInvalidParameter", "directives", directives));
            }
            switch (directiveName)
            {
                case "TASK_LIMIT":
                    request.appendString("taskLimit", directiveValue);
                    break;
                case "SCHEDULE_EXCLUDE_TRANSFORMATION_REQ":
                    request.appendString("scheduleExcludeRequest", directiveValue);
                    break;
                case "SCHEDULE_SORT":
                    request.appendString("scheduleSort", directiveValue);
                    break;
                default:
                    throw new FMEServerException(resourceHelper_.getMessage(
                            "QSInvalidParameter", "directives", directives));
            }          
        }
    }

    private void parseScheduleFilters(IFMEServerRequestMessage request, Map<String, String> scheduleFilter)
    {
        // A null filter is replaced by an empty map, so scheduleFilter is appended on every call.
        if (scheduleFilter == null) scheduleFilter = Collections.<String, String>emptyMap();
        request.appendStringMap("scheduleFilter", scheduleFilter);
    }

}
