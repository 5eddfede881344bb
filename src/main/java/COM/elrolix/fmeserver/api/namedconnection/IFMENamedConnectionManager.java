package COM.elrolix.fmeserver.api.namedconnection;

import COM.elrolix.fmeserver.api.FMEServerException;

import java.util.List;
import java.util.Map;

/**
 * The interface to the named connection service.
 *
 */

public interface IFMENamedConnectionManager
{
  /**
   * Creates a new database named connection object.
   *
   * @param name is the connection name to give the new object.
   * @param family is the connection family to give the new object.
   * @param nameValues is the list of parameters for the connection.
   * @return The connection object.
   */
  public IFMEDatabaseConnection createDatabaseNamedConnection( String name, String family,
    Map<String, String> nameValues );

  /**
   * Creates a new basic authentication named connection object.
   *
   * @param name is the connection name to give the new object.
   * @param family is the connection family to give the new object.
   * @param userName is the user name to use for the new connection.
   * @param password is the password to use for the new connection.
   * @param authenticationMethod is the authentication method to use for the new connection.
   * @return The connection object.
   */
  public IFMEBasicConnection createBasicNamedConnection( String name, String family, String userName,
    String password, FMEHTTPAuthMethod authenticationMethod );

  /**
   * Creates a new Basic service object.
   *
   * @param name is the service name to give the new object.
   * @param description is the service description to give the new object.
   * @param help_url is the help URL to give the new object.
   * @param packagePublisher is the package publisher to give the new object.
   * @param packageName is the package name to give the new object.
   * @param isPackage is true to indicate the service is a package or false to indicate that it is not
   * @param verifySSLCertDefault is the SSL certification verification flag
   * @param authenticationMethod is the authentication method for the new service.
   * @return The service object.
   */
  public IFMEBasicService createBasicService( String name, String description, String help_url,
    String source_webservice, boolean derived_webservice, boolean installed_webService,
    String markdown_description, String connection_description, String markdown_connection_description,
    String packagePublisher, String packageName, boolean isPackage, boolean verifySSLCertDefault,
    FMEHTTPAuthMethod authenticationMethod );

  /**
   * Creates a new Token service object.
   *
   * @param name is the service name to give the new object.
   * @param description is the service description to give the new object.
   * @param help_url is the help URL to give the new object.
   * @param packagePublisher is the package publisher to give the new object.
   * @param packageName is the package name to give the new object.
   * @param isPackage is true to indicate the service is a package or false to indicate that it is not
   * @param verifySSLCertDefault is the SSL certification verification flag
   * @param accessTokenURL is the access token URL for the new service.
   * @param keyDefinitions is the key definitions for the new service.
   * @param jsonParameters is the json parameters for the new service.
   * @param accessTokenRequestFormat is the access token request format for the new service.
   * @param accessTokenResponseFormat is the access token response format for the new service.
   * @param expiryTimeResponseFormat is the expiry time response format for the new service.
   * @param authorizationHeaderFormat is the Authorization header format for the new service.
   * @param expiryTimeType is the expiry time type of the new service.
   * @param expiryTimeFormat is the expiry time format of the new service.
   * @param accessTokenHeaders is the access token headers of the new service.
   * @param supportHeaderAuthorization is the support header authorization flag for the new service.
   * @param supportQueryStringAuthorization is the support query string authorization flag for the new service.
   * @param apiTokenItemName is the api token item name for the new service.
   *
   * @return The service object.
   */
  public IFMETokenService createTokenService( String name, String description, String help_url,
    String source_webservice, boolean derived_webservice, boolean installed_webService,
    String markdown_description, String connection_description, String markdown_connection_description,
    String packagePublisher, String packageName, boolean isPackage, boolean verifySSLCertDefault, String accessTokenURL,
    Map<String, String> keyDefinitions, List<String> jsonParameters, String accessTokenRequestFormat,
    String accessTokenResponseFormat, String expiryTimeResponseFormat, String authorizationHeaderFormat,
    FMETimeType expiryTimeType, String expiryTimeFormat, Map<String, String> accessTokenHeaders,
    boolean supportHeaderAuthorization, boolean supportQueryStringAuthorization, String apiTokenItemName );

