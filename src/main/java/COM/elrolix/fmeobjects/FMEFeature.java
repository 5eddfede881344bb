package COM.elrolix.fmeobjects;

import java.util.List;

/**
 * This class represents the basic unit of data that is transferred through the
 * FME box. In addition to its attributes, all features also own a geometry that
 * represents its physical location. A feature also stores information about
 * whether the geometry is 2D or 3D and orientation.
 * 
 */
final class FMEFeature implements IFMEFeature
{
	// --------------------------------------------------------------------------
	// Member variables
	// --------------------------------------------------------------------------

	/** Our session */
	private FMESession session_ = null;

	/** Pointer to the native feature object */
	private long nativeHandle_ = 0;

	/** Flag for ownership of the native object */
	private boolean ownsNativeObject_ = true;

	/**
	 * Retrieve the pointer to the native object that this wrapper is holding.
	 * This is so that friend classes can coerce it into the underlying pointer
	 * type.
	 */
	long getNativeHandle()
	{
		// Returns 0 once dispose() or disposeNoNative() has run.
		return this.nativeHandle_;
	}

	/**
	 * Set the flag associated with ownership of the native object represented
	 * by this wrapper. This determines whether dispose() deletes the native
	 * object.
	 * 
	 * @param bownership
	 *            new flag
	 */
	void setOwnsNative(boolean bownership)
	{
		// Only dispose() reads this flag. It must be set before dispose() runs, because a disposed
		// wrapper has a zero handle and ignores it.
		this.ownsNativeObject_ = bownership;
	}

	/**
	 * Get the flag associated with ownership of the native object represented
	 * by this wrapper.
	 * 
	 * @return The ownership flag
	 */
	boolean getOwnsNative()
	{
		return this.ownsNativeObject_;
	}

	/**
	 * Builds an object thet's tied to the native machinery.
	 * 
	 * @param sess
	 *            The session object.
	 */
	FMEFeature(FMESession sess)
	{
		this.session_ = sess;
		// The lock is on the session, not on this feature, so features sharing a session never run
		// this class's native calls at the same time.
		synchronized (this.session_)
		{
			// The native feature is created under the session's monitor, like every other native
			// call in this class. Ownership stays at its default of true, so dispose() deletes the
			// object. A null session throws NullPointerException at the synchronized statement,
			// before any native object exists.
			this.nativeHandle_ = _jni_initialize(this.session_.getNativeHandle());
		}
	}

	/**
	 * Builds an object that wraps native from outside. Be sure to only use this
	 * constructor with native pointers, or Bad Things will happen.
	 * 
	 *  
	 */
	FMEFeature(FMESession session, long pointer)
	{
		// Makes no native call and takes no lock; the pointer is adopted exactly as given.
		// ownsNativeObject_ still defaults to true, so dispose() will delete this pointer unless
		// setOwnsNative(false) is called first. Passing 0 produces a wrapper whose dispose() does
		// nothing.
		this.session_ = session;
		this.nativeHandle_ = pointer;
	}

	private native long _jni_initialize(long session);

	private native void _jni_delete();

	// This is never called.
	private FMEFeature()
	{
	}

	// ------------------------------------------------------------
	// Method : disposeNoNative() is synchronized; clears
	// {@link session_} and {@link nativeHandle_} without deleting
	// the native object.
	// ------------------------------------------------------------
	synchronized void disposeNoNative()
	{
		// Uses the same guard as dispose() but never frees the native object, so whatever else
		// holds the pointer stays responsible for it. Repeated calls are no-ops. Afterwards, every
		// method that locks on session_ throws NullPointerException.
		if (this.session_ != null && this.nativeHandle_ != 0)
		{
			this.session_ = null;
			this.nativeHandle_ = 0;
		}
	}

	/**
	 * Deletes the native part iterator behind the given pointer.
	 * 
	 * @param pointer
	 *            of type long
	 */
	void deletePartIterator(long pointer)
	{
		// The iterator is freed under this feature's session lock. Once the feature is disposed,
		// session_ is null and this throws NullPointerException instead of reaching native code.
		synchronized (this.session_)
		{
			_jni_deletePartIterator(pointer);
		}
	}

	private native void _jni_deletePartIterator(long pointer);

	// --------------------------------------------------------------------
	// Public methods
	// --------------------------------------------------------------------
	// ------------------------------------------------------------
	// Method : dispose() is public synchronized Disposes the object,
	// freeing the native resources if owned and clearing the
	// handles.
	// ------------------------------------------------------------
	public synchronized void dispose()
	{
		// Does anything only while both the session and the handle are set. A second dispose(), a
		// dispose() after disposeNoNative(), or a dispose() on a wrapper built with pointer 0 is
		// therefore a no-op. The native object is deleted only when this wrapper owns it, but the
		// fields are cleared either way. The locks are taken in the order this, then session.
		if (this.session_ != null && this.nativeHandle_ != 0)
		{
			if (ownsNativeObject_ == true)
			{
				synchronized (this.session_)
				{
					// The delete has to happen before session_ is cleared, because the lock is
					// taken on session_ itself. Like every other native call here, it runs under
					// the session's monitor.
					_jni_delete();
				}
			}

			// From here on, every method that synchronizes on session_ throws
			// NullPointerException, because synchronizing on null throws, and getNativeHandle()
			// returns 0. Clearing both fields is what makes a repeated dispose() a no-op.
			this.session_ = null;
			this.nativeHandle_ = 0;
		}
	}

	// ------------------------------------------------------------
	// Method : getStringAttribute() is public returns the string
	// attribute named by name.
	// ------------------------------------------------------------
	public String getStringAttribute(String name) throws FMEException
	{
		String retval;
		// Every public method from here on wraps its native call in the session's monitor in the
		// same way. After dispose() or disposeNoNative(), session_ is null and the synchronized
		// statement throws NullPointerException.
		synchronized (this.session_)
		{
			retval = _jni_getStringAttribute(name);
		}

		return retval;
	}

	// ------------------------------------------------------------
	// Method : getByteArrayAttribute() is public returns the
	// byte array attribute named by name.
	// ------------------------------------------------------------
	public byte[] getByteArrayAttribute(String name) throws FMEException
	{
		byte[] retval;

		synchronized (this.session_)
		{
			retval = _jni_getByteArrayAttribute(name);
		}

		return retval;
	}

	// ------------------------------------------------------------
	// Method : getBinaryAttribute() is public returns the
	// binary array attribute named by name.
	// ------------------------------------------------------------
	public byte[] getBinaryAttribute(String name) throws FMEException
	{
		byte[] retval;

		synchronized (this.session_)
		{
			retval = _jni_getBinaryAttribute(name);
		}

		return retval;
	}

	// ------------------------------------------------------------
	// Method : getULongAsBigIntAttribute() is public returns the
	// unsigned long attribute named by name.
	// ------------------------------------------------------------
	public java.math.BigInteger getULongAsBigIntAttribute(String name) throws FMEException
	{
		java.math.BigInteger retval;

		synchronized (this.session_)
		{
			// The native side returns the unsigned 64-bit value in a signed long, so any value at
			// or above 2^63 arrives here as a negative number. Adding 2^64 turns it back into the
			// unsigned value. For example, a stored 18446744073709551615 arrives as -1, and -1 +
			// 18446744073709551616 = 18446744073709551615. Non-negative results pass through
			// unchanged, so 42 stays 42.
			retval = java.math.BigInteger.valueOf(_jni_getULongAsBigIntAttribute(name));
			if (retval.compareTo(java.math.BigInteger.ZERO) < 0)
			{
				java.math.BigInteger biwrapper = java.math.BigInteger.ONE;
				biwrapper = biwrapper.shiftLeft(64);
				retval = retval.add(biwrapper);
			}
		}

		return retval;
	}

	// ------------------------------------------------------------
	// Method : getLongAttribute() is public returns the long
	// attribute named by name.
	// ------------------------------------------------------------
	public long getLongAttribute(String name) throws FMEException
	{
		long retval;

		synchronized (this.session_)
		{
			retval = _jni_getLongAttribute(name);
		}

		return retval;
	}

	// ------------------------------------------------------------
	// Method : getIntAttribute() is public returns the integer
	// attribute named by name.
	// ------------------------------------------------------------
	public int getIntAttribute(String name) throws FMEException
	{
		int retval;

		synchronized (this.session_)
		{
			retval = _jni_getIntAttribute(name);
		}

		return retval;
	}

	// ------------------------------------------------------------
	// Method : getShortAttribute() is public returns the short
	// attribute named by name.
	// ------------------------------------------------------------
	public short getShortAttribute(String name) throws FMEException
	{
		short retval;
		synchronized (this.session_)
		{
			retval = _jni_getShortAttribute(name);
		}

		return retval;
	}

	// ------------------------------------------------------------
	// Method : getByteAttribute() is public returns the byte
	// attribute named by name.
	// ------------------------------------------------------------
	public byte getByteAttribute(String name) throws FMEException
	{
		byte retval;
		synchronized (this.session_)
		{
			retval = _jni_getByteAttribute(name);
		}

		return retval;
	}

	// ------------------------------------------------------------
	// Method : getDoubleAttribute() is public returns the double
	// attribute named by name.
	// ------------------------------------------------------------
	public double getDoubleAttribute(String name) throws FMEException
	{
		double retval;

		synchronized (this.session_)
		{
			retval = _jni_getDoubleAttribute(name);
		}

		return retval;
	}

	// ------------------------------------------------------------
	// Method : getFloatAttribute() is public returns the float
	// attribute named by name.
	// ------------------------------------------------------------
	public float getFloatAttribute(String name) throws FMEException
	{
		float retval;

		synchronized (this.session_)
		{
			retval = _jni_getFloatAttribute(name);
		}

		return retval;
	}

	// ------------------------------------------------------------
	// Method : getBooleanAttribute() is public returns the boolean
	// attribute named by name.
	// ------------------------------------------------------------
	public boolean getBooleanAttribute(String name) throws FMEException
	{
		boolean retval;

		synchronized (this.session_)
		{
			retval = _jni_getBooleanAttribute(name);
		}

		return retval;
	}

