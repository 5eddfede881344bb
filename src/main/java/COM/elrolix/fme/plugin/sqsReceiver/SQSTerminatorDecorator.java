/*
 * Ends polling after a fixed number of isStopped checks. It also keeps empty batches from reaching
 * the wrapped receiver and logs how many checks remain instead.
 */
package COM.elrolix.fme.plugin.sqsReceiver;

import COM.elrolix.utility.IGeneralLoggerConstants;
import COM.elrolix.utility.ILogger;

import com.amazonaws.services.sqs.AmazonSQS;
import com.amazonaws.services.sqs.model.Message;

import java.util.List;

public class SQSTerminatorDecorator extends SQSBaseReceiverDecorator implements IGeneralLoggerConstants
{
        // Private Members
    private ILogger logger_;
    private int loopCounter_ = 0;
    private int messagesToRead_;


        // Constructor
    public SQSTerminatorDecorator(ISQSReceiver receiverToBeDecorated, int messagesToRead, ILogger logger)
    {
        super(receiverToBeDecorated);
        messagesToRead_ = messagesToRead;
        logger_ = logger;
    }


    // Public Methods
    @Override
    public boolean isStopped()
    {
        if (super.isStopped() == false)
        {
            // Every call counts. With messagesToRead_ 3, the first three calls return false and
            // the fourth sets stop, and extra calls from the receive loop use up the count sooner.
            if (loopCounter_ >= messagesToRead_)
            {
                super.setStop();
            }
            loopCounter_++;
        }

        return super.isStopped();
    }

    @Override
    public void handleMessages(final AmazonSQS sqs, final String queueURL, List<Message> messages)
            throws InterruptedException
    {
        if (messages.isEmpty())
        {
            // Empty batches end here, so no wrapped layer sees them.
            logger_.warn(kNoNewMsg, messagesToRead_ - loopCounter_);
        }
        else
        {
            super.handleMessages(sqs, queueURL, messages);
        }
    }
}
