/*
 * Tests the Kinesis send and receive jobs against kinesalite and a local DynamoDB endpoint, both
 * started by a node script and reached through the HTTPS proxy under their us-east-1 host names.
 * startServices runs once for all tests. It starts the services, waits for both ports, starts the
 * proxy, sets JVM proxy and SDK properties, and creates a one-shard stream through a direct
 * client. stopServices clears those properties and stops everything. One test runs a receiver and
 * a sender together. One checks that an oversized record is rejected while a smaller one is still
 * written. One calls the record processor directly with a checkpointer that records each call.
 */
package COM.elrolix.fme.factory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.client.builder.AwsClientBuilder.EndpointConfiguration;
import com.amazonaws.services.kinesis.AmazonKinesis;
import com.amazonaws.services.kinesis.AmazonKinesisClientBuilder;
import com.amazonaws.services.kinesis.clientlibrary.interfaces.IRecordProcessorCheckpointer;
import com.amazonaws.services.kinesis.clientlibrary.types.ShutdownReason;
import com.amazonaws.services.kinesis.model.GetRecordsRequest;
import com.amazonaws.services.kinesis.model.Record;

import COM.elrolix.fme.factory.ProxiedServices.Output;
import stubs.fme.FMERunner;
import stubs.fme.HostFeature;
import stubs.proxy.HttpsProxy;

public class KinesisFactoryTest {

	private static final String kStream = "fme-stream";
	/**
	 * The id of the single shard of a one-shard stream. Every received record is expected to carry
	 * it.
	 */
	private static final String kShard = "shardId-000000000000";

	private static Process services_;
	private static HttpsProxy proxy_;
	// Reaches kinesalite directly, to create the stream and to read what a job left in it.
	private static AmazonKinesis kinesis_;

	@BeforeAll
	public static void startServices() throws Exception {
		int kinesisPort = ProxiedServices.freePort();
		int dynamodbPort = ProxiedServices.freePort();
		// Fails early with the install command, rather than with an error from node.
		if (!Paths.get("stubs", "node_modules", "kinesalite").toFile().isDirectory()) {
			throw new IllegalStateException("kinesalite is not installed: run npm ci --prefix stubs");
		}
		services_ = new ProcessBuilder("node", "stubs/kinesis-local.js", Integer.toString(kinesisPort),
				Integer.toString(dynamodbPort)).inheritIO().start();
		// Both ports must accept connections before the proxy is routed to them. If the script
		// exits or 30 seconds pass, it is killed and the setup fails.
		ProxiedServices.awaitListening(services_, kinesisPort);
		ProxiedServices.awaitListening(services_, dynamodbPort);
		proxy_ = ProxiedServices.startProxy(Map.of("kinesis.us-east-1.amazonaws.com", kinesisPort,
				"dynamodb.us-east-1.amazonaws.com", dynamodbPort));

		// As the README command does: the Kinesis Client Library's own clients go through the JVM's proxy
		// settings, and kinesalite is spoken to in JSON rather than CBOR.
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", Integer.toString(proxy_.getPort()));
		System.setProperty("http.nonProxyHosts", "127.0.0.1|localhost");
		System.setProperty("com.amazonaws.sdk.disableCbor", "true");

		kinesis_ = AmazonKinesisClientBuilder.standard()
				.withEndpointConfiguration(new EndpointConfiguration("http://127.0.0.1:" + kinesisPort, "us-east-1"))
				.withCredentials(new AWSStaticCredentialsProvider(new BasicAWSCredentials("x", "x"))).build();
		// One shard, so every record sent lands in kShard.
		kinesis_.createStream(kStream, 1);
	}

	@AfterAll
	public static void stopServices() throws Exception {
		// Cleared so that later tests in the same JVM do not inherit a proxy that no longer
		// exists.
		for (String name : List.of("https.proxyHost", "https.proxyPort", "http.nonProxyHosts",
				"com.amazonaws.sdk.disableCbor")) {
			System.clearProperty(name);
		}
		// Null checks, because JUnit runs this even when startServices failed before these fields
		// were set.
		if (kinesis_ != null) {
			kinesis_.shutdown();
		}
		if (proxy_ != null) {
			proxy_.close();
		}
		services_.destroy();
		services_.waitFor();
	}

	private static List<String> values(List<Output> outputs, String attribute) {
		return outputs.stream().map(output -> output.get(attribute)).toList();
	}

