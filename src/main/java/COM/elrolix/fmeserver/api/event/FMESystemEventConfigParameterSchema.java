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

/**
 * This class represents an event configuration parameter object within FME Server.
 */
public class FMESystemEventConfigParameterSchema implements IFMESystemEventConfigParameterSchema, IFMESystemEventConstants {
    private String name;
    private String title;
    private String description;

    /**
     * props is a separate ArrayList copy filled from the accessor at construction. addElement
     * encodes the accessor.
     */
    private IFMEPropertyAccessor propertyAccessor;
    private List<IFMEProperty> props;

    static private final String kXml_Element = "SYSEVENTSCHEMA";
    static private final String kXml_Name = "name";
    static private final String kXml_Title = "title";
    static private final String kXml_Description = "description";

    /**
     * This is the constructor for the class.
     */
    public FMESystemEventConfigParameterSchema(String name, String title, String description, IFMEPropertyAccessor propertyAccessor) {
        this.name = name;
        this.title = title;
        this.description = description;

        this.propertyAccessor = propertyAccessor;
        // Only the objects returned for "eventconfigparamschema" become config parameters. They
        // are copied once, so later changes to the accessor are not reflected.
        this.props = this.extractSchemaProps(propertyAccessor);
    }

    /**
     * This is the default constructor for the class used by internal method to get public information about an FME System Event Configuration Parameter Schema object.
     * @param node The node.
     */
    private FMESystemEventConfigParameterSchema(org.dom4j.Element node) {
        // A missing name, title or description child makes element() return null and throws
        // NullPointerException.
        this.name = node.element(kXml_Name).getText();
        this.title = node.element(kXml_Title).getText();
        this.description = node.element(kXml_Description).getText();

        this.propertyAccessor = FMEPropertyAccessor.getPropertyAccessorFromNode(node);
        // This must follow the previous line, since it reads the accessor that line assigns.
        this.props = this.extractSchemaProps(this.propertyAccessor);

    }

    /**
     * This method will extract and return the Schema Props.
     * @param propertyAccessor The Property Accessor.
     * @return An ArrayList of Schema Props.
     */
    private List<IFMEProperty> extractSchemaProps(IFMEPropertyAccessor propertyAccessor) {
        return new ArrayList<IFMEProperty>(propertyAccessor.getAllPropertyObjects("eventconfigparamschema"));
    }

    /**
     * This method returns the name associated with the system event Configuration parameter.
     * @return The system event Configuration parameter name.
     */
    @Override
    public String getName() {
        return FMEServerUtils.prettyUpString(this.name);
    }

    /**
     * This method returns the title associated with the system event Configuration parameter.
     * @return The system event Configuration parameter title.
     */
    @Override
    public String getTitle() {
        return FMEServerUtils.prettyUpString(this.title);
    }

    /**
     * This method returns the description associated with the system event configuration parameter.
     * @return The system event configuration parameter description.
     */
    @Override
    public String getDescription() {
        return FMEServerUtils.prettyUpString(this.description);
    }

    /**
     * This method returns the configuration parameter schema properties associated with the system event configuration parameter.
     * @return The config parameter schema.
     */
    @Override
    public List<IFMEProperty> getConfigParameters() {
        // The returned list is the held copy. Changes made to it do not reach the accessor and are
        // not encoded by addElement.
        return props;
    }

    /**
     * This method returns the property accessor for an FME Server system event configuration parameter object.
     * @return The property accessor for an FME Server system event configuration parameter object.
     */
    public IFMEPropertyAccessor getPropertyAccessor() {
        return this.propertyAccessor;
    }

    /**
     * This method will decode an FME XML string into a list of FMESystemEventConfigParameterSchema objects.
     * @param objectNode The node object passed from the FME Server.
     * @return The FME System Event Configuration Parameters.
     */
    public static List<IFMESystemEventConfigParameterSchema> decodeListFrom(org.dom4j.Element objectNode) {
        // Returns an empty list when there are no SYSEVENTSCHEMA children. One malformed child
        // makes the whole call throw.
        return objectNode.elements(kXml_Element).stream().map(x -> (IFMESystemEventConfigParameterSchema)new FMESystemEventConfigParameterSchema(x)).collect(Collectors.toList());
    }

    /**
     * This method will decode an XML object passed from within the FME Server.
     * @param objectNode The node object.
     * @return The FME System Event Configuration Parameter Schema.
     */
    public static IFMESystemEventConfigParameterSchema decodeFrom(org.dom4j.Element objectNode) {
        // Only the first SYSEVENTSCHEMA child is read. When there is none, the result is null.
        return Optional.ofNullable(objectNode.element(kXml_Element)).map(x -> (IFMESystemEventConfigParameterSchema)new FMESystemEventConfigParameterSchema(x)).orElse(null);
    }

    /**
     * This method will encode an XML object within the FME Server.
     * @param root The root node element.
     * @param obj The FME System Event Config Parameter Schema object.
     * @return The element.
     */
    public static Element addElement(FMESystemEventConfigParameterSchema obj, org.dom4j.Element root)  {
        // Each call appends a new SYSEVENTSCHEMA child. Name, title and description are the
        // prettied getter values, not the raw fields.
        org.dom4j.Element node_SystemEvent = root.addElement(kXml_Element);

        org.dom4j.Element node_Name = node_SystemEvent.addElement(kXml_Name);
        node_Name.addText(obj.getName());

        org.dom4j.Element node_Topic = node_SystemEvent.addElement(kXml_Title);
        node_Topic.addText(obj.getTitle());

        org.dom4j.Element node_Description = node_SystemEvent.addElement(kXml_Description);
        node_Description.addText(obj.getDescription());

        // The properties are written from the accessor, which is the same source the node
        // constructor reads them back from.
        FMEPropertyAccessor.addElement(obj.getPropertyAccessor(), node_SystemEvent);

        return node_SystemEvent;
    }

    /**
     * This method will encode the FME System Event Config Parameter Schema object into an XML object.
     * @param root The root of the element node.
     */
    @Override
    public void encodeTo(Element root) {
        addElement(this, root);
    }
}
