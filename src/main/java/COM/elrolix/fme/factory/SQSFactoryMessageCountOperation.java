/*
 * Receives the queue size from the inherited message-count operation. It writes the total and
 * visible counts onto the input feature, under the output names given to the constructor, and then
 * posts the feature to the result queue as a SUCCESS result. A failure instead posts a REJECT
 * result carrying a copy of the exception, rebuilt from its message, error code and status code.
 */
package COM.elrolix.fme.factory;

import COM.elrolix.fme.plugin.FMESQSException;
import COM.elrolix.fme.plugin.sqsMessageCounter.SQSMessageCountOperation;
import COM.elrolix.fmeobjects.IFMEFeature;
import COM.elrolix.utility.IGeneralLoggerConstants;

import java.util.concurrent.BlockingQueue;

/**
 * Passes the message count of an SQS Queue into the appropriate output attributes of a feature.
 */
public class SQSFactoryMessageCountOperation extends SQSMessageCountOperation implements ISqsFactoryConstants,
    IGeneralLoggerConstants {

    private BlockingQueue<SQSFactoryResult> queue_ = null;
    private IFMEFeature feature_ = null;
    private String allMessagesOutputName_ = "";
    private String visibleMessagesOutputName_ = "";

    public SQSFactoryMessageCountOperation(BlockingQueue<SQSFactoryResult> queue, IFMEFeature feature,
        String allMessagesOutputName, String visibleMessagesOutputName) {
        queue_ = queue;
        feature_ = feature;
        allMessagesOutputName_ = allMessagesOutputName;
        visibleMessagesOutputName_ = visibleMessagesOutputName;
    }

    @Override
    protected void processSizeResult(int visibleMessages, int notVisibleMessages) {
        // Locking on the feature keeps the two attribute writes and the queue post from
        // interleaving with other threads that synchronize on the same feature.
        synchronized (feature_) {
            // For example, 5 visible and 3 not visible gives 8 under the all-messages name and 5
            // under the visible name.
            int allMessages = visibleMessages + notVisibleMessages;
            feature_.setIntAttribute(allMessagesOutputName_, allMessages);
            feature_.setIntAttribute(visibleMessagesOutputName_, visibleMessages);

            SQSFactoryResult result = new SQSFactoryResult(feature_);
            queue_.add(result);
        }
    }

    @Override
    public void processException(FMESQSException fse) {
        SQSFactoryResult result = new SQSFactoryResult(feature_,
            new FMESQSException(fse.getLocalizedMessage(), fse.getErrorCode(), fse.getStatusCode()),
            SQSResultStatus.REJECT);
        queue_.add(result);
    }

    @Override
    public void cleanUp() {
        // Do Nothing
    }
}
