/*
 * Wraps one native line geometry, held as a numeric handle, in a Java object that implements the
 * line interface. Nearly every public method takes the monitor of the session object and forwards
 * its arguments to a private native method of the same name. The coordinate-object and array
 * conveniences first unpack Java values and then reuse those forwarders, so the lock is taken once
 * per native call. The handle and the ownership flag together decide what dispose does. Because
 * dispose sets the session to null, any later method that locks on it throws NullPointerException.
 */
package COM.elrolix.fmeobjects;

import java.math.BigInteger;

final class FMELine implements IFMELine {
	/**
	 * Monitor for every native call in this class, so calls that share one session object run one
	 * at a time; it is null after dispose and in an object built with the no-argument constructor.
	 */
	private FMESession session_ = null;

	/**
	 * Zero means no native object is attached; dispose resets it to zero, and getNativeHandle
	 * exposes it to this package.
	 */
	private long nativeHandle_ = 0;

	/**
	 * Starts true, so a line deletes its native object on dispose unless the package clears the
	 * flag, as snipByPoints does for the points it hands over.
	 */
	private boolean ownsNativeObject_ = true;

	/**
	 * Returns 0 after dispose, because dispose zeroes the field even when the native object is not
	 * deleted.
	 */
	long getNativeHandle() {
		return nativeHandle_;
	}

	/**
	 * With false, dispose still detaches the handle and drops the session, but it skips the native
	 * delete and leaves the native object to its other owner.
	 */
	void setOwnsNative(boolean arg) {
		ownsNativeObject_ = arg;
	}

	boolean getOwnsNative() {
		return ownsNativeObject_;
	}

	/**
	 * Stores the session and handle as given, with no checks; ownership keeps its default of true.
	 */
	FMELine(FMESession sess, long handle) {
		session_ = sess;
		nativeHandle_ = handle;
	}

	/**
	 * Leaves session_ null and the handle 0; on such an object dispose does nothing and the
	 * locking methods throw NullPointerException.
	 */
	private FMELine() {
	}

	/**
	 * Called only from dispose, while holding the session lock, and only when this object owns the
	 * native line.
	 */
	private native void _jni_delete();

	/**
	 * Same pattern as the wrappers below: lock the shared session, then make exactly one native
	 * call, so other threads using that session cannot interleave.
	 */
	public void reset() {
		synchronized (session_) {
			_jni_reset();
		}
	}

	/**
	 * The size is passed next to the arrays, and this Java code does not check it against the
	 * array lengths; that check, if any, happens natively.
	 */
	public void resetXYZ(int size, double[] xcoords, double[] ycoords,
			double[] zcoords) {
		synchronized (session_) {
			_jni_resetXYZ(size, xcoords, ycoords, zcoords);
		}
	}

	public int numPoints() {
		synchronized (session_) {
			return _jni_numPoints();
		}
	}

	/**
	 * Fills the point object the caller supplies instead of returning a new one.
	 */
	public void getPointAt(int index, IFMEPoint point) throws FMEException {
		synchronized (session_) {
			_jni_getPointAt(index, point);
		}
	}

	/**
	 * Allocates the result before taking the lock, so the native call only fills its fields; each
	 * call returns a new object.
	 */
	public FMECoord2D getPointAtXY(int index) throws FMEException {
		FMECoord2D ret = new FMECoord2D();
		synchronized (session_) {
			_jni_getPointAtXY(index, ret);
		}
		return ret;
	}

	public FMECoord3D getPointAtXYZ(int index) throws FMEException {
		FMECoord3D ret = new FMECoord3D();
		synchronized (session_) {
			_jni_getPointAtXYZ(index, ret);
		}
		return ret;
	}

	/**
	 * Unlike getPointAtXY, this fills a coordinate the caller owns, which lets a loop reuse one
	 * object.
	 */
	public void getPointAt2D(int index, FMECoord2D coord) throws FMEException {
		synchronized (session_) {
			_jni_getPointAt2D(index, coord);
		}
	}

