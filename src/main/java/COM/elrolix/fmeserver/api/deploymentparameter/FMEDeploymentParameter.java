package COM.elrolix.fmeserver.api.deploymentparameter;

import java.util.Date;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Implementation of an FME Deployment Parameter object.
 */
public class FMEDeploymentParameter implements IFMEDeploymentParameter {
    /**
     * All fields are final and set only by the constructor. json and updated are stored and
     * returned as the very objects passed in, so a change made to either through a getter is seen
     * by every holder.
     */
    private final String name;
    private final String value;
    private final JSONObject json;
    private final Date updated;
    private final String owner;
    private final UUID ownerId;

    /**
     * This is the default constructor for the class.
     */
    public FMEDeploymentParameter(String name, String value, JSONObject json, Date updated, String owner, UUID ownerId) {
        // No argument is checked, so any of them may be null and the matching getter then returns
        // null.
        this.name = name;
        this.value = value;
        this.json = json;
        this.updated = updated;
        this.owner = owner;
        this.ownerId = ownerId;
    }

    /**
     * This method returns the name of the Deployment Parameter.
     * @return The name of the Deployment Parameter.
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * This method returns the value of the Deployment Parameter.
     * @return The value of the Deployment Parameter.
     */
    @Override
    public String getValue() {
        return value;
    }

    /**
     * This method returns the JSON version of the Deployment Parameter.
     * @return The JSON version of the Deployment Parameter.
     */
    @Override
    public JSONObject getJson() {
        return json;
    }

    /**
     * This method returns the time the Deployment Paramter was last updated.
     * @return The time the Deployment Parameter was last updated.
     */
    @Override
    public Date getUpdatedTime() {
        return updated;
    }

    /**
     * This method returns the owner of the Deployment Parameter.
     * @return The owner of the Deployment Parameter.
     */
    @Override
    public String getOwner() {
        return owner;
    }

    /**
     * This method returns the owner ID of the Deployment Parameter.
     * @return The owner ID of the Deployment Parameter.
     */
    @Override
    public UUID getOwnerId() {
        return ownerId;
    }
}
