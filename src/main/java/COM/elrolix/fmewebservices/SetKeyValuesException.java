package COM.elrolix.fmewebservices;

/**
  * Exception thrown when key values cannot be stored
  */
public class SetKeyValuesException extends FMEWebServiceException
{
	/**
	  * Constructor which initializes the error number and stack trace of this exception
	  *
	  * @param msg a message giving details about the exception
	  * @param number the error number for this exception. Different subclasses may define one or more numbers that correspond to internal FME Web Service errors. A value of zero is considered an unknown error.
	  * @param stackTrace a string containing the stack trace of the error which occurred in the FME Web Service
	  */
    public SetKeyValuesException(String msg, int number, String stackTrace) {
        // Passes all three values up, so getErrorNumber and getFMEStackTrace return them.
        super(msg, number, stackTrace);
    }

	/**
	 * Leaves the message and the FME stack trace null, and the error number at 0, the
	 * unknown-error value.
	 */
	public SetKeyValuesException() { super(); };

    public SetKeyValuesException(String msg) {
        super(msg);
    }

	private static final long serialVersionUID = -6831789868786789732L;

}
