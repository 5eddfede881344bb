/*
 * Wraps a native text geometry behind the IFMEText interface and forwards each operation to a
 * private native method. Every native call is made while holding the monitor of the shared
 * FMESession, so threads that lock the same session object run those calls one at a time.
 * Ownership is tracked by ownsNativeObject_: dispose frees the native object only while that flag
 * is true. Geometries handed out by the location getters, or passed into setLocation, have their
 * ownership flag cleared through FMEUtil. After dispose the session reference is null, so any
 * later call that locks it throws NullPointerException.
 */
package COM.elrolix.fmeobjects;

import java.math.BigInteger;

final class FMEText implements IFMEText
{

    /**
     * Package-private accessor used by other wrappers; it reads 0 once dispose has run or when the
     * instance came from the private constructor.
     */
    long getNativeHandle()
    {
	return nativeHandle_;
    }

    /**
     * Serves both as the lock for every native call and as a liveness marker: dispose sets it to
     * null, which makes a second dispose do nothing.
     */
    private FMESession session_ = null;
    /**
     * Zero means there is no live native object; dispose tests this before deleting anything.
     */
    private long nativeHandle_ = 0;
    /**
     * Starts true, so a wrapper built by the constructor frees its native object on dispose unless
     * setOwnsNative(false) is called first.
     */
    private boolean ownsNativeObject_ = true;

    /**
     * Only matters before dispose, because dispose reads the flag just once, while the handle is
     * still non-zero.
     */
    void setOwnsNative(boolean ownsNative)
    {
        ownsNativeObject_ = ownsNative;
    }
    boolean getOwnsNative()
    {
        return ownsNativeObject_;
    }

    /**
     * Stores the session and handle as given, with no validation; a null session or a 0 handle
     * makes dispose skip the native delete.
     */
    FMEText(FMESession session, long nativeHandle)
    {
	session_ = session;
	nativeHandle_ = nativeHandle; 
    }
    
    /**
     * Leaves session_ null, so every method that locks the session would throw
     * NullPointerException on an instance made this way.
     */
    private FMEText(){}

    private native void   _jni_delete();

    /**
     * Reads the native location under the session lock, then clears the result's ownership flag
     * outside the lock. The returned geometry is therefore not marked as owning native data that
     * this text still refers to.
     */
    public IFMEGeometry getLocation(){

      IFMEGeometry retValue = null;
      synchronized(this.session_){
        retValue = _jni_getLocation();
      }
      FMEUtil.setOwnsNative(retValue, false);
      return retValue;
    }

    /**
     * Follows the same pattern as getLocation but returns a point type; the ownership flag of the
     * result is cleared in the same way.
     */
    public IFMEPoint getLocationAsPoint(){

      IFMEPoint retValue = null;
      synchronized(this.session_){
        retValue = _jni_getLocationAsPoint();
      }
      FMEUtil.setOwnsNative(retValue, false);
      return retValue;
    }

    public String getTextString() throws FMEException{

      String retValue = null;
      synchronized(this.session_){
        retValue = _jni_getTextString();
      }
      return retValue;
    }

    public double getTextSize(){

      double retValue = 0.0;
      synchronized(this.session_){
        retValue = _jni_getTextSize();
      }
      return retValue;
    }

    public double getTextRotation(){

      double retValue = 0.0;
      synchronized(this.session_){
        retValue = _jni_getTextRotation();
      }
      return retValue;
    }

    public void reset(
        IFMEText text
        )
    {
      synchronized(this.session_){
        _jni_reset(text);
      }

    }

    /**
     * The ownership flag on the argument is cleared only after the native call returns. If that
     * call throws, the caller's wrapper keeps ownership; on success, the caller's wrapper is no
     * longer marked as the owner.
     */
    public void setLocation(
        IFMEGeometry point
        ) throws FMEException
    {
      synchronized(this.session_){
        _jni_setLocation(point);
      }
        FMEUtil.setOwnsNative(point, false);
    }

    public void setTextString(
        String     text
        )
    {
      synchronized(this.session_){
        _jni_setTextString(text);
      }

    }

    public void setTextSize(
        double     height
        )
    {
      synchronized(this.session_){
        _jni_setTextSize(height);
      }

    }

    public void setTextRotation(
        double     radians
        )
    {
      synchronized(this.session_){
        _jni_setTextRotation(radians);
      }

    }


