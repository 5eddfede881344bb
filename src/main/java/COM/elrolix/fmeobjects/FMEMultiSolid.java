package COM.elrolix.fmeobjects;

import java.math.BigInteger;

/**
 * Java wrapper around a native multi-solid reached through nativeHandle_. Every native call runs
 * while holding the monitor of the owning session, so calls on objects that share a session are
 * serialized. ownsNativeObject_ decides whether dispose() deletes the native object or only drops
 * the handle.
 */
final class FMEMultiSolid implements IFMEMultiSolid
{
	long getNativeHandle()
	{
		return nativeHandle_;
	}

	boolean getOwnsNative()
	{
		return ownsNativeObject_;
	}

	void setNativeHandle(long nativeHandle)
	{
		nativeHandle_ = nativeHandle;
		// Adopting a handle always marks the object as owning it. A caller wrapping a borrowed
		// object must call setOwnsNative(false) afterwards, or dispose() will delete the native
		// object.
		setOwnsNative(true);
	}

	void setOwnsNative(boolean owns)
	{
		ownsNativeObject_ = owns;
	}

	// The session this object is in.
	private FMESession session_ = null;

	// Handle to the native object
	private long nativeHandle_ = 0;
	
	// Do we own the native object?
	private boolean ownsNativeObject_ = true;

	// Wraps an existing native object handed over through the JNI layer.
	FMEMultiSolid(FMESession session, long nativeHandle)
	{
		// Attach to the session and adopt the native handle.
		session_ = session;
		// Goes through setNativeHandle, so the wrapper starts out owning the handed-over native
		// object.
		setNativeHandle(nativeHandle);
	}

	FMEMultiSolid(FMESession theSession, IFMEMultiSolid multisolid)
	{
		session_ = theSession;

		// Set up the FMEMultiSolid ...
		synchronized(session_)
		{
			// The native copy is built while holding the session lock. This instance then owns the
			// result, whatever ownership the source multisolid has.
			_jni_initialize(multisolid);
		}
		// Unlike the handle constructor, nativeHandle_ is not assigned in Java here.
		ownsNativeObject_ = true;
	}
	
	/**
	 * An instance built this way has no session and a zero handle. dispose() on it does nothing,
	 * and every locking method throws NullPointerException.
	 */
	private FMEMultiSolid()
	{
		
	}

	private native void _jni_initialize(IFMEMultiSolid multisolid);
	private native void _jni_delete();
	public int getGeometryClass() {
		// Geometry class code for multi-solids
		return 31; 
	}

	public void appendPart(IFMESolid sld)
	{			
		// A null solid is ignored without error; nothing is appended and no ownership changes.
		if (sld == null)
			return;
			
		// Locks the session so the native append cannot interleave with other native calls in the
		// same session.
		synchronized(session_) {
			_jni_appendPart(sld);
		}
		// The appended solid's native object now belongs to this multi-solid. Clearing its
		// ownership flag stops its own dispose() from deleting that object a second time. The flag
		// is cleared only after the native append returns, so if the append throws, the caller
		// keeps ownership.
		FMEUtil.setOwnsNative(sld, false);
	}
	public IFMESolidIterator getIterator()
	{	
		// The iterator is created empty in the same session and filled in by the native call. Its
		// parent is set only once it is bound, which links it to this multi-solid.
		FMESolidIterator iter = new FMESolidIterator(session_);
		synchronized(session_) {
			_jni_getIterator(iter);
		}
		iter.setParent(this);
		return iter;
	}
	public void destroyIterator(IFMESolidIterator iterator)
	{
		synchronized (session_)
		{
			// The native iterator is destroyed before the Java side is cleaned up. Passing an
			// IFMESolidIterator that is not an FMESolidIterator fails with ClassCastException
			// after the native destroy has already run.
			_jni_destroyIterator(iterator);
		}
		((FMESolidIterator)iterator).cleanUp();	
	}	
	public int getAppearanceReference(boolean create) throws FMEException
	{
        synchronized(session_) {
            // With create set to true the native side may add an appearance reference; this method
            // adds no behaviour of its own beyond locking.
            return _jni_getAppearanceReference(create);
        }
	}	
	public IFMESolid getPartAt(int index)
	{			
		// Any index is passed to the native side unchecked; a null result is returned to the
		// caller as is.
		IFMESolid sld = null;
		synchronized(session_) {
			sld = _jni_getPartAt(index);
		}
		
		if (sld != null) {
			// The returned solid is a view onto a part that this multi-solid still holds. Marking
			// it as not owning keeps its dispose() from deleting a part the collection still
			// refers to. When the native call returns null, null is passed through unchanged.
			FMEUtil.setOwnsNative(sld, false);
		}
		return sld;
	}
	
