package COM.elrolix.fmeserver.api.namedconnection;

import COM.elrolix.fmeserver.api.FMEServerException;
import COM.elrolix.fmeserver.api.FMEServerResourceHelper;
import COM.elrolix.fmeserver.api.IFMEServerChannel;
import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;
import COM.elrolix.fmeserver.api.IFMEServerRequestMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Named Connection API.
 */
public class FMENamedConnectionManager implements IFMENamedConnectionManager, IFMEServerMessageConstants {

	/**
	 * Shared with every connection and service created here that takes a channel, and with the
	 * OAuth V1 service manager built on demand.
	 */
	private final IFMEServerChannel m_channel;
	/**
	 * Used only to build the error messages for rejected null arguments.
	 */
	private final FMEServerResourceHelper m_resource;
	/**
	 * Stays null until getOAuthV1ServiceManager is first called; after that the same instance is
	 * returned.
	 */
	private IFMEOAuthV1ServiceManager m_oauthV1ServiceMgr = null;

	//////////////////////////////////////////////////////////////////////////////
	/**
	 * Creates the named connection manager
	 *
	 * @param resourceHelper
	 *            the resource helper object
	 * @param channel
	 *            the server connection object
	 */
	public FMENamedConnectionManager(FMEServerResourceHelper resourceHelper, IFMEServerChannel channel) {
		// Neither argument is checked for null here.
		m_resource = resourceHelper;
		m_channel = channel;
	}

	/**
	 * Create a database named connection instance
	 *
	 * @param name
	 *            name of the named connection
	 * @param family
	 *            family (database type) of the named connection
	 * @param keyValues
	 *            key-value pairs of parameters
	 * @return the new instance of database named connection
	 */
	@Override
	public IFMEDatabaseConnection createDatabaseNamedConnection(String name, String family,
			Map<String, String> keyValues) {
		// No channel is passed, so a database connection is built from its arguments alone, unlike
		// the other connection kinds.
		return new FMEDatabaseConnection(name, family, keyValues);
	}

	/**
	 * Create a basic named connection instance
	 *
	 * @param name
	 *            name of the named connection
	 * @param family
	 *            family (service) of the named connection
	 * @param authorizationUser
	 *            the authorization username
	 * @param authorizationPass
	 *            the authorization password
	 * @param authenticationMethod
	 *            The type of authentication to use when accessing the remote
	 *            service.
	 *
	 * @return the new instance of basic named connection
	 */
	@Override
	public IFMEBasicConnection createBasicNamedConnection(String name, String family, String authorizationUser,
			String authorizationPass, FMEHTTPAuthMethod authenticationMethod) {
		// The channel is handed on so the connection can send its own requests to the server.
		return new FMEBasicConnection(m_channel, name, family, authorizationUser, authorizationPass,
				authenticationMethod);
	}

	/**
	 * Create a token named connection instance
	 *
	 * @param name
	 *            name of the named connection
	 * @param family
	 *            family (service) of the named connection
	 * @param keyValues
	 *            key-values pairs of the named connection for generating access
	 *            token
	 * @param accessToken
	 *            the access token
	 * @param expiry
	 *            expiry time of the access token
	 * @return the new instance of token named connection
	 */
	@Override
	public IFMETokenConnection createTokenNamedConnection(String name, String family, Map<String, String> keyValues,
			String accessToken, long expiry) {
		// As with basic connections, the channel goes to the connection along with its token data.
		return new FMETokenConnection(m_channel, name, family, keyValues, accessToken, expiry);
	}

	/**
	 * Create an OAuth V2 named connection
	 *
	 * @param name
	 *            name of the named connection
	 * @param family
	 *            family (service) of the named connection
	 * @param refreshToken
	 *            the refresh token
	 * @param accessToken
	 *            the access token
	 * @param expires
	 *            expiry time of the access token
	 * @param parameters
	 *            Other parameters needed for authorization.
	 * @return the new instance of OAuth named connection
	 */
	@Override
	public IFMEOAuthV2Connection createOAuthV2NamedConnection(String name, String family, String accessToken,
			String refreshToken, long expires, Map<String, String> parameters) {
		// The argument after expires is always an empty string here; callers of this method cannot
		// set it.
		return new FMEOAuthV2Connection(m_channel, name, family, accessToken, refreshToken, expires, "", parameters);
	}

