/*
 * Wraps a native multicurve handle that lives inside an FMESession, and forwards geometry,
 * measure, attribute and name operations to native methods. Every native call runs inside
 * synchronized(session_), so calls on any objects sharing that session object are serialized. The
 * ownership flag decides whether dispose deletes the native object: appending parts clears the
 * flag on the appended objects, and removeLastCurve sets it on the curve it hands back. Iterators
 * come from getIterator, keep a parent link to this object, and are released through
 * destroyIterator. After dispose clears session_, any method that locks on it throws
 * NullPointerException, as synchronized on null does in Java.
 */
package COM.elrolix.fmeobjects;

import java.math.BigInteger;

/*
 * Native MultiCurve
 */
final class FMEMultiCurve implements IFMEMultiCurve
{
	/*
	 * Our session
	 */
	private FMESession 	session_ = null;
	/* 
	 * Native handle to FME multicurve.
	 * Defaults to 0.
	 */
	private long 		nativeHandle_ = 0;
	
	/**
	 * When false, dispose only forgets the handle and skips _jni_delete, leaving the native object
	 * to whoever holds it.
	 */
	private boolean		ownsNativeObject_ = true; //We own the native object by default
	
	/**
	 * Returns 0 once dispose has run on an instance that had a non-zero handle.
	 */
	long getNativeHandle()
	{
		return nativeHandle_;
	}

	/**
	 * Flipped from outside when another object takes over or hands back the native object, which
	 * changes what dispose does.
	 */
	void setOwnsNative(boolean ownsNativeObject)
	{
		ownsNativeObject_ = ownsNativeObject;
	}
	
	boolean getOwnsNative()
	{
		return ownsNativeObject_;
	}

	/**
	 * The session must be non-null for every method that locks on it, and a handle of 0 makes
	 * dispose skip native deletion.
	 */
	FMEMultiCurve(FMESession session, long nativeHandle)
	{
		session_ = session;
		nativeHandle_ = nativeHandle;
	}
	
	/**
	 * Leaves session_ null and nativeHandle_ 0, so dispose does nothing on such an instance and
	 * any locking method throws NullPointerException.
	 */
	private FMEMultiCurve()
	{
	}
	
	
	/**
	 * The curve is handed to native code and then marked as not owning its native object, so
	 * disposing the curve later leaves the part now held by this multicurve untouched.
	 */
	public void appendPart (IFMECurve curve)
	{
		synchronized (session_)
		{
			_jni_appendPoint(curve);
		}
		FMEUtil.setOwnsNative(curve, false);
	}
	private native void _jni_appendPoint(IFMECurve point);
	
	
	public void appendParts(IFMEMultiCurve source)
	{
		// A null source is ignored, with no native call and no ownership change.
		if(source == null)
		{
			return;
		}
		synchronized (session_)
		{
			_jni_appendMultiCurve(source);
		}
		// Only reached for a non-null source; it stops owning its native object because the parts
		// now belong to this multicurve.
		FMEUtil.setOwnsNative(source, false);
	}
	private native void _jni_appendMultiCurve(IFMEMultiCurve source);
	
	
	public IFMECurveIterator getIterator()
	{
		FMECurveIterator 	iterator;
		
		// The iterator gets the same session, so its own native calls lock on the same monitor as
		// this multicurve.
		iterator = new FMECurveIterator(session_);
		synchronized (session_)
		{
			_jni_getIterator(iterator);
		}
		// The parent link is set after the native side has filled in the iterator, outside the
		// lock.
		iterator.setParent(this);
		return iterator;
	}
	
	/**
	 * Native release runs first and cleanUp second; the cast throws ClassCastException for any
	 * iterator that is not an FMECurveIterator.
	 */
	void destroyIterator(IFMECurveIterator iterator)
	{
		synchronized (session_)
		{
			_jni_destroyIterator(iterator);
		}
		((FMECurveIterator)iterator).cleanUp();
	}

	private native void _jni_getIterator(IFMECurveIterator iterator);
	private native void _jni_destroyIterator(IFMECurveIterator iterator);
	
	
	/**
	 * Unlike removeLastCurve, the returned curve's ownership flag is left as native code set it.
	 */
	public IFMECurve getCurveAt(int location)
	{
		IFMECurve curve = null;
		
		synchronized (session_)
		{
			curve = _jni_getCurveAt(location);
		}
		return curve;
	}
	private native IFMECurve _jni_getCurveAt(int location);
	
