/*
 * A JNI bridge that creates, copies, converts and edits FME geometry objects for one session. Each
 * public method takes the session's lock, calls a private native counterpart, and then wraps the
 * result. A handle result of 0 means failure and yields null; any other handle goes into a new
 * wrapper bound to the same session, usually through the package-level ...ByHandle factories. When
 * the new geometry absorbs input geometries, the inputs' wrappers are marked as no longer owning
 * native data, so disposing them cannot free data the result now uses. The package constructor has
 * to run first, because it initializes the native side.
 */
package COM.elrolix.fmeobjects;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Implementation of the {@link IFMEGeometryTools} interface.
 */
public final class FMEGeometryTools implements IFMEGeometryTools {
	/**
	 * Session object associated with this geometry tools object
	 */
	private FMESession session_ = null;

	/** handle to native data */
	private long nativeHandle_ = 0;

	/**
	 * Size of coordSysBytes, the output buffer the MSSQL import fills with a zero-terminated
	 * coordinate system name. The Java side reads the name only up to its first zero byte.
	 */
	private static final int MAX_COORD_SYS_LENGTH = 1001;

	/**
	 * package constructor
	 */
	FMEGeometryTools(FMESession session) {
		// session_ is assigned before the synchronized block because it is the lock object. Every
		// native call in this class synchronizes on this same session.
		session_ = session;

		synchronized (session_) {
			// Native initialization runs under the session lock, so it cannot interleave with
			// another thread's geometry call on the same session.
			_jni_initialize();
		}
	}

	/**
	 * private constructor
	 */
	private FMEGeometryTools() {
	}

	
	/**
	 * Exposes nativeHandle_ to package code. It reads 0 after disposeGuts, and no Java code in
	 * this class ever gives it a nonzero value.
	 */
	long getNativeHandle() {
		return nativeHandle_;
	}

	/**
	 * creates FME null object, wrapping the native object specified.
	 * 
	 * @param nullHandle A handle to a valid native FME Null object.
	 */
	IFMENull createNullByHandle(long nullHandle) {
		// Every ...ByHandle factory binds the new wrapper to this object's session. The public
		// creators below call these factories only after checking that the handle is not 0.
		return new FMENull(session_, nullHandle);
	}
	
	/**
	 * creates FME point object, wrapping the native object specified.
	 * 
	 * @param pointHandle A handle to a valid native FME point object.
	 */
	IFMEPoint createPointByHandle(long pointHandle) {
		return new FMEPoint(session_, pointHandle);
	}
	
	/**
	 * creates FME text object, wrapping the native object specified.
	 * 
	 * @param textHandle A handle to a valid native FME text object.
	 */
	IFMEText createTextByHandle(long textHandle) {
		return new FMEText(session_, textHandle);
	}	

	/**
	 * Creates an FME face object, wrapping the native object specified.
	 * 
	 * @param faceHandle A handle to a valid native FME face object.
	 */
	IFMEFace createFaceByHandle(long faceHandle) {
		return new FMEFace(session_, faceHandle);
	}	

	/**
	 * Creates an FME rectangle face object, wrapping the native object specified.
	 * 
	 * @param rectangleFaceHandle A handle to a valid native FME rectangle face object.
	 */
	IFMERectangleFace createRectangleFaceByHandle(long rectangleFaceHandle) {
		return new FMERectangleFace(session_, rectangleFaceHandle);
	}	

	/**
	 * Creates a FME triangle strip object, wrapping the native object specified.
	 * 
	 * @param triangleStripHandle A handle to a valid native FME triangle strip geometry object.
	 */
	IFMETriangleStrip createTriangleStripByHandle(long triangleStripHandle) {
		return new FMETriangleStrip(session_, triangleStripHandle);
	}	

	/**
	 * Creates a FME triangle fan object, wrapping the native object specified.
	 * 
	 * @param triangleFanHandle A handle to a valid native FME triangle fan geometry object.
	 */
	IFMETriangleFan createTriangleFanByHandle(long triangleFanHandle) {
		return new FMETriangleFan(session_, triangleFanHandle);
	}

	/**
	 * Creates a FME composite surface object, wrapping the native object specified.
	 * @param compositeSurfaceHandle A handle to a valid native FME composite surface geometry object.
	 */
	IFMECompositeSurface createCompositeSurfaceByHandle(long compositeSurfaceHandle) {
		return new FMECompositeSurface(session_, compositeSurfaceHandle);
	}
	
	/**
	 * Create a FME multi surface object, wrapping the native object specified.
	 * @param multiSurfaceHandle A handle to a valid native FME multi surface geometry object.
	 */
	IFMEMultiSurface createMultiSurfaceByHandle(long multiSurfaceHandle) {
		return new FMEMultiSurface(session_, multiSurfaceHandle);
	}
	
	/**
	 * Create a FME extrusion object, wrapping the native object specified.
	 * @param extrusionHandle A handle to a valid native FME extrusion geometry object.
	 */
	IFMEExtrusion createExtrusionByHandle(long extrusionHandle) {
		return new FMEExtrusion(session_, extrusionHandle);
	}
	
	/**
	 * Create a FME box object, wrapping the native object specified.
	 * @param boxHandle A handle to a valid native FME box geometry object.
	 */
	IFMEBox createBoxByHandle(long boxHandle) {
		return new FMEBox(session_, boxHandle);
	}
	
	/**
	 * Create a FME BRepSolid object, wrapping the native object specified.
	 * @param bRepSolidHandle A handle to a valid native FME BRepSolid geometry object.
	 */
	IFMEBRepSolid createBRepSolidByHandle(long bRepSolidHandle) {
		return new FMEBRepSolid(session_, bRepSolidHandle);
	}
	
	/**
	 * Create a FME CSGSolid object, wrapping the native object specified.
	 * @param csgSolidHandle A handle to a valid native FME CSGSolid geometry object.
	 */
	IFMECSGSolid createCSGSolidByHandle(long csgSolidHandle) {
		return new FMECSGSolid(session_, csgSolidHandle);
	}
	
	/**
	 * Create a FME CompositeSolid object, wrapping the native object specified.
	 * @param compositeSolidHandle A handle to a valid native FME CompositeSolid geometry object.
	 */
	IFMECompositeSolid createCompositeSolidByHandle(long compositeSolidHandle) {
		return new FMECompositeSolid(session_, compositeSolidHandle);
	}
	
	/**
	 * Create a FME MultiSolid object, wrapping the native object specified.
	 * @param multiSolidHandle A handle to a valid native FME MultiSolid geometry object.
	 */
	IFMEMultiSolid createMultiSolidByHandle(long multiSolidHandle) {
		return new FMEMultiSolid(session_, multiSolidHandle);
	}
	
	/**
	 * Create a FME donut objet, wrapping the native object specified.
	 * 
	 * @param donutHandle The handle to a valid native FME donut geometry object.
	 */
	IFMEDonut createDonutByHandle(long donutHandle) {
		return new FMEDonut(session_, donutHandle);
	}

	/**
	 * Create a FME Ellipse object, wrapping the native object specified.
	 * 
	 * @param ellipseHandle The handle to a valid native FME Ellipse geometry object.
	 */
	IFMEEllipse createEllipseByHandle(long ellipseHandle) {
		return new FMEEllipse(session_, ellipseHandle);
	}

	/**
	 * Create a FME polygon object, wrapping the native object specified.
	 * 
	 * @param polygonHandle The handle to a valid native FME polygon geometry object.
	 */
	IFMEPolygon createPolygonByHandle(long polygonHandle) {
		return new FMEPolygon(session_, polygonHandle);
	}

	/**
	 * Create a FME path object, wrapping the native object specified.
	 * 
	 * @param pathHandle The handle to a valid native FME path geometry object.
	 */
	IFMEPath createPathByHandle(long pathHandle) {
		return new FMEPath(session_, pathHandle);
	}

	/**
	 * Create a FME line object, wrapping the native object specified.
	 * 
	 * @param lineHandle The handle to a valid native FME line geometry object.
	 */
	IFMELine createLineByHandle(long lineHandle) {
		return new FMELine(session_, lineHandle);
	}

	/**
	 * Create a FME arc object, wrapping the native object specified.
	 * 
	 * @param arcHandle The handle to a valid native FME arc geometry object.
	 */
	IFMEArc createArcByHandle(long arcHandle) {
		return new FMEArc(session_, arcHandle);
	}

	/**
	 * Create a FME multi point object, wrapping the native object specified.
	 * 
	 * @param multiPointHandle The handle to a valid native FME multi point geometry object.
	 */
	IFMEMultiPoint createMultiPointByHandle(long multiPointHandle) {
		return new FMEMultiPoint(session_, multiPointHandle);
	}

	/**
	 * Create a FME multi curve object, wrapping the native object specified.
	 * 
	 * @param multiCurveHandle The handle to a valid native FME multi curve geometry object.
	 */
	IFMEMultiCurve createMultiCurveByHandle(long multiCurveHandle) {
		return new FMEMultiCurve(session_, multiCurveHandle);
	}

	/**
	 * Create a FME multi area object, wrapping the native object specified.
	 * 
	 * @param multiAreaHandle The handle to a valid native FME multi area geometry object.
	 */
	IFMEMultiArea createMultiAreaByHandle(long multiAreaHandle) {
		return new FMEMultiArea(session_, multiAreaHandle);
	}

	/**
	 * Create a FME multi text object, wrapping the native object specified.
	 * 
	 * @param multiTextHandle The handle to a valid native FME multi text geometry object.
	 */
	IFMEMultiText createMultiTextByHandle(long multiTextHandle) {
		return new FMEMultiText(session_, multiTextHandle);
	}

	/**
	 * Create a FME aggregate object, wrapping the native object specified.
	 * 
	 * @param aggregateHandle The handle to a valid native FME aggregate geometry object.
	 */
	IFMEAggregate createAggregateByHandle(long aggregateHandle) {
		return new FMEAggregate(session_, aggregateHandle);
	}

	/**
	 * Create a FME mesh object, wrapping the native object specified.
	 * 
	 * @param meshHandle The handle to a valid native FME mesh geometry object.
	 */
	IFMEMesh createMeshByHandle(long meshHandle) {
		return new FMEMesh(session_, meshHandle);
	}

	/**
	 * Create a FME appearance object, wrapping the native object specified.
	 * 
	 * @param appearanceHandle The handle to a valid native FME appearance object.
	 */
	IFMEAppearance createAppearanceByHandle(long appearanceHandle) {
		return new FMEAppearance(session_, appearanceHandle);
	}

	/**
	 * Create a FME texture object, wrapping the native object specified.
	 * 
	 * @param textureHandle The handle to a valid native FME texture object.
	 */
	IFMETexture createTextureByHandle(long textureHandle) {
		return new FMETexture(session_, textureHandle);
	}

	/**
	 * Create a FME oriented arc object, wrapping the native object specified.
	 * 
	 * @param orientedArcHandle The handle to a valid native FME oriented arc object.
	 */
	IFMEOrientedArc createOrientedArcByHandle(long orientedArcHandle) {
		return new FMEOrientedArc(session_, orientedArcHandle);
	}

	/**
	 * native methods
	 */
	private native void _jni_initialize();


	/**
	 * @see COM.elrolix.fmeobjects.IFMEGeometryTools#dispose()
	 */
	public synchronized void dispose() {
		// a no op
	}

	/**
	 * Drops the native handle, but not the java object.
	 */
	synchronized void disposeGuts() {
		// Clearing the handle is idempotent, because a second call finds 0 and changes nothing.
		// Nothing native is released here, and session_ is left in place.
		if (nativeHandle_ != 0) {
			nativeHandle_ = 0;
		}
	}


	//
	// The generic geometry manipulations
	//
	/**
	 * Make a copy of the geometry.
	 */
	public IFMEGeometry createGeometryCopy( IFMEGeometry geometry ) {
		// Unlike the typed copy methods, the native side returns the Java wrapper itself, so there
		// is no handle test. Whatever comes back, null included, is returned as is, and the source
		// keeps ownership.
		IFMEGeometry geometryCopy = null;
		synchronized (session_) {
			geometryCopy = _jni_createGeometryCopy( geometry );
		}	
		return geometryCopy;
	}
	private native IFMEGeometry _jni_createGeometryCopy( IFMEGeometry geometry );

