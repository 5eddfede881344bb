/*
 * Holds one FME Server service's settings in local fields and sends requests to the server about
 * the items registered with it. Instances are built either from plain values or from a dom4j
 * SERVICE element, and encodeTo/addElement write the same attribute names back, so a service can
 * go to XML and back. The registration calls each build a named request on the shared
 * IFMEServerChannel and send it with genericRequest, naming the service by its raw name, while
 * updatePropertyAccessor names it by id. Setters change only this object's fields.
 */
package COM.elrolix.fmeserver.api;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import org.dom4j.Element;

/**
 * The FMEService class represents a service on FME Server.  It can
 * be used to gather information about a service and to manage the
 * items registered with it.
 */
public class FMEService implements IFMEService, IFMEServerMessageConstants
{
    //----------------
    // Public Methods
    //----------------

    public long getID()
    {
        // No setter exists, so the id comes only from a constructor: the given value, the node's
        // service_id, or -1.
        return id_;
    }

    public String getName()
    {
        // Getters return the prettied form of each field, but the request methods below send name_
        // itself rather than this value.
        return FMEServerUtils.prettyUpString(name_);
    }

    public void setName(String name)
    {
        // Stored as given; prettyUpString is applied only when the value is read back through the
        // getter.
        name_ = name;
    }

    public UUID getOwnerID() {
        // May be null: the node constructor gives null when the ownerid attribute is missing, and
        // the constructors without an owner pass null.
        return ownerID_;
    }

    public String getOwner() {
        return FMEServerUtils.prettyUpString(owner_);
    }

    public boolean isShareable() {
        // False unless a constructor was given true or the node's isshareable attribute parsed as
        // true.
        return isShareable_;
    }

    public String getDisplayName()
    {
        return FMEServerUtils.prettyUpString(displayName_);
    }

    public void setDisplayName(String displayName)
    {
        displayName_ = displayName;
    }

    public String getDescription()
    {
        return FMEServerUtils.prettyUpString(description_);
    }

    public void setDescription(String description)
    {
        description_ = description;
    }

    public String getURLPattern()
    {
        return FMEServerUtils.prettyUpString(urlPattern_);
    }

    public void setURLPattern(String urlPattern)
    {
        urlPattern_ = urlPattern;
    }

    public boolean getIsEnabled()
    {
        return isEnabled_;
    }

    public void setIsEnabled(boolean isEnabled)
    {
        isEnabled_ = isEnabled;
    }

    static List<IFMEService> getServicesFromNode(IFMEServerChannel channelHelper, final FMEServerResourceHelper resourceHelper, Element servicesNode)
    {
        // Each direct SERVICE child becomes one FMEService sharing the same channel and resource
        // helper; with no such children the list is empty.
        return servicesNode.elements("SERVICE").stream()
           .map(node -> new FMEService(channelHelper, resourceHelper, node))
           .collect(Collectors.toList());
    }

    public static IFMEService getServiceFromNode(IFMEServerChannel channelHelper, final FMEServerResourceHelper resourceHelper, Element serviceNode)
    {
        // Looks for a SERVICE child of serviceNode, not serviceNode itself, and returns null
        // instead of throwing when there is none.
        return Optional.ofNullable(serviceNode.element("SERVICE"))
                .map(node -> new FMEService(channelHelper, resourceHelper, node))
                .orElse(null);
    }
    
    static void addElement(IFMEService service, Element root)
    {
        Element elem = root.addElement("SERVICE");
        
        // The cast throws ClassCastException for any IFMEService that is not an FMEService, so
        // only instances of this class can be written here.
        FMEService downCast = (FMEService)service;
        elem.addAttribute("service_id", String.valueOf(downCast.getID()));        
        elem.addAttribute("name", service.getName());
        elem.addAttribute("display_name", service.getDisplayName());
        elem.addAttribute("description", service.getDescription());
        elem.addAttribute("url_pattern", service.getURLPattern());
        elem.addAttribute("is_enabled", String.valueOf(service.getIsEnabled()));
        // The four flags go through getIsItemRegistrationAllowed, so each attribute mirrors the
        // field matched for that item type there.
        boolean isWorkspaceRegistrationAllowed = service.getIsItemRegistrationAllowed(IFMEItem.ItemType.WORKSPACE);
        boolean isCustomFormatRegistrationAllowed = service.getIsItemRegistrationAllowed(IFMEItem.ItemType.CUSTOMFORMAT);
        boolean isCustomTransformRegistrationAllowed = service.getIsItemRegistrationAllowed(IFMEItem.ItemType.CUSTOMTRANSFORM);
        boolean isTemplateRegistrationAllowed = service.getIsItemRegistrationAllowed(IFMEItem.ItemType.TEMPLATE);
        elem.addAttribute("is_workspace_reg_allowed", String.valueOf(isWorkspaceRegistrationAllowed));
        elem.addAttribute("is_customformat_reg_allowed", String.valueOf(isCustomFormatRegistrationAllowed));
        elem.addAttribute("is_customtransform_reg_allowed", String.valueOf(isCustomTransformRegistrationAllowed));
        elem.addAttribute("is_template_reg_allowed", String.valueOf(isTemplateRegistrationAllowed));
        elem.addAttribute("owner", service.getOwner());
        // The ownerid attribute is left out when there is no owner id; the node constructor turns
        // a missing ownerid back into null, so a null id survives the round trip.
        if(service.getOwnerID() != null) {
            elem.addAttribute("ownerid", service.getOwnerID().toString());
        }
        elem.addAttribute("isshareable", String.valueOf(service.isShareable()));

        // Properties are nested inside the SERVICE element; the node constructor reads them back
        // with getPropertyAccessorFromNode.
        FMEPropertyAccessor.addElement(service.getPropertyAccessor(), elem);
    }

