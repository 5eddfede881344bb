package COM.elrolix.fmeserver.api.configuration;

import COM.elrolix.fmeserver.api.BaseObjectEncoder;
import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.dom4j.Element;

/**
 * Implementation of {@link IFMEProxyConfig}.
 */
public class FMEProxyConfig implements IFMEProxyConfig, IFMEServerMessageConstants
{
  private final boolean isProxyEnabled_;
  private final String host_;
  private final List<String> nonProxyHosts_;
  private final int port_;
  private final String scheme_;
  private final boolean requiresAuthentication_;
  private final IFMEProxyCredentials credentials_;

  // XML read name/element definitions
  private static final String kXml_Element = "PROXYCONFIG";
  private static final String kXml_IsEnabled = "isenabled";
  private static final String kXml_Host = "host";
  private static final String kXml_Port = "port";
  private static final String kXml_Scheme = "scheme";
  private static final String kXml_RequiresAuthentication = "requiresauthentication";
  private static final String kXml_CredentialsElement = "PROXYCREDENTIALS";
  private static final String kXml_UserName = "username";
  private static final String kXml_Password = "password";
  private static final String kXml_AuthenticationMethod = "authenticationmethod";

  public FMEProxyConfig(boolean isProxyEnabled, String host, List<String> nonProxyHosts, int port, String scheme,
                        boolean requiresAuthentication, IFMEProxyCredentials credentials)
  {
    isProxyEnabled_ = isProxyEnabled;
    host_ = host;
    nonProxyHosts_ = nonProxyHosts == null ? Collections.emptyList() : nonProxyHosts;
    port_ = port;
    scheme_ = scheme;
    requiresAuthentication_ = requiresAuthentication;
    credentials_ = credentials;
  }

  private FMEProxyConfig(Element node)
  {
    this(Boolean.valueOf(node.attributeValue(kXml_IsEnabled)),
         node.attributeValue(kXml_Host),
         BaseObjectEncoder.getStringListFromNode(node),
         Integer.parseInt(node.attributeValue(kXml_Port)),
         node.attributeValue(kXml_Scheme),
         Boolean.valueOf(node.attributeValue(kXml_RequiresAuthentication)),
         Optional.ofNullable(node.element(kXml_CredentialsElement))
           .map(it -> new FMEProxyCredentials(it.attributeValue(kXml_UserName), it.attributeValue(kXml_Password),
             IFMEProxyCredentials.AuthenticationMethod.valueOf(it.attributeValue(kXml_AuthenticationMethod))))
           .orElse(null));
  }

  @Override
  public boolean getIsProxyEnabled()
  {
    return isProxyEnabled_;
  }

  @Override
  public String getHost()
  {
    return host_;
  }

  @Override
  public List<String> getNonProxyHosts()
  {
    return nonProxyHosts_;
  }

  @Override
  public int getPort()
  {
    return port_;
  }

  @Override
  public String getScheme()
  {
    return scheme_;
  }

  @Override
  public boolean getRequiresAuthentication()
  {
    return requiresAuthentication_;
  }

  @Override
  public IFMEProxyCredentials getAuthenticationCredentials()
  {
    return credentials_;
  }

  /**
   * A non-proxy host entry matches the host itself, or, written as {@code *.domain}, every host under the domain.
   */
  @Override
  public boolean bypassProxy(String url)
  {
    if (url == null)
    {
      return false;
    }
    for (String entry : nonProxyHosts_)
    {
      String nonProxyHost = entry.trim();
      if (nonProxyHost.startsWith("*."))
      {
        if (url.toLowerCase().endsWith(nonProxyHost.substring(1).toLowerCase()))
        {
          return true;
        }
      }
      else if (nonProxyHost.equalsIgnoreCase(url))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Decode a proxy configuration element from a message
   *
   * @param root the parent element of the proxy configuration element
   * @return the decoded proxy configuration, or {@code null} if no proxy configuration element is present
   */
  public static IFMEProxyConfig decodeFrom(Element root)
  {
    return Optional.ofNullable(root.element(kXml_Element)).map(FMEProxyConfig::new).orElse(null);
  }

  /**
   * Adds the proxy configuration element to the given root; nothing is added for a {@code null} configuration.
   *
   * @param config the proxy configuration, may be {@code null}
   * @param root the root node to attach the element to
   * @return the new element, or {@code null} if there is no configuration
   */
  public static Element addElement(IFMEProxyConfig config, Element root)
  {
    if (config == null)
    {
      return null;
    }
    Element elem = root.addElement(kXml_Element);
    elem.addAttribute(kXml_IsEnabled, String.valueOf(config.getIsProxyEnabled()));
    elem.addAttribute(kXml_Host, config.getHost());
    elem.addAttribute(kXml_Port, String.valueOf(config.getPort()));
    elem.addAttribute(kXml_Scheme, config.getScheme());
    elem.addAttribute(kXml_RequiresAuthentication, String.valueOf(config.getRequiresAuthentication()));
    BaseObjectEncoder.addStringListElement(elem, config.getNonProxyHosts());
    IFMEProxyCredentials credentials = config.getAuthenticationCredentials();
    if (credentials != null)
    {
      Element credentialsElem = elem.addElement(kXml_CredentialsElement);
      credentialsElem.addAttribute(kXml_UserName, credentials.getUserName());
      credentialsElem.addAttribute(kXml_Password, credentials.getPassword());
      credentialsElem.addAttribute(kXml_AuthenticationMethod, String.valueOf(credentials.getAuthenticationMethod()));
    }
    return elem;
  }

  @Override
  public void encodeTo(Element root)
  {
    addElement(this, root);
  }
}