	// ------------------------------------------------------------
	// Method : attributeExists() is public Returns true if the
	// attribute named by name exists as boolean and false otherwise.
	// ------------------------------------------------------------
	public boolean attributeExists(String name)
	{
		boolean retval;

		synchronized (this.session_)
		{
			// Unlike the typed getters, this method does not declare FMEException, so a missing
			// name is reported through the return value.
			retval = _jni_attributeExists(name);
		}

		return retval;
	}

	// ------------------------------------------------------------
	// Method : removeAttribute() is public removes attribute named
	// by name from the feature.
	// ------------------------------------------------------------
	public void removeAttribute(String name)
	{
		synchronized (this.session_)
		{
			_jni_removeAttribute(name);
		}
	}

	// ------------------------------------------------------------
	// Method : removeListAttribute() is public removes an attribute
	// that can store a list of values.
	// ------------------------------------------------------------
	public void removeListAttribute(String name)
	{
		synchronized (this.session_)
		{
			_jni_removeListAttribute(name);
		}
	}

	// ------------------------------------------------------------
	// Method : getAllAttributeNames() is public Appends all the
	// attribute names to the list array.
	// ------------------------------------------------------------
	public void getAllAttributeNames(IFMEStringArray list)
	{
		synchronized (this.session_)
		{
			_jni_getAllAttributeNames(list);
		}
	}

	// ------------------------------------------------------------
	// Method : getAllAttributeNames() is public Appends all the
	// attribute names to the given ArrayList; names that cannot be
	// read are skipped.
	// ------------------------------------------------------------
	public void getAllAttributeNames(java.util.ArrayList<String> list)
	{
		synchronized (this.session_)
		{
			// The names are first collected in a temporary native-backed array and then copied
			// into the caller's list. Entries already in list are kept, and the new names are
			// appended after them. The temporary array is disposed once copying ends.
			IFMEStringArray array = this.session_.createStringArray();

			this._jni_getAllAttributeNames(array);

			for (int i = 0; i < array.entries(); ++i)
			{
				try
				{
					// An element that cannot be read is dropped and the loop moves on, so list can
					// gain fewer names than array.entries() reports.
					list.add(array.getElement(i));
				}
				catch (Exception ex)
				{
				}
			}

			array.dispose();
		}
	}

	// ------------------------------------------------------------
	// Method : setStringAttribute() is public Sets the name
	// attribute to value, overwriting any previous setting.
	// ------------------------------------------------------------
	public void setStringAttribute(String name, String value)
	{
		synchronized (this.session_)
		{
			// The name is encoded with the platform default charset, while the value is always
			// encoded as UTF-8. Both go to the native side as byte arrays with explicit lengths,
			// together with the raw handle. A null name or value throws NullPointerException from
			// getBytes before any native call is made.
			byte[] namebytes = name.getBytes();
			byte[] valuebytes = value.getBytes(java.nio.charset.StandardCharsets.UTF_8);
			_jni_setStringAttribute(this.nativeHandle_, namebytes, namebytes.length, valuebytes, valuebytes.length);
		}
	}

	// ------------------------------------------------------------
	// Method : setByteArrayAttribute() is public Sets the named byte
	// array attribute to value, overwriting any previous setting.
	// ------------------------------------------------------------
	public void setByteArrayAttribute(String name, byte[] value)
	{
		synchronized (this.session_)
		{
			_jni_setByteArrayAttribute(name, value);
		}
	}

	// ------------------------------------------------------------
	// Method : setBinaryAttribute() is public Sets the named binary
	// attribute to value, overwriting any previous setting.
	// ------------------------------------------------------------
	public void setBinaryAttribute(String name, byte[] value)
	{
		synchronized (this.session_)
		{
			_jni_setBinaryAttribute(name, value);
		}
	}

	// ------------------------------------------------------------
	// Method : setDoubleAttribute() is public Sets the named double
	// attribute to value, overwriting any previous setting.
	// ------------------------------------------------------------
	public void setDoubleAttribute(String name, double value)
	{
		synchronized (this.session_)
		{
			_jni_setDoubleAttribute(name, value);
		}
	}

	// ------------------------------------------------------------
	// Method : setByteAttribute() is public Sets the named byte
	// attribute to value, overwriting any previous setting.
	// ------------------------------------------------------------
	public void setByteAttribute(String name, byte value)
	{
		synchronized (this.session_)
		{
			_jni_setByteAttribute(name, value);
		}
	}

	// ------------------------------------------------------------
	// Method : setFloatAttribute() is public Sets the named float
	// attribute to value, overwriting any previous setting.
	// ------------------------------------------------------------
	public void setFloatAttribute(String name, float value)
	{
		synchronized (this.session_)
		{
			_jni_setFloatAttribute(name, value);
		}
	}

	// ------------------------------------------------------------
	// Method : setBigIntAsULongAttribute() is public Sets the named
	// ULong attribute to value, overwriting any previous setting.
	// ------------------------------------------------------------
	public void setBigIntAsULongAttribute(String name, java.math.BigInteger value) throws FMEException
	{
		// Builds 2^64 - 1 as (2^63 - 1) + (2^63 - 1) + 1 = 18446744073709551615, the largest
		// unsigned 64-bit value. The accepted range is 0 to that value inclusive. Anything outside
		// it throws FMEException before the session lock is taken, and a null value fails here
		// with NullPointerException.
		java.math.BigInteger max_ulong = java.math.BigInteger.valueOf(Long.MAX_VALUE);
		max_ulong = max_ulong.add(max_ulong);
		max_ulong = max_ulong.add(java.math.BigInteger.ONE);
		if (value.compareTo(max_ulong) == 1 || value.compareTo(java.math.BigInteger.ZERO) == -1)
		{
			throw new FMEException("Overflow error for setBigIntAsULongAttribute()", 0, "");
		}

		// longValue() keeps only the low 64 bits, so values above Long.MAX_VALUE become negative
		// longs with the same bit pattern. For example, 2^64 - 1 is passed as -1 and 2^63 as
		// Long.MIN_VALUE. getULongAsBigIntAttribute() reverses this by adding 2^64 to negative
		// results, so the two methods must keep the same convention.
		long lngvalue = value.longValue();
		synchronized (this.session_)
		{
			_jni_setBigIntAsULongAttribute(name, lngvalue);
		}
	}

	// ------------------------------------------------------------
	// Method : setLongAttribute() is public Sets the named long
	// attribute to value, overwriting any previous setting.
	// ------------------------------------------------------------
	public void setLongAttribute(String name, long value)
	{
		synchronized (this.session_)
		{
			_jni_setLongAttribute(name, value);
		}
	}

	// ------------------------------------------------------------
	// Method : setIntAttribute() is public Sets the named integer
	// attribute to value, overwriting any previous setting.
	// ------------------------------------------------------------
	public void setIntAttribute(String name, int value)
	{
		synchronized (this.session_)
		{
			_jni_setIntAttribute(name, value);
		}
	}

	// ------------------------------------------------------------
	// Method : setShortAttribute() is public Sets the named short
	// attribute to nValue, overwriting any previous setting.
	// ------------------------------------------------------------
	public void setShortAttribute(String name, short value)
	{
		synchronized (this.session_)
		{
			_jni_setShortAttribute(name, value);
		}
	}

	// ------------------------------------------------------------
	// Method : setBooleanAttribute() is public Sets the named bool
	// attribute to value, overwriting any previous setting.
	// ------------------------------------------------------------
	public void setBooleanAttribute(String name, boolean value)
	{
		synchronized (this.session_)
		{
			_jni_setBooleanAttribute(name, value);
		}
	}

	// ------------------------------------------------------------
	// Method : setAttribute() is public Sets the named attribute
	// to type boolean and value true.
	// ------------------------------------------------------------
	public void setAttribute(String name)
	{
		synchronized (this.session_)
		{
			_jni_setAttribute(name);
		}
	}

	// ------------------------------------------------------------
	// Method : setSequencedAttribute() is public Sets the named
	// attribute to the given value as a single member in a list.
	// ------------------------------------------------------------
	public void setSequencedAttribute(String name, String value)
	{
		// A null value is rejected with this message before the lock is taken; the name is not
		// checked here.
		if (value == null)
		{
			throw new NullPointerException("Attribute Value is null");
		}
		synchronized (this.session_)
		{
			_jni_setSequencedAttribute(name, value);
		}
	}

	// ------------------------------------------------------------
	// Method : setFeatureType() is public sets the type of the
	// feature to type.
	// ------------------------------------------------------------
	public void setFeatureType(String type)
	{
		synchronized (this.session_)
		{
			// The type is encoded with the platform default charset and passed with its byte
			// length and the raw handle. A null type throws NullPointerException here, before any
			// native call.
			byte[] typebytes = type.getBytes();
			_jni_setFeatureType(this.nativeHandle_, typebytes, typebytes.length);
		}
	}

	// ------------------------------------------------------------
	// Method : getFeatureType() is public gets the type of the
	// feature.
	// ------------------------------------------------------------
	public String getFeatureType()
	{
		String retval;
		synchronized (this.session_)
		{
			retval = _jni_getFeatureType();
		}

		return retval;
	}

	// ------------------------------------------------------------
	// Method : setGeometryType() is public sets the geometry type
	// of the feature to type.
	// ------------------------------------------------------------
	public void setGeometryType(int type)
	{
		synchronized (this.session_)
		{
			_jni_setGeometryType(type);
		}
	}

	// ------------------------------------------------------------
	// Method : getGeometryType() is public gets the geometry type
	// of the feature.
	// ------------------------------------------------------------
	public int getGeometryType()
	{
		int retval;
		synchronized (this.session_)
		{
			retval = _jni_getGeometryType();
		}

		return retval;
	}

	// ------------------------------------------------------------
	// Method : getDimension() is public gets the dimension of the
	// feature, FME_2D or FME_3D.
	// ------------------------------------------------------------
	public int getDimension()
	{
		int retval;
		synchronized (this.session_)
		{
			retval = _jni_getDimension();
		}

		return retval;
	}

