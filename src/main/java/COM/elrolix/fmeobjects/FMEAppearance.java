package COM.elrolix.fmeobjects;

/**
 * FMEAppearance contains information about the style of a feature's geometry
 * within a cache.
 *
 */
final class FMEAppearance implements IFMEAppearance
{

    ///////////////////////////////////////////////////////////////////////////
    // Package-level Data Members
    ///////////////////////////////////////////////////////////////////////////

    private FMESession   session_  = null; // Use to sync access to API.
    /**
     * Zero means no native object is attached; dispose() treats zero as already disposed and does
     * nothing.
     */
    private long   nativeHandle_ = 0;
    /**
     * Decides whether dispose() deletes the native object or only detaches from it. Defaults to
     * true.
     */
    private boolean      ownsNativeObject_ = true;

    ///////////////////////////////////////////////////////////////////////////
    // Package-level Methods
    ///////////////////////////////////////////////////////////////////////////

    // stored as long instead of C pointer for 32/64-bit
    long getNativeHandle ()
    {
        return nativeHandle_;
    }

    // let native code set this value
    void setNativeHandle (long nativeHandle)
    {
        nativeHandle_ = nativeHandle;
        // Every new handle resets ownership to true. A caller that passes a borrowed handle must
        // call setOwnsNative(false) afterwards, or dispose() will delete an object that belongs to
        // someone else.
        setOwnsNative(true);
    }

    void setOwnsNative (boolean own)
    {
        ownsNativeObject_ = own;
    }

    boolean getOwnsNative ()
    {
        return (ownsNativeObject_);
    }

    // constructor
    FMEAppearance (FMESession session, long nativeHandle)
    {
        session_ = session;
        // A wrapper built by this constructor always owns its native object until
        // setOwnsNative(false) is called.
        setNativeHandle(nativeHandle);
    }

    /**
     * Leaves session_ null and the handle 0. Every accessor would then throw NullPointerException
     * on synchronized(session_), and dispose() would do nothing.
     */
    private FMEAppearance () {}


    /**
     * Deletes the native object behind nativeHandle_. It is called only from dispose(), under the
     * session lock, and only when this wrapper owns the object.
     */
    private native void _jni_delete ();

    /**
     * Disposes this FMEAppearance object. The native object is only deleted
     * if this object owns it.
     */
    public void dispose ()
    {
        // Makes dispose() idempotent: after the first call session_ is null, so later calls skip
        // everything.
        if (session_ != null && nativeHandle_ != 0)
        {
            // A non-owned handle is dropped without deleting, so the owner can still use and free
            // the native object.
            if (ownsNativeObject_)
            {
                // All native calls on objects of one session lock the same FMESession, so calls
                // into the API for that session run one at a time.
                synchronized (session_)
                {
                    _jni_delete();
                }
            }
            // Cleared whether or not the object was owned. After dispose(), any accessor throws
            // NullPointerException on synchronized(session_) instead of reaching native code with
            // a stale handle.
            nativeHandle_ = 0;
            session_ = null;
        }
    }
    
    /**
     * Gets the alpha transparency value. An alpha transparency value of 0.0 indicates
     * fully transparent, 1.0 fully opaque.
     * @return Alpha transparency value for this appearance, in the range [0,1].
     */
    @Override
    public double getAlpha() throws FMEException
    {
    	double _ret_val_0;
    	// The same lock-then-call pattern runs through every accessor below. session_ must be
    	// non-null, so none of them may be called after dispose().
    	synchronized(session_)
    	{
			_ret_val_0 = _jni_getAlpha();
    	}
		return _ret_val_0;
    }

    /**
     * Returns the state of the alpha transparency flag for this appearance.
     * @return true if any alpha transparency value has been assigned to this object, 
     *         false otherwise.
     */
    @Override
    public boolean hasAlpha()
    {
    	boolean _ret_val_0;
    	synchronized(session_)
    	{
			// The has* methods declare no FMEException, while the matching getters do. Checking
			// the flag first lets a caller skip values that were never assigned.
			_ret_val_0 = _jni_hasAlpha();
    	}
		return _ret_val_0;
    }

    /** 
     * Gets the ambient colour for this appearance.  Colour values are in the range [0,1].
     * @param red_Green_Blue Three element array which will receive the red, green, and
     *                       blue values in that order, each in the range [0,1].
     */
    @Override
    public void getColorAmbient(double[] red_Green_Blue) throws FMEException
    {
        synchronized(session_)
        {
			// The array is filled in place: red at index 0, green at 1, blue at 2. The caller
			// allocates it with at least three elements.
			_jni_getColorAmbient(red_Green_Blue);
        }
    }

