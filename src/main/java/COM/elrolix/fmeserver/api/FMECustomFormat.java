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
 * Implementation of {@link IFMECustomFormat}.
 * @see IFMECustomFormat
 */
public class FMECustomFormat implements IFMECustomFormat, IFMEServerMessageConstants {

	/**
	 * Constructor.
	 * 
	 * @param name
	 *            custom format name
	 * @param title
	 *            custom format title
	 * @param description
	 *            custom format description
	 * @param fileSize
	 *            custom format size
	 * @param category
	 *            custom format category
	 * @param requirements
	 *            custom format requirements
	 * @param requirementsKeyword
	 *            custom format requirements keyword
	 * @param usage
	 *            custom format usage
	 * @param history
	 *            custom format history
	 * @param lastSaveDate
	 *            custom format last saved date
	 * @param lastSaveBuild
	 *            custom format last saved build
	 * @param buildNum
	 *            custom format build number
	 * @param legalTermsConditions
	 *            custom format legal terms and conditions
	 * @param lastPublishDate
	 * 		  custom format last publish date
	 * @param propAcc
	 *            custom format property object accessor implementation
	 */
	public FMECustomFormat(String name,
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
			IFMEPropertyAccessor propAcc) {
		// Delegates with no user ID, an empty user name and no resources. addElement then writes
		// an empty username attribute, leaves out lastsaveuserid and adds no resource children.
		this(name, title, description, fileSize, category, requirements,
				requirementsKeyword, usage, history, lastSaveDate,
				lastSaveBuild, buildNum, legalTermsConditions, null, "", lastPublishDate,
				null, propAcc);
	}

	/**
	 * Constructor.
	 * 
	 * @param name
	 *            custom format name
	 * @param title
	 *            custom format title
	 * @param description
	 *            custom format description
	 * @param fileSize
	 *            custom format size
	 * @param category
	 *            custom format category
	 * @param requirements
	 *            custom format requirements
	 * @param requirementsKeyword
	 *            custom format requirements keyword
	 * @param usage
	 *            custom format usage
	 * @param history
	 *            custom format history
	 * @param lastSaveDate
	 *            custom format last saved date
	 * @param lastSaveBuild
	 *            custom format last saved build
	 * @param buildNum
	 *            custom format build number
	 * @param legalTermsConditions
	 *            custom format legal terms and conditions
	 * @param userID
	 * 		  custom format user id 
	 * @param userName
	 * 		  custom format user name
	 * @param lastPublishDate
	 * 		  custom format last publish date
	 * @param resources
	 * 	      custom format resources used
	 * @param propAcc
	 *            custom format property object accessor implementation
	 */
	public FMECustomFormat(String name,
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
			ArrayList<IFMEResource> resources,
			IFMEPropertyAccessor propAcc) {
		// Fields keep the arguments as given. The resources list is stored without a copy, so
		// later changes to the caller's list show through getResources.
		name_ = name;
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
		resources_ = resources;
		propAcc_ = propAcc;
	}

