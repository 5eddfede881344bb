/*
 * Wraps a native oriented-arc object behind a Java interface. The native handle is supplied at
 * construction, and almost every public method locks the owning session and forwards to a matching
 * private native method. The only Java logic is in a few places: visitor version checks, unsigned
 * 64-bit conversion of attribute values, the null check on string values, and ownership flags.
 * Those flags decide whether dispose frees native memory, and they are cleared on arcs and points
 * handed to the native side. Once dispose has run, the session reference is null, so later calls
 * that lock it throw NullPointerException.
 */
package COM.elrolix.fmeobjects;

import java.math.BigInteger;

/**
 * JNI-backed oriented arc geometry. Every native call is synchronized on the
 * owning FMESession.
 */
public class FMEOrientedArc implements IFMEOrientedArc {
	/** FMESession that this FMEOrientedArc object uses */
	private FMESession session_ = null;

	/**
	 * Native handle of the FMEOrientedArc object. Do NOT modify.
	 */
	private long nativeHandle_ = 0;

	/** true if this object should dispose the native data when disposed */
	private boolean ownsNativeObject_ = true;

	// For FMEOrientedArc objects, this is not user-visible.
	/* package */long getNativeHandle() {
		// A value of 0 means no native object is attached, either before assignment or after
		// dispose has cleared it.
		return nativeHandle_;
	}

	/** Set whether this object owns the native object. */
	/* package */void setOwnsNative(boolean value) {
		// dispose reads this flag. When it is false, dispose still detaches the handle and session
		// but skips the native delete.
		ownsNativeObject_ = value;
	}

	/** Return true if this object should dispose the native data when disposed */
	/* package */boolean getOwnsNative() {
		// Reports the same flag that dispose consults before calling the native delete.
		return ownsNativeObject_;
	}

	// For FMEOrientedArc objects, the package-visible native constructor follows
	/* package */FMEOrientedArc(FMESession session, long native_handle) {
		// This session becomes the monitor for every synchronized native call below. A null
		// session would make the first such call throw NullPointerException.
		session_ = session;
		// The handle is stored as given and ownership keeps its default of true, so dispose will
		// delete the native object unless setOwnsNative(false) is called first.
		nativeHandle_ = native_handle;
	}

	/**
	 * This class is not intended to be instantiated directly.
	 */
	private FMEOrientedArc() {
	}

	/**
	 * Only dispose invokes this, and only while holding the session lock and only when this
	 * wrapper owns the native object.
	 */
	private native void _jni_delete();

/* Native methods for FMEOrientedArc */

	private native int _jni_optimalArcTypeRetrieval();

	/**
	 * Returns nothing, so whatever it produces can only reach the caller through the point
	 * argument.
	 */
	private native void _jni_getStartPoint(IFMEPoint startPoint);

	private native void _jni_getEndPoint(IFMEPoint endPoint);

	private native void _jni_reverse();

	private native void _jni_scale(double xFactor, double yFactor, double zFactor);

	private native void _jni_rotate2D(IFMEPoint pivotPoint, double angleDegrees);

	private native void _jni_offset(IFMEPoint offsetValues);

	private native IFMELine _jni_getAsLine();

	private native boolean _jni_isClosed2D();

	private native void _jni_getMeasureNames(IFMEStringArray measures);

	private native void _jni_clearMeasures();

	private native void _jni_removeDefaultMeasure();

	private native void _jni_removeMeasure(String measureLabel);

	private native void _jni_renameMeasure(String oldMeasureLabel, String newMeasureLabel);

	private native void _jni_snip(int index, boolean pointBased, double start, double end);

	private native void _jni_snipByPoints(IFMEPoint start, IFMEPoint end);

	private native void _jni_setStartPoint(IFMEPoint startPoint);

	private native void _jni_setEndPoint(IFMEPoint endPoint);

	private native double _jni_getLength(boolean isUsing3D);

	private native double _jni_getArea();

	private native IFMELine _jni_getAsLineFixedArcSamples(int samplesNumber);

