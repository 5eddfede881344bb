package COM.elrolix.fmeserver.api.management.distributed;

/**
 * State of an FME Engine.
 *
 */
public enum FMEEngineState {
    /**
     * Not connected.
     */
    DISCONNECTED(0),
    
    /**
     * Connected.
     */
    CONNECTED(1),
    
    /**
     * Running job.
     */
    RUNNINGJOB(2);
	
	/**
	 * @return value of enum as integer
	 */
	public int asInteger() {
		return value;
	}

	/**
	 * Convert integer value to matching enum value.
	 * 
	 * @param integerVal
	 * 			valid value values: 0..2
	 * @return matching enum value
	 */
	public static FMEEngineState fromInteger(int integerVal) {
		// The codes here must match the values passed to the constructors; any other integer
		// throws IllegalArgumentException with the value as its message, e.g. fromInteger(3).
		switch (integerVal) {
		case 0:
			return DISCONNECTED;
		case 1:
			return CONNECTED;
        case 2:
            return RUNNINGJOB;
		default:
			throw new IllegalArgumentException(String.valueOf(integerVal));
		}
	}

	private FMEEngineState(int setValue) {
		value = setValue;
	}

	private final int value;
}
