/*
 * Holds an immutable summary of one item, with run statistics such as average elapsed and CPU
 * time, peak memory and total runs, and converts it to and from an ITEM_SUMMARY element using the
 * attribute-name constants at the bottom of the class. Reading goes through
 * getItemSummariesFromNode, the only caller of the private element constructor. Writing goes
 * through addElement, which encodeTo delegates to. The type is never stored; getType recomputes it
 * from the raw name with FMEItem.getItemType on each call. getAvgCpuPct derives a percentage from
 * the two stored averages.
 */
package COM.elrolix.fmeserver.api;

import COM.elrolix.utility.ds.FormattedDate;

import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

public class FMEItemSummary implements IFMEItemSummary
	, IFMEServerMessageConstants
{
	private final String name_;
	private final String title_;
	private final String description_;
	private final String lastSaveDate_;

    private final UUID userID_;
    private final String userName_;
    private final Date lastPublishDate_;
    private final long totalFileSize_;
    
    private final long fileCount_;

    private final String repositoryName_;
    private final long avgElapsedTime_;
    private final long avgCpuTime_;
    private final long avgPeakMemUsage_;
    private final long totalRuns_;

	/**
	 * Stores every argument as given; unlike FMEItem, no field is computed here.
	 */
	public FMEItemSummary(String name, 
			String title, 
			String description, 
			String lastSaveDate,
            UUID userID,
            String userName,
            Date lastPublishDate,
            long totalFilesSize,
            long fileCount,
            String repositoryName,
            long avgElapsedTime,
            long avgCpuTime,
            long avgPeakMemUsage,
            long totalRuns) {
		name_ = name;
		title_ = title;
		description_ = description;
		lastSaveDate_ = lastSaveDate;
        userID_ = userID;
        userName_ = userName;
        lastPublishDate_ = lastPublishDate;
        totalFileSize_ = totalFilesSize;
        fileCount_ = fileCount;
        repositoryName_ = repositoryName;
        avgElapsedTime_ = avgElapsedTime;
        avgCpuTime_ = avgCpuTime;
        avgPeakMemUsage_ = avgPeakMemUsage;
        totalRuns_ = totalRuns;
	}
	
	/**
	 * Private, so element parsing is reached only through getItemSummariesFromNode. Each
	 * Long.parseLong throws NumberFormatException if its attribute is missing or not an integer,
	 * so all six numeric attributes are required.
	 */
	private FMEItemSummary(org.dom4j.Element node) {
		name_ = node.attributeValue(kXmlItemSummary_Name);
		title_ = node.attributeValue(kXmlItemSummary_Title);
		description_ = node.attributeValue(kXmlItemSummary_Description);
		lastSaveDate_ = node.attributeValue(kXmlItemSummary_LastSaveDate);
        userName_ = node.attributeValue(kXmlItemSummary_UserName);
        // UUID.fromString throws if the user ID attribute is absent.
        userID_ = UUID.fromString(node.attributeValue(kXmlItemSummary_LastSaveUserID));
        lastPublishDate_ = FormattedDate.parseDateValue(node.attributeValue(kXmlItemSummary_LastPublishDate));
        totalFileSize_ = Long.parseLong(node.attributeValue(kXmlItemSummary_TotalFileSize));
        fileCount_ = Long.parseLong(node.attributeValue(kXmlItemSummary_FileCount));
        repositoryName_ = node.attributeValue(kXmlItemSummary_RepositoryName);
        avgElapsedTime_ = Long.parseLong(node.attributeValue(kXmlItemSummary_AvgElapsedTime));
        avgCpuTime_ = Long.parseLong(node.attributeValue(kXmlItemSummary_AvgCpuTime));
        avgPeakMemUsage_ = Long.parseLong(node.attributeValue(kXmlItemSummary_AvgPeakMemUsage));
        totalRuns_ = Long.parseLong(node.attributeValue(kXmlItemSummary_TotalRuns));
	}
    
    @Override
    public String getName() {
        return FMEServerUtils.prettyUpString(name_);
	}
    
    @Override
    public IFMEItem.ItemType getType() {
        // Uses the raw name_, not the prettied-up name, and recomputes on each call; a null name
        // throws NullPointerException.
        return FMEItem.getItemType(name_);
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
    public String getLastSaveDate() {
        return FMEServerUtils.prettyUpString(lastSaveDate_);
	}
    
    @Override
    public UUID getUserID()
	{
        return userID_;
	}
    
    @Override
    public String getUserName()
	{
        return FMEServerUtils.prettyUpString(userName_);
	}
    
    @Override
    public Date getLastPublishDate()
	{
        return lastPublishDate_;
	}
    
    @Override
    public long getFileCount()
	{
        return fileCount_;
	}

    @Override
    public long getTotalFileSize()
    {
        return totalFileSize_;
    }
    
    @Override
    public String getRepositoryName()
    {
        return FMEServerUtils.prettyUpString(repositoryName_);
    }
    
    @Override
    public long getAvgElapsedTime()
    {
        return avgElapsedTime_;
    }
    
    @Override
    public long getAvgCpuTime()
    {
        return avgCpuTime_;
    }
    
    /**
     * Gives CPU time as a percentage of elapsed time.
     */
    @Override
    public double getAvgCpuPct()
    {
		long avgElapsedTimeMillis = getAvgElapsedTime();
		// The cast to double comes before the division; with long division, 1500/2000 would
		// truncate to 0. With avgCpuTime 1500 and avgElapsedTime 2000 the result is 0.75 * 100 =
		// 75.0. A zero or negative elapsed time returns 0.0 instead of dividing by zero.
		return ( (avgElapsedTimeMillis > 0) ? ((double)getAvgCpuTime()/avgElapsedTimeMillis)*100.0 : 0.0 );
    }
    
    @Override
    public long getAvgPeakMemUsage()
    {
        return avgPeakMemUsage_;
    }
    
    @Override
    public long getTotalRuns()
    {
        return totalRuns_;
    }
    
    /**
     * Builds one summary per direct ITEM_SUMMARY child, in document order; no matching children
     * yields an empty list.
     */
    static List<IFMEItemSummary> getItemSummariesFromNode(org.dom4j.Element itemsNode)
    {
		List<IFMEItemSummary> arrItemSummaries = itemsNode.elements(kXmlItemSummary_Element).stream()
            .map(FMEItemSummary::new)
            .collect(Collectors.toList())
			;

    	return arrItemSummaries;
	}

    /**
     * Writes one ITEM_SUMMARY child with the same attribute constants the reading constructor
     * uses, so written elements can be read back. Values come from the interface getters, so text
     * fields are written in their prettied-up form.
     */
    static void addElement (IFMEItemSummary item, org.dom4j.Element root) {
		org.dom4j.Element elem = root.addElement(kXmlItemSummary_Element);
		elem.addAttribute(kXmlItemSummary_Name, item.getName());
		elem.addAttribute(kXmlItemSummary_Title, item.getTitle());
		elem.addAttribute(kXmlItemSummary_Description, item.getDescription());
		elem.addAttribute(kXmlItemSummary_LastSaveDate, item.getLastSaveDate());
        elem.addAttribute(kXmlItemSummary_UserName, item.getUserName());
        // getUserID must be non-null here, since toString is called on it.
        elem.addAttribute(kXmlItemSummary_LastSaveUserID, item.getUserID().toString());
        elem.addAttribute(kXmlItemSummary_LastPublishDate, FormattedDate.formatDate(item.getLastPublishDate()));
        elem.addAttribute(kXmlItemSummary_TotalFileSize, String.valueOf(item.getTotalFileSize()));
        elem.addAttribute(kXmlItemSummary_FileCount, String.valueOf(item.getFileCount()));
        elem.addAttribute(kXmlItemSummary_RepositoryName, item.getRepositoryName());
        elem.addAttribute(kXmlItemSummary_AvgElapsedTime, String.valueOf(item.getAvgElapsedTime()));
        elem.addAttribute(kXmlItemSummary_AvgCpuTime, String.valueOf(item.getAvgCpuTime()));
        elem.addAttribute(kXmlItemSummary_AvgPeakMemUsage, String.valueOf(item.getAvgPeakMemUsage()));
        elem.addAttribute(kXmlItemSummary_TotalRuns, String.valueOf(item.getTotalRuns()));
	}

	/**
	 * Attribute names are matched exactly by dom4j, so the mixed-case names such as fileCount and
	 * avgElapsedTime must keep their case; reading and writing share these constants to stay in
	 * step.
	 */
	private static final String kXmlItemSummary_Element = "ITEM_SUMMARY";
	private static final String kXmlItemSummary_Name = "name";
	private static final String kXmlItemSummary_Title = "title";
	private static final String kXmlItemSummary_Description = "description";
	private static final String kXmlItemSummary_LastSaveDate = "lastsavedate";
    private static final String kXmlItemSummary_LastSaveUserID = "lastsaveuserid";
    private static final String kXmlItemSummary_UserName = "username";
    private static final String kXmlItemSummary_LastPublishDate = "lastpublishdate";
    private static final String kXmlItemSummary_TotalFileSize = "totalfilesize";
    private static final String kXmlItemSummary_FileCount = "fileCount";
    private static final String kXmlItemSummary_RepositoryName = "repositoryname";
    private static final String kXmlItemSummary_AvgElapsedTime = "avgElapsedTime";
    private static final String kXmlItemSummary_AvgCpuTime = "avgCpuTime";
    private static final String kXmlItemSummary_AvgPeakMemUsage = "avgPeakMemUsage";
    private static final String kXmlItemSummary_TotalRuns = "totalRuns";

    /**
     * Lets callers serialize through the interface without knowing about the static helper.
     */
    @Override
    public void encodeTo(org.dom4j.Element root)
	{
		FMEItemSummary.addElement(this, root);
	}
}
