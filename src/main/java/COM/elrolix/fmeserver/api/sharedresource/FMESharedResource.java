/*
 * Describes one shared resource and runs file operations inside it on the server. Metadata arrives
 * through the constructors or a SHAREDRESOURCE element, and encodeTo writes it back out. The
 * channel and resource helpers come from the manager passed in. Each operation checks its
 * arguments and builds a request message named by an SR_ command, carrying the raw name_ as srName
 * plus its paths. It sends the message through genericRequest and reads a typed result from the
 * reply. Operations therefore need a resource built with a non-null manager, since both helpers
 * stay null otherwise.
 */
package COM.elrolix.fmeserver.api.sharedresource;

import COM.elrolix.fmeserver.api.FMEPropertyAccessor;
import COM.elrolix.fmeserver.api.FMEServerException;
import COM.elrolix.fmeserver.api.FMEServerResourceHelper;
import COM.elrolix.fmeserver.api.FMEServerUtils;
import COM.elrolix.fmeserver.api.IFMEPropertyAccessor;
import COM.elrolix.fmeserver.api.IFMEServerChannel;
import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;
import COM.elrolix.fmeserver.api.IFMEServerRequestMessage;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import org.dom4j.Element;

/**
 * A class representing an FME Server shared resource. 
 */
public class FMESharedResource implements IFMESharedResource, IFMEServerMessageConstants
{
	private final String name_; // Name of shared resource
	private final UUID ownerID_; // Owner ID of shared resource
	private final String owner_; // Owner of shared resource
	private final boolean isShareable_; // True if the shared resource is shareable
	private final String displayName_; // Name given to identify shared resource to user
	private final String description_; // Description of shared resource
	private final boolean isMigratable_; // True if shared resource is migratable
	private final String type_; // Type of shared resource
	private final IFMEPropertyAccessor propAccessor_; // Property accessor of shared resource
	private final boolean isUpdatable_; // True if the shared resource is updatable
	
	/**
	 * Both helpers stay null when the constructor receives a null manager; only the operation
	 * methods and validateParam use them, so a resource built without a manager can still carry
	 * metadata and be encoded.
	 */
	private IFMEServerChannel channelHelper_ = null;
	private FMEServerResourceHelper resourceHelper_ = null;
	
	public FMESharedResource(FMESharedResourceManager mpMgr, String type, String name, String displayName, String description, boolean isMigratable, IFMEPropertyAccessor propAccessor, boolean isShareable, boolean isUpdatable)
	{
		this(mpMgr, type, name, displayName, description, isMigratable, null, null, propAccessor, isShareable, isUpdatable);
	}
	
	public FMESharedResource(FMESharedResourceManager mpMgr, String type, String name, String displayName, String description, boolean isMigratable, boolean isShareable, boolean isUpdatable)
	{
		// Leaves owner ID and owner null and starts with an empty FMEPropertyAccessor.
		this(mpMgr, type, name, displayName, description, isMigratable, null, null, new FMEPropertyAccessor(), isShareable, isUpdatable);
	}
	
	public FMESharedResource(FMESharedResourceManager mpMgr, String type, String name, String displayName, String description, boolean isMigratable, UUID ownerID, String owner, IFMEPropertyAccessor propAccessor, boolean isShareable, boolean isUpdatable)
	{
		if (mpMgr != null)
		{
			channelHelper_ = mpMgr.getChannelHelper();
			resourceHelper_ = mpMgr.getResourceHelper();
		}

		type_ = type;
		name_ = name;
		displayName_ = displayName;
		description_ = description;
		isMigratable_ = isMigratable;
		ownerID_ = ownerID;
		owner_ = owner;
		propAccessor_ = propAccessor;
		isShareable_ = isShareable;
		isUpdatable_ = isUpdatable;
	}
	
	public FMESharedResource(FMESharedResourceManager mpMgr, String type, String name, String displayName, String description, boolean isMigratable, UUID ownerID, String owner, boolean isShareable, boolean isUpdatable)
	{
		this(mpMgr, type, name, displayName, description, isMigratable, ownerID, owner, new FMEPropertyAccessor(), isShareable, isUpdatable);
	}
	
	public FMESharedResource(FMESharedResourceManager mpMgr, Element node)
	{
		// Missing boolean attributes parse as false and a missing ownerid becomes null, while a
		// malformed ownerid makes UUID.fromString throw IllegalArgumentException.
		this(mpMgr, 
				node.attributeValue("type"), 
				node.attributeValue("name"), 
				node.attributeValue("displayname"), 
				node.attributeValue("description"), 
				Boolean.parseBoolean(node.attributeValue("ismigratable")), 
				Optional.ofNullable(node.attributeValue("ownerid"))
						.map(UUID::fromString)
						.orElse(null),
				node.attributeValue("owner"),
				FMEPropertyAccessor.getPropertyAccessorFromNode(node),
				Boolean.parseBoolean(node.attributeValue("isshareable")), 
				Boolean.parseBoolean(node.attributeValue("isupdatable"))
		);
	}
	
	@Override
	public String getName()
	{
		return FMEServerUtils.prettyUpString(name_);
	}