	private native boolean _jni_isClosed3D();

	private native void _jni_getStartPointXY(FMECoord2D startPtXY);

	private native void _jni_getStartPointXYZ(FMECoord3D startPtXYZ);

	private native void _jni_getEndPointXY(FMECoord2D endPointXY);

	private native void _jni_getEndPointXYZ(FMECoord3D endPointXYZ);

	private native boolean _jni_isLinear();

	private native void _jni_removeDuplicates(boolean isUsing3D);

	private native void _jni_removeNamedMeasure(String measureLabel);

	private native void _jni_deleteDefaultMeasure();

	private native void _jni_bounds(IFMEPoint min, IFMEPoint max);

	private native boolean _jni_is3D();

	private native void _jni_force2D();

	private native void _jni_force3D(double defaultZValue);

	private native boolean _jni_isCollection();

	private native boolean _jni_hasMeasures();

	private native boolean _jni_hasName();

	private native boolean _jni_measureExists(String measureLabel);

	private native boolean _jni_defaultMeasureExists();

	private native void _jni_getAttributeNames(IFMEStringArray stringArray);

	private native void _jni_removeAttributes(String pattern);

	private native void _jni_removeAttributes2(String pattern, boolean removeMissing, boolean removeNull);

	private native void _jni_copyAttributesFromGeometry(IFMEGeometry fromGeometry, boolean startEmpty, String fromPrefix, String toPrefix);

	private native void _jni_copyAttributesFromFeature(IFMEFeature fromFeature, boolean startEmpty, String fromPrefix, String toPrefix);

	private native void _jni_copyAttributesToFeature(IFMEFeature toFeature, boolean startEmpty, String fromPrefix, String toPrefix);

	private native void _jni_copyAttributeListFromFeature(IFMEFeature fromFeature, boolean startEmpty, IFMEStringArray list, String prefix);

	private native boolean _jni_getAttribute(String attrName);

	private native boolean _jni_getAttributeBoolean(String attrName);

	private native String _jni_getAttributeString(String attrName);

	private native long _jni_getAttributeULongAsBigInt(String attrName);
	/**
	 * Returns a raw signed 64-bit value. getAttributeULongAsBigInt reinterprets those bits as
	 * unsigned.
	 */
	private native long _jni_getAttributeLong(String attrName);

	private native int _jni_getAttributeInt(String attrName);

	private native short _jni_getAttributeShort(String attrName);

	private native double _jni_getAttributeDouble(String attrName);

	private native float _jni_getAttributeFloat(String attrName);

	private native void _jni_setAttributeBoolean(String attrName, boolean attrValue);

	private native void _jni_setAttributeString(String attrName, String attrValue);

	/**
	 * Receives the low 64 bits of an already range-checked BigInteger, so values above
	 * Long.MAX_VALUE arrive as negative longs.
	 */
	private native void _jni_setAttributeBigIntAsULong(String attrName, long attrValue);

	private native void _jni_setAttributeLong(String attrName, long attrValue);

	private native void _jni_setAttributeInt(String attrName, int attrValue);

	private native void _jni_setAttributeShort(String attrName, short attrValue);

	private native void _jni_setAttributeDouble(String attrName, double attrValue);

	private native void _jni_setAttributeFloat(String attrName, float attrValue);

	private native int _jni_getAttributeType(String attrName);

	private native FMEAttributeProperties _jni_getAttributeNullMissingAndType(String attrName);

	private native void _jni_setAttributeNullWithType(String attrName, int attrType);

	private native String _jni_getName();

	private native void _jni_setName(String name);

	private native void _jni_deleteName();

	private native void _jni_copyNameFromGeometry(IFMEGeometry objectFrom);

	private native double[] _jni_boundingBox() throws FMEException;

	private native double[] _jni_boundingCube() throws FMEException;

	private native IFMEArc _jni_getArcInLocalCoordinates();

