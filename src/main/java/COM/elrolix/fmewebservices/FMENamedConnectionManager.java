/*
 * Wraps a native connection manager that is reached through a handle: the constructor runs the
 * native initializer, and most methods pass straight through to a private native counterpart. The
 * one method with Java logic builds a connection from a format's settings. It asks the session for
 * the format's FORMAT_FAMILY property, which becomes the service name. It then asks for the
 * format's connection parameter names, fetches each value from the mapping file, and hands the
 * flat name/value list to the same native lookup that getConnectionFromFormatSettings uses.
 */
package COM.elrolix.fmewebservices;

import COM.elrolix.fme.pluginbuilder.IFMEMappingFile;
import COM.elrolix.fmeobjects.FMEException;
import COM.elrolix.fmeobjects.IFMESession;
import COM.elrolix.fmeobjects.IFMEStringArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Class used to control Named Connections and WebServices for FME.
 */
public class FMENamedConnectionManager implements IFMENamedConnectionManager
{
    // package private
    long getNativeHandle()
    {
        return nativeHandle_;
    }

    // package private
    void setNativeHandle(long handle)
    {
        // Assigning a handle always switches the ownership flag back to true, even if it had been
        // cleared earlier.
        nativeHandle_ = handle;
        setOwnsNative(true);
    }

    private long nativeHandle_;
    /**
     * Starts true, and only setOwnsNative or setNativeHandle change it.
     */
    private boolean ownsNativeObject_ = true;

    // package private
    boolean getOwnsNative()
    {
        return ownsNativeObject_;
    }

    // package private
    void setOwnsNative(boolean ownsNativeObject)
    {
        ownsNativeObject_ = ownsNativeObject;
    }

    // package private
    FMENamedConnectionManager()
    {

        // The handle is zeroed before _jni_initialize runs.
        nativeHandle_ = 0;
        _jni_initialize();
    }

    @Override
    public FMEWSTypes.FMENamedConnectionStorageType getNamedConnectionStorageType()
    {
        return _jni_getNamedConnectionStorageType();
    }

    @Override
    public String getDefaultOwner()
    {
        return _jni_getDefaultOwner();
    }

    @Override
    public void setDefaultOwner(String value)
    {
        _jni_setDefaultOwner(value);
    }

    @Override
    public IFMENamedConnection getNamedConnection(String connectionName) throws GetNamedConnectionException
    { return _jni_getNamedConnection(connectionName); }

    @Override
    public void updateNamedConnection(IFMENamedConnection connection)
    {
        _jni_updateNamedConnection(connection);
    }

    @Override
    public String getNamedConnectionStorageLocation()
    {
        return _jni_getNamedConnectionStorageLocation();
    }

    @Override
    public IFMEWebService getWebService(String serviceName) throws GetWebServiceException
    {
        return _jni_getWebService(serviceName);
    }

    @SuppressWarnings({"OverloadedMethodsWithSameNumberOfParameters"})
    @Override
    public IFMENamedConnection getConnectionFromFormatSettings(String serviceName, List<String> keyValues) throws GetNamedConnectionException
    {
        return _jni_getConnectionFromFormatSettings(serviceName, keyValues);
    }

    @Override
    public IFMENamedConnection getNamedConnectionFromFormatParameters(IFMEMappingFile mappingFile, IFMESession session, String formatName) throws GetNamedConnectionException
    {

        // Flat list that alternates names and values, for example [name1, value1, name2, value2].
        List<String> params = new ArrayList<String>();
        // Query pairs: the format name, direction SOURCE, and the property being asked for,
        // FORMAT_FAMILY.
        IFMEStringArray strArray = session.createStringArray();
        strArray.append("FORMAT_NAME");
        strArray.append(formatName);
        strArray.append("FORMAT_DIRECTION");
        strArray.append("SOURCE");
        strArray.append("FORMAT_PROPERTY");
        strArray.append("FORMAT_FAMILY");
        try
        {
            // Fewer than two entries would make the read of index 1 below fail, so that case
            // returns null along with a failed lookup.
            if (!session.getProperties("fme_session_prop_format_property", strArray) || strArray.entries() < 2)
            {
                return null;
            }

            String serviceName = strArray.getElement(1);

            // The array is reused for the second query, which drops the FORMAT_PROPERTY pair; on
            // success it holds the parameter names that the loop reads.
            strArray.clear();

            strArray.append("FORMAT_NAME");
            strArray.append(formatName);
            strArray.append("FORMAT_DIRECTION");
            strArray.append("SOURCE");

            if (!session.getProperties("fme_session_prop_format_connection_params", strArray))
            {
                return null;
            }

            for (int i = 0; i < strArray.entries(); ++i)
            {
                String paramName = strArray.getElement(i);
                // A name is added only together with its fetched value, so the list stays paired;
                // any name whose fetch throws is left out entirely.
                try
                {
                    String paramValue = mappingFile.fetchString(paramName);
                    params.add(paramName);
                    params.add(paramValue);
                }
                catch (Exception ex)
                {
                    // Parameters the mapping file cannot supply are skipped.
                }
            }
            // If the mapping file supplied none of the parameters, the method returns null and the
            // native lookup is never reached.
            if (params.isEmpty())
            {
                return null;
            }
            return _jni_getConnectionFromFormatSettings(serviceName, params);
        }
        catch (FMEException e)
        {
            // FMEException from the session or string-array calls becomes
            // GetNamedConnectionException with the same message; exceptions from fetchString never
            // get here.
            throw new GetNamedConnectionException(e.getMessage());
        }
    }

    private native void _jni_initialize();

    private native FMEWSTypes.FMENamedConnectionStorageType _jni_getNamedConnectionStorageType();

    private native String _jni_getDefaultOwner();

    private native void _jni_setDefaultOwner(String value);

    private native IFMENamedConnection _jni_getNamedConnection(String connectionName);

    private native void _jni_updateNamedConnection(IFMENamedConnection connection);

    private native String _jni_getNamedConnectionStorageLocation();

    private native IFMEWebService _jni_getWebService(String serviceName);

    private native IFMENamedConnection _jni_getConnectionFromFormatSettings(String serviceName, List<String> keyValues);
}
