package COM.elrolix.fmeserver.api.namedconnection;

/**
 * Named Connection Type type
 */
public enum FMENamedConnectionType {
	/**
	 * Constant names are sent to the server as filter text, so renaming one changes the sent
	 * value.
	 */
	DATABASE,
	BASIC,
	OAUTH,
	OAUTHV1,
	TOKEN,
}
