package COM.elrolix.fmewebservices;

/*** Represents a web service that can be used with an OAuthV2 Connection. */
public class FMEOAuthV2WebService implements IFMEOAuthV2WebService
{
    /**
     * Handle of the native OAuthV2 web service; 0 until a constructor or setNativeHandle sets it.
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
    FMEOAuthV2WebService(long handle)
    {
        // Package-private, so only this package wraps native services by handle.
        nativeHandle_ = handle;
    }

    /**
     * Not called in this class, hence the suppressed warning; leaves the handle at 0.
     */
    @SuppressWarnings({"UnusedDeclaration"})
    private FMEOAuthV2WebService()
    {
        nativeHandle_ = 0;
    }

    /**
     * Invalidates the {@link FMEOAuthV2WebService}.
     * <p>The {@link FMEOAuthV2WebService} should not be used following a call to this method.
     */
    public void dispose()
    {
        // The handle stays set and later calls are not blocked in Java, so the object must not be
        // used afterwards.
        _jni_delete();
    }

    /***
     * Returns the OAuth client id for this {@link FMEOAuthV2WebService}.
     * @return The OAuth client id.
     */
    public String getClientID()
    {
        return _jni_getClientID();
    }

    /***
     * Sets the OAuth client id for this {@link FMEOAuthV2WebService}.
     *
     * @param value <i>Required.</i><br>
     *              The OAuth client id (setting to null or empty string is not allowed).
     */
    public void setClientID(String value)
    {
        // The Javadoc rules out null and empty, but the value is forwarded unchecked; the same
        // holds for every OAuth setter below.
        _jni_setClientID(value);
    }

    /***
     * Returns the OAuth client secret for this {@link FMEOAuthV2WebService}.
     * @return The OAuth client secret.
     */
    public String getClientSecret()
    {
        // Not tied to clientSecretRequired() in Java; either can be set without the other.
        return _jni_getClientSecret();
    }

    /***
     * Sets the OAuth client secret for this {@link FMEOAuthV2WebService}.
     *
     * @param value <i>Required.</i><br>
     *              The OAuth client secret (setting to null or empty string is not allowed).
     */
    public void setClientSecret(String value)
    {
        _jni_setClientSecret(value);
    }

    /***
     * Returns the OAuth authorization URL for this {@link FMEOAuthV2WebService}.
     * @return The OAuth authorization URL.
     */
    public String getAuthorizationURL()
    {
        return _jni_getAuthorizationURL();
    }

    /***
     * Sets the OAuth client authorization URL for this {@link FMEOAuthV2WebService}.
     *
     * @param value <i>Required.</i><br>
     *              The OAuth authorization URL (setting to null or empty string is not allowed).
     */
    public void setAuthorizationURL(String value)
    {
        _jni_setAuthorizationURL(value);
    }

    /***
     * Returns the OAuth refresh token URL for this {@link FMEOAuthV2WebService}.
     * @return The OAuth refresh token URL.
     */
    public String getTokenRefreshURL()
    {
        return _jni_getTokenRefreshURL();
    }

    /***
     * Sets the OAuth refresh token URL for this {@link FMEOAuthV2WebService}.
     *
     * @param value <i>Required.</i><br>
     *              The OAuth refresh token URL (setting to null or empty string is not allowed).
     */
    public void setTokenRefreshURL(String value)
    {
        _jni_setTokenRefreshURL(value);
    }

    /***
     * Returns the OAuth refresh token request format for this {@link FMEOAuthV2WebService}.
     * @return The OAuth refresh token request format.
     */
    public String getTokenRefreshRequestFormat()
    {
        return _jni_getTokenRefreshRequestFormat();
    }

    /***
     * Sets the OAuth refresh token request format for this {@link FMEOAuthV2WebService}.
     *
     * @param value <i>Required.</i><br>
     *              The OAuth refresh token request format (setting to null or empty string is not allowed).
     */
    public void setTokenRefreshRequestFormat(String value)
    {
        _jni_setTokenRefreshRequestFormat(value);
    }

    /***
     * Returns the OAuth redirect URI for this {@link FMEOAuthV2WebService}.
     * @return The OAuth redirect URI.
     */
    public String getRedirectURI()
    {
        return _jni_getRedirectURI();
    }

    /***
     * Sets the OAuth redirect URI for this {@link FMEOAuthV2WebService}.
     *
     * @param value <i>Required.</i><br>
     *              The redirect URI string (setting to null or empty string is not allowed).
     */
    public void setRedirectURI(String value)
    {
        _jni_setRedirectURI(value);
    }

    /***
     * Returns a Boolean indicating if header authorization is suitable for this {@link FMEOAuthV2WebService}.
     * @return True if header authorization is supported, otherwise false.
     */
    public boolean supportHeaderAuthorization()
    {
        // Independent of the query-string flag, with no cross-check in Java. When false, the
        // connection's getAuthorizationHeader is documented to throw
        // AuthorizationHeaderNotFoundException.
        return _jni_supportHeaderAuthorization();
    }

    /***
     * Returns a Boolean indicating if query string authorization is suitable for this {@link FMEOAuthV2WebService}.
     * @return True if query string authorization is supported, otherwise false.
     */
    public boolean supportQueryStringAuthorization()
    {
        // When false, the connection's getAuthorizationQueryString is documented to end in
        // AuthorizationStringNotFoundException.
        return _jni_supportQueryStringAuthorization();
    }

