/*
 * Models one workspace definition as an immutable set of metadata, run statistics and child lists,
 * and moves it to and from a dom4j WORKSPACE_DEFINITIONS element. It is built either from plain
 * values or by parsing a node, where free-text attributes are decoded with FMEParsableTextUtil and
 * child parsing goes to FMEDataset, FMEParameter, FMEPropertyAccessor, FMEResource and
 * FMEWorkspaceConnection. Datasets arrive as one list, are split into source and destination
 * lists, and feature types are then gathered from each side. Most string getters pass the stored
 * value through FMEServerUtils.prettyUpString, and addElement reads through those getters, so it
 * writes the prettied values. Only the node constructor keeps the channel and resource helpers
 * that updatePropertyAccessor uses to send its request.
 */
package COM.elrolix.fmeserver.api;

import COM.elrolix.fmeserver.api.namedconnection.FMEWorkspaceConnection;
import COM.elrolix.fmeserver.api.namedconnection.IFMEWorkspaceConnection;
import COM.elrolix.fmeserver.api.packages.IFMEPackage;
import COM.elrolix.utility.FMEParsableTextUtil;
import COM.elrolix.utility.ds.FormattedDate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import org.dom4j.Element;
import org.json.JSONObject;

/**
 * This is an object for the definition of the workspace. Basically it is a
 * representation of a repository object.
 *
 */
public class FMEWorkspace implements IFMEWorkspace, IFMEServerMessageConstants {
    /**
     * Set only by the node-parsing constructor; the value-based constructors leave both helpers
     * null, and updatePropertyAccessor dereferences both.
     */
    private final IFMEServerChannel channelHelper_;
    private final FMEServerResourceHelper resourceHelper_;
    /**
     * The short public constructor stores -1 here, and addElement(IFMEWorkspace, Element) writes
     * this field directly rather than a getter value.
     */
    private final long id_;
    private final String name_;
    private final String title_;
    private final String description_;
    private final boolean isEnabled_;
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
    private final long avgElapsedTime_;
    private final long avgCpuTime_;
    private final long avgPeakMemUsage_;
    private final long totalRuns_;
    private final List<IFMEDataset> destinationDatasets_;
    private final List<IFMEFeatureType> destinationFeatureTypes_;
    private final List<IFMEParameter> parameters_;
    /**
     * Only the first public constructor supplies these; the other two construction paths store
     * null.
     */
    private final List<JSONObject> jsonParameters_;
    private final List<String> deploymentParameters_;
    private final List<IFMEWorkspaceConnection> connections_;
    private final List<IFMEPackage> packages_;
    private final List<IFMEDataset> sourceDatasets_;
    /**
     * In the node constructor this holds the feature types of each source dataset, concatenated in
     * dataset order; destinationFeatureTypes_ is built the same way from the destination datasets.
     */
    private final List<IFMEFeatureType> sourceFeatureTypes_;
    private final List<IFMEResource> resources_;
    private final IFMEPropertyAccessor propAcc_;

    /**
     * Builds a workspace with no server id: it stores id -1, a null user id, an empty user name,
     * null resources and null helpers, and keeps the given connection, package, deployment
     * parameter and JSON parameter lists.
     */
    public FMEWorkspace(String name, String title, String description, boolean isEnabled, long fileSize, String category, String requirements,
            String requirementsKeyword, String usage, String history, String lastSaveDate, String lastSaveBuild, long buildNum,
            String legalTermsConditions, Date lastPublishDate, long avgElapsedTime, long avgCpuTime, long avgPeakMemUsage, long totalRuns,
            List<IFMEDataset> destinationDatasets, List<IFMEFeatureType> destinationFeatureTypes, List<IFMEParameter> parameters,
            List<JSONObject> jsonParameters, List<IFMEDataset> sourceDatasets, List<IFMEFeatureType> sourceFeatureTypes, IFMEPropertyAccessor propAcc,
            final List<IFMEWorkspaceConnection> connections, final List<IFMEPackage> packages, final List<String> deploymentParameters) {
        this(-1, name, title, description, isEnabled, fileSize, category, requirements, requirementsKeyword, usage, history, lastSaveDate, lastSaveBuild,
                buildNum, legalTermsConditions, null, "", lastPublishDate, avgElapsedTime, avgCpuTime, avgPeakMemUsage, totalRuns, destinationDatasets,
                destinationFeatureTypes, parameters, jsonParameters, sourceDatasets, sourceFeatureTypes, propAcc, null, connections, packages,
                deploymentParameters);
    }

