/*
 * Read-only view of a token web service, extending the common web service fields; its getters
 * mirror the token-specific arguments of IFMENamedConnectionManager.createTokenService.
 */
package COM.elrolix.fmeserver.api.namedconnection;

import COM.elrolix.fmeserver.api.IFMEParameter;

import java.util.List;
import java.util.Map;

/**
 * Token service interface.
 *
 *
 */
public interface IFMETokenService extends IFMEWebService
{
  public String getAccessTokenURL();
  public Map<String, String> getKeyDefinitions();
  /**
   * Unlike the neighbouring getters, this has no matching argument in createTokenService.
   */
  public List<IFMEParameter> getParameters();
  public List<String> getJsonParameters();
  public String getAccessTokenRequestFormat();
  public String getAccessTokenResponseFormat();
  public String getExpiryTimeResponseFormat();
  public String getAuthorizationHeaderFormat();
  public FMETimeType getExpiryTimeType();
  public String getExpiryTimeFormat();

  public Map<String, String> getAccessTokenHeaders();
  /**
   * These two flags are separate booleans, so both or neither may be true.
   */
  public boolean supportHeaderAuthorization();
  public boolean supportQueryStringAuthorization();
  public String getApiTokenItemName();

}
