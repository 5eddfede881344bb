package COM.elrolix.fmeserver.api;

/**
 * Manages the password reset feature of FME Server
 */
public interface IFMEPasswordResetManager {

    /**
     * Enable or disable the reset password
     */
    void enablePasswordReset(boolean isEnabled) throws FMEServerException;

    /**
     * Email a password reset key to the specified user
     */
    void emailPasswordReset(String username) throws FMEServerException;

    /**
     * Resets the user's password with a newly provided one.
     */
    boolean resetPassword(String key, String newPassword) throws FMEServerException;

    /**
     * Checks whether the Reset Password feature is enabled.
     *
     * @return true when the Reset Password feature is enabled.
     */
    boolean isPasswordResetEnabled() throws FMEServerException;

    /**
     * Return the password reset information.
     *
     * @return the password reset information.
     */
    IFMEPasswordReset getPasswordReset() throws FMEServerException;

    /**
     * Update the password reset information with the specified item.
     */
    void updatePasswordReset(IFMEPasswordReset item) throws FMEServerException;

}