	public int numParts()
	{			
		synchronized(session_) {
			return _jni_numParts();
		}
	}
	
	public IFMESolid removeLastPart()
	{			
		synchronized(session_) {
			// Ownership of the returned solid is not changed here; whatever the native side set on
			// it stays in effect.
			return _jni_removeLastPart();
		}
	}	
	
	public void resolvePartDefaults()
	{			
		synchronized(session_) {
			_jni_resolvePartDefaults();
		}
	}		
	
	public void scale (double scalex, double scaley, double scalez) throws FMEException
	{			
		synchronized(session_) {
			// The three factors apply to x, y and z separately and are passed unchanged.
			_jni_scale(scalex, scaley, scalez);
		}
	}

    public void setAppearanceReference(int apref, boolean deep) throws FMEException
    {      
        synchronized(session_) {
            _jni_setAppearanceReference(apref, deep);
        }        
    }
    
	public void rotate2D (IFMEPoint pnt, double degrees) throws FMEException
	{			
		synchronized(session_) {
			// Rotation uses the given point as the centre and an angle in degrees, as the
			// parameter name states.
			_jni_rotate2D(pnt, degrees);
		}
	}

	public void offset(IFMEPoint pnt) throws FMEException
	{			
		synchronized(session_) {
			_jni_offset(pnt);
		}
	}	

	public IFMEMultiCurve getAsWireframe()
	{
		synchronized(session_) {
			return _jni_getAsWireframe();
		}
	}	
	
	public void appendParts(IFMEMultiSolid multisolid)
	{			
		if (multisolid == null)
			return;
			
		synchronized(session_) {
			_jni_appendParts(multisolid);
		}
		// After the native call the source multi-solid no longer owns its native object, so
		// disposing it will not delete the parts just moved here. The flag changes only once the
		// append has returned.
		FMEUtil.setOwnsNative(multisolid, false);
	}
	
	public int classicType()
	{
		synchronized(session_) {
			return _jni_classicType();
		}
	}
	public void bounds(IFMEPoint pnt1, IFMEPoint pnt2)
	{
		synchronized(session_) {
			_jni_bounds(pnt1, pnt2);
		}
	}
	public boolean is3D()
	{
		synchronized(session_) {
			return _jni_is3D();
		}
	}
	public void force2D()
	{
		synchronized(session_) {
			_jni_force2D();
		}
	}
	public void force3D(double zValue)
	{
		synchronized (session_) {
			// zValue is passed unchanged to the native side when making the geometry 3D.
			_jni_force3D(zValue);
		}
	}
	
	public void acceptGeometryVisitor(IFMEGeometryVisitor geomvis) throws FMEException
	{
		// Only version 1 visitors are accepted; any other version throws FMEException before the
		// visitor sees this object. A null visitor throws NullPointerException. The session is not
		// locked here, so the visitor's own calls take the lock as they need it.
		if (geomvis.getVersion() != 1)
		{
			throw new FMEException("Incorrect visitor version for " + geomvis.getClass().getName() + ". Version 1 expected. Version " + geomvis.getVersion() + " received", 1, "");
		}
		
		else
			geomvis.visitMultiSolid(this);
	}
	
	public double getArea()
	{
		synchronized (session_) {
			return _jni_getArea();
		}
	}
	
	public void dispose() {
		// Calling dispose() again does nothing, because both guards fail once the handle is zero
		// and the session is null. When the object does not own its native counterpart, only the
		// Java-side references are dropped.
		if (session_ != null && nativeHandle_ != 0) {
			if (ownsNativeObject_) {
				synchronized(session_) {
					_jni_delete();
				}
			}
			nativeHandle_ = 0;
			// After this, every other method throws NullPointerException when it tries to lock on
			// session_. Nothing may be called on this object once it is disposed.
			session_ = null;
		}
	}
	
