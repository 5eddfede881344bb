package COM.elrolix.fmeserver.api.management.distributed;

/**
 * FME Engine type.
 *
 */
public enum FMEEngineType {
    /**
     * Standard engine. 
     */
    STANDARD(0),
    
    /**
     * Dynamic engine.
     */
    DYNAMIC(1);
    
	/**
	 * @return value of enum as integer
	 */
	public int asInteger() {
		return value;
	}
	
    /**
     * @return the textual representation as expected by system properties
     */
    public String asSystemPropertyString() {
    	// Only value 1 (DYNAMIC) maps to "Dynamic"; every other value falls through to "Standard",
    	// so a new constant would need its own case here.
    	switch(value) {
    	case 1:
    		return "Dynamic";
    	}
        return "Standard";
    }
	
	/**
	 * Convert integer value to matching enum value.
	 * 
	 * @param integerVal
	 * 			valid value value: 0-1
	 * @return matching enum value
	 */
	public static FMEEngineType fromInteger(int integerVal) {
		// Any value other than 0 or 1 throws IllegalArgumentException carrying the value as its
		// message.
		switch (integerVal) {
		case 0:
			return STANDARD;
		case 1:
			return DYNAMIC;
		default:
			throw new IllegalArgumentException(String.valueOf(integerVal));
		}
	}

	
	private FMEEngineType(int setValue) {
		this.value = setValue;
	}
	
	private final int value;
}
