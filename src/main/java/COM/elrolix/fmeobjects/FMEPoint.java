package COM.elrolix.fmeobjects;

import java.math.BigInteger;

/**
 * Java wrapper around one native point; every call except classicType, getArea and
 * acceptGeometryVisitor goes through the native handle under the session lock.
 */
final class FMEPoint implements IFMEPoint 
{
	// this class contains a C++ pointer
    private long nativeHandle_ = 0;
	/**
	 * Set to null by dispose, after which any session-locked method throws NullPointerException
	 * when it tries to lock it.
	 */
	private FMESession session_ = null;
	/**
	 * Starts true, so dispose deletes the native object unless setOwnsNative(false) was called;
	 * sub-geometries handed out by iterators are switched off.
	 */
	private boolean ownsNativeObject_ = true;
	
	/**
	 * Returns 0 once dispose has run.
	 */
	long getNativeHandle()
	{
		return nativeHandle_;
	}
	
	/**
	 * Only affects a later dispose; changing it after dispose has no effect because the handle is
	 * already 0.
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
	 * Neither argument is checked; a null session only surfaces on the first locked call, and a 0
	 * handle makes dispose skip the native delete.
	 */
	FMEPoint(FMESession session, long pointHandle) 
	{
		this.session_ = session;
		nativeHandle_ = pointHandle;
	}
	
	/**
	 * Leaves the handle at 0 and the session null, so every locked method throws
	 * NullPointerException until both fields are assigned.
	 */
	private FMEPoint()
	{
	}
		
	///////////////////////////////////////////////////////////////////////////////////////////
	// native methods
	private native void _jni_delete();
	
	private native double _jni_getX();

	private native double _jni_getY();

	private native double _jni_getZ();

	private native void _jni_getXY(FMECoord2D fmeCoord2D);

	private native void _jni_getXYZ(FMECoord3D fmeCoord3D);

	private native void _jni_reset(IFMEPoint otherPoint);

	private native void _jni_setX(double x);

	private native void _jni_setY(double y);

	private native void _jni_setZ(double z);

	private native void _jni_setXY(double x, double y);

	private native void _jni_setXYZ(double x, double y, double z);

	private native void _jni_setNamedMeasure(String measureName, double measureVal);

	private native void _jni_setDefaultMeasure(double measureVal);

	private native double _jni_getNamedMeasureValue(String measureName);

	private native double _jni_getDefaultMeasureValue();

	private native void _jni_removeNamedMeasure(String measureName);

	private native void _jni_getMeasureNames(IFMEStringArray measureNames);

	private native void _jni_clearMeasures();

	private native void _jni_removeDefaultMeasure();

	private native void _jni_removeMeasure(String measureName);

	private native void _jni_renameMeasure(String oldMeasureName, String newMeasureName);

	private native void _jni_scale(double scaleX, double scaleY, double scaleZ);

	private native void _jni_rotate2D(IFMEPoint centerPoint, double theta);

	private native void _jni_offset(IFMEPoint otherPoint);

	private native boolean _jni_equals(IFMEPoint otherPoint);

	private native boolean _jni_equalCoordinate(IFMEPoint otherPoint);

	private native int _jni_classicType();

	private native void _jni_bounds(IFMEPoint lowerLeftBoundsPoint, IFMEPoint upperRightBoundsPoint);

	private native boolean _jni_is3D();

	private native void _jni_force2D();

	private native void _jni_force3D(double newZ);

	private native boolean _jni_isCollection();

	private native boolean _jni_hasMeasures();

	private native boolean _jni_hasName();

	private native boolean _jni_measureExists(String measureName);

	private native boolean _jni_defaultMeasureExists();

	private native void _jni_getAttributeNames(IFMEStringArray attrNames);

	private native void _jni_removeAttributes(String attributeMatchPattern);

	private native void _jni_removeAttributes2(String attributeMatchPattern, boolean attributeMatchCaseSensitive,boolean attributeMatchRegularExpression);

	private native void _jni_copyAttributesFromGeometry(IFMEGeometry pGeometry, boolean setAttributesOrNullValues, String attributeMatchPattern, String attributeRenameExpression);

	private native void _jni_copyAttributesFromFeature(IFMEFeature pFeature, boolean setAttributesOrNullValues,	String attributeMatchPattern, String attributeRenameExpression);

	private native void _jni_copyAttributesToFeature(IFMEFeature pFeature, boolean setAttributesOrNullValues, String attributeMatchPattern, String attributeRenameExpression);

	private native void _jni_copyAttributeListFromFeature(IFMEFeature pFeature,boolean setAttributesOrNullValues, IFMEStringArray arrCopyAttributes, String attributeRenameExpression);

	private native boolean _jni_getAttribute(String attributeName);

	private native boolean _jni_getAttributeBoolean(String attributeName);
	
	private native String _jni_getAttributeString(String attributeName);
	
	private native long _jni_getAttributeULongAsBigInt(String name);
	
	private native long _jni_getAttributeLong(String attributeName);
	
	private native int _jni_getAttributeInt(String attributeName);
	
	private native short _jni_getAttributeShort(String attributeName);
	
