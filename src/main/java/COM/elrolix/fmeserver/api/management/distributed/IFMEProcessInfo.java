/*
 * Getters for a process's name, description, state, status message, process type and engine type;
 * encodable for messages.
 */
package COM.elrolix.fmeserver.api.management.distributed;

import COM.elrolix.fmeserver.api.IEncodable;

public interface IFMEProcessInfo extends IEncodable {

	public String getName();
	
	public String getDescription();
	
	public FMEProcessState getState();
	
	public String getStatusMessage();
	
	public FMEProcessType getType();
	
	public FMEEngineType getEngineType();
}
