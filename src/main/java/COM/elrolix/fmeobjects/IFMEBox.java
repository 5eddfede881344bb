package COM.elrolix.fmeobjects;

/**
 * An axis-aligned box solid.
 */
public interface IFMEBox extends IFMESimpleSolid
{
}
