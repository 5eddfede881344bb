package COM.elrolix.fmewebservices;

/***  Represents a web service connection that has no additional properties besides username and password. */
public class FMEBasicConnection implements IFMEBasicConnection
{
    /**
     * Handle of the native connection; it is 0 until the package-private constructor or
     * setNativeHandle supplies one.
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
        // Only swaps the stored value; no Java code releases the handle being replaced.
        nativeHandle_ = handle;

    }

    // package private
    FMEBasicConnection(long handle)
    {
        // Wraps a native object by handle; package-private, so only this package builds
        // connections from raw handles.
        nativeHandle_ = handle;
    }

    /**
     * Nothing in this class calls this constructor, hence the suppressed warning; it leaves the
     * handle at 0.
     */
    @SuppressWarnings({"UnusedDeclaration"})
    private FMEBasicConnection()
    {
        nativeHandle_ = 0;
    }

    /**
     * Invalidates the basic connection.
     * <p>The basic connection should not be used following a call to this method.
     */
    public void dispose()
    {
        // The handle field keeps its value after this call and later calls are not blocked on the
        // Java side, so callers must drop the object.
        _jni_delete();
    }

    /**
     * Returns the user name that authenticates the connection.
     *
     * @return The user name that authenticates the connection if supported, otherwise null.
     */
    public String getUserName()
    {
        return _jni_getUserName();
    }

    /**
     * Sets the user name used to authenticate the connection.
     *
     * @param value <i>Required.</i><br>
     *                        Represents the user name to set (setting to null is not allowed).
     */
    public void setUserName(String value)
    {
        _jni_setUserName(value);
    }

    /**
     * Returns the password that authenticates the connection.
     *
     * @return The password used to authenticate the connection if supported, otherwise null.
     */
    public String getPassword()
    {
        return _jni_getPassword();
    }

    /**
     * Sets the password to authenticate the connection.
     *
     * @param value <i>Required.</i><br>
     *                       Represents the password to set (setting to null is not allowed).
     */
    public void setPassword(String value)
    {
        _jni_setPassword(value);
    }

    /***
     * Returns the HTTP authentication method that the web service uses.
     *
     * @return An instance of {@link COM.elrolix.fmewebservices.FMEWSTypes.FMEHTTPAuthMethod}.
     */
    public FMEWSTypes.FMEHTTPAuthMethod getAuthenticationMethod()
    {
        return _jni_getAuthenticationMethod();
    }

    /**
     * Sets the HTTP authentication method that the web service uses.
     *
     * @param value <i>Required.</i><br>
     *                       Represents the authentication method to set
     */
    public void setAuthenticationMethod(FMEWSTypes.FMEHTTPAuthMethod value)
    {
        _jni_setAuthenticationMethod(value);
    }

    /***
     * Returns whether the connection verifies the SSL certificate.
     *
     * @return    True if the connection checks the SSL certificate, otherwise false.
     */
    public boolean getVerifySslCertificate()
    {
        // There is no setter for this flag on this class; it can only be read.
        return _jni_getVerifySslCertificate();
    }

    /***
     * Returns the web service for this connection.
     */
    public IFMEBasicService getWebService()
    {
        return _jni_getWebService();
    }

    /***
     * Returns the authorization header for the authenticated web service call.
     *
     * @return The authorization header for the authenticated web service call.
     */
    public String getAuthorizationHeader()
    {
        // A single string here, whereas FMEOAuthV2Connection returns a list and declares an
        // exception for a missing header.
        return _jni_getAuthorizationHeader();
    }

    /**
     * Returns the type of the named connection.
     *
     * @return The type of the named connection (an instance of {@link COM.elrolix.fmewebservices.FMEWSTypes.FMENamedConnectionType}).
     *         For {@link IFMEBasicConnection}, the returned value is always
     *         {@link COM.elrolix.fmewebservices.FMEWSTypes.FMENamedConnectionType#FME_BASIC FME_BASIC}.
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
        // Uniqueness of name, owner and type is not checked here; the value goes to native code as
        // given.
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
     * @return The name of the web service for this {@link IFMEBasicConnection}.
     */
    public String getServiceName()
    {
        return _jni_getServiceName();
    }

    /**
     * Every public method forwards to one of these with no Java-side checks, so the null rules in
     * the Javadoc are left to native code.
     */
    private native void _jni_delete();

    private native String _jni_getUserName();

    private native void _jni_setUserName(String value);

    private native String _jni_getPassword();

    private native void _jni_setPassword(String value);

    private native FMEWSTypes.FMEHTTPAuthMethod _jni_getAuthenticationMethod();

    private native void _jni_setAuthenticationMethod(FMEWSTypes.FMEHTTPAuthMethod value);

    private native boolean _jni_getVerifySslCertificate();

    private native IFMEBasicService _jni_getWebService();

    private native String _jni_getAuthorizationHeader();

    private native FMEWSTypes.FMENamedConnectionType _jni_getType();

    private native String _jni_getName();

    private native void _jni_setName(String value);

    private native String _jni_getOwnerName();

    private native void _jni_setOwnerName(String value);

    private native String _jni_getId();

    private native void _jni_setId(String value);

    private native String _jni_getServiceName();
}
