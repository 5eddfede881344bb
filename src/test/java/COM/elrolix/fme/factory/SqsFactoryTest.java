/*
 * Runs the SQS example mappings end to end (producer, consumer, deleter, purge and counter)
 * against a single ElasticMQ server shared by every test in the class. Each test creates its own
 * queue, so messages never leak between tests. run() loads an example mapping, points it at that
 * queue, feeds features through FMERunner and collects every output feature. Afterwards the test
 * checks the queue's state through a direct SDK client, using counts() and receiveOne().
 */
package COM.elrolix.fme.factory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import COM.elrolix.fme.pluginbuilder.FMEMappingFile;

import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.client.builder.AwsClientBuilder;
import com.amazonaws.services.sqs.AmazonSQS;
import com.amazonaws.services.sqs.AmazonSQSClientBuilder;
import com.amazonaws.services.sqs.model.Message;
import com.amazonaws.services.sqs.model.MessageAttributeValue;
import com.amazonaws.services.sqs.model.ReceiveMessageRequest;
import com.amazonaws.services.sqs.model.SendMessageRequest;

import java.io.OutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.elasticmq.rest.sqs.SQSRestServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.fme.FMERunner;
import stubs.fme.HostFeature;
import stubs.services.ElasticMQServer;

public class SqsFactoryTest {

	/**
	 * Holds the output tag and the attribute map of one output feature.
	 */
	private record Output(String tag, Map<String, String> attributes) {}

	private static SQSRestServer server_;
	private static int port_;
	private static AmazonSQS sqs_;

	@BeforeAll
	public static void startElasticMQ() throws Exception {
		// Binding to port 0 yields a free port number. The socket closes at the end of the try
		// block, so ElasticMQ can then bind that same port.
		try (ServerSocket socket = new ServerSocket(0)) {
			port_ = socket.getLocalPort();
		}
		server_ = ElasticMQServer.start(port_);
		// The endpoint configuration sends every client call to the local server instead of AWS.
		// The static credentials are fixed placeholder strings.
		sqs_ = AmazonSQSClientBuilder.standard()
				.withCredentials(new AWSStaticCredentialsProvider(new BasicAWSCredentials("x", "x")))
				.withEndpointConfiguration(new AwsClientBuilder.EndpointConfiguration("http://127.0.0.1:" + port_, "elasticmq"))
				.build();
	}

	@AfterAll
	public static void stopElasticMQ() {
		// Shuts down the client before the server stops.
		sqs_.shutdown();
		server_.stopAndWait();
	}

	// Runs the example mapping file against the queue and returns the output features.
	private static List<Output> run(String example, String queueUrl, List<HostFeature> features, String... clause) throws Exception {
		// Paths resolve against the "examples" directory, relative to the working directory.
		FMEMappingFile mappingFile = FMERunner.readMappingFile(Paths.get("examples", example));
		set(mappingFile, "QUEUE_URL", queueUrl);
		// clause is an optional keyword/value pair. When it is given, it must hold both elements,
		// because clause[1] is read without a length check.
		if (clause.length > 0) {
			set(mappingFile, clause[0], clause[1]);
		}
		FMERunner runner = new FMERunner(mappingFile, new PrintStream(OutputStream.nullOutputStream()));
		// The listener appends each output in the order it reports them. The synchronized list
		// keeps those appends consistent if they come from another thread.
		List<Output> outputs = Collections.synchronizedList(new ArrayList<>());
		runner.bridge().setOutputListener((tag, feature) -> outputs.add(new Output(tag, feature.attributes())));
		runner.run(features);
		return outputs;
	}

	/**
	 * Removing the keyword first replaces its value. Without the removal, add() would append the
	 * value to the existing line of the same keyword, as FMEMappingFileTest shows.
	 */
	private static void set(FMEMappingFile mappingFile, String keyword, String value) {
		mappingFile.remove(keyword);
		mappingFile.add(new ArrayList<>(Arrays.asList(keyword, value)));
	}

	private static List<HostFeature> features(String file) throws Exception {
		return FMERunner.readFeatures(Paths.get("examples", file));
	}

	// Visible and in-flight messages on the queue.
	private static List<String> counts(String queueUrl) {
		// Visible messages come first, then in-flight ones, both as strings. For example, after a
		// receive without a delete the result is ["0", "1"].
		Map<String, String> attributes = sqs_.getQueueAttributes(queueUrl,
				Arrays.asList("ApproximateNumberOfMessages", "ApproximateNumberOfMessagesNotVisible")).getAttributes();
		return Arrays.asList(attributes.get("ApproximateNumberOfMessages"), attributes.get("ApproximateNumberOfMessagesNotVisible"));
	}

	// Receives one message, which stays in flight for a minute.
	private static Message receiveOne(String queueUrl) {
		// The 60-second visibility timeout keeps the message hidden for the rest of the test. Long
		// polling waits up to 5 seconds, and get(0) throws if no message arrives in that time.
		return sqs_.receiveMessage(new ReceiveMessageRequest(queueUrl).withVisibilityTimeout(60).withWaitTimeSeconds(5)).getMessages().get(0);
	}