	/**
	 * Determines if this geometry is a collection of geometries.

	   @return     True if the object is a collection.
	*/
	public boolean isCollection()
	{
		// Like every native call in this class, this needs a live session. After dispose() it
		// throws NullPointerException.
		synchronized (session_)
		{	
			return _jni_isCollection();
		}
	}
	
	
	/**
	 * Obtains a list of geometry measures associated with this geometry.
	 * 
	 * @param names     [r] IFMEStringArray that receives the list of measures associated with this 
	 * geometry  
	 * 
	 * @see #renameMeasure
	 */
	
	public void getMeasureNames(IFMEStringArray names)
	{
		synchronized (session_)
		{		
			// The names array is filled by the native side; this method returns nothing itself.
			_jni_getMeasureNames(names);
		}
	}
	
	/**
	   Deletes all measures associated with this object.
	   
	   @see #removeMeasure
	*/
	public void clearMeasures()
	{
		synchronized (session_)
		{		
			_jni_clearMeasures();
		}
	}

	/**
	   Deletes the default measure associated with this object.
	   
	   @see #clearMeasures
	   @see #removeMeasure
*/
	public void removeDefaultMeasure()
	{
		synchronized (session_)
		{		
			_jni_removeDefaultMeasure();
		}
	}
	
	/**
	 * Removes measure data associated with the given measure name on this object.
	 * 
	 * @param name
	 *            [r] The name of the measure to remove.
	 * 
	 * @see #renameMeasure
	 */
	public void removeMeasure(java.lang.String name)
	{
		synchronized (session_)
		{
			_jni_removeMeasure(name);
		}
	}
	
	/**
	   Renames a measure associated with this object.

	   @param oldName  [r] Name of the measure to alter.
	   @param newName  [r] The new name for the measure.

	   @see #getMeasureNames
	*/
	public void renameMeasure(java.lang.String oldName, java.lang.String newName)
	{
		synchronized (session_)
		{
			_jni_renameMeasure(oldName, newName);
		}
	}

	/**
	   Does this geometry have measures?

	   @return     True if this geometry has measures.
	*/
	public boolean hasMeasures()
	{
		synchronized (session_)
		{
			return _jni_hasMeasures();
		}
	}
	
	public boolean hasName()
	{
		synchronized (session_)
		{
			return _jni_hasName();
		}
	}
	

	/**
	   Does a measure exist with a particular name?

	   @param name     [r] Name of the measure to inspect.

	   @return     True if the measure exists.
	*/
	public boolean measureExists(java.lang.String name)
	{
		synchronized (session_)
		{		
			return _jni_measureExists(name);
		}
	}
	/**
	 * Does the default measure exist?
	 * @return True if the default measure exists.
	 */	
	public boolean defaultMeasureExists()
	{
		synchronized (session_)
		{		
			return _jni_defaultMeasureExists();
		}		
	}


	/**
	   Obtains a list of feature attributes associated with this geometry.

	   @param names    [r] IFMEStringArray that receives the list of attributes associated with this 
	   geometry
	*/
	public void getAttributeNames(IFMEStringArray names)
	{
		synchronized (session_)
		{
			// The names array is filled by the native side, as with getMeasureNames.
			_jni_getAttributeNames(names);
		}
	}

	/**
	   Removes feature attributes for this geometry.

	   @param names    [r] Names of the attributes to remove.
	   
	   @see #copyAttributesFromFeature
	   @see #copyAttributesFromGeometry
	*/
	public void removeAttributes(java.lang.String names)
	{
		synchronized (session_)
		{
			_jni_removeAttributes(names);
		}
	}
	
	/**
	   Removes feature attributes from this geometry.

	   @param names        [r] Names of the attributes to remove.
	   @param removeNull   [r] Whether to remove null attributes.
	   @param removeFloats [r] Whether to remove floating point attributes.
	*/
	public void removeAttributes2(java.lang.String names, boolean removeNull, boolean removeFloats)
	{
		synchronized (session_)
		{
			_jni_removeAttributes2(names, removeNull, removeFloats);
		}
	}


	/**
	   Copies feature attributes from the given source geometry onto this geometry.

	   @param source       [r] Geometry to copy attributes from.
	   @param inverse      [r] If true, copy all attributes except the attributes specified in names.
	   @param names        [r] Names of the attributes to copy.
	   @param delimiters   [r] Delimiters for the list of attribute names.

	   @see #removeAttributes
	*/
	public void copyAttributesFromGeometry(IFMEGeometry source, boolean inverse, java.lang.String names, java.lang.String delimiters)
	{
		synchronized (session_)
		{		
			_jni_copyAttributesFromGeometry(source, inverse, names, delimiters);
		}
	}


