package COM.elrolix.fmeserver.api.namedconnection;

/**
 * Basic service interface.
 *
 */
public interface IFMEBasicService extends IFMEWebService {
    // Authentication methods
    /**
     * Gets the authentication method to use to access the web service.
     *
     * @return The authentication method.
     */
    public FMEHTTPAuthMethod getAuthenticationMethod();
}
