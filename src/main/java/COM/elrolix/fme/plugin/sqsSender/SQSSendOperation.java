package COM.elrolix.fme.plugin.sqsSender;

import COM.elrolix.fme.plugin.FMESQSException;
import COM.elrolix.fme.plugin.ISQSOperation;
import COM.elrolix.fme.plugin.MessageAttributeWrapper;
import COM.elrolix.fmeserver.api.notification.FMENotificationManager;
import COM.elrolix.utility.IGeneralLoggerConstants;
import COM.elrolix.utility.NotifierResult;

import com.amazonaws.services.sqs.AmazonSQS;
import com.amazonaws.services.sqs.model.MessageAttributeValue;
import com.amazonaws.services.sqs.model.SendMessageRequest;
import com.amazonaws.services.sqs.model.SendMessageResult;

import java.util.HashMap;
import java.util.Map;

/**
 *  SQSSendOperation.java
 *
 *  Specification of SQS Writer operation.
 */
public class SQSSendOperation
                                implements ISQSOperation, IGeneralLoggerConstants {

    private final ISQSSenderUtility sqsSenderUtil_;
    private final SendMessageRequest sendMessageRequest_;

    //SQS min is 0, max is 900
    private static final int kMaximumDelay = 900;

    //SQS max length is 256 characters
    private static final int kMaxNameLength = 256;

    /**
     * Constructor.
     *
     * @param queueURL Where to send message to.
     * @param content Content of message.
     */
    public SQSSendOperation(ISQSSenderUtility sqsSenderUtil,
                            String queueURL,
                            String content) {
        sqsSenderUtil_ = sqsSenderUtil;
        sendMessageRequest_ = new SendMessageRequest();
        configureSendMessageRequest(queueURL, content);
    }

    private void configureSendMessageRequest(String queueURL, String content) {
        sendMessageRequest_.setQueueUrl(queueURL);
        sendMessageRequest_.setMessageBody(content);
    }

    /**
     * Sets the message's delay on the queue.
     *
     * @param messageDelay How many seconds to wait before the message is
     *                      available to be polled. If greater than 15 minutes,
     *                      the delay will be the AWS maximum, which is 900
     *                      seconds.
     */
    public void setMessageDelay(int messageDelay) {
        // Only delays above 900 are changed and reported. Any other value is passed to the request
        // unchanged.
        if (messageDelay > kMaximumDelay) {
            int originalDelay = messageDelay;
            messageDelay = kMaximumDelay;
            sqsSenderUtil_.onMessageDelayChange(originalDelay, kMaximumDelay);
        }
        sendMessageRequest_.setDelaySeconds(messageDelay);
    }

    /**
     * Sets the message attributes in the SendMessageRequest.
     *
     * @param messageAttributes The MessageAttributeWrapper to add to the
     *                          SendMessageRequest.
     */
    public void setMessageRequestAttributes(
                                        MessageAttributeWrapper messageAttributes
                                        ) throws Exception {
        setMessageRequestAttributes(messageAttributes.getSQSAttributes());

    }

    /**
     * Sets the message attributes in the SendMessageRequest.
     *
     * @param messageAttributes The Map of attributes to add to the
     *                          SendMessageRequest.
     */
    private void setMessageRequestAttributes(
                        Map<String, MessageAttributeValue> messageAttributes) {
        Map<String, MessageAttributeValue> validatedMessageAttributes =
                                                                 new HashMap<>();
        String originalName = null;
        for (String name: messageAttributes.keySet()) {
            originalName = name;
            name = makeNameValid(name);

            // Two different names that clean to the same valid name share one key, and the one
            // read later replaces the earlier value.
            if (!name.equals(originalName)) {
                validatedMessageAttributes.put(name,
                                               messageAttributes.get(originalName));
                sqsSenderUtil_.onMessageNameChange(originalName, name);
            }
            else { //name is fine
                validatedMessageAttributes.put(originalName,
                                               messageAttributes.get(originalName));
            }

        }
        // This sets the whole attribute map at once, so a later call replaces the attributes set
        // by an earlier one.
        sendMessageRequest_.setMessageAttributes(validatedMessageAttributes);
    }

    /**
     * Checks if an attribute name passed in follows the AWS specifications, and
     * corrects it if not. Regex:
     *
     * -Any case latin alphabetic characters.
     * -Digits.
     * -Underscore( _). Period( . ). Hyphen( - ).
     * -Must begin with a letter, number, or underscore.
     * -May not begin or end with a period.
     * -Must not contain consecutive periods.
     * -Must not begin with "AWS." or "Amazon." (or any case variations)
     * -Must not be longer than 256 characters.
     *
     * @param name The name to check and correct if it fails validation.
     * @return The given name if it follows the specifications, or a modified
     *          name that fits the specifications.
     */
    private String makeNameValid(String name) {
        // \w matches only ASCII letters, digits and underscore, so accented or other non-Latin
        // characters are dropped, not replaced. A name made only of such characters comes back as
        // an empty string.
        name = name.replaceAll("[^\\w.-]", ""); //remove invalid characters
        // Periods are collapsed before the edge checks, so "a..b" becomes "a.b" and "..x" becomes
        // ".x", which the next step then strips to "x".
        name = name.replaceAll("\\.{2,}", "."); //remove extra periods

        // Only one of these three prefixes is removed per call, because the branches are
        // exclusive.
        if (name.startsWith(".")) {
            name = name.replaceFirst("\\.", "");
        }
        else if (name.toUpperCase().startsWith("AWS.")) { //never allowed
            // The (?i) flag matches any case, so "aws.Key" and "AWS.Key" both become "Key".
            name = name.replaceFirst("(?i)AWS\\.", "");
        }
        else if (name.toUpperCase().startsWith("AMAZON.")) { //never allowed
            name = name.replaceFirst("(?i)AMAZON\\.", "");
        }

        if (name.endsWith(".")) {
            name = name.substring(0, name.length() - 1);
        }

        // Truncation runs last, so the result never exceeds 256 characters.
        if (name.length() > kMaxNameLength) {
            name = name.substring(0, kMaxNameLength);
        }

        return name;
    }

    /**
     * INHERITED...
     */
    @Override
    public NotifierResult execute(AmazonSQS sqs, String queueURL) {
        //Send message to queue
        SendMessageResult result = sqs.sendMessage(sendMessageRequest_);

        //Calls success utility
        sqsSenderUtil_.onSuccess(queueURL);

        // Success has already been reported before these response fields are read.
        int status = result.getSdkHttpMetadata().getHttpStatusCode();
        String requestId = result.getSdkResponseMetadata().getRequestId();
        String messageId = result.getMessageId();
        String md5 = result.getMD5OfMessageBody();

        Map<String, String> contents =
                        FMENotificationManager.createSentSqsMessage(status,
                                                                    requestId,
                                                                    messageId,
                                                                    md5);

        return NotifierResult.success(contents);
    }

    /**
     * INHERITED...
     */
    @Override
    public void cleanUp() {}

    /**
     * INHERITED...
     */
    @Override
    public void processException(FMESQSException fse) {
        // The URL comes from the request built in the constructor, not from the queueURL argument
        // passed to execute.
        sqsSenderUtil_.onFailure(fse, sendMessageRequest_.getQueueUrl());
    }
}