	@Test
	public void producerSendsBodiesWithAttributes() throws Exception {
		String queueUrl = ElasticMQServer.createQueue(port_, "send");

		List<Output> outputs = run("sqs-send.mapping", queueUrl, features("sqs-send.features"));

		assertEquals(Arrays.asList("OUTPUT", "OUTPUT"), outputs.stream().map(Output::tag).toList());
		// Asks for up to 10 messages with all their attributes, which covers both bodies the
		// producer sent.
		List<Message> messages = sqs_.receiveMessage(new ReceiveMessageRequest(queueUrl)
				.withMaxNumberOfMessages(10).withMessageAttributeNames("All").withWaitTimeSeconds(5)).getMessages();
		// The colours are keyed by body because the receive order is not fixed.
		Map<String, String> colors = new TreeMap<>();
		for (Message message : messages) {
			colors.put(message.getBody(), message.getMessageAttributes().get("color").getStringValue());
		}
		assertEquals(Map.of("first job", "red", "second job", "blue"), colors);
		// Takes whichever message arrived first, so this check expects both sent messages to carry
		// "size" as a Number attribute.
		MessageAttributeValue size = messages.get(0).getMessageAttributes().get("size");
		assertEquals("Number", size.getDataType());
	}

	@Test
	public void producerRejectsSendToMissingQueue() throws Exception {
		// This queue URL points at the shared server but names a queue that was never created.
		// Only the first feature is sent.
		List<Output> outputs = run("sqs-send-missing-queue.mapping", "http://127.0.0.1:" + port_ + "/000000000000/no-such-queue",
				features("sqs-send.features").subList(0, 1));

		assertEquals(1, outputs.size());
		assertEquals("REJECTED", outputs.get(0).tag());
		// The rejected feature still carries its original body attribute alongside the rejection
		// code.
		assertEquals("ERROR_QUEUE_DOES_NOT_EXIST", outputs.get(0).attributes().get("fme_rejection_code"));
		assertEquals("first job", outputs.get(0).attributes().get("body"));
	}

	@Test
	public void consumerReceivesAndKeepsMessageHidden() throws Exception {
		String queueUrl = ElasticMQServer.createQueue(port_, "receive");
		sqs_.sendMessage(new SendMessageRequest(queueUrl, "a job")
				.addMessageAttributesEntry("color", new MessageAttributeValue().withDataType("String").withStringValue("green")));

		List<Output> outputs = run("sqs-receive.mapping", queueUrl, Collections.emptyList());

		assertEquals(1, outputs.size());
		Map<String, String> attributes = outputs.get(0).attributes();
		assertEquals("OUTPUT", outputs.get(0).tag());
		assertEquals("a job", attributes.get("sqs_content"));
		assertEquals("green", attributes.get("color"));
		assertFalse(attributes.get("sqs_receipt_handle").isEmpty());
		// Zero visible and one in flight means the consumer received the message but did not
		// delete it.
		assertEquals(Arrays.asList("0", "1"), counts(queueUrl));
	}

	@Test
	public void consumerDeletesOnReceive() throws Exception {
		String queueUrl = ElasticMQServer.createQueue(port_, "receive-delete");
		sqs_.sendMessage(queueUrl, "a job");

		// The clause sets DELETE_ON_RECEIVE to Yes, so the received message is removed, leaving
		// zero visible and zero in flight.
		List<Output> outputs = run("sqs-receive.mapping", queueUrl, Collections.emptyList(), "DELETE_ON_RECEIVE", "Yes");

		assertEquals("a job", outputs.get(0).attributes().get("sqs_content"));
		assertEquals(Arrays.asList("0", "0"), counts(queueUrl));
	}

	@Test
	public void deleterDeletesByReceiptHandle() throws Exception {
		String queueUrl = ElasticMQServer.createQueue(port_, "delete");
		sqs_.sendMessage(queueUrl, "a job");
		sqs_.sendMessage(queueUrl, "another job");
		HostFeature feature = new HostFeature();
		// receiveOne puts one of the two messages in flight. Its receipt handle is what the
		// deleter uses, so after the run one message is still visible and none is in flight.
		feature.setStringAttribute("sqs_receipt_handle", receiveOne(queueUrl).getReceiptHandle());

		List<Output> outputs = run("sqs-delete.mapping", queueUrl, Collections.singletonList(feature));

		assertEquals("OUTPUT", outputs.get(0).tag());
		assertEquals(Arrays.asList("1", "0"), counts(queueUrl));
	}

	@Test
	public void deleterPurgesQueue() throws Exception {
		String queueUrl = ElasticMQServer.createQueue(port_, "purge");
		sqs_.sendMessage(queueUrl, "a job");
		sqs_.sendMessage(queueUrl, "another job");

		// The trigger feature starts the purge, which removes both messages.
		List<Output> outputs = run("sqs-purge.mapping", queueUrl, features("trigger.features"));

		assertEquals("OUTPUT", outputs.get(0).tag());
		assertEquals(Arrays.asList("0", "0"), counts(queueUrl));
	}

	@Test
	public void counterCountsAllAndVisibleMessages() throws Exception {
		String queueUrl = ElasticMQServer.createQueue(port_, "count");
		sqs_.sendMessage(queueUrl, "a job");
		sqs_.sendMessage(queueUrl, "another job");
		// One of the two messages is now in flight. The counter reports 2 for all messages and 1
		// for visible, so all_messages counts visible plus in-flight.
		receiveOne(queueUrl);

		List<Output> outputs = run("sqs-count.mapping", queueUrl, features("trigger.features"));

		assertEquals("OUTPUT", outputs.get(0).tag());
		assertEquals("2", outputs.get(0).attributes().get("all_messages"));
		assertEquals("1", outputs.get(0).attributes().get("visible_messages"));
	}
}