	// ------------------------------------------------------------
	// Method : setDimension() is public sets the dimension of the
	// feature.
	// ------------------------------------------------------------
	public void setDimension(int dimension)
	{
		synchronized (this.session_)
		{
			_jni_setDimension(dimension);
		}
	}

	// ------------------------------------------------------------
	// Method : numCoords() is public return the number of
	// coordinates in the feature.
	// ------------------------------------------------------------
	public int numCoords()
	{
		int retval;
		synchronized (this.session_)
		{
			retval = _jni_numCoords();
		}

		return retval;
	}

	// ------------------------------------------------------------
	// Method : resetCoords() is public serves as a reset for those
	// geometries that may need it. Clears all coordinate data in
	// the geometry and resets the geometry to its default state.
	// For example, for a polygon feature, it resets to one single
	// part containing no coordinates.
	//
	// Normally you should set other geometry features such as 2D/3D,
	// coordinate system, and type before adding coordinates to the
	// geometry. If you need to clear the coordinate data from an
	// existing geometry and can also use those precreated geometry
	// elements, call resetCoords.
	// ------------------------------------------------------------
	public void resetCoords()
	{
		synchronized (this.session_)
		{
			_jni_resetCoords();
		}
	}

	// ------------------------------------------------------------
	// Method : get2DCoordinate() is public looks up the coordinates
	// of requested vertex.
	// ------------------------------------------------------------
	public double[] get2DCoordinate(int vertex) throws FMEException
	{
		double[] retval;
		synchronized (this.session_)
		{
			retval = _jni_get2DCoordinate(vertex);
		}

		return retval;
	}

	// ------------------------------------------------------------
	// Method : get3DCoordinate() is public looks up the coordinates
	// of the specified vertex.
	// ------------------------------------------------------------
	public double[] get3DCoordinate(int vertex) throws FMEException
	{
		double[] retval;
		synchronized (this.session_)
		{
			retval = _jni_get3DCoordinate(vertex);
		}

		return retval;
	}

	// ------------------------------------------------------------
	// Method : getXCoordinate() is public looks up the x coordinate
	// of the specified vertex.
	// ------------------------------------------------------------
	public double getXCoordinate(int vertex)
	{
		double retval;

		synchronized (this.session_)
		{
			retval = _jni_getXCoordinate(vertex);
		}

		return retval;
	}

	// ------------------------------------------------------------
	// Method : getYCoordinate() is public looks up the y coordinate
	// of the specified vertex.
	// ------------------------------------------------------------
	public double getYCoordinate(int vertex)
	{
		double retval;
		synchronized (this.session_)
		{
			retval = _jni_getYCoordinate(vertex);
		}

		return retval;
	}

	// ------------------------------------------------------------
	// Method : getZCoordinate() is public looks up the z coordinate
	// of the specified vertex.
	// ------------------------------------------------------------
	public double getZCoordinate(int vertex)
	{
		double retval;
		synchronized (this.session_)
		{
			retval = _jni_getZCoordinate(vertex);
		}

		return retval;
	}

	// ------------------------------------------------------------
	// Method : add2DCoordinate() is public adds a set of 2D
	// coordinates onto the feature.
	// ------------------------------------------------------------
	public void add2DCoordinate(double x, double y)
	{
		synchronized (this.session_)
		{
			_jni_add2DCoordinate(x, y);
		}
	}

	// ------------------------------------------------------------
	// Method : add3DCoordinate() is public adds a set of 3D
	// coordinates onto the feature.
	// ------------------------------------------------------------
	public void add3DCoordinate(double x, double y, double z)
	{
		synchronized (this.session_)
		{
			_jni_add3DCoordinate(x, y, z);
		}
	}

	// ------------------------------------------------------------
	// Method : getCoordSys() is public gets the coordinate system
	// associated with the feature.
	// ------------------------------------------------------------
	public String getCoordSys()
	{
		String retval;
		synchronized (this.session_)
		{
			retval = _jni_getCoordSys();
		}

		return retval;
	}

	// ------------------------------------------------------------
	// Method : setCoordSys() is public sets the coordinate system
	// associated with the feature.
	// ------------------------------------------------------------
	public void setCoordSys(String coordsys)
	{
		synchronized (this.session_)
		{
			// The coordinate-system name is encoded with the platform default charset and passed
			// with its byte length and the raw handle. A null argument throws NullPointerException
			// before the native call.
			byte[] coordsysbytes = coordsys.getBytes();
			_jni_setCoordSys(this.nativeHandle_, coordsysbytes, coordsysbytes.length);
		}
	}

	// ------------------------------------------------------------
	// Method : performFunction() is public operates on the feature
	// using the function specified by name. If the function fails for
	// any reason, an exception flag is set and an exception will be
	// thrown by the vm.
	// Note this interface is not particularly type safe, but the
	// inconvenience is offset by the ability to use the same number
	// and style of parameters as any of the command lines that
	// correspond to the functions.
	// ------------------------------------------------------------
	public String performFunction(String name) throws FMEException
	{
		String retval;
		synchronized (this.session_)
		{
			retval = _jni_performFunction(name);
		}

		return retval;
	}

	// ------------------------------------------------------------
	// Method : resetFeature() is public removes all attributes and
	// geometry in the feature.
	// ------------------------------------------------------------
	public void resetFeature() throws FMEException
	{
		synchronized (this.session_)
		{
			_jni_resetFeature();
		}
	}

	// ------------------------------------------------------------
	// Method : clone() is public clones the supplied feature,
	// all coordinates, and all attributes to the current object.
	// ------------------------------------------------------------
	public void clone(IFMEFeature src) throws FMEException
	{
		synchronized (this.session_)
		{
			_jni_clone(src);
		}
	}

	// ------------------------------------------------------------
	// Method : cloneAttributes() is public clones the attributes of
	// the supplied feature to the current object.
	// ------------------------------------------------------------
	public void cloneAttributes(IFMEFeature src) throws FMEException
	{
		synchronized (this.session_)
		{
			_jni_cloneAttributes(src);
		}
	}

	// ------------------------------------------------------------
	// Method : mergeAttributes() is public merges the attributes of
	// the supplied feature to the current object.
	// ------------------------------------------------------------
	public void mergeAttributes(IFMEFeature attribs) throws FMEException
	{
		synchronized (this.session_)
		{
			_jni_mergeAttributes(attribs);
		}
	}

	// ------------------------------------------------------------
	// Method : mergeAttributesWithPrefix() is public merges the
	// attributes of the supplied feature to the current object,
	// with a prefix added to every attribute name.
	// ------------------------------------------------------------
	public void mergeAttributesWithPrefix(IFMEFeature attribs, String prefix) throws FMEException
	{
		synchronized (this.session_)
		{
			_jni_mergeAttributesWithPrefix(attribs, prefix);
		}
	}

	// ------------------------------------------------------------
	// Method : rotate2D() is public "rotates" all geometry about
	// the point (basex, baseY) by value degrees.
	// ------------------------------------------------------------
	public void rotate2D(double degrees, double basex, double basey) throws FMEException
	{
		synchronized (this.session_)
		{
			_jni_rotate2D(degrees, basex, basey);
		}
	}

	// ------------------------------------------------------------
	// Method : scale() is public "scales" the point by factorX in
	// the X-direction, factorY in the Y-direction and factorZ in
	// the Z-direction.
	// ------------------------------------------------------------
	public void scale(double factorx, double factory, double factorz) throws FMEException
	{
		synchronized (this.session_)
		{
			_jni_scale(factorx, factory, factorz);
		}
	}

	// ------------------------------------------------------------
	// Method : offset() is public "offsets" all geometry by offsetX
	// in the X-direction, and offsetY in the Y-direction. For 3D
	// points, it also offsets by offsetZ in the Z-direction.
	// ------------------------------------------------------------
	public void offset(double offsetx, double offsety, double offsetz)
			throws FMEException
	{
		synchronized (this.session_)
		{
			_jni_offset(offsetx, offsety, offsetz);
		}
	}

	// ------------------------------------------------------------
	// Method : convertArcToPoints() is public Takes three points on
	// the arc and one the center of the arc.
	// Calculates the radius and generatesa number of points equally
	// spaced around the arc between two points given.
	// ------------------------------------------------------------
	public void convertArcToPoints(double approxStartx, double approxStarty,
			double approxEndx, double approxEndy, int numIncrements,
			double centerx, double centery, double approxRadius) throws FMEException
	{
		synchronized (this.session_)
		{
			_jni_convertArcToPoints(approxStartx, approxStarty, approxEndx, approxEndy, numIncrements, centerx, centery, approxRadius);
		}
	}

	// ------------------------------------------------------------
	// Method : convertPointsToArc() is public calculates the center
	// and radius of three points lying on an arc and also
	// calculates the number of points equally spaced along the arc.
	// ------------------------------------------------------------
	public void convertPointsToArc(String time1, String time2, String time3) throws FMEException
	{
		synchronized (this.session_)
		{
			_jni_convertPointsToArc(time1, time2, time3);
		}
	}

	// ------------------------------------------------------------
	// Method : interpolateSpline() is public converts the "control
	// points" of the line into more points that approximate
	// a curve
	// ------------------------------------------------------------
	public void interpolateSpline(int numIncrements, boolean closed)
			throws FMEException
	{
		synchronized (this.session_)
		{
			_jni_interpolateSpline(numIncrements, closed);
		}
	}

	// ------------------------------------------------------------
	// Method : boundingBox() is public returns the bounding box of
	// the geometry and sets the corresponding attributes.
	// ------------------------------------------------------------
	public double[] boundingBox() throws FMEException
	{
		double[] retval;
		synchronized (this.session_)
		{
			retval = _jni_boundingBox();
		}

		return retval;
	}

	// ------------------------------------------------------------
	// Method : boundingCube() is public gets the bounding cube of
	// the geometry and sets the corresponding attributes (3D).
	// ------------------------------------------------------------
	public double[] boundingCube() throws FMEException
	{
		double[] retval;
		synchronized (this.session_)
		{
			retval = _jni_boundingCube();
		}

		return retval;
	}