	/**
	 * Scale the geometry
	 *
	 * @param geometry  The geometry to scale.  It will be modified in-place.
	 * @param x_scale   Scale in x direction.
	 * @param y_scale   Scale in y direction.
	 * @param z_scale   Scale in z direction.
	 */
	public void scale( IFMEGeometry geometry, double x_scale, double y_scale, double z_scale ) throws FMEException {
		// The geometry is scaled in place and no new object is made, so ownership does not change.
		// For example, factors 2, 2, 1 double x and y and leave z unchanged.
		synchronized (session_) {	
			_jni_scale(geometry, x_scale, y_scale, z_scale);
		}
	}
	private native void _jni_scale( IFMEGeometry geometry, double x_scale, double y_scale, double z_scale );

	public void rotate2D( IFMEGeometry geometry, IFMEPoint center, double angle) throws FMEException {
		// Rotates the geometry in place about center. center's wrapper keeps its ownership, since
		// nothing here clears it.
		synchronized (session_) {
			_jni_rotate2D(geometry, center, angle);
		}
	}
	private native void _jni_rotate2D( IFMEGeometry geometry, IFMEPoint center, double angle);

	public void offset( IFMEGeometry geometry, IFMEPoint displacement) throws FMEException {
		synchronized (session_) {
			// Moves the geometry in place. displacement keeps its ownership, unlike the point
			// passed to extendToPoint.
			_jni_offset(geometry, displacement);
		}
	}
	private native void _jni_offset( IFMEGeometry geometry, IFMEPoint displacement);


	// Aggregate Tools
	public IFMEAggregate createAggregate() {
		long aggregateHandle = -1;
		IFMEAggregate aggregate = null;
		synchronized (session_) {
			// Pattern shared by the creators below: the handle starts at -1 and is replaced by the
			// native result before it is tested. A result of 0 makes the method return null; any
			// other value is wrapped in the matching class.
			aggregateHandle = _jni_createAggregate();
		}
		if (aggregateHandle != 0) {
			aggregate = createAggregateByHandle(aggregateHandle);
		}
		return aggregate;
	}
	private native long _jni_createAggregate();

	public IFMEAggregate createAggregateCopy(IFMEAggregate aggregate) {
		long aggregateHandle = -1;
		IFMEAggregate aggregateCopy = null;
		synchronized (session_) {
			// Copy methods leave the input's ownership alone, so the caller still has to dispose
			// the source separately.
			aggregateHandle = _jni_createAggregateCopy(aggregate);
		}
		if (aggregateHandle != 0) {
			aggregateCopy = createAggregateByHandle(aggregateHandle);
		}
		return aggregateCopy;
	}
	private native long _jni_createAggregateCopy(IFMEAggregate aggregate);

	// Arcs Tools
	public IFMEArc createArcByCenterPointSE(IFMEPoint centerPoint, double rotation, double primaryRadius, double secondaryRadius, double startAngle, double sweepAngle, IFMEPoint unitPrimaryAxisPoint, IFMEPoint unitTangentPerpPoint) {
		long arcHandle = -1;
		IFMEArc arc = null;
		synchronized (session_) {
			// The centre and the two unit points go to the native arc builder together with the
			// scalar shape values.
			arcHandle = _jni_createArcByCenterPointSE(centerPoint, rotation, primaryRadius, secondaryRadius, startAngle, sweepAngle, unitPrimaryAxisPoint, unitTangentPerpPoint);
		}
		// On success the three points become part of the arc, so each wrapper is told it no longer
		// owns native data and disposing it will not free what the arc now uses. On failure
		// (handle 0) the points keep ownership and null is returned.
		if (arcHandle != 0) {
			arc = createArcByHandle(arcHandle);
			FMEUtil.setOwnsNative(centerPoint, false);
			FMEUtil.setOwnsNative(unitPrimaryAxisPoint, false);
			FMEUtil.setOwnsNative(unitTangentPerpPoint, false);
		}
		return arc;
	}
	private native long _jni_createArcByCenterPointSE(IFMEPoint centerPoint, double rotation, double primaryRadius, double secondaryRadius, double startAngle, double sweepAngle, IFMEPoint unitPrimaryAxisPoint, IFMEPoint unitTangentPerpPoint);

	public IFMEArc createArcByCenterPointSE(IFMEPoint centerPoint, FMEArcAttributes attribs, IFMEPoint unitPrimaryAxisPoint, IFMEPoint unitTangentPerpPoint) {
		// Unpacks the attribute holder into the scalar overload, so the points are released under
		// the same success-only rule. attribs must be non-null because its fields are read
		// directly.
		return createArcByCenterPointSE(centerPoint,
				attribs.rotation,
				attribs.primaryRadius,
				attribs.secondaryRadius,
				attribs.startAngle, 
				attribs.sweepAngle,
				unitPrimaryAxisPoint,
				unitTangentPerpPoint);
	}

	public IFMEArc createArcByCenterPoint(IFMEPoint centerPoint, double rotation, double primaryRadius, double secondaryRadius, double startAngle, double sweepAngle) {
		long arcHandle = -1;
		IFMEArc arc = null;
		synchronized (session_) {			
			arcHandle = _jni_createArcByCenterPoint(centerPoint, rotation, primaryRadius, secondaryRadius, startAngle, sweepAngle);
		}
		// Only the centre point is passed as a geometry here, so it is the only input released
		// when the arc is built.
		if (arcHandle != 0) {
			arc = createArcByHandle(arcHandle);
			FMEUtil.setOwnsNative(centerPoint, false);
		}
		return arc;
	}
	private native long _jni_createArcByCenterPoint(IFMEPoint centerPoint, double rotation, double primaryRadius, double secondaryRadius, double startAngle, double sweepAngle);

	public IFMEArc createArcByCenterPoint(IFMEPoint centerPoint, FMEArcAttributes attribs) {
		return createArcByCenterPoint(centerPoint, attribs.rotation, attribs.primaryRadius, attribs.secondaryRadius, attribs.startAngle, attribs.sweepAngle);
	}

	public IFMEArc createArcBy3Points ( IFMEPoint startPoint, IFMEPoint associatePoint, IFMEPoint endPoint ) {
		long arcHandle = -1;
		IFMEArc arc = null;
		synchronized (session_) {			
			arcHandle = _jni_createArcBy3Points(startPoint, associatePoint, endPoint);
		}
		// All three defining points are consumed on success. If the native call returns 0 they
		// stay owned by their wrappers.
		if (arcHandle != 0) {
			arc = createArcByHandle(arcHandle);
			FMEUtil.setOwnsNative(startPoint, false);
			FMEUtil.setOwnsNative(associatePoint, false);
			FMEUtil.setOwnsNative(endPoint, false);
		}
		return arc;

	}
	private native long _jni_createArcBy3Points ( IFMEPoint startPoint, IFMEPoint associatePoint, IFMEPoint endPoint );

	public IFMEArc createArcByBulge(IFMEPoint startPoint, IFMEPoint endPoint, double bulge) {
		long arcHandle = -1;
		IFMEArc arc = null;
		synchronized (session_) {			
			arcHandle = _jni_createArcByBulge(startPoint, endPoint, bulge);
		}
		// The start and end points are consumed on success. bulge is a plain value with no
		// ownership involved.
		if (arcHandle != 0) {
			arc = createArcByHandle(arcHandle);
			FMEUtil.setOwnsNative(startPoint, false);
			FMEUtil.setOwnsNative(endPoint, false);
		}
		return arc;
	}
	private native long _jni_createArcByBulge(IFMEPoint startPoint, IFMEPoint endPoint, double bulge);

	public IFMEArc createArcCopy(IFMEArc arc) {
		long arcHandle = -1;
		IFMEArc arccopy = null;
		synchronized (session_) {
			// The copy does not consume the source arc.
			arcHandle = _jni_createArcCopy(arc);
		}
		if (arcHandle != 0) {
			arccopy = createArcByHandle(arcHandle);
		}
		return arccopy;
	}
	private native long _jni_createArcCopy(IFMEArc arc);

	// Area Tools
	public IFMEArea createAreaCopy(IFMEArea area) {
		long geomHandle = -1;
		IFMEArea areacopy = null;
		synchronized (session_) {
			geomHandle = _jni_createAreaCopy(area);
		}
		if (geomHandle != 0) {
			// The wrapper class follows the input's runtime class, so copying an FMEDonut yields
			// an FMEDonut wrapper. An input that is not one of the three tested classes gets null
			// back even when the native copy returned a nonzero handle.
			if (area instanceof FMEDonut) {
				areacopy = createDonutByHandle(geomHandle);
			} else if (area instanceof FMEEllipse) {
				areacopy = createEllipseByHandle(geomHandle);
			} else if (area instanceof FMEPolygon) {
				areacopy = createPolygonByHandle(geomHandle);
			}
		}
		return areacopy;
	}
	private native long _jni_createAreaCopy(IFMEArea area);

	// Curve Tools
	public IFMECurve createCurveCopy(IFMECurve curve) {
		long geomHandle = -1;
		IFMECurve curvecopy = null;
		synchronized (session_) {
			geomHandle = _jni_createCurveCopy(curve);
		}
		if (geomHandle != 0) {
			// The classes are tested in the order FMEPath, FMELine, FMEArc. For example, an
			// FMELine input yields an FMELine around the new handle. Any other curve class returns
			// null.
			if (curve instanceof FMEPath) {
				curvecopy = createPathByHandle(geomHandle);
			} else if (curve instanceof FMELine) {
				curvecopy = createLineByHandle(geomHandle);
			} else if (curve instanceof FMEArc) {
				curvecopy = createArcByHandle(geomHandle);
			}
		}

		return curvecopy;
	}
	private native long _jni_createCurveCopy(IFMECurve curve);

	public void closeCurve( IFMECurve curve ) {
		synchronized (session_) {
			// The curve is closed in place, so nothing is created and ownership does not change.
			_jni_closeCurve(curve);
		}
	}

	private native void _jni_closeCurve( IFMECurve curve );

	public void extendToPoint ( IFMECurve curve, IFMEPoint point ) {
		synchronized (session_) {
			_jni_extendToPoint(curve, point);
		}
		// No result is available to test, so point's ownership is cleared after every call that
		// returns normally.
		FMEUtil.setOwnsNative(point, false);
	}
	private native void _jni_extendToPoint ( IFMECurve curve, IFMEPoint point );

	public void appendCurve ( IFMECurve curve, IFMECurve nextCurve ) {
		synchronized (session_) {			
			_jni_appendCurve(curve, nextCurve);
		}
		// curve is extended in place and keeps ownership. nextCurve is released unconditionally
		// once the native call returns.
		FMEUtil.setOwnsNative(nextCurve, false);
	}

	private native void _jni_appendCurve ( IFMECurve curve, IFMECurve nextCurve );

	public void extendToCurve ( IFMECurve curve, IFMECurve targetCurve ) {
		synchronized (session_) {			
			_jni_extendToCurve(curve, targetCurve);
		}
		// As with appendCurve, the curve passed second is released after the call, whatever the
		// native side did.
		FMEUtil.setOwnsNative(targetCurve, false);
	}

	private native void _jni_extendToCurve ( IFMECurve curve, IFMECurve targetCurve );

	public IFMELine convertToLine ( IFMECurve curve ) {

		// java method
		IFMELine result = null;
		// No native method of this class runs here; the conversion goes through the curve's own
		// getAsLine, inside the session lock. A null result leaves curve untouched and returns
		// null.
		synchronized (session_) {
			result = curve.getAsLine();
			if(result != null) {
				// On success the curve's ownership is cleared before dispose, the same order the
				// other methods use to avoid releasing native data twice. Afterwards the caller
				// holds only the returned line.
				FMEUtil.setOwnsNative(curve, false);
				curve.dispose();
			}
		}
		return result;
	}

