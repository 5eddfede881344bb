package COM.elrolix.fmeserver.api.event;

import COM.elrolix.fmeserver.api.FMEPropertyAccessor;
import COM.elrolix.fmeserver.api.FMEServerUtils;
import COM.elrolix.fmeserver.api.IFMEProperty;
import COM.elrolix.fmeserver.api.IFMEPropertyAccessor;
import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.dom4j.Element;

/**
 * This class represents a system event configuration object within FME Server.
 */
public class FMESystemEventConfig implements IFMESystemEventConfig, IFMEServerMessageConstants {
    private String name;
    private String title;
    private String description;
    private boolean isEnabled;
    private boolean isSendEmail;
    private String topic;

    /**
     * propertyAccessor is what addElement encodes. props is a separate copy taken from it at
     * construction.
     */
    private IFMEPropertyAccessor propertyAccessor;
    private List<IFMEProperty> props;

    static private final String kXml_Element = "SYSEVENTCONFIG";
    static private final String kXml_Name = "name";
    static private final String kXml_Title = "title";
    static private final String kXml_Description = "description";
    static private final String kXml_IsEnabled = "isenabled";
    static private final String kXml_IsSendEmail = "issendemail";
    static private final String kXml_Topic = "topic";

    /**
     * This is the constructor for the class used by the FME Server and other methods within this class.
     */
    public FMESystemEventConfig(String name, String title, String description, boolean isEnabled, boolean isSendEmail, String topic, IFMEPropertyAccessor propertyAccessor) {
        this.name = name;
        this.title = title;
        this.description = description;
        this.isEnabled = isEnabled;
        this.isSendEmail = isSendEmail;
        this.topic = topic;

        this.propertyAccessor = propertyAccessor;
        // props is a new ArrayList filled once here, so properties added to the accessor later
        // never appear in getParameterValues.
        this.props = this.extractConfigProps(propertyAccessor);
    }

    /**
     * This is the implementing constructor for the class.
     * @param name The name.
     * @param title The title.
     * @param description The description.
     * @param isEnabled The boolean switch for the isEnabled value.
     * @param isSendEmail The boolean switch for the isSendEmail value.
     * @param topic The topic.
     */
    FMESystemEventConfig(String name, String title, String description, boolean isEnabled, boolean isSendEmail, String topic) {
        // The properties come from a newly created FMEPropertyAccessor, so this constructor reads
        // no caller-supplied properties.
        this(name, title, description, isEnabled, isSendEmail, topic, new FMEPropertyAccessor());
    }

    /**
     * This is the default constructor for the class used by internal method to get public information about an FME System Event Configuration object.
     * @param node The node.
     */
    private FMESystemEventConfig(org.dom4j.Element node) {
        // A missing name, title, description, isenabled, issendemail or topic child makes
        // element() return null and throws NullPointerException.
        this.name = node.element(kXml_Name).getText();
        this.title = node.element(kXml_Title).getText();
        this.description = node.element(kXml_Description).getText();
        // Boolean.valueOf yields true only for "true" in any letter case. "1", "yes" and empty
        // text all read as false.
        this.isEnabled = Boolean.valueOf(node.element(kXml_IsEnabled).getText());
        this.isSendEmail = Boolean.valueOf(node.element(kXml_IsSendEmail).getText());
        this.topic = node.element(kXml_Topic).getText();

        this.propertyAccessor = FMEPropertyAccessor.getPropertyAccessorFromNode(node);
        // This must follow the previous line, since it reads the accessor that line assigns.
        this.props = this.extractConfigProps(this.propertyAccessor);
    }

    /**
     * This method will extract and return the Config Props.
     * @param propertyAccessor The Property Accessor.
     * @return An ArrayList of Config Props.
     */
    private List<IFMEProperty> extractConfigProps(IFMEPropertyAccessor propertyAccessor) {
        // Only the objects the accessor returns for "eventconfigparamvalue" become parameter
        // values.
        return new ArrayList<IFMEProperty>(propertyAccessor.getAllPropertyObjects("eventconfigparamvalue"));
    }

    /**
     * This method returns the name associated with the system event configuration.
     * @return The system event configuration name.
     */
    @Override
    public String getName() {
        return FMEServerUtils.prettyUpString(this.name);
    }

    /**
     * This method returns the title associated with the system event configuration.
     * @return The system event configuration title.
     */
    @Override
    public String getTitle() {
        return FMEServerUtils.prettyUpString(this.title);
    }