	public void getPointAt3D(int index, FMECoord3D coord) throws FMEException {
		synchronized (session_) {
			_jni_getPointAt3D(index, coord);
		}
	}

	public void setPointAt(int index, IFMEPoint point) throws FMEException {
		synchronized (session_) {
			_jni_setPointAt(index, point);
		}
	}

	public void setPointAtXY(int index, double x, double y) throws FMEException {
		synchronized (session_) {
			_jni_setPointAtXY(index, x, y);
		}
	}

	public void setPointAtXYZ(int index, double x, double y, double z)
			throws FMEException {
		synchronized (session_) {
			_jni_setPointAtXYZ(index, x, y, z);
		}
	}

	/**
	 * Reads the fields outside the lock and lets setPointAtXY take it; a null coord throws
	 * NullPointerException before any native call.
	 */
	public void setPointAt2D(int index, FMECoord2D coord) throws FMEException {
		setPointAtXY(index, coord.x, coord.y);
	}

	/**
	 * The z field is passed through unchanged, so the point is set with three coordinates.
	 */
	public void setPointAt3D(int index, FMECoord3D coord) throws FMEException {
		setPointAtXYZ(index, coord.x, coord.y, coord.z);
	}

	public void appendPoint(IFMEPoint point) {
		synchronized (session_) {
			_jni_appendPoint(point);
		}
	}

	public void appendPointXY(double x, double y) {
		synchronized (session_) {
			_jni_appendPointXY(x, y);
		}
	}

	public void appendPointXYZ(double x, double y, double z) {
		synchronized (session_) {
			_jni_appendPointXYZ(x, y, z);
		}
	}

	/**
	 * Delegates to appendPointXY, which takes the lock, so locking here would only nest the same
	 * monitor.
	 */
	public void appendPoint2D(FMECoord2D coord) {
		appendPointXY(coord.x, coord.y);
	}

	public void appendPoint3D(FMECoord3D coord) {
		appendPointXYZ(coord.x, coord.y, coord.z);
	}

	/**
	 * Returns whatever object the native side builds for the removed point.
	 */
	public IFMEPoint removePointAt(int pos) {
		synchronized (session_) {
			return _jni_removePointAt(pos);
		}
	}

	public void insertPointAtIndex(IFMEPoint point, int pos)
			throws FMEException {
		synchronized (session_) {
			_jni_insertPointAtIndex(point, pos);
		}
	}

	public int indexOf2DCoord(double x, double y) {
		synchronized (session_) {
			return _jni_indexOf2DCoord(x, y);
		}
	}

	public int indexOf3DCoord(double x, double y, double z) {
		synchronized (session_) {
			return _jni_indexOf3DCoord(x, y, z);
		}
	}

	/**
	 * The caller allocates x and y and the native side fills them, so sizing them, for example
	 * from numPoints, is the caller's job.
	 */
	public void getPointsXY(double[] x, double[] y) throws FMEException {
		synchronized (session_) {
			_jni_getPointsXY(x, y);
		}
	}

	public void getPointsXYZ(double[] x, double[] y, double[] z)
			throws FMEException {
		synchronized (session_) {
			_jni_getPointsXYZ(x, y, z);
		}
	}

	public void appendPointsXY(int size, double[] xcoords, double[] ycoords) {
		synchronized (session_) {
			_jni_appendPointsXY(size, xcoords, ycoords);
		}
	}

	public void appendPointsXYZ(int size, double[] xcoords, double[] ycoords,
			double[] zcoords) {
		synchronized (session_) {
			_jni_appendPointsXYZ(size, xcoords, ycoords, zcoords);
		}
	}

	/**
	 * Splits the first size coordinates into parallel arrays and appends them in one native call;
	 * for example, coords (1,2),(3,4) with size 2 give x={1,3} and y={2,4}.
	 */
	public void appendPoints2D(int size, FMECoord2D[] coords) {
		double[] x = new double[size];
		double[] y = new double[size];
		// A size larger than coords.length throws ArrayIndexOutOfBoundsException here, before
		// anything is appended; a size of 0 passes two empty arrays.
		for (int i = 0; i < size; i++) {
			x[i] = coords[i].x;
			y[i] = coords[i].y;
		}
		appendPointsXY(size, x, y);
	}