	// Donut Tools
	public IFMEDonut createDonutByCurve(IFMECurve curve) {
		long donutHandle = -1;
		IFMEDonut donut = null;
		synchronized (session_) {
			donutHandle = _jni_createDonutByCurve(curve);
		}
		if (donutHandle != 0) {
			donut = createDonutByHandle(donutHandle);
			// The curve becomes the donut's boundary on the native side, so its wrapper is
			// released, but only when a donut handle was returned.
			FMEUtil.setOwnsNative(curve, false);
		}
		return donut;
	}
	private native long _jni_createDonutByCurve(IFMECurve curve);

	public IFMEDonut createDonutBySimpleArea(IFMESimpleArea simpleArea) {
		long donutHandle = -1;
		IFMEDonut donut = null;
		synchronized (session_) {
			donutHandle = _jni_createDonutBySimpleArea(simpleArea);
		}
		if (donutHandle != 0) {
			donut = createDonutByHandle(donutHandle);
			// The simple area is consumed on success, the same as the curve overload.
			FMEUtil.setOwnsNative(simpleArea, false);
		}
		return donut;
	}
	private native long _jni_createDonutBySimpleArea(IFMESimpleArea simpleArea);

	public IFMEDonut createDonutCopy(IFMEDonut donut) {
		long donutHandle = -1;
		IFMEDonut donutcopy = null;
		synchronized (session_) {
			donutHandle = _jni_createDonutCopy(donut);
		}
		if (donutHandle != 0) {
			// The copy does not consume the source donut.
			donutcopy = createDonutByHandle(donutHandle);
		}
		return donutcopy;
	}
	private native long _jni_createDonutCopy(IFMEDonut donut);

	// Ellipse Tools
	public IFMEEllipse createEllipseByArc(IFMEArc arc) {
		long ellipseHandle = -1;
		IFMEEllipse ellipse = null;
		synchronized (session_) {
			ellipseHandle = _jni_createEllipseByArc(arc);
		}
		if (ellipseHandle != 0) {
			ellipse = createEllipseByHandle(ellipseHandle);
			// The arc is consumed once an ellipse handle exists. On failure the arc keeps
			// ownership.
			FMEUtil.setOwnsNative(arc, false);
		}
		return ellipse;
	}
	private native long _jni_createEllipseByArc(IFMEArc arc);

	public IFMEEllipse createEllipseByCenterPoint(IFMEPoint centerPoint, double primaryRadius, double secondaryRadius, double rotation, int segments) {
		long ellipseHandle = -1;
		IFMEEllipse ellipse = null;
		synchronized (session_) {
			// segments is passed through unchecked with the radii and rotation. Only centerPoint
			// carries native data, and it is released on success.
			ellipseHandle = _jni_createEllipseByCenterPoint(centerPoint, primaryRadius, secondaryRadius, rotation, segments);
		}
		if (ellipseHandle != 0) {
			ellipse = createEllipseByHandle(ellipseHandle);
			FMEUtil.setOwnsNative(centerPoint, false);
		}
		return ellipse;
	}
	private native long _jni_createEllipseByCenterPoint(IFMEPoint centerPoint, double primaryRadius, double secondaryRadius, double rotation, int segments);

	public IFMEEllipse createEllipseCopy(IFMEEllipse ellipse) {
		long ellipseHandle = -1;
		IFMEEllipse ellipsecopy = null;
		synchronized (session_) {
			ellipseHandle = _jni_createEllipseCopy(ellipse);
		}
		if (ellipseHandle != 0) {
			ellipsecopy = createEllipseByHandle(ellipseHandle);
		}
		return ellipsecopy;
	}
	private native long _jni_createEllipseCopy(IFMEEllipse ellipse);

	// Line Tools
	public IFMELine createLine() {
		long lineHandle = -1;
		IFMELine line = null;
		synchronized (session_) {
			// A line created with no arguments has no points, and no input is affected.
			lineHandle = _jni_createLine();
		}
		if (lineHandle != 0) {
			line = createLineByHandle(lineHandle);
		}
		return line;
	}
	private native long _jni_createLine();

	public IFMELine createLineWithD( boolean flagD ) {
		long lineHandle = -1;
		IFMELine line = null;
		synchronized (session_) {
			// flagD is handed to the native side as is and decides the kind of line created. No
			// input ownership is involved.
			lineHandle = _jni_createLineWithD( flagD );
		}
		if (lineHandle != 0) {
			line = createLineByHandle(lineHandle);
		}
		return line;
	}

	private native long _jni_createLineWithD( boolean flagD );

	public IFMELine createLineXY(int nPnts, double[] xPts, double[] yPts) {
		long lineHandle = -1;
		IFMELine line = null;
		synchronized (session_) {
			// nPnts is passed beside the arrays instead of being taken from their lengths. No
			// Java-side check ties it to xPts or yPts.
			lineHandle = _jni_createLineXY(nPnts, xPts, yPts);
		}
		if (lineHandle != 0) {
			line = createLineByHandle(lineHandle);
		}
		return line;
	}
	private native long _jni_createLineXY(int nPnts, double[] xPts, double[] yPts);

	public IFMELine createLineXYZ(int nPnts, double[] xPts, double[] yPts, double[] zPts) {
		long lineHandle = -1;
		IFMELine line = null;
		synchronized (session_) {
			// Same as createLineXY with a third array, zPts. The arrays are Java data, so
			// ownership never changes here.
			lineHandle = _jni_createLineXYZ(nPnts, xPts, yPts, zPts);
		}
		if (lineHandle != 0) {
			line = createLineByHandle(lineHandle);
		}
		return line;
	}
	private native long _jni_createLineXYZ(int nPnts, double[] xPts, double[] yPts, double[] zPts);

	public IFMELine createLineCopy(IFMELine curve) {
		long lineHandle = -1;
		IFMELine linecopy = null;
		synchronized (session_) {
			// The copy does not consume the source line.
			lineHandle = _jni_createLineCopy(curve);
		}
		if (lineHandle != 0) {
			linecopy = createLineByHandle(lineHandle);
		}
		return linecopy;
	}
	private native long _jni_createLineCopy(IFMELine curve);

	// MultiArea Tools
	public IFMEMultiArea createMultiArea() {
		long multiAreaHandle = -1;
		IFMEMultiArea multiArea = null;
		synchronized (session_) {
			// An empty multi-area is created, ready for parts to be added.
			multiAreaHandle = _jni_createMultiArea();
		}
		if (multiAreaHandle != 0) {
			multiArea = createMultiAreaByHandle(multiAreaHandle);
		}
		return multiArea;
	}
	private native long _jni_createMultiArea();

	public IFMEMultiArea createMultiAreaCopy(IFMEMultiArea multiArea) {
		long multiAreaHandle = -1;
		IFMEMultiArea multiAreacopy = null;
		synchronized (session_) {
			multiAreaHandle = _jni_createMultiAreaCopy(multiArea);
		}
		if (multiAreaHandle != 0) {
			multiAreacopy = createMultiAreaByHandle(multiAreaHandle);
		}
		return multiAreacopy;
	}
	private native long _jni_createMultiAreaCopy(IFMEMultiArea multiArea);

	public IFMEMultiArea createMultiAreaFromAggregate(IFMEAggregate aggregate) {
		long multiAreaHandle = -1;
		IFMEMultiArea multiArea = null;
		synchronized (session_) {
			// Builds a multi-area out of the aggregate's contents.
			multiAreaHandle = _jni_createMultiAreaFromAggregate(aggregate);
		}
		if (multiAreaHandle != 0) {
			multiArea = createMultiAreaByHandle(multiAreaHandle);
			// The aggregate is absorbed by the new multi-area, so it is released on success. The
			// multi-curve, multi-point and multi-text variants below follow the same rule.
			FMEUtil.setOwnsNative(aggregate, false);
		}
		return multiArea;
	}
	private native long _jni_createMultiAreaFromAggregate(IFMEAggregate aggregate);

	// MultiCurve Tools
	public IFMEMultiCurve createMultiCurve() {
		long multiCurveHandle = -1;
		IFMEMultiCurve multiCurve = null;
		synchronized (session_) {
			multiCurveHandle = _jni_createMultiCurve();
		}
		if (multiCurveHandle != 0) {
			multiCurve = createMultiCurveByHandle(multiCurveHandle);
		}
		return multiCurve;
	}
	private native long _jni_createMultiCurve();

	public IFMEMultiCurve createMultiCurveCopy(IFMEMultiCurve multiCurve) {
		long multiCurveHandle = -1;
		IFMEMultiCurve multiCurvecopy = null;
		synchronized (session_) {
			multiCurveHandle = _jni_createMultiCurveCopy(multiCurve);
		}
		if (multiCurveHandle != 0) {
			multiCurvecopy = createMultiCurveByHandle(multiCurveHandle);
		}
		return multiCurvecopy;
	}
	private native long _jni_createMultiCurveCopy(IFMEMultiCurve multiCurve);

	public IFMEMultiCurve createMultiCurveFromAggregate(IFMEAggregate aggregate) {
		long multiCurveHandle = -1;
		IFMEMultiCurve multiCurve = null;
		synchronized (session_) {
			multiCurveHandle = _jni_createMultiCurveFromAggregate(aggregate);
		}
		if (multiCurveHandle != 0) {
			multiCurve = createMultiCurveByHandle(multiCurveHandle);
			// The aggregate is released only when a multi-curve handle was returned.
			FMEUtil.setOwnsNative(aggregate, false);
		}	
		return multiCurve;
	}
	private native long _jni_createMultiCurveFromAggregate(IFMEAggregate aggregate);

	// MultiPoint Tools
	public IFMEMultiPoint createMultiPoint() {
		long multiPointHandle = -1;
		IFMEMultiPoint multiPoint = null;
		synchronized (session_) {
			multiPointHandle = _jni_createMultiPoint();
		}
		if (multiPointHandle != 0) {
			multiPoint = createMultiPointByHandle(multiPointHandle);
		}
		return multiPoint;
	}
	private native long _jni_createMultiPoint();

	public IFMEMultiPoint createMultiPointCopy(IFMEMultiPoint multiPoint) {
		long multiPointHandle = -1;
		IFMEMultiPoint multiPointcopy = null;
		synchronized (session_) {
			multiPointHandle = _jni_createMultiPointCopy(multiPoint);
		}
		if (multiPointHandle != 0) {
			multiPointcopy = createMultiPointByHandle(multiPointHandle);
		}
		return multiPointcopy;
	}
	private native long _jni_createMultiPointCopy(IFMEMultiPoint multiPoint);

	public IFMEMultiPoint createMultiPointFromAggregate(IFMEAggregate aggregate) {
		long multiPointHandle = -1;
		IFMEMultiPoint multiPoint = null;
		synchronized (session_) {
			multiPointHandle = _jni_createMultiPointFromAggregate(aggregate);
		}
		if (multiPointHandle != 0) {
			multiPoint = createMultiPointByHandle(multiPointHandle);
			// The aggregate is released only when a multi-point handle was returned.
			FMEUtil.setOwnsNative(aggregate, false);
		}
		return multiPoint;
	}
	private native long _jni_createMultiPointFromAggregate(IFMEAggregate aggregate);

	// MultiText Tools
	public IFMEMultiText createMultiText() {
		long multiTextHandle = -1;
		IFMEMultiText multiText = null;
		synchronized (session_) {
			multiTextHandle =  _jni_createMultiText();
		}
		if (multiTextHandle != 0) {
			multiText = createMultiTextByHandle(multiTextHandle);
		}
		return multiText;
	}
	private native long _jni_createMultiText();

	public IFMEMultiText createMultiTextCopy(IFMEMultiText multiText) {
		long multiTextHandle = -1;
		IFMEMultiText multiTextcopy = null;
		synchronized (session_) {
			multiTextHandle = _jni_createMultiTextCopy(multiText);
		}
		if (multiTextHandle != 0) {
			multiTextcopy = createMultiTextByHandle(multiTextHandle);
		}
		return multiTextcopy;
	}
	private native long _jni_createMultiTextCopy(IFMEMultiText multiText);

