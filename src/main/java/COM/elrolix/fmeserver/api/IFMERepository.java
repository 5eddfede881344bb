package COM.elrolix.fmeserver.api;

import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Interface to an FME Server repository.
 */
public interface IFMERepository extends IEncodable {

    /**
     * Return the repository name
     *
     * @return the repository name
     */
    String getName();

    /**
     * Return the repository description
     *
     * @return the repository description
     */
    String getDescription();

    /**
     * Returns the owner's UUID
     *
     * @return the owner's UUID
     */
    UUID getOwnerID();

    /**
     * Returns the owners user name as a string
     *
     * @return the owners user name as a string
     */
    String getOwner();

    /**
     * Returns if the repository is shareable
     *
     * @return if the repository is shareable.
     */
    boolean isShareable();

    /**
     * Return whether a named item exists in the repository
     *
     * @param itemName name of the item to look for
     * @return {@code true} if the item exists.
     * @throws FMEServerException
     */
    boolean itemExists(String itemName) throws FMEServerException;

    /**
     * Retrieves an item from FME Server, returning {@code true} if the item was
     * retrieved successfully.
     *
     * @param itemName name of the item to retrieve
     * @param path     path to save downloaded item to
     * @return {@code true} if the {@code FMEItem} was retrieved successfully.
     * @throws FMEServerException
     */
    boolean getItem(String itemName, String path) throws FMEServerException;

    /**
     * Create and add an item to this repository
     *
     * @param itemName path to the item
     * @param path     path to the item to upload to FME Server
     * @throws FMEServerException
     */
    void addItem(String itemName, String path) throws FMEServerException;

    /**
     * Updates an existing item from the repository.
     *
     * @param itemName name of the item to be updated
     * @param item     updated item
     * @throws FMEServerException
     */
    void updateItem(String itemName, String item) throws FMEServerException;

    /**
     * Removes an item from the repository.
     *
     * @param itemName name of the item to remove
     * @return {@code true} if the item has been removed
     * @throws FMEServerException
     */
    boolean removeItem(String itemName) throws FMEServerException;

    /**
     * Return whether a named resource exists in the repository.
     *
     * @param resourceName name of the resource
     * @param resourceType type of the resource
     * @return boolean {@code true} if the resource exists.
     * @throws FMEServerException
     */
    boolean resourceExists(String resourceName, String resourceType) throws FMEServerException;

    /**
     * Retrieves a resource from the repository.
     *
     * @param resourceName name of the resource
     * @param resourceType type of the resource
     * @param localPath    local destination to save the resource
     * @return true if the resource was retrieved successfully.
     * @throws FMEServerException
     */
    boolean getResource(String resourceName, String resourceType, String localPath) throws FMEServerException;

    /**
     * Adds a resource to the repository.
     *
     * @param resourceName name of the resource
     * @param resourceType type of the resource
     * @param localPath    local path of the resource
     * @throws FMEServerException
     */
    void addResource(String resourceName, String resourceType, String localPath) throws FMEServerException;

    /**
     * Updates an existing resource from the repository.
     *
     * @param resourceName name of the resource
     * @param resourceType type of the resource
     * @param localPath    local file path to save downloaded resources
     * @throws FMEServerException
     */
    void updateResource(String resourceName, String resourceType, String localPath) throws FMEServerException;

    /**
     * Removes a resource from the repository.
     *
     * @param resourceName name of the resource
     * @param resourceType type of the resource
     * @return if the resource has been removed
     * @throws FMEServerException
     */
    boolean removeResource(String resourceName, String resourceType) throws FMEServerException;

