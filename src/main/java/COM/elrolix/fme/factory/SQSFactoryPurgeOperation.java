/*
 * Wraps the inherited queue purge so that its outcome reaches the factory's result queue. execute
 * posts a SUCCESS result for the feature after every inherited purge call. processException posts
 * a REJECT result holding the exception object it received.
 */
package COM.elrolix.fme.factory;

import COM.elrolix.fme.plugin.FMESQSException;
import COM.elrolix.fme.plugin.sqsDeleter.SQSPurgeOperation;
import COM.elrolix.fmeobjects.IFMEFeature;
import COM.elrolix.utility.ILogger;
import COM.elrolix.utility.NotifierResult;

import com.amazonaws.services.sqs.AmazonSQS;

import java.util.concurrent.BlockingQueue;

public class SQSFactoryPurgeOperation extends SQSPurgeOperation {

    // Members
    private final BlockingQueue<SQSFactoryResult> queue_;
    private final IFMEFeature feature_;

    SQSFactoryPurgeOperation(ILogger logger, BlockingQueue<SQSFactoryResult> queue, IFMEFeature feature) {
        super(logger);
        feature_ = feature;
        queue_ = queue;
    }

    @Override
    public NotifierResult execute(AmazonSQS sqs, String queueURL) {
        // The result is queued only after the inherited purge returns, so a reader of the queue
        // sees it after the call has completed.
        NotifierResult notifierResult = super.execute(sqs, queueURL);
        SQSFactoryResult result = new SQSFactoryResult(feature_);
        queue_.add(result);
        return notifierResult;
    }

    @Override
    public void processException(FMESQSException fse) {
        SQSFactoryResult result = new SQSFactoryResult(feature_, fse, SQSResultStatus.REJECT);
        queue_.add(result);
    }

    @Override
    public void cleanUp() {
        // Do Nothing
    }
}