	/**
	 * Receives the caller's matrix array unchanged and may throw FMEException, in which case
	 * setArc skips clearing the arc's ownership.
	 */
	private native void _jni_setArc(IFMEArc arc, double[][] matrix) throws FMEException;

	private native void _jni_setArcInLocalCoordinates(IFMEArc arc) throws FMEException;

	private native boolean _jni_hasTransformationMatrix();

	private native void _jni_getTransformationMatrix(double[][] matrix);

	private native void _jni_setTransformationMatrix(double[][] matrix);

	private native void _jni_removeTransformationMatrix();

	private native double[] _jni_getNamedMeasureValues(String measureLabel) throws FMEException;

	private native void _jni_setNamedMeasure(String measureLabel, double measure, double measure2);

/* Implement visitor acceptance for Geometry, Curve, and Segment collections */

	public void acceptGeometryVisitor(IFMEGeometryVisitor visitor)
	throws FMEException {
		// Only version 1 is accepted. For example, a visitor reporting version 2 gets an
		// FMEException with code 1 whose message reads "Version 1 expected. Version 2 received".
		if (visitor.getVersion() != 1)
			throw new FMEException("Incorrect visitor version for " + visitor.getClass().getName() + ". Version " + 1 + " expected. Version " + visitor.getVersion() + " received", 1, "");
		// Dispatches back to the visitor with this object, without taking the session lock.
		visitor.visitOrientedArc(this);
	}

	public void acceptCurveVisitor(IFMECurveVisitor visitor)
	throws FMEException {
		// Same version gate as the geometry visitor: anything other than 1 aborts before the
		// visitor is called.
		if (visitor.getVersion() != 1)
			throw new FMEException("Incorrect visitor version for " + visitor.getClass().getName() + ". Version " + 1 + " expected. Version " + visitor.getVersion() + " received", 1, "");
		visitor.visitOrientedArc(this);
	}

	public void acceptSegmentVisitor(IFMESegmentVisitor visitor)
	throws FMEException {
		// Same version rule applied to segment visitors.
		if (visitor.getVersion() != 1)
			throw new FMEException("Incorrect visitor version for " + visitor.getClass().getName() + ". Version " + 1 + " expected. Version " + visitor.getVersion() + " received", 1, "");
		visitor.visitOrientedArc(this);
	}

/* Implement Geometry, Curve, Segment functionality */

	public void getStartPoint(IFMEPoint pStartPoint) throws FMEException {
		// Locking the session serializes this call with every other native call this class makes
		// through the same session.
		synchronized (session_) {
			// Output goes into the caller-supplied point, since the native method returns void.
			_jni_getStartPoint(pStartPoint);
		}
	}

	public void getEndPoint(IFMEPoint pEndPoint) throws FMEException {
		synchronized (session_) {
			_jni_getEndPoint(pEndPoint);
		}
	}

	public void reverse() {
		synchronized (session_) {
			_jni_reverse();
		}
	}

	public void scale(double xFactor, double yFactor, double zFactor)
			throws FMEException {
		synchronized (session_) {
			_jni_scale(xFactor, yFactor, zFactor);
		}
	}

	public void rotate2D(IFMEPoint pivotPoint, double angleDegrees)
			throws FMEException {
		synchronized (session_) {
			_jni_rotate2D(pivotPoint, angleDegrees);
		}
	}

	public void offset(IFMEPoint offsetValues) throws FMEException {
		synchronized (session_) {
			_jni_offset(offsetValues);
		}
	}

	public IFMELine getAsLine() {
		synchronized (session_) {
			return _jni_getAsLine();
		}
	}

	public boolean isClosed2D() {
		synchronized (session_) {
			return _jni_isClosed2D();
		}
	}

	public void snip(int index, boolean pointBased, double start, double end)
			throws FMEException {
		synchronized (session_) {
			// The four arguments pass through untouched. Any range checking of index, start or end
			// happens only on the native side.
			_jni_snip(index, pointBased, start, end);
		}
	}

