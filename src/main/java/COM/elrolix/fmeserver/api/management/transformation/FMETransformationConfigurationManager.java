package COM.elrolix.fmeserver.api.management.transformation;

import COM.elrolix.fmeserver.api.FMEServerException;
import COM.elrolix.fmeserver.api.FMEServerResourceHelper;
import COM.elrolix.fmeserver.api.IFMEServerChannel;
import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;
import COM.elrolix.fmeserver.api.IFMEServerRequestMessage;

import java.util.List;

/**
 * Implements the IFMETransformationConfigurationManager interface.
 * It sends queue node and engine manager node configuration requests for the Transformation Service over the server channel.
 */
public class FMETransformationConfigurationManager implements IFMETransformationConfigurationManager, IFMEServerMessageConstants {

	/**
	 * Both are set once in the constructor and never null-checked. Every request goes through the
	 * channel.
	 */
	private IFMEServerChannel channelHelper_;
	private FMEServerResourceHelper resourceHelper_;
	
	/**
	 * Construct the TransformationConfiguration Manager object
	 *
	 * @param resourceHelper - the FMEServerResourceHelper to use to get error messages
	 * @param channel - the FMEServerChannel object to use to communicate with the server
	 */
	public FMETransformationConfigurationManager(FMEServerResourceHelper resourceHelper, IFMEServerChannel channel) {
		resourceHelper_ = resourceHelper;
		channelHelper_ = channel;
	}

	/**
	 * Add a new queue node.
	 *  
	 * @param nodeInfo - the IFMEQueueNodeInfo object that represents the queue being added
	 * @throws FMEServerException - thrown if nodeInfo is null or there is a problem in adding the new queue node
	 * 
	 */
	@Override
	public void addQueueNode(IFMEQueueNodeInfo nodeInfo) throws FMEServerException {
		// Checked before the request is built, so a null node never reaches the channel. The
		// message key and the parameter name are filled into the resource text of the exception.
		if (nodeInfo == null) {
			throw new FMEServerException(resourceHelper_.getMessage("QSInvalidParameter", "nodeInfo", null));
		}
		// The request type and the argument key are plain strings, so renaming either changes the
		// message the server receives.
		IFMEServerRequestMessage request = channelHelper_.createRequestMessage("TM_ADD_QUEUE_NODE");
		request.append("queueNode", nodeInfo);
		channelHelper_.genericRequest(request);
	}
	
	/**
	 * Test the connectivity of a queue node. This returns a status for connectivity of a particular queue node.
	 *  
	 * @param nodeInfo - the IFMEQueueNodeInfo to test connectivity to 
	 * @return IFMEQueueNodeStatus - the status of the queue node connectivity
	 * @throws FMEServerException - thrown if nodeInfo is null or there is a problem contacting the queue nodes
	 */
	@Override
	public IFMEQueueNodeStatus testQueueNode(IFMEQueueNodeInfo nodeInfo) throws FMEServerException {
		if (nodeInfo == null) {
			throw new FMEServerException(resourceHelper_.getMessage("QSInvalidParameter", "nodeInfo", null));
		}
		IFMEServerRequestMessage request = channelHelper_.createRequestMessage("TM_TEST_QUEUE_NODE");
		request.append("queueNode", nodeInfo);
		// The status comes from the server response, not from any local check of nodeInfo.
		return channelHelper_.genericRequest(request).getQueueNodeStatus();
	}
	
	/**
	 * Update a queue node in the Queue Service configuration.
	 *  
	 * @param nodeInfo - the IFMEQueueNodeInfo object that represents the queue node being updated
	 * @throws FMEServerException - thrown if nodeInfo is null or there is a problem in updating the queue node
	 * 
	 */
	@Override
	public void updateQueueNode(IFMEQueueNodeInfo nodeInfo) throws FMEServerException {
		if (nodeInfo == null) {
			throw new FMEServerException(resourceHelper_.getMessage("QSInvalidParameter", "nodeInfo", null));
		}
		IFMEServerRequestMessage request = channelHelper_.createRequestMessage("TM_UPDATE_QUEUE_NODE");
		request.append("queueNode", nodeInfo);
		channelHelper_.genericRequest(request);
	}
	
