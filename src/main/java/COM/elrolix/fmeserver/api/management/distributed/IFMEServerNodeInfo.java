/*
 * Getters for a node's name, description, host and two admin ports; FMEServerNodeInfo implements
 * them and encodes NODEINFO elements.
 */
package COM.elrolix.fmeserver.api.management.distributed;

import COM.elrolix.fmeserver.api.IEncodable;

public interface IFMEServerNodeInfo extends IEncodable {

	public String getName();

	public String getDescription();
	
	public String getHost();  
	
	public int getCoreAdminPort();

	public int getEngineAdminPort();
}