  /**
   * Creates a new OAuth V2 service object.
   *
   * @param name is the service name to give the new object.
   * @param description is the service description to give the new object.
   * @param help_url is the help URL to give the new object.
   * @param packagePublisher is the package publisher to give the new object.
   * @param packageName is the package name to give the new object.
   * @param isPackage is true to indicate the service is a package or false to indicate that it is not
   * @param verifySSLCertDefault is the SSL certification verification flag
   * @param clientID The OAuth client ID.
   * @param clientSecret The OAuth client secret.
   * @param authorizationURL The authorization URL for the new connection.
   * @param authCodeForTokenURL The authorization code for token URL for the new connection.
   * @param tokenRefreshURL The token refresh URL for the new connection.
   * @param tokenRefreshRequestFormat The token refresh request format for the new connection.
   * @param redirectURI The redirect URI for the new connection.
   * @param supportHeaderAuthorization is the support header authorization flag for the new service.
   * @param supportQueryStringAuthorization is the support query string authorization flag for the new service.
   * @param clientSecretRequired is true if a client secret is needed or false if a client secret is not needed
   * @param apiTokenItemName is the API token item name for the new connection.
   * @param userAgent is the user agent for the new connection.
   * @param authCodeForTokenHeaders is the headers for the auth code for token request for the new connection.
   * @param tokenRefreshHeaders is the headers for the token refresh request for the new connection.
   * @param priorClientIDs is the list of prior client IDs for the new connection.
   * @param priorClientSecrets is the list of prior client secrets for the new connection.
   * @param priorClientStates is the list of prior client states for the new connection.
   * @param pkceCodeChallengeMethod is the PKCE code challenge method for the new connection.
   * @param pkceCodeVerifierLength is the PKCE code verifier length for the new connection.
   * @return The service object.
   */
  public IFMEOAuthV2Service createOAuthV2Service( String name, String description, String help_url,
    String source_webservice, boolean derived_webservice, boolean installed_webService,
    String markdown_description, String connection_description, String markdown_connection_description,
    String packagePublisher, String packageName, boolean isPackage, boolean verifySSLCertDefault, String clientID,
    String clientSecret, String authorizationURL, String authCodeForTokenURL, String tokenRefreshURL,
    String tokenRefreshRequestFormat, String redirectURI, boolean supportHeaderAuthorization,
    boolean supportQueryStringAuthorization, boolean clientSecretRequired, String apiTokenItemName, String userAgent,
    Map<String, String> authCodeForTokenHeaders, Map<String, String> tokenRefreshHeaders,
    List<String> priorClientIDs, List<String> priorClientSecrets, List<Integer> priorClientStates,
    String pkceCodeChallengeMethod, int pkceCodeVerifierLength );

  /**
   * Creates a new OAuth V1 service object.
   *
   * @param name is the service name to give the new object.
   * @param description is the service description to give the new object.
   * @param help_url is the help URL to give the new object.
   * @param packagePublisher is the package publisher to give the new object.
   * @param packageName is the package name to give the new object.
   * @param isPackage is true to indicate the service is a package or false to indicate that it is not
   * @param verifySSLCertDefault is the SSL certification verification flag
   * @param consumerKey is the consumer key configuration for the new service.
   * @param consumerSecret is the consumer secret configuration for the new service.
   * @param requestTokenURL is the request token URL to get a request token for the new service.
   * @param accessTokenURL is the access token URL to get an access token for the new service.
   * @param authorizationURL is the authorization URL to use for authorization.
   * @param callbackURL is the callback URL used for returning the verifier.
   * @return The service object.
   */
  public IFMEOAuthV1Service createOAuthV1Service( String name, String description, String help_url,
    String source_webservice, boolean derived_webservice, boolean installed_webService,
    String markdown_description, String connection_description, String markdown_connection_description,
    String packagePublisher, String packageName, boolean isPackage, boolean verifySSLCertDefault, String consumerKey,
    String consumerSecret, String requestTokenURL, String accessTokenURL, String authorizationURL,
    String callbackURL );

  /**
   * Creates a new token named connection object.
   *
   * @param name is the connection name to give the new object.
   * @param family is the connection family to give the new object.
   * @param keyValues is a map of key values for the new structured connection.
   * @param sharedKey is the shared key for the token connection.
   * @param expiryTime is the UTC expiry time to give the token connection.
   * @return The token connection object.
   */
  public IFMETokenConnection createTokenNamedConnection( String name, String family, Map<String, String> keyValues,
    String sharedKey, long expiryTime );

  /**
   * Creates a new OAuthV2 named connection object.
   *
   * @param name is the connection name to give the new object.
   * @param family is the connection family to give the new object.
   * @param accessToken is the access token for the connection.
   * @param refreshToken is the refresh token for the connection.
   * @param expiryTime is the UTC expiry time to give the token connection.
   * @param keyValues is a map of key values for the new connection.
   * @return The OAuthV2 connection object.
   */
  public IFMEOAuthV2Connection createOAuthV2NamedConnection( String name, String family, String accessToken,
    String refreshToken, long expiryTime, Map<String, String> keyValues );

