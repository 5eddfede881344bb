/*
 * Deletes each received batch from the queue before passing it to the wrapped receiver, so a
 * message is removed even if later processing fails. deleteMessages builds one batch request from
 * the receipt handles. It reports a failed call or failed entries through processException and
 * logs the deleted IDs when every entry succeeds. A delete failure never keeps the batch from
 * reaching the wrapped receiver.
 */
package COM.elrolix.fme.plugin.sqsReceiver;

import COM.elrolix.fme.plugin.FMESQSException;
import COM.elrolix.utility.IGeneralLoggerConstants;
import COM.elrolix.utility.ILogger;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.services.sqs.AmazonSQS;
import com.amazonaws.services.sqs.model.BatchResultErrorEntry;
import com.amazonaws.services.sqs.model.DeleteMessageBatchRequest;
import com.amazonaws.services.sqs.model.DeleteMessageBatchRequestEntry;
import com.amazonaws.services.sqs.model.DeleteMessageBatchResult;
import com.amazonaws.services.sqs.model.DeleteMessageBatchResultEntry;
import com.amazonaws.services.sqs.model.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SQSDeleteDecorator extends SQSBaseReceiverDecorator implements IGeneralLoggerConstants
{
        // Private Members
    private ILogger logger_;


        // Constructor
    public SQSDeleteDecorator(ISQSReceiver receiverToBeDecorated, ILogger logger)
    {
        super(receiverToBeDecorated);
        logger_ = logger;
    }


        // Public Methods
    @Override
    public void handleMessages(final AmazonSQS sqs, final String queueURL, List<Message> messages)
            throws InterruptedException
    {
        if (messages.isEmpty() == false)
        {
            deleteMessages(sqs, queueURL, messages);
        }

        super.handleMessages(sqs, queueURL, messages);
    }


        // Private Methods
    private void deleteMessages(final AmazonSQS sqs, final String queueURL, List<Message> messages)
    {
        // Reverses the caller's list in place, so the wrapped receiver also gets the messages in
        // reversed order. Combined with the duplicate check, the later receipt handle wins when an
        // ID repeats: A(h1), B, A(h2) becomes A(h2), B, A(h1), and only A(h2) and B are sent.
        Collections.reverse(messages);

        DeleteMessageBatchRequest deleteMessageBatchRequest = new DeleteMessageBatchRequest(queueURL);
        List<DeleteMessageBatchRequestEntry> deleteRequestList = new ArrayList<DeleteMessageBatchRequestEntry>();

        Set<String> visitedIds = new HashSet<String>();
        for (Message message : messages)
        {
            // The message ID doubles as the batch entry ID, and SQS rejects a batch whose entry
            // IDs repeat.
            if (visitedIds.add(message.getMessageId()) == false)
            {
                continue;
            }
            DeleteMessageBatchRequestEntry deleteEntry =
                    new DeleteMessageBatchRequestEntry(message.getMessageId(), message.getReceiptHandle());
            deleteRequestList.add(deleteEntry);
        }
        deleteMessageBatchRequest.setEntries(deleteRequestList);

        DeleteMessageBatchResult result;
        try
        {
            result = sqs.deleteMessageBatch(deleteMessageBatchRequest);
        }
        catch (AmazonServiceException ase)
        {
            // Service errors carry the service's error code and HTTP status, while client-side
            // errors below get a fixed code. In both cases nothing is deleted.
            processException(new FMESQSException(logger_.getMessage(kOnDeleteFail, queueURL), ase.getErrorCode(),
                    ase.getStatusCode()));
            return;
        }
        catch (AmazonClientException ace)
        {
            processException(new FMESQSException(logger_.getMessage(kOnDeleteFail, queueURL), "ErrorDeletingFailed"));
            return;
        }

        if (result.getFailed().isEmpty())
        {
            List<DeleteMessageBatchResultEntry> deletedMessages = result.getSuccessful();
            String logMessage = "";
            for (DeleteMessageBatchResultEntry deletedMessage : deletedMessages)
            {
                // Builds "A, B, ", and trim removes only the trailing space, giving "A, B,".
                logMessage+= deletedMessage.getId() + ", ";
            }
            logger_.inform(kOnMessageDeleted, queueURL, logMessage.trim());
        }
        else
        {
            logger_.warn(kOnDeleteFail, queueURL);

            // Each failed entry is reported separately, and entries that succeeded in the same
            // batch are not logged.
            for (BatchResultErrorEntry failedEntry : result.getFailed())
            {
                processException(new FMESQSException(failedEntry.getMessage(), "ErrorDeletingFailed"));
            }
        }
    }
}
