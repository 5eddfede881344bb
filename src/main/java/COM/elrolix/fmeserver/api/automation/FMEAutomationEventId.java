/*
 * Pairs an event UUID with its time and maps the pair to and from AUTOMATION_EVENT_ID elements,
 * whose id and time attributes decodeListFrom reads back.
 */
package COM.elrolix.fmeserver.api.automation;

import COM.elrolix.utility.ds.FormattedDate;

import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.dom4j.Element;

public class FMEAutomationEventId implements IFMEAutomationEventId {

    private final Date time_;
    private final UUID eventId_;

    public FMEAutomationEventId (Date time, UUID eventId) {
        time_ = time;
        eventId_ = eventId;
    }

    @Override
    public Date getTime () {
        return time_;
    }

    @Override
    public UUID getEventId () {
        return eventId_;
    }

    @Override
    public void encodeTo (Element root) {
        Element node = root.addElement("AUTOMATION_EVENT_ID");
        node.addAttribute("id", eventId_.toString());
        node.addAttribute("time", FormattedDate.formatDate(time_));
    }

    /**
     * Decodes every AUTOMATION_EVENT_ID child in order. Each must carry a valid UUID in id, or
     * UUID.fromString fails for the whole list.
     */
    public static List<IFMEAutomationEventId> decodeListFrom (Element root) {
        return root.elements("AUTOMATION_EVENT_ID").stream().map((Element element) -> new FMEAutomationEventId(FormattedDate.parseDateValue(element.attributeValue("time")), UUID.fromString(element.attributeValue("id")))).collect(Collectors.toList());
    }

}
