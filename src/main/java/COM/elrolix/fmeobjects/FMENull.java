package COM.elrolix.fmeobjects;

import java.math.BigInteger;

/**
 * Java wrapper for a native null geometry. Every native call runs while holding the session's
 * monitor, so calls on one session never overlap; after dispose() those calls throw
 * NullPointerException because session_ is null.
 */
final class FMENull implements COM.elrolix.fmeobjects.IFMENull {

	/**
	 * Returns the handle to the underlying C++ object
	 */
	long getNativeHandle() {
		return nativeHandle_;
	}

	/**
	 * Sets whether this object owns the underlying C++ object
	 */
	void setOwnsNative(boolean ownsNative) {
		ownsNativeObject_ = ownsNative;
	}

	/**
	 * Returns true if this object owns the underlying C++ object
	 */
	boolean getOwnsNative() {
		return ownsNativeObject_;
	}

	/**
	 * The object starts out owning the native handle, so dispose() deletes it unless
	 * setOwnsNative(false) is called first.
	 */
	FMENull(COM.elrolix.fmeobjects.FMESession session, long nativeHandle) {
		nativeHandle_ = nativeHandle;
		session_ = session;
	}//constructor

	/**
	 * This leaves session_ null and nativeHandle_ 0, so any method that synchronizes on the
	 * session throws NullPointerException, and dispose() does nothing.
	 */
	private FMENull() {
		super();
	}//constructor

	private COM.elrolix.fmeobjects.FMESession session_ = null;
	private long nativeHandle_ = 0;
	/**
	 * Defaults to owning, so a wrapper built from a borrowed handle must be switched off before
	 * dispose().
	 */
	private boolean ownsNativeObject_ = true;


	public int classicType() {
		return 0;
	}

	/**
	 * Provide a bounding box for the null geometry
	 *
	 * @param min The minimum point of the bounding box.
	 * @param max The maximum point of the bounding box.
	 */
	public void bounds(COM.elrolix.fmeobjects.IFMEPoint min, COM.elrolix.fmeobjects.IFMEPoint max) {
		// The native side fills in the caller's min and max points rather than returning new ones.
		synchronized(session_) {
			_jni_bounds(min, max);
		}
	}
	private native void _jni_bounds(COM.elrolix.fmeobjects.IFMEPoint min, COM.elrolix.fmeobjects.IFMEPoint max);

	/**
	 * Tell whether or not the geometry is 3D.
	 *
	 * Null implementation returns false.
	 *
	 * @return boolean
	 */
	public boolean is3D() {
		return false;
	}

	/**
	 * Deliberately empty, like force3D: there are no coordinates to change, which keeps is3D()
	 * false.
	 */
	public void force2D() {
	}

	/**
	 * Force the geometry to have a Z value.  Since this does not do anything
	 * for NULL geometries, then do nothing here.
	 *
	 * @param value  The default z value to use for all coordinates.
	 */
	public void force3D(double value) {
	}

	public void acceptGeometryVisitor(IFMEGeometryVisitor visitor) throws FMEException {
		int version = visitor.getVersion();
		// Only version 1 visitors are accepted; any other version fails before visitNull is
		// reached, so the visitor sees nothing.
		if(version != 1) {
			throw new FMEException("Incorrect visitor version for " + visitor.getClass().getName() + ". Version 1 expected. Version " + version + " received", 1, "");
		}
		visitor.visitNull(this);
	}

	/**
	 * A null geometry has no area; always returns 0.
	 */
	public double getArea(){
		return 0;
	}

	public void dispose() {
		// Both checks make dispose() idempotent: the first call clears the handle and session, so
		// later calls fall through without touching native memory.
		if(session_ != null && nativeHandle_ != 0) {
			// A non-owned handle is only forgotten here, never deleted, so its real owner can
			// still free it.
			if(ownsNativeObject_) {
				synchronized(session_) {
					_jni_delete();
				}
			}
			// Clearing the handle after the delete stops a second dispose() from freeing the same
			// native object twice.
			nativeHandle_ = 0;
			session_ = null;
		}
		return;
	}

	/**
	 * Returns if the object is a collection (CompositeGeometry,
	 * Feature)
	 */
	public boolean isCollection() {
		boolean result = false;
		synchronized(session_) {
			result = _jni_isCollection();
		}
		return result;
	}
	private native boolean _jni_isCollection();

