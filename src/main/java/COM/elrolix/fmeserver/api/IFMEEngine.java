package COM.elrolix.fmeserver.api;

import COM.elrolix.fmeserver.api.management.distributed.FMEEngineType;

import java.util.List;

/**
 * Interface to an FME Server engine ({code &lt;ENGINE&gt;}
 */
public interface IFMEEngine extends IEncodable {

    /**
     * Return the assigned name of the engine manager node
     *
     * @return the assigned name of the engine manager node
     */
    String getEngineManagerNodeName();

    /**
     * Return the name of the FME Instance
     *
     * @return the name of the FME Instance
     */
    String getFMEInstanceName();

    /**
     * Return the assigned name of the host for the FME Engine
     *
     * @return the assigned name of the host for the FME Engine
     */
    String getFMEHostName();

    /**
     * Return the platform the FME Engine is installed on
     *
     * @return the platform the FME Engine is installed on
     */
    String getFMEPlatform();

    /**
     * Return the build number for this FME Engine binary
     *
     * @return the build number for this FME Engine binary
     */
    int getFMEBuildNumber();

    /**
     * Return the TCP port currently being used by the FMEServer Engine for transaction
     * processing
     *
     * @return the TCP port currently being used by the FMEServer Engine for transaction
     * processing
     */
    int getTransactionPort();

    /**
     * Return the number of successful transactions performed by the FME Engine
     *
     * @return the number of successful transactions performed by the FME Engine
     */
    int getResultSuccessCount();

    /**
     * Return the number of failed transactions performed by the FME Engine
     *
     * @return the number of failed transactions performed by the FME Engine
     */
    int getResultFailureCount();

    /**
     * Return the maximum number of successful transactions seen by the FME Engine
     *
     * @return the maximum number of successful transactions seen by the FME Engine
     */
    int getMaxTransactionResultSuccess();

    /**
     * Return the maximum number of failed transactions seen by the FME Engine
     *
     * @return the maximum number of failed transactions seen by the FME Engine
     */
    int getMaxTransactionResultFailure();

    /**
     * Return the ID of the job currently executing on the FME Engine
     *
     * @return the ID of the job currently executing on the FME Engine
     */
    long getCurrentJobID();

    /**
     * Return the type of the FME Engine
     *
     * @return the type of the FME Engine
     */
    FMEEngineType getEngineType();

    /**
     * Return the queues assigned to this engine
     *
     * @return the queues assigned to this engine
     */
    List<String> getAssignedQueues();

    /**
     * Return the streams assigned to this engine
     *
     * @return the streams assigned to this engine
     */
    List<String> getAssignedStreams();

    /**
     * Return conditions for the engine assignment to tags.
     *
     * This property is included only for an engine that includes the property information in a {code &lt;REGISTRATION&gt;} tag.
     *
     * @return conditions for the engine assignment to tags.
     */
    List<String> getRegistrationProperties();
}
