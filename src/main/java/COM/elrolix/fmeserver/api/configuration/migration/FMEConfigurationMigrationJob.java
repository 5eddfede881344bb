/*
 * Holds one migration job as a set of final fields and converts it to and from a MIGRATIONJOB XML
 * element. Two public constructors fill different optional groups and leave the rest null, while
 * the private Element constructor reads whatever attributes and child elements are present.
 * addElement writes only optional values that are set, and the private constructor maps absent or
 * empty attributes back to null, so a job written by encodeTo and read by getJobFromNode or
 * getJobsFromNode keeps its unset optional fields null. The filter and the NM directives are
 * stored as CONFIGURATIONFILTER and NM_DIRECTIVE child elements rather than as attributes.
 */
package COM.elrolix.fmeserver.api.configuration.migration;

import COM.elrolix.fmeserver.api.FMEServerUtils;
import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;
import COM.elrolix.utility.ds.FormattedDate;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.dom4j.Element;

/**
 * <b>FMEConfigurationMigrationJob</b>class  is the Design time representation a fme server migration job.
 *
 *
 * Each migration job represents the configuration of a migrate Action, either an export or an import.
 */
public class FMEConfigurationMigrationJob implements IFMEConfigurationMigrationJob, IFMEServerMessageConstants
{
    // XMl TAGS definitions
    private static final String kXmlConfigurationMigrationJob_Element = "MIGRATIONJOB";
    /**
     * Attribute names on the MIGRATIONJOB element; the private constructor and addElement must use
     * the same keys for a job to survive a round trip.
     */
    private static final String kXmlConfigurationMigrationJob_Id = "jobId";
    private static final String kXmlConfigurationMigrationJob_Host = "host";
    private static final String kXmlConfigurationMigrationJob_Type = "jobType";
    private static final String kXmlConfigurationMigrationJob_ContentType = "contentType";
    private static final String kXmlConfigurationMigrationJob_StartTime = "startTime";
    private static final String kXmlConfigurationMigrationJob_EndTime = "endTime";
    private static final String kXmlConfigurationMigrationJob_Status = "status";
    private static final String kXmlConfigurationMigrationJob_ResourceName = "resourceName";
    private static final String kXmlConfigurationMigrationJob_PackagePath = "packagePath";
    private static final String kXmlConfigurationMigrationJob_PackageName = "packageName";
    private static final String kXmlConfigurationMigrationJob_UpdateMode = "updateMode";
    private static final String kXmlConfigurationMigrationJob_ProjectUpdateMode = "projectUpdateMode";
    private static final String kXmlConfigurationMigrationJob_PauseNotifications = "pauseNotifications";
    private static final String kXmlConfigurationMigrationJob_Result = "result";
    private static final String kXmlConfigurationMigrationJob_UserName = "userName";
    private static final String kXmlConfigurationMigrationJob_ExcludeSensitiveData = "excludeSensitiveData";
    private static final String kXmlConfigurationMigrationJob_DisableProjectItems = "disableProjectItems";

    private final long id_;
    private final String host_;
    private final IFMEConfigurationConstants.MigrationJobType jobType_;
    private final IFMEConfigurationConstants.MigrationContentType contentType_;
    private final Date startTime_;
    private final Date endTime_;
    private final IFMEConfigurationConstants.MigrationJobStatus status_;
    /**
     * Null when the job was built with the second constructor or when the XML had no
     * CONFIGURATIONFILTER child.
     */
    private final IFMEConfigurationFilter filter_;
    /**
     * Directive names mapped to values; after decoding it is null rather than empty when there
     * were no NM_DIRECTIVE children.
     */
    private final Map<String, String> nmDirectives_;
    private final String resourceName_;
    private final String packagePath_;
    private final String packageName_;
    private final String updateMode_;
    private final String projectUpdateMode_;
    /**
     * Boolean wrappers rather than primitives, so that null can mean the setting was not given;
     * addElement leaves the attribute out in that case.
     */
    private final Boolean pauseNotification_;
    private final String result_;
    private final String userName_;
    private final Boolean excludeSensitiveData_;
    private final Boolean disableProjectItems_;

