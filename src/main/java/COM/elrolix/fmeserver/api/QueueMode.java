package COM.elrolix.fmeserver.api;

/**
 * Exactly two constants, so code that switches on this must handle both.
 */
public enum QueueMode {
    QSERVERBASE, // Just a queue server
    QSERVERRICH  // Queue server that also has UI
}