	private native double _jni_getAttributeDouble(String attributeName);
	
	private native float _jni_getAttributeFloat(String attributeName);
	
	private native void _jni_setAttributeBoolean(String attributeName, boolean attributeVal);

	private native void _jni_setAttributeString(String attributeName, String attributeVal);
	
	private native void _jni_setAttributeBigIntAsULong(String attributeName, long attributeVal);
	
	private native void _jni_setAttributeLong(String attributeName, long attributeVal);
	
	private native void _jni_setAttributeInt(String attributeName, int attributeVal);
	
	private native void _jni_setAttributeShort(String attributeName, short attributeVal);
	
	private native void _jni_setAttributeDouble(String attributeName, double attributeVal);
	
	private native void _jni_setAttributeFloat(String attributeName, float attributeVal);
	
	private native int _jni_getAttributeType(String attributeName);

	private native String _jni_getName();

	private native void _jni_setName(String nameVal);

	private native void _jni_deleteName();

	private native void _jni_copyNameFromGeometry(IFMEGeometry pGeometry);

	private native double[] _jni_boundingBox() throws FMEException;

	private native double[] _jni_boundingCube() throws FMEException;

	private native FMEAttributeProperties _jni_getAttributeNullMissingAndType(String attributeName);
	
	private native void _jni_setAttributeNullWithType(String attributeName, int nullType);

	private native boolean _jni_equalOrientation(IFMEPoint otherPoint);

	private native void _jni_addOrientation();

	private native double _jni_getOrientationAs2DRotation();
	
	private native void _jni_getOrientationAsAxisAngle(FMEAxisAngleAttributes axisAngleAttr) throws FMEException;
	
	private native void _jni_getOrientationAsAzimuthAltitude(FMEAzimuthAltitudeAttributes azimuthAltitudeAttr) throws FMEException;
	
	private native void _jni_getOrientationAsEulerAngles(FMEEulerAnglesAttributes eulerAnglesAttr) throws FMEException;
	
	private native void _jni_getOrientationAsMatrix(double[][] matrixAttr) throws FMEException;
	private native void _jni_getOrientationAsNormalSpin(FMENormalSpinAttributes normalSpinAttr) throws FMEException;
	
	private native void _jni_getOrientationAsQuaternion(FMEQuaternionAttributes quaternionAttr) throws FMEException;
	
	private native void _jni_getOrientationAsTaitBryanAngles(FMETaitBryanAnglesAttributes taitBryanAnglesAttrs) throws FMEException;

	private native boolean _jni_hasOrientation();

	private native void _jni_removeOrientation();

	private native void _jni_setOrientationAs2DRotation(double angle2D) throws FMEException;

	private native void _jni_setOrientationAsAxisAngle(double axisX, double axisY, double axisZ, double angle) throws FMEException;

	private native void _jni_setOrientationAsAzimuthAltitude(double azimuth, double altitude) throws FMEException;

	private native void _jni_setOrientationAsEulerAngles(double precession, double nutation, double rotation) throws FMEException;
	
	private native void _jni_setOrientationAsMatrix(double[][] values) throws FMEException;

	private native void _jni_setOrientationAsNormalSpin(double normalX, double normalY, double normalZ, double spin) throws FMEException;

	private native void _jni_setOrientationAsQuaternion(double quaternionW, double quaternionX, double quaternionY, double quaternionZ) throws FMEException;

	private native void _jni_setOrientationAsTaitBryanAngles(double phi, double theta, double psi) throws FMEException;
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	
	public double getX()
	{
		// Locking on the shared session serializes all native calls made through objects of the
		// same session, not just calls on this point.
		synchronized (session_)
		{
			return _jni_getX();
		}
	}

	public double getY()
	{
		synchronized (session_)
		{
			return _jni_getY();
		}
	}

	public double getZ()
	{
		synchronized (session_)
		{
			return _jni_getZ();
		}
	}
		
	public void getXY(FMECoord2D FMECoord2D)
	{
		synchronized (session_)
		{
			// Fills the caller's coordinate object in place instead of returning a new one.
			_jni_getXY(FMECoord2D);
		}
	}

	public void getXYZ(FMECoord3D FMECoord3D)
	{
		synchronized (session_)
		{
			_jni_getXYZ(FMECoord3D);
		}
	}

	public void reset(IFMEPoint otherPoint)
	{
		synchronized (session_)
		{
			_jni_reset(otherPoint);
		}
	}
	
	public void setX(double x)
	{
		synchronized (session_)
		{
			_jni_setX(x);
		}
	}

	public void setY(double y)
	{
		synchronized (session_)
		{
			_jni_setY(y);
		}
	}

	public void setZ(double z)
	{
		synchronized (session_)
		{
			_jni_setZ(z);
		}
	}

	public void setXY(double x, double y)
	{
		synchronized (session_)
		{
			_jni_setXY(x, y);
		}
	}
	
	/**
	 * Takes the lock once, through the overload; a null coordinate throws NullPointerException
	 * before any native call.
	 */
	public void setXY(FMECoord2D fmeCoord2D)
	{
		this.setXY(fmeCoord2D.x, fmeCoord2D.y);
	}

