/*
 * Wraps one native geometry object, reached through a handle, and exposes its curve, measure,
 * attribute, name and transformation-matrix operations to Java. Nearly every public method takes
 * the session object's monitor and forwards its arguments unchanged to a private native method
 * with the _jni_ prefix, so native calls made through wrappers locking the same session object
 * never run at once. The three visitor entry points check the visitor version and then hand this
 * object back to the visitor. Unsigned 64-bit attributes cross the boundary as a signed long, with
 * range checks on the way in and a sign correction on the way out. dispose deletes the native
 * object only when this wrapper owns it, then clears the handle and session, so it must be the
 * last call made on the wrapper.
 */
package COM.elrolix.fmeobjects;

import java.math.BigInteger;

public class FMEClothoid implements IFMEClothoid
{
	/**
	 * Serves as the lock for every native call here and marks a live wrapper; it is null after the
	 * private constructor and after dispose.
	 */
	private FMESession session_ = null;
	/**
	 * Handle of the native object, where 0 means none or already disposed, which makes dispose
	 * skip its work. No native method here takes it as an argument; getNativeHandle exposes it to
	 * the package.
	 */
	private long nativeHandle_ = 0;
	/**
	 * Decides whether dispose deletes the native object. It starts true; a wrapper set to false
	 * only forgets its handle on dispose and leaves the native object undeleted.
	 */
	private boolean ownsNativeObject_ = true;

	long getNativeHandle()
	{
		return nativeHandle_;
	}

	/**
	 * Setting false makes a later dispose skip the native delete; the change matters only if it is
	 * made before dispose.
	 */
	void setOwnsNative(boolean nativeWrapper)
	{
		ownsNativeObject_ = nativeWrapper;
	}

	boolean getOwnsNative()
	{
		return ownsNativeObject_;
	}

	/**
	 * Wraps an existing native object, and the wrapper owns it by default, so dispose deletes it
	 * unless setOwnsNative(false) is called first. A null session or a zero handle turns dispose
	 * into a no-op.
	 */
	FMEClothoid(FMESession sess, long handle)
	{
		session_ = sess;
		nativeHandle_ = handle;
	}


	private FMEClothoid()
	{
	}

	private native void _jni_delete();

	/**
	 * Only version 1 visitors are accepted; any other version raises FMEException with code 1 and
	 * an empty third argument before the visitor is called. On success the visitor receives this
	 * object through visitClothoid, with no lock held by this method.
	 */
	public void acceptSegmentVisitor(IFMESegmentVisitor segmentVisitor) throws FMEException
	{
		// make sure the visitor version is correct.
		if (segmentVisitor.getVersion() != 1) {
			throw new FMEException("Incorrect visitor version for " + segmentVisitor.getClass().getName() + ". Version 1 expected. Version " + segmentVisitor.getVersion() + " received", 1, "");
		}
		segmentVisitor.visitClothoid(this);
	}

	/**
	 * The result is written into the caller's point, so the caller must supply one; nothing is
	 * returned.
	 */
	public void getStartPoint(IFMEPoint point) throws FMEException
	{
		synchronized (session_) { _jni_getStartPoint(point); }
	}

	public void getEndPoint(IFMEPoint point) throws FMEException
	{
		synchronized (session_) { _jni_getEndPoint(point); }
	}

	public void reverse()
	{
		synchronized (session_) { _jni_reverse(); }
	}

	public void scale(double x, double y, double z) throws FMEException
	{
		synchronized (session_) { _jni_scale(x, y, z); }
	}

	public void rotate2D(IFMEPoint rotationPoint, double angleDegrees) throws FMEException
	{
		synchronized (session_) { _jni_rotate2D(rotationPoint, angleDegrees); }
	}

	public void offset(IFMEPoint displacement) throws FMEException
	{
		synchronized (session_) { _jni_offset(displacement); }
	}

	/**
	 * The line object comes straight from the native layer, and the lock is held until it returns.
	 */
	public IFMELine getAsLine()
	{
		synchronized (session_) { return _jni_getAsLine(); }
	}

