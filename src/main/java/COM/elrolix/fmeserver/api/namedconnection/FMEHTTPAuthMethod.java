package COM.elrolix.fmeserver.api.namedconnection;

/**
 * HTTP authentication methods of basic connections and services.
 */
public enum FMEHTTPAuthMethod {
	BASIC,
	DIGEST,
	NTLM,
	NONE,
}
