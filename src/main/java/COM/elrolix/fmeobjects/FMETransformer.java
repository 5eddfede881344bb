package COM.elrolix.fmeobjects;

/**
 * Impl Guts for a transformer.
 *
 */
final class FMETransformer implements IFMETransformer
{
    /**
     * Every native call in this class is made while holding this session's monitor, so calls from
     * objects sharing one session never run concurrently.
     */
    private FMESession session_ = null;
    /**
     * Zero means there is no native transformer; dispose() checks for it so that it does nothing.
     */
    private long nativeHandle_ = 0;
    /**
     * Back-reference used by dispose() so that destruction goes through the manager that created
     * this transformer.
     */
    private FMETransformerManager manager_ = null;

    long getNativeHandle()
    {
        return nativeHandle_;
    }
    /**
     * Called by the manager only after the native transformer is destroyed. Once session_ is null,
     * any public method here throws NullPointerException when it tries to lock the session, and
     * dispose() becomes a no-op.
     */
    void cleanUp()
    {
        session_ = null;
        nativeHandle_ = 0;
        manager_ = null;
    }

    /**
     * Constructor to be used by fmeobjects.
     *
     */
    FMETransformer(FMESession session,
        FMETransformerManager manager, long handle)
    {
        // All three fields are set together, so a non-zero handle always comes with a session and
        // a manager.
        session_ = session;
        manager_ = manager;
        nativeHandle_ = handle;
    }

    /**
     * Not intended to be used by end-users.
     *
     */
    private FMETransformer() { /* do nothing */ }

    /**
     * Gets the name of the transformer.
     *
     */
    public String getName()
    {
        // Locking on session_ rather than this serializes native access across every object in the
        // session; it throws NullPointerException after cleanUp().
        synchronized (session_)
        {
           return _jni_getName();
        }
    }
    /**
     * Gets the jar version of the transformer.
     *
     */
    public int getVersion()
    {
        synchronized (session_)
        {
           return _jni_getVersion();
        }
    }

