/*
 * Holds the credentials and queue URL that SQSClient uses to build its connection, plus the
 * receive settings for deleting messages after receipt and for the visibility timeout.
 */
package COM.elrolix.fme.plugin;

public class SQSConfig {

  public static final String kAccessKey             = "aws_access_key";
  public static final String kSecretKey             = "aws_secret_key";
  public static final String kSQSQueue              = "sqs_queue";

  private final String accessKey_, secretKey_;
  private final String queueURL_;
  /**
   * The field initializers run before either constructor body, so the values passed to the
   * five-argument constructor replace these defaults.
   */
  private  boolean deleteMsgAfterReceived_ = true;
  private int visibilityTimeout_ = 30;


  public SQSConfig(String accessKey, String secretKey, String queueURL, boolean deleteMsgAfterReceived, int visibilityTimeout) {
    this.accessKey_ = accessKey;
    this.secretKey_ = secretKey;
    this.queueURL_ = queueURL;
    this.deleteMsgAfterReceived_ = deleteMsgAfterReceived;
    this.visibilityTimeout_ = visibilityTimeout;
  }

  /**
   * The two receive settings keep their field defaults here: delete after receipt stays true and
   * the visibility timeout stays 30.
   */
  public SQSConfig(String accessKey, String secretKey, String queueURL) {
    this.accessKey_ = accessKey;
    this.secretKey_ = secretKey;
    this.queueURL_ = queueURL;
  }
  
  public String getAccessKey() {
    return accessKey_;
  }

  public String getSecretKey() {
    return secretKey_;
  }

  public String getQueueURL() {
    return queueURL_;
  }

  public boolean getDeleteMsgAfterReceived() {
    return deleteMsgAfterReceived_;
  }

  public int getVisibilityTimeout() {
    return visibilityTimeout_;
  }
}
