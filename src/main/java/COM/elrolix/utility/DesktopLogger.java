package COM.elrolix.utility;

import COM.elrolix.fmeobjects.FMEException;
import COM.elrolix.fmeobjects.IFMELogFile;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Basic implementation of an <code>ILogger</code>.
 * <p>
 * This class implements an <code>ILogger</code> that logs messages to a <code>IFMELogFile</code> in a synchronous fashion.
 *
 */
public class DesktopLogger implements ILogger {
	
	private final IFMELogFile logFile_;
	/**
	 * Maps a caller's message key to the key that is actually logged. Keys absent from the map
	 * pass through unchanged, and the default is an empty map.
	 */
	private final Map<Integer, Integer> msgKeyMap_;
	
	/**
	 * Creates an instance of {@code DesktopLogger} with no message key mapping.
	 * 
	 * @param logFile - the underlying {@code IFMELogFile} that this logger will use
	 * @see ILogger
	 */
	public DesktopLogger(IFMELogFile logFile) {
		this(logFile, Collections.emptyMap());
	}
	
	/**
	 * Creates an instance of {@code DesktopLogger} with the provided message key mapping and underlying {@code IFMELogFile}
	 * implementation.
	 * <p>
	 * The provided {@code msgKeyMap} will be used to replace message keys with their mapped values during logging.
	 * 
	 * @param logFile - the underlying {@code IFMELogFile} that this logger will use.
	 * @param msgKeyMap - a message key map of <key, mapped-key> pairs
	 * @see ILogger
	 */
	public DesktopLogger(IFMELogFile logFile, Map<Integer,Integer> msgKeyMap) {
		logFile_ = logFile;
		msgKeyMap_ = msgKeyMap;
	}
	
	/* (non-Javadoc)
	 * @see COM.elrolix.utility.ILogger#inform(int, java.lang.Object[])
	 */
	@Override
	public synchronized LogEntry inform(int msgKey, Object...objects) {
		return logMessage(msgKey, Severity.Inform, objects);
	}
	
	/* (non-Javadoc)
	 * @see COM.elrolix.utility.ILogger#error(int, java.lang.Object[])
	 */
	@Override
	public synchronized LogEntry error(int msgKey, Object...objects) {
		return logMessage(msgKey, Severity.Error, objects);
	}
	
	/* (non-Javadoc)
	 * @see COM.elrolix.utility.ILogger#warn(int, java.lang.Object[])
	 */
	@Override
	public synchronized LogEntry warn(int msgKey, Object...objects) {
		return logMessage(msgKey, Severity.Warn, objects);
	}
	
	/* (non-Javadoc)
	 * @see COM.elrolix.utility.ILogger#debug(int, java.lang.Object[])
	 */
	@Override
	public synchronized LogEntry debug(int msgKey, Object...objects) {
		return logMessage(msgKey, Severity.Debug, objects);
	}
	
	/**
	 * The key is remapped before both the log write and the text lookup, so the returned entry
	 * carries the mapped key. Holding the same monitor as the public callers lets re-entry
	 * succeed.
	 */
	private synchronized LogEntry logMessage(int msgKey, Severity severity, Object...objects) {
		msgKey = replaceMsgKey(msgKey);
		List<String> msgArgs = toStringList(objects);
		logFile_.logMessage(msgKey, msgArgs, toSeverity(severity));
		return LogEntry.create(severity, msgKey, getLogMessage(msgKey, msgArgs));
	}
	
	/* (non-Javadoc)
     * @see COM.elrolix.utility.ILogger#getMessage(int, java.lang.Object[])
     */
    @Override
	public synchronized String getMessage(int msgKey, Object...objects) {
		msgKey = replaceMsgKey(msgKey);
		List<String> msgArgs = toStringList(objects);
		return getLogMessage(msgKey, msgArgs);
	}
	
	private int replaceMsgKey(Integer msgKey) {
		return msgKeyMap_.getOrDefault(msgKey, msgKey);
	}
	
	
	/**
	 * String.valueOf turns null elements into the text "null" instead of failing.
	 */
	private static List<String> toStringList(Object...objects) {
		return Arrays.stream(objects).map(String::valueOf).collect(Collectors.toList());
	}
	
    private String getLogMessage(int msgKey, List<String> msgArgs) {
        try {
            return logFile_.getMessage(msgKey, msgArgs);
        }

        // If the message can't be retrieved from the log file, return the raw message key instead.
        catch (FMEException e) {
            // Logging still succeeds when no message text exists for the key; the entry then holds
            // the key as a decimal string.
            return Integer.toString(msgKey);
        }
    }

	// Maps a severity to the severity code expected by IFMELogFile.
	private static int toSeverity(Severity severity) {
		// These numbers are the severity codes passed to IFMELogFile.logMessage. The throw below
		// is reached only for a Severity constant with no case here.
		switch (severity) {
		case Debug: return 6;
		case Error: return 2;
		case Fatal: return 3;
		case Inform: return 0;
		case Stats: return 4;
		case Warn: return 1;
		}
		
		throw new IllegalArgumentException(severity.toString());
	}
}
