package COM.elrolix.fmeserver.api;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;

import org.apache.commons.io.IOUtils;
import org.dom4j.Element;

/**
 * A repository as seen by the client. Each instance holds the repository's name, description and
 * owner details, and sends every operation to the server as a request through the channel helper.
 * Requests always carry the raw repName_, not the form returned by getName().
 */
public class FMERepository implements IFMERepository, IFMEServerMessageConstants, IFMEServerAPIConstants {

  private IFMEServerChannel channelHelper_ = null;
  private FMEServerResourceHelper resourceHelper_ = null;

  private final String repName_;
  private final String repDescription_;
  private final UUID ownerID_;
  private final String repOwner_;
  private final boolean isShareable_;


  /**
   * Builds a repository with no owner information. getOwnerID() returns null and isShareable()
   * returns false.
   */
  public FMERepository(FMERepositoryManager repMgr, String name, String description) {
    this(repMgr, name, description, null, null, false);
  }
  
  public FMERepository(FMERepositoryManager repMgr, String name, String description, UUID ownerID, String owner, boolean isShareable) {
    // With a null manager both helpers stay null. Only the plain getters and encodeTo can then be
    // used: every server call, and every parameter check that fails, goes through one of these
    // helpers.
    if( repMgr != null) {
      channelHelper_ = repMgr.getChannelHelper();
      resourceHelper_ = repMgr.getResourceHelper();
    }
    repName_ = name;
    repDescription_ = description;
    ownerID_ = ownerID;
    repOwner_ = owner;
    isShareable_ = isShareable;
  }

  /**
   * Reads the attributes written by addElement. A missing ownerid gives a null ID, because
   * UUID.fromString is only called when the attribute is present; a malformed one makes
   * UUID.fromString throw IllegalArgumentException. Boolean.parseBoolean turns a missing
   * isshareable, or any value other than "true" in any case, into false.
   */
  public FMERepository(FMERepositoryManager repMgr, Element node) {
    this(repMgr,
        node.attributeValue("name"),
        node.attributeValue("description"),
        Optional.ofNullable(node.attributeValue("ownerid")).map(UUID::fromString).orElse(null),
        node.attributeValue("owner"), 
        Boolean.parseBoolean(node.attributeValue("isshareable")));
  }

  /**
   * Only direct children named REPOSITORY are read, in document order. If there are none, the
   * result is an empty list. The cast lets the stream collect into a List<IFMERepository>.
   */
  static List<IFMERepository> getRepositoriesFromNode(FMERepositoryManager repMgr, Element repositoryNodes) {
    return repositoryNodes.elements("REPOSITORY").stream()
    .map(node -> (IFMERepository) new FMERepository(repMgr, node))
    .collect(Collectors.toList()); 
  }

  /**
   * Uses the first direct REPOSITORY child only. Returns null, not an exception, when there is
   * none.
   */
  public static IFMERepository getRepositoryFromNode(FMERepositoryManager repMgr, Element repositoryNode) {
    return Optional.ofNullable(repositoryNode.element("REPOSITORY"))
    .map(node -> new FMERepository(repMgr, node))
    .orElse(null);
  }

  /**
   * Writes one REPOSITORY element that the Element constructor can read back. The ownerid
   * attribute is left out when the ID is null, so reading the element back gives a null ID again.
   * The name, description and owner are written in their getter form, which is the prettyUpString
   * form.
   */
  private static void addElement(IFMERepository rep, Element root) {
    Element elem = root.addElement("REPOSITORY");
    elem.addAttribute("name", rep.getName());
    elem.addAttribute("description", rep.getDescription());
    elem.addAttribute("owner", rep.getOwner());
    if(rep.getOwnerID() != null) elem.addAttribute("ownerid", rep.getOwnerID().toString());
    elem.addAttribute("isshareable", String.valueOf(rep.isShareable()));
  }

  /**
   * Computes the CRC32 checksum of a given File.
   * 
   * @param file the file to compute the checksum for
   * @param chunkSize the chunk size in bytes
   * @return the checksum as a long
   */
  static long computeCRC32(File file, int chunkSize) throws FMEServerException {
    // Returns 0 both for an empty file and when nothing has been read. CRC32 of zero bytes is also
    // 0.
    long checksum=0;
    CheckedInputStream cis = null;

    try {
      // The CheckedInputStream updates the CRC32 with every byte that passes through read().
      // Reading to the end is therefore enough to checksum the whole file.
      cis = new CheckedInputStream(new FileInputStream(file), new CRC32());

      // Read file into chunks
      byte[] tempBuf = new byte[chunkSize];
      // The loop body is empty because read() does the work, and the loop stops at end of file
      // (-1). chunkSize must be positive. With 0, read() returns 0 every time and the loop never
      // ends. A negative size throws NegativeArraySizeException when the buffer is created.
      while(cis.read(tempBuf) >= 0) {
      }
      checksum = cis.getChecksum().getValue();

    } catch(IOException e) {
      // Only the message is kept. The IOException's type and stack trace are not passed on to the
      // caller.
      throw new FMEServerException(e.getLocalizedMessage());

    } finally {
      // closeQuietly accepts null, so this works even when opening the FileInputStream failed and
      // cis was never assigned. Any error on close is swallowed.
      IOUtils.closeQuietly(cis);
    }
    return checksum;
  }