	public void setXYZ(double x, double y, double z)
	{
		synchronized (session_)
		{
			_jni_setXYZ(x, y, z);
		}
	}	
	
	/**
	 * Same as setXY: a null coordinate fails before the lock is taken.
	 */
	public void setXYZ(FMECoord3D fmeCoord3D)
	{
		this.setXYZ(fmeCoord3D.x, fmeCoord3D.y, fmeCoord3D.z);
	}	

	public void setNamedMeasure(String measureName, double measureVal)
	{
		synchronized (session_)
		{
			_jni_setNamedMeasure(measureName, measureVal);
		}
	}

	public void setDefaultMeasure(double measureVal)
	{
		synchronized (session_)
		{
			_jni_setDefaultMeasure(measureVal);
		}
	}
	
	public double getNamedMeasureValue(String measureName) throws FMEException
	{
		synchronized (session_)
		{
			return _jni_getNamedMeasureValue(measureName);
		}
	}
	
	public double getDefaultMeasureValue() throws FMEException
	{
		synchronized (session_)
		{
			return _jni_getDefaultMeasureValue();
		}
	}

	public void removeNamedMeasure(String measureName)
	{
		synchronized (session_)
		{
			_jni_removeNamedMeasure(measureName);
		}
	}

	public void getMeasureNames(IFMEStringArray measureNames)
	{
		synchronized (session_)
		{
			_jni_getMeasureNames(measureNames);
		}
	}

	public void clearMeasures()
	{
		synchronized (session_)
		{
			_jni_clearMeasures();
		}
	}

	public void removeDefaultMeasure()
	{
		synchronized (session_)
		{
			_jni_removeDefaultMeasure();
		}
	}

	public void removeMeasure(String measureName)
	{
		synchronized (session_)
		{
			_jni_removeMeasure(measureName);
		}
	}
	
	public void renameMeasure(String oldMeasureName, String newMeasureName)
	{
		synchronized (session_)
		{
			_jni_renameMeasure(oldMeasureName, newMeasureName);
		}
	}

	public void scale(double sx, double sy, double sz) throws FMEException
	{
		synchronized (session_)
		{
			_jni_scale(sx, sy, sz);
		}
	}

	public void rotate2D(IFMEPoint pivot, double angle) throws FMEException
	{
		synchronized (session_)
		{
			_jni_rotate2D(pivot, angle);
		}
	}

	public void offset(IFMEPoint dxdydzPoint) throws FMEException
	{
		synchronized (session_)
		{
			_jni_offset(dxdydzPoint);
		}
	}

	/**
	 * Check if two points are identical.
	 *
	 * @param otherPoint Reference to other point to be compared to
	 * @return true if the two points are identical.
	 */	
	public boolean equals(IFMEPoint otherPoint)
	{
		// This overloads rather than overrides Object.equals, so collections that call
		// equals(Object) and hashCode still compare by identity.
		synchronized (session_)
		{
			return _jni_equals(otherPoint);
		}
	}

	/**
	 * Check if two points have the same coordinates.
	 *
	 * @param otherPoint Reference to other point to be compared to
	 * @return true if the two points have the same coordinates.
	 */
	public boolean equalCoordinate(IFMEPoint otherPoint)
	{
		synchronized (session_)
		{
			return _jni_equalCoordinate(otherPoint);
		}
	}

	/**
	 * Determine the classic feature type of this geometry
	 *
	 * @return the classic feature type of this geometry
	 */
	public int classicType()
	{
		// Answers with a constant and no native call, so it takes no lock and still works after
		// dispose.
		return 1;
	}

	public void bounds(IFMEPoint lowerLeftPoint, IFMEPoint upperRightPoint)
	{
		synchronized (session_)
		{
			_jni_bounds(lowerLeftPoint, upperRightPoint);
		}
	}

	public boolean is3D()
	{
		synchronized (session_)
		{
			return _jni_is3D();
		}
	}

	public void force2D()
	{
		synchronized (session_)
		{
			_jni_force2D();
		}
	}

	public void force3D(double newZ)
	{
		synchronized (session_)
		{
			_jni_force3D(newZ);
		}
	}

	public void acceptGeometryVisitor(IFMEGeometryVisitor geometryVisitor) throws FMEException
	{
		// only version 1 visitors are accepted
		if (geometryVisitor.getVersion() != 1)
		{
			// getVersion is called again for the message, so the reported version comes from a
			// second call. Error code 1 is passed with an empty third argument.
			throw new FMEException("Incorrect visitor version for " + geometryVisitor.getClass().getName() + ". Version 1 expected. Version " + geometryVisitor.getVersion() + " received", 1, "");
		}
		
		// Runs outside the session lock; the visitor gets this wrapper itself, not a copy.
		geometryVisitor.visitPoint(this);
	}

	/**
	 * Points always report zero area with no native call, so this also works after dispose.
	 */
	public double getArea()
	{
		return 0;
	}