    /**
     * Builds a workspace with an id and user but no JSON parameters (null); connections, packages
     * and deployment parameters become immutable empty lists.
     */
    public FMEWorkspace(long id, String name, String title, String description, boolean isEnabled, long fileSize, String category, String requirements,
            String requirementsKeyword, String usage, String history, String lastSaveDate, String lastSaveBuild, long buildNum,
            String legalTermsConditions, UUID userID, String userName, Date lastPublishDate, long avgElapsedTime, long avgCpuTime,
            long avgPeakMemUsage, long totalRuns, List<IFMEDataset> destinationDatasets, List<IFMEFeatureType> destinationFeatureTypes,
            List<IFMEParameter> parameters, List<IFMEDataset> sourceDatasets,
            List<IFMEFeatureType> sourceFeatureTypes, IFMEPropertyAccessor propAcc, List<IFMEResource> resources) {
        this(id, name, title, description, isEnabled, fileSize, category, requirements, requirementsKeyword, usage, history, lastSaveDate, lastSaveBuild,
                buildNum, legalTermsConditions, userID, userName, lastPublishDate, avgElapsedTime, avgCpuTime, avgPeakMemUsage, totalRuns, destinationDatasets,
                destinationFeatureTypes, parameters, null, sourceDatasets, sourceFeatureTypes, propAcc, resources, Collections.emptyList(),
                Collections.emptyList(), Collections.emptyList());
    }

    /**
     * Single assignment point for both public value constructors; lists are stored as given, so
     * the caller and this object share the same list instances.
     */
    private FMEWorkspace(long id, String name, String title, String description, boolean isEnabled, long fileSize, String category, String requirements,
            String requirementsKeyword, String usage, String history, String lastSaveDate, String lastSaveBuild, long buildNum,
            String legalTermsConditions, UUID userID, String userName, Date lastPublishDate, long avgElapsedTime, long avgCpuTime,
            long avgPeakMemUsage, long totalRuns, List<IFMEDataset> destinationDatasets, List<IFMEFeatureType> destinationFeatureTypes,
            List<IFMEParameter> parameters, List<JSONObject> jsonParameters, List<IFMEDataset> sourceDatasets,
            List<IFMEFeatureType> sourceFeatureTypes, IFMEPropertyAccessor propAcc, List<IFMEResource> resources,
            final List<IFMEWorkspaceConnection> connections, final List<IFMEPackage> packages, final List<String> deploymentParameters) {
        channelHelper_ = null;
        resourceHelper_ = null;
        id_ = id;
        name_ = name;
        title_ = title;
        description_ = description;
        isEnabled_ = isEnabled;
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
        avgElapsedTime_ = avgElapsedTime;
        avgCpuTime_ = avgCpuTime;
        avgPeakMemUsage_ = avgPeakMemUsage;
        totalRuns_ = totalRuns;
        destinationDatasets_ = destinationDatasets;
        destinationFeatureTypes_ = destinationFeatureTypes;
        parameters_ = parameters;
        jsonParameters_ = jsonParameters;
        sourceDatasets_ = sourceDatasets;
        sourceFeatureTypes_ = sourceFeatureTypes;
        propAcc_ = propAcc;
        resources_ = resources;
        connections_ = connections;
        packages_ = packages;
        deploymentParameters_ = deploymentParameters;
    }