    public IFMEPropertyAccessor getPropertyAccessor()
    {
        // Returns whatever was last stored, which setPropertyAccessor can replace with any value,
        // including null.
        return propMgr_;
    }

    public void setPropertyAccessor(IFMEPropertyAccessor propertyAccessor)
    {
        propMgr_ = propertyAccessor;
    }

    public void updatePropertyAccessor(IFMEPropertyAccessor propertyAccessor)
        throws FMEServerException
    {
        // Validation
        if (propertyAccessor == null)
        {
            // The null check runs before any request is built, so nothing is sent for a null
            // accessor.
            throw new FMEServerException(resourceHelper_.getMessage("QSInvalidParameter", "propertyAccessor", null));
        }

        // Build request
        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("REP_UPDATE_SERVICEPROPERTYACCESSOR");
        // The service is named by id_ here, while the registration requests use name_. The local
        // propMgr_ is not replaced by this call.
        request.appendString("serviceID", String.valueOf(id_));
        request.append("propertyAccessorObject", propertyAccessor);
        channelHelper_.genericRequest(request);
    }

    public boolean getIsWorkspaceRegistrationAllowed()
    {
        // Reads the same field as the WORKSPACE case of getIsItemRegistrationAllowed.
        return isWorkspaceRegistrationAllowed_;
    }

    public void setIsWorkspaceRegistrationAllowed(boolean isWorkspaceRegistrationAllowed)
    {
        isWorkspaceRegistrationAllowed_ = isWorkspaceRegistrationAllowed;
    }

    public boolean getIsItemRegistrationAllowed(IFMEItem.ItemType itemType)
    {
        boolean regAllowed = false;
        // Any other item type, including null, leaves the result false. For example, a service
        // built by the two-argument constructor returns true for WORKSPACE, because that field's
        // default is true, and false for TEMPLATE.
        if ( itemType == IFMEItem.ItemType.WORKSPACE )
            regAllowed = isWorkspaceRegistrationAllowed_;
        else if ( itemType == IFMEItem.ItemType.CUSTOMFORMAT )
            regAllowed = isCustomFormatRegistrationAllowed_;
        else if ( itemType == IFMEItem.ItemType.CUSTOMTRANSFORM )
            regAllowed = isCustomTransformRegistrationAllowed_;
        else if ( itemType == IFMEItem.ItemType.TEMPLATE )
            regAllowed = isTemplateRegistrationAllowed_;

        return regAllowed;
    }

    public void setIsItemRegistrationAllowed(IFMEItem.ItemType itemType, boolean itemRegistrationAllowed)
    {
        // Item types other than these four, and null, change nothing.
        if ( itemType == IFMEItem.ItemType.WORKSPACE )
            isWorkspaceRegistrationAllowed_ = itemRegistrationAllowed;
        else if ( itemType == IFMEItem.ItemType.CUSTOMFORMAT )
            isCustomFormatRegistrationAllowed_ = itemRegistrationAllowed;
        else if ( itemType == IFMEItem.ItemType.CUSTOMTRANSFORM )
            isCustomTransformRegistrationAllowed_ = itemRegistrationAllowed;
        else if ( itemType == IFMEItem.ItemType.TEMPLATE )
            isTemplateRegistrationAllowed_ = itemRegistrationAllowed;
    }

    public List<IFMEItem> getRegisteredItems(Map<String, String> directives)
        throws FMEServerException
    {
        String itemType = null;
        if (directives != null)
        {
            // Only the ITEM_TYPE key is read; with a null map or no such key, no itemType is
            // appended and the request has no type filter.
            itemType = directives.get("ITEM_TYPE");
        }

        // Build request
        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("REP_GET_REGISTEREDITEMS");
        request.appendString("serviceName", name_);
        if ( itemType != null )
            request.appendString("itemType", itemType);
        // The item list comes from the reply of the generic request.
        return channelHelper_.genericRequest(request).getItems();
    }