	/**
	 * Locks this object first, then the session. Once the handle is 0 or the session is null a
	 * second call does nothing.
	 */
	public synchronized void dispose()
	{
		if (session_ != null && nativeHandle_ != 0)
		{
			// A non-owned point is only detached here: its native object is left for the owner to
			// delete.
			if (ownsNativeObject_ == true)
			{
				synchronized (session_)
				{
					// The native delete runs before the handle is cleared and while the session
					// lock is held.
					_jni_delete();
				}
			}
			// Cleared whether or not the native object was deleted, so later locked calls fail
			// fast instead of reaching a dangling handle.
			nativeHandle_ = 0;
			session_ = null;
		}
	}
		
	/**
	 * Return true if geometry is part of a geometry collection
	 *
	 * @return true iff geometry is part of a geometry collection
	 */
	public boolean isCollection()
    {
		synchronized (session_)
		{
		    return _jni_isCollection();
		}
    }

	/**
	 * Return true if geometry has measures (both named and default measures )
	 *
	 * @return true iff geometry has measures.
	 */

	public boolean hasMeasures() 
	{
		synchronized (session_)
		{
			return _jni_hasMeasures();
		}
	}

	/**
	 * Return true if geometry has a name
	 *
	 * @return true iff geometry has a name
	 */
	public boolean hasName() 
	{
		synchronized (session_)
		{
			return _jni_hasName();
		}
	}

	/**
	 * Return true if the named measure exists.
	 *
	 * @param measureName The name of the measure
	 * @return true iff measure exists
	 */
	public boolean measureExists(String measureName) 
	{
		synchronized (session_)
		{
			return _jni_measureExists(measureName);
		}
	}

	/**
	 * Return true if the default measure exists.
	 *
	 * @return true iff default measure exists
	 */
	public boolean defaultMeasureExists() 
	{
		synchronized (session_)
		{
			return _jni_defaultMeasureExists();
		}
	}

	/**
	 * Get the attribute names of the geometry.  
	 * @param arrAttrNames IFMEStringArray to hold the attribute names returned from this method.
	 */
	public void getAttributeNames(IFMEStringArray arrAttrNames) 
	{
		synchronized (session_)
		{
			_jni_getAttributeNames(arrAttrNames);
		}
	}

	/**
	* Remove the attribute(s) that match the pattern.
	* @param cszAttributePattern The pattern used for matching attribute names
	*/
	public void removeAttributes(String cszAttributePattern) 
	{
		synchronized (session_)
		{
			_jni_removeAttributes(cszAttributePattern);
		}
	}

	/**
	* Remove the attribute(s) that match the pattern.
	* @param cszAttributePattern  The pattern used for matching attribute names
	* @param bCaseSensitiveMatch  A bool Flag to indicate if attributes match should be case sensitive
	* @param bIsRegExpMatch       A bool Flag to indicate if the pattern is a regular expression
	*/
	public void removeAttributes2(String cszAttributePattern, boolean bCaseSensitiveMatch, boolean bIsRegExpMatch) {

		synchronized (session_) {
			_jni_removeAttributes2(cszAttributePattern, bCaseSensitiveMatch, bIsRegExpMatch);
		}
	}

	/**
	* Copy attribute(s) from a geometry.
	* @param pGeometry                     The geometry the attribute(s) are copied from.
	* @param bCopyAttributesOrNullValues   A boolean Flag to indicate if set attributes or null values.
	* @param cszAttributePattern           A string that specifies the pattern used for matching.
	* @param cszAttributeRenameExpression  A string that specifies the expression used for renaming output attributes
	*/
	public void copyAttributesFromGeometry(IFMEGeometry pGeometry, boolean bCopyAttributesOrNullValues,
		String cszAttributePattern, String cszAttributeRenameExpression) {
		synchronized (session_) {
			_jni_copyAttributesFromGeometry(pGeometry, bCopyAttributesOrNullValues, cszAttributePattern, cszAttributeRenameExpression);
		}
	}
																					   
	/**
	* Copy attribute(s) from a feature.
	* @param pFeature         The feature being copied from.
	* @param cszAttributePattern A string that specifies the pattern used for matching.
	* @param cszAttributeRenameExpression A string that specifies the expression used for renaming output attributes
	*/
	public void copyAttributesFromFeature(IFMEFeature pFeature, boolean bCopyAttributesOrNullValues, 
		String cszAttributePattern, String cszAttributeRenameExpression) {
		synchronized (session_) {
			_jni_copyAttributesFromFeature(pFeature, bCopyAttributesOrNullValues, cszAttributePattern, cszAttributeRenameExpression);
		}
	}

	/**
	* Copy attribute(s) to a feature.
	* @param pFeature         The feature being copied to.
	* @param cszAttributePattern A string that specifies the pattern used for matching.
	* @param cszAttributeRenameExpression A string that specifies the expression used for renaming output attributes
	*/
	public void copyAttributesToFeature(IFMEFeature pFeature, boolean bCopyAttributesOrNullValues, 
		String cszAttributePattern, String cszAttributeRenameExpression) {

		synchronized (session_) {
			_jni_copyAttributesToFeature(pFeature, bCopyAttributesOrNullValues, cszAttributePattern, cszAttributeRenameExpression);
		}
	}

