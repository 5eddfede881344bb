/*
 * Wraps one native donut geometry, an outer boundary with zero or more inner boundaries, held as a
 * handle within an FMESession, and forwards every operation to a private native method. Each
 * native call runs inside synchronized(session_), so the session object is the lock shared by all
 * wrappers that hold it. An ownership flag decides whether dispose deletes the native object or
 * only drops the handle. Boundary getters and setters adjust that flag on the objects they hand
 * over through FMEUtil.setOwnsNative. Iterators created here link back to the donut and are
 * released through destroyIterator.
 */
package COM.elrolix.fmeobjects;

import java.math.BigInteger;

final class FMEDonut implements IFMEDonut {

	/**
	 * The session is both the context passed to child objects and the monitor for every native
	 * call; it is null after dispose, so any later call that locks on it throws
	 * NullPointerException.
	 */
	private FMESession session_;
	/**
	 * Native handle; 0 means no native object is attached, either unset or already disposed.
	 */
	private long nativeHandle_;
	/**
	 * When true, dispose deletes the native object; when false, dispose only detaches this wrapper
	 * from it.
	 */
	private boolean ownsNativeObject_;

	/**
	 * Starts a wrapper with no session, a 0 handle, and ownership on; the package constructor
	 * chains here so ownership defaults to true.
	 */
	private FMEDonut() {
		this.session_ = null;
		this.nativeHandle_ = 0L;
		this.ownsNativeObject_ = true;
	}

	/**
	 * Returns 0 once dispose has run, because dispose clears the handle.
	 */
	long getNativeHandle() {
		return this.nativeHandle_;
	}

	/**
	 * Lets code in the package mark this wrapper as not owning, so dispose later releases the
	 * handle without deleting the native object.
	 */
	void setOwnsNative(boolean owns) {
		this.ownsNativeObject_ = owns;
	}

	boolean getOwnsNative() {
		return this.ownsNativeObject_;
	}

	/**
	 * Binds the wrapper to an existing native handle in the given session; ownership stays true
	 * until setOwnsNative(false) is called.
	 */
	FMEDonut(FMESession session, long nativeHandle) {
		this();
		this.session_ = session;
		this.nativeHandle_ = nativeHandle;
	}

	/**
	 * A second call does nothing, because the first call zeroes the handle and nulls the session;
	 * a wrapper built with a null session or a 0 handle is never deleted.
	 */
	public void dispose() {
		if (this.session_ != null && this.nativeHandle_ != 0L) {
			// The native delete runs only for owned objects, so a boundary owned by another
			// geometry is not freed twice.
			if (this.ownsNativeObject_) {
				synchronized (this.session_) {
					this._jni_delete();
				}
			}

			// The handle and session are cleared whether or not a delete happened, which turns
			// later dispose calls into no-ops.
			this.nativeHandle_ = 0L;
			this.session_ = null;
		}
	}

	/**
	 * The returned curve views a boundary that the donut still holds, so its ownership is switched
	 * off and disposing it leaves the donut intact.
	 */
	public IFMECurve getOuterBoundaryAsCurve() {
		IFMECurve _returnObj;
		synchronized (this.session_) {
			_returnObj = this._jni_getOuterBoundaryAsCurve();
		}

		FMEUtil.setOwnsNative(_returnObj, false);
		return _returnObj;
	}

	/**
	 * Same ownership handling as the curve getter, but the outer boundary is returned as a simple
	 * area.
	 */
	public IFMESimpleArea getOuterBoundaryAsSimpleArea() {
		IFMESimpleArea _returnObj;
		synchronized (this.session_) {
			_returnObj = this._jni_getOuterBoundaryAsSimpleArea();
		}

		FMEUtil.setOwnsNative(_returnObj, false);
		return _returnObj;
	}

	/**
	 * Once the native call succeeds, the donut holds the passed curve, so the caller's wrapper
	 * stops owning it.
	 */
	public void setOuterBoundaryCurve(IFMECurve outerCurve) throws FMEException {
		synchronized (this.session_) {
			this._jni_setOuterBoundaryCurve(outerCurve);
		}

		// This line is reached only if the native call returned normally; if it throws, the
		// argument keeps its ownership flag.
		FMEUtil.setOwnsNative(outerCurve, false);
	}

