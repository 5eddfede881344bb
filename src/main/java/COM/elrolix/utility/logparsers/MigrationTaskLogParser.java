/*
 * Reads a migration task log through the shared base parser, which handles reading, filtering,
 * paging and newest-first order, and only builds a MigrationLogLine per raw line, which splits on
 * three spaces and keeps the last " : " part as message.
 */
package COM.elrolix.utility.logparsers;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public class    MigrationTaskLogParser extends BaseLogParser<MigrationLogLine> {

    public MigrationTaskLogParser(final File              logFile,
                                  final int               limit,
                                  final int               offset,
                                  final Map<String,Boolean> filters,
                                  final String            sortOrder,
                                  final String            filterString)
            throws IOException {

        super(logFile, limit, offset, filters, sortOrder, filterString);
    }

    @Override
    protected MigrationLogLine createLogLine(final String line) {
        return new MigrationLogLine(line);
    }
}