  /**
   * Returns the name of the repository.
   * 
   * @return the repository name
   */
  @Override
  public String getName() {
    // Callers get the prettyUpString form, but requests send repName_ unchanged.
    return FMEServerUtils.prettyUpString(repName_);
  }
  
  @Override
  public String getDescription() {
    return FMEServerUtils.prettyUpString(repDescription_);
  }

  /**
   * Checks if an item exists in the repository.
   * @param itemName the name of the item
   * @return true if the item exists; false otherwise
   */
  @Override
  public boolean itemExists(String itemName) throws FMEServerException {
    checkValidParameter("itemName", itemName);

    IFMEServerRequestMessage request = channelHelper_.createRequestMessage("REP_ITEMEXISTS");
    request.appendString("repositoryName", repName_);
    request.appendString("itemName", itemName);
    return channelHelper_.genericRequest(request).getBoolean();
  }

  /**
   * Gets an item and saves it as a file.
   * @param itemName The name of the repository item.
   * @param itemFilePath The absolute path to save the file.
   * @return A boolean value determining if content was retrieved. If the item is found, the response 
   * from FME Server will be true. Otherwise, false will be returned.
   * @throws FMEServerException
   */
  @Override
  public boolean getItem(String itemName, String itemFilePath) throws FMEServerException {
    checkValidParameter("itemName", itemName);
    checkValidParameter("itemFilePath", itemFilePath);
    // This file is the download target, so unlike the upload methods it is not required to exist
    // already.
    File itemFile = new File(itemFilePath);

    IFMEServerRequestMessage request = channelHelper_.createRequestMessage("REP_GET_ITEM");
    request.appendString("repositoryName", repName_);
    request.appendString("itemName", itemName);
    // For item and resource transfers, CRC checking is enabled in two places: the string flag
    // inside the request and setCRCChecking on the message. Every transfer method here sets both
    // together.
    request.appendString("itemFileCRCCheckingEnabled", "true");
    request.setCRCChecking(true);
    // RECEIVE direction: the item's data is written to itemFile instead of being sent from it.
    request.appendFile(IFMEServerRequestMessage.FileDirection.RECEIVE, itemFile); // item data
    return channelHelper_.genericRequest(request).getBoolean();
  }
  
  /**
   * Adds an item to the repository.
   * @param itemName The name of the item.
   * @param itemFilePath The absolute path of the item.
   */
  @Override
  public void addItem(String itemName, String itemFilePath) throws FMEServerException {
    // Both arguments are validated, and the file must be an existing regular file, before any
    // request is created.
    File itemFile = validateItemAndGetItemFile(itemName, itemFilePath);

    IFMEServerRequestMessage request = channelHelper_.createRequestMessage("REP_ADD_ITEM");
    setItemParametersInRequest(request, itemName, itemFile);
    channelHelper_.genericRequest(request);
  }

  /**
   * Updates an item in the repository.
   * @param itemName The name of the item.
   * @param itemFilePath The absolute path of the item.
   */
  @Override
  public void updateItem(String itemName, String itemFilePath) throws FMEServerException {
    File itemFile = validateItemAndGetItemFile(itemName, itemFilePath);

    IFMEServerRequestMessage request = channelHelper_.createRequestMessage("REP_UPDATE_ITEM");
    setItemParametersInRequest(request, itemName, itemFile);
    channelHelper_.genericRequest(request);
  }

  /**
   * Removes an item from the repository.
   * @param itemName The name of the item.
   */
  @Override
  public boolean removeItem(String itemName) throws FMEServerException {
    checkValidParameter("itemName", itemName);
    IFMEServerRequestMessage request = channelHelper_.createRequestMessage("REP_REMOVE_ITEM");
    request.appendString("repositoryName", repName_);
    request.appendString("itemName", itemName);
    return channelHelper_.genericRequest(request).getBoolean();
  }

  /**
   * Tests whether a resource exists in the repository.
   * 
   * @param itemName the name of the item
   * @param resourceName the name of the resource
   * @return true if the resource exists; false otherwise
   */
  @Override
  public boolean resourceExists(String itemName, String resourceName) throws FMEServerException {
    checkValidParameter("itemName", itemName);
    checkValidParameter("resourceName", resourceName);

    IFMEServerRequestMessage request = channelHelper_.createRequestMessage("REP_ITEMRESOURCEEXISTS");
    request.appendString("repositoryName", repName_);
    request.appendString("itemName", itemName);
    request.appendString("resourceName", resourceName);
    return channelHelper_.genericRequest(request).getBoolean();
  }

