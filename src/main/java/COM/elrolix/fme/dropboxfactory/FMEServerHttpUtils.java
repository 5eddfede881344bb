/*
 * Sends HTTP POST, PUT, GET and DELETE requests through the Apache HttpClient and returns each
 * reply as an FMEHttpResponse holding body, status code and reason phrase. Each public method
 * fills a request with headers and an optional body, then passes it to buildHttpResponse. That
 * method builds a fresh client with the custom redirect strategy, adds proxy settings and proxy
 * credentials from configureContext, runs the request and reads the body into a string or a file.
 * No state is shared between calls. Only I/O failures throw; a non-2xx status is returned to the
 * caller, who can check it with FMEHttpResponse.success().
 */
package COM.elrolix.fme.dropboxfactory;

import COM.elrolix.fmeserver.api.configuration.IFMEProxyConfig;
import COM.elrolix.fmeserver.api.configuration.IFMEProxyCredentials;
import COM.elrolix.utility.IOUtils;
import COM.elrolix.utility.ds.MultipartFileRequest;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolException;
import org.apache.http.StatusLine;
import org.apache.http.auth.AuthSchemeProvider;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.Credentials;
import org.apache.http.auth.NTCredentials;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.config.AuthSchemes;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.methods.RequestBuilder;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.FormBodyPart;
import org.apache.http.entity.mime.FormBodyPartBuilder;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.auth.BasicSchemeFactory;
import org.apache.http.impl.auth.DigestSchemeFactory;
import org.apache.http.impl.auth.NTLMSchemeFactory;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.client.LaxRedirectStrategy;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/*******************************************************************************
 * Handles all HTTP requests via the Apache API
 *
 * <p>
 */
public class FMEServerHttpUtils implements IWebServicesConstants {

	/**
	 * Redirect handling that keeps the request method. HEAD and GET are reissued as new requests
	 * without a body. Any other method, such as POST, PUT or DELETE, is copied with its headers
	 * and entity onto the new URI, so a redirected POST stays a POST.
	 */
	static class FMERedirectStrategy extends LaxRedirectStrategy {
		@Override
		public HttpUriRequest getRedirect( HttpRequest request, HttpResponse response,
				HttpContext context ) throws ProtocolException {
			// Resolves the Location header of the redirect response against the original request.
			URI uri = getLocationURI( request, response, context );
			String method = request.getRequestLine().getMethod();
			if ( method.equalsIgnoreCase( "HEAD" ) ) {
				return new HttpHead( uri );
			} else if ( method.equalsIgnoreCase( "GET" ) ) {
				return new HttpGet( uri );
			} else {
				HttpUriRequest r = RequestBuilder.copy( request ).setUri( uri ).build();
				// The copied Content-Length is dropped because the client sets it again from the
				// entity, and its content interceptor rejects a request that already carries the
				// header.
				r.removeHeaders( "Content-Length" );
				return r;
			}
		}
	}

	/**
	 * Performs a Http POST request
	 *
	 * @param url  endpoint
	 * @return FMEHttpResponse
	 *@throws FMEWebServiceException
	 */
	public static FMEHttpResponse post( String url, String postData, IFMEProxyConfig proxyConfig )
			throws FMEWebServiceException{

		// Callers without their own headers get JSON Accept and Content-Type.
		Map<String, String> header = new HashMap<>();
		header.put("Accept", "application/json");
		header.put("Content-Type", "application/json");
		return post( url, header, postData, proxyConfig );
	}

	/**
	 * Applies the given headers unchanged; a null postData sends the POST with no body.
	 */
	public static FMEHttpResponse post( String url, Map<String, String> header, String postData,
				IFMEProxyConfig proxyConfig )
				throws FMEWebServiceException {

		HttpPost msg = new HttpPost( url );

		setHeaders( msg, header );
		setEntity( msg, postData );

		return buildHttpResponse( msg, proxyConfig );
	}


	/**
	 * Performs a Http POST request with multipart file support and form data entity
	 *
	 * @param url  endpoint
	 * @return FMEHttpResponse
	 * @throws FMEWebServiceException
	 */
	public static FMEHttpResponse post( String url, Map<String, String> header, Map<String, String> formData, List<MultipartFileRequest> fileRequest,
				IFMEProxyConfig proxyConfig )
		throws FMEWebServiceException {

		// The default Accept is merged into the caller's own map, so that map is changed and any
		// Accept it held becomes application/json. The header map must not be null.
		Map<String, String> defaultHeader = new HashMap<>();
		defaultHeader.put("Accept", "application/json");
		header.putAll( defaultHeader );

		HttpPost msg = new HttpPost( url );

		setHeaders( msg, header );

		MultipartEntityBuilder entityBuilder = MultipartEntityBuilder.create();
		// File parts go into the body before the text form fields.
		entityBuilder = setFileEntities( entityBuilder, fileRequest );
		entityBuilder = setFormDataEntities( entityBuilder, formData );

		HttpEntity entity = entityBuilder.build();
		msg.setEntity( entity );

		return buildHttpResponse( msg, proxyConfig );
	}