    /**
     * Every numeric attribute goes through Long.parseLong, so a missing or non-numeric
     * workspace_id, filesize, buildnumber or run statistic throws NumberFormatException;
     * is_enabled becomes true only for "true" in any case, otherwise false.
     */
    public FMEWorkspace(IFMEServerChannel channelHelper, FMEServerResourceHelper resourceHelper, Element node) {
        channelHelper_ = channelHelper;
        resourceHelper_ = resourceHelper;
        id_ = Long.parseLong(node.attributeValue("workspace_id"));
        isEnabled_ = Boolean.parseBoolean(node.attributeValue("is_enabled"));
        name_ = node.attributeValue("name");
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
        userName_ = node.attributeValue("username");
        // The last-save user id is optional: an absent attribute gives null, matching addElement,
        // which omits the attribute for a null id; a present but malformed value makes
        // UUID.fromString throw IllegalArgumentException.
        userID_ = Optional.ofNullable(node.attributeValue("lastsaveuserid")).map(UUID::fromString).orElse(null);
        lastPublishDate_ = FormattedDate.parseDateValue(node.attributeValue("lastpublishdate"));
        avgElapsedTime_ = Long.parseLong(node.attributeValue("avgElapsedTime"));
        avgCpuTime_ = Long.parseLong(node.attributeValue("avgCpuTime"));
        avgPeakMemUsage_ = Long.parseLong(node.attributeValue("avgPeakMemUsage"));
        totalRuns_ = Long.parseLong(node.attributeValue("totalRuns"));

        // Split the datasets into sources and destinations
        List<IFMEDataset> allDatasets = FMEDataset.getDatasetsFromNode(channelHelper, resourceHelper, node);
        sourceDatasets_ = new ArrayList<>();
        destinationDatasets_ = new ArrayList<>();
        // Each dataset lands in exactly one list; anything whose isSource returns false counts as
        // a destination.
        for (IFMEDataset dataset : allDatasets) {
            if (dataset.isSource()) {
                sourceDatasets_.add(dataset);
            } else {
                destinationDatasets_.add(dataset);
            }
        }
        // Gathered after the split so each feature type follows its dataset's side; for source
        // datasets A with types a1, a2 and B with b1, the list is a1, a2, b1.
        sourceFeatureTypes_ = new ArrayList<>();
        for (IFMEDataset sourceDataset : sourceDatasets_) {
            sourceFeatureTypes_.addAll(sourceDataset.getFeatureTypes());
        }
        destinationFeatureTypes_ = new ArrayList<>();
        for (IFMEDataset destinationDataset : destinationDatasets_) {
            destinationFeatureTypes_.addAll(destinationDataset.getFeatureTypes());
        }
        parameters_ = FMEParameter.getParametersFromNode(node);
        // Nothing here is read for JSON parameters, packages or deployment parameters: the first
        // is null and the other two are immutable empty lists, so adding to them throws
        // UnsupportedOperationException.
        jsonParameters_ = null;
        propAcc_ = FMEPropertyAccessor.getPropertyAccessorFromNode(node);
        resources_ = FMEResource.getResourcesFromNode(node);
        connections_ = FMEWorkspaceConnection.getConnectionsFromNode(node);
        packages_ = Collections.emptyList();
        deploymentParameters_ = Collections.emptyList();
    }

