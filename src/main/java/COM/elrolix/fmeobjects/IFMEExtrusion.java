package COM.elrolix.fmeobjects;

/**
 * A solid made by extruding a face along a vector.
 */
public interface IFMEExtrusion extends IFMESimpleSolid
{
}
