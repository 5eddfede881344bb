package COM.elrolix.fmeserver.api.management.security;

/**
 * <p>
 * Represents the user attribute map of a SAML config.
 * </p>
 */
public interface IFMESAMLAttributeMap {

    /**
     * <p>
     * Gets the user id attribute
     * </p>
     */
    String getUserId();

    /**
     * <p>
     * Gets the user first name attribute
     * </p>
     */
    String getFirstName();

    /**
     * <p>
     * Gets the user last name attribute
     * </p>
     */
    String getLastName();

    /**
     * <p>
     * Gets the user email attribute
     * </p>
     */
    String getEmail();

    /**
     * <p>
     * Gets the user role attribute
     * </p>
     */
    String getRole();
}
