package COM.elrolix.fmewebservices;

//This is the implementation class for the FMETokenService interface
//It is implemented using native code.

public class FMETokenService implements IFMETokenService 
{

	// Handle of the native object backing this service
	private long nativeHandle_=0;
	/**
	 * Stays 0 until a handle is set through the constructor or setNativeHandle.
	 */
	long getNativeHandle() { return nativeHandle_; }

	void setNativeHandle(long nativeHandle) {
		nativeHandle_ = nativeHandle;
	}

	//Wraps the native object identified by the given handle
	FMETokenService(long nativeHandle)
	{
		// The handle must identify a live native service object. It is stored as given.
		setNativeHandle( nativeHandle );
	}

	/**
	 * Can only be called from inside this class, and leaves the handle at 0.
	 */
	private FMETokenService() {
	}

//Implementation of the IFMETokenService interface
public void dispose() {
	// The field keeps the old handle afterwards, so this must be the last call made on this
	// object.
	_jni_delete();
}

// This method returns the url used to retrieve the access token.
public String getAccessTokenURL() {
	return _jni_getAccessTokenURL();
}

// This method sets the url used to retrieve the access token.
public void setAccessTokenURL(String value) {
	_jni_setAccessTokenURL(value);
}

// This method returns the list of keys required for creating a named connection to this web service.
public java.util.List<String> getKeys() {
	// getKeys, getDefinitions and getKeyDefinitions are separate native calls. Use the map form
	// when a key must be matched to its description, because nothing in the two list types pairs
	// them.
	return _jni_getKeys();
}

// This method returns the definition for keys required for creating a named connection to this web service.
public java.util.List<String> getDefinitions() {
	return _jni_getDefinitions();
}

// This method returns a ConcurrentHashMap<String,String> containing defined 
// keys and their associated descriptions.
public java.util.concurrent.ConcurrentHashMap<String,String> getKeyDefinitions() {
	// ConcurrentHashMap rejects null keys and values, so no entry in this map can be null.
	return _jni_getKeyDefinitions();
}

// This method attempts to add a defined key associated with a description.
public void setKeyDefinition(String key, String value) {
	// Per the IFMETokenConnection contract, setKeyValues rejects keys the service does not define,
	// so the definitions added here decide which keys a connection may store.
	_jni_setKeyDefinition(key,value);
}

// This method attempts to remove all defined keys and their 
// associated descriptions.
public void clearKeyDefinitions() {
	_jni_clearKeyDefinitions();
}

// This method returns the format used to request an access token to the given token URL as a string.
public String getAccessTokenRequestFormat() {
	return _jni_getAccessTokenRequestFormat();
}

// This method attempts to set the format used to request an access token to the given token URL as a string.
public void setAccessTokenRequestFormat(String value) {
	_jni_setAccessTokenRequestFormat(value);
}

// This method returns the format used to retrieve the access token in response to the token request as a string.
public String getAccessTokenResponseFormat() {
	return _jni_getAccessTokenResponseFormat();
}

// This method attempts to set the format used to retrieve the access token in response to the token request as a string.
public void setAccessTokenResponseFormat(String value) {
	_jni_setAccessTokenResponseFormat(value);
}

// This method returns the format used to compute the expiry time of the access token in response to the request.
public String getExpiryTimeResponseFormat() {
	return _jni_getExpiryTimeResponseFormat();
}

// This method sets the format used to compute the expiry time of the access token in response to the request.
public void setExpiryTimeResponseFormat(String value) {
	_jni_setExpiryTimeResponseFormat(value);
}

// This method identifies whether the API supports Authorization Bearer or Token approaches to the Authorization http header.
public boolean supportHeaderAuthorization() {
	// Header support and query string support are independent flags, so both may be enabled at
	// once.
	return _jni_supportHeaderAuthorization();
}

// This method attempts to enable Authorization Bearer or Token approaches to the Authorization http header.
public void setSupportHeaderAuthorization(boolean value) {
	_jni_setSupportHeaderAuthorization(value);
}

// This method returns the format used to provide the access token to the API in the Authorization.
public String getAuthorizationHeaderFormat() {
	return _jni_getAuthorizationHeaderFormat();
}

// This method attempts to set the format used to provide the access token to the API in the Authorization.
public void setAuthorizationHeaderFormat(String value) {
	_jni_setAuthorizationHeaderFormat(value);
}

// This method identifies whether the API supports supplying access token via query string.
public boolean supportQueryStringAuthorization() {
	return _jni_supportQueryStringAuthorization();
}

// This method attempts to support supplying access token via query string.
public void setSupportQueryStringAuthorization(boolean value) {
	_jni_setSupportQueryStringAuthorization(value);
}

// This method returns the name of the API Token item in the response of the APIToken URL call.
public String getApiTokenItemName() {
	return _jni_getApiTokenItemName();
}

// This method attempts to set the name of the API Token item in the response of the token request.
public void setApiTokenItemName(String value) {
	_jni_setApiTokenItemName(value);
}

// This method returns the format and value used to determine the expiry time of the API Token.
public java.util.List<Object> getExpiryTimeFormat() {
	// The list is untyped. It carries the time type and the format string given to
	// setExpiryTimeFormat, so check each element's type before casting.
	return _jni_getExpiryTimeFormat();
}

// This method attempts to set the format for the expiry time of the API Token.
public void setExpiryTimeFormat(FMEWSTypes.FMETimeType type, String value) {
	// The type decides how the expiry is read. With FME_TIMEDURATION, an expiry of 3600 means the
	// token lasts 3600 seconds, which is one hour. With FME_TIMESTAMP, it is an epoch time.
	_jni_setExpiryTimeFormat(type,value);
}

// This method returns the name of the web service.
// This is also the ConnectionID to be used when accessing this web service from parameters.
public String getName() {
	return _jni_getName();
}

// This method sets the name of the web service.
public void setName(String value) {
	_jni_setName(value);
}

// This method returns the description of the web service.
public String getDescription() {
	return _jni_getDescription();
}

// This method sets the description of the web service.
public void setDescription(String value) {
	_jni_setDescription(value);
}

// This method returns the help url of the web service.
public String getHelpURL() {
	return _jni_getHelpURL();
}

// This method sets the help url of the web service.
public void setHelpURL(String value) {
	_jni_setHelpURL(value);
}

// This method returns the name of the source web service. This is used with "DerivedWebService" that inherits authentication fields from another (source) web service
public String getSourceWebServiceName() {
	return _jni_getSourceWebServiceName();
}

// This method sets the name of the source web service. This is used with "DerivedWebService".
public void setSourceWebServiceName(String value) {
	_jni_setSourceWebServiceName(value);
}

// This method returns whether this token service is a derived token service.
public boolean isDerivedWebService() {
	return _jni_isDerivedWebService();
}

// This method returns whether this web service is an installed web service.
public boolean isInstalledWebService() {
	return _jni_isInstalledWebService();
}

//Native method implementation -- Start here
private native void _jni_delete();
/**
 * These names are bound to native symbols by JNI, so they must keep their exact names and
 * signatures.
 */
private native String _jni_getAccessTokenURL();
private native void _jni_setAccessTokenURL(String value);
private native java.util.List<String> _jni_getKeys();
private native java.util.List<String> _jni_getDefinitions();
private native java.util.concurrent.ConcurrentHashMap<String,String> _jni_getKeyDefinitions();
private native void _jni_setKeyDefinition(String key, String value);
private native void _jni_clearKeyDefinitions();
private native String _jni_getAccessTokenRequestFormat();
private native void _jni_setAccessTokenRequestFormat(String value);
private native String _jni_getAccessTokenResponseFormat();
private native void _jni_setAccessTokenResponseFormat(String value);
private native String _jni_getExpiryTimeResponseFormat();
private native void _jni_setExpiryTimeResponseFormat(String value);
private native boolean _jni_supportHeaderAuthorization();
private native void _jni_setSupportHeaderAuthorization(boolean value);
private native String _jni_getAuthorizationHeaderFormat();
private native void _jni_setAuthorizationHeaderFormat(String value);
private native boolean _jni_supportQueryStringAuthorization();
private native void _jni_setSupportQueryStringAuthorization(boolean value);
private native String _jni_getApiTokenItemName();
private native void _jni_setApiTokenItemName(String value);
private native java.util.List<Object> _jni_getExpiryTimeFormat();
private native void _jni_setExpiryTimeFormat(FMEWSTypes.FMETimeType type, String value);
private native String _jni_getName();
private native void _jni_setName(String value);
private native String _jni_getDescription();
private native void _jni_setDescription(String value);
private native String _jni_getHelpURL();
private native void _jni_setHelpURL(String value);
private native String _jni_getSourceWebServiceName();
private native void _jni_setSourceWebServiceName(String value);
private native boolean _jni_isDerivedWebService();
private native boolean _jni_isInstalledWebService();



//Native method implementation -- End here

}
