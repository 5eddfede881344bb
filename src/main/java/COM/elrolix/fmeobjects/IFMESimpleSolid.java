package COM.elrolix.fmeobjects;

/**
 * A solid that is not composed of other solids.
 */
public interface IFMESimpleSolid extends IFMESolid
{
}