    /**
     * Gets the identifier of the transformer.
     *
     */
    public String getIdentifier()
    {
        synchronized (session_)
        {
           return _jni_getIdentifier();
        }
    }
    /**
     * Sets the identifier of the transformer. You may wish to set the
     * identifier when using more than one of a transformer. For
     * example, you might wish to allow two Reprojectors each configured
     * differently. Use the identifiers to distinquish between the two
     * when setting input offerings and output requirements or when
     * serializing.
     *
     *
     * @param id The identifier to use.
     *
     */
    public void setIdentifier(String id)
    {
        synchronized (session_)
        {
             // Setting an identifier is what tells two instances of the same transformer apart in
             // input and output settings and in serialize().
             _jni_setIdentifier(id);
        }
    }
    /**
     * Gets the input offering groups for the transformer.
     *
     */
    public boolean getInputGroups(IFMEStringArray groups) 
    {
        // The groups array is filled by the native call; the boolean result is passed back
        // unchanged.
        synchronized (session_)
        {
           return _jni_getInputGroups(groups);
        }
    }
    /**
     * Gets the output requirement groups for the transformer.
     *
     */
    public boolean getOutputGroups(IFMEStringArray groups) 
    {
        synchronized (session_)
        {
           return _jni_getOutputGroups(groups);
        }
    }
    /**
     * Sets the feature type names for an input group. If there is a choice
     * of multiple feature type names, then this method will provide the
     * list of feature type names from which to choose.
     *
     *
     * @param inputName The name of an input offering group.
     * @param featureTypeNames The names of the offerings.
     *
     */
    public boolean setInputFeatureTypeNames(String inputName,
        IFMEStringArray featureTypeNames) 
    {
        synchronized (session_)
        {
           // This gives the candidate names; setInputFeatureTypeName() must later pick one of them
           // for the same inputName.
           return _jni_setInputFeatureTypeNames(inputName, featureTypeNames);
        }
    }
    /**
     * Chooses the offered feature type being offered by the transformer.
     * The chosen feature type name must be one of those returned by 
     * setInputFeatureTypeNames() for the same input name.
     *
     *
     * @param inputName The name of an input offering group.
     * @param featureTypeName The chosen offered feature type name.
     *
     *
     * @see #setInputFeatureTypeNames
     *
     */
    public boolean setInputFeatureTypeName(String inputName,
        String featureTypeName) 
    {
        synchronized (session_)
        {
           // featureTypeName must be one of those given to setInputFeatureTypeNames() for this
           // inputName.
           return _jni_setInputFeatureTypeName(inputName, featureTypeName);
        }
    }
    /**
     * Sets the attribute names being consumed by the transformer.
     *
     *
     * @param inputName The name of an input offering group.
     * @param attributeNames The attributes names.
     *
     */
    public boolean setInputAttributeNames(String inputName,
        IFMEStringArray attributeNames) 
    {
        synchronized (session_)
        {
           return _jni_setInputAttributeNames(inputName, attributeNames);
        }
    }
    /**
     * Sets the input schemas for the transformer. If there is a choice
     * of multiple schemas, then this method will provide the list of 
     * schemas from which to choose.
     *
     *
     * @param inputName The name of an input offering group.
     * @param schemas The input schemas that should be accepted for the 
     *                input offering group.
     *
     */
    public boolean setInputSchemas(String inputName,
        IFMEFeatureVector schemas) 
    {
        synchronized (session_)
        {
           return _jni_setInputSchemas(inputName, schemas);
        }
    }
    /**
     * Chooses an input schema. This must match the input schema offered
     * by this transformer for the same input name.
     *
     *
     * @param inputName The name of an input offering group.
     * @param schema The input schema that should be accepted for the 
     *               input offering group.
     *
     *
     * @see #setInputSchemas
     *
     */
    public boolean setInputSchema(String inputName,
        IFMEFeature schema) 
    {
        synchronized (session_)
        {
           // The schema must match one offered through setInputSchemas() for the same inputName.
           return _jni_setInputSchema(inputName, schema);
        }
    }
    /**
     * Chooses the output feature types required by the transformer.
     *
     *
     * @param outputName The name of an output requirement group.
     * @param featureTypeName The chosen required feature type name.
     *
     */
    public boolean setOutputFeatureTypeName(String outputName,
        String featureTypeName) 
    {
        synchronized (session_)
        {
           return _jni_setOutputFeatureTypeName(outputName, featureTypeName);
        }
    }
    /**
     * Gets the attribute names produced by the transformer.
     *
     *
     * @param outputName The name of an output requirement group.
     * @param attributeNames The attributes names.
     *
     */
    public boolean getOutputAttributeNames(String outputName,
        IFMEStringArray attributeNames) 
    {
        synchronized (session_)
        {
           return _jni_getOutputAttributeNames(outputName, attributeNames);
        }
    }
    /**
     * Gets the output schema produced by the transformer.
     *
     *
     * @param outputName The name of an output requirement group.
     * @param schema The output schema that will be produced for the 
     *               output requirment group.
     *
     */
    public boolean getOutputSchema(String outputName,
        IFMEFeature schema) 
    {
        synchronized (session_)
        {
           return _jni_getOutputSchema(outputName, schema);
        }
    }
    /**
     * Checks if an offering group name or a requirement group name
     * is valid for the transformer.
     *
     *
     * @param name The name of the input offering or output requirement 
     *             group.
     *
     */
    public boolean isValid(String name)
    {
        synchronized (session_)
        {
           return _jni_isValid(name);
        }
    }
    /**
     * Creates a pipeline based on the transformer's configuration.
     * Typically the only option necessary is the SourceName or the
     * DestinationName.
     *
     * In its simplest form, the transformer will create and connect a 
     * reader and a writer for the given source/destination. But it's
     * possible to customize the pipeline.
     *
     * This method must destroyed when no longer needed using 
     * destroyPipeline().
     *
     *
     * @param options The options used to control the pipeline.
     *
     */
    public IFMEFactoryPipeline createPipeline(IFMEStringArray options) 
    {
        // Only the native call is made under the lock; the wrapper is built after it is released.
        long handle;
        synchronized (session_)
        {
           handle = _jni_createPipeline(options);
        }
                // The handle is wrapped as returned. The caller owns the pipeline and must release
                // it with destroyPipeline() on this transformer.
                return new FMEFactoryPipeline(session_,  handle);
    }
    /**
     * Destroys the pipeline.
     *
     *
     * @param pipeline The pipeline object obtained using createPipeline().
     *
     */
    public void destroyPipeline(IFMEFactoryPipeline pipeline)
    {
        synchronized (session_)
        {
             // The wrapper object, not its handle, is passed to the native side.
             _jni_destroyPipeline(pipeline);
        }
    }
    /**
     * Serialize a transformer so that it can be saved and recreated later
     * using IFMETransformerManager.deserializeTransformer(). All the
     * configuration information used for setInputFeatureName(),
     * transformer properties, etc., is encoded as a string.
     *
     * Serialization strips out any stylesheets and source/destination
     * datasets from the transformer.
     *
     *
     * @param options The options used for serialization.
     */
    public String serialize(IFMEStringArray options) 
    {
        synchronized (session_)
        {
           // The returned string is what IFMETransformerManager.deserializeTransformer() takes
           // back. Stylesheets and source/destination datasets are not included.
           return _jni_serialize(options);
        }
    }
    /**
     * Gets boolen value of a transformer's property.
     *
     *
     * @param name The name of the property.
     * @param value The value of the property.
     */
    public boolean getBooleanProperty(String name,
        FMEBoolean value) 
    {
        synchronized (session_)
        {
           // The result is written into the FMEBoolean argument; the return value is the native
           // call's own boolean.
           return _jni_getBooleanProperty(name, value);
        }
    }
    /**
     * Gets all the property values of a transformer property.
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
     * Gets all the property values of a transformer property.
     *
     *
     * @param category The catetory of the property.
     * @param name The name of the property.
     * @param values The values of a property.
     *
     */
    public boolean getProperty(String category, String name,
        IFMEStringArray values)
    {
        synchronized (session_)
        {
           return _jni_getProperty(category, name, values);
        }
    }
    /**
     * Disposes of the object, freeing internal resources.
     *
     */
    public void dispose()
    {
        // The guard makes repeated calls harmless, because the manager's cleanUp() zeroes the
        // handle and the session. It also covers an object built by the private constructor, whose
        // fields stay null.
        if ((session_ != null) && (nativeHandle_ != 0))
        {
            // Delegates so that the native destroy and cleanUp() happen in the manager, under the
            // session lock.
            manager_.destroyTransformer(this);
        }
    }