    public void scaleXYZT(
        double     x,
        double     y,
        double     z,
        boolean    preserveAngles
        ) throws FMEException
    {
      synchronized(this.session_){
        _jni_scaleXYZT(x,y,z,preserveAngles);
      }

    }

    /**
     * Delegates with preserveAngles set to true; the session lock is taken inside scaleXYZT, not
     * here.
     */
    public void scaleXYZ(
        double     x,
        double     y,
        double     z
        ) throws FMEException
    {
        this.scaleXYZT(x, y, z, true);
    }

    public void rotate2D(
        IFMEPoint    rotationPoint,
        double     radians
        ) throws FMEException
    {
      synchronized(this.session_){
        _jni_rotate2D(rotationPoint, radians);
      }

    }

    public void offset(
        IFMEPoint    offset
        ) throws FMEException
    {
      synchronized(this.session_){
        _jni_offset(offset);
      }

    }

    public String getTextEncodingName(){

      String retValue = null;
      synchronized(this.session_){
        retValue = _jni_getTextEncodingName();
      }
      return retValue;
    }
    /**
     * Returns the constant 1 without consulting the native object and without taking the session
     * lock.
     */
    public int classicType()
    {
        return 1;
    }

    /**
     * Returns nothing, so any result can reach the caller only through the two point arguments.
     */
    public void bounds(
        IFMEPoint min, 
        IFMEPoint max
        )
    {
      synchronized(this.session_){
        _jni_bounds(min, max);
      }
    }

    public boolean is3D()
    {
	boolean retValue = false;
	synchronized(this.session_){
	    retValue = _jni_is3D();
	}
	return retValue;
    }

    public void force2D()
    {
	synchronized(this.session_){
	    _jni_force2D();
      }
      return;
  }
  public void force3D(double zValue){
      synchronized(this.session_){
    	          _jni_force3D(zValue);
      }
      return;
  }
  
  /**
   * Checks getVersion before calling visitText, so a visitor reporting any version other than 1
   * gets an FMEException instead of this text. No session lock is held here; the visitor's own
   * calls back into this object take it as needed.
   */
  public void acceptGeometryVisitor(IFMEGeometryVisitor visitor) throws FMEException {
		if(visitor.getVersion() != 1) {
			throw new FMEException("Incorrect visitor version for "+visitor.getClass().getName()+". Version 1 expected. Version "+visitor.getVersion()+" received",1,"");
		}
		visitor.visitText(this);
	}

    public double getArea() 
    {
	double retValue = 0.0;
	synchronized(this.session_){
	    retValue = _jni_getArea();
	}
	return retValue;    
    }

    /**
     * Synchronizing on the instance stops two threads from both passing the checks and deleting
     * twice, and the native delete also holds the session lock. The handle and session are cleared
     * whether or not this wrapper owned the object, so a second call never reaches _jni_delete.
     */
    public synchronized void dispose()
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

   public boolean isCollection()
    {
	boolean retValue = false;
	synchronized(this.session_){
	    retValue = _jni_isCollection();
	}
	return retValue;  

    }    

   /**
    * Returns nothing, so the names can reach the caller only through the supplied string array.
    */
   public void getMeasureNames(IFMEStringArray names)
    {
	synchronized(this.session_){
	    _jni_getMeasureNames(names);
	}
    }
   public void clearMeasures()
    {
	synchronized(this.session_){
	    _jni_clearMeasures();
	}
    }
    
    public void removeDefaultMeasure()
    {
	synchronized(this.session_){
	    _jni_removeDefaultMeasure();
	}
    }
    
