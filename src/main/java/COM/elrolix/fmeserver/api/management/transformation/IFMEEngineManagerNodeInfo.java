package COM.elrolix.fmeserver.api.management.transformation;

import COM.elrolix.fmeserver.api.IEncodable;

import java.util.Date;

/**
 * The information for an Engine Manager node, such as if the node is the leader node, its status and name.
 * The list of these is retrieved by the getEngineManagerNodes and getLeaderEngineManagerNode functions
 * of IFMETransformationConfigurationManager.
 */
public interface IFMEEngineManagerNodeInfo extends IEncodable {

	/**
	 * Gets the name of the engine manager node.
	 * 
	 * @return the name of the engine manager node
	 */
	public String getName();
	
	/**
	 * Gets the date/time at which the engine manager node information was last modified
	 * 
	 * @return date/time at which the engine manager node information was last modified.
	 */
	public Date getModifiedDate();
	
	/**
	 * Gets the date/time at which the engine manager node information will expire
	 * 
	 * @return date/time at which the engine manager node information will expire.
	 */
	public Date getExpiryDate();

	/**
	 * Gets the status for the engine manager node.
	 * 
	 * @return the status for the engine manager node as a String.
	 *
	 */
	public String getStatus();
	
	/**
	 * Gets the timeout for this engine manager node.
	 * 
	 * @return the timeout for this engine manager node.
	 */
	public int getTimeout();

	/**
	 * Gets the expiry for this engine manager node.
	 * 
	 * @return the expiry for this engine manager node.
	 */
	public long getExpiry();

	/**
	 * Gets a flag to indicate if the engine manager node is the leader node in the cluster.
	 * 
	 * @return a flag indicating if the engine manager node is the leader node.
	 */
	public boolean isLeader();
	
	/**
	 * Gets the number of standard engines for the engine manager node.
	 * 
	 * @return the number of standard engines for the engine manager node.
	 */
	public int getNumStandardEngines();

	/**
	 * Gets the number of dynamic engines for the engine manager node.
	 * 
	 * @return the number of dynamic engines for the engine manager node.
	 */
	public int getNumDynamicEngines();
	
	/**
	 * Gets the name of current job router queue node for this engine manager node.
	 * 
	 * @return name of current job router queue node.
	 */
	public String getCurrentJobRouterQueueNodeName();
	
	/**
	 * Gets the name of current job queue queue node for this engine manager node.
	 * 
	 * @return name of current job queue queue node.
	 */
	public String getCurrentJobQueueQueueNodeName();

}