    /**
     * List the workspace summaries for this repository.
     *
     * @param filters {@code Map<String, String>} of query parameters that includes:
     *                <li>"start" - the start index of the requested returned items for pagination purposes.</li>
     *                <li>"limit" - the maximum number of requested items for pagination purposes.</li>
     *                <li>"orderBy" - the column/field to order by (name, type, title, description, fileSize, version,
     *                lastSaveDate, lastPublishDate, fileCount, userName, totalFileSize, avgElapsedTime, avgCpuTime,
     *                avgCpuPct, avgPeakMemUsage, totalRuns and folder).</li>
     *                <li>"orderByType" - the ordering direction (ASC, DESC).</li>
     *                <li>"filter" - a comma separated list of filters to limit returned items by property values
     *                (see {@link IFMEWorkspaceSummary}).</li>
     *                <li>"isSysAdmin" - whether system administrator access is active for this request to see
     *                all workspaces or just owned workspaces (if running on a multi-tenant mode).</li>
     * @return workspace summaries for this repository.
     * @throws FMEServerException
     */
    List<IFMEWorkspaceSummary> getWorkspaceSummaries(Map<String, String> filters) throws FMEServerException;

    /**
     * Return the workspaces for this repository.
     *
     * @param filters {@code Map<String, String>} of query parameters that includes:
     *                <li>"start" - the start index of the requested returned items for pagination purposes.</li>
     *                <li>"limit" - the maximum number of requested items for pagination purposes.</li>
     *                <li>"orderBy" - the column/field to order by (name, type, title, description, fileSize, version,
     *                lastSaveDate, lastPublishDate, fileCount, userName, totalFileSize, avgElapsedTime, avgCpuTime,
     *                avgCpuPct, avgPeakMemUsage, totalRuns and folder).</li>
     *                <li>"orderByType" - the ordering direction (ASC, DESC).</li>
     *                <li>"filter" - a comma separated list of filters to limit returned items by property values
     *                (see {@link IFMEWorkspaceSummary}).</li>
     *                <li>"isSysAdmin" - whether system administrator access is active for this request to see
     *                all workspaces or just owned workspaces (if running on a multi-tenant mode).</li>
     * @return workspaces for this repository.
     * @throws FMEServerException
     */
    List<IFMEWorkspace> getWorkspaces(Map<String, String> filters) throws FMEServerException;

    /**
     * Return the workspace for this repository.
     *
     * @param name name of workspace.
     * @return workspace for this repository.
     * @throws FMEServerException
     */
    IFMEWorkspace getWorkspace(String name) throws FMEServerException;

    /**
     * Return the custom formats for this repository.
     *
     * @param filters {@code Map<String, String>} of query parameters that includes:
     *                <li>"start" - the start index of the requested returned items for pagination purposes.</li>
     *                <li>"limit" - the maximum number of requested items for pagination purposes.</li>
     *                <li>"orderBy" - the column/field to order by (name, type, title, description, fileSize, version,
     *                lastSaveDate, lastPublishDate, fileCount, userName, totalFileSize, avgElapsedTime, avgCpuTime,
     *                avgCpuPct, avgPeakMemUsage, totalRuns and folder).</li>
     *                <li>"orderByType" - the ordering direction (ASC, DESC).</li>
     *                <li>"filter" - a comma separated list of filters to limit returned items by property values
     *                (see {@link IFMEWorkspaceSummary}).</li>
     *                <li>"isSysAdmin" - whether system administrator access is active for this request to see
     *                all workspaces or just owned workspaces (if running on a multi-tenant mode).</li>
     * @return custom formats for this repository.
     * @throws FMEServerException
     */
    List<IFMECustomFormat> getCustomFormats(Map<String, String> filters) throws FMEServerException;

    /**
     * Return the custom format for this repository.
     *
     * @param name name of custom format.
     * @return custom format for this repository.
     * @throws FMEServerException
     */
    IFMECustomFormat getCustomFormat(String name) throws FMEServerException;

    /**
     * Return the custom transformers for this repository.
     *
     * @param filters {@code Map<String, String>} of query parameters that includes:
     *                <li>"start" - the start index of the requested returned items for pagination purposes.</li>
     *                <li>"limit" - the maximum number of requested items for pagination purposes.</li>
     *                <li>"orderBy" - the column/field to order by (name, type, title, description, fileSize, version,
     *                lastSaveDate, lastPublishDate, fileCount, userName, totalFileSize, avgElapsedTime, avgCpuTime,
     *                avgCpuPct, avgPeakMemUsage, totalRuns and folder).</li>
     *                <li>"orderByType" - the ordering direction (ASC, DESC).</li>
     *                <li>"filter" - a comma separated list of filters to limit returned items by property values
     *                (see {@link IFMEWorkspaceSummary}).</li>
     *                <li>"isSysAdmin" - whether system administrator access is active for this request to see
     *                all workspaces or just owned workspaces (if running on a multi-tenant mode).</li>
     * @return custom transformers for this repository.
     * @throws FMEServerException
     */
    List<IFMECustomTransformer> getCustomTransformers(Map<String, String> filters) throws FMEServerException;

