package COM.elrolix.fmeserver.api.management.security;

import COM.elrolix.fmeserver.api.IEncodable;

import java.util.Date;
import java.util.UUID;

/**
 * <p>
 * Represents a user account's password history.
 * </p>
 */
public interface IFMEPasswordHistory extends IEncodable {

    /**
     * <p>
     * The user account's unique identifier.
     * </p>
     */
    UUID getAccountID();

    /**
     * <p>
     * The date and time the password was stored.
     * </p>
     */
    Date getCreatedDate();

    /**
     * <p>
     * The salt used to hash the password.
     * </p>
     */
    String getSalt();

    /**
     * <p>
     * The password hash.
     * </p>
     */
    String getHash();

    /**
     * <p>
     * The password version
     * </p>
     */
    int getVersion();

    /**
     * <p>
     * The user account's unique identifier.
     * </p>
     */
    void setAccountID(UUID accountID);

}
