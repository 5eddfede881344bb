/*
 * Declares one visit method for each geometry interface, so a caller can handle every kind of
 * geometry through dispatch instead of type tests. It combines the methods of the narrower
 * visitors in this package: curve, simple area, simple surface and solid. It adds collections such
 * as aggregates and the multi types, as well as donuts, points, text and null geometry. Each
 * method receives the geometry typed as its specific interface and may throw FMEException.
 */
package COM.elrolix.fmeobjects;

/**
 * Allows generic traversal through the class types derived from IFMEGeometry.
 */
public interface IFMEGeometryVisitor
{

    /**
     * An implementation reports this constant from getVersion to state which version of the
     * visitor interface it was built with.
     */
    public static final int kGeometryVisitorVersion = 1;

    // this returns the version of the visitor interface the class was built with; an accept method
    // rejects a visitor whose version does not match the one it expects.

    public int getVersion();

    public void visitAggregate(IFMEAggregate aggregate) throws FMEException;

    public void visitBRepSolid(IFMEBRepSolid bRepSolid) throws FMEException;

    public void visitCSGSolid(IFMECSGSolid cSGSolid) throws FMEException;

    public void visitClothoid(IFMEClothoid clothoid) throws FMEException;

    public void visitCompositeSolid(IFMECompositeSolid compositeSolid) throws FMEException;

    public void visitCompositeSurface(IFMECompositeSurface compositeSurface) throws FMEException;

    public void visitDonut(IFMEDonut donut) throws FMEException;

    public void visitEllipse(IFMEEllipse ellipse) throws FMEException;

    public void visitExtrusion(IFMEExtrusion extrusion) throws FMEException;

    public void visitFace(IFMEFace face) throws FMEException;

    public void visitLine(IFMELine line) throws FMEException;

    public void visitMesh(IFMEMesh mesh) throws FMEException;

    public void visitMultiArea(IFMEMultiArea multiArea) throws FMEException;

    public void visitMultiCurve(IFMEMultiCurve multiCurve) throws FMEException;

    public void visitMultiPoint(IFMEMultiPoint multiPoint) throws FMEException;

    public void visitMultiSolid(IFMEMultiSolid multiSolid) throws FMEException;

    public void visitMultiSurface(IFMEMultiSurface multiSurface) throws FMEException;

    public void visitMultiText(IFMEMultiText multiText) throws FMEException;

    /**
     * The parameter is named nullGeometry because null is a reserved word in Java.
     */
    public void visitNull(IFMENull nullGeometry) throws FMEException;

    public void visitOrientedArc(IFMEOrientedArc orientedArc) throws FMEException;

    public void visitPath(IFMEPath path) throws FMEException;

    public void visitPipe(IFMEPipe pipe) throws FMEException;

    public void visitPoint(IFMEPoint point) throws FMEException;

    public void visitPolygon(IFMEPolygon polygon) throws FMEException;

    public void visitRectangleFace(IFMERectangleFace rectangleFace) throws FMEException;

    public void visitText(IFMEText text) throws FMEException;

    public void visitTriangleFan(IFMETriangleFan triangleFan) throws FMEException;

    public void visitTriangleStrip(IFMETriangleStrip triangleStrip) throws FMEException;

}