  /**
   * Gets and saves an item resource to the specified path.
   * @param itemName The name of the item.
   * @param resourceName the name of the resource
   * @param resourceFilePath The absolute path to save the file.
   * 
   * @return True if a resource exists, false if no resource exists.
   * @throws FMEServerException
   */
  @Override
  public boolean getResource(String itemName, String resourceName, String resourceFilePath) throws FMEServerException {
    checkValidParameter("itemName", itemName);
    checkValidParameter("resourceName", resourceName);
    checkValidParameter("resourceFilePath", resourceFilePath);
    File resourceFile = new File(resourceFilePath);

    IFMEServerRequestMessage request = channelHelper_.createRequestMessage("REP_GET_ITEMRESOURCE");
    request.appendString("repositoryName", repName_);
    request.appendString("itemName", itemName);
    request.appendString("resourceName", resourceName);
    request.appendString("resourceFileCRCCheckingEnabled", "true");
    request.setCRCChecking(true);
    request.appendFile(IFMEServerRequestMessage.FileDirection.RECEIVE, resourceFile); // resource data
    return channelHelper_.genericRequest(request).getBoolean();
  }
  
  /**
   * Adds a resource to an item.
   * @param itemName The name of the item.
   * @param resourceName The name of the resource.
   * @param resourceFilePath The absolute path of the resource.
   */
  @Override
  public void addResource(String itemName, String resourceName, String resourceFilePath) throws FMEServerException {
    checkValidParameter("itemName", itemName);
    checkValidParameter("resourceName", resourceName);
    checkValidParameter("resourceFilePath", resourceFilePath);
    // A resource may not have the same name as its item. The comparison is case-sensitive, so a
    // name that differs only in letter case passes this check.
    if (resourceName.equals(itemName)) {
      throw new FMEServerException(resourceHelper_.getMessage("QSInvalidParameter", "resourceName", resourceName));
    }

    File resourceFile = new File(resourceFilePath);
    // The upload source must exist and be a regular file. A directory is rejected here with the
    // same QSInvalidParameter message as a bad name.
    checkValidFile("resourceFilePath", resourceFile);

    IFMEServerRequestMessage request = channelHelper_.createRequestMessage("REP_ADD_ITEMRESOURCE");
    request.appendString("repositoryName", repName_);
    request.appendString("itemName", itemName);
    request.appendString("resourceName", resourceName);
    request.appendString("resourceFileCRCCheckingEnabled", "true");
    request.setCRCChecking(true);
    request.appendFile(IFMEServerRequestMessage.FileDirection.SEND, resourceFile); // resource data
    channelHelper_.genericRequest(request);
  }
  /**
   * Updates an existing resource of an item.
   * @param itemName The name of the item.
   * @param resourceName The name of the resource.
   * @param resourceFilePath The absolute path of the resource.
   */

  @Override
  public void updateResource(String itemName, String resourceName, String resourceFilePath) throws FMEServerException {
    checkValidParameter("itemName", itemName);
    checkValidParameter("resourceName", resourceName);
    checkValidParameter("resourceFilePath", resourceFilePath);
    // Same rule as addResource: a resource name equal to the item name is rejected.
    if (resourceName.equals(itemName)) {
      throw new FMEServerException(resourceHelper_.getMessage("QSInvalidParameter", "resourceName", resourceName));
    }

    File resourceFile = new File(resourceFilePath);
    checkValidFile("resourceFilePath", resourceFile);

    IFMEServerRequestMessage request = channelHelper_.createRequestMessage("REP_UPDATE_ITEMRESOURCE");
    request.appendString("repositoryName", repName_);
    request.appendString("itemName", itemName);
    request.appendString("resourceName", resourceName);
    request.appendString("resourceFileCRCCheckingEnabled", "true");
    request.setCRCChecking(true);
    request.appendFile(IFMEServerRequestMessage.FileDirection.SEND, resourceFile); // resource data
    channelHelper_.genericRequest(request);
  }