	public boolean isClosed2D()
	{
		synchronized (session_) { return _jni_isClosed2D(); }
	}

	/**
	 * Same version gate as acceptSegmentVisitor, applied to the curve visitor interface; the error
	 * message names the visitor's class.
	 */
	public void acceptCurveVisitor(IFMECurveVisitor curveVisitor) throws FMEException
	{
		// make sure the visitor version is correct.
		if (curveVisitor.getVersion() != 1) {
			throw new FMEException("Incorrect visitor version for " + curveVisitor.getClass().getName() + ". Version 1 expected. Version " + curveVisitor.getVersion() + " received", 1, "");
		}
		curveVisitor.visitClothoid(this);
	}

	/**
	 * Arguments pass through unchanged and in order; the native declaration names them segment
	 * number, entire-segment flag, distance along the segment and length percentage.
	 */
	public void snip(int index, boolean side, double fraction, double length) throws FMEException
	{
		synchronized (session_) { _jni_snip(index, side, fraction, length); }
	}

	public void snipByPoints(IFMEPoint fromPoint, IFMEPoint toPoint) throws FMEException
	{
		// Ownership is cleared only after the native call returns; if it throws, the two lines
		// below are skipped and both points keep their ownership.
		synchronized (session_) { _jni_snipByPoints(fromPoint, toPoint); }
		// the points no longer own their native objects, so make sure they are not deleted.
		FMEUtil.setOwnsNative(fromPoint, false);
		FMEUtil.setOwnsNative(toPoint, false);
	}

	public void setStartPoint(IFMEPoint point) throws FMEException
	{
		synchronized (session_) { _jni_setStartPoint(point); }
	}

	public void setEndPoint(IFMEPoint point) throws FMEException
	{
		synchronized (session_) { _jni_setEndPoint(point); }
    }
	
	public double getLength(boolean force3D)
	{
		synchronized (session_) { return _jni_getLength(force3D); }
	}

	/**
	 * No Java-side check is made on count before it reaches the native layer.
	 */
	public IFMELine getAsLineFixedArcSamples(int count)
	{
		synchronized (session_) { return _jni_getAsLineFixedArcSamples(count); }
	}

	public boolean isClosed3D()
	{
		synchronized (session_) { return _jni_isClosed3D(); }
	}

	/**
	 * The XY and XYZ variants fill caller-supplied coordinate objects rather than point objects.
	 */
	public void getStartPointXY(FMECoord2D startCoord) throws FMEException
	{
		synchronized (session_) { _jni_getStartPointXY(startCoord); }
	}

	public void getStartPointXYZ(FMECoord3D startCoord) throws FMEException
	{
		synchronized (session_) { _jni_getStartPointXYZ(startCoord); }
	}

	public void getEndPointXY(FMECoord2D endPoint) throws FMEException
	{
		synchronized (session_) { _jni_getEndPointXY(endPoint); }
	}

	public void getEndPointXYZ(FMECoord3D endPoint) throws FMEException
	{
		synchronized (session_) { _jni_getEndPointXYZ(endPoint); }
	}

	public boolean isLinear()
	{
		synchronized (session_) { return _jni_isLinear(); }
	}

	public void removeDuplicates(boolean also3D)
	{
		synchronized (session_) { _jni_removeDuplicates(also3D); }
	}

	public void removeNamedMeasure(String measureName)
	{
		synchronized (session_) { _jni_removeNamedMeasure(measureName); }
	}

	public void deleteDefaultMeasure()
	{
		synchronized (session_) { _jni_deleteDefaultMeasure(); }
	}

	/**
	 * Returns a constant with no native call and no lock, so unlike its neighbours it still
	 * answers after dispose.
	 */
	public int classicType()
	{
		return 2;
	}

	/**
	 * Both caller-supplied points are filled by the native side while the lock is held.
	 */
	public void bounds(IFMEPoint min, IFMEPoint max)
	{
		synchronized (session_) { _jni_bounds(min, max); }
	}

