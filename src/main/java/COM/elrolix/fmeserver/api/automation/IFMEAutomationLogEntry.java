package COM.elrolix.fmeserver.api.automation;

import java.util.Date;

/**
 * A single log line with its number, time, severity and message; severity takes one of four fixed
 * levels.
 */
public interface IFMEAutomationLogEntry {
    long getLineNumber();
    Date getTime();
    Severity getSeverity();
    String getMessage();

    enum Severity {
        Inform,
        Warn,
        Error,
        LogAction
    }
}