	// ------------------------------------------------------------
	// Method : generatePointInPolygon() is public picks a random
	// point in the polygon.
	// ------------------------------------------------------------
	public double[] generatePointInPolygon(boolean maxvalues) throws FMEException
	{
		double[] retval;
		synchronized (this.session_)
		{
			retval = _jni_generatePointInPolygon(maxvalues);
		}

		return retval;
	}

	// ------------------------------------------------------------
	// Method : chopUp() is public chops up the feature geometry
	// according to chopType and returns the native result flag.
	// ------------------------------------------------------------
	public boolean chopUp(int chopType) throws FMEException
	{
		boolean retval;
		synchronized (this.session_)
		{
			retval = _jni_chopUp(chopType);
		}

		return retval;
	}

	// ------------------------------------------------------------
	// Method : buildAggregateFeat() is public Merges inList and the
	// feature as the polygonal parts of the feature.
	// ------------------------------------------------------------
	public void buildAggregateFeat(IFMEFeatureVector inFeats)
			throws FMEException
	{
		synchronized (this.session_)
		{
			_jni_buildAggregateFeat(inFeats);
		}
	}

	// ------------------------------------------------------------
	// Method : splitAggregate() is public splits a polygonal
	// aggregate into a list of features. If divideHoles is true,
	// holes will be split as well.
	// ------------------------------------------------------------
	public void splitAggregate(IFMEFeatureVector outFeats, boolean divideHoles)
			throws FMEException
	{
		synchronized (this.session_)
		{
			_jni_splitAggregate(outFeats, divideHoles);
		}
	}

	// ------------------------------------------------------------
	// Method : getDonutParts() is public extracts the holes from a
	// feature into a list.
	// ------------------------------------------------------------
	public void getDonutParts(IFMEFeatureVector parts) throws FMEException
	{
		synchronized (this.session_)
		{
			_jni_getDonutParts(parts);
		}
	}

	// ------------------------------------------------------------
	// Method : makeDonuts() is public produces holes in the
	// feature using the supplied list of features.
	// ------------------------------------------------------------
	public void makeDonuts(IFMEFeatureVector parts, boolean createHolePartFlag)
			throws FMEException
	{
		synchronized (this.session_)
		{
			_jni_makeDonuts(parts, createHolePartFlag);
		}
	}

	// ------------------------------------------------------------
	// Method : getListAttribute() is public returns the list
	// attribute named by name.
	// ------------------------------------------------------------
	@Deprecated
	public boolean getListAttribute(String attrName, IFMEStringArray values)
	{
		List<String> v;
		try
		{
			// This is a deprecated bridge to the List form. Any FMEException from the read makes
			// the method return false and leaves values untouched.
			v = getListAttribute(attrName);
		}
		catch (FMEException e)
		{
			return false;
		}

		// Entries are appended, not substituted, so whatever values held before is kept. The
		// result is true whenever values holds any entry afterwards, including entries it held
		// before the call.
		for (String str : v)
		{
			values.append(str);
		}
		return values.entries() > 0;
	}

	// ------------------------------------------------------------
	// Method : setListAttribute() is public Sets the named
	// attribute to the list of values provided in Values.
	// ------------------------------------------------------------
	@Deprecated
	public void setListAttribute(String attrName, IFMEStringArray values)
	{
		// Every element is copied before anything is set. If any element cannot be read, the
		// method returns without touching the attribute, so a partial list is never written.
		java.util.ArrayList<String> v = new java.util.ArrayList<String>();
		for (int i = 0; i < values.entries(); i++)
		{
			try
			{
				v.add(values.getElement(i));
			}
			catch (FMEException e)
			{
				return;
			}
		}
		setListAttribute(attrName, v);
	}

	// ------------------------------------------------------------
	// Method : getSequencedAttributeList() is public gets the list
	// of sequenced attribute names for a feature.
	// ------------------------------------------------------------
	public void getSequencedAttributeList(IFMEStringArray list)
	{
		synchronized (this.session_)
		{
			_jni_getSequencedAttributeList(list);
		}
	}

	// ------------------------------------------------------------
	// Method : orient() is public sets the orientation of the
	// geometry to reflect whether it is traversed clockwise or
	// counter-clockwise. If the current geometry, as represented
	// by the vertexes, is set to the orientation desired, then
	// nothing is done.
	// ------------------------------------------------------------
	public void orient(int type) throws FMEException
	{
		synchronized (this.session_)
		{
			_jni_orient(type);
		}
	}

	// ------------------------------------------------------------
	// Method : orient() is public returns the orientation of the
	// polygon geometry.
	// ------------------------------------------------------------
	public int orient()
	{
		int retval;
		synchronized (this.session_)
		{
			// This no-argument form reads the orientation and does not declare FMEException.
			// orient(int) is the form that changes it and can throw.
			retval = _jni_orient();
		}

		return retval;

	}

	// ------------------------------------------------------------
	// Method : reproject() is public translates the feature to the
	// named coordinate system.
	// ------------------------------------------------------------
	public void reproject(String coordSys) throws FMEException
	{
		synchronized (this.session_)
		{
			_jni_reproject(coordSys);
		}
	}

	// ------------------------------------------------------------
	// Method : buffer() is public buffers the feature by the
	// required distance. flatness is the required accuracy in
	// generating the buffer.
	// ------------------------------------------------------------
	public void buffer(double distance, double flatness) throws FMEException
	{
		synchronized (this.session_)
		{
			_jni_buffer(distance, flatness);
		}
	}

	// ------------------------------------------------------------
	// Method : outerShell() is public creates the shell/hull around
	// the feature.
	// ------------------------------------------------------------
	public void outerShell() throws FMEException
	{
		synchronized (this.session_)
		{
			_jni_outerShell();
		}
	}

	// ------------------------------------------------------------
	// Method : exportGeometryToOGCWKT() is public allows access to
	// the geometry information through the OGC WKT standard.
	// ------------------------------------------------------------
	public String exportGeometryToOGCWKT() throws FMEException
	{
		String retval;
		synchronized (this.session_)
		{
			retval = _jni_exportGeometryToOGCWKT();
		}

		return retval;
	}

	// ------------------------------------------------------------
	// Method : importGeometryFromOGCWKT() is public allows building
	// the feature's geometry through input of an OGC WKT string.
	// ------------------------------------------------------------
	public void importGeometryFromOGCWKT(String wkt) throws FMEException
	{
		synchronized (this.session_)
		{
			_jni_importGeometryFromOGCWKT(wkt);
		}
	}

	// ------------------------------------------------------------
	// Method : exportGeometryToOGCWKB() is public allows access to
	// the geometry information through the OGC WKB standard.
	// ------------------------------------------------------------
	public byte[] exportGeometryToOGCWKB() throws FMEException
	{
		byte[] retval;
		synchronized (this.session_)
		{
			retval = _jni_exportGeometryToOGCWKB();
		}

		return retval;
	}

	// ------------------------------------------------------------
	// Method : importGeometryFromOGCWKB() is public allows building
	// the feature's geometry through input of an OGC WKB standard.
	// ------------------------------------------------------------
	public void importGeometryFromOGCWKB(byte[] wkb) throws FMEException
	{
		synchronized (this.session_)
		{
			_jni_importGeometryFromOGCWKB(wkb);
		}
	}

	// ------------------------------------------------------------
	// Method : processFeatures() is public converts the feature,
	// using the factory strings given, into a list of features.
	// ------------------------------------------------------------
	public void processFeatures(IFMEFeatureVector inFeats, IFMEStringArray factory) throws FMEException
	{
		synchronized (this.session_)
		{
			_jni_processFeatures(inFeats, factory);
		}
	}

	// ------------------------------------------------------------
	// Method : getPartIterator() is public gets a part iterator to
	// traverse the list of parts in a feature's geometry.
	// ------------------------------------------------------------
	public IFMEPartIterator getPartIterator(boolean outer, boolean hole)
	{
		IFMEPartIterator retval = null;
		FMEPartIterator pObject = null;
		synchronized (this.session_)
		{
			pObject = null;
			// outer reaches the native side as its read-only flag and hole as its
			// include-unconnected-points flag, as the native declaration names them. A handle of 0
			// means no iterator was made, and null is returned.
			long nativeHandle = _jni_getPartIterator(outer, hole);

			if (nativeHandle != 0)
			{
				pObject = new FMEPartIterator(this.session_, this, nativeHandle);
				retval = pObject;
			}
		}

		return retval;
	}

	// ------------------------------------------------------------
	// Method : destroyPartIterator() is public destroys the part
	// iterator.
	// ------------------------------------------------------------
	public void destroyPartIterator(IFMEPartIterator iter)
	{
		// This only calls iter.dispose(). A null iter throws NullPointerException, and no session
		// lock is taken here.
		iter.dispose();
	}

	// ------------------------------------------------------------
	// Method : hasGeometry() is public This method determines
	// if the feature has any geometry.
	// ------------------------------------------------------------
	@Deprecated
	public boolean hasGeometry()
	{
		boolean retval;

		synchronized (this.session_)
		{
			retval = _jni_hasGeometry();
		}

		return retval;
	}

	// ------------------------------------------------------------
	// Method : numVertices() is public This method returns the
	// number of vertices for the feature
	// ------------------------------------------------------------
	public int numVertices()
	{
		int retval;

		synchronized (this.session_)
		{
			retval = _jni_numVertices();
		}

		return retval;
	}

	// ------------------------------------------------------------
	// Method : numParts() is public This method returns
	// the number of parts for the feature
	// ------------------------------------------------------------
	public int numParts(boolean isPlane, boolean flatten)
	{
		int retval;

		synchronized (this.session_)
		{
			// isPlane and flatten reach the native side as its read-only and
			// include-unconnected-points flags, in that order, as the native declaration names
			// them.
			retval = _jni_numParts(isPlane, flatten);
		}

		return retval;
	}

	// ------------------------------------------------------------
	// Method : addCoordinates() is public Adds a set of
	// coordinates on to the feature.
	// ------------------------------------------------------------
	public void addCoordinates(double[] xArray, double[] yArray, double[] zArray)
	{
		synchronized (this.session_)
		{
			_jni_addCoordinates(xArray, yArray, zArray);
		}
	}