	public IFMEMultiText createMultiTextFromAggregate(IFMEAggregate aggregate) {
		long multiTextHandle = -1;
		IFMEMultiText multiText = null;
		synchronized (session_) {
			multiTextHandle = _jni_createMultiTextFromAggregate(aggregate);
		}
		if (multiTextHandle != 0) {
			multiText = createMultiTextByHandle(multiTextHandle);
			// The aggregate is released only when a multi-text handle was returned.
			FMEUtil.setOwnsNative(aggregate, false);
		}
		return multiText;
	}
	private native long _jni_createMultiTextFromAggregate(IFMEAggregate aggregate);

	// Face Tools
	public IFMEFace createFaceXYZ(int nPnts, double[] xPts, double[] yPts, double[] zPts, int ccw) {
		long faceHandle = -1;
		IFMEFace face = null;
		synchronized (session_) {
			// ccw is an int passed through unchanged. The coordinate arrays are plain Java data,
			// so no input is released.
			faceHandle = _jni_createFaceXYZ(nPnts, xPts, yPts, zPts, ccw);
		}
		if (faceHandle != 0) {
			face = createFaceByHandle(faceHandle);
		}
		return face;

	}
	private native long _jni_createFaceXYZ(int nPnts, double[] xPts, double[] yPts, double[] zPts, int ccw);

	public IFMEFace createFaceByLine(IFMELine faceDef, int ccw) {
		long faceHandle = -1;
		IFMEFace face = null;
		synchronized (session_) {
			faceHandle = _jni_createFaceByLine(faceDef, ccw);
		}
		if (faceHandle != 0) {
			face = createFaceByHandle(faceHandle);
			// faceDef becomes the face's boundary, so its wrapper gives up ownership once the face
			// exists.
			FMEUtil.setOwnsNative(faceDef, false);
		}
		return face;
	}
	private native long _jni_createFaceByLine(IFMELine faceDef, int ccw);

	public IFMEFace createFaceByArea(IFMEArea faceDef, int ccw) {
		long faceHandle = -1;
		IFMEFace face = null;
		synchronized (session_) {
			faceHandle = _jni_createFaceByArea(faceDef, ccw);
		}
		if (faceHandle != 0) {
			face = createFaceByHandle(faceHandle);
			// The area-based overload releases faceDef on success in the same way.
			FMEUtil.setOwnsNative(faceDef, false);
		}
		return face;
	}
	private native long _jni_createFaceByArea(IFMEArea faceDef, int ccw);

	public IFMEFace createFaceCopy(IFMEFace face) {
		long faceHandle = -1;
		IFMEFace facecopy = null;
		synchronized (session_) {
			// The copy does not consume the source face.
			faceHandle = _jni_createFaceCopy(face);
		}
		if (faceHandle != 0) {
			facecopy = createFaceByHandle(faceHandle);
		}
		return facecopy;
	}
	private native long _jni_createFaceCopy(IFMEFace face);

	// TriangleFan Tools
	public IFMETriangleFan createTriangleFan() {
		long fanHandle = -1;
		IFMETriangleFan fan = null;
		synchronized (session_) {
			fanHandle = _jni_createTriangleFan();
		}
		if (fanHandle != 0) {
			fan = createTriangleFanByHandle(fanHandle);
		}
		return fan;
	}
	private native long _jni_createTriangleFan();

	public IFMETriangleFan createTriangleFanXYZ(int nPnts, double[] xPts, double[] yPts, double[] zPts) {
		long fanHandle = -1;
		IFMETriangleFan fan = null;
		synchronized (session_) {
			// As with the other XYZ creators, nPnts and the three arrays go to the native side
			// without a length check here.
			fanHandle = _jni_createTriangleFanXYZ(nPnts, xPts, yPts, zPts);
		}
		if (fanHandle != 0) {
			fan = createTriangleFanByHandle(fanHandle);
		}
		return fan;
	}
	private native long  _jni_createTriangleFanXYZ(int nPnts, double[] xPts, double[] yPts, double[] zPts);

	public IFMETriangleFan createTriangleFanCopy(IFMETriangleFan triangleFan) {
		long fanHandle = -1;
		IFMETriangleFan fancopy = null;
		synchronized (session_) {
			fanHandle = _jni_createTriangleFanCopy(triangleFan);
		}
		if (fanHandle != 0) {
			fancopy = createTriangleFanByHandle(fanHandle);
		}
		return fancopy;
	}
	private native long _jni_createTriangleFanCopy(IFMETriangleFan triangleFan);

	// TriangleStrip Tools
	public IFMETriangleStrip createTriangleStrip() {
		long stripHandle = -1;
		IFMETriangleStrip strip = null;
		synchronized (session_) {
			// The strip is created empty, with no inputs.
			stripHandle = _jni_createTriangleStrip();
		}
		if (stripHandle != 0) {
			strip = createTriangleStripByHandle(stripHandle);
		}
		return strip;
	}
	private native long _jni_createTriangleStrip();

	public IFMETriangleStrip createTriangleStripXYZ(int nPnts, double[] xPts, double[] yPts, double[] zPts) {
		long stripHandle = -1;
		IFMETriangleStrip strip = null;
		synchronized (session_) {
			// The strip is built from the coordinate arrays; no wrapper ownership changes.
			stripHandle = _jni_createTriangleStripXYZ(nPnts, xPts, yPts, zPts);
		}
		if (stripHandle != 0) {
			strip = createTriangleStripByHandle(stripHandle);
		}
		return strip;
	}
	private native long _jni_createTriangleStripXYZ(int nPnts, double[] xPts, double[] yPts, double[] zPts);

	public IFMETriangleStrip createTriangleStripCopy(IFMETriangleStrip strip) {
		long stripHandle = -1;
		IFMETriangleStrip stripcopy = null;
		synchronized (session_) {
			stripHandle = _jni_createTriangleStripCopy(strip);
		}
		if (stripHandle != 0) {
			stripcopy = createTriangleStripByHandle(stripHandle);
		}
		return stripcopy;
	}
	private native long _jni_createTriangleStripCopy(IFMETriangleStrip strip);

	// Rectangular Face Tools
	public IFMERectangleFace createRectangleFace() {
		long rectHandle = -1;
		IFMERectangleFace rectangle = null;
		synchronized (session_) {
			rectHandle = _jni_createRectangleFace();
		}
		if (rectHandle != 0) {
			rectangle = createRectangleFaceByHandle(rectHandle);
		}
		return rectangle;
	}
	private native long _jni_createRectangleFace();

	public IFMERectangleFace createRectangleFaceXYZ(double x0, double y0, double z0, double x1, double y1, double z1) {
		long rectHandle = -1;
		IFMERectangleFace rectangle = null;
		synchronized (session_) {
			// The six values are two corners, (x0,y0,z0) and (x1,y1,z1). Plain doubles involve no
			// ownership.
			rectHandle = _jni_createRectangleFaceXYZ(x0, y0, z0, x1, y1, z1);
		}
		if (rectHandle != 0) {
			rectangle = createRectangleFaceByHandle(rectHandle);
		}
		return rectangle;
	}
	private native long _jni_createRectangleFaceXYZ(double x0, double y0, double z0, double x1, double y1, double z1);

	public IFMERectangleFace createRectangleFaceCopy(IFMERectangleFace rectangleIn) {
		long rectHandle = -1;
		IFMERectangleFace rectangleOut = null;
		synchronized (session_) {
			rectHandle = _jni_createRectangleFaceCopy(rectangleIn);
		}
		if (rectHandle != 0) {
			rectangleOut = createRectangleFaceByHandle(rectHandle);
		}
		return rectangleOut;
	}
	private native long _jni_createRectangleFaceCopy(IFMERectangleFace rectangleIn);

	// SimpleSurface Tools
	public IFMESurface createSurfaceCopy(IFMESurface surface) {
		long surfHandle = -1;
		IFMESurface surfacecopy = null;
		synchronized (session_) {
			surfHandle = _jni_createSurfaceCopy(surface);
		}
		if (surfHandle != 0) {
			// The classes are tested in order: composite, rectangle, face, strip, fan.
			// FMERectangleFace is checked before FMEFace, so a rectangle copy gets the rectangle
			// wrapper even if that class is a kind of face. An unlisted class returns null.
			if (surface instanceof FMECompositeSurface) {
				surfacecopy = createCompositeSurfaceByHandle(surfHandle);
			} else if (surface instanceof FMERectangleFace) {
				surfacecopy = createRectangleFaceByHandle(surfHandle);
			} else if (surface instanceof FMEFace) {
				surfacecopy = createFaceByHandle(surfHandle);
			} else if (surface instanceof FMETriangleStrip) {
				surfacecopy = createTriangleStripByHandle(surfHandle);
			} else if (surface instanceof FMETriangleFan) {
				surfacecopy = createTriangleFanByHandle(surfHandle);
			}
		}
		return surfacecopy;
	}
	private native long _jni_createSurfaceCopy(IFMESurface surface);

	public IFMESimpleSurface createSimpleSurfaceCopy(IFMESimpleSurface surfaceIn) {
		long surfHandle = -1;
		IFMESimpleSurface surfaceOut = null;
		synchronized (session_) {
			surfHandle = _jni_createSimpleSurfaceCopy(surfaceIn);
		}
		if (surfHandle != 0) {
			// Same dispatch as createSurfaceCopy without the composite case. The rectangle test
			// again comes before the face test.
			if (surfaceIn instanceof FMERectangleFace) {
				surfaceOut = createRectangleFaceByHandle(surfHandle);
			} else if (surfaceIn instanceof FMEFace) {
				surfaceOut = createFaceByHandle(surfHandle);
			} else if (surfaceIn instanceof FMETriangleStrip) {
				surfaceOut = createTriangleStripByHandle(surfHandle);
			} else if (surfaceIn instanceof FMETriangleFan) {
				surfaceOut = createTriangleFanByHandle(surfHandle);
			}
		}
		return surfaceOut;
	}
	private native long _jni_createSimpleSurfaceCopy(IFMESimpleSurface surfaceIn);

	// CompositeSurface Tools
	public IFMECompositeSurface createCompositeSurface() {
		long composHandle = -1;
		IFMECompositeSurface composite = null;
		synchronized (session_) {
			// The composite surface is created empty, with no inputs.
			composHandle = _jni_createCompositeSurface();
		}
		if (composHandle != 0) {
			composite = createCompositeSurfaceByHandle(composHandle);
		}
		return composite;
	}
	private native long _jni_createCompositeSurface();

	public IFMECompositeSurface createCompositeSurfaceCopy(IFMECompositeSurface compositeIn) {
		long composHandle = -1;
		IFMECompositeSurface compositeOut = null;
		synchronized (session_) {
			composHandle = _jni_createCompositeSurfaceCopy(compositeIn);
		}
		if (composHandle != 0) {
			compositeOut = createCompositeSurfaceByHandle(composHandle);
		}
		return compositeOut;
	}
	private native long _jni_createCompositeSurfaceCopy(IFMECompositeSurface compositeIn);

	// MultiSurface Tools
	public IFMEMultiSurface createMultiSurface() {
		long multHandle = -1;
		IFMEMultiSurface surface = null;
		synchronized (session_) {
			multHandle = _jni_createMultiSurface();
		}
		if (multHandle != 0) {
			surface = createMultiSurfaceByHandle(multHandle);
		}
		return surface;
	}
	private native long _jni_createMultiSurface();

	public IFMEMultiSurface createMultiSurfaceCopy(IFMEMultiSurface multiSurfaceIn) {
		long multHandle = -1;
		IFMEMultiSurface multiSurfaceOut = null;
		synchronized (session_) {
			multHandle = _jni_createMultiSurfaceCopy(multiSurfaceIn);
		}
		if (multHandle != 0) {
			multiSurfaceOut = createMultiSurfaceByHandle(multHandle);
		}
		return multiSurfaceOut;
	}
	private native long _jni_createMultiSurfaceCopy(IFMEMultiSurface multiSurfaceIn);

