package COM.elrolix.fmewebservices;

/**
 * This is the base of every connection kind, and the manager's lookups return this type. Check
 * getType().value() bits before casting to a specific interface; for example, value() & 0x08 is
 * non-zero for FME_NAMEDCONNECTION_TOKEN. Name and id can differ: setName changes the visible
 * name, while getId is the name in the store. Call dispose last.
 */
public interface IFMENamedConnection {
	/**
	     * This method deletes the object and releases all associated resources.
	     */
	public void dispose();

	/**
     * This method returns the type of the named connection.
     * <p>
     * It is important to note that the return type can be used with the FME_NAMEDCONNECTION_* mask to identify the type (FME_NAMEDCONNECTION_TOKEN, ...).
     * </p>
     * @see FMEWSTypes.FMENamedConnectionType
     * @return a bit mask identifying the type of the named connection
     */
    public FMEWSTypes.FMENamedConnectionType getType();

    /**
	 * This method returns the name of the named connection.
     *
	 * @return The Name: This could be different than the id as it can be
	 *         changed by the end user.
	 */
    public String getName();

    /**
	 * This method attempts to set the name of the named connection.
	 *
	 * @param value The name associated with the connection.
	 */
    public void setName(String value);

    /**
     * This method returns the owner of the named connection.
     *
     * @return The owner name which can be empty if not set.
     */
    public String getOwnerName();

    /**
     * This method sets the owner of the named connection.
     *
     * @param value The owner name which can be empty if not set.
     */
    public void setOwnerName(String value);

    /**
     * This method returns the actual id of the named connection.
     *
     * @return The id of the connection.
     */
    public String getId();

    /**
     * This method attempts to set the id of the named connection.
     *
     * @param value the id of the connection.
     */
    public void setId(String value);

    /**
     * This method returns the name of the web service associated with this connection.
     *
     * @return the name of the web service associated with this connection
     */
    public String getServiceName();
}
