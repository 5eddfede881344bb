/*
 * Empties the queue by requesting a purge of every message in it and returns success with an empty
 * map. Errors from the purge call propagate out of execute, and the subclass supplies
 * processException and cleanUp.
 */
package COM.elrolix.fme.plugin.sqsDeleter;

import COM.elrolix.fme.plugin.ISQSOperation;
import COM.elrolix.utility.IGeneralLoggerConstants;
import COM.elrolix.utility.ILogger;
import COM.elrolix.utility.NotifierResult;

import com.amazonaws.services.sqs.AmazonSQS;
import com.amazonaws.services.sqs.model.PurgeQueueRequest;

import java.util.Collections;

public abstract class SQSPurgeOperation implements ISQSOperation, IGeneralLoggerConstants {

  protected final ILogger logger_;

  public SQSPurgeOperation(ILogger logger) {
    this.logger_ = logger;
  }

  @Override
  public NotifierResult execute(final AmazonSQS sqs, final String queueURL) {
    sqs.purgeQueue(new PurgeQueueRequest(queueURL));
    return NotifierResult.success(Collections.emptyMap());
  }
}