	/**
	 * Remove a queue node from the Queue Service configuration.
	 *  
	 * @param name - the name of the queue node being removed
	 * @throws FMEServerException - thrown if name is null or there is a problem in removing the queue node
	 * 
	 */
	@Override
	public void removeQueueNode(String name) throws FMEServerException {
		if (name == null) {
			throw new FMEServerException(resourceHelper_.getMessage("QSInvalidParameter", "name", null));
		}
		IFMEServerRequestMessage request = channelHelper_.createRequestMessage("TM_REMOVE_QUEUE_NODE");
		// The node name goes under the "queueName" key, the same key that getQueueNode and
		// queueNodeExists use.
		request.appendString("queueName", name);
		channelHelper_.genericRequest(request);
	}
	
	/**
	 * Gets the currently Active Node in the Queue Service configuration.
	 * 
	 * @return IFMEQueueNodeInfo - the queue node information object that represents the Active node
	 * @throws FMEServerException - thrown if problem in retrieving the Active queue node
	 * 
	 */
	@Override
	public IFMEQueueNodeInfo getActiveQueueNode() throws FMEServerException {
		// No argument is sent. The active node is whatever the response carries.
		IFMEServerRequestMessage request = channelHelper_.createRequestMessage("TM_GET_ACTIVE_QUEUE_NODE");
		return channelHelper_.genericRequest(request).getQueueNodeInfo();
	}

	/**
	 * Gets a queue node in the Queue Service configuration. A queue node is selected based on its name.
	 * 
	 * @param name - the name of the queue node to retrieve
	 * @return IFMEQueueNodeInfo - the queue node information object that represents the queue node
	 * @throws FMEServerException - thrown if name is null or there is a problem in retrieving the queue node
	 * 
	 */
	@Override
	public IFMEQueueNodeInfo getQueueNode(String name) throws FMEServerException {
		if (name == null) {
			throw new FMEServerException(resourceHelper_.getMessage("QSInvalidParameter", "name", null));
		}
		IFMEServerRequestMessage request = channelHelper_.createRequestMessage("TM_GET_QUEUE_NODE_BY_NAME");
		request.appendString("queueName", name);
		return channelHelper_.genericRequest(request).getQueueNodeInfo();
	}
	
	/**
	 * Gets the list of queue nodes in the Queue Service configuration.
	 *
	 * @return List<IFMEQueueNodeInfo> - a list of queue node information objects that represent the queue service configuration
	 * @throws FMEServerException - thrown if problem in retrieving the queue nodes
	 * 
	 */
	@Override
	public List<IFMEQueueNodeInfo> getQueueNodes() throws FMEServerException {
		IFMEServerRequestMessage request = channelHelper_.createRequestMessage("TM_GET_QUEUE_NODES");
		return channelHelper_.genericRequest(request).getQueueNodeInfos();
	}

	/**
	 * Gets the leader Engine Manager Node information.
	 *
	 * @return IFMEEngineManagerNodeInfo - the Engine Manager Node information for the leader engine manager node
	 * @throws FMEServerException - thrown if problem in retrieving the leader engine manager node
	 * 
	 */
	@Override
	public IFMEEngineManagerNodeInfo getLeaderEngineManagerNode() throws FMEServerException {
		IFMEServerRequestMessage request = channelHelper_.createRequestMessage("TM_GET_LEADERENGINEMGR_NODE");
		return channelHelper_.genericRequest(request).getEngineManagerNodeInfo();
	}

	/**
	 * Gets a list of Engine Manager Nodes that make up the EngineManager cluster of nodes.
	 *
	 * @return List<IFMEEngineManagerNodeInfo> - the Engine Manager Node information for each engine manager node
	 * @throws FMEServerException - thrown if problem in retrieving the engine manager nodes
	 * 
	 */
	@Override
	public List<IFMEEngineManagerNodeInfo> getEngineManagerNodes() throws FMEServerException {
		IFMEServerRequestMessage request = channelHelper_.createRequestMessage("TM_GET_ENGINEMGR_NODES");
		return channelHelper_.genericRequest(request).getEngineManagerNodeInfos();
	}
	
	/**
	 * Checks whether a Queue Node exists. The function will return true if the queue node with the given name
	 * exists in the current Queue Service configuration.
	 * 
	 * @param queueName - the queue node name
	 * @return whether queue node exists in the Queue Service configuration.
	 * @throws FMEServerException - thrown if problem in checking the queue node
	 */
	@Override
	public boolean queueNodeExists(String queueName) throws FMEServerException {
		// Unlike removeQueueNode and getQueueNode, there is no null check here, so a null
		// queueName is passed to appendString as it is.
		IFMEServerRequestMessage request = channelHelper_.createRequestMessage("TM_QUEUE_NODE_EXISTS");
		request.appendString("queueName", queueName);
		return channelHelper_.genericRequest(request).getBoolean();
	}
}
