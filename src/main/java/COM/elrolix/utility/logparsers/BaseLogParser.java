/*
 * Reads a log file line by line and turns each line into a subclass-built log line. Missing fields
 * are filled from neighbouring lines, lines are filtered by status and message text, and one page
 * of results is kept. The constructor does all the work: it picks a forward or end-first reader
 * and feeds every line through addLine, processLine and includeLine. When reading end-first it
 * then turns line numbers back into file positions. After construction, getLogLines gives the page
 * and getNumIncludedLines gives the count of every matching line.
 */
package COM.elrolix.utility.logparsers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.input.ReversedLinesFileReader;
import org.apache.commons.lang.StringUtils;

public abstract class BaseLogParser<T extends BaseLogLine> {

    /**
     * Holds only the page of matching lines, while numIncludedLines counts every match, so callers
     * also get a total for lines outside the page.
     */
    protected final List<T>          lines               = new LinkedList<>();
    protected long                   numIncludedLines    = 0;
    /**
     * Counts every processed line, matching or not, so it serves as each line's position in
     * reading order and ends as the total line count.
     */
    protected long                   currentLineNum      = 0;
    protected int                    offsetCount         = 0;

    protected T                      previousLine        = null;
    /**
     * In end-first reading, lines without a time wait here until the timed line above them in the
     * file is read, because continuation lines come out of the reader before their header.
     */
    private final List<T>            pendingLines        = new LinkedList<>();
    private boolean                  reversed            = false;
    protected final boolean          noFilter;
    protected final boolean          filterByError;
    protected final boolean          filterByWarn;
    protected final boolean          filterByInform;
    protected final String           filterString;

    public interface LogLineStatus {

        public static final String   error               = "ERROR";
        public static final String   fatal               = "FATAL";
        public static final String   warn                = "WARN";
        public static final String   inform              = "INFORM";
        public static final String   stats               = "STATS";
    }

    public interface LogFilters {

        public static final String   kKeywordLogErrorFilter = "LOG_ERROR";
        public static final String   kKeywordLogWarnFilter  = "LOG_WARN";
        public static final String   kKeywordLogInformFilter= "LOG_INFORM";
    }

    public BaseLogParser(final File            logFile,
                         final int             limit,
                         final int             offset,
                         final Map<String, Boolean>  filters,
                         final String          sortOrder,
                         final String          filterString)
            throws IOException {

        // A flag is set only when its key is present and mapped to true; with none set, every
        // status passes.
        filterByError = (filters.get(LogFilters.kKeywordLogErrorFilter) != null) && filters.get(LogFilters.kKeywordLogErrorFilter);
        filterByWarn = (filters.get(LogFilters.kKeywordLogWarnFilter) != null) && filters.get(LogFilters.kKeywordLogWarnFilter);
        filterByInform = (filters.get(LogFilters.kKeywordLogInformFilter) != null) && filters.get(LogFilters.kKeywordLogInformFilter);
        noFilter = !filterByError && !filterByWarn && !filterByInform;

        this.filterString   = filterString;

        // A negative limit or offset turns paging off, so every matching line is kept.
        final boolean        applyPagination = (offset >= 0) && (limit >= 0);

        if (StringUtils.isNotEmpty(sortOrder) && sortOrder.equals("-time")) {
            reversed = true;
            try (final ReversedLinesFileReader reader = new ReversedLinesFileReader(logFile, StandardCharsets.UTF_8)) {
                readFile(reader::readLine, limit, offset, applyPagination);
            }
            // Line numbers were counted from the end of the file; this turns them into positions
            // from its start.
            reverseLineNumbers();
        } else {
            try (final InputStream is = new FileInputStream(logFile);
                 final InputStreamReader isr = new InputStreamReader(is, StandardCharsets.UTF_8);
                 final BufferedReader reader = new BufferedReader(isr)) {
                readFile(reader::readLine, limit, offset, applyPagination);
            }
        }
    }

