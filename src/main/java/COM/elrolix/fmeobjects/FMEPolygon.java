/*
 * Wraps a native polygon held by a numeric handle and exposes it as IFMEPolygon, passing nearly
 * every call to a private native method. Each native call runs inside synchronized(session_), so
 * all wrappers from the same session take turns on that one monitor. The ownsNativeObject_ flag
 * controls what dispose does: it deletes the native object only when the flag is set, then clears
 * the handle and the session. Boundary curves passed in or returned are flagged as not owning. The
 * three accept*Visitor methods check that the visitor is version 1 before calling visitPolygon,
 * and unsigned 64-bit attributes are converted between BigInteger and long here.
 */
package COM.elrolix.fmeobjects;

import java.math.BigInteger;

/** @hide */
final class FMEPolygon implements IFMEPolygon
{
	// FMESession that created this object
	private FMESession session_ = null;
	// Handle of the native polygon object
	private long nativeHandle_ = 0;
	/**
	 * When false, dispose drops the handle and session without deleting the native object; it is
	 * changed only through setOwnsNative.
	 */
	private boolean ownsNativeObject_ = true;

	/** @hide */
	long getNativeHandle()
	{ return nativeHandle_; }

	/** @hide */
	void setOwnsNative(boolean own)
	{ this.ownsNativeObject_ = own; }

	/** @hide */
	boolean getOwnsNative()
	{ return ownsNativeObject_; }

	/** @hide */
	FMEPolygon(FMESession session, long handle)
	{
		// ownsNativeObject_ keeps its default of true, so a polygon built here deletes its native
		// object on dispose unless setOwnsNative(false) is called first. The handle is stored as
		// given and is not checked.
		session_ = session;
		nativeHandle_ = handle;
	}

	//Do not call default constructor
	private FMEPolygon() { }

	//Native delete method//
	private native void _jni_delete();
	//---------------------------------------//
	//Declaration of geometry native methods //
	//---------------------------------------//
	//Polygon specific
	private native IFMECurve _jni_getBoundaryAsCurve();
	private native void _jni_setBoundary(IFMECurve boundary);
	//Area specific
	private native boolean _jni_isOriented(int orientation);
	private native void _jni_orient(int orientation);
	private native void _jni_reverse();
	private native void _jni_scale(double xScale,double yScale, double zScale);
	private native void _jni_rotate2D(IFMEPoint axis, double angle);
	private native void _jni_offset(IFMEPoint offset);
	private native void _jni_removeDuplicates(boolean deleteDuplicateAdjacentVertices);
	private native boolean _jni_isBoundaryLinear();
	//GenericGeometry specific
	private native boolean _jni_isPlanar(double tolerance);
	private native boolean _jni_isConvex();
	private native boolean _jni_isInPlane(double tolerance, FMECoord3D normal, double d);
	private native int _jni_classicType();
	private native void _jni_bounds(IFMEPoint firstPoint, IFMEPoint secondPoint);
	private native boolean _jni_is3D();
	private native void _jni_force2D();
	private native void _jni_force3D(double defaultZ);
	//Geometry specific
	private native double _jni_getArea();

	private native boolean _jni_isCollection();
    private native boolean _jni_hasMeasures();
    private native boolean _jni_hasName();
    private native boolean _jni_measureExists(String measureName);
    private native boolean _jni_defaultMeasureExists();
    private native void _jni_clearMeasures();
    private native void _jni_removeDefaultMeasure();
    private native void _jni_removeMeasure(String measureName);
    private native void _jni_renameMeasure(String measureName, String newName);
    private native void _jni_getMeasureNames(IFMEStringArray names);
    
    private native void _jni_getAttributeNames(IFMEStringArray names);
    private native void _jni_removeAttributes(String pattern);
    private native void _jni_removeAttributes2(String pattern, boolean removeSubAttributes, boolean doAllAttributes);
    private native void _jni_copyAttributesFromGeometry(IFMEGeometry fromGeometry, boolean replace, String geometryPrefix, String featurePrefix);
    private native void _jni_copyAttributesFromFeature(IFMEFeature fromFeature, boolean replace, String geometryPrefix, String featurePrefix);
    private native void _jni_copyAttributesToFeature(IFMEFeature toFeature, boolean replace, String geometryPrefix, String featurePrefix);
    private native void _jni_copyAttributeListFromFeature(IFMEFeature fromFeature, boolean replace, IFMEStringArray attrib, String prefix);