	public boolean is3D()
	{
		synchronized (session_) { return _jni_is3D(); }
	}

	public void force2D()
	{
		synchronized (session_) { _jni_force2D(); }
	}

	public void force3D(double value)
	{
		synchronized (session_) { _jni_force3D(value); }
	}

	/**
	 * Same version gate as the other visitor methods, here for geometry visitors.
	 */
	public void acceptGeometryVisitor(IFMEGeometryVisitor geometryVisitor) throws FMEException
	{
		// make sure the visitor version is correct.
		if (geometryVisitor.getVersion() != 1) {
			throw new FMEException("Incorrect visitor version for " + geometryVisitor.getClass().getName() + ". Version 1 expected. Version " + geometryVisitor.getVersion() + " received", 1, "");
		}
		geometryVisitor.visitClothoid(this);
	}

	public double getArea()
	{
		synchronized (session_) { return _jni_getArea(); }
	}

	/**
	 * A second call finds a null session and a zero handle and does nothing.
	 */
	public void dispose()
	{
		if (session_ != null && nativeHandle_ != 0) {
			// Only an owning wrapper deletes the native object; a non-owning one just drops its
			// reference.
			if (ownsNativeObject_) {
				// The delete runs under the session lock while the handle is still set.
				synchronized(session_) { _jni_delete(); }
			}
			// Clearing both fields ends the wrapper's life: every later method that locks session_
			// throws NullPointerException, and getNativeHandle returns 0.
			nativeHandle_ = 0;
			session_ = null;
		}
	}

	public boolean isCollection()
	{
		synchronized (session_) { return _jni_isCollection(); }
	}

	/**
	 * The caller's string array is filled with the measure names.
	 */
	public void getMeasureNames(IFMEStringArray aStringArray)
	{
		synchronized (session_) { _jni_getMeasureNames(aStringArray); }
	}

	public void clearMeasures()
	{
		synchronized (session_) { _jni_clearMeasures(); }
	}
	
	public void removeDefaultMeasure()
	{
		synchronized (session_) { _jni_removeDefaultMeasure(); }
	}
	
	public void removeMeasure(String measureName)
	{
		synchronized (session_) { _jni_removeMeasure(measureName); }
	}	

	public void renameMeasure(String measureName, String newMeasureName)
	{
		synchronized (session_) { _jni_renameMeasure(measureName, newMeasureName); }
	}

	public boolean hasMeasures()
	{
		synchronized (session_) { return _jni_hasMeasures(); }
	}

	public boolean hasName()
	{
		synchronized (session_) { return _jni_hasName(); }
	}

	public boolean measureExists(String measureName)
	{
		synchronized (session_) { return _jni_measureExists(measureName); }
	}

	public boolean defaultMeasureExists()
	{
		synchronized (session_) { return _jni_defaultMeasureExists(); }
	}

	public void getAttributeNames(IFMEStringArray aStringArray)
	{
		synchronized (session_) { _jni_getAttributeNames(aStringArray); }
	}

	/**
	 * The pattern string is forwarded untouched; removeAttributes2 adds a case-matching flag and a
	 * null-as-empty flag.
	 */
	public void removeAttributes(String regexpString)
	{
		synchronized (session_) { _jni_removeAttributes(regexpString); }
	}

	public void removeAttributes2(String regexpString, boolean matchCharacterCase, boolean treatNullAsEmpty)
	{
		synchronized (session_) { _jni_removeAttributes2(regexpString, matchCharacterCase, treatNullAsEmpty); }
	}

	/**
	 * The copy methods differ only in their source or target; replaceNulls, prefix, suffix and the
	 * name list are forwarded untouched.
	 */
	public void copyAttributesFromGeometry(IFMEGeometry srcGeometry, boolean replaceNulls, String prefix, String suffix)
	{
		synchronized (session_) { _jni_copyAttributesFromGeometry(srcGeometry, replaceNulls, prefix, suffix); }
	}

