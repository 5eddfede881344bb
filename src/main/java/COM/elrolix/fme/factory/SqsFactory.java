/*
 * Connects an FME transformer to an Amazon SQS queue, in one of four modes chosen by the MODE
 * clause: send, receive, delete or count messages. The host calls the constructor, then
 * initialize, then processClause for each clause, then process for each feature, then close.
 * initialize must run before processClause, because the connection helper it creates sees every
 * clause first. In process, each feature's send, delete or count work runs on a worker thread that
 * is joined at once; the consumer receive runs inside close. Workers put results on the shared
 * queue_, and processSQSFactoryResultQueue drains it on the caller's thread, sending features to
 * OUTPUT or REJECTED or throwing.
 */
package COM.elrolix.fme.factory;

import static COM.elrolix.utility.IGeneralLoggerConstants.*;

import COM.elrolix.fme.plugin.FMESQSException;
import COM.elrolix.fme.plugin.ISQSOperation;
import COM.elrolix.fme.plugin.MessageAttributeWrapper;
import COM.elrolix.fme.plugin.SQSClient;
import COM.elrolix.fme.plugin.SQSConfig;
import COM.elrolix.fme.plugin.sqsReceiver.ISQSMessageProcessor;
import COM.elrolix.fme.plugin.sqsReceiver.ISQSReceiver;
import COM.elrolix.fme.plugin.sqsReceiver.SQSDeleteDecorator;
import COM.elrolix.fme.plugin.sqsReceiver.SQSMessageVisibilityDecorator;
import COM.elrolix.fme.plugin.sqsReceiver.SQSReceiveOperation;
import COM.elrolix.fme.plugin.sqsReceiver.SQSReceiverBase;
import COM.elrolix.fme.plugin.sqsReceiver.SQSTerminatorDecorator;
import COM.elrolix.fme.plugin.sqsSender.SQSSendOperation;
import COM.elrolix.fme.pluginbuilder.IFMEFactory;
import COM.elrolix.fme.pluginbuilder.IFMEFactoryBridge;
import COM.elrolix.fme.pluginbuilder.IFMEMappingFile;
import COM.elrolix.fmeobjects.FMEException;
import COM.elrolix.fmeobjects.IFMECoordSysManager;
import COM.elrolix.fmeobjects.IFMEFeature;
import COM.elrolix.fmeobjects.IFMELogFile;
import COM.elrolix.fmeobjects.IFMESession;
import COM.elrolix.utility.AwsConnectionHelper;
import COM.elrolix.utility.AwsNetworkProxyHelper;
import COM.elrolix.utility.CredentialsFinder;
import COM.elrolix.utility.DesktopLogger;
import COM.elrolix.utility.SafeErrorHandlingUtil;

import com.amazonaws.AmazonClientException;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AnonymousAWSCredentials;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.commons.lang.StringUtils;

/**
 * The implemented constants interface supplies the message keys and result constants
 * (kOnMessageSent, kResDeskOnShutdown and the like) used throughout without qualification.
 */
