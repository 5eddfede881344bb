package COM.elrolix.fmeobjects;

/**
 * Reprojects geometries and features between coordinate systems.
 */
public interface IFMEReprojector
{
}