    /**
     * Return the custom transformer for this repository.
     *
     * @param name name of custom transformer.
     * @return custom transformer for this repository.
     * @throws FMEServerException
     */
    IFMECustomTransformer getCustomTransformer(String name) throws FMEServerException;

    /**
     * Return the resources this item uses for this repository.
     *
     * @param name    name of item.
     * @param filters {@code Map<String, String>} of query parameters that includes:
     *                <li>"itemtype" - the item type that all returned items should be.</li>
     *                <li>"type" - filter returned resources by a certain type.</li>
     *                <li>"start" - the start index of the requested returned items for pagination purposes.</li>
     *                <li>"limit" - the maximum number of requested items for pagination purposes.</li>
     *                <li>"lock" - whether to lock the fetch row in the cursor.</li>
     *                <li>"orderBy" - the column/field to order by (type and nameContext).</li>
     *                <li>"orderByType" - the ordering direction (ASC, DESC).</li>
     *                <li>"isSysAdmin" - whether system administrator access is active for this request to see
     *                all workspaces or just owned workspaces (if running on a multi-tenant mode).</li>
     * @return resources this item uses for this repository.
     * @throws FMEServerException
     */
    List<IFMEResource> getResources(String name, Map<String, String> filters) throws FMEServerException;

    /**
     * Return the resource for this repository.
     *
     * @param name         name of workspace.
     * @param resourceName name of resource.
     * @return resource for this repository.
     * @throws FMEServerException
     */
    IFMEResource getResource(String name, String resourceName) throws FMEServerException;

    /**
     * Return the FME Server REST web services for this repository
     *
     * @param filters {@code Map<String, String>} of query parameters that includes:
     *                <li>"start" - the start index of the requested returned items for pagination purposes.</li>
     *                <li>"limit" - the maximum number of requested items for pagination purposes.</li>
     *                <li>"orderBy" - the column/field to order by (name, type, title, description, fileSize, version,
     *                lastSaveDate, lastPublishDate, fileCount, userName, totalFileSize, avgElapsedTime, avgCpuTime,
     *                avgCpuPct, avgPeakMemUsage, totalRuns and folder).</li>
     *                <li>"orderByType" - the ordering direction (ASC, DESC).</li>
     *                <li>"filter" - a comma separated list of filters to limit returned items by property values
     *                (see {@link IFMEWorkspaceSummary}).</li>
     *                <li>"isSysAdmin" - whether system administrator access is active for this request to see
     *                all workspaces or just owned workspaces (if running on a multi-tenant mode).</li>
     * @return a list of FME Server REST web services for this repository.
     * @throws FMEServerException
     */
    List<IFMEWorkspaceService> getWorkspaceServices(Map<String, String> filters) throws FMEServerException;

    /**
     * Return whether a named workspace service for this repository exists.
     *
     * @param itemName    item name.
     * @param serviceName service name.
     * @return {@code true} if the item exists.
     * @throws FMEServerException
     */
    boolean workspaceServiceExists(String itemName, String serviceName) throws FMEServerException;

    /**
     * Register the FME Server REST web service for this repository.
     *
     * @param itemName    item name
     * @param serviceName service name.
     * @throws FMEServerException
     */
    void registerWorkspaceService(String itemName, String serviceName) throws FMEServerException;

    /**
     * Deregister the FME Server REST web service for this repository.
     *
     * @param itemName    item name
     * @param serviceName service name.
     * @return {@code true} if the service was deregistered.
     * @throws FMEServerException
     */
    boolean deregisterWorkspaceService(String itemName, String serviceName) throws FMEServerException;

