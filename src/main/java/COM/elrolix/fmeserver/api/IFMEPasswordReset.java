package COM.elrolix.fmeserver.api;

/**
 * Representation of FME Server passwordReset information
 */
public interface IFMEPasswordReset extends IEncodable {
    /**
     * Return true if the reset password is enabled.
     *
     * @return <code>true</code> if the reset password is enabled.
     */
    boolean isEnabled();

    /**
     * Return the public url where authenticated API requests are possible.
     *
     * @return the public url where authenticated API requests are possible.
     */
    String getPublicUrl();

    /**
     * Return the email subject to use in automatically generated email.
     *
     * @return the email subject to use in automatically generated email.
     */
    String getEmailSubject();
}