  /**
   * Removes a resource from an item.
   * @param itemName The name of the item.
   * @param resourceName The name of the resource to be removed.
   */
  @Override
  public boolean removeResource(String itemName, String resourceName) throws FMEServerException {
    checkValidParameter("itemName", itemName);
    checkValidParameter("resourceName", resourceName);

    IFMEServerRequestMessage request = channelHelper_.createRequestMessage("REP_REMOVE_ITEMRESOURCE");
    request.appendString("repositoryName", repName_);
    request.appendString("itemName", itemName);
    request.appendString("resourceName", resourceName);
    return channelHelper_.genericRequest(request).getBoolean();
  }
  /**
   * Get a list of workspace summaries for this repository
   * @param directives Directive map [optional] - allows filters to be set for this request
   * <li>ENABLE_FILTER: {ENABLED, DISABLED, ALL}</li>
   */
  @Override
  public List<IFMEWorkspaceSummary> getWorkspaceSummaries(Map<String, String> directives) throws FMEServerException {
    IFMEServerRequestMessage request = channelHelper_.createRequestMessage("REP_GET_WORKSPACESUMMARIESVIEW");
    request.appendString("repositoryName", repName_);

    // A null map requests all workspaces. A non-null map without ENABLE_FILTER sends no
    // enableFilter field at all, unlike getWorkspaceServices, which falls back to "All".
    if(directives == null)
      request.appendString("enableFilter", "All");
    else if(directives.containsKey("ENABLE_FILTER")) {
      String directiveValue = directives.get("ENABLE_FILTER");
      // Matching is case-sensitive, so "enabled" is rejected with the whole map in the message. If
      // ENABLE_FILTER is mapped to null, the switch on a null String throws NullPointerException.
      switch(directiveValue) {
      case "ALL":
        request.appendString("enableFilter", "All");
        break;
      case "ENABLED":
        request.appendString("enableFilter", "Enabled");
        break;
      case "DISABLED":
        request.appendString("enableFilter", "Disabled");
        break;
      default:
        throw new FMEServerException(resourceHelper_.getMessage("QSInvalidParameter", "directives", directives));
      }
    }

    return channelHelper_.genericRequest(request).getWorkspaceSummaries();
  }

  /**
   * Retrieves all the workspaces in a repository.
   * @param directives Directive map [optional] - allows filters to be set for this request
   * <li>ENABLE_FILTER: {ENABLED, DISABLED, ALL}</li>
   */
  @Override
  public List<IFMEWorkspace> getWorkspaces(Map<String, String> directives) throws FMEServerException {
    IFMEServerRequestMessage request = channelHelper_.createRequestMessage("REP_GET_WORKSPACESVIEW");
    request.appendString("repositoryName", repName_);

    // Same directive handling as getWorkspaceSummaries, including sending no filter when the map
    // lacks ENABLE_FILTER.
    if(directives == null)
      request.appendString("enableFilter", "All");
    else if(directives.containsKey("ENABLE_FILTER")) {
      String directiveValue = directives.get("ENABLE_FILTER");
      switch(directiveValue) {
      case "ALL":
        request.appendString("enableFilter", "All");
        break;
      case "ENABLED":
        request.appendString("enableFilter", "Enabled");
        break;
      case "DISABLED":
        request.appendString("enableFilter", "Disabled");
        break;
      default:
        throw new FMEServerException(resourceHelper_.getMessage("QSInvalidParameter", "directives", directives));
      }
    }

    return channelHelper_.genericRequest(request).getWorkspaces();
  }

  /**
   * Retrieves a workspace by name.
   * @param workspaceName The name of the workspace.
   */
  @Override
  public IFMEWorkspace getWorkspace(String workspaceName) throws FMEServerException {
    checkValidParameter("workspaceName", workspaceName);

    IFMEServerRequestMessage request = channelHelper_.createRequestMessage("REP_GET_WORKSPACEVIEW");
    request.appendString("repositoryName", repName_);
    request.appendString("workspaceName", workspaceName);
    return channelHelper_.genericRequest(request).getWorkspace();
  }
  @Override
  public List<IFMECustomFormat> getCustomFormats(Map<String, String> directives) throws FMEServerException {
    // The directives argument is not read. The filter sent is always "All".
    IFMEServerRequestMessage request = channelHelper_.createRequestMessage("REP_GET_CUSTOMFORMATSVIEW");
    request.appendString("repositoryName", repName_);
    request.appendString("enableFilter", "All");

    return channelHelper_.genericRequest(request).getCustomFormats();
  }
  @Override
  public IFMECustomFormat getCustomFormat(String customFormatName) throws FMEServerException {
    checkValidParameter("customFormatName", customFormatName);

    IFMEServerRequestMessage request = channelHelper_.createRequestMessage("REP_GET_CUSTOMFORMATVIEW");
    request.appendString("repositoryName", repName_);
    request.appendString("customFormatName", customFormatName);
    return channelHelper_.genericRequest(request).getCustomFormat();
  }
  @Override
  public List<IFMECustomTransformer> getCustomTransformers(Map<String, String> directives) throws FMEServerException {
    // The directives argument is not read. The filter sent is always "All".
    IFMEServerRequestMessage request = channelHelper_.createRequestMessage("REP_GET_CUSTOMTRANSFORMERSVIEW");
    request.appendString("repositoryName", repName_);
    request.appendString("enableFilter", "All");

    return channelHelper_.genericRequest(request).getCustomTransformers();
  }
  @Override
  public IFMECustomTransformer getCustomTransformer(String customTransformerName) throws FMEServerException {
    checkValidParameter("customTransformerName", customTransformerName);

    IFMEServerRequestMessage request = channelHelper_.createRequestMessage("REP_GET_CUSTOMTRANSFORMERVIEW");
    request.appendString("repositoryName", repName_);
    request.appendString("customTransformerName", customTransformerName);
    return channelHelper_.genericRequest(request).getCustomTransformer();
  }
  /**
   * Retrieves a summary of all resources in an item in a repository.
   *@param itemName The name of the item.
   */
  @Override
  public List<IFMEResource> getResources(String itemName, Map<String, String> directives) throws FMEServerException {
    checkValidParameter("itemName", itemName);

    // The directives argument is not read. The filter sent is always "All".
    IFMEServerRequestMessage request = channelHelper_.createRequestMessage("REP_GET_ITEMRESOURCESVIEW");
    request.appendString("repositoryName", repName_);
    request.appendString("itemName", itemName);
    request.appendString("enableFilter", "All");

    return channelHelper_.genericRequest(request).getResources();
  }