	public int numCurves()
	{
		int numCurves;
		
		synchronized (session_)
		{
			numCurves = _jni_numCurves();
		}
		return numCurves;
	}
	private native int _jni_numCurves();
	

	/**
	 * The detached curve is marked as owning its native object, so the caller's dispose of it
	 * deletes it; whether the native call accepts an empty multicurve is left to native code.
	 */
	public IFMECurve removeLastCurve()
	{
		IFMECurve removedCurve = null;
		
		synchronized (session_)
		{
			removedCurve = _jni_removeLastCurve();
		}
		FMEUtil.setOwnsNative(removedCurve, true);
		return removedCurve;
	}
	private native IFMECurve _jni_removeLastCurve();


	/**
	 * The wrapper adds no checks of its own; any exception comes from the native call.
	 */
	public void scale(double scaleX, double scaleY, double scaleZ) throws FMEException
	{
		synchronized (session_)
		{
			_jni_scale(scaleX, scaleY, scaleZ);
		}
	}
	private native void _jni_scale(double scaleX, double scaleY, double scaleZ);


	public void rotate2D(IFMEPoint pivot, double angle) throws FMEException
	{
		synchronized (session_)
		{
			_jni_rotate2D(pivot, angle);
		}
	}
	private native void _jni_rotate2D(IFMEPoint pivot, double angle);
	

	public void offset(IFMEPoint offset) throws FMEException
	{
		synchronized (session_)
		{
			_jni_offset(offset);
		}
	}
	private native void _jni_offset(IFMEPoint offset);


	/**
	 * Returns the fixed value 512 without touching native state or taking the lock.
	 */
	public int classicType()
	{
		return 512;
	}
	

	public void bounds(IFMEPoint min, IFMEPoint max)
	{
		synchronized (session_)
		{
			_jni_bounds(min, max);
		}
	}
	private native void _jni_bounds(IFMEPoint min, IFMEPoint max);


	public boolean is3D()
	{
		boolean is3D;

		synchronized (session_)
		{
			is3D = _jni_is3D();
		}
		return is3D;
	}
	private native boolean _jni_is3D();


	public void force2D()
	{
		synchronized (session_)
		{
			_jni_force2D();
		}
	}
	private native void _jni_force2D();


	public void force3D(double defaultElev)
	{
		synchronized (session_)
		{
			_jni_force3D(defaultElev);
		}
	}
	private native void _jni_force3D(double defaultElev);
	

	/**
	 * Only version 1 is accepted: a visitor reporting version 2 gets an FMEException naming its
	 * class, "Version 1 expected" and "Version 2 received", and visitMultiCurve is never called. A
	 * null visitor throws NullPointerException at getVersion.
	 */
	public void acceptGeometryVisitor(IFMEGeometryVisitor visitor) throws FMEException
	{
		int version = visitor.getVersion();
		
		if (version != 1)
		{
			throw new FMEException("Incorrect visitor version for " + visitor.getClass().getName() + ". " +
										"Version 1 expected. Version " + version + " received", 1, "");
		}
		visitor.visitMultiCurve(this);
	}
	

	/**
	 * Always 0.0; native code is not consulted.
	 */
	public double getArea()
	{
		return 0.0;
	}


	/**
	 * Calling dispose twice is harmless: the first call with a non-zero handle nulls session_, so
	 * the second call falls through the first check. With a handle of 0 nothing is cleared, and
	 * session_ stays set.
	 */
	public void dispose()
	{
		if(session_ != null)
		{
			if(nativeHandle_ != 0)
			{
				if(ownsNativeObject_)
				{
					synchronized (session_)
					{
						// Runs only for an owned object, so a native object whose ownership moved
						// elsewhere is not deleted here.
						_jni_delete();
					}
				}
				
				// Cleared whether or not native deletion happened, so this wrapper never touches
				// the native object again.
				nativeHandle_ = 0;
				session_ = null;
			}
		}	
		
	}
	private native void _jni_delete();
	
	
	public boolean isCollection()
	{
		boolean 		is_collection;
		
		// Like most methods in this class, this only forwards to native code while holding the
		// session lock.
		synchronized (session_)
		{
			is_collection = _jni_isCollection();
		}
		return is_collection;
	}
	private native boolean _jni_isCollection();


