package COM.elrolix.fmeserver.api.configuration.migration;

import COM.elrolix.fmeserver.api.IEncodable;

import java.util.List;

/**
 * A tree of nodes named by full path. The whole tree is sent with an export request as the
 * configurationFilter field, which is why it must be encodable.
 */
public interface IFMEConfigurationFilter extends IEncodable {

  /**
   * Gets this node's full path. 
   * @return the name of this node's full path.
   */
  public String getName();
  
  /**
   * Gets a list of this node's children.
   * @return the list of the children of this node.
   */
  public List<IFMEConfigurationFilter> getChildren();
  
  /**
   * Finds a node in the children by its path.
   * @param path the path of the node to be found.
   * @return the node that was found. This is {@code null} if node was not found.
   */
  public IFMEConfigurationFilter get(String path);
  
  /**
   * Adds a child to this node by its path.
   * @param path the path of the child to be added.
   */
  public void add(String path);
  
  /**
   * Removes a child from this node.
   * @param child the node to be removed from this filter.
   */
  public void remove(IFMEConfigurationFilter child);
  
  /**
   * Tests if this node contains a specified path.
   * @param path The path to check.
   * @return true if this node contains the specified node path. 
   */
  public boolean contains(String path);
  
  /**
   * Returns the size of this filter and all its descendants. 
   * @return the total size of this filter node.
   */
  public long size();
}