    /**
     * Returns the state of the ambient colour flag for this appearance.
     * @return true if an ambient colour has been assigned to this object, 
     *         false otherwise.
     */
    @Override
    public boolean hasColorAmbient()
    {
    	boolean _ret_val_0;
    	synchronized(session_)
    	{
			_ret_val_0 = _jni_hasColorAmbient();
    	}
		return _ret_val_0;
    }

    /** 
     * Gets the diffuse colour for this appearance.  Colour values are in the range [0,1].
     * @param red_Green_Blue Three element array which will receive the red, green, and
     *                       blue values in that order, each in the range [0,1].
     */
    @Override
    public void getColorDiffuse(double[] red_Green_Blue) throws FMEException
    {
        synchronized(session_)
        {       
			_jni_getColorDiffuse(red_Green_Blue);
        }
    }

    /**
     * Returns the state of the diffuse colour flag for this appearance.
     * @return true if a diffuse colour has been assigned to this object, 
     *         false otherwise.
     */
    @Override
    public boolean hasColorDiffuse()
    {
    	boolean _ret_val_0;
    	synchronized(session_)
    	{
			_ret_val_0 = _jni_hasColorDiffuse();
    	}
		return _ret_val_0;
    }

    /** 
     * Gets the emissive colour for this appearance.  Colour values are in the range [0,1].
     * @param red_Green_Blue Three element array which will receive the red, green, and
     *                       blue values in that order, each in the range [0,1].
     */
    @Override
    public void getColorEmissive(double[] red_Green_Blue) throws FMEException
    {
        synchronized(session_)
        {
			_jni_getColorEmissive(red_Green_Blue);
        }
    }

    /**
     * Returns the state of the emissive colour flag for this appearance.
     * @return true if an emissive colour has been assigned to this object, 
     *         false otherwise.
     */
    @Override
    public boolean hasColorEmissive()
    {
    	boolean _ret_val_0;
    	synchronized(session_)
    	{
			_ret_val_0 = _jni_hasColorEmissive();
    	}
		return _ret_val_0;
    }

    /** 
     * Gets the specular colour for this appearance.  Colour values are in the range [0,1].
     * @param red_Green_Blue Three element array which will receive the red, green, and
     *                       blue values in that order, each in the range [0,1].
     */
    @Override
    public void getColorSpecular(double[] red_Green_Blue) throws FMEException
    {
        synchronized(session_)
        {
			_jni_getColorSpecular(red_Green_Blue);
        }
    }

    /**
     * Returns the state of the specular colour flag for this appearance.
     * @return true if a specular colour has been assigned to this object, 
     *         false otherwise.
     */
    @Override
    public boolean hasColorSpecular()
    {
    	boolean _ret_val_0;
    	synchronized(session_)
    	{       
			_ret_val_0 = _jni_hasColorSpecular();
    	}
		return _ret_val_0;
    }

    /**
     * Gets the mapper reference associated with this FMEAppearance.
     * @param textureUnit Texture unit index, using 0 as the primary texture.
     * @return Reference to the associated mapper in the current feature or 
     *         cache.
     */
    @Override
    public int getMapperReference(int textureUnit) throws FMEException
    {
    	int _ret_val_0;
    	synchronized(session_)
    	{
			// Mapper references are kept per texture unit. A reference set on unit 1 is not
			// returned for unit 0.
			_ret_val_0 = _jni_getMapperReference(textureUnit);
    	}
		return _ret_val_0;
    }

    /**
     * Returns the state of the mapper reference flag for this appearance.
     * @param textureUnit Texture unit index, using 0 as the primary texture.
     * @return true if a mapper reference has been assigned to this object, 
     *         false otherwise.
     */
    @Override
    public boolean hasMapperReference(int textureUnit)
    {
    	boolean _ret_val_0;
    	synchronized(session_)
    	{
			_ret_val_0 = _jni_hasMapperReference(textureUnit);
    	}
		return _ret_val_0;
    }

    /**
     * Gets the name of this FMEAppearance instance.
     * @return String containing the appearance name.
     */
    @Override
    public String getName() throws FMEException
    {
    	String _ret_val_0;
    	synchronized(session_)
    	{        
			_ret_val_0 = _jni_getName();
    	}
		return _ret_val_0;
    }