  @Override
  public IFMEResource getResource(String itemName, String resourceName) throws FMEServerException {
    checkValidParameter("itemName", itemName);
    checkValidParameter("resourceName", resourceName);

    IFMEServerRequestMessage request = channelHelper_.createRequestMessage("REP_GET_ITEMRESOURCEVIEW");
    request.appendString("repositoryName", repName_);
    request.appendString("itemName", itemName);
    request.appendString("resourceName", resourceName);

    return channelHelper_.genericRequest(request).getResource();
  }
  /**
   * Retrieves a list of all the workspace services and their workspaces if the provided directives are null.
   * <p/>
   * @param directives directives to filter returned enabled and disabled workspaces
   * <li>ENABLE_FILTER: {ENABLED, DISABLED, ALL}</li>
   * </p>
   * An additional directive can be used which filters by the workspace name.
   * <li>WORKSPACE_NAME</li>
   */
  @Override
  public List<IFMEWorkspaceService> getWorkspaceServices(Map<String, String> directives) throws FMEServerException {
    IFMEServerRequestMessage request = channelHelper_.createRequestMessage("REP_GET_WORKSPACESERVICES");
    request.appendString("repositoryName", repName_);

    // Here the filter always ends up set: a null map, or a map without ENABLE_FILTER, both give
    // "All".
    if (directives == null) {
      request.appendString("enableFilter", "All");
    } else {
      if (directives.containsKey("ENABLE_FILTER")) {
        String directiveValue = directives.get("ENABLE_FILTER");
        switch (directiveValue) {
          case "ENABLED":
            request.appendString("enableFilter", "Enabled");
            break;
          case "DISABLED":
            request.appendString("enableFilter", "Disabled");
            break;
          case "ALL":
            request.appendString("enableFilter", "All");
            break;
          default:
           throw new FMEServerException(resourceHelper_.getMessage("QSInvalidParameter", "directives", directives));
        }
      } else {
        request.appendString("enableFilter", "All");
      }

      // The name filter is applied independently of ENABLE_FILTER. Its value is passed through as
      // given.
      if (directives.containsKey("WORKSPACE_NAME")) {
        request.appendString("workspaceName", directives.get("WORKSPACE_NAME"));
      }
    }


    return channelHelper_.genericRequest(request).getWorkspaceServices();
  }
  /**
   * Checks to see if a workspace is registered with a service.
   * @param workspaceName the name of the workspace
   * @param serviceName the name of the service
   * @return true if the workspace is register with the service; false if not
   */
  @Override
  public boolean workspaceServiceExists(String workspaceName, String serviceName) throws FMEServerException {
    checkValidParameter("workspaceName", workspaceName);
    checkValidParameter("serviceName", serviceName);

    IFMEServerRequestMessage request = channelHelper_.createRequestMessage("REP_WORKSPACESERVICEEXISTS");
    request.appendString("repositoryName", repName_);
    request.appendString("workspaceName", workspaceName);
    request.appendString("serviceName", serviceName);
    return channelHelper_.genericRequest(request).getBoolean();
  }
  /**
   * Registers a workspace with a service.
   * @param workspaceName the name of the workspace
   * @param serviceName the name of the service
   */
  @Override
  public void registerWorkspaceService(String workspaceName, String serviceName) throws FMEServerException {
    checkValidParameter("workspaceName", workspaceName);
    checkValidParameter("serviceName", serviceName);

    IFMEServerRequestMessage request = channelHelper_.createRequestMessage("REP_REGISTER_WORKSPACESERVICE");
    request.appendString("repositoryName", repName_);
    request.appendString("workspaceName", workspaceName);
    request.appendString("serviceName", serviceName);
    channelHelper_.genericRequest(request);
  }
  @Override
  public boolean deregisterWorkspaceService(String workspaceName, String serviceName) throws FMEServerException {
    checkValidParameter("workspaceName", workspaceName);
    checkValidParameter("serviceName", serviceName);

    IFMEServerRequestMessage request = channelHelper_.createRequestMessage("REP_DEREGISTER_WORKSPACESERVICE");
    request.appendString("repositoryName", repName_);
    request.appendString("workspaceName", workspaceName);
    request.appendString("serviceName", serviceName);
    return channelHelper_.genericRequest(request).getBoolean();
  }
  @Override
  public void updateWorkspaceRegistration(String workspaceName, String serviceName, boolean registered, IFMEPropertyAccessor properties) throws FMEServerException {
    checkValidParameter("workspaceName", workspaceName);
    checkValidParameter("serviceName", serviceName);
    // The same call registers or deregisters depending on the flag, and the property accessor is
    // sent in both cases. Unlike deregisterWorkspaceService, the server's boolean reply is not
    // returned.
    String requestType = registered ? "REP_REGISTER_WORKSPACESERVICE" : "REP_DEREGISTER_WORKSPACESERVICE";
    IFMEServerRequestMessage request = channelHelper_.createRequestMessage(requestType);
    request.appendString("repositoryName", repName_);
    request.appendString("workspaceName", workspaceName);
    request.appendString("serviceName", serviceName);
    request.append("propertyAccessorObject", properties);
    channelHelper_.genericRequest(request);
  }
  @Override
  public IFMEWorkspaceSummary getWorkspaceSummary(String workspaceName) throws FMEServerException {
    checkValidParameter("workspaceName", workspaceName);

    IFMEServerRequestMessage request = channelHelper_.createRequestMessage("REP_GET_WORKSPACESUMMARYVIEW");
    request.appendString("repositoryName", repName_);
    request.appendString("workspaceName", workspaceName);
    return channelHelper_.genericRequest(request).getWorkspaceSummary();
  }
  /**
   * Retrieves a summary of all templates in the repository.
   * 
   */
  @Override
  public List<IFMETemplate> getTemplates(Map<String, String> directives) throws FMEServerException {
    // The directives argument is not read. The filter sent is always "All".
    IFMEServerRequestMessage request = channelHelper_.createRequestMessage("REP_GET_TEMPLATESVIEW");
    request.appendString("repositoryName", repName_);

    request.appendString("enableFilter", "All");

    return channelHelper_.genericRequest(request).getTemplates();
  }
  
