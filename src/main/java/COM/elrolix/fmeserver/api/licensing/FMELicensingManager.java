package COM.elrolix.fmeserver.api.licensing;

import COM.elrolix.fmeserver.api.FMEServerException;
import COM.elrolix.fmeserver.api.FMEServerResourceHelper;
import COM.elrolix.fmeserver.api.IFMEServerChannel;
import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;
import COM.elrolix.fmeserver.api.IFMEServerRequestMessage;
import COM.elrolix.fmeserver.api.IFMEServerResourceConstants;

import java.io.File;
import java.util.Map;

/**
 * Interface implementation for Licensing management
 */
public class FMELicensingManager implements IFMELicensingManager, IFMEServerMessageConstants, IFMEServerResourceConstants {

  /**
   * @param resourceHelper The QS resource messaging helper
   * @param channelHelper  The QS channel interface
   */
  public FMELicensingManager(FMEServerResourceHelper resourceHelper, IFMEServerChannel channelHelper) {
    // Both helpers are kept for the manager's lifetime. Every method builds one request on the
    // channel and sends it through genericRequest.
    this.resourceHelper_ = resourceHelper;
    this.channelHelper_  = channelHelper;
  }

  /**
   * @see IFMELicensingManager#installLicenseFile(String, IFMELicensingManager.LicenseFileType)
   */
  @Override
  public IFMELicenseStatus installLicenseFile(String filePath, LicenseFileType fileType) throws FMEServerException {
    // Make sure that the filename is legal, and the file actually exists.
    if (filePath == null || filePath.length() == 0 ) {
      // Null and empty paths are rejected before the file system is touched. This failure and a
      // missing file use the same QSInvalidParameter key and arguments, so they give identical
      // messages.
      throw new FMEServerException(resourceHelper_.getMessageResourceString("QSInvalidParameter", new Object[]{"filePath", filePath}));
    }

    // The path is used as given; a relative path resolves against the process working directory.
    File itemFile = new File(filePath);
    // Directories and other entries that are not regular files fail isFile, so only an existing
    // regular file reaches the request.
    if (!itemFile.exists() || !itemFile.isFile()) {
      throw new FMEServerException(resourceHelper_.getMessageResourceString("QSInvalidParameter", new Object[]{"filePath", filePath}));
    }

    // Create the request
    IFMEServerRequestMessage request = channelHelper_.createRequestMessage("LIC_INSTALL_LICENSE_FILE");
    // We'll add in a CRC checking to ensure that the data transferred is correct.
    request.appendString("configurationFileCRCCheckingEnabled", "true");
    // CRC checking is asked for twice, as a named string in the body and as a message setting;
    // both are in place before the file is appended.
    request.setCRCChecking(true);
    // The license file is attached in the SEND direction.
    request.appendFile(IFMEServerRequestMessage.FileDirection.SEND, itemFile);
    // The file type is sent as its toString() text.
    request.appendString("configurationLicenseFileType", fileType.toString());

    // Process the request
    return channelHelper_.genericRequest(request).getLicenseStatus();
  }

  /**
   * @see IFMELicensingManager#getLicenseFileCapabilities()
   */
  @Override
  public Map<String, String> getLicenseFileCapabilities() throws FMEServerException {
    // Create the request
    IFMEServerRequestMessage request = channelHelper_.createRequestMessage("LIC_GET_LICENSE_FILE_CAPABILITIES");

    // Process the request and get the response
    return channelHelper_.genericRequest(request).getStringMap();    
  }

  /**
   * @see IFMELicensingManager#installLicenseFileFromLicenseServer(String, String, String, String, String, String, String, String, boolean, String, String)
   */
  @Override
  public void installLicenseFileFromLicenseServer(
      String category,
      String salesSource,
      String firstName,
      String lastName,
      String email,
      String serialNumber,
      String company,
      String industry,
      boolean subscribeToUpdates,
      String fmeServerUri,
      String publicIp) throws FMEServerException {

    // Create the request...
    IFMEServerRequestMessage request = channelHelper_.createRequestMessage("LIC_INSTALL_LICENSE_FILE_FROM_LICENSESERVER");
    // Each field is appended as given, with no null or format check here.
    // getLicenseServerJsonRequest sends the same eleven fields under a different request name.
    request.appendString("category", category);
    request.appendString("salesSource", salesSource);
    request.appendString("firstName", firstName);
    request.appendString("lastName", lastName);
    request.appendString("email", email);
    request.appendString("serialNumber", serialNumber);
    request.appendString("company", company);
    request.appendString("industry", industry);
    request.appendBool("subscribeToUpdates", subscribeToUpdates);
    request.appendString("fmeServerUri", fmeServerUri);
    request.appendString("publicIp", publicIp);

    // ...and process it.
    channelHelper_.genericRequest(request);
  }

