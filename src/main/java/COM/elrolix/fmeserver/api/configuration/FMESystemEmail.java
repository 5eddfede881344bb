package COM.elrolix.fmeserver.api.configuration;

import COM.elrolix.fmeserver.api.FMEPropertyAccessor;
import COM.elrolix.fmeserver.api.IFMEPropertyAccessor;
import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;

import java.util.Optional;

import org.dom4j.Element;

/**
 * Implementation of {@link IFMESystemEmail}: the settings are the PROPERTY children of the SYSTEMEMAIL element.
 */
public class FMESystemEmail implements IFMESystemEmail, IFMEServerMessageConstants
{
  private final IFMEPropertyAccessor properties_;

  // XML read name/element definitions
  private static final String kXml_Element = "SYSTEMEMAIL";

  private FMESystemEmail(Element node)
  {
    properties_ = FMEPropertyAccessor.getPropertyAccessorFromNode(node);
  }

  @Override
  public IFMEPropertyAccessor getProperties()
  {
    return properties_;
  }

  /**
   * Decode a system email element from a message
   *
   * @param root the root element of the given message
   * @return the decoded system email, or {@code null} if no system email element is present
   */
  public static IFMESystemEmail getSystemEmailFromNode(Element root)
  {
    return Optional.ofNullable(root.element(kXml_Element)).map(FMESystemEmail::new).orElse(null);
  }

  public static Element addElement(IFMESystemEmail email, Element root)
  {
    Element elem = root.addElement(kXml_Element);
    FMEPropertyAccessor.addElement(email.getProperties(), elem);
    return elem;
  }

  @Override
  public void encodeTo(Element root)
  {
    addElement(this, root);
  }
}
