/*
 * Contract for a scheduled task: it pairs a task config with a trigger, holds the last-saving user
 * and the owner, and has enable and skip-if-running flags that callers may change.
 */
package COM.elrolix.fmeserver.api.schedule;

import COM.elrolix.fmeserver.api.IEncodable;

import java.util.UUID;

public interface IFMETask extends IEncodable
{

	public abstract IFMETaskConfig getTaskConfig();

	public abstract IFMETrigger getTrigger();

	public abstract boolean getIsEnabled();
	
	public abstract void setIsEnabled(boolean isEnabled);
	
	public abstract UUID getUserID();
	
	public abstract String getUserName();
	
	public abstract UUID getOwnerID();
	
	public abstract String getOwner();
	
	/**
	 * There is no setter, so shareability is fixed once the task is built.
	 */
	public abstract boolean isShareable();

	public abstract boolean getIsSkipIfJobRunning();
	
	public abstract void setIsSkipIfJobRunning( boolean isSkipIfJobRunning );

}
