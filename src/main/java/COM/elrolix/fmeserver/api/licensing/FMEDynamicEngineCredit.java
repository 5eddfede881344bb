package COM.elrolix.fmeserver.api.licensing;

import java.util.Optional;

import org.dom4j.Element;

/**
 * Holds only the remaining credit, as one attribute of a PAYG_CREDIT element.
 */
public class FMEDynamicEngineCredit implements IFMEDynamicEngineCredit {
  private long remainingCredit_;

  // XML read name/element definitions
  private static final String kXml_Element = "PAYG_CREDIT";
  private static final String kXmlPAYG_RemainingCredit = "remainingCredit";

  public FMEDynamicEngineCredit(long remainingCredit) {
    remainingCredit_ = remainingCredit;
  }

  /**
   * Constructor for creating a FMEDynamicEngineCredit from an XML element node.
   *
   * @param node the node that represents a FMEDynamicEngineCredit instance
   */
  private FMEDynamicEngineCredit(Element node) {
    // A missing attribute throws NumberFormatException; there is no default credit.
    remainingCredit_ = Long.valueOf(node.attributeValue(kXmlPAYG_RemainingCredit));
  }

  /**
   * Decode a dynamic engine credit element from a message
   *
   * @param root the root element of the given message
   * @return the decoded dynamic engine credit, or {@code null} if no credit element is present
   */
  public static IFMEDynamicEngineCredit decodeFrom(Element root) {
    // An absent element gives null rather than a zero credit.
    return Optional.ofNullable(root.element(kXml_Element))
        .map(FMEDynamicEngineCredit::new).orElse(null);
  }

  /**
   * @return how much CPU credit is remaining
   */
  @Override
  public long getRemainingCPUCredit() {
    return remainingCredit_;
  }

  @Override
  public void encodeTo(Element root) {
    Element elem = root.addElement(kXml_Element);
    // Written as signed decimal text, so a negative balance survives a round trip.
    elem.addAttribute(kXmlPAYG_RemainingCredit, String.valueOf(getRemainingCPUCredit()));
  }

}