	public void snipByPoints(IFMEPoint start, IFMEPoint end)
	throws FMEException {
		synchronized (session_) {
			// The lock covers only the native call. The ownership updates below run after it is
			// released.
			_jni_snipByPoints(start, end);
		}
		// Runs only if the native call did not throw. Both points then stop owning their native
		// data, so disposing them through this class's dispose rule would skip the native delete.
		FMEUtil.setOwnsNative(start,false);
		FMEUtil.setOwnsNative(end,false);
	}

	public void setStartPoint(IFMEPoint startPoint)
	throws FMEException {
		synchronized (session_) {
			_jni_setStartPoint(startPoint);
		}
	}

	public void setEndPoint(IFMEPoint endPoint)
	throws FMEException {
		synchronized (session_) {
			_jni_setEndPoint(endPoint);
		}
	}

	public double getLength(boolean isUsing3D) {
		synchronized (session_) {
			return _jni_getLength(isUsing3D);
		}
	}

	public IFMELine getAsLineFixedArcSamples(int samplesNumber) {
		synchronized (session_) {
			// samplesNumber is forwarded without validation, so zero or negative counts are
			// handled natively.
			return _jni_getAsLineFixedArcSamples(samplesNumber);
		}
	}

	public boolean isClosed3D() {
		synchronized (session_) {
			return _jni_isClosed3D();
		}
	}

	public void getStartPointXY(FMECoord2D startPtXY) throws FMEException {
		synchronized (session_) {
			// Writes into the supplied 2D coordinate object instead of returning a value.
			_jni_getStartPointXY(startPtXY);
		}
	}

	public void getStartPointXYZ(FMECoord3D startPtXYZ) throws FMEException {
		synchronized (session_) {
			_jni_getStartPointXYZ(startPtXYZ);
		}
	}

	public void getEndPointXY(FMECoord2D endPointXY) throws FMEException {
		synchronized (session_) {
			_jni_getEndPointXY(endPointXY);
		}
	}

	public void getEndPointXYZ(FMECoord3D endPointXYZ) throws FMEException {
		synchronized (session_) {
			_jni_getEndPointXYZ(endPointXYZ);
		}
	}

	public boolean isLinear() {
		synchronized (session_) {
			return _jni_isLinear();
		}
	}

	public void removeDuplicates(boolean isUsing3D) {
		synchronized (session_) {
			_jni_removeDuplicates(isUsing3D);
		}
	}

	public void removeNamedMeasure(String measureLabel) {
		synchronized (session_) {
			_jni_removeNamedMeasure(measureLabel);
		}
	}

	public void deleteDefaultMeasure() {
		synchronized (session_) {
			_jni_deleteDefaultMeasure();
		}
	}

	public int classicType() {
		// A fixed constant returned without a native call or the session lock, so it works even
		// after dispose.
		return 2;
	}

	public void bounds(IFMEPoint min, IFMEPoint max) {
		synchronized (session_) {
			_jni_bounds(min, max);
		}
	}

	public boolean is3D() {
		synchronized (session_) {
			return _jni_is3D();
		}
	}

	public void force2D() {
		synchronized (session_) {
			_jni_force2D();
		}
	}

	public void force3D(double defaultZValue) {
		synchronized (session_) {
			_jni_force3D(defaultZValue);
		}
	}

	public double getArea() {
		synchronized (session_) {
			return _jni_getArea();
		}
	}

/* Implement FMEObject base functionality */

	public boolean isCollection() {
		synchronized (session_) {
			return _jni_isCollection();
		}
	}

	public void dispose() {
		// Makes repeated dispose calls harmless: after the first one the handle is 0 and the
		// session is null, so the block is skipped.
		if (session_ != null && nativeHandle_ != 0) {
			// Dispose native data only if this is the owner.
			if (ownsNativeObject_) {
				synchronized (session_) {
					// Frees native memory only for the owning wrapper. Non-owning wrappers just
					// detach.
					_jni_delete();
				}
			}

			// Cleared whether or not this wrapper owned the data, so the handle is never reused by
			// this object.
			nativeHandle_ = 0;
			// From here on, any method that synchronizes on session_ throws NullPointerException,
			// so the object must not be used after dispose.
			session_ = null;
		}
	}

/* Implement measure functionality */

