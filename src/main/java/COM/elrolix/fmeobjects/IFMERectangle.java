package COM.elrolix.fmeobjects;

/**
 * An axis-aligned rectangle.
 */
public interface IFMERectangle
{
}
