package COM.elrolix.fmeserver.api.schedule;

import COM.elrolix.fmeserver.api.FMEServerUtils;
import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import org.dom4j.Element;

/**
 * Implementation of IFMETask. To schedule a task, use
 * <code>IFMEScheduleManager.scheduleTask</code>.  A user who wants to create a
 * <code>IFMETask</code> instance without scheduling it can use the
 * constructors directly.  <code>IFMEScheduleManager.getTasksOwned</code>
 * returns a list of <code>IFMETask</code> instances.
 */
public class FMETask implements IFMETask, IFMEServerMessageConstants
{
	/**
	 * Not final because setID can replace the ID after construction, and encodeTo writes whatever
	 * ID is current.
	 */
	private UUID id_;
	private final IFMETaskConfig taskConfig_;
	private final IFMETrigger trigger_;
	private boolean isEnabled_;
	
	private final UUID userID_ ;
	private final String userName_ ;
	private final UUID ownerID_ ;
	private final String owner_ ;
	private final boolean isShareable_;
	private boolean isSkipIfJobRunning_; // whether to skip scheduled job if task is already running job
	
	private final List<String> tags_ = new ArrayList<String>();
	
	/**
	 * Creates an instance of the <code>FMETask</code> class using the
	 * information provided.  The last save user and the owner are left
	 * unset, and the task cannot be shared.
	 * @param taskID The ID of the task.
	 * @param taskConfig The task configuration for the task.
	 * @param trigger The trigger for the task.
	 * @param isEnabled Indicates whether the task is enabled.
	 * @param isSkipIfJobRunning Indicates whether to skip scheduled job if
	 * the task is already running job.
	 */
	public FMETask( UUID taskID, IFMETaskConfig taskConfig, IFMETrigger trigger, boolean isEnabled, boolean isSkipIfJobRunning )
	{
		// Leaves the last save user, the owner and their IDs null. encodeTo then writes no
		// lastsaveuserid or ownerid attributes.
		this(taskID, taskConfig, trigger, isEnabled, (UUID)null, (String)null, (UUID)null, (String)null, false, isSkipIfJobRunning);
	}
	
	/**
	 * Creates an instance of the <code>FMETask</code> class using the
	 * information provided and a random task ID.  The last save user and
	 * the owner are left unset, and the task cannot be shared.
	 * @param taskConfig The task configuration for the task.
	 * @param trigger The trigger for the task.
	 * @param isEnabled Indicates whether the task is enabled.
	 * @param isSkipIfJobRunning Indicates whether to skip scheduled job if
	 * the task is already running job.
	 */
	public FMETask( IFMETaskConfig taskConfig, IFMETrigger trigger, boolean isEnabled, boolean isSkipIfJobRunning )
	{
		// A new random UUID is drawn on every call, so two tasks built from the same config and
		// trigger get different IDs.
		this( UUID.randomUUID(), taskConfig , trigger, isEnabled, isSkipIfJobRunning );
	}


	/**
	 * Creates an instance of the <code>FMETask</code> class using the
	 * information provided.
	 * @param id The ID of the task.
	 * @param taskConfig The task configuration for the task.
	 * @param trigger The trigger for the task.
	 * @param isEnabled Indicates whether the task is enabled.
	 * @param userID The ID of the user who last modified or created the task.
	 * @param userName The name of the user who last modified or created the task.
	 * @param ownerID The ID of the user who owns the task.
	 * @param owner The name of the user who owns the task.
	 * @param isShareable Indicates whether the task can be modified by other
	 * users.
	 * @param isSkipIfJobRunning Indicates whether to skip scheduled job if
	 * the task is already running job.
	 */
	public FMETask(
			UUID id,
			IFMETaskConfig taskConfig, 
			IFMETrigger trigger, 
			boolean isEnabled, 
			UUID userID, 
			String userName, 
			UUID ownerID, 
			String owner, 
			boolean isShareable,
			boolean isSkipIfJobRunning
		)
	{
		id_ = id;
		taskConfig_ = taskConfig;
		trigger_ = trigger;
		isEnabled_ = isEnabled;
		userID_ = userID;
		userName_ = userName;
		ownerID_ = ownerID;
		owner_ = owner;
		isShareable_ = isShareable;
		isSkipIfJobRunning_ = isSkipIfJobRunning;
	}
		