    @Override
    public String getName() {
        // Text getters return the stored value after FMEServerUtils.prettyUpString; getUserName is
        // the text getter that returns its field unchanged.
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
    public boolean getIsEnabled() {
        return isEnabled_;
    }

    @Override
    public List<IFMEParameter> getParameters() {
        // Returns the held list itself, not a copy, so a caller's changes are seen by this
        // workspace; the other list getters behave the same.
        return parameters_;
    }

    public List<JSONObject> getJsonParameters() {
        return jsonParameters_;
    }

    /**
     * Holds parsed connections for a node-built workspace and an empty list for one built by the
     * id-based constructor.
     */
    public List<IFMEWorkspaceConnection> getConnections() {
        return connections_;
    }

    @Override
    public List<IFMEDataset> getSourceDatasets() {
        return sourceDatasets_;
    }

    @Override
    public List<IFMEDataset> getDestinationDatasets() {
        return destinationDatasets_;
    }

    @Override
    public List<IFMEFeatureType> getSourceFeatureTypes() {
        return sourceFeatureTypes_;
    }

    @Override
    public List<IFMEFeatureType> getDestinationFeatureTypes() {
        return destinationFeatureTypes_;
    }

    @Override
    public IFMEPropertyAccessor getPropertyAccessor() {
        return propAcc_;
    }

    @Override
    public List<IFMEResource> getResources() {
        return resources_;
    }

    @Override
    public long getFileSize() {
        return fileSize_;
    }

    /**
     * Sends REP_UPDATE_WORKSPACEPROPERTYACCESSOR with this workspace's id and the new accessor. It
     * leaves propAcc_ unchanged, so getPropertyAccessor still returns the old accessor afterwards.
     * A null argument is rejected before any request is built.
     */
    @Override
    public void updatePropertyAccessor(IFMEPropertyAccessor propertyAccessor) throws FMEServerException {
        if (propertyAccessor == null) {
            // The message text comes from the QSInvalidParameter resource, with the parameter name
            // filled in.
            throw new FMEServerException(resourceHelper_.getMessage("QSInvalidParameter", "propertyAccessor", null));
        }
        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("REP_UPDATE_WORKSPACEPROPERTYACCESSOR");
        request.appendString("workspaceID", String.valueOf(id_));
        request.append("propertyAccessorObject", propertyAccessor);
        channelHelper_.genericRequest(request);
    }

    /**
     * Construct workspace from node
     *
     * @param workspaceNode the node contain all the workspace data
     * @return IFMEWorkspace
     */
    static IFMEWorkspace getWorkspaceFromNode(IFMEServerChannel channelHelper, FMEServerResourceHelper resourceHelper, Element workspaceNode) {
        // dom4j element(name) returns only the first WORKSPACE_DEFINITIONS child; when there is
        // none this returns null, so callers must handle null.
        return Optional.ofNullable(workspaceNode.element("WORKSPACE_DEFINITIONS")).map(node -> new FMEWorkspace(channelHelper, resourceHelper, node))
                .orElse(null);
    }

    /**
     * Construct all workspaces from nodes
     *
     * @param workspacesNode the node that contains all the workspaces
     * @return List<IFMEWorkspace> a list containing all workspaces parsed from the nodes in the given parent node
     */
    static List<IFMEWorkspace> getWorkspacesFromNode(IFMEServerChannel channelHelper, FMEServerResourceHelper resourceHelper, Element workspacesNode) {
        // Builds one workspace per WORKSPACE_DEFINITIONS child, in document order; with no
        // matching children the list is empty.
        return workspacesNode.elements("WORKSPACE_DEFINITIONS").stream().map(node -> new FMEWorkspace(channelHelper, resourceHelper, node))
                .collect(Collectors.toList());
    }

    /**
     * Encodes using this object's stored id; the cast throws ClassCastException for any
     * IFMEWorkspace that is not an FMEWorkspace.
     */
    static void addElement(IFMEWorkspace workspace, Element root) {
        FMEWorkspace baseWorkspace = (FMEWorkspace) workspace;
        addElement(baseWorkspace.id_, workspace, root);
    }

    /**
     * Fill element tags and attributes from the given workspace object
     *
     * @param workspaceID the workspace id
     * @param workspace   the workspace object
     * @param root        the element where we need to add new tags and attributes to
     */
    static void addElement(long workspaceID, IFMEWorkspace workspace, Element root) {
        // Attribute names, and which fields go through FMEParsableTextEncode, mirror the reads and
        // decodes in the node constructor, so the two must be changed together.
        Element elem = root.addElement("WORKSPACE_DEFINITIONS");
        elem.addAttribute("workspace_id", String.valueOf(workspaceID));
        elem.addAttribute("is_enabled", String.valueOf(workspace.getIsEnabled()));
        elem.addAttribute("name", workspace.getName());
        elem.addAttribute("title", workspace.getTitle());
        elem.addAttribute("description", FMEParsableTextUtil.FMEParsableTextEncode(workspace.getDescription()));
        elem.addAttribute("filesize", String.valueOf(workspace.getFileSize()));
        elem.addAttribute("category", workspace.getCategory());
        elem.addAttribute("requirements", FMEParsableTextUtil.FMEParsableTextEncode(workspace.getRequirements()));
        elem.addAttribute("requirementskeyword", workspace.getRequirementsKeyword());
        elem.addAttribute("usage", FMEParsableTextUtil.FMEParsableTextEncode(workspace.getUsage()));
        elem.addAttribute("history", FMEParsableTextUtil.FMEParsableTextEncode(workspace.getHistory()));
        elem.addAttribute("lastsavedate", workspace.getLastSaveDate());
        elem.addAttribute("lastsavebuild", workspace.getLastSaveBuild());
        elem.addAttribute("buildnumber", String.valueOf(workspace.getBuildNumber()));
        elem.addAttribute("legaltermsconditions", FMEParsableTextUtil.FMEParsableTextEncode(workspace.getLegalTermsConditions()));
        elem.addAttribute("username", workspace.getUserName());
        // A null user id leaves the attribute out, and the node constructor reads its absence back
        // as null.
        if (workspace.getUserID() != null) {
            elem.addAttribute("lastsaveuserid", workspace.getUserID().toString());
        }
        // formatDate is the writing counterpart of the FormattedDate.parseDateValue call used when
        // reading.
        elem.addAttribute("lastpublishdate", FormattedDate.formatDate(workspace.getLastPublishDate()));
        elem.addAttribute("avgElapsedTime", String.valueOf(workspace.getAvgElapsedTime()));
        elem.addAttribute("avgCpuTime", String.valueOf(workspace.getAvgCpuTime()));
        elem.addAttribute("avgPeakMemUsage", String.valueOf(workspace.getAvgPeakMemUsage()));
        elem.addAttribute("totalRuns", String.valueOf(workspace.getTotalRuns()));
        // datasets list
        List<IFMEDataset> datasets = new ArrayList<>();
        // Destinations are written before sources as one run of dataset elements. The order does
        // not matter on reading because the node constructor splits them again by isSource. A null
        // list is skipped.
        if (workspace.getDestinationDatasets() != null) {
            datasets.addAll(workspace.getDestinationDatasets());
        }
        if (workspace.getSourceDatasets() != null) {
            datasets.addAll(workspace.getSourceDatasets());
        }
        for (IFMEDataset dataset : datasets) {
            FMEDataset.addElement(dataset, elem);
        }
        // Parameters, property accessor and resources are each optional; a null list or accessor
        // writes no element.
        if (workspace.getParameters() != null) {
            for (IFMEParameter parameter : workspace.getParameters()) {
                FMEParameter.addElement(parameter, elem);
            }
        }
        if (workspace.getPropertyAccessor() != null) {
            FMEPropertyAccessor.addElement(workspace.getPropertyAccessor(), elem);
        }
        if (workspace.getResources() != null) {
            for (IFMEResource resource : workspace.getResources()) {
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
    public UUID getUserID() {
        return userID_;
    }

    @Override
    public String getUserName() {
        return userName_;
    }

    @Override
    public Date getLastPublishDate() {
        return lastPublishDate_;
    }

    @Override
    public long getAvgElapsedTime() {
        return avgElapsedTime_;
    }

    @Override
    public long getAvgCpuTime() {
        return avgCpuTime_;
    }

    @Override
    public double getAvgCpuPct() {
        // Average CPU time as a percentage of average elapsed time; for avgCpuTime 50 and
        // avgElapsedTime 200 it gives 50 / 200.0 * 100 = 25.0. Without the double cast, long
        // division would give 0. A zero or negative elapsed time returns 0.0 instead of dividing.
        return getAvgElapsedTime() > 0 ? (getAvgCpuTime() / (double) getAvgElapsedTime()) * 100.0 : 0.0;
    }

    @Override
    public long getAvgPeakMemUsage() {
        return avgPeakMemUsage_;
    }

    @Override
    public long getTotalRuns() {
        return totalRuns_;
    }

    /**
     * Empty unless the first public constructor supplied a list.
     */
    @Override
    public List<IFMEPackage> getPackages() {
        return packages_;
    }

    @Override
    public List<String> getDeploymentParameters() {
        return deploymentParameters_;
    }

    @Override
    public void encodeTo(Element root) {
        // Goes through the cast-based static overload, so the stored id_ is written as
        // workspace_id.
        addElement(this, root);
    }
}
