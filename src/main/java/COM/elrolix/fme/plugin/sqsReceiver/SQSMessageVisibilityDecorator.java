/*
 * Overrides the visibility timeout on each receive request, so received messages stay hidden from
 * other consumers for the configured number of seconds instead of the queue's default.
 */
package COM.elrolix.fme.plugin.sqsReceiver;

import COM.elrolix.utility.IGeneralLoggerConstants;

import com.amazonaws.services.sqs.model.ReceiveMessageRequest;

public class SQSMessageVisibilityDecorator extends SQSBaseReceiverDecorator implements IGeneralLoggerConstants
{
        // Private Members
    private int newVisibilityTimeout_;


        // Constructor
    public SQSMessageVisibilityDecorator(ISQSReceiver receiverToBeDecorated, int newVisibilityTimeout)
    {
        super(receiverToBeDecorated);
        newVisibilityTimeout_ = newVisibilityTimeout;
    }

        public void configureReceiveRequest(ReceiveMessageRequest receiveMessageRequest)
        {
            // Inner layers configure the request first, so this timeout replaces any timeout they
            // set.
            receiverToBeDecorated_.configureReceiveRequest(receiveMessageRequest);
            receiveMessageRequest.setVisibilityTimeout(newVisibilityTimeout_);
        }
}
