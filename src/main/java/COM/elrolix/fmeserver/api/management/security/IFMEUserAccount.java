package COM.elrolix.fmeserver.api.management.security;

import COM.elrolix.fmeserver.api.IEncodable;

import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * <p>
 * Represents a FME Server user account capable of accessing the application.
 * </p>
 */
public interface IFMEUserAccount extends IEncodable {

    /**
     * <p>
     * Get the User ID.
     * </p>
     */
    UUID getId();

    /**
     * <p>
     * Get the user name used to login the application.
     * </p>
     */
    public String getUserName();

    /**
     * <p>
     * Set the user name used to login the application.
     * </p>
     */
    public void setUserName(String userName);

    /**
     * <p>
     * Get the full name of the user.
     * </p>
     */
    public String getFullName();

    /**
     * <p>
     * Set the full name of the user.
     * </p>
     */
    public void setFullName(String fullName);

    /**
     * <p>
     * Set the password used to login the application.
     * </p>
     */
    public void setPassword(String password);

    /**
     * <p>
     * Get all user roles associated with this account.
     * </p>
     */
    public List<String> getAssignedUserRoles();

    /**
     * <p>
     * Set all user roles associated with this account.
     * </p>
     */
    public void setAssignedUserRoles(List<String> userRoles);

    /**
     * <p>
     * Get the email address of the user.
     * </p>
     */
    public String getEmail();

    /**
     * <p>
     * Set the email address of the user.
     * </p>
     */
    public void setEmail(String email);

    /**
     * <p>
     * Get the flag indicating whether or not this user account can be used to
     * login the application.
     * </p>
     */
    public boolean getIsEnabled();

    /**
     * <p>
     * Set the flag indicating whether or not this user account can be used to
     * login the application.
     * </p>
     */
    public void setIsEnabled(boolean enabled);

    /**
     * <p>
     * Get the flag indicating whether or not this user account can access files
     * shared by another user account.
     * </p>
     */
    public boolean getIsSharingEnabled();

    /**
     * <p>
     * Set the flag indicating whether or not this user account can access files
     * shared by another user account.
     * </p>
     */
    public void setIsSharingEnabled(boolean isSharingEnabled);

    /**
     * <p>
     * Get the type of user account.
     * </p>
     */
    public FMEUserAccountType getType();

    /**
     * <p>
     * Gets the date and time the password was last modified.
     * </p>
     */
    public Date getPasswordModifiedDate();

    /**
     * <p>
     * Sets the date and time the password was last modified.
     * </p>
     */
    public void setPasswordModifiedDate(Date date);

    /**
     * <p>
     * Gets the flag indicating whether or not the password has expired.
     * </p>
     */
    public boolean getIsPasswordExpired();

    /**
     * <p>
     * Gets the flag indicating whether or not the password is already
     * set to be changed.
     * </p>
     */
    public boolean getIsPasswordChangeNeeded();

    /**
     * <p>
     * Sets the flag indicating whether or not the user should be
     * forced to change the password.
     * </p>
     */
    public void setIsPasswordChangeNeeded(boolean isChangeNeeded);

    /**
     * <p>
     * Gets the flag indicating whether or not this user account is a system account.
     * </p>
     */
    public boolean isSystemAccount();

}