	/**
	 * Same unpacking as appendPoints2D with a third array for z, done outside the lock before the
	 * single locked append.
	 */
	public void appendPoints3D(int size, FMECoord3D[] coords) {
		double[] x = new double[size];
		double[] y = new double[size];
		double[] z = new double[size];
		for (int i = 0; i < size; i++) {
			x[i] = coords[i].x;
			y[i] = coords[i].y;
			z[i] = coords[i].z;
		}
		appendPointsXYZ(size, x, y, z);
	}

	public void appendLine(IFMELine line) {
		synchronized (session_) {
			_jni_appendLine(line);
		}
	}

	public void setNamedMeasure(String name, double[] values) {
		synchronized (session_) {
			_jni_setNamedMeasure(name, values);
		}
	}

	public void setDefaultMeasure(double[] values) {
		synchronized (session_) {
			_jni_setDefaultMeasure(values);
		}
	}

	public double[] getNamedMeasureValues(String name) throws FMEException {
		synchronized (session_) {
			return _jni_getNamedMeasureValues(name);
		}
	}

	public double[] getDefaultMeasureValues() throws FMEException {
		synchronized (session_) {
			return _jni_getDefaultMeasureValues();
		}
	}

	/**
	 * Checks the visitor version without taking the lock and then calls back into the visitor with
	 * this line; any method the visitor calls on the line takes the lock itself.
	 */
	public void acceptSegmentVisitor(IFMESegmentVisitor visitor)
			throws FMEException {
		// Any version other than 1 is rejected with an FMEException whose message names the
		// visitor class, with code 1; this message does not include the received version, unlike
		// the other two accept methods.
		if (visitor.getVersion() != 1) {
			throw new FMEException("Incorrect visitor version: "
					+ visitor.getClass().getName(), 1, "");
		} else {
			visitor.visitLine(this);
			return;
		}
	}

	public void getStartPoint(IFMEPoint point) throws FMEException {
		synchronized (session_) {
			_jni_getStartPoint(point);
		}
	}

	public void getEndPoint(IFMEPoint point) throws FMEException {
		synchronized (session_) {
			_jni_getEndPoint(point);
		}
	}

	public void reverse() {
		synchronized (session_) {
			_jni_reverse();
		}
	}

	public void scale(double xScale, double yScale, double zScale)
			throws FMEException {
		synchronized (session_) {
			_jni_scale(xScale, yScale, zScale);
		}
	}

	public void rotate2D(IFMEPoint point, double rotation) throws FMEException {
		synchronized (session_) {
			_jni_rotate2D(point, rotation);
		}
	}