    public long getNumIncludedLines() {
        return this.numIncludedLines;
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public Collection<T> getLogLines() {
        return this.lines;
    }

    abstract protected T createLogLine(final String line);

    private void readFile(final Reader      reader,
                          final int         limit,
                          final int         offset,
                          final boolean     applyPagination)
            throws IOException {
        String    line;
        while ((line = reader.readLine()) != null) {
            addLine(line, limit, offset, applyPagination);
        }
        // Lines still pending at end of file sat above every timed line, so they are processed
        // without any fields filled in.
        for (final T pendingLine : pendingLines) {
            processLine(pendingLine, limit, offset, applyPagination);
        }
        pendingLines.clear();
    }

    private void addLine(final String    line,
                         final int       limit,
                         final int       offset,
                         final boolean   applyPagination) {
        T        logLine = createLogLine(line);
        // Only in end-first reading is a line without a time held back; in forward reading it is
        // filled from the line before it at once.
        if (reversed && logLine.time == null) {
            pendingLines.add(logLine);
            return;
        }
        // Missing fields come from the previously processed line, which in end-first reading is
        // the one below this line in the file.
        logLine = ensureValidLine(logLine);
        // This timed line becomes the source for the pending lines below it in the file, so they
        // inherit its time and status and are processed before it.
        previousLine = logLine;
        for (final T pendingLine : pendingLines) {
            processLine(ensureValidLine(pendingLine), limit, offset, applyPagination);
        }
        pendingLines.clear();
        processLine(logLine, limit, offset, applyPagination);
    }

    private void processLine(final T         logLine,
                             final int       limit,
                             final int       offset,
                             final boolean   applyPagination) {
        currentLineNum++;

        if (includeLine(logLine)) {
            numIncludedLines++;

            // Once the page is full, further matches are only counted.
            final boolean  paginationLimitReached = applyPagination && lines.size() == limit;
            if (paginationLimitReached) {
                return;
            }

            // check if we have arrived at the offset, in this case we need to
            // include this line
            final boolean offsetIndexReached = offsetCount >= offset && lines.size() != limit;
            // Example with offset 2 and limit 3: the first two matches raise offsetCount to 2 and
            // are dropped, the next three are added, and later ones only raise numIncludedLines.
            if (applyPagination && !offsetIndexReached) {
                offsetCount++;
            } else {
                logLine.number = currentLineNum;
                lines.add(logLine);
            }
        }
    }

    private boolean includeLine(final T line) {
        String status = line.status;
        // A line with no status counts as INFORM.
        if (status == null) {
            status = LogLineStatus.inform;
        }

        // The error filter also takes FATAL and the inform filter also takes STATS; any other
        // status passes only when no status filter is set.
        final boolean errorLine = (filterByError && (status.equals(LogLineStatus.error) || status.equals(LogLineStatus.fatal)));
        final boolean warnLine = (filterByWarn && status.equals(LogLineStatus.warn));
        final boolean informLine = (filterByInform && (status.equals(LogLineStatus.inform) || status.equals(LogLineStatus.stats)));

        boolean shouldIncludeLine = (noFilter || errorLine || warnLine || informLine);

        // A text filter must match as well, ignoring case; a line with a null message never
        // matches it.
        if (filterString != null) {
            shouldIncludeLine &= StringUtils.containsIgnoreCase(line.message, filterString);
        }

        return shouldIncludeLine;
    }

    private void reverseLineNumbers() {
        for (final T line : lines) {
            // Example: with 10 lines read, the first one read, which is the file's last, had
            // number 1 and becomes 10.
            line.number = currentLineNum - line.number + 1;
        }
    }

    /**
     * Returns the given line with any missing duration, elapsed, status or
     * time fields filled in from the previous line, if there is one.
     */
    private T ensureValidLine(final T line) {
        // The very first line read has no earlier line, so nothing can be filled in.
        if (previousLine == null) {
            return line;
        }

        if (line.duration == null) {
            line.duration = previousLine.duration;
        }
        if (line.elapsed == null) {
            line.elapsed = previousLine.elapsed;
        }
        if (line.status == null) {
            line.status = previousLine.status;
        }
        if (line.time == null) {
            line.time = previousLine.time;
        }

        return line;
    }

    /**
     * Lets readFile take either reader's readLine method, each returning null at end of input.
     */
    private interface Reader {
        String readLine() throws IOException;
    }
}
