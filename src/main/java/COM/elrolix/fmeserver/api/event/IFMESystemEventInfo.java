/*
 * An encodable record of a completed system event: its ID, name, header, body, and the date it
 * finished.
 */
package COM.elrolix.fmeserver.api.event;

import COM.elrolix.fmeserver.api.IEncodable;

import java.util.Date;
import java.util.Map;

public abstract interface IFMESystemEventInfo
  extends IEncodable
{
  public abstract long getID();

  public abstract String getName();

  public abstract Map<String, String> getHeader();

  public abstract String getBody();

  public abstract Date getDateFinished();
}
