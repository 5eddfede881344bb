package COM.elrolix.fmeserver.api.namedconnection;

import java.util.Map;

/**
 * Represents a named connection to a database.
 *
 */

public interface IFMEDatabaseConnection extends IFMENamedConnection
{
    /**
     * Gets the list of name-value pairs associated with the connection.
     *
     * @return The list of name-value pairs.
     */
    public Map<String, String> getNameValues();
}
