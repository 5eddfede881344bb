/*
 * Outcome of testing a shared resource: a success flag plus message.
 */
package COM.elrolix.fmeserver.api.sharedresource;

import COM.elrolix.fmeserver.api.IEncodable;

public interface IFMESharedResourceStatus extends IEncodable{

    public boolean isSuccess();

    public String getStatusMsg();
}
