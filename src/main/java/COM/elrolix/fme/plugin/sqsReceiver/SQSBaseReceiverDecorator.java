/*
 * Forwards every ISQSReceiver call unchanged to the wrapped receiver, so subclasses override only
 * the calls they change and reach the rest through super. Decorators stack, each holding the next
 * receiver inward, and a call passes through every layer before reaching the innermost receiver
 * that does the work.
 */
package COM.elrolix.fme.plugin.sqsReceiver;

import COM.elrolix.fme.plugin.FMESQSException;

import com.amazonaws.services.sqs.AmazonSQS;
import com.amazonaws.services.sqs.model.Message;
import com.amazonaws.services.sqs.model.ReceiveMessageRequest;

import java.util.List;

public abstract class SQSBaseReceiverDecorator implements ISQSReceiver
{
        // Protected Members
    protected ISQSReceiver receiverToBeDecorated_;


        // Constructor
    public SQSBaseReceiverDecorator(ISQSReceiver receiverToBeDecorated)
    {
        receiverToBeDecorated_ = receiverToBeDecorated;
    }


        // Public Methods
    public void configureReceiveRequest(ReceiveMessageRequest receiveMessageRequest)
    {
        receiverToBeDecorated_.configureReceiveRequest(receiveMessageRequest);
    }

    public void handleMessages(final AmazonSQS sqs, final String queueURL, List<Message> messages)
            throws InterruptedException
    {
        receiverToBeDecorated_.handleMessages(sqs, queueURL, messages);
    }

    public boolean isStopped()
    {
        return receiverToBeDecorated_.isStopped();
    }

    public void setStop()
    {
        receiverToBeDecorated_.setStop();
    }

    public void handleUnknownHost(final String message)
    {
        receiverToBeDecorated_.handleUnknownHost(message);
    }

    public void processException(final FMESQSException fse)
    {
        receiverToBeDecorated_.processException(fse);
    }

    public void cleanUp()
    {
        receiverToBeDecorated_.cleanUp();
    }
}
