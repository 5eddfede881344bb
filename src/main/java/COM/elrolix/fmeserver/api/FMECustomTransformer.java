package COM.elrolix.fmeserver.api;

import COM.elrolix.utility.FMEParsableTextUtil;
import COM.elrolix.utility.ds.FormattedDate;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import org.dom4j.Element;

/**
 * Implementation of {@link IFMECustomTransformer}.
 * @see IFMECustomTransformer
 */
public class FMECustomTransformer implements IFMECustomTransformer, IFMEServerMessageConstants {

	/**
	 * Constructor.
	 * 
	 * @param name
	 *            custom transformer name
	 * @param version
	 *            custom transformer version
	 * @param title
	 *            custom transformer title
	 * @param description
	 *            custom transformer description
	 * @param fileSize
	 *            custom transformer size
	 * @param category
	 *            custom transformer category
	 * @param requirements
	 *            custom transformer requirements
	 * @param requirementsKeyword
	 *            custom transformer requirements keyword
	 * @param usage
	 *            custom transformer usage
	 * @param history
	 *            custom transformer history
	 * @param lastSaveDate
	 *            custom transformer last saved date
	 * @param lastSaveBuild
	 *            custom transformer last saved build
	 * @param buildNum
	 *            custom transformer build number
	 * @param legalTermsConditions
	 *            custom transformer legal terms and conditions
	 * @param lastPublishDate
	 *            custom transformer last publish date
	 * @param guid
	 *            custom transformer guid
	 * @param isDeprecated
	 *            custom transformer isDeprecated
	 * @param priorGUIDs
	 *            custom transformer priorGUIDs
	 * @param propAcc
	 *            custom transformer property object accessor implementation
	 */
	public FMECustomTransformer(String name,
			long version,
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
			Date lastPublishDate,
			String guid,
			boolean isDeprecated,
			String priorGUIDs,
			IFMEPropertyAccessor propAcc) {
		// Delegates with no user ID, an empty user name and no resources. addElement then writes
		// an empty username attribute, leaves out lastsaveuserid and adds no resource children.
		this(name, version, title, description, fileSize, category,
				requirements, requirementsKeyword, usage, history, lastSaveDate,
				lastSaveBuild, buildNum, legalTermsConditions, null, "", lastPublishDate,
				guid, isDeprecated, priorGUIDs, null, propAcc);
	}

	/**
	 * Constructor.
	 * 
	 * @param name
	 *            custom transformer name
	 * @param version
	 *            custom transformer version
	 * @param title
	 *            custom transformer title
	 * @param description
	 *            custom transformer description
	 * @param fileSize
	 *            custom transformer size
	 * @param category
	 *            custom transformer category
	 * @param requirements
	 *            custom transformer requirements
	 * @param requirementsKeyword
	 *            custom transformer requirements keyword
	 * @param usage
	 *            custom transformer usage
	 * @param history
	 *            custom transformer history
	 * @param lastSaveDate
	 *            custom transformer last saved date
	 * @param lastSaveBuild
	 *            custom transformer last saved build
	 * @param buildNum
	 *            custom transformer build number
	 * @param legalTermsConditions
	 *            custom transformer legal terms and conditions
	 * @param userID
	 * 		  custom transformer user id
	 * @param userName
	 * 	      custom transformer user name
	 * @param lastPublishDate
	 * 	      custom transformer last publish date
	 * @param guid
	 *            custom transformer guid
	 * @param isDeprecated
	 *            custom transformer isDeprecated
	 * @param priorGUIDs
	 *            custom transformer priorGUIDs
	 * @param resources
	 * 		  custom transformer resources list
	 * @param propAcc
	 *            custom transformer property object accessor implementation
	 */
	public FMECustomTransformer(String name,
			long version,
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
			UUID userID,
			String userName,
			Date lastPublishDate,
            String guid,
			boolean isDeprecated,
			String priorGUIDs,
			ArrayList<IFMEResource> resources,
			IFMEPropertyAccessor propAcc) {
		// Fields keep the arguments as given. The resources list is stored without a copy, so
		// later changes to the caller's list show through getResources.
		name_ = name;
		version_ = version;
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
		userID_ = userID;
		userName_ = userName;
		lastPublishDate_ = lastPublishDate;
		guid_ = guid;
		isDeprecated_ = isDeprecated;
		priorGuids_ = priorGUIDs;
		resources_ = resources;
		propAcc_ = propAcc;
	}

