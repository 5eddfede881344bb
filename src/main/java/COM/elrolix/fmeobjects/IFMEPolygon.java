package COM.elrolix.fmeobjects;

/**
 * An area bounded by a closed curve.
 */
public interface IFMEPolygon extends IFMESimpleArea
{
}