    /**
     * Returns the state of the name flag for this appearance.
     * @return true if the appearance name is set, false otherwise.
     */
    @Override
    public boolean hasName()
    {
    	boolean _ret_val_0;
    	synchronized(session_)
    	{            
			_ret_val_0 = _jni_hasName();
    	}
		return _ret_val_0;
    }

    /**
     * Gets the shininess or glossyness value. A shininess value of 0.0 indicates
     * matte, 1.0 indicates full mirrored reflection with maximum possible concentration of
     * specular highlights.
     * @return Shininess value for this appearance, in the range [0,1].
     */
    @Override
    public double getShininess() throws FMEException
    {
    	double _ret_val_0;
    	synchronized(session_)
    	{    
    		_ret_val_0 = _jni_getShininess();
    	}
		return _ret_val_0;
    }

    /**
     * Returns the state of the shininess value flag for this appearance.
     * @return true if a shininess or glossyness value has been assigned to this object, 
     *         false otherwise.
     */
    @Override
    public boolean hasShininess()
    {
    	boolean _ret_val_0;
    	synchronized(session_)
    	{    
			_ret_val_0 = _jni_hasShininess();
    	}
		return _ret_val_0;
    }
    
    /**
     * Gets the texture reference associated with this FMEAppearance.
     * @return Reference to the associated texture in the current feature or
     *         cache.
     */
    @Override
    public int getTextureReference() throws FMEException
    {
    	int _ret_val_0;
    	synchronized(session_)
		{			
			_ret_val_0 = _jni_getTextureReference();
		}
		return _ret_val_0;
    }

    /**
     * Returns the state of the texture reference flag for this appearance.
     * @return true if a texture reference has been assigned to this object, 
     *         false otherwise.
     */
    @Override
    public boolean hasTextureReference()
    {
    	boolean _ret_val_0;
    	synchronized(session_)
		{			
			_ret_val_0 = _jni_hasTextureReference();
		}
		return _ret_val_0;
    }

    /**
     * Removes any mapper reference associated with this FMEAppearance and 
     * clears the mapper reference flag.
     * @param textureUnit Texture unit index, using 0 as the primary texture.
     */
    @Override
    public void removeMapperReference(int textureUnit)
    {
		synchronized(session_)
		{        
			// Clears both the mapper reference and its flag for this unit, so
			// hasMapperReference(textureUnit) reports false afterwards.
			_jni_removeMapperReference(textureUnit);
		}
    }

    /**
     * Removes any texture reference associated with this FMEAppearance and 
     * clears the texture reference flag.
     */
    @Override
    public void removeTextureReference()
    {
        synchronized(session_)
        {        
        	// Clears the flag as well, so hasTextureReference() reports false afterwards.
        	_jni_removeTextureReference();
        }
    }

    /**
     * Sets the alpha transparency value. An alpha transparency value of 0.0 indicates
     * fully transparent, 1.0 fully opaque.
     * @param alphaValue Alpha transparency value to assign, in the range [0,1].
     */
    @Override
    public void setAlpha(double alphaValue)
    {
    	synchronized(session_)
		{        
			// The Java side does no range check. Keeping alphaValue within [0,1] is up to the
			// caller.
			_jni_setAlpha(alphaValue);
		}
    }

    /** 
     * Sets the ambient colour for this appearance.  Colour values are in the range [0,1].
     * @param red The red colour value to assign, in the range [0,1].
     * @param green The green colour value to assign, in the range [0,1].
     * @param blue The blue colour value to assign, in the range [0,1].
     */
    @Override
    public void setColorAmbient(double red, double green, double blue)
    {
		synchronized(session_)
		{        
			// The three components are passed unchecked. Each is expected to lie in [0,1], e.g.
			// (1.0, 0.5, 0.0) for orange.
			_jni_setColorAmbient(red, green, blue);
		}
    }

    /** 
     * Sets the diffuse colour for this appearance.  Colour values are in the range [0,1].
     * @param red The red colour value to assign, in the range [0,1].
     * @param green The green colour value to assign, in the range [0,1].
     * @param blue The blue colour value to assign, in the range [0,1].
     */
    @Override
    public void setColorDiffuse(double red, double green, double blue)
    {
		synchronized(session_)
		{        
			_jni_setColorDiffuse(red, green, blue);
		}
    }

    /** 
     * Sets the emissive colour for this appearance.  Colour values are in the range [0,1].
     * @param red The red colour value to assign, in the range [0,1].
     * @param green The green colour value to assign, in the range [0,1].
     * @param blue The blue colour value to assign, in the range [0,1].
     */
    @Override
    public void setColorEmissive(double red, double green, double blue)
    {
		synchronized(session_)
		{        
			_jni_setColorEmissive(red, green, blue);
		}
    }