	/**
	 * Constructor.
	 * 
	 * @param node
	 *            XML element representation of custom transformer
	 */
	public FMECustomTransformer(Element node) {
		name_ = node.attributeValue("name");
		// version, filesize and buildnumber are required. A missing or non-numeric value makes
		// Long.parseLong throw NumberFormatException, and no object is built.
		version_ = Long.parseLong(node.attributeValue("version"));
		title_ = node.attributeValue("title");

		// Free-text attributes are decoded here and encoded again in addElement. Keep each pair in
		// step, or a round trip through XML changes the text. Name, title, category, keyword, guid
		// and priorguids are taken as they stand.
		description_ = FMEParsableTextUtil.FMEParsableTextDecode(node
				.attributeValue("description"));

		fileSize_ = Long.parseLong(node.attributeValue("filesize"));
		category_ = node.attributeValue("category");

		requirements_ = FMEParsableTextUtil.FMEParsableTextDecode(node
				.attributeValue("requirements"));

		requirementsKeyword_ = node.attributeValue("requirementskeyword");
		usage_ = FMEParsableTextUtil.FMEParsableTextDecode(node.attributeValue("usage"));
		history_ = FMEParsableTextUtil.FMEParsableTextDecode(node
				.attributeValue("history"));
		lastSaveDate_ = node.attributeValue("lastsavedate");
		lastSaveBuild_ = node.attributeValue("lastsavebuild");
		buildNum_ = Long.parseLong(node.attributeValue("buildnumber"));
		legalTermsConditions_ = FMEParsableTextUtil.FMEParsableTextDecode(node
				.attributeValue("legaltermsconditions"));
		userName_ = node.attributeValue("username");
		// lastsaveuserid is optional, and when it is absent the user ID is null. A present value
		// that is not a valid UUID makes UUID.fromString throw IllegalArgumentException.
		userID_ = Optional.ofNullable(node.attributeValue("lastsaveuserid"))
				.map(UUID::fromString)
				.orElse(null);
		// Read with FormattedDate.parseDateValue so that it accepts what FormattedDate.formatDate
		// writes in addElement.
		lastPublishDate_ = FormattedDate.parseDateValue(node.attributeValue("lastpublishdate"));
		guid_ = node.attributeValue("guid");
		// Never throws. A missing attribute, or any text other than "true" in any letter case,
		// gives false.
		isDeprecated_ = Boolean.parseBoolean(node.attributeValue("isdeprecated"));
		priorGuids_ = node.attributeValue("priorguids");
		// Resources and the property accessor are read from children of this same
		// CUSTOMTRANSFORMER element, which is where addElement writes them.
		resources_ = FMEResource.getResourcesFromNode(node);
		propAcc_ = FMEPropertyAccessor.getPropertyAccessorFromNode(node);
	}

	@Override
	public String getName() {
		// The string getters return the value after prettyUpString, not the raw field, and
		// addElement serialises these getter results.
		return FMEServerUtils.prettyUpString(name_);
	}

	@Override
	public String getTitle() {
		return FMEServerUtils.prettyUpString(title_);
	}

	@Override
	public String getDescription() {
		return FMEServerUtils.prettyUpString(description_);
	}

	@Override
	public List<IFMEResource> getResources(){
		// Returns the stored list itself. It is null when the object was built by the shorter
		// constructor.
		return resources_;
	}

	@Override
	public long getFileSize() {
		return fileSize_;
	}

