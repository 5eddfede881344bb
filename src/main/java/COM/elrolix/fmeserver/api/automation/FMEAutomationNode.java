/*
 * Holds one automation node's identity, canvas position, enabled flag, ports, parameter and
 * property maps, encrypted key list and optional retry policy, and converts it to and from a dom4j
 * element. encodeTo writes an AUTOMATION_NODE element with scalar attributes, then the child
 * containers PORTS, PARAMETERS, ENCRYPTED and PROPERTIES, plus RETRY_POLICY only when a policy is
 * set. decodeFrom and decodeListFrom read the same layout back through the private Element
 * constructor. The enabled flag is the only field with a setter.
 */
package COM.elrolix.fmeserver.api.automation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import org.dom4j.Attribute;
import org.dom4j.Element;
import org.dom4j.Node;

public class FMEAutomationNode implements IFMEAutomationNode {

    /**
     * Builds a node without a retry policy, so encodeTo writes no RETRY_POLICY element and
     * getRetryPolicy returns empty.
     */
    public FMEAutomationNode(UUID id, String name, String description, NodeType type, double x, double y, boolean enabled,
                             List<IFMEAutomationPort> ports, Map<String, String> parameters, List<String> encrypted,
                             Map<String, String> properties) {
        this(id, name, description, type, x, y, enabled, ports, parameters, encrypted, properties, null);
    }

    public FMEAutomationNode(UUID id, String name, String description, NodeType type, double x, double y, boolean enabled,
                             List<IFMEAutomationPort> ports, Map<String, String> parameters, List<String> encrypted,
                             Map<String, String> properties, IFMERetryPolicy retryPolicy) {
        // Null collections become empty ones so getters and encoders never meet null; an absent
        // ports list encodes as an empty PORTS element.
        if (ports == null) {
            ports = Collections.emptyList();
        }
        if (parameters == null) {
            parameters = Collections.emptyMap();
        }
        if (encrypted == null) {
            encrypted = Collections.emptyList();
        }
        if (properties == null) {
            properties = Collections.emptyMap();
        }

        // Scalar values are stored as given; encodeTo calls toString on id and type, so those must
        // be non-null before encoding.
        id_ = id;
        name_ = name;
        description_ = description;
        type_ = type;
        x_ = x;
        y_ = y;
        enabled_ = enabled;
        // Fresh ArrayList and HashMap copies keep later changes to the caller's collections out of
        // the node, though the port objects themselves are shared.
        ports_ = new ArrayList<>(ports);
        parameters_ = new HashMap<>(parameters);
        encrypted_ = new ArrayList<>(encrypted);
        properties_ = new HashMap<>(properties);
        retryPolicy_ = retryPolicy;
    }

    /**
     * A missing or malformed id, type, x or y makes the parse calls throw, while a missing enabled
     * attribute reads as false; PORTS, PARAMETERS, ENCRYPTED and PROPERTIES must exist, but
     * RETRY_POLICY may be absent.
     */
    private FMEAutomationNode(Element node) {
        this(UUID.fromString(node.attributeValue("id")), node.attributeValue("name"), node.attributeValue("description"),
             NodeType.valueOf(node.attributeValue("type")), Double.parseDouble(node.attributeValue("x")),
             Double.parseDouble(node.attributeValue("y")), Boolean.parseBoolean(node.attributeValue("enabled")),
             decodePortsFrom(node.element("PORTS")), decodeParametersFrom(node.element("PARAMETERS")),
             decodeEncryptedFrom(node.element("ENCRYPTED")), decodePropertiesFrom(node.element("PROPERTIES")),
             decodeRetryPolicyFrom(node.element("RETRY_POLICY")));
    }

    @Override
    public UUID getId() {
        return id_;
    }

    @Override
    public String getName() {
        return name_;
    }

    @Override
    public String getDescription() {
        return description_;
    }

    @Override
    public NodeType getType() {
        return type_;
    }

    @Override
    public double getX() {
        return x_;
    }

    @Override
    public double getY() {
        return y_;
    }

    @Override
    public boolean getEnabled() {
        return enabled_;
    }

    @Override
    public void setEnabled(boolean enabled) {
        enabled_ = enabled;
    }

    /**
     * Read-only views, so changing ports, parameters, encrypted keys or properties means building
     * a new node.
     */
    @Override
    public List<IFMEAutomationPort> getPorts() {
        return Collections.unmodifiableList(ports_);
    }

    @Override
    public Map<String, String> getParameters() {
        return Collections.unmodifiableMap(parameters_);
    }

    @Override
    public List<String> getEncrypted() {
        return Collections.unmodifiableList(encrypted_);
    }

    @Override
    public Map<String, String> getProperties() {
        return Collections.unmodifiableMap(properties_);
    }

    /**
     * Empty both when no policy was passed and when a decoded RETRY_POLICY element had no
     * attributes.
     */
    @Override
    public Optional<IFMERetryPolicy> getRetryPolicy() { return Optional.ofNullable(retryPolicy_); }

    @Override
    public void encodeTo(Element root) {
        // Each call appends a new AUTOMATION_NODE, so encoding twice into one root yields two
        // nodes; decodeFrom reads only the first.
        Element node = root.addElement("AUTOMATION_NODE");
        node.addAttribute("id", id_.toString());
        node.addAttribute("name", name_);
        node.addAttribute("description", description_);
        node.addAttribute("type", type_.toString());
        node.addAttribute("x", Double.toString(x_));
        node.addAttribute("y", Double.toString(y_));
        node.addAttribute("enabled", Boolean.toString(enabled_));

        encodePortsTo(node);
        encodeParametersTo(node);
        encodeEncryptedTo(node);
        encodePropertiesTo(node);
        encodeRetryPolicyTo(node);
    }

