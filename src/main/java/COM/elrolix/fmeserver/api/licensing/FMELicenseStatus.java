package COM.elrolix.fmeserver.api.licensing;

import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;

import java.util.Optional;

import org.dom4j.Element;

/**
 * Implementation for LicenseStatus
 */
public class FMELicenseStatus implements IFMELicenseStatus, IFMEServerMessageConstants {

  // Members
  private final boolean isLicensed_;
  private final String expiryDate_;
  private final long maxEngines_;
  private final boolean isLicenseExpired_;
  private final String serialNumber_;
  private final long maxAuthors_;

  // XML read name/element definitions
  private static final String kXml_Element = "LICENSE_STATUS";
  /**
   * Decoding matches these names exactly; serialNumber is camel case while the rest are all lower
   * case.
   */
  private static final String kXml_IsLicensed = "islicensed";
  private static final String kXml_ExpiryDate = "expirydate";
  private static final String kXml_MaxEngines = "maxengines";
  private static final  String kXml_IsLicenseExpired = "islicenseexpired";
  private static final String kXml_SerialNumber = "serialNumber";
  private static final String kXml_MaxAuthors = "maxauthors";

  /**
   * Constructor for creating a LicenseStatus
   *
   * @param isLicensed specifies whether the license is active
   * @param expiryDate specifies when the license will expire
   * @param maxEngines specifies the maximum number of licensed engines
   * @param isLicenseExpired specifies if the license has expired, or not
   * @param serialNumber the serial number of the license
   * @param maxAuthors the maximum number of authors allowed by the license
   */
  public FMELicenseStatus(boolean isLicensed, String expiryDate, long maxEngines, boolean isLicenseExpired,
                          String serialNumber, long maxAuthors) {
    isLicensed_ = isLicensed;
    expiryDate_ = expiryDate;
    maxEngines_ = maxEngines;
    isLicenseExpired_ = isLicenseExpired;
    serialNumber_ = serialNumber;
    maxAuthors_ = maxAuthors;
  }

  /**
   * Constructor for creating a LicenseStatus from an XML element node.
   *
   * @param node the node that represents a LicenseStatus instance
   */
  public FMELicenseStatus(Element node) {
    // Missing boolean attributes decode as false, but a missing or non-numeric maxengines or
    // maxauthors throws NumberFormatException, so both counts must always be encoded.
    isLicensed_ = Boolean.parseBoolean(node.attributeValue(kXml_IsLicensed));
    // The expiry date and serial number are kept as raw strings; an absent attribute gives null.
    expiryDate_ = node.attributeValue(kXml_ExpiryDate);
    maxEngines_ = Long.parseLong(node.attributeValue(kXml_MaxEngines));
    isLicenseExpired_ = Boolean.parseBoolean(node.attributeValue(kXml_IsLicenseExpired));
    serialNumber_ = node.attributeValue(kXml_SerialNumber);
    maxAuthors_ = Long.parseLong(node.attributeValue(kXml_MaxAuthors));
  }

  /**
   * @return the expiry date of the license
   */
  @Override
  public String getExpiryDate() {
    return expiryDate_;
  }

  /**
   * @return true if the license is active, false otherwise
   */
  @Override
  public boolean isLicensed() {
    return isLicensed_;
  }

  /**
   * @return the maximum number of engines allowed by the license
   */
  @Override
  public long getMaximumEngines() {
    return maxEngines_;
  }

  /**
   * @return true if the license has expired, false otherwise
   */
  @Override
  public boolean isLicenseExpired() {
    return isLicenseExpired_;
  }

  /**
   * @return the license serial number
   */
  @Override
  public String getSerialNumber() {
    return serialNumber_;
  }

  /**
   * @return the maximum number of authors allowed by the license
   */
  @Override
  public long getMaximumAuthors() {
    return maxAuthors_;
  }

  /**
   * Decode the license status from a message
   *
   * @param objectNode a dom tree node with the root handle to the resulting XML document
   * @return the decoded IFMELicenseStatus or {@code null} if no status node present
   */
  public static IFMELicenseStatus getStatusFromNode(Element objectNode) {
    // Returns null when the message has no LICENSE_STATUS child.
    return Optional.ofNullable(objectNode.element(kXml_Element))
      .map(FMELicenseStatus::new).orElse(null);
  }

  /**
   * Static and typed on the interface, so any IFMELicenseStatus is written the same way; encodeTo
   * ignores the element it returns.
   */
  private static Element addElement(IFMELicenseStatus obj, Element root) {
    Element elem = root.addElement(kXml_Element);

    elem.addAttribute(kXml_IsLicensed, String.valueOf(obj.isLicensed()));
    // dom4j adds no attribute for a null value, so a null expiry date or serial number is left out
    // and decodes back as null.
    elem.addAttribute(kXml_ExpiryDate, obj.getExpiryDate());
    elem.addAttribute(kXml_MaxEngines, String.valueOf(obj.getMaximumEngines()));
    elem.addAttribute(kXml_IsLicenseExpired, String.valueOf(obj.isLicenseExpired()));
    elem.addAttribute(kXml_SerialNumber, obj.getSerialNumber());
    // Both counts are written as decimal text to match Long.parseLong on decode.
    elem.addAttribute(kXml_MaxAuthors, String.valueOf(obj.getMaximumAuthors()));

    return elem;
  }

  /**
   * Encode the LicenseStatus object into a message
   *
   * @param root the document root element
   */
  @Override
  public void encodeTo(Element root) {
    addElement(this, root);
  }
}