	public void copyAttributesFromFeature(IFMEFeature srcFeature, boolean replaceNulls, String prefix, String suffix)
	{
		synchronized (session_) { _jni_copyAttributesFromFeature(srcFeature, replaceNulls, prefix, suffix); }
	}

	public void copyAttributesToFeature(IFMEFeature dstFeature, boolean replaceNulls, String prefix, String suffix)
	{
		synchronized (session_) { _jni_copyAttributesToFeature(dstFeature, replaceNulls, prefix, suffix); }
	}

	public void copyAttributeListFromFeature(IFMEFeature srcFeature, boolean replaceNulls, IFMEStringArray attributeNames, String prefix)
	{
		synchronized (session_) { _jni_copyAttributeListFromFeature(srcFeature, replaceNulls, attributeNames, prefix); }
	}

	public boolean getAttribute(String name) throws FMEException
	{
		synchronized (session_) { return _jni_getAttribute(name); }
	}

	public boolean getAttributeBoolean(String name) throws FMEException
	{
		synchronized (session_) { return _jni_getAttributeBoolean(name); }
	}

	public String getAttributeString(String name) throws FMEException
	{
		synchronized (session_) { return _jni_getAttributeString(name); }
	}
	
	/**
	 * The native side returns the unsigned 64-bit value in a signed long, so values at or above
	 * 2^63 arrive negative and are repaired here by adding 2^64. For example, a raw -1 becomes
	 * 18446744073709551615, and a raw 5 stays 5.
	 */
	public BigInteger getAttributeULongAsBigInt(String name) throws FMEException
	{
		synchronized (session_) {
			BigInteger result;
			long retVal = _jni_getAttributeULongAsBigInt(name);
			result = BigInteger.valueOf(retVal);
			// Only negative results need the correction, because a non-negative long already
			// equals its unsigned value.
			if (result.compareTo(BigInteger.ZERO) < 0) {
				// ONE.shiftLeft(64) is 2^64, which is 18446744073709551616.
				result = result.add(BigInteger.ONE.shiftLeft(64));
			}
			return result;
		}
	}


	public long getAttributeLong(String name) throws FMEException
	{
		synchronized (session_) { return _jni_getAttributeLong(name); }
	}

	public int getAttributeInt(String name) throws FMEException
	{
		synchronized (session_) { return _jni_getAttributeInt(name); }
	}

	public short getAttributeShort(String name) throws FMEException
	{
		synchronized (session_) { return _jni_getAttributeShort(name); }
	}

	public double getAttributeDouble(String name) throws FMEException
	{
		synchronized (session_) { return _jni_getAttributeDouble(name); }
	}

	public float getAttributeFloat(String name) throws FMEException
	{
		synchronized (session_) { return _jni_getAttributeFloat(name); }
	}

	public int getAttributeType(String name)
	{
		synchronized (session_) { return _jni_getAttributeType(name); }
	}

	public FMEAttributeProperties getAttributeNullMissingAndType(String name)
	{
		synchronized (session_) { return _jni_getAttributeNullMissingAndType(name); }
	}

	public void setAttributeBoolean(String name, boolean value)
	{
		synchronized (session_) { _jni_setAttributeBoolean(name, value); }
	}

	/**
	 * The null check runs before the lock is taken, so a null value never reaches the native
	 * layer; the name itself is not checked.
	 */
	public void setAttributeString(String name, String value) throws NullPointerException
	{
		if (value == null) {
			throw new NullPointerException("Attribute Value is null");
		}
		synchronized (session_) { _jni_setAttributeString(name, value); }
	}

