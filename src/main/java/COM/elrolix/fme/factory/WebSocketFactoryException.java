package COM.elrolix.fme.factory;

/**
 * CLASS:
 *     WebSocketFactoryException
 *
 * DESCRIPTION:
 *     This is a class to represent a WebSocketFactoryException being thrown.
 *     One purpose for having this exception class is to allow printing out a standard
 *     message (that has already been printed to the log file) and not print the stack
 *     trace when a problem occurs.
 *
 */
public class WebSocketFactoryException extends Exception
{
    /**
     * METHOD:
     *     toString
     *
     * DESCRIPTION:
     *     Standard java method to return a string representation of this object
     *
     * PARAMETERS:
     * RETURNS:
     *
     * THROWS:
     */
    public String toString ()
    {
        // Fixed text that points the user to the log, because error writes the detail there before
        // throwing and the exception itself holds no message.
        return "A fatal error has occurred. Check the logfile above for details";
    }

    /**
     * METHOD:
     *     printStackTrace
     *
     * DESCRIPTION:
     *     Standard java method to print the stack trace for this object to standard error
     *
     *     This method is overridden so this object will act as a message for the end user (who
     *     has already read the log file) only and print no stack trace below the message.
     *
     * PARAMETERS:
     * RETURNS:
     *
     * THROWS:
     */
    public void printStackTrace ()
    {
    }
}
