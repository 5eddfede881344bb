/*
 * Converts workspace template metadata to and from a dom4j TEMPLATE element, and can also be built
 * directly from values. The Element constructor reads each attribute and decodes the free-text
 * ones (description, requirements, usage, history, legal terms) with FMEParsableTextDecode.
 * addElement writes the same attribute names back and encodes those same fields, so a change to a
 * name or to the set of encoded fields must be made on both sides. Most String getters pass
 * through FMEServerUtils.prettyUpString, and addElement reads through the getters, so it writes
 * those processed values rather than the raw fields.
 */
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

public class FMETemplate implements IFMETemplate, IFMEServerMessageConstants {
	private final String name_;
	private final String title_;
	private final String description_;
	private final List<IFMEResource> resources_;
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
	private final UUID userID_;
	private final String userName_;
	private final Date lastPublishDate_;
	private final IFMEPropertyAccessor propAcc_;

	public FMETemplate(final String name, final String title, final String description, final long fileSize,
			final String category, final String requirements, final String requirementsKeyword, final String usage,
			final String history, final String lastSaveDate, final String lastSaveBuild, final long buildNum,
			final String legalTermsConditions, final Date lastPublishDate, final IFMEPropertyAccessor propAcc) {
		// Delegates with a null userID, an empty userName and a null resources list. A template
		// built this way returns null from getResources, which is why addElement checks for null
		// before iterating.
		this(name, title, description, fileSize, category, requirements, requirementsKeyword, usage, history, lastSaveDate, 
				lastSaveBuild, buildNum, legalTermsConditions, null, "", lastPublishDate, null, propAcc);
	}
	
	public FMETemplate(final String name, final String title, final String description, final long fileSize,
			final String category, final String requirements, final String requirementsKeyword, final String usage,
			final String history, final String lastSaveDate, final String lastSaveBuild, final long buildNum,
			final String legalTermsConditions, final UUID userID, final String userName, final Date lastPublishDate, 
			final ArrayList<IFMEResource> resources, final IFMEPropertyAccessor propAcc) {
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
		// The list is assigned as passed, without copying, so later changes the caller makes to it
		// show through getResources.
		resources_ = resources;
		propAcc_ = propAcc;
		userID_ = userID;
		userName_ = userName;		
		lastPublishDate_ = lastPublishDate;
	}

	public FMETemplate(final Element node) {
		name_ = node.attributeValue("name");	
		title_ = node.attributeValue("title");
		description_ = FMEParsableTextUtil.FMEParsableTextDecode(node.attributeValue("description"));
		// Long.parseLong throws NumberFormatException if filesize is absent or not numeric,
		// because dom4j returns null for a missing attribute. The same holds for buildnumber
		// below.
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
		userName_ = node.attributeValue("username");
		// lastsaveuserid is optional: if it is absent, userID_ becomes null. If it is present but
		// not a valid UUID string, UUID.fromString throws IllegalArgumentException and
		// construction fails.
		userID_ = Optional.ofNullable(node.attributeValue("lastsaveuserid")).map(UUID::fromString).orElse(null);
		lastPublishDate_ = FormattedDate.parseDateValue(node.attributeValue("lastpublishdate"));
		
		// Child resources and the property accessor are parsed from children of this same node,
		// and addElement writes them back there as children of the TEMPLATE element.
		resources_ = FMEResource.getResourcesFromNode(node);
		propAcc_ = FMEPropertyAccessor.getPropertyAccessorFromNode(node);
	}
	
	@Override
	public String getName() { return FMEServerUtils.prettyUpString(name_); }

	@Override
	public String getTitle() { return FMEServerUtils.prettyUpString(title_); }

	@Override
	public String getDescription() { return FMEServerUtils.prettyUpString(description_); }

	@Override
	public List<IFMEResource> getResources() { return resources_; }

	@Override
	public long getFileSize() { return fileSize_; }

	/**
	 * Each TEMPLATE child becomes one template, in document order, and no children gives an empty
	 * list. The raw List cast is needed because the stream produces List<FMETemplate>, which Java
	 * generics will not treat as List<IFMETemplate>.
	 */
	static List<IFMETemplate> getTemplatesFromNode(final Element templateNodes) {
		return (List)(templateNodes.elements("TEMPLATE").
													stream().
													map(FMETemplate::new).
													collect(Collectors.toList()));
	}
	
