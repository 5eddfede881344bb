package COM.elrolix.fmeserver.api.namedconnection;

import COM.elrolix.fmeserver.api.IEncodable;
import COM.elrolix.fmeserver.api.IFMEParameter;

import java.util.List;

/**
 * Represents a named connection schema.
 *
 */

public interface IFMENamedConnectionSchema extends IEncodable
{
    /**
     * Gets the connection family (i.e., type).
     *
     * @return The connection family.
     */
    public String getFamily();

    /**
     * Gets all of the parameters (visible and hidden) associated with the schema.
     *
     * @return The list of parameters.
     */
    public List<IFMEParameter> getParameters();
}