	@Override
	public UUID getOwnerID()
	{
		// Returned as stored, unlike the string getters, which pass through
		// FMEServerUtils.prettyUpString.
		return ownerID_;
	}

	@Override
	public String getOwner()
	{
		return FMEServerUtils.prettyUpString(owner_);
	}

	@Override
	public boolean isShareable()
	{
		return isShareable_;
	}

	@Override
	public String getDisplayName()
	{
		return FMEServerUtils.prettyUpString(displayName_);
	}

	@Override
	public String getDescription()
	{
		return FMEServerUtils.prettyUpString(description_);
	}
	
	@Override
	public boolean isMigratable()
	{
		return isMigratable_;
	}
	
	@Override
	public String getType()
	{
		return type_;
	}
	
	@Override
	public boolean exists(IFMEPath path) throws FMEServerException
	{
		validateParam(path, "path");

		IFMEServerRequestMessage request = channelHelper_.createRequestMessage("SR_EXISTS");
		request.appendString("srName", name_);
		request.append("srPath", path);
		return channelHelper_.genericRequest(request).getBoolean();
	}
	
	@Override
	public boolean download(IFMEPath src, File dest) throws FMEServerException
	{
		validateParam(src, "src");
		validateParam(dest, "dest");
		
		IFMEServerRequestMessage request = channelHelper_.createRequestMessage("SR_DOWNLOAD");
		request.appendString("srName", name_);
		request.append("srSrcPath", src);
		// The CRC setting is given twice, as the itemFileCRCCheckingEnabled string in the message
		// and through setCRCChecking on the request; download turns both off and upload turns both
		// on, so the two stay matching.
		request.appendString("itemFileCRCCheckingEnabled", "false");
		request.setCRCChecking(false);
		// Registers dest as the file on the RECEIVE side of the transfer; the returned boolean
		// comes from the reply.
		request.appendFile(IFMEServerRequestMessage.FileDirection.RECEIVE, dest);
		return channelHelper_.genericRequest(request).getBoolean();
	}
	
	@Override
	public void upload(File src, IFMEPath dest) throws FMEServerException
	{
		validateParam(src, "src");
		validateParam(dest, "dest");
		
		IFMEServerRequestMessage request = channelHelper_.createRequestMessage("SR_UPLOAD");
		request.appendString("srName", name_);
		request.append("srDestPath", dest);
		request.appendString("itemFileCRCCheckingEnabled", "true");
		request.setCRCChecking(true);
		// Registers src on the SEND side; the reply is not read, so upload reports nothing back
		// beyond any exception genericRequest throws.
		request.appendFile(IFMEServerRequestMessage.FileDirection.SEND, src);
		channelHelper_.genericRequest(request);
	}
	
	@Override
	public String generateDownloadUrl(IFMEPath path, Map<String, String> parameters) throws FMEServerException
	{
		validateParam(path, "path");
		
		IFMEServerRequestMessage request = channelHelper_.createRequestMessage("SR_DOWNLOAD_URL");
		request.appendString("srName", name_);
		request.append("srPath", path);
		// The caller's map goes into the message as srParams, and the reply's string is returned
		// as the URL.
		request.appendStringMap("srParams", parameters);
		return channelHelper_.genericRequest(request).getString();
	}
	
	@Override
	public String generateUploadUrl(IFMEPath path, Map<String, String> parameters) throws FMEServerException
	{
		validateParam(path, "path");
		
		IFMEServerRequestMessage request = channelHelper_.createRequestMessage("SR_UPLOAD_URL");
		request.appendString("srName", name_);
		request.append("srPath", path);
		request.appendStringMap("srParams", parameters);
		return channelHelper_.genericRequest(request).getString();
	}
	
	@Override
	public void copy(IFMEPath src, IFMEPath dest) throws FMEServerException
	{
		validateParam(src, "src");
		validateParam(dest, "dest");
		
		IFMEServerRequestMessage request = channelHelper_.createRequestMessage("SR_COPY");
		request.appendString("srName", name_);
		request.append("srSrcPath", src);
		request.append("srDestPath", dest);
		channelHelper_.genericRequest(request);
	}
	
	@Override
	public void move(IFMEPath src, IFMEPath dest) throws FMEServerException
	{
		validateParam(src, "src");
		validateParam(dest, "dest");
		
		IFMEServerRequestMessage request = channelHelper_.createRequestMessage("SR_MOVE");
		request.appendString("srName", name_);
		// Copy and move send the same srSrcPath and srDestPath pair and differ only in the SR_
		// command name.
		request.append("srSrcPath", src);
		request.append("srDestPath", dest);
		channelHelper_.genericRequest(request);
	}
	
	@Override
	public IFMEFileInfo get(IFMEPath path) throws FMEServerException
	{
		return get(path, null);
	}
	
	@Override
	public IFMEFileInfo get(IFMEPath path, Map<String, String> directives) throws FMEServerException
	{
		validateParam(path, "path");
		
		IFMEServerRequestMessage request = channelHelper_.createRequestMessage("SR_GET");
		request.appendString("srName", name_);
		request.append("srPath", path);
		return channelHelper_.genericRequest(request).getFileInfo();
	}
	
