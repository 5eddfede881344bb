package COM.elrolix.fme.factory;

import static COM.elrolix.fme.factory.IKinesisFactoryConstants.*;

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

import com.amazonaws.AmazonServiceException;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.RegionUtils;
import com.amazonaws.services.kinesis.AmazonKinesis;
import com.amazonaws.services.kinesis.AmazonKinesisClient;
import com.amazonaws.services.kinesis.clientlibrary.interfaces.IRecordProcessorFactory;
import com.amazonaws.services.kinesis.clientlibrary.lib.worker.KinesisClientLibConfiguration;
import com.amazonaws.services.kinesis.clientlibrary.lib.worker.Worker;
import com.amazonaws.services.kinesis.model.PutRecordsRequest;
import com.amazonaws.services.kinesis.model.PutRecordsRequestEntry;
import com.amazonaws.services.kinesis.model.PutRecordsResult;
import com.amazonaws.services.kinesis.model.PutRecordsResultEntry;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class KinesisFactory implements IFMEFactory {
    // PRIVATE MEMBER VARIABLES ========================================================================================================

    // Global variables
    private IFMEFactoryBridge bridge_ = null; // A handle the bridge can be used by any of the methods
    private IFMESession session_ = null; // The FME session
    private IFMELogFile logFile_ = null; // Logfile used to log messages
    private AmazonKinesis kinesisClient_ = null; // Initialize a Kinesis client
    private String streamName_; // Name of the stream to write/read records to/from
    private String regionName_; // Name of the region in which the Kinesis stream is located
    private Region region_; // Region in which stream is located
    private boolean isSender_; // Boolean to check if the FME workbench is the sender
    private boolean isReceiver_; // Boolean to check if the FME workbench is the receiver
    private AWSCredentialsProvider credentialsProvider_; // Credentials Provider to bridge the BasicAWSCredentials and the SDK
    private boolean isErrorDuringValidation = false; // Set if an error was thrown during validation of the kinesis client and stream;
    // remaining records are then not sent on close
    private DesktopLogger logger_;
    private boolean rejectable_ = false; // Checks if transformer is rejectable
    private AwsConnectionHelper helper_;

    // Sender specific global variables
    private String partitionKey_; // Attribute name for partition key
    private String dataAttribute_; // Attribute name for data blob
    private int maxRecordsPerWrite_; // Number of records to batch per request
    private PutRecordsRequest putRecordsRequest_; // Object to store the request to be sent to the stream
    private ArrayList<PutRecordsRequestEntry> putRecordsRequestEntries_; // ArrayList of request entries to be sent to the stream

    // Receiver specific global variables
    private String appName_; // Name of the application to run
    /**
     * Milliseconds once parsed; the clause gives seconds.
     */
    private double timeBtwnReads_; // Time between reads of a shard
    private int maxRecordsPerRead_; // Maximum number of records to read per shard per request to stream
    private boolean isStopCond_recordsOutput_ = false; // Checks if stopping conditions are true
    private boolean isStopCond_pollTime_ = false;
    /**
     * Seconds to wait for each next record once all shards are initialized.
     */
    private long maxPollTime_; // Maximum amount of time the reader is allowed to poll for records (in seconds)
    private int maxRecordsOutput_; // Maximum amount of records FME may attempt to process before shutting down.
    private HashSet<KinesisRecordProcessor> recordProcessors_; // Maintain reference to all record processors to perform checkpoint for each

    // Shared global variables
    private int featureOutputCount; // Counts the number of features output
    /**
     * A log message number; 0 means no stopping condition fired.
     */
    private int stoppingConditionMessage_; // Stores message number of stopping conditions

    private BlockingQueue<AggregatedKinesisFactoryResult> kinesisRecordProcessorQueue_; // Queue to push KinesisFactoryResult objects
    // received from Kinesis Record
    // Processor
    private ConcurrentLinkedQueue<LogMessage> logMessages_; // Queue to push LogMessage objects to be logged at factory level
    /**
     * Shared with the record processor factory and compared with the stream's shard count to end
     * the startup phase.
     */
    private AtomicInteger numShardsInitialized_;

    public KinesisFactory(IFMEFactoryBridge bridge) {
        bridge_ = bridge;
    }

    /**
     * <SUMMARY> This method is called by FME Technology. The mapping file and the feature session objects should be cached in the member
     * variables of the plugin class. </SUMMARY>
     *
     * @param mappingFile
     *        The API interface to the mapping file used by the plugin.
     *
     * @param logFile
     *        The API interface to the FME logfile.
     *
     * @param coordSysMan
     *        The API interface to the coordinate system software.
     *
     * @param session
     *        The API interface to the FME session used for this execution.
     *
     * @exception Exception
     */
    public void initialize(IFMEMappingFile mappingFile, IFMELogFile logFile, IFMECoordSysManager coordSysMan, IFMESession session)
            throws Exception {
        // Session object is our interface between FME and the C++ code
        session_ = session;

        // Store the handle to the logFile for the plugin to use
        logFile_ = logFile;
        logger_ = new DesktopLogger(logFile_);

        // Inform the bridge of the keywords which this factory plugin accepts
        ArrayList<String> keywords = new ArrayList<String>();
        keywords.add("MODE");
        keywords.add("STREAM_NAME");
        keywords.add("REGION");
        keywords.add("ACCESS_KEY");
        keywords.add("SECRET_KEY");
        keywords.add("PARTITION_KEY");
        keywords.add("DATA_ATTR");
        keywords.add("APP_NAME");
        keywords.add("TIME_BTWN_READS");
        keywords.add("MAX_RECORDS");
        keywords.add("MAX_RECORDS_OUTPUT");
        keywords.add("PROCESS_TIME");
        keywords.add("NUM_RECORDS");
        keywords.add("REJECTABLE");
        keywords.add("NAMED_CONNECTION");
        bridge_.setKeywords(keywords);

        // Inform the bridge of any output tags necessary
        ArrayList<String> outputTags = new ArrayList<String>();
        outputTags.add("OUTPUT");
        outputTags.add("<REJECTED>");
        bridge_.setOutputTags(outputTags);

        // Initialize Request Object to put records into Kinesis
        putRecordsRequest_ = new PutRecordsRequest();
        putRecordsRequestEntries_ = new ArrayList<PutRecordsRequestEntry>();
        // The helper is given the names of the three connection keywords it handles in
        // processClause.
        helper_ = new AwsConnectionHelper(session_, "NAMED_CONNECTION", "ACCESS_KEY", "SECRET_KEY");
    }

    /**
     * This method is called once for each clause of factory definition in the workspace. If a developer wishes to interact in any way
     * with factory definition clauses, they should do it here.
     *
     * @exception Exception
     */
    public void processClause(ArrayList<String> factoryClause) throws Exception {
        // Clause contains the keyword followed by all parameters

        boolean processed = helper_.processClause(factoryClause);
        // The helper consumes the connection and key clauses; every other keyword is handled
        // below.
        if (processed) {
            return;
        }
        // The first item in the factoryClause is the keyword
        String key = (factoryClause.get(0));

    	/* 	MODE
		 *  STREAM_NAME
		 *  REGION
		 *  PARTITION_KEY
		 *  DATA_ATTR
		 *  NUM_RECORDS
		 *  APP_NAME
		 *  TIME_BTWN_READS
		 *  MAX_RECORDS
		 *  MAX_RECORDS_OUTPUT
		 *  PROCESS_TIME
		 *  REJECTABLE */

        if (key.equals("MODE")) { // Set boolean values to determine if factory is a sender or receiver
            // Any other value leaves both flags false, and process then only disposes features.
            isSender_ = factoryClause.get(1).equals("SENDER");
            isReceiver_ = factoryClause.get(1).equals("RECEIVER");
        }

        else if (key.equals("STREAM_NAME")) { // Set stream name
            streamName_ = factoryClause.get(1);
        }

        else if (key.equals("REGION")) { // Set region
            regionName_ = factoryClause.get(1);
            // A null region_ is reported by validateClientAndStream on the first feature, not
            // here.
            region_ = RegionUtils.getRegion(regionName_);
        }

        else if (key.equals("PARTITION_KEY")) { // Set partition key name on sender
            partitionKey_ = factoryClause.get(1);
        }

        else if (key.equals("DATA_ATTR")) { // Set data attribute for content of feature
            dataAttribute_ = factoryClause.get(1);
        }

        else if (key.equals("NUM_RECORDS")) { // Set number of records to attempt to write per HTTP Request on sender
            try {
                maxRecordsPerWrite_ = Integer.parseInt(factoryClause.get(1));
            } catch (NumberFormatException e) {
                logger_.warn(kUnexpectedInputMaxRecordsPerWrite, new Object[]{kDefaultMaxRecordsPerWrite});
                maxRecordsPerWrite_ = kDefaultMaxRecordsPerWrite;
            }
        }

        else if (key.equals("APP_NAME")) { // Set application name on receiver
            appName_ = factoryClause.get(1);
        }

        else if (key.equals("TIME_BTWN_READS")) { // Set minimum time between reads on a shard for the Shard Record Processor on the
            // Receiver
            try {
                // Given in seconds and stored in milliseconds: 2.5 becomes 2500. The fallback
                // default is assigned without this scaling.
                timeBtwnReads_ = Double.parseDouble(factoryClause.get(1)) * 1000;
            } catch (NumberFormatException e) {
                logger_.warn(kUnexpectedInputIdleTimeBetweenReads, new Object[]{kDefaultTimeBtwnReads});
                timeBtwnReads_ = kDefaultTimeBtwnReads;
            }
        }

        else if (key.equals("MAX_RECORDS")) { // Set maximum number of records to pull per HTTP request of the Shard Record Processor on
            // the Receiver
            try {
                maxRecordsPerRead_ = Integer.parseInt(factoryClause.get(1));
            } catch (NumberFormatException e) {
                logger_.warn(kUnexpectedInputMaxRecordsPerRead, new Object[]{kDefaultMaxRecordsPerRead});
                maxRecordsPerRead_ = kDefaultMaxRecordsPerRead;
            }
        }

        else if (key.equals("MAX_RECORDS_OUTPUT")) { // Set maximum number of records for FME to process before shutting down
            // Set before parsing, so a bad value still turns the stop condition on, using the
            // default.
            isStopCond_recordsOutput_ = true;
            try {
                maxRecordsOutput_ = Integer.parseInt(factoryClause.get(1));
            } catch (NumberFormatException e) {
                logger_.warn(kUnexpectedInputMaxRecordsToOutput, new Object[]{kDefaultStop_MaxRecordsOutputted});
                maxRecordsOutput_ = kDefaultStop_MaxRecordsOutputted;
            }

        }

        else if (key.equals("PROCESS_TIME")) { // Sets maximum amount of time before polling times out on the Receiver
            // Set before parsing, so a bad value still turns the polling limit on, using the
            // default.
            isStopCond_pollTime_ = true;
            try {
                // Seconds, matching TimeUnit.SECONDS in processKinesisRecordsQueue.
                maxPollTime_ = Long.parseLong(factoryClause.get(1));
            } catch (NumberFormatException e) {
                logger_.warn(kUnexpectedInputMaxPollingTime, new Object[]{kDefaultStop_MaxPollingTime});
                maxPollTime_ = kDefaultStop_MaxPollingTime;
            }
        }

        else if (key.equals("REJECTABLE")) {
            String rejectable = factoryClause.get(1);
            // Any value other than a case-insensitive "Yes" turns rejection off.
            rejectable_ = rejectable.equalsIgnoreCase("Yes");
        }
    }

    /**
     * <SUMMARY> This method is called when an ABORT is initiated on the workspace. </SUMMARY>
     *
     * @exception Exception
     */
    public void abort() throws Exception {
    }

    /**
     * <SUMMARY> This method is called on shutdown. A sender sends any records not yet put into the stream. </SUMMARY>
     *
     * @exception Exception
     */
    public void close() throws Exception {
        // Only a sender whose client was built and passed validation sends the remainder. Without
        // this, entries short of a full batch would never be sent.
        if (isSender_ && !isErrorDuringValidation && kinesisClient_ != null) {
            putRecordsRequest_.setRecords(putRecordsRequestEntries_); // Set request to last arraylist of entries that have not yet been
            // sent to stream
            putRecordsIntoStream(); // Send last complete arraylist of entries that have not yet been sent to stream
        }
    }

    /**
     * <SUMMARY> This method is run once for every OUTPUT that uses the factory as its definition. (i.e. once for every internal feature
     * used by the system).
     * </SUMMARY>
     *
     * @param feature
     *        The feature to be processed.
     * @param inputTag
     *        The name of the input port on this transformer that the feature is being sent to.
     *
     * @exception Exception
     */
    public void process(IFMEFeature feature, String inputTag) throws Exception {
        /* ======================================================================================= *
           * Initialize Kinesis client and perform credential and existence checks                   *
           * ======================================================================================= */
        if (kinesisClient_ == null) {
            // Validation runs on the first feature only. validateClientAndStream assigns
            // kinesisClient_ before describeStream, so a missing stream leaves the client
            // non-null; isErrorDuringValidation is what keeps close from sending, and later
            // features skip validation.
            try {
                validateClientAndStream();
            } catch (AmazonServiceException exception) {
                logger_.error(kAmazonException, new Object[]{exception.getErrorCode(), exception.getMessage()});
                isErrorDuringValidation = true;
                throw exception;
            } catch (Exception exception) {
                // Errors that are not service errors, such as an unknown region, are logged as
                // plain text before being rethrown.
                logFile_.logMessageString(exception.getMessage(), 2);
                isErrorDuringValidation = true;
                throw exception;
            }

            logger_.inform(kValidStream, new Object[]{streamName_});

            if (isSender_) {
                // Set stream name in Put Records Object
                putRecordsRequest_.setStreamName(streamName_);
            }

        }

        /* ====================================================================================================== *
           * SENDER                                                                                                 *
           * Collect attributes from feature and place features in PutRecordsRequest to send to AWS Kinesis Stream  *
           * ====================================================================================================== */

        if (isSender_) {
            // Request variable to send to stream
            PutRecordsRequestEntry requestEntry = new PutRecordsRequestEntry();

            // Get partition key and data blob attribute from FME Feature to put into PutRecordRequest object
            requestEntry = setRequestEntryAttributes(feature, requestEntry);

            // End feature if requestEntry is null
            if (requestEntry == null) {
                // The rejection was already output by setRequestEntryAttributes. Returning here
                // skips the batching and the dispose at the end.
                feature.dispose();
                return;
            }

            // Add request entry to array list if request msg size and partition key length are within limits
            if (isValidRequestEntry(requestEntry))
                putRecordsRequestEntries_.add(requestEntry);

            // Send batch to the stream once it reaches the max size
            if (putRecordsRequestEntries_.size() == maxRecordsPerWrite_) {
                putRecordsRequest_.setRecords(putRecordsRequestEntries_); // Set request to full array list
                putRecordsIntoStream(); // Send full array list

                // Clear references to values to start with fresh array
                putRecordsRequestEntries_.clear();
            }
        }

        /* ==================================================================================================== *
           * RECEIVER                                                                                             *
           * Initiate and run Kinesis Client Library with Shard Record Processors,                                *
           * process feature output on main thread through BlockingQueue, and handle exceptions appropriately     *
           * ==================================================================================================== */
        else if (isReceiver_) {
            // Every feature reaching a receiver starts its own KCL worker, with a fresh worker id,
            // queues and counters, and blocks here until a stopping condition is met.
            stoppingConditionMessage_ = 0;
            featureOutputCount = 0;
            kinesisRecordProcessorQueue_ = new LinkedBlockingQueue<AggregatedKinesisFactoryResult>();
            logMessages_ = new ConcurrentLinkedQueue<>();
            numShardsInitialized_ = new AtomicInteger(0);

            // Create new HashSet to hold record processors
            recordProcessors_ = new HashSet<KinesisRecordProcessor>();

            // Define KinesisClientLibConfiguration object
            String workerId = String.valueOf(UUID.randomUUID());
            // KCL takes the idle time in milliseconds. The cast drops any fraction, so 0.0015
            // seconds becomes 1.5 ms and then 1 ms. Empty record lists are still passed to
            // processors.
            KinesisClientLibConfiguration kclConfig = new KinesisClientLibConfiguration(appName_, streamName_, credentialsProvider_,
                    workerId).withRegionName(region_.getName())
                            .withIdleTimeBetweenReadsInMillis((long) timeBtwnReads_).withMaxRecords(maxRecordsPerRead_)
                            .withCallProcessRecordsEvenForEmptyRecordList(true);

            IRecordProcessorFactory recordProcessorFactory = new KinesisRecordProcessorFactory(kinesisRecordProcessorQueue_, logMessages_,
                    numShardsInitialized_);
            // Create the KCL worker with the Factory Record Processor
            final Worker worker = new Worker(recordProcessorFactory, kclConfig);

            // Start the worker
            Thread workerThread = new Thread(worker);
            // The worker runs on its own thread. Records come back through
            // kinesisRecordProcessorQueue_ and are output from this thread.
            workerThread.start();

            try {
                // Any other exception propagates once the finally block has run.
                processKinesisRecordsQueue();
            } catch (FMEKinesisException e) {

                // Apply rejectable logic, if applicable
                if (rejectable_) {
                    feature.setStringAttribute("fme_rejection_code", e.getErrorCode());
                    feature.setStringAttribute("fme_rejection_message", e.getMessage());
                    bridge_.outputFeature("<REJECTED>", feature);
                }
            } finally {
                // Checkpoint the last sequence number processed regardless of exception type
                for (final KinesisRecordProcessor kinesisRecordProcessor : recordProcessors_) {
                    // Checkpoints each processor that delivered at least one output record, before
                    // the worker shuts down, so the checkpoint is the last sequence number
                    // actually output.
                    kinesisRecordProcessor.shouldCheckpoint();
                }

                // Writes processor messages queued since the last loop pass.
                logMessagesFromProcessor();

                // Zero means no stopping condition was reached.
                if (stoppingConditionMessage_ != 0) {
                    logFile_.logMessage(stoppingConditionMessage_, 1);
                }

                worker.shutdown();
            }
        }

        // Dispose of all features created when finished using them to avoid memory leaks
        feature.dispose();
    }

    /**
     * Sets partition key and data attribute of put request entry to send to Kinesis
     *
     * @param feature
     *        IFMEFeature to extract data from
     * @param requestEntry
     *        Potential request entry to add feature attributes values to
     * @return requestEntry valid request entry to send, or null if an attribute could not be read
     */
    private PutRecordsRequestEntry setRequestEntryAttributes(IFMEFeature feature, PutRecordsRequestEntry requestEntry)
            throws Exception {
        // Set partition key
        Exception exception = null;
        String errorCode = "";

        // Both attributes are read even when the first fails, so one rejection reports both
        // problems.
        try {
            requestEntry.setPartitionKey(feature.getStringAttribute(partitionKey_));
        } catch (FMEException fmeException) {
            exception = fmeException;
            errorCode = "INVALID_PARAMETER_PARTITION_KEY";
        }
        // Set data blob
        try {
            requestEntry.setData(ByteBuffer.wrap(feature.getByteArrayAttribute(dataAttribute_)));
        } catch (FMEException fmeException) {
            if (exception != null) {
                // The combined message lists the data error first. The error code names the data
                // attribute, because that failure is set last.
                exception = new Exception(fmeException.getMessage().concat("; " + exception.getMessage()));
            } else
                exception = fmeException;

            errorCode = "INVALID_PARAMETER_DATA";
        }

        // Reject the entry if either attribute could not be read
        if (exception != null) {
            // The rejection feature carries whichever of partition key and data were set before
            // the failure.
            handlePutRequestException(requestEntry, errorCode, exception.getMessage());
            requestEntry = null;
        }

        return requestEntry;
    }

    /**
     * Runs on the first feature, not at clause time. Throws for an unknown region, and
     * describeStream throws an AmazonServiceException when the stream is missing or not
     * accessible.
     */
    private void validateClientAndStream() throws Exception {
        // Ensure that valid parameters are entered for AWS Credentials
        if (region_ == null) {
            throw new Exception(regionName_ + " is not a valid Amazon region");
        }

        AWSCredentials credentials;
        // A named connection or explicit keys take precedence; otherwise CredentialsFinder
        // supplies the credentials.
        if (helper_.hasCredentials()) {
            credentials = new BasicAWSCredentials(helper_.getAccessKey(), helper_.getSecretKey());
        } else {
            credentials = CredentialsFinder.get();
        }

        // Proxy settings come from the FME session.
        ClientConfiguration configuration = AwsNetworkProxyHelper.getClientConfiguration(session_);

        // Bridging credentialsProvider_ and SDK
        credentialsProvider_ = new KinesisCredentialsProvider(credentials.getAWSAccessKeyId(), credentials.getAWSSecretKey());

        // Initialize Kinesis client
        kinesisClient_ = new AmazonKinesisClient(credentialsProvider_.getCredentials(), configuration);
        kinesisClient_.setRegion(region_);

        // Check if stream exists
        kinesisClient_.describeStream(streamName_);
    }

    // Check if record exceeds message size or partition length limits, reject it if so
    private boolean isValidRequestEntry(PutRecordsRequestEntry requestEntry) throws Exception {
        // Both limits are checked, so an entry breaking both produces two rejected features. The
        // messages hard-code 1048576 and 256; keep them in step with kMaxDataBlobLength and
        // kMaxPartitionKeyLength.
        boolean isValid = true;
        // array() is the whole backing array, which here is the byte array read from the feature
        // and wrapped.
        if (requestEntry.getData().array().length > kMaxDataBlobLength) {
            AmazonServiceException exception = new AmazonServiceException(
                    "Data blob failed to satisfy constraint: Member must have length less than or equal to 1048576");
            exception.setErrorCode("INVALID_PARAMETER_DATA");

            handlePutRequestException(requestEntry, exception.getErrorCode(), exception.getErrorMessage());
            isValid = false;
        }

        if (requestEntry.getPartitionKey().length() > kMaxPartitionKeyLength) {
            AmazonServiceException exception = new AmazonServiceException(
                    "Partition key failed to satisfy constraint: Member must have length less than or equal to 256");
            exception.setErrorCode("INVALID_PARAMETER_PARTITION_KEY");

            handlePutRequestException(requestEntry, exception.getErrorCode(), exception.getErrorMessage());
            isValid = false;
        }

        return isValid;
    }

    // Send current list of records to Kinesis Stream and conduct error handling
    private void putRecordsIntoStream() throws Exception {

        // A partial failure returns normally with a failed count, and only the failed entries are
        // rejected. A whole-request service error rejects every entry in the batch with the same
        // code. Client errors that are not AmazonServiceException propagate.
        try {
            PutRecordsResult putRecordsResult = kinesisClient_.putRecords(putRecordsRequest_);
            if (putRecordsResult.getFailedRecordCount() > 0) {
                handlePutRecordsRequestFailure(putRecordsResult.getRecords(), putRecordsRequestEntries_);
            }
        } catch (AmazonServiceException e) {
            for (PutRecordsRequestEntry entry : putRecordsRequestEntries_) {
                String errorCode = SafeErrorHandlingUtil.convertToRejectionCode(e.getErrorCode());

                handlePutRequestException(entry, errorCode, e.getErrorMessage());

            }
        }
    }

    // Processes each record request of a putMultipleRecords request and processes / logs requests with error codes
    private void handlePutRecordsRequestFailure(List<PutRecordsResultEntry> results, ArrayList<PutRecordsRequestEntry> requests)
            throws Exception {
        // PutRecords returns one result per request entry, in request order, so index i in results
        // is index i in requests. A null error code marks a record that was stored.
        for (int i = 0; i < results.size(); i++) {
            PutRecordsResultEntry entry = results.get(i);
            if (entry.getErrorCode() != null) {
                String errorCode = SafeErrorHandlingUtil.convertToRejectionCode(entry.getErrorCode());

                handlePutRequestException(requests.get(i), errorCode, entry.getErrorMessage());
            }
        }
    }

    // Builds FME features from failed put requests to send from rejected transformer port
    private void handlePutRequestException(PutRecordsRequestEntry putRecordsRequestEntry, String errorCode, String errorMessage)
            throws Exception {
        // Create feature with error code and message
        IFMEFeature unsuccess_feature = session_.createFeature();
        unsuccess_feature.setStringAttribute("fme_type", "fme_no_geom");

        // Rejectable mode uses the fme_rejection attribute names; otherwise the plain error_code
        // and error_message names are used.
        if (rejectable_) {
            unsuccess_feature.setStringAttribute("fme_rejection_code", errorCode);
            unsuccess_feature.setStringAttribute("fme_rejection_message", errorMessage);

        } else {
            unsuccess_feature.setStringAttribute("error_code", errorCode);
            unsuccess_feature.setStringAttribute("error_message", errorMessage);
        }

        // Set partition key attribute
        String featurePartitionKey = putRecordsRequestEntry.getPartitionKey();
        // Set data blob attribute
        ByteBuffer featureData = putRecordsRequestEntry.getData();

        // Either value can be null when reading the attribute failed, so each is copied only if
        // present.
        if (featurePartitionKey != null)
            unsuccess_feature.setStringAttribute("partition_key", featurePartitionKey);

        if (featureData != null) {
            unsuccess_feature.setByteArrayAttribute("data_blob", featureData.array());
        }

        // Output failed request to Rejected port
        bridge_.outputFeature("<REJECTED>", unsuccess_feature);

        // Log the error code and message of the failed request
        logger_.warn(kUnsuccessfulWrite, new Object[]{errorCode, errorMessage});
    }

    /**
     * Runs on the calling thread while the KCL worker fills kinesisRecordProcessorQueue_. Phase
     * one lasts until every shard present at start is initialized; phase two adds the idle poll
     * limit. The shard count is read once, so shards added later are not counted.
     */
    private void processKinesisRecordsQueue() throws Exception {
        int numShardsInStream = kinesisClient_.describeStream(streamName_).getStreamDescription().getShards().size();

        // Processes records from Kinesis Record Processors until shards are initialized or stopping conditions are reached
        while (numShardsInitialized_.get() != numShardsInStream) {
            logMessagesFromProcessor();

            AggregatedKinesisFactoryResult aggregatedKinesisFactoryResult = kinesisRecordProcessorQueue_.poll(1, TimeUnit.SECONDS);

            if (aggregatedKinesisFactoryResult == null) {
                continue;
            }

            processKinesisRecord(aggregatedKinesisFactoryResult);

            // Equality works because the count rises by exactly one per record. A maximum below 1
            // never matches, so the count condition then never stops the loop.
            if (isStopCond_recordsOutput_ && featureOutputCount == maxRecordsOutput_) {
                stoppingConditionMessage_ = kReceiverTerminateMaxRecords;
                return;
            }
        }

        // Processes records from Kinesis Record Processors until stopping conditions are reached
        while (numShardsInitialized_.get() == numShardsInStream) {
            logMessagesFromProcessor();

            AggregatedKinesisFactoryResult aggregatedKinesisFactoryResult;

            if (isStopCond_pollTime_) {

                // maxPollTime_ is an idle wait for the next record, not a total run time, and each
                // arriving record restarts it. Example: with PROCESS_TIME 30 the receiver stops
                // after 30 seconds without a record, however long records kept coming before.
                aggregatedKinesisFactoryResult = kinesisRecordProcessorQueue_.poll(maxPollTime_, TimeUnit.SECONDS);

                if (aggregatedKinesisFactoryResult == null) {
                    stoppingConditionMessage_ = kReceiverTerminateMaxPoll;

                    // A stop becomes an exception only when rejectable; process catches it and
                    // emits the input feature on <REJECTED>. Otherwise the loop just ends.
                    if (rejectable_) {
                        String errorMessage = logFile_.getMessage(kReceiverTerminateMaxPoll, Collections.emptyList());
                        throw new FMEKinesisException(errorMessage, "ERROR_MAX_POLL_TIME", -1);
                    }

                    // Polling timed out; stop processing
                    break;

                }
            } else {
                // Without PROCESS_TIME this blocks until a record arrives, with no timeout.
                aggregatedKinesisFactoryResult = kinesisRecordProcessorQueue_.take();
            }

            processKinesisRecord(aggregatedKinesisFactoryResult);

            // Stop once the maximum number of records has been output
            if (isStopCond_recordsOutput_ && featureOutputCount == maxRecordsOutput_) {
                stoppingConditionMessage_ = kReceiverTerminateMaxRecords;
                if (rejectable_) {
                    String errorMessage = logFile_.getMessage(kReceiverTerminateMaxRecords, Collections.emptyList());
                    throw new FMEKinesisException(errorMessage, "ERROR_MAX_RECORDS", -1);
                }
                break;
            }
        }
    }

    /**
     * Record processors only queue messages; they are written to logFile_ from this thread. Each
     * message is logged with its own number, arguments and level.
     */
    private void logMessagesFromProcessor() {
        for (LogMessage logMessage : logMessages_) {
            List<String> stringArray = Arrays.asList(logMessage.getArguments());

            logFile_.logMessage(logMessage.getLogMessageNumber(), stringArray, logMessage.getLogMessageLevel());
        }

        logMessages_.clear();
    }

    // For each KinesisFactoryResult in the BlockingQueue, create an FMEFeature
    // with data blob, partition key, sequence number and shard id.
    // Output the feature to OUTPUT port. Update last sequence number output in
    // Record Processor
    // and add processor to hashset to later checkpoint.
    private void processKinesisRecord(AggregatedKinesisFactoryResult aggregatedResult) throws Exception {
        IFMEFeature newFeature = session_.createFeature();
        newFeature.setStringAttribute("fme_type", "fme_no_geom");

        newFeature.setStringAttribute("sequence_number", aggregatedResult.result.getSequenceNumber());
        newFeature.setStringAttribute("partition_key", aggregatedResult.result.getPartitionKey());
        newFeature.setByteArrayAttribute("data_blob", aggregatedResult.result.getData());
        newFeature.setStringAttribute("shard_id", aggregatedResult.result.getShardId());

        // Output feature to OUTPUT port
        bridge_.outputFeature("OUTPUT", newFeature);

        // The sequence number is updated only after the feature is output, so a checkpoint never
        // covers a record not yet emitted. The set holds each processor once, however many records
        // it delivers.
        aggregatedResult.processor.updateLastSequenceNumberOutput(aggregatedResult.result.getSequenceNumber());
        recordProcessors_.add(aggregatedResult.processor);

        newFeature.dispose();

        // Increment feature output count
        featureOutputCount++;
    }
}
