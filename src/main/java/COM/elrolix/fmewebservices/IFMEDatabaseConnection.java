package COM.elrolix.fmewebservices;

/**
 * The name/value map is a ConcurrentHashMap, which rejects null keys and values, so an unset value
 * cannot be passed as null. setNameValues uses the same SetKeyValuesException as the token and
 * OAuth V2 key-value setters. After clearNameValues the connection holds no pairs.
 */
public interface IFMEDatabaseConnection extends IFMENamedConnection {

    /**
     * This method returns the format name (dbfamily) associated with this connection.
     *
     * @return the format name associated with this connection
     */
	public String getFamilyName();

    /**
     * This method attempts to set the format name (dbfamily) associated with this connection.
     *
     * @param value the new format name to be associated with this connection
     */
    public void setFamilyName(String value);

    /**
     * This method returns a ConcurrentHashMap<String,String> containing the currently stored
     * name/value pairs of this connection.
     *
     * @return a ConcurrentHashMap<String,String> containing currently stored values for the corresponding name/value pair
     */
    public java.util.concurrent.ConcurrentHashMap<String, String> getNameValues();

    /**
     * This method attempts to store the values for a set of name/value pairs.
     *
     * @param value a ConcurrentHashMap<String,String> of names and the values to be stored in the named connection
     * 
     * @throws SetKeyValuesException If one of the name items supplied is not defined for this service or if the number of values provided does not match the number of names
     */
    public void setNameValues(java.util.concurrent.ConcurrentHashMap<String,String> value) throws SetKeyValuesException;

    /**
     * This method clears any previously stored name/value pairs in the connection.  A subsequent call to setNameValues() is required to provide the proper values to the connection.
     */
    public void clearNameValues();
}
