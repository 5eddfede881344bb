package COM.elrolix.fmeobjects;

import java.util.List;

/**
 * FME's log file.
 */
public interface IFMELogFile
{

    /**
     * Logs the message with the given number, filled in with args, at the given severity.
     */
    public void logMessage(int code, List<String> args, int spoolLevel);

    /**
     * Logs the message with the given number at the given severity.
     */
    public void logMessage(int code, int spool);

    /**
     * Logs a message string at the given severity.
     */
    public void logMessageString(String message, int code);

    /**
     * Returns the message with the given number, filled in with args.
     */
    public String getMessage(int code, List<String> args) throws FMEException;

}