    public void removeMeasure(String name)
    {
	synchronized(this.session_){
	    _jni_removeMeasure(name);
	}
    }

public void renameMeasure(String oldName, String newName){
        
        synchronized(session_){
            _jni_renameMeasure(oldName, newName);
        }
    }
    public boolean hasMeasures()
    {
	boolean retValue = false;
	synchronized(this.session_){
	    retValue = _jni_hasMeasures();
	}
	return retValue;  
    }
    public boolean hasName()
    {
	boolean retValue = false;
	synchronized(this.session_){
	    retValue = _jni_hasName();
	}
	return retValue;  
    }
    public boolean measureExists(String name)
    {   
	boolean retValue = false;
	synchronized(this.session_){
	    retValue = _jni_measureExists(name);
	}
	return retValue;  
    }
    public boolean defaultMeasureExists()
    {
	boolean retValue = false;
	synchronized(this.session_){
	    retValue = _jni_defaultMeasureExists();
	}
	return retValue;  
    }
    /**
     * Like getMeasureNames, this passes results back only through the caller's array.
     */
    public void getAttributeNames(IFMEStringArray names)
    {
	synchronized(this.session_){
	    _jni_getAttributeNames(names);
	}

    }
    public void removeAttributes(String prefix)
    {
	synchronized(this.session_){
	    _jni_removeAttributes(prefix);
	}

    }
    public void removeAttributes2(String prefix, 
				 boolean inReg,
				 boolean ignoreCase)
    {
	synchronized(this.session_){
	    _jni_removeAttributes2(prefix, inReg, ignoreCase);
	}

    }
    public void copyAttributesFromGeometry(IFMEGeometry sourceGeom, 
					   boolean includeElementInfo, 
					   String prefix,
					   String outputPrefix)
    {
	synchronized(this.session_){
	    _jni_copyAttributesFromGeometry(sourceGeom, 
					    includeElementInfo, 
					    prefix, 
					    outputPrefix);
	}
    }
    public void copyAttributesFromFeature(IFMEFeature sourceFeature, 
					  boolean geometriesOwnAttributes,
					  String prefix, 
					  String outputPrefix)
    {
	synchronized(this.session_){
	    _jni_copyAttributesFromFeature(sourceFeature, 
                           geometriesOwnAttributes, 
					       prefix, 
					       outputPrefix);
	}

    }
    public void copyAttributesToFeature(IFMEFeature targetFeature,
					boolean geometriesOwnAttributes,
					String prefix, String outputPrefix)
    {
	synchronized(this.session_){
	    _jni_copyAttributesToFeature(targetFeature, geometriesOwnAttributes, prefix, outputPrefix);
	}

    }
    public void copyAttributeListFromFeature(IFMEFeature sourceFeature, 
					     boolean geometriesOwnAttributes, 
					     IFMEStringArray attributeNames,
					     String outputPrefix)
    {
	synchronized(this.session_){

	    _jni_copyAttributeListFromFeature(sourceFeature,
		geometriesOwnAttributes,
                      attributeNames,
                      outputPrefix);
    }

    }
    public boolean getAttribute(String name) throws FMEException
    {
	boolean retValue = false;
	synchronized(this.session_){
	    retValue = _jni_getAttribute(name);
	}
	return retValue;   
    }
    public boolean getAttributeBoolean(String name) throws FMEException
    {
	boolean retValue = false;
	synchronized(this.session_){
	    retValue = _jni_getAttributeBoolean(name);
	}
	return retValue;  
    }
    public String getAttributeString(String name) throws FMEException
    {
	String retValue = null;
	synchronized(this.session_){
	    retValue = _jni_getAttributeString(name);
	}
	return retValue;   
    }
    
    /**
     * Native code returns the unsigned 64-bit value inside a signed long, so a negative result is
     * raised by 2^64 to recover it. For example, -1 becomes 18446744073709551615 and
     * Long.MIN_VALUE becomes 9223372036854775808, while non-negative values pass through
     * unchanged.
     */
    public java.math.BigInteger getAttributeULongAsBigInt(String name) throws FMEException{
    	BigInteger retValue = null;
    	synchronized (session_){
    		retValue = BigInteger.valueOf(_jni_getAttributeULongAsBigInt(name));
    		
    		//If the value is negative 
    		if(retValue.compareTo(BigInteger.ZERO)<0){
    			retValue = retValue.add(BigInteger.ONE.shiftLeft(64));
    		}
    	}
    	return retValue;   
    }
    
