/*
 * Holds one immutable repository item record and converts it to and from an ITEM XML element with
 * dom4j. A record comes either from the field-by-field constructor or from an element: numeric,
 * boolean, UUID and date attributes are parsed, and the free-text attributes are passed through
 * FMEParsableTextUtil decoding. addElement writes the same attribute names back, encoding those
 * same free-text attributes, and encodeTo delegates to it. The item type is never written as an
 * attribute; both constructors recompute it from the name's extension with getItemType. Each
 * String getter returns its field through FMEServerUtils.prettyUpString rather than the raw value.
 */
package COM.elrolix.fmeserver.api;

import COM.elrolix.utility.FMEParsableTextUtil;
import COM.elrolix.utility.ds.FormattedDate;

import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

public class FMEItem implements IFMEItem
	, IFMEServerMessageConstants
{
    private final String name_;
    private final String repositoryName_;
    /**
     * Derived from name_ at construction, so it always agrees with the stored name.
     */
    private final IFMEItem.ItemType type_;
	private final String title_;
	private final String description_;
	private final long fileSize_;
	private final String category_;
    private final String requirements_;
    private final String requirementsKeyword_;
	private final String usage_;
	private final String history_;
	private final String lastSaveDate_;
	private final String lastSaveBuild_;
	private final long buildNum_;
	private final String legalTermsConditions_;
    /**
     * addElement writes nested property content only when this is non-null.
     */
    private final IFMEPropertyAccessor propAcc_;
    private final long version_;
    private final String guid_;
    private final boolean isDeprecated_;
    private final String priorGUIDs_;
    private final UUID userID_;
    private final String userName_;
    private final Date lastPublishDate_;

	/**
	 * Stores every argument as given; only the type is computed, from name, so name must be
	 * non-null or getItemType throws NullPointerException.
	 */
	public FMEItem(String name,
			long version,
            String repositoryName,
            String title,
            String description,
            long fileSize,
            String category,
            String requirements,
            String requirementsKeyword,
            String usage,
            String history,
            String lastSaveDate,
            String lastSaveBuild,
            long buildNum,
            String legalTermsConditions,
            String guid,
            boolean isDeprecated,
            String priorGUIDs,
            UUID userID,
            String userName,
            Date lastPublishDate,
			IFMEPropertyAccessor propAcc)
    {
		name_ = name;
        version_ = version;
        repositoryName_ = repositoryName;
		type_ = getItemType(name);
		title_ = title;
		description_ = description;
		fileSize_ = fileSize;
		category_ = category;
        requirements_ = requirements;
        requirementsKeyword_ = requirementsKeyword;
		usage_ = usage;
		history_ = history;
		lastSaveDate_ = lastSaveDate;
		lastSaveBuild_ = lastSaveBuild;
		buildNum_ = buildNum;
		legalTermsConditions_ = legalTermsConditions;
        guid_ = guid;
        isDeprecated_ = isDeprecated;
        priorGUIDs_ = priorGUIDs;
        userID_ = userID;
        userName_ = userName;
        lastPublishDate_ = lastPublishDate;
		propAcc_ = propAcc;
    }
	
	/**
	 * Reads one ITEM element. Long.parseLong throws NumberFormatException and UUID.fromString
	 * throws NullPointerException when their attribute is absent, so the version, filesize,
	 * buildnumber and lastsaveuserid attributes are required.
	 */
	public FMEItem(org.dom4j.Element node)
	{
		name_ = node.attributeValue("name");
        version_ = Long.parseLong(node.attributeValue("version"));
        repositoryName_ = node.attributeValue("repository_name");
        type_ = getItemType(name_);
		title_ = node.attributeValue("title");
		description_ = FMEParsableTextUtil.FMEParsableTextDecode(node.attributeValue("description"));
		fileSize_ = Long.parseLong(node.attributeValue("filesize"));
		category_ = node.attributeValue("category");
        requirements_ = FMEParsableTextUtil.FMEParsableTextDecode(node.attributeValue("requirements"));
        requirementsKeyword_ = node.attributeValue("requirementskeyword");
		usage_ = FMEParsableTextUtil.FMEParsableTextDecode(node.attributeValue("usage"));
		history_ = FMEParsableTextUtil.FMEParsableTextDecode(node.attributeValue("history"));
		lastSaveDate_ = node.attributeValue("lastsavedate");
		lastSaveBuild_ = node.attributeValue("lastsavebuild");
		buildNum_ = Long.parseLong(node.attributeValue("buildnumber"));
		legalTermsConditions_ = FMEParsableTextUtil.FMEParsableTextDecode(node.attributeValue("legaltermsconditions"));
        guid_ = node.attributeValue("guid");
        // Boolean.parseBoolean yields false for a missing attribute or any text other than "true"
        // in any case, so this field never fails to parse.
        isDeprecated_ = Boolean.parseBoolean(node.attributeValue("isdeprecated"));
        priorGUIDs_ = node.attributeValue("priorguids");
        userName_ = node.attributeValue("username");
        userID_ = UUID.fromString(node.attributeValue("lastsaveuserid"));
        lastPublishDate_ = FormattedDate.parseDateValue(node.attributeValue("lastpublishdate"));
		// The property accessor is built from this same element, which is where addElement nests
		// it.
		propAcc_ = FMEPropertyAccessor.getPropertyAccessorFromNode(node);
	}
    
    @Override
    public String getName()
    {
        // The raw name_ is kept for type detection; callers only see the prettied-up form.
        return FMEServerUtils.prettyUpString(name_);
	}
    
    @Override
    public String getRepositoryName()
    {
        return FMEServerUtils.prettyUpString(repositoryName_);
    }
    
    @Override
    public ItemType getType()
	{
		return type_;
	}
	
    @Override
    public String getTitle()
	{
        return FMEServerUtils.prettyUpString(title_);
	}
    
    @Override
    public String getDescription()
	{
        return FMEServerUtils.prettyUpString(description_);
    }
    
    @Override
    public long getFileSize() {
        return fileSize_;
    }
    
    /**
     * Builds one FMEItem per direct ITEM child, in document order; an element with no ITEM
     * children gives an empty list.
     */
    static List<IFMEItem> getItemsFromNode(org.dom4j.Element itemsNode)
	{
		List<IFMEItem> arrItems = itemsNode.elements("ITEM").stream()
				.map(FMEItem::new)
				.collect(Collectors.toList())
				;
		return arrItems;
	}
    
    /**
     * Looks at the first direct ITEM child only; returns null rather than throwing when there is
     * none.
     */
    static IFMEItem getItemFromNode(org.dom4j.Element itemNode)
	{
        return Optional.ofNullable(itemNode.element("ITEM"))
                .map(FMEItem::new)
                .orElse(null)
                ;
	}

	/**
	 * Writes one ITEM child under root from any IFMEItem, reading values through the interface
	 * getters, so the written text is the prettied-up form. No type attribute is written because
	 * the reading constructor derives it from the name. getUserID must be non-null, since toString
	 * is called on it.
	 */
	static void addElement(IFMEItem item, org.dom4j.Element root)
	{
        org.dom4j.Element elem = root.addElement("ITEM");
        elem.addAttribute("name", item.getName());
        elem.addAttribute("repository_name", item.getRepositoryName());
        elem.addAttribute("title", item.getTitle());
        elem.addAttribute("description", FMEParsableTextUtil.FMEParsableTextEncode(item.getDescription()));
        elem.addAttribute("filesize", String.valueOf(item.getFileSize()));
        elem.addAttribute("category", item.getCategory());
        elem.addAttribute("requirements", FMEParsableTextUtil.FMEParsableTextEncode(item.getRequirements()));
        elem.addAttribute("requirementskeyword", item.getRequirementsKeyword());
        elem.addAttribute("usage", FMEParsableTextUtil.FMEParsableTextEncode(item.getUsage()));
        elem.addAttribute("history", FMEParsableTextUtil.FMEParsableTextEncode(item.getHistory()));
        elem.addAttribute("lastsavedate", item.getLastSaveDate());
        elem.addAttribute("lastsavebuild", item.getLastSaveBuild());
        elem.addAttribute("buildnumber", String.valueOf(item.getBuildNumber()));
        elem.addAttribute("legaltermsconditions", FMEParsableTextUtil.FMEParsableTextEncode(item.getLegalTermsConditions()));
        elem.addAttribute("version", String.valueOf(item.getVersion()));
        elem.addAttribute("guid", item.getGUID());
        elem.addAttribute("isdeprecated", String.valueOf(item.getIsDeprecated()));
        elem.addAttribute("priorguids", item.getPriorGUIDs());
        elem.addAttribute("username", item.getUserName());
        elem.addAttribute("lastsaveuserid", item.getUserID().toString());
        elem.addAttribute("lastpublishdate", FormattedDate.formatDate(item.getLastPublishDate()));
		// Property content is optional; without this check an item with no accessor could not be
		// encoded.
		if (item.getPropertyAccessor() != null) {
			FMEPropertyAccessor.addElement(item.getPropertyAccessor(), elem);
		}
	}

	/**
	 * Classifies by the text after the last dot, compared without regard to case. For example
	 * "roads.FMW" gives ".FMW", which matches ".fmw" and returns WORKSPACE; "plan.fmw.bak" gives
	 * ".bak" and returns UNKNOWN; "README" has no dot and returns UNKNOWN.
	 */
	public static ItemType getItemType(String itemName)
	{
		int lastIndex = itemName.lastIndexOf('.');
		if (lastIndex == -1)
		{
			return IFMEItem.ItemType.UNKNOWN;
		}

		// The substring keeps the dot, which is why each comparison includes it.
		String ext = itemName.substring(lastIndex);
        if (ext.equalsIgnoreCase(".fmw"))
        {
            return IFMEItem.ItemType.WORKSPACE;
        } 
        else if (ext.equalsIgnoreCase(".fds"))
        {
            return IFMEItem.ItemType.CUSTOMFORMAT;
        }
        else if (ext.equalsIgnoreCase(".fmx"))
        {
			return IFMEItem.ItemType.CUSTOMTRANSFORM;
		}
        else if (ext.equalsIgnoreCase(".fmwt"))
        {
			return IFMEItem.ItemType.TEMPLATE;
		}

		return IFMEItem.ItemType.UNKNOWN;
	}
    
    @Override
    public String getCategory()
	{
        return FMEServerUtils.prettyUpString(category_);
	}
    
    @Override
    public String getRequirements()
    {
        return FMEServerUtils.prettyUpString(requirements_);
    }

    @Override
    public String getRequirementsKeyword()
    {
        return FMEServerUtils.prettyUpString(requirementsKeyword_);
    }
    
    @Override
    public String getUsage()
	{
        return FMEServerUtils.prettyUpString(usage_);
	}
    
    @Override
    public String getHistory()
	{
        return FMEServerUtils.prettyUpString(history_);
	}
    
    @Override
    public String getLastSaveDate()
	{
        return FMEServerUtils.prettyUpString(lastSaveDate_);
	}
    
    @Override
    public String getLastSaveBuild()
	{
        return FMEServerUtils.prettyUpString(lastSaveBuild_);
    }
    
    @Override
    public long getBuildNumber() {
        return buildNum_;
    }
    
    @Override
    public String getLegalTermsConditions()
	{
        return FMEServerUtils.prettyUpString(legalTermsConditions_);
	}

    @Override
    public IFMEPropertyAccessor getPropertyAccessor() 
    {
		return propAcc_;
	}
    
	@Override
	public long getVersion()
    {
        return version_;
    }
    
    @Override
    public String getGUID()
	{
        return FMEServerUtils.prettyUpString(guid_);
	}
	
    @Override
    public boolean getIsDeprecated()
	{
        return isDeprecated_;
	}
    
    @Override
    public String getPriorGUIDs()
	{
        return FMEServerUtils.prettyUpString(priorGUIDs_);
	}
    
    /** Get the ID of the user who last saved the item. */
	@Override
    public UUID getUserID()
	{
        return userID_;
	}
    
	/** Get the user who last saved the item. */
    @Override
    public String getUserName()
	{
        return FMEServerUtils.prettyUpString(userName_);
	}
    
	/** Get the time the item was last published. */
    @Override
    public Date getLastPublishDate()
	{
        return lastPublishDate_;
	}

    /**
     * Lets callers serialize through the interface without knowing about the static helper.
     */
    @Override
    public void encodeTo(org.dom4j.Element root)
	{
		FMEItem.addElement(this, root);
	}
}
