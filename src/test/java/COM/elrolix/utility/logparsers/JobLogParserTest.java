/*
 * Checks JobLogParser on a small job log for ordering and paging, status filters and a text
 * filter. Each test writes the same five lines; the fourth has no timestamp and continues the
 * ERROR line above it, so it is numbered 4 and takes that status.
 */
package COM.elrolix.utility.logparsers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class JobLogParserTest {

	@TempDir
	Path dir;

	private File writeLog() throws IOException {
		Path log = dir.resolve("job_1.log");
		Files.write(log, List.of(
				"2024-03-05 10:15:48 |  0:00:00 |  0:00:00 | INFORM   | Started job \"copy\"",
				"2024-03-05 10:15:49 |  0:00:01 |  0:00:01 | WARN     | Low disk space",
				"2024-03-05 10:15:50 |  0:00:02 |  0:00:01 | ERROR    | Reader failed | code 7",
				"second line of the reader error",
				"2024-03-05 10:15:51 |  0:00:03 |  0:00:01 | INFORM   | Translation FAILED"));
		return log.toFile();
	}

	/**
	 * Renders each returned line as number, status and trimmed message, so one assertEquals checks
	 * both order and content.
	 */
	private static List<String> numbered(JobLogParser parser) {
		return parser.getLogLines().stream()
				.map(line -> line.number + " " + line.status + " " + line.message.trim())
				.collect(Collectors.toList());
	}

	@Test
	public void newestFirstPaged() throws IOException {
		// With -time the lines run newest first, 5 down to 1, and the expected 4 then 3 means one
		// line is skipped and two are returned. getNumIncludedLines still counts all 5.
		JobLogParser parser = new JobLogParser(writeLog(), 2, 1, Collections.emptyMap(), "-time", null);
		assertEquals(5, parser.getNumIncludedLines());
		assertEquals(List.of("4 ERROR second line of the reader error", "3 ERROR Reader failed | code 7"), numbered(parser));
	}

	@Test
	public void errorFilterKeepsContinuationLines() throws IOException {
		JobLogParser parser = new JobLogParser(writeLog(), -1, -1, Map.of(BaseLogParser.LogFilters.kKeywordLogErrorFilter, true), null, null);
		assertEquals(List.of("3 ERROR Reader failed | code 7", "4 ERROR second line of the reader error"), numbered(parser));
		assertEquals("0:00:02", parser.getLogLines().iterator().next().elapsed);
	}

	@Test
	public void filterStringAndStatusFiltersCombine() throws IOException {
		JobLogParser parser = new JobLogParser(writeLog(), -1, -1,
				Map.of(BaseLogParser.LogFilters.kKeywordLogWarnFilter, true, BaseLogParser.LogFilters.kKeywordLogInformFilter, true),
				null, "FAILED");
		assertEquals(1, parser.getNumIncludedLines());
		assertEquals(List.of("5 INFORM Translation FAILED"), numbered(parser));
	}
}