	/**
	 * Without a file path, the response body is returned as a string.
	 */
	private static FMEHttpResponse buildHttpResponse( HttpRequestBase msg, IFMEProxyConfig proxyConfig )
		throws FMEWebServiceException {
		return buildHttpResponse( msg, proxyConfig, null );
	}

	/**
	 * Each call builds its own client and closes it before returning, so no connection is reused
	 * between calls. The context is null unless proxy credentials apply, and the client then uses
	 * its defaults.
	 */
	private static FMEHttpResponse buildHttpResponse( HttpRequestBase msg,
				IFMEProxyConfig proxyConfig, String filePath )
		throws FMEWebServiceException {

		// Create a client builder object
		HttpClientBuilder clientBuilder = HttpClients.custom();
		// Configure SSL and redirect handling
		clientBuilder = disableSSLVerification(clientBuilder);

		// Build the client context
		HttpClientContext context = configureContext( msg, proxyConfig );

		StatusLine httpStatus;
		String responseBody;
		// The body is read while the response is still open; the response closes first, then the
		// client.
		try ( CloseableHttpClient client = clientBuilder.build() ) {
			try ( CloseableHttpResponse response = client.execute(msg, context) ) {

				// Gets the status of the response
				httpStatus   = response.getStatusLine();
				// Reads the response of the http call
				responseBody = readResponseEntity( response, filePath );
			}
		}catch(IOException e){
			// Connection errors and errors while writing the file both come here and are wrapped
			// with kFMS_929026 and the I/O message.
			throw new FMEWebServiceException( e, kFMS_929026, e.getMessage() );
		}

		int httpStatusCode;
		String httpStatusReason;
		// The status line is only null if the response returned none; the result then carries code
		// -1 and reason "unknown".
		if( httpStatus != null ) {
			httpStatusCode = httpStatus.getStatusCode();
			httpStatusReason = httpStatus.getReasonPhrase();
		}
		else {
			httpStatusCode = -1;
			httpStatusReason = "unknown";
		}

		// Creates the http response by pulling the relevant data
		return new FMEHttpResponse( responseBody, httpStatusCode, httpStatusReason );
	}

	/**
	 * setHeader replaces any header of the same name already on the request.
	 */
	private static void setHeaders( HttpRequestBase msg, Map<String, String> header) {
		for (final String key : header.keySet()) {
			msg.setHeader(key, header.get(key));
		}
	}

	/**
	 * With null data the request keeps no entity at all, which is different from an empty body.
	 */
	private static void setEntity( HttpEntityEnclosingRequestBase msg, String data ) {
		if( data != null )
			msg.setEntity( new StringEntity( data, StandardCharsets.UTF_8 ) );
	}

	/**
	 * Every file of every request becomes its own part, named after its request. A request named
	 * "files" with two files therefore adds two parts, both named "files". A null list adds
	 * nothing.
	 */
	private static MultipartEntityBuilder setFileEntities( MultipartEntityBuilder entityBuilder,
		List<MultipartFileRequest> fileRequests ) {

		if( fileRequests != null ) {
			for( MultipartFileRequest fileRequest : fileRequests ){
				for( File file : fileRequest.getFiles() ) {

					FormBodyPart formBodyPart = FormBodyPartBuilder.create()
						.setName( fileRequest.getName() )
						.addField( "Content-Disposition", IOUtils
							.getMultipartContentDisposition( file.getName(), fileRequest.getName() ) )
						.setBody( new FileBody( file, ContentType.MULTIPART_FORM_DATA
							.withCharset( StandardCharsets.UTF_8 ), file.getName() ) )
						.build();

					entityBuilder.addPart( formBodyPart );
				}
			}
		}
		return entityBuilder;
	}

	/**
	 * Each entry becomes a text part with a JSON content type; a null map adds nothing.
	 */
	private static MultipartEntityBuilder setFormDataEntities( MultipartEntityBuilder entityBuilder,
		Map<String, String> formData ) {

		if(formData != null) {
			for (Map.Entry<String, String> entry : formData.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				entityBuilder.addTextBody( key, value, ContentType.APPLICATION_JSON );
			}
		}
		return entityBuilder;
	}