	/**
	* Copy a list of attributes from a feature.
	* @param pFeature        The feature being copied from.
	* @param arrAttrNames A list of the attribute name strings that you want to copy.
	* @param cszAttributeRenameExpression A string that specifies the expression used for renaming output attributes
	*/
	public void copyAttributeListFromFeature(IFMEFeature pFeature, boolean bCopyAttributesOrNullValues, 
		IFMEStringArray arrAttrNames, String cszAttributeRenameExpression)
	{
		synchronized (session_) {
			_jni_copyAttributeListFromFeature(pFeature, bCopyAttributesOrNullValues, arrAttrNames, cszAttributeRenameExpression);
		}
	}

	public boolean getAttribute(String attributeName) throws FMEException 
	{
		synchronized (session_)
		{
			return _jni_getAttribute(attributeName);
		}
	}

	/**
	 * Get the value of an attributeName with valid type.
	 * @param attributeName Specifies the name of the attribute
	 * @return boolean value of this attribute
	 * @throws FMEException if the attribute cannot be read
	 */
	public boolean getAttributeBoolean(String attributeName) throws FMEException 
	{
		synchronized (session_)
		{
			return _jni_getAttributeBoolean(attributeName);
		}
	}
    
	/**
	 * Get the value of an attributeName with valid type.
	 * @param attributeName Specifies the name of the attribute
	 * @return String value of this attribute
	 * @throws FMEException if the attribute cannot be read
	 */
	public String getAttributeString(String attributeName) throws FMEException 
	{
		synchronized (session_)
		{
			return _jni_getAttributeString(attributeName);
		}
	}

	/**
	 * Get the value of an attributeName with valid type.
	 * @param attributeName Specifies the name of the attribute
	 * @return unsigned 64-bit value of this attribute as a BigInteger
	 * @throws FMEException if the attribute cannot be read
	 */
	public BigInteger getAttributeULongAsBigInt(String attributeName) throws FMEException 
	{
		synchronized (session_)
		{
			// The native side returns the 64 raw bits in a signed long, so values of 2^63 and
			// above arrive as negatives.
			BigInteger beforeSign = BigInteger.valueOf(_jni_getAttributeULongAsBigInt(attributeName));
			if (beforeSign.compareTo(BigInteger.ZERO) < 0)
			{
				// Adding 2^64 recovers the unsigned value: -1 becomes 18446744073709551615, and
				// Long.MIN_VALUE becomes 9223372036854775808.
				beforeSign = beforeSign.add(BigInteger.ONE.shiftLeft(64));
			}
			return beforeSign;
		}
	}

	/**
	 * Gets the value of an attributeName with valid type.
	 * @param attributeName Specifies the name of the attribute
	 * @return long value of this attribute
	 * @throws FMEException if the attribute cannot be read
	 */
	public long getAttributeLong(String attributeName) throws FMEException 
	{
		synchronized (session_)
		{
			return _jni_getAttributeLong(attributeName);
		}
	}
    
	/**
	 * Get the value of an attributeName with valid type.
	 * @param attributeName Specifies the name of the attribute
	 * @return int value of this attribute
	 * @throws FMEException if the attribute cannot be read
	 */
	public int getAttributeInt(String attributeName) throws FMEException
	{
		synchronized (session_)
		{
			return _jni_getAttributeInt(attributeName);
		}
	}

	/**
	 * Get the value of an attributeName with valid type.
	 * @param attributeName Specifies the name of the attribute
	 * @return short value of this attribute
	 * @throws FMEException if the attribute cannot be read
	 */
	public short getAttributeShort(String attributeName) throws FMEException
	{
		synchronized (session_)
		{
			return _jni_getAttributeShort(attributeName);
		}
	}

	/**
	 * Get the value of an attributeName with valid type.
	 * @param attributeName Specifies the name of the attribute
	 * @return double value of this attribute
	 * @throws FMEException if the attribute cannot be read
	 */
	public double getAttributeDouble(String attributeName) throws FMEException
	{
		synchronized (session_)
		{
			return _jni_getAttributeDouble(attributeName);
		}
	}

	/**
	 * Get the value of an attributeName with valid type.
	 * @param attributeName Specifies the name of the attribute
	 * @return float value of this attribute
	 * @throws FMEException if the attribute cannot be read
	 */
	public float getAttributeFloat(String attributeName) throws FMEException
	{
		synchronized (session_)
		{
			return _jni_getAttributeFloat(attributeName);
		}
	}

	/**
	  * Set a boolean type value for an attribute.  
	  * @param cszAttributeName Specifies the name of the attribute
	  * @param attributeVal boolean value of this attribute
	  */
	public void setAttributeBoolean(String cszAttributeName, boolean attributeVal)
	{
		synchronized (session_)
		{
			_jni_setAttributeBoolean(cszAttributeName, attributeVal);
		}
	}

	public void setAttributeString(String cszAttributeName, String attributeVal) throws NullPointerException
	{
		// Checked before the lock is taken, so a null value never reaches the native call. The
		// name is passed through unchecked.
		if(attributeVal==null)
		{
			throw new NullPointerException("Attribute Value is null");
		}
		synchronized (session_)
		{
			_jni_setAttributeString(cszAttributeName, attributeVal);
		}
	}
  