    /**
	 * Tell us if it has a primary measure (using the standard 'default' name) 
     */
    public boolean defaultMeasureExists() {
		boolean result = false;
		synchronized(session_) {
			result = _jni_defaultMeasureExists();
		}
		return result;
    }
	private native boolean _jni_defaultMeasureExists();

    /**
	 * clear the primary (default) measure 
     */
    public void removeDefaultMeasure() {
		synchronized(session_) {
			_jni_removeDefaultMeasure();
		}
    }
	private native void _jni_removeDefaultMeasure();
			


	////////////////////////
	// Measure related methods
	////////////////////////

	/**
	 * Remove all measures from this Geometry.
	 */
	public void clearMeasures() {
		synchronized(session_) {
			_jni_clearMeasures();
		}
	}
	private native void _jni_clearMeasures();

/**
	 * Tell us if it has any measures
	 */
	public boolean hasMeasures() {
		boolean result = false;
		synchronized(session_) {
			result = _jni_hasMeasures();
		}
		return result;
	}
	private native boolean _jni_hasMeasures();

	/**
	 * Tell us if it has a name measure
	 */
	public boolean hasName() {
		boolean result = false;
		synchronized(session_) {
			result = _jni_hasName();
		}
		return result;
	}
	private native boolean _jni_hasName();

	/**
	 * Tell us if it has the indicated name measure
	 */
	public boolean measureExists(String measureName) {
		boolean result = false;
		synchronized(session_) {
			result = _jni_measureExists(measureName);
		}
		return result;
	}
	private native boolean _jni_measureExists(String measureName);

	/**
	 * Remove the named measure
	 */
	public void removeMeasure(String name)
	{
		synchronized(session_) {
			_jni_removeMeasure(name);
		}
	}
	private native void _jni_removeMeasure(String measureName);

    /** rename a measure **/
    public void renameMeasure(String currentName, String newName) {
        synchronized(session_) {
			_jni_renameMeasure(currentName, newName);
		}
    }
	private native void _jni_renameMeasure(String currentName, String newName);


	/**
	 * Retrieve an array of measure names for this feature.  Any previous values in names will be removed.
	 */
	public void getMeasureNames(IFMEStringArray names) {
		synchronized(session_) {
			_jni_getMeasureNames(names);
		}
	}
	private native void _jni_getMeasureNames(IFMEStringArray names);


	////////////////////////
	// Attribute related methods
	////////////////////////

	/**
	 * Retrieve an array of attribute names for this feature.  Any previous values in names will be removed.
	 */
	public void getAttributeNames(IFMEStringArray names) {
		synchronized(session_) {
			_jni_getAttributeNames(names);
		}
	}
	private native void _jni_getAttributeNames(IFMEStringArray names);

	/**
	 * remove an attribute
	 */
	public void removeAttributes(String attrName) {
		synchronized(session_) {
			_jni_removeAttributes(attrName);
		}
	}
	private native void _jni_removeAttributes(String attrName);

	/**
	 * remove an attribute
	 */
	public void removeAttributes2(String attrName, boolean preserveList, boolean inReverse) {
		synchronized(session_) {
			_jni_removeAttributes2(attrName, preserveList, inReverse);
		}
	}
	private native void _jni_removeAttributes2(String attrName, boolean preserveList, boolean inReverse);

	/**
	 * copy all the atributes and measures from the given geometry
	 * to this geometry
	 */
	public void copyAttributesFromGeometry(COM.elrolix.fmeobjects.IFMEGeometry g, boolean duplicates, String newPrefix,
							String oldPrefix) {
		synchronized(session_) {
			_jni_copyAttributesFromGeometry(g, duplicates, newPrefix, oldPrefix);
		}
	}
	private native void _jni_copyAttributesFromGeometry(COM.elrolix.fmeobjects.IFMEGeometry g, boolean duplicates, String newPrefix,
							String oldPrefix);

	/**
	 * copy all the atributes and measures from the given feature to this geometry
	 */
	public void copyAttributesFromFeature(COM.elrolix.fmeobjects.IFMEFeature f, boolean override, String newPrefix, String oldPrefix) {
		synchronized(session_) {
			_jni_copyAttributesFromFeature(f, override, newPrefix, oldPrefix);
		}
	}
	private native void _jni_copyAttributesFromFeature(COM.elrolix.fmeobjects.IFMEFeature f, boolean override, String newPrefix, String oldPrefix);

