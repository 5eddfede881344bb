package COM.elrolix.fmeserver.api;

import java.util.Map;

/**
 * This represents FME job request.
 */
public interface IFMETransformationRequest {

    /**
     * Get the workspace path for the transformation request.
     *
     * @return the workspace path
     */
    String getWorkspacePath();

    /**
     * Set the subsection name in the workspace for the transformation request.
     *
     * @param subsection
     *            the name of the subsection
     */
    void setSubsection(String subsection);

    /**
     * Get the subsection name of the workspace for the transformation request.
     *
     * @return the name of the subsection of the workspace for the transformation request.
     */
    String getSubsection();

    /**
     * Set a published parameter of the workspace.
     *
     * @param paramName
     *            the name of the published parameter
     * @param paramValue
     *            the value of the published parameter
     */
    void setPublishedParameter(String paramName, String paramValue);

    /**
     * Set a set of published parameters of the workspace.
     *
     * @param publishedParams
     *            Map<String,String> that stores name-value pairs of the published parameters.
     */
    void setPublishedParameters(Map<String, String> publishedParams);

    /**
     * Get the published parameter of the workspace with the given name.
     *
     * @param paramName
     *            name of the published parameter
     * @return the value of the published parameter with the given name
     */
    String getPublishedParameter(String paramName);

    /**
     * Get all the published parameters of the workspace.
     *
     * @return Map<String, String> all the published parameters of the workspace
     */
    Map<String, String> getPublishedParameters();

    /**
     * Set a Transformation Manager directive for the transformation request. This method is used to set optimization
     * behavior of the Transformation Manager.
     *
     * @param directiveName
     *            name of the optimizer hint
     * @param directiveValue
     *            the value
     */
    void setTMDirective(String directiveName, Object directiveValue);

    /**
     * Set Transformation Manager directives for the transformation request. This method is used to set optimization
     * behavior of the Transformation Manager.
     *
     * @param directives
     *            name-value pairs
     */
    void setTMDirectives(Map<String, Object> directives);

    /**
     * Get the Transformation Manager directive with the given name.
     *
     * @param directiveName
     *            name to retrieve the optimizer hint
     * @return Object the value of the directive object.
     */
    Object getTMDirective(String directiveName);

    /**
     * Get all the Transformation Manager directives associated with the request.
     *
     * @return a Map<String, Object> with all the directives.
     */
    Map<String, Object> getTMDirectives();

    /**
     * Set a FME directive for the transformation request. This directive allows FME to control certain execution
     * behavior.
     *
     * @param directiveName
     *            the directive name
     * @param directiveValue
     *            the directive value
     */
    void setFMEDirective(String directiveName, String directiveValue);

    /**
     * Set the FME directives for the transformation request.
     *
     * @param directives
     *            Map<String,String> name-value pairs of the FME directives. Each of the directive name-value pair
     *            will be translated into the form:
     *            <p>
     *            % <i>directiveName</i> <i>directivetValue</i>
     * @see IFMETransformationRequest#setFMEDirective(String, String)
     */
    void setFMEDirectives(Map<String, String> directives);

    /**
     * Get the FME directive with the specified directive name.
     *
     * @param directiveName
     *            the name of the directive
     * @return the directive value that matches the directive name
     */
    String getFMEDirective(String directiveName);

    /**
     * Get all the FME directives for the transformation request.
     *
     * @return Map<String, String>
     */
    Map<String, String> getFMEDirectives();

    /**
     * Gets the FME Transformation request in string format.
     *
     * @return the string value of the FMETransformationRequest.
     */
    @Override
    String toString();

    /**
     * Set the value of the named Notification Manager directive, replacing any existing directive with the same name.
     *
     * @param directiveName
     *            the name of the Notification Manager directive
     * @param directiveValue
     *            the value of the Notification Manager directive.
     */
    void setNMDirective(String directiveName, String directiveValue);

    /**
     * Set the values of the NM Directives
     *
     * @param directives
     *            Map<String, String> the Notification Manager directives
     */
    void setNMDirectives(Map<String, String> directives);

    /**
     * Get the value of the named NM Directive.
     *
     * @param directiveName
     *            the Notification Manager directive whose value is to be returned
     * @return the value of the Notification Manager directive
     */
    String getNMDirective(String directiveName);

    /**
     * Get all the NM Directives set for this workspace
     *
     * @return Map<String, String> All the Notification Manager directives.
     */
    Map<String, String> getNMDirectives();


    /**
     * Result packaging choices for a request. These three constants are the only values
     * setResultMode accepts.
     */
    enum ResultMode {
        DEFAULT, FOLDER, ZIP
    }

    /**
     * The parameter is named format but takes a ResultMode value.
     */
    void setResultMode(ResultMode format);

    ResultMode getResultMode();

    /**
     * Takes a single String even though the name is plural. This interface offers no getter for
     * it.
     */
    void setResultDatasets(String datasets);

    /**
     * Also a single String under a plural name, with no matching getter on this interface.
     */
    void setDatasetPaths(String datasetPaths);

    /**
     * Set the deployment parameters to be a configuration on the workspace. This is used for passive deployment of
     * workspaces.
     *
     * @param deploymentParams
     *            Map<String, String>
     */
    void setDeploymentParameters(Map<String, String> deploymentParams);

    /**
     * Single-entry form of setDeploymentParameters, used for passive deployment of workspaces.
     */
    void setDeploymentParameter(String name, String value);

    /**
     * Read side of the two deployment parameter setters, returned as a name-value map.
     */
    Map<String, String> getDeploymentParameters();
}
