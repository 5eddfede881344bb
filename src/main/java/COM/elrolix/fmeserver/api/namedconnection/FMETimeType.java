package COM.elrolix.fmeserver.api.namedconnection;

/**
 * Enumerated types for specific time types.
 */
public enum FMETimeType {

    /**
     * Time elapsed from one absolute time to another.
     */
    TIMEDURATION,

    /**
     * Calendar date.
     */
    TIMEDATE,

    /**
     * A point in time.
     */
    TIMESTAMP;

}