	// ------------------------------------------------------------
	// Method : getCoordinates() is public retrieves the coordinates
	// into a double array.
	// ------------------------------------------------------------
	public double[][] getCoordinates()
	{
		double[][] retval;
		synchronized (this.session_)
		{
			retval = _jni_getCoordinates();
		}

		return retval;
	}

	// ------------------------------------------------------------
	// Method : matrixTransform() is public Perform a matrix transform
	// on the feature.
	// ------------------------------------------------------------
	public void matrixTransform(double a11, double a12, double a21, double a22) throws FMEException
	{
		synchronized (this.session_)
		{
			_jni_matrixTransform(a11, a12, a21, a22);
		}
	}

	// ------------------------------------------------------------
	// Method : matrixTransform3D() is public Perform a matrix
	// transform on a 3D feature.
	// ------------------------------------------------------------
	public void matrixTransform3D(double a11, double a12, double a13,
			double a21, double a22, double a23, double a31, double a32,
			double a33) throws FMEException
	{
		synchronized (this.session_)
		{
			_jni_matrixTransform3D(a11, a12, a13, a21, a22, a23, a31, a32, a33);
		}
	}

	// ------------------------------------------------------------
	// Method : processFeaturesOnDisk() is public Converts the
	// feature, using the factory strings given, into a list of
	// features.
	//
	// Unlike processFeatures(), this method will write the
	// generated features to disk instead of memory.
	// ------------------------------------------------------------
	public void processFeaturesOnDisk(IFMEFeatureVectorOnDisk outFeatures, IFMEStringArray factories)
			throws FMEException
	{
		synchronized (this.session_)
		{
			_jni_processFeaturesOnDisk(outFeatures, factories);
		}
	}

	// ------------------------------------------------------------
	// Method : serializeSize() is public returns the number of bytes
	// required to serialize the feature.
	// ------------------------------------------------------------
	public int serializeSize(IFMEStringArray tilingKeys)
	{
		int retval;
		synchronized (this.session_)
		{
			retval = _jni_serializeSize(tilingKeys);
		}

		return retval;
	}

	// ------------------------------------------------------------
	// Method : serialize() is public serializes the feature into raw
	// bytes.
	// ------------------------------------------------------------
	public boolean serialize(byte[] buf, int bufSize, IFMEStringArray tilingKeys)
	{
		boolean retval;
		synchronized (this.session_)
		{
			// bufSize travels separately from buf, so the native side is given this count rather
			// than buf.length. serializeSize() with the same tilingKeys reports the byte count to
			// use.
			retval = _jni_serialize(buf, bufSize, tilingKeys);
		}

		return retval;
	}

	// ------------------------------------------------------------
	// Method : deserialize() is public reconstitutes a feature
	// previously saved as a raw byte array.
	// ------------------------------------------------------------
	public boolean deserialize(byte[] buf, int bufSize, IFMEStringArray tilingKeys)
	{
		boolean retval;
		synchronized (this.session_)
		{
			// Takes the same buffer, explicit size and tiling keys as serialize(). The return
			// value is the native result flag.
			retval = _jni_deserialize(buf, bufSize, tilingKeys);
		}

		return retval;
	}

	// ------------------------------------------------------------
	// Method : getAttributeType() is public always returns a type
	// suitable for the attribute. If the attribute does not exist,
	// then FME_STRING is used.
	// ------------------------------------------------------------
	public int getAttributeType(String name)
	{
		int retval;
		synchronized (this.session_)
		{
			retval = _jni_getAttributeType(name);
		}

		return retval;
	}

	// ------------------------------------------------------------
	// Method : removeGeometry() is public removes and then returns
	// the feature geometry; the returned wrapper owns it. If no
	// wrapper can be created, the geometry is put back.
	// Warning: this method cannot be called if there are still active
	// IFMEPartIterator objects attached to the geometry!
	// ------------------------------------------------------------
	public IFMEGeometry removeGeometry()
	{
		IFMEGeometry retval;
		long tmpHandle;
		synchronized (this.session_)
		{
			// The geometry leaves the feature at this point. If no wrapper can be built for the
			// detached handle, it is set back on the feature below, so the feature rather than the
			// caller keeps it. Both steps happen inside one lock, so no other call through this
			// session sees the feature without its geometry.
			tmpHandle = _jni_removeGeometry(this.nativeHandle_);
			retval = FMEUtil.createGeometryWrapperForHandle(this.session_, tmpHandle);
			if (retval == null)
			{
				//replace handle
				_jni_setGeometry(this.nativeHandle_, tmpHandle);
			}
		}

		//the feature no longer owns the geometry
		FMEUtil.setOwnsNative(retval, true);
		return retval;
	}

	// ------------------------------------------------------------
	// Method : getGeometry() is public returns a borrowed pointer
	// to the geometry.
	// ------------------------------------------------------------
	public IFMEGeometry getGeometry()
	{
		IFMEGeometry retval;
		synchronized (this.session_)
		{
			// The handle is borrowed: the feature still holds the geometry, and the wrapper is
			// marked as not owning it after the lock is released. Disposing the returned wrapper
			// therefore leaves the feature's geometry in place.
			long tmpHandle = _jni_getGeometry(this.nativeHandle_);
			retval = FMEUtil.createGeometryWrapperForHandle(this.session_, tmpHandle);
		}

		//the feature owns the geometry
		FMEUtil.setOwnsNative(retval, false);
		return retval;
	}

	// ------------------------------------------------------------
	// Method : setGeometry() is public sets an already-built
	// geometry as the Feature's geometry. Once assigned, the
	// Feature takes ownership of the geometry.
	// Warning: this cannot be called if any active IFMEPartIterators
	// are attached to the geometry!
	// ------------------------------------------------------------
	public void setGeometry(IFMEGeometry in_geometry)
	{
		synchronized (this.session_)
		{
			// The feature takes over the native geometry here. The wrapper's ownership flag is
			// cleared only after this call, so disposing in_geometry afterwards does not free what
			// the feature now holds.
			_jni_setGeometry(this.nativeHandle_, FMEUtil.getNativeHandle(in_geometry));
		}

		//the feature now owns the geometry.
		FMEUtil.setOwnsNative(in_geometry, false);
	}

	// ------------------------------------------------------------
	// Method : hasRichGeometry() is public This method determines
	// if the feature has aggregates, surfaces, solids, etc...
	// ------------------------------------------------------------
	@Deprecated
	public boolean hasRichGeometry()
	{
		boolean retval;
		synchronized (this.session_)
		{
			retval = _jni_hasRichGeometry();
		}

		return retval;
	}

	// ------------------------------------------------------------
	// Method : convertArcToPointUseAttributes() is public converts an
	// arc defined into points using the following attributes:
	// radius: |  angleIncrement: | approximateCenterXY1:
	// approximateCenterXY2: | arcDirection: (positive, CCW,
	// negative or clock wise, CW)
	// ------------------------------------------------------------
	public void convertArcToPointUseAttributes() throws FMEException
	{
		synchronized (this.session_)
		{
			_jni_convertArcToPointUseAttributes();
		}
	}

	// ------------------------------------------------------------
	// Method : exportGeometryToOGCWKT2() is public returns the
	// WKT2 representation of the geometry.
	// ------------------------------------------------------------
	public String exportGeometryToOGCWKT2(int eWKTVersion) throws FMEException
	{
		String retval;
		synchronized (this.session_)
		{
			retval = _jni_exportGeometryToOGCWKT2(eWKTVersion);
		}

		return retval;
	}

	// ------------------------------------------------------------
	// Method : exportGeometryToOGCWKB2() is public exports a feature
	// using the OGC WKB2 standard.
	// ------------------------------------------------------------
	public byte[] exportGeometryToOGCWKB2(int eWKBVersion) throws FMEException
	{
		byte[] retval;
		synchronized (this.session_)
		{
			retval = _jni_exportGeometryToOGCWKB2(eWKBVersion);
		}

		return retval;
	}

	// ------------------------------------------------------------
	// Method : changeCase() is public changes the case of the
	// specified attributes and/or traits, according to indicated
	// modes and options.
	// ------------------------------------------------------------
	public void changeCase(int changeOptions, String changeList, int changeFlags) throws FMEException
	{
		synchronized (this.session_)
		{
			_jni_changeCase(changeOptions, changeList, changeFlags);
		}
	}

	// ------------------------------------------------------------
	// Method : removeTraits() is public removes any or all of
	// the following traits of the feature: type, coordinate system,
	// and geometry.
	// ------------------------------------------------------------
	public void removeTraits(String traitList)
	{
		synchronized (this.session_)
		{
			_jni_removeTraits(traitList);
		}
	}

	// ------------------------------------------------------------
	// Method : convertAnyArcToPoints() is public Takes three points
	// on the arc and one the center of the arc. Calculates the
	// radius and generates a number of points equally spaced around
	// the arc between two points given. This function is like
	// convertArcToPoints() except that the start and end points
	// are not restricted to a 90 degree arc.
	// ------------------------------------------------------------
	public void convertAnyArcToPoints(double approxStartx, double approxStarty,
			double approxEndx, double approxEndy, int numIncrements,
			double centerx, double centery, double approxRadius) throws FMEException
	{
		synchronized (this.session_)
		{
			_jni_convertAnyArcToPoints(approxStartx, approxStarty, approxEndx, approxEndy, numIncrements, centerx, centery, approxRadius);
		}
	}

	// ------------------------------------------------------------
	// Method : getAttributeEncoding() is public returns the encoding
	// of the attribute.
	// ------------------------------------------------------------
	public String getAttributeEncoding(String name)
	{
		String retval;
		synchronized (this.session_)
		{
			retval = _jni_getAttributeEncoding(name);
		}

		return retval;
	}

	// ------------------------------------------------------------
	// Method : setAttributeNullWithType() is public Sets the named
	// attribute to null or missing with the specified type
	// ------------------------------------------------------------
	public void setAttributeNullWithType(String name, int type)
	{
		synchronized (this.session_)
		{
			_jni_setAttributeNullWithType(name, type);
		}
	}

