package COM.elrolix.fmeserver.api.namedconnection;

import COM.elrolix.fmeserver.api.FMEServerException;

import java.util.Map;

/**
 * Token connection interface.
 *
 */
public interface IFMETokenConnection extends IFMENamedConnection
{
  /**
   * Returns current key values including non-deprecated key values from Web Service specification.
   *
   * @return {@link Map<String,String>} a key-value map
   */
  public Map<String, String> getKeyValues();

  public String getAccessToken();

  /**
   * Matches the expiryTime argument of createTokenNamedConnection, which documents it as a UTC
   * expiry time.
   */
  public long getExpiryTime();

  public IFMEWebService getWebService() throws FMEServerException;
}
