package COM.elrolix.fmeserver.api;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

/**
 * Interface to the identity information for the security token {code &lt;IDENTITY&gt;}
 */
public interface IFMEIdentity extends IEncodable {

    /**
     * Returns the user UUID of this identity
     *
     * @return the user UUID of this identity
     */
    UUID getId();

    /**
     * Returns the user name of this identity
     *
     * @return the user name of this identity
     */
    String getUserName();

    /**
     * Returns the restricted token used to create this identity
     *
     * @return the restricted token used to create this identity, or <code>Optional.empty()</code>
     * if there wasn't a restricted token used to create this identity
     */
    Optional<String> getRestrictedToken();

    /**
     * Returns a list of roles corresponding to the user identity
     *
     * @return a list of roles corresponding to the user identity
     */
    List<String> getRoles();

    /**
     * Returns true if the user has been authenticated, false otherwise
     *
     * @return true if the user has been authenticated, false otherwise
     */
    boolean getIsAuthenticated();

    /**
     * Returns the type of login
     *
     * @return the type of login made to establish this identity
     */
    LoginType getLoginType();

    /**
     * Enumeration for the various types of login for to create an identity
     */
    enum LoginType {
        /**
         * The identity was established by a user login. The restricted token comes back as
         * Optional.empty() when none was used.
         */
        USER,
        /**
         * The identity was created from a restricted token, which getRestrictedToken returns.
         */
        RESTRICTEDTOKEN
    }
}
