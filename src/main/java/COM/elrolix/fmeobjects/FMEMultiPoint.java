package COM.elrolix.fmeobjects;

import java.math.BigInteger;

/**
* This class is used by FME Objects to contain a collection of FMEPoints.
*/
final class FMEMultiPoint implements IFMEMultiPoint
{
	/**
	 * Every method that reaches native code first locks on the session, so native calls from all
	 * objects sharing one session run one at a time. After dispose() the session is null, and
	 * entering synchronized(null) throws NullPointerException, so no locked method may be called
	 * after dispose().
	 */
	long getNativeHandle() {return nativeHandle_;}
	/**
	 * Passing false means dispose() will drop the handle without deleting the native object,
	 * because some other object now owns it.
	 */
	void setOwnsNative(boolean owns) {ownsNativeObject_ = owns;}
	boolean getOwnsNative() {return ownsNativeObject_;}

	private FMESession session_ = null;
	/**
	 * Zero means there is no native object; dispose() checks for it and then does nothing.
	 */
	private long nativeHandle_ = 0;
	/**
	 * Defaults to true, so a newly wrapped handle is deleted by dispose() unless ownership is
	 * handed away later.
	 */
	private boolean ownsNativeObject_ = true;
	/**
	 * The handle is stored as given; zero or a null session makes dispose() a no-op.
	 */
	FMEMultiPoint(FMESession session, long nativeHandle)
	{
	    session_ = session;
		nativeHandle_ = nativeHandle;
	}
	/**
	 * Leaves the session null and the handle 0, so dispose() on such an instance does nothing.
	 */
	private FMEMultiPoint (){}

	private native void _jni_delete();

