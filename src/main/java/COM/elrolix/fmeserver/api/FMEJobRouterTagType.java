/*
 * Fixed set of job router tag kinds, each with an integer code; asInteger and fromInteger convert
 * between a kind and its code.
 */
package COM.elrolix.fmeserver.api;

public enum FMEJobRouterTagType {
	STANDARD_SYSTEM (0),
	STREAM(1), 
	STANDARD_REMOTE(2);

	private final int value;

	FMEJobRouterTagType(int value) {
		this.value = value;
	}

	public int asInteger() {
		return value;
	}
	   
	public static FMEJobRouterTagType fromInteger(int i) {
		switch(i) {
		case 0: 
			return STANDARD_SYSTEM;
		case 1:
			return STREAM;
		case 2:
			return STANDARD_REMOTE;
		default:
			// Any code other than 0, 1 or 2 throws; for example 3 gives a message of "3".
			throw new IllegalArgumentException(String.valueOf(i));
		}
	}
}
