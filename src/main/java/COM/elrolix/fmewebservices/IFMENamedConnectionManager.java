package COM.elrolix.fmewebservices;

import COM.elrolix.fme.pluginbuilder.IFMEMappingFile;
import COM.elrolix.fmeobjects.IFMESession;

/**
 * FMEWebServices.createFMENamedConnectionManager gives every caller the same instance, so
 * setDefaultOwner acts on the object all other callers hold. getNamedConnection and both format
 * lookups return the base IFMENamedConnection, so check its type before casting. getWebService
 * likewise returns the base IFMEWebService, to be cast to IFMETokenService, IFMEBasicService or
 * IFMEOAuthV2WebService. Read the text from getNamedConnectionStorageLocation according to
 * getNamedConnectionStorageType: it is a file path for SQLite and server details for direct mode.
 * getConnectionFromFormatSettings takes the name without its FME_CONN_ prefix.
 * getNamedConnectionFromFormatParameters reads the settings for a format prefix from the mapping
 * file. Unlike the lookups, updateNamedConnection declares no checked exception.
 */
public interface IFMENamedConnectionManager {
    /**
     * This method returns the storage used to contain the named connections.
     *
     * @return the type of storage used for named connections
     */

    public FMEWSTypes.FMENamedConnectionStorageType getNamedConnectionStorageType(); 

    /**
     * This method returns the default Named Connection Owner.
     *
     * @return the default Named Connection Owner.
     */
    public String getDefaultOwner(); 

    /**
     * This method set the default Named Connection Owner.
     *
	 * @param ownerName the default Named Connection Owner
     */
    public void setDefaultOwner(String ownerName); 

    /**
     * This method retrieves a single named connection.
	 * 
	 * @param name The name of the connection to retrieve
     *
     * @return An IFMENamedConnection object
     * 
     * @throws GetNamedConnectionException This exception will be thrown when a fatal error has occurred
     */
    public IFMENamedConnection getNamedConnection(java.lang.String name) throws GetNamedConnectionException;

	/**
     * This method updates a single named connection.
     *
     * @param namedConnection An IFMENamedConnection object
     */
    public void updateNamedConnection(IFMENamedConnection namedConnection);

	/**
     * This method identifies the location of the named connection storage store.
     *
     * @return A string containing the storage store value
     *       -fme_namedconnection_sqlite : the value will contain the sqlite file path
     *       -fme_namedconnection_fmeserver_direct: the value will contain the serverhost and clienttoken in the format serverhostuser
     */
    public String getNamedConnectionStorageLocation();

	/**
     * This method retrieves a web service definition.
     *
     * @param name the web service name
     *
     * @return An IFMEWebService object
     * 
     * @throws GetWebServiceException This exception will be thrown when a fatal error has occurred or if the named web service is not found
     */
    public IFMEWebService getWebService(java.lang.String name) throws GetWebServiceException;

    /**
     * GetNamedConnectionFromFormatParameters
     *
     * This extracts the connection settings if they apply to the source or target format based on the settings stored in the Mappingfile
     * @see IFMENamedConnection
     * @see IFMETokenConnection
     * @see IFMEBasicConnection
     * @see IFMEOAuthConnection
     * @see IFMEDatabaseConnection
     * @see IFMEOAuthV1Connection
     * @see IFMEWebService
	 * @see IFMENamedConnectionManager#getConnectionFromFormatSettings(java.lang.String,java.util.List)
     * @param  mp      the IFMEMappingFile
     * @param  session the IFMESession
     * @param  prefix  The format prefix being evaluated
     * @throws GetNamedConnectionException This exception will be thrown when a fatal error has occurred
     * @return      an IFMENamedConnection containing the information of the connection requested.
     */
          public IFMENamedConnection getNamedConnectionFromFormatParameters(IFMEMappingFile mp, IFMESession session, java.lang.String prefix) throws GetNamedConnectionException; 

    /**
     * This method returns the connection settings if they apply to the parameters passed in the settings stored in the Mappingfile
     *
     * @see IFMENamedConnection
     * @see IFMETokenConnection
     * @see IFMEBasicConnection
     * @see IFMEOAuthConnection
     * @see IFMEDatabaseConnection
     * @see IFMEOAuthV1Connection
     * @see IFMEWebService
	 * @see IFMENamedConnectionManager#getNamedConnectionFromFormatParameters(IFMEMappingFile, IFMESession, java.lang.String)
     * @param  namedConnectionName      the named connection name without the FME_CONN_ prefix substring
	 * @param  fmeTransformerParams      the list containing the values of FME_PARAM_ prefixed parameters
     * @throws GetNamedConnectionException This exception will be thrown when a fatal error has occurred
     * @return      an IFMENamedConnection containing the information of the connection requested.
     */
    public IFMENamedConnection getConnectionFromFormatSettings(java.lang.String namedConnectionName, java.util.List<String> fmeTransformerParams) throws GetNamedConnectionException;

}