	/**
	* For internal use only.
	*/
	public void dispose()
	{
	    // The handle and session are cleared even when this object does not own the native data. A
	    // second call then finds them cleared and returns at once, so the native object is never
	    // deleted twice.
	    if(session_ != null && nativeHandle_ != 0)
		{
			if(ownsNativeObject_)
			{
				// The native delete runs under the session lock like every other native call.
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
	* Appends a part (a <code>FMEPoint</code>) to this multipoint object.  
	* @param pointToAppend This is the point to append.  
	* <p>
	* Please see notes about ownership of native objects in the subclasses of <code> IFMEGeometry</code>. The point to append loses its ownership to the multipoint.
	*/
	public void appendPart(IFMEPoint pointToAppend) 
	{
	    // The point is appended first and only then marked as not owning its native object. From
	    // then on its own dispose() will not free memory that the multipoint now holds.
	    synchronized(session_)
		{
			_jni_appendPoint(pointToAppend);
		}
		// This runs outside the session lock, after the native append has returned.
		FMEUtil.setOwnsNative(pointToAppend, false);
	}
	private native void _jni_appendPoint(IFMEPoint pointToAppend);
	/**
	* Appends parts(s) from another <code>FMEMultipoint</code> object.  
	* @param pointsToAppend This is the multipoint structure who's parts are to be appended.    
	* <p>
	* Please see notes about ownership of native objects in the subclasses of <code> IFMEGeometry</code>. The point to append loses its ownership to the multipoint.
	*/
	public void appendParts(IFMEMultiPoint pointsToAppend) 
	{    
		// A null argument returns before the session is touched, so nothing is appended and no
		// ownership changes.
		if(pointsToAppend == null)
			return;
	    synchronized(session_)
		{
			_jni_appendMultiPoint(pointsToAppend);
		}
		// The source multipoint gives up ownership, so disposing it later will not delete native
		// data that was moved into this one.
		FMEUtil.setOwnsNative(pointsToAppend, false);
	}
	private native void _jni_appendMultiPoint(IFMEMultiPoint pointsToAppend);

	/**
	* Gets an iterator for the <code>FMEPoint</code> objects in this list. 
	* <p> When finished with the iterator it is up to the user to call the the dispose() method of FMEPointIterator to free memory. Memory will also eventually be freed through exit processing.
	* @return Iterator object used to step through the <code>FMEPoint</code> objects in this list. 
	*/
	public IFMEPointIterator getIterator() {
	    // The iterator shares this object's session and is filled by native code inside the lock.
	    // The parent link is set only after it is filled.
	    FMEPointIterator iter = new FMEPointIterator(session_);
		synchronized(session_)
		{
			// The iterator is filled by native code while the session is held, so no other native
			// call on this session runs in between.
			_jni_getIterator(iter);
		}
		iter.setParent(this);
		return iter;
	}
	/**
	 * This assumes the iterator is an FMEPointIterator; any other IFMEPointIterator causes a
	 * ClassCastException in the cast below. The native side is destroyed under the lock before the
	 * Java side is cleaned up.
	 */
	void destroyIterator(IFMEPointIterator iter)
	{
		synchronized(session_)
		{
			_jni_destroyIterator(iter);
		}
		((FMEPointIterator)iter).cleanUp();
	}

	private native void _jni_getIterator(IFMEPointIterator iter);
	private native void _jni_destroyIterator(IFMEPointIterator iter);
	/**
	* Retrieves the point at the index.
	* @param index Position of the point to retrieve in the list. The index starts at 0.
	* @return The point at the given index.
	*/
	public IFMEPoint getPointAt(int index) 
	{
		// The index is passed unchanged to native code; this method does no range check.
		synchronized(session_)
		{
			return _jni_getPointAt(index);
		}
	}
	private native IFMEPoint _jni_getPointAt(int index);
	/**
	* Returns number of points in the multipoint list. 
	*/
	public int numPoints() 
	{
		synchronized(session_)
		{
			return _jni_numPoints();
		}
	}
	private native int _jni_numPoints();

	/**
	* Removes last point and returns the point.
	* <p>
	* Please see notes about ownership of native objects in the subclasses of <code> IFMEGeometry</code>. The returned point owns its native object.
	* @return The last point.
	*/
	public IFMEPoint removeLastPoint() 
	{
		// The point comes back from native code and is then marked as owning its native object, so
		// the caller must dispose it to free the memory.
		IFMEPoint pt = null;
		synchronized(session_)
		{
			pt = _jni_removeLastPoint();
		}
		// This runs outside the lock, after the point has been detached in native code.
		FMEUtil.setOwnsNative(pt, true);
		return pt;
	}
	private native IFMEPoint _jni_removeLastPoint();
    //////////
    // From Geometry:
    // .. Geometry Utils ..
	/**
	* Scale the geometry by the x,y and z scale factors.
	* @param xFactor The scaling factor along the X-axis.
	* @param yFactor The scaling factor along the Y-axis.
	* @param zFactor The scaling factor along the Z-axis.
	*/
	public void scale(double xFactor, double yFactor, double zFactor) throws FMEException
	{
		synchronized(session_)
		{
			_jni_scale(xFactor, yFactor, zFactor);
		}
	}
	private native void _jni_scale(double xFactor, double yFactor, double zFactor);
	/**
	* This geometry is rotated in a 2D plane counter-clockwise about the axis of rotation by degrees.
	* Rotate2D() is only intended for 2D geometries and will not work as expected for 3D geometries.
	* @param axis The axis of rotation.
	* @param angle Rotation in degrees.
	* 
	* For example:
	* <table border="0" cellpadding="2" cellspacing="0">
	* <tr>
	* <td>&nbsp;&nbsp;</td>
	* <td><img src="Rotate.jpg"></td>
	* <td>&nbsp;&nbsp;</td>
	* </tr>
	* <tr>
	* <td>&nbsp;&nbsp;</td>
	* <td><code>FMEArea * geom;<br>
	* FMEPoint axis(0.0,0.0,0.0);<br> 
	* geom->rotate2D(axis, 90.0);</code></td>
	* <td>&nbsp;&nbsp;</td>
	* </tr>
	* </table>    
	* 
	*/
	public void rotate2D(IFMEPoint axis, double angle) throws FMEException
	{
		synchronized(session_)
		{
			_jni_rotate2D(axis, angle);
		}
	}
	private native void _jni_rotate2D(IFMEPoint axis, double angle);
	/**
	* Given an offset <code>FMEPoint</code> amount, this method offsets/translates this <code>IFMEGeometry</code>.
	* @param offset  The point to offset the geometry by.
	* This point has the x, y and z offset amount. 
	*
	*/
	public void offset(IFMEPoint offset) throws FMEException
	{
		synchronized(session_)
		{
			_jni_offset(offset);
		}
	}
	private native void _jni_offset(IFMEPoint offset);
	/**
	* Returns the classic type of this geometry as defined in FME Objects Reference.
	* @return Classic type of the geometry.
	*/
	public int classicType()
	{
		// This is a fixed value with no native call, so it needs no lock.
		return 512;
	}
	/**
	 * @return 0.0
	 */
	public double getArea()
	{
		// A collection of points has no area, so the result is always 0.0 without calling native
		// code.
		return 0.0;
	}
	/**
	* Returns the minimum rectilinear bounding box around this geometry, or around the extracted geometry that is stored in this attribute.  
	* @param from This point will contain the 2 coordinates for the upper left of the bounding box, or 3 coordinates if the box is 3D. 
	* @param to The point will contain the 2 coordinates for the lower right of the bounding box, or 3 coordinates if the box is 3D.  
	*/
	public void bounds(IFMEPoint from,IFMEPoint to) 
	{
		synchronized(session_)
		{
			_jni_bounds(from, to);
		}
	}
	private native void _jni_bounds(IFMEPoint from,IFMEPoint to);
	/**
	* Returns true if this geometry contains 3D coordinates. 
	* @return boolean result - True if this geometry contains 3D coordinates, otherwise it returns false.
	*/
	public boolean is3D()
	{
		synchronized(session_)
		{
			return _jni_is3D();
		}
	}
	private native boolean _jni_is3D();
	/**
	* Drops any z component, converting the geometry into 2D.
	*/
	public void force2D()
	{
		synchronized(session_)
		{
			_jni_force2D();
		}
	}
	private native void _jni_force2D();
	/**
	* Adds a default z component to the geometry if not already 3D.
	*/
	public void force3D(double newZ)
	{
		synchronized(session_)
		{
			_jni_force3D(newZ);
		}
	}
	private native void _jni_force3D(double newZ);
    // Check if this geometry is accepted by the geometry visitor.
	/**
	* Accepts the given geometry visitor.
	* @param visitor Geometry visitor object.
	*/
	public void acceptGeometryVisitor(IFMEGeometryVisitor visitor)
	throws FMEException
	{
		// Only version 1 visitors are accepted; any other version throws FMEException with code 1.
		// A null visitor throws NullPointerException here. The visitor is called without holding
		// the session lock, and each call it makes back into this object takes the lock on its
		// own.
		if (visitor.getVersion() != 1)
		{
			throw new FMEException("Incorrect visitor version for " 
									+ visitor.getClass().getName()
									+ ". Version 1 expected. Version " + visitor.getVersion() + " received", 1, "");
		}
		visitor.visitMultiPoint(this);
	}
	// .. Measure management.
	// (Measures are typically used in conjunction with a Linear referencing system).
	/**
	* Determines if this geometry is a collection.
	* <ul>
	* <li>For the meaning of collection geometry, see "<i>An Overview of the Data Model</i>" section in FME Objects Reference. 
	* </ul>
	* @return boolean result - if true, this geometry is a collection, otherwise it is false.
	*/
	public boolean isCollection()
	{
		synchronized(session_)
		{
			return _jni_isCollection();
		}
	}
	private native boolean _jni_isCollection();

	  /**
	  * Stores the names of all the measures associated with this geometry object in the provided FMEStringArray.
	  *
	  * @param names A FMEStringArray whose contents will be replaced by the names of the scalar measures.
	  * 
	  * <p>Example following:</p>
	  * <pre>
	  * FMESession session = new FMESession();
	  * <font color="blue">IFMEAreaFactory areaFactory = session.createAreaFactory();
	  * IFMEArea area = areaFactory.createEmpty();</font>
	  * area.setMeasureAt("foo", 0);
	  * area.setMeasureAt("bar", 1);
	  * area.setMeasureAt("baz", 2);
	  * IFMEStringArray measureNames = session.createStringArray();
	  * <font color="blue">area.getMeasureNames(measureNames);
	  * String measure1 = measureNames.getAt(0);</font>
	  * // measure1 contains "foo"
	  * <font color="blue">String measure2 = measureNames.getAt(1);</font>
	  * // measure2 contains "bar"
	  * <font color="blue">String measure3 = measureNames.getAt(2);</font>
	  * // measure3 contains "baz"
	  * measureNames.dispose();
	  * session.dispose();
	  * </pre>
	  */
	public void getMeasureNames(IFMEStringArray names)
	{
		synchronized(session_)
		{
			_jni_getMeasureNames(names);
		}
	}
	private native void _jni_getMeasureNames(IFMEStringArray names);
	/**
	* Removes all the measures contained in the geometry.
	*/
	public void clearMeasures()
	{
		synchronized(session_)
		{
			_jni_clearMeasures();
		}
	}
	private native void _jni_clearMeasures();

	/**
	* Removes default measure set or get method stored for this geometry, does nothing if default measure is not set.
	*
	* @see setDefaultMeasure
	* @see getDefaultMeasure
	*/
	public void removeDefaultMeasure()
	{
		synchronized(session_)
		{
			_jni_removeDefaultMeasure();
		}
	}
	private native void _jni_removeDefaultMeasure();

	/**
	* Removes the given measure stored for this geometry, does nothing if measure does not exist.
	* 
	* @param name Name of the measure to remove.
	*
	* @see measureExists
	*/
	public void removeMeasure(String name)
	{
		synchronized(session_)
		{
			_jni_removeMeasure(name);
		}
	}
	private native void _jni_removeMeasure(String name);

	/**
	* Renames a measure. You can also use this method to move a measure in the geometry. If the DefaultMeasure was getting renamed then change the default measure name to the new name. 
	* If the move destination ('to' argument) is already in use for another measure of this geometry, its data will be overwritten by the moved data.
	*
	* @param from Name of the measure that will be renamed.
	* @param to New name for the measure.
	* @see setDefaultMeasure
	*/
	public void renameMeasure(String from, String to)
	{
		synchronized(session_)
		{
			_jni_renameMeasure(from, to);
		}
	}
	private native void _jni_renameMeasure(String from, String to);

	/**
	* Returns true if this geometry contains one or more measures.
	*
	* @return boolean result - true if this geometry contains one or more measures.
	*/
	public boolean hasMeasures()
	{
		synchronized(session_)
		{
			return _jni_hasMeasures();
		}
	}
	private native boolean _jni_hasMeasures();

	/**
	* Returns true if a name is associated with the geometry (see setDefaultMeasure and getDefaultMeasure).
	*
	* @return boolean result - true if a name is associated with the geometry.
	*/
	public boolean hasName()
	{
		synchronized(session_)
		{
			return _jni_hasName();
		}
	}
	private native boolean _jni_hasName();

	/**
	* Returns true if measure name exists in the geometry. 
	*/
	public boolean measureExists(String name)
	{
		synchronized(session_)
		{
			return _jni_measureExists(name);
		}
	}
	private native boolean _jni_measureExists(String name);

	/**
	* Returns true if default measure is set or get method (same) exists in the geometry.
	*/
	public boolean defaultMeasureExists()
	{
		synchronized(session_)
		{
			return _jni_defaultMeasureExists();
		}
	}
	private native boolean _jni_defaultMeasureExists();

  	// .. Attribute finder, modifiers ...

  	/**
	* Stores the names of all the attributes associated with this object in the provided <code>FMEStringArray</code>.   
	* @param attrNames This array will contain  the list of of all the attribute names defined.  
	*/
	public void getAttributeNames(IFMEStringArray attrNames)
	{
		synchronized(session_)
		{
			_jni_getAttributeNames(attrNames);
		}
	}
	private native void _jni_getAttributeNames(IFMEStringArray attrNames);

	/**
	* This method is used to removes attributes from a geometry.
	*/
	public void removeAttributes(String attributePrefix)
	{
		synchronized(session_)
		{
			_jni_removeAttributes(attributePrefix);
		}
	}
	private native void _jni_removeAttributes(String attributePrefix);

	/**
	* This method is used to removes attributes from a geometry.
	* @param attributePrefix The prefix to be used to find attributes to remove. Attributes with prefix will be removed. For example, the prefix will be "." for removing all hidden attributes.
	* @param stripPrefix If it is set to true, the prefix will be stripped from the attribute name.
	* @param removeFromName If it is set to true, prefix will be removed from IFMEGeometry's name.
	*/

	public void removeAttributes2(String attributePrefix,boolean stripPrefix,boolean removeFromName)
	{
		synchronized(session_)
		{
			_jni_removeAttributes2(attributePrefix, stripPrefix, removeFromName);
		}
	}
	private native void _jni_removeAttributes2(String attributePrefix,boolean stripPrefix,boolean removeFromName);

	/**
	* Copies the source geometry's attributes to this geometry.
	* @param sourceGeometry The source geometry object.
	* @param overwrite If true the copied attributedes will overwrite existing attributes of the same name.
	* @param copyPrefix An optional prefix to prepend to all attributes of the feature.
	* @param copyWithin An optional name of an attribute to contain the copied attributes.
	*/
    public void copyAttributesFromGeometry(IFMEGeometry sourceGeometry, boolean overwrite, String copyPrefix, String copyWithin)
    {
		synchronized(session_)
		{
			_jni_copyAttributesFromGeometry(sourceGeometry, overwrite, copyPrefix, copyWithin);
		}
    }
	private native void _jni_copyAttributesFromGeometry(IFMEGeometry sourceGeometry, boolean overwrite, String copyPrefix, String copyWithin);

	/**
	 * This has the same lock-then-delegate pattern as the other attribute copies; the arguments
	 * reach native code unchecked.
	 */
	public void copyAttributesFromFeature(IFMEFeature feat, boolean overwrite, String copyPrefix, String copyWithin)
	{
		synchronized(session_)
		{
			_jni_copyAttributesFromFeature(feat, overwrite, copyPrefix, copyWithin);
		}
	}
	private native void _jni_copyAttributesFromFeature(IFMEFeature feat, boolean overwrite, String copyPrefix, String copyWithin);
	public void copyAttributesToFeature(IFMEFeature feat, boolean overwrite, String copyPrefix, String copyWithin)
	{
		synchronized(session_)
		{
			_jni_copyAttributesToFeature(feat, overwrite, copyPrefix, copyWithin);
		}
	}
	private native void _jni_copyAttributesToFeature(IFMEFeature feat, boolean overwrite, String copyPrefix, String copyWithin);
	/**
	 * The names array is passed unchanged to native code, which takes the list of attributes to
	 * copy from it.
	 */
	public void copyAttributeListFromFeature(IFMEFeature feat, boolean overwrite, IFMEStringArray names, String copyWithin)
	{
		synchronized(session_)
		{
			_jni_copyAttributeListFromFeature(feat, overwrite, names, copyWithin);
		}
	}
	private native void _jni_copyAttributeListFromFeature(IFMEFeature feat, boolean overwrite, IFMEStringArray names, String copyWithin);

	// .. Attribute accessors ..

	/**
	* Returns the named boolean attribute.
	* @param attributeName Name of attribute.
	* @return Value of the attribute.
	*/
	public boolean getAttribute(String attributeName) throws FMEException
	{
		synchronized(session_)
		{
			return _jni_getAttribute(attributeName);
		}
	}
	private native boolean _jni_getAttribute(String attributeName);

	/**
	* Returns the named boolean attribute.
	* @param attributeName Name of attribute.
	* @return The value of the attribute.
	*/
	public boolean getAttributeBoolean(String attributeName) throws FMEException
	{
		synchronized(session_)
		{
			return _jni_getAttributeBoolean(attributeName);
		}
	}
	private native boolean _jni_getAttributeBoolean(String attributeName);

	/**
	* Returns the named string attribute.
	* @param attributeName Name of attribute.
	* @return Value of the attribute.
	*/
	public String getAttributeString(String attributeName) throws FMEException
	{
		synchronized(session_)
		{
			return _jni_getAttributeString(attributeName);
		}
	}
	private native String _jni_getAttributeString(String attributeName);
	
	/**
	* Returns the named unsigned long attribute. 
	* @param attributeName Name of attribute.
	* @return Attribute value or 0 if not found.
	*/
	public BigInteger getAttributeULongAsBigInt(String attributeName) throws FMEException
	{
		synchronized(session_)
		{
			// Native code returns the 64 unsigned bits in a signed long. A negative value means
			// the top bit is set, so adding 2^64 restores the unsigned value. For example, -1
			// becomes 18446744073709551615 and -2 becomes 18446744073709551614; values of zero or
			// more are kept as they are.
			BigInteger bi = BigInteger.valueOf(_jni_getAttributeULongAsBigInt(attributeName));
			if (bi.compareTo(BigInteger.ZERO) < 0)
				bi = bi.add(BigInteger.ONE.shiftLeft(64));

			return bi;
		}
	}
	
	private native long _jni_getAttributeULongAsBigInt(String attributeName);

	/**
	* Returns the named long or unsigned integer attribute.
	* @param attributeName Name of attribute.
	* @return Attribute value or 0 if not found.
	*/
	public long getAttributeLong(String attributeName) throws FMEException
	{
		synchronized(session_)
		{
			return _jni_getAttributeLong(attributeName);
		}
	}
	private native long _jni_getAttributeLong(String attributeName);

	/**
	* Returns the named integer or unsigned short attribute.
	* @param attributeName Name of attribute.
	* @return Attribute value or 0 if not found.
	*/
	public int getAttributeInt(String attributeName) throws FMEException
	{
		synchronized(session_)
		{
			return _jni_getAttributeInt(attributeName);
		}
	}
	private native int _jni_getAttributeInt(String attributeName);

	/**
	* Returns the named short or unsigned char attribute.
	* @param attributeName Name of attribute.
	* @return Attribute value or 0 if not found.
	*/
	public short getAttributeShort(String attributeName) throws FMEException
	{
		synchronized(session_)
		{
			return _jni_getAttributeShort(attributeName);
		}
	}
	private native short _jni_getAttributeShort(String attributeName);

	/**
	* Returns the named double attribute.
	* @param attrName Name of attribute.
	* @return Attribute value or 0.0 if not found.
	*/
	public double getAttributeDouble(String attrName) throws FMEException
	{
		synchronized(session_)
		{
			return _jni_getAttributeDouble(attrName);
		}
	}
	private native double _jni_getAttributeDouble(String attrName);

	/**
	* Returns the named float attribute.
	* @param attrName Name of attribute.
	* @return Attribute value or 0.0 if not found.
	*/
	public float getAttributeFloat(String attrName) throws FMEException
	{
		synchronized(session_)
		{
			return _jni_getAttributeFloat(attrName);
		}
	}
	private native float _jni_getAttributeFloat(String attrName);

	// .. Attribute modifiers ..

	/**
	* Adds the named boolean attribute.
	* @param attrName Name of attribute.
	* @param attrVal Value of attribute.
	*
	*/
	public void setAttributeBoolean(String attrName, boolean attrVal)
	{
		synchronized(session_)
		{
			_jni_setAttributeBoolean(attrName, attrVal);
		}
	}
	private native void _jni_setAttributeBoolean(String attrName, boolean attrVal);

	/**
	* Adds the named string attribute.
	* @param attrName Name of attribute.
	* @param strAttrVal Value of attribute.
	*/
	public void setAttributeString(String attrName, String strAttrVal) throws NullPointerException
	{
		// A null value is rejected in Java before any native call. The attribute name is not
		// checked.
		if(strAttrVal == null)
		{
			throw new NullPointerException("Attribute Value is null");
		}
		synchronized(session_)
		{
			_jni_setAttributeString(attrName, strAttrVal);
		}
	}
	private native void _jni_setAttributeString(String attrName, String strAttrVal);

	/**
	* Adds the named unsigned long attribute.
	* @param attrName Name of attribute.
	* @param ulongAttrVal Value of attribute.
	*/
	public void setAttributeBigIntAsULong(String attrName, BigInteger ulongAttrVal) throws FMEException
	{
		// The upper bound is 2 * (2^63 - 1) + 1 = 2^64 - 1 = 18446744073709551615, the largest
		// unsigned 64-bit value.
		BigInteger maxLong = BigInteger.valueOf(Long.MAX_VALUE);
		BigInteger unsignedLongMaxValue = maxLong.add(maxLong).add(BigInteger.ONE);
		// The accepted range is 0 to 2^64 - 1, inclusive at both ends. Anything outside it throws
		// FMEException with code 0. BigInteger.compareTo returns exactly -1, 0 or 1, so comparing
		// with == is enough here. A null value throws NullPointerException at this check.
		if ((ulongAttrVal.compareTo(unsignedLongMaxValue) == 1) || (ulongAttrVal.compareTo(BigInteger.ZERO) == -1))
	    		throw new FMEException("Overflow error for setBigIntAsULongAttribute()", 0, "");
	    
		//Should be converted to long for the JNI arguments.
	    long temp = ulongAttrVal.longValue();
	    //Casting is okay as unsigned long native attribute value can be passed as long from java.
	    
		synchronized(session_)
		{
			_jni_setAttributeBigIntAsULong(attrName, temp);
		}
	}
	
	private native void _jni_setAttributeBigIntAsULong(String attrName, long ulongAttrVal);

	/**
	* Adds the named long or unsigned integer attribute.
	* @param attrName Name of attribute.
	* @param longAttrVal Value of attribute.
	*/
	public void setAttributeLong(String attrName, long longAttrVal)
	{
		synchronized(session_)
		{
			_jni_setAttributeLong(attrName, longAttrVal);
		}
	}
	private native void _jni_setAttributeLong(String attrName, long longAttrVal);

	/**
	* Adds the named integer or unsigned short attribute.
	* @param attrName Name of attribute.
	* @param intAttrVal Value of attribute.
	*/
	public void setAttributeInt(String attrName, int intAttrVal)
	{
		synchronized(session_)
		{
			_jni_setAttributeInt(attrName, intAttrVal);
		}
	}
	private native void _jni_setAttributeInt(String attrName, int intAttrVal);

	/**
	* Adds the named short or unsigned char attribute.
	* @param attrName Name of attribute.
	* @param shortAttrVal Value of attribute.
	*/
	public void setAttributeShort(String attrName, short shortAttrVal)
	{
		synchronized(session_)
		{
			_jni_setAttributeShort(attrName, shortAttrVal);
		}
	}
	private native void _jni_setAttributeShort(String attrName, short shortAttrVal);

	/**
	* Adds the named double attribute.
	* @param attrName Name of attribute.
	* @param attrVal Value of attribute.
	*/
	public void setAttributeDouble(String attrName, double attrVal)
	{
		synchronized(session_)
		{
			_jni_setAttributeDouble(attrName,attrVal);
		}
	}
	private native void _jni_setAttributeDouble(String attrName, double attrVal);
	/**
	* Adds the named float attribute.
	* @param attrName Name of attribute.
	* @param attrVal Value of attribute.
	*/
	public void setAttributeFloat(String attrName, float attrVal)
	{
		synchronized(session_)
		{
			_jni_setAttributeFloat(attrName, attrVal);
		}
	}
	private native void _jni_setAttributeFloat(String attrName, float attrVal);


	// .. Geometry attributes ..

	/**
	* Return an integer identifying the attribute type for a geometry.
	* @param attrName The name of the attribute whose type is to be returned.
	* @return
	* Returns an integer identifying the attribute type for a geometry:
	* <ul>
	* <li>0 - Undefined
	* <li>1 - Boolean
	* <li>2 - Int8
	* <li>3 - Int16
	* <li>4 - Int32
	* <li>5 - Int64
	* <li>6 - Real32
	* <li>7 - Real64
	* <li>8 - String
	* <li>9 - Fixedchar
	* <li>10 - Unsigned char
	* <li>11 - Unsigned short
	* <li>12 - Unsigned int
	* <li>13 - Unsigned long long
	* </ul>
	*/
	public int getAttributeType(String attrName) 
	{
		synchronized(session_)
		{
			return _jni_getAttributeType(attrName);
		}
	}
	private native int _jni_getAttributeType(String attrName);
	// .. Name management ..
	/**
	* Get the name associated with this geometry (see setDefaultMeasure and getDefaultMeasure).
	* @return Name of the geometry.
	*/
	public String getName() throws FMEException
	{
		synchronized(session_)
		{
			return _jni_getName();
		}
	}
	private native String _jni_getName();

	/**
	* Set the name associated with this geometry (see setDefaultMeasure and getDefaultMeasure).
	* @param strName
	* Name of the geometry.
	*/
	public void setName(String strName)
	{
		synchronized(session_)
		{
			_jni_setName(strName);
		}
	}
	private native void _jni_setName(String strName);

	/**
	* Deletes the name associated with this geometry (see setDefaultMeasure and getDefaultMeasure).
	*/
	public void deleteName() throws FMEException
	{
		synchronized(session_)
		{
			_jni_deleteName();
		}
	}
	private native void _jni_deleteName();

	/**
	 * The source geometry reaches native code unchecked and under this object's session lock only.
	 */
	public void copyNameFromGeometry(IFMEGeometry sourceGeometry)
	{
		synchronized(session_)
		{
			_jni_copyNameFromGeometry(sourceGeometry);
		}
	}
	private native void _jni_copyNameFromGeometry(IFMEGeometry sourceGeometry);

	// .. Bounding box and cube ..

	/**
	* Bounding box for the geometry
	* @return 
	* <ul>
	* <li>index 0 The lowest X value.
	* <li>index 1 The lowest Y value.
	* <li>index 2 The highest X value.
	* <li>index 3 The highest Y value.
	* </ul>
	*/
	public double[] boundingBox() throws FMEException
	{
		synchronized(session_)
		{
			return _jni_boundingBox();
		}
	}
	/**
	 * This may throw FMEException from native code; the lock in boundingBox() is released as the
	 * exception passes out.
	 */
	private native double[] _jni_boundingBox() throws FMEException;
	/**
	* Bounding cube for the geometry
	* @return
	* <ul>
	* <li>index 0 The lowest X value.
	* <li>index 1 The lowest Y value.
	* <li>index 2 The lowest Z value.
	* <li>index 3 The highest X value.
	* <li>index 4 The highest Y value.
	* <li>index 5 The highest Z value.
	* </ul>
	*/
	public double[] boundingCube() throws FMEException
	{
		synchronized(session_)
		{
			return _jni_boundingCube();
		}
	}
	/**
	 * This throws like _jni_boundingBox and returns six values in the order listed for
	 * boundingCube().
	 */
	private native double[] _jni_boundingCube() throws FMEException;
    
    /**
     * This wrapper adds only the session lock; the returned properties object comes straight from
     * native code.
     */
    public FMEAttributeProperties getAttributeNullMissingAndType(String attrName)
    {
		synchronized(session_)
		{
			return _jni_getAttributeNullMissingAndType(attrName); 
		}
    }
	private native FMEAttributeProperties _jni_getAttributeNullMissingAndType(String attrName);

  	/**
  	 * The type code is passed unchanged to native code. It is not checked against the codes listed
  	 * for getAttributeType.
  	 */
  	public void setAttributeNullWithType(String attrName, int type)
  	{
		synchronized(session_)
		{
			_jni_setAttributeNullWithType(attrName, type);
		}
  	}
  	private native void _jni_setAttributeNullWithType(String attrName, int type);

}
