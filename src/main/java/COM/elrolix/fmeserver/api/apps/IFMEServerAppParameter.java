package COM.elrolix.fmeserver.api.apps;

/**
 * Unlike an automation app parameter, this one also records whether the default value is used.
 */
public interface IFMEServerAppParameter {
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
     * Returns if the parameter will show in the server app in TUI.
     *
     * @return A boolean value representing if the parameter will show in the server app in TUI.
     */
    boolean showInApp();

    /**
     * Returns if the parameter should use the default value or not.
     *
     * @return A boolean value representing if the parameter should use the default value or not.
     */
    boolean useDefaultValue();
}