	public void getMeasureNames(IFMEStringArray measures) {
		synchronized (session_) {
			// Results are appended or written into the supplied string array by the native call.
			_jni_getMeasureNames(measures);
		}
	}

	public void clearMeasures() {
		synchronized (session_) {
			_jni_clearMeasures();
		}
	}

	public void removeDefaultMeasure() {
		synchronized (session_) {
			_jni_removeDefaultMeasure();
		}
	}

	public void removeMeasure(String measureLabel) {
		synchronized (session_) {
			_jni_removeMeasure(measureLabel);
		}
	}

	public void renameMeasure(String oldMeasureLabel, String newMeasureLabel) {
		synchronized (session_) {
			_jni_renameMeasure(oldMeasureLabel, newMeasureLabel);
		}
	}

	public boolean hasMeasures() {
		synchronized (session_) {
			return _jni_hasMeasures();
		}
	}

	public boolean hasName() {
		synchronized (session_) {
			return _jni_hasName();
		}
	}

	public boolean measureExists(String measureLabel) {
		synchronized (session_) {
			return _jni_measureExists(measureLabel);
		}
   }

	public boolean defaultMeasureExists() {
		synchronized (session_) {
			return _jni_defaultMeasureExists();
		}
	}

/* Implement attribute functionality from IFMEAttribs */

	public void getAttributeNames(IFMEStringArray stringArray) {
		synchronized (session_) {
			_jni_getAttributeNames(stringArray);
		}
	}

	public void removeAttributes(String pattern) {
		synchronized (session_) {
			_jni_removeAttributes(pattern);
		}
	}

	public void removeAttributes2(String pattern, boolean removeMissing, boolean removeNull) {
		synchronized (session_) {
			_jni_removeAttributes2(pattern, removeMissing, removeNull);
		}
	}

	public void copyAttributesFromGeometry(IFMEGeometry fromGeometry, boolean startEmpty, String fromPrefix, String toPrefix) {
		synchronized (session_) {
			// The prefixes and startEmpty flag go to native code unchanged. No null or empty
			// checks happen in Java.
			_jni_copyAttributesFromGeometry(fromGeometry, startEmpty, fromPrefix, toPrefix);
		}
	}

	public void copyAttributesFromFeature(IFMEFeature fromFeature, boolean startEmpty, String fromPrefix, String toPrefix) {
		synchronized (session_) {
			_jni_copyAttributesFromFeature(fromFeature, startEmpty, fromPrefix, toPrefix);
		}
	}

	public void copyAttributesToFeature(IFMEFeature toFeature, boolean startEmpty, String fromPrefix, String toPrefix) {
		synchronized (session_) {
			_jni_copyAttributesToFeature(toFeature, startEmpty, fromPrefix, toPrefix);
		}
	}

	public void copyAttributeListFromFeature(IFMEFeature fromFeature, boolean startEmpty, IFMEStringArray list, String prefix) {
		synchronized (session_) {
			_jni_copyAttributeListFromFeature(fromFeature, startEmpty, list, prefix);
		}
	}

	public boolean getAttribute(String attrName) throws FMEException {
		synchronized (session_) {
			return _jni_getAttribute(attrName);
		}
	}

	public boolean getAttributeBoolean(String attrName) throws FMEException {
		synchronized (session_) {
			return _jni_getAttributeBoolean(attrName);
		}
	}

	public String getAttributeString(String attrName) throws FMEException {
		synchronized (session_) {
			return _jni_getAttributeString(attrName);
		}
	}

