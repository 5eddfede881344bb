/*
 * Holds one log line: the raw text plus the fields a subclass parses out of it, with parseLogLine
 * running inside the constructor right after rawLine is set.
 */
package COM.elrolix.utility.logparsers;

import java.util.Date;

public abstract class BaseLogLine {

    public long    number;
    public Date    time     = null;
    public String  status   = null;
    public String  message  = null;
    public String  elapsed  = null;
    public String  duration = null;
    public String  rawLine;

    public BaseLogLine(final String     line) {
        this.rawLine = line;
        parseLogLine();
    }

    abstract protected void parseLogLine();
}
