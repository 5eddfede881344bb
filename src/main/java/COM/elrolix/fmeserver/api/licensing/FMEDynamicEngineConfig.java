package COM.elrolix.fmeserver.api.licensing;

import COM.elrolix.fmeserver.api.FMEServerUtils;

import java.util.Optional;

import org.dom4j.Element;

/**
 * Dynamic engine settings, read from and written to one PAYG_CONFIG element whose attribute names
 * are the constants below.
 */
public class FMEDynamicEngineConfig implements IFMEDynamicEngineConfig {
  private long maxNumDynamicEngines_;
  private boolean isEnabled_;
  private boolean isOnlineMode_;
  private boolean allowNegativeCredit_;
  private String expiryDate_;

  // XML read name/element definitions
  private static final String kXml_Element = "PAYG_CONFIG";
  /**
   * encodeTo and the element constructor share these names, so renaming one changes the format in
   * both directions at once.
   */
  private static final String kXmlPAYGConfig_MaxNumDynamicEngines = "maxNumDynamicEngines";
  private static final String kXmlPAYGConfig_IsEnabled = "isEnabled";
  private static final String kXmlPAYGConfig_IsOnlineMode = "isOnlineMode";
  private static final String kXmlPAYGConfig_AllowNegativeCredit = "allowNegativeCredit";
  private static final String kXmlPAYGConfig_ExpiryDate = "expiryDate";

  /**
   * Constructor for creating a new FMEDynamicEngineConfig
   *
   * @param maxNumberDynamicEngines  specifies the total number of dynamic engines allowed
   * @param isEnabled                specifies whether the dynamic engine feature is enabled or disabled
   * @param isOnlineMode             specifies the mode used when starting dynamic engines
   * @param allowNegativeCredit      specifies whether going into the negative credit is enabled
   * @param expiryDate               specifies the expiry date of the dynamic engines
   */
  public FMEDynamicEngineConfig(long maxNumberDynamicEngines, boolean isEnabled, boolean isOnlineMode, boolean allowNegativeCredit, String expiryDate) {
    maxNumDynamicEngines_ = maxNumberDynamicEngines;
    isEnabled_ = isEnabled;
    isOnlineMode_ = isOnlineMode;
    allowNegativeCredit_ = allowNegativeCredit;
    expiryDate_ = expiryDate;
  }

  /**
   * Constructor for creating a FMEDynamicEngineConfig from an XML element node.
   *
   * @param node the node that represents a FMEDynamicEngineConfig instance
   */
  private FMEDynamicEngineConfig(Element node) {
    // A missing or non-numeric maxNumDynamicEngines attribute throws NumberFormatException here,
    // while missing boolean attributes quietly decode as false.
    maxNumDynamicEngines_ = Long.valueOf(node.attributeValue(kXmlPAYGConfig_MaxNumDynamicEngines));
    isEnabled_ = Boolean.valueOf(node.attributeValue(kXmlPAYGConfig_IsEnabled));
    isOnlineMode_ = Boolean.valueOf(node.attributeValue(kXmlPAYGConfig_IsOnlineMode));
    allowNegativeCredit_ = Boolean.valueOf(node.attributeValue(kXmlPAYGConfig_AllowNegativeCredit));
    expiryDate_ = node.attributeValue(kXmlPAYGConfig_ExpiryDate);
  }

  /**
   * @return whether the feature for Dynamic Engines is enabled or disabled
   */
  @Override
  public boolean getIsEnabled() {
    return isEnabled_;
  }

  /**
   * @return the total number of Dynamic Engines allowed
   */
  @Override
  public long getMaxNumDynamicEngines() { return maxNumDynamicEngines_; }

  /**
   * @return the mode used when starting the Dynamic Engine
   */
  @Override
  public boolean getIsOnlineMode() {
    return isOnlineMode_;
  }

  /**
   * @return whether going into the negative credit is allowed or not
   */
  @Override
  public boolean getAllowNegativeCredit() {
    return allowNegativeCredit_;
  }

  /**
   * @return the expiry date of the Dynamic Engines
   */
  @Override
  public String getExpiryDate() {
    // Passes the stored value through FMEServerUtils.prettyUpString, so callers and encodeTo get
    // that result rather than expiryDate_ itself.
    return FMEServerUtils.prettyUpString(expiryDate_);
  }

  /**
   * Decode a dynamic engine config element from a message
   *
   * @param root the root element of the given message
   * @return the decoded dynamic engine config, or {@code null} if no config element is present
   */
  public static IFMEDynamicEngineConfig decodeFrom(Element root) {
    // Returns null, not a default config, when the message has no PAYG_CONFIG element, so callers
    // must check for null.
    return Optional.ofNullable(root.element(kXml_Element))
        .map(FMEDynamicEngineConfig::new).orElse(null);
  }

  @Override
  public void encodeTo(Element root) {
    Element elem = root.addElement(kXml_Element);

    elem.addAttribute(kXmlPAYGConfig_MaxNumDynamicEngines, String.valueOf(getMaxNumDynamicEngines()));
    elem.addAttribute(kXmlPAYGConfig_IsEnabled, String.valueOf(getIsEnabled()));
    elem.addAttribute(kXmlPAYGConfig_IsOnlineMode, String.valueOf(getIsOnlineMode()));
    elem.addAttribute(kXmlPAYGConfig_AllowNegativeCredit, String.valueOf(getAllowNegativeCredit()));
    // Writes the getExpiryDate() result, not the raw field. In dom4j a null value adds no
    // attribute, and the missing attribute decodes back as null.
    elem.addAttribute(kXmlPAYGConfig_ExpiryDate, getExpiryDate());
  }
}