	public BigInteger getAttributeULongAsBigInt(String attrName) throws FMEException {
		synchronized (session_) {

			// The native long carries 64 raw bits. BigInteger.valueOf reads them as signed, so
			// values of 2^63 and above come back negative.
			BigInteger p = BigInteger.valueOf(_jni_getAttributeULongAsBigInt(attrName));
			// Map the integer to an unsigned long
			if (p.compareTo(BigInteger.ZERO) < 0) {
				// Adding 2^64 restores the unsigned value. For example, -1 becomes
				// 18446744073709551615, and Long.MIN_VALUE becomes 9223372036854775808.
				p = p.add(BigInteger.ONE.shiftLeft(64));
			}

			// Non-negative values pass through unchanged, e.g. 5 stays 5.
			return p;
		}
	}

	public long getAttributeLong(String attrName) throws FMEException {
		synchronized (session_) {
			return _jni_getAttributeLong(attrName);
		}
	}

	public int getAttributeInt(String attrName) throws FMEException {
		synchronized (session_) {
			return _jni_getAttributeInt(attrName);
		}
	}

	public short getAttributeShort(String attrName) throws FMEException {
		synchronized (session_) {
			return _jni_getAttributeShort(attrName);
		}
	}

	public double getAttributeDouble(String attrName) throws FMEException {
		synchronized (session_) {
			return _jni_getAttributeDouble(attrName);
		}
	}

	public float getAttributeFloat(String attrName) throws FMEException {
		synchronized (session_) {
			return _jni_getAttributeFloat(attrName);
		}
	}

	public int getAttributeType(String attrName) {
		synchronized (session_) {
			return _jni_getAttributeType(attrName);
		}
	}

	public FMEAttributeProperties getAttributeNullMissingAndType(String attrName) {
		synchronized (session_) {
			return _jni_getAttributeNullMissingAndType(attrName);
		}
	}

	public void setAttributeBoolean(String attrName, boolean attrValue) {
		synchronized (session_) {
			_jni_setAttributeBoolean(attrName, attrValue);
		}
	}

	public void setAttributeString(String attrName, String attrValue) throws NullPointerException {
		// The check runs before the lock is taken, so a null value is rejected without touching
		// native code.
		if (attrValue == null) {
			throw new NullPointerException("Attribute Value is null");
		}
		synchronized (session_) {
			_jni_setAttributeString(attrName, attrValue);
		}
	}

	public void setAttributeBigIntAsULong(String attrName, BigInteger attrValue) throws FMEException {
		// Check to see if the value is a valid unsigned long
		BigInteger maxULongValue = BigInteger.valueOf(Long.MAX_VALUE);
		// Doubling Long.MAX_VALUE gives 18446744073709551614, and adding one reaches
		// 18446744073709551615, the largest unsigned 64-bit value.
		maxULongValue = maxULongValue.add(maxULongValue);
		maxULongValue = maxULongValue.add(BigInteger.ONE);
		// BigInteger.compareTo returns -1, 0 or 1, so this rejects anything strictly above the
		// maximum. A null attrValue throws NullPointerException here.
		if (attrValue.compareTo(maxULongValue) == 1) {
			throw new FMEException("Overflow error for setBigIntAsULongAttribute()", 0, "");
		}
		// Negative values are rejected with the same overflow message and code 0, so only 0
		// through 2^64-1 reach the native call.
		if (attrValue.compareTo(BigInteger.ZERO) == -1) {
			throw new FMEException("Overflow error for setBigIntAsULongAttribute()", 0, "");
		}

		// longValue keeps the low 64 bits. For example, 18446744073709551615 becomes -1L and 2^63
		// becomes Long.MIN_VALUE, which the native side reads back as unsigned.
		long newValue = attrValue.longValue();

		// The lock is taken only after validation, so rejected values never hold the session
		// monitor.
		synchronized (session_) {
			_jni_setAttributeBigIntAsULong(attrName, newValue);
		}
	}

	public void setAttributeLong(String attrName, long attrValue) {
		synchronized (session_) {
			_jni_setAttributeLong(attrName, attrValue);
		}
	}

	public void setAttributeInt(String attrName, int attrValue) {
		synchronized (session_) {
			_jni_setAttributeInt(attrName, attrValue);
		}
	}