    private native boolean _jni_getAttribute(String attributeName);
    private native boolean _jni_getAttributeBoolean(String attributeName);
    private native String _jni_getAttributeString(String attributeName);
    private native long _jni_getAttributeULongAsBigInt(String attributeName);
    private native long _jni_getAttributeLong(String attributeName);
    private native int _jni_getAttributeInt(String attributeName);
    private native short _jni_getAttributeShort(String attributeName);
    private native double _jni_getAttributeDouble(String attributeName);
    private native float _jni_getAttributeFloat(String attributeName);
    private native void _jni_setAttributeBoolean(String attributeName, boolean attributeValue);
    private native void _jni_setAttributeString(String attributeName, String attributeValue);
    private native void _jni_setAttributeBigIntAsULong(String attributeName, long attributeValue);
    private native void _jni_setAttributeLong(String attributeName, long attributeValue);
    private native void _jni_setAttributeInt(String attributeName, int attributeValue);
    private native void _jni_setAttributeShort(String attributeName, short attributeValue);
    private native void _jni_setAttributeDouble(String attributeName, double attributeValue);
    private native void _jni_setAttributeFloat(String attributeName, float attributeValue);
    private native int _jni_getAttributeType(String attributeName);
    private native String _jni_getName();
    private native void _jni_setName(String name);
    private native void _jni_deleteName();
    private native double _jni_calculateD(double d, FMECoord3D normal);
    private native void _jni_copyNameFromGeometry(IFMEGeometry source);
    private native double[] _jni_boundingBox() throws FMEException;
    private native double[] _jni_boundingCube() throws FMEException;
    private native FMEAttributeProperties _jni_getAttributeNullMissingAndType(String attributeName);
    private native void _jni_setAttributeNullWithType(String attributeName, int type);
	
	// The boundary is owned by the polygon once set
	public void setBoundary(IFMECurve boundary) throws FMEException
	{
		// The lock is on the session object, not on this polygon, so calls on different geometries
		// from one session are also serialized. Once dispose has set session_ to null, entering a
		// block like this throws NullPointerException, so no method of this class may be used
		// after dispose.
		synchronized(session_) {
			_jni_setBoundary(boundary);
		}
		// This runs only after _jni_setBoundary returns normally; if the native call throws, this
		// line is skipped and the caller's curve keeps its ownership flag.
		FMEUtil.setOwnsNative(boundary, false);
	}
	public IFMECurve getBoundaryAsCurve()
	{
		IFMECurve curve;
		synchronized(session_) {
			curve = _jni_getBoundaryAsCurve();
		}
		// Flags the returned curve as non-owning, as setBoundary does, so the polygon rather than
		// the caller stays responsible for the boundary's native data.
		FMEUtil.setOwnsNative(curve, false);
		return curve;
	}

	public void acceptSimpleAreaVisitor( IFMESimpleAreaVisitor visitor ) throws FMEException 
	{
		// Only a visitor that reports exactly version 1 is accepted. Any other value, for example
		// 2, raises FMEException with code 1 and the message "Incorrect visitor version for <class
		// name>. Version 1 expected. Version 2 received", and visitPolygon is not called. On
		// failure getVersion is called twice, once for the check and once for the message.
		if( visitor.getVersion() != 1 ) {

			String eStr = "Incorrect visitor version for " +
				visitor.getClass().getName() +
				". Version 1 expected. Version " +
				visitor.getVersion() +
				" received";

			throw new FMEException(eStr,1,"");
		}
		else {
			visitor.visitPolygon( this );
		}
	}

	public boolean isOriented( int entireDimension ) 
	{
		boolean rc;

		synchronized(session_) {
			rc = _jni_isOriented( entireDimension );
		}

		return rc;
	}

