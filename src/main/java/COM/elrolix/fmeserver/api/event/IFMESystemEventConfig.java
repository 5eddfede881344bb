/*
 * An encodable system-event configuration: its name, title, description, enabled and send-email
 * flags, topic, parameter values, and the property accessor behind them.
 */
package COM.elrolix.fmeserver.api.event;

import COM.elrolix.fmeserver.api.IEncodable;
import COM.elrolix.fmeserver.api.IFMEProperty;
import COM.elrolix.fmeserver.api.IFMEPropertyAccessor;

import java.util.List;

public abstract interface IFMESystemEventConfig
  extends IEncodable
{
  public abstract String getName();

  public abstract String getTitle();

  public abstract String getDescription();

  public abstract boolean getIsEnabled();

  public abstract boolean getIsSendEmail();

  public abstract String getTopic();

  public abstract List<IFMEProperty> getParameterValues();

  public abstract IFMEPropertyAccessor getPropertyAccessor();
}
