package COM.elrolix.fmeobjects;

/**
 * A solid made by sweeping a circle along a curve.
 */
public interface IFMEPipe extends IFMESimpleSolid
{
}
