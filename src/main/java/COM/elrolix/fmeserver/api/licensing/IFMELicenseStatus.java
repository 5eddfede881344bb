package COM.elrolix.fmeserver.api.licensing;

import COM.elrolix.fmeserver.api.IEncodable;

/**
 * Snapshot of the license as carried in a message. isLicensed and isLicenseExpired are separate
 * values, and neither is worked out here from the other or from the expiry date.
 */
public interface IFMELicenseStatus extends IEncodable {
  /**
   * Gets the current expiry date of the license
   *
   * @return a String representing the expiry-date of the license
   */
  String getExpiryDate();

  /**
   * Gets if the license is valid
   *
   * @return true if licensed, otherwise false
   */
  boolean isLicensed();

  /**
   * Gets the maximum number of engines allowed in the current license
   *
   * @return the maximum number of engines allowed in the current license
   */
  long getMaximumEngines();

  /**
   * Gets if the current license is expired
   *
   * @return true if the license is expired, otherwise false
   */
  boolean isLicenseExpired();

  /**
   * Gets the serial number of the license
   *
   * @return a String representing the current license serial number
   */
  String getSerialNumber();

  /**
   * Gets the maximum number of authors allowed in the current license
   *
   * @return the maximum number of authors allowed in the current license
   */
  long getMaximumAuthors();
}