    /**
     * Update the workspace REST service registration for this repository.
     *
     * @param itemName           item name.
     * @param serviceName        service name.
     * @param enabled            {@code true} to enable / {@code false} to disable.
     * @param propertyAccessor   the workspace's property name and value information
     * @throws FMEServerException
     */
    void updateWorkspaceRegistration(String itemName, String serviceName, boolean enabled,
                                     IFMEPropertyAccessor propertyAccessor) throws FMEServerException;

    /**
     * Return the workspace summary for this repository.
     *
     * @param workspaceName the workspace name.
     * @return workspace summary for this repository.
     * @throws FMEServerException
     */
    IFMEWorkspaceSummary getWorkspaceSummary(String workspaceName) throws FMEServerException;

    /**
     * Return the templates for this repository.
     *
     * @param filters {@code Map<String, String>} of query parameters that includes:
     *                <li>"start" - the start index of the requested returned items for pagination purposes.</li>
     *                <li>"limit" - the maximum number of requested items for pagination purposes.</li>
     *                <li>"orderBy" - the column/field to order by (name, type, title, description, fileSize, version,
     *                lastSaveDate, lastPublishDate, fileCount, userName, totalFileSize, avgElapsedTime, avgCpuTime,
     *                avgCpuPct, avgPeakMemUsage, totalRuns and folder).</li>
     *                <li>"orderByType" - the ordering direction (ASC, DESC).</li>
     *                <li>"filter" - a comma separated list of filters to limit returned items by property values
     *                (see {@link IFMEWorkspaceSummary}).</li>
     *                <li>"isSysAdmin" - whether system administrator access is active for this request to see
     *                all workspaces or just owned workspaces (if running on a multi-tenant mode).</li>
     * @return templates for this repository.
     * @throws FMEServerException
     */
    List<IFMETemplate> getTemplates(Map<String, String> filters) throws FMEServerException;

    /**
     * Return the template for this repository.
     *
     * @param templateName name of the template.
     * @return template for this repository.
     * @throws FMEServerException
     */
    IFMETemplate getTemplate(String templateName) throws FMEServerException;

    /**
     * Return the item in this repository.
     *
     * @param itemName item name
     * @return item for this repository.
     * @throws FMEServerException
     */
    IFMEItem getItem(String itemName) throws FMEServerException;

    /**
     * List for the item summaries for this repository.
     *
     * @param filters {@code Map<String, String>} of query parameters that includes:
     *                <li>"start" - the start index of the requested returned items for pagination purposes.</li>
     *                <li>"limit" - the maximum number of requested items for pagination purposes.</li>
     *                <li>"orderBy" - the column/field to order by (name, type, title, description, fileSize, version,
     *                lastSaveDate, lastPublishDate, fileCount, userName, totalFileSize, avgElapsedTime, avgCpuTime,
     *                avgCpuPct, avgPeakMemUsage, totalRuns and folder).</li>
     *                <li>"orderByType" - the ordering direction (ASC, DESC).</li>
     *                <li>"filter" - a comma separated list of filters to limit returned items by property values
     *                (see {@link IFMEWorkspaceSummary}).</li>
     *                <li>"isSysAdmin" - whether system administrator access is active for this request to see
     *                all workspaces or just owned workspaces (if running on a multi-tenant mode).</li>
     * @return item summaries for this repository.
     * @throws FMEServerException
     */
    List<IFMEItemSummary> getItemSummaries(Map<String, String> filters) throws FMEServerException;

    /**
     * Return the total number of item summaries for this repository.
     *
     * @param filters {@code Map<String, String>} of query parameters that includes:
     *                <li>"lastPublishDate" - the date since which only the items that were updated are returned.</li>
     *                <li>"isSysAdmin" - whether system administrator access is active for this request to see
     *                all workspaces or just owned workspaces (if running on a multi-tenant mode).</li>
     * @return the total number of item summaries for this repository.
     * @throws FMEServerException
     */
    long getNumItemSummaries(Map<String, String> filters) throws FMEServerException;

