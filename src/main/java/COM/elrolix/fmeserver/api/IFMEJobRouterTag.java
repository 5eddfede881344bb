package COM.elrolix.fmeserver.api;

import java.util.List;

/**
 * Representation of FME Server Job Router tag information
 */
public interface IFMEJobRouterTag extends IEncodable {

    /**
     * Returns the name of the tag.
     *
     * @return the tag name.
     */
    String getName();

    /**
     * Returns the description for the tag.
     *
     * @return tag description.
     */
    String getDescription();

    /**
     * Return the list of engine associations assigned to this tag.
     *
     * @return list of engine association names.
     */
    List<String> getEngineAssociations();

    /**
     * Return the list of repository associations assigned to this tag.
     *
     * @return list of repository association names.
     */
    List<String> getRepositoryAssociations();

    /**
     * Return whether the tag is the default tag.
     *
     * @return {code true} if the tag is the default tag.
     */
    boolean isDefaultTag();

    /**
     * Return the priority of this job routing tag.
     *
     * @return the priority of this job routing tag.
     */
    int getPriority();

    /**
     * Return the type of this job routing tag.
     *
     * @return the type of this job routing tag, {FMEJobRouterTagType}.
     */
    FMEJobRouterTagType getType();

}
