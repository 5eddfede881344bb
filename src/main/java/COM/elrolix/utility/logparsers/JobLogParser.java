/*
 * Reads a job log through the shared base parser, which does all reading, filtering, paging and
 * ordering, and only builds a JobLogLine from each raw line, handling pipe-separated and
 * triple-space formats.
 */
package COM.elrolix.utility.logparsers;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public class    JobLogParser extends BaseLogParser<JobLogLine> {

    public JobLogParser(final File              logFile,
                        final int               limit,
                        final int               offset,
                        final Map<String,Boolean>filter,
                        final String            sortOrder,
                        final String            filterString)
            throws IOException {

        super(logFile, limit, offset, filter, sortOrder, filterString);
    }

    @Override
    protected JobLogLine createLogLine(final String line) {
        return new JobLogLine(line);
    }
}