  /**
   * Retrieves a template by name.
   * @param templateName The name of the template.
   */
  @Override
  public IFMETemplate getTemplate(String templateName) throws FMEServerException {
    checkValidParameter("templateName", templateName);

    IFMEServerRequestMessage request = channelHelper_.createRequestMessage("REP_GET_TEMPLATEVIEW");
    request.appendString("repositoryName", repName_);
    request.appendString("templateName", templateName);
    return channelHelper_.genericRequest(request).getTemplate();
  }

  /**
   * Gets an item from the repository.
   * @param itemName The name of the item.
   */
  @Override
  public IFMEItem getItem(String itemName) throws FMEServerException {
    checkValidParameter("itemName", itemName);

    IFMEServerRequestMessage request = channelHelper_.createRequestMessage("REP_GET_ITEMVIEW");
    request.appendString("repositoryName", repName_);
    request.appendString("itemName", itemName);
    return  channelHelper_.genericRequest(request).getItem();
  }

  /**
   * Gets a collection of item summaries.
   * @param directives options for the request
   * <li>ITEMSUMMARY_LIMIT - sets a limit on the amount of item summaries returned</li>
   */
  @Override
  public List<IFMEItemSummary> getItemSummaries(Map<String, String> directives) throws FMEServerException {
    IFMEServerRequestMessage request = channelHelper_.createRequestMessage("REP_GET_ITEMSUMMARIES");
    request.appendString("repositoryName", repName_);

    // A null map sends an empty limit. A non-null map must carry ITEMSUMMARY_LIMIT, otherwise this
    // throws.
    checkLimitDirectives(directives, request);

    return channelHelper_.genericRequest(request).getItemSummaries();
  }

  /**
   * Gets the total number of item summaries in this repository.
   * @param directives not used
   */
  @Override
  public long getNumItemSummaries(Map<String, String> directives) throws FMEServerException {
    // The directives argument is not read.
    IFMEServerRequestMessage request = channelHelper_.createRequestMessage("REP_GET_NUMITEMSUMMARIES");
    request.appendString("repositoryName", repName_);
    return channelHelper_.genericRequest(request).getNumber();
  }