	/**
	 * Create an OAuth V1 named connection
	 *
	 * @param name
	 *            name of the named connection
	 * @param family
	 *            family (service) of the named connection
	 * @param accessToken
	 *            the access token
	 * @param accessSecret
	 *            the access secret
	 * @return the new instance of OAuth V1 named connection
	 */
	@Override
	public IFMEOAuthV1Connection createOAuthV1NamedConnection(String name, String family, String accessToken,
			String accessSecret) {
		// The channel lets the connection fetch its web service by family later, through its own
		// getWebService.
		return new FMEOAuthV1Connection(m_channel, name, family, accessToken, accessSecret);
	}

	/**
	 * retrieve a list of named connection names
	 *
	 * @param directives
	 *            directives; not sent to the server
	 * @return a list of named connection names
	 * @throws FMEServerException
	 *             if the server throw an exception
	 */
	@Override
	public List<String> getNamedConnectionNames(Map<String, String> directives) throws FMEServerException {
		// The directives map is ignored and no filter is appended, so the server is asked for
		// every name.
		IFMEServerRequestMessage request = m_channel.createRequestMessage("NC_NAMES_GET");
		return m_channel.genericRequest(request).getStringList();
	}

	/**
	 * retrieve a list of named connection names with the given type
	 *
	 * @param type
	 *            the named connection type
	 * @return a list of the named connection names with the given type
	 * @throws FMEServerException
	 *             if the server throw an exception
	 */
	@Override
	public List<String> getNamedConnectionNames(FMENamedConnectionType type) throws FMEServerException {
		// Null is rejected before any request is built, so nothing reaches the server; the message
		// names the parameter "type".
		if (type == null) {
			throw new FMEServerException(m_resource.getMessage("QSInvalidParameter", "type", null));
		}

		// Same request kind as the unfiltered call; only the added nctype field narrows it.
		IFMEServerRequestMessage request = m_channel.createRequestMessage("NC_NAMES_GET");
		// The enum constant name, for example OAUTHV1, is sent as the filter value.
		request.appendString("nctype", type.toString());
		return m_channel.genericRequest(request).getStringList();
	}

	/**
	 * retrieve a list of named connection names with the given family
	 *
	 * @param family
	 *            the named connection family
	 * @return a list of the named connection names with the given family
	 * @throws FMEServerException
	 *             if the server throw an exception
	 */
	@Override
	public List<String> getNamedConnectionNames(String family) throws FMEServerException {
		// Only null is rejected; an empty family is sent as it is.
		if (family == null) {
			throw new FMEServerException(m_resource.getMessage("QSInvalidParameter", "family", null));
		}

		IFMEServerRequestMessage request = m_channel.createRequestMessage("NC_NAMES_GET");
		// Same request kind as the unfiltered call, narrowed by ncfamily instead of nctype.
		request.appendString("ncfamily", family);
		return m_channel.genericRequest(request).getStringList();
	}

	/**
	 * retrieve a list of named connection objects
	 *
	 * @param directives
	 *            directives; not sent to the server
	 * @return a list of named connections
	 * @throws FMEServerException
	 *             if the server throw an exception
	 */
	@Override
	public List<IFMENamedConnection> getNamedConnections(Map<String, String> directives) throws FMEServerException {
		// The directives map is ignored here too; the request carries no filter.
		IFMEServerRequestMessage request = m_channel.createRequestMessage("NC_NAMEDCONNECTIONS_GET");
		return m_channel.genericRequest(request).getNamedConnections();
	}

	/**
	 * retrieve a list of named connections with the given type
	 *
	 * @param type
	 *            the named connection type
	 * @return a list of named connections with the given type
	 * @throws FMEServerException
	 *             if the server throw an exception
	 *
	 */
	@Override
	public List<IFMENamedConnection> getNamedConnections(FMENamedConnectionType type) throws FMEServerException {
		if (type == null) {
			throw new FMEServerException(m_resource.getMessage("QSInvalidParameter", "type", null));
		}

		IFMEServerRequestMessage request = m_channel.createRequestMessage("NC_NAMEDCONNECTIONS_GET");
		request.appendString("nctype", type.toString());
		return m_channel.genericRequest(request).getNamedConnections();
	}