	// ------------------------------------------------------------
	// Method : getAttributeNullMissingAndType() is public fetches
	// the type of the attribute if the atribute is either null
	// or missing
	// ------------------------------------------------------------
	public FMEAttributeProperties getAttributeNullMissingAndType(String name)
	{
		FMEAttributeProperties retval;
		synchronized (this.session_)
		{
			retval = _jni_getAttributeNullMissingAndType(name);
		}

		return retval;
	}

	// ------------------------------------------------------------
	// Method : getListAttribute() is public returns the list
	// attribute named by name.
	// ------------------------------------------------------------
	public List<String> getListAttribute(String name) throws FMEException
	{
		List<String> retval;
		synchronized (this.session_)
		{
			// The deprecated IFMEStringArray overload delegates here and turns an FMEException
			// into a false result.
			retval = _jni_getListAttributeList(name);
		}

		return retval;
	}

	// ------------------------------------------------------------
	// Method : setListAttribute() is public Sets the named
	// attribute to the list of values provided in Values.
	// ------------------------------------------------------------
	public void setListAttribute(String name, List<String> value)
	{
		synchronized (this.session_)
		{
			// The deprecated IFMEStringArray overload delegates here once it has copied every
			// element into a list.
			_jni_setListAttributeList(name, value);
		}
	}

	// ------------------------------------------------------------
	// Method : setListAttributeNonSequenced() is public Creates and
	// sets the named attribute to the list of values provided in
	// Values. Unlike the setListAttribute the list members do not
	// live on as separate attribute names with numeric suffixes.
	// ------------------------------------------------------------
	public void setListAttributeNonSequenced(String name,
			List<String> value)
	{
		synchronized (this.session_)
		{
			_jni_setListAttributeNonSequenced(name, value);
		}
	}

	// ------------------------------------------------------------
	// Method : _jni_getStringAttribute() is private returns the
	// string attribute named by name.
	// ------------------------------------------------------------
	native private String _jni_getStringAttribute(String name)
			throws FMEException;

	// ------------------------------------------------------------
	// Method : _jni_getByteArrayAttribute() is private returns
	// the byte array attribute named by name.
	// ------------------------------------------------------------
	native private byte[] _jni_getByteArrayAttribute(String name)
			throws FMEException;

	// ------------------------------------------------------------
	// Method : _jni_getBinaryAttribute() is private returns
	// the binary array attribute named by name.
	// ------------------------------------------------------------
	native private byte[] _jni_getBinaryAttribute(String name)
			throws FMEException;

	// ------------------------------------------------------------
	// Method : _jni_getULongAsBigIntAttribute() is private returns
	// the unsigned long attribute named by name.
	// ------------------------------------------------------------
	native private long _jni_getULongAsBigIntAttribute(String name) throws FMEException;

	// ------------------------------------------------------------
	// Method : _jni_getLongAttribute() is private returns the long
	// attribute named by name.
	// ------------------------------------------------------------
	native private long _jni_getLongAttribute(String name) throws FMEException;

	// ------------------------------------------------------------
	// Method : _jni_getIntAttribute() is private returns the
	// integer attribute named by name.
	// ------------------------------------------------------------
	native private int _jni_getIntAttribute(String name) throws FMEException;

	// ------------------------------------------------------------
	// Method : _jni_getByteAttribute() is private returns the byte
	// attribute named by name.
	// ------------------------------------------------------------
	native private byte _jni_getByteAttribute(String name) throws FMEException;

	// ------------------------------------------------------------
	// Method : _jni_getShortAttribute() is private returns the short
	// attribute named by name.
	// ------------------------------------------------------------
	native private short _jni_getShortAttribute(String name) throws FMEException;

	// ------------------------------------------------------------
	// Method : _jni_getDoubleAttribute() is private returns the
	// double attribute named by name.
	// ------------------------------------------------------------
	native private double _jni_getDoubleAttribute(String name)
			throws FMEException;

	// ------------------------------------------------------------
	// Method : _jni_getFloatAttribute() is private returns the float
	// attribute named by name.
	// ------------------------------------------------------------
	native private float _jni_getFloatAttribute(String name) throws FMEException;

	// ------------------------------------------------------------
	// Method : _jni_getBooleanAttribute() is private returns the
	// boolean attribute named by name.
	// ------------------------------------------------------------
	native private boolean _jni_getBooleanAttribute(String name) throws FMEException;

	// ------------------------------------------------------------
	// Method : _jni_attributeExists() is private Returns true if the
	// attribute named by name exists as boolean and false otherwise.
	// ------------------------------------------------------------
	native private boolean _jni_attributeExists(String name);

	// ------------------------------------------------------------
	// Method : _jni_removeAttribute() is private removes attribute
	// named by name from the feature.
	// ------------------------------------------------------------
	native private void _jni_removeAttribute(String name);

	// ------------------------------------------------------------
	// Method : _jni_removeListAttribute() is private removes an
	// attribute that can store a list of values.
	// ------------------------------------------------------------
	native private void _jni_removeListAttribute(String name);

	// ------------------------------------------------------------
	// Method : _jni_getAllAttributeNames() is private appends all the
	// attribute names to the list array.
	// ------------------------------------------------------------
	native private void _jni_getAllAttributeNames(IFMEStringArray list);

	// ------------------------------------------------------------
	// Method : _jni_setStringAttribute() is private sets the name
	// attribute to value, overwriting any previous setting.
	// ------------------------------------------------------------
	native private void _jni_setStringAttribute(long nativePointer, byte[] name,
			int namelength, byte[] value, int valuelength);

	// ------------------------------------------------------------
	// Method : _jni_setByteArrayAttribute() is private sets the
	// named byte array attribute to value, overwriting any previous
	// setting.
	// ------------------------------------------------------------
	native private void _jni_setByteArrayAttribute(String name, byte[] value);

	// ------------------------------------------------------------
	// Method : _jni_setBinaryAttribute() is private sets the
	// named binary attribute to value, overwriting any previous
	// setting.
	// ------------------------------------------------------------
	native private void _jni_setBinaryAttribute(String name, byte[] value);

	// ------------------------------------------------------------
	// Method : _jni_setDoubleAttribute() is private sets the named
	// double attribute to value, overwriting any previous setting.
	// ------------------------------------------------------------
	native private void _jni_setDoubleAttribute(String name, double value);

	// ------------------------------------------------------------
	// Method : _jni_setByteAttribute() is private sets the named
	// byte attribute to value, overwriting any previous setting.
	// ------------------------------------------------------------
	native private void _jni_setByteAttribute(String name, byte value);

	// ------------------------------------------------------------
	// Method : _jni_setFloatAttribute() is private sets the named
	// float attribute to value, overwriting any previous setting.
	// ------------------------------------------------------------
	native private void _jni_setFloatAttribute(String name, float value);

	// ------------------------------------------------------------
	// Method : _jni_setBigIntAsULongAttribute() is private sets the
	// named unsigned long attribute to value, overwriting any
	// previous setting.
	// ------------------------------------------------------------
	native private void _jni_setBigIntAsULongAttribute(String name, long value);

	// ------------------------------------------------------------
	// Method : _jni_setLongAttribute() is private sets the named
	// long attribute to value, overwriting any previous setting.
	// ------------------------------------------------------------
	native private void _jni_setLongAttribute(String name, long value);

	// ------------------------------------------------------------
	// Method : _jni_setIntAttribute() is private sets the named
	// integer attribute to value, overwriting any previous setting.
	// ------------------------------------------------------------
	native private void _jni_setIntAttribute(String name, int value);

	// ------------------------------------------------------------
	// Method : _jni_setShortAttribute() is private sets the named
	// short attribute to nValue, overwriting any previous setting.
	// ------------------------------------------------------------
	native private void _jni_setShortAttribute(String name, short value);

	// ------------------------------------------------------------
	// Method : _jni_setBooleanAttribute() is private sets the named
	// bool attribute to value, overwriting any previous setting.
	// ------------------------------------------------------------
	native private void _jni_setBooleanAttribute(String name, boolean value);

	// ------------------------------------------------------------
	// Method : _jni_setAttribute() is private sets the named
	// attribute to type boolean and value true.
	// ------------------------------------------------------------
	native private void _jni_setAttribute(String name);

	// ------------------------------------------------------------
	// Method : _jni_setSequencedAttribute() is private sets the
	// named attribute to the given value as a single member in a
	// list.
	// ------------------------------------------------------------
	native private void _jni_setSequencedAttribute(String name,
			String listValue);

	// ------------------------------------------------------------
	// Method : _jni_setFeatureType() is private Sets the type of
	// the feature to type.
	// ------------------------------------------------------------
	native private void _jni_setFeatureType(long nativePointer,
			byte[] ownedtypestring, int ownedlength);

	// ------------------------------------------------------------
	// Method : _jni_getFeatureType() is private returns type of the
	// feature.
	// ------------------------------------------------------------
	native private String _jni_getFeatureType();

	// ------------------------------------------------------------
	// Method : _jni_setGeometryType() is private sets the geometry
	// type of the feature to type.
	// ------------------------------------------------------------
	native private void _jni_setGeometryType(int type);

	// ------------------------------------------------------------
	// Method : _jni_getGeometryType() is private returns the
	// geometry type of the feature.
	// ------------------------------------------------------------
	native private int _jni_getGeometryType();

	// ------------------------------------------------------------
	// Method : _jni_getDimension() is private returns the dimension
	// of the feature, FME_2D or FME_3D.
	// ------------------------------------------------------------
	native private int _jni_getDimension();

	// ------------------------------------------------------------
	// Method : _jni_setDimension() is private sets the dimension of
	// the feature.
	// ------------------------------------------------------------
	native private void _jni_setDimension(int nDimension);

	// ------------------------------------------------------------
	// Method : _jni_numCoords() is private returns
	// the number of coordinates in the feature.
	// ------------------------------------------------------------
	native private int _jni_numCoords();

