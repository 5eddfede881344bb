/*
 * Reads the connections a workspace depends on from the CONNECTION child elements of a workspace
 * XML element, making one object per element with its name, type, family and usage attributes kept
 * as plain strings. The setters change only these fields, never the element they were read from.
 */
package COM.elrolix.fmeserver.api.namedconnection;

import java.util.List;
import java.util.stream.Collectors;

import org.dom4j.Element;

/**
 * Implementation of {@link IFMEWorkspaceConnection}.
 */
public class FMEWorkspaceConnection implements IFMEWorkspaceConnection
{
  private String name_;
  private String type_;
  private String family_;
  private String usage_;

  /**
   * Each attribute missing from the element is left null, because dom4j's attributeValue returns
   * null for it.
   */
  private FMEWorkspaceConnection(Element node)
  {
    name_ = node.attributeValue("name");
    type_ = node.attributeValue("type");
    family_ = node.attributeValue("family");
    usage_ = node.attributeValue("usage");
  }

  @Override
  public String getName()
  {
    return name_;
  }

  @Override
  public void setName(String name)
  {
    name_ = name;
  }

  @Override
  public String getType()
  {
    return type_;
  }

  @Override
  public void setType(String type)
  {
    type_ = type;
  }

  @Override
  public String getFamily()
  {
    return family_;
  }

  @Override
  public void setFamily(String family)
  {
    family_ = family;
  }

  @Override
  public String getUsage()
  {
    return usage_;
  }

  @Override
  public void setUsage(String usage)
  {
    usage_ = usage;
  }

  /**
   * Creates the connections a workspace depends on.
   *
   * @param workspaceNode the workspace element holding the CONNECTION elements
   * @return the connections
   */
  public static List<IFMEWorkspaceConnection> getConnectionsFromNode(Element workspaceNode)
  {
    // Only direct CONNECTION children are taken, in document order. A workspace with none gives an
    // empty list.
    return workspaceNode.elements("CONNECTION").stream()
        .map(FMEWorkspaceConnection::new).collect(Collectors.toList());
  }
}
