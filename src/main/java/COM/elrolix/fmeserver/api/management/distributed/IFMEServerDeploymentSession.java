package COM.elrolix.fmeserver.api.management.distributed;

import COM.elrolix.fmeserver.api.FMEServerException;
import COM.elrolix.fmeserver.api.IFMEServerBaseSession;

import java.util.List;
import java.util.Map;

/**
 * An API handle to get information about and make management calls on the
 * FME Server deployment.
 */
public interface IFMEServerDeploymentSession extends IFMEServerBaseSession
{
  /**
   * Create a node info object based on a name, description, host, core admin port and 
   * engine admin port.
   * @param name   The name of the node.
   * @param description An arbitrary string describing the node.
   * @param host  The hostname or IP address of the node
   * @param coreAdminPort The core admin port of the node
   * @param engineAdminPort The engine admin port of the node
   */
  public IFMEServerNodeInfo createServerNodeInfo( String name,
		  				    String description,
						    String host,
						    int    coreAdminPort,
						    int    engineAdminPort );


  /**
   * Retrieves information identifying the root of the FME Server installation.
   *
   * @return IFMEServerDeploymentInfo
   * @throws FMEServerException
   */
  public IFMEServerDeploymentInfo getDeploymentInfo()
                  throws FMEServerException;

  /**
   * Returns true when a node with the given name exists in
   * the deployment.
   * 
   * @param name    The name of the node to look for
   * @return boolean
   * @throws FMEServerException 
   */
  public boolean nodeExists( String name )
                  throws FMEServerException;

  /**
   * Gets a list describing the nodes that are part of the deployment. Which
   * nodes are returned depends on the NODE_FILTER directive ("REGISTERED" or
   * "ALL"). When the directives are null, all nodes are returned.
   * 
   * @param  directives               Directives to filter which nodes are returned.
   * @return List<IFMEServerNodeInfo>
   * @throws FMEServerException 
   */
  public List<IFMEServerNodeInfo> getNodeInfos( Map<String, String> directives )
                  throws FMEServerException;

  /**
   * Gets the number of nodes contained within a deployment. Just like the
   * getNodeInfos call, this count is filterable.
   * 
   * @param  directives             Directives to filter which nodes are counted
   * @return long
   * @throws FMEServerException 
   */
  public long getNumNodes( Map<String, String> directives )
                  throws FMEServerException;

  /**
   * Returns information for the specified node.
   * 
   * @param name                     The name of the node to get information about
   * @return IFMEServerNodeInfo
   * @throws FMEServerException 
   */
  public IFMEServerNodeInfo getNodeInfo( String name )
                  throws FMEServerException;

  /**
   * Nodes can be added to the deployment using this method.
   * @param node        The node to add
   * @throws FMEServerException 
   */
  public void addNode( IFMEServerNodeInfo node )
                  throws FMEServerException;

  /**
   * Removes a single node from the deployment.
   * 
   * @param name           The name of the node to remove.
   * @return boolean
   * @throws FMEServerException 
   */
  public boolean removeNode( String name )
                  throws FMEServerException;

  /**
   * Checks to see if a designated node in a deployment is registered.
   * @param name   The name of the node to check registration for
   * @return boolean
   */
  public boolean isNodeRegistered( String name )
                  throws FMEServerException;

  /**
   * Registers a single node.
   * 
   * @param name   The name of the node
   * @throws FMEServerException
   */
  public void registerNode( String name )
                  throws FMEServerException;

  /**
   * Deregisters a single node.
   *
   * @param name
   * @return boolean
   * @throws FMEServerException
   */
  public boolean deregisterNode( String name )
                  throws FMEServerException;
}