    /**
     * Return the service summaries of an item in this repository.
     *
     * @param filters {@code Map<String, String>} of query parameters that includes:
     *                <li>"start" - the start index of the requested returned items for pagination purposes.</li>
     *                <li>"limit" - the maximum number of requested items for pagination purposes.</li>
     *                <li>"orderBy" - the column/field to order by (name, type, title, description, fileSize, version,
     *                lastSaveDate, lastPublishDate, fileCount, userName, totalFileSize, avgElapsedTime, avgCpuTime,
     *                avgCpuPct, avgPeakMemUsage, totalRuns and folder).</li>
     *                <li>"orderByType" - the ordering direction (ASC, DESC).</li>
     *                <li>"filter" - a comma separated list of filters to limit returned items by property values
     *                (see {@link IFMEWorkspaceSummary}).</li>
     *                <li>"isSysAdmin" - whether system administrator access is active for this request to see
     *                all workspaces or just owned workspaces (if running on a multi-tenant mode).</li>
     * @return a list of service summaries for this repository.
     * @throws FMEServerException
     */
    List<IFMEServiceSummary> getServiceSummaries(String itemName, Map<String, String> filters) throws FMEServerException;

    /**
     * Mark an item in the repository as a favorite item for the authenticated user.
     *
     * @param itemName name of item to be marked as a favorite
     * @throws FMEServerException
     */
    void addFavoriteItem(String itemName) throws FMEServerException;

    /**
     * Remove an item from the repository as a favorite item for the authenticated user.
     *
     * @param itemName the item name to remove
     * @return true if the item has been removed
     * @throws FMEServerException
     */
    boolean removeFavoriteItem(String itemName) throws FMEServerException;

    /**
     * Return list for the favorite item summaries for this repository.
     *
     * @param filters {@code Map<String, String>} of query parameters that includes:
     *                <li>"start" - the start index of the requested returned items for pagination purposes.</li>
     *                <li>"limit" - the maximum number of requested items for pagination purposes.</li>
     *                <li>"orderBy" - the column/field to order by (name, type, title, description, fileSize, version,
     *                lastSaveDate, lastPublishDate, fileCount, userName, totalFileSize, avgElapsedTime, avgCpuTime,
     *                avgCpuPct, avgPeakMemUsage, totalRuns and folder).</li>
     *                <li>"orderByType" - the ordering direction (ASC, DESC).</li>
     *                <li>"filter" - a comma separated list of filters to limit returned items by property values
     *                (see {@link IFMEWorkspaceSummary}).</li>
     *                <li>"isSysAdmin" - whether system administrator access is active for this request to see
     *                all workspaces or just owned workspaces (if running on a multi-tenant mode).</li>
     * @return favorite item summaries for this repository.
     * @throws FMEServerException
     */
    List<IFMEItemSummary> getFavoriteItemSummaries(String userIDString, Map<String, String> filters) throws FMEServerException;

    /**
     * Return the total number of favorite item summaries for this repository.
     *
     * @param filters {@code Map<String, String>} of query parameters that includes:
     *                <li>"lastPublishDate" - the date since which only the items that were updated are returned.</li>
     * @return the total number of favorite item summaries for this repository.
     * @throws FMEServerException
     */
    long getNumFavoriteItemSummaries(String userIDString, Map<String, String> filters) throws FMEServerException;

    /**
     * Retrieves the base64 encoded thumbnail of the given workspace, resource fec, or custom transformer.
     *
     * @param itemName name of the item
     * @return base64 encoded thumbnail representation
     * @throws FMEServerException
     */
    String getItemThumbnail(String itemName) throws FMEServerException;

    /**
     * Updates the thumbnail of the given workspace, resource fec, or custom transformer.
     *
     * @param itemName  name of the item
     * @param thumbnail base64 thumbnail representation
     * @throws FMEServerException
     */
    void updateItemThumbnail(String itemName, String thumbnail) throws FMEServerException;

    /**
     * Reset the job metrics for the given workspace
     *
     * @param workspaceName name of the workspace
     * @throws FMEServerException
     */
    boolean resetItemJobMetrics(String workspaceName) throws FMEServerException;
}