    public boolean isItemRegistered(String repositoryName, String itemName)
        throws FMEServerException
    {
        // Build request
        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("REP_ITEMREGISTERED");
        // Names the service by name_ without prettyUpString, as all three registration calls do.
        request.appendString("serviceName", name_);
        request.appendString("repositoryName", repositoryName);
        request.appendString("itemName", itemName);
        // The answer is the boolean carried in the server's reply.
        return channelHelper_.genericRequest(request).getBoolean();
    }

    public void registerItem(String repositoryName, String itemName)
        throws FMEServerException
    {
        // Build request
        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("REP_REGISTERITEM");
        request.appendString("serviceName", name_);
        request.appendString("repositoryName", repositoryName);
        request.appendString("itemName", itemName);
        // The reply is not inspected, unlike deregisterItem, which returns the reply's boolean.
        channelHelper_.genericRequest(request);
    }

    public boolean deregisterItem(String repositoryName, String itemName)
        throws FMEServerException
    {
        // Build request
        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("REP_DEREGISTERITEM");
        request.appendString("serviceName", name_);
        request.appendString("repositoryName", repositoryName);
        request.appendString("itemName", itemName);
        return channelHelper_.genericRequest(request).getBoolean();
    }

    @Override
    public void encodeTo(Element root)
    {
        // Delegates to the static writer, so a single service is encoded exactly like each service
        // written by callers of addElement.
        FMEService.addElement(this, root);
    }

    //------------------
    // Constructors
    //------------------

    public FMEService(IFMEServerChannel channelHelper, final FMEServerResourceHelper resourceHelper)
    {
        // All other fields keep their declared defaults: id -1, enabled true, workspace
        // registration true, the other three registration flags false, not shareable and no owner.
        channelHelper_ = channelHelper;
        resourceHelper_ = resourceHelper;
        propMgr_ = new FMEPropertyAccessor();
    }


    public FMEService(long id, String name, String displayName, String description,
               String urlPattern, boolean isEnabled,
               boolean isWorkspaceRegistrationAllowed,
               boolean isCustomFormatRegistrationAllowed,
               boolean isCustomTransformerRegistrationAllowed,
               boolean isTemplateRegistrationAllowed,
               UUID   ownerID,
               String owner)
    {
        // Passes null for the channel and resource helper, so such an instance can hold and encode
        // values, but the methods that send requests need a channel and dereference
        // channelHelper_.
        this(null, null, id, name, displayName,
                description, urlPattern, isEnabled,
                isWorkspaceRegistrationAllowed,
                isCustomFormatRegistrationAllowed,
                isCustomTransformerRegistrationAllowed,
                isTemplateRegistrationAllowed,
                ownerID,
                owner,
                false,
                new FMEPropertyAccessor());
    }

    public FMEService(long id, String name, String displayName, String description,
               String urlPattern, boolean isEnabled,
               boolean isWorkspaceRegistrationAllowed,
               boolean isCustomFormatRegistrationAllowed,
               boolean isCustomTransformerRegistrationAllowed,
               boolean isTemplateRegistrationAllowed,
               UUID ownerID,
               String owner,
               boolean isShareable)
    {
        this(null, null, id, name, displayName,
                description, urlPattern, isEnabled,
                isWorkspaceRegistrationAllowed,
                isCustomFormatRegistrationAllowed,
                isCustomTransformerRegistrationAllowed,
                isTemplateRegistrationAllowed,
                ownerID,
                owner,
                isShareable,
                new FMEPropertyAccessor());
    }

    public FMEService(String name, String displayName, String description,
               String urlPattern, boolean isEnabled,
               boolean isWorkspaceRegistrationAllowed,
               boolean isCustomFormatRegistrationAllowed,
               boolean isCustomTransformerRegistrationAllowed,
               boolean isTemplateRegistrationAllowed)
    {
        // Uses -1 for the id, the same as id_'s default, with no owner and not shareable.
        this(null, null, -1, name, displayName,
                description, urlPattern, isEnabled,
                isWorkspaceRegistrationAllowed,
                isCustomFormatRegistrationAllowed,
                isCustomTransformerRegistrationAllowed,
                isTemplateRegistrationAllowed,
                null,
                null,
                false,
                new FMEPropertyAccessor());
    }

