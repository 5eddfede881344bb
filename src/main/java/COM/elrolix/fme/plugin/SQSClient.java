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
import com.amazonaws.services.sqs.AmazonSQS;
import com.amazonaws.services.sqs.AmazonSQSClientBuilder;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Runs one ISQSOperation per get(): it builds a new client, executes the operation, then cleans up
 * and shuts the client down. As a Runnable, the result is discarded.
 */
public class SQSClient implements Supplier<NotifierResult>, Runnable, IGeneralLoggerConstants, AutoCloseable {

  private SQSConfig configuration_;
  private ClientConfiguration clientConfiguration_;
  private AmazonSQS sqs_ = null;
  protected ILogger logger_;
  private ISQSOperation sqsOperation_;
  private Callback callback_;
  private LogCallback logCallback_;

  public SQSClient(SQSConfig configuration, ISQSOperation sqsOperation, ILogger logger, ClientConfiguration clientConfiguration) {
    this.configuration_ = configuration;
    this.logger_ = logger;
    this.sqsOperation_ = sqsOperation;
    this.clientConfiguration_ = clientConfiguration;
  }

  public void setLogCallback(LogCallback logCallback) {
    logCallback_ = logCallback;
  }

  /**
   * Runs {@link #get()}; the {@link Callback}
   * will be called if one was set.
   */
  @Override
  public void run() {
    get();
  }

  /**
   * When called, connects to the queue and executes the {@link ISQSOperation}.
   * The operation is cleaned up and the client shut down afterwards.
   * @return a {@link NotifierResult} for the callback
   */
  @Override
  public NotifierResult get() {
    try {
      initializeSqsClient();
      if (callback_ != null) {
        callback_.onConnected();
      }
      return sqsOperation_.execute(sqs_, configuration_.getQueueURL());
    } catch (AmazonServiceException ase) {
      logAWSServiceException(ase);
      sqsOperation_.processException(new FMESQSException(ase.getLocalizedMessage(), ase.getErrorCode(), ase.getStatusCode()));

      if (callback_ != null) {
        callback_.onException(ase);
      }
      if (logCallback_ != null) {
        logCallback_.error(ase.getLocalizedMessage());
      }
      return NotifierResult.deadLetter(ase.getLocalizedMessage(), parse(ase));
    } catch (AmazonClientException ace) {
      sqsOperation_.processException(new FMESQSException(ace.getLocalizedMessage(), "ErrorUnableToExecuteHttpRequest"));
      if (callback_ != null) {
        callback_.onException(ace);
      }
      if (logCallback_ != null) {
        logCallback_.error(ace.getLocalizedMessage());
      }
      return NotifierResult.deadLetter(ace.getLocalizedMessage());
    } catch (MalformedURLException mue) {
      sqsOperation_.processException(new FMESQSException(logger_.getMessage(kInvalidUrl, configuration_.getQueueURL()), "ErrorUnableToExecuteHttpRequest"));
      if (callback_ != null) {
        callback_.onException(mue);
      }
      if (logCallback_ != null) {
        logCallback_.error(mue.getLocalizedMessage());
      }
      return NotifierResult.invalidMessage(mue.getLocalizedMessage());
    } finally {
      sqsOperation_.cleanUp();
      shutdown();
    }
  }

    
  /**
   * Builds the error map attached to dead-letter results from the status, request id and error
   * code.
   */
  public static Map<String, String> parse(AmazonServiceException ase) {
    return FMENotificationManager.createAwsErrorMessage(ase.getStatusCode(), ase.getRequestId(), ase.getErrorCode());
  }

  /**
   * Creates AmazonSQS given queue URL and credentials
   * @throws MalformedURLException "url is invalid exception"
   */

  public void initializeSqsClient() throws MalformedURLException {
    // Shuts down any client from an earlier call before building a new one.
    this.shutdown();

    String accessKey = configuration_.getAccessKey();
    String secretKey = configuration_.getSecretKey();

    AWSCredentials credentials = AwsCredentials.create(accessKey, secretKey);
    AmazonSQSClientBuilder sqsClientBuilder = AmazonSQSClientBuilder.standard().withCredentials(new AWSStaticCredentialsProvider(credentials));

    if (clientConfiguration_ != null) {
      sqsClientBuilder.withClientConfiguration(clientConfiguration_);
    }
    // The region is taken from the host of the queue url
    URL url = new URL(configuration_.getQueueURL());
    String region = url.getHost();
    if (!region.isEmpty()) {
      sqsClientBuilder.withRegion(region);
      sqs_ = sqsClientBuilder.build();
    } else {
      throw new MalformedURLException();
    }
  }

  /**
   * Sets the endpoint of the AmazonSQS client based on the queue's URL.
   * @throws MalformedURLException From invalidly formatted URL
   */
  public void setEndpoint() throws MalformedURLException {
    // The endpoint is taken from the host of the queue url
    URL url = new URL(configuration_.getQueueURL());
    String region = url.getHost();
    if (!region.isEmpty()) {
      sqs_.setEndpoint(region);
    } else {
      throw new MalformedURLException();
    }
  }

  public void shutdown() {
    // Does nothing before the first initializeSqsClient.
    if (sqs_ != null) {
      sqs_.shutdown();
    }
  }

  /**
   * Allows for the closing of SQS Client
   * in a try(...){} statement
   */
  @Override
  public void close() {
    shutdown();
  }

  public void getQueueAttributes() {
    List<String> attributes = new ArrayList<String>();
    attributes.add("All");
    sqs_.getQueueAttributes(this.configuration_.getQueueURL(), attributes);
  }

  public void setCallback(Callback callback) {
    this.callback_ = callback;
  }


  /**
   * Incorrect access keys and secret keys each get their own warning; any other error logs the AWS
   * error message.
   */
  private void logAWSServiceException(AmazonServiceException ase) {
    AwsErrorMessageParser.ErrorType type = AwsErrorMessageParser.getErrorType(ase);
    if (type.equals(AwsErrorMessageParser.ErrorType.IncorrectAccessKey)) {
      logger_.warn(kIncorrectAccessKey);
    }
    else {
      if (type.equals(AwsErrorMessageParser.ErrorType.IncorrectSecretKey)) {
        logger_.warn(kIncorrectSecretKey);
      }
      else {
        logger_.warn(kOnException, ase.getErrorMessage());
      }
    }
  }
   
  public interface Callback {
    /**
     * Raised when the connection is made onto the Queue
     */
    void onConnected();

    /**
     * Notifies when something goes awry
     *
     * @param e "unable to complete"
     */
    void onException(Exception e);
  }
}