	/**
	 * copy all the atributes and measures from this geometry to given feature
	 */
	public void copyAttributesToFeature(COM.elrolix.fmeobjects.IFMEFeature f, boolean override, String newPrefix, String oldPrefix) {
		synchronized(session_) {
			_jni_copyAttributesToFeature(f, override, newPrefix, oldPrefix);
		}
	}
	private native void _jni_copyAttributesToFeature(COM.elrolix.fmeobjects.IFMEFeature f, boolean override, String newPrefix, String oldPrefix);

	/**
	 * copy all the atributes and measures from the given feature and attribute list to this geometry
	 */
	public void copyAttributeListFromFeature(COM.elrolix.fmeobjects.IFMEFeature f, boolean override,
			COM.elrolix.fmeobjects.IFMEStringArray names, String prefix) {
		synchronized(session_) {
			_jni_copyAttributeListFromFeature(f, override, names, prefix);
		}
	}
	private native void _jni_copyAttributeListFromFeature(COM.elrolix.fmeobjects.IFMEFeature f, boolean override,
						COM.elrolix.fmeobjects.IFMEStringArray names, String prefix);

	/**
	 *
	 * Return whether the named atribute is a string or measure
	 */ 
	public boolean getAttribute(String name) throws COM.elrolix.fmeobjects.FMEException {
		synchronized(session_) {
			// Returning inside the block is fine; the monitor is released when the method exits,
			// including when it exits with an exception.
			return( _jni_getAttribute(name) );
		}
	}
	private native boolean _jni_getAttribute(String name);

	/**
	 * Interpret the named attribute as a boolean value.
	 */
	public boolean getAttributeBoolean(String name) throws COM.elrolix.fmeobjects.FMEException {
		synchronized(session_) {
			return( _jni_getAttributeBoolean(name) );
		}
	}
	private native boolean _jni_getAttributeBoolean(String name);

	/**
	 * Return the named attibute. If this feature has no attribute with the
	 * given name then an empty string will be returned. The name of the requested
	 * attribute must be fully-qualified, i.e. '*{alphabet}.' or '*{numeric}.'
	 * must be included in the name if applicable.
	 * If an exception occurs an empty string will be returned.
	 */
	public String getAttributeString(String name) throws COM.elrolix.fmeobjects.FMEException {
		synchronized(session_) {
			return ( _jni_getAttributeString(name));
		}
	}
	private native String _jni_getAttributeString(String name);

	/**
	 * Interpret the named attribute as a UNSIGNED long value.  This method
	 * is a duplicate of getAttributeLong.  No error checking for overflow
	 * occurs. This method is provided for those people who need to be able
	 * to store unsigned types and use them in the FME.  The major difference
	 * between this and getAttributeLong is that negative values returned by
	 * this function will always be as large or larger than the largest
	 * positive value that can be stored in a signed long. This mimics the
	 * way unsigned values are stored and traditionally interpreted.
	 */
	public java.math.BigInteger getAttributeULongAsBigInt(String name) throws COM.elrolix.fmeobjects.FMEException {
		synchronized(session_) {
			// The native value holds the raw 64 bits, so a negative long means the top bit was
			// set.
			java.math.BigInteger unsigned = java.math.BigInteger.valueOf(_jni_getAttributeULongAsBigInt(name));
			if (unsigned.compareTo(java.math.BigInteger.ZERO) < 0) {
				// log2(2^64) = 64 hence this should be the max value of nbits
				int nbits = 64;
				// Adding 2^64 turns the two's-complement reading into the unsigned value, e.g. -1
				// becomes 18446744073709551615 and Long.MIN_VALUE becomes 9223372036854775808.
				// Values of zero or more pass through unchanged.
				unsigned = unsigned.add(java.math.BigInteger.ONE.shiftLeft(nbits));
			}
			return unsigned;
		}
	}
	private native long _jni_getAttributeULongAsBigInt(String name);

