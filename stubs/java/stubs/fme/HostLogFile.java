package stubs.fme;

import COM.elrolix.fmeobjects.IFMELogFile;

import java.io.PrintStream;
import java.util.Collections;
import java.util.List;

/**
 * Stands in for FME's log file (FME Objects' IFMELogFile): prints each message as
 * {@code LOG <severity> <number> [<arguments>]}. FME's message texts are not here, so a message
 * reads as its number followed by its arguments.
 */
public class HostLogFile implements IFMELogFile
{
    public HostLogFile(PrintStream out)
    {
        out_ = out;
    }

    public void logMessage(int code, List<String> args, int spoolLevel)
    {
        synchronized (out_)
        {
            out_.println("LOG " + severityName(spoolLevel) + " " + code + " " + args);
            out_.flush();
        }
    }

    public void logMessage(int code, int spool)
    {
        logMessage(code, Collections.<String>emptyList(), spool);
    }

    public void logMessageString(String message, int code)
    {
        synchronized (out_)
        {
            out_.println("LOG " + severityName(code) + " " + message);
            out_.flush();
        }
    }

    public String getMessage(int code, List<String> args)
    {
        return code + " " + args;
    }

    // The severity codes of IFMELogFile.
    static String severityName(int severity)
    {
        switch (severity)
        {
        case 0: return "INFORM";
        case 1: return "WARN";
        case 2: return "ERROR";
        case 3: return "FATAL";
        case 4: return "STATS";
        case 6: return "DEBUG";
        default: return "SEVERITY_" + severity;
        }
    }

    private final PrintStream out_;
}
