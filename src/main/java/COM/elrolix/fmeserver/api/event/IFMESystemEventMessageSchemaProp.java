package COM.elrolix.fmeserver.api.event;

/**
 * One named property of a schema, with the text shown as its details; unlike the schema it is not
 * IEncodable.
 */
public interface IFMESystemEventMessageSchemaProp {
  /**
   * @return the name of the specified schema property
   */
  String getName();

  /**
   * @return the textual description used when displaying property details
   */
  String getDescription();
}
