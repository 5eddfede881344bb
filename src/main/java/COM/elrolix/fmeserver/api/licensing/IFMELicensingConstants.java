package COM.elrolix.fmeserver.api.licensing;

/**
 * Constants
 */
public interface IFMELicensingConstants {
}
