/*
 * Contract for one layer of the receive chain that the polling loop drives: it configures each
 * receive request, handles each batch, holds the stop state, and relays errors and cleanup.
 */
package COM.elrolix.fme.plugin.sqsReceiver;

import COM.elrolix.fme.plugin.FMESQSException;

import com.amazonaws.AmazonClientException;
import com.amazonaws.services.sqs.AmazonSQS;
import com.amazonaws.services.sqs.model.Message;
import com.amazonaws.services.sqs.model.ReceiveMessageRequest;

import java.util.List;

public interface ISQSReceiver
{
    void configureReceiveRequest(ReceiveMessageRequest receiveMessageRequest);
    void handleMessages(final AmazonSQS sqs, final String queueURL, List<Message> messages)
            throws InterruptedException, AmazonClientException;
    boolean isStopped();
    void setStop();
    void handleUnknownHost(final String message);
    void processException(final FMESQSException fse);
    void cleanUp();
}
