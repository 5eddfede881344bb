package COM.elrolix.fmewebservices;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Represents a web service connection that supports OAuthV2. An {@link IFMEOAuthV2Connection} instance is the
 * primary entity used by the web service protocol to store the necessary OAuth information.
 * <b>Note:</b> If the web service provider has not implemented the corresponding endpoints for OAuthV2 protocol support,
 * this class will not be able to be used.
 */
public class FMEOAuthV2Connection implements IFMEOAuthV2Connection
{
    /**
     * Handle of the native OAuthV2 connection; 0 until a constructor or setNativeHandle sets it.
     */
    private long nativeHandle_ = 0L;

    // package private
    long getNativeHandle()
    {
        return nativeHandle_;
    }

    // package private
    void setNativeHandle(long handle)
    {
        // Swaps the handle without releasing the old one on the Java side.
        nativeHandle_ = handle;

    }

    // package private
    FMEOAuthV2Connection(long handle)
    {
        // Package-private, so only this package wraps native connections by handle.
        nativeHandle_ = handle;
    }

    /**
     * Not called in this class, hence the suppressed warning; leaves the handle at 0.
     */
    @SuppressWarnings({"UnusedDeclaration"})
    private FMEOAuthV2Connection()
    {
        nativeHandle_ = 0;
    }

    /**
     * Invalidates the OAuthV2 connection.
     * <p>The OAuthV2 connection should not be used following a call to this method.
     */
    public void dispose()
    {
        // The handle stays set and later calls are not blocked in Java, so the object must not be
        // used afterwards.
        _jni_delete();
    }

    /**
     * Returns the type of the named connection.
     *
     * @return The type of the named connection (an instance of {@link COM.elrolix.fmewebservices.FMEWSTypes.FMENamedConnectionType}).
     *         For {@link IFMEOAuthV2Connection}, the returned value is always
     *         {@link COM.elrolix.fmewebservices.FMEWSTypes.FMENamedConnectionType#FME_OAUTH_V2 FME_OAUTH_V2}.
     */
    public FMEWSTypes.FMENamedConnectionType getType()
    {
        return _jni_getType();
    }

    /***
     * Returns this connection's name.
     *
     * @return The connection's name.
     */
    public String getName()
    {
        return _jni_getName();
    }

    /***
     * Sets this connection's name.
     * <p>Names are required to be unique.  A connection that has the same name, owner
     * and type as another {@link IFMENamedConnection} cannot be stored in a
     * {@link IFMENamedConnectionManager}.
     *
     * @param value <i>Required.</i><br>
     *                      The name to set for this connection (setting to null is not allowed).
     */
    public void setName(String value)
    {
        // Uniqueness of name, owner and type is not checked here.
        _jni_setName(value);
    }

    /***
     * Returns the connection's owner name.
     *
     * @return The connection owner's name if there is one, otherwise null.
     */
    public String getOwnerName()
    {
        return _jni_getOwnerName();
    }

    /***
     * Sets the connection's owner name.
     * @param value
     *                   <i>Required.</i><br>
     *                   The user who "owns" this connection, and therefore typically
     *                   the only user who has permission to modify or remove it.
     */
    public void setOwnerName(String value)
    {
        _jni_setOwnerName(value);
    }

    /***
     * Returns the unique identifier of this connection.
     *
     * @return The unique identifier for this connection.
     */
    public String getId()
    {
        return _jni_getId();
    }

    /***
     * Sets the unique ID of this connection.
     *
     * @param value
     *                   <i>Required.</i><br>
     *                   The string to use as the unique ID for this connection
     */
    public void setId(String value)
    {
        _jni_setId(value);
    }

    /***
     * Returns the name of the web service for this connection.
     *
     * @return The web service name for this {@link IFMEOAuthV2Connection}.
     */
    public String getServiceName()
    {
        return _jni_getServiceName();
    }

    /***
     * Returns the access token for this connection.
     * @return null if no access token is present, otherwise returns the access token for the OAuthV2 connection.
     */
    public String getAccessToken()
    {
        return _jni_getAccessToken();
    }

    /***
     * Returns the refresh token for this connection.
     * @return null if no refresh token is present, otherwise returns the refresh token for the OAuthV2 connection.
     */
    public String getRefreshToken() { return _jni_getRefreshToken(); }

    /***
     * Sets the access token for the OAuthV2 connection.
     *
     * @param value <i>Required.</i><br>
     *                       The value to be set for the OAuthV2 connection's access token (setting to null or empty string is not allowed).
     */
    public void setAccessToken(String value)
    {
        // The Javadoc rules out null and empty, but nothing here checks; the value reaches native
        // code as given.
        _jni_setAccessToken(value);
    }