	/**
	   Copies feature attributes from the given source feature to this geometry. 

	   @param source       [r] Feature to copy attributes from.
	   @param inverse      [r] If true, copy all attributes except the attributes specified in names.
	   @param names        [r] Names of the attributes to copy.
	   @param delimiters   [r] Delimiters for the list of attribute names.

	   @see #copyAttributesToFeature
	*/
	public void copyAttributesFromFeature(IFMEFeature source, boolean inverse, java.lang.String names, java.lang.String delimiters)
	{
		synchronized (session_)
		{		
			_jni_copyAttributesFromFeature(source, inverse, names, delimiters);
		}
	}


	/**
	   Copies feature attributes from this geometry to the given feature.

	   @param dest         [r] Feature to copy attributes to.
	   @param inverse      [r] If true, copy all attributes except the attributes specified in names.
	   @param names        [r] Names of the attributes to copy.
	   @param delimiters   [r] Delimiters for the list of attribute names.

	   @see #copyAttributesFromFeature
	   @see #removeAttributes
	*/
	public void copyAttributesToFeature(IFMEFeature dest, boolean inverse, java.lang.String names, java.lang.String delimiters)
	{
		synchronized (session_)
		{		
			_jni_copyAttributesToFeature(dest, inverse, names, delimiters);
		}
	}

	
	/**
	   Copies a list of feature attributes from a feature to this one.

	   @param source       [r] Source feature.
	   @param inverse      [r] If true, copy all attributes except the attributes specified in names.
	   @param names        [r] List of attributes in the source that should be copied.
	   @param sourcePrefix [r] Prefix for the source attribute names.
	   
	   @see #removeAttributes
	*/
	public void copyAttributeListFromFeature(IFMEFeature source, boolean inverse, IFMEStringArray names, java.lang.String sourcePrefix)
	{
		synchronized (session_)
		{		
			_jni_copyAttributeListFromFeature(source, inverse, names, sourcePrefix);
		}
	}

	
	/**
	 * Obtains an attribute value of type boolean from the specified geometry.
	 * 
	 * @param name
	 *            [r] Attribute name.
	 * @return Attribute's boolean value.
	 * 
	 * @see #getAttributeBoolean
	 */
	public boolean getAttribute(java.lang.String name) throws FMEException
	{
		synchronized (session_)
		{
			// Reads the same boolean type as getAttributeBoolean, but through a separate native
			// entry point.
			return _jni_getAttribute(name);
		}
	}

	/**
	 * Obtains an attribute value of type boolean from the specified geometry.
	 * 
	 * @param name
	 *            [r] Attribute name.
	 * 
	 * @return Attribute's boolean value.
	 */
	public boolean getAttributeBoolean(java.lang.String name) throws FMEException
	{
		synchronized (session_)
		{
			return _jni_getAttributeBoolean(name);
		}
	}

	/**
	 * Obtains an attribute value of type String from the specified geometry.
	 * 
	 * @param name
	 *            [r] Attribute name.
	 * 
	 * @return Attribute's String value.
	 */
	public java.lang.String getAttributeString(java.lang.String name) throws FMEException
	{
		synchronized (session_)
		{
			return _jni_getAttributeString(name);
		}
	}

	/**
	 * Obtains an unsigned long attribute as BigInteger from the specified geometry.
	 * 
	 * @param name
	 *            [r] Attribute name.
	 * 
	 * @return Attribute's unsigned long value.
	 */
	public BigInteger getAttributeULongAsBigInt(java.lang.String name) throws FMEException
	{	
		synchronized (session_)
		{						
			// The native side hands back the raw 64 unsigned bits in a signed long, so any value
			// of 2^63 or more arrives negative. Adding 2^64 restores the unsigned value; for
			// example -1 becomes 18446744073709551615 and Long.MIN_VALUE becomes
			// 9223372036854775808.
			BigInteger bigVal = BigInteger.valueOf(_jni_getAttributeULongAsBigInt(name));
			
			if (bigVal.compareTo(BigInteger.ZERO) < 0)
			{
				//Java deals with signed math for bitwise function, therefore need to adjust the value
				BigInteger shiftVal = BigInteger.ONE.shiftLeft(64);
				bigVal = bigVal.add(shiftVal);
			}
			
			return bigVal;
		}		
	}