	/**
	  * Set a unsigned long integer type value for an attribute.  
	  * @param cszAttributeName Specifies the name of the attribute
	  * @param attributeVal value of this attribute, between 0 and 2^64-1
	  * @throws FMEException if the value is out of the unsigned 64-bit range
	  */
	public void setAttributeBigIntAsULong(String cszAttributeName, BigInteger attributeVal) throws FMEException
	{
		
		// Long.MAX_VALUE is 2^63-1, so twice it plus one is 2^64-1 (18446744073709551615), the
		// largest accepted value.
		final BigInteger uint64MAX = BigInteger.valueOf(Long.MAX_VALUE);
		// Accepts 0 to 2^64-1 inclusive. BigInteger.compareTo returns exactly -1, 0 or 1, so the
		// equality tests cover both sides. A null value throws NullPointerException here, before
		// any lock.
		if(attributeVal.compareTo(uint64MAX.add(uint64MAX).add(BigInteger.ONE))==1 ||attributeVal.compareTo(BigInteger.ZERO)==-1 )
		{
			// Thrown before the session lock, so nothing is changed on the native side.
			throw new FMEException("Overflow error for setBigIntAsULongAttribute()", 0,"");
		}
		// longValue keeps the low 64 bits: 2^64-1 is passed as -1L and 2^63 as Long.MIN_VALUE, the
		// reverse of getAttributeULongAsBigInt.
		long ll_attrval = attributeVal.longValue();
		synchronized (session_)
		{
			_jni_setAttributeBigIntAsULong(cszAttributeName, ll_attrval);
		}
	}
	
	/**
	 * Set a long integer type value for an attribute.  
	 * @param cszAttributeName Specifies the name of the attribute
	 * @param attributeVal long value of this attribute
	 */
	public void setAttributeLong(String cszAttributeName, long attributeVal)
	{
		synchronized (session_)
		{
			_jni_setAttributeLong(cszAttributeName, attributeVal);
		}
	}
	    
	/**
	 * Set a integer type value for an attribute.  
	 * @param cszAttributeName Specifies the name of the attribute
	 * @param attributeVal int value of this attribute
	 */
	public void setAttributeInt(String cszAttributeName, int attributeVal)
	{
		synchronized (session_)
		{
			_jni_setAttributeInt(cszAttributeName, attributeVal);
		}
	}

	/**
	 * Set a short type value for an attribute.  
	 * @param cszAttributeName Specifies the name of the attribute
	 * @param attributeVal short value of this attribute
	 */
	public void setAttributeShort(String cszAttributeName, short attributeVal)
	{
		synchronized (session_)
		{
			_jni_setAttributeShort(cszAttributeName, attributeVal);
		}
	}

	/**
	 * Set a double type value for an attribute.
	 * @param cszAttributeName Specifies the name of the attribute
	 * @param attributeVal double value of this attribute
	 */
	public void setAttributeDouble(String cszAttributeName, double attributeVal)
	{
		synchronized (session_)
		{
			_jni_setAttributeDouble(cszAttributeName, attributeVal);
		}
	}

	/**
	 * Set a float type value for an attribute.  
	 * @param cszAttributeName Specifies the name of the attribute
	 * @param attributeVal float value of this attribute
	 */
	public void setAttributeFloat(String cszAttributeName, float attributeVal)
	{
		synchronized (session_)
		{
			_jni_setAttributeFloat(cszAttributeName, attributeVal);
		}
	}

	/**
	 * Returns the type of an attribute if it exists.
	 * @param cszAttributeName Specifies the name of the attribute to query
	 * @return The type of the desired attribute.
	 */
	public int getAttributeType(String cszAttributeName)
	{
		synchronized (session_)
		{
			return _jni_getAttributeType(cszAttributeName);
		}
	}

	public String getName() throws FMEException 
	{
		synchronized (session_)
		{
			return _jni_getName();
		}
	}
	
	public void setName(String attVal)
	{
		synchronized (session_)
		{
			_jni_setName(attVal);
		}
	}
	
	public void deleteName() throws FMEException 
	{
		synchronized (session_)
		{
			_jni_deleteName();
		}
	}
	
	public void copyNameFromGeometry(IFMEGeometry pGeometry)
	{
		synchronized (session_)
		{
			_jni_copyNameFromGeometry(pGeometry);
		}
	}


	/**
	 * Get the bounding box for this point
	 *
	 * @return A double array containing the bounding box
	 * @exception FMEException A exception hold the error code can be retrieved if necessary
	 */
	public double[] boundingBox() throws FMEException
	{
		synchronized (session_)
		{
			return _jni_boundingBox();
		}
	}

	/**
	 * Get the bounding cube for this point
	 *
	 * @return A double array containing the bounding cube
	 * @exception FMEException A exception hold the error code can be retrieved if necessary
	 */
	public double[] boundingCube() throws FMEException
	{
		synchronized (session_)
		{
			return _jni_boundingCube();
		}
	}
	