	/**
	 * Creates a new instance of the <code>FMETask</code> class from an XML node.
	 *
	 * @param node XML data to parse to create the task.
	 */
	public FMETask( Element node )
	{
		// The taskid attribute is required. UUID.fromString throws on a missing or malformed
		// value.
		id_ = UUID.fromString( node.attributeValue( "taskid" ) );
		
		// Boolean.parseBoolean gives false for a missing attribute or any text other than "true"
		// (any case). The other flags below work the same way.
		isEnabled_ = Boolean.parseBoolean(node.attributeValue("is_enabled"));
		
		userName_ = node.attributeValue("username");
		// lastsaveuserid and ownerid are optional, and an absent attribute leaves the ID null. A
		// present but malformed value still throws IllegalArgumentException.
		userID_ = Optional.ofNullable( node.attributeValue("lastsaveuserid") ).map( UUID::fromString ).orElse( null );
		owner_ = node.attributeValue( "owner" );
		ownerID_ = Optional.ofNullable( node.attributeValue("ownerid") ).map( UUID::fromString ).orElse( null );
		isShareable_ =  Boolean.parseBoolean(node.attributeValue("isshareable"));	
		isSkipIfJobRunning_ =  Boolean.parseBoolean(node.attributeValue("isskipifjobrunning"));	
		// The config and trigger are read from child elements of this TASK node. Each decodeFrom
		// throws UnsupportedOperationException if no known child is found.
		taskConfig_ = FMETaskConfig.decodeFrom( node );
		trigger_ = FMETrigger.decodeFrom( node );
	}

	public UUID getId()
	{
		return id_;
	}
	
    /**
     * Not part of IFMETask. The new ID is the one encodeTo writes as taskid.
     */
    public void setID(UUID id)
    {
        id_ = id;
    }
    
	/**
	 * @return Returns the taskConfig_.
	 */
    @Override
	public IFMETaskConfig getTaskConfig()
	{
		return taskConfig_;
	}

	/**
	 * @return Returns the trigger_.
	 */
    @Override
	public IFMETrigger getTrigger()
	{
		return trigger_;
	}

	/**
	 * @return true if the task is enabled.
	 */
    @Override
	public boolean getIsEnabled()
	{
		return isEnabled_;
	}

    @Override
	public void setIsEnabled(boolean isEnabled)
	{
		isEnabled_ = isEnabled;
	}
	
    @Override
	public UUID getUserID()
	{
		return userID_;
	}

    @Override
	public String getUserName()
	{
        // encodeTo reads names through these getters, so the XML holds prettyUpString's result
        // rather than the raw field.
        return FMEServerUtils.prettyUpString(userName_);
	}

    @Override
	public UUID getOwnerID()
	{
		return ownerID_;
	}
	
    @Override
	public String getOwner()
	{
        return FMEServerUtils.prettyUpString(owner_);
	}
	
    @Override
	public boolean isShareable()
	{
		return isShareable_;
	}

    @Override
	public boolean getIsSkipIfJobRunning() {
		return isSkipIfJobRunning_;	
	}
	
    @Override
	public void setIsSkipIfJobRunning( boolean isSkipIfJobRunning ) {
		isSkipIfJobRunning_ = isSkipIfJobRunning;
	}
	
	/**
	 * Gets the tags associated with this task.
	 */
	public List<String> getTags() {
		// Returns the internal list itself, so changes made through it change this task's tags.
		return tags_;
	}
	
	/**
	 * Sets the tags associated with this task.
	 */
	public void setTags(List<String> tags) {
		// The tags are copied into the existing list, and the caller's list is not kept. The
		// argument must not be null.
		tags_.clear();
		tags_.addAll( tags );
	}
	
	public static List<IFMETask> getTasksFromNode( Element tasksNode )
	{
		// Builds one task per direct TASK child, in document order. A node with no TASK children
		// gives an empty list.
		return tasksNode.elements( "TASK" ).stream()
			.map( FMETask::new )
			.collect( Collectors.toList() );	
	}
	
	/**
	 * Retrieves the task from the xml node.
	 * @param taskNode
	 * @return task, null if none is found.
	 */
	public static IFMETask getTaskFromNode( Element taskNode )
	{
		
		// Only the first direct TASK child is read. Any further TASK siblings are ignored.
		return Optional.ofNullable( taskNode.element( "TASK" ) ).map( FMETask::new )
				.orElse( null );
	}

	private static void addElement( IFMETask task, Element root )
	{
		final Element elem = root.addElement( "TASK" );
		// The ID is read through a cast, so task must be an FMETask. encodeTo only ever passes
		// this.
		elem.addAttribute("taskid", ((FMETask)task).getId().toString());
		elem.addAttribute("is_enabled", String.valueOf(task.getIsEnabled()));
		elem.addAttribute("username", task.getUserName());
		// The two UUIDs are written only when set, which matches the optional read in the XML
		// constructor.
		if ( task.getUserID() != null )
		{
			elem.addAttribute( "lastsaveuserid", task.getUserID().toString() );
		}
		elem.addAttribute("owner", task.getOwner());
		if ( task.getOwnerID() != null )
		{
			elem.addAttribute( "ownerid", task.getOwnerID().toString() );
		}
		elem.addAttribute("isshareable", String.valueOf(task.isShareable()));
		elem.addAttribute("isskipifjobrunning", String.valueOf(task.getIsSkipIfJobRunning()));
		
		// The config and trigger add their own child elements under TASK, which is where the XML
		// constructor looks for them.
		task.getTaskConfig().encodeTo(elem);
		task.getTrigger().encodeTo(elem);
	}

    @Override
    public void encodeTo(Element root)
    {
        addElement(this, root);
    }
}