	public void orient( int entireDimension )
	{
		synchronized(session_) {
			_jni_orient( entireDimension );
		}
	}

	public void reverse( ) 
	{
		synchronized(session_) {
			_jni_reverse( );
		}
	}

	public void scale( double scaleX, double scaleY, double scaleZ ) 
		throws FMEException 
	{
		synchronized(session_) {
			_jni_scale( scaleX, scaleY, scaleZ );
		}
	}

	public void rotate2D( IFMEPoint position, double angle ) 
		throws FMEException 
	{
		synchronized(session_) {
			_jni_rotate2D( position, angle );
		}
	}

	public void offset( IFMEPoint vector ) 
		throws FMEException 
	{
		synchronized(session_) {
			_jni_offset( vector );
		}
	}

	public void acceptAreaVisitor( IFMEAreaVisitor visitor ) throws FMEException
	{
		// The same version-1 rule as acceptSimpleAreaVisitor; whichever visitor interface is used,
		// a valid visitor is dispatched to visitPolygon with this object.
		if( visitor.getVersion() != 1 ) {

			String eStr = "Incorrect visitor version for " +
				visitor.getClass().getName() +
				". Version 1 expected. Version " +
				visitor.getVersion() +
				" received";

			throw new FMEException( eStr, 1, "" );
		}
		else {
			visitor.visitPolygon( this );
		}
	}

	public void removeDuplicates( boolean deleteDuplicateAdjacentVertices )
	{
		synchronized(session_) {
			_jni_removeDuplicates( deleteDuplicateAdjacentVertices );
		}
	}

	public boolean isBoundaryLinear( )
	{
		boolean rc;
		synchronized(session_) {
			rc = _jni_isBoundaryLinear( );
		}
		return rc;
	}
	
	public boolean isPlanar( double epsilon )
	{
		boolean rc;
		synchronized(session_) {
			rc = _jni_isPlanar( epsilon );
		}
		return rc;
	}
	public boolean isConvex( )
	{
		boolean rc;
		synchronized(session_) {
			rc = _jni_isConvex( );
		}
		return rc;
	}
	public boolean isInPlane( double epsilon, FMECoord3D normal, double d )
	{
		boolean rc;
		synchronized(session_) {
			rc = _jni_isInPlane( epsilon, normal, d );
		}
		return rc;
	}
	public int classicType( )
	{
		// Returns the constant 4 without asking the native object, so it takes no session lock and
		// still returns after dispose.
		return 4;
	}
	public void bounds( IFMEPoint southwest, IFMEPoint northeast )
	{
		synchronized(session_) {
			_jni_bounds( southwest, northeast );
		}
	}
	public boolean is3D( )
	{
		boolean rc;
		synchronized(session_) {
			rc = _jni_is3D( );
		}
		return rc;
	}
	
	public void force2D( )
	{
		synchronized(session_) {
			_jni_force2D( );
		}
	}
	
	public void force3D( double defaultZ )
	{
		synchronized(session_) {
			_jni_force3D( defaultZ );
		}
	}

	public void acceptGeometryVisitor( IFMEGeometryVisitor visitor ) 
		throws FMEException 
	{
		// The message is built the same way here, so all three accept methods report a mismatch
		// with identical text and code.
		if( visitor.getVersion() != 1 ) {
			String eStr = "Incorrect visitor version for " +
				visitor.getClass().getName() + ". " +
				"Version 1 expected. Version " +
				visitor.getVersion() +
				" received";

			throw new FMEException( eStr, 1, "" );

		} else {
			visitor.visitPolygon( this );
		}
	}
	public double getArea( ) 
	{
		double area;
		synchronized(session_) {
			area = _jni_getArea( );
		}
		return area;
	}