    /**
     * Takes a filter and the exclude-sensitive-data flag; the update modes, pause-notifications
     * and disable-project-items stay null, so addElement writes none of them.
     */
    public FMEConfigurationMigrationJob(long id, String host,
                                        IFMEConfigurationConstants.MigrationJobType type,
                                        IFMEConfigurationConstants.MigrationContentType contentType,
                                        Date startTime, Date endTime,
                                        IFMEConfigurationConstants.MigrationJobStatus status,
                                        IFMEConfigurationFilter filter, Map<String, String> nmDirectives,
                                        String resourceName, String packagePath, String packageName,
                                        String result, String userName, boolean excludeSensitiveInfo)
    {
        id_ = id;
        host_ = host;
        jobType_ = type;
        contentType_ = contentType;
        startTime_ = startTime;
        endTime_ = endTime;
        status_ = status;
        filter_ = filter;
        nmDirectives_ = nmDirectives;
        resourceName_ = resourceName;
        packagePath_ = packagePath;
        packageName_ = packageName;

        updateMode_ = null;
        projectUpdateMode_ = null;
        pauseNotification_ = null;
        result_ = result;
        userName_ = userName;
        // Autoboxed from the primitive parameter, so excludeSensitiveData is never null for jobs
        // built here and addElement always writes it.
        excludeSensitiveData_ = excludeSensitiveInfo;
        disableProjectItems_ = null;
    }

    /**
     * Takes update modes and the pause-notifications and disable-project-items flags but no
     * filter; filter and exclude-sensitive-data stay null and are left out when encoded.
     */
    public FMEConfigurationMigrationJob(long id, String host,
                                        IFMEConfigurationConstants.MigrationJobType type,
                                        IFMEConfigurationConstants.MigrationContentType contentType,
                                        Date startTime, Date endTime,
                                        IFMEConfigurationConstants.MigrationJobStatus status,
                                        Map<String, String> nmDirectives,
                                        String resourceName, String packagePath,
                                        String packageName, String updateMode, String projectUpdateMode,
                                        boolean pauseNotification, String result, String userName,
                                        boolean disableProjectItems)
    {
        id_ = id;
        host_ = host;
        jobType_ = type;
        contentType_ = contentType;
        startTime_ = startTime;
        endTime_ = endTime;
        status_ = status;
        filter_ = null;
        nmDirectives_ = nmDirectives;
        resourceName_ = resourceName;
        packagePath_ = packagePath;
        packageName_ = packageName;
        updateMode_ = updateMode;
        projectUpdateMode_ = projectUpdateMode;
        // Autoboxed from the primitive parameter, so this flag and disableProjectItems below are
        // never null for jobs built by this constructor.
        pauseNotification_ = pauseNotification;
        result_ = result;
        userName_ = userName;

        excludeSensitiveData_ = null;
        disableProjectItems_ = disableProjectItems;
    }

    private FMEConfigurationMigrationJob(Element node)
    {
        // jobId, jobType, contentType and status are required: a missing or non-numeric jobId
        // makes parseLong throw, and a missing or unknown enum name makes valueOf throw.
        id_ = Long.parseLong(node.attributeValue(kXmlConfigurationMigrationJob_Id));
        host_ = node.attributeValue(kXmlConfigurationMigrationJob_Host);
        // valueOf matches the constant name exactly, case included, with no normalisation of the
        // attribute text.
        jobType_ = IFMEConfigurationConstants.MigrationJobType.valueOf(node.attributeValue(kXmlConfigurationMigrationJob_Type));
        contentType_ = IFMEConfigurationConstants.MigrationContentType.valueOf(node.attributeValue(kXmlConfigurationMigrationJob_ContentType));
        startTime_ = FormattedDate.parseDateValue(node.attributeValue(kXmlConfigurationMigrationJob_StartTime));
        endTime_ = FormattedDate.parseDateValue(node.attributeValue(kXmlConfigurationMigrationJob_EndTime));
        status_ = IFMEConfigurationConstants.MigrationJobStatus.valueOf(node.attributeValue(kXmlConfigurationMigrationJob_Status));
        // Only the first CONFIGURATIONFILTER child is used; when there is none the filter stays
        // null.
        filter_ = Optional.ofNullable(node.element("CONFIGURATIONFILTER"))
                .map(FMEConfigurationFilter::new)
                .orElse(null);
        // An empty list of NM_DIRECTIVE children gives null, not an empty map, so a job encoded
        // with an empty directive map reads back with null directives.
        nmDirectives_ = Optional.ofNullable(node.elements("NM_DIRECTIVE"))
                .filter(nmDirectiveNodes -> !nmDirectiveNodes.isEmpty())
                .map(nmDirectiveNodes -> nmDirectiveNodes.stream()
                        .collect(FMEServerUtils.toHashMap(nmDirectiveNode -> nmDirectiveNode.attributeValue("name"),
                                nmDirectiveNode -> nmDirectiveNode.attributeValue("value")))).orElse(null);
        // Empty attribute values become null here, matching addElement, which skips empty strings;
        // for example packageName="" decodes to null.
        resourceName_ = nullIfEmpty(node.attributeValue(kXmlConfigurationMigrationJob_ResourceName));
        packagePath_ = nullIfEmpty(node.attributeValue(kXmlConfigurationMigrationJob_PackagePath));
        packageName_ = nullIfEmpty(node.attributeValue(kXmlConfigurationMigrationJob_PackageName));
        updateMode_ = nullIfEmpty(node.attributeValue(kXmlConfigurationMigrationJob_UpdateMode));
        projectUpdateMode_ = nullIfEmpty(node.attributeValue(kXmlConfigurationMigrationJob_ProjectUpdateMode));
        pauseNotification_ = getNullableBoolean(node, kXmlConfigurationMigrationJob_PauseNotifications);
        // result and userName are read as they are, so an empty value stays an empty string rather
        // than becoming null.
        result_ = node.attributeValue(kXmlConfigurationMigrationJob_Result);
        userName_ = node.attributeValue(kXmlConfigurationMigrationJob_UserName);
        excludeSensitiveData_ = getNullableBoolean(node, kXmlConfigurationMigrationJob_ExcludeSensitiveData);
        disableProjectItems_ = getNullableBoolean(node, kXmlConfigurationMigrationJob_DisableProjectItems);
    }

