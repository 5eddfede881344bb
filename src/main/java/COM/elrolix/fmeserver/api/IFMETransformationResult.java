package COM.elrolix.fmeserver.api;

import java.util.Date;
import java.util.Map;
import java.util.Set;

/**
 * This represents the result of a FME job request.
 */
public interface IFMETransformationResult {

    /**
     * get the raw response from FME Server.
     *
     * @return String
     */
    String getFMEServerResponse();

    /**
     * Get the raw response returned by the FME Engine.
     *
     * @return String
     */
    String getFMEEngineResponse() throws FMEServerException;

    /**
     * Get the Job ID.
     *
     * @return long the job ID
     * @throws FMEServerException
     */
    long getID() throws FMEServerException;

    /**
     * Get the Job Status.
     *
     * @return FMEServerJobStatus the job Status
     * @throws FMEServerException
     */
    IFMEServerAPIConstants.FMEServerJobStatus getJobStatus() throws FMEServerException;

    /**
     * Get the transformation status of a FME job.
     *
     * @return boolean
     * @throws FMEServerException
     */
    boolean getTransformationSuccess() throws FMEServerException;

    /**
     * Get the result status of a FME job. The result status basically means whether the FME job has run and finished
     * normally.
     *
     * @return boolean
     * @throws FMEServerException
     */
    boolean getResultSuccess() throws FMEServerException;

    /**
     * Get the message associated with the job
     *
     * @return String service message
     * @throws FMEServerException
     */
    String getServiceMsg() throws FMEServerException;

    /**
     * @return boolean
     * @throws FMEServerException
     */
    boolean getServiceSuccess() throws FMEServerException;

    /**
     * @return Date
     * @throws FMEServerException
     */
    Date getTimeRequested() throws FMEServerException;

    /**
     * @return Date
     * @throws FMEServerException
     */
    Date getTimeStarted() throws FMEServerException;

    /**
     * @return Date
     * @throws FMEServerException
     */
    Date getTimeFinished() throws FMEServerException;

    /**
     * if the transformation job was deployed using passive FME engines, this method returns the port number where the
     * FME engine was running.
     *
     * @return int indicates the port where the FME engine was running.
     * @throws FMEServerException
     */
    int getRequesterResultPort() throws FMEServerException;

    /**
     * if the transformation job was deployed using passive FME engines, this method returns the host where the FME
     * engine was running.
     *
     * @return String host name
     * @throws FMEServerException
     */
    String getRequesterHost() throws FMEServerException;

    /**
     * @return String
     * @throws FMEServerException
     */
    String getRequest() throws FMEServerException;

    String getRequestKeyword() throws FMEServerException;

    /**
     * @return int
     * @throws FMEServerException
     */
    int getPriority() throws FMEServerException;

    /**
     * @return String
     * @throws FMEServerException
     */
    String getDescription() throws FMEServerException;

    /**
     * @return int
     * @throws FMEServerException
     */
    int getStatusNumber() throws FMEServerException;

    /**
     * @return String
     * @throws FMEServerException
     */
    String getStatusMessage() throws FMEServerException;

    /*
     * Below methods are getters for the properties.
     */
    Set<String> getAllPropertyNames();

    /**
     * Returns every property as a String and, unlike the typed getters, declares no
     * FMEServerException.
     */
    Map<String, String> getAllProperties();

    /**
     * Each typed read declares FMEServerException, so callers must handle it for every property
     * they fetch.
     */
    boolean getBooleanProperty(String propertyName) throws FMEServerException;

    Date getDateProperty(String propertyName) throws FMEServerException;

    double getDoubleProperty(String propertyName) throws FMEServerException;

    int getIntProperty(String propertyName) throws FMEServerException;

    long getLongProperty(String propertyName) throws FMEServerException;

    String getStringProperty(String propertyName) throws FMEServerException;
}
