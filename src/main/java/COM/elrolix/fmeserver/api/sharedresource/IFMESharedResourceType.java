package COM.elrolix.fmeserver.api.sharedresource;

import COM.elrolix.fmeserver.api.IEncodable;
import COM.elrolix.fmeserver.api.IFMEParameter;

import java.util.List;

/**
 * Type metadata listed by getSharedResourceTypes, including the parameters that each resource of
 * this type takes.
 */
public interface IFMESharedResourceType extends IEncodable {

    /**
     * The name of the shared resource type.
     */
    public String getName();

    /**
     * The description of the shared resource type.
     */
    public String getDescription();

    /**
     * The parameters of the shared resource type.
     */
    public List<IFMEParameter> getParameters();
}