	/**
	 * Hands the simple area to the donut as its outer boundary; ownership moves the same way as in
	 * setOuterBoundaryCurve.
	 */
	public void setOuterBoundarySimpleArea(IFMESimpleArea outerSimpleArea) throws FMEException {
		synchronized (this.session_) {
			this._jni_setOuterBoundarySimpleArea(outerSimpleArea);
		}

		FMEUtil.setOwnsNative(outerSimpleArea, false);
	}

	/**
	 * Counts only the inner boundaries; the outer boundary is not included.
	 */
	public int numInnerBoundaries() {
		int _returnObj;
		synchronized (this.session_) {
			_returnObj = this._jni_numInnerBoundaries();
		}

		return _returnObj;
	}

	/**
	 * Adds the curve as a new inner boundary and then clears the caller's ownership, since the
	 * donut now holds it.
	 */
	public void addInnerBoundaryCurve(IFMECurve innerCurve) {
		synchronized (this.session_) {
			this._jni_addInnerBoundaryCurve(innerCurve);
		}

		FMEUtil.setOwnsNative(innerCurve, false);
	}

	/**
	 * Adds an inner boundary given as a simple area; ownership moves to the donut as with curves.
	 */
	public void addInnerBoundarySimpleArea(IFMESimpleArea innerSimpleArea) {
		synchronized (this.session_) {
			this._jni_addInnerBoundarySimpleArea(innerSimpleArea);
		}

		FMEUtil.setOwnsNative(innerSimpleArea, false);
	}

	/**
	 * The iterator is built with this donut's session, filled in by the native call while the lock
	 * is held, and then linked to this donut as its parent.
	 */
	public IFMESimpleAreaIterator getIterator() {
		FMESimpleAreaIterator _returnObj = new FMESimpleAreaIterator(this.session_);
		synchronized (this.session_) {
			this._jni_getIterator(_returnObj);
		}

		_returnObj.setParent(this);
		return _returnObj;
	}

	/**
	 * The native side releases the iterator before cleanUp runs on the Java wrapper; the cast
	 * means only FMESimpleAreaIterator instances are accepted, and any other implementation throws
	 * ClassCastException.
	 */
	void destroyIterator(IFMESimpleAreaIterator iterator) {
		synchronized (this.session_) {
			this._jni_destroyIterator(iterator);
		}

		((FMESimpleAreaIterator)iterator).cleanUp();
	}

	/**
	 * The index goes to the native layer without a range check here; the result is marked not
	 * owning because it still belongs to the donut.
	 */
	public IFMECurve getInnerBoundaryAsCurveAt(int boundaryNumber) {
		IFMECurve _returnObj;
		synchronized (this.session_) {
			_returnObj = this._jni_getInnerBoundaryAsCurveAt(boundaryNumber);
		}

		FMEUtil.setOwnsNative(_returnObj, false);
		return _returnObj;
	}

	public IFMESimpleArea getInnerBoundaryAsSimpleAreaAt(int boundaryNumber) {
		IFMESimpleArea _returnObj;
		synchronized (this.session_) {
			_returnObj = this._jni_getInnerBoundaryAsSimpleAreaAt(boundaryNumber);
		}

		FMEUtil.setOwnsNative(_returnObj, false);
		return _returnObj;
	}

	/**
	 * Unlike the getters, this does not call FMEUtil.setOwnsNative on the result, so the removed
	 * boundary keeps whatever ownership flag it was returned with.
	 */
	public IFMECurve removeLastInnerBoundaryAsCurve() {
		IFMECurve _returnObj;
		synchronized (this.session_) {
			_returnObj = this._jni_removeLastInnerBoundaryAsCurve();
		}

		return _returnObj;
	}

	public IFMESimpleArea removeLastInnerBoundaryAsSimpleArea() {
		IFMESimpleArea _returnObj;
		synchronized (this.session_) {
			_returnObj = this._jni_removeLastInnerBoundaryAsSimpleArea();
		}

		return _returnObj;
	}