	// Extrusion Tools
	public IFMEExtrusion createExtrusionByFace(IFMEFace face, double[] offsets) {
		long extrHandle = -1;
		IFMEExtrusion extrusion = null;
		synchronized (session_) {
			// offsets goes to the native side unchanged.
			extrHandle = _jni_createExtrusionByFace(face, offsets);
		}
		if (extrHandle != 0) {
			extrusion = createExtrusionByHandle(extrHandle);
			// The face is absorbed into the extrusion and released only when an extrusion handle
			// was returned.
			FMEUtil.setOwnsNative(face, false);
		}
		return extrusion;
	}
	private native long _jni_createExtrusionByFace(IFMEFace face, double[] offsets);

	public IFMEExtrusion createExtrusionCopy(IFMEExtrusion extrusionIn) {
		long extrHandle = -1;
		IFMEExtrusion extrusionOut = null;
		synchronized (session_) {
			extrHandle = _jni_createExtrusionCopy(extrusionIn);
		}
		if (extrHandle != 0) {
			extrusionOut = createExtrusionByHandle(extrHandle);
		}
		return extrusionOut;
	}
	private native long _jni_createExtrusionCopy(IFMEExtrusion extrusionIn);

	// Box Tools
	public IFMEBox createBox() {
		long boxHandle = -1;
		IFMEBox box = null;
		synchronized (session_) {
			boxHandle = _jni_createBox();
		}
		if (boxHandle != 0) {
			box = createBoxByHandle(boxHandle);
		}
		return box;
	}
	private native long _jni_createBox();

	public IFMEBox createBoxCopy(IFMEBox boxIn) {
		long boxHandle = -1;
		IFMEBox boxOut = null;
		synchronized (session_) {
			boxHandle = _jni_createBoxCopy(boxIn);
		}
		if (boxHandle != 0) {
			boxOut = createBoxByHandle(boxHandle);
		}
		return boxOut;
	}
	private native long _jni_createBoxCopy(IFMEBox boxIn);

	public IFMEBox createBoxXYZ(double x0, double y0, double z0, double x1, double y1, double z1) {
		long boxHandle = -1;
		IFMEBox boxOut = null;
		synchronized (session_) {
			// Builds the box from two corners, as createRectangleFaceXYZ does.
			boxHandle = _jni_createBoxXYZ(x0, y0, z0, x1, y1, z1);
		}
		if (boxHandle != 0) {
			boxOut = createBoxByHandle(boxHandle);
		}
		return boxOut;
	}
	private native long _jni_createBoxXYZ(double x0, double y0, double z0, double x1, double y1, double z1);

	// BRepSolid Tools
	public IFMEBRepSolid createBRepSolidBySurface(IFMESurface surface) {
		long solidHandle = -1;
		IFMEBRepSolid solid = null;
		synchronized (session_) {
			solidHandle = _jni_createBRepSolidBySurface(surface);
		}
		if (solidHandle != 0) {
			solid = createBRepSolidByHandle(solidHandle);
			// The surface becomes the solid's boundary, so its wrapper is released on success
			// only.
			FMEUtil.setOwnsNative(surface, false);
		}
		return solid;
	}
	private native long _jni_createBRepSolidBySurface(IFMESurface surface);
	public IFMEBRepSolid createBRepSolidCopy(IFMEBRepSolid boundaryRepIn) {
		long solidHandle = -1;
		IFMEBRepSolid boundaryRepOut  = null;
		synchronized (session_) {
			solidHandle = _jni_createBRepSolidCopy(boundaryRepIn);
		}
		if (solidHandle != 0) {
			boundaryRepOut = createBRepSolidByHandle(solidHandle);
		}
		return boundaryRepOut;
	}
	private native long _jni_createBRepSolidCopy(IFMEBRepSolid boundaryRepIn);

	// CSGSolid Tools
	public IFMECSGSolid createCSGSolidBySolidsAndOperator(IFMESolid modelA, int csgOp, IFMESolid modelB) {
		long solidHandle = -1;
		IFMECSGSolid csgSolid = null;
		synchronized (session_) {
			// csgOp is an int passed through unchanged and picks how modelA and modelB combine.
			solidHandle = _jni_createCSGSolidBySolidsAndOperator(modelA, csgOp, modelB);
		}
		if (solidHandle != 0) {
			csgSolid = createCSGSolidByHandle(solidHandle);
			// Both operand solids are absorbed on success. On failure both keep ownership.
			FMEUtil.setOwnsNative(modelA, false);
			FMEUtil.setOwnsNative(modelB, false);
		}
		return csgSolid;
	}
	private native long _jni_createCSGSolidBySolidsAndOperator(IFMESolid modelA, int csgOp, IFMESolid modelB);

	public IFMECSGSolid createCSGSolid(IFMESolid modelA) {
		long solidHandle = -1;
		IFMECSGSolid csgSolid = null;
		synchronized (session_) {
			solidHandle = _jni_createCSGSolid(modelA);
		}
		if (solidHandle != 0) {
			csgSolid = createCSGSolidByHandle(solidHandle);
			// The single-operand form consumes modelA on success.
			FMEUtil.setOwnsNative(modelA, false);
		}
		return csgSolid;
	}
	private native long _jni_createCSGSolid(IFMESolid modelA);


	public IFMECSGSolid createCSGSolidCopy(IFMECSGSolid solidIn) {
		long solidHandle = -1;
		IFMECSGSolid solidOut = null;
		synchronized (session_) {
			// The copy does not consume the source solid.
			solidHandle = _jni_createCSGSolidCopy(solidIn);
		}
		if (solidHandle != 0) {
			solidOut = createCSGSolidByHandle(solidHandle);
		}
		return solidOut;
	}
	private native long _jni_createCSGSolidCopy(IFMECSGSolid solidIn);

	// CompositeSolid Tools
	public IFMECompositeSolid createCompositeSolid() {
		long solidHandle = -1;
		IFMECompositeSolid compositeSolid = null;
		synchronized (session_) {
			solidHandle = _jni_createCompositeSolid();
		}
		if (solidHandle != 0) {
			compositeSolid = createCompositeSolidByHandle(solidHandle);
		}
		return compositeSolid;
	}
	private native long _jni_createCompositeSolid();

	// CompositeSolid Tools
	public IFMECompositeSolid createCompositeSolidCopy(IFMECompositeSolid solidIn) {
		long solidHandle = -1;
		IFMECompositeSolid solidOut = null;
		synchronized (session_) {
			solidHandle = _jni_createCompositeSolidCopy(solidIn);
		}
		if (solidHandle != 0) {
			solidOut = createCompositeSolidByHandle(solidHandle);
		}
		return solidOut;
	}
	private native long _jni_createCompositeSolidCopy(IFMECompositeSolid solidIn);

	// MultiSolid Tools
	public IFMEMultiSolid createMultiSolid() {
		long multiHandle = -1;
		IFMEMultiSolid multiSolid = null;
		synchronized (session_) {
			multiHandle = _jni_createMultiSolid();
		}
		if (multiHandle != 0) {
			multiSolid = createMultiSolidByHandle(multiHandle);
		}
		return multiSolid;
	}
	private native long _jni_createMultiSolid();

	// MultiSolid Tools
	public IFMEMultiSolid createMultiSolidCopy(IFMEMultiSolid solidIn) {
		long solidHandle = -1;
		IFMEMultiSolid solidOut = null;
		synchronized (session_) {
			solidHandle = _jni_createMultiSolidCopy(solidIn);
		}
		if (solidHandle != 0) {
			solidOut = createMultiSolidByHandle(solidHandle);
		}
		return solidOut;
	}
	private native long _jni_createMultiSolidCopy(IFMEMultiSolid solidIn);

	// Pipe Tools
	public IFMEPipe createPipe(IFMECurve centerLine, double outerRad, double innerRad) {
		long pipeHandle = -1;
		IFMEPipe pipe = null;
		synchronized (session_) {
			pipeHandle = _jni_createPipe(centerLine, outerRad, innerRad);
		}
		if (pipeHandle != 0) {
			// There is no ...ByHandle factory for pipes, so the wrapper is built directly. The
			// centre line is consumed on success.
			pipe = new FMEPipe(session_, pipeHandle);
			FMEUtil.setOwnsNative(centerLine, false);
		}
		return pipe;
	}
	private native long _jni_createPipe(IFMECurve centerLine, double outerRad, double innerRad);

	public IFMEPipe createPipeCopy(IFMEPipe pipeIn) {
		long pipeHandle = -1;
		IFMEPipe pipeOut = null;
		synchronized (session_) {
			pipeHandle = _jni_createPipeCopy(pipeIn);
		}
		if (pipeHandle != 0) {
			pipeOut = new FMEPipe(session_, pipeHandle);
		}
		return pipeOut;
	}
	private native long _jni_createPipeCopy(IFMEPipe pipeIn);

	public IFMEPipe createPipeWithTransformationMatrix(IFMECurve centerLine,
			double outerRadius,
			double innerRadius, 
			double[][] traMatrix) {
		long pipeHandle = -1;
		IFMEPipe pipe = null;
		synchronized (session_) {
			// traMatrix is passed as a 2D array without a shape check on the Java side. Ownership
			// follows createPipe: centerLine is released only when a pipe handle exists.
			pipeHandle = _jni_createPipeWithTransformationMatrix(centerLine, outerRadius, innerRadius, traMatrix);
		}
		if (pipeHandle != 0) {
			pipe = new FMEPipe(session_, pipeHandle);
			FMEUtil.setOwnsNative(centerLine, false);
		}
		return pipe;
	}
	private native long _jni_createPipeWithTransformationMatrix(IFMECurve centerLine,
			double outerRadius,
			double innerRadius, 
			double[][] traMatrix);

	// SimpleSolid Tools
	public IFMESimpleSolid createSimpleSolidCopy(IFMESimpleSolid solidIn) {
		long solidHandle = -1;
		IFMESimpleSolid solidOut = null;
		synchronized (session_) {
			solidHandle = _jni_createSimpleSolidCopy(solidIn);
		}
		if (solidHandle != 0) {
			// Only extrusions, boxes and B-rep solids are wrapped. Any other input, including CSG
			// and composite solids, returns null.
			if (solidIn instanceof FMEExtrusion) {
				solidOut = createExtrusionByHandle(solidHandle);
			} else if (solidIn instanceof FMEBox) {
				solidOut = createBoxByHandle(solidHandle);
			} else if (solidIn instanceof FMEBRepSolid) {
				solidOut = createBRepSolidByHandle(solidHandle);
			}
		}
		return solidOut;
	}
	private native long _jni_createSimpleSolidCopy(IFMESimpleSolid solidIn);

	// Solid Tools
	public IFMESolid createSolidCopy(IFMESolid solidIn) {
		long solidHandle = -1;
		IFMESolid solidOut = null;
		synchronized (session_) {
			solidHandle = _jni_createSolidCopy(solidIn);
		}
		if (solidHandle != 0) {
			// Extends the createSimpleSolidCopy dispatch with the CSG and composite cases, tested
			// in the order shown.
			if (solidIn instanceof FMEExtrusion) {
				solidOut = createExtrusionByHandle(solidHandle);
			} else if (solidIn instanceof FMEBox) {
				solidOut = createBoxByHandle(solidHandle);
			} else if (solidIn instanceof FMEBRepSolid) {
				solidOut = createBRepSolidByHandle(solidHandle);
			} else if (solidIn instanceof FMECSGSolid) {
				solidOut = createCSGSolidByHandle(solidHandle);
			} else if (solidIn instanceof FMECompositeSolid) {
				solidOut = createCompositeSolidByHandle(solidHandle);
			}
		}
		return solidOut;
	}
	private native long _jni_createSolidCopy(IFMESolid solidIn);

