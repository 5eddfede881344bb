package COM.elrolix.fmeserver.api.event;

import COM.elrolix.fmeserver.api.FMEServerUtils;
import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;
import COM.elrolix.utility.ds.FormattedDate;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.dom4j.Element;

/**
 * This class represents a system event information object within FME Server. The object holds information about the system event.
 */
public class FMESystemEventInfo implements IFMESystemEventInfo, IFMEServerMessageConstants {
    /**
     * The fields are final, but header and dateFinished are the objects passed in, so changes made
     * through the getters are shared.
     */
    private final long id;
    private final String name;
    private final Map<String, String> header;
    private final String body;
    private final Date dateFinished;

    static private final String kXml_Element = "SYSEVENTINFO";
    static private final String kXml_ID = "id";
    static private final String kXml_Name = "name";
    static private final String kXml_Body = "body";
    static private final String kXml_DateFinished = "dateFinished";
    static private final String kXml_HeaderElement = "HEADER";
    static private final String kXml_HeaderEntryElement = "HEADERENTRY";
    static private final String kXml_HeaderEntryName = "name";
    static private final String kXml_HeaderEntryValue = "value";

    /**
     * This is the default constructor for the class.
     */
    public FMESystemEventInfo(long id, String name, Map<String, String> header, String body, Date dateFinished) {
        this.id = id;
        this.name = name;
        this.header = header;
        this.body = body;
        this.dateFinished = dateFinished;
    }

    /**
     * This is the default constructor for the class used by internal method to get public information about an FME System Event Information object.
     * @param node The node.
     */
    private FMESystemEventInfo(org.dom4j.Element node) {
        // The id must be decimal text within the long range. Empty or non-numeric text throws
        // NumberFormatException.
        this.id = Long.parseLong(node.element(kXml_ID).getText());
        this.name = node.element(kXml_Name).getText();
        this.body = node.element(kXml_Body).getText();
        // The text must be in the form FormattedDate.toDate reads, which is the same helper
        // addElement uses to write it.
        this.dateFinished = FormattedDate.toDate(node.element(kXml_DateFinished).getText());

        org.dom4j.Element node_Messages = node.element(kXml_HeaderElement);
        // Values are Base64-encoded UTF-8, so "YWJj" becomes "abc". An empty attribute gives "". A
        // repeated entry name makes toMap throw IllegalStateException.
        this.header = node_Messages.elements(kXml_HeaderEntryElement).stream().collect(Collectors.toMap(msgNode -> msgNode.attributeValue(kXml_HeaderEntryName), msgNode -> new String(Base64.getDecoder().decode(msgNode.attributeValue(kXml_HeaderEntryValue)), StandardCharsets.UTF_8)));
    }

    /**
     * This method returns the event information ID on the system event event.
     * @return The system event information ID.
     */
    @Override
    public long getID() {
        return id;
    }

    /**
     * This method returns a name associated with the system event event.
     * @return The name of the system event.
     */
    @Override
    public String getName() {
        return FMEServerUtils.prettyUpString(name);
    }

    /**
     * This method returns a hash of key-value pairs passed to the system event event.
     * @return The Map with values associated with the system event.
     */
    @Override
    public Map<String, String> getHeader() {
        return header;
    }

    /**
     * This method returns body text associated with the system event event.
     * @return The body text of the system event.
     */
    @Override
    public String getBody() {
        return FMEServerUtils.prettyUpString(body);
    }
    @Override
    public Date getDateFinished() {
        return dateFinished;
    }

    /**
     * This method will decode an XML object passed from within the FME Server.
     * @param objectNode The node object.
     * @return The FME System Event Information.
     */
    public static IFMESystemEventInfo decodeFrom(org.dom4j.Element objectNode) {
        // Only the first SYSEVENTINFO child is read. When there is none, the result is null.
        return Optional.ofNullable(objectNode.element(kXml_Element)).map(x -> (IFMESystemEventInfo)new FMESystemEventInfo(x)).orElse(null);
    }

    /**
     * This method will encode an XML object within the FME Server.
     * @param root The root node element.
     * @param obj The FME System Event Info object.
     * @return The element.
     */
    public static Element addElement(IFMESystemEventInfo obj, org.dom4j.Element root) {
        org.dom4j.Element node_SystemEvent = root.addElement(kXml_Element);

        org.dom4j.Element node_ID = node_SystemEvent.addElement(kXml_ID);
        // An id of 42 is written as "42", which Long.parseLong reads back exactly.
        node_ID.addText(String.valueOf(obj.getID()));

        org.dom4j.Element node_Name = node_SystemEvent.addElement(kXml_Name);
        node_Name.addText(obj.getName());

        org.dom4j.Element node_Body = node_SystemEvent.addElement(kXml_Body);
        node_Body.addText(obj.getBody());

        org.dom4j.Element node_DateFinished = node_SystemEvent.addElement(kXml_DateFinished);
        // This uses the same FormattedDate helper the decoder reads with, so the two formats stay
        // matched.
        node_DateFinished.addText(FormattedDate.fromDate(obj.getDateFinished()));

        org.dom4j.Element node_Messages = node_SystemEvent.addElement(kXml_HeaderElement);
        for(Map.Entry<String, String> entry : obj.getHeader().entrySet())
        {
            org.dom4j.Element node_Message = node_Messages.addElement(kXml_HeaderEntryElement);
            node_Message.addAttribute(kXml_HeaderEntryName, entry.getKey());

            String sRawValue = entry.getValue();
            // A null value is written as an empty attribute and is read back as "", not null.
            String encoded = sRawValue == null? "": Base64.getEncoder().encodeToString(sRawValue.getBytes(StandardCharsets.UTF_8));
            node_Message.addAttribute(kXml_HeaderEntryValue, encoded);
        }

        return node_SystemEvent;
    }

    /**
     * This method will encode the FME System Event Info object into an XML object.
     * @param root The root of the element node.
     */
    @Override
    public void encodeTo(Element root) {
        addElement(this, root);
    }

    /**
     * This method will decode an FME XML string into a list of FMESystemEventInfo objects.
     * @param objectNode The node object passed from the FME Server.
     * @return The FME System Event Information list.
     */
    public static List<IFMESystemEventInfo> decodeListFrom(org.dom4j.Element objectNode) {
        // Returns an empty list when there are no SYSEVENTINFO children. One malformed child makes
        // the whole call throw.
        return objectNode.elements(kXml_Element).stream().map(x -> (IFMESystemEventInfo)new FMESystemEventInfo(x)).collect(Collectors.toList());
    }
}
