/*
 * Polls a queue in a loop until the receiver chain reports stopped, the thread is interrupted, or
 * a client error occurs before the first successful receive. Each pass lets the chain configure a
 * fresh receive request, fetches a batch and hands it, possibly empty, to the chain's
 * handleMessages. Call setMessageAttributes and setStopOnNoMessages before execute, because the
 * loop reads their values on every pass.
 */
package COM.elrolix.fme.plugin.sqsReceiver;

import COM.elrolix.fme.plugin.FMESQSException;
import COM.elrolix.fme.plugin.ISQSOperation;
import COM.elrolix.utility.IGeneralLoggerConstants;
import COM.elrolix.utility.NotifierResult;

import com.amazonaws.AmazonClientException;
import com.amazonaws.services.sqs.AmazonSQS;
import com.amazonaws.services.sqs.model.Message;
import com.amazonaws.services.sqs.model.ReceiveMessageRequest;
import com.amazonaws.services.sqs.model.ReceiveMessageResult;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SQSReceiveOperation implements ISQSOperation, IGeneralLoggerConstants
{
    // Private Constants
    private static final int kTimeToWaitBeforeRetryingServer = 1000 * 5;  // 5 seconds.


    // Private Members
    private List<String> messageAttributes_;
    private boolean stopOnNoMessage_ = false;

    private final ISQSReceiver sqsReceiver_;


    // Constructor
    public SQSReceiveOperation(ISQSReceiver sqsReceiver)
    {
        sqsReceiver_ = sqsReceiver;
    }


    // Public Methods
    public NotifierResult execute(final AmazonSQS sqs, final String queueURL)
    {
        // Once any receive succeeds, later client errors count as transient: the loop sleeps 5
        // seconds and retries.
        boolean successfullyConnected = false;
        try
        {
            while (sqsReceiver_.isStopped() == false)
            {
                try
                {
                    final List<Message> messages = receiveMessages(sqs, queueURL);
                    successfullyConnected = true;

                    // The empty batch is still passed on below, and the loop ends only at the next
                    // isStopped check.
                    if (stopOnNoMessage_ == true && messages.isEmpty())
                    {
                        sqsReceiver_.setStop();
                    }

                    sqsReceiver_.handleMessages(sqs, queueURL, messages);

                    // Thread.interrupted also clears the flag, so the caller cannot see the
                    // interrupt afterwards.
                    if (true == Thread.interrupted())
                    {
                        break;
                    }
                }
                catch (AmazonClientException ace)
                {
                    // This is an extra isStopped call, which decorators that count calls will also
                    // count.
                    if (successfullyConnected == true && sqsReceiver_.isStopped() == false)
                    {
                        Thread.sleep(kTimeToWaitBeforeRetryingServer);
                    }
                    else
                    {
                        // An error on the first receive, or after a stop, leaves execute as an
                        // unchecked exception.
                        throw ace;
                    }
                }
            }
        }
        catch (InterruptedException e)
        {
        }

        // An interrupt raised during the retry sleep or by the handlers ends polling quietly, and
        // the result is success either way.
        return NotifierResult.success(Collections.<String, String>emptyMap());
    }

    public void processException(final FMESQSException fse)
    {
        sqsReceiver_.processException(fse);
        return;
    }

    public void cleanUp()
    {
        sqsReceiver_.cleanUp();
        return;
    }

    private List<Message> receiveMessages(final AmazonSQS sqs, final String queueURL)
            throws com.amazonaws.AmazonClientException
    {
        ReceiveMessageRequest receiveMessageRequest = new ReceiveMessageRequest(queueURL);
        sqsReceiver_.configureReceiveRequest(receiveMessageRequest);

        final ReceiveMessageResult result =
                sqs.receiveMessage(receiveMessageRequest.withMessageAttributeNames(messageAttributes_));

        return result.getMessages();
    }

    public void setMessageAttributes(String messageAttributes)
    {
        // Splits on single spaces, so "a b" gives [a, b] but "a  b" gives [a, , b] with an empty
        // name.
        messageAttributes_ = Arrays.asList(messageAttributes.split(" "));
    }

    public void setStopOnNoMessages()
    {
        stopOnNoMessage_ = true;
    }
}
