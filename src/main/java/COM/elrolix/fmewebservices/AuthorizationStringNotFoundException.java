package COM.elrolix.fmewebservices;

/**
 * Exception thrown when the OAuthV2 connection does not have a valid query string authorization or the object does not support
 * query string authorization.
 */
public class AuthorizationStringNotFoundException extends FMEWebServiceException
{
    private static final long serialVersionUID = -5593498402964805295L;

    /**
     * Passes message, numeric error code and its string form unchanged to FMEWebServiceException;
     * nothing is stored in this class.
     */
    public AuthorizationStringNotFoundException(String msg, int fmeJavaObjectsErrorCode, String fmeJavaObjectsErrorCodeString)
    {
        super(msg, fmeJavaObjectsErrorCode, fmeJavaObjectsErrorCodeString);
    }

    public AuthorizationStringNotFoundException()
    {
    }

    public AuthorizationStringNotFoundException(String msg)
    {
        super(msg);
    }
}
