package COM.elrolix.fmeserver.api.apps;

/**
 * Has no useDefaultValue, unlike IFMEServerAppParameter, so only name, value and visibility are
 * stored.
 */
public interface IFMEServerAutomationAppParameter {
    /**
     * Returns the name of the parameter
     *
     * @return A string specifying the name of the parameter
     */
    String getName();

    /**
     * Returns the value of the parameter
     *
     * @return A string specifying the value of the parameter
     */
    String getValue();

    /**
     * Returns if the parameter will show in the automation in TUI.
     *
     * @return A boolean value representing if the parameter will show in the automation in TUI.
     */
    boolean showInApp();
}
