package COM.elrolix.fmeserver.api.configuration;

import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;

import java.util.Optional;

import org.dom4j.Element;

/**
 * Implementation of {@link IFMEPasswordExpirationConfig}.
 */
public class FMEPasswordExpirationConfig implements IFMEPasswordExpirationConfig, IFMEServerMessageConstants
{
  // XML read name/element definitions
  private static final String kXml_Element = "PASSWORDEXPIRATIONCONFIG";

  private FMEPasswordExpirationConfig(Element node)
  {
  }

  /**
   * Decode a password expiration configuration element from a message
   *
   * @param root the root element of the given message
   * @return the decoded configuration, or {@code null} if no configuration element is present
   */
  public static IFMEPasswordExpirationConfig decodeFrom(Element root)
  {
    return Optional.ofNullable(root.element(kXml_Element)).map(FMEPasswordExpirationConfig::new).orElse(null);
  }
}