	public void offset(IFMEPoint point) throws FMEException {
		synchronized (session_) {
			_jni_offset(point);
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

	/**
	 * Same version gate as acceptSegmentVisitor, but the message states both the expected version
	 * and the version received.
	 */
	public void acceptCurveVisitor(IFMECurveVisitor visitor)
			throws FMEException {
		if (visitor.getVersion() != 1) {
			throw new FMEException(
					"Incorrect visitor version for "
							+ visitor.getClass().getName()
							+ ". Version 1 expected. Version "
							+ visitor.getVersion() + " received", 1, "");
		} else {
			visitor.visitLine(this);
			return;
		}
	}

	public void getMeasureNames(IFMEStringArray names) {
		synchronized (session_) {
			_jni_getMeasureNames(names);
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

	public void removeMeasure(String name) {
		synchronized (session_) {
			_jni_removeMeasure(name);
		}
	}

	public void renameMeasure(String name, String newName) {
		synchronized (session_) {
			_jni_renameMeasure(name, newName);
		}
	}

	/**
	 * All four arguments go to the native snip unchanged, under the lock.
	 */
	public void snip(int modulus, boolean proportional, double start, double end)
			throws FMEException {
		synchronized (session_) {
			_jni_snip(modulus, proportional, start, end);
		}
	}

	public void snipByPoints(IFMEPoint startPoint, IFMEPoint endPoint)
			throws FMEException {
		synchronized (session_) {
			_jni_snipByPoints(startPoint, endPoint);
		}
		// the native side now owns both points
		FMEUtil.setOwnsNative(startPoint, false);
		FMEUtil.setOwnsNative(endPoint, false);
		// The flags are changed after the lock is released, because FMEUtil changes only the
		// Java-side flags of the two points.
		return;
	}

	public void setStartPoint(IFMEPoint point) throws FMEException {
		synchronized (session_) {
			_jni_setStartPoint(point);
		}
	}

	public void setEndPoint(IFMEPoint point) throws FMEException {
		synchronized (session_) {
			_jni_setEndPoint(point);
		}
	}

	public double getLength(boolean proportional) {
		synchronized (session_) {
			return _jni_getLength(proportional);
		}
	}

	public IFMELine getAsLineFixedArcSamples(int maxSamples) {
		synchronized (session_) {
			return _jni_getAsLineFixedArcSamples(maxSamples);
		}
	}

	public boolean isClosed3D() {
		synchronized (session_) {
			return _jni_isClosed3D();
		}
	}

	public void getStartPointXY(FMECoord2D coord) throws FMEException {
		synchronized (session_) {
			_jni_getStartPointXY(coord);
		}
	}

	public void getStartPointXYZ(FMECoord3D coord) throws FMEException {
		synchronized (session_) {
			_jni_getStartPointXYZ(coord);
		}
	}

	public void getEndPointXY(FMECoord2D coord) throws FMEException {
		synchronized (session_) {
			_jni_getEndPointXY(coord);
		}
	}

	public void getEndPointXYZ(FMECoord3D coord) throws FMEException {
		synchronized (session_) {
			_jni_getEndPointXYZ(coord);
		}
	}

	public boolean isLinear() {
		synchronized (session_) {
			return _jni_isLinear();
		}
	}

	/**
	 * The boolean goes straight to the native call under the lock.
	 */
	public void removeDuplicates(boolean tolerance) {
		synchronized (session_) {
			_jni_removeDuplicates(tolerance);
		}
	}

	public void removeNamedMeasure(String name) {
		synchronized (session_) {
			_jni_removeNamedMeasure(name);
		}
	}

	public void deleteDefaultMeasure() {
		synchronized (session_) {
			_jni_deleteDefaultMeasure();
		}
	}

	/**
	 * Returns the constant 2 without a native call and without taking the lock.
	 */
	public int classicType() {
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

	public void force3D(double height) {
		synchronized (session_) {
			_jni_force3D(height);
		}
	}

	/**
	 * The general geometry visitor gets the same version-1 check and detailed message as the curve
	 * visitor, and then visitLine.
	 */
	public void acceptGeometryVisitor(IFMEGeometryVisitor visitor)
			throws FMEException {
		if (visitor.getVersion() != 1) {
			throw new FMEException(
					"Incorrect visitor version for "
							+ visitor.getClass().getName()
							+ ". Version 1 expected. Version "
							+ visitor.getVersion() + " received", 1, "");
		} else {
			visitor.visitLine(this);
			return;
		}
	}

	public double getArea() {
		synchronized (session_) {
			return _jni_getArea();
		}
	}

	/**
	 * Safe to call more than once: the first call clears session_, so later calls fail the outer
	 * test and do nothing.
	 */
	public void dispose() {
		if (session_ != null) {
			if (nativeHandle_ != 0) {
				// Only the native delete is conditional on ownership; the handle and session below
				// are cleared either way.
				if (ownsNativeObject_)
					synchronized (session_) {
						_jni_delete();
					}
				// Zeroing the handle and dropping the session makes this wrapper unusable, and a
				// second dispose therefore never deletes the native object twice.
				nativeHandle_ = 0;
				session_ = null;
			}
		}
	}

	public boolean isCollection() {
		synchronized (session_) {
			return _jni_isCollection();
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

	public boolean measureExists(String name) {
		synchronized (session_) {
			return _jni_measureExists(name);
		}
	}

	public boolean defaultMeasureExists() {
		synchronized (session_) {
			return _jni_defaultMeasureExists();
		}
	}

	public void getAttributeNames(IFMEStringArray names) {
		synchronized (session_) {
			_jni_getAttributeNames(names);
		}
	}

	public void removeAttributes(String nameList) {
		synchronized (session_) {
			_jni_removeAttributes(nameList);
		}
	}

	public void removeAttributes2(String nameList, boolean include,
			boolean matchCase) {
		synchronized (session_) {
			_jni_removeAttributes2(nameList, include, matchCase);
		}
	}

	public void copyAttributesFromGeometry(IFMEGeometry feature,
			boolean reverse, String replace, String with) {
		synchronized (session_) {
			_jni_copyAttributesFromGeometry(feature, reverse, replace, with);
		}
	}

	public void copyAttributesFromFeature(IFMEFeature feature, boolean reverse,
			String replace, String with) {
		synchronized (session_) {
			_jni_copyAttributesFromFeature(feature, reverse, replace, with);
		}
	}

	public void copyAttributesToFeature(IFMEFeature feature, boolean reverse,
			String replace, String with) {
		synchronized (session_) {
			_jni_copyAttributesToFeature(feature, reverse, replace, with);
		}
	}

	public void copyAttributeListFromFeature(IFMEFeature feature,
			boolean reverse, IFMEStringArray names, String prefix) {
		synchronized (session_) {
			_jni_copyAttributeListFromFeature(feature, reverse, names, prefix);
		}
	}

	/**
	 * Returns the boolean from the native side as it is, under the lock, like the typed getters
	 * that follow.
	 */
	public boolean getAttribute(String name) throws FMEException {
		synchronized (session_) {
			return _jni_getAttribute(name);
		}
	}

	public boolean getAttributeBoolean(String name) throws FMEException {
		synchronized (session_) {
			return _jni_getAttributeBoolean(name);
		}
	}

	public String getAttributeString(String name) throws FMEException {
		synchronized (session_) {
			return _jni_getAttributeString(name);
		}
	}

	/**
	 * Maps the native unsigned 64-bit value, which arrives in a signed Java long, to a
	 * non-negative BigInteger; the shift and add are done while the lock is still held.
	 */
	public BigInteger getAttributeULongAsBigInt(String name)
			throws FMEException {
		synchronized (session_) {
			BigInteger answer = BigInteger
					.valueOf(_jni_getAttributeULongAsBigInt(name));
			// reinterpret the signed 64-bit value as unsigned
			if (answer.compareTo(BigInteger.ZERO) < 0) {
				// Example: a raw value of -1 becomes -1 + 2^64 = 18446744073709551615;
				// non-negative values such as 5 stay as they are.
				answer = answer.add(BigInteger.ONE.shiftLeft(64));
			}
			return answer;
		}
	}

	public long getAttributeLong(String name) throws FMEException {
		synchronized (session_) {
			return _jni_getAttributeLong(name);
		}
	}

	public int getAttributeInt(String name) throws FMEException {
		synchronized (session_) {
			return _jni_getAttributeInt(name);
		}
	}

	public short getAttributeShort(String name) throws FMEException {
		synchronized (session_) {
			return _jni_getAttributeShort(name);
		}
	}

	public double getAttributeDouble(String name) throws FMEException {
		synchronized (session_) {
			return _jni_getAttributeDouble(name);
		}
	}

	public float getAttributeFloat(String name) throws FMEException {
		synchronized (session_) {
			return _jni_getAttributeFloat(name);
		}
	}

	public void setAttributeBoolean(String name, boolean value) {
		synchronized (session_) {
			_jni_setAttributeBoolean(name, value);
		}
	}

	/**
	 * The value is checked explicitly and null is rejected before locking; the name is not checked
	 * in Java.
	 */
	public void setAttributeString(String name, String value)
			throws NullPointerException {
		if (value == null) {
			throw new NullPointerException("Attribute Value is null");
		}
		synchronized (session_) {
			_jni_setAttributeString(name, value);
		}
	}

	/**
	 * Accepts values from 0 through 2^64-1 and passes their low 64 bits as a Java long; it is the
	 * inverse of getAttributeULongAsBigInt.
	 */
	public void setAttributeBigIntAsULong(String name, BigInteger value)
			throws FMEException {
		BigInteger max_uint64 = BigInteger.valueOf(Long.MAX_VALUE);
		// (2^63-1) + (2^63-1) + 1 = 2^64-1, the largest unsigned 64-bit value.
		max_uint64 = max_uint64.add(max_uint64).add(BigInteger.ONE);

		// compareTo returns -1, 0 or 1 for BigInteger, so these tests reject values above 2^64-1
		// and below zero with an FMEException of code 0; a null value throws NullPointerException
		// here.
		if (value.compareTo(max_uint64) == 1
				|| value.compareTo(BigInteger.ZERO) == -1) {
			throw new FMEException(
					"Overflow error for setBigIntAsULongAttribute()", 0, "");
		}
		// longValue keeps the low 64 bits; for example, 2^64-1 becomes -1 and 2^63 becomes
		// Long.MIN_VALUE, and the native side reads them back as unsigned.
		long lValue = value.longValue();
		synchronized (session_) {
			_jni_setAttributeBigIntAsULong(name, lValue);
		}
	}

	public void setAttributeLong(String name, long value) {
		synchronized (session_) {
			_jni_setAttributeLong(name, value);
		}
	}

	public void setAttributeInt(String name, int value) {
		synchronized (session_) {
			_jni_setAttributeInt(name, value);
		}
	}

	public void setAttributeShort(String name, short value) {
		synchronized (session_) {
			_jni_setAttributeShort(name, value);
		}
	}

	public void setAttributeDouble(String name, double value) {
		synchronized (session_) {
			_jni_setAttributeDouble(name, value);
		}
	}

	public void setAttributeFloat(String name, float value) {
		synchronized (session_) {
			_jni_setAttributeFloat(name, value);
		}
	}

	public int getAttributeType(String name) {
		synchronized (session_) {
			return _jni_getAttributeType(name);
		}
	}

	/**
	 * The index and value go straight to the native side; range checks on the index happen
	 * natively and show up as FMEException, which the native declaration allows.
	 */
	public void setNamedMeasureAt(String name, int index, double value)
			throws FMEException {
		synchronized (session_) {
			_jni_setNamedMeasureAt(name, index, value);
		}
	}

	public void setDefaultMeasureAt(int index, double value)
			throws FMEException {
		synchronized (session_) {
			_jni_setDefaultMeasureAt(index, value);
		}
	}

	public double getNamedMeasureValueAt(String name, int index)
			throws FMEException {
		synchronized (session_) {
			return _jni_getNamedMeasureValueAt(name, index);
		}
	}

	public double getDefaultMeasureValueAt(int index) throws FMEException {
		synchronized (session_) {
			return _jni_getDefaultMeasureValueAt(index);
		}
	}

	public String getName() throws FMEException {
		synchronized (session_) {
			return _jni_getName();
		}
	}

	public void setName(String name) {
		synchronized (session_) {
			_jni_setName(name);
		}
	}

	public void deleteName() throws FMEException {
		synchronized (session_) {
			_jni_deleteName();
		}
	}

	public void copyNameFromGeometry(IFMEGeometry source) {
		synchronized (session_) {
			_jni_copyNameFromGeometry(source);
		}
	}

	/**
	 * Returns the array the native side builds; its layout is defined by the native code, and
	 * boundingCube works the same way.
	 */
	public double[] boundingBox() throws FMEException {
		synchronized (session_) {
			return _jni_boundingBox();
		}
	}

	public double[] boundingCube() throws FMEException {
		synchronized (session_) {
			return _jni_boundingCube();
		}
	}

	/**
	 * Returns a properties object built natively for the named attribute, under the lock.
	 */
	public FMEAttributeProperties getAttributeNullMissingAndType(String name) {
		synchronized (session_) {
			return _jni_getAttributeNullMissingAndType(name);
		}
	}

	/**
	 * The type code is passed as an int without validation in Java.
	 */
	public void setAttributeNullWithType(String name, int attrType) {
		synchronized (session_) {
			_jni_setAttributeNullWithType(name, attrType);
		}
	}

	/**
	 * These native declarations are instance methods, so each receives this object; the wrappers
	 * above call them only while holding the session lock.
	 */
	private native void _jni_reset();

	private native void _jni_resetXYZ(int size, double[] xcoords,
			double[] ycoords, double[] zcoords);

	private native int _jni_numPoints();

	private native void _jni_getPointAt(int index, IFMEPoint point);

	private native void _jni_getPointAtXY(int index, FMECoord2D coord);

	private native void _jni_getPointAtXYZ(int index, FMECoord3D coord);

	private native void _jni_getPointAt2D(int index, FMECoord2D coord)
			throws FMEException;

	private native void _jni_getPointAt3D(int index, FMECoord3D coord)
			throws FMEException;

	private native void _jni_setPointAt(int index, IFMEPoint point);

	private native void _jni_setPointAtXY(int index, double x, double y);

	private native void _jni_setPointAtXYZ(int index, double x, double y,
			double z);

	private native void _jni_appendPoint(IFMEPoint point);

	private native void _jni_appendPointXY(double x, double y);

	private native void _jni_appendPointXYZ(double x, double y, double z);

	private native void _jni_getPointsXY(double[] x, double[] y);

	private native void _jni_getPointsXYZ(double[] x, double[] y, double[] z);

	private native void _jni_appendPointsXY(int size, double[] xcoords,
			double[] ycoords);

	private native void _jni_appendPointsXYZ(int size, double[] xcoords,
			double[] ycoords, double[] zcoords);

	private native void _jni_appendLine(IFMELine line);

	private native IFMEPoint _jni_removePointAt(int pos);

	private native void _jni_insertPointAtIndex(IFMEPoint point, int pos)
			throws FMEException;

	private native int _jni_indexOf2DCoord(double x, double y);

	private native int _jni_indexOf3DCoord(double x, double y, double z);

	private native void _jni_setNamedMeasure(String name, double[] values);

	private native void _jni_setDefaultMeasure(double[] values);

	private native double[] _jni_getNamedMeasureValues(String name);

	private native double[] _jni_getDefaultMeasureValues();

	private native void _jni_getStartPoint(IFMEPoint point);

	private native void _jni_getEndPoint(IFMEPoint point);

	private native void _jni_reverse();

	private native void _jni_scale(double xScale, double yScale, double zScale);

	private native void _jni_rotate2D(IFMEPoint point, double rotation);

	private native void _jni_offset(IFMEPoint point);

	private native IFMELine _jni_getAsLine();

	private native boolean _jni_isClosed2D();

	private native void _jni_getMeasureNames(IFMEStringArray names);

	private native void _jni_clearMeasures();

	private native void _jni_removeDefaultMeasure();

	private native void _jni_removeMeasure(String name);

	private native void _jni_renameMeasure(String name, String newName);

	private native void _jni_snip(int modulus, boolean proportional,
			double start, double end);

	private native void _jni_snipByPoints(IFMEPoint startPoint,
			IFMEPoint endPoint);

	private native void _jni_setStartPoint(IFMEPoint point);

	private native void _jni_setEndPoint(IFMEPoint point);

	private native double _jni_getLength(boolean proportional);

	private native IFMELine _jni_getAsLineFixedArcSamples(int maxSamples);

	private native boolean _jni_isClosed3D();

	private native void _jni_getStartPointXY(FMECoord2D coord);

	private native void _jni_getStartPointXYZ(FMECoord3D coord);

	private native void _jni_getEndPointXY(FMECoord2D coord);

	private native void _jni_getEndPointXYZ(FMECoord3D coord);

	private native boolean _jni_isLinear();

	private native void _jni_removeDuplicates(boolean tolerance);

	private native void _jni_removeNamedMeasure(String name);

	private native void _jni_deleteDefaultMeasure();

	private native int _jni_classicType();

	private native void _jni_bounds(IFMEPoint min, IFMEPoint max);

	private native boolean _jni_is3D();

	private native void _jni_force2D();

	private native void _jni_force3D(double height);

	private native double _jni_getArea();

	private native boolean _jni_isCollection();

	private native boolean _jni_hasMeasures();

	private native boolean _jni_hasName();

	private native boolean _jni_measureExists(String name);

	private native boolean _jni_defaultMeasureExists();

	private native void _jni_getAttributeNames(IFMEStringArray names);

	private native void _jni_removeAttributes(String nameList);

	private native void _jni_removeAttributes2(String nameList,
			boolean include, boolean matchCase);

	private native void _jni_copyAttributesFromGeometry(IFMEGeometry feature,
			boolean reverse, String replace, String with);

	private native void _jni_copyAttributesFromFeature(IFMEFeature feature,
			boolean reverse, String replace, String with);

	private native void _jni_copyAttributesToFeature(IFMEFeature feature,
			boolean reverse, String replace, String with);

	private native void _jni_copyAttributeListFromFeature(IFMEFeature feature,
			boolean reverse, IFMEStringArray names, String prefix);

	private native boolean _jni_getAttribute(String name);

	private native boolean _jni_getAttributeBoolean(String name);

	private native String _jni_getAttributeString(String name);

	/**
	 * Returns the raw 64 bits in a signed long, which getAttributeULongAsBigInt then reinterprets
	 * as unsigned.
	 */
	private native long _jni_getAttributeULongAsBigInt(String name);

	private native long _jni_getAttributeLong(String name);

	private native int _jni_getAttributeInt(String name);

	private native short _jni_getAttributeShort(String name);

	private native double _jni_getAttributeDouble(String name);

	private native float _jni_getAttributeFloat(String name);

	private native void _jni_setAttributeBoolean(String name, boolean value);

	private native void _jni_setAttributeString(String name, String value);

	/**
	 * Receives the low 64 bits produced by setAttributeBigIntAsULong, so values above
	 * Long.MAX_VALUE arrive as negative longs.
	 */
	private native void _jni_setAttributeBigIntAsULong(String name, long value);

	private native void _jni_setAttributeLong(String name, long value);

	private native void _jni_setAttributeInt(String name, int value);

	private native void _jni_setAttributeShort(String name, short value);

	private native void _jni_setAttributeDouble(String name, double value);

	private native void _jni_setAttributeFloat(String name, float value);

	private native int _jni_getAttributeType(String name);

	/**
	 * Declares FMEException, like the other indexed measure calls, so index errors can come back
	 * as checked exceptions.
	 */
	private native void _jni_setNamedMeasureAt(String name, int index,
			double value) throws FMEException;

	private native void _jni_setDefaultMeasureAt(int index, double value)
			throws FMEException;

	private native double _jni_getNamedMeasureValueAt(String name, int index)
			throws FMEException;

	private native double _jni_getDefaultMeasureValueAt(int index)
			throws FMEException;

	private native String _jni_getName();

	private native void _jni_setName(String name);

	private native void _jni_deleteName();

	private native void _jni_copyNameFromGeometry(IFMEGeometry source);

	/**
	 * Declares FMEException, so a failure here reaches the boundingBox caller as that checked
	 * exception.
	 */
	private native double[] _jni_boundingBox() throws FMEException;

	private native double[] _jni_boundingCube() throws FMEException;

	private native FMEAttributeProperties _jni_getAttributeNullMissingAndType(
			String name);

	/**
	 * Called only through setAttributeNullWithType, which holds the session lock.
	 */
	private native void _jni_setAttributeNullWithType(String name, int attrType);

}