	/**
	   Obtains an attribute value of type long from the specified geometry.

	   @param name     [r] Attribute name.

	   @return     Attribute's long integer value.
	*/
	public long getAttributeLong(java.lang.String name) throws FMEException
	{
		synchronized (session_)
		{						
			return _jni_getAttributeLong(name);
		}
	}

	/**
	 * Obtains an attribute value of type int from the specified geometry.
	 * 
	 * @param name
	 *            [r] Attribute name.
	 * 
	 * @return Attributes's int value.
	 */
	public int getAttributeInt(java.lang.String name) throws FMEException
	{
		synchronized (session_)
		{						
			return _jni_getAttributeInt(name);
		}
	}

	/**
	   Obtains an attribute value of type short int from the specified geometry.

	   @param name     [r] Attribute name.

	   @return     Attribute's short int value.
	*/
	public short getAttributeShort(java.lang.String name) throws FMEException
	{
		synchronized (session_)
		{						
			return _jni_getAttributeShort(name);
		}
	}

	/**
	   Obtains an attribute value of type double from the specified geometry.

	   @param name     [r] Attribute name.

	   @return     Attribute's double value.
	*/
	public double getAttributeDouble(java.lang.String name) throws FMEException
	{
		synchronized (session_)
		{						
			return _jni_getAttributeDouble(name);
		}
	}

	/**
	   Obtains an attribute value of type float from the specified geometry.

	   @param name     [r] Attribute name.

	   @return     Attribute's float value.
	*/
	public float getAttributeFloat(java.lang.String name) throws FMEException
	{
		synchronized (session_)
		{						
			return _jni_getAttributeFloat(name);
		}
	}


	/**
	   Sets the boolean value of an attribute on the specified geometry.

	   @param name     [r] Attribute name.
	   @param value    [r] Attribute's boolean value.
	*/
	public void setAttributeBoolean(java.lang.String name, boolean value)
	{
		synchronized (session_)
		{
			_jni_setAttributeBoolean(name, value);
		}
	}

	/**
	   Sets the String value of an attribute on the specified geometry.

	   @param name     [r] Attribute name.
	   @param value    [r] Attribute's String value.

	   @throws NullPointerException if value is null.
	*/
	public void setAttributeString(java.lang.String name, java.lang.String value) throws NullPointerException
	{
		// A null value is rejected before the session lock is taken. The name is not checked here
		// and goes to the native side as given.
		if (value == null)
		{
			throw new NullPointerException("Attribute Value is null");
		}
		else
		{
			synchronized (session_)
			{
				_jni_setAttributeString(name, value);
			}
		}
	}

	/**
	   Sets the unsigned long value of an attribute on the specified geometry.

	   @param name     [r] Attribute name.
	   @param value    [r] Attribute's unsigned long value.

	   @throws FMEException if value is negative or does not fit in 64 unsigned bits.
	*/
	public void setAttributeBigIntAsULong(java.lang.String name, BigInteger value) throws FMEException
	{
		BigInteger maxVal = BigInteger.valueOf(java.lang.Long.MAX_VALUE);
		// Doubling Long.MAX_VALUE and adding one gives 2^64 - 1 (18446744073709551615), the
		// largest unsigned 64-bit value. Only values from 0 up to this bound are accepted.
		maxVal = maxVal.add(maxVal).add(BigInteger.ONE);
		
		// A null value throws NullPointerException here, before any native call. The range check
		// must happen before longValue(), because that call silently drops the high bits of larger
		// values.
		if (value.compareTo(maxVal) == 1 || value.compareTo(BigInteger.ZERO) == -1)
		{
			throw new FMEException("Overflow error for setBigIntAsULongAttribute()", 0, "");
		}
		else
		{
			// longValue() keeps the low 64 bits, so values of 2^63 and above pass as negative
			// longs with the same bit pattern. For example 2^64 - 1 is passed as -1, and the
			// native side reads it back as unsigned.
			long longValue = value.longValue();
			synchronized (session_)
			{
				_jni_setAttributeBigIntAsULong(name, longValue);
			}
		}
	}


	/**
	   Sets the long value of an attribute on the specified geometry.

	   @param name     [r] Attribute name.
	   @param value    [r] Attribute's long integer value.
	*/
	public void setAttributeLong(java.lang.String name, long value)
	{
		synchronized (session_)
		{			
			_jni_setAttributeLong(name, value);
		}
	}

