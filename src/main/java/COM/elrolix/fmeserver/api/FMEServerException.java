/*
 * Checked exception for the server API that carries an FMEServerExceptionType along with the usual
 * message and cause. Constructors that take no type leave it as GENERAL. getExceptionFromMessage
 * parses server error text that may begin with a type name followed by a NUL separator.
 */
package COM.elrolix.fmeserver.api;

/**
 * Exception thrown by the FME Server API Java classes.
 *
 */
public class FMEServerException extends Exception
{

	/**
	 * Enumeration of FME Server exception types.
	 *
	 */
	public enum FMEServerExceptionType
	{
		GENERAL, AUTHENTICATION, AUTHORIZATION, COMMUNICATION, FILE_INTEGRITY, 
		CONFLICT, UNPROCESSABLE_REQUEST, NOT_FOUND, PASSIVECOREREQUEST, NOT_READY
	}
	 
	/**
	 * Defaults to GENERAL, so getExceptionType returns null only if a constructor is passed a null
	 * type.
	 */
	private FMEServerException.FMEServerExceptionType exceptionType_ = FMEServerExceptionType.GENERAL;

	private static final long serialVersionUID = 1L;

	public FMEServerException()
	{
		super();
	}

	public FMEServerException(int errorNum, String message)
	{
		// The number prefixes the text, e.g. 42 and "bad" give the message "42:bad".
		super(errorNum + ":" + message);
	}

	public FMEServerException(String message)
	{
		super(message);
	}

	public FMEServerException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public FMEServerException(Throwable cause)
	{
		super(cause);
	}

	public FMEServerException(FMEServerExceptionType exceptionType)
	{
		// This constructor sets no message, so getMessage returns null.
		exceptionType_ = exceptionType;
	}

	public FMEServerException(FMEServerExceptionType exceptionType, String message)
	{
		super(message);
		exceptionType_ = exceptionType;
	}

	public FMEServerException(FMEServerExceptionType exceptionType, String message, Throwable cause)
	{
		super(message, cause);
		exceptionType_ = exceptionType;
	}

	public FMEServerException(FMEServerExceptionType exceptionType, Throwable cause)
	{
		super(cause);
		exceptionType_ = exceptionType;
	}

	/**
	 * Returns the exception type.
	 *
	 * @return this exception's type
	 */
	public FMEServerExceptionType getExceptionType()
	{
		return exceptionType_;
	}
	
    static FMEServerException getExceptionFromMessage( String message, FMEServerResourceHelper resourceHelper )
    {
		FMEServerException.FMEServerExceptionType exceptionType = null;
		String messageString = null;
		
        // A typed message has the form "<exception type>\0<message text>"
        String[] messageParts = message.split( "\0", 2 );
        // Text without a NUL splits into one part and is wrapped whole with type GENERAL; the
        // limit of 2 keeps any later NUL inside the message part.
        if (messageParts.length == 2)
        {
			 // valueOf throws IllegalArgumentException when the prefix is not an exact enum
			 // constant name, e.g. "general".
			 exceptionType = FMEServerExceptionType.valueOf(messageParts[0]);
			messageString = messageParts[1];
        }

        return (exceptionType == null)
				? new FMEServerException( resourceHelper.getMessageResourceString("QSInvalidRequest",  new Object[] { message }) )
				: new FMEServerException(exceptionType, resourceHelper.getMessageResourceString("QSInvalidRequest",  new Object[] { messageString }));
    }	
	
}