	/**
	 * The orientation code is passed to the native layer as is; no range is checked on the Java
	 * side.
	 */
	public boolean isOriented(int orientation) {
		boolean _returnObj;
		synchronized (this.session_) {
			_returnObj = this._jni_isOriented(orientation);
		}

		return _returnObj;
	}

	public void orient(int orientation) {
		synchronized (this.session_) {
			this._jni_orient(orientation);
		}
	}

	public void reverse() {
		synchronized (this.session_) {
			this._jni_reverse();
		}
	}

	/**
	 * Each axis has its own scale factor, so unequal values stretch the geometry.
	 */
	public void scale(double xFactor, double yFactor, double zFactor) throws FMEException {
		synchronized (this.session_) {
			this._jni_scale(xFactor, yFactor, zFactor);
		}
	}

	/**
	 * Rotates about the given point, using whatever angle unit the native layer applies.
	 */
	public void rotate2D(IFMEPoint center, double angle) throws FMEException {
		synchronized (this.session_) {
			this._jni_rotate2D(center, angle);
		}
	}

	public void offset(IFMEPoint offsetVector) throws FMEException {
		synchronized (this.session_) {
			this._jni_offset(offsetVector);
		}
	}

	/**
	 * Only visitors that report version 1 are accepted; getVersion is called again when building
	 * the error message.
	 */
	public void acceptAreaVisitor(IFMEAreaVisitor visitor) throws FMEException {
		if (visitor.getVersion() == 1) {
			visitor.visitDonut(this);
		} else {
			// For example, a visitor reporting version 2 gets a message ending in "Version 1
			// expected. Version 2 received", with error code 1.
			throw new FMEException("Incorrect visitor version for " + visitor.getClass().getName() + ". Version " + 1 + " expected. Version " + visitor.getVersion() + " received", 1, "");
		}
	}

	/**
	 * The flag is passed straight to the native duplicate removal; its meaning is decided on the
	 * native side.
	 */
	public void removeDuplicates(boolean start) {
		synchronized (this.session_) {
			this._jni_removeDuplicates(start);
		}
	}

	public boolean isBoundaryLinear() {
		boolean _returnObj;
		synchronized (this.session_) {
			_returnObj = this._jni_isBoundaryLinear();
		}

		return _returnObj;
	}

	public boolean isPlanar(double tolerance) {
		boolean _returnObj;
		synchronized (this.session_) {
			_returnObj = this._jni_isPlanar(tolerance);
		}

		return _returnObj;
	}

	public boolean isConvex() {
		boolean _returnObj;
		synchronized (this.session_) {
			_returnObj = this._jni_isConvex();
		}

		return _returnObj;
	}

	public boolean isInPlane(double centroidZCoordinate, FMECoord3D normal, double tolerance) {
		boolean _returnObj;
		synchronized (this.session_) {
			_returnObj = this._jni_isInPlane(centroidZCoordinate, normal, tolerance);
		}

		return _returnObj;
	}

	/**
	 * Returns the constant 8 directly, without a native call or taking the session lock.
	 */
	public int classicType() {
		return 8;
	}

	/**
	 * Fills the two caller-supplied points with the minimum and maximum corners; nothing is
	 * returned.
	 */
	public void bounds(IFMEPoint minVector, IFMEPoint maxVector) {
		synchronized (this.session_) {
			this._jni_bounds(minVector, maxVector);
		}
	}

	public boolean is3D() {
		boolean _returnObj;
		synchronized (this.session_) {
			_returnObj = this._jni_is3D();
		}

		return _returnObj;
	}

	public void force2D() {
		synchronized (this.session_) {
			this._jni_force2D();
		}
	}

	public void force3D(double elevation) {
		synchronized (this.session_) {
			this._jni_force3D(elevation);
		}
	}

	/**
	 * Uses the same version-1 check as acceptAreaVisitor, but dispatches to the geometry visitor
	 * interface.
	 */
	public void acceptGeometryVisitor(IFMEGeometryVisitor visitor) throws FMEException {
		if (visitor.getVersion() == 1) {
			visitor.visitDonut(this);
		} else {
			throw new FMEException("Incorrect visitor version for " + visitor.getClass().getName() + ". Version " + 1 + " expected. Version " + visitor.getVersion() + " received", 1, "");
		}
	}

