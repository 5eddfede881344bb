/*
 * Runs the websocket example mapping and expects it to fail with WebSocketFactoryException. The
 * runner's log goes to a byte buffer, so the test can also check that an error line was printed.
 */
package COM.elrolix.fme.factory;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.Collections;

import org.junit.jupiter.api.Test;

import stubs.fme.FMERunner;

public class WebSocketFactoryTest {

	@Test
	public void reportsNotSupportedAndFails() throws Exception {
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		FMERunner runner = new FMERunner(FMERunner.readMappingFile(Paths.get("examples/websocket.mapping")),
				new PrintStream(printed, true, StandardCharsets.UTF_8));

		assertThrows(WebSocketFactoryException.class, () -> runner.run(Collections.emptyList()));
		// Checks the log prefix, the number and the bracketed source exactly as they are printed.
		// The rest of the message text is not checked.
		assertTrue(printed.toString(StandardCharsets.UTF_8).contains("LOG ERROR 927882 [WebSocketSender]"));
	}
}
