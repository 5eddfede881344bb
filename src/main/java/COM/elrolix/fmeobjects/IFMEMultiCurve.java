package COM.elrolix.fmeobjects;

/**
 * A collection of curves.
 */
public interface IFMEMultiCurve extends IFMEGeometry
{
}
