/*
 * Implements ILogger without writing anything. Each severity method ignores its arguments and
 * returns a new entry whose message is the key's decimal text, and getMessage always returns an
 * empty string.
 */
package COM.elrolix.utility;

public class NoopLogger implements ILogger {

    @Override
    public LogEntry error(int msgKey, Object... objects) {
        return log(msgKey, Severity.Error);
    }

    @Override
    public LogEntry warn(int msgKey, Object... objects) {
        return log(msgKey, Severity.Warn);
    }

    @Override
    public LogEntry inform(int msgKey, Object... objects) {
        return log(msgKey, Severity.Inform);
    }

    @Override
    public LogEntry debug(int msgKey, Object... objects) {
        return log(msgKey, Severity.Debug);
    }

    @Override
    public String getMessage(int msgKey, Object... objects) {
        return "";
    }

    private static LogEntry log(int msgKey, Severity severity) {
        // For key 42, the entry's message is "42".
        return LogEntry.create(severity, msgKey, Integer.toString(msgKey));
    }
}
