/*
 * Wraps a MessageLogger so that each error, warn, inform and debug call logs through it, hands the
 * resulting entry to a consumer, then returns that entry. logStackTrace and getMessage go straight
 * to the logger and never reach the consumer.
 */
package COM.elrolix.utility;

import java.util.function.Consumer;
import java.util.function.Function;

public class LogCallback {

    public static LogCallback noop(MessageLogger logger){
        // The empty consumer makes this act like the bare logger while still returning each entry.
        return new LogCallback(logger, (x) -> {});
    }

    private final MessageLogger logger_;
    /**
     * The consumer is adapted to a function that returns its input, so each wrapper can log,
     * notify and return in one expression.
     */
    private final Function<ILogger.LogEntry, ILogger.LogEntry> function_;

    public LogCallback(MessageLogger logger, Consumer<ILogger.LogEntry> consumer){
        logger_ = logger;
        function_ = (x) -> {
            consumer.accept(x);
            return x;
        };
    }

    public MessageLogger getLogger(){
        return logger_;
    }

    // Wrappers that log through the logger and pass each resulting entry to the consumer

    public ILogger.LogEntry error(int msgKey, Object... objects){
        return function_.apply(logger_.error(msgKey, objects));
    }

    public ILogger.LogEntry error(String message){
        return function_.apply(logger_.error(message));
    }

    public ILogger.LogEntry warn(int msgKey, Object... objects){
        return function_.apply(logger_.warn(msgKey, objects));
    }

    public ILogger.LogEntry warn(String message){
        return function_.apply(logger_.warn(message));
    }

    public ILogger.LogEntry inform(int msgKey, Object... objects){
        return function_.apply(logger_.inform(msgKey, objects));
    }

    public ILogger.LogEntry inform(String message){
        return function_.apply(logger_.inform(message));
    }

    /**
     * Debug entries reach the consumer even when the logger's debug level is NONE, because
     * MessageLogger still creates the entry and only skips writing it.
     */
    public ILogger.LogEntry debug(int msgKey, Object... objects){
        return function_.apply(logger_.debug(msgKey, objects));
    }

    public void logStackTrace(Throwable e) {
        logger_.logStackTrace(e);
    }

    public String getMessage(int msgKey, Object... objects) {
        return logger_.getMessage(msgKey, objects);
    }
}