  /**
   * @see IFMELicensingManager#getLicenseServerRequestStatus()
   */
  @Override
  public IFMELicenseServerRequestStatus getLicenseServerRequestStatus() throws FMEServerException {

    // Create the request
    IFMEServerRequestMessage request = channelHelper_.createRequestMessage("LIC_GET_LICENSE_STATUS_FROM_LICENSESERVER");

    // Process and return the response
    return channelHelper_.genericRequest(request).getLicenseServerRequestStatus();
  }

  /**
   * @see IFMELicensingManager#getLicenseServerJsonRequest(String, String, String, String, String, String, String, String, boolean, String, String)
   */
  @Override
  public String getLicenseServerJsonRequest(
      String category,
      String salesSource,
      String firstName,
      String lastName,
      String email,
      String serialNumber,
      String company,
      String industry,
      boolean subscribeToUpdates,
      String fmeServerUri,
      String publicIp) throws FMEServerException {

    // Create the request...
    IFMEServerRequestMessage request = channelHelper_.createRequestMessage("LIC_GENERATE_LICENSE_REQUEST");
    // Same fields as installLicenseFileFromLicenseServer, but this request returns the response
    // string instead of discarding it.
    request.appendString("category", category);
    request.appendString("salesSource", salesSource);
    request.appendString("firstName", firstName);
    request.appendString("lastName", lastName);
    request.appendString("email", email);
    request.appendString("serialNumber", serialNumber);
    request.appendString("company", company);
    request.appendString("industry", industry);
    request.appendBool("subscribeToUpdates", subscribeToUpdates);
    request.appendString("fmeServerUri", fmeServerUri);
    request.appendString("publicIp", publicIp);

    // ...and process it.
    return channelHelper_.genericRequest(request).getString();
  }

  /**
   * @see IFMELicensingManager#getMachineKey()
   */
  @Override
  public String getMachineKey() throws FMEServerException {
    // Create the request
    IFMEServerRequestMessage request = channelHelper_.createRequestMessage("LIC_GET_MACHINE_KEY");

    // Process the request and get the response
    return channelHelper_.genericRequest(request).getString();
  }

  /**
   * @see IFMELicensingManager#getMachineUuid()
   */
  @Override
  public String getMachineUuid() throws FMEServerException {
    // Create the request
    IFMEServerRequestMessage request = channelHelper_.createRequestMessage("LIC_GET_MACHINE_UUID");

    // Process the request and get the response
    return channelHelper_.genericRequest(request).getString();
  }

  /**
   * @see IFMELicensingManager#getLicenseStatus()
   */
  @Override
  public IFMELicenseStatus getLicenseStatus() throws FMEServerException {
    // Create the request
    IFMEServerRequestMessage request = channelHelper_.createRequestMessage("LIC_GET_LICENSE_STATUS");

    // Process the request and get the response
    return channelHelper_.genericRequest(request).getLicenseStatus();
  }

  /**
   * @see IFMELicensingManager#refreshLicenseFileFromLicenseServer()
   */
  @Override
  public void refreshLicenseFileFromLicenseServer() throws FMEServerException {
    // Create the request
    IFMEServerRequestMessage request = channelHelper_.createRequestMessage("LIC_REFRESH_LICENSE_FILE_FROM_LICENSESERVER");

    // Process the request and ignore the response
    channelHelper_.genericRequest(request);
  }

