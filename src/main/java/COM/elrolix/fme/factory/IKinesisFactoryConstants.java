/*
 * Gathers string keys, attribute and output names, error codes, size limits, message numbers and
 * numeric defaults as static final constants. The class is final and package-private and holds no
 * state, so only code in this same package can read these values.
 */
package COM.elrolix.fme.factory;

final class IKinesisFactoryConstants {
	/**
	 * Each key's text is its value as written, so the Java name and the string can differ, as with
	 * kMaxRecordsPerWrite holding NUM_RECORDS.
	 */
	static final String kKeyMode = "MODE";
	static final String kStreamName = "STREAM_NAME";
	static final String kRegion = "REGION";
	static final String kAccessKey = "ACCESS_KEY";
	static final String kSecretKey = "SECRET_KEY";
	static final String kPartitionKey = "PARTITION_KEY";
	static final String kDataAttribute = "DATA_ATTR";
	static final String kAppName = "APP_NAME";
	static final String kTimeBtwnReads = "TIME_BTWN_READS";
	static final String kMaxRecordsPerRead = "MAX_RECORDS";
	static final String kMaxRecordsPerWrite = "NUM_RECORDS";
	static final String kStop_MaxRecordsOutputted = "MAX_RECORDS_OUTPUT";
	static final String kStop_MaxPollingTime = "PROCESS_TIME";
	static final String kRejectable = "REJECTABLE";
	static final String kNamedConnection = "NAMED_CONNECTION";
	
	/**
	 * These two names are lower case, unlike the upper-case keys above.
	 */
	static final String kRejectCodeName = "fme_rejection_code";
	static final String kRejectMessageName = "fme_rejection_message";
	
	static final String kInvalidParameterPartitionKey = "INVALID_PARAMETER_PARTITION_KEY";
	static final String kInvalidParameterData = "INVALID_PARAMETER_DATA";
	
	//Errors
	static final String kErrorMaxPoll = "ERROR_MAX_POLL_TIME";
	static final String kErrorMaxRecords = "ERROR_MAX_RECORDS";
	
	//Output Attributes
	static final String kOutput = "OUTPUT";
	/**
	 * Angle brackets set this value apart from the plain upper-case names beside it.
	 */
	static final String kRejectedWriteOutput = "<REJECTED>";
	static final String kSender = "SENDER";
	static final String kReceiver = "RECEIVER";
	
	//Constraints
	static final int kMaxPartitionKeyLength = 256;
	/**
	 * 1048576 equals 1024 × 1024.
	 */
	static final int kMaxDataBlobLength = 1048576;
	
	//Messages
	static final int kValidStream = 930850;
	/**
	 * Message numbers are consecutive, from 930850 for kValidStream through 930863 for
	 * kShuttingDownProcessor.
	 */
	static final int kInitializeShardProcessor = 930851;
	static final int kUnexpectedInputMaxRecordsPerWrite = 930852;
	static final int kUnexpectedInputIdleTimeBetweenReads = 930853;
	static final int kUnexpectedInputMaxRecordsPerRead = 930854;
	static final int kUnexpectedInputMaxRecordsToOutput = 930855;
	static final int kUnexpectedInputMaxPollingTime = 930856;
	static final int kNumRecordsInRead = 930857;
	static final int kReceiverTerminateMaxRecords = 930858;
	static final int kReceiverTerminateMaxPoll = 930859;
	static final int kUnsuccessfulWrite = 930860;
	static final int kAmazonException = 930861;
	static final int kCheckpointingShard = 930862;
	static final int kShuttingDownProcessor = 930863;
	
	//Numerics
	static final int kDefaultMaxRecordsPerWrite = 100;
	/**
	 * This default alone is a double; the polling-time default below is long and the rest are int.
	 */
	static final double kDefaultTimeBtwnReads = 1000;
	static final int kDefaultMaxRecordsPerRead = 10000;
	static final int kDefaultStop_MaxRecordsOutputted = 10000;
	static final long kDefaultStop_MaxPollingTime = 60;
}
