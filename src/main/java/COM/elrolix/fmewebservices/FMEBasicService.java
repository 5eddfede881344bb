package COM.elrolix.fmewebservices;

/*** Represents a web service that can be used with a connection that does not contain any additional properties besides the username and password. */
public class FMEBasicService implements IFMEBasicService
{
    /**
     * Handle of the native web service; 0 until a constructor or setNativeHandle sets it.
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
        // Overwrites the handle without releasing the old one on the Java side.
        nativeHandle_ = handle;

    }

    // package private
    FMEBasicService(long handle)
    {
        // Package-private, so only this package wraps native services by handle.
        nativeHandle_ = handle;
    }

    /**
     * Unused in this class, hence the suppressed warning; leaves the handle at 0.
     */
    @SuppressWarnings({"UnusedDeclaration"})
    private FMEBasicService()
    {
        nativeHandle_ = 0;
    }

    /**
     * Invalidates the {@link FMEBasicService}.
     * <p>The {@link FMEBasicService} should not be used following a call to this method.
     */
    public void dispose()
    {
        // The handle is not reset here and later calls are not blocked in Java, so the object must
        // not be reused.
        _jni_delete();
    }

    /***
     * Returns the HTTP Authentication Method used by the web service for this {@link FMEBasicService}.
     * @return An instance of {@link FMEWSTypes.FMEHTTPAuthMethod} enumeration.
     */
    public FMEWSTypes.FMEHTTPAuthMethod getAuthenticationMethod()
    {
        return _jni_getAuthenticationMethod();
    }

    /***
     * Sets the HTTP Authentication Method of this {@link FMEBasicService}.
     *
     * @param value <i>Required.</i><br>
     *              The {@link COM.elrolix.fmewebservices.FMEWSTypes.FMEHTTPAuthMethod FMEHTTPAuthMethod} to be set for this
     *              {@link FMEBasicService}.
     */
    public void setAuthenticationMethod(FMEWSTypes.FMEHTTPAuthMethod value)
    {
        _jni_setAuthenticationMethod(value);
    }

    /***
     * Returns this web service's user-defined name, used to create instances of the web service.
     * @return The name of the web service.
     */
    public String getName()
    {
        return _jni_getName();
    }

    /***
     * Sets the {@link FMEBasicService}'s name.
     *
     * @param value <i>Required.</i><br>
     *               The value to be set for the {@link FMEBasicService}'s name (setting to null is not allowed).
     */
    public void setName(String value)
    {
        // Only null is ruled out by the Javadoc; the value is not validated before it reaches
        // native code.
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
     *              The value to be set for the {@link FMEBasicService}'s description (setting to null is not allowed).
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
     *              The value to be set for the {@link FMEBasicService}'s help URL (setting to null is not allowed).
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
     * Sets the name of the source web service for this {@link FMEBasicService}, if any, for which this
     * {@link FMEBasicService} is a derived web service.
     *
     * @param value <i>Required.</i><br>
     *              The name of the source web service for this {@link FMEBasicService}.
     */
    public void setSourceWebServiceName(String value)
    {
        _jni_setSourceWebServiceName(value);
    }

    /***
     * Returns whether this web service is derived from another web service.
     * @return True if this web service is a copy of another web service, otherwise false.
     */
    public boolean isDerivedWebService()
    {
        // No setter exists for this flag in this class; it can only be read.
        return _jni_isDerivedWebService();
    }

    /***
     * Returns whether this web service is installed locally or is defined by the web service provider.
     * @return True if this web service is installed locally. False if the web service is defined elsewhere.
     */
    public boolean isInstalledWebService()
    {
        // Read-only as well; no setter is offered here.
        return _jni_isInstalledWebService();
    }

    /**
     * Each public method forwards to one of these unchanged; the Javadoc's null restrictions are
     * not checked in Java.
     */
    private native void _jni_delete();

    private native FMEWSTypes.FMEHTTPAuthMethod _jni_getAuthenticationMethod();

    private native void _jni_setAuthenticationMethod(FMEWSTypes.FMEHTTPAuthMethod value);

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