	// Null Tools
	/**
	 * Creates a FME Null object.
	 * @return the created FMENull object.
	 */
	public IFMENull createNull() {
		long nullHandle = -1;
		IFMENull fmeNull = null;
		
		synchronized (session_) {
			// The null geometry is created with no inputs.
			nullHandle = _jni_createNull();
		}
		
		if (nullHandle != 0) {
			fmeNull = createNullByHandle(nullHandle);
		}
		
		return fmeNull;
	}
	private native long _jni_createNull();

	/**
	 * Creates a copy of an FMENull
	 * @param ifmen The FMENull of which a copy will be made.
	 * @return The new FMENull object.
	 */
	public IFMENull createNullCopy( IFMENull ifmen ) {
		long nullHandle = -1;
		IFMENull createdNull = null;
		
		synchronized (session_) {
			nullHandle = _jni_createNullCopy(ifmen);
		}
		if (nullHandle != 0) {
			createdNull = createNullByHandle(nullHandle);
		}
		
		return createdNull;
	}
	private native long _jni_createNullCopy(IFMENull ifmen);

	// Path Tools
	public IFMEPath createPath() {
		long geomHandle = -1;
		IFMEPath pathcopy = null;
		synchronized (session_) {
			// The path is created empty, with no inputs.
			geomHandle = _jni_createPath();
		}
		if (geomHandle != 0) {
			pathcopy = createPathByHandle(geomHandle);
		}
		return pathcopy;
	}
	private native long _jni_createPath();
	
	public IFMEPath createPathCopy(IFMEPath pathIn) {
		long geomHandle = -1;
		IFMEPath pathOut = null;
		synchronized (session_) {
			geomHandle = _jni_createPathCopy(pathIn);
		}
		if (geomHandle != 0) {
			pathOut = createPathByHandle(geomHandle);
		}
		
		return pathOut;
	}
	private native long _jni_createPathCopy(IFMEPath pathIn);

	// Point Tools
	public IFMEPoint createPoint() {
		long pointHandle = -1;
		IFMEPoint pointcopy = null;
		synchronized (session_) {
			pointHandle = _jni_createPoint();
		}
		if (pointHandle != 0) {
			pointcopy = createPointByHandle(pointHandle);
		}
		return pointcopy;
	}
	private native long _jni_createPoint();

	public IFMEPoint createPointXY(double xVal, double yVal) {
		long pointHandle = -1;
		IFMEPoint pointcopy = null;
		synchronized (session_) {
			// The point's coordinates are plain values; only the result is wrapped.
			pointHandle = _jni_createPointXY(xVal, yVal);
		}
		if (pointHandle != 0) {
			pointcopy = createPointByHandle(pointHandle);
		}
		return pointcopy;
	}
	private native long _jni_createPointXY(double xVal, double yVal);

	public IFMEPoint createPointXYZ(double xVal, double yVal, double zVal) {
		long pointHandle = -1;
		IFMEPoint pointcopy = null;
		synchronized (session_) {
			pointHandle = _jni_createPointXYZ(xVal, yVal, zVal);
		}
		if (pointHandle != 0) {
			pointcopy = createPointByHandle(pointHandle);
		}
		return pointcopy;
	}
	private native long _jni_createPointXYZ(double xVal, double yVal, double zVal);


	public IFMEPoint createPointCopy(IFMEPoint pointIn) {
		long pointHandle = -1;
		IFMEPoint pointOut = null;
		synchronized (session_) {
			pointHandle = _jni_createPointCopy(pointIn);
		}
		if (pointHandle != 0) {
			pointOut = createPointByHandle(pointHandle);
		}
		return pointOut;
	}
	private native long _jni_createPointCopy(IFMEPoint pointIn);

	// Polygon Tools
	public IFMEPolygon createPolygonByCurve(IFMECurve curve) {
		long polygonHandle = -1;
		IFMEPolygon polygonOut = null;
		synchronized (session_) {
			// The curve is consumed on success, while createSimpleAreaByCurve leaves it owned.
			polygonHandle = _jni_createPolygonByCurve(curve);
		}
		if (polygonHandle != 0) {
			polygonOut = createPolygonByHandle(polygonHandle);
			FMEUtil.setOwnsNative(curve, false);
		}
		return polygonOut;
	}
	private native long _jni_createPolygonByCurve(IFMECurve curve);

	public IFMEPolygon createPolygonCopy(IFMEPolygon polygonIn) {
		long polygonHandle = -1;
		IFMEPolygon polygonOut = null;
		synchronized (session_) {
			polygonHandle = _jni_createPolygonCopy(polygonIn);
		}
		if (polygonHandle != 0) {
			polygonOut = createPolygonByHandle(polygonHandle);
		}
		return polygonOut;
	}
	private native long _jni_createPolygonCopy(IFMEPolygon polygonIn);

	// Segment Tools
	public IFMESegment createSegmentCopy(IFMESegment segmentIn) {
		long segmentHandle = -1;
		IFMESegment segmentOut = null;
		synchronized (session_) {
			segmentHandle = _jni_createSegmentCopy(segmentIn);
		}
		if (segmentHandle != 0) {
			// Only line and arc inputs are wrapped. Any other segment class returns null.
			if (segmentIn instanceof FMELine) {
				segmentOut = createLineByHandle(segmentHandle);
			} else if (segmentIn instanceof FMEArc) {
				segmentOut = createArcByHandle(segmentHandle);
			}
		}

		return segmentOut;
	}
	private native long _jni_createSegmentCopy(IFMESegment segmentIn);

	// SimpleArea Tools

	public IFMESimpleArea createSimpleAreaByCurve(IFMECurve curve) {
		long areaHandle = -1;
		IFMESimpleArea area = null;
		synchronized (session_) {
			areaHandle = _jni_createSimpleAreaByCurve(curve);
		}
		if (areaHandle != 0) {
			// The wrapper type is chosen from the input, not from the native result: an FMEArc
			// becomes an ellipse and every other curve a polygon. curve keeps ownership in this
			// method.
			if (curve instanceof FMEArc) {
				area = createEllipseByHandle(areaHandle);
			} else {
				area = createPolygonByHandle(areaHandle);
			}
		}
		return area;
	}
	private native long _jni_createSimpleAreaByCurve(IFMECurve curve);
	
	public IFMESimpleArea createSimpleAreaCopy(IFMESimpleArea areaIn) {
		long areaHandle = -1;
		IFMESimpleArea areacopy = null;
		synchronized (session_) {
			areaHandle = _jni_createSimpleAreaCopy(areaIn);
		}
		if (areaHandle != 0) {
			// Ellipse inputs get an ellipse wrapper, and polygon inputs get a polygon wrapper.
			// Anything else yields null.
			if ( areaIn instanceof FMEEllipse ) {
				areacopy = createEllipseByHandle(areaHandle);
			} else if ( areaIn instanceof FMEPolygon ) {
				areacopy = createPolygonByHandle(areaHandle);
			}
			
		}
		return areacopy;
	}
	private native long _jni_createSimpleAreaCopy(IFMESimpleArea areaIn);

	// Text Tools
	public IFMEText createTextByLocation(IFMEGeometry geometry, String text, double magnification, double angle) {
		long textHandle = -1;
		IFMEText textOut = null;
		synchronized (session_) {
			textHandle = _jni_createTextByLocation(geometry, text, magnification, angle);
		}
		if (textHandle != 0) {
			textOut = createTextByHandle(textHandle);
			// The location geometry is absorbed into the text, so it is released on success only.
			FMEUtil.setOwnsNative(geometry, false);
		}
		return textOut;
	}
	private native long _jni_createTextByLocation(IFMEGeometry geometry, String text, double magnification, double angle);
	
	public IFMEText createTextCopy(IFMEText textIn) {
		long textHandle = -1;
		IFMEText textOut = null;
		synchronized (session_) {
			textHandle = _jni_createTextCopy(textIn);
		}
		if (textHandle != 0) {
			textOut = createTextByHandle(textHandle);
		}
		return textOut;
	}
	private native long _jni_createTextCopy(IFMEText textIn);
	
	public IFMEGeometry extractTextLocation(IFMEText text){
		IFMEGeometry geom;
		synchronized (session_) {
			// The native side returns a wrapper directly. A non-null result means the text gave up
			// its location, so the text's ownership is cleared.
			geom = _jni_extractTextLocation( text );
		}
		if( geom != null ){
			FMEUtil.setOwnsNative(text, false);
		}
		return geom;
	}
	private native IFMEGeometry _jni_extractTextLocation( IFMEText text );


	// General Tools
	public IFMEGeometry createGeometryFromXML(String xmlString) {
		synchronized (session_) {
			// The method returns from inside the synchronized block, so the lock is held only for
			// the parse itself.
			return _jni_createGeometryFromXML(xmlString);
		}
	}
	private native IFMEGeometry _jni_createGeometryFromXML(String xmlString);

	
	public String createXMLFromGeometry(IFMEGeometry geometry) {
		synchronized (session_) {
			// The geometry is only read to produce XML, so its ownership does not change.
			return _jni_createXMLFromGeometry(geometry);
		}
	}
	private native String _jni_createXMLFromGeometry(IFMEGeometry geometry);
	
	public IFMEGeometry refineGeometry( IFMEGeometry geomIn, int geometryLevels ) {
		synchronized (session_) {
			IFMEGeometry geom = null;
			// Unlike the handle-based creators, the ownership change happens inside the lock. A
			// null result leaves geomIn owning its data.
			geom = _jni_refineGeometry(geomIn, geometryLevels);
			if (geom != null){
				FMEUtil.setOwnsNative(geomIn, false);
			}
			return geom; 	
		}
	}
	private native IFMEGeometry _jni_refineGeometry(IFMEGeometry geomIn, int geometryLevels);

	public IFMEArea refineArea( IFMEArea areaIn, int geometryLevels ) {
		synchronized (session_) {
			IFMEArea geom = null;
			// Same rule as refineGeometry: areaIn is released only when a refined area comes back.
			geom = _jni_refineArea(areaIn, geometryLevels);
			if (geom != null){
				FMEUtil.setOwnsNative(areaIn, false);
			}
			return geom;			
		}
	}
	private native IFMEArea _jni_refineArea(IFMEArea areaIn, int geometryLevels);

	public IFMECurve refineCurve( IFMECurve curveIn, int geometryLevels ) {
		synchronized (session_) {
			IFMECurve geom = null;
			// curveIn is released only when a refined curve comes back.
			geom = _jni_refineCurve(curveIn, geometryLevels);
			if (geom != null){
				FMEUtil.setOwnsNative(curveIn, false);
			}
			return geom;			
		}
	}
	private native IFMECurve _jni_refineCurve(IFMECurve curveIn, int geometryLevels);

	public void extendToPointXY(IFMECurve curve, double x, double y) {
		synchronized (session_) {
			// Takes raw coordinates instead of a point wrapper, so there is nothing to release,
			// unlike extendToPoint.
			_jni_extendToPointXY(curve, x, y);
		}
	}
	private native void _jni_extendToPointXY(IFMECurve curve, double x, double y);

	public void extendToPointXYZ(IFMECurve curve, double x, double y, double z) {
		synchronized (session_) {
			// Same as extendToPointXY with a z coordinate.
			_jni_extendToPointXYZ(curve, x, y, z);
		}
	}
	private native void _jni_extendToPointXYZ(IFMECurve curve, double x, double y, double z);

	@Deprecated
	public void setArcRotation(IFMEArc arc, double rotation) {
		synchronized (session_) {
			// The deprecated arc setters below all change the arc in place and touch no ownership.
			_jni_setArcRotation(arc, rotation);
		}
	}
	private native void _jni_setArcRotation(IFMEArc arc, double rotation);

	@Deprecated
	public void setArcPrimaryRadius(IFMEArc arc, double primaryRadius) {
		synchronized (session_) {
			_jni_setArcPrimaryRadius(arc, primaryRadius);
		}
	}
	private native void _jni_setArcPrimaryRadius(IFMEArc arc, double primaryRadius);