	/**
	 * Accepts 0 through 2^64 - 1 inclusive; anything outside that range throws FMEException with
	 * code 0 before the lock is taken. A null value throws NullPointerException from compareTo.
	 */
	public void setAttributeBigIntAsULong(String name, BigInteger value) throws FMEException
	{
		// check / confirm overflows first
		BigInteger UINT64_MAX = BigInteger.valueOf(Long.MAX_VALUE);
		// increase range to represent higher range of unsigned long
		// MAX_VALUE as defined in the Java SDK is for signed values.
		UINT64_MAX = UINT64_MAX.add(UINT64_MAX)
				.add(BigInteger.ONE);
		// UINT64_MAX is now 2 * 9223372036854775807 + 1 = 18446744073709551615. compareTo returns
		// only -1, 0 or 1, so the two tests mean above the maximum or below zero; 2^64 and -1 both
		// fail.
		if (value.compareTo(UINT64_MAX) == 1
				|| value.compareTo(BigInteger.ZERO) == -1) {
			throw new FMEException(
					"Overflow error for setBigIntAsULongAttribute()", 0, "");
		}
		// longValue keeps the low 64 bits, so values above Long.MAX_VALUE wrap negative:
		// 18446744073709551615 becomes -1L, and 2^63 becomes Long.MIN_VALUE. This is the same
		// signed form that getAttributeULongAsBigInt corrects on the way out.
		long longValue = value.longValue();
		synchronized (session_) {
			_jni_setAttributeBigIntAsULong(name, longValue);
		}
	}

	public void setAttributeLong(String name, long value)
	{
		synchronized (session_) { _jni_setAttributeLong(name, value); }
	}
	
	public void setAttributeInt(String name, int value)
	{
		synchronized (session_) { _jni_setAttributeInt(name, value); }
	}

	public void setAttributeShort(String name, short value)
	{
		synchronized (session_) { _jni_setAttributeShort(name, value); }
	}

	public void setAttributeDouble(String name, double value)
	{
		synchronized (session_) { _jni_setAttributeDouble(name, value); }
	}

	public void setAttributeFloat(String name, float value)
	{
		synchronized (session_) { _jni_setAttributeFloat(name, value); }
	}
	
	public void setName(String name)
	{
		synchronized (session_) { _jni_setName(name); }
	}

	public String getName() throws FMEException
	{
		synchronized (session_) { return _jni_getName(); }
	}

	public void deleteName() throws FMEException
	{
		synchronized (session_) { _jni_deleteName(); }
	}

	public void copyNameFromGeometry(IFMEGeometry srcGeometry)
	{
		synchronized (session_) { _jni_copyNameFromGeometry(srcGeometry); }
	}

	/**
	 * The array is returned as the native layer built it, with no length check here; the cube
	 * variant below works the same way.
	 */
	public double[] boundingBox() throws FMEException
	{
		synchronized (session_) { return _jni_boundingBox(); }
	}

	public double[] boundingCube() throws FMEException
	{
		synchronized (session_) { return _jni_boundingCube(); }
	}

	/**
	 * The type code is passed as a raw int with no validation on the Java side.
	 */
	public void setAttributeNullWithType(String name, int type)
	{
		synchronized (session_) { _jni_setAttributeNullWithType(name, type); }
	}

	public double getEndCurvature()
	{
		synchronized (session_) { return _jni_getEndCurvature(); }
	}

	public void setEndCurvature(double kappa)
	{
		synchronized (session_) { _jni_setEndCurvature(kappa); }
	}

	/**
	 * getLocalLength pairs with setLength, and neither applies a range check before the native
	 * call.
	 */
	public double getLocalLength() 
	{
		synchronized (session_) { return _jni_getLocalLength(); }
	}

	public void setLength(double length) 
	{
		synchronized (session_) { _jni_setLength(length); }
	}

	public double getLocalEndZ()
	{
		synchronized (session_) { return _jni_getLocalEndZ(); }
	}

	public void setLocalEndZ(double height)
	{
		synchronized (session_) { _jni_setLocalEndZ(height); }
	}

	/**
	 * The local start coordinate getters fill caller objects, while the setters take raw
	 * components.
	 */
	public void getLocalStartCoordXY(FMECoord2D coord)
	{
		synchronized (session_) { _jni_getLocalStartCoordXY(coord); }
	}

	public void setLocalStartCoordXY(double x, double y)
	{
		synchronized (session_) { _jni_setLocalStartCoordXY(x, y); }
	}