	public double getArea() {
		double _returnObj;
		synchronized (this.session_) {
			_returnObj = this._jni_getArea();
		}

		return _returnObj;
	}

	public boolean isCollection() {
		boolean _returnObj;
		synchronized (this.session_) {
			_returnObj = this._jni_isCollection();
		}

		return _returnObj;
	}

	/**
	 * Writes the measure names into the caller's array rather than returning a new one.
	 */
	public void getMeasureNames(IFMEStringArray measureNames) {
		synchronized (this.session_) {
			this._jni_getMeasureNames(measureNames);
		}
	}

	public void clearMeasures() {
		synchronized (this.session_) {
			this._jni_clearMeasures();
		}
	}

	public void removeDefaultMeasure() {
		synchronized (this.session_) {
			this._jni_removeDefaultMeasure();
		}
	}

	public void removeMeasure(String name) {
		synchronized (this.session_) {
			this._jni_removeMeasure(name);
		}
	}

	public void renameMeasure(String from, String to) {
		synchronized (this.session_) {
			this._jni_renameMeasure(from, to);
		}
	}

	public boolean hasMeasures() {
		boolean _returnObj;
		synchronized (this.session_) {
			_returnObj = this._jni_hasMeasures();
		}

		return _returnObj;
	}

	public boolean hasName() {
		boolean _returnObj;
		synchronized (this.session_) {
			_returnObj = this._jni_hasName();
		}

		return _returnObj;
	}

	public boolean measureExists(String name) {
		boolean _returnObj;
		synchronized (this.session_) {
			_returnObj = this._jni_measureExists(name);
		}

		return _returnObj;
	}

	public boolean defaultMeasureExists() {
		boolean _returnObj;
		synchronized (this.session_) {
			_returnObj = this._jni_defaultMeasureExists();
		}

		return _returnObj;
	}

	/**
	 * Also writes into the array the caller supplies.
	 */
	public void getAttributeNames(IFMEStringArray attrNames) {
		synchronized (this.session_) {
			this._jni_getAttributeNames(attrNames);
		}
	}

	public void removeAttributes(String wildCardAttrName) {
		synchronized (this.session_) {
			this._jni_removeAttributes(wildCardAttrName);
		}
	}

	public void removeAttributes2(String wildCardAttrName, boolean checkAffects, boolean checkAlternates) {
		synchronized (this.session_) {
			this._jni_removeAttributes2(wildCardAttrName, checkAffects, checkAlternates);
		}
	}

	/**
	 * The prefix and suffix strings are passed to the native copy unchanged, along with the
	 * resorting flag.
	 */
	public void copyAttributesFromGeometry(IFMEGeometry source, boolean resorting, String prefix, String suffix) {
		synchronized (this.session_) {
			this._jni_copyAttributesFromGeometry(source, resorting, prefix, suffix);
		}
	}

	public void copyAttributesFromFeature(IFMEFeature source, boolean resorting, String prefix, String suffix) {
		synchronized (this.session_) {
			this._jni_copyAttributesFromFeature(source, resorting, prefix, suffix);
		}
	}

	public void copyAttributesToFeature(IFMEFeature destination, boolean resorting, String prefix, String suffix) {
		synchronized (this.session_) {
			this._jni_copyAttributesToFeature(destination, resorting, prefix, suffix);
		}
	}

	public void copyAttributeListFromFeature(IFMEFeature source, boolean resorting, IFMEStringArray attributes, String namePrefix) {
		synchronized (this.session_) {
			this._jni_copyAttributeListFromFeature(source, resorting, attributes, namePrefix);
		}
	}

	public boolean getAttribute(String attrName) throws FMEException {
		boolean _returnObj;
		synchronized (this.session_) {
			_returnObj = this._jni_getAttribute(attrName);
		}

		return _returnObj;
	}

	public boolean getAttributeBoolean(String attrName) throws FMEException {
		boolean _returnObj;
		synchronized (this.session_) {
			_returnObj = this._jni_getAttributeBoolean(attrName);
		}

		return _returnObj;
	}