	/**
	   Sets the int value of an attribute on the specified geometry.

	   @param name     [r] Attribute name.
	   @param value    [r] Attribute's int value.
	*/
	public void setAttributeInt(java.lang.String name, int value)
	{		
		synchronized (session_)
		{			
			_jni_setAttributeInt(name, value);
		}
	}

	/**
	   Sets the short int value of an attribute on the specified geometry.

	   @param name     [r] Attribute name.
	   @param value    [r] Attribute's short int value.
	*/
	public void setAttributeShort(java.lang.String name, short value)
	{		
		synchronized (session_)
		{			
			_jni_setAttributeShort(name, value);
		}
	}

	/**
	   Sets the double value of an attribute on the specified geometry.

	   @param name     [r] Attribute name.
	   @param value    [r] Attribute's double value.
	*/
	public void setAttributeDouble(java.lang.String name, double value)
	{
		synchronized (session_)
		{			
			_jni_setAttributeDouble(name, value);
		}
	}

	/**
	   Sets the float value of an attribute on the specified geometry.

	   @param name     [r] Attribute name.
	   @param value    [r] Attribute's float value.
	*/
	public void setAttributeFloat(java.lang.String name, float value)
	{
		synchronized (session_)
		{			
			_jni_setAttributeFloat(name, value);
		}
	}

	/**
	   Get the type of the attribute, as an <code>int</code>.

	   @param name     [r] The name of the attribute to check.

	   @return     The attribute's type.
	   
	   @see #getAttributeNames
	*/
	public int getAttributeType(java.lang.String name)
	{
		synchronized (session_)
		{			
			return _jni_getAttributeType(name);
		}
	}

	/**
	 * Obtains the name for the given geometry.
	 * 
	 * @return Geometry name.
	 * 
	 * @see #setName
	 */
	public java.lang.String getName() throws FMEException
	{		
		synchronized (session_)
		{			
			return _jni_getName();
		}
	}

	/**
	 * Sets the name for this geometry.
	 * 
	 * @param name
	 *            [r] The name to give this geometry.
	 *
	 * @see #getName
	 */
	public void setName(java.lang.String name)
	{
		synchronized (session_)
		{			
			_jni_setName(name);
		}
	}

	/**
	   Deletes the current name associated with this object.

	   @see #getName
	*/
	public void deleteName() throws FMEException
	{		
		synchronized (session_)
		{			
			_jni_deleteName();
		}
	}

	/**
	   Copies the name from the given geometry to this instance.

	   @param source   [r] Geometry to copy the name from.

	   @see #getName
	   @see #setName
	*/
	public void copyNameFromGeometry(IFMEGeometry source)
	{
		synchronized (session_)
		{			
			_jni_copyNameFromGeometry(source);
		}
	}

	/**
	 * Obtains the values defining the bounding box of this geometry.
	 *
	 * @return The bounding box values.
	 * 
	 * @see #boundingCube
	 */
	public double[] boundingBox() throws FMEException
	{
		synchronized (session_)
		{			
			// The array layout is whatever the native side returns; it is passed to the caller as
			// is.
			return _jni_boundingBox();
		}
	}
	
	
	/**
	 * Obtains the values defining the bounding cube of this geometry.
	 *
	 * @return The bounding cube values.
	 * 
	 * @see #boundingBox
	 */
	public double[] boundingCube() throws FMEException
	{
		synchronized (session_)
		{			
			return _jni_boundingCube();
		}
	}

	/**
	 Obtains attribute's properties from the specified geometry.
	 This allows you to get the attribute type and information
	 about whether it is NULL or MISSING.
	 				
	 @param name     [r] Attribute name.
	 
	 @return FMEAttributeProperties object containing the attribute's properties
	 
	 @see FMEAttributeProperties
	 */
	public FMEAttributeProperties getAttributeNullMissingAndType(java.lang.String name)
	{
		synchronized (session_)
		{			
			// Returns the native result directly, and it may carry the NULL and MISSING state as
			// well as the type.
			return _jni_getAttributeNullMissingAndType(name);
		}
	}
	
