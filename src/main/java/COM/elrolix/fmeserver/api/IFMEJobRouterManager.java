package COM.elrolix.fmeserver.api;

import java.util.List;

/**
 * Interface to manage tag resources.
 * <p>
 * Tag resources are queues and streams.
 */
public interface IFMEJobRouterManager {
    /**
     * Create a new tag.
     *
     * @param insertedTag The tag to insert.
     * @throws FMEServerException
     */
    void createTag(IFMEJobRouterTag insertedTag) throws FMEServerException;

    /**
     * Return whether a named tag exists.
     *
     * @param name the tag name to be checked.
     * @return {code true} only if the named tag exists.
     * @throws FMEServerException
     */
    boolean tagExists(String name) throws FMEServerException;

    /**
     * Remove a named tag.
     *
     * @param name the named tag to be removed.
     * @return {code true} if the named tag was removed
     * @throws FMEServerException
     */
    boolean removeTag(String name) throws FMEServerException;

    /**
     * Remove a named tag with the optional option to remove its assignments.
     *
     * @param name               the named tag to be removed.
     * @param removeAssignations {code true} if assignments associated with the tag should also be removed.
     * @return {code true} if the named tag was removed.
     * @throws FMEServerException
     */
    boolean removeTag(String name, boolean removeAssignations) throws FMEServerException;

    /**
     * Remove a named tag with the optional options to remove its assignments and to force removal.
     *
     * @param name               The named tag to be removed.
     * @param removeAssignations {code true} if assignments associated with the tag should also be removed.
     * @param forceRemove        {code true} to forcibly remove the tag without confirmation.
     * @return {code true} if the named tag was removed.
     * @throws FMEServerException
     */
    boolean removeTag(String name, boolean removeAssignations, boolean forceRemove) throws FMEServerException;

    /**
     * Assign an engine to a named tag.
     *
     * @param name       The named tag to be associated with the given engine.
     * @param engineName The engine to associate with the given tag.
     * @return {code true} if the given engine was assigned to the given tag.
     * @throws FMEServerException
     */
    boolean assignEngineExclusivelyToTag(String name, String engineName) throws FMEServerException;

    /**
     * Return the information about a named tag.
     *
     * @param name The named tag to be returned.
     * @return Information about the currently tagged named tag.
     * @throws FMEServerException
     */
    IFMEJobRouterTag getTag(String name) throws FMEServerException;

    /**
     * Return info about all defined non-default tags.
     *
     * @return List of non-default tag information.
     * @throws FMEServerException
     */
    List<IFMEJobRouterTag> getTags() throws FMEServerException;

    /**
     * Return a range of tag information.
     *
     * @param start index of first tag to return
     * @param count number of tags to return
     * @return a list of tag information.
     * @throws FMEServerException
     */
    List<IFMEJobRouterTag> getTags(int start, int count) throws FMEServerException;

    /**
     * Return info about all defined non-default tags with the optional sort order specification.
     *
     * @param sortColumn the column on which to sort
     * @param sortOrder  sort order: either {@code "ASC"} or {@code "DESC"}.
     * @return List of non-default tag information.
     * @throws FMEServerException
     */
    List<IFMEJobRouterTag> getTags(String sortColumn, String sortOrder) throws FMEServerException;

    /**
     * Return a range of tag information with the optional sort order specification.
     *
     * @param start      index of first tag to return
     * @param count      number of tags to return
     * @param sortColumn the column on which to sort
     * @param sortOrder  sort order: either {@code "ASC"} or {@code "DESC"}.
     * @return a list of tag information.
     * @throws FMEServerException
     */
    List<IFMEJobRouterTag> getTags(int start, int count, String sortColumn, String sortOrder) throws FMEServerException;

    /**
     * Return the information about all engines including their assigned job queues.
     *
     * @return a list of {@code IFMEJobRouterTag} objects containing the name, description, list of engine associations and
     * list of repository associations corresponding to each tag. Each {@code IFMEJobRouterTag} in the list
     * has its {@code Type} set to ROUTING_TYPE_ENGINE.
     * @throws FMEServerException
     */
    List<IFMEJobRouterTag> getAllTagSummaries() throws FMEServerException;

    /**
     * Return the number of non-default tags.
     *
     * @return the number of non-default tags.
     * @throws FMEServerException
     */
    long getNumTags() throws FMEServerException;

    /**
     * Return the number of non-default tags that contain a properties with a certain value.
     *
     * @param propertyKey   the property to filter by (eg: "name", "description", "priority").
     * @param propertyValue the clause to use when comparing the property value to value.
     * @return the number of non-default tags.
     * @throws FMEServerException
     */
    long getNumTags(String propertyKey, String propertyValue) throws FMEServerException;

    /**
     * Return the default tag.
     *
     * @return the default tag.
     * @throws FMEServerException
     */
    IFMEJobRouterTag getDefaultTag() throws FMEServerException;

    /**
     * Replace the configuration of a tag without updating the assignments
     *
     * @param tag The tag to update.
     * @throws FMEServerException
     */
    void updateTag(IFMEJobRouterTag tag) throws FMEServerException;

    /**
     * Replace the configuration of a tag with optional updating the assignments.
     *
     * @param tag                The tag to update.
     * @param updateAssignations {code true} to update the assignments along with the tag, or {code} false to leave
     *                           assignments unchanged.
     * @throws FMEServerException
     */
    void updateTag(IFMEJobRouterTag tag, boolean updateAssignations) throws FMEServerException;

    /**
     * Refresh the engine and job queue assignments across the cluster and returns.
     *
     * @throws FMEServerException
     */
    void refreshJobRouting() throws FMEServerException;
}
