package COM.elrolix.fmeserver.api.management.transformation;

import COM.elrolix.fmeserver.api.FMEServerException;

import java.util.List;

/**
 * The interface for Queue Service configuration operations that can be performed in the Transformation Service.
 */
public interface IFMETransformationConfigurationManager {

	/**
	 * Add a new queue node.
	 * 
	 * @param nodeInfo - the IFMEQueueNodeInfo object that represents the queue being added
	 * @throws FMEServerException - thrown if nodeInfo is null or there is a problem in adding the new queue node
	 * 
	 */
	public void addQueueNode(IFMEQueueNodeInfo nodeInfo) throws FMEServerException;
	
	/**
	 * Test the connectivity of a queue node. This returns a status for connectivity of a particular queue node.
	 *  
	 * @param nodeInfo - the IFMEQueueNodeInfo to test connectivity to 
	 * @return IFMEQueueNodeStatus - the status of the queue node connectivity
	 * @throws FMEServerException - thrown if nodeInfo is null or there is a problem contacting the queue nodes
	 * 
	 */
	public IFMEQueueNodeStatus testQueueNode(IFMEQueueNodeInfo nodeInfo) throws FMEServerException;
	
	/**
	 * Update a queue node in the Queue Service configuration.
	 *  
	 * @param nodeInfo - the IFMEQueueNodeInfo object that represents the queue node being updated
	 * @throws FMEServerException - thrown if nodeInfo is null or there is a problem in updating the queue node
	 * 
	 */
	public void updateQueueNode(IFMEQueueNodeInfo nodeInfo) throws FMEServerException;
	
	/**
	 * Remove a queue node from the Queue Service configuration.
	 * 
	 * @param name - the name of the queue node to remove
	 * @throws FMEServerException - thrown if name is null or there is a problem in removing the queue node
	 * 
	 */
	public void removeQueueNode(String name) throws FMEServerException;
	
	/**
	 * Gets the currently Active Node in the Queue Service configuration.
	 * 
	 * @return IFMEQueueNodeInfo - the queue node information object that represents the Active node
	 * @throws FMEServerException - thrown if problem in retrieving the Active queue node
	 * 
	 */
	public IFMEQueueNodeInfo getActiveQueueNode() throws FMEServerException;

	/**
	 * Gets a queue node in the Queue Service configuration. A queue node is selected based on its name.
	 * 
	 * @param name - the name of the queue node to retrieve
	 * @return IFMEQueueNodeInfo - the queue node information object that represents the queue node
	 * @throws FMEServerException - thrown if name is null or there is a problem in retrieving the queue node
	 * 
	 */
	public IFMEQueueNodeInfo getQueueNode(String name) throws FMEServerException;
	
	/**
	 * Gets the list of queue nodes in the Queue Service configuration.
	 *
	 * @return List<IFMEQueueNodeInfo> - a list of queue node information objects that represent the queue service configuration
	 * @throws FMEServerException - thrown if problem in retrieving the queue nodes
	 * 
	 */
	public List<IFMEQueueNodeInfo> getQueueNodes() throws FMEServerException;
	
	/**
	 * Gets the leader Engine Manager Node information.
	 *
	 * @return IFMEEngineManagerNodeInfo - the Engine Manager Node information for the leader engine manager node
	 * @throws FMEServerException - thrown if problem in retrieving the leader engine manager node
	 * 
	 */
	public IFMEEngineManagerNodeInfo getLeaderEngineManagerNode() throws FMEServerException;
	
	/**
	 * Gets a list of Engine Manager Nodes that make up the EngineManager cluster of nodes.
	 *
	 * @return List<IFMEEngineManagerNodeInfo> - the Engine Manager Node information for each engine manager node
	 * @throws FMEServerException - thrown if problem in retrieving the engine manager nodes
	 * 
	 */
	public List<IFMEEngineManagerNodeInfo> getEngineManagerNodes() throws FMEServerException;
	
	/**
	 * Checks whether a Queue Node exists. The function will return true if the queue node with the given name
	 * exists in the current Queue Service configuration.
	 * 
	 * @param queueName - the queue node name
	 * @return whether queue node exists in the Queue Service configuration.
	 * @throws FMEServerException - thrown if problem in checking the queue node
	 */
	public boolean queueNodeExists(String queueName) throws FMEServerException;}
