/*
 * Process configuration: name, description and type, plus exec and monitoring parameter objects;
 * only name and description have setters here.
 */
package COM.elrolix.fmeserver.api.management.distributed;

import COM.elrolix.fmeserver.api.IEncodable;

public interface IFMEProcessConfig extends IEncodable {

	public String getName();

	public String getDescription();
	
	public FMEProcessType getType();
	
	public IFMEProcessExecParams getExecParams();

	public IFMEProcessMonitorParams getMonitoringParams();
	
	public void setName(String name);
 
	public void setDescription(String description);
}
