/*
 * A type string with its parameters, as returned for download and upload URLs.
 */
package COM.elrolix.fmeserver.api.sharedresource;

import COM.elrolix.fmeserver.api.IEncodable;
import COM.elrolix.fmeserver.api.IFMEParameter;

import java.util.List;

public interface IFMESharedResourceUrlParam extends IEncodable{

    public String getType();

    public List<IFMEParameter> getParameters();

}