  /**
   * Retrieves a summary of all workspace services and supported service parameters.
   * @param itemName The name of the item.
   * @param directives not used
   */
  @Override
  public List<IFMEServiceSummary> getServiceSummaries(String itemName, Map<String, String> directives) throws FMEServerException {
    IFMEServerRequestMessage request = channelHelper_.createRequestMessage("REP_GET_SERVICESUMMARIES");
    request.appendString("repositoryName", repName_);
    request.appendString("itemName", itemName);

    return channelHelper_.genericRequest(request).getServiceSummaries();
  }

  /**
   * Adds an item to the user favorites list.
   * @param itemName The name of the item.
   */
  @Override
  public void addFavoriteItem(String itemName) throws FMEServerException {
    checkValidParameter("itemName", itemName);

    IFMEServerRequestMessage request = channelHelper_.createRequestMessage("REP_ADD_FAVORITE_ITEM");
    request.appendString("repositoryName", repName_);
    request.appendString("itemName", itemName);
    channelHelper_.genericRequest(request);
  }

  /**
   * Removes an item from the user favorites list.
   * @param itemName The name of the item.
   */
  @Override
  public boolean removeFavoriteItem(String itemName) throws FMEServerException {
    checkValidParameter("itemName", itemName);
    
    IFMEServerRequestMessage request = channelHelper_.createRequestMessage("REP_REMOVE_FAVORITE_ITEM");
    request.appendString("repositoryName", repName_);
    request.appendString("itemName", itemName);
    return channelHelper_.genericRequest(request).getBoolean();
  }

  /**
   * Gets a summary of a repository's favorite items.
   * @param userName The user name, or null to leave it out of the request.
   * @param directives The options for the request. Possible directive additions:
   * <li>ITEMSUMMARY_LIMIT - sets a limit on the amount of item summaries returned</li>
   */
  @Override
  public List<IFMEItemSummary> getFavoriteItemSummaries(String userName, Map<String, String> directives) throws FMEServerException {
    IFMEServerRequestMessage request = channelHelper_.createRequestMessage("REP_GET_FAVORITEITEMSUMMARIES_BYREPUSER");
    // The username field is added only when one is given.
    appendUserName(request, userName);

    request.appendString("repositoryName", repName_);

    // Check directives for summary limit
    checkLimitDirectives(directives, request);

    return channelHelper_.genericRequest(request).getItemSummaries();
  }

  /**
   * Gets the total number of a repository's favorite items.
   * @param userName The user name, or null to leave it out of the request.
   * @param directives not used
   */
  @Override
  public long getNumFavoriteItemSummaries(String userName, Map<String, String> directives) throws FMEServerException {
    IFMEServerRequestMessage request = channelHelper_.createRequestMessage("REP_GET_NUMFAVORITEITEMSUMMARIES_BYREPUSER");
    appendUserName(request, userName);
    request.appendString("repositoryName", repName_);

    return channelHelper_.genericRequest(request).getNumber();
  }

  /**
   * Retrieves the id of the FME Server user who owns this repository.
   * @return null if no info was given when this FMERepository instance was created; else the id of the owner
   */
  @Override
  public UUID getOwnerID() {
    // Null when the instance was built without owner information, or from XML with no ownerid
    // attribute.
    return ownerID_;
  }  
  
  /**
   * Retrieves the name of the FME Server user who owns this repository.
   * @return the name of the owner
   */
  @Override
  public String getOwner() {
    // Returns the prettyUpString form of the stored owner name, not the raw value.
    return FMEServerUtils.prettyUpString(repOwner_);
  }
  
  @Override
  public boolean isShareable() {
    return isShareable_;
  }
  
  /**
   * <p>Gets an item thumbnail property of a repository.</p>
   * <p>The method returns a String object that contains the base-64 encoded 
   * thumbnail image.</p>
   * 
   * @param itemName The name of the item.
   * @return The base-64 encoded thumbnail image as a string.
   * @throws FMEServerException
   */
  @Override
  public String getItemThumbnail(String itemName) throws FMEServerException {
    // Only the item name is checked. The reply string is returned unchanged.
    checkValidParameter("itemName", itemName);
    
    IFMEServerRequestMessage request = channelHelper_.createRequestMessage("REP_GET_ITEMTHUMBNAIL");
    request.appendString("repositoryName", repName_);
    request.appendString("itemName", itemName);
    
    return channelHelper_.genericRequest(request).getString();
  }
  
  /**
   * Sets an item thumbnail property of a repository. The thumbnail property is defined as 
   * a string representation of a base-64 encoded rendering.
   * 
   * @param itemName The name of the item.
   * @param thumbnail The base-64 encoded thumbnail parameter.
   * @throws FMEServerException
   */
  @Override
  public void updateItemThumbnail(String itemName, String thumbnail) throws FMEServerException {
    // Only itemName is checked. The thumbnail string is sent as given.
    checkValidParameter("itemName", itemName);
    
    IFMEServerRequestMessage request = channelHelper_.createRequestMessage("REP_UPDATE_ITEMTHUMBNAIL");
    request.appendString("repositoryName", repName_);
    request.appendString("itemName", itemName);
    request.appendString("thumbnail", thumbnail);
    channelHelper_.genericRequest(request);
  }
  
