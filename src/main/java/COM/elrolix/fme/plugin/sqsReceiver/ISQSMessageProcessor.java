/*
 * Consumer at the end of the receiver chain that takes each fetched batch, error reports,
 * unknown-host reports and the final cleanup call.
 */
package COM.elrolix.fme.plugin.sqsReceiver;

import COM.elrolix.fme.plugin.FMESQSException;

import com.amazonaws.services.sqs.model.Message;

import java.util.List;

public interface ISQSMessageProcessor
{
        // Public Methods
    public void processMessages(List<Message> messages) throws InterruptedException;
    public boolean ready();
    public void processException(FMESQSException fse);
    public void handleUnknownHost(String message);
    public void cleanUp();
}