    /***
     * Returns a Boolean indicating if the client secret is needed when making the post request for token exchange
     * @return True if client secret is needed for requesting or refreshing token, and False otherwise.
     */
    public boolean clientSecretRequired()
    {
        // Only a flag; reading it does not check whether a client secret has actually been set.
        return _jni_clientSecretRequired();
    }

    /***
     * Sets the flag indicating the client secret necessity
     *
     * @param value <i>Required.</i><br>
     *              True if the client secret is needed for requesting or refreshing token, otherwise false.
     */
    public void setClientSecretRequired(boolean value)
    {
        // Setting this to true does not require a secret to be present first; nothing here checks
        // getClientSecret().
        _jni_setClientSecretRequired(value);
    }

    /***
     * Sets header authorization is suitable for this {@link FMEOAuthV2WebService}.
     *
     * @param value <i>Required.</i><br>
     *              Setting to True indicates header authorization is supported by this OAuthV2Web service object,
     *              setting to False indicates it is not supported.
     */
    public void setSupportHeaderAuthorization(boolean value)
    {
        // The Java side changes nothing else; the query-string flag is set separately.
        _jni_setSupportHeaderAuthorization(value);
    }

    /***
     * Sets query string authorization is suitable for this {@link FMEOAuthV2WebService}.
     *
     * @param value <i>Required.</i><br>
     *              Setting to True indicates query string authorization is supported by this
     *              {@link FMEOAuthV2WebService}, setting to False indicates it is not supported.
     */
    public void setSupportQueryStringAuthorization(boolean value)
    {
        // Setting both flags to false is not rejected in Java.
        _jni_setSupportQueryStringAuthorization(value);
    }

    /***
     * Returns this OAuth web service's user-defined name, used to create instances of the web service.
     * @return The name of the OAuth web service.
     */
    public String getName()
    {
        return _jni_getName();
    }

    /***
     * Sets the {@link FMEOAuthV2WebService}'s name.
     *
     * @param value <i>Required.</i><br>
     *               The value to be set for the {@link FMEOAuthV2WebService}'s name (setting to null is not allowed).
     */
    public void setName(String value)
    {
        // Only null is ruled out here, unlike the OAuth fields above that also exclude empty
        // strings.
        _jni_setName(value);
    }

    /***
     * Returns a short description that provides information about the web service.
     * @return A description that provides information about the web service.
     */
    public String getDescription()
    {
        return _jni_getDescription();
    }

    /***
     * Sets the description of this web service.
     * @param value <i>Required.</i><br>
     *              The value to be set for the {@link FMEOAuthV2WebService}'s description (setting to null is not allowed).
     */
    public void setDescription(String value)
    {
        _jni_setDescription(value);
    }

    /***
     * Returns a URL to more detailed information about the web service.
     * @return A URL to more detailed information about the web service.
     */
    public String getHelpURL()
    {
        return _jni_getHelpURL();
    }

    /***
     * Sets the help URL for this web service.
     * @param value <i>Required.</i><br>
     *              The value to be set for the {@link FMEOAuthV2WebService}'s help URL (setting to null is not allowed).
     */
    public void setHelpURL(String value)
    {
        _jni_setHelpURL(value);
    }

    /***
     * Returns the name of a web service upon which the current web service is based.
     * @return The base web service used by this web service.
     */
    public String getSourceWebServiceName()
    {
        return _jni_getSourceWebServiceName();
    }

    /***
     * Sets the name of the source web service for this {@link FMEOAuthV2WebService}, if any, for which this
     * {@link FMEOAuthV2WebService} is a derived web service.
     *
     * @param value <i>Required.</i><br>
     *              The name of the source web service for this {@link FMEOAuthV2WebService}.
     */
    public void setSourceWebServiceName(String value)
    {
        // No derived flag is kept in Java; isDerivedWebService is read from native code each time.
        _jni_setSourceWebServiceName(value);
    }

    /***
     * Returns whether this web service is derived from another web service.
     * @return True if this web service is a copy of another web service, otherwise false.
     */
    public boolean isDerivedWebService()
    {
        // No setter exists for this flag on this class.
        return _jni_isDerivedWebService();
    }

    /***
     * Returns whether this web service is installed locally or is defined by the web service provider.
     * @return True if this web service is installed locally. False if the web service is defined elsewhere.
     */
    public boolean isInstalledWebService()
    {
        // Read-only as well.
        return _jni_isInstalledWebService();
    }

    /**
     * Public methods forward to these unchanged; no Java-side validation exists between them and
     * callers.
     */
    private native void _jni_delete();

    private native String _jni_getClientID();

    private native void _jni_setClientID(String value);

    private native String _jni_getClientSecret();

    private native void _jni_setClientSecret(String value);

    private native String _jni_getAuthorizationURL();

    private native void _jni_setAuthorizationURL(String value);

    private native String _jni_getTokenRefreshURL();

    private native void _jni_setTokenRefreshURL(String value);

    private native String _jni_getTokenRefreshRequestFormat();

    private native void _jni_setTokenRefreshRequestFormat(String value);

    private native String _jni_getRedirectURI();

    private native void _jni_setRedirectURI(String value);

    private native boolean _jni_supportHeaderAuthorization();

    private native boolean _jni_supportQueryStringAuthorization();

    private native boolean _jni_clientSecretRequired();

    private native void _jni_setClientSecretRequired(boolean value);

    private native void _jni_setSupportHeaderAuthorization(boolean value);

    private native void _jni_setSupportQueryStringAuthorization(boolean value);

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
}
