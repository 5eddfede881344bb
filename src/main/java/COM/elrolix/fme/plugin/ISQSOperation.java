/*
 * One queue action: execute runs it, processException receives failures, and cleanUp releases
 * resources afterwards.
 */
package COM.elrolix.fme.plugin;

import COM.elrolix.utility.NotifierResult;

import com.amazonaws.services.sqs.AmazonSQS;

public interface ISQSOperation {

  NotifierResult execute(final AmazonSQS sqs, final String queueURL);

  void processException(final FMESQSException fmesqsException);
  
  void cleanUp();

}