	@Override
	public List<IFMEFileInfo> list(IFMEPath path) throws FMEServerException
	{
		return list(path, null);
	}
	
	@Override
	public List<IFMEFileInfo> list(IFMEPath path, Map<String, String> directives) throws FMEServerException
	{
		validateParam(path, "path");
		
		IFMEServerRequestMessage request = channelHelper_.createRequestMessage("SR_LIST");
		request.appendString("srName", name_);
		request.append("srPath", path);
		return channelHelper_.genericRequest(request).getFileInfos();
	}
	
	@Override
	public void make(IFMEPath path) throws FMEServerException
	{
		validateParam(path, "path");
		
		IFMEServerRequestMessage request = channelHelper_.createRequestMessage("SR_MAKE");
		request.appendString("srName", name_);
		request.append("srPath", path);
		channelHelper_.genericRequest(request);
	}
	
	@Override
	public boolean delete(IFMEPath path) throws FMEServerException
	{
		validateParam(path, "path");
		
		// Omits srRecursive entirely, unlike the two-argument overload.
		IFMEServerRequestMessage request = channelHelper_.createRequestMessage("SR_DELETE");
		request.appendString("srName", name_);
		request.append("srPath", path);
		return channelHelper_.genericRequest(request).getBoolean();
	}
	
	@Override
	public boolean delete(IFMEPath path, boolean recursive) throws FMEServerException
	{
		validateParam(path, "path");
		
		IFMEServerRequestMessage request = channelHelper_.createRequestMessage("SR_DELETE");
		request.appendString("srName", name_);
		request.append("srPath", path);
		// recursive is sent as the text true or false.
		request.appendString("srRecursive", String.valueOf(recursive));
		return channelHelper_.genericRequest(request).getBoolean();
	}
	
	@Override
	public IFMEPropertyAccessor getPropertyAccessor()
	{
		return propAccessor_;
	}
	
	@Override
	public IFMEPath createPath(String dirpath, String name)
	{
		// FMEPath appends a slash to dirpath when it lacks one, so createPath("/data", "a.txt")
		// and createPath("/data/", "a.txt") both give absolute path /data/a.txt; a null name
		// becomes empty, giving /data/.
		return new FMEPath(dirpath, name);
	}
	
	@Override
	public IFMEPath createPath(String path)
	{
		// FMEPath splits the absolute path with FilenameUtils, so "/data/a.txt" yields dir path
		// "/data/" and name "a.txt".
		return new FMEPath(path);
	}
	
	@Override
	public boolean isUpdatable()
	{
		return isUpdatable_;
	}
	
	public static List<IFMESharedResource> getSharedResourcesFromNode(FMESharedResourceManager srMgr, Element srNodes)
	{
		// Builds one resource per SHAREDRESOURCE child, all sharing srMgr's helpers; no children
		// gives an empty list.
		return srNodes.elements("SHAREDRESOURCE").stream()
				.map(node -> new FMESharedResource(srMgr, node))
				.collect(Collectors.toList());
	}

	public static IFMESharedResource getSharedResourceFromNode(FMESharedResourceManager srMgr, Element srNode)
	{
		// Reads only the first SHAREDRESOURCE child and returns null when there is none.
		return Optional.ofNullable(srNode.element("SHAREDRESOURCE"))
				.map(node -> new FMESharedResource(srMgr, node))
				.orElse(null);
	}
	
	private static void addElement(IFMESharedResource mp, Element root)
	{
		// Writes values taken through the getters, so name, display name, description and owner
		// are written as FMEServerUtils.prettyUpString returns them rather than as stored.
		Element elem = root.addElement("SHAREDRESOURCE");
		elem.addAttribute("name", mp.getName());
		elem.addAttribute("displayname", mp.getDisplayName());
		elem.addAttribute("description", mp.getDescription());
		elem.addAttribute("ismigratable", String.valueOf(mp.isMigratable()));
		elem.addAttribute("type", String.valueOf(mp.getType()));
		elem.addAttribute("owner", mp.getOwner());
		// ownerid is written only when set, matching the constructor that maps an absent ownerid
		// to null, so a null owner ID survives a round trip.
		if (mp.getOwnerID() != null)
			elem.addAttribute("ownerid", mp.getOwnerID().toString());

		elem.addAttribute("isshareable", String.valueOf(mp.isShareable()));
		elem.addAttribute("isupdatable", String.valueOf(mp.isUpdatable()));
		
		// The property accessor is written inside the same SHAREDRESOURCE element.
		FMEPropertyAccessor.addElement(mp.getPropertyAccessor(), elem);
	}
	
	private void validateParam(Object param, String name) throws FMEServerException
	{
		// The parameter name fills the QSInvalidParameter message, so validateParam(null, "dest")
		// throws naming dest; this dereferences resourceHelper_, so it too needs a resource built
		// with a manager.
		if (param == null)
			throw new FMEServerException(resourceHelper_.getMessage("QSInvalidParameter", name, null));
	}

	public void encodeTo(Element root)
	{
		addElement(this, root);
	}
}