	/**
	 * Gets the NULL, MISSING and type value of an attributeName
	 * @param attributeName Specifies the name of the attribute
	 * @return An object FMEAttributeProperties contains the NULL, MISSING and type value of the specified attribute.
	 */
	public FMEAttributeProperties getAttributeNullMissingAndType(String attributeName)
	{
		synchronized (session_)
		{
			return _jni_getAttributeNullMissingAndType(attributeName);
		}
	}
	  
	/**
	  * Set a null type with value for an attribute. 
	  * @param clsAttrName Specifies the name of the attribute
	  * @param nullType the type of the null attribute
	  */
	public void setAttributeNullWithType(String clsAttrName, int nullType) 
	{
		synchronized (session_)
		{
			_jni_setAttributeNullWithType(clsAttrName, nullType);
		}
	}

	/**
	 * Tests if two orientations are identical
	 *
	 * @param pth geometry
	 * @return bool for true if the two orientations are the same, false otherwise
	 */
	public boolean equalOrientation(IFMEPoint pth)
	{
		synchronized(session_)
		{
			return _jni_equalOrientation(pth);
		}
	}

	/**
	 * Adds an orientation to the point.
	 */
	public void addOrientation()
	{
		synchronized (session_)
		{
			_jni_addOrientation();
		}
	}

	/**
	 * Gets the orientation of the point as an angle of rotation about the Z-axis.
	 * @return The angle of rotation.
	 */
	public double getOrientationAs2DRotation()
	{
		synchronized (session_)
		{
		    return _jni_getOrientationAs2DRotation();
		}
	}
	
	/**
	 * Gets the orientation of the point in the axis angle representation.
	 * @param oAttr structure to populate with the axis angle of the point.
	 * @throws FMEException if the orientation cannot be read
	 */
	public void getOrientationAsAxisAngle(FMEAxisAngleAttributes oAttr)  throws FMEException
	{
		synchronized(session_)
		{
			_jni_getOrientationAsAxisAngle(oAttr);
		}
	}
	
	/**
	 * Gets the orientation of the point in the azimuth - altitude representation.
	 * @param oAttr structure to populate with the azimuth - altitude of the point.
	 * @throws FMEException if the orientation cannot be read
	 */
	public void getOrientationAsAzimuthAltitude(FMEAzimuthAltitudeAttributes oAttr)  throws FMEException
	{
		synchronized(session_)
		{
			_jni_getOrientationAsAzimuthAltitude(oAttr);
		}
	}

	/**
	 * Gets the orientation of the point in the Euler angles representation.
	 * @param oAttr structure to populate with the Euler angles of the point.
	 * @throws FMEException if the orientation cannot be read
	 */
	public void getOrientationAsEulerAngles(FMEEulerAnglesAttributes oAttr)  throws FMEException
	{
		synchronized(session_)
		{
			_jni_getOrientationAsEulerAngles(oAttr);
		}
	}

	/**
	 * Gets the orientation of the point in the matrix representation.
	 * @param oAttr matrix to populate with the orientation of the point.
	 * @throws FMEException if the orientation cannot be read
	 */
	public void getOrientationAsMatrix(double[][] oAttr)  throws FMEException
	{
		synchronized(session_)
		{
			// The native call fills the caller's array in place; setOrientationAsMatrix documents
			// the row and column layout.
			_jni_getOrientationAsMatrix(oAttr);
		}
	}

	/**
	 * Gets the orientation of the point in the normal spin representation.
	 * @param oAttr structure to populate with the normal spin of the point.
	 * @throws FMEException if the orientation cannot be read
	 */
	public void getOrientationAsNormalSpin(FMENormalSpinAttributes oAttr)  throws FMEException
	{
		synchronized(session_)
		{
			_jni_getOrientationAsNormalSpin(oAttr);
		}
	}

	/**
	 * Gets the orientation of the point in the quaternion representation.
	 * @param oAttr structure to populate with the quaternion of the point.
	 * @throws FMEException if the orientation cannot be read
	 */
	public void getOrientationAsQuaternion(FMEQuaternionAttributes oAttr)  throws FMEException
	{
		synchronized(session_)
		{
			_jni_getOrientationAsQuaternion(oAttr);
		}
	}

	/**
	 * Gets the orientation of the point in the Tait Bryan angle representation.
	 * @param oAttr structure to populate with the Tait Bryan angles of the point.
	 * @throws FMEException if the orientation cannot be read
	 */
	public void getOrientationAsTaitBryanAngles(FMETaitBryanAnglesAttributes oAttr)  throws FMEException
	{
		synchronized(session_)
		{
			_jni_getOrientationAsTaitBryanAngles(oAttr);
		}
	}

	/**
	 * Returns true if the point has an orientation, false otherwise.
	 * @return boolean for true iff the point has an orientation.
	 */
	public boolean hasOrientation()
	{
		synchronized(session_)
		{
			return _jni_hasOrientation();
		}
	}

	/**
	 * Removes the orientation of the point (if present).
	 */
	public void removeOrientation()
	{
		synchronized(session_)
		{
			_jni_removeOrientation();
		}
	}

