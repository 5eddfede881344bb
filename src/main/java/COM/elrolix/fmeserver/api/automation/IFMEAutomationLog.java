/*
 * Gives an automation log's entries together with a total count, and the log is encodable.
 */
package COM.elrolix.fmeserver.api.automation;

import COM.elrolix.fmeserver.api.IEncodable;

import java.util.List;

public interface IFMEAutomationLog extends IEncodable {
    List<IFMEAutomationLogEntry> getEntries();
    long getTotalCount();
}
