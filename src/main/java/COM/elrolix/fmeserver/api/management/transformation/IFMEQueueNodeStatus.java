package COM.elrolix.fmeserver.api.management.transformation;

import COM.elrolix.fmeserver.api.IEncodable;

/**
 * The interface for a IFMEQueueNodeStatus. This interface is used to store the connectivity status of queue nodes.
 */
public interface IFMEQueueNodeStatus extends IEncodable {

	/**
	 * Returns whether the queue node is considered to be alive (true).
	 * 
	 * @return whether the queue node is alive (communicating) or not.
	 */
	public boolean isSuccess();

	/**
	 * Gets the queue node status message from testing.
	 * 
	 * @return the queue node status message!
	 */
	public String getStatusMsg();
}