	// ------------------------------------------------------------
	// Method : _jni_resetCoords() is private serves as a reset for
	// those geometries that may need it. Clears all coordinate
	// data in the geometry and resets the geometry to its default
	// state.
	// For example, for a polygon feature, it resets to one single
	// part containing no coordinates.
	//
	// Normally you should set other geometry features such as
	// 2D/3D, coordinate system, and type before adding coordinates
	// to the geometry. If you need to clear the coordinate data
	// from an existing geometry and can also use those precreated
	// geometry elements, call resetCoords.
	// ------------------------------------------------------------
	native private void _jni_resetCoords();

	// ------------------------------------------------------------
	// Method : _jni_get2DCoordinate() is private looks up the coordinates
	// of requested vertex (x, y).
	// ------------------------------------------------------------
	native private double[] _jni_get2DCoordinate(int vertex)
			throws FMEException;

	// ------------------------------------------------------------
	// Method : _jni_get3DCoordinate() is private looks up the
	// coordinates of the specified vertex (x, y, z).
	// ------------------------------------------------------------
	native private double[] _jni_get3DCoordinate(int vertex)
			throws FMEException;

	// ------------------------------------------------------------
	// Method : _jni_getXCoordinate() is private looks up the x
	// coordinate of the specified vertex.
	// ------------------------------------------------------------
	native private double _jni_getXCoordinate(int vertex);

	// ------------------------------------------------------------
	// Method : _jni_getYCoordinate() is private looks up the y
	// coordinate of the specified vertex.
	// ------------------------------------------------------------
	native private double _jni_getYCoordinate(int vertex);

	// ------------------------------------------------------------
	// Method : _jni_getZCoordinate() is private looks up the z
	// coordinate of the specified vertex.
	// ------------------------------------------------------------
	native private double _jni_getZCoordinate(int vertex);

	// ------------------------------------------------------------
	// Method : _jni_add2DCoordinate() is private adds a set of 2D
	// coordinates (x, y) onto the feature.
	// ------------------------------------------------------------
	native private void _jni_add2DCoordinate(double x, double y);

	// ------------------------------------------------------------
	// Method : _jni_add3DCoordinate() is private adds a set of 3D
	// coordinates (x, y, z) onto the feature.
	// ------------------------------------------------------------
	native private void _jni_add3DCoordinate(double x, double y, double z);

	// ------------------------------------------------------------
	// Method : _jni_getCoordSys() is private gets the coordinate
	// system associated with the feature.
	// ------------------------------------------------------------
	native private String _jni_getCoordSys();

	// ------------------------------------------------------------
	// Method : _jni_setCoordSys() is private sets the coordinate
	// system associated with the feature.
	// ------------------------------------------------------------
	native private void _jni_setCoordSys(long nativePointer,
			byte[] coordSystemStringAsBytes, int owned_length);

	// ------------------------------------------------------------
	// Method : _jni_performFunction() is private operates on the
	// feature using the function specified by name. If the
	// function fails for any reason, an exception flag is set
	// and an exception will be thrown by the vm.
	//
	// Note: this interface is not particularly type safe, but the
	// inconvenience is offset by the ability to use the same number
	// and style of parameters as any of the command lines that
	// correspond to the functions.
	// ------------------------------------------------------------
	native private String _jni_performFunction(String functionStringAsString)
			throws FMEException;

	// ------------------------------------------------------------
	// Method : _jni_resetFeature() is private removes all attributes
	// and geometry in the feature.
	// ------------------------------------------------------------
	native private void _jni_resetFeature() throws FMEException;

	// ------------------------------------------------------------
	// Method : _jni_clone() is private clones the supplied feature,
	// all coordinates, and all attributes to the current object.
	// ------------------------------------------------------------
	native private void _jni_clone(IFMEFeature src) throws FMEException;

	// ------------------------------------------------------------
	// Method : _jni_cloneAttributes() is private clones the
	// attributes of the supplied feature to the current object.
	// ------------------------------------------------------------
	native private void _jni_cloneAttributes(IFMEFeature src)
			throws FMEException;

	// ------------------------------------------------------------
	// Method : _jni_mergeAttributes() is private merges the
	// attributes of the supplied feature to the current object.
	// ------------------------------------------------------------
	native private void _jni_mergeAttributes(IFMEFeature attribs)
			throws FMEException;

	// ------------------------------------------------------------
	// Method : _jni_mergeAttributesWithPrefix() is private merges
	// the attributes of the supplied feature to the current object,
	// with a prefix added to every attribute name.
	// ------------------------------------------------------------
	native private void _jni_mergeAttributesWithPrefix(IFMEFeature attribs,
			String prefix) throws FMEException;

	// ------------------------------------------------------------
	// Method : _jni_rotate2D() is private "rotates" all geometry
	// about the point (basex, baseY) by value degrees.
	// ------------------------------------------------------------
	native private void _jni_rotate2D(double degrees, double basex,
			double basey) throws FMEException;

	// ------------------------------------------------------------
	// Method : _jni_scale() is private "scales" the point by factorX
	// in the X-direction, factorY in the Y-direction and factorZ in
	// the Z-direction.
	// ------------------------------------------------------------
	native private void _jni_scale(double factorX, double factorY,
			double factorZ) throws FMEException;

	// ------------------------------------------------------------
	// Method : _jni_offset() is private "offsets" all geometry by
	// offsetX in the X-direction, and offsetY in the Y-direction.
	// For 3D points, it also offsets by offsetZ in the Z-direction.
	// ------------------------------------------------------------
	native private void _jni_offset(double offsetX, double offsetY,
			double offsetZ) throws FMEException;

	// ------------------------------------------------------------
	// Method : _jni_convertArcToPoints() is private generates a
	// number of points equally spaced around the arc described by
	// the given start, end, center and radius.
	// ------------------------------------------------------------
	native private void _jni_convertArcToPoints(double approxStartX,
			double approxStartY, double approxEndX, double approxEndY,
			int numIncrements, double centerX, double centerY,
			double approxRadius) throws FMEException;

	// ------------------------------------------------------------
	// Method : _jni_convertPointsToArc() is private calculates the
	// center and radius of three points lying on an arc and also
	// calculate the number of points equally spaced along the arc.
	// ------------------------------------------------------------
	native private void _jni_convertPointsToArc(String time1, String time2,
			String time3) throws FMEException;

	// ------------------------------------------------------------
	// Method : _jni_interpolateSpline() is private converts
	// the "control points" of the line into more points that
	// approximate a curve
	// ------------------------------------------------------------
	native private void _jni_interpolateSpline(int numIncrements,
			boolean isClosed) throws FMEException;

	// ------------------------------------------------------------
	// Method : _jni_boundingBox() is private returns the bounding
	// box of the geometry and sets the corresponding attributes.
	// ------------------------------------------------------------
	native private double[] _jni_boundingBox() throws FMEException;

	// ------------------------------------------------------------
	// Method : _jni_boundingCube() is private gets the bounding cube
	// of the geometry and sets the corresponding attributes (3D).
	// ------------------------------------------------------------
	native private double[] _jni_boundingCube() throws FMEException;

	// ------------------------------------------------------------
	// Method : _jni_generatePointInPolygon() is private picks a
	// random point in the polygon.
	// ------------------------------------------------------------
	native private double[] _jni_generatePointInPolygon(boolean generate)
			throws FMEException;

	// ------------------------------------------------------------
	// Method : _jni_chopUp() is private chops up the feature
	// geometry according to chopType.
	// ------------------------------------------------------------
	native private boolean _jni_chopUp(int chopType) throws FMEException;

	// ------------------------------------------------------------
	// Method : _jni_buildAggregateFeat() is private merges inList
	// and the feature as the polygonal parts of the feature.
	// ------------------------------------------------------------
	native private void _jni_buildAggregateFeat(IFMEFeatureVector inList)
			throws FMEException;

	// ------------------------------------------------------------
	// Method : _jni_splitAggregate() is private splits a polygonal
	// aggregate into a list of features. If divideHolesToo is True,
	// holes will be split as well.
	// ------------------------------------------------------------
	native private void _jni_splitAggregate(IFMEFeatureVector outList,
			boolean divideHolesToo) throws FMEException;

	// ------------------------------------------------------------
	// Method : _jni_getDonutParts() is private extracts the holes
	// from a feature into a list.
	// ------------------------------------------------------------
	native private void _jni_getDonutParts(IFMEFeatureVector holeList)
			throws FMEException;

	// ------------------------------------------------------------
	// Method : _jni_makeDonuts() is private produces holes in the
	// features using the supplied list of features.
	// ------------------------------------------------------------
	native private void _jni_makeDonuts(IFMEFeatureVector holeList,
			boolean infuseToFeature) throws FMEException;

	// ------------------------------------------------------------
	// Method : _jni_getSequencedAttributeList() is private gets the
	// list of sequenced attribute names for a feature.
	// ------------------------------------------------------------
	native private void _jni_getSequencedAttributeList(IFMEStringArray attributeList);

	// ------------------------------------------------------------
	// Method : _jni_orient() is private sets the orientationof the
	// geometry to reflect whether it is traversed clockwise or
	// counter-clockwise. If the current geometry, as represented by
	// the vertexes, is set to the orientation desired, then nothing
	// is done.
	// ------------------------------------------------------------
	native private void _jni_orient(int orientation) throws FMEException;

	// ------------------------------------------------------------
	// Method : _jni_orient() is private returns the orientation of
	// the polygon geometry.
	// ------------------------------------------------------------
	native private int _jni_orient();

	// ------------------------------------------------------------
	// Method : _jni_reproject() is private translates the feature
	// to the named coordinate system.
	// ------------------------------------------------------------
	native private void _jni_reproject(String coordSys) throws FMEException;

	// ------------------------------------------------------------
	// Method : _jni_buffer() is private buffers the feature by the
	// required distance. flatness is the required accuracy in
	// generating the buffer.
	// ------------------------------------------------------------
	native private void _jni_buffer(double distance, double flatness)
			throws FMEException;

	// ------------------------------------------------------------
	// Method : _jni_outerShell() is private creates the shell/hull
	// around the feature.
	// ------------------------------------------------------------
	native private void _jni_outerShell() throws FMEException;

