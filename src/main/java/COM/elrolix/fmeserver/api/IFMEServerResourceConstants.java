/*
 * String constants shared through an interface, so implementing classes can use them without
 * qualification. One names a resource bundle file; the rest are message identifiers sharing one
 * prefix, covering invalid parameters, requests and responses, communication setup, lost
 * connections, message read, write, length and decode failures, connection mismatches, null
 * transformation data and port binding.
 */
package COM.elrolix.fmeserver.api;

public interface IFMEServerResourceConstants {
	public static final String kResourceBundleFile = "fmeserverapi";
	/**
	 * Every key below has a distinct value, so no two conditions share one message.
	 */
	public static final String kInvalidParameter = "QSInvalidParameter";
	public static final String kWrongParameterType = "QSWrongParameterType";
	public static final String kSetupCommsException = "QSSetupCommsException";
	public static final String kConnectionLost = "QSConnectionLost";
	public static final String kCloseConnectionFailed = "QSCloseConnectionFailed";
	public static final String kIncompleteResponse = "QSIncompleteResponse";
	public static final String kInvalidResponse = "QSInvalidResponse";
	public static final String kInvalidRequest = "QSInvalidRequest";
	public static final String kMessageReadFailed = "QSMessageReadFailed";
	public static final String kMessageWriteFailed = "QSMessageWriteFailed";
	public static final String kInvalidMessageLength = "QSInvalidMessageLength";
	public static final String kMessageDecodeFailed = "QSMessageDecodeFailed";
	public static final String kConnectionMismatch = "QSConnectionMismatch";
	public static final String kTransformationDataNull = "QSTransformationDataNull";
    public static final String kCannotBindPort = "QSCannotBindPort";

}