	/**
	 * Return the named attribute as an long.
	 */
	public long getAttributeLong(String name) throws COM.elrolix.fmeobjects.FMEException {
		synchronized(session_) {
			return( _jni_getAttributeLong(name) );
		}
	}
	private native long _jni_getAttributeLong(String name);

	/**
	 * Return the named attribute as an int.
	 */
	public int getAttributeInt(String name) throws COM.elrolix.fmeobjects.FMEException {
		synchronized(session_) {
			return( _jni_getAttributeInt(name) );
		}
	}
	private native int _jni_getAttributeInt(String name);

	/**
	 * Return the named attribute as an short.
	 */
	public short getAttributeShort(String name) throws COM.elrolix.fmeobjects.FMEException {
		synchronized(session_) {
			return( _jni_getAttributeShort(name) );
		}
	}
	private native short _jni_getAttributeShort(String name);

	/**
	 * Return the named attribute as an double.
	 */
	public double getAttributeDouble(String name) throws COM.elrolix.fmeobjects.FMEException {
		synchronized(session_) {
			return ( _jni_getAttributeDouble(name) );
		}
	}
	private native double _jni_getAttributeDouble(String name);

	/**
	 * Return the named attribute as an float.
	 */
	public float getAttributeFloat(String name) throws COM.elrolix.fmeobjects.FMEException {
		synchronized(session_) {
			return( _jni_getAttributeFloat(name) );
		}
	}
	private native float _jni_getAttributeFloat(String name);

	/**
	 * Set the named boolean attribute. If the attribute already exists then the old
	 * value will be replaced.
	 */
	public void setAttributeBoolean(String name, boolean value) {
		synchronized(session_) {
			_jni_setAttributeBoolean(name, value);
		}
	}
	private native void _jni_setAttributeBoolean(String name, boolean value);

	/**
	 * Set a string-valued attribute with the given name and value.
	 */
	public void setAttributeString(String name, String value) throws java.lang.NullPointerException {
		// A null value is rejected before the lock is taken, so the native setter never receives
		// null. The other setters take primitives, so they need no such check.
		if(value == null)
			throw new java.lang.NullPointerException("Attribute Value is null");
		synchronized(session_) {
			_jni_setAttributeString(name, value);
		}
	}
	private native void _jni_setAttributeString(String name, String value);

	/**
	 * Set the named attribute from an unsigned 64-bit value. This method
	 * is provided for those people who need to be able to store unsigned
	 * types and use them in the FME. Values that are negative or larger
	 * than the largest unsigned 64-bit value cause an FMEException.
	 */
	public void setAttributeBigIntAsULong(String name, java.math.BigInteger value) throws COM.elrolix.fmeobjects.FMEException {
		// ovf + ovf + 1 = 2 * (2^63 - 1) + 1 = 2^64 - 1 = 18446744073709551615, the largest
		// unsigned 64-bit value. Accepted range is 0 to 2^64 - 1 inclusive. A null value throws
		// NullPointerException from compareTo.
		java.math.BigInteger ovf = java.math.BigInteger.valueOf (Long.MAX_VALUE);
		if ((value.compareTo(ovf.add(ovf).add(java.math.BigInteger.ONE)) == 1) || (value.compareTo(java.math.BigInteger.ZERO) == -1))
			throw new COM.elrolix.fmeobjects.FMEException ("Overflow error for setBigIntAsULongAttribute()", 0, "");

		synchronized(session_) {
			// longValue() keeps only the low 64 bits, so values above Long.MAX_VALUE arrive as
			// negative longs: 2^64 - 1 becomes -1, and 2^63 becomes Long.MIN_VALUE.
			// getAttributeULongAsBigInt reverses this mapping.
			long mValue = value.longValue();
			_jni_setAttributeBigIntAsULong(name, mValue);
		}
	}
	private native void _jni_setAttributeBigIntAsULong(String name, long value);

	/**
	 * Set a long-valued attribute with the given name and value.
	 */
	public void setAttributeLong(String name, long value) {
		synchronized(session_) {
			_jni_setAttributeLong(name, value);
		}
	}
	private native void _jni_setAttributeLong(String name, long value);

	/**
	 * Set a integer-valued attribute with the given name and value.
	 */
	public void setAttributeInt(String name, int value) {
		synchronized(session_) {
			_jni_setAttributeInt(name, value);
		}
	}
	private native void _jni_setAttributeInt(String name, int value);