	public void getMeasureNames(IFMEStringArray dst)
	{
		synchronized (session_)
		{
			_jni_getMeasureNames(dst);
		}
	}
	private native void _jni_getMeasureNames(IFMEStringArray dst);


	public void clearMeasures()
	{
		synchronized (session_)
		{
			_jni_clearMeasures();
		}
	}
	private native void _jni_clearMeasures();
	

	public void removeDefaultMeasure()
	{
		synchronized (session_)
		{
			_jni_removeDefaultMeasure();
		}
	}
	private native void _jni_removeDefaultMeasure();
	

	public void removeMeasure(String namedMeasure)
	{
		synchronized (session_)
		{
			_jni_removeMeasure(namedMeasure);
		}	
	}
	private native void _jni_removeMeasure(String namedMeasure);
	

	public void renameMeasure(String oldName, String newName)
	{
		synchronized (session_)
		{
			_jni_renameMeasure(oldName, newName);
		}
	}
	private native void _jni_renameMeasure(String oldName, String newName);
	

	public boolean hasMeasures()
	{
		boolean hasMeasures = false;
		
		synchronized (session_)
		{
			hasMeasures = _jni_hasMeasures();
		}
		return hasMeasures;
	}
	private native boolean _jni_hasMeasures();
	

	public boolean hasName()
	{
		boolean hasName = false;
		
		synchronized (session_)
		{
			hasName = _jni_hasName();
		}
		return hasName;
	}
	private native boolean _jni_hasName();
	

	public boolean measureExists(String namedMeasure)
	{
		boolean measureExists = false;
		
		synchronized (session_)
		{
			measureExists = _jni_measureExists(namedMeasure);
		}
		return measureExists;
	}
	private native boolean _jni_measureExists(String namedMeasure);
	

	public boolean defaultMeasureExists()
	{
		boolean defaultMeasureExists = false;
		
		synchronized (session_)
		{
			defaultMeasureExists = _jni_defaultMeasureExists();
		}
		return defaultMeasureExists;
	}
	private native boolean _jni_defaultMeasureExists();
	

	// attributes
	
	public void getAttributeNames(IFMEStringArray dst)
	{
		// Each attribute method from here on is a plain forward to native code under the session
		// lock, so type conversion and the handling of missing names happen natively.
		synchronized (session_)
		{
			_jni_getAttributeNames(dst);
		}
	}
	private native void _jni_getAttributeNames(IFMEStringArray dst);


	public void removeAttributes(String filter)
	{
		synchronized (session_)
		{
			_jni_removeAttributes(filter);
		}
	}
	private native void _jni_removeAttributes(String filter);
	

	/**
	 * Both flags are passed through unchanged; how the filter matches is decided by native code.
	 */
	public void removeAttributes2(String filter, boolean case_sensitive, boolean keep_filtered_attrs)
	{
		synchronized (session_)
		{
			_jni_removeAttributes2(filter, case_sensitive, keep_filtered_attrs);
		}
	}
	private native void _jni_removeAttributes2(String filter, boolean case_sensitive, boolean keep_filtered_attrs);
	

	public void copyAttributesFromGeometry(IFMEGeometry src, boolean case_sensitive, String filter, String prefix)
	{
		synchronized (session_)
		{
			_jni_copyAttributesFromGeometry(src, case_sensitive, filter, prefix);
		}
	}
	private native void _jni_copyAttributesFromGeometry(IFMEGeometry src, boolean case_sensitive,
															String filter, String prefix);


	public void copyAttributesFromFeature(IFMEFeature src, boolean case_sensitive, String filter, String prefix)
	{
		synchronized (session_)
		{
			_jni_copyAttributesFromFeature(src, case_sensitive, filter, prefix);
		}
	}
	private native void _jni_copyAttributesFromFeature(IFMEFeature src, boolean case_sensitive,
															String filter, String prefix);
	

