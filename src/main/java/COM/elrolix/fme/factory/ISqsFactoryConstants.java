/*
 * Holds the string constants used as parameter keys and mode values, the attribute names written
 * onto output features, the error codes carried by failed results, and the integer message numbers
 * passed to the logger. Classes such as SQSFactoryMessageCountOperation and
 * SQSReceiverMessageProcessor implement this interface, so they can use the names without
 * qualifying them.
 */
package COM.elrolix.fme.factory;

public interface ISqsFactoryConstants {

    // General parameter constants
    public static final String kKeyMode = "MODE";
    public static final String kValueProducer = "PRODUCER";

    public static final String kValueConsumer = "CONSUMER";
    public static final String kValueDeleter = "DELETER";
    public static final String kValueCounter = "COUNTER";
    public static final String kKeyQueueUrl = "QUEUE_URL";
    public static final String kKeyAwsAccessKey = "ACCESS_KEY";
    public static final String kKeyAwsSecretKey = "SECRET_KEY";

    // Producer specific parameter constants
    public static final String kKeyMessageBody = "MESSAGE_BODY";
    public static final String kKeyMessageDelay = "MESSAGE_DELAY";
    public static final String kKeyMessageAttributes = "MESSAGE_ATTRIBUTES";

    // Reader specific parameter constants
    public static final String kKeyNumberOfMessagesToRead = "MESSAGES_TO_READ";
    public static final String kKeyMessageVisibilityTimeout = "MESSAGE_TIMEOUT";
    public static final String kKeyDeleteOnReceive = "DELETE_ON_RECEIVE";

    // Counter specific parameter constants
    public static final String kKeyCountAllMessagesOutputName = "ALL_MESSAGES";
    public static final String kKeyCountVisibleMessagesOutputName = "VISIBLE_MESSAGES";

    // Deleter specific parameter constants
    public static final String kKeyDeleterAttributeName = "RECEIPT_HANDLE";
    public static final String kKeyPurgeQueue = "PURGE_QUEUE";
    public static final String kKeyRejectErrors = "REJECT_ERRORS";

    // Shared between different CustomTransformer implementations
    public static final String kTagOutput = "OUTPUT";
    public static final String kRejected = "REJECTED";

    public static final String kKeyStopOnNoMessages = "STOP_ON_NO_MESSAGES";
    public static final String kKeyNamedConnection = "NAMED_CONNECTION";

    // Output feature attributes
    public static final String kSqsMsgBody = "sqs_content";
    /**
     * These four names are the attributes that SQSReceiverMessageProcessor sets on every received
     * feature. They hold the message body, its MD5 digest, the message id and the receipt handle.
     */
    public static final String kSqsMd5 = "sqs_md5";
    public static final String kSqsMsgId = "sqs_message_id";
    public static final String kSqsReceipt = "sqs_receipt_handle";

    public static final String kRejectCodeName = "fme_rejection_code";

    public static final String kRejectMessageName = "fme_rejection_message";

    // Rejection reason codes
    public static final String kInvalidReceiptHandle = "InvalidParameterReceiptHandle";

    /**
     * This is the error code of the FMESQSException that SQSReceiverMessageProcessor builds when
     * creating or outputting a feature throws.
     */
    public static final String kInterruptedWhileProcessing = "ErrorInterruptedWhileProcessing";

    /**
     * These integer message numbers are passed to the logger. For example, kResDeskOnShutdown is
     * logged when the receiver cleans up, and kInvalidAttrFormat when an attribute string splits
     * into fewer than three fields. The values run consecutively from 927500 to 927523 and each
     * one is distinct.
     */
    public static final int kResDeskOnMessageSent = 927500;

    public static final int kResDeskOnShutdown = 927501;

    public static final int kResDeskOnException = 927502;

    public static final int kResDeskOnFailToSend = 927503;
    public static final int kResDeskInvalidUrl = 927504;

    public static final int kReceiverPolling = 927505;

    public static final int kResInvalidModeKeyword = 927506;

    public static final int kReceiverOnStart = 927507;
    public static final int kNoCredentialsFound = 927508;
    public static final int kReceiverReconnect = 927509;
    public static final int kWarningOfChange = 927510;
    public static final int kMessageDeleted = 927511;
    public static final int kMsgDeleteFail = 927512;
    public static final int kNoMessagesInQueue = 927513;
    public static final int kInvalidAttrType = 927514;
    public static final int kInvalidAttrNum = 927515;
    public static final int kInvalidMsgDelay = 927516;
    public static final int kInvalidNumOfMessages = 927517;
    public static final int kInvalidMsgVisibility = 927518;
    public static final int kInvalidAttrFormat = 927519;
    public static final int kOnMsgDelayChange = 927520;
    public static final int kOnMsgNameChange = 927521;
    public static final int kResIncorrectAccessKey = 927522;
    public static final int kResIncorrectSecretKey = 927523;

}
