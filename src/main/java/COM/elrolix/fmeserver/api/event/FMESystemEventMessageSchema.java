/*
 * Holds one event message schema, made of a name, a topic and a property accessor, and converts it
 * to and from dom4j XML under a SYSEVENTSCHEMA element. The list of schema props is derived once,
 * in either constructor, from the accessor's "eventmessageschema" properties. The static decoders
 * build instances from child elements through the private XML constructor, and encodeTo writes one
 * back through addElement.
 */
package COM.elrolix.fmeserver.api.event;

import COM.elrolix.fmeserver.api.FMEPropertyAccessor;
import COM.elrolix.fmeserver.api.FMEServerUtils;
import COM.elrolix.fmeserver.api.IFMEProperty;
import COM.elrolix.fmeserver.api.IFMEPropertyAccessor;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.dom4j.Element;

public class FMESystemEventMessageSchema
  implements IFMESystemEventMessageSchema, IFMESystemEventConstants
{
  private String name;
  private String topic;
  private IFMEPropertyAccessor propertyAccessor;
  private List<IFMESystemEventMessageSchemaProp> props;
  private static final String kXml_Element = "SYSEVENTSCHEMA";
  private static final String kXml_Name = "name";
  private static final String kXml_Topic = "topic";

  public FMESystemEventMessageSchema(String name, String topic, IFMEPropertyAccessor propertyAccessor)
  {
    this.name = name;
    this.topic = topic;
    this.propertyAccessor = propertyAccessor;
    this.props = extractSchemaProps(propertyAccessor);
  }

  /**
   * Expects name and topic child elements. If either is missing, element() returns null and
   * getText throws a NullPointerException.
   */
  private FMESystemEventMessageSchema(Element node) {
    this.name = node.element("name").getText();
    this.topic = node.element("topic").getText();
    this.propertyAccessor = FMEPropertyAccessor.getPropertyAccessorFromNode(node);
    this.props = extractSchemaProps(this.propertyAccessor);
  }

  /**
   * Builds one prop for each property in the "eventmessageschema" group, copying its name and
   * value. The result is an empty list when the group has no properties.
   */
  private List<IFMESystemEventMessageSchemaProp> extractSchemaProps(IFMEPropertyAccessor propertyAccessor)
  {
    List<IFMESystemEventMessageSchemaProp> messageSchemaProps = new ArrayList<>();
    for (IFMEProperty prop : propertyAccessor.getAllPropertyObjects("eventmessageschema")) {
      IFMESystemEventMessageSchemaProp messageSchemaProp = new FMESystemEventMessageSchemaProp(prop.getName(), prop.getValue());
      messageSchemaProps.add(messageSchemaProp);
    }
    return messageSchemaProps;
  }

  /**
   * Returns the prettied form of the stored name. addElement writes these prettied getter values,
   * not the raw fields.
   */
  public String getName() {
    return FMEServerUtils.prettyUpString(this.name);
  }

  public String getTopic() {
    return FMEServerUtils.prettyUpString(this.topic);
  }

  public List<IFMESystemEventMessageSchemaProp> getMessageSchemaProps() {
    return this.props;
  }

  public IFMEPropertyAccessor getPropertyAccessor() {
    return this.propertyAccessor;
  }

  public static List<IFMESystemEventMessageSchema> decodeListFrom(Element objectNode)
  {
    // Decodes every direct SYSEVENTSCHEMA child, giving an empty list when there are none. The raw
    // List cast widens the stream's concrete element type to the interface type.
    return (List)objectNode.elements("SYSEVENTSCHEMA").stream().map(FMESystemEventMessageSchema::new).collect(Collectors.toList());
  }

  public static IFMESystemEventMessageSchema decodeFrom(Element objectNode)
  {
    // Returns null rather than throwing when no SYSEVENTSCHEMA child exists, and decodes only the
    // first one when there are several.
    return (IFMESystemEventMessageSchema)Optional.ofNullable(objectNode.element("SYSEVENTSCHEMA")).map(FMESystemEventMessageSchema::new).orElse(null);
  }

  /**
   * Appends a new element to root with children in this order: name, topic, then the properties.
   * It returns the new element, not root.
   */
  public static Element addElement(FMESystemEventMessageSchema obj, Element root) {
    Element elem = root.addElement("SYSEVENTSCHEMA");
    Element nameElem = elem.addElement("name");
    nameElem.addText(obj.getName());
    Element topicElem = elem.addElement("topic");
    topicElem.addText(obj.getTopic());
    FMEPropertyAccessor.addElement(obj.getPropertyAccessor(), elem);

    return elem;
  }

  public void encodeTo(Element root)
  {
    addElement(this, root);
  }
}
