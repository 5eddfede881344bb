package COM.elrolix.fmeobjects;

/**
 * FMETransformerManager is responsible for managing transformers. From the
 * transformer manager clients may enquire about available transformers
 * and create new transformers by name and (optionally) version.
 *
 */
final class FMETransformerManager implements IFMETransformerManager
{
    /**
     * Shared with every transformer this manager creates; it is the monitor for all their native
     * calls.
     */
    private FMESession session_ = null;
    private long nativeHandle_ = 0;

    long getNativeHandle()
    {
        return nativeHandle_;
    }

    /**
     * Constructor to be used by fmeobjects.
     *
     *
     * @param opts The initialization options.
     *
     */
    FMETransformerManager(FMESession session,
        IFMEStringArray opts) 
    {
        // The session is assigned before it is locked, so a null session throws
        // NullPointerException here before any native initialization.
        session_ = session;
        synchronized (session_)
        {
             _jni_initialize(opts);
        }
    }

    private native void _jni_initialize(IFMEStringArray opts);
    /**
     * Not intended to be used by end-users.
     *
     */
    private FMETransformerManager() { /* do nothing */ }

    /**
     * Gets all the property values of a transformer manager property.
     *
     *
     * @param name The name of the property.
     * @param values The values of a property.
     *
     */
    public boolean getProperty(String name, IFMEStringArray values)
    {
        synchronized (session_)
        {
           return _jni_getProperty(name, values);
        }
    }
    /**
     * Gets all the property values of a transformer manager property.
     *
     *
     * @param category The category of the property.
     * @param name The name of the property.
     * @param values The values of a property.
     *
     */
    public boolean getPropertyByCategory(String category, String name,
        IFMEStringArray values)
    {
        synchronized (session_)
        {
           return _jni_getPropertyByCategory(category, name, values);
        }
    }
    /**
     * Gets the names of all transformers.
     *
     *
     * @param names The names of the transformers.
     *
     */
    public void getTransformerNames(IFMEStringArray names)
    {
        synchronized (session_)
        {
             _jni_getTransformerNames(names);
        }
    }
    /**
     * Gets the names of all transformers matching a pattern.
     *
     *
     * @param names The names of the transformers.
     * @param pattern The regular expression to use.
     *
     */
    @Deprecated public void searchTransformers(String pattern,
            IFMEStringArray names)
    {
        synchronized (session_)
        {
             _jni_searchTransformers(pattern, names);
        }
    }
    /**
     * Gets the versions of a transformer.
     *
     *
     * @param name The name of the transformer.
     * @param versions Versions available for the transformer.
     *
     */
    public void getTransformerVersions(String name,
        IFMEStringArray versions) 
    {
        synchronized (session_)
        {
             _jni_getTransformerVersions(name, versions);
        }
    }
    /**
     * Checks if the transformer is available.
     *
     *
     * @param name The name of the transformer.
     * @param version The version of the transformer.
     *
     */
    public boolean isTransformerAvailable(String name,
        int version) 
    {
        synchronized (session_)
        {
           return _jni_isTransformerAvailable(name, version);
        }
    }
    /**
     * Creates a transformer by name.
     *
     * The transformer must be destroyed when no longer needed using
     * destroyTransformer().
     *
     *
     * @param name The name of the transformer.
     * @return A transformer, or null if it could not be created.
     */
    public IFMETransformer createTransformer(String name)
    {
        // A zero handle means creation failed; null is returned instead of a wrapper around a zero
        // handle.
        long handle;
        synchronized (session_)
        {
           // Only the native call is made under the lock; building the wrapper does not need it.
           handle = _jni_createTransformer(name);
        }
        FMETransformer obj = null;
        if (handle != 0)
        {
            // Passing this lets the transformer's dispose() call back into destroyTransformer().
            obj = new FMETransformer(session_,  this, handle);
        }
        return obj;
    }
    /**
     * Creates a transformer by name and version.
     *
     * The transformer must be destroyed when no longer needed using
     * destroyTransformer().
     *
     *
     * @param name The name of the transformer.
     * @param version The version of the transformer.
     *
     */
    public IFMETransformer createTransformer(String name, int version)
    {
        long handle;
        synchronized (session_)
        {
           // Same contract as createTransformer(String): null on a zero handle, otherwise the
           // caller owns the result.
           handle = _jni_createTransformer(name, version);
        }
        FMETransformer obj = null;
        if (handle != 0)
        {
            obj = new FMETransformer(session_,  this, handle);
        }
        return obj;
    }
    /**
     * Creates a transformer from a set of FMEDirectives. One of those
     * directives must be the name of the transformer.
     *
     * The transformer must be destroyed when no longer needed using
     * destroyTransformer().
     *
     *
     * @param directives The transformer directives.
     *
     */
    public IFMETransformer createTransformerByDirectives(
        IFMEStringArray directives)
    {
        long handle;
        synchronized (session_)
        {
           // One of the directives must name the transformer; without it the native side can
           // return zero, which yields null.
           handle = _jni_createTransformerByDirectives(directives);
        }
        FMETransformer obj = null;
        if (handle != 0)
        {
            obj = new FMETransformer(session_,  this, handle);
        }
        return obj;
    }
    /**
     * Processes the string which contains a serialized form of
     * transformer to create it.
     *
     *
     * @param serializedTxf A string will contains a serialized form of 
     *                      transformer.
     * @param serializationVersion Pointer to location to store the
     *                             serialization version.
     *
     */
    public IFMETransformer deserializeTransformer(
        String serializedTxf, IFMEStringArray serializationVersion) 
    {
        long handle;
        synchronized (session_)
        {
           // The native call fills serializationVersion; the string is expected to come from
           // IFMETransformer.serialize().
           handle = _jni_deserializeTransformer(serializedTxf,
               serializationVersion);
        }
        FMETransformer obj = null;
        if (handle != 0)
        {
            obj = new FMETransformer(session_,  this, handle);
        }
        return obj;
    }
    /**
     * Destroys the Transformer.
     *
     *
     * @param transformer The transformer originally obtained using
     * IFMETransformerManager.createTransformer.
     *
     */
    void destroyTransformer(IFMETransformer transformer)
    {
        // The native destroy runs under the session lock before cleanUp(), so the wrapper is
        // zeroed only after the native object is gone.
        synchronized (session_)
        {
             // Package-private; public callers reach this through IFMETransformer.dispose().
             _jni_destroyTransformer(transformer);
        }
        ((FMETransformer) transformer).cleanUp();
    }

    // Native methods.
    private native boolean _jni_getProperty(String p1, IFMEStringArray p2);
    private native boolean _jni_getPropertyByCategory(String p1,
        String p2, IFMEStringArray p3);
    private native void _jni_getTransformerNames(IFMEStringArray p1);
    private native void _jni_searchTransformers(String p1,
        IFMEStringArray p2);
    private native void _jni_getTransformerVersions(String p1,
        IFMEStringArray p2);
    private native boolean _jni_isTransformerAvailable(String p1, int p2);
    private native long _jni_createTransformer(String p1);
    private native long _jni_createTransformer(String p1, int p2);
    private native long _jni_createTransformerByDirectives(
        IFMEStringArray p1);
    private native long _jni_deserializeTransformer(String p1, 
        IFMEStringArray p2);
    private native void _jni_destroyTransformer(IFMETransformer p1);
}
