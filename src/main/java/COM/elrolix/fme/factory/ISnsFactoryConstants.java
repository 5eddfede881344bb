/*
 * Holds the string keys and numeric message resource IDs that SnsFactory uses: parameter names it
 * registers with the bridge, the two output tags, the attribute names written onto rejected
 * features, and the IDs its logger map and direct log calls resolve.
 */
package COM.elrolix.fme.factory;

final class ISnsFactoryConstants {
    // FACTORY PARAMETER NAMES
    static final String kKeyTopicArn = "TOPIC_ARN";
    static final String kKeyAwsAccessKey = "ACCESS_KEY"; // OPTIONAL
    static final String kKeyAwsSecretKey = "SECRET_KEY"; // OPTIONAL
    static final String kKeyMessageAttribute = "MESSAGE_ATTR";
    static final String kKeySubjectAttribute = "SUBJECT_ATTR"; // OPTIONAL -
                                                               // Note: if not
                                                               // provided,
                                                               // subject will
                                                               // be set to ""
    static final String kKeyRejectable = "REJECTABLE"; // OPTIONAL - DEFAULT YES
    /**
     * Output tag names; rejected features always go out on FAILED, whether or not SUCCEEDED is
     * connected.
     */
    static final String kTagSucceeded = "SUCCEEDED";
    static final String kTagFailed = "FAILED";
    static final String kKeyNamedConnection = "NAMED_CONNECTION";

    /**
     * Written onto the feature only when REJECTABLE is on; otherwise only kAttrFailedReason
     * carries the failure message.
     */
    static final String kRejectCodeName = "fme_rejection_code";
    static final String kAttrFailedReason = "_reason";
    static final String kRejectMessageName = "fme_rejection_message";
    /**
     * Rejection codes used when the message or subject attribute cannot be read from a feature.
     */
    static final String kInvalidParameterMessage = "INVALID_PARAMETER_MESSAGE";
    static final String kInvalidParameterSubject = "INVALID_PARAMETER_SUBJECT";

    // Message resource IDs
    static final int kResDeskOnMessageSent = 927300;
    static final int kResDeskOnShutdown = 927301;
    static final int kResDeskOnException = 927302;
    static final int kResDeskOnFail = 927303;
    static final int kResDeskInvalidTopic = 927304;
    static final int kNoCredentialsFound = 927305;
    static final int kResIncorrectAccessKey = 927306;
    static final int kResIncorrectSecretKey = 927307;

}