	/**
	 * Constructor.
	 * 
	 * @param node
	 *            XML element representation of custom format
	 */
	public FMECustomFormat(Element node) {
		name_ = node.attributeValue("name");
		title_ = node.attributeValue("title");

		// Free-text attributes are decoded here and encoded again in addElement. Keep each pair in
		// step, or a round trip through XML changes the text. Name, title, category and keyword
		// attributes are taken as they stand, with no decoding.
		description_ = FMEParsableTextUtil.FMEParsableTextDecode(node
				.attributeValue("description"));

		// filesize and buildnumber are required. A missing or non-numeric value makes
		// Long.parseLong throw NumberFormatException, and no object is built.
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
		// Resources and the property accessor are read from children of this same CUSTOMFORMAT
		// element, which is where addElement writes them.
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
	 * Get list of custom formats from a list of XML element representations.
	 * 
	 * @param customFormatNodes
	 *            custom formats XML element representation
	 * @return custom formats
	 */
	static List<IFMECustomFormat> getCustomFormatsFromNode(
			Element customFormatNodes) {
		// Only direct CUSTOMFORMAT children are read. With none, the result is an empty list.
		return customFormatNodes.elements("CUSTOMFORMAT").stream()
		.<IFMECustomFormat>map(FMECustomFormat::new)
		.collect(Collectors.toList());
	}

	/**
	 * Get custom format from a XML element representation.
	 * 
	 * @param customFormatNode
	 *            custom format XML element representation
	 * @return custom format
	 */
	static IFMECustomFormat getCustomFormatFromNode(Element customFormatNode) {
		// Returns null when there is no CUSTOMFORMAT child. If there are several, only the first
		// is read.
		return Optional.ofNullable(customFormatNode.element("CUSTOMFORMAT"))
		.map(FMECustomFormat::new)
		.orElse(null);
	}

	/**
	 * Add a custom format to an XML element tree.
	 * 
	 * @param cf
	 *            custom format
	 * @param root
	 *            root node in XML representation of data
	 */
	static void addElement(IFMECustomFormat cf, Element root) {
		// Attribute names here must match the ones read by the Element constructor exactly, or
		// values are lost on the way back in.
		Element elem = root.addElement("CUSTOMFORMAT");
		elem.addAttribute("name", cf.getName());
		elem.addAttribute("title", cf.getTitle());
		elem.addAttribute("description", FMEParsableTextUtil
				.FMEParsableTextEncode(cf.getDescription()));
		elem.addAttribute("filesize", String.valueOf(cf.getFileSize()));
		elem.addAttribute("category", cf.getCategory());
		elem.addAttribute("requirements", FMEParsableTextUtil
				.FMEParsableTextEncode(cf.getRequirements()));
		elem.addAttribute("requirementskeyword", cf.getRequirementsKeyword());
		elem.addAttribute("usage", FMEParsableTextUtil.FMEParsableTextEncode(cf.getUsage()));
		elem.addAttribute("history", FMEParsableTextUtil
				.FMEParsableTextEncode(cf.getHistory()));
		elem.addAttribute("lastsavedate", cf.getLastSaveDate());
		elem.addAttribute("lastsavebuild", cf.getLastSaveBuild());
		elem.addAttribute("buildnumber", String.valueOf(cf.getBuildNumber()));
		elem.addAttribute("legaltermsconditions", FMEParsableTextUtil
				.FMEParsableTextEncode(cf.getLegalTermsConditions()));
		elem.addAttribute("username", cf.getUserName());
		// Written only when present. The reader turns a missing attribute back into a null user
		// ID.
		if(cf.getUserID() != null) { 
			elem.addAttribute("lastsaveuserid",cf.getUserID().toString());
		}
		elem.addAttribute("lastpublishdate", FormattedDate.formatDate(cf.getLastPublishDate()));	
		
		// Both null checks let objects from the shorter constructor encode without error.
		if (cf.getPropertyAccessor() != null) {
			FMEPropertyAccessor.addElement(cf.getPropertyAccessor(), elem);
		}
		
		if (cf.getResources() != null) {
			for (IFMEResource resource : cf.getResources()) {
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
	 * Custom format name.
	 */
	private final String name_;

	/**
	 * Custom format title.
	 */
	private final String title_;

	/**
	 * Custom format description.
	 */
	private final String description_;

	/**
	 * List of resources.
	 */
	private final List<IFMEResource> resources_;

	/**
	 * Custom format size.
	 */
	private final long fileSize_;

	/**
	 * Custom format category.
	 */
	private final String category_;

	/**
	 * Custom format requirements.
	 */
	private final String requirements_;

	/**
	 * Custom format requirements keyword.
	 */
	private final String requirementsKeyword_;

	/**
	 * Custom format usage.
	 */
	private final String usage_;

	/**
	 * Custom format history.
	 */
	private final String history_;

	/**
	 * Custom format last saved date.
	 */
	private final String lastSaveDate_;

	/**
	 * Custom format last saved build.
	 */
	private final String lastSaveBuild_;

	/**
	 * Custom format build number.
	 */
	private final long buildNum_;

	/**
	 * Custom format legal terms and conditions.
	 */
	private final String legalTermsConditions_;

	/**
	 * Custom format user id.
	 */
	private final UUID userID_;

	/**
	 * Custom format user name.
	 */
	private final String userName_;

	/**
	 * Custom format last publish date.
	 */
	private final Date lastPublishDate_;

	/**
	 * Custom format property object accessor.
	 */
	private final IFMEPropertyAccessor propAcc_;

	@Override
	public void encodeTo(Element root) {
		// Each call appends a new CUSTOMFORMAT child, so encoding twice into one root gives two
		// elements.
		addElement(this, root);
	}
}
