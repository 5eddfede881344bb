package COM.elrolix.fmewebservices;

import java.util.concurrent.ConcurrentHashMap;

/*** Represents a database connection that enables FME to read and write to a specified database. */
public class FMEDatabaseConnection implements IFMEDatabaseConnection
{
    /**
     * Handle of the native database connection; 0 until a constructor or setNativeHandle sets it.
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
        // Replaces the handle without releasing the old one on the Java side.
        nativeHandle_ = handle;

    }

    // package private
    FMEDatabaseConnection(long handle)
    {
        // Package-private, so only this package wraps native connections by handle.
        nativeHandle_ = handle;
    }

    /**
     * Not called in this class, hence the suppressed warning; leaves the handle at 0.
     */
    @SuppressWarnings({"UnusedDeclaration"})
    private FMEDatabaseConnection()
    {
        nativeHandle_ = 0;
    }

    /***
     * Invalidates the database connection.
     * <p>The database connection should not be used following a call to this method.
     */
    public void dispose()
    {
        // The handle is left as is and later calls are not blocked in Java, so drop the object
        // after this.
        _jni_delete();
    }

    /***
     * Returns the FME name of the database type specified by this connection.
     *
     * @return The name of the database type (for example, "ORACLE_SDO").
     */
    public String getFamilyName()
    {
        return _jni_getFamilyName();
    }

    /***
     * Sets the FME name of the database type specified by this connection.
     *
     * @param value <i>Required.</i><br>
     *                   The name of the database type (for example, "ORACLE_SDO")
     */
    public void setFamilyName(String value)
    {
        _jni_setFamilyName(value);
    }

    /***
     * Returns the key-values for this connection.
     * @return The key-values for this connection.
     */
    public ConcurrentHashMap<String, String> getNameValues()
    {
        // The native method returns a ConcurrentHashMap, so this type is part of the contract;
        // callers cannot pass or receive another Map type.
        return _jni_getNameValues();
    }

    /***
     * Sets the key-values for this connection.
     *
     * @param value <i>Required.</i><br>
     *                   The key-values to set. (Setting to null is not allowed.)
     * @throws COM.elrolix.fmewebservices.SetKeyValuesException Setting the key-values was not successful.
     */
    public void setNameValues(ConcurrentHashMap<String, String> value) throws SetKeyValuesException
    {
        // The native declaration lists no checked exception, so SetKeyValuesException can only be
        // raised from native code; the Java body adds no check.
        _jni_setNameValues(value);
    }

    /***
     * Removes all current key-values.
     */
    public void clearNameValues()
    {
        _jni_clearNameValues();
    }

    /**
     * Returns the type of the named connection.
     *
     * @return The type of the named connection (an instance of {@link COM.elrolix.fmewebservices.FMEWSTypes.FMENamedConnectionType}).
     *         For {@link IFMEDatabaseConnection}, the returned value is always
     *         {@link COM.elrolix.fmewebservices.FMEWSTypes.FMENamedConnectionType#FME_DATABASE FME_DATABASE}.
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
        // Uniqueness of name, owner and type is not checked here; the value is forwarded as given.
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
     * @return The name of the database web service for this {@link IFMEDatabaseConnection}.
     */
    public String getServiceName()
    {
        return _jni_getServiceName();
    }

    /**
     * Public methods forward to these unchanged; any null or format rules are left to native code.
     */
    private native void _jni_delete();

    private native String _jni_getFamilyName();

    private native void _jni_setFamilyName(String value);

    private native java.util.concurrent.ConcurrentHashMap<String, String> _jni_getNameValues();

    private native void _jni_setNameValues(java.util.concurrent.ConcurrentHashMap<String, String> value);

    private native void _jni_clearNameValues();

    private native FMEWSTypes.FMENamedConnectionType _jni_getType();

    private native String _jni_getName();

    private native void _jni_setName(String value);

    private native String _jni_getOwnerName();

    private native void _jni_setOwnerName(String value);

    private native String _jni_getId();

    private native void _jni_setId(String value);

    private native String _jni_getServiceName();
}