	/**
	 * Set a short-valued attribute with the given name and value.
	 */
	public void setAttributeShort(String name, short value) {
		synchronized(session_) {
			_jni_setAttributeShort(name, value);
		}
	}
	private native void _jni_setAttributeShort(String name, short value);

	/**
	 * Set a double-valued attribute with the given name and value.
	 */
	public void setAttributeDouble(String name, double value) {
		synchronized(session_) {
			_jni_setAttributeDouble(name, value);
		}
	}
	private native void _jni_setAttributeDouble(String name, double value);

	/**
	 * Set a float-valued attribute with the given name and value.
	 */
	public void setAttributeFloat(String name, float value) {
		synchronized(session_) {
			_jni_setAttributeFloat(name, value);
		}
	}
	private native void _jni_setAttributeFloat(String name, float value);

	/**
	 * Return the type of the attribute (string or measure)
	 */
	public int getAttributeType(String name)  {
		synchronized(session_) {
			return( _jni_getAttributeType(name) );
		}
	}
	private native int _jni_getAttributeType(String name);


	////////////////////////
	// Name related methods
	////////////////////////

	/**
	 * Return the name attached to this geometry
	 */
	public String getName() throws COM.elrolix.fmeobjects.FMEException {
		synchronized(session_) {
			return( _jni_getName() );
		}
	}
	private native String _jni_getName();

	/**
	 * Set the name of this geometry. Passing an empty string will cause
	 * a name to be removed.
	 */
	public void setName(String value) {
		synchronized(session_) {
			_jni_setName(value);
		}
	}
	private native void _jni_setName(String value);

	/**
	 * delete the geometry name.  Does nothing for Geometries that lack a name.
	 */
	public void deleteName() throws COM.elrolix.fmeobjects.FMEException {
		synchronized(session_) {
			_jni_deleteName();
		}
	}
	private native void _jni_deleteName();

	/**
	 * copy the name from the given geometry into this one
	 */
	public void copyNameFromGeometry(COM.elrolix.fmeobjects.IFMEGeometry g) {
		synchronized(session_) {
			_jni_copyNameFromGeometry(g);
		}
	}
	private native void _jni_copyNameFromGeometry(IFMEGeometry shape);

	/**
	 * retrieve the bounding box for this geometry.
	 *
	 * @return Returns a double[4] with:
     * [0] -- xmin
     * [1] -- ymin
     * [2] -- xmax
     * [3] -- ymax
	 *
	 * If this is a Null geometry then for everything but CompositeGeometry all entries will be 0.
	 * For a CompositeGeometry, if all elements are Null the result is undefined.
	 */
	public double[] boundingBox() throws FMEException
	{
		synchronized(session_) {
			return _jni_boundingBox();
		}
	}
	private native double[] _jni_boundingBox() throws COM.elrolix.fmeobjects.FMEException;


	/**
	 * retrieve the bounding cube for this geometry.
	 *
	 * @return Returns a double[6] with:
     * [0] -- xmin
     * [1] -- ymin
     * [2] -- zmin
     * [3] -- xmax
     * [4] -- ymax
     * [5] -- zmax
	 *
	 * If this is a Null geometry then for everything but CompositeGeometry all entries will be 0.
	 * For a CompositeGeometry, if all elements are Null the result is undefined.
	 */
	public double[] boundingCube() throws FMEException
	{
		synchronized(session_) {
			return _jni_boundingCube();
		}
	}
	private native double[] _jni_boundingCube() throws COM.elrolix.fmeobjects.FMEException;


	public COM.elrolix.fmeobjects.FMEAttributeProperties getAttributeNullMissingAndType(String name) {
		synchronized(session_) {
			return _jni_getAttributeNullMissingAndType(name);
		}
	}
	private native COM.elrolix.fmeobjects.FMEAttributeProperties _jni_getAttributeNullMissingAndType(String name);


	public void setAttributeNullWithType(String name, int classicType) {
		synchronized(session_) {
			_jni_setAttributeNullWithType(name, classicType);
		}
	}
	private native void _jni_setAttributeNullWithType(String name, int classicType);



	/**
	 * Called only from dispose(), only for owned handles, and only while the session monitor is
	 * held.
	 */
	private native void _jni_delete();
}