    @Override
    public long getJobId()
    {
        return id_;
    }

    @Override
    public String getHost()
    {
        return host_;
    }

    @Override
    public IFMEConfigurationConstants.MigrationJobType getType()
    {
        return jobType_;
    }

    @Override
    public IFMEConfigurationConstants.MigrationContentType getContentType()
    {
        return contentType_;
    }

    @Override
    public Date getTimeStarted()
    {
        return startTime_;
    }

    @Override
    public Date getTimeFinished() {
        return endTime_;
    }

    @Override
    public IFMEConfigurationConstants.MigrationJobStatus getStatus()
    {
        return status_;
    }

    @Override
    public IFMEConfigurationFilter getFilter()
    {
        return filter_;
    }

    @Override
    public Map<String, String> getNmDirectives()
    {
        return nmDirectives_;
    }

    @Override
    public String getResourceName()
    {
        return resourceName_;
    }

    @Override
    public String getPackagePath()
    {
        return packagePath_;
    }

    @Override
    public String getPackageName()
    {
        return packageName_;
    }

    @Override
    public String getUpdateMode()
    {
        return updateMode_;
    }

    @Override
    public String getProjectUpdateMode()
    {
        return projectUpdateMode_;
    }

    @Override
    public Boolean getPauseNotifications()
    {
        return pauseNotification_;
    }

    @Override
    public String getResult()
    {
        return result_;
    }

    @Override
    public String getUserName()
    {
        return userName_;
    }

    @Override
    public Boolean getExcludeSensitiveData()
    {
        return excludeSensitiveData_;
    }

    @Override
    public Boolean getDisableProjectItems()
    {
        return disableProjectItems_;
    }

    /**
     * Reads only the first MIGRATIONJOB child of jobNode and returns null when there is none.
     */
    public static IFMEConfigurationMigrationJob getJobFromNode(Element jobNode)
    {
        return Optional.ofNullable(jobNode.element(kXmlConfigurationMigrationJob_Element))
                .map(FMEConfigurationMigrationJob::new)
                .orElse(null);
    }

    /**
     * Reads every MIGRATIONJOB child in document order; when there are none the result is an empty
     * list.
     */
    public static List<IFMEConfigurationMigrationJob> getJobsFromNode(Element jobNodes)
    {
        // The detour through List<?> turns the collected list of FMEConfigurationMigrationJob into
        // the interface list type, which a direct cast between these invariant generic types would
        // not allow.
        return (List<IFMEConfigurationMigrationJob>) (List<?>) jobNodes.elements(kXmlConfigurationMigrationJob_Element)
                .stream()
                .map(FMEConfigurationMigrationJob::new)
                .collect(Collectors.toList());
    }