	public String getAttributeString(String attrName) throws FMEException {
		String _returnObj;
		synchronized (this.session_) {
			_returnObj = this._jni_getAttributeString(attrName);
		}

		return _returnObj;
	}

	/**
	 * The native side returns the unsigned 64-bit value in a signed long, and this method converts
	 * it back into its unsigned magnitude.
	 */
	public BigInteger getAttributeULongAsBigInt(String attrName) throws FMEException {
		BigInteger _returnObj;
		synchronized (this.session_) {
			BigInteger long64Number = BigInteger.valueOf(this._jni_getAttributeULongAsBigInt(attrName));
			// For example, a native -1 becomes -1 + 2^64 = 18446744073709551615, and
			// Long.MIN_VALUE becomes 2^63; values of 0 or more pass through unchanged.
			if (long64Number.compareTo(BigInteger.ZERO) < 0) {
				long64Number = long64Number.add(BigInteger.ONE.shiftLeft(64));
			}

			_returnObj = long64Number;
		}

		return _returnObj;
	}

	public long getAttributeLong(String attrName) throws FMEException {
		long _returnObj;
		synchronized (this.session_) {
			_returnObj = this._jni_getAttributeLong(attrName);
		}

		return _returnObj;
	}

	public int getAttributeInt(String attrName) throws FMEException {
		int _returnObj;
		synchronized (this.session_) {
			_returnObj = this._jni_getAttributeInt(attrName);
		}

		return _returnObj;
	}

	public short getAttributeShort(String attrName) throws FMEException {
		short _returnObj;
		synchronized (this.session_) {
			_returnObj = this._jni_getAttributeShort(attrName);
		}

		return _returnObj;
	}

	public double getAttributeDouble(String attrName) throws FMEException {
		double _returnObj;
		synchronized (this.session_) {
			_returnObj = this._jni_getAttributeDouble(attrName);
		}

		return _returnObj;
	}

	public float getAttributeFloat(String attrName) throws FMEException {
		float _returnObj;
		synchronized (this.session_) {
			_returnObj = this._jni_getAttributeFloat(attrName);
		}

		return _returnObj;
	}

	public void setAttributeBoolean(String attrName, boolean attrVal) {
		synchronized (this.session_) {
			this._jni_setAttributeBoolean(attrName, attrVal);
		}
	}

	/**
	 * A null value is rejected before the lock is taken or the native side is reached; a null name
	 * is not checked here.
	 */
	public void setAttributeString(String attrName, String attrVal) throws NullPointerException {
		if (attrVal == null) {
			throw new NullPointerException("Attribute Value is null");
		} else {
			synchronized (this.session_) {
				this._jni_setAttributeString(attrName, attrVal);
			}

		}
	}

	/**
	 * Accepts values from 0 to 2^64-1 and passes them to the native layer as the bit pattern of a
	 * signed long; a null attrVal throws NullPointerException at the first compareTo.
	 */
	public void setAttributeBigIntAsULong(String attrName, BigInteger attrVal) throws FMEException {
		BigInteger long64Number = BigInteger.valueOf(Long.MAX_VALUE);
		// Long.MAX_VALUE + Long.MAX_VALUE + 1 equals 2^64-1, so the test means attrVal <= 2^64-1
		// and attrVal >= 0.
		if (attrVal.compareTo(long64Number.add(long64Number).add(BigInteger.ONE)) != 1 && attrVal.compareTo(BigInteger.ZERO) != -1 && attrVal.compareTo(BigInteger.ZERO) != -1) {
			// longValue keeps the low 64 bits, so 2^63 becomes Long.MIN_VALUE and 2^64-1 becomes
			// -1, which the getter maps back.
			long jLongAttrVal = attrVal.longValue();
			synchronized (this.session_) {
				this._jni_setAttributeBigIntAsULong(attrName, jLongAttrVal);
			}

		} else {
			// Range errors are reported with error code 0 and are thrown before any lock is taken.
			throw new FMEException("Overflow error for setBigIntAsULongAttribute()", 0, "");
		}
	}

	public void setAttributeLong(String attrName, long attrVal) {
		synchronized (this.session_) {
			this._jni_setAttributeLong(attrName, attrVal);
		}
	}