	// ------------------------------------------------------------
	// Method : _jni_exportGeometryToOGCWKT() is private allows access
	// to the geometry information through the OGC WKT standard.
	// ------------------------------------------------------------
	native private String _jni_exportGeometryToOGCWKT() throws FMEException;

	// ------------------------------------------------------------
	// Method : _jni_importGeometryFromOGCWKT() is private allows
	// building the feature's geometry through a modified OGC WKT
	// standard for text input.
	// ------------------------------------------------------------
	native private void _jni_importGeometryFromOGCWKT(String wkt)
			throws FMEException;

	// ------------------------------------------------------------
	// Method : _jni_exportGeometryToOGCWKB() is private allows access
	// to the geometry information through the OGC WKB binary
	// standard.
	// ------------------------------------------------------------
	native private byte[] _jni_exportGeometryToOGCWKB() throws FMEException;

	// ------------------------------------------------------------
	// Method : _jni_importGeometryFromOGCWKB() is private allows
	// building the feature's geometry through the OGC WKB binary
	// standard.
	// ------------------------------------------------------------
	native private void _jni_importGeometryFromOGCWKB(byte[] wkb)
			throws FMEException;

	// ------------------------------------------------------------
	// Method : _jni_processFeatures() is private converts the
	// feature, using the run strings given, into a list of
	// features.
	// ------------------------------------------------------------
	native private void _jni_processFeatures(IFMEFeatureVector inFeats,
			IFMEStringArray runStrings) throws FMEException;

	// ------------------------------------------------------------
	// Method : _jni_getPartIterator() is private gets a part
	// iterator to traverse the list of parts in a feature's
	// geometry.
	// [in] bReadOnly If true then the geometry of the feature
	// cannot be modified while the iterator is alive.
	// If true a temporary copy of the geometry is also
	// made. Otherwise the iterator must be destroyed
	// before any modifications to the geometry can be
	// done.
	// [in] bIncludeUnconnectedPoints Whether to include any
	// unconnected points.
	// [out] return A part iterator.
	// ------------------------------------------------------------
	native private long _jni_getPartIterator(boolean bReadOnly,
			boolean bIncludeUnconnectedPoints);

	// ------------------------------------------------------------
	// Method : _jni_hasGeometry() is private This method determines
	// if the feature has any geometry.
	// ------------------------------------------------------------
	native private boolean _jni_hasGeometry();

	// ------------------------------------------------------------
	// Method : _jni_numVertices() is private This method
	// returns the number of vertices for the feature
	// ------------------------------------------------------------
	native private int _jni_numVertices();

	// ------------------------------------------------------------
	// Method : _jni_numParts() is private This method returns
	// the number of parts for the feature
	// ------------------------------------------------------------
	native private int _jni_numParts(boolean nReadOnly,
			boolean bIncludeUnconnectedPoints);

	// ------------------------------------------------------------
	// Method : _jni_addCoordinates() is private Adds a set of
	// coordinates on to the feature.
	// ------------------------------------------------------------
	native private void _jni_addCoordinates(double[] xArray, double[] yArray,
			double[] zArray);

	// ------------------------------------------------------------
	// Method : _jni_getCoordinates() is private retrieves the
	// coordinates into a double array.
	// ------------------------------------------------------------
	native private double[][] _jni_getCoordinates();

	// ------------------------------------------------------------
	// Method : _jni_matrixTransform() is private Perform a matrix
	// transform on the feature.
	// ------------------------------------------------------------
	native private void _jni_matrixTransform(double a11, double a12,
			double a21, double a22) throws FMEException;

	// ------------------------------------------------------------
	// Method : _jni_matrixTransform3D() is private Perform a matrix
	// transform on a 3D feature.
	// ------------------------------------------------------------
	native private void _jni_matrixTransform3D(double a11, double a12,
			double a13, double a21, double a22, double a23, double a31,
			double a32, double a33) throws FMEException;

	// ------------------------------------------------------------
	// Method : _jni_processFeaturesOnDisk() is private Converts the
	// feature, using the strings given, into a list of features.
	//
	// Unlike processFeatures(), this method will write the
	// generated features to disk instead of memory.
	// ------------------------------------------------------------
	native private void _jni_processFeaturesOnDisk(
			IFMEFeatureVectorOnDisk outFeatures, IFMEStringArray setterAndFactory)
			throws FMEException;

	// ------------------------------------------------------------
	// Method : _jni_serializeSize() is private returns the number
	// of bytes required to serialize the feature.
	// ------------------------------------------------------------
	native private int _jni_serializeSize(IFMEStringArray tilingKeys);

	// ------------------------------------------------------------
	// Method : _jni_serialize() is private serializes the feature
	// into raw bytes.
	// ------------------------------------------------------------
	native private boolean _jni_serialize(byte[] buf, int bufSize,
			IFMEStringArray tilingKeys);

	// ------------------------------------------------------------
	// Method : _jni_deserialize() is private reconstitutes a feature
	// previously saved as a raw byte array.
	// ------------------------------------------------------------
	native private boolean _jni_deserialize(byte[] serializedFeature,
			int bufSize, IFMEStringArray tilingKeys);

	// ------------------------------------------------------------
	// Method : _jni_getAttributeType() is private always returns a
	// type suitable for the attribute. If the attribute does not
	// exist, then FME_STRING is used.
	// ------------------------------------------------------------
	native private int _jni_getAttributeType(String in_pszAttrName);

	// ------------------------------------------------------------
	// Method : _jni_removeGeometry() is private removes and then
	// returns the feature geometry, caller is responsible for
	// freeing it.
	// ------------------------------------------------------------
	native private long _jni_removeGeometry(long nativePointer);

	// ------------------------------------------------------------
	// Method : _jni_getGeometry() is private returns a borrowed
	// pointer to the geometry.
	// ------------------------------------------------------------
	native private long _jni_getGeometry(long nativePointer);

	// ------------------------------------------------------------
	// Method : _jni_setGeometry() is private sets an already-built
	// geometry as the Feature's geometry.
	// ------------------------------------------------------------
	native private void _jni_setGeometry(long nativePointer,
			long in_geometryPointer);

	// ------------------------------------------------------------
	// Method : _jni_hasRichGeometry() is private This method
	// determines if the feature has aggregates, surfaces, solids,
	// etc...
	// ------------------------------------------------------------
	native private boolean _jni_hasRichGeometry();

	// ------------------------------------------------------------
	// Method : _jni_convertArcToPointUseAttributes() is private
	// converts an arc defined into points using the following
	// attributes: radius: | angleIncrement: | approximateCenterXY1:
	// approximateCenterXY2: | arcDirection: (positive, CCW, negative
	// or clock wise, CW)
	// ------------------------------------------------------------
	native private void _jni_convertArcToPointUseAttributes()
			throws FMEException;

	// ------------------------------------------------------------
	// Method : _jni_exportGeometryToOGCWKT2() is private returns
	// the WKT2 representation of the geometry.
	// ------------------------------------------------------------
	native private String _jni_exportGeometryToOGCWKT2(int eWKTVersion)
			throws FMEException;

	// ------------------------------------------------------------
	// Method : _jni_exportGeometryToOGCWKB2() is private exports a
	// feature using the OGC WKB2 standard.
	// ------------------------------------------------------------
	native private byte[] _jni_exportGeometryToOGCWKB2(int eWKBVersion)
			throws FMEException;

	// ------------------------------------------------------------
	// Method : _jni_changeCase() is private changes the case of the
	// specified attributes and/or traits, according to indicated
	// modes and options.
	// ------------------------------------------------------------
	native private void _jni_changeCase(int changeOptions, String changeList,
			int changeFlags) throws FMEException;

	// ------------------------------------------------------------
	// Method : _jni_removeTraits() is private removes any or all of
	// the following traits of the feature: type, coordinate system,
	// and geometry.
	// ------------------------------------------------------------
	native private void _jni_removeTraits(String traitList);

	// ------------------------------------------------------------
	// Method : _jni_convertAnyArcToPoints() is private Takes three
	// points on the arc and one the center of the arc. Calculates
	// the radius and generates a number of points equally spaced
	// around the arc between two points given. This function is
	// like convertArcToPoints() except that the start and end
	// points are not restricted to a 90 degree arc.
	// ------------------------------------------------------------
	native private void _jni_convertAnyArcToPoints(double approxStartX,
			double approxStartY, double approxEndX, double approxEndY,
			int numIncrements, double centerX, double centerY,
			double approxRadius) throws FMEException;

	// ------------------------------------------------------------
	// Method : _jni_getAttributeEncoding() is private returns the
	// encoding of the attribute.
	// ------------------------------------------------------------
	native private String _jni_getAttributeEncoding(String name);

	// ------------------------------------------------------------
	// Method : _jni_setAttributeNullWithType() is private Sets the
	// named attribute to null or missing with the specified type
	// ------------------------------------------------------------
	native private void _jni_setAttributeNullWithType(String name, int type);

	// ------------------------------------------------------------
	// Method : _jni_getAttributeNullMissingAndType is private
	// fetches the type of the attribute if the atribute is either
	// null or missing
	// ------------------------------------------------------------
	native private FMEAttributeProperties _jni_getAttributeNullMissingAndType(
			String name);

	// ------------------------------------------------------------
	// Method : _jni_getListAttributeList() is private returns the
	// list attribute named by name.
	// ------------------------------------------------------------
	native private List<String> _jni_getListAttributeList(String name) throws FMEException;

	// ------------------------------------------------------------
	// Method : _jni_setListAttributeList() is private Sets the named
	// attribute to the list of values provided in Values.
	// ------------------------------------------------------------
	native private void _jni_setListAttributeList(String name, List<String> value);

	// ------------------------------------------------------------
	// Method : _jni_setListAttributeNonSequenced() is private Creates
	// and sets the named attribute to the list of values provided in
	// Values. Unlike _jni_setListAttributeList the list members do
	// not live on as separate attribute names with numeric suffixes.
	// ------------------------------------------------------------
	native private void _jni_setListAttributeNonSequenced(String name,
			List<String> value);
}
