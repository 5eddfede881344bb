/*
 * Callback given to the SQS sender for one feature. A successful send logs the queue URL and posts
 * a SUCCESS result for the feature. A failed send logs a warning and posts a REJECT result holding
 * the exception. Name and delay changes reported by the sender are only logged as warnings and
 * post nothing to the queue.
 */
package COM.elrolix.fme.factory;

import COM.elrolix.fme.plugin.FMESQSException;
import COM.elrolix.fme.plugin.sqsSender.ISQSSenderUtility;
import COM.elrolix.fmeobjects.IFMEFeature;
import COM.elrolix.utility.IGeneralLoggerConstants;
import COM.elrolix.utility.ILogger;

import java.util.concurrent.BlockingQueue;

/**
 * Acts as a callback with an instance of the transformers fun function
 */
public class SQSSenderUtility implements ISQSSenderUtility, IGeneralLoggerConstants {

    private ILogger logger_ = null;
    private BlockingQueue<SQSFactoryResult> queue_ = null;
    private IFMEFeature feature_ = null;

    public SQSSenderUtility(BlockingQueue<SQSFactoryResult> queue, ILogger logger, IFMEFeature feature) {
        logger_ = logger;
        queue_ = queue;
        feature_ = feature;
    }

    @Override
    public void onSuccess(String queueURL) {
        logger_.inform(kOnMessageSent, queueURL);
        SQSFactoryResult result = new SQSFactoryResult(feature_);
        queue_.add(result);
    }

    @Override
    public void onFailure(FMESQSException fse, String queueURL) {
        logger_.warn(kOnFail, queueURL);
        SQSFactoryResult result = new SQSFactoryResult(feature_, fse, SQSResultStatus.REJECT);
        queue_.add(result);
    }

    @Override
    public void onMessageNameChange(String originalName, String newName) {
        logger_.warn(kOnMessageNameChange, originalName, newName);
    }

    @Override
    public void onMessageDelayChange(int originalDelay, int newDelay) {
        logger_.warn(kOnMessageDelayChange, originalDelay, newDelay);
    }
}