	/**
	 * retrieve a list of named connections with the given types
	 *
	 * @param nctypes
	 *            the list of named connection type
	 * @return a list of named connections with the given types
	 * @throws FMEServerException
	 *             if the server throw an exception
	 */
	@Override
	public List<IFMENamedConnection> getNamedConnections(List<FMENamedConnectionType> nctypes) throws FMEServerException {
		// Only the list itself is checked. A null element makes toString throw
		// NullPointerException, and an empty list is still sent.
		if (nctypes == null) {
			throw new FMEServerException(m_resource.getMessage("QSInvalidParameter", "types", null));
		}
		List<String> typelist = new ArrayList<>();
		for (FMENamedConnectionType type : nctypes) {
			// Types go by constant name in the list's order; duplicates are kept.
			typelist.add(type.toString());
		}

		IFMEServerRequestMessage request = m_channel.createRequestMessage("NC_NAMEDCONNECTIONS_GET");
		// The key is nctypelist, not the nctype used by the single-type overload.
		request.appendStringList("nctypelist", typelist);
		return m_channel.genericRequest(request).getNamedConnections();
	}

	/**
	 * retrieve a list of named connections with the given family
	 *
	 * @param ncfamily
	 *            the named connection family
	 * @return a list of named connections with the given family
	 * @throws FMEServerException
	 *             if the server throw an exception
	 */
	@Override
	public List<IFMENamedConnection> getNamedConnections(String ncfamily) throws FMEServerException {
		if (ncfamily == null) {
			throw new FMEServerException(m_resource.getMessage("QSInvalidParameter", "family", null));
		}

		IFMEServerRequestMessage request = m_channel.createRequestMessage("NC_NAMEDCONNECTIONS_GET");
		request.appendString("ncfamily", ncfamily);
		return m_channel.genericRequest(request).getNamedConnections();
	}

	/**
	 * returns the named connection object with the given name for the given
	 * roles.
	 *
	 * @param name
	 *            the named connection object name
	 * @param roleList
	 *            the list of roles
	 * @return the named connection object with the given name and with the given
	 *         roles
	 * @throws FMEServerException
	 *             if the server throw an exception
	 */
	@Override
	public IFMENamedConnection getNamedConnectionByUserRoles(String name, List<String> roleList)
			throws FMEServerException {
		// Both name and role list are required; name is checked first, so a call with both null
		// reports "name".
		if (name == null) {
			throw new FMEServerException(m_resource.getMessage("QSInvalidParameter", "name", null));
		}

		if (roleList == null) {
			throw new FMEServerException(m_resource.getMessage("QSInvalidParameter", "roles", null));
		}

		IFMEServerRequestMessage request = m_channel.createRequestMessage("NC_NAMEDCONNECTION_GET_ROLES");
		request.appendString("ncname", name);
		// Roles are sent as given; an empty list still sends the request.
		request.appendStringList("ncroles", roleList);
		return m_channel.genericRequest(request).getNamedConnection();
	}

	/**
	 * returns the named connection object with the given name
	 *
	 * @param name
	 *            the named connection object name
	 * @return the named connection object with the given name
	 * @throws FMEServerException
	 *             if the server throw an exception
	 */
	@Override
	public IFMENamedConnection getNamedConnection(String name) throws FMEServerException {
		if (name == null) {
			throw new FMEServerException(m_resource.getMessage("QSInvalidParameter", "name", null));
		}

		IFMEServerRequestMessage request = m_channel.createRequestMessage("NC_NAMEDCONNECTION_GET");
		request.appendString("ncname", name);
		return m_channel.genericRequest(request).getNamedConnection();
	}

