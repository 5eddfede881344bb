package COM.elrolix.fmeobjects;

/**
 * Answers which parts of FME are licensed.
 */
public interface IFMELicenseManager
{
}
