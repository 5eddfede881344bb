/*
 * Publishes a single message to an Amazon SNS topic and turns the outcome into a NotifierResult.
 * get is the entry point: it builds the SDK client from the config, with the region taken from the
 * topic ARN, publishes, and always shuts the client down afterwards. Service errors, client errors
 * and a malformed ARN each map to a different result type. Each is logged through the ILogger and
 * also passed to the optional LogCallback when one is set.
 */
package COM.elrolix.fme.plugin;

import COM.elrolix.fmeserver.api.notification.FMENotificationManager;
import COM.elrolix.utility.AwsCredentials;
import COM.elrolix.utility.AwsErrorMessageParser;
import COM.elrolix.utility.IGeneralLoggerConstants;
import COM.elrolix.utility.ILogger;
import COM.elrolix.utility.LogCallback;
import COM.elrolix.utility.NotifierResult;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.sns.AmazonSNS;
import com.amazonaws.services.sns.AmazonSNSClientBuilder;
import com.amazonaws.services.sns.model.PublishRequest;
import com.amazonaws.services.sns.model.PublishResult;

import java.util.Map;
import java.util.function.Supplier;

import org.apache.commons.lang.StringUtils;

public class SNSClient implements Supplier<NotifierResult>, IGeneralLoggerConstants
{
	/**
	 * Set only by initializeSnsClient; stays null if building fails, which shutdown checks for.
	 */
	private AmazonSNS sns_ = null;
    private final SNSConfig config_;
    private final ILogger logger_;
    private final ClientConfiguration clientConfiguration_;
    private LogCallback logCallback_;

    public SNSClient(SNSConfig config, ILogger logger, ClientConfiguration clientConfiguration)
    {
        this.config_ = config;
        this.logger_ = logger;
        this.clientConfiguration_ = clientConfiguration;
    }

    /**
     * Optional; when unset, failures are reported only through logger_.
     */
    public void setLogCallback(LogCallback logCallback)
    {
        this.logCallback_ = logCallback;
    }

    public NotifierResult get()
    {
        try
        {
            initializeSnsClient();
            PublishResult result = sendMessage();
            String messageId = result.getMessageId();
            // Status, request ID and message ID come from the SDK response and are packed into the
            // success content.
            int status = result.getSdkHttpMetadata().getHttpStatusCode();
            String requestId = result.getSdkResponseMetadata().getRequestId();
            return NotifierResult.success(FMENotificationManager.createSentSnsMessage(status, requestId, messageId));
        }
        catch (AmazonServiceException ase)
        {
            logAWSServiceException(ase);
            logger_.warn(kOnFail, config_.topicArn_);
            if (logCallback_ != null)
            {
                logCallback_.error(ase.getLocalizedMessage());
            }
            // The parsed map carries the HTTP status, request ID and AWS error code, which the
            // caller can read from the result content.
            return NotifierResult.deadLetter(ase.getLocalizedMessage(), parse(ase));
        }
        catch (AmazonClientException ace)
        {
            logger_.warn(kOnException, ace);
            logger_.warn(kOnFail, config_.topicArn_);
            if (logCallback_ != null)
            {
                logCallback_.error(ace.getLocalizedMessage());
            }
            // Client-side failures carry no service status or request ID, so no error map is
            // attached.
            return NotifierResult.deadLetter(ace.getLocalizedMessage());
        }
        catch (ArrayIndexOutOfBoundsException | IllegalArgumentException e)
        {
            logger_.warn(kInvalidTopic, config_.topicArn_);
            logger_.warn(kOnFail, config_.topicArn_);
            String message = logger_.getMessage(kInvalidTopic, config_.topicArn_);
            if (logCallback_ != null)
            {
                logCallback_.error(message);
            }
            return NotifierResult.invalidMessage(message);
        }
        finally
        {
            // Runs on every path, success included, so each get call builds its own SDK client and
            // leaves none open.
            shutdown();
        }
    }

    public static Map<String, String> parse(AmazonServiceException ase)
    {
        return FMENotificationManager.createAwsErrorMessage(ase.getStatusCode(), ase.getRequestId(),
                                                            ase.getErrorCode());
    }

    private void initializeSnsClient()
    {
        AWSCredentials credentials = AwsCredentials.create(config_.accessKey_, config_.secretKey_);
        // The region is resolved from the ARN here, so an unknown region name fails before any
        // request is sent.
        AmazonSNSClientBuilder snsBuilder = AmazonSNSClientBuilder.standard()
                                                                  .withRegion(Regions.fromName(getRegion(
                                                                          config_.topicArn_).getName()))
                                                                  .withCredentials(
                                                                          new AWSStaticCredentialsProvider(credentials));
        if (clientConfiguration_ != null)
        {
            snsBuilder.withClientConfiguration(clientConfiguration_);
        }

        sns_ = snsBuilder.build();
    }

    // The region is the fourth field of the topic ARN
    public static Region getRegion(String topicArn)
    {
        // Example: "arn:aws:sns:eu-west-1:ACCOUNT:alerts" splits into arn, aws, sns, eu-west-1 and
        // the rest, so index 3 gives eu-west-1; "" splits into one field and index 3 throws
        // ArrayIndexOutOfBoundsException.
        return Region.getRegion(Regions.fromName(topicArn.split(":")[3]));
    }

    public PublishResult sendMessage()
    {
        PublishRequest publishRequest;
        // isBlank treats null, empty and whitespace-only subjects alike, so SnsFactory's default
        // "" yields a request without a subject.
        if (StringUtils.isBlank(config_.subject_))
        {
            publishRequest = new PublishRequest(config_.topicArn_, config_.content_);
        }
        else
        {
            publishRequest = new PublishRequest(config_.topicArn_, config_.content_, config_.subject_);
        }
        return sns_.publish(publishRequest);
    }

    public void shutdown()
    {
        if (sns_ != null)
        {
            sns_.shutdown();
        }
    }

    private void logAWSServiceException(AmazonServiceException ase)
    {
        AwsErrorMessageParser.ErrorType type = AwsErrorMessageParser.getErrorType(ase);
        // Wrong access or secret keys get their own log messages; any other service error logs its
        // AWS error message.
        if (type.equals(AwsErrorMessageParser.ErrorType.IncorrectAccessKey))
        {
            logger_.warn(kIncorrectAccessKey);
        }
        else if (type.equals(AwsErrorMessageParser.ErrorType.IncorrectSecretKey))
        {
            logger_.warn(kIncorrectSecretKey);
        }
        else
        {
            logger_.warn(kOnException, ase.getErrorMessage());
        }
    }
}