	public void dispose() 
	{
		// Both a session and a non-zero handle are required; a second dispose finds session_ null
		// and does nothing.
		if ( session_ != null && nativeHandle_ != 0 ) {
			//on Dispose make sure the underlying native object gets disposed of.
			if (this.ownsNativeObject_)
			{
				// When ownership was given away through setOwnsNative(false), this block is
				// skipped and only the Java references are dropped below.
				synchronized(session_) {
					_jni_delete();
				}
			}

			// Disassociate from session and native geometry object.
			nativeHandle_ = 0;
			// Clearing both fields makes later dispose calls no-ops; any other method called
			// afterwards fails when it tries to lock the null session.
			session_ = null;
		}

	}
	public boolean isCollection()
	{
		// Asks the native object rather than returning a constant as classicType does.
		boolean b = false;
		synchronized(session_)
		{
			b = _jni_isCollection();
		}
		return b;
	}
	public void getMeasureNames(IFMEStringArray names)
	{
		synchronized(session_)
		{
			_jni_getMeasureNames(names);
		}
	}
	public void clearMeasures()
	{
		synchronized(session_)
		{
			_jni_clearMeasures();
		}
	}
	public void removeDefaultMeasure()
	{
		synchronized(session_)
		{
			_jni_removeDefaultMeasure();
		}
	}
	public void removeMeasure(String measureName)
	{
		synchronized(session_)
		{
			_jni_removeMeasure(measureName);
		}
	}
	public void renameMeasure(String oldName, String newName)
	{
		synchronized(session_)
		{
			_jni_renameMeasure(oldName,newName);
		}
	}
	public boolean hasMeasures()
	{
		boolean b = false;
		synchronized(session_)
		{
			b = _jni_hasMeasures();
		}
		return b;
	}
	public boolean hasName()
	{
		boolean b = false;
		synchronized(session_)
		{
			b = _jni_hasName();
		}
		return b;
	}
	public boolean measureExists(String measureName)
	{
		boolean b = false;
		synchronized(session_)
		{
			b = _jni_measureExists(measureName);
		}
		return b;
	}
	public boolean defaultMeasureExists()
	{
		boolean b = false;
		synchronized(session_)
		{
			b = _jni_defaultMeasureExists();
		}
		return b;
	}
	public void getAttributeNames(IFMEStringArray attributeNames)
	{
		synchronized(session_)
		{
			_jni_getAttributeNames(attributeNames);
		}
	}
	public void removeAttributes(String pattern)
	{
		synchronized(session_)
		{
			_jni_removeAttributes(pattern);
		}
	}
	/**
	 * Arguments are passed on in order: startsWith fills the native removeSubAttributes parameter
	 * and convertHyphensToUnderscores fills doAllAttributes.
	 */
	public void removeAttributes2(String pattern,boolean startsWith, boolean convertHyphensToUnderscores)
	{
		synchronized(session_)
		{
			_jni_removeAttributes2(pattern,startsWith, convertHyphensToUnderscores);
		}
	}
	public void copyAttributesFromGeometry(IFMEGeometry fromGeometry, boolean replace, String geometryPrefix, String featurePrefix)
	{
		synchronized(session_)
		{
			_jni_copyAttributesFromGeometry(fromGeometry, replace, geometryPrefix, featurePrefix);
		}
	}
	public void copyAttributesFromFeature(IFMEFeature fromFeature, boolean replace, String geometryPrefix, String featurePrefix)
	{
		synchronized(session_)
		{
			_jni_copyAttributesFromFeature(fromFeature, replace, geometryPrefix, featurePrefix);
		}
	}
	public void copyAttributesToFeature(IFMEFeature toFeature, boolean replace, String geometryPrefix, String featurePrefix)
	{
		synchronized(session_)
		{
			_jni_copyAttributesToFeature(toFeature, replace, geometryPrefix, featurePrefix);
		}
	}
	public void copyAttributeListFromFeature(IFMEFeature fromFeature, boolean replace, IFMEStringArray attributes, String prefix)
	{
		synchronized(session_)
		{
			_jni_copyAttributeListFromFeature(fromFeature, replace, attributes, prefix);
		}
	}
	public boolean getAttribute(String attributeName) throws FMEException
	{
		boolean b=false;
		synchronized(session_)
		{
			b = _jni_getAttribute(attributeName);
		}
		return b;
	}
	public boolean getAttributeBoolean(String attributeName) throws FMEException
	{
		boolean b=false;
		synchronized(session_)
		{
			b = _jni_getAttributeBoolean(attributeName);
		}
		return b;
	}
	public String getAttributeString(String attributeName) throws FMEException
	{
		String s="";
		synchronized(session_)
		{
			s = _jni_getAttributeString(attributeName);
		}
		return s;
	}

