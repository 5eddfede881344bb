package COM.elrolix.fmeobjects;

/**
 * FME's coordinate system manager, handed to plug-ins when they are initialized.
 */
public interface IFMECoordSysManager
{
}
