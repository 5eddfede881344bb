package COM.elrolix.fmeserver.api.management.distributed;

/**
 * FME Server process types.
 * <p>
 * Note that the name of a process may differ from its type, so
 * process.getType().toString() does not necessarily equal process.getName().
 * </p>
 *
 */
public enum FMEProcessType {
    /**
     * Process of the engine type.
     */
    ENGINE,
    
    /**
     * Process of the system type. 
     */
    SYSTEM
}