	public BigInteger getAttributeULongAsBigInt(String attributeName) throws FMEException
	{
		BigInteger bInt;
		synchronized(session_)
		{
			// The native side returns the unsigned 64-bit value in a signed long, so values of
			// 2^63 and above arrive negative; BigInteger.valueOf keeps that sign until it is
			// corrected below.
			bInt = BigInteger.valueOf(_jni_getAttributeULongAsBigInt(attributeName));
			
			// The native value is unsigned; map negative longs back to the upper range
			if(bInt.compareTo(BigInteger.ZERO) < 0)
			{
				// Adding 2^64 restores the unsigned value: a raw -1 becomes 18446744073709551615,
				// and Long.MIN_VALUE (-9223372036854775808) becomes 9223372036854775808. Raw
				// values that are not negative pass through unchanged.
				bInt = bInt.add((BigInteger.ONE).shiftLeft(64));
			}
		}
		return bInt;
	}

	public long getAttributeLong(String attributeName) throws FMEException
	{
		long rtnLong=0;
		
		synchronized(session_)
		{
			rtnLong = _jni_getAttributeLong(attributeName);
		}
		return rtnLong;
	}

	public int getAttributeInt(String attributeName) throws FMEException
	{
		int i = 0;
		synchronized(session_)
		{
			i = _jni_getAttributeInt(attributeName);
		}
		return i;
	}
	public short getAttributeShort(String attributeName) throws FMEException
	{
		short s=0;
		synchronized(session_)
		{
			s = _jni_getAttributeShort(attributeName);
		}
		return s;
	}
	public double getAttributeDouble(String attributeName) throws FMEException
	{
		double d=0;
		synchronized(session_)
		{
			d = _jni_getAttributeDouble(attributeName);
		}
		return d;
	}
	public float getAttributeFloat(String attributeName) throws FMEException
	{
		float f=0;
		synchronized(session_)
		{
			f = _jni_getAttributeFloat(attributeName);
		}
		return f;
	}
	public void setAttributeBoolean(String attributeName, boolean attributeValue)
	{
		synchronized(session_)
		{
			_jni_setAttributeBoolean(attributeName,attributeValue);
		}
	}
	public void setAttributeString(String attributeName, String attributeValue) throws NullPointerException
	{

		// A null value is refused with NullPointerException before the lock is taken, so nothing
		// reaches the native call; the attribute name is not checked here.
		if( attributeValue == null )
		{
			throw new NullPointerException("Attribute Value is null"); 	
		}
		synchronized(session_)
		{
			_jni_setAttributeString(attributeName,attributeValue);
		}
	}

	public void setAttributeBigIntAsULong(String attributeName, BigInteger bigIntAttributeValue) throws FMEException
	{
		// maxLongRange is 2^63-1, so the upper bound below, maxLongRange + maxLongRange + 1, is
		// 2^64-1, the largest unsigned 64-bit value. BigInteger.compareTo returns -1, 0 or 1, so
		// "!= 1" means at most that bound and "!= -1" means not below zero. A null argument fails
		// with NullPointerException at the first compareTo.
		BigInteger maxLongRange = new BigInteger(Long.toString(Long.MAX_VALUE));
		
		// Accept only values in the unsigned 64-bit range
		if((bigIntAttributeValue.compareTo(maxLongRange.add(maxLongRange).add(BigInteger.ONE)) != 1)
				&& (bigIntAttributeValue.compareTo(BigInteger.ZERO) != -1))
		{
			// longValue keeps only the low 64 bits, giving the signed long that
			// getAttributeULongAsBigInt reverses: 2^64-1 becomes -1 and 2^63 becomes
			// Long.MIN_VALUE, while values up to 2^63-1 are unchanged.
			long longAttributeValue = bigIntAttributeValue.longValue();
			
			synchronized(session_) {
				_jni_setAttributeBigIntAsULong(attributeName,longAttributeValue);
			}
		}
		else
		{
			// Negative numbers and anything from 2^64 upward end here with error code 0, and no
			// native call is made.
			throw new FMEException("Overflow error for setBigIntAsULongAttribute()", 0, "");
		}
	}	
	