  /**
   * Creates a new OAuthV1 named connection object.
   *
   * @param name is the connection name to give the new object.
   * @param family is the connection family to give the new object.
   * @param accessToken is the access token for the connection.
   * @param accessTokenSecret is the access token secret for the connection.
   * @return The OAuthV1 connection object.
   */
  public IFMEOAuthV1Connection createOAuthV1NamedConnection( String name, String family, String accessToken,
    String accessTokenSecret );

  /**
   * Retrieves the list of named connection names that meet the given conditions.
   *
   * @param conditions is the list of conditions to meet in name-value pairs. Valid values include name (the connection
   * name), scope (private or shared), family (the connection family), revision (the connection revision), type (the
   * connection type), owner (the owner of the connection).
   * @return The list of connection names.
   * @throws FMEServerException if the list cannot be retrieved.
   */
  public List<String> getNamedConnectionNames( Map<String, String> conditions ) throws FMEServerException;

  /**
   * Retrieves the list of named connection names of a certain type.
   *
   * @param type is the connection type to filter for.
   * @return The list of connection names.
   * @throws FMEServerException if the list cannot be retrieved.
   */
  public List<String> getNamedConnectionNames( FMENamedConnectionType type ) throws FMEServerException;

  /**
   * Retrieves the list of named connection names associated with a given family.
   *
   * @param family is the name of the family to filter for
   * @return The list of connection names.
   * @throws FMEServerException if the list cannot be retrieved.
   */
  public List<String> getNamedConnectionNames( String family ) throws FMEServerException;

  /**
   * Retrieves the list of named connections that meet the given conditions.
   *
   * @param conditions is the list of conditions to meet in name-value pairs. Valid values include name (the connection
   * name), scope (private or shared), family (the connection family), revision (the connection revision), type (the
   * connection type), owner (the owner of the connection).
   * @return The list of named connections.
   * @throws FMEServerException if the list cannot be retrieved.
   */
  public List<IFMENamedConnection> getNamedConnections( Map<String, String> conditions ) throws FMEServerException;

  /**
   * Retrieves the list of named connections of a certain type.
   *
   * @param type is the connection type to filter for.
   * @return The list of connection names.
   * @throws FMEServerException if the list cannot be retrieved.
   */
  public List<IFMENamedConnection> getNamedConnections( FMENamedConnectionType type ) throws FMEServerException;

  /**
   * Retrieves the list of named connections of certain types.
   *
   * @param types is a list of the connection types to filter for.
   * @return The list of connection names.
   * @throws FMEServerException if the list cannot be retrieved.
   */
  public List<IFMENamedConnection> getNamedConnections( List<FMENamedConnectionType> types ) throws FMEServerException;

  /**
   * Retrieves the list of named connections associated with a given family.
   *
   * @param family is the name of the family to filter for
   * @return The list of named connections.
   * @throws FMEServerException if the list cannot be retrieved.
   */
  public List<IFMENamedConnection> getNamedConnections( String family ) throws FMEServerException;

  /**
   * Retrieves named connection if it is accessible by the users with the specified roles
   *
   * @param name is the name of the named connection.
   * @param roles is the list of user roles.
   * @return The named connection if it is present and accessible otherwise null
   */
  public IFMENamedConnection getNamedConnectionByUserRoles( String name, List<String> roles ) throws FMEServerException;

  /**
   * Retrieves a named connection.
   *
   * @param name is the name of the named connection.
   * @return The named connection.
   * @throws FMEServerException if the connection cannot be retrieved.
   */
  public IFMENamedConnection getNamedConnection( String name ) throws FMEServerException;

  /**
   * Retrieves a named connection based on a given nonce.
   *
   * @param nonce is the nonce to identify the named connection.
   * @return The named connection.
   * @throws FMEServerException if the connection cannot be retrieved.
   */
  public IFMENamedConnection getNamedConnectionByNonce( String nonce ) throws FMEServerException;

  /**
   * Adds a new named connection.
   *
   * @param conn is the connection object that contains the connection's data relevant to its type.
   * @throws FMEServerException if the connection cannot be added.
   */
  public void addNamedConnection( IFMENamedConnection conn ) throws FMEServerException;