	/**
	 * Installs the library's default SSL socket factory and the method-keeping redirect strategy,
	 * then returns the same builder.
	 */
	private static HttpClientBuilder disableSSLVerification( HttpClientBuilder clientBuilder )
		throws FMEWebServiceException {

		clientBuilder.setSSLSocketFactory( SSLConnectionSocketFactory.getSocketFactory() );

		return clientBuilder.setRedirectStrategy( new FMERedirectStrategy() );
	}

	/**
	 * With no file path, the body is decoded as UTF-8 in 8192-character chunks and returned. With
	 * a path, the raw bytes go to that file and an empty string is returned. A missing entity also
	 * gives an empty string.
	 */
	private static String readResponseEntity( CloseableHttpResponse response, String filePath ) throws IOException {

		StringBuilder stringBuilder = new StringBuilder();
		HttpEntity entity = response.getEntity();
		if (entity != null) {

			if( StringUtils.isEmpty( filePath ) ){
				// Get inputStream from response
				try ( BufferedReader reader = new BufferedReader( new InputStreamReader( entity.getContent(), StandardCharsets.UTF_8 )) ) {
					char[] buffer = new char[ 8192 ];
					int count = reader.read( buffer );
					while ( count != -1 ) {
						stringBuilder.append( buffer, 0, count );
						count = reader.read( buffer );
					}
				}
			}else {
				File file = new File(filePath);
				if (!file.exists()) {
					file.createNewFile();
				}

				// The whole body is buffered in memory first, and any existing file is overwritten
				// rather than appended to.
				FileOutputStream fileOutputStream = new FileOutputStream(file);
				fileOutputStream.write( EntityUtils.toByteArray(entity) );
				fileOutputStream.close();
			}
		}
		// Makes sure the entity content is fully consumed; a null entity is allowed here.
		EntityUtils.consume( entity );

		return stringBuilder.toString();
	}

	/**
	 * Performs a Http PUT request
	 *
	 * @param url  endpoint
	 * @return FMEHttpResponse
	 *@throws FMEWebServiceException
	 */
	public static FMEHttpResponse put( String url, String putData, IFMEProxyConfig proxyConfig )
			throws FMEWebServiceException {

		// Same JSON defaults as the POST shortcut.
		Map<String, String> header = new HashMap<>();
		header.put("Accept", "application/json");
		header.put("Content-Type", "application/json");
		return put( url, header, putData, proxyConfig );
	}

	public static FMEHttpResponse put( String url, Map<String, String> header, String putData, IFMEProxyConfig proxyConfig )
			throws FMEWebServiceException {

		// A null putData sends the PUT with no body.
		HttpPut msg = new HttpPut( url );

		setHeaders( msg, header );
		setEntity( msg, putData );

		return buildHttpResponse( msg, proxyConfig );
	}

	/**
	 * Performs a Http GET request
	 *
	 * @param url end point
	 * @return FMEHttpResponse
	 * @throws FMEWebServiceException
	 */
	public static FMEHttpResponse get( String url, IFMEProxyConfig proxyConfig )
			throws FMEWebServiceException {

		// Only Accept is set, since a GET sends no body.
		Map<String, String> header = new HashMap<>();
		header.put("Accept", "application/json");

		return get( url, header, proxyConfig );
	}

	public static FMEHttpResponse get( String url, Map<String, String> header, IFMEProxyConfig proxyConfig ) throws FMEWebServiceException {

		HttpGet msg = new HttpGet( url );

		setHeaders( msg, header );

		return buildHttpResponse( msg, proxyConfig );
	}

	/**
	 * Performs a Http GET request and writes the response body to a file
	 *
	 * @param url  end point
	 * @return FMEHttpResponse
	 * @throws FMEWebServiceException
	 */
	public static FMEHttpResponse getFile( String url, String filePath, IFMEProxyConfig proxyConfig )
			throws FMEWebServiceException {

		// Same default headers as get; the body goes to filePath and the returned response body is
		// empty.
		Map<String, String> header = new HashMap<>();
		header.put("Accept", "application/json");

		return getFile( url, header, filePath, proxyConfig );
	}

	public static FMEHttpResponse getFile( String url, Map<String, String> header, String filePath, IFMEProxyConfig proxyConfig ) throws FMEWebServiceException {

		HttpGet msg = new HttpGet( url );

		setHeaders( msg, header );

		// Only this path passes a file path on, so only getFile writes to disk.
		return buildHttpResponse( msg, proxyConfig, filePath );
	}

	/**
	 * Performs a Http DELETE request
	 *
	 * @param url  end point
	 * @return FMEHttpResponse
	 *@throws FMEWebServiceException
	 */
	public static FMEHttpResponse delete( String url, IFMEProxyConfig proxyConfig )
			throws FMEWebServiceException {

		// Only Accept is set; the DELETE carries no body.
		Map<String, String> header = new HashMap<>();
		header.put("Accept", "application/json");

		return delete( url, header, proxyConfig );
	}