	/**
	 * returns the named connection object with the given nonce string
	 *
	 * @param nonce
	 *            the named connection nonce string
	 * @return the named connection object with the given nonce string
	 * @throws FMEServerException
	 *             if the server throw an exception
	 */
	@Override
	public IFMENamedConnection getNamedConnectionByNonce(String nonce) throws FMEServerException {
		if (nonce == null) {
			// This check builds its message with getMessageResourceString and passes the null
			// nonce as the second argument.
			throw new FMEServerException(m_resource.getMessageResourceString("QSInvalidParameter", new Object[] {"nonce", nonce}));
		}

		IFMEServerRequestMessage request = m_channel.createRequestMessage("NC_NAMEDCONNECTION_GET_NONCE");
		request.appendString("ncnonce", nonce.toString());
		return m_channel.genericRequest(request).getNamedConnection();
	}

	/**
	 * adds a named connection
	 *
	 * @param ncObj
	 *            the Named Connection object to add on the FME Server
	 * @throws FMEServerException
	 *             if the server throw an exception
	 */
	@Override
	public void addNamedConnection(IFMENamedConnection ncObj) throws FMEServerException {
		// The object is checked only for null; its contents go into the request as they are.
		if (ncObj == null) {
			throw new FMEServerException(m_resource.getMessage("QSInvalidParameter", "namedConnection", null));
		}

		IFMEServerRequestMessage request = m_channel.createRequestMessage("NC_NAMEDCONNECTION_ADD");
		request.append("ncobject", ncObj);
		// The reply is discarded; the method returns normally unless genericRequest throws.
		m_channel.genericRequest(request);
	}

	/**
	 * Update a named connection
	 *
	 * @param ncObj
	 *            the Named Connection object to update on the FME Server
	 * @throws FMEServerException
	 *             if the server throw an exception
	 */
	@Override
	public void updateNamedConnection(IFMENamedConnection ncObj) throws FMEServerException {
		if (ncObj == null) {
			throw new FMEServerException(m_resource.getMessage("QSInvalidParameter", "namedConnection", null));
		}

		IFMEServerRequestMessage request = m_channel.createRequestMessage("NC_NAMEDCONNECTION_UPDATE");
		request.append("ncobject", ncObj);
		// As with add, the reply is discarded and only an exception signals a failed update.
		m_channel.genericRequest(request);
	}

	/**
	 * removes a named connection from the server
	 *
	 * @param name
	 *            string name of the named connection to remove
	 * @throws FMEServerException
	 *             if the server throw an exception
	 */
	@Override
	public boolean removeNamedConnection(String name) throws FMEServerException {
		if (name == null) {
			throw new FMEServerException(m_resource.getMessage("QSInvalidParameter", "name", null));
		}

		IFMEServerRequestMessage request = m_channel.createRequestMessage("NC_NAMEDCONNECTION_REMOVE");
		request.appendString("ncname", name);
		// The result is the boolean from the server reply, not a local check.
		return m_channel.genericRequest(request).getBoolean();
	}

	/**
	 * check if a named connection exists
	 *
	 * @param name
	 *            string name of the named connection
	 * @return true if the named connection exists
	 * @throws FMEServerException
	 *             if the server throw an exception
	 */
	@Override
	public boolean namedConnectionExists(String name) throws FMEServerException {
		if (name == null) {
			throw new FMEServerException(m_resource.getMessage("QSInvalidParameter", "name", null));
		}

		// Existence is asked of the server each call; nothing is cached here.
		IFMEServerRequestMessage request = m_channel.createRequestMessage("NC_NAMEDCONNECTION_EXISTS");
		request.appendString("ncname", name);
		return m_channel.genericRequest(request).getBoolean();
	}

	/**
	 * Retrieves the named connection schema of the given family
	 *
	 * @param family
	 *            the named connection family
	 * @return the schema of a named connection of a given service
	 * @throws FMEServerException
	 *             if the server throw an exception
	 */
	@Override
	public IFMENamedConnectionSchema getNamedConnectionSchema(String family) throws FMEServerException {
		if (family == null) {
			throw new FMEServerException(m_resource.getMessage("QSInvalidParameter", "family", null));
		}

		IFMEServerRequestMessage request = m_channel.createRequestMessage("NC_NAMEDCONNECTIONSCHEMA_GET");
		request.appendString("ncfamily", family);
		return m_channel.genericRequest(request).getNamedConnectionsSchema();
	}

