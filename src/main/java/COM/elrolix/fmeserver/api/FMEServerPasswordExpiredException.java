package COM.elrolix.fmeserver.api;

/**
 * Thrown when the user's password has expired.
 *
 */

public class FMEServerPasswordExpiredException extends Exception {

	/**
	 * Create an instance of FMEServerPasswordExpiredException
	 */
	public FMEServerPasswordExpiredException() {
		// Leaves the detail message null.
		super();
	}

	/**
	 * Create an instance of FMEServerPasswordExpiredException with specified
	 * error message
	 *
	 * @param exMessage
	 *            - The exception message.
	 */
	public FMEServerPasswordExpiredException(String exMessage) {
		// The message is kept as given and returned by getMessage.
		super(exMessage);
	}

}
