/*
 * Declares a logger whose methods take an integer message key and format arguments and return a
 * LogEntry holding date, severity, key and text.
 */
package COM.elrolix.utility;

import java.util.Date;

public interface ILogger {
    public enum Severity {
        Inform,
        Warn,
        Error,
        Fatal,
        Debug,
        Stats
    }

    public class LogEntry {
        public final Date date;
        public final Severity severity;
        public final Integer key;
        public final String message;

        /**
         * Protected constructor; inside the package, the create methods stamp the entry with the
         * current time.
         */
        protected LogEntry(Date date, Severity severity, Integer key, String message) {
            this.date = date;
            this.severity = severity;
            this.key = key;
            this.message = message;
        }

        /**
         * Leaves key null; the int overload boxes its key, so a null key marks an entry made
         * without one.
         */
        static LogEntry create(Severity severity, String message) {
            return new LogEntry(new Date(), severity, null, message);
        }

        static LogEntry create(Severity severity, int key, String message) {
            return new LogEntry(new Date(), severity, key, message);
        }
    }

    LogEntry error(int key, Object ... arguments);
    LogEntry warn(int key, Object ... arguments);
    LogEntry inform(int key, Object ... arguments);
    LogEntry debug(int key, Object ... arguments);
    String getMessage(int key, Object ... arguments);
}
