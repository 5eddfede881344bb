package COM.elrolix.fmeserver.api.namedconnection;

/**
 * Web Service type
 */
public enum FMEWebServiceType {
	BASIC,
	OAUTH,
	OAUTHV1,
	TOKEN,
}
