package COM.elrolix.fmeserver.api.management.security;

import COM.elrolix.fmeserver.api.IEncodable;

import java.util.Date;
import java.util.UUID;

/**
 * <p>
 * Represents an authorization grant given to another user account or system.
 * </p>
 */
public interface IFMEUserToken extends IEncodable {

    /**
     * <p>
     * Get the unique ID of the user token.
     * </p>
     */
    public UUID getID();

    /**
     * <p>
     * Get the IP address or hostname of the system associated with this token.
     * </p>
     */
    public String getClientAddress();

    /**
     * <p>
     * Set the IP address or hostname of the system associated with this token.
     * </p>
     */
    public void setClientAddress(String clientAddress);

    /**
     * <p>
     * Get the timeout before the token is considered expired.
     * </p>
     */
    public long getExpirationTimeout();

    /**
     * <p>
     * Set the timeout before the token is considered expired.
     * </p>
     */
    public void setExpirationTimeout(long expirationTimeout);

    /**
     * <p>
     * Get the date that the token was first used.
     * </p>
     */
    public Date getFirstTokenDate();

    /**
     * <p>
     * Get the date that the token was last used.
     * </p>
     */
    public Date getLastTokenDate();

    /**
     * <p>
     * Get the date that the token becomes expired.
     * </p>
     */
    public Date getExpirationDate();

    /**
     * <p>
     * Get the status if the token access is restricted.
     * </p>
     */
    public boolean getIsRestricted();

    /**
     * <p>
     * Get the status of whether the token is enabled for use.
     * </p>
     */
    public boolean getIsEnabled();

    /**
     * <p>
     * Set the status of whether the token is enabled for use.
     * </p>
     */
    public void setIsEnabled(boolean enabled);

    /**
     * <p>
     * Gets the unique ID of the owner of the user token.
     * </p>
     */
    public UUID getOwnerID();

    /**
     * <p>
     * Gets the owner of the user token.
     * </p>
     */
    public String getOwner();

    /**
     * <p>
     * Gets the name of the user token.
     * </p>
     */
    public String getName();

    /**
     * <p>
     * Gets the description of the user token.
     * </p>
     */
    public String getDescription();

    /**
     * <p>
     * Gets the type of the user token.
     * </p>
     */
    public FMETokenType getTokenType();

}
