package COM.elrolix.fmeserver.api.event;

import COM.elrolix.fmeserver.api.IEncodable;

import java.util.List;

/**
 * A schema ties a name to a topic and lists its properties; as an IEncodable it can be written
 * into a message.
 */
public interface IFMESystemEventMessageSchema extends IEncodable {
  /**
   * @return the name of the specified schema
   */
  String getName();

  /**
   * @return the topic this schema corresponds to
   */
  String getTopic();

  /**
   * @return a collection of the schema's properties (if any)
   */
  List<IFMESystemEventMessageSchemaProp> getMessageSchemaProps();
}
