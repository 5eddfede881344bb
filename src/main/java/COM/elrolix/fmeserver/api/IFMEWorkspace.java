package COM.elrolix.fmeserver.api;

import COM.elrolix.fmeserver.api.packages.IFMEPackage;

import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Represents a workspace in FME. The workspace can be used by a user to examine the internal logic of a workspace.
 *
 */
public interface IFMEWorkspace extends IEncodable {

    /**
     * @return String
     */
    String getName();

    /**
     * @return String
     */
    String getTitle();

    /**
     * @return String
     */
    String getDescription();

    /**
     * @return boolean
     */
    boolean getIsEnabled();

    /**
     * Get the workspace parameters for this workspace.
     *
     * @return List of FMEParameter
     */
    List<IFMEParameter> getParameters();

    /**
     * Get the source datasets for this workspace
     *
     * @return List of source FMEDataset
     */
    List<IFMEDataset> getSourceDatasets();

    /**
     * Gets destination datasets for this workspace
     *
     * @return List of destination FMEDataset
     */
    List<IFMEDataset> getDestinationDatasets();

    /**
     * Gets source feature types for this workspace
     *
     * @return List of source FMEFeatureType
     */
    List<IFMEFeatureType> getSourceFeatureTypes();

    /**
     * Gets destination feature types for this workspace
     *
     * @return List of destination FMEFeatureType
     */
    List<IFMEFeatureType> getDestinationFeatureTypes();

    /**
     * Gets a property accessor for this workspace
     *
     * @return FMEPropertyAccessor
     */
    IFMEPropertyAccessor getPropertyAccessor();

    List<IFMEResource> getResources();

    /**
     * The only mutator on this interface. It declares FMEServerException, while the getters do
     * not.
     */
    void updatePropertyAccessor(IFMEPropertyAccessor pa) throws FMEServerException;

    long getFileSize();

    String getCategory();

    String getRequirements();

    String getRequirementsKeyword();

    String getUsage();

    String getHistory();

    /**
     * The save date and build come back as strings, while getLastPublishDate returns a Date.
     */
    String getLastSaveDate();

    String getLastSaveBuild();

    long getBuildNumber();

    String getLegalTermsConditions();

    UUID getUserID();

    String getUserName();

    Date getLastPublishDate();

    /**
     * The run averages are longs, except the CPU percentage, which is a double.
     */
    long getAvgElapsedTime();

    long getAvgCpuTime();

    double getAvgCpuPct();

    long getAvgPeakMemUsage();

    long getTotalRuns();

    List<IFMEPackage> getPackages();

    /**
     * Returned as a List of strings, not the name-value Map used on IFMETransformationRequest.
     */
    List<String> getDeploymentParameters();
}
