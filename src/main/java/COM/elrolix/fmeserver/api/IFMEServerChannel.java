package COM.elrolix.fmeserver.api;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.Map;

/**
 * For the retrying blockingRequest, an aFactor of 1.5 after three previous retries gives a sleep
 * of 1.5 × 2^3 = 12, and that is then capped at aMaxBackOffTime.
 */
public interface IFMEServerChannel {

    void init(IFMEServerConnectionInfo serverInfo, Map<String, String> options)
            throws FMEServerException;

    IFMEServerResponseMessage genericRequest(IFMEServerRequestMessage aRequest)
        throws FMEServerException;

    /**
     * This form takes an explicit RequestType. The one-argument form leaves the type to the
     * implementation.
     */
    IFMEServerResponseMessage genericRequest(IFMEServerRequestMessage aRequest, IFMEServerRequestMessage.RequestType aRequestType)
        throws FMEServerException;

    /**
     * Transmit a request message to FME Server and return the response received
     * if in blocking mode. 
     * @param aRequest The request to send.
     * @return A response message from FME Server.
     * @throws FMEServerException
     */
    IFMEServerResponseMessage blockingRequest(IFMEServerRequestMessage aRequest)
            throws FMEServerException;

    /**
     * Transmit a request message to FME Server and return the response received
     * if in blocking mode. 
     * @param request The request to send.
     * @param aFemeServerConnectAndLoginTimeout time allowed to connect , 
     * authentication and parsing the parameter.
     * @param aFactor -  the backoff factor we apply to increase the sleep time progressively 
     * by multiplying the backoff factor by 2 raised to the number of previous retries.
     * @param aMaxBackOffTime  - the maximum back off we allow on the sleep time.
     * @return A response message from FME Server.
     * @throws FMEServerException
     */
    IFMEServerResponseMessage blockingRequest(
            IFMEServerRequestMessage request, Duration aFemeServerConnectAndLoginTimeout,
            double aFactor, Duration aMaxBackOffTime) throws FMEServerException;

    /**
     * Transmit a request message to FME Server and return the response message received.
     *@param aRequest -  the request to deliver
     *@param aRequestType
     *@param aChannelReadBufferSize
     */
    IFMEServerResponseMessage deliveryRequest(IFMEServerRequestMessage aRequest, IFMEServerRequestMessage.RequestType aRequestType, int aChannelReadBufferSize)
            throws FMEServerException;

    void disconnect() throws FMEServerException;

    IFMEServerRequestMessage createRequestMessage(String aSchema);

    /**
     * Transformation directives hold Object values, while network directives are limited to String
     * values.
     */
    IFMEServerRequestMessage createRequestMessage(String aSchema, Map<String, Object> aTransformationMgrDirectives, Map<String, String> aNetworkMgrDirectives);

    IFMEServerResponseMessage createResponseMessage(String aSchema);

    IFMEIdentity getIdentity();

    IFMEServerConnectionInfo getServerConnectionInfo();


    /**
     * waitJobs blocks until every listed job has finished or an exception is thrown. Its job IDs
     * are typed as Object, so any ID form is accepted at compile time. Unlike disconnect(),
     * close() declares no checked exception.
     */
    public static interface IResultListener {
        /**
         * Returns the host that the listener is bound to.
         * @return the host
         */
        String getHost();

        /**
         * Returns the result port that the listener is bound to.
         * @return resultPort
         */
        int getResultPort();

        /**
         * Blocking call on aJobIds that waits until every job is finished or an exception is thrown.
         * @param aJobIds
         * @throws IOException
         * @throws FMEServerException
         */
        void waitJobs(List<Object> aJobIds) throws IOException, FMEServerException;

        /**
         * Closes this result listener.
         */
        void close();
    }

    /**
     * Creating a listener can fail with IOException as well as FMEServerException.
     */
    public IResultListener createListener() throws IOException, FMEServerException;

}
