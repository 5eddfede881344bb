package COM.elrolix.fmeobjects;

/**
 * An arc that carries the orientation of its plane.
 */
public interface IFMEOrientedArc extends IFMESegment
{
}