    // Native methods.
    private native String _jni_getName();
    private native int _jni_getVersion();
    private native String _jni_getIdentifier();
    private native void _jni_setIdentifier(String p1);
    private native boolean _jni_getInputGroups(IFMEStringArray p1);
    private native boolean _jni_getOutputGroups(IFMEStringArray p1);
    private native boolean _jni_setInputFeatureTypeNames(String p1,
        IFMEStringArray p2);
    private native boolean _jni_setInputFeatureTypeName(String p1,
        String p2);
    private native boolean _jni_setInputAttributeNames(String p1,
        IFMEStringArray p2);
    private native boolean _jni_setInputSchemas(String p1, IFMEFeatureVector p2);
    private native boolean _jni_setInputSchema(String p1, IFMEFeature p2);
    private native boolean _jni_setOutputFeatureTypeName(String p1,
        String p2);
    private native boolean _jni_getOutputAttributeNames(String p1,
        IFMEStringArray p2);
    private native boolean _jni_getOutputSchema(String p1, IFMEFeature p2);
    private native boolean _jni_isValid(String p1);
    private native long _jni_createPipeline(IFMEStringArray p1);
    private native void _jni_destroyPipeline(IFMEFactoryPipeline p1);
    private native String _jni_serialize(IFMEStringArray p1);
    private native boolean _jni_getBooleanProperty(String p1, 
        FMEBoolean p2);
    private native boolean _jni_getProperty(String p1, 
        IFMEStringArray p2);
    private native boolean _jni_getProperty(String p1, 
        String p2, IFMEStringArray p3);
}
