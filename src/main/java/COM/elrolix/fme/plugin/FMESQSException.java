/*
 * Exception carrying an optional service error code and HTTP status alongside its message;
 * constructors that omit them leave the code as an empty string and the status as -1, which
 * getStatusCode then returns.
 */
package COM.elrolix.fme.plugin;

public class FMESQSException extends Exception {

    private String errorCode_ = "";
    private int httpStatusCode_ = -1;

    public FMESQSException(Exception e) {
        super(e);
        errorCode_ = "";
    }

    public FMESQSException(String message) {
        super(message);
        errorCode_ = "";
    }

    public FMESQSException(String message, String errorCode) {
        super(message);
        errorCode_ = errorCode;
    }

    public FMESQSException(String message, String errorCode, int httpStatusCode) {
        super(message);
        errorCode_ = errorCode;
        httpStatusCode_= httpStatusCode;
    }

    public String getErrorCode() {
        return errorCode_;
    }

    public int getStatusCode() {
        return httpStatusCode_;
    }
}
