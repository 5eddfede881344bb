package COM.elrolix.fmeserver.api;

/**
 * Thrown when the user has to change the password.
 *
 */

public class FMEServerPasswordChangeNeededException extends Exception {

  /**
   * Create an instance of FMEServerPasswordChangeNeededException
   */
  public FMEServerPasswordChangeNeededException() {
    // Leaves the detail message null.
    super();
  }

  /**
   * Create an instance of FMEServerPasswordChangeNeededException with specified
   * error message
   *
   * @param exMessage - The exception message.
   */
  public FMEServerPasswordChangeNeededException(String exMessage) {
    // The message is kept as given and returned by getMessage.
    super(exMessage);
  }

}
