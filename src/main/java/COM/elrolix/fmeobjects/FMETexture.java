/*
 * Wraps a native texture behind IFMETexture and forwards each call to a private native method
 * while holding the monitor of the shared FMESession. Several getters return void or a boolean, so
 * their values can reach the caller only through caller-supplied arrays or FMECoord2D objects.
 * Ownership follows ownsNativeObject_: dispose deletes the native object only while the flag is
 * true, then clears the handle and session. After that, any call that locks the session throws
 * NullPointerException.
 */
package COM.elrolix.fmeobjects;

final class FMETexture implements IFMETexture
{
    long getNativeHandle()
    {
	return nativeHandle_;
    }

    /**
     * Setting a new handle always resets ownership to true, so a texture given a handle this way
     * frees it on dispose unless setOwnsNative(false) follows.
     */
    void setNativeHandle(long nativeHandle)
    {
	    nativeHandle_ = nativeHandle;
	    setOwnsNative(true);
    }

	void setOwnsNative(boolean owns) {
		this.ownsNativeObject_ = owns;
	}

	boolean getOwnsNative() {
		return ownsNativeObject_;
	}

	private FMESession session_ = null;
	private long nativeHandle_ = 0;
	private boolean ownsNativeObject_ = true;


    /**
     * Goes through setNativeHandle, so a newly constructed texture is marked as owning its native
     * object.
     */
    FMETexture(FMESession session, long nativeHandle)
    {
        session_ = session;
        setNativeHandle(nativeHandle);
    }

    private FMETexture(){}


    private native void   _jni_delete();

    /**
     * Unlike the text wrapper's dispose, this method is not synchronized on the instance; only the
     * native delete holds the session lock. Clearing the handle and session makes repeat calls do
     * nothing.
     */
    public void dispose()
    {
	if (session_ != null && nativeHandle_ != 0){
		if(ownsNativeObject_) {
            synchronized(session_)
            {
              _jni_delete();
            }
		}
	    nativeHandle_ = 0;
	    session_ = null;
	}
        
    }

    /**
     * The clone comes straight from native code, and its ownership flag is not changed here,
     * unlike the values returned by the text wrapper's location getters.
     */
    public IFMETexture cloneTexture(){
        IFMETexture retValue = null;
        synchronized(session_)
        {
          retValue = _jni_clone();
        }
        
        return retValue;
    }

    /**
     * Returns nothing, so the color can reach the caller only through the supplied array.
     */
    public void getBorderColor(double[] color)
    {
      synchronized(session_){
        _jni_getBorderColor(color);
      }
    }


    public boolean hasBorderColor(){
        boolean retValue = false;
      synchronized(session_){
        retValue = _jni_hasBorderColor();
      }
      return retValue;
    }


    public void getCenter(FMECoord2D value)
    {
      synchronized(session_){
        _jni_getCenter(value);
      }
      
    }


    public void getOffset(FMECoord2D value)
    {
      synchronized(session_){
        _jni_getOffset(value);
      }
      
    }


    public double getRotation(){
        double retValue = 0.0;
      synchronized(session_){
        retValue = _jni_getRotation();
      }
      return retValue;
    }


    public void getScaling(FMECoord2D value)
    {
      synchronized(session_){
        _jni_getScaling(value);
      }
      
    }


    /**
     * A single native call under the lock produces both the boolean result and whatever it writes
     * into the caller's array.
     */
    public boolean getShear(double[] value)
    {
	boolean retValue = false;
	synchronized(session_){
	    retValue = _jni_getShear(value);
	}
	return retValue;   
    }


    public int getTextureWrap()
    {
	int retValue = 0;
	synchronized(session_){
	    retValue = _jni_getTextureWrap();
	}
	return retValue;    
    }


    /**
     * Returns nothing, so the matrix can reach the caller only through the supplied
     * two-dimensional array.
     */
    public void getTransformationMatrix(double[][] matrix)
    {
      synchronized(session_){
        _jni_getTransformationMatrix(matrix);
      }
    }


    public void getTransformationMatrixReverse(double[][] matrix)
    {
      synchronized(session_){
        _jni_getTransformationMatrixReverse(matrix);
      }
    }


    public boolean hasNonIdentityTransform(){
        boolean retValue = false;
      synchronized(session_){
        retValue =  _jni_hasNonIdentityTransform();
      }
      return retValue;
    }


    public  void  setBorderColor(double r, double g, double b)
    {
      synchronized(session_){
        _jni_setBorderColor(r, g, b);
      }
      
    }


    public  void  setCenter(double x, double y)
    {
      synchronized(session_){
        _jni_setCenter(x, y);
      }
      
    }


    public  void  setOffset(double x, double y)
    {
      synchronized(session_){
        _jni_setOffset(x, y);
      }
      
    }


    public  void  setRotation(double value)
    {
      synchronized(session_){
        _jni_setRotation(value);
      }
      
    }


    public  void  setScaling(double x, double y)
    {
      synchronized(session_){
        _jni_setScaling(x, y);
      }
      
    }


    public  void  setShear(double x, double y)
    {
      synchronized(session_){
        _jni_setShear(x, y);
      }
      
    }


    public void setTextureWrap(int wrapMode)
    {
      synchronized(session_){
        _jni_setTextureWrap(wrapMode);
      }

    }


    public void setTransformationMatrix(double[][] matrix)
    {
      synchronized(session_){
        _jni_setTransformationMatrix(matrix);
      }

    }



	/**
	 * Returns the raster reference number of this texture.
	 */
	public int getRasterReference() {
        int retValue = -1;
      synchronized(session_){
        retValue =  _jni_getRasterReference();
      }
      return retValue;
    }

	/**
	 * Removes the association of this texture to a raster. 
	 */
	public void removeRasterReference() {
      synchronized(session_){
        _jni_removeRasterReference();
      }

	}
        
        
	/**
	 * Sets the raster reference number for this texture to be
	 * a substitute for the image that the texture currently maps
	 */
	public void setRasterReference(int raster) {
      synchronized(session_){
        _jni_setRasterReference(raster);
      }

    }

    /**
     * Wherever these are called in this class, the call sits inside a synchronized block on the
     * session.
     */
    private native IFMETexture _jni_clone();
    private native void _jni_getBorderColor(double[] value);
    private native boolean _jni_hasBorderColor();
    private native void _jni_getCenter(FMECoord2D value);
    private native void _jni_getOffset(FMECoord2D value);
    private native int  _jni_getRasterReference();
    private native double _jni_getRotation();
    private native void _jni_getScaling(FMECoord2D value);
    private native boolean _jni_getShear(double[] value);
    private native int _jni_getTextureWrap();
    private native void _jni_getTransformationMatrix(double[][] matrix);
    private native void _jni_getTransformationMatrixReverse(double[][] matrix);
    private native boolean _jni_hasNonIdentityTransform();
    private native void _jni_removeRasterReference();
    private native void _jni_setBorderColor(double r, double g, double b);
    private native void _jni_setCenter(double x, double y);
    private native void _jni_setOffset(double x, double y);
    private native boolean _jni_setRasterReference(int rasterNumber);
    private native void _jni_setRotation(double value);
    private native void _jni_setScaling(double x, double y);
    private native void _jni_setShear(double theta, double gamma);
    private native void _jni_setTextureWrap(int mode);
    private native void _jni_setTransformationMatrix(double[][] matrix);

}
