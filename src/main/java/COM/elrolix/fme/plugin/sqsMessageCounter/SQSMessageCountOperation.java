/*
 * Reads a queue's approximate counts of visible and in-flight messages with a single attribute
 * request and hands both to a subclass hook. execute builds the request, parses the two counts,
 * calls processSizeResult, then reports success with an empty map, so subclasses decide what the
 * counts mean.
 */
package COM.elrolix.fme.plugin.sqsMessageCounter;

import COM.elrolix.fme.plugin.ISQSOperation;
import COM.elrolix.utility.NotifierResult;

import com.amazonaws.services.sqs.AmazonSQS;
import com.amazonaws.services.sqs.model.GetQueueAttributesRequest;
import com.amazonaws.services.sqs.model.GetQueueAttributesResult;

import java.util.Collections;
import java.util.Map;

public abstract class SQSMessageCountOperation implements ISQSOperation
{
        // Private Constants
    private static final String kNumberOfMessagesAttribute = "ApproximateNumberOfMessages";
    private static final String kNumberOfMessagesNotVisibleAttribute = "ApproximateNumberOfMessagesNotVisible";


        // Constructor
    protected SQSMessageCountOperation()
    {
        return;
    }


        // Public Methods
    public NotifierResult execute(final AmazonSQS sqs, final String queueURL)
    {
        GetQueueAttributesRequest queueAttributeRequest = new GetQueueAttributesRequest(queueURL);
        queueAttributeRequest = queueAttributeRequest.withAttributeNames(kNumberOfMessagesAttribute);
        // Each with-call adds a name to the request, so both counts come back from the one
        // getQueueAttributes call.
        queueAttributeRequest = queueAttributeRequest.withAttributeNames(kNumberOfMessagesNotVisibleAttribute);

        GetQueueAttributesResult result = sqs.getQueueAttributes(queueAttributeRequest);
        Map<String, String> attrs = result.getAttributes();

        String numMessagesVisible = attrs.get(kNumberOfMessagesAttribute);
        // An attribute missing from the reply counts as 0. A present but non-numeric value makes
        // parseInt throw NumberFormatException out of execute.
        int visibleMessages = ((numMessagesVisible == null) ? 0 : Integer.parseInt(numMessagesVisible));

        String numMessagesNotVisible = attrs.get(kNumberOfMessagesNotVisibleAttribute);
        int notVisibleMessages = ((numMessagesNotVisible == null) ? 0 : Integer.parseInt(numMessagesNotVisible));

        // Exceptions from getQueueAttributes or from the hook propagate, so success is returned
        // only after processSizeResult returns.
        processSizeResult(visibleMessages, notVisibleMessages);

        return NotifierResult.success(Collections.<String, String>emptyMap());
    }


        // Abstract Protected Methods
    protected abstract void processSizeResult(int visibleMessages, int notVisibleMessage);
}
