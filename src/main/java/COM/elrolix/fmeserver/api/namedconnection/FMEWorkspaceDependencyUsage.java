package COM.elrolix.fmeserver.api.namedconnection;

/**
 * Enumeration of workspace dependency usages.
 *
 */
public enum FMEWorkspaceDependencyUsage
{
  /**
   * The dependency is used only by published parameters or connections.
   */
  PUBLISHED(0),
  /**
   * The dependency is used only by hidden parameters or connections.
   */
  HIDDEN(1),
  /**
   * The dependency is used only by connections with the "is internal" flag set.
   */
  INTERNAL(2),
  /**
   * The dependency is used by both published and hidden parameters or connections.
   */
  MIXED(3);

  /**
   * Kept apart from Enum.ordinal() so each constant's numeric code stays fixed even if constants
   * are reordered or new ones inserted.
   */
  private int ordinal;

  private FMEWorkspaceDependencyUsage(int ordinal)
  {
    this.ordinal = ordinal;
  }

  /**
   * Gets the ordinal value for this value.
   *
   * @return The ordinal value for this value.
   */
  public int getOrdinal()
  {
    return ordinal;
  }

  /**
   * Builds an enumeration value from an integer value.
   *
   * @param value is an integer corresponding to the ordinal of one of the enumeration values.
   *
   * @return The enumeration value, or null if no value matches.
   */
  public static FMEWorkspaceDependencyUsage fromInteger(int value)
  {
    // Each case must match a constructor argument above; any value outside 0 to 3 yields null, not
    // an exception.
    switch ( value )
    {
      case 0:
        return PUBLISHED;
      case 1:
        return HIDDEN;
      case 2:
        return INTERNAL;
      case 3:
        return MIXED;
      default:
        return null;
    }
  }
}