	/**
	 * dom4j's element(name) returns only the first matching child, so any further TEMPLATE
	 * siblings are ignored. The result is null when there is none.
	 */
	static IFMETemplate getTemplateFromNode(final Element templateNode) {
		return Optional.ofNullable(templateNode.element("TEMPLATE")).map(FMETemplate::new).orElse(null);
	}
	
	/**
	 * Accepts any IFMETemplate and uses only its interface getters, so other implementations can
	 * be encoded the same way.
	 */
	static void addElement(final IFMETemplate template, final Element root) {
		final Element elem = root.addElement("TEMPLATE");
		elem.addAttribute("name", template.getName());
		elem.addAttribute("title", template.getTitle());
		elem.addAttribute("description", FMEParsableTextUtil.FMEParsableTextEncode(template.getDescription()));
		elem.addAttribute("filesize", String.valueOf(template.getFileSize()));
		elem.addAttribute("category", template.getCategory());
		elem.addAttribute("requirements", FMEParsableTextUtil.FMEParsableTextEncode(template.getRequirements()));
		elem.addAttribute("requirementskeyword", template.getRequirementsKeyword());
		elem.addAttribute("usage", FMEParsableTextUtil.FMEParsableTextEncode(template.getUsage()));
		elem.addAttribute("history", FMEParsableTextUtil.FMEParsableTextEncode(template.getHistory()));
		elem.addAttribute("lastsavedate", template.getLastSaveDate());
		elem.addAttribute("lastsavebuild", template.getLastSaveBuild());
		elem.addAttribute("buildnumber", String.valueOf(template.getBuildNumber()));
		elem.addAttribute("legaltermsconditions", FMEParsableTextUtil.FMEParsableTextEncode(template.getLegalTermsConditions()));
		elem.addAttribute("username", template.getUserName());
		
		// Optional values can be null and shouldn't be set
		if (template.getUserID() != null)
			elem.addAttribute("lastsaveuserid", template.getUserID().toString());
		elem.addAttribute("lastpublishdate", FormattedDate.formatDate(template.getLastPublishDate()));

		if (template.getPropertyAccessor() != null)
			FMEPropertyAccessor.addElement(template.getPropertyAccessor(), elem);
		
		// resources may be null for templates built with the shorter constructor; each resource is
		// added as its own child element of TEMPLATE.
		if (template.getResources() != null) {
			for (final IFMEResource resource : template.getResources()) {
				FMEResource.addElement(resource, elem);
			}
		}
	}

	@Override
	public String getCategory() { return FMEServerUtils.prettyUpString(category_); }

	@Override
	public String getRequirements() { return FMEServerUtils.prettyUpString(requirements_); }

	@Override
	public String getRequirementsKeyword() { return FMEServerUtils.prettyUpString(requirementsKeyword_); }
	
	@Override
	public String getUsage() { return FMEServerUtils.prettyUpString(usage_); }

	@Override
	public String getHistory() { return FMEServerUtils.prettyUpString(history_); }

	@Override
	public String getLastSaveDate() { return FMEServerUtils.prettyUpString(lastSaveDate_); }

	@Override
	public String getLastSaveBuild() { return FMEServerUtils.prettyUpString(lastSaveBuild_); }

	@Override
	public long getBuildNumber() { return buildNum_; }

	@Override
	public String getLegalTermsConditions() { return FMEServerUtils.prettyUpString(legalTermsConditions_); }
	
	@Override
	public IFMEPropertyAccessor getPropertyAccessor() { return propAcc_; }
	
	@Override
	public UUID getUserID() { return userID_; }

	@Override
	public String getUserName() { return userName_; }
	
	@Override
	public Date getLastPublishDate() { return lastPublishDate_; }
		
	@Override
	public void encodeTo(Element root) {
		// Routes instance encoding through the static helper, so encodeTo and addElement always
		// produce the same element.
		FMETemplate.addElement(this, root);
	}
}
