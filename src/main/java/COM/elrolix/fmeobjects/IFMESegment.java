package COM.elrolix.fmeobjects;

/**
 * A curve that can be a part of a path.
 */
public interface IFMESegment extends IFMECurve
{
}
