package COM.elrolix.fmeobjects;

/**
 * A circular or elliptical arc.
 */
public interface IFMEArc extends IFMESegment
{
}