	/**
	 * retrieve a list of named connection schemas
	 *
	 * @param directives
	 *            directives; not sent to the server
	 * @return a list of named connection schemas
	 * @throws FMEServerException
	 *             if the server throw an exception
	 */
	@Override
	public List<IFMENamedConnectionSchema> getNamedConnectionSchemas(Map<String, String> directives)
			throws FMEServerException {
		// The directives map is ignored; all schemas are requested.
		IFMEServerRequestMessage request = m_channel.createRequestMessage("NC_NAMEDCONNECTIONSCHEMAS_GET");
		return m_channel.genericRequest(request).getNamedConnectionsSchemas();
	}

	/**
	 * retrieve a list of named connection family names
	 *
	 * @param directives
	 *            directives; not sent to the server
	 * @return a list of named connection family names
	 * @throws FMEServerException
	 *             if the server throw an exception
	 */
	@Override
	public List<String> getNamedConnectionFamilyNames(Map<String, String> directives) throws FMEServerException {
		// The directives map is ignored; all family names are requested.
		IFMEServerRequestMessage request = m_channel.createRequestMessage("NC_NAMEDCONNECTIONFAMILYNAMES_GET");
		return m_channel.genericRequest(request).getStringList();
	}

	//////////////////////////////////////////////////////////////////////////////
	// Basic service objects are factories for basic connection instances.
	//////////////////////////////////////////////////////////////////////////////

	/**
	 * Create a basic service instance
	 *
	 * @param name
	 *            service name
	 * @param description
	 *            service description
	 * @param helpURL
	 *            service help URL
	 * @param sourceWebServiceName
	 *            source webservice
	 * @param isDerivedWebService
	 *            true if deriving from sourceWebServiceName
	 * @param isInstalledWebService
	 *            true if installed
	 * @param markdownDescription
	 *            optional markdown description
	 * @param connectionDescription
	 *            optional connection description
	 * @param markdownConnectionDescription
	 *            optional markdown connection description
	 * @param packagePublisher
	 *            name of publisher of package
	 * @param packageName
	 *            contained in package
	 * @param isPackage
	 *            true if contained in package
	 * @param verifySSLCertificateDefault
	 *            SSL enabled and default value of verifying SSL certificate
	 * @param authenticationMethod
	 *            The authentication method.
	 * @return The basic service instance.
	 */
	@Override
	public IFMEBasicService createBasicService(String name, String description, String helpURL,
			String sourceWebServiceName, boolean isDerivedWebService, boolean isInstalledWebService,
			String markdownDescription, String connectionDescription, String markdownConnectionDescription,
			String packagePublisher, String packageName, boolean isPackage, boolean verifySSLCertificateDefault,
			FMEHTTPAuthMethod authenticationMethod) {

		// Arguments go by position in declaration order. Many neighbouring parameters share a
		// type, so a reordering that is not mirrored here still compiles but swaps values.
		return new FMEBasicService(name, description, helpURL, sourceWebServiceName, isDerivedWebService,
				isInstalledWebService, markdownDescription, connectionDescription, markdownConnectionDescription,
				packagePublisher, packageName, isPackage, verifySSLCertificateDefault, authenticationMethod);
	}

	//////////////////////////////////////////////////////////////////////////////
	// Token service objects are factories for web service instances.
	//////////////////////////////////////////////////////////////////////////////

	@Override
	public IFMETokenService createTokenService(String name, String description, String helpURL,
			String sourceWebServiceName, boolean isDerivedWebService, boolean isInstalledWebService,
			String markdownDescription, String connectionDescription, String markdownConnectionDescription,
			String packagePublisher, String packageName, boolean isPackage, boolean verifySSLCertificateDefault,
			String accessTokenURL, Map<String, String> keyDefinitions, List<String> jsonParams,
			String accessTokenRequestFormat, String accessTokenResponseFormat, String expiresInResponseFormat,
			String authorizationHeaderFormat, FMETimeType expiresInType, String expiresInFormat,
			Map<String, String> accessTokenRequestHeaders, boolean honorAuthorizationHeader,
			boolean honorAuthorizationQueryParameter, String apiKeyName) {

		// Builds a token service without contacting the server. Arguments go by position, and
		// adjacent Strings, booleans and maps would swap silently if the orders drifted apart.
		return new FMETokenService(name, description, helpURL, sourceWebServiceName, isDerivedWebService,
				isInstalledWebService, markdownDescription, connectionDescription, markdownConnectionDescription,
				packagePublisher, packageName, isPackage, verifySSLCertificateDefault, accessTokenURL, keyDefinitions,
				jsonParams, accessTokenRequestFormat, accessTokenResponseFormat, expiresInResponseFormat,
				authorizationHeaderFormat, expiresInType, expiresInFormat, accessTokenRequestHeaders,
				honorAuthorizationHeader, honorAuthorizationQueryParameter, apiKeyName);
	}