	/**
	 * Get list of custom transformers from a list of XML element representations.
	 * 
	 * @param customTransformerNodes
	 *            custom transformers XML element representation
	 * @return custom transformers
	 */
	static List<IFMECustomTransformer> getCustomTransformersFromNode(
			Element customTransformerNodes) {
		// Only direct CUSTOMTRANSFORMER children are read. With none, the result is an empty list.
		return customTransformerNodes.elements("CUSTOMTRANSFORMER").stream()
		.<IFMECustomTransformer>map(FMECustomTransformer::new)
		.collect(Collectors.toList());
	}

	/**
	 * Get custom transformer from a XML element representation.
	 * 
	 * @param customTransformerNode
	 *            custom transformer XML element representation
	 * @return custom transformer
	 */
	static IFMECustomTransformer
	getCustomTransformerFromNode(Element customTransformerNode) {
		// Returns null when there is no CUSTOMTRANSFORMER child. If there are several, only the
		// first is read.
		return Optional
		.ofNullable(customTransformerNode.element("CUSTOMTRANSFORMER"))
		.map(FMECustomTransformer::new)
		.orElse(null);
	}

	/**
	 * Add a custom transformer to an XML element tree.
	 * 
	 * @param ct
	 *            custom transformer
	 * @param root
	 *            root node in XML representation of data
	 */
	static void addElement(IFMECustomTransformer ct, Element root) {
		// Attribute names here must match the ones read by the Element constructor exactly, or
		// values are lost on the way back in.
		Element elem = root.addElement("CUSTOMTRANSFORMER");
		elem.addAttribute("name", ct.getName());
		elem.addAttribute("version", String.valueOf(ct.getVersion()));
		elem.addAttribute("title", ct.getTitle());
		elem.addAttribute("description", FMEParsableTextUtil
				.FMEParsableTextEncode(ct.getDescription()));
		elem.addAttribute("filesize", String.valueOf(ct.getFileSize()));
		elem.addAttribute("category", ct.getCategory());
		elem.addAttribute("requirements", FMEParsableTextUtil
				.FMEParsableTextEncode(ct.getRequirements()));
		elem.addAttribute("requirementskeyword", ct.getRequirementsKeyword());
		elem.addAttribute("usage", FMEParsableTextUtil.FMEParsableTextEncode(ct.getUsage()));
		elem.addAttribute("history", FMEParsableTextUtil.
				FMEParsableTextEncode(ct.getHistory()));
		elem.addAttribute("lastsavedate", ct.getLastSaveDate());
		elem.addAttribute("lastsavebuild", ct.getLastSaveBuild());
		elem.addAttribute("buildnumber", String.valueOf(ct.getBuildNumber()));
		elem.addAttribute("legaltermsconditions", FMEParsableTextUtil
				.FMEParsableTextEncode(ct.getLegalTermsConditions()));
		elem.addAttribute("username", ct.getUserName());
		// Written only when present. The reader turns a missing attribute back into a null user
		// ID.
		if(ct.getUserID() != null) { 
			elem.addAttribute("lastsaveuserid",ct.getUserID().toString());
		}
		elem.addAttribute("lastpublishdate", FormattedDate.formatDate(ct.getLastPublishDate()));
		// String.valueOf turns a null result into the text "null". The reader then keeps that text
		// as the value rather than restoring null. The same holds for priorguids below.
		elem.addAttribute("guid",String.valueOf(ct.getGUID()));
		// Written as "true" or "false", which Boolean.parseBoolean in the reader maps back
		// unchanged.
		elem.addAttribute("isdeprecated", String.valueOf(ct.getIsDeprecated()));
		elem.addAttribute("priorguids", String.valueOf(ct.getPriorGUIDs()));

		// Both null checks let objects from the shorter constructor encode without error.
		if (ct.getPropertyAccessor() != null) {
			FMEPropertyAccessor.addElement(ct.getPropertyAccessor(), elem);
		}
		
		if (ct.getResources() != null) {
			for (IFMEResource resource : ct.getResources()) {
				FMEResource.addElement(resource, elem);
			}
		}
	}