public class SqsFactory
  implements IFMEFactory, ISqsFactoryConstants {
	
  private static final int kMaxMessagesToRead = 1;
  
  private IFMEFactoryBridge bridge_ = null;
  private IFMESession session_ = null;
  private ClientConfiguration clientConfiguration_ = null;
  private DesktopLogger logger_ = null;
  /**
   * Each worker thread started by process joins this group, so the single interrupt() in
   * processSQSFactoryResultQueue or rejectWithError reaches all of them. The consumer poller in
   * close runs on the caller's thread and is not part of it.
   */
  private ThreadGroup factoryThreads_ = new ThreadGroup("FMESQSConsumerThreads");
  /**
   * checkIfValidMode sets all four flags, and after a valid MODE clause exactly one is true. With
   * no MODE clause all stay false, and process then disposes each feature without output.
   */
  private boolean isProducer_ = false;
  private boolean isConsumer_ = false;
  private boolean isDeleter_ = false;
  private boolean isCounter_ = false;
  /**
   * Starts as the QUEUE_URL clause value; setupConfig may replace it for each feature, and the new
   * value persists for later features.
   */
  private String queueUrl_ = "";
  private String messageBody_ = "";
  private String messageAttributes_ = "";
  /**
   * Holds the last delay that parsed. It is applied only when processSenderMessageDelay returns
   * true for the current feature.
   */
  private int messageDelay_ = 0;
  /**
   * Stays true unless DELETE_ON_RECEIVE is exactly "No".
   */
  private boolean deleteOnReceive_ = true;
  /**
   * Becomes false as soon as a MESSAGES_TO_READ clause arrives, which makes createSQSReceiver add
   * the terminator decorator with numMessagesToRead_.
   */
  private boolean persistentReceiver_ = true;
  private int numMessagesToRead_ = -1;
  /**
   * True only after MESSAGE_TIMEOUT parsed as an integer; it then applies messageTimeout_ through
   * the visibility decorator.
   */
  private boolean changeMessageVisibility_ = false;
  private int messageTimeout_ = -1;
  private String queueCountAllMessagesOutputName_ = "";
  private String queueCountVisibleMessagesOutputName_ = "";
  private String receiptHandleAttributeName_ = "";
  private boolean purgeQueue_ = false;
  private boolean rejectErrors_ = false;
  private boolean stopOnNoMessages_ = false;
  
  private AwsConnectionHelper helper_;
  
  /**
   * Filled by worker operations and the receiver's message processor, and drained only by
   * processSQSFactoryResultQueue.
   */
  private BlockingQueue<SQSFactoryResult> queue_ = new LinkedBlockingQueue<SQSFactoryResult>();

  private static final Map<Integer, Integer> msgKeyMap_;
  static {
    // Maps the factory's own event keys to logger resource keys; the map is handed to the
    // DesktopLogger made in initialize.
    Map<Integer, Integer> map = new HashMap<Integer, Integer>();
    map.put(kOnMessageSent, kResDeskOnMessageSent);
    map.put(kOnException, kResDeskOnException);
    map.put(kOnFail, kResDeskOnFailToSend);
    map.put(kInvalidUrl, kResDeskInvalidUrl);
    map.put(kReconnect, kReceiverReconnect);
    map.put(kOnWarning, kWarningOfChange);
    map.put(kOnMessageDeleted, kMessageDeleted);
    map.put(kOnDeleteFail, kMsgDeleteFail);
    map.put(kNoNewMsg, kNoMessagesInQueue);
    map.put(kInvalidAttributeType, kInvalidAttrType);
    map.put(kInvalidAttributeNum, kInvalidAttrNum);
    map.put(kOnMessageDelayChange, kOnMsgDelayChange);
    map.put(kOnMessageNameChange, kOnMsgNameChange);
    map.put(kIncorrectAccessKey, kResIncorrectAccessKey);
    map.put(kIncorrectSecretKey, kResIncorrectSecretKey);
    msgKeyMap_ = map;
  }

  /**
   * Constructor - Class is called upon creation.
   * 
   * @param bridge    The IFMEFactoryBridge from the transformer.
   * @throws Exception
   */
  public SqsFactory(IFMEFactoryBridge bridge)
    throws Exception {

    // Set up the bridge for the factory to communicate with the transformer
    bridge_ = bridge;
  }

  /**
   * Initialize - Transformer calls initialize.
   * 
   * @param mappingFile
   * @param logFile
   * @param coordSysManager
   * @param session
   * @throws Exception
   */
  public void initialize(IFMEMappingFile mappingFile,
                         IFMELogFile logFile,
                         IFMECoordSysManager coordSysManager,
                         IFMESession session)
    throws Exception {
    // Initialize variables
    logger_ = new DesktopLogger(logFile, msgKeyMap_);
    session_ = session;

    // Each clause is a keyword followed by its value.

    // Let the bridge know which keywords we accept.
    ArrayList<String> keywords = new ArrayList<String>();
    // Keys accepted as clauses. MESSAGE_BODY and MESSAGE_DELAY are absent here and are read only
    // per feature through getKeywordValue.
    keywords.add("MODE");
    keywords.add("QUEUE_URL");
    keywords.add("ACCESS_KEY");
    keywords.add("SECRET_KEY");
    keywords.add("MESSAGE_ATTRIBUTES");
    keywords.add("MESSAGES_TO_READ");
    keywords.add("MESSAGE_TIMEOUT");
    keywords.add("DELETE_ON_RECEIVE");
    keywords.add("ALL_MESSAGES");
    keywords.add("VISIBLE_MESSAGES");
    keywords.add("RECEIPT_HANDLE");
    keywords.add("PURGE_QUEUE");
    keywords.add("REJECT_ERRORS");
    keywords.add("STOP_ON_NO_MESSAGES");
    keywords.add("NAMED_CONNECTION");
    bridge_.setKeywords(keywords);

    // Let the bridge know the keywords that defined using FME Functions (or attributes).
    ArrayList<String> valueKeywords = new ArrayList<String>();
    // Value keywords can be evaluated against each incoming feature by bridge_.getKeywordValue,
    // which setupConfig and process do.
    valueKeywords.add("QUEUE_URL");
    valueKeywords.add("ACCESS_KEY");
    valueKeywords.add("SECRET_KEY");
    valueKeywords.add("MESSAGE_BODY");
    valueKeywords.add("MESSAGE_DELAY");
    valueKeywords.add("NAMED_CONNECTION");
    bridge_.setValueKeywords(valueKeywords);

    // OUTPUT receives successful results. REJECTED is used only when the workspace connects it;
    // rejectWithError checks outputTagSpecified first.
    ArrayList<String> outputTags = new ArrayList<String>();
    outputTags.add("OUTPUT");
    outputTags.add("REJECTED");
    bridge_.setOutputTags(outputTags);

    // The helper is given the session and the names of the three credential keywords, so it can
    // recognise those clauses and later resolve the keys for each feature.
    helper_ = new AwsConnectionHelper(session_, "NAMED_CONNECTION", "ACCESS_KEY", "SECRET_KEY");
  }
  
  /**
   * Process Clause.
   * 
   * @param factoryClause
   * @throws Exception 
   */
  public void processClause(ArrayList<String> factoryClause) throws Exception {

    // If the clauses are required at run-time, store them for now.
    // At run-time, the containing feature can be used to evaluate expressions in the clause.
    // Set the class variables from the clause.
	 boolean processed = helper_.processClause(factoryClause);
	 // Clauses the helper reports as handled are not examined again here.
	 if (processed) {
		 return;
	 }
    // Each branch needs exactly a key and one value, and keys match case-sensitively. Any other
    // size or an unknown key is silently ignored.
    String key = factoryClause.get(0);
    if (key.equals("MODE") &&
        (factoryClause.size() == 2)) {
      // Set boolean flags for the selected mode.
      checkIfValidMode(factoryClause);
    }
    else if (key.equals("QUEUE_URL") &&
               (factoryClause.size() == 2)) {
      // SQS Queue URL.
      queueUrl_ = factoryClause.get(1);
    }
    else if (key.equals("MESSAGE_ATTRIBUTES") &&
               (factoryClause.size() == 2)) {
      // SQS Message Attributes
        messageAttributes_ = factoryClause.get(1);
      }
    else if (key.equals("DELETE_ON_RECEIVE") &&
               (factoryClause.size() == 2)) {
      // Get if the message should be deleted.
        String deleteOnReceive = factoryClause.get(1);
        // Only the exact string "No" turns deletion off; "no" or "NO" leave it on.
        deleteOnReceive_ = !deleteOnReceive.equals("No");
      }
    else if (key.equals("MESSAGES_TO_READ") &&
               (factoryClause.size() == 2)) {
      // Get number of messages to read
        String messagesToRead = factoryClause.get(1);
        // The receiver becomes bounded before parsing, so a bad value still limits it. For
        // example, "abc" gives persistentReceiver_ false and 1 message, with a warning.
        try {
          persistentReceiver_ = false;
          numMessagesToRead_ = Integer.parseInt(messagesToRead);
        }
        catch(NumberFormatException e) {
          // if we couldn't parse it to an integer, read a single message
          numMessagesToRead_ = 1;
          logger_.warn(kInvalidNumOfMessages, new Object[] {messagesToRead});
        }
      }
    else if (key.equals("MESSAGE_TIMEOUT") &&
               (factoryClause.size() == 2)) {
      // Get message timeout
        String strMessageTimeout = factoryClause.get(1);
        try {
        	// On success visibility changes are enabled. On failure they are disabled and
        	// messageTimeout_ keeps its earlier value, unused.
        	messageTimeout_ = Integer.parseInt(strMessageTimeout);
          changeMessageVisibility_ = true; 
        }
        catch (NumberFormatException e) {
          changeMessageVisibility_ = false;
          logger_.warn(kInvalidMsgVisibility, new Object[] { strMessageTimeout });
        }
      }
    else if (key.equals("ALL_MESSAGES") &&
               (factoryClause.size() == 2)) {
      // Name of the attribute that counter mode fills with the total message count; it is passed
      // to SQSFactoryMessageCountOperation.
      queueCountAllMessagesOutputName_ = factoryClause.get(1);
      }
    else if (key.equals("VISIBLE_MESSAGES") &&
               (factoryClause.size() == 2)) {
      queueCountVisibleMessagesOutputName_ = factoryClause.get(1);
    	}
    else if (key.equals("RECEIPT_HANDLE") &&
               (factoryClause.size() == 2)) {
        // Name of the attribute on each incoming feature that holds the receipt handle to delete
        // in deleter mode.
        receiptHandleAttributeName_ = factoryClause.get(1);
      }
    else if (key.equals("STOP_ON_NO_MESSAGES") &&
               (factoryClause.size() == 2)) {
        // Case-insensitive "Yes" enables it; any other value disables it. The same rule holds for
        // PURGE_QUEUE and REJECT_ERRORS.
        stopOnNoMessages_ = factoryClause.get(1).equalsIgnoreCase("Yes");
      }
    else if (key.equals("PURGE_QUEUE") &&
               (factoryClause.size() == 2)) {
        String purgeQueue = factoryClause.get(1);
        purgeQueue_ = purgeQueue.equalsIgnoreCase("Yes");
      }
    else if (key.equals("REJECT_ERRORS") && (factoryClause.size() == 2)) {
        String rejectErrors = factoryClause.get(1);
        rejectErrors_ = rejectErrors.equalsIgnoreCase("Yes");
    }
  }
  
  /**
   * Matches are exact and case-sensitive. All four flags are reassigned, so a later MODE clause
   * replaces an earlier one. An invalid value logs an error and throws with that value, leaving
   * every flag false.
   */
  private void checkIfValidMode(ArrayList<String> factoryClause) throws FMESQSException {
    String value = factoryClause.get(1);
    isProducer_ = value.equals("PRODUCER");
    isConsumer_ = value.equals("CONSUMER");
    isDeleter_ = value.equals("DELETER");
    isCounter_ = value.equals("COUNTER");
    if (!isProducer_ && !isConsumer_ && !isDeleter_ && !isCounter_) {
      // MODE must be PRODUCER, CONSUMER, DELETER, or COUNTER.
      logger_.error(kResInvalidModeKeyword, new Object[] {});
      throw new FMESQSException(value);
    }
  }

  /**
   * Process - If features come in, this is called, one by one.
   * 
   * @param feature   This is the feature that the factory is operating on.
   * @param group
   */
  public void process(IFMEFeature feature, String group)
    throws Exception {

    // The configuration is rebuilt for every feature, because the queue URL and keys may be
    // expressions evaluated against that feature.
    SQSConfig sqsConfig;
    try {
      sqsConfig = setupConfig(feature);
    } catch (AmazonClientException e) {
      logger_.warn(kNoCredentialsFound, new Object[] {});
      rejectWithError(feature, e.getMessage(), "ERROR_NO_CREDENTIALS");
      return;
    }
    clientConfiguration_ = AwsNetworkProxyHelper.getClientConfiguration(session_);
    if (isProducer_) {
        // Create a new feature and initialize it from the current feature.
        IFMEFeature newFeature = session_.createFeature();
        feature.clone(newFeature);
        String content = bridge_.getKeywordValue("MESSAGE_BODY",feature);
        SQSSendOperation sqsSender = new SQSSendOperation(new SQSSenderUtility(queue_, logger_, newFeature), sqsConfig.getQueueURL(), content);
        // The delay is set only when MESSAGE_DELAY exists for this feature and parses as an
        // integer.
        if (processSenderMessageDelay(feature)) {
          sqsSender.setMessageDelay(messageDelay_);
        }
        if (!messageAttributes_.isEmpty()) {
             
                try {
                    // Attribute expressions are resolved against the original feature, so this
                    // must happen before it is disposed. On a parse failure that original feature
                    // is rejected instead.
                    MessageAttributeWrapper attributeWrapper = SQSMessageAttributeParser.FMEStringToSQSAttributeWrapper(messageAttributes_, feature, logger_);
                    sqsSender.setMessageRequestAttributes(attributeWrapper);
                } catch (FMESQSException e) {
                    String errorCode = SafeErrorHandlingUtil.convertToRejectionCode(e.getErrorCode());
                    rejectWithError(feature, e.getMessage(), errorCode);
                    return;
                }
            }
        feature.dispose();
        SQSClient sqsClient = new SQSClient(sqsConfig, sqsSender, logger_, clientConfiguration_);
        // Run it in its own thread
        Thread senderThread = new Thread(factoryThreads_, sqsClient, "Amazon SQS queue config: " + queueUrl_);
        senderThread.start();
        // Wait until the send has finished
        senderThread.join();
    } 
    else if (isDeleter_) {
        ISQSOperation sqsDeleter;
        // With PURGE_QUEUE set, every incoming feature triggers a purge of the whole queue, not
        // the deletion of a single message.
        if (purgeQueue_) {
          sqsDeleter = new SQSFactoryPurgeOperation(logger_, queue_, feature);
        }
        else {
        String receipt_handle;
            try {
                // Reading the receipt-handle attribute can fail, for example when the feature
                // lacks it; the feature is then rejected with the code derived from
                // InvalidParameterReceiptHandle.
                receipt_handle = feature.getStringAttribute(receiptHandleAttributeName_);
            } catch (FMEException e) {
                String errorCode = SafeErrorHandlingUtil.convertToRejectionCode("InvalidParameterReceiptHandle");
                rejectWithError(feature, e.getMessage(), errorCode);
                return;
            }
        sqsDeleter = new SQSFactoryDeleteOperation(receipt_handle, logger_ , queue_, feature);
        }
          SQSClient sqsClient = new SQSClient(sqsConfig, sqsDeleter, logger_, clientConfiguration_);
          //Run it in its own thread
          Thread deleterThread = new Thread(factoryThreads_, sqsClient, "Amazon SQS queue config: " + queueUrl_);
          deleterThread.start();
          // Wait until the delete has finished
          deleterThread.join();
    }
    else if (isCounter_) {
      // Counts are written under the two configured attribute names; the feature itself goes to
      // the operation, which queues the result.
      ISQSOperation sqsMessageCounter = new SQSFactoryMessageCountOperation(queue_, feature, queueCountAllMessagesOutputName_, queueCountVisibleMessagesOutputName_);
      SQSClient sqsClient = new SQSClient(sqsConfig, sqsMessageCounter, logger_, clientConfiguration_);
      //Run it in its own thread
      Thread counterThread = new Thread(factoryThreads_, sqsClient, "Amazon SQS queue config: " + queueUrl_);
      counterThread.start();
      counterThread.join();
    }
    else {
      // Consumer mode, or no mode at all: the trigger feature is dropped, and consumer work
      // happens in close.
      feature.dispose();
    }
    // Outputs, rejects or throws for every result the worker queued before the join.
    processSQSFactoryResultQueue();
  }


  /**
   * Returns true only when MESSAGE_DELAY is present and parses. For example, "30" stores 30 and
   * returns true; "abc" warns and returns false, and null returns false. Either way messageDelay_
   * keeps its earlier value.
   */
  private boolean processSenderMessageDelay(IFMEFeature feature)
    throws Exception {
    // Note: process is called only when there is a trigger feature
    String messageDelayString = bridge_.getKeywordValue("MESSAGE_DELAY",feature);
    if (messageDelayString != null) {
      try {
        messageDelay_ = Integer.parseInt(messageDelayString);
      }
      catch (NumberFormatException e) {
        logger_.warn(kInvalidMsgDelay, new Object[] {messageDelayString});
        return false;
      }
      return true;
    }
    // We don't have a message delay
    return false;
  }
  
  private static String performFunction(IFMEFeature feature, String value) throws FMEException {
      // Only values containing "@" are evaluated as FME expressions; a plain key is returned
      // unchanged.
      return value.contains("@") ? feature.performFunction(value) : value;
  }

  /**
   * Used by close in consumer mode, where there is no trigger feature. It takes the helper's keys
   * unevaluated and queueUrl_ as it stands.
   */
  private SQSConfig setupConfig()
    throws Exception {
    return setupConfig(null);
  }

  private SQSConfig setupConfig(IFMEFeature feature)
    throws Exception {
    String accessKey, secretKey;
    if (feature != null) {
      String queueUrl = bridge_.getKeywordValue("QUEUE_URL",feature);
      // The helper must process this feature before its getters return the keys for it.
      helper_.process(bridge_, feature);
      accessKey = performFunction(feature, helper_.getAccessKey());
      secretKey = performFunction(feature, helper_.getSecretKey());
      // A per-feature URL overwrites queueUrl_. Otherwise an expression in the clause value is
      // evaluated once and stored, so later features reuse the first result unless it still
      // contains "@".
      if (queueUrl != null) {
        queueUrl_ = queueUrl;
      } else {
        if (queueUrl_.contains("@")) {
          queueUrl_ = feature.performFunction(queueUrl_);
        }
      }
    } else {
        accessKey = helper_.getAccessKey();
        secretKey = helper_.getSecretKey();
    }
    // Both keys must be non-empty. If either is missing, both are replaced by the found
    // credentials; for example, a given access key with an empty secret key is discarded.
    boolean hasCredentials = StringUtils.isNotEmpty(accessKey) && StringUtils.isNotEmpty(secretKey); 
    if (!hasCredentials) {
        AWSCredentials credentials = CredentialsFinder.get();
        // Anonymous credentials only produce a warning; their values are still used below.
        if (credentials instanceof AnonymousAWSCredentials) {
          logger_.warn(kNoCredentialsFound, new Object[] {});
        }
        accessKey = credentials.getAWSAccessKeyId();
        secretKey = credentials.getAWSSecretKey();
      }
    return new SQSConfig(accessKey, secretKey, queueUrl_);
  }

  /**
   * Abort - nothing to clean up.
   */
  public void abort()
    throws Exception {
  }

  /**
   * Close - Called when no more features arrive. In consumer mode this runs the receiver
   * until it stops; in the other modes it only logs that the factory is shutting down.
   * Any pending results are output afterwards.
   * 
   * @throws Exception
   *
   */

  public void close() throws Exception {
	// Log an inform message
    if (isProducer_) {
        logger_.inform(kResDeskOnShutdown, new Object[] {"SQS Sender"});
    }
    else if (isConsumer_) {
      logger_.inform(kReceiverOnStart, new Object[] {});
      SQSConfig sqsConfig;
      try {
        // No feature exists here, so the URL and keys come from the clauses and the helper without
        // evaluation.
        sqsConfig = setupConfig();
      } catch (AmazonClientException e) {
        logger_.warn(kNoCredentialsFound, new Object[] {});
        // A fresh feature is made to carry the rejection, since close has no incoming feature.
        rejectWithError(session_.createFeature(), e.getMessage(), "ERROR_NO_CREDENTIALS");
        return;
      }
        ISQSReceiver receiver = createSQSReceiver();
        ISQSOperation sqsReceiver = new SQSReceiveOperation(receiver);
        ((SQSReceiveOperation) sqsReceiver).setMessageAttributes(messageAttributes_);
        clientConfiguration_ = AwsNetworkProxyHelper.getClientConfiguration(session_);
        SQSClient sqsPoller = new SQSClient(sqsConfig, sqsReceiver, logger_, clientConfiguration_);
        // Must be set before run is called, since the poller runs synchronously on the next call.
        if (stopOnNoMessages_) {
          ((SQSReceiveOperation) sqsReceiver).setStopOnNoMessages(); 
        }
        // run is called on this thread rather than a new one, so close blocks until receiving
        // stops. The polling message is logged only afterwards.
        sqsPoller.run();
        logger_.inform(kReceiverPolling, new Object[] {queueUrl_});
    }
    else if (isDeleter_) {
      logger_.inform(kResDeskOnShutdown, new Object[] {"SQS Deleter"});
    }
    else if (isCounter_) {
      logger_.inform(kResDeskOnShutdown, new Object[] {"SQS Message Counter"});
    }
    // In consumer mode, this drains whatever results the message processor put on queue_ during
    // the run.
    processSQSFactoryResultQueue();
  }
  
  private ISQSReceiver createSQSReceiver() {
    // Tags the processor with "OUTPUT", the same tag processSQSFactoryResultQueue uses for
    // successes.
    ISQSMessageProcessor sqsMsgProcessor = new SQSReceiverMessageProcessor(queue_, logger_, session_, bridge_, "OUTPUT");
    // Each wrap below encloses the previous one, so the last decorator added is the outermost. For
    // example, deletion, MESSAGES_TO_READ and MESSAGE_TIMEOUT together give
    // Visibility(Terminator(Delete(Base))).
    ISQSReceiver receiver = new SQSReceiverBase(sqsMsgProcessor, 1);
    if (deleteOnReceive_) {
      receiver = new SQSDeleteDecorator(receiver, logger_);
    }
    if (!persistentReceiver_) {
      receiver = new SQSTerminatorDecorator(receiver, numMessagesToRead_, logger_);
    }
    if (changeMessageVisibility_) {
      receiver = new SQSMessageVisibilityDecorator(receiver, messageTimeout_);
    }
    return receiver;
  }

  /**
   * Synchronized so only one caller drains at a time. take does not block here because peek has
   * just seen an element, and workers only add to the queue.
   */
  private synchronized void processSQSFactoryResultQueue()
    throws Exception {
    while (queue_.peek() != null) {
      SQSFactoryResult result = queue_.take();
      IFMEFeature newFeature = result.getFeature();
      if (result.status() == SQSResultStatus.SUCCESS) {
        bridge_.outputFeature("OUTPUT", newFeature);
      }
      else if (result.status() == SQSResultStatus.REJECT) {
          // With REJECT_ERRORS on, HTTP 404, 403 or 503, or the error code
          // ErrorUnableToExecuteHttpRequest, stops the workers and throws at once. Other
          // rejections go to rejectWithError, which also throws while REJECT_ERRORS is on.
          int httpStatusCode = result.getException().getStatusCode();
          String errorCode = result.getException().getErrorCode();
          if (rejectErrors_ && ((httpStatusCode == 404 || httpStatusCode == 403 || httpStatusCode == 503) ||
            Objects.equals(errorCode, "ErrorUnableToExecuteHttpRequest"))) {
          factoryThreads_.interrupt();
          throw new FMESQSException(result.getException().getMessage());
        }
        // For example, a 400 with REJECT_ERRORS off reaches REJECTED if it is connected, and
        // otherwise throws.
        rejectWithError(newFeature, result.getException().getMessage(), SafeErrorHandlingUtil.convertToRejectionCode(errorCode));
        
      }
      else if (result.status() == SQSResultStatus.FAIL) {
        // A FAIL result always aborts. Results still in the queue stay unprocessed once an
        // exception is thrown.
        factoryThreads_.interrupt();
        throw new FMESQSException(result.getException().getMessage());
      }
    }
  }

  private void rejectWithError(IFMEFeature feature, String message, String errorCode)
      throws Exception {
      // Features are emitted only when errors are not set to abort and the REJECTED port is
      // connected; otherwise the workers are interrupted and the translation stops with the
      // message.
      if (!rejectErrors_ && bridge_.outputTagSpecified("REJECTED")) {
          if (feature == null) {
              // A null feature is replaced by a new one marked as having no geometry, so a
              // rejection always has something to output.
              feature = session_.createFeature();
              feature.setGeometryType(0);
              feature.setStringAttribute("fme_type", "fme_no_geom");
          }
          // The code is upper-cased, so "error_no_credentials" becomes "ERROR_NO_CREDENTIALS".
          feature.setStringAttribute("fme_rejection_code", errorCode.toUpperCase());
          feature.setStringAttribute("fme_rejection_message", message);
          bridge_.outputFeature("REJECTED", feature);
      } else {
          factoryThreads_.interrupt();
          throw new FMESQSException(message);
      }
  }

}
