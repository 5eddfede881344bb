package COM.elrolix.fmeobjects;

import java.math.BigInteger;

/**
 * This class represents the Java side of the JNI bridge
 * for the IFMEMultiArea interface.
 */
/* package */ final class FMEMultiArea implements IFMEMultiArea
{
	// Reference to the FMESession object which owns this MultiArea
	private FMESession session_ = null;
	
	// Pointer to the C object which this object wraps.
	private long nativeHandle_ = 0L;
	
	// Flag indicating whether we are responsible for deleting the native object
	private boolean ownsNativeObject_ = true;

	// Package-level accessors for the native handle and the ownership flag.
	long getNativeHandle()
	{
		// This returns zero once the object has been disposed.
		return nativeHandle_;
	}

	/**
	 * When false, dispose resets the handle without calling the native delete.
	 */
	void setOwnsNative(boolean bOwns)
	{
		ownsNativeObject_ = bOwns;
	}

	boolean getOwnsNative()
	{
		return ownsNativeObject_;
	}

	/**
	 * Constructor called by JNI below to create a new Java FMEMultiArea
	 * object from a C-side IFMEMultiArea object.
	 *
	 * @param session	the FMESession object which owns this object.
	 * @param lObject	the pointer to the C-side IFMEMultiArea, cast to a long.
	 */
	FMEMultiArea(FMESession session, long lObject)
	{
		this.session_ = session;
		nativeHandle_ = lObject;
		// A wrapper built from a native pointer always starts as owner. Callers that hand the
		// object elsewhere clear this through setOwnsNative.
		ownsNativeObject_ = true;	// JNI bridge owns internal objects
	}
	
	/**
	 * Default constructor -- not used.
	 */
	private FMEMultiArea()
	{
	}
	
	/**
	 *	Destructor-like method for freeing any JNI or C-side resources
	 *	associated with this instance.
	 */
	private native void _jni_delete();


	/**
	 * See interface documentation.
	 */
	public void appendPart(IFMEArea area)
	{
		// All native calls on this object are serialized on the owning session's monitor. Every
		// wrapper from the same session shares that lock.
		synchronized (session_)
		{
			_jni_appendArea(area);	
		}
		// Once appended, the native multi-area holds the part, so the Java wrapper must no longer
		// delete it on dispose. If the native call throws, this line is skipped and the caller
		// keeps ownership.
		FMEUtil.setOwnsNative(area, false);
	}
	
	/**
	 * See interface documentation.
	 */
	public void appendParts(IFMEMultiArea area)
	{
		if (area == null)
		{
			return;
		}
		synchronized (session_)
		{
			_jni_appendMultiArea(area);
		}
		// This drops ownership of the appended multi-area, as in appendPart. A null argument
		// returns early here, but appendPart has no such check.
		FMEUtil.setOwnsNative(area, false);
	}
	
	/**
	 * See interface documentation.
	 */
	public IFMEAreaIterator getIterator()
	{
		// The iterator is created in Java and passed in empty for the native side to attach its
		// C-side iterator.
		FMEAreaIterator iterator = new FMEAreaIterator(session_);
		
		synchronized (session_)
		{
			_jni_getIterator(iterator);
		}
		// Setting the parent lets the iterator route its own disposal back through destroyIterator
		// on this multi-area.
		iterator.setParent(this);
		return iterator;
	}
	
	/**
	 * Worker method called when an IFMEAreaIterator created by this
	 * MultiArea is deleted.
	 *
	 * @param iterator	the IFMEAreaIterator to be disposed
	 */
	void destroyIterator(IFMEAreaIterator iterator)
	{
		// The native iterator is released under the session lock before the Java wrapper is
		// cleaned up. Only FMEAreaIterator instances are accepted; any other IFMEAreaIterator
		// fails on the cast.
		synchronized (session_)
		{
			_jni_destroyIterator(iterator);
		}
		((FMEAreaIterator)iterator).cleanUp();
	}
	
	/**
	 * See interface documentation.
	 */
	public IFMEArea getAreaAt(int at)
	{
		synchronized (session_)
		{
			return _jni_getAreaAt(at);
		}
	}
	
	/**
	 * See interface documentation.
	 */
	public int numAreas()
	{
		synchronized (session_)
		{
			return _jni_numAreas();
		}
	}
	
	/**
	 * See interface documentation.
	 */
	public IFMEArea removeLastArea()
	{
		IFMEArea area = null;
		
		synchronized (session_)
		{
			area = _jni_removeLastArea();
		}

		// The removed area is detached from this multi-area, so the returned wrapper becomes
		// responsible for deleting its native object.
		FMEUtil.setOwnsNative(area, true);
		return area;
	}
	
	/**
	 * See interface documentation.
	 */
	public void scale(double xScale, double yScale, double zScale)
		throws FMEException
	{
		synchronized (session_)
		{
			_jni_scale(xScale, yScale, zScale);
		}
	}
	
	/**
	 * See interface documentation.
	 */
	public void rotate2D(IFMEPoint origin, double radians)
		throws FMEException
	{
		synchronized (session_)
		{
			_jni_rotate2D(origin, radians);
		}
	}
	
	/**
	 * See interface documentation.
	 */
	public void offset(IFMEPoint vector)
		throws FMEException
	{
		synchronized (session_)
		{
			_jni_offset(vector);
		}
	}
	
	/**
	 * See interface documentation.
	 */
	public int classicType()
	{
		// This returns a fixed value without touching native code, so it needs no session lock and
		// works even after dispose.
		return 512;
	}
	
	/**
	 * See interface documentation.
	 */
	public void bounds(IFMEPoint min, IFMEPoint max)
	{
		synchronized (session_)
		{
			_jni_bounds(min, max);
		}
	}
	
	/**
	 * See interface documentation.
	 */
	public boolean is3D()
	{
		synchronized (session_)
		{
			return _jni_is3D();
		}
	}
	
	/**
	 * See interface documentation.
	 */
	public void force2D()
	{
		synchronized (session_)
		{
			_jni_force2D();
		}
	}
	
	/**
	 * See interface documentation.
	 */
	public void force3D(double z)
	{
		synchronized (session_)
		{
			_jni_force3D(z);
		}
	}
	
	/**
	 * See interface documentation.
	 */
	public void acceptGeometryVisitor(IFMEGeometryVisitor v)
		throws FMEException
	{
		// We only support version 1
		if (v.getVersion() != 1)
		{
			// Visitors of any version other than 1 are rejected before any visit method runs. A
			// null visitor throws NullPointerException at getVersion.
			throw new FMEException(
				"Incorrect visitor version for " + v.getClass().getName() + ". Version 1 expected. Version " + v.getVersion() + " received",
				1,
				""
				);
		}

		// This dispatches to the multi-area callback, so the visitor decides whether to walk the
		// parts.
		v.visitMultiArea(this);
	}

	/**
	 * See interface documentation.
	 */
	public double getArea()
	{
		synchronized (session_)
		{
			return _jni_getArea();
		}
	}
	
	/**
	 * See interface documentation.
	 */
	public void dispose()
	{
	    // Dispose is repeatable, because the second call sees a zero handle or null session and
	    // does nothing. A wrapper that does not own its native object only has its handle cleared
	    // and is never deleted.
	    if (session_ != null && nativeHandle_ != 0)
	    {
	        if (ownsNativeObject_)
	        {
                synchronized (session_)
                {
					// Use the C side to delete the object
                    _jni_delete();
                }
            }
            // Reset the object in a "zombiefied" state.
            nativeHandle_ = 0;
            // After this, every method that locks on session_ throws NullPointerException, so a
            // disposed object cannot reach a stale native pointer.
            session_ = null;
        }
	}

	/**
	 * See interface documentation.
	 */
	public boolean isCollection()
	{
		synchronized (session_)
		{
			return _jni_isCollection();
		}
	}
	
	/**
	 * See interface documentation.
	 */
	public void getMeasureNames(IFMEStringArray mUtilNames)
	{
		synchronized (session_)
		{
			_jni_getMeasureNames(mUtilNames);
		}
	}
	
	/**
	 * See interface documentation.
	 */
	public void clearMeasures()
	{
		synchronized (session_)
		{
			_jni_clearMeasures();
		}
	}

	/**
	 * See interface documentation.
	 */
	public void removeDefaultMeasure()
	{
		synchronized (session_)
		{
			_jni_removeDefaultMeasure();
		}			
	}

	/**
	 * See interface documentation.
	 */
	public void removeMeasure(String measureName)
	{
		synchronized (session_)
		{
			_jni_removeMeasure(measureName);
		}
	}

	/**
	 * See interface documentation.
	 */
	public void renameMeasure(String oldName, String newName)
	{
		synchronized (session_)
		{
			_jni_renameMeasure(oldName, newName);
		}	
	}

	/**
	 * See interface documentation.
	 */
	public boolean hasMeasures()
	{
		synchronized (session_)
		{
			return _jni_hasMeasures();
		}
	}

	/**
	 * See interface documentation.
	 */
	public boolean hasName()
	{
		synchronized (session_)
		{
			return _jni_hasName();
		}
	}

	/**
	 * See interface documentation.
	 */
	public boolean measureExists(String name)
	{
		synchronized (session_)
		{
			return _jni_measureExists(name);
		}
	}

	/**
	 * See interface documentation.
	 */
	public boolean defaultMeasureExists()
	{
		synchronized (session_)
		{
			return _jni_defaultMeasureExists();
		}
	}

	/**
	 * See interface documentation.
	 */
	public void getAttributeNames(IFMEStringArray mUtilNames)
	{
		synchronized (session_)
		{
			_jni_getAttributeNames(mUtilNames);
		}
	}

	/**
	 * See interface documentation.
	 */
	public void removeAttributes(String pattern)
	{
		synchronized (session_)
		{
			_jni_removeAttributes(pattern);
		}
	}

	/**
	 * See interface documentation.
	 */
	public void removeAttributes2(String pattern, boolean ignoreLowLevel, boolean allAttributes)
	{
		synchronized (session_)
		{
			_jni_removeAttributes2(pattern, ignoreLowLevel, allAttributes);
		}
	}

	/**
	 * See interface documentation.
	 */
	public void copyAttributesFromGeometry(IFMEGeometry fromGeom, boolean includeHidden, String preFix, String postFix)
	{
		synchronized (session_)
		{
			_jni_copyAttributesFromGeometry(fromGeom, includeHidden, preFix, postFix);
		}
	}

	/**
	 * See interface documentation.
	 */
	public void copyAttributesFromFeature(IFMEFeature fromFeat, boolean includeHidden, String preFix, String postFix)
	{
		synchronized (session_)
		{
			_jni_copyAttributesFromFeature(fromFeat, includeHidden, preFix, postFix);
		}
	}

	/**
	 * See interface documentation.
	 */
	public void copyAttributesToFeature(IFMEFeature fromFeat, boolean includeHidden, String preFix, String postFix)
	{
		synchronized (session_)
		{
			_jni_copyAttributesToFeature(fromFeat, includeHidden, preFix, postFix);
		}
	}

	/**
	 * See interface documentation.
	 */
	public void copyAttributeListFromFeature(IFMEFeature fromFeat, boolean includeHidden, IFMEStringArray attrList, String prepend)
	{
		synchronized (session_)
		{
			_jni_copyAttributeListFromFeature(fromFeat, includeHidden, attrList, prepend);
		}
	}

	/**
	 * See interface documentation.
	 */
	public boolean getAttribute(String name)
		throws FMEException
	{
		synchronized (session_)
		{
			return _jni_getAttribute(name);
		}		
	}

	/**
	 * See interface documentation.
	 */
	public boolean getAttributeBoolean(String name)
		throws FMEException
	{
		synchronized (session_)
		{
			return _jni_getAttributeBoolean(name);
		}
	}

	/**
	 * See interface documentation.
	 */
	public String getAttributeString(String name)
		throws FMEException
	{
		synchronized (session_)
		{
			return _jni_getAttributeString(name);
		}		
	}

	/**
	 * See interface documentation.
	 */
	public BigInteger getAttributeULongAsBigInt(String name)
		throws FMEException
	{
		synchronized (session_)
		{
			// The native side returns the unsigned 64-bit value in a signed long, so values of
			// 2^63 and above arrive negative. Adding 2^64 restores the unsigned value; for
			// example, -1 becomes 18446744073709551615.
			BigInteger bi = BigInteger.valueOf(_jni_getAttributeULongAsBigInt(name));
			
			if (bi.compareTo(BigInteger.ZERO) < 0)
			{
				bi = bi.add(BigInteger.ONE.shiftLeft(64));
			}
			
			return bi;
		}
	}

	/**
	 * See interface documentation.
	 */
	public long getAttributeLong(String name)
		throws FMEException
	{
		synchronized (session_)
		{
			return _jni_getAttributeLong(name);
		}
	}

	/**
	 * See interface documentation.
	 */
	public int getAttributeInt(String name)
		throws FMEException
	{
		synchronized (session_)
		{
			return _jni_getAttributeInt(name);
		}		
	}

	/**
	 * See interface documentation.
	 */
	public short getAttributeShort(String name)
		throws FMEException
	{
		synchronized (session_)
		{
			return _jni_getAttributeShort(name);
		}		
	}

	/**
	 * See interface documentation.
	 */
	public double getAttributeDouble(String name)
		throws FMEException
	{
		synchronized (session_)
		{
			return _jni_getAttributeDouble(name);
		}		
	}

	/**
	 * See interface documentation.
	 */
	public float getAttributeFloat(String name)
		throws FMEException
	{
		synchronized (session_)
		{
			return _jni_getAttributeFloat(name);
		}		
	}


	/**
	 * See interface documentation.
	 */
	public void setAttributeBoolean(String name, boolean val)
	{
		synchronized (session_)
		{
			_jni_setAttributeBoolean(name, val);
		}
	}

	/**
	 * See interface documentation.
	 */
	public void setAttributeString(String name, String val)
		throws NullPointerException
	{
		// A null value is rejected in Java before the lock is taken, so the native setter never
		// receives null.
		if (val == null)
		{
			throw new NullPointerException("Attribute Value is null");
		}
		synchronized (session_)
		{
			_jni_setAttributeString(name, val);
		}
	}

	/**
	 * See interface documentation.
	 */
	public void setAttributeBigIntAsULong(String name, BigInteger val)
		throws FMEException
	{
		// The accepted range is 0 to 2^64 - 1, since Long.MAX_VALUE * 2 + 1 equals 2^64 - 1. A
		// null val throws NullPointerException at the first compareTo, before the session lock is
		// taken.
		BigInteger maxLong = BigInteger.valueOf(Long.MAX_VALUE);
		BigInteger two = BigInteger.valueOf(2);

		if (
			(val.compareTo(maxLong.multiply(two).add(BigInteger.ONE)) == 1)
			|| (val.compareTo(BigInteger.ZERO) == -1))
		{
			throw new FMEException("Overflow error for setBigIntAsULongAttribute()", 0, "");
		}
		else
		{
			// longValue keeps only the low 64 bits, which are the unsigned bit pattern the native
			// side expects. For example, 2^64 - 1 is passed as -1 and 2^63 as Long.MIN_VALUE.
			long value = val.longValue();
			synchronized (session_)
			{
				_jni_setAttributeBigIntAsULong(name, value);
			}
		}
	}

	/**
	 * See interface documentation.
	 */
	public void setAttributeLong(String name, long val)
	{
		synchronized (session_)
		{
			_jni_setAttributeLong(name, val);
		}		
	}

	/**
	 * See interface documentation.
	 */
	public void setAttributeInt(String name, int val)
	{
		synchronized (session_)
		{
			_jni_setAttributeInt(name, val);
		}		
	}

	/**
	 * See interface documentation.
	 */
	public void setAttributeShort(String name, short val)
	{
		synchronized (session_)
		{
			_jni_setAttributeShort(name, val);
		}		
	}

	/**
	 * See interface documentation.
	 */
	public void setAttributeDouble(String name, double val)
	{
		synchronized (session_)
		{
			_jni_setAttributeDouble(name, val);
		}		
	}

	/**
	 * See interface documentation.
	 */
	public void setAttributeFloat(String name, float val)
	{
		synchronized (session_)
		{
			_jni_setAttributeFloat(name, val);
		}		
	}

	/**
	 * See interface documentation.
	 */
	public int getAttributeType(String name)
	{
		synchronized (session_)
		{
			return _jni_getAttributeType(name);
		}		
	}

	/**
	 * See interface documentation.
	 */
	public String getName()
		throws FMEException
	{
		synchronized (session_)
		{
			return _jni_getName();
		}	
	}

	/**
	 * See interface documentation.
	 */
	public void setName(String name)
	{
		synchronized (session_)
		{
			_jni_setName(name);
		}
	}
	
	/**
	 * See interface documentation.
	 */
	public boolean isInPlane(double d, FMECoord3D normal, double dEpsilon)
	{
		synchronized (session_)
		{
			return _jni_isInPlane(d, normal, dEpsilon);
		}			
	}
	
	/**
	 * See interface documentation.
	 */
	public boolean isPlanar(double dEpsilon)
	{
		synchronized (session_)
		{
			return _jni_isPlanar(dEpsilon);
		}			
	}
	
	/**
	 * See interface documentation.
	 */
	public void deleteName()
		throws FMEException
	{
		synchronized (session_)
		{
			_jni_deleteName();
		}
	}

	/**
	 * See interface documentation.
	 */
	public double calculateD(double startD, FMECoord3D normal)
	{
		synchronized (session_)
		{
			return _jni_calculateD(startD, normal);
		}			
	}
	
	/**
	 * See interface documentation.
	 */
	public void copyNameFromGeometry(IFMEGeometry fromGeom)
	{
		synchronized (session_)
		{
			_jni_copyNameFromGeometry(fromGeom);
		}			
	}
	
	/**
	 * See interface documentation.
	 */
	public double[] boundingBox()
		throws FMEException
	{
		synchronized (session_)
		{
			return _jni_boundingBox();
		}
	}
	
	/**
	 * See interface documentation.
	 */
	public double[] boundingCube()
		throws FMEException
	{
		synchronized (session_)
		{
			return _jni_boundingCube();
		}
	}
	
	/**
	 * See interface documentation.
	 */
	public FMEAttributeProperties getAttributeNullMissingAndType(String name)
	{
		synchronized (session_)
		{
			return _jni_getAttributeNullMissingAndType(name);
		}
	}
	
	/**
	 * See interface documentation.
	 */
	public void setAttributeNullWithType(String name, int datatype)
	{
		synchronized (session_)
		{
			_jni_setAttributeNullWithType(name, datatype);
		}
	}
		
	//======== Native methods for the methods listed above =========
	
	private native void _jni_appendArea(IFMEArea area);
	private native void _jni_appendMultiArea(IFMEMultiArea area);
	private native void _jni_getIterator(IFMEAreaIterator iterator);
	private native void _jni_destroyIterator(IFMEAreaIterator iterator);
	private native IFMEArea _jni_getAreaAt(int at);
	private native int _jni_numAreas();
	private native IFMEArea _jni_removeLastArea();
	private native void _jni_scale(double xScale, double yScale, double zScale);
	private native void _jni_rotate2D(IFMEPoint origin, double radians);
	private native void _jni_offset(IFMEPoint vector);
	private native void _jni_bounds(IFMEPoint min, IFMEPoint max);
	private native boolean _jni_is3D();
	private native void _jni_force2D();
	private native void _jni_force3D(double z);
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
	private native void _jni_getMeasureNames(IFMEStringArray mUtilNames);
	private native void _jni_getAttributeNames(IFMEStringArray names);
	private native void _jni_removeAttributes(String pattern);
	private native void _jni_removeAttributes2(String pattern, boolean ignoreLowLevel, boolean allAttributes);
	private native void _jni_copyAttributesFromGeometry(IFMEGeometry fromGeom, boolean includeHidden, String preFix, String postFix);
	private native void _jni_copyAttributesFromFeature(IFMEFeature fromFeat, boolean includeHidden, String preFix, String postFix);
	private native void _jni_copyAttributesToFeature(IFMEFeature fromFeat, boolean includeHidden, String preFix, String postFix);
	private native void _jni_copyAttributeListFromFeature(IFMEFeature fromFeat, boolean includeHidden, IFMEStringArray attrList, String prepend);
	private native boolean _jni_getAttribute(String name);
	private native boolean _jni_getAttributeBoolean(String name);
	private native String _jni_getAttributeString(String name);
	private native long _jni_getAttributeULongAsBigInt(String name);
	private native long _jni_getAttributeLong(String name);
	private native int _jni_getAttributeInt(String name);
	private native short _jni_getAttributeShort(String name);
	private native double _jni_getAttributeDouble(String name);
	private native float _jni_getAttributeFloat(String name);
	private native void _jni_setAttributeBoolean(String name, boolean val);
	private native void _jni_setAttributeString(String name, String val);
	private native void _jni_setAttributeBigIntAsULong(String name, long value);
	private native void _jni_setAttributeLong(String name, long val);
	private native void _jni_setAttributeInt(String name, int val);
	private native void _jni_setAttributeShort(String name, short val);
	private native void _jni_setAttributeDouble(String name, double val);
	private native void _jni_setAttributeFloat(String name, float val);
	private native int _jni_getAttributeType(String name);
	private native String _jni_getName();
	private native void _jni_setName(String name);
	private native boolean _jni_isPlanar(double dEpsilon);
	private native boolean _jni_isInPlane(double d, FMECoord3D normal, double dEpsilon);
	private native void _jni_deleteName();
	private native double _jni_calculateD(double startD, FMECoord3D normal);
	private native void _jni_copyNameFromGeometry(IFMEGeometry fromGeom);
	private native double[] _jni_boundingBox() throws FMEException;
	private native double[] _jni_boundingCube() throws FMEException;
	private native FMEAttributeProperties _jni_getAttributeNullMissingAndType(String name);
	private native void _jni_setAttributeNullWithType(String name, int datatype);

}
