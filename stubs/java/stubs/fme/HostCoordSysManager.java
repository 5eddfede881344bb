package stubs.fme;

import COM.elrolix.fmeobjects.IFMECoordSysManager;

/**
 * Stands in for FME's coordinate system manager, which FME hands to a factory in initialize;
 * the factories do not use it.
 */
public class HostCoordSysManager implements IFMECoordSysManager
{
}
