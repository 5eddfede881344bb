package COM.elrolix.fmeserver.api.management.transformation;

import COM.elrolix.fmeserver.api.IEncodable;

/**
 * The interface for a IFMEQueueNodeInfo. This interface is used to store queue node information from the Queue Service configuration.
 */
public interface IFMEQueueNodeInfo extends IEncodable {

	/**
	 * Gets the name of the queue node. The name is a logical name for the queue node.
	 * 
	 * @return the queue node name
	 */
	public String getName();
	
	/**
	 * Gets the host name of the queue node.
	 * 
	 * @return the host name for the queue node
	 */
	public String getHost();

	/**
	 * Gets the port of the queue node.
	 * 
	 * @return the port for the queue node
	 */
	public int getPort();
	
	/**
	 * Gets whether this queue node is considered to be active.
	 * 
	 * @return whether the queue node is marked as being active.
	 */
	public boolean getIsActive();
	
	/**
	 * Gets the failover order for the queue node.
	 *
	 * @return the failover order for the queue node. -1 if it is not defined!
	 *
	 */
	public int getFailoverOrder();
}
