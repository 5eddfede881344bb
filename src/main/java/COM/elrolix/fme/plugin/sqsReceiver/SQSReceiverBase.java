/*
 * Innermost receiver in the chain. It sets the long-poll wait and batch size on each request,
 * keeps the stop flag, and forwards batches, exceptions, unknown-host reports and cleanup to the
 * message processor. Decorators wrap it to add behaviour.
 */
package COM.elrolix.fme.plugin.sqsReceiver;

import COM.elrolix.fme.plugin.FMESQSException;

import com.amazonaws.AmazonClientException;
import com.amazonaws.services.sqs.AmazonSQS;
import com.amazonaws.services.sqs.model.Message;
import com.amazonaws.services.sqs.model.ReceiveMessageRequest;

import java.util.List;

public class SQSReceiverBase implements ISQSReceiver
{
        // Private Constants
    private static final int kWaitTimeToReceiveMessage_ = 20;  // Seconds.


        // Private Members
    private boolean stop_ = false;
    /**
     * Matches the SQS per-receive maximum of 10. The two-argument constructor replaces it, and SQS
     * rejects values outside 1 to 10.
     */
    private int maxMessages_ = 10;
    private ISQSMessageProcessor sqsMsgProcessor_ = null;


        // Constructors
    public SQSReceiverBase(ISQSMessageProcessor sqsMsgProcessor, int maxMessages)
    {
        this(sqsMsgProcessor);
        maxMessages_ = maxMessages;
    }

    public SQSReceiverBase(ISQSMessageProcessor sqsMsgProcessor)
    {
        sqsMsgProcessor_ = sqsMsgProcessor;
    }


        // Public Methods
    public void handleMessages(final AmazonSQS sqs, final String queueURL, List<Message> messages)
            throws InterruptedException, AmazonClientException
    {
        sqsMsgProcessor_.processMessages(messages);
    }

    public void configureReceiveRequest(ReceiveMessageRequest receiveMessageRequest)
    {
        receiveMessageRequest.setWaitTimeSeconds(kWaitTimeToReceiveMessage_);
        receiveMessageRequest.setMaxNumberOfMessages(maxMessages_);
    }

    public boolean isStopped()
    {
        return stop_;
    }

    public void setStop()
    {
        stop_ = true;
    }

    public void handleUnknownHost(final String message)
    {
        sqsMsgProcessor_.handleUnknownHost(message);
    }

    public void processException(final FMESQSException fse)
    {
        sqsMsgProcessor_.processException(fse);
    }

    public void cleanUp()
    {
        sqsMsgProcessor_.cleanUp();
    }
}
