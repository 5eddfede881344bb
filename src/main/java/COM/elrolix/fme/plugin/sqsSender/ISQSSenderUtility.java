package COM.elrolix.fme.plugin.sqsSender;

import COM.elrolix.fme.plugin.FMESQSException;

/**
 * ISQSSenderUtility.java
 *
 * Interface of class that deals with parts of SQSWriter that can be static.
 */
public interface ISQSSenderUtility {

    /**
     * Called when a message is successfully sent to an SQS queue.
     * @param queueURL The URL of the SQS queue that the message was placed on.
     */
    void onSuccess(String queueURL);

    /**
     * Called when a desired message cannot be sent because of an exception.
     * @param fse The exception that caused failure.
     * @param queueURL The URL of the SQS queue.
     */
    void onFailure(FMESQSException fse, String queueURL);

    /**
     * Called when a message attribute's name had to be changed.
     * @param originalName The original name specified.
     * @param updatedName The name that SQS will accept.
     */
    void onMessageNameChange(String originalName, String updatedName);

    /**
     * Called when a message's delay had to be changed.
     * @param originalDelay The original delay specified.
     * @param updatedDelay The delay that SQS will accept.
     */
    void onMessageDelayChange(int originalDelay, int updatedDelay);
}
