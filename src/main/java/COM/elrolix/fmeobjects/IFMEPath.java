package COM.elrolix.fmeobjects;

/**
 * A path: a curve made of a sequence of segments.
 */
public interface IFMEPath extends IFMECurve
{
}