	//////////////////////////////////////////////////////////////////////////////
	// OAuth V2 service objects are factories for web service instances.
	//////////////////////////////////////////////////////////////////////////////

	/**
	 * Create an OAuth v2 service instance
	 *
	 * @param name
	 *            service name
	 * @param description
	 *            service description
	 * @param helpURL
	 *            service help URL
	 * @param sourceWebServiceName
	 *            source webservice
	 * @param isDerivedWebService
	 *            true if deriving from sourceWebServiceName
	 * @param isInstalledWebService
	 *            true if installed
	 * @param markdownDescription
	 *            optional markdown description
	 * @param connectionDescription
	 *            optional connection description
	 * @param markdownConnectionDescription
	 *            optional markdown connection description
	 * @param packagePublisher
	 *            name of publisher of package
	 * @param packageName
	 *            contained in package
	 * @param isPackage
	 *            true if contained in package
	 * @param verifySSLCertificateDefault
	 *            SSL enabled and default value of verifying SSL certificate
	 * @return The OAuth v2 service instance.
	 */
	@Override
	public IFMEOAuthV2Service createOAuthV2Service(String name, String description, String helpURL,
			String sourceWebServiceName, boolean isDerivedWebService, boolean isInstalledWebService,
			String markdownDescription, String connectionDescription, String markdownConnectionDescription,
			String packagePublisher, String packageName, boolean isPackage, boolean verifySSLCertificateDefault,
			String clientID, String clientSecret, String authorizationURL, String authCodeForTokenURL,
			String tokenRefreshURL, String tokenRefreshRequestFormat, String redirectURI,
			boolean honorAuthorizationHeader, boolean honorAuthorizationQueryParameter, boolean requireSecureChannel,
			String apiKeyName, String userAgent,
			Map<String, String> authCodeForTokenRequestHeaders, Map<String, String> tokenRefreshRequestHeaders,
			List<String> priorClientIDs, List<String> priorClientSecrets, List<Integer> priorClientStates,
			String pkceCodeChallengeMethod, int pkceCodeVerifierLength) {

		// Prior client IDs, secrets and states are forwarded as three separate lists, unchanged
		// and unchecked here.
		return new FMEOAuthV2Service(name, description, helpURL, sourceWebServiceName, isDerivedWebService,
				isInstalledWebService, markdownDescription, connectionDescription, markdownConnectionDescription,
				packagePublisher, packageName, isPackage, verifySSLCertificateDefault, clientID, clientSecret,
				authorizationURL, authCodeForTokenURL, tokenRefreshURL, tokenRefreshRequestFormat, redirectURI,
				honorAuthorizationHeader, honorAuthorizationQueryParameter, requireSecureChannel, apiKeyName,
				userAgent, authCodeForTokenRequestHeaders, tokenRefreshRequestHeaders, priorClientIDs,
				priorClientSecrets, priorClientStates, pkceCodeChallengeMethod, pkceCodeVerifierLength);
	}

	//////////////////////////////////////////////////////////////////////////////
	// OAuth V1 service objects are factories for web service instances.
	//////////////////////////////////////////////////////////////////////////////

