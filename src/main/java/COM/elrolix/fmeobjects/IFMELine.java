package COM.elrolix.fmeobjects;

/**
 * A linear segment given by its vertices.
 */
public interface IFMELine extends IFMESegment
{
}
