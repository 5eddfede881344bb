package COM.elrolix.fmewebservices;

/**
 * Exception thrown when the OAuthV2 connection does not have a valid authorization header or the object does not support
 * header authorization.
 */
public class AuthorizationHeaderNotFoundException extends FMEWebServiceException
{
    private static final long serialVersionUID = 8009707489106037739L;

    /**
     * Passes message, numeric error code and its string form unchanged to FMEWebServiceException;
     * no field is kept here.
     */
    public AuthorizationHeaderNotFoundException(String msg, int fmeJavaObjectsErrorCode, String fmeJavaObjectsErrorCodeString)
    {
        super(msg, fmeJavaObjectsErrorCode, fmeJavaObjectsErrorCodeString);
    }

    public AuthorizationHeaderNotFoundException()
    {
    }

    public AuthorizationHeaderNotFoundException(String msg)
    {
        super(msg);
    }
}
