/*
 * Holds a proxy user name, password and authentication method in final fields set once in the
 * constructor. FMEProxyConfig builds it from a PROXYCREDENTIALS element, and other callers can
 * build it directly. Values are stored exactly as given, with no null checks.
 */
package COM.elrolix.fmeserver.api.configuration;

/**
 * Implementation of {@link IFMEProxyCredentials}.
 */
public class FMEProxyCredentials implements IFMEProxyCredentials
{
  private final String userName_;
  private final String password_;
  private final AuthenticationMethod authenticationMethod_;

  public FMEProxyCredentials(String userName, String password, AuthenticationMethod authenticationMethod)
  {
    userName_ = userName;
    password_ = password;
    authenticationMethod_ = authenticationMethod;
  }

  @Override
  public String getUserName()
  {
    return userName_;
  }

  @Override
  public String getPassword()
  {
    return password_;
  }

  @Override
  public AuthenticationMethod getAuthenticationMethod()
  {
    return authenticationMethod_;
  }
}
