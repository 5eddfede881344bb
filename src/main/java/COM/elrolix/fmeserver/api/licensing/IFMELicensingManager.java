package COM.elrolix.fmeserver.api.licensing;

import COM.elrolix.fmeserver.api.FMEServerException;

import java.util.Map;

/**
 * Represents the 'Licensing Manager' which allows for retrieval of license
 * information and installation of licenses, as well as access to the
 * dynamic engine (Pay-As-You-Go) credit and configuration.
 */
public interface IFMELicensingManager {

	/**
	 * Defines the potential type of a license file.
	 */
	public static enum LicenseFileType {
		/** a standard license file */
		fmelic,
		/** a dynamic engine file */
		dynlic
	}

	/**
	 * Installs a license file onto the system.
	 * 
	 * @param licenseFile The path to the license file.
	 * @param licenseType The type of the license file being installed.
	 * @return The current license status within the system including the 
	 * current license info pertaining to the installed license.
	 * @throws FMEServerException
	 */
	public IFMELicenseStatus installLicenseFile(String licenseFile,
			LicenseFileType licenseType) throws FMEServerException;

	/**
	 * Gets the capabilities of the currently installed license.
	 * 
	 * <p>
	 * The key of the map represents the capability name and the value is
	 * the value of that capability.
	 * </p>
	 * @return The capabilities of the current license.
	 * @throws FMEServerException
	 */
	public Map<String,String> getLicenseFileCapabilities() throws FMEServerException;

	/**
	 * Refresh/install a license file via a license server.
	 * 
	 * @param authHost The auth host that allocates licenses
	 * @param loginName The username used to log into the site account
	 * @param password The password used to log into the site account
	 * @param proxyHost The proxy host to be used if needed for access
	 * @param proxyPort The proxy port to be used along with proxy host
	 * @param proxyUserName The proxy username if the proxy needs authentication
	 * @param proxyPassword The proxy password if the proxy needs authentication
	 * @param name The name given to this license e.g. 'server1'
	 * @param isoverwriteCurrent Indicates whether any current license
	 * 		installed by this installation should be overwritten.
	 * @param organization The organization that the user choose to enter.
	 * @param emailAddress The email address of the current user. 
	 * @throws FMEServerException
	 */
	public void installLicenseFileFromLicenseServer(String authHost, String loginName, String password,
				String proxyHost, String proxyPort,
				String proxyUserName, String proxyPassword,
			String name, boolean isoverwriteCurrent, String organization, String emailAddress) throws FMEServerException;
	
	/**
	 * Gets the status of the latest install attempt of a license
	 * from a license server.  
	 * 
	 * <p>
	 * This method should be called on an interval and checked for the 
	 * current status.
	 * </p>
	 * 
	 * @return The status of the latest install request. 
	 * @throws FMEServerException
	 */
	public IFMELicenseServerRequestStatus getLicenseServerRequestStatus() throws FMEServerException;
	
	/**
	 * Gets the JSON request for a license server built from the given values.
	 * 
	 * @param authHost The auth host that allocates licenses
	 * @param loginName The username used to log into the site account
	 * @param password The password used to log into the site account
	 * @param proxyHost The proxy host to be used if needed for access
	 * @param proxyPort The proxy port to be used along with proxy host
	 * @param proxyUserName The proxy username if the proxy needs authentication
	 * @param proxyPassword The proxy password if the proxy needs authentication
	 * @param name The name given to this license e.g. 'server1'
	 * @param isoverwriteCurrent Indicates whether any current license
	 * 		installed by this installation should be overwritten.
	 * @param organization The organization that the user choose to enter.
	 * @param emailAddress The email address of the current user. 
	 * @return The JSON request.
	 * @throws FMEServerException
	 */
	public String getLicenseServerJsonRequest(String authHost, String loginName, String password,
				String proxyHost, String proxyPort,
				String proxyUserName, String proxyPassword,
			String name, boolean isoverwriteCurrent, String organization, String emailAddress) throws FMEServerException;

	/**
	 * Gets the machine's key.
	 * 
	 * @return The machine's key
	 * @throws FMEServerException
	 */
	public String getMachineKey() throws FMEServerException;
	
	/**
	 * Gets the machine's UUID.
	 * 
	 * @return The machine's UUID
	 * @throws FMEServerException
	 */
	public String getMachineUuid() throws FMEServerException;
	
	/**
	 * Gets the license file status.
	 * 
	 * @return The current license status
	 * @throws FMEServerException
	 */
	public IFMELicenseStatus getLicenseStatus() throws FMEServerException;
	
	/**
	 * Refresh the current license from a licensing server.
	 * 
	 * @throws FMEServerException
	 */
	public void refreshLicenseFileFromLicenseServer() throws FMEServerException;
	
	/**
	 * Gets the status of the latest refresh attempt of a license
	 * from a license server.  
	 * 
	 * <p>
	 * This method should be called on an interval and checked for the 
	 * current status.
	 * </p>
	 * 
	 * @return The status of the latest refresh request. 
	 * @throws FMEServerException
	 */
	public IFMELicenseServerRequestStatus getLicenseServerRefreshStatus() throws FMEServerException;

	/**
	 * Gets the status of the latest PAYG request as sent to the
	 * licensing server.  
	 * 
	 * <p>
	 * This method should be called on an interval and checked for the 
	 * current status.
	 * </p>
	 * 
	 * @return The status of the latest pay as you go request. 
	 * @throws FMEServerException
	 */
	public IFMELicenseServerRequestStatus getLicenseServerPAYGRequestStatus() throws FMEServerException;
	
	/**
	 * Indicates whether the license functionality is enabled
	 * for this server.
	 * 
	 * @return Whether the licensing functionality is enabled.
	 * @throws FMEServerException
	 */
	public boolean isLicenseManagementEnabled() throws FMEServerException;
	
	/**
	 * Reload the license.
	 * 
	 * @throws FMEServerException
	 */
	public void reloadLicense() throws FMEServerException;

	/**
	 * Attempts to create a system event for a license expiry.
	 * 
	 * @throws FMEServerException
	 */
	public void systemEventForLicenseExpiry() throws FMEServerException;

	/**
	 * Attempts to create a system event for low license 
	 * PAYG credit.
	 * 
	 * @throws FMEServerException
	 */
	public void systemEventForLicenseLowCredit() throws FMEServerException;

	/**
	 * Gets the current dynamic engine credit, i.e. Pay-As-You-Go credit, 
	 * for the FME Server.
	 */
	public IFMEDynamicEngineCredit getDynamicEngineCredit() throws FMEServerException;

	/**
	 * Gets the current dynamic engine configuration for the FME Server.
	 */
	public IFMEDynamicEngineConfig getDynamicEngineConfig() throws FMEServerException;

	/**
	 * Gets the dynamic engine usage file.
	 */
	public IFMEDynamicEngineUsageFileInfo getDynamicEngineUsageFile() throws FMEServerException;

}
