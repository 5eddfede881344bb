package COM.elrolix.fmeserver.api.namedconnection;

/**
 * Represents a connection dependency from a workspace.
 *
 */
public interface IFMEWorkspaceConnection
{
  /**
   * Gets the connection name.
   *
   * @return The connection name.
   */
  public String getName();

  /**
   * Sets the connection name.
   *
   * @param name is the new name.
   */
  public void setName( String name );

  /**
   * Gets the connection type.
   *
   * @return The connection type.
   */
  public String getType();

  /**
   * Sets the connection type.
   *
   * @param type is the new type.
   */
  public void setType( String type );

  /**
   * Gets the connection family.
   *
   * @return The connection family.
   */
  public String getFamily();

  /**
   * Sets the connection family.
   *
   * @param family is the new family.
   */
  public void setFamily( String family );

  /**
   * Gets the connection usage.
   *
   * @return The connection usage as a String.
   */
  public String getUsage();

  /**
   * Sets the connection usage.
   *
   * @param usage is the new usage as a String.
   */
  public void setUsage( String usage );
}