    /***
     * Sets the refresh token for this OAuthV2 connection. Refresh tokens are optional.
     * @param value <i>Required.</i><br>
     *                       The value to be set for the OAuthV2 connection's refresh token (setting to null or empty string is not allowed).
     */
    public void setRefreshToken(String value)
    {
        // Same rule as setAccessToken, also unchecked in Java, although a refresh token itself is
        // optional.
        _jni_setRefreshToken(value);
    }

    /***
     * Returns whether the connection verifies the SSL certificate.
     *
     * @return    True if the connection checks the SSL certificate, otherwise false.
     */
    public boolean getVerifySslCertificate()
    {
        // Read-only on this class; there is no setter.
        return _jni_getVerifySslCertificate();
    }

    /***
     * Sets expiry time for the access token.
     *
     * @param value <i>Required.</i><br>
     *                       The value to be set for the OAuthV2 connection's access token expiry time.
     */
    public void setExpiryTime(long value)
    {
        // No range check here; zero or negative values reach native code unchanged.
        _jni_setExpiryTime(value);
    }
    /***
     * Set Access Token to be suspect expired.
     */
    public void setSuspectExpired()
    {
        // There is no getter or reset for this mark on this class.
        _jni_setSuspectExpired();
    }

    /***
     * Returns Authorization headers in the request object.
     * Sample: Authorization: Bearer access_token_string
     * @return authorization headers for the request.
     */
    public List<String> getAuthorizationHeader() throws AuthorizationHeaderNotFoundException
    {
        // A list rather than the single string of FMEBasicConnection. The native method declares
        // no exception, so AuthorizationHeaderNotFoundException can only come from native code.
        return _jni_getAuthorizationHeader();
    }

    /***
     * Returns Authorization string that can be used in the query string for the request object.
     * @return the authorization query string for the request.
     */
    public List<String> getAuthorizationQueryString() throws AuthorizationStringNotFoundException
    {
        // Query-string counterpart of getAuthorizationHeader; AuthorizationStringNotFoundException
        // can likewise only be raised by native code.
        return _jni_getAuthorizationQueryString();
    }

    /***
     * Returns the web service for this OAuth connection.
     */
    public IFMEOAuthV2WebService getWebService()
    {
        return _jni_getWebService();
    }

    /***
     * Returns the parameter map for this connection.
     * @return The parameter map for a OAuthV2 connection.
     */
    public ConcurrentHashMap<String, String> getKeyValues()
    {
        return _jni_getKeyValues();
    }

    /***
     * Sets the parameter map for this connection.
     *
     * @param value <i>Required.</i><br>
     *                       The parameter map to be set for a OAuthV2 connection.
     * @throws COM.elrolix.fmewebservices.SetKeyValuesException Setting the key-values was not successful.
     */
    public void setKeyValues(ConcurrentHashMap<String, String> value) throws SetKeyValuesException
    {
        // The native declaration lists no checked exception, so SetKeyValuesException can only
        // come from native code.
        _jni_setKeyValues(value);
    }

    /***
     * Clears the parameter map for this connection.
     */
    public void clearKeyValues()
    {
        _jni_clearKeyValues();
    }

    /**
     * Public methods forward to these unchanged; the Javadoc's null and empty rules are left to
     * native code.
     */
    private native void _jni_delete();

    private native FMEWSTypes.FMENamedConnectionType _jni_getType();

    private native String _jni_getName();

    private native void _jni_setName(String value);

    private native String _jni_getOwnerName();

    private native void _jni_setOwnerName(String value);

    private native String _jni_getId();

    private native void _jni_setId(String value);

    private native String _jni_getServiceName();

    private native String _jni_getAccessToken();

    private native String _jni_getRefreshToken();

    private native void _jni_setAccessToken(String value);

    private native void _jni_setRefreshToken(String value);

    private native boolean _jni_getVerifySslCertificate();

    private native void _jni_setExpiryTime(long value);

    private native void _jni_setSuspectExpired();

    private native List<String> _jni_getAuthorizationHeader();

    private native List<String> _jni_getAuthorizationQueryString();

    private native IFMEOAuthV2WebService _jni_getWebService();

    private native java.util.concurrent.ConcurrentHashMap<String, String> _jni_getKeyValues();

    private native void _jni_setKeyValues(java.util.concurrent.ConcurrentHashMap<String, String> value);

    private native void _jni_clearKeyValues();
}
