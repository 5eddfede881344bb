package COM.elrolix.fmeserver.api.licensing;

import COM.elrolix.fmeserver.api.IEncodable;

public interface IFMELicenseServerRequestStatus extends IEncodable {
  /**
   * The valid status codes for a LicenseServer request
   */
  enum StatusCode {
    /**
     * The constant names are the wire form, because encoding writes toString and decoding uses
     * valueOf. Renaming a constant breaks decoding of values already written.
     */
    UNINITIALIZED,
    REQUESTING,
    SUCCESS,
    FAILURE;
  }

  /**
   * Gets the status code for the LicenseServer request
   *
   * @return the {@link StatusCode}
   */
  StatusCode getStatusCode();

  /**
   * Gets the status message for the LicenseServer request
   *
   * @return a String representing the status message
   */
  String getStatusMsg();
}
