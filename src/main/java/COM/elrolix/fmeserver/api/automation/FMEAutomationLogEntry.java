/*
 * Immutable value for one log line: its line number, time, severity and message. The static toInt
 * and fromInt map the four listed severities to the codes 0 to 3 and back, so fromInt(toInt(s))
 * returns s for each of them.
 */
package COM.elrolix.fmeserver.api.automation;

import java.util.Date;

public class FMEAutomationLogEntry implements IFMEAutomationLogEntry {

    private final long line_;
    private final Date time_;
    private final IFMEAutomationLogEntry.Severity severity_;
    private final String message_;

    public FMEAutomationLogEntry (long line, Date time, IFMEAutomationLogEntry.Severity severity, String message) {
        line_ = line;
        time_ = time;
        severity_ = severity;
        message_ = message;
    }

    @Override
    public long getLineNumber () {
        return line_;
    }

    @Override
    public Date getTime () {
        return time_;
    }

    @Override
    public IFMEAutomationLogEntry.Severity getSeverity () {
        return severity_;
    }

    @Override
    public String getMessage () {
        return message_;
    }

    /**
     * Example: Warn maps to 1, and fromInt(1) gives Warn back. A severity not listed in the switch
     * throws IllegalArgumentException.
     */
    public static int toInt (IFMEAutomationLogEntry.Severity severity) {
        switch (severity) {
            case Inform : return 0;
            case Warn : return 1;
            case Error : return 2;
            case LogAction : return 3;
            default : throw new IllegalArgumentException("No severity with given mapping: " + severity.toString());
        }
    }

    /**
     * Any int outside 0 to 3, such as -1 or 4, throws IllegalArgumentException.
     */
    public static IFMEAutomationLogEntry.Severity fromInt (int i) {
        switch (i) {
            case 0 : return IFMEAutomationLogEntry.Severity.Inform;
            case 1 : return IFMEAutomationLogEntry.Severity.Warn;
            case 2 : return IFMEAutomationLogEntry.Severity.Error;
            case 3 : return IFMEAutomationLogEntry.Severity.LogAction;
            default : throw new IllegalArgumentException("No severity with given mapping: " + String.valueOf(i));
        }
    }

}