	/**
	 * Create an OAuth v1 service instance
	 *
	 * @param name
	 *            service name
	 * @param description
	 *            service description
	 * @param helpURL
	 *            service help URL
	 * @param sourceWebServiceName
	 *            source webservice
	 * @param isDerivedWebService
	 *            true if deriving from sourceWebServiceName
	 * @param isInstalledWebService
	 *            true if installed
	 * @param markdownDescription
	 *            optional markdown description
	 * @param connectionDescription
	 *            optional connection description
	 * @param markdownConnectionDescription
	 *            optional markdown connection description
	 * @param packagePublisher
	 *            name of publisher of package
	 * @param packageName
	 *            contained in package
	 * @param isPackage
	 *            true if contained in package
	 * @param verifySSLCertificateDefault
	 *            SSL enabled and default value of verifying SSL certificate
	 *
	 * @return The OAuth v1 service instance.
	 */
	@Override
	public IFMEOAuthV1Service createOAuthV1Service(String name, String description, String helpURL,
			String sourceWebServiceName, boolean isDerivedWebService, boolean isInstalledWebService,
			String markdownDescription, String connectionDescription, String markdownConnectionDescription,
			String packagePublisher, String packageName, boolean isPackage, boolean verifySSLCertificateDefault,
			String consumerKey, String consumerSecretKey, String requestTokenURL,
			String accessTokenURL, String authorizationURL, String callbackURL) {

		// Only the OAuth V1 service factory passes the channel; the basic, token and OAuth V2
		// services are built without it.
		return new FMEOAuthV1Service(m_channel, name, description, helpURL, sourceWebServiceName, isDerivedWebService,
				isInstalledWebService, markdownDescription, connectionDescription, markdownConnectionDescription,
				packagePublisher, packageName, isPackage, verifySSLCertificateDefault, consumerKey, consumerSecretKey,
				requestTokenURL, accessTokenURL, authorizationURL, callbackURL);
	}
	
	/**
	 * Get the webservice object with the given name.
	 *
	 * @param name
	 *            string name of the webservice object
	 * @return the webservice object with the given name
	 * @throws FMEServerException
	 *             if the server throws an exception
	 */
	@Override
	public IFMEWebService getWebService(String name) throws FMEServerException {
		// The web service methods follow the same pattern: reject a null argument, build one
		// request, return the decoded reply.
		if (name == null) {
			throw new FMEServerException(m_resource.getMessage("QSInvalidParameter", "name", null));
		}

		IFMEServerRequestMessage request = m_channel.createRequestMessage("NC_NAMEDCONNECTIONS_GET_WEBSERVICE");
		request.appendString("ncwsname", name);
		return m_channel.genericRequest(request).getWebService();
	}

	/**
	 * Save the webservice object.
	 *
	 * @param service
	 *            the webservice object
	 * @param originalService
	 *            The original name of the webservice.
	 * @throws FMEServerException
	 *             if the server throw an exception
	 */
	@Override
	public void saveWebService(IFMEWebService service, String originalService) throws FMEServerException {
		// Only service is required; originalService is appended as given, including when null.
		if (service == null) {
			throw new FMEServerException(m_resource.getMessage("QSInvalidParameter", "ws", null));
		}

		IFMEServerRequestMessage request = m_channel.createRequestMessage("NC_NAMEDCONNECTIONS_SAVE_WEBSERVICE");
		request.append("ncwsobject", service);
		request.appendString("ncwsorigname", originalService);
		m_channel.genericRequest(request);
	}

	/**
	 * Delete the webservice object with the given name.
	 *
	 * @param name
	 *            string name of the webservice object
	 * @throws FMEServerException
	 *             if the server throws an exception
	 */
	@Override
	public void deleteWebService(String name) throws FMEServerException {
		if (name == null) {
			throw new FMEServerException(m_resource.getMessage("QSInvalidParameter", "name", null));
		}

		IFMEServerRequestMessage request = m_channel.createRequestMessage("NC_NAMEDCONNECTIONS_DELETE_WEBSERVICE");
		request.appendString("ncwsname", name);
		// The reply is discarded; only an exception tells the caller the delete did not go
		// through.
		m_channel.genericRequest(request);
	}

	/**
	 * Get a list of webservice names of the specified type.
	 *
	 * @param serviceType
	 *            type of the webservice object
	 * @return A List of webservice names of the specified type
	 * @throws FMEServerException
	 *             if the server throw an exception
	 */
	@Override
	public List<String> getWebServiceNames(FMEWebServiceType serviceType) throws FMEServerException {
		if (serviceType == null) {
			throw new FMEServerException(m_resource.getMessage("QSInvalidParameter", "type", null));
		}

		IFMEServerRequestMessage request = m_channel.createRequestMessage("NC_NAMEDCONNECTIONS_GET_WEBSERVICENAMES");
		request.appendString("ncwstype", serviceType.toString());
		return m_channel.genericRequest(request).getStringList();
	}