	/**
	 * Sets the orientation of the point as an angle of rotation.
	 * @param angle2D The angle of rotation around the Z-axis. 
	 * @throws FMEException if the orientation cannot be set
	 */
	public void setOrientationAs2DRotation(double angle2D)  throws FMEException
	{
		synchronized(session_)
		{
			_jni_setOrientationAs2DRotation(angle2D);
		}
	}

	/**
	 * Sets the orientation of the point in the axis angle representation.
	 * @param axisX The Orientation Axis-Angular components' value corresponding to Axis.x.
	 * @param axisY The Orientation Axis-Angular components' value corresponding to Axis.y.
	 * @param axisZ The Orientation Axis-Angular components' value corresponding to Axis.z.
	 * @param axisAngle The Orientation Axis-Angular components' value corresponding to the angle of rotation.
	 * @throws FMEException if the orientation cannot be set
	 */
	public void setOrientationAsAxisAngle(double axisX, double axisY,	double axisZ, double axisAngle) throws FMEException
	{
		synchronized(session_)
		{
			_jni_setOrientationAsAxisAngle(axisX, axisY, axisZ, axisAngle);
		}
	}

	/**
	 * Sets the orientation of the point in the azimuth - altitude representation.
	 * @param azimuth The Orientation Azimuth-Altitude components' value corresponding to Azimuth.
	 * @param altitude The Orientation Azimuth-Altitude components' value corresponding to Altitude.
	 * @throws FMEException if the orientation cannot be set
	 */
	public void setOrientationAsAzimuthAltitude(double azimuth,double altitude) throws FMEException
	{
		synchronized(session_)
		{
			_jni_setOrientationAsAzimuthAltitude(azimuth, altitude);
		}
	}

	/**
	 * Sets the orientation of the point in the Euler angles representation.
	 * @param precession The Orientation Euler angles' value corresponding to precession.
	 * @param nutation The Orientation Euler angles' value corresponding to nutation.
	 * @param rotation The Orientation Euler angles' value corresponding to rotation.
	 * @throws FMEException if the orientation cannot be set
	 */
	public void setOrientationAsEulerAngles(double precession, double nutation, double rotation) throws FMEException
	{
		synchronized(session_)
		{
			_jni_setOrientationAsEulerAngles(precession, nutation, rotation);
		}
	}

	/**
	 * Sets the orientation of the point in the matrix representation.  The values of the
	 * matrix should be assigned as follows:
	 * m_00 = values[0][0]
	 * m_01 = values[0][1]
	 * m_02 = values[0][2]
	 * m_10 = values[1][0]
	 * ...
	 * m_22 = values[2][2]
	 * @param values array of double for the matrix values to represent the orientation.
	 * @throws FMEException if the orientation cannot be set
	 */
	public void setOrientationAsMatrix(double[][] values) throws FMEException
	{
		synchronized(session_)
		{
			_jni_setOrientationAsMatrix(values);
		}
	}

	/**
	 * Sets the orientation of the point in the normal spin representation.
	 * @param normalX The Orientation Normal-Spin components' value corresponding to Normal.x.
	 * @param normalY The Orientation Normal-Spin components' value corresponding to Normal.y.
	 * @param normalZ The Orientation Normal-Spin components' value corresponding to Normal.z.
	 * @param spin The Orientation Normal-Spin components' value corresponding to spin.
	 * @throws FMEException if the orientation cannot be set
	 */
	public void setOrientationAsNormalSpin(	double normalX, double normalY,double normalZ, double spin) throws FMEException
	{
		synchronized(session_)
		{
			_jni_setOrientationAsNormalSpin(normalX, normalY, normalZ, spin);
		}
	}

	/**
	 * Sets the orientation of the point in the quaternion representation.
	 * @param quaternionW The Orientation Quaternion components' value corresponding to Real.
	 * @param quaternionX The Orientation Quaternion components' value corresponding to Imagine.x.
	 * @param quaternionY The Orientation Quaternion components' value corresponding to Imagine.y.
	 * @param quaternionZ The Orientation Quaternion components' value corresponding to Imagine.z.
	 * @throws FMEException if the orientation cannot be set
	 */
	public void setOrientationAsQuaternion(	double quaternionW, double quaternionX,	double quaternionY, double quaternionZ) throws FMEException
	{
		synchronized(session_)
		{
			_jni_setOrientationAsQuaternion(quaternionW, quaternionX, quaternionY, quaternionZ);
		}
	}

	/**
	 * Sets the orientation of the point in the Tait Bryan angle representation.
	 * @param phi The Orientation Tait Bryan angles' value corresponding to phi.
	 * @param theta The Orientation Tait Bryan angles' value corresponding to theta.
	 * @param psi The Orientation Tait Bryan angles' value corresponding to psi.
	 * @throws FMEException if the orientation cannot be set
	 */
	public void setOrientationAsTaitBryanAngles(double phi, double theta, double psi) throws FMEException
	{
		synchronized(session_)
		{
			_jni_setOrientationAsTaitBryanAngles(phi, theta, psi);
		}
	}

}
