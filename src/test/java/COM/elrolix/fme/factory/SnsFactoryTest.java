/*
 * Runs the SNS publish example mappings through a local proxy that sends requests for the public
 * SNS regional host to an in-process SNS stub. Each test then checks the output feature tags and
 * the messages the stub recorded. A fresh stub and proxy are started before every test and closed
 * afterwards, proxy first.
 */
package COM.elrolix.fme.factory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import COM.elrolix.fme.factory.ProxiedServices.Output;
import stubs.proxy.HttpsProxy;
import stubs.sns.SnsService;

public class SnsFactoryTest {

	private static final String kTopic = "arn:aws:sns:us-east-1:123456789012:fme-topic";

	private SnsService sns_;
	private HttpsProxy proxy_;

	@BeforeEach
	public void startServices() throws Exception {
		// Port 0 lets the stub choose a free port. The given list holds the only topic the stub
		// knows.
		sns_ = new SnsService(0, List.of(kTopic)).start();
		// Maps the regional SNS hostname to the stub's port, so the plugin's requests for that
		// host reach the stub.
		proxy_ = ProxiedServices.startProxy(Map.of("sns.us-east-1.amazonaws.com", sns_.getPort()));
	}

	@AfterEach
	public void stopServices() throws Exception {
		proxy_.close();
		sns_.stop();
	}

	@Test
	public void publishesEachFeatureToTheTopic() throws Exception {
		List<Output> outputs = ProxiedServices.run("sns-publish.mapping", "sns-publish.features", proxy_.getPort());

		// The features file holds two features, and each one yields one output, in the same order.
		assertEquals(List.of("SUCCEEDED", "SUCCEEDED"), outputs.stream().map(Output::tag).toList());
		List<SnsService.Message> messages = sns_.getMessages();
		assertEquals(List.of("Pump 7 pressure high", "Pump 7 pressure normal"), messages.stream().map(m -> m.message_).toList());
		assertEquals(List.of("Alert", "Cleared"), messages.stream().map(m -> m.subject_).toList());
		assertEquals(kTopic, messages.get(0).topicArn_);
	}

	@Test
	public void unknownTopicSendsTheFeatureToFailedWithTheAwsErrorCode() throws Exception {
		List<Output> outputs = ProxiedServices.run("sns-publish-unknown-topic.mapping", "sns-publish.features",
				proxy_.getPort());

		// The mapping names a topic the stub does not know, so both features fail. Each carries
		// the AWS error code as its rejection code, and the stub records no message.
		assertEquals(List.of("FAILED", "FAILED"), outputs.stream().map(Output::tag).toList());
		assertEquals("ERROR_NOT_FOUND", outputs.get(0).get("fme_rejection_code"));
		assertFalse(outputs.get(0).get("fme_rejection_message").isEmpty());
		assertTrue(sns_.getMessages().isEmpty());
	}
}
