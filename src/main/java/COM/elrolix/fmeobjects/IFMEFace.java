package COM.elrolix.fmeobjects;

/**
 * A planar surface bounded by an area.
 */
public interface IFMEFace extends IFMESimpleSurface
{
}