	public void getLocalStartCoordXYZ(FMECoord3D coord)
	{
		synchronized (session_) { _jni_getLocalStartCoordXYZ(coord); }
	}

	public void setLocalStartCoordXYZ(double x, double y, double z)
	{
		synchronized (session_) { _jni_setLocalStartCoordXYZ(x, y, z); }
	}

	public double getStartDirection() 
	{
		synchronized (session_) { return _jni_getStartDirection(); }
	}

	public void setStartDirection(double theta) 
	{
		synchronized (session_) { _jni_setStartDirection(theta); }
	}

	public double getStartCurvature() 
	{
		synchronized (session_) { return _jni_getStartCurvature(); }
	}
	
	public void setStartCurvature(double kappa)
	{
		synchronized (session_) { _jni_setStartCurvature(kappa); }
	}
	
	public boolean hasTransformationMatrix() 
	{
		synchronized (session_) { return _jni_hasTransformationMatrix(); }

	}

	/**
	 * The caller supplies the matrix array for the native side to fill; its dimensions are not
	 * checked here.
	 */
	public void getTransformationMatrix(double[][] transformationMatrix) 
	{
		synchronized (session_) { _jni_getTransformationMatrix(transformationMatrix); }
	}

	/**
	 * The matrix is handed over as given, with no shape check on the Java side.
	 */
	public void setTransformationMatrix(double[][] transformationMatrix)
	{
		 synchronized (session_) { _jni_setTransformationMatrix(transformationMatrix); }
	}

	public void removeTransformationMatrix()
	{
		 synchronized (session_) { _jni_removeTransformationMatrix(); }
	}

	/**
	 * An FMEException from the native layer propagates out through the lock unchanged.
	 */
	public double[] getNamedMeasureValues(String measureName) throws FMEException
	{
		synchronized (session_) { return _jni_getNamedMeasureValues(measureName); }
	}

	/**
	 * The measure name, value and end are forwarded exactly as given.
	 */
	public void setNamedMeasure(String measureName, double value, double end)
	
	{
		 synchronized (session_) { _jni_setNamedMeasure(measureName, value, end); }
	}