	public void copyAttributesToFeature(IFMEFeature dst, boolean case_sensitive, String filter, String prefix)
	{
		synchronized (session_)
		{
			_jni_copyAttributesToFeature(dst, case_sensitive, filter, prefix);
		}
	}
	private native void _jni_copyAttributesToFeature(IFMEFeature dst, boolean case_sensitive,
														String filter, String prefix);
	

	/**
	 * The list gives the attribute names to copy, and the prefix is passed through unchanged.
	 */
	public void copyAttributeListFromFeature(IFMEFeature source, boolean case_sensitive, IFMEStringArray list, String prefix)
	{
		synchronized (session_)
		{
			_jni_copyAttributeListFromFeature(source, case_sensitive, list, prefix);
		}
	}
	private native void _jni_copyAttributeListFromFeature(IFMEFeature source, boolean case_sensitive,
			IFMEStringArray list, String prefix);
	

	public boolean getAttribute(String name) throws FMEException
	{
		boolean		val;

		synchronized (session_)
		{
			val = _jni_getAttribute(name);
		}
		return val;
	}
	private native boolean _jni_getAttribute(String name);


	public boolean getAttributeBoolean(String name) throws FMEException
	{
		boolean		val;

		synchronized (session_)
		{
			val = _jni_getAttributeBoolean(name);
		}
		return val;
	}
	private native boolean _jni_getAttributeBoolean(String name);


	public String getAttributeString(String name) throws FMEException
	{
		String		val;

		synchronized (session_)
		{
			val = _jni_getAttributeString(name);
		}
		return val;
	}
	private native String _jni_getAttributeString(String name);

	public BigInteger getAttributeULongAsBigInt(String name) throws FMEException
	{
		BigInteger 	val;

		synchronized (session_)
		{
			val = BigInteger.valueOf(_jni_getAttributeULongAsBigInt(name));
			// The native unsigned 64-bit value arrives as a signed long; a negative value is mapped back
			// to its unsigned meaning, e.g. -1 becomes 2^64 - 1 == 18446744073709551615.
			if (val.compareTo(BigInteger.ZERO) < 0)
			{
				val = val.add(BigInteger.ONE.shiftLeft(64));
			}
		}
		return val;
	}
	private native long _jni_getAttributeULongAsBigInt(String name);

	public long getAttributeLong(String name) throws FMEException
	{
		long		val;

		synchronized (session_)
		{
			val = _jni_getAttributeLong(name);
		}
		return val;
	}
	private native long _jni_getAttributeLong(String name);


	public int getAttributeInt(String name) throws FMEException
	{
		int			val;
		
		synchronized (session_)
		{
			val = _jni_getAttributeInt(name);
		}
		return val;
	}
	private native int _jni_getAttributeInt(String name);


	public short getAttributeShort(String name) throws FMEException
	{
		short			val;
		
		synchronized (session_)
		{
			val = _jni_getAttributeShort(name);
		}
		return val;
	}
	private native short _jni_getAttributeShort(String name);


	public double getAttributeDouble(String name) throws FMEException
	{
		double			val;
		
		synchronized (session_)
		{
			val = _jni_getAttributeDouble(name);
		}
		return val;
	}
	private native double _jni_getAttributeDouble(String name);


	public float getAttributeFloat(String name) throws FMEException
	{
		float			val;
		
		synchronized (session_)
		{
			val = _jni_getAttributeFloat(name);
		}
		return val;
	}
	private native float _jni_getAttributeFloat(String name);


	public void setAttributeBoolean(String name, boolean val)
	{
		synchronized (session_)
		{
			_jni_setAttributeBoolean(name, val);
		}
	}
	private native void _jni_setAttributeBoolean(String name, boolean val);


	public void setAttributeString(String name, String val) throws NullPointerException
	{
		// The value is rejected in Java before locking, while a null name is passed on to native
		// code unchecked.
		if (val == null)
		{
			throw new NullPointerException("Attribute Value is null");
		}
		synchronized (session_)
		{
			_jni_setAttributeString(name, val);
		}
	}
	private native void _jni_setAttributeString(String name, String val);

