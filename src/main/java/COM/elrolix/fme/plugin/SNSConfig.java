/*
 * Holds, in final fields, everything one SNS publish needs: credentials, topic ARN, subject and
 * message body, read directly by SNSClient.
 */
package COM.elrolix.fme.plugin;

public class SNSConfig
{
	public static final String kAccessKey = "aws_access_key";
    public static final String kSecretKey = "aws_secret_key";
    public static final String kTopicArn = "sns_topic_arn";
    public static final String kSubject = "sns_subject";
    public final String accessKey_;
    public final String secretKey_;
    public final String topicArn_;
    public final String subject_;
    public final String content_;

    /**
     * The last argument is the message body, stored as content_; SnsFactory passes the feature's
     * message attribute value there.
     */
    public SNSConfig(String access_key, String secret_key, String topic, String subj, String temp)
    {
        this.accessKey_ = access_key;
        this.secretKey_ = secret_key;
        this.topicArn_ = topic;
        this.subject_ = subj;
        this.content_ = temp;
    }
}
