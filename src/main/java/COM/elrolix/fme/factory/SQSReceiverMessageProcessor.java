/*
 * Turns each batch of received SQS messages into new features and outputs them through the factory
 * bridge under the configured tag. For every message, the body, MD5, message id, receipt handle
 * and the string value of each message attribute become string attributes of a fresh feature
 * without geometry. If building or outputting a feature throws, a FAIL result goes to the shared
 * result queue and the error is rethrown as InterruptedException. Errors reported through
 * processException are queued as REJECT results.
 */
package COM.elrolix.fme.factory;

import COM.elrolix.fme.plugin.FMESQSException;
import COM.elrolix.fme.plugin.sqsReceiver.ISQSMessageProcessor;
import COM.elrolix.fme.pluginbuilder.IFMEFactoryBridge;
import COM.elrolix.fmeobjects.IFMEFeature;
import COM.elrolix.fmeobjects.IFMESession;
import COM.elrolix.utility.DesktopLogger;
import COM.elrolix.utility.IGeneralLoggerConstants;
import COM.elrolix.utility.IUtilityConstants;

import com.amazonaws.services.sqs.model.Message;
import com.amazonaws.services.sqs.model.MessageAttributeValue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;

/**
 * This class process the list of messages received by its polling thread and sends them down the output pipe.
 */
public class SQSReceiverMessageProcessor implements IUtilityConstants, ISqsFactoryConstants, IGeneralLoggerConstants,
    ISQSMessageProcessor {

    private IFMESession session_ = null;
    private final IFMEFactoryBridge bridge_;
    private String outputTag_ = "";
    private DesktopLogger logger_ = null;
    private BlockingQueue<SQSFactoryResult> queue_ = null;

    // Constructor

    public SQSReceiverMessageProcessor(BlockingQueue<SQSFactoryResult> queue, DesktopLogger logger, IFMESession session,
        IFMEFactoryBridge bridge, String outputTag) {
        session_ = session;
        bridge_ = bridge;
        outputTag_ = outputTag;
        logger_ = logger;
        queue_ = queue;
    }

    // Public methods

    @Override
    public boolean ready() {
        // The session creates the features, and the bridge both outputs them and serves as the
        // lock. Both must be set before messages can be processed.
        return ((session_ != null) && (bridge_ != null));
    }

    @Override
    public void processMessages(List<Message> messages) throws InterruptedException {
        for (Message message : messages) {
            // For each message, set it on its respective feature
            processMessage(message.getBody(), message.getMD5OfBody(), message.getMessageId(), message.getReceiptHandle(),
                parseMessageAttributeMap(message.getMessageAttributes()));
        }
    }

    private void processMessage(String body, String md5, String messageId, String receipt,
        Map<String, String> messageAttributes) throws InterruptedException {
        synchronized (bridge_) { // Ensure the multithreaded stuff aren't creating new features
            IFMEFeature feature = session_.createFeature();
            feature.setGeometryType(0);
            feature.setStringAttribute("fme_type", "fme_no_geom");

            // Try to use the bridge object
            try {
                Map<String, String> content = new HashMap<String, String>();
                content.put(kSqsMsgBody, body);
                content.put(kSqsMd5, md5);
                content.put(kSqsMsgId, messageId);
                content.put(kSqsReceipt, receipt);
                // Message attributes are added last, so one whose name matches sqs_content or
                // another fixed name replaces that SQS value on the feature.
                content.putAll(messageAttributes);

                // Perform the set then send it on its way
                setStringAttributes(feature, content);
                bridge_.outputFeature(outputTag_, feature);
            } catch (Exception e) {
                // Only the message of the original exception survives, in both the queued FAIL
                // result and the rethrown InterruptedException. Its type and stack trace are
                // dropped.
                SQSFactoryResult result = new SQSFactoryResult(feature, new FMESQSException(e.getLocalizedMessage(),
                    kInterruptedWhileProcessing), SQSResultStatus.FAIL);
                queue_.add(result);
                // Throwing here leaves processMessages at once, so messages later in the same list
                // are not turned into features.
                throw new InterruptedException(e.getLocalizedMessage());
            }
        }
    }

    @Override
    public void cleanUp() {
        logger_.inform(kResDeskOnShutdown, (Object) "SQS Receiver");
    }

    @Override
    public void handleUnknownHost(String message) {
        logger_.error(kReconnect);
    }

    @Override
    public void processException(FMESQSException fse) {
        // The result carries no feature, so code that reads REJECT results from the queue has to
        // allow for getFeature returning null.
        SQSFactoryResult result = new SQSFactoryResult(null, fse, SQSResultStatus.REJECT);
        queue_.add(result);
    }

    // Private methods

    // Given an input map, call FMEFeature.setStringAttribute(key, value) on every entry in the map
    private void setStringAttributes(IFMEFeature feature, Map<String, String> map) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            feature.setStringAttribute(key, value);
        }
    }

    // Parse the entry set of a SQS MessageAttributes map
    private Map<String, String> parseMessageAttributeMap(Map<String, MessageAttributeValue> messageAttributes) {
        // Only the string value of each attribute is kept, and the attribute's data type is
        // dropped.
        Map<String, String> parsedMap = new HashMap<String, String>();
        for (Map.Entry<String, MessageAttributeValue> entry : messageAttributes.entrySet()) {
            parsedMap.put(entry.getKey(), entry.getValue().getStringValue());
        }
        return parsedMap;
    }
}