	public void setAttributeBigIntAsULong(String name, BigInteger val) throws FMEException
	{
		BigInteger biLongMax = BigInteger.valueOf(Long.MAX_VALUE);
		// The allowed range is 0 to 2 * Long.MAX_VALUE + 1, which is 2^64 - 1, so 2^64 or -1
		// throws FMEException. A null val throws NullPointerException here, before any lock is
		// taken.
		if (val.compareTo(biLongMax.add(biLongMax).add(BigInteger.ONE)) == 1 || val.compareTo(BigInteger.ZERO) == -1)
		{
			throw new FMEException("Overflow error for setBigIntAsULongAttribute()", 0, "");
		}

		synchronized (session_)
		{
			// longValue keeps the low 64 bits, so 2^64 - 1 is sent as -1, which is the reverse of
			// the mapping in getAttributeULongAsBigInt.
			_jni_setAttributeBigIntAsULong(name, val.longValue());
		}
	}
	private native void _jni_setAttributeBigIntAsULong(String name, long val);

	public void setAttributeLong(String name, long val)
	{
		synchronized (session_)
		{
			_jni_setAttributeLong(name, val);
		}
	}
	private native void _jni_setAttributeLong(String name, long val);


	public void setAttributeInt(String name, int val)
	{
		synchronized (session_)
		{
			_jni_setAttributeInt(name, val);
		}
	}
	private native void _jni_setAttributeInt(String name, int val);


	public void setAttributeShort(String name, short val)
	{
		synchronized (session_)
		{
			_jni_setAttributeShort(name, val);
		}
	}
	private native void _jni_setAttributeShort(String name, short val);


	public void setAttributeDouble(String name, double val)
	{
		synchronized (session_)
		{
			_jni_setAttributeDouble(name, val);
		}
	}
	private native void _jni_setAttributeDouble(String name, double val);


	public void setAttributeFloat(String name, float val)
	{
		synchronized (session_)
		{
			_jni_setAttributeFloat(name, val);
		}
	}
	private native void _jni_setAttributeFloat(String name, float val);


	/**
	 * Returns whatever integer type code the native side reports for the name.
	 */
	public int getAttributeType(String name)
	{
		int		type;

		synchronized (session_)
		{
			type = _jni_getAttributeType(name);
		}
		return type;
	}
	private native int _jni_getAttributeType(String name);


	// general information
	
	public String getName() throws FMEException
	{
		String		val;
		
		synchronized (session_)
		{
			val = _jni_getName();
		}
		return val;
	}
	private native String _jni_getName();


	public void setName(String name)
	{
		synchronized (session_)
		{
			_jni_setName(name);
		}
	}
	private native void _jni_setName(String name);
	

	/**
	 * Declares FMEException although the wrapper adds no checks; any failure comes from the native
	 * call.
	 */
	public void deleteName() throws FMEException
	{
		synchronized (session_)
		{
			_jni_deleteName();
		}
	}
	private native void _jni_deleteName();
	

	public void copyNameFromGeometry(IFMEGeometry src)
	{
		synchronized (session_)
		{
			_jni_copyNameFromGeometry(src);
		}
	}
	private native void _jni_copyNameFromGeometry(IFMEGeometry src);
	

	/**
	 * The array is built by native code, and its length and order are as the native side defines
	 * them.
	 */
	public double[] boundingBox() throws FMEException
	{
		double[] l_array;
		
		synchronized (session_)
		{
			l_array = _jni_boundingBox();
		}
		return l_array;
	}
	private native double[] _jni_boundingBox() throws FMEException;
	

	public double[] boundingCube() throws FMEException
	{
		double[] l_array;
		
		synchronized (session_)
		{
			l_array = _jni_boundingCube();
		}
		return l_array;
	}
	private native double[] _jni_boundingCube() throws FMEException;


	/**
	 * The properties object is created natively; this method only takes the lock and returns it.
	 */
	public FMEAttributeProperties getAttributeNullMissingAndType(String name)
	{
		FMEAttributeProperties l_returnValue;
		
		synchronized (session_)
		{
			l_returnValue = _jni_getAttributeNullMissingAndType(name);
		}
		return l_returnValue;
	}
	private native FMEAttributeProperties _jni_getAttributeNullMissingAndType(String name);


	/**
	 * The type code is passed through unchanged so the native side can record a null value of that
	 * type.
	 */
	public void setAttributeNullWithType(String name, int type) {
		synchronized (session_)
		{
			_jni_setAttributeNullWithType(name, type);
		}
	}
	private native void _jni_setAttributeNullWithType(String name, int type);
}