    public long getAttributeLong(String name) throws FMEException
    {
	long retValue = 0;
	synchronized(this.session_){
	    retValue = _jni_getAttributeLong(name);
	}

	return retValue;   
    }
    public int getAttributeInt(String name) throws FMEException
    {
	int retValue = 0;
	synchronized(this.session_){
	    retValue = _jni_getAttributeInt(name);
	}
	return retValue;   
    }
    public short getAttributeShort(String name) throws FMEException
    {
	short retValue = 0;
	synchronized(this.session_){
	    retValue = _jni_getAttributeShort(name);
	}
	return retValue;   
    }
    public double getAttributeDouble(String name) throws FMEException
    {
	double retValue = 0.0;
	synchronized(this.session_){
	    retValue = _jni_getAttributeDouble(name);
	}
	return retValue;   
    }
    public float getAttributeFloat(String name) throws FMEException
    {
	float retValue = (float)0.0;
	synchronized(this.session_){
	    retValue = _jni_getAttributeFloat(name);
	}
	return retValue;   
    }
    public void setAttributeBoolean(String name, boolean value)
    {
	synchronized(this.session_){
	    _jni_setAttributeBoolean(name, value);
	}

    }
    /**
     * Only the value is null-checked, and that happens before the lock is taken; the name goes to
     * native code unchecked.
     */
    public void setAttributeString(String name, String value) throws NullPointerException
    {
    if(value == null) throw new NullPointerException("Attribute Value is null");
	synchronized(this.session_){
	    
	    _jni_setAttributeString(name, value);
	}

    }
    /**
     * Accepts only 0 through 2^64-1. The upper bound is built as Long.MAX_VALUE twice plus one,
     * which equals 2^64-1, and a compareTo result of 1 means the value is above it. Negative
     * values are caught by the comparison with zero.
     */
    public void setAttributeBigIntAsULong(String name, BigInteger value) throws FMEException{
    	// Check for overflow errors:
        if ( (value.compareTo(BigInteger.valueOf(Long.MAX_VALUE).add(BigInteger.valueOf(Long.MAX_VALUE)).add(BigInteger.ONE)) == 1) ||
                (value.compareTo(BigInteger.ZERO) == -1))
            throw new FMEException("Overflow error for setBigIntAsULongAttribute()", 0, "");
    	// longValue keeps the low 64 bits, which is exact for the checked range. For example, 2^63
    	// arrives as Long.MIN_VALUE and 2^64-1 as -1, the reverse of the mapping in
    	// getAttributeULongAsBigInt.
    	long nativeBigIntval = value.longValue();
    	synchronized(session_){
    		//Call JNI with native long
    		_jni_setAttributeBigIntAsULong(name, nativeBigIntval);
    	}
    }
    public void setAttributeLong(String name, long value)
    {
	synchronized(this.session_){
	    _jni_setAttributeLong(name, value);
	}

    }
    public void setAttributeInt(String name, int value)
    {
	synchronized(this.session_){
	    _jni_setAttributeInt(name, value);
	}

    }
    public void setAttributeShort(String name, short value)
    {
	synchronized(this.session_){
	    _jni_setAttributeShort(name, value);
	}

    }
    public void setAttributeDouble(String name, double value)
    {
	synchronized(this.session_){
	    _jni_setAttributeDouble(name, value);
	}

    }
    public void setAttributeFloat(String name, float value)
    {
	synchronized(this.session_){
	    _jni_setAttributeFloat(name, value);
	}

    }

    public int getAttributeType(String name)
    {
	int retValue = 0;
	synchronized(this.session_){
	    retValue = _jni_getAttributeType(name);
	}
	return retValue;   
    }
 
    public String getName() throws FMEException
    {
	String retValue = null;
	synchronized(this.session_){
	    retValue = _jni_getName();
	}
	return retValue;   
    }
    public void setName(String name)
    {
	synchronized(this.session_){
	    _jni_setName(name);
	}

    }
    public void deleteName() throws FMEException
    {
	synchronized(this.session_){
	    _jni_deleteName();
	}

    }
    public void copyNameFromGeometry(IFMEGeometry geometry)
    {
	synchronized(this.session_){
	    _jni_copyNameFromGeometry(geometry);
	}

    }

    public double[] boundingBox() throws FMEException
    {
	double[] retValue = null;
	
	synchronized(this.session_){
	    retValue = _jni_boundingBox();
	}
	return retValue;   
    }

    public double[] boundingCube() throws FMEException
    {
	double[] retValue = null;
	
	synchronized(this.session_){
	    retValue = _jni_boundingCube();
	}
	return retValue;   
    }
    
    public FMEAttributeProperties getAttributeNullMissingAndType(String name)
    {
        FMEAttributeProperties retValue = null;
        synchronized(this.session_){
            retValue =  _jni_getAttributeNullMissingAndType(name);
        }
        return retValue;
    }

    public void setAttributeNullWithType(String name,int type)
    {
        synchronized(this.session_){
            this._jni_setAttributeNullWithType(name,type);
        }
    }