  /**
   * @see IFMELicensingManager#getLicenseServerRefreshStatus()
   */
  @Override
  public IFMELicenseServerRequestStatus getLicenseServerRefreshStatus() throws FMEServerException {
    // Create the request
    IFMEServerRequestMessage request = channelHelper_.createRequestMessage("LIC_REFRESH_GET_STATUS_FROM_LICENSESERVER");

    // Process and return the response
    return channelHelper_.genericRequest(request).getLicenseServerRequestStatus();
  }

  /**
   * @see IFMELicensingManager#getLicenseServerPAYGRequestStatus()
   */
  @Override
  public IFMELicenseServerRequestStatus getLicenseServerPAYGRequestStatus() throws FMEServerException {
    // Create the request
    IFMEServerRequestMessage request = channelHelper_.createRequestMessage("LIC_PAYGREQUEST_GET_STATUS_FROM_LICENSESERVER");

    // Process and return the response
    return channelHelper_.genericRequest(request).getLicenseServerRequestStatus();
  }

  /**
   * @see IFMELicensingManager#isLicenseManagementEnabled()
   */
  @Override
  public boolean isLicenseManagementEnabled() throws FMEServerException {
    // Create the request
    IFMEServerRequestMessage request = channelHelper_.createRequestMessage("LIC_IS_LICENSE_MANAGEMENT_ENABLED");

    // Process and return the response
    return channelHelper_.genericRequest(request).getBoolean();
  }

  /**
   * @see IFMELicensingManager#reloadLicense()
   */
  @Override
  public void reloadLicense() throws FMEServerException {
    // Create the request
    IFMEServerRequestMessage request = channelHelper_.createRequestMessage("LIC_RELOAD_LICENSE");

    // Process the request and ignore the response
    channelHelper_.genericRequest(request);
  }

  /**
   * @see IFMELicensingManager#systemEventForLicenseExpiry()
   */
  @Override
  public void systemEventForLicenseExpiry() throws FMEServerException {
    // Create the request
    IFMEServerRequestMessage request = channelHelper_.createRequestMessage("LIC_SYS_EVENT_EXPIRY");

    // Process the request and ignore the response
    channelHelper_.genericRequest(request);
  }

  /**
   * @see IFMELicensingManager#systemEventForLicenseLowCredit()
   */
  @Override
  public void systemEventForLicenseLowCredit() throws FMEServerException {
    // Create the request
    IFMEServerRequestMessage request = channelHelper_.createRequestMessage("LIC_SYS_EVENT_LOWCREDIT");

    // Process the request and ignore the response
    channelHelper_.genericRequest(request);
  }

  /**
   * @see IFMELicensingManager#getDynamicEngineCredit()
   */
  @Override
  public IFMEDynamicEngineCredit getDynamicEngineCredit() throws FMEServerException {
    // Sends a bare request with no fields; reading the reply is left entirely to the response's
    // getDynamicEngineCredit.
    IFMEServerRequestMessage request = channelHelper_.createRequestMessage("LIC_GET_DYNAMICENGINE_CREDIT");

    return channelHelper_.genericRequest(request).getDynamicEngineCredit();
  }

  /**
   * @see IFMELicensingManager#getDynamicEngineConfig()
   */
  @Override
  public IFMEDynamicEngineConfig getDynamicEngineConfig() throws FMEServerException {
    // Same pattern as the credit query: no fields, and the response object decodes the reply.
    IFMEServerRequestMessage request = channelHelper_.createRequestMessage("LIC_GET_DYNAMICENGINE_CONFIG");

    return channelHelper_.genericRequest(request).getDynamicEngineConfig();
  }

  /**
   * @see IFMELicensingManager#getDynamicEngineUsageFile()
   */
  @Override
  public IFMEDynamicEngineUsageFileInfo getDynamicEngineUsageFile() throws FMEServerException {
    // Unlike installLicenseFile, no file direction is appended; the reply is read only as a usage
    // file description.
    IFMEServerRequestMessage request = channelHelper_.createRequestMessage("LIC_GET_DYNAMICENGINE_USAGEFILE");
    return channelHelper_.genericRequest(request).getDynamicEngineUsageFileInfo();
  }

  // Members
  private final FMEServerResourceHelper resourceHelper_;
  /**
   * Set once in the constructor and never reassigned.
   */
  private final IFMEServerChannel channelHelper_;
}
