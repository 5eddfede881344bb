package COM.elrolix.fmeserver.api.licensing;

import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;

import java.util.Optional;

import org.dom4j.Element;

/**
 * Implementation for LicenseServerRequestStatus
 */
public class FMELicenseServerRequestStatus implements IFMELicenseServerRequestStatus, IFMEServerMessageConstants {

  // Members
  private IFMELicenseServerRequestStatus.StatusCode statusCode;
  private String statusMsg;

  // XML read name/element definitions
  private static final String kXml_Element = "LICENSESERVER_REQUEST_STATUS";
  /**
   * Lower-case attribute names, unlike the dynamic engine classes; XML names are case-sensitive,
   * so encode and decode must match exactly.
   */
  private static final String kXml_StatusCode = "statuscode";
  private static final String kXml_StatusMsg = "statusmsg";

  /**
   * Constructor for creating a LicenseServerRequestStatus
   *
   * @param statusCode specifies the status code of the LicenseServer request
   * @param statusMsg specifies a status message of the LicenseServer request
   */
  public FMELicenseServerRequestStatus(IFMELicenseServerRequestStatus.StatusCode statusCode, String statusMsg) {
    this.statusCode = statusCode;
    this.statusMsg = statusMsg;
  }

  /**
   * Constructor for creating a LicenseServerRequestStatus from an XML element node.
   *
   * @param node the node that represents a LicenseServerRequestStatus instance
   */
  public FMELicenseServerRequestStatus(Element node) {
    // The attribute must hold an exact StatusCode constant name. A missing one throws
    // NullPointerException; an unknown or differently cased one throws IllegalArgumentException.
    statusCode = IFMELicenseServerRequestStatus.StatusCode.valueOf(node.attributeValue(kXml_StatusCode));
    statusMsg = node.attributeValue(kXml_StatusMsg);
  }

  /**
   * @return the status code for the LicenseServer request
   */
  @Override
  public IFMELicenseServerRequestStatus.StatusCode getStatusCode() {
    return statusCode;
  }

  /**
   * @return the status message for the LicenseServer request
   */
  @Override
  public String getStatusMsg() {
    return statusMsg;
  }

  /**
   * Decode the license server request status from a message
   *
   * @param objectNode a dom tree node with the root handle to the resulting XML document
   * @return the decoded IFMELicenseServerRequestStatus or {@code null} if no status node present
   */
  public static IFMELicenseServerRequestStatus getStatusFromNode(Element objectNode) {
    // Gives null when there is no status child; only a status element that is present but
    // malformed throws.
    return Optional.ofNullable(objectNode.element(kXml_Element))
      .map(FMELicenseServerRequestStatus::new).orElse(null);
  }

  /**
   *
   * @param obj  the IFMELicenseServerRequestStatus object to serialize
   * @param root the node that represents the IFMELicenseServerRequestStatus instance
   */
  private static void addElement(IFMELicenseServerRequestStatus obj, Element root) {
    Element elem = root.addElement(kXml_Element);

    // Writes the enum name, which is what valueOf expects on decode; a null status code throws
    // NullPointerException here.
    elem.addAttribute(kXml_StatusCode, obj.getStatusCode().toString());
    elem.addAttribute(kXml_StatusMsg, obj.getStatusMsg());
  }

  /**
   * Encode the LicenseServerRequestStatus object into a message
   *
   * @param root the document root element
   */
  @Override
  public void encodeTo(Element root) {
    addElement(this, root);
  }
}
