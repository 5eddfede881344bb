package COM.elrolix.fmeserver.api.deploymentparameter;

import java.util.Date;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Interface for a Deployment Parameter object.
 */
public interface IFMEDeploymentParameter {
    /**
     * This method returns the name of the Deployment Parameter.
     * @return The name of the Deployment Parameter.
     */
    String getName();

    /**
     * This method returns the value of the Deployment Parameter.
     * @return The value of the Deployment Parameter.
     */
    String getValue();

    /**
     * This method returns the JSON version of the Deployment Parameter.
     * @return The JSON version of the Deployment Parameter.
     */
    JSONObject getJson();

    /**
     * This method returns the time the Deployment Paramter was last updated.
     * @return The time the Deployment Parameter was last updated.
     */
    Date getUpdatedTime();

    /**
     * This method returns the owner of the Deployment Parameter.
     * @return The owner of the Deployment Parameter.
     */
    String getOwner();

    /**
     * This method returns the owner ID of the Deployment Parameter.
     * @return The owner ID of the Deployment Parameter.
     */
    UUID getOwnerId();
}