    /**
     * The port name is the PORT text and its id an attribute; event attributes nest inside the
     * PORT as an EVENT_ATTRIBUTES container, which createPort reads back.
     */
    private void encodePortsTo(Element node) {
        Element ports = node.addElement("PORTS");

        for (IFMEAutomationPort port : ports_) {
            Element element = ports.addElement("PORT");
            element.addAttribute("id", port.getId().toString());
            element.setText(port.getName());

            encodeEventAttributesTo(element, port.getEventAttributes());
        }
    }

    /**
     * Writes one child per entry with the key in a name attribute and the value as text, e.g.
     * {"a":"1"} with PARAMETERS/PARAMETER gives <PARAMETERS><PARAMETER
     * name="a">1</PARAMETER></PARAMETERS>; an empty map yields an empty container.
     */
    public static void encodeMapTo(Element node, Map<String, String> map,
                                   String containerKey, String elementKey) {
        Element parameters = node.addElement(containerKey);

        for (Map.Entry<String, String> entry : map.entrySet()) {
            Element parameter = parameters.addElement(elementKey);
            parameter.addAttribute("name", entry.getKey());
            parameter.setText(entry.getValue());
        }
    }

    private void encodeParametersTo(Element node) {
        encodeMapTo(node, parameters_, "PARAMETERS", "PARAMETER");
    }

    private void encodeEncryptedTo(Element node) {
        Element elements = node.addElement("ENCRYPTED");

        // KEY elements follow list order, which decodeEncryptedFrom restores.
        for (String key : encrypted_) {
            Element element = elements.addElement("KEY");
            element.setText(key);
        }
    }

    private void encodePropertiesTo(Element node) {
        encodeMapTo(node, properties_, "PROPERTIES", "PROPERTY");
    }

    private static void encodeEventAttributesTo(Element node, Map<String, String> keys) {
        encodeMapTo(node, keys, "EVENT_ATTRIBUTES", "EVENT_ATTRIBUTE");
    }

    private void encodeRetryPolicyTo(Element node) {
        // Leaving the element out is how "no policy" is encoded; otherwise each policy map entry
        // becomes one attribute of RETRY_POLICY.
        if(retryPolicy_ == null) {
            return;
        }
        Element element = node.addElement("RETRY_POLICY");
        retryPolicy_.toMap().forEach(element::addAttribute);
    }

    /**
     * Decodes every AUTOMATION_NODE child in document order; with no such children the list is
     * empty.
     */
    public static List<IFMEAutomationNode> decodeListFrom(Element root) {
        return root.elements("AUTOMATION_NODE")
            .stream()
            .map(FMEAutomationNode::new)
            .collect(Collectors.toList());
    }

    public static IFMEAutomationNode decodeFrom(Element root) {
        // If root has no AUTOMATION_NODE child this is null and the constructor throws
        // NullPointerException.
        Element node = root.element("AUTOMATION_NODE");
        return new FMEAutomationNode(node);
    }

    private static List<IFMEAutomationPort> decodePortsFrom(Element node) {
        return node.elements("PORT")
            .stream()
            .map(FMEAutomationNode::createPort)
            .collect(Collectors.toList());
    }

    /**
     * The id attribute and the EVENT_ATTRIBUTES child are both required here.
     */
    private static IFMEAutomationPort createPort(Element element) {
        UUID id = UUID.fromString(element.attributeValue("id"));
        String name = element.getText();
        Map<String, String> keys = decodeEventAttributesFrom(element.element("EVENT_ATTRIBUTES"));
        return new FMEAutomationPort(id, name, keys);
    }

    /**
     * Collectors.toMap throws IllegalStateException when two children share the same name
     * attribute, and the container itself must be non-null.
     */
    public static Map<String, String> decodeMapFrom(Element container, String name) {
        return container.elements(name)
            .stream()
            .collect(Collectors.toMap(
                element -> element.attributeValue("name"),
                Element::getText
            ));
    }

    private static Map<String, String> decodeParametersFrom(Element node) {
        return decodeMapFrom(node, "PARAMETER");
    }

    private static List<String> decodeEncryptedFrom(Element node) {
        // Keeps document order and any duplicate keys.
        return node.elements("KEY")
            .stream()
            .map(Element::getText)
            .collect(Collectors.toList());
    }

    private static Map<String, String> decodePropertiesFrom(Element node) {
        return decodeMapFrom(node, "PROPERTY");
    }

    private static Map<String, String> decodeEventAttributesFrom(Element node) {
        return decodeMapFrom(node, "EVENT_ATTRIBUTE");
    }

    private static IFMERetryPolicy decodeRetryPolicyFrom(Element node) {
        // A present element with no attributes gives an empty map, which create turns into empty
        // and then null, the same result as a missing element.
        if (node == null) {
            return null;
        }
        return FMERetryPolicy.create(node.attributes().stream().collect(Collectors.toMap(Node::getName, Attribute::getValue))).orElse(null);
    }

    private final UUID id_;
    private final String name_;
    private final String description_;
    private final NodeType type_;
    private final double x_;
    private final double y_;
    /**
     * Not final because setEnabled changes it.
     */
    private boolean enabled_;
    private final List<IFMEAutomationPort> ports_;
    private final Map<String, String> parameters_;
    private final List<String> encrypted_;
    private final Map<String, String> properties_;
    /**
     * Null means no retry policy and no RETRY_POLICY element.
     */
    private final IFMERetryPolicy retryPolicy_;
}
