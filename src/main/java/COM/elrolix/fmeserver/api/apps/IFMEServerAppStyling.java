package COM.elrolix.fmeserver.api.apps;

/**
 * Shared by apps, suites and automation apps. Each has* flag reports whether the matching FileType
 * image (ICON, HEADINGIMAGE, BANNER, FOOTER, FOOTERBANNER) exists on the server. The images
 * themselves move only through the manager's file calls.
 */
public interface IFMEServerAppStyling {
    /**
     * Returns the background color, used in the app
     *
     * @return A string specifying the background color, for example 'Red'
     */
    String getBackgroundColor();

    /**
     * Returns the browser title
     *
     * @return A string specifying the title that shows up in the browser
     */
    String getBrowserTitle();

    /**
     * Returns the footer text
     *
     * @return A string specifying the text that shows up in the footer of the app
     */
    String getFooterText();

    /**
     * Returns whether an icon exists on the server for this app.
     *
     * @return A boolean value specifying if the app has an icon
     */
    boolean hasIcon();

    /**
     * Returns whether a Heading Image exists on the server for this app.
     *
     * @return A boolean value specifying if the app has a Heading Image
     */
    boolean hasHeadingImage();

    /**
     * Returns whether a Banner Image exists on the server for this app.
     *
     * @return A boolean value specifying if the app has a Banner Image
     */
    boolean hasBannerImage();

    /**
     * Returns whether a Footer Image exists on the server for this app.
     *
     * @return A boolean value specifying if the app has a Footer Image
     */
    boolean hasFooterImage();

    /**
     * Returns whether a Footer Banner exists on the server for this app.
     *
     * @return A boolean value specifying if the app has a Footer Banner
     */
    boolean hasFooterBannerImage();
}