    //Native methods
 private native IFMEGeometry _jni_getLocation();
 /**
  * Wherever these are called in this class, the call sits inside a synchronized block on the
  * session.
  */
 private native IFMEPoint _jni_getLocationAsPoint();
 private native String _jni_getTextString() throws FMEException;
 private native double _jni_getTextSize();
 private native double _jni_getTextRotation();
 private native void   _jni_reset(IFMEText text);
 private native void   _jni_setLocation(IFMEGeometry point);
 private native void   _jni_setTextString(String text);
 private native void   _jni_setTextSize(double height);
 private native void   _jni_setTextRotation(double radians);
 private native void   _jni_scaleXYZT(double x,double y,double z,boolean preserveAngles);
 private native void   _jni_rotate2D(IFMEPoint rotationPoint, double radians);
 private native void   _jni_offset(IFMEPoint offset);
 private native String _jni_getTextEncodingName();

 private native int _jni_classicType();
 private native void  _jni_bounds(IFMEPoint min, IFMEPoint max);
 private native boolean _jni_is3D();
 private native void _jni_force2D();
 private native void _jni_force3D(double zValue);
 private native double _jni_getArea();    
 private native boolean _jni_isCollection();
 private native boolean _jni_hasMeasures();
 private native boolean _jni_hasName();
 private native boolean _jni_measureExists(String name);
 private native boolean _jni_defaultMeasureExists();
 private native void _jni_clearMeasures();
 private native void _jni_removeDefaultMeasure();
 private native void _jni_removeMeasure(String name);
 private native void _jni_renameMeasure(String oldName, String newName);
 private native void _jni_getMeasureNames(IFMEStringArray names);
 private native void _jni_getAttributeNames(IFMEStringArray names);
 private native void _jni_removeAttributes(String prefix);
 private native void _jni_removeAttributes2(String prefix, 
					    boolean inReg,
					    boolean ignoreCase);
 private native void _jni_copyAttributesFromGeometry(IFMEGeometry sourceGeom, 
						     boolean includeElementInfo, 
						     String prefix,
						     String outputPrefix);
 private native void _jni_copyAttributesFromFeature(IFMEFeature sourceFeature, 
						    boolean geometriesOwnAttributes,
						    String prefix, 
						    String outputPrefix);
 private native void _jni_copyAttributesToFeature(IFMEFeature targetFeature,
						  boolean geometriesOwnAttributes,
						  String prefix, String outputPrefix);
 private native void _jni_copyAttributeListFromFeature(IFMEFeature sourceFeature, 
						       boolean geometriesOwnAttributes, 
						       IFMEStringArray attributeNames,
						       String outputPrefix);
 private native boolean _jni_getAttribute(String name);
 private native boolean _jni_getAttributeBoolean(String name);
 private native String _jni_getAttributeString(String name);
 /**
  * Carries the unsigned value's bit pattern in a signed long; the Java wrapper above reinterprets
  * negative results.
  */
 private native long _jni_getAttributeULongAsBigInt(String name);
 private native long _jni_getAttributeLong(String name);
 private native int _jni_getAttributeInt(String name);
 private native short _jni_getAttributeShort(String name);
 private native double _jni_getAttributeDouble(String name);
 private native float _jni_getAttributeFloat(String name);
 private native void _jni_setAttributeBoolean(String name, boolean value);
 private native void _jni_setAttributeString(String name, String value);
 /**
  * Receives the low 64 bits of the BigInteger, so values at or above 2^63 arrive here as negative
  * longs.
  */
 private native void _jni_setAttributeBigIntAsULong(String name, long value);
 private native void _jni_setAttributeLong(String name, long value);
 private native void _jni_setAttributeInt(String name, int value);
 private native void _jni_setAttributeShort(String name, short value);
 private native void _jni_setAttributeDouble(String name, double value);
 private native void _jni_setAttributeFloat(String name, float value);
 private native int _jni_getAttributeType(String name);
 private native String _jni_getName();
 private native void _jni_setName(String name);
 private native void _jni_deleteName();
 private native void _jni_copyNameFromGeometry(IFMEGeometry geometry);
 private native double[] _jni_boundingBox() throws FMEException;
 private native double[] _jni_boundingCube() throws FMEException;

 private native FMEAttributeProperties _jni_getAttributeNullMissingAndType(String name);

 private native void _jni_setAttributeNullWithType(String name,int type);
}
