package COM.elrolix.fmewebservices;

public class FMEWSTypes {

/**
 * value() is the code to use, not ordinal(). FME_HTTP_AUTH_METHOD_NONE has ordinal 3 but value
 * 100.
 */
public static enum FMEHTTPAuthMethod {
	FME_HTTP_AUTH_METHOD_BASIC(0),
	FME_HTTP_AUTH_METHOD_DIGEST(1),
	FME_HTTP_AUTH_METHOD_NTLM(2),
	FME_HTTP_AUTH_METHOD_NONE(100);

	private int value_;

	private FMEHTTPAuthMethod(int value) {
		value_ = value;
	}

	public int value() {
		return value_;
	}
}

/**
 * FME_NAMEDCONNECTION_WEBSERVICE is the OR of the four scheme bits: 0x02|0x04|0x08|0x10 = 0x1E.
 * FME_NAMEDCONNECTION_ALL adds 0x01, so 0x1E|0x01 = 0x1F.
 */
public static enum FMENamedConnectionType
{
	
	// This bit is set when the connection has been stored. This value is always set for all named connections from the manager.
	FME_NAMEDCONNECTION_DATABASE(0x01),

	// This bit is set when the connection authentication scheme is Basic.
	FME_NAMEDCONNECTION_BASIC(0x02),

	// This bit is set when the connection authentication scheme is OAUTH2
	FME_NAMEDCONNECTION_OAUTH(0x04),

	// This bit is set when the connection authentication scheme is TOKEN
	FME_NAMEDCONNECTION_TOKEN(0x08),

	// This bit is set when the connection authentication scheme is OAUTHV1
	FME_NAMEDCONNECTION_OAUTHV1(0x10),

	// This constant can be used to check that this object is connected to a web service.
	FME_NAMEDCONNECTION_WEBSERVICE (0x1E),

	// This constant can be used to filter for all types of named connections.
	FME_NAMEDCONNECTION_ALL(0x1F);
	private int value_;

	private FMENamedConnectionType(int value) {
		value_ = value;
	}

	public int value() {
		return value_;
	}
};

/**
 * This enum has no explicit codes, so its only numeric form is the ordinal. Reordering the
 * constants changes it.
 */
public static enum FMENamedConnectionStorageType
{
	// This constant indicates Named Connections are stored using SQLite.
	FME_NAMEDCONNECTION_SQLITE,

	// This constant indicates Named Connections are stored using FME Server (Direct Mode).
	FME_NAMEDCONNECTION_FMESERVER_DIRECT
};

public static enum FMETimeType
{
	// This constant indicates how long, in seconds, before the API Token expires.
	FME_TIMEDURATION(0),

	// This constant indicates time and date at which the API Token expires.
	FME_TIMEDATE(1),

	// This constant indicates time at which the API Token will expire in Epoch time.
	FME_TIMESTAMP(2);


	private int value_;

	private FMETimeType(int value) {
		value_ = value;
	}

	public int value() {
		return value_;
	}
}

private FMEWSTypes() {
}



}