	/**
	 * Native counterparts of the wrappers above. Each one this class calls is invoked only inside
	 * synchronized(session_), and none takes a handle parameter.
	 */
	private native double _jni_getEndCurvature();
	private native void  _jni_setEndCurvature(double kappa);
	private native double _jni_getLocalLength(); 
	private native void _jni_setLength(double length); 
	private native double _jni_getLocalEndZ();
	private native void _jni_setLocalEndZ(double height);
	private native void _jni_getLocalStartCoordXY(FMECoord2D startCoord);
	private native void _jni_setLocalStartCoordXY(double x, double y);
	private native void _jni_getLocalStartCoordXYZ(FMECoord3D startCoord);
	private native void _jni_setLocalStartCoordXYZ(double x, double y, double z);
	private native double _jni_getStartDirection(); 
	private native void _jni_setStartDirection(double theta); 
	private native double _jni_getStartCurvature(); 
	private native void _jni_setStartCurvature(double kappa); 
	private native boolean _jni_hasTransformationMatrix(); 
	private native void _jni_getTransformationMatrix(double[][] transformationMatrix); 
	private native void _jni_setTransformationMatrix(double[][] transformationMatrix); 
	private native void _jni_removeTransformationMatrix(); 	
	private native double[] _jni_getNamedMeasureValues(String measureName) throws FMEException; 
	private native void _jni_setNamedMeasure(String measureName, double value, double end); 
	private native void _jni_getStartPoint(IFMEPoint point);
	private native void _jni_getEndPoint(IFMEPoint point);
	private native void _jni_reverse();
	private native void _jni_scale(double x, double y, double z);
	private native void _jni_rotate2D(IFMEPoint p, double a);
	private native void _jni_offset(IFMEPoint p);
	private native IFMELine _jni_getAsLine();
	private native boolean _jni_isClosed2D();
	private native void _jni_getMeasureNames(IFMEStringArray a);
	private native void _jni_clearMeasures();
	private native void _jni_removeDefaultMeasure();
	private native void _jni_removeMeasure(java.lang.String name);
	private native void _jni_renameMeasure(java.lang.String name, java.lang.String newName);
	private native void _jni_snip(int nSegmentNumber, boolean bEntireSegment, double dAlongSegment, double dLengthPct);
	private native void _jni_snipByPoints(IFMEPoint p1, IFMEPoint p2);
	private native void _jni_setStartPoint(IFMEPoint p);
	private native void _jni_setEndPoint(IFMEPoint p);
	private native double _jni_getLength(boolean withZ);
	private native IFMELine _jni_getAsLineFixedArcSamples(int points);
	private native boolean _jni_isClosed3D();
	private native void _jni_getStartPointXY(FMECoord2D aCoord);
	private native void _jni_getStartPointXYZ(FMECoord3D aCoord);
	private native void _jni_getEndPointXY(FMECoord2D aCoord);
	private native void _jni_getEndPointXYZ(FMECoord3D aCoord);
	private native boolean _jni_isLinear();
	private native void _jni_removeDuplicates(boolean With3D);
	private native void _jni_removeNamedMeasure(java.lang.String name);
	private native void _jni_deleteDefaultMeasure();
	private native void _jni_bounds(IFMEPoint p1, IFMEPoint p2);
	private native boolean _jni_is3D();
	private native void _jni_force2D();
	private native void _jni_force3D(double z);
	private native double _jni_getArea();
	private native boolean _jni_isCollection();
	private native int _jni_optimalArcTypeRetrieval();
	private native boolean _jni_hasMeasures();
	private native boolean _jni_hasName();
	private native boolean _jni_measureExists(java.lang.String name);
	private native boolean _jni_defaultMeasureExists();
	private native void _jni_getAttributeNames(IFMEStringArray a);
	private native void _jni_removeAttributes(String regexpString);
	private native void _jni_removeAttributes2(String regexpString, boolean matchCharacterCase, boolean treatNullAsEmpty);
	private native void _jni_copyAttributesFromGeometry(IFMEGeometry srcGeometry, boolean replaceNulls, String prefix, String suffix);
	private native void _jni_copyAttributesFromFeature(IFMEFeature srcFeature, boolean replaceNulls, String prefix, String suffix);
	private native void _jni_copyAttributesToFeature(IFMEFeature dstFeature, boolean replaceNulls, String prefix, String suffix);
	private native void _jni_copyAttributeListFromFeature(IFMEFeature srcFeature, boolean replaceNulls, IFMEStringArray attributeNames, String prefix);
	private native boolean _jni_getAttribute(String name);
	private native boolean _jni_getAttributeBoolean(String name);
	private native String _jni_getAttributeString(String name);
	/**
	 * Returns the unsigned value's bits as a signed long, which getAttributeULongAsBigInt turns
	 * back into a non-negative BigInteger.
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
	 * Receives the low 64 bits produced by BigInteger.longValue after the range check in
	 * setAttributeBigIntAsULong.
	 */
	private native void _jni_setAttributeBigIntAsULong(String name, long value);
	private native void _jni_setAttributeLong(String name, long value);
	private native void _jni_setAttributeInt(String name, int value);
	private native void _jni_setAttributeShort(String name, short value);
	private native void _jni_setAttributeDouble(String name, double value);
	private native void _jni_setAttributeFloat(String name, float value);
	private native int _jni_getAttributeType(String name);
	private native String _jni_getName();
	private native void _jni_setName(String sName);
	private native void _jni_deleteName();
	private native void _jni_copyNameFromGeometry(IFMEGeometry srcGeometry);
	private native double[] _jni_boundingBox() throws FMEException;
	private native double[] _jni_boundingCube() throws FMEException;
	/**
	 * The properties object comes back from the native layer without change; no Java-side
	 * conversion is applied.
	 */
	private native FMEAttributeProperties _jni_getAttributeNullMissingAndType(String name);
	private native void _jni_setAttributeNullWithType(String name, int fmeType);
}
