package COM.elrolix.fmeobjects;

/**
 * A generic interface for solids.  This interface is implemented
 * by IFMECompositeSolid and the simple solids.
 */
public interface IFMESolid extends IFMEGeometry
{
}