	/**
	   Sets the <code>Null</code> value for the attribute with the given name
	   and the given attribute type.

	   @param name     [r] Attribute name.
	   @param type     [r] Specific attribute type required.
	*/
	public void setAttributeNullWithType(java.lang.String name, int type)
	{
		synchronized (session_)
		{			
			_jni_setAttributeNullWithType(name, type);	
		}
	}	
	
	
    private native void _jni_appendPart(IFMESolid sld);
    private native void _jni_getIterator(FMESolidIterator iterator);
    private native void _jni_destroyIterator(IFMESolidIterator iterator);
    private native int _jni_getAppearanceReference(boolean create) throws FMEException;
    private native IFMESolid _jni_getPartAt(int idx);
    private native int _jni_numParts();
    private native IFMESolid _jni_removeLastPart();
    private native void _jni_resolvePartDefaults();
    private native void _jni_scale (double scalex, double scaley, double scalez);
    private native boolean _jni_setAppearanceReference(int ref, boolean deep) throws FMEException;
	private native void _jni_rotate2D (IFMEPoint pnt, double degrees);
	private native void _jni_offset(IFMEPoint pnt);
	private native IFMEMultiCurve _jni_getAsWireframe();
	private native void _jni_appendParts(IFMEMultiSolid multisolid);
	private native int _jni_classicType();
	private native void _jni_bounds(IFMEPoint pnt1, IFMEPoint pnt2);
	private native boolean _jni_is3D();
	private native void _jni_force2D();
	private native void _jni_force3D(double zValue);
	private native double _jni_getArea();
	private native boolean _jni_isCollection();	
	private native void _jni_getMeasureNames(IFMEStringArray pnt);
	private native void _jni_clearMeasures();
	private native void _jni_removeDefaultMeasure();
	private native void _jni_removeMeasure(java.lang.String name);
	private native void _jni_renameMeasure(java.lang.String oldName, java.lang.String newName);
	private native boolean _jni_hasMeasures();
	private native boolean _jni_hasName();
	private native boolean _jni_measureExists(java.lang.String name);
	private native boolean _jni_defaultMeasureExists();
	private native void _jni_getAttributeNames(IFMEStringArray pnt);
	private native void _jni_removeAttributes(java.lang.String name);
	private native void _jni_removeAttributes2(java.lang.String name, boolean nulls, boolean floats);
	private native void _jni_copyAttributesFromGeometry(IFMEGeometry geom, boolean inverse, java.lang.String names, java.lang.String delim);
	private native void _jni_copyAttributesFromFeature(IFMEFeature featr, boolean inverse, java.lang.String names, java.lang.String delim);
	private native void _jni_copyAttributesToFeature(IFMEFeature featr, boolean inverse, java.lang.String names, java.lang.String delim);
	private native void _jni_copyAttributeListFromFeature(IFMEFeature featr, boolean inverse, IFMEStringArray pnt, java.lang.String srcPrefix);
	private native boolean _jni_getAttribute(java.lang.String name);
	private native boolean _jni_getAttributeBoolean(java.lang.String name);
	private native java.lang.String _jni_getAttributeString(java.lang.String name);
	private native long _jni_getAttributeULongAsBigInt(java.lang.String name);
	private native long _jni_getAttributeLong(java.lang.String name);
	private native int _jni_getAttributeInt(java.lang.String name);
	private native short _jni_getAttributeShort(java.lang.String name);
	private native double _jni_getAttributeDouble(java.lang.String name);
	private native float _jni_getAttributeFloat(java.lang.String name);
	private native void _jni_setAttributeBoolean(java.lang.String name, boolean val);
	private native void _jni_setAttributeString(java.lang.String name, java.lang.String val);
	private native void _jni_setAttributeBigIntAsULong(java.lang.String name, long val);
	private native void _jni_setAttributeLong(java.lang.String name, long val);
	private native void _jni_setAttributeInt(java.lang.String name, int val);
	private native void _jni_setAttributeShort(java.lang.String name, short val);
	private native void _jni_setAttributeDouble(java.lang.String name, double val);
	private native void _jni_setAttributeFloat(java.lang.String name, float val);
	private native int _jni_getAttributeType(java.lang.String name);
	private native java.lang.String _jni_getName();
	private native void _jni_setName(java.lang.String name);
	private native void _jni_deleteName();
	private native void _jni_copyNameFromGeometry(IFMEGeometry geom);
	private native double[] _jni_boundingBox() throws FMEException;
	private native double[] _jni_boundingCube() throws FMEException;
	private native FMEAttributeProperties _jni_getAttributeNullMissingAndType(java.lang.String name);
	private native void _jni_setAttributeNullWithType(java.lang.String name, int type);
}