	public void setAttributeShort(String attrName, short attrValue) {
		synchronized (session_) {
			_jni_setAttributeShort(attrName, attrValue);
		}
	}

	public void setAttributeDouble(String attrName, double attrValue) {
		synchronized (session_) {
			_jni_setAttributeDouble(attrName, attrValue);
		}
	}

	public void setAttributeFloat(String attrName, float attrValue) {
		synchronized (session_) {
			_jni_setAttributeFloat(attrName, attrValue);
		}
	}

	public void setName(String name) {
		synchronized (session_) {
			_jni_setName(name);
		}
	}

	public String getName() throws FMEException {
		synchronized (session_) {
			return _jni_getName();
		}
	}

	public void deleteName() throws FMEException {
		synchronized (session_) {
			_jni_deleteName();
		}
	}

	public void copyNameFromGeometry(IFMEGeometry objectFrom) {
		synchronized (session_) {
			_jni_copyNameFromGeometry(objectFrom);
		}
	}

	public double[] boundingBox() throws FMEException {
		synchronized (session_) {
			// Returns the array built by native code directly. Its length and layout are set
			// natively, and a native failure surfaces as FMEException.
			return _jni_boundingBox();
		}
	}

	public double[] boundingCube() throws FMEException {
		synchronized (session_) {
			return _jni_boundingCube();
		}
	}

	public void setAttributeNullWithType(String attrName, int attrType) {
		synchronized (session_) {
			_jni_setAttributeNullWithType(attrName, attrType);
		}
	}

	public IFMEArc getArcInLocalCoordinates() {
		// Declared outside the lock so the ownership change below can happen after the lock is
		// released.
		IFMEArc value = null;
		synchronized (session_) {
			value = _jni_getArcInLocalCoordinates();
		}
		// The returned arc is marked as not owning its native data, so disposing it through the
		// ownership rule skips the native delete.
		FMEUtil.setOwnsNative(value, false);
		return value;
	}

	public void setArc(IFMEArc arc, double[][] matrix)
			throws FMEException {
		synchronized (session_) {
			// If this throws FMEException, the ownership line below is skipped and the arc keeps
			// its flag.
			_jni_setArc(arc, matrix);
		}
		// After a successful call the caller's arc no longer owns its native data.
		FMEUtil.setOwnsNative(arc, false);
	}

	public void setArcInLocalCoordinates(IFMEArc arc)
			throws FMEException {
		synchronized (session_) {
			_jni_setArcInLocalCoordinates(arc);
		}
		// Same ownership handoff as setArc, but without a transformation matrix.
		FMEUtil.setOwnsNative(arc, false);
	}

	public boolean hasTransformationMatrix() {
		synchronized (session_) {
			return _jni_hasTransformationMatrix();
		}
	}

	public void getTransformationMatrix(double[][] matrix) {
		synchronized (session_) {
			// The matrix array is filled natively. Its required dimensions are not checked in
			// Java.
			_jni_getTransformationMatrix(matrix);
		}
	}

	public void setTransformationMatrix(double[][] matrix) {
		synchronized (session_) {
			// The array is passed as-is, so a wrongly sized or null matrix is left for native code
			// to handle.
			_jni_setTransformationMatrix(matrix);
		}
	}

	public void removeTransformationMatrix() {
		synchronized (session_) {
			_jni_removeTransformationMatrix();
		}
	}

	public double[] getNamedMeasureValues(String measureLabel)
			throws FMEException {
		synchronized (session_) {
			// Native code builds the array and may throw FMEException, for example when the label
			// has no values to return.
			return _jni_getNamedMeasureValues(measureLabel);
		}
	}

	public void setNamedMeasure(String measureLabel, double measure, double measure2) {
		synchronized (session_) {
			// Both values are forwarded under the lock with no Java-side validation of the label.
			_jni_setNamedMeasure(measureLabel, measure, measure2);
		}
	}
}
