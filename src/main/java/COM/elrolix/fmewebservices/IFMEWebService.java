package COM.elrolix.fmewebservices;

/**
 * This is the common base of IFMETokenService, IFMEBasicService and IFMEOAuthV2WebService. getName
 * is also the ConnectionID, so setName changes the ID that parameters use to reach this service.
 * isDerivedWebService and isInstalledWebService have no setters here. Call dispose last, after any
 * other use of the object.
 */
public interface IFMEWebService
{
    /**
     * This method deletes the object and releases all associated resources.
     */
	public void dispose();

	/**
     * This method returns the name of the web service.  This is also 
     * the ConnectionID to be used when accessing this web service from
     * parameters.
     *
     * @return the name of the web service
     */
    public String getName();

	/**
	 * This method sets the name of the web service.
     *
	 * @param value the name of the web service
	 */
	public void setName(String value);

    /**
     * This method returns the description of the web service.
     *
     * @return the description of the web service
     */
    public String getDescription();

	/**
	 * This method sets the description of the web service.
     *
	 * @param value the description of the web service
	 */
	public void setDescription(String value);

    /**
     * This method returns the help url of the web service.
     *
     * @return the help url of the web service
     */
    public String getHelpURL();

	/**
	 * This method sets the help url of the web service.
     *
	 * @param value the help url of the web service
	 */
	public void setHelpURL(String value);

    /**
     * This method returns the name of the source web service.  This is used 
     * with "DerivedWebService" that inherits authentication fields from another 
     * (source) web service
     *
     * @return the name of the source web service
     */
    public String getSourceWebServiceName();

	/**
	 * This method sets the name of the source web service.  This is used 
     * with "DerivedWebService".
     *
	 * @param value the name of the source web service
	 */
	public void setSourceWebServiceName(String value);

	/**
     * This method returns whether this web service is a
     * derived web service
     *
     * @return the derived web service boolean.
     */
	 public boolean isDerivedWebService();

    /**
     * This method returns whether this web service is an installed web service.
     *
     * @return the installed web service boolean.
     */
    public boolean isInstalledWebService();
}
