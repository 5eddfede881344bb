/*
 * A system event as seen through its name, header map and body, with a setter for single header
 * entries; it can be encoded.
 */
package COM.elrolix.fmeserver.api.event;

import COM.elrolix.fmeserver.api.IEncodable;

import java.util.Map;

public abstract interface IFMESystemEvent
  extends IEncodable
{
  public abstract String getName();

  public abstract Map<String, String> getHeader();

  public abstract String getBody();

  public abstract void setHeader(String key, String value);
}
