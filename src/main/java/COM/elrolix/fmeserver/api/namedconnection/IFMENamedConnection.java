package COM.elrolix.fmeserver.api.namedconnection;

import COM.elrolix.fmeserver.api.IEncodable;

import java.util.UUID;

/**
 * Base named connection interface.
 *
 */
public interface IFMENamedConnection extends IEncodable
{
  /**
   * Gets the connection ID.
   *
   * @return The connection ID.
   */
  public String getID();

  /**
   * Sets the connection ID.
   *
   * @param id is the new ID.
   */
  public void setID( String id );

  /**
   * Gets the owner ID.
   *
   * @return The owner ID.
   */
  public UUID getOwnerID();

  /**
   * Sets the owner ID.
   *
   * @param id is the new owner ID.
   */
  public void setOwnerID( UUID id );

  /**
   * Gets the connection owner.
   *
   * @return The connection owner.
   */
  public String getOwner();

  /**
   * Sets the connection owner.
   *
   * @param owner is the new owner.
   */
  public void setOwner( String owner );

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
   * Gets the connection family ID.
   *
   * @return The connection family.
   */
  public String getFamily();

  /**
   * Sets the connection family.
   *
   * @param family is the new connection family.
   */
  public void setFamily( String family );

  /**
   * Checks whether the connection is shareable or not.
   *
   * @return true if the connection is shareable, false if it is not shareable.
   */
  public boolean isShareable();

  /**
   * Sets whether the connection is shareable or not.
   *
   * @param isShareable is true to indicate the connection is shareable or false to indicate that it is not shareable
   */
  public void setIsShareable( boolean isShareable );
}