	public void setAttributeInt(String attrName, int attrVal) {
		synchronized (this.session_) {
			this._jni_setAttributeInt(attrName, attrVal);
		}
	}

	public void setAttributeShort(String attrName, short attrVal) {
		synchronized (this.session_) {
			this._jni_setAttributeShort(attrName, attrVal);
		}
	}

	public void setAttributeDouble(String attrName, double attrVal) {
		synchronized (this.session_) {
			this._jni_setAttributeDouble(attrName, attrVal);
		}
	}

	public void setAttributeFloat(String attrName, float attrVal) {
		synchronized (this.session_) {
			this._jni_setAttributeFloat(attrName, attrVal);
		}
	}

	/**
	 * Returns the type code that the native layer reports for the attribute.
	 */
	public int getAttributeType(String attrName) {
		int _returnObj;
		synchronized (this.session_) {
			_returnObj = this._jni_getAttributeType(attrName);
		}

		return _returnObj;
	}

	/**
	 * The native call may throw FMEException, which passes straight to the caller.
	 */
	public String getName() throws FMEException {
		String _returnObj;
		synchronized (this.session_) {
			_returnObj = this._jni_getName();
		}

		return _returnObj;
	}

	public void setName(String name) {
		synchronized (this.session_) {
			this._jni_setName(name);
		}
	}

	public void deleteName() throws FMEException {
		synchronized (this.session_) {
			this._jni_deleteName();
		}
	}

	public double calculateD(double angle, FMECoord3D threeDPoint) {
		double _returnObj;
		synchronized (this.session_) {
			_returnObj = this._jni_calculateD(angle, threeDPoint);
		}

		return _returnObj;
	}

	public void copyNameFromGeometry(IFMEGeometry source) {
		synchronized (this.session_) {
			this._jni_copyNameFromGeometry(source);
		}
	}

	/**
	 * Returns the array produced by the native call, and any FMEException it throws passes through
	 * unchanged.
	 */
	public double[] boundingBox() throws FMEException {
		double[] _returnObj;
		synchronized (this.session_) {
			_returnObj = this._jni_boundingBox();
		}

		return _returnObj;
	}

	public double[] boundingCube() throws FMEException {
		double[] _returnObj;
		synchronized (this.session_) {
			_returnObj = this._jni_boundingCube();
		}

		return _returnObj;
	}

	/**
	 * Returns in one native call the null state, missing state and type of the attribute.
	 */
	public FMEAttributeProperties getAttributeNullMissingAndType(String attrName) {
		FMEAttributeProperties _returnObj;
		synchronized (this.session_) {
			_returnObj = this._jni_getAttributeNullMissingAndType(attrName);
		}

		return _returnObj;
	}

	/**
	 * Sets the attribute to null while keeping the given type code.
	 */
	public void setAttributeNullWithType(String attrName, int type) {
		synchronized (this.session_) {
			this._jni_setAttributeNullWithType(attrName, type);
		}
	}

	/**
	 * Every private native method below is called from this class only inside a synchronized block
	 * on session_.
	 */
	private native IFMECurve _jni_getOuterBoundaryAsCurve();

	private native IFMESimpleArea _jni_getOuterBoundaryAsSimpleArea();

	private native void _jni_setOuterBoundaryCurve(IFMECurve outerCurve);

	private native void _jni_setOuterBoundarySimpleArea(IFMESimpleArea outerSimpleArea);

	private native int _jni_numInnerBoundaries();

	private native void _jni_addInnerBoundaryCurve(IFMECurve innerCurve);

	private native void _jni_addInnerBoundarySimpleArea(IFMESimpleArea innerSimpleArea);

	private native void _jni_getIterator(IFMESimpleAreaIterator iterator);

	private native void _jni_destroyIterator(IFMESimpleAreaIterator iterator);

	private native IFMECurve _jni_getInnerBoundaryAsCurveAt(int boundaryNumber);

	private native IFMESimpleArea _jni_getInnerBoundaryAsSimpleAreaAt(int boundaryNumber);

	private native IFMECurve _jni_removeLastInnerBoundaryAsCurve();

