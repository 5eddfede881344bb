package COM.elrolix.fmewebservices;

/**
  * Base class for all FME Web Service exceptions
  */
public class FMEWebServiceException extends java.lang.Exception
{
	/**
	 * Kept fixed so serialized instances stay compatible while the serialized fields are
	 * unchanged.
	 */
	private static final long serialVersionUID = 743062856208894459L;

	/**
	  * Constructor which initializes the error number and stack trace of this exception
	  *
	  * @param msg a message giving details about the exception
	  * @param number the error number for this exception. Different subclasses may define one or more numbers that correspond to internal FME Web Service errors. A value of zero is considered an unknown error.
	  * @param stackTrace a string containing the stack trace of the error which occurred in the FME Web Service
	  */
    public FMEWebServiceException(String msg, int number, String stackTrace) {
        super(msg);
        errorNumber_ = number;
        stackTrace_ = stackTrace;
    }

	/**
	 * Leaves the message and the FME stack trace null, and the error number at 0, the
	 * unknown-error value.
	 */
	public FMEWebServiceException() { super(); };

	/**
	  * Constructor which initializes the message of this exception
	  *
	  * @param msg a message giving details about the exception
	  */
    public FMEWebServiceException(String msg) {
        super(msg);
    }

	/**
	  * Retrieves the error number of this exception
	  *
	  * @return the error number
	  */
	public int getErrorNumber()
	{
		return errorNumber_;
	}
	
	/**
	  * Retrieves the stack trace of this exception
	  *
	  * @return a string containing the stack trace of the error which occurred in the FME Web Service
	  */
	public String getFMEStackTrace()
	{
		return stackTrace_;
	}
	
	/**
	 * The initializer runs before any constructor body, so the three-argument constructor's
	 * assignment wins and the other constructors keep 0.
	 */
	private int errorNumber_ = 0;
    private String stackTrace_;
}
