package COM.elrolix.fmeserver.api;

/**
 * Exception class thrown by the FMEServerAPI classes
 */
public class FMEServerRuntimeException extends RuntimeException {

    /**
     * Exception type enum
     */
    private FMEServerException.FMEServerExceptionType exceptionType_;

    /**
     * Construct a FMEServerRuntimeException
     * 
     * @param fmeServerEx - The underlying Checked FMEServerException.
     */
    public FMEServerRuntimeException(FMEServerException fmeServerEx) {
        // Keeps the checked exception as the cause so getCause can cast it back. A null argument
        // fails on the next line.
        super(fmeServerEx);
        exceptionType_ = fmeServerEx.getExceptionType();
    }

    public FMEServerRuntimeException(FMEServerException.FMEServerExceptionType type, String msg) {
        this(new FMEServerException(type, msg));
        // Stores the given type directly, whatever the wrapped exception reports for it.
        exceptionType_ = type;
    }

    /**
     * Gets the exception type
     */
    public FMEServerException.FMEServerExceptionType getExceptionType() {
        return exceptionType_;
    }

    /**
     * Gets the underlying checked exception
     */
    @Override
    public FMEServerException getCause() {
        // The cast cannot fail: both constructors set an FMEServerException as the cause, and a
        // cause set by a constructor cannot be replaced.
        return (FMEServerException)super.getCause();
    }
}