	public static FMEHttpResponse delete( String url, Map<String, String> header, IFMEProxyConfig proxyConfig ) throws FMEWebServiceException {

		HttpDelete msg = new HttpDelete( url );

		setHeaders( msg, header );

		return buildHttpResponse( msg, proxyConfig );
	}

  /**
   * The proxy applies only when a config is given, it is enabled and the target host is not on its
   * bypass list. Setting the proxy replaces any RequestConfig already on the request. A context
   * comes back only when the proxy also needs credentials with a known scheme; otherwise the
   * result is null.
   */
  public static HttpClientContext configureContext( HttpRequestBase msg, IFMEProxyConfig proxyConfig ){
    HttpClientContext context = null;
    String targetHost = msg.getURI().getHost();
    if( proxyConfig != null && proxyConfig.getIsProxyEnabled() && !proxyConfig.bypassProxy( targetHost ) ) {
      //set the proxy for the request
      HttpHost proxy = new HttpHost( proxyConfig.getHost(), proxyConfig.getPort(), proxyConfig.getScheme() );
      RequestConfig config = RequestConfig.custom().setProxy( proxy ).build();
      msg.setConfig(config);

      if ( proxyConfig.getRequiresAuthentication() ) {
        String userName   = proxyConfig.getAuthenticationCredentials().getUserName();
        String password   = proxyConfig.getAuthenticationCredentials().getPassword();
        // authenticate the proxy if needed
				String  authScheme = getAuthScheme( proxyConfig.getAuthenticationCredentials().getAuthenticationMethod() );
        context = getProxyAuth( userName, password, authScheme );
      }
    }
    return context;
  }

  /**
   * Sets up a builder the same way buildHttpResponse does, for callers that build and manage their
   * own client.
   */
  public static HttpClientBuilder createHttpClientBuilder() throws FMEWebServiceException {
    HttpClientBuilder clientBuilder = HttpClients.custom();
    return disableSSLVerification(clientBuilder);
  }

	/**
	 * Maps the configured method to the client's scheme name. Any other value gives null, which
	 * leaves getProxyAuth without credentials.
	 */
	private static String getAuthScheme( IFMEProxyCredentials.AuthenticationMethod authMethod) {
		String authScheme = null;

		if( authMethod == IFMEProxyCredentials.AuthenticationMethod.BASIC ){
			authScheme = AuthSchemes.BASIC;
		}else if( authMethod == IFMEProxyCredentials.AuthenticationMethod.NTLM ){
			authScheme = AuthSchemes.NTLM;
		}else if( authMethod == IFMEProxyCredentials.AuthenticationMethod.DIGEST ){
			authScheme = AuthSchemes.DIGEST;
		}

		return authScheme;
	}

 	private static HttpClientContext getProxyAuth( String userName, String password, String authScheme ) {

		HttpClientContext proxyAuth = null;

		// A null or empty scheme returns a null context, so the request goes out without proxy
		// credentials.
		if ( authScheme != null && authScheme.length() > 0 ) {
			proxyAuth = HttpClientContext.create();
			proxyAuth.setCredentialsProvider( new BasicCredentialsProvider() );

			// All three schemes are registered whichever one is configured; the credential scope
			// below decides which challenge gets an answer.
			Registry<AuthSchemeProvider> authSchemeRegistry = RegistryBuilder.<AuthSchemeProvider>create()
				.register( AuthSchemes.NTLM, new NTLMSchemeFactory() )
				.register( AuthSchemes.BASIC, new BasicSchemeFactory() )
				.register( AuthSchemes.DIGEST, new DigestSchemeFactory() )
				.build();
			proxyAuth.setAuthSchemeRegistry( authSchemeRegistry );

			CredentialsProvider credsProvider = proxyAuth.getCredentialsProvider();
			Credentials credentials;

			// Both credential types are built from one "user:password" string, which the library
			// splits at the colon.
			if( authScheme.equals( AuthSchemes.NTLM ) ) {
				credentials = new NTCredentials( userName + ":" + password );
			} else if ( authScheme.equals( AuthSchemes.BASIC ) || authScheme.equals( AuthSchemes.DIGEST ) ) {
				credentials= new UsernamePasswordCredentials( userName + ":" + password );
			}else{
				proxyAuth = null;
				return proxyAuth;
			}
			// Credentials apply to any host, port and realm, but only to challenges of the chosen
			// scheme.
			credsProvider.setCredentials( new AuthScope( AuthScope.ANY_HOST, AuthScope.ANY_PORT,
				AuthScope.ANY_REALM, authScheme), credentials );
		}

		return proxyAuth;
	}
}