    /**
     * This method returns the description associated with the system event configuration.
     * @return The system event configuration description.
     */
    @Override
    public String getDescription() {
        return FMEServerUtils.prettyUpString(this.description);
    }

    /**
     * This method returns the boolean value indicating whether an event is enabled within the system event configuration.
     * @return The system event configuration is enabled.
     */
    @Override
    public boolean getIsEnabled() {
        return this.isEnabled;
    }

    /**
     * This method returns the boolean value indicating whether an email should be send associated with the system event configuration.
     * @return The system event configuration is send email.
     */
    @Override
    public boolean getIsSendEmail() {
        return this.isSendEmail;
    }

    /**
     * This is the only setter. It changes the flag that addElement writes.
     */
    public void setIsSendEmail(boolean sendEmail) { isSendEmail = sendEmail; }

    /**
     * This method returns the topic associated with the system event configuration.
     * @return The system event configuration topic.
     */
    @Override
    public String getTopic() {
        return FMEServerUtils.prettyUpString(this.topic);
    }

    /**
     * This method returns a list of system event configuration parameter values.
     * @return The system event configuration parameter values in list form.
     */
    @Override
    public List<IFMEProperty> getParameterValues() {
        // The returned list is the held copy. Editing it changes what this getter returns but not
        // the accessor, so addElement does not encode those edits.
        return this.props;
    }

    /**
     * This method returns the property accessor for an FME Server system event configuration parameter value object.
     * @return The property accessor for an FME Server system event configuration parameter value object.
     */
    @Override
    public IFMEPropertyAccessor getPropertyAccessor() { return this.propertyAccessor; }

    /**
     * This method will decode an FME XML string into a list of FMESystemEventConfig objects.
     * @param objectNode The node object passed from the FME Server.
     * @return The FME System Event Configurations.
     */
    public static List<IFMESystemEventConfig> decodeListFrom(org.dom4j.Element objectNode) {
        // Returns an empty list when there are no SYSEVENTCONFIG children. One malformed child
        // makes the whole call throw.
        return objectNode.elements(kXml_Element).stream().map(x -> (IFMESystemEventConfig)new FMESystemEventConfig(x)).collect(Collectors.toList());
    }

    /**
     * This method will decode an XML object passed from within the FME Server.
     * @param objectNode The node object.
     * @return The FME Server Event Config.
     */
    public static IFMESystemEventConfig decodeFrom(org.dom4j.Element objectNode) {
        // Only the first SYSEVENTCONFIG child is read. When there is none, the result is null.
        return Optional.ofNullable(objectNode.element(kXml_Element)).map(x -> (IFMESystemEventConfig)new FMESystemEventConfig(x)).orElse(null);
    }

    /**
     * This method will encode an XML object within the FME Server.
     * @param root The root node element.
     * @param obj The FME System Event Config object.
     * @return The element.
     */
    public static Element addElement(FMESystemEventConfig obj, org.dom4j.Element root)  {
        org.dom4j.Element node_SystemEvent = root.addElement(kXml_Element);

        org.dom4j.Element node_Name = node_SystemEvent.addElement(kXml_Name);
        node_Name.addText(obj.getName());

        org.dom4j.Element node_Title = node_SystemEvent.addElement(kXml_Title);
        node_Title.addText(obj.getTitle());

        org.dom4j.Element node_Description = node_SystemEvent.addElement(kXml_Description);
        node_Description.addText(obj.getDescription());

        org.dom4j.Element node_isEnabled = node_SystemEvent.addElement(kXml_IsEnabled);
        // String.valueOf writes "true" or "false", which Boolean.valueOf reads back unchanged.
        node_isEnabled.addText(String.valueOf(obj.getIsEnabled()));

        org.dom4j.Element node_isSendEmailc = node_SystemEvent.addElement(kXml_IsSendEmail);
        node_isSendEmailc.addText(String.valueOf(obj.getIsSendEmail()));

        org.dom4j.Element node_Topic = node_SystemEvent.addElement(kXml_Topic);
        node_Topic.addText(obj.getTopic());

        // The properties are written from the accessor after the fixed children, so the encoded
        // properties follow the accessor and not the props list.
        FMEPropertyAccessor.addElement(obj.getPropertyAccessor(), node_SystemEvent);

        return node_SystemEvent;
    }

    /**
     * This method will encode the FME System Event Config object into an XML object.
     * @param root The root of the element node.
     */
    @Override
    public void encodeTo(Element root) {
        addElement(this, root);
    }
}