	@Test
	public void receivesTheFeaturesSent() throws Exception {
		// The receiver reads from the latest record on: the features are sent once its shard is initialized.
		LineWatcher shardInitialized = new LineWatcher("LOG INFORM 930851 ");
		// The receiver's log is watched for a line holding the text given above, taken as the sign
		// that its shard is initialized.
		FMERunner receiver = new FMERunner(ProxiedServices.exampleMappingFile("kinesis-receive.mapping", proxy_.getPort()),
				new PrintStream(shardInitialized, true, StandardCharsets.UTF_8));
		List<Output> received = Collections.synchronizedList(new ArrayList<>());
		receiver.bridge().setOutputListener((tag, feature) -> received.add(new Output(tag, feature.attributes())));
		// The receiver runs on a pool thread. A failure there is wrapped unchecked, so it surfaces
		// from receiving.
		CompletableFuture<Void> receiving = CompletableFuture.runAsync(() -> {
			try {
				receiver.run(FMERunner.readFeatures(Paths.get("examples", "trigger.features")));
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		// Returns when the line appears. If the receiver ended by failing first, this throws
		// instead.
		shardInitialized.await(receiving);

		// Accepted records give no output from the send job, so any output here would be a
		// rejection.
		List<Output> rejected = ProxiedServices.run("kinesis-send.mapping", "kinesis-send.features", proxy_.getPort());
		// The receiver must finish within 120 seconds; get also rethrows its failure.
		receiving.get(120, TimeUnit.SECONDS);

		assertEquals(List.of(), rejected);
		assertEquals(List.of("OUTPUT", "OUTPUT", "OUTPUT", "OUTPUT"), received.stream().map(Output::tag).toList());
		// Records come back in the order they were sent, including the repeated key pump-7.
		assertEquals(List.of("pump-7", "pump-9", "pump-7", "valve-2"), values(received, "partition_key"));
		assertEquals(List.of("pressure 4.2 bar", "pressure 3.8 bar", "pressure 4.6 bar", "closed"),
				values(received, "data_blob"));
		assertEquals(Collections.nCopies(4, kShard), values(received, "shard_id"));
		assertTrue(received.stream().allMatch(output -> output.get("sequence_number").matches("\\d+")));
	}

	@Test
	public void rejectsARecordOverTheSizeLimitAndSendsTheOthers() throws Exception {
		// An iterator taken at LATEST before sending reads only the records put after it.
		String before = kinesis_.getShardIterator(kStream, kShard, "LATEST").getShardIterator();
		HostFeature small = new HostFeature();
		small.setStringAttribute("key", "pump-3");
		small.setStringAttribute("data", "pressure 2.9 bar");
		HostFeature big = new HostFeature();
		big.setStringAttribute("key", "camera-1");
		// 1048577 bytes, one more than the 1048576-byte limit named in the expected rejection
		// message.
		big.setByteArrayAttribute("data", new byte[1048577]);

		// Not printed: the rejected feature holds the whole blob.
		FMERunner sender = new FMERunner(ProxiedServices.exampleMappingFile("kinesis-send.mapping", proxy_.getPort()),
				new PrintStream(OutputStream.nullOutputStream()));
		List<Output> outputs = Collections.synchronizedList(new ArrayList<>());
		sender.bridge().setOutputListener((tag, feature) -> outputs.add(new Output(tag, feature.attributes())));
		// The big feature goes first, so the small one's record shows the job carries on after a
		// rejection.
		sender.run(List.of(big, small));

		// Only the rejected feature is output, and its tag carries angle brackets.
		assertEquals(List.of("<REJECTED>"), outputs.stream().map(Output::tag).toList());
		assertEquals("INVALID_PARAMETER_DATA", outputs.get(0).get("fme_rejection_code"));
		assertEquals("Data blob failed to satisfy constraint: Member must have length less than or equal to 1048576",
				outputs.get(0).get("fme_rejection_message"));
		assertEquals("camera-1", outputs.get(0).get("partition_key"));
		List<Record> records = kinesis_.getRecords(new GetRecordsRequest()
				.withShardIterator(before)).getRecords();
		assertEquals(List.of("pump-3"), records.stream().map(Record::getPartitionKey).toList());
	}

	@Test
	public void checkpointsTheEndOfAShardWithNothingPending() {
		List<String> calls = new ArrayList<>();
		// A dynamic proxy records each call as the method name followed by its argument list, or
		// by () when there are none, and returns null.
		IRecordProcessorCheckpointer checkpointer = (IRecordProcessorCheckpointer) Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class<?>[] {IRecordProcessorCheckpointer.class},
				(proxy, method, args) -> {
					calls.add(method.getName() + (args == null ? "()" : List.of(args)));
					return null;
				});
		// Empty queues and a zero counter, so nothing is pending when the shard ends.
		KinesisRecordProcessor processor = new KinesisRecordProcessor(new LinkedBlockingQueue<>(),
				new ConcurrentLinkedQueue<>(), new AtomicInteger());
		processor.initialize(kShard);
		// TERMINATE marks the shard as ended. With nothing pending, exactly one checkpoint() with
		// no arguments is expected.
		processor.shutdown(checkpointer, ShutdownReason.TERMINATE);
		assertEquals(List.of("checkpoint()"), calls);
	}

	/** Output of a runner, copied to System.out and watched for a line holding a text. */
	private static final class LineWatcher extends OutputStream {
		/**
		 * Completes once a line holding text_ has been seen; line_ buffers the current line until
		 * its newline.
		 */
		private final CompletableFuture<Void> seen_ = new CompletableFuture<>();
		private final String text_;
		private final ByteArrayOutputStream line_ = new ByteArrayOutputStream();

		LineWatcher(String text) {
			text_ = text;
		}

		@Override
		public synchronized void write(int b) {
			System.out.write(b);
			if (b == '\n') {
				if (line_.toString(StandardCharsets.UTF_8).contains(text_)) {
					seen_.complete(null);
				}
				// The text must sit within one line. A last line with no trailing newline is never
				// checked.
				line_.reset();
			} else {
				line_.write(b);
			}
		}

		@Override
		public void flush() {
			System.out.flush();
		}

		/** Waits for the line, or for the run to end without it; a run that failed throws. */
		void await(CompletableFuture<Void> run) throws Exception {
			// anyOf completes with whichever finishes first. If neither finishes within 120
			// seconds, a TimeoutException is thrown.
			CompletableFuture.anyOf(seen_, run).get(120, TimeUnit.SECONDS);
			// getNow throws if the run has already failed, wrapping the cause. It returns null if
			// the run is still going or ended normally.
			run.getNow(null);
		}
	}
}