    /**
     * Writes the required attributes first, then optional children and attributes only when they
     * are set; getType, getContentType and getStatus must be non-null because toString is called
     * on them.
     */
    private static void addElement(IFMEConfigurationMigrationJob migrationJob, Element root)
    {
        Element elem = root.addElement(kXmlConfigurationMigrationJob_Element);
        elem.addAttribute(kXmlConfigurationMigrationJob_Id, String.valueOf(migrationJob.getJobId()));
        elem.addAttribute(kXmlConfigurationMigrationJob_Host, migrationJob.getHost());
        elem.addAttribute(kXmlConfigurationMigrationJob_Type, migrationJob.getType().toString());
        elem.addAttribute(kXmlConfigurationMigrationJob_ContentType, migrationJob.getContentType().toString());
        elem.addAttribute(kXmlConfigurationMigrationJob_StartTime, FormattedDate.formatDate(migrationJob.getTimeStarted()));
        elem.addAttribute(kXmlConfigurationMigrationJob_EndTime, FormattedDate.formatDate(migrationJob.getTimeFinished()));
        elem.addAttribute(kXmlConfigurationMigrationJob_Status, migrationJob.getStatus().toString());

        IFMEConfigurationFilter filter = migrationJob.getFilter();
        // The filter tree is nested as a CONFIGURATIONFILTER child through
        // FMEConfigurationFilter.addElement, which the private constructor reads back through the
        // filter's Element constructor.
        if (filter != null) FMEConfigurationFilter.addElement(migrationJob.getFilter(), elem);

        Map<String, String> nmDirectives = migrationJob.getNmDirectives();
        if (nmDirectives != null)
        {
            for (Map.Entry<String, String> directive : migrationJob.getNmDirectives().entrySet())
            {
                Element elemNMDirective = elem.addElement("NM_DIRECTIVE");
                elemNMDirective.addAttribute("name", directive.getKey());
                // String.valueOf turns a null directive value into the text "null", which then
                // reads back as the string "null" rather than as null.
                elemNMDirective.addAttribute("value", String.valueOf(directive.getValue()));
            }
        }

        String resourceName = migrationJob.getResourceName();
        // Null or empty strings are skipped, so the private constructor finds no attribute and
        // nullIfEmpty restores null.
        if (!StringUtils.isEmpty(resourceName)) elem.addAttribute(kXmlConfigurationMigrationJob_ResourceName, resourceName);
        String packagePath = migrationJob.getPackagePath();
        if (!StringUtils.isEmpty(packagePath)) elem.addAttribute(kXmlConfigurationMigrationJob_PackagePath, packagePath);
        String packageName = migrationJob.getPackageName();
        if (!StringUtils.isEmpty(packageName)) elem.addAttribute(kXmlConfigurationMigrationJob_PackageName, packageName);
        String updateMode = migrationJob.getUpdateMode();
        if (!StringUtils.isEmpty(updateMode)) elem.addAttribute(kXmlConfigurationMigrationJob_UpdateMode, updateMode);
        String projUpdateMode = migrationJob.getProjectUpdateMode();
        if (!StringUtils.isEmpty(projUpdateMode)) elem.addAttribute(kXmlConfigurationMigrationJob_ProjectUpdateMode, projUpdateMode);

        Boolean pauseNotifications = migrationJob.getPauseNotifications();
        // Written as "true" or "false", which getNullableBoolean parses back with Boolean.valueOf.
        if (pauseNotifications != null) elem.addAttribute(kXmlConfigurationMigrationJob_PauseNotifications, String.valueOf(pauseNotifications));

        // Unlike the optional fields above, result and userName are added without a null or empty
        // check.
        elem.addAttribute(kXmlConfigurationMigrationJob_Result, migrationJob.getResult());
        elem.addAttribute(kXmlConfigurationMigrationJob_UserName, migrationJob.getUserName());

        Boolean excludeAllSensitiveData = migrationJob.getExcludeSensitiveData();
        if (excludeAllSensitiveData != null)
            elem.addAttribute(kXmlConfigurationMigrationJob_ExcludeSensitiveData, String.valueOf(excludeAllSensitiveData));

        Boolean disableProjectItems = migrationJob.getDisableProjectItems();
        if (disableProjectItems != null) elem.addAttribute(kXmlConfigurationMigrationJob_DisableProjectItems,
                String.valueOf(disableProjectItems));
    }

    @Override
    public void encodeTo(Element root)
    {
        // Each call appends a new MIGRATIONJOB element to root, so encoding twice into the same
        // root gives two job elements.
        addElement(this, root);
    }

    /**
     * Maps both null and "" to null; any other string, including whitespace such as " ", is
     * returned unchanged because StringUtils.isEmpty does not trim.
     */
    private static String nullIfEmpty(String value)
    {
        if (StringUtils.isEmpty(value)) return null;
        return value;
    }

    /**
     * Returns null for an absent or empty attribute; otherwise Boolean.valueOf gives true only for
     * "true" in any letter case, so "yes" or "1" decode to false.
     */
    private static Boolean getNullableBoolean(Element node, String key)
    {
        String value = nullIfEmpty(node.attributeValue(key));
        if (value != null) return Boolean.valueOf(value);
        return null;
    }
}
