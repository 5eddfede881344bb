package COM.elrolix.fmeserver.api.management.distributed;

import COM.elrolix.fmeserver.api.IEncodable;

/**
 * General information about the root of an FME Server installation:
 * its name and description.
 */
public interface IFMEServerDeploymentInfo extends IEncodable {
	
    /**
     * Returned by FMEServerDeploymentSession.getDeploymentInfo, which reads it from the server
     * reply.
     */
    public String getName();

    public String getDescription();
}
