/*
 * Adapts the inherited delete of one receipt handle so that its outcome reaches the factory's
 * result queue as a result for the feature. After the inherited execute returns, a SUCCESS result
 * is posted unless processException has already run. processException posts a REJECT result
 * holding a rebuilt copy of the exception and sets a flag that suppresses the success result.
 */
package COM.elrolix.fme.factory;

import COM.elrolix.fme.plugin.FMESQSException;
import COM.elrolix.fme.plugin.sqsDeleter.SQSDeleteOperation;
import COM.elrolix.fmeobjects.IFMEFeature;
import COM.elrolix.utility.ILogger;
import COM.elrolix.utility.NotifierResult;

import com.amazonaws.services.sqs.AmazonSQS;

import java.util.concurrent.BlockingQueue;

/**
 * A callback operation to pass onto the SQS delete operation. Passes the resulting feature back to the factory
 * through the result queue.
 */
public class SQSFactoryDeleteOperation extends SQSDeleteOperation {

    // Members
    private final BlockingQueue<SQSFactoryResult> queue_;
    private final IFMEFeature feature_;
    /**
     * This flag is set by processException and never cleared. Once a failure is recorded, any
     * later execute on this same instance also posts no success result.
     */
    private boolean threwException_ = false;

    SQSFactoryDeleteOperation(String receipt_handle, ILogger logger, BlockingQueue<SQSFactoryResult> queue,
        IFMEFeature feature) {
        super(receipt_handle, logger);
        feature_ = feature;
        queue_ = queue;
    }

    @Override
    public NotifierResult execute(AmazonSQS sqs, String queueURL) {
        NotifierResult notifierResult = super.execute(sqs, queueURL);
        if (!threwException_) {
            SQSFactoryResult result = new SQSFactoryResult(feature_);
            queue_.add(result);
        }
        return notifierResult;
    }

    @Override
    public void processException(FMESQSException fse) {
        SQSFactoryResult result = new SQSFactoryResult(feature_,
            new FMESQSException(fse.getLocalizedMessage(), fse.getErrorCode(), fse.getStatusCode()),
            SQSResultStatus.REJECT);
        queue_.add(result);
        threwException_ = true;
    }

    @Override
    public void cleanUp() {
        // Do Nothing
    }
}
