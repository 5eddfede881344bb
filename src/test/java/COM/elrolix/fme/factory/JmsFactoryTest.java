/*
 * Sends and receives text messages through the example JMS mapping files against a single ActiveMQ
 * broker that all tests share, started on a free port before them and stopped after. mapping
 * points an example at the broker's URL and binds a queue under its own name through
 * PROVIDER_PROPERTIES, so each test works on its own queue. The producer test reads back what the
 * job sent with a plain JMS consumer. The consumer test puts a message on its queue first, then
 * runs the job on a thread and interrupts it once an output arrives.
 */
package COM.elrolix.fme.factory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import COM.elrolix.fme.pluginbuilder.FMEMappingFile;

import java.io.OutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.jms.Connection;
import javax.jms.MessageConsumer;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.fme.FMERunner;
import stubs.fme.HostFeature;
import stubs.services.ActiveMQBroker;

public class JmsFactoryTest {

	private static BrokerService broker_;
	private static String url_;

	@BeforeAll
	public static void startBroker() throws Exception {
		int port;
		// Port 0 makes the system pick a free port. The socket is closed at once so the broker can
		// bind that port.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		broker_ = ActiveMQBroker.start(port);
		url_ = "tcp://127.0.0.1:" + port;
	}

	@AfterAll
	public static void stopBroker() throws Exception {
		broker_.stop();
		// stop only begins shutdown. waitUntilStopped blocks until the broker has finished.
		broker_.waitUntilStopped();
	}

	// The example mapping file, reaching the test's broker and its own queue.
	private static FMEMappingFile mapping(String example, String queue) throws Exception {
		FMEMappingFile mappingFile = FMERunner.readMappingFile(Paths.get("examples", example));
		set(mappingFile, "PROVIDER_URL", url_);
		set(mappingFile, "PROVIDER_PROPERTIES", "queue." + queue + "=" + queue);
		set(mappingFile, "DESTINATION", queue);
		return mappingFile;
	}

	/**
	 * Any line for the keyword is dropped before the new one is added, so the keyword appears
	 * once. The list is an ArrayList, so it can be changed later.
	 */
	private static void set(FMEMappingFile mappingFile, String keyword, String value) {
		mappingFile.remove(keyword);
		mappingFile.add(new ArrayList<>(Arrays.asList(keyword, value)));
	}

	private static PrintStream quiet() {
		return new PrintStream(OutputStream.nullOutputStream());
	}

	@Test
	public void producerSendsEachFeaturesMessage() throws Exception {
		FMERunner runner = new FMERunner(mapping("jms-send.mapping", "sent"), quiet());
		runner.run(FMERunner.readFeatures(Paths.get("examples/jms-send.features")));

		Connection connection = new ActiveMQConnectionFactory(url_).createConnection();
		try {
			connection.start();
			Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			MessageConsumer consumer = session.createConsumer(session.createQueue("sent"));
			// receive waits up to five seconds and returns null on timeout, which fails here at
			// getText. The two messages must arrive in the order the features were sent.
			assertEquals("first job", ((TextMessage) consumer.receive(5000)).getText());
			assertEquals("second job", ((TextMessage) consumer.receive(5000)).getText());
		} finally {
			connection.close();
		}
	}

	@Test
	public void consumerOutputsEachMessageUntilStopped() throws Exception {
		// Sending needs no connection.start(); only receiving does. The message is queued before
		// the job starts, so the consumer finds it waiting.
		Connection connection = new ActiveMQConnectionFactory(url_).createConnection();
		try {
			Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			session.createProducer(session.createQueue("received")).send(session.createTextMessage("a job"));
		} finally {
			connection.close();
		}

		FMERunner runner = new FMERunner(mapping("jms-receive.mapping", "received"), quiet());
		BlockingQueue<Map<String, String>> outputs = new LinkedBlockingQueue<>();
		List<String> tags = Collections.synchronizedList(new ArrayList<>());
		runner.bridge().setOutputListener((tag, feature) -> {
			tags.add(tag);
			outputs.add(feature.attributes());
		});
		Thread consumer = new Thread(() -> {
			try {
				// An empty feature list is given. The consumer job keeps reading until its thread
				// is interrupted, and the exception it then ends with is ignored.
				runner.run(Collections.<HostFeature>emptyList());
			} catch (Exception e) {
				// stopped
			}
		});
		consumer.start();

		// Waits up to 30 seconds for the first output. On timeout it returns null, which
		// assertNotNull reports.
		Map<String, String> output = outputs.poll(30, TimeUnit.SECONDS);
		consumer.interrupt();
		// Waits up to ten seconds for the run to end. isAlive below shows the interrupt stopped
		// it.
		consumer.join(10000);

		assertNotNull(output);
		assertEquals(Collections.singletonList("OUTPUT"), tags);
		assertEquals("a job", output.get("jms_content"));
		assertEquals("jms_text", output.get("jms_message_type"));
		assertEquals("received", output.get("jms_destination"));
		assertFalse(consumer.isAlive());
	}
}