	@Deprecated
	public void setArcSecondaryRadius(IFMEArc arc, double secondaryRadius) {
		synchronized (session_) {
			_jni_setArcSecondaryRadius(arc, secondaryRadius);
		}
	}
	private native void _jni_setArcSecondaryRadius(IFMEArc arc, double secondaryRadius);

	@Deprecated
	public void setArcSweepAngle(IFMEArc arc, double sweepAngle) {
		synchronized (session_) {
			_jni_setArcSweepAngle(arc, sweepAngle);
		}
	}
	private native void _jni_setArcSweepAngle(IFMEArc arc, double sweepAngle);

	public IFMEGeometry join ( IFMEGeometry geometry, IFMEGeometry joinGeometry, boolean refineSegments ) {
		synchronized (session_) {
			// Both geometries are consumed when a joined result is returned. If the result is
			// null, both keep ownership.
			IFMEGeometry geom = _jni_join(geometry, joinGeometry, refineSegments);
			if (geom != null){
				FMEUtil.setOwnsNative ( geometry, false );
				FMEUtil.setOwnsNative ( joinGeometry, false );
			}
			return geom;			
		}
	}
	private native IFMEGeometry _jni_join ( IFMEGeometry geometry, IFMEGeometry joinGeometry, boolean refineSegments );

	public int getPartCount( IFMEGeometry geometry, boolean countDonutParts, boolean scanEntireAggregate, boolean countComposite  ) {
		int partCount = -1;
		synchronized (session_) {
			// The -1 start value is replaced by the native count. The three flags pass through
			// unchanged and decide what counts as a part.
			partCount = _jni_getPartCount(geometry, countDonutParts, scanEntireAggregate, countComposite);
		}
		return partCount;		
	}
	private native int _jni_getPartCount(IFMEGeometry geometry, boolean countDonutParts, boolean scanEntireAggregate, boolean countComposite);


	@Deprecated
	public IFMEText createTextByLocationEncoded(IFMEGeometry geometry, String text, String charset, double magnification, double angle) {
		long textHandle = -1;
		IFMEText textOut = null;
		synchronized (session_) {
			// Identical to createTextByLocation except that charset is also passed to the native
			// side. The location is consumed on success.
			textHandle = _jni_createTextByLocationEncoded(geometry, text, charset, magnification, angle);
		}
		if (textHandle != 0) {
			textOut = createTextByHandle(textHandle);
			FMEUtil.setOwnsNative(geometry, false);
		}
		return textOut;

		
	}
	private native long _jni_createTextByLocationEncoded(IFMEGeometry geometry, String text, String charset, double magnification, double angle);
		
	public void closeCurve3D( IFMECurve curve, int swapXY ) {
		synchronized (session_) {
			// swapXY is an int flag passed through unchanged. The curve is closed in place.
			_jni_closeCurve3D(curve, swapXY);
		}
	}
	private native void _jni_closeCurve3D( IFMECurve curve, int swapXY );

	public void consolidateAppearances( IFMEGeometry geometry, boolean oneColorPerAggregate, boolean obeyNestingRule, boolean usePhysicalEquality, boolean deleteUnused ) throws FMEException {
		synchronized (session_) {
			// An FMEException from the native side propagates to the caller, and the lock is
			// released as it unwinds.
			_jni_consolidateAppearances(geometry, oneColorPerAggregate, obeyNestingRule, usePhysicalEquality, deleteUnused );
		}
	}
	private native void _jni_consolidateAppearances( IFMEGeometry geometry, boolean oneColorPerAggregate, boolean obeyNestingRule, boolean usePhysicalEquality, boolean deleteUnused ) throws FMEException;

	public IFMERectangleFace createRectangleFaceXYZWithTransformationMatrix( double x0, double y0, double z0,
																		  double x1, double y1, double z1,
																		  double[][] tm ){
		long geometryHandle = -1;
		IFMERectangleFace geometry = null;

		// Make native call here.
		synchronized (session_) {
			// tm is a 2D array handed over unchecked. Because the corners are plain doubles, no
			// input ownership changes.
			geometryHandle = _jni_createRectangleFaceXYZWithTransformationMatrix( x0, y0, z0, x1, y1, z1, tm );
		}
		if (geometryHandle != 0) {
			geometry = createRectangleFaceByHandle(geometryHandle);
		}

		return geometry;
	}

	private native long _jni_createRectangleFaceXYZWithTransformationMatrix( double x0, double y0, double z0,
			  																 double x1, double y1, double z1,
			  																 double[][] tm );

	public IFMEBox createBoxXYZWithTransformationMatrix( double x0, double y0, double z0,
					  													  double x1, double y1, double z1,
					  													  double[][] tm ){
		long geometryHandle = -1;
		IFMEBox geometry = null;

		// Make native call here.
		synchronized (session_) {
			// Same as the rectangle variant, but the handle is wrapped as a box.
			geometryHandle = _jni_createBoxXYZWithTransformationMatrix( x0, y0, z0, x1, y1, z1, tm );
		}
		if (geometryHandle != 0) {
			geometry = createBoxByHandle(geometryHandle);
		}

		return geometry;
	}

	private native long _jni_createBoxXYZWithTransformationMatrix( double x0, double y0, double z0,
			  																 double x1, double y1, double z1,
			  																 double[][] tm );

	public IFMEGeometry triangulateToSurface( IFMEGeometry geom){
		synchronized (session_) {
			// The native side returns the wrapper directly. geom keeps its ownership.
			return  _jni_triangulateToSurface(geom);
		}
	}
	private native IFMEGeometry _jni_triangulateToSurface( IFMEGeometry geom);

	public IFMEGeometry force2D( IFMEGeometry geom ){
		IFMEGeometry geomNew;
		synchronized(session_){
			geomNew = _jni_force2D( geom );
		}

		// The input's ownership is cleared after every call that returns normally, null result
		// included. The caller should treat geom as consumed and use only geomNew.
		FMEUtil.setOwnsNative(geom, false);
		return geomNew;
	}
	private native IFMEGeometry _jni_force2D( IFMEGeometry geom );

	public void calculateVertexNormals( boolean replaceNormalAttributes, int geometryLevel, IFMEGeometry geometry ) throws FMEException{
		synchronized (session_){
			try{
				// The geometry is updated in place and normally keeps ownership.
				_jni_calculateVertexNormals( replaceNormalAttributes, geometryLevel, geometry );
			} catch ( FMEException e ){
				// Ownership is cleared only when the native call throws, just before the exception
				// is rethrown.
				FMEUtil.setOwnsNative( geometry, false );
				throw e;
			}
		}
	}

	private native void _jni_calculateVertexNormals( boolean replaceNormalAttributes, int geometryLevel, IFMEGeometry geometry ) throws FMEException;

	 public void closeArcAsEllipse( IFMEArc arc ){
		synchronized (session_) {
			// The arc is closed into an ellipse in place, so nothing is created or released here.
			_jni_closeArcAsEllipse(arc);
		}
	}
	private native void _jni_closeArcAsEllipse( IFMEArc arc );

	public IFMEFace createFaceXYZWithTransformationMatrix(int nPnts,
			double xPts[],
			double yPts[],
			double zPts[],
			int ccw,
			double[][] tm ) {
		IFMEFace geometry = null;
		synchronized (session_) {
			// The native side returns the face wrapper directly, so there is no handle test and
			// nothing to release.
			geometry = _jni_createFaceXYZWithTransformationMatrix(nPnts, xPts,yPts, zPts, ccw, tm);
		}

		return geometry;		
	}
	private native IFMEFace _jni_createFaceXYZWithTransformationMatrix(int nPnts,
			double xPts[],
			double yPts[],
			double zPts[],
			int ccw,
			double[][] tm );

	public IFMEFace createFaceByLineWithTransformationMatrix(IFMELine faceDef,
															int ccw,
															double[][] tm){
		IFMEFace geometry = null;
		synchronized (session_) {
			// The result is returned as the native side built it. faceDef's ownership is not
			// changed here, in contrast to createFaceByLine.
			geometry = _jni_createFaceByLineWithTransformationMatrix(faceDef, ccw, tm);

		}
		return geometry;
	}
	private native IFMEFace _jni_createFaceByLineWithTransformationMatrix(IFMELine faceDef,
			  														int ccw,
			  														double[][] tm);

	public IFMEFace createFaceByAreaWithTransformationMatrix(IFMEArea faceDef,
																					int ccw,
																					double[][] tm){
		IFMEFace geometry = null;
		synchronized (session_) {
			// Same as the line variant: the result comes back directly, and faceDef's ownership is
			// left unchanged.
			geometry = _jni_createFaceByAreaWithTransformationMatrix(faceDef, ccw, tm );

		}
		return geometry;
	}
	private native IFMEFace _jni_createFaceByAreaWithTransformationMatrix(IFMEArea faceDef,
			  														int ccw,
			  														double[][] tm);

	public IFMEArc createArcByRadius ( IFMEPoint begin, IFMEPoint end, double radius, boolean arcLeft ) {
		long arcHandle = -1;
		IFMEArc arc = null;
		synchronized (session_) {
			arcHandle = _jni_createArcByRadius(begin, end, radius, arcLeft);
		}
		if(arcHandle != 0) {
			arc = createArcByHandle(arcHandle);
			// Both end points are consumed once the arc exists. radius and arcLeft are plain
			// values.
			FMEUtil.setOwnsNative(begin, false);
			FMEUtil.setOwnsNative(end, false);
		}
		return arc;		
	}
	private native long _jni_createArcByRadius ( IFMEPoint begin, 
													  IFMEPoint end, 
													  double radius, 
													  boolean arcLeft );	

	// Mesh Tools
	public IFMEMesh createMesh() {
		long meshHandle = -1;
		IFMEMesh meshOut = null;
		
		synchronized (session_) {
			// The mesh is created empty, with no inputs.
			meshHandle = _jni_createMesh();
		}
		
		if (meshHandle != 0) {
			meshOut = createMeshByHandle(meshHandle);
		}
		
		return meshOut;
	}
	private native long _jni_createMesh();

	public IFMEMesh createMeshCopy(IFMEMesh meshIn) {
		long meshHandle = -1;
		IFMEMesh meshOut = null;
		
		synchronized (session_) {
			meshHandle = _jni_createMeshCopy(meshIn);
		}
		
		if (meshHandle != 0) {
			meshOut = createMeshByHandle(meshHandle);
		}
		
		return meshOut;
	}
	private native long _jni_createMeshCopy(IFMEMesh meshIn);
	
	public IFMEMesh createTriangulatedMeshFromGeometry( IFMEGeometry geomIn ) {
		synchronized(session_){
			// The native side returns the mesh wrapper directly. geomIn keeps its ownership.
			return _jni_createTriangulatedMeshFromGeometry( geomIn );
		}
	}

	private native IFMEMesh _jni_createTriangulatedMeshFromGeometry( IFMEGeometry geomIn );
	
	
	// Appearance Tools
	public IFMEAppearance createAppearance() {
		long appearanceHandle = -1;
		IFMEAppearance appearanceOut = null;
		
		synchronized (session_) {
			// The appearance is created with no inputs.
			appearanceHandle = _jni_createAppearance(); 
		}
		
		if (appearanceHandle != 0) {
			appearanceOut = createAppearanceByHandle(appearanceHandle);
		}
		
		return appearanceOut;
	}	
	private native long _jni_createAppearance(); 
	
	// Texture Tools
	public IFMETexture createTexture() {
		long textureHandle = -1;
		IFMETexture textureOut = null;
		
		synchronized (session_) {
			// The texture is created with no inputs.
			textureHandle = _jni_createTexture();
		}
		
		if (textureHandle != 0) {
			textureOut = createTextureByHandle(textureHandle);
		}
		
		return textureOut;
	}
	private native long _jni_createTexture();
	