	/**
	 * Get a list of webservice names of the specified types.
	 *
	 * @param serviceTypes
	 *            types of the webservice object
	 * @return A List of webservice names of the specified types
	 * @throws FMEServerException
	 *             if the server throw an exception
	 */
	@Override
	public List<String> getWebServiceNames(List<FMEWebServiceType> serviceTypes) throws FMEServerException {
		if (serviceTypes == null) {
			// The message names "filters", the same wording getWebServices uses.
			throw new FMEServerException(m_resource.getMessage("QSInvalidParameter", "filters", null));
		}

		List<String> filters = new ArrayList<>();
		// A null element throws NullPointerException here; an empty list is sent as an empty
		// ncwstypelist.
		for (FMEWebServiceType serviceType : serviceTypes) {
			filters.add(serviceType.toString());
		}

		IFMEServerRequestMessage request = m_channel.createRequestMessage("NC_NAMEDCONNECTIONS_GET_WEBSERVICENAMES");
		request.appendStringList("ncwstypelist", filters);
		return m_channel.genericRequest(request).getStringList();
	}

	/**
	 * Get a list of webservices of the specified types.
	 *
	 * @param filters
	 *            types of the webservice object
	 * @return A List of webservices of the specified types
	 * @throws FMEServerException
	 *             if the server throw an exception
	 */
	@Override
	public List<IFMEWebService> getWebServices(List<FMEWebServiceType> filters) throws FMEServerException {
		if (filters == null) {
			throw new FMEServerException(m_resource.getMessage("QSInvalidParameter", "filters", null));
		}

		List<String> filterList = new ArrayList<>();
		// Filters are sent by constant name, in list order, under the same ncwstypelist key.
		for (FMEWebServiceType filter : filters) {
			filterList.add(filter.toString());
		}

		IFMEServerRequestMessage request = m_channel.createRequestMessage("NC_NAMEDCONNECTIONS_GET_WEBSERVICES");
		request.appendStringList("ncwstypelist", filterList);
		return m_channel.genericRequest(request).getWebServices();
	}

	/**
	 * Refresh authorization info.
	 *
	 * @param name
	 *            The named connection Identifier.
	 * @return A Map&lt;String, String&gt; with the authorization info returned
	 *         by the server.
	 * @throws FMEServerException
	 *             if the server throws an exception
	 */
	@Override
	public Map<String, String> refreshAuthorizationInfo(String name) throws FMEServerException {
		if (name == null) {
			throw new FMEServerException(m_resource.getMessage("QSInvalidParameter", "name", null));
		}

		IFMEServerRequestMessage request = m_channel.createRequestMessage("NC_NAMEDCONNECTIONS_REFRESH_AUTHORIZATION_INFO");
		request.appendString("ncname", name);
		// Returns the server's map as decoded; no local connection object is touched.
		return m_channel.genericRequest(request).getStringMap();
	}

	/**
	 * Return true if the specified webservice exists.
	 *
	 * @param name
	 *            string name of the webservice object
	 * @return true if the specified webservice exists
	 * @throws FMEServerException
	 *             if the server throw an exception
	 */
	@Override
	public boolean webServiceExists(String name) throws FMEServerException {
		if (name == null) {
			throw new FMEServerException(m_resource.getMessage("QSInvalidParameter", "name", null));
		}

		IFMEServerRequestMessage request = m_channel.createRequestMessage("NC_NAMEDCONNECTIONS_EXISTS_WEBSERVICE");
		request.appendString("ncwsname", name);
		return m_channel.genericRequest(request).getBoolean();
	}

	@Override
	public IFMEOAuthV1ServiceManager getOAuthV1ServiceManager() throws FMEServerException {
		// Built on first call from the same resource helper and channel, then reused for every
		// later call.
		if (m_oauthV1ServiceMgr == null) {
			m_oauthV1ServiceMgr = new FMEOAuthV1ServiceManager(m_resource, m_channel);
		}
		return m_oauthV1ServiceMgr;
	}
}
