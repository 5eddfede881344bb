/*
 * Extends an identity with a single sign-on authentication state and a string of authentication
 * data, read from and written as an SSO_IDENTITY element. The superclass handles the shared
 * identity fields, and this class adds the state and auth_data attributes.
 */
package COM.elrolix.fmeserver.api;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.dom4j.Element;

public class FMESingleSignOnIdentity extends FMEIdentity implements IFMESingleSignOnIdentity  {
    private final AuthenticationState state_;
    private String authData_;

    FMESingleSignOnIdentity(Element node)
    {
        super(node);
        // Enum.valueOf throws when the state attribute is missing or names no constant.
        state_ = AuthenticationState.valueOf(node.attributeValue("state"));
        authData_ = node.attributeValue("auth_data");
    }

    public FMESingleSignOnIdentity(UUID accountId, String id, List<String> roles, AuthenticationState state, String authData) {
        // The identity counts as authenticated only when the state is SUCCEEDED.
        super(accountId, id, roles, state == AuthenticationState.SUCCEEDED);
        state_ = state;
        authData_ = authData;
    }

    public AuthenticationState getAuthenticationState() {
        return state_;
    }

    /**
     * Hands the data out once: the field is cleared, so later calls return null and addToElement
     * then writes null.
     */
    public String takeAuthData() {
        String authData = authData_;
        authData_ = null;
        return authData;
    }

    @Override
    public Element addToElement(Element root)
    {
        Element element = super.addToElement(root);
        // Renames the element built by the superclass so the output is an SSO_IDENTITY element.
        element.setName("SSO_IDENTITY");

        element.addAttribute("state", state_.name());
        element.addAttribute("auth_data", authData_);
        return element;
    }

    public static FMESingleSignOnIdentity invalidIdentity(AuthenticationState state, String authData)
    {
        // No account id, no id and an empty role list.
        return new FMESingleSignOnIdentity(null, null, new ArrayList<String>(), state, authData);
    }

    @Override
    public void encodeTo(Element root)
    {
        addToElement(root);
    }
}
