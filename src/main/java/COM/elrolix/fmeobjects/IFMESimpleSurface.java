package COM.elrolix.fmeobjects;

/**
 * A surface that is not composed of other surfaces.
 */
public interface IFMESimpleSurface extends IFMESurface
{
}
