package COM.elrolix.fmeobjects;

/**
 * A rectangular face.
 */
public interface IFMERectangleFace extends IFMESimpleSurface
{
}
