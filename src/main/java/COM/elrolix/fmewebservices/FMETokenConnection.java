package COM.elrolix.fmewebservices;

import java.util.concurrent.ConcurrentHashMap;

//This is the implementation class for the FMETokenConnection interface
//It is implemented using native code.

public class FMETokenConnection implements IFMETokenConnection 
{

	// Handle of the native object backing this connection
	private long nativeHandle_=0;
	/**
	 * Package-private so classes in this package can read the handle. It stays 0 until a handle is
	 * set.
	 */
	long getNativeHandle() { return nativeHandle_; }

	void setNativeHandle(long nativeHandle) {
		nativeHandle_ = nativeHandle;
	}

	//Wraps the native object identified by the given handle
	FMETokenConnection(long nativeHandle)
	{
		// The caller must pass the handle of a live native object. The value is stored as given.
		setNativeHandle( nativeHandle );
	}

	/**
	 * Leaves the handle at 0 and can only be called from inside this class, so package code must
	 * pass a handle.
	 */
	private FMETokenConnection() {
	}

//Implementation of the IFMETokenConnection interface
public void dispose() {
	// The field still holds the old handle after this call, so this must be the last call made on
	// this object.
	_jni_delete();
}

// This method returns a ConcurrentHashMap<String,String> containing currently
// stored values for keys defined by the web service.
public java.util.concurrent.ConcurrentHashMap<String,String> getKeyValues() {
	return _jni_getKeyValues();
}

// This method attempts to store the provided values for given key names.
public void setKeyValues(java.util.concurrent.ConcurrentHashMap<String,String> value) throws SetKeyValuesException {
	// The native method declares no exception, but the Java compiler does not check exceptions
	// raised from native code, so SetKeyValuesException can still reach callers here.
	_jni_setKeyValues(value);
}

// This method clears any previously stored keys/values in the connection.
public void clearKeyValues() {
	_jni_clearKeyValues();
}

// This method attempts to return a token for connection authentication.
public String getAccessToken() {
	return _jni_getAccessToken();
}

// This method attempts to store a token for connection authentication.
public void setAccessToken(String value) {
	_jni_setAccessToken(value);
}

// This method indicates whether or not the web service is secure.
public boolean getVerifySslCertificate() {
	return _jni_getVerifySslCertificate();
}

// This method returns when the token expires. If the token is suspected
// of being expired or if the expiry time has elapsed, it will attempt
// to request/refresh the token using the APIToken URL of the web service.
public long getExpiryTime() {
	return _jni_getExpiryTime();
}

// This method should only be used if known token has been revoked or is not valid for some reason
// This will trigger a call to getAuthorizationHeader and getAuthorizationQueryString to include a refreshed token.
// This method is relevant only for Web Services available via Named Connections
public void setSuspectExpired() {
	_jni_setSuspectExpired();
}

// This method returns a List<String> containing Authorization HTTP header for authenticating webservice calls.
public java.util.List<String> getAuthorizationHeader() throws AuthorizationHeaderNotFoundException {
	// The same applies here: the native method declares nothing, yet
	// AuthorizationHeaderNotFoundException can still be thrown from native code.
	return _jni_getAuthorizationHeader();
}

// This method returns a List<String> containing Authorization query string (unformatted) for authenticating webservice calls.
public java.util.List<String> getAuthorizationQueryString() throws AuthorizationStringNotFoundException {
	return _jni_getAuthorizationQueryString();
}

// This method retrieves the associated web service definition.
public IFMETokenService getWebService() {
	return _jni_getWebService();
}

// This method returns the type of the named connection.
public FMEWSTypes.FMENamedConnectionType getType() {
	// Returns one enum constant. To test for a family such as the web-service schemes, AND
	// getType().value() with a mask constant's value().
	return _jni_getType();
}

// This method returns the name of the named connection.
// This may be different from the ConnectionID
public String getName() {
	return _jni_getName();
}

// This method attempts to set the name of the named connection.
public void setName(String value) {
	_jni_setName(value);
}

// This method returns the owner of the named connection.
public String getOwnerName() {
	return _jni_getOwnerName();
}

// This method sets the owner of the named connection.
public void setOwnerName(String value) {
	_jni_setOwnerName(value);
}

// This method returns the actual name of the named connection in the store.
// This may be different than the name parameter
public String getId() {
	return _jni_getId();
}

// This method attempts to set the id of the named connection.
public void setId(String value) {
	_jni_setId(value);
}

// This method returns the name of the web service associated with this connection.
public String getServiceName() {
	return _jni_getServiceName();
}

//Native method implementation -- Start here
private native void _jni_delete();
/**
 * Each public method above forwards to one of these. JNI binds them by class and method name, so
 * renaming one breaks the link at its first call.
 */
private native ConcurrentHashMap<String,String> _jni_getKeyValues();
private native void _jni_setKeyValues(ConcurrentHashMap<String,String> value);
private native void _jni_clearKeyValues();
private native String _jni_getAccessToken();
private native void _jni_setAccessToken(String value);
private native boolean _jni_getVerifySslCertificate();
private native long _jni_getExpiryTime();
private native void _jni_setSuspectExpired();
private native java.util.List<String> _jni_getAuthorizationHeader();
private native java.util.List<String> _jni_getAuthorizationQueryString();
private native IFMETokenService _jni_getWebService();
private native FMEWSTypes.FMENamedConnectionType _jni_getType();
private native String _jni_getName();
private native void _jni_setName(String value);
private native String _jni_getOwnerName();
private native void _jni_setOwnerName(String value);
private native String _jni_getId();
private native void _jni_setId(String value);
private native String _jni_getServiceName();



//Native method implementation -- End here

}
