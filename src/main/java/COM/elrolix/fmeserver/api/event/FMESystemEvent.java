package COM.elrolix.fmeserver.api.event;

import COM.elrolix.fmeserver.api.FMEServerUtils;
import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.dom4j.Element;

/**
 * This class represents a system event object within FME Server.
 */
public class FMESystemEvent implements IFMESystemEvent, IFMEServerMessageConstants {
        /**
         * header is the map the caller passed in, or the map built while decoding. setHeader
         * writes into it directly.
         */
        private String name;
    private Map<String, String> header;
    private String body;
    static private final String kXml_Element = "SYSEVENT";
    static private final String kXml_Name = "name";
    static private final String kXml_Body = "body";
    static private final String kXml_HeaderElement = "HEADER";
    static private final String kXml_HeaderEntryElement = "HEADERENTRY";
    static private final String kXml_HeaderEntryName = "name";
    static private final String kXml_HeaderEntryValue = "value";

    /**
     * This is the constructor for the class.
     */
    FMESystemEvent(String name, Map<String, String> header, String body) {
        this.name = name;
        this.header = header;
        this.body = body;
    }

    /**
     * This is the default constructor for the class used by internal method to get public information about an FME System Event object.
     * @param node The node.
     */
    private FMESystemEvent(org.dom4j.Element node) {
        // A missing name, body or HEADER child makes element() return null and this line throw
        // NullPointerException, so all three children are required.
        this.name = node.element(kXml_Name).getText();
        this.body = node.element(kXml_Body).getText();

        org.dom4j.Element node_Messages = node.element(kXml_HeaderElement);
        // Each value attribute is Base64 text decoded as UTF-8, so "YWJj" becomes "abc". An empty
        // attribute decodes to "". A repeated entry name makes toMap throw IllegalStateException.
        this.header = node_Messages.elements(kXml_HeaderEntryElement).stream().collect(Collectors.toMap(msgNode -> msgNode.attributeValue(kXml_HeaderEntryName), msgNode -> new String(Base64.getDecoder().decode(msgNode.attributeValue(kXml_HeaderEntryValue)), StandardCharsets.UTF_8)));
    }

    /**
     * This method returns a name associated with the system event.
     * @return The name of the system event.
     */
    @Override
    public String getName() {
        // addElement writes this prettied result rather than the raw field, so an encode and
        // decode round trip may not give back the original text.
        return FMEServerUtils.prettyUpString(name);
    }

    /**
     * This method returns a hash of key-value pairs passed to the system event.
     * @return The Map with values associated with the system event.
     */
    @Override
    public Map<String, String> getHeader() {
        return header;
    }

    /**
     * This method returns body text associated with the system event.
     * @return The body text of the system event.
     */
    @Override
    public String getBody() {
        return FMEServerUtils.prettyUpString(body);
    }

    /**
     * This writes into the map held by the event. If that map cannot be modified, the put throws.
     */
    @Override
    public void setHeader(String key, String value) {
        header.put(key, value);
    }

    /**
     * This method will decode an XML object passed from within the FME Server.
     * @param objectNode The node object.
     * @return The FME Server Event.
     */
    public static IFMESystemEvent decodeFrom(org.dom4j.Element objectNode) {
        // Only the first SYSEVENT child is read. When there is none, the result is null rather
        // than an exception.
        return Optional.ofNullable(objectNode.element(kXml_Element)).map(x -> (IFMESystemEvent)new FMESystemEvent(x)).orElse(null);
    }

    /**
     * This method will encode an XML object within the FME Server.
     * @param root The root node element.
     * @param obj The FME System Event object.
     * @return The element.
     */
    public static Element addElement(IFMESystemEvent obj, org.dom4j.Element root) {
        // Each call appends a new SYSEVENT child, so encoding the same event twice adds it twice.
        org.dom4j.Element node_SystemEvent = root.addElement(kXml_Element);

        org.dom4j.Element node_Name = node_SystemEvent.addElement(kXml_Name);
        node_Name.addText(obj.getName());

        org.dom4j.Element node_Body = node_SystemEvent.addElement(kXml_Body);
        node_Body.addText(obj.getBody());

        org.dom4j.Element node_Messages = node_SystemEvent.addElement(kXml_HeaderElement);
        for (Map.Entry<String, String> entry : obj.getHeader().entrySet()) {
            org.dom4j.Element node_Message = node_Messages.addElement(kXml_HeaderEntryElement);
            node_Message.addAttribute(kXml_HeaderEntryName, entry.getKey());

            String sRawValue = entry.getValue();
            // A null value is written as an empty attribute, and decoding turns that into "", so
            // null does not survive the round trip.
            String encoded = sRawValue == null? "": Base64.getEncoder().encodeToString(sRawValue.getBytes(StandardCharsets.UTF_8));
            node_Message.addAttribute(kXml_HeaderEntryValue, encoded);
        }

        return node_SystemEvent;
    }

    /**
     * This method will encode the FME System Event object into an XML object.
     * @param root The root of the element node.
     */
    @Override
    public void encodeTo(Element root) {
        addElement(this, root);
    }

    /**
     * This method will decode an FME XML string into a list of FMESystemEvent objects.
     * @param objectNode The node object passed from the FME Server.
     * @return The FME System Events.
     */
    public static List<IFMESystemEvent> decodeListFrom(Element objectNode) {
        // Returns an empty list when there are no SYSEVENT children. One malformed child makes the
        // whole call throw.
        return objectNode.elements(kXml_Element).stream().map(x -> (IFMESystemEvent)new FMESystemEvent(x)).collect(Collectors.toList());
    }


}
