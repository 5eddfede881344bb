package COM.elrolix.fmeobjects;

/**
 * An area that has one boundary and no holes.  This interface is implemented
 * by IFMEPolygon and IFMEEllipse.
 */
public interface IFMESimpleArea extends IFMEArea
{
}