    public FMEService(IFMEServerChannel channelHelper, final FMEServerResourceHelper resourceHelper, String name, String displayName, String description,
               String urlPattern, boolean isEnabled,
               boolean isWorkspaceRegistrationAllowed,
               boolean isCustomFormatRegistrationAllowed,
               boolean isCustomTransformerRegistrationAllowed,
               boolean isTemplateRegistrationAllowed)
    {
        // Same values as the previous constructor, but keeps the given channel and resource helper
        // so the request methods can be used.
        this(channelHelper, resourceHelper, -1, name, displayName,
                description, urlPattern, isEnabled,
                isWorkspaceRegistrationAllowed,
                isCustomFormatRegistrationAllowed,
                isCustomTransformerRegistrationAllowed,
                isTemplateRegistrationAllowed,
                null,
                null,
                false,
                new FMEPropertyAccessor());
    }
    private FMEService(IFMEServerChannel channelHelper, final FMEServerResourceHelper resourceHelper, long id, String name, String displayName, String description,
               String urlPattern, boolean isEnabled,
               boolean isWorkspaceRegistrationAllowed,
               boolean isCustomFormatRegistrationAllowed,
               boolean isCustomTransformerRegistrationAllowed,
               boolean isTemplateRegistrationAllowed,
               UUID ownerID,
               String owner,
               boolean isShareable,
               IFMEPropertyAccessor propMgr)
    {
        channelHelper_ = channelHelper;
        resourceHelper_ = resourceHelper;
        id_ = id;
        name_ = name;
        displayName_ = displayName;
        description_ = description;
        urlPattern_  = urlPattern;
        isEnabled_   = isEnabled;
        isWorkspaceRegistrationAllowed_ = isWorkspaceRegistrationAllowed;
        isCustomFormatRegistrationAllowed_ = isCustomFormatRegistrationAllowed;
        isCustomTransformRegistrationAllowed_ = isCustomTransformerRegistrationAllowed;
        isTemplateRegistrationAllowed_ = isTemplateRegistrationAllowed;
        ownerID_ = ownerID;
        owner_ = owner;
        isShareable_ = isShareable;
        propMgr_ = propMgr;
    }

    public FMEService(IFMEServerChannel channelHelper, final FMEServerResourceHelper resourceHelper, Element node)
    {
        // Long.parseLong throws NumberFormatException when service_id is missing or not a number.
        // Boolean.parseBoolean gives true only for "true" in any letter case, so a missing
        // is_enabled or is_workspace_reg_allowed becomes false, unlike the field defaults.
        // UUID.fromString throws IllegalArgumentException for a malformed ownerid.
        this(channelHelper,
                resourceHelper,
                Long.parseLong(node.attributeValue("service_id")),
                node.attributeValue("name"),
                node.attributeValue("display_name"),
                node.attributeValue("description"),
                node.attributeValue("url_pattern"),
                Boolean.parseBoolean(node.attributeValue("is_enabled")),
                Boolean.parseBoolean(node.attributeValue("is_workspace_reg_allowed")),
                Boolean.parseBoolean(node.attributeValue("is_customformat_reg_allowed")),
                Boolean.parseBoolean(node.attributeValue("is_customtransform_reg_allowed")),
                Boolean.parseBoolean(node.attributeValue("is_template_reg_allowed")),
                Optional.ofNullable(node.attributeValue("ownerid")).map(UUID::fromString).orElse(null),
                node.attributeValue("owner"),
                Boolean.parseBoolean(node.attributeValue("isshareable")),
                FMEPropertyAccessor.getPropertyAccessorFromNode(node));
    }


    //----------------
    // Instance Data
    //----------------

    //FME Server related instance data.
    private final IFMEServerChannel channelHelper_;
    /**
     * Used only to build the error message in updatePropertyAccessor.
     */
    private final FMEServerResourceHelper resourceHelper_;

    //ID of the service in the repository.
    private long id_ = -1;

    //Name of the service.
    private String name_ = null;

    //Unique identifier of the service's owner
    private UUID ownerID_;

    //Owner of the service
    private String owner_ = null;

    //Display name of the service.
    private String displayName_ = null;

    //Description of the service.
    private String description_ = null;

    //The URL pattern of this service.
    private String urlPattern_ = null;

    //Indicates whether or not service is enabled.
    private boolean isEnabled_ = true;

    //Indicates whether or not workspace registration is allowed with this service.
    private boolean isWorkspaceRegistrationAllowed_ = true;

    //Indicates whether or not custom format registration is allowed with this service.
    private boolean isCustomFormatRegistrationAllowed_ = false;

    //Indicate whether or not custom transform registration is allowed with this service.
    private boolean isCustomTransformRegistrationAllowed_ = false;

    //Indicates whether or not template registration is allowed with this service.
    private boolean isTemplateRegistrationAllowed_ = false;

    // Indicate whether this service is shared.
    private boolean isShareable_;

    //Property manager for service's properties.
    private IFMEPropertyAccessor propMgr_;
    

}