	@Override
	public String getCategory() {
		return FMEServerUtils.prettyUpString(category_);
	}

	@Override
	public String getRequirements() {
		return FMEServerUtils.prettyUpString(requirements_);
	}

	@Override
	public String getRequirementsKeyword() {
		return FMEServerUtils.prettyUpString(requirementsKeyword_);
	}

	@Override
	public String getUsage() {
		return FMEServerUtils.prettyUpString(usage_);
	}

	@Override
	public String getHistory() {
		return FMEServerUtils.prettyUpString(history_);
	}

	@Override
	public String getLastSaveDate() {
		return FMEServerUtils.prettyUpString(lastSaveDate_);
	}

	@Override
	public String getLastSaveBuild() {
		return FMEServerUtils.prettyUpString(lastSaveBuild_);
	}

	@Override
	public long getBuildNumber() {
		return buildNum_;
	}

	@Override
	public String getLegalTermsConditions() {
		return FMEServerUtils.prettyUpString(legalTermsConditions_);
	}

	@Override
	public long getVersion() {
		return version_;
	}
	
	@Override
	public String getGUID() {
		return FMEServerUtils.prettyUpString(guid_);
	}

	@Override
	public boolean getIsDeprecated() {
		return isDeprecated_;
	}

	@Override
	public String getPriorGUIDs() {
		return FMEServerUtils.prettyUpString(priorGuids_);
	}

	@Override
	public IFMEPropertyAccessor getPropertyAccessor() {
		return propAcc_;
	}

	@Override
	public UUID getUserID() {
		return userID_;
	}

	@Override
	public String getUserName() {
		// Returned as stored, without the prettyUpString pass that the other string getters apply.
		return userName_;
	}

	@Override
	public Date getLastPublishDate() {
		return lastPublishDate_;
	}

	/**
	 * Custom transformer name.
	 */
	private final String name_;

	/**
	 * Custom transformer version.
	 */
	private final long version_;

	/**
	 * Custom transformer title.
	 */
	private final String title_;

	/**
	 * Custom transformer description.
	 */
	private final String description_;

	/**
	 * List of resources.
	 */
	private final List<IFMEResource> resources_;

	/**
	 * Custom transformer size.
	 */
	private final long fileSize_;

	/**
	 * Custom transformer category.
	 */
	private final String category_;

	/**
	 * Custom transformer requirements.
	 */
	private final String requirements_;

	/**
	 * Custom transformer requirements keyword.
	 */
	private final String requirementsKeyword_;

	/**
	 * Custom transformer usage.
	 */
	private final String usage_;

	/**
	 * Custom transformer history.
	 */
	private final String history_;

	/**
	 * Custom transformer last saved date.
	 */
	private final String lastSaveDate_;

	/**
	 * Custom transformer last saved build.
	 */
	private final String lastSaveBuild_;

	/**
	 * Custom transformer build number.
	 */
	private final long buildNum_;

	/**
	 * Custom transformer legal terms and conditions.
	 */
	private final String legalTermsConditions_;

	/**
	 * Custom transformer user id.
	 */
	private final UUID userID_;

	/**
	 * Custom transformer user name.
	 */
	private final String userName_;

	/**
	 * Custom transformer last publish date.
	 */
	private final Date lastPublishDate_;

	/**
	 * Custom transformer guid.
	 */
	private final String guid_;

	/**
	 * Custom transformer isDeprecated.
	 */
	private final boolean isDeprecated_;

	/**
	 * Custom transformer prior guids.
	 */
	private final String priorGuids_;

	/**
	 * Custom transformer property object accessor.
	 */
	private final IFMEPropertyAccessor propAcc_;

	@Override
	public void encodeTo(Element root) {
		// Each call appends a new CUSTOMTRANSFORMER child, so encoding twice into one root gives
		// two elements.
		addElement(this, root);
	}
}