  /**
   * Modifies a named connection.
   *
   * @param conn is the new connection object that contains the connection's data relevant to its type.
   * @throws FMEServerException if the connection cannot be modified.
   */
  public void updateNamedConnection( IFMENamedConnection conn ) throws FMEServerException;

  /**
   * Removes a named connection.
   *
   * @param name is the name of the connection to remove.
   * @return True if the connection was removed or false if the connection was not removed.
   * @throws FMEServerException if the connection cannot be removed.
   */
  public boolean removeNamedConnection( String name ) throws FMEServerException;

  /**
   * Determines whether a named connection exists.
   *
   * @param name is the name of the connection.
   * @return True if the connection exists or false if the connection does not exist.
   * @throws FMEServerException if the connection existence cannot be determined.
   */
  public boolean namedConnectionExists( String name ) throws FMEServerException;

  /**
   * Retrieves the schema for a connection.
   *
   * @param family is the family of the connection.
   * @return The schema of the connection.
   * @throws FMEServerException if the information cannot be retrieved.
   */
  public IFMENamedConnectionSchema getNamedConnectionSchema( String family ) throws FMEServerException;

  /**
   * Retrieves schemas for a list of connections.
   *
   * @param conditions is a list of conditions to meet in name-value pairs. Valid values include family (the connection
   * family), name (the connection name).
   * @return The schemas.
   * @throws FMEServerException if the information cannot be retrieved.
   */
  public List<IFMENamedConnectionSchema> getNamedConnectionSchemas( Map<String, String> conditions )
    throws FMEServerException;

  /**
   * Retrieves the names of connection families.
   *
   * @param conditions is a list of conditions to meet in name-value pairs. Valid values include verbose (if true, the
   * connection details also are returned).
   * @return The family names.
   * @throws FMEServerException if the information cannot be retrieved.
   */
  public List<String> getNamedConnectionFamilyNames( Map<String, String> conditions ) throws FMEServerException;

  /**
   * Gets a Web Service by name.
   *
   * @param webServiceName is the name of the Web Service.
   * @return The Web Service object.
   * @throws FMEServerException if the Web Service cannot be retrieved.
   */
  IFMEWebService getWebService( String webServiceName ) throws FMEServerException;

  /**
   * Adds a Web Service.
   *
   * @param service is the Web Service object (of the proper Web Service type) to add.
   * @param csrf (cross-site request forgery) parameter -- REQUIRED !
   * @throws FMEServerException if the Web Service cannot be saved
   */
  void saveWebService( IFMEWebService service, String csrf ) throws FMEServerException;

  /**
   * Removes a Web Service
   *
   * @param webServiceName is the name of the Web Service to remove.
   *
   * @throws FMEServerException if the Web Service cannot be removed.
   */
  void deleteWebService( String webServiceName ) throws FMEServerException;

  /**
   * Gets Web Service names for a certain type.
   *
   * @param type is the Web Service type to retrieve.
   * @return The list of names.
   *
   * @throws FMEServerException if the names cannot be retrieved.
   */
  List<String> getWebServiceNames( FMEWebServiceType type ) throws FMEServerException;

  /**
   * Gets Web Service names for a set of Web Service types.
   *
   * @param types is the list of Web Service types to retrieve.
   * @return The list of names.
   * @throws FMEServerException if the names cannot be retrieved.
   */
  List<String> getWebServiceNames( List<FMEWebServiceType> types ) throws FMEServerException;

  /**
   * Gets Web Services for a set of Web Service types.
   *
   * @param types is the list of Web Service types to retrieve.
   * @return The list of Web Services.
   * @throws FMEServerException if the Web Services cannot be retrieved.
   */
  List<IFMEWebService> getWebServices( List<FMEWebServiceType> types ) throws FMEServerException;

  /**
   * Refreshes and gets Web Service authorization information.
   *
   * @param webServiceName is the name of the Web Service to refresh.
   * @return The authorization information (that is, header names and their values);
   * @throws FMEServerException if the Web Service cannot be refreshed or the authorization information cannot be
   * obtained.
   */
  Map<String, String> refreshAuthorizationInfo( String webServiceName ) throws FMEServerException;

  /**
   * Determines whether a certain Web Service exists or not.
   *
   * @param name is the name of the Web Service.
   * @return True if the Web Service exists or false otherwise.
   */
  public boolean webServiceExists( String name ) throws FMEServerException;

  /**
   * Gets the OAuth V1 service manager.
   *
   * @return The service manager.
   */
  public IFMEOAuthV1ServiceManager getOAuthV1ServiceManager() throws FMEServerException;

}
