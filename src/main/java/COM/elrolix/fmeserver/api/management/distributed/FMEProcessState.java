package COM.elrolix.fmeserver.api.management.distributed;

/**
 * FME Server process state.
 *
 */
public enum FMEProcessState {
	/**
	 * FMEProcessInfo parses states by constant name with valueOf, so renaming or removing a
	 * constant breaks reading existing state attributes.
	 */
	STARTING,
	STARTED,
	STOPPING, 
    STOPPED,
	UNLICENSED,
	UNKNOWN
}