	public void setAttributeLong(String attributeName, long attributeValue)
	{
		synchronized(session_)
		{
			_jni_setAttributeLong(attributeName,attributeValue);
		}
	}
	public void setAttributeInt(String attributeName, int attributeValue)
	{
		synchronized(session_)
		{
			_jni_setAttributeInt(attributeName,attributeValue);
		}
	}
	public void setAttributeShort(String attributeName, short attributeValue)
	{
		synchronized(session_)
		{
			_jni_setAttributeShort(attributeName,attributeValue);
		}
	}
	public void setAttributeDouble(String attributeName, double attributeValue)
	{
		synchronized(session_)
		{
			_jni_setAttributeDouble(attributeName,attributeValue);
		}
	}
	public void setAttributeFloat(String attributeName, float attributeValue)
	{
		synchronized(session_)
		{
			_jni_setAttributeFloat(attributeName,attributeValue);
		}
	}
	public int getAttributeType(String attributeName)
	{
		int type;
		synchronized(session_) {
			type = _jni_getAttributeType( attributeName );
		}
		return type;
	}
	/**
	 * Get the geometry name.
	 *
	 * @return the geometry name
	 */
	public String getName() throws FMEException
	{
		String name;
		synchronized(session_) {
			name = _jni_getName( );
		}
		return name;
	}
	public void setName(String name)
	{
		synchronized(session_) {
			_jni_setName( name );
		}
	}
	public void deleteName() throws FMEException
	{
		synchronized(session_) {
			_jni_deleteName( );
		}
	}
	public double calculateD(double epsilon,FMECoord3D normal)
	{
		double dval;
		synchronized(session_) {
			dval = _jni_calculateD( epsilon, normal );
		}
		return dval;
	}
	public void copyNameFromGeometry(IFMEGeometry source)
	{
		synchronized(session_) {
			_jni_copyNameFromGeometry( source );
		}
	}
	/**
	 * Returns the bounding box of the geometry. 
	 * @return a double array representing the bounding box
	 * @throws FMEException if a bounding box cannot be computed
	 */
	public double[] boundingBox() throws FMEException
	{
		double[] bbox;
		synchronized(session_) {
			// If the native call throws FMEException, the synchronized block releases the session
			// monitor as the exception propagates, and no array is returned.
			bbox = _jni_boundingBox( );
		}
		return bbox;
	}

	/**
	 * Returns the bounding cube of the geometry. 
	 * @return a double array representing the bounding cube
	 * @throws FMEException if a bounding cube cannot be computed
	 */
	public double[] boundingCube() throws FMEException
	{
		double[] bcube;
		synchronized(session_) {
			bcube = _jni_boundingCube( );
		}
		return bcube;
	}
	/**
	 * Gets the null/missing/type attribute properties of the specified attribute
	 * in a single native call.
	 * 
	 * @param attributeName Name of the attribute to get properties for
	 * @return The attribute properties object
	 */
	public FMEAttributeProperties getAttributeNullMissingAndType(String attributeName)
	{
		FMEAttributeProperties attProps;
		synchronized(session_)
		{
			attProps = _jni_getAttributeNullMissingAndType(attributeName);
		}
		return attProps;
	}
	/**
	 *  Sets the attribute to "null" with the specified type.
	 *  
	 * @param attributeName Name of the attribute to create/modify
	 * @param dataType Numeric representation of the data type the attribute should have
	 */
	public void setAttributeNullWithType(String attributeName, int dataType)
	{
		synchronized(session_)
		{
			_jni_setAttributeNullWithType(attributeName,dataType);
		}
	}
}
