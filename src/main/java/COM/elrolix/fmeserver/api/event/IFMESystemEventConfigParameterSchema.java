/*
 * An encodable schema describing one configuration's parameters, with a name, title, description
 * and the list of parameter properties.
 */
package COM.elrolix.fmeserver.api.event;

import COM.elrolix.fmeserver.api.IEncodable;
import COM.elrolix.fmeserver.api.IFMEProperty;

import java.util.List;

public abstract interface IFMESystemEventConfigParameterSchema
  extends IEncodable
{
  public abstract String getName();

  public abstract String getTitle();

  public abstract String getDescription();

  public abstract List<IFMEProperty> getConfigParameters();
}
