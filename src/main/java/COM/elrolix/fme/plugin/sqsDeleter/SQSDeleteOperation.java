/*
 * Deletes one message, identified by its receipt handle, by sending the queue a batch delete
 * request that holds a single entry. The subclass supplies processException and cleanUp. An entry
 * the service reports as failed is passed to processException, while exceptions from the SQS call
 * itself propagate out of execute to the caller.
 */
package COM.elrolix.fme.plugin.sqsDeleter;

import COM.elrolix.fme.plugin.FMESQSException;
import COM.elrolix.fme.plugin.ISQSOperation;
import COM.elrolix.utility.IGeneralLoggerConstants;
import COM.elrolix.utility.ILogger;
import COM.elrolix.utility.NotifierResult;

import com.amazonaws.AmazonClientException;
import com.amazonaws.services.sqs.AmazonSQS;
import com.amazonaws.services.sqs.model.DeleteMessageBatchRequest;
import com.amazonaws.services.sqs.model.DeleteMessageBatchRequestEntry;
import com.amazonaws.services.sqs.model.DeleteMessageBatchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public abstract class SQSDeleteOperation implements ISQSOperation, IGeneralLoggerConstants {

  protected final ILogger logger_;
  private final String receipt_handle_;

  public SQSDeleteOperation(String receipt_handle, ILogger logger) {
    this.receipt_handle_ = receipt_handle;
    this.logger_ = logger;
  }

  @Override
  public NotifierResult execute(final AmazonSQS sqs, final String queueURL) {
    deleteMessage(sqs, queueURL);
    return NotifierResult.success(Collections.emptyMap());
  }

  private void deleteMessage(final AmazonSQS sqs, final String queueURL) throws AmazonClientException {
    DeleteMessageBatchRequest deleteMessageBatchRequest = new DeleteMessageBatchRequest(queueURL);
    List<DeleteMessageBatchRequestEntry> deleteRequestList = new ArrayList<>();

    // The entry id only has to be unique within the batch, so a fresh random UUID serves for the
    // single entry.
    UUID messageId = UUID.randomUUID();
    DeleteMessageBatchRequestEntry deleteEntry = new DeleteMessageBatchRequestEntry(messageId.toString(),  this.receipt_handle_);
    deleteRequestList.add(deleteEntry);
    deleteMessageBatchRequest.setEntries(deleteRequestList);

    DeleteMessageBatchResult result = sqs.deleteMessageBatch(deleteMessageBatchRequest);
    // execute returns success after either branch, so a failed entry is signalled only through
    // processException.
    if (result.getFailed().isEmpty()) {
      logger_.inform(kOnMessageDeleted, queueURL, this.receipt_handle_);
    } else {
      processException(new FMESQSException(logger_.getMessage(kOnDeleteFail, queueURL), "ErrorDeletingFailed"));
    }
  }
}
