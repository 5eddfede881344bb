package COM.elrolix.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class MessageLoggerTest {

	@TempDir
	Path dir;

	// Messages come from the caller's bundle, the logger's texts from the messagelogger bundle
	// on the class path, its settings from the messagelogger bundle in the config folder.
	private MessageLogger createLogger(String settings) throws IOException {
		Path messages = Files.createDirectories(dir.resolve("messages"));
		Files.writeString(messages.resolve("jobmessages.properties"), "1001=Copied {0} files to {1}\n");
		Path config = Files.createDirectories(dir.resolve("config"));
		Files.writeString(config.resolve("messagelogger.properties"),
				"LOG_FILE_PATH=" + dir.resolve("logs").toString().replace('\\', '/') + "\nECHO_LOG_TO_CONSOLE=false\n" + settings);
		return new MessageLogger(messages.toString(), "jobmessages", Locale.US, config.toString());
	}

	@Test
	public void writesMessageWithArgumentsAndSeverity() throws IOException {
		MessageLogger logger = createLogger("");
		logger.init("job.log");
		logger.warn(1001, 1234, "out");
		logger.error("Disk full");

		List<String> lines = Files.readAllLines(dir.resolve("logs/current/job.log"), StandardCharsets.UTF_8);
		assertEquals("Log file character encoding: UTF-8", lines.get(0));
		String thread = Thread.currentThread().getName();
		assertTrue(lines.get(1).endsWith("M   WARN   " + thread + "   001001 : Copied 1234 files to out"), lines.get(1));
		assertTrue(lines.get(2).endsWith("M   ERROR   " + thread + "   Disk full"), lines.get(2));
	}

	@Test
	public void fullLogFileIsMovedToOldAndContinued() throws IOException {
		MessageLogger logger = createLogger("MAX_LOGFILE_LINES=3\nMAX_LOGFILE_AGE_SECONDS=60\nINCLUDE_TIMESTAMP_IN_LOG=false\nINCLUDE_THREADNAME_IN_LOG=false\n");
		Path stale = Files.createDirectories(dir.resolve("logs/old/2020-01-01")).resolve("job_2020-01-01_000000.log");
		Files.writeString(stale, "an archive older than the maximum age");
		stale.toFile().setLastModified(1000);
		logger.init("job.log");
		logger.inform("one");
		logger.inform("two");
		logger.debug("not written without a debug level");
		logger.inform("three");

		File[] old;
		try (Stream<Path> files = Files.walk(dir.resolve("logs/old"))) {
			old = files.filter(Files::isRegularFile).map(Path::toFile).toArray(File[]::new);
		}
		assertEquals(1, old.length);
		assertEquals(List.of("Log file character encoding: UTF-8", "INFORM   one", "INFORM   two", "INFORM   three"),
				Files.readAllLines(old[0].toPath()));
		assertEquals(List.of("Continued from log file " + old[0].getPath(), "Log file character encoding: UTF-8"),
				Files.readAllLines(dir.resolve("logs/current/job.log")));
	}
}