  /**
   * Resets the job metrics of an item.
   * 
   * @param itemName The name of the item.
   * @return The truth of job metrics reset.
   * @throws FMEServerException
   */
  @Override
  public boolean resetItemJobMetrics(String itemName) throws FMEServerException {
    IFMEServerRequestMessage request = channelHelper_.createRequestMessage("REP_RESET_ITEMJOBMETRICS");
    request.appendString("repositoryName", repName_);
    request.appendString("itemName", itemName);
    
    return channelHelper_.genericRequest(request).getBoolean();
  }
  
  /**
   * A null userName leaves the field out of the request. An empty string is still sent.
   */
  private void appendUserName(IFMEServerRequestMessage request, String userName) {
    // Add the appropriate user name to the request if provided
    if (userName != null) {
      request.appendString("username", userName);
    }    
  }

  @Override
  public void encodeTo(Element root) {
    addElement(this, root);
  }

  /**
   * Same request body as addItem, with the owner's ID appended after the file. The ID is sent as
   * given and is not checked here.
   */
  public void addItemViaPostInstall(String itemName, String itemFilePath, UUID owner) 
      throws FMEServerException {
    File itemFile = validateItemAndGetItemFile(itemName, itemFilePath);

    IFMEServerRequestMessage request = channelHelper_.createRequestMessage("REP_ADD_ITEM_POSTINSTALL");
    setItemParametersInRequest(request, itemName, itemFile);
    request.appendId("ownerId", owner);
    channelHelper_.genericRequest(request);
  }

  /**
   * Shared by addItem, updateItem and addItemViaPostInstall, so all three send the same fields in
   * the same order. The file is always sent from the client (SEND), with both CRC flags set.
   */
  private void setItemParametersInRequest(IFMEServerRequestMessage request, String itemName, File itemFile) {
    request.appendString("repositoryName", repName_);
    request.appendString("itemName", itemName);
    request.appendString("itemFileCRCCheckingEnabled", "true");
    request.setCRCChecking(true);
    request.appendFile(IFMEServerRequestMessage.FileDirection.SEND, itemFile); // item data     
  }

  /**
   * The path is checked before the name. When both are invalid, the error therefore names
   * itemFilePath, while the other methods report the name first.
   */
  private File validateItemAndGetItemFile(String itemName, String itemFilePath)
      throws FMEServerException {
    checkValidParameter("itemFilePath", itemFilePath);
    checkValidParameter("itemName", itemName);   

    File itemFile = new File(itemFilePath);
    checkValidFile("itemFilePath", itemFile);
    return itemFile;
  }

  /**
   * Rejects null and the empty string only. A name made only of spaces passes. The message carries
   * both the parameter name and the rejected value.
   */
  private void checkValidParameter(String parameterName, String parameter) throws FMEServerException
  {
    if (parameter == null || parameter.length() == 0) {
      throw new FMEServerException(resourceHelper_.getMessage("QSInvalidParameter", parameterName, parameter));
    }
  }

  private void checkValidFile(String parameterName, File file) throws FMEServerException
  {
    // Rejects paths that do not exist and paths that are not regular files, such as directories.
    if (!file.exists() || !file.isFile()) {
      throw new FMEServerException(resourceHelper_.getMessage("QSInvalidParameter", parameterName, file));
    }
  }
  private void checkLimitDirectives(Map<String, String> directives, IFMEServerRequestMessage request)
      throws FMEServerException
  {
    // A null map sends an empty limit, which is a different case from an empty map.
    if (directives == null) {
      request.appendString("itemSummaryLimit", "");
    } else {
      // A non-null map must contain ITEMSUMMARY_LIMIT. Any map without it, including an empty one,
      // is rejected along with any other keys it holds.
      if (!directives.containsKey("ITEMSUMMARY_LIMIT")) {
        throw new FMEServerException(resourceHelper_.getMessage("QSInvalidParameter", "directives", directives));
      } else {
        String directiveValue = directives.get("ITEMSUMMARY_LIMIT");
        // A key that is present but mapped to null is rejected the same way as a missing key.
        if (directiveValue == null) {
          throw new FMEServerException(resourceHelper_.getMessage("QSInvalidParameter", "directives", directives));
        }
        
        // The value is passed through as text and is not parsed here. For example, "10" is sent as
        // the string "10", and a non-numeric value is not caught in this method.
        request.appendString("itemSummaryLimit", directiveValue);
      }
    }
  }

}
