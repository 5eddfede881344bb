/*
 * Holds one page of automation log entries together with a total count. It writes both into an
 * AUTOMATION_LOG element whose ENTRY children carry line, time and severity as attributes and the
 * message as text. decodeFrom reverses this into FMEAutomationLogEntry objects.
 */
package COM.elrolix.fmeserver.api.automation;

import COM.elrolix.utility.ds.FormattedDate;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.dom4j.Element;

public class FMEAutomationLog implements IFMEAutomationLog {

    private final List<IFMEAutomationLogEntry> entries_;
    /**
     * Stored apart from entries_, so nothing here ties it to the number of entries held.
     */
    private final long totalCount_;

    public FMEAutomationLog (List<IFMEAutomationLogEntry> entries, long totalCount) {
        // The list is kept by reference, not copied, so changes the caller makes to it later show
        // through getEntries.
        entries_ = entries;
        totalCount_ = totalCount;
    }

    @Override
    public List<IFMEAutomationLogEntry> getEntries () {
        return Collections.unmodifiableList(entries_);
    }

    @Override
    public long getTotalCount () {
        return totalCount_;
    }

    @Override
    public void encodeTo (Element root) {
        Element node = root.addElement("AUTOMATION_LOG");
        node.addAttribute("totalCount", Long.toString(totalCount_));
        for (IFMEAutomationLogEntry entry : entries_) {
            Element element = node.addElement("ENTRY");
            element.addAttribute("line", Long.toString(entry.getLineNumber()));
            element.addAttribute("time", FormattedDate.formatDate(entry.getTime()));
            // Decoding relies on Severity.valueOf accepting the string written here.
            element.addAttribute("severity", entry.getSeverity().toString());
            element.setText(entry.getMessage());
        }
    }

    public static IFMEAutomationLog decodeFrom (Element root) {
        Element node = root.element("AUTOMATION_LOG");
        long totalCount = Long.parseLong(node.attributeValue("totalCount"));
        List<IFMEAutomationLogEntry> entries = node.elements("ENTRY").stream().map((Element element) -> new FMEAutomationLogEntry(Long.parseLong(element.attributeValue("line")), FormattedDate.parseDateValue(element.attributeValue("time")), IFMEAutomationLogEntry.Severity.valueOf(element.attributeValue("severity")), element.getText())).collect(Collectors.toList());
        return new FMEAutomationLog(entries, totalCount);
    }

}