	private native IFMESimpleArea _jni_removeLastInnerBoundaryAsSimpleArea();

	private native boolean _jni_isOriented(int orientation);

	private native void _jni_orient(int orientation);

	private native void _jni_reverse();

	private native void _jni_scale(double xFactor, double yFactor, double zFactor);

	private native void _jni_rotate2D(IFMEPoint center, double angle);

	private native void _jni_offset(IFMEPoint offsetVector);

	private native void _jni_removeDuplicates(boolean start);

	private native boolean _jni_isBoundaryLinear();

	private native boolean _jni_isPlanar(double tolerance);

	private native boolean _jni_isConvex();

	private native boolean _jni_isInPlane(double centroidZCoordinate, FMECoord3D normal, double tolerance);

	private native int _jni_classicType();

	private native void _jni_bounds(IFMEPoint minVector, IFMEPoint maxVector);

	private native boolean _jni_is3D();

	private native void _jni_force2D();

	private native void _jni_force3D(double elevation);

	private native double _jni_getArea();

	private native boolean _jni_isCollection();

	private native boolean _jni_hasMeasures();

	private native boolean _jni_hasName();

	private native boolean _jni_measureExists(String name);

	private native boolean _jni_defaultMeasureExists();

	private native void _jni_clearMeasures();

	private native void _jni_removeDefaultMeasure();

	private native void _jni_removeMeasure(String name);

	private native void _jni_renameMeasure(String from, String to);

	private native void _jni_getMeasureNames(IFMEStringArray measureNames);

	private native void _jni_getAttributeNames(IFMEStringArray attrNames);

	private native void _jni_removeAttributes(String wildCardAttrName);

	private native void _jni_removeAttributes2(String wildCardAttrName, boolean checkAffects, boolean checkAlternates);

	private native void _jni_copyAttributesFromGeometry(IFMEGeometry source, boolean resorting, String prefix, String suffix);

	private native void _jni_copyAttributesFromFeature(IFMEFeature source, boolean resorting, String prefix, String suffix);

	private native void _jni_copyAttributesToFeature(IFMEFeature destination, boolean resorting, String prefix, String suffix);

	private native void _jni_copyAttributeListFromFeature(IFMEFeature source, boolean resorting, IFMEStringArray attributes, String namePrefix);

	private native boolean _jni_getAttribute(String attrName);

	private native boolean _jni_getAttributeBoolean(String attrName);

	private native String _jni_getAttributeString(String attrName);

	private native long _jni_getAttributeULongAsBigInt(String attrName);

	private native long _jni_getAttributeLong(String attrName);

	private native int _jni_getAttributeInt(String attrName);

	private native short _jni_getAttributeShort(String attrName);

	private native double _jni_getAttributeDouble(String attrName);

	private native float _jni_getAttributeFloat(String attrName);

	private native void _jni_setAttributeBoolean(String attrName, boolean attrVal);

	private native void _jni_setAttributeString(String attrName, String attrVal);

	private native void _jni_setAttributeBigIntAsULong(String attrName, long attrVal);

	private native void _jni_setAttributeLong(String attrName, long attrVal);

	private native void _jni_setAttributeInt(String attrName, int attrVal);

	private native void _jni_setAttributeShort(String attrName, short attrVal);

	private native void _jni_setAttributeDouble(String attrName, double attrVal);

	private native void _jni_setAttributeFloat(String attrName, float attrVal);

	private native int _jni_getAttributeType(String attrName);

	private native String _jni_getName();

	private native void _jni_setName(String name);

	private native void _jni_deleteName();

	private native double _jni_calculateD(double angle, FMECoord3D threeDPoint);

	private native void _jni_copyNameFromGeometry(IFMEGeometry source);

	private native double[] _jni_boundingBox() throws FMEException;

	private native double[] _jni_boundingCube() throws FMEException;

	private native FMEAttributeProperties _jni_getAttributeNullMissingAndType(String attrName);

	private native void _jni_setAttributeNullWithType(String attrName, int type);

	/**
	 * Called only from dispose, and only while ownership is on and the handle is nonzero.
	 */
	private native void _jni_delete();
}