    /** 
     * Sets the specular colour for this appearance.  Colour values are in the range [0,1].
     * @param red The red colour value to assign, in the range [0,1].
     * @param green The green colour value to assign, in the range [0,1].
     * @param blue The blue colour value to assign, in the range [0,1].
     */
    @Override
    public void setColorSpecular(double red, double green, double blue)
    {
		synchronized(session_)
		{        
			_jni_setColorSpecular(red, green, blue);
		}
    }

    /**
     * Sets the mapper reference associated with this FMEAppearance, and 
     * the mapper reference flag.
     * @param textureUnit    Texture unit index, using 0 as the primary texture.
     * @param mapperRef Reference to the associated mapper in the current feature
     *                  or cache.
     */
    @Override
    public void setMapperReference(int textureUnit, int mapperRef)
    {
		synchronized(session_)
		{        
			_jni_setMapperReference(textureUnit, mapperRef);
		}
    }

    /**
     * Sets the name of this FMEAppearance instance.
     * @param appearanceName String containing the name of this appearance.
     */
    @Override
    public void setName(String appearanceName)
    {
		synchronized(session_)
		{        
			_jni_setName(appearanceName);
		}
    }

    /**
     * Sets the shininess or glossyness value. A shininess value of 0.0 indicates
     * matte, 1.0 indicates full mirrored reflection with maximum possible concentration of
     * specular highlights.
     * @param shininess Shininess value for this appearance, in the range [0,1].
     */
    @Override
    public void setShininess(double shininess)
    {
    	synchronized(session_)
		{        
			_jni_setShininess(shininess);
		}
    }

    /**
     * Sets the texture reference associated with this FMEAppearance,
     * and sets the texture reference flag.
     * @param texRef Reference to the associated texture in the current feature
     *               or cache.
     */
    @Override
    public void setTextureReference(int texRef)
    {
    	synchronized(session_)
		{    
			_jni_setTextureReference(texRef);
		}
    }
    
    /**
     * Gets the character encoding assigned to the name of this appearance.
     * @return the character encoding assigned to the name of this appearance.
     */
    @Override
    public String getNameEncoding() throws FMEException
    {
    	String _ret_val_0;
    	synchronized(session_)
        {
			_ret_val_0 = _jni_getNameEncoding();
        }
		return _ret_val_0;
    }    
    
    
    ///////////////////////////////////////////////////////////////////////////
    // JNI Methods
    ///////////////////////////////////////////////////////////////////////////

    // Note that for getColorX, the red_Green_Blue parameter is an
    // output array - the *caller* must pass an array of size 3.

    private native double _jni_getAlpha();
    private native boolean _jni_hasAlpha();
    /**
     * Each getColor native writes three doubles into the array it is given and returns nothing.
     */
    private native void _jni_getColorAmbient(double[] red_Green_Blue);
    private native boolean _jni_hasColorAmbient();
    private native void _jni_getColorDiffuse(double[] red_Green_Blue);
    private native boolean _jni_hasColorDiffuse();
    private native void _jni_getColorEmissive(double[] red_Green_Blue);
    private native boolean _jni_hasColorEmissive();
    private native void _jni_getColorSpecular(double[] red_Green_Blue);
    private native boolean _jni_hasColorSpecular();
    private native int _jni_getMapperReference(int textureUnit);
    private native boolean _jni_hasMapperReference(int textureUnit);
    private native String _jni_getName();
    private native boolean _jni_hasName();
    private native double _jni_getShininess();
    private native boolean _jni_hasShininess();
    private native int _jni_getTextureReference();
    private native boolean _jni_hasTextureReference();
    private native void _jni_removeMapperReference(int textureUnit);
    private native void _jni_removeTextureReference();
    private native void _jni_setAlpha(double alphaValue);
    private native void _jni_setColorAmbient(double red, double green, double blue);
    private native void _jni_setColorDiffuse(double red, double green, double blue);
    private native void _jni_setColorEmissive(double red, double green, double blue);
    private native void _jni_setColorSpecular(double red, double green, double blue);
    private native void _jni_setMapperReference(int textureUnit, int mapperRef);
    private native void _jni_setName(String appearanceName);
    private native void _jni_setShininess(double shininess);
    private native void _jni_setTextureReference(int texRef);
    private native String _jni_getNameEncoding();
}
