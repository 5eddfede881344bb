package COM.elrolix.utility;

/**
 * Int keys are message ids 1 to 16, each distinct; a new key needs an unused value. The string
 * constants are separate error identifiers.
 */
public interface IGeneralLoggerConstants
{
	/**
	 * These strings are not related to the int keys below.
	 */
	final String kSNSInvalidArnTopic = "ERROR_INVALID_SNS_TOPIC_ARN";
	final String kMissingCredentials = "ERROR_NO_CREDENTIALS";
	// kOnMessageSent logs a debug message saying that the message has been sent successfully until message is deleted.
	final int kOnMessageSent = 1;
	// kOnException is for SQS exceptions
	final int kOnException = 2;
	// kOnFail is for SQS errors (e.g. max length exceeded)
	final int kOnFail = 3;
	// kInvalidTopic means the topic is invalid
	final int kInvalidTopic = 4;
	// kInvalidUrl means the region is invalid
	final int kInvalidUrl = 5;
	// kReconnect means reconnect initiated
	final int kReconnect = 6;
	// kOnWarning means there was a warning
	final int kOnWarning = 7;
	// kOnMessageDeleted log debug message saying that the message has been deleted
	final int kOnMessageDeleted = 8;
	// kOnDeleteFail log debug message saying that the deletion of a message has failed
	final int kOnDeleteFail = 9;
	// kInvalidAttributeNum log debug message saying that the attribute number provided is invalid.
	final int kInvalidAttributeNum = 10;
	// kInvalidAttributeType log debug message saying the the attribute type provided is invalid.
	final int kInvalidAttributeType = 11;
	// kOnMessageName warning message saying that the message name we provided is not valid so it got mapped to the default
	// name
	final int kOnMessageNameChange = 12;
	// kOnMessageDelayChange warning message when message delay changed
	final int kOnMessageDelayChange = 13;
	// kNoNewMsg debug message saying that no new SQS message is received
	final int kNoNewMsg = 14;

	/**
	 * The values continue the sequence after kNoNewMsg.
	 */
	final int kIncorrectAccessKey = 15;
	final int kIncorrectSecretKey = 16;

	// error constants for SQS writer
	final String kSQSInvalidAttributeNum = "InvalidParameterAttributeNumber";
	/**
	 * SQS writer error identifiers; each string is used as given, so renaming one changes the
	 * identifier.
	 */
	final String kSQSInvalidAttributeType = "InvalidParameterAttributeType";
	final String kSQSCannotReadFile = "ErrorCannotReadFile";
	final String kSQSUnableToExecuteHttp = "ErrorUnableToExecuteHttpRequest";
	final String kSQSDeletingFailed = "ErrorDeletingFailed";
}
