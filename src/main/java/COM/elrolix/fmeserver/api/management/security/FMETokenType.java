/*
 * Kinds of token, written to and read from XML by constant name.
 */
package COM.elrolix.fmeserver.api.management.security;

public enum FMETokenType {

    USER,

    SYSTEM,
}
