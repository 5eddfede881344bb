package COM.elrolix.fme.factory;

/**
 *
 * This exception is thrown when a Kinesis-related error occurs. It carries
 * both an error code and a status code in addition to the error message.
 */
public class FMEKinesisException extends Exception {

  /**
   * The error code returned for this exception.
   */
  private String errorCode_ = "";

  /**
   * The status code returned for this exception.
   */
  private int statusCode_ = -1;
  
  /**
   * Package-private, so only code in this package can create it. Both fields are always
   * overwritten here, so the empty and -1 defaults never survive.
   */
  FMEKinesisException(String errorMessage, String errorCode, int statusCode) {
    super(errorMessage);
    this.errorCode_ = errorCode;
    this.statusCode_ = statusCode;
  }

  /**
   * Returns the error code.
   */
  public String getErrorCode() {
    return errorCode_;
  }

  /**
   * Returns the status code.
   */
  public int getStatusCode() {
    return statusCode_;
  }  
}