	// Other Methods, e.g. ones not creating new geometry objects
	public IFMEGeometry matrixTransform( IFMEGeometry geometry, double m11, double m12, double m13, 
			double m14, double m21, double m22, double m23, 
			double m24, double m31, double m32, double m33, 
			double m34) throws FMEException{
		
		synchronized(session_){
			// The twelve values go to the native side in the order m11 through m34. Whatever comes
			// back, the input is then treated as consumed.
			IFMEGeometry newGeom = _jni_matrixTransform( geometry, m11, m12, m13, m14, m21,
					m22, m23, m24, m31, m32, m33, m34 );
			
			//to prevent double delete, make sure we don't hold on to old geometry
			FMEUtil.setOwnsNative(geometry, false);
			
			return newGeom;
		}
	}
	
	private native IFMEGeometry _jni_matrixTransform( IFMEGeometry geometry, double m11, double m12, double m13, 
			  																		double m14, double m21, double m22, double m23, 
			  																		double m24, double m31, double m32, double m33, 
			  																		double m34 );
	
	public IFMESurface applyTransformationToTextureCoordinates( IFMESurface surface, boolean perturbBaseWhenLengthIsN ) throws FMEException{
		
		synchronized(session_){
			// As with matrixTransform, the input surface is released after every call that returns
			// normally, even if the result is null.
			IFMESurface newSurface = _jni_applyTransformationToTextureCoordinates(surface, perturbBaseWhenLengthIsN);
			
			//to prevent double delete, make sure we don't hold on to old geometry
			FMEUtil.setOwnsNative(surface, false);
			
			return newSurface;
		}
	}

	private native IFMESurface _jni_applyTransformationToTextureCoordinates( IFMESurface surface, boolean perturbBaseWhenLengthisN );
	
	
	public void splitDoubleSidedSurface( IFMESurface doubleSidedSurfaceIn,  IFMESurface new_surface1, IFMESurface new_surface2 ) throws FMEException{
	

		synchronized(session_){
			// Ownership of the input is given up before the native call, so it counts as consumed
			// even if the call fails.
			FMEUtil.setOwnsNative(doubleSidedSurfaceIn, false);
			_jni_splitDoubleSidedSurface( doubleSidedSurfaceIn, new_surface1, new_surface2 );
			// new_surface1 and new_surface2 are caller-supplied wrappers that the native call
			// fills in. The handles are read back to see which ones were filled.
			long nsh1 = FMEUtil.getNativeHandle(new_surface1);
			long nsh2 = FMEUtil.getNativeHandle(new_surface2);
			// An output still holding handle 0 is marked as owning nothing. Otherwise disposing it
			// would try to release data that was never assigned.
			if(nsh1 == 0){
				FMEUtil.setOwnsNative(new_surface1, false);
			}
			if(nsh2 == 0){
				FMEUtil.setOwnsNative(new_surface2, false);
			}

		}		
	}
	
	private native void _jni_splitDoubleSidedSurface( IFMESurface doubleSidedSurfaceIn,  IFMESurface new_surface1, IFMESurface new_surface2 );
	
	public void makeDonuts( IFMEMultiArea areaIn ) throws FMEException{
		synchronized (session_){
			// The multi-area is rearranged in place. An FMEException from the native call
			// propagates.
			_jni_makeDonuts( areaIn );
		}
	}
	
	private native void _jni_makeDonuts( IFMEMultiArea areaIn ) throws FMEException;
	
	// Oriented Arc Tools
	public IFMEOrientedArc createOrientedArcCopy( IFMEOrientedArc arcIn ){
		long orientArcHandle = -1;
		IFMEOrientedArc orientArcOut = null;
		synchronized(session_){
			// The copy does not consume the source oriented arc.
			orientArcHandle = _jni_createOrientedArcCopy( arcIn );
		}
		if(orientArcHandle != 0){
			orientArcOut = createOrientedArcByHandle( orientArcHandle );
		}
		return orientArcOut;
	}
	private native long _jni_createOrientedArcCopy( IFMEOrientedArc arcIn );
	
	public IFMEOrientedArc createOrientedArcWithMatrix( IFMEArc arc, FMECoord3D normal, FMECoord3D origin, double[][] tm ){
		long orientArcHandle = -1;
		IFMEOrientedArc orientArcOut = null;
		synchronized(session_){
			// The components start as NaN and stay NaN when the matching vector is null. The
			// vector object is also passed, so the native side sees the null directly.
			double normalx = Double.NaN;
			double normaly = Double.NaN;
			double normalz = Double.NaN;
			double originx = Double.NaN;
			double originy = Double.NaN;
			double originz = Double.NaN;
			if( normal != null ){
				// Otherwise the coordinates are copied into locals. For example, normal (0,0,1)
				// gives normalx 0, normaly 0 and normalz 1.
				normalx = normal.x;
				normaly = normal.y;
				normalz = normal.z;
			}
			if( origin != null ){
				originx = origin.x;
				originy = origin.y;
				originz = origin.z;
			}
			orientArcHandle = _jni_createOrientedArcWithMatrix( arc, normal, normalx, normaly, normalz, origin, originx, originy, originz, tm );
		}
		if(orientArcHandle != 0){
			orientArcOut = createOrientedArcByHandle( orientArcHandle );
			// The source arc is absorbed into the oriented arc and released only on success.
			FMEUtil.setOwnsNative( arc, false );
		}
		return orientArcOut;
	}
	private native long _jni_createOrientedArcWithMatrix( IFMEArc arc, FMECoord3D normal, double normalx, double normaly, double normalz, FMECoord3D origin, double originx, double originy, double originz, double[][] tm );
	
	public IFMEOrientedArc create2DArcWithMatrix( IFMEArc arc, FMECoord2D normal, FMECoord2D origin, double[][] tm ){
		long orientArcHandle = -1;
		IFMEOrientedArc orientArcOut = null;
		synchronized(session_){
			// The 2D form of createOrientedArcWithMatrix: two components per vector, NaN when the
			// vector is null, and the same success-only release of arc.
			double normalx = Double.NaN;
			double normaly = Double.NaN;
			double originx = Double.NaN;
			double originy = Double.NaN;
			if( normal != null ){
				normalx = normal.x;
				normaly = normal.y;
			}
			if( origin != null ){
				originx = origin.x;
				originy = origin.y;
			}
			orientArcHandle = _jni_create2DArcWithMatrix( arc, normal, normalx, normaly, origin, originx, originy, tm );
		}
		if(orientArcHandle != 0){
			orientArcOut = createOrientedArcByHandle( orientArcHandle );
			FMEUtil.setOwnsNative( arc, false );
		}
		return orientArcOut;
	}
	private native long _jni_create2DArcWithMatrix( IFMEArc arc, FMECoord2D normal, double normalx, double normaly, FMECoord2D origin, double originx, double originy, double[][] tm );
	
	// Clothoid Tools
	public IFMEClothoid createClothoid( IFMEClothoid clothoid ){
		long clothoidHandle = -1;
		IFMEClothoid clothoidOut = null;
		synchronized(session_){
			// This overload makes a copy: the input clothoid keeps ownership. The wrapper is built
			// directly, because no ...ByHandle factory exists for clothoids.
			clothoidHandle = _jni_createClothoidCopy( clothoid);
		}
		if( clothoidHandle != 0 ){
			clothoidOut = new FMEClothoid( session_, clothoidHandle );
		}
		return clothoidOut;
	}
	
	private native long _jni_createClothoidCopy( IFMEClothoid clothoid );
	
	public IFMEClothoid createClothoid( IFMEPoint beginPoint, IFMEPoint endPoint, double[][] tm, FMECoord3D normal, double startRho, double endRho, double length, double e, double gamma ){
		long clothoidHandle = -1;
		IFMEClothoid clothoidOut = null;
		synchronized(session_){
			// normal is dereferenced for its three components, so it must be non-null. tm is
			// passed unchecked.
			clothoidHandle = _jni_createClothoid( beginPoint, endPoint, tm, normal.x, normal.y, normal.z, startRho, endRho, length, e, gamma );
		}
		if( clothoidHandle != 0 ){
			clothoidOut = new FMEClothoid( session_, clothoidHandle );
			// beginPoint and endPoint are null-checked only here, when ownership is released after
			// a successful build.
			if( beginPoint != null ){
				FMEUtil.setOwnsNative( beginPoint, false );
			}
			if( endPoint != null ){
				FMEUtil.setOwnsNative( endPoint, false );
			}
		}
		return clothoidOut;
	}
	
	private native long _jni_createClothoid( IFMEPoint beginPoint, IFMEPoint endPoint, double[][] tm, double xnormal, double ynormal, double znormal, double startRho, double endRho, double length, double e, double gamma );

	/**
	 * One shared output buffer per tools object; the MSSQL import writes a zero-terminated name
	 * into it. It is touched only while the session lock is held.
	 */
	private final byte[] coordSysBytes = new byte[MAX_COORD_SYS_LENGTH];
	/**
	 * A view over coordSysBytes whose position and limit are reset on each import, so decoding
	 * covers only the latest name.
	 */
	private final ByteBuffer coordSysBuffer = ByteBuffer.wrap(coordSysBytes);
	
	public IFMEGeometry importGeometryFromMSSQL (
			  final byte[] mssqlGeometryBytes, final String ander,
			  final boolean hasZ, final StringBuffer coordinateSystemName) {
		synchronized (session_) {
			// ander is encoded as UTF-8 and sent with its byte length, and the geometry bytes go
			// with their own length. nativeHandle_ is the first argument.
			final byte[] anderBytes = ander.getBytes(StandardCharsets.UTF_8);
			final long h = _jni_importGeometryFromMSSQL(nativeHandle_,
														mssqlGeometryBytes, mssqlGeometryBytes.length,
														anderBytes, anderBytes.length,
														hasZ,
														coordSysBytes, coordSysBytes.length);
			// decode the buffer
			int len;
			// The loop finds the name's length as the index of the first zero byte. For example,
			// bytes 'A','B','C',0 give len 3, and the rest of the buffer is ignored.
			for (len = 0; coordSysBytes[len] != 0; len++)
				/* do nothing */;
			coordSysBuffer.position(0);
			coordSysBuffer.limit(len);
			// The caller's StringBuffer is cleared and refilled as an output argument. The name is
			// decoded with the platform default charset, not the UTF-8 used for ander.
			coordinateSystemName.setLength(0);
			coordinateSystemName.append(Charset.defaultCharset().decode(coordSysBuffer));
			// FMEUtil turns the returned handle into a wrapper bound to this session.
			return FMEUtil.createGeometryWrapperForHandle(session_, h);
		}
	}
	private native long _jni_importGeometryFromMSSQL (final long h,
													  final byte[] mssqlGeometryBytes, final int mssqlGeometryBytesLen,
													  final byte[] anderBytes, final int anderBytesLen,
													  final boolean hasZ,
													  final byte[] coordSysBytes, final int coordSysBytesLen);
	
	public IFMEGeometry importGeometryFromOGCWKB (
			  final byte[] ogcWKBGeometryBytes,
			  final boolean hasZ, final int[] props) {
	    synchronized (session_) {
			// props is an int array passed through unchanged. Unlike the MSSQL import, no lengths
			// are passed.
			final long h = _jni_importGeometryFromOGCWKB(ogcWKBGeometryBytes, hasZ, props);
			return FMEUtil.createGeometryWrapperForHandle(session_, h);
	    }
	}
	private native long _jni_importGeometryFromOGCWKB (
			  final byte[] ogcWKBGeometryBytes,
			  final boolean hasZ, final int[] props);
	
	public IFMEGeometry importGeometryFromOGCWKT (
			  final byte[] ogcWKTGeometryBytes,
			  final boolean hasZ, final int[] props) {
	    synchronized (session_) {
			// Same as the WKB import, but the input is well-known text, still passed as bytes
			// rather than a String.
			final long h = _jni_importGeometryFromOGCWKT(ogcWKTGeometryBytes, hasZ, props);
			return FMEUtil.createGeometryWrapperForHandle(session_, h);
	    }
	}
	private native long _jni_importGeometryFromOGCWKT (
			  final byte[] ogcWKTGeometryBytes,
			  final boolean hasZ, final int[] props);
}
