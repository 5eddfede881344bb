/*
 * Runs the example S3 upload twice, each time with the mapping file's own access keys removed and
 * a named connection given instead. It checks that s3rver accepts the keys of one connection and
 * refuses the keys of the other. Each test gets its own s3rver on a free loopback port, with one
 * bucket and its data under the test's temporary folder. It also gets a proxy that relays every
 * host ending in .s3.amazonaws.com to that port. Both are stopped after the test, the proxy first.
 */
package COM.elrolix.fme.factory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import COM.elrolix.fme.factory.ProxiedServices.Output;
import COM.elrolix.fme.pluginbuilder.FMEMappingFile;
import stubs.fme.FMERunner;
import stubs.proxy.HttpsProxy;

/**
 * AWS keys from a named token connection (examples/named-connections.txt, read by the native stand-in), in an S3
 * upload through the proxy to s3rver, which checks the keys.
 */
public class AwsNamedConnectionTest {

	@TempDir
	Path dir_;

	private Process s3rver_;
	private HttpsProxy proxy_;

	@BeforeEach
	public void startServices() throws Exception {
		// The port is picked before s3rver starts so the proxy route can name it. startS3rver
		// returns only once that port accepts connections.
		int port = ProxiedServices.freePort();
		s3rver_ = ProxiedServices.startS3rver(dir_.resolve("s3"), port, "fme-bucket");
		proxy_ = ProxiedServices.startProxy(Map.of("*.s3.amazonaws.com", port));
	}

	@AfterEach
	public void stopServices() throws Exception {
		proxy_.close();
		s3rver_.destroy();
		// Waiting for the process to end makes sure it is gone before the temporary folder holding
		// its data is removed.
		s3rver_.waitFor();
	}

	// The example upload of a file, with the keys of the named connection instead of its own.
	private List<Output> putWithConnection(String connection) throws Exception {
		FMEMappingFile mappingFile = ProxiedServices.exampleMappingFile("s3-put.mapping", proxy_.getPort());
		// Both key lines go, so the keys used can only come from the named connection.
		mappingFile.remove("S3_ACCESS_KEY_ID");
		mappingFile.remove("S3_SECRET_ACCESS_KEY");
		mappingFile.add(new ArrayList<>(List.of("S3_NAMED_CONNECTION", connection)));
		FMERunner runner = new FMERunner(mappingFile, new PrintStream(OutputStream.nullOutputStream()));
		List<Output> outputs = Collections.synchronizedList(new ArrayList<>());
		runner.bridge().setOutputListener((tag, feature) -> outputs.add(new Output(tag, feature.attributes())));
		// Only the first example feature is sent, so get(0) in the test is that feature's result.
		runner.run(FMERunner.readFeatures(Paths.get("examples", "s3-put.features")).subList(0, 1));
		return outputs;
	}

	@Test
	public void s3UploadTakesTheKeysOfTheNamedConnection() throws Exception {
		List<Output> accepted = putWithConnection("s3rver");
		List<Output> refused = putWithConnection("s3rver-unknown-key");

		assertEquals("OUTPUT", accepted.get(0).tag());
		// s3rver keeps each object as a file under the data folder and the bucket, named after the
		// key with the suffix _S3rver_object.
		assertTrue(Files.exists(dir_.resolve("s3/fme-bucket/reports/report.txt._S3rver_object")));
		assertEquals("REJECTED", refused.get(0).tag());
	}
}
