package COM.elrolix.fmeserver.api.apps;

import COM.elrolix.fmeserver.api.FMEServerException;
import COM.elrolix.fmeserver.api.sharedresource.IFMEPath;

import java.util.List;
import java.util.UUID;

/**
 * Provides management functions for apps
 */
public interface IFMEServerAppManager {

    // API Parameter Object Creation

    /**
     * Create an app parameter
     *
     * @param name         Name of the parameter
     * @param value        Default value of the parameter
     * @param showInApp    If this parameter should be seen in the app
     * @param useDefaultValue
     *                     Whether to use the default value or not
     * @return An object of app parameter
     */
    IFMEServerAppParameter createAppParameter(String name, String value, boolean showInApp, boolean useDefaultValue);

    /**
     * Create a server app styling
     *
     * @param backgroundColor   Background color
     * @param browserTitle      Browser title
     * @param footerText        Footer text
     * @return an object of server app styling
     */
    IFMEServerAppStyling createAppStyling(String backgroundColor, String browserTitle, String footerText);

    /**
     * Create an object of server app
     *
     * @param name                  Name of the server app
     * @param description           Description of the server app
     * @param repository            The repository
     * @param workspace             The workspace
     * @param service               The service type
     * @param token                 The runtime token
     * @param tokenValue            The runtime token value
     * @param isEnabled             If the server app is enabled
     * @param requireAuthentication If the user of the app needs to be
     *                              authenticated or not
     * @param authorizedRoles       Roles that can be authorized to the app, if this is
     *                              null, then all roles can be assigned
     * @param parameters            The app parameters
     * @param styling               The app styling
     * @return An instance of the server app
     */
    IFMEServerApp createServerApp(String name,
                                  String description,
                                  String repository,
                                  String workspace,
                                  String service,
                                  String token,
                                  String tokenValue,
                                  boolean isEnabled,
                                  boolean requireAuthentication,
                                  List<String> authorizedRoles,
                                  List<IFMEServerAppParameter> parameters,
                                  IFMEServerAppStyling styling);

    // Server Apps

    /**
     * Gets a list of server apps.
     *
     * @return A list of IFMEServerApp.
     * @throws FMEServerException in case of an error
     */
    List<IFMEServerApp> getServerApps() throws FMEServerException;

    /**
     * Gets a list of server apps.
     *
     * @param offset start of objects to return (starting from 0, inclusive).
     * @param limit  limit of objects returned.
     * @return An list of IFMEServerApp.
     * @throws FMEServerException on error
     */
    List<IFMEServerApp> getServerApps(int offset, int limit) throws FMEServerException;

    /**
     * Gets the number of the server apps.
     *
     * @return An long of IFMEServerApp.
     * @throws FMEServerException on error
     */
    long getNumServerApps() throws FMEServerException;

    /**
     * Checks if a new server app name is valid.
     *
     * @param name The name to be valid.
     * @throws FMEServerException on error
     */
    void checkNewServerAppNameValid(String name) throws FMEServerException;

    /**
     * Adds a server app entry to the server.
     *
     * @param serverApp The server app to be added
     * @throws FMEServerException on error
     */
    void addServerApp(IFMEServerApp serverApp) throws FMEServerException;

    /**
     * Updates a server app entry to the server.
     *
     * @param serverApp The server app to be updated
     * @throws FMEServerException on error
     */
    void updateServerApp(IFMEServerApp serverApp) throws FMEServerException;

    /**
     * Gets the server app with a given name.
     *
     * @param name The name of the app to retrieve
     * @return An instance of IFMEServerApp.
     * @throws FMEServerException on error
     */
    IFMEServerApp getServerApp(String name) throws FMEServerException;

    /**
     * Gets the server app with a given name (case insensitive). The server app stored runtime token is decrypted and stored in the
     * correct attribute.
     *
     * @param name The name of the app to retrieve.
     * @return An instance of IFMEServerApp.
     * @throws FMEServerException on error.
     */
    IFMEServerApp getServerAppCaseInsensitiveDecryptToken(String name) throws FMEServerException;

    /**
     * Checks if the current user is able to run the server apps.
     *
     * @param app The name of the server app
     * @throws FMEServerException on error
     */
    void isPermittedToRunServerApp(String app) throws FMEServerException;

    /**
     * removes a server app entry from the server.
     *
     * @param name The name of the server app entry.
     * @throws FMEServerException on error
     */
    void removeServerApp(String name) throws FMEServerException;

    /**
     * Check if the app exists on the server or not.
     *
     * @param name The name of the app to check for
     * @return A boolean value cheking if the app exists or not
     * @throws FMEServerException on error
     */
    boolean serverAppExists(String name) throws FMEServerException;

    /**
     * Gets the metadata for an application icon, such as width, height, and type
     *
     * @param name The name of the application
     * @return An instance of IFMEImageMetadata
     * @throws FMEServerException on error
     */
    IFMEImageMetadata getServerAppIconMetadata(String name) throws FMEServerException;

    /**
     * Downloads the file for the server app.
     *
     * @param serverAppName The name of the server app to download the file for.
     * @param fileType      The type of the file that should be downloaded
     * @param fileName      The name of the file that should be written
     * @param path          The path of the file
     * @throws FMEServerException on error
     */
    void getServerAppFile(String serverAppName, IFMEServerApp.FileType fileType, String fileName, IFMEPath path) throws FMEServerException;

    /**
     * Uploads the file to be used as a server app file. If there is already a uploaded file,
     * the file will be overwritten.
     *
     * @param serverAppName The name of the server app that the file will be uploaded for.
     * @param fileType      The type of the file being uploaded
     * @param fileName      The name of the file
     * @param path          The path of the file to upload
     * @throws FMEServerException on error
     */
    void updateServerAppFile(String serverAppName, IFMEServerApp.FileType fileType, String fileName, IFMEPath path)
            throws FMEServerException;

    /**
     * Removes the file used for the server app file.
     *
     * @param serverAppName The name of the server app to have the file removed.
     * @param fileType      The file to be removed.
     * @throws FMEServerException on error
     */
    void removeServerAppFile(String serverAppName, IFMEServerApp.FileType fileType) throws FMEServerException;

    /**
     * Updates the owner for the server app.
     *
     * @param serverAppName The name of the server app.
     * @param owner         The new owner.
     * @throws FMEServerException on error
     */
    void updateServerAppOwner(String serverAppName, String owner) throws FMEServerException;

    // Server App Suites

    /**
     * Gets a list of server app suites.
     *
     * @return A list of IFMEServerAppSuite.
     * @throws FMEServerException on error
     */
    List<IFMEServerAppSuite> getServerAppSuites() throws FMEServerException;

    /**
     * Gets a list of server app suites.
     *
     * @param offset Start of objects to return (starting from 0, inclusive)
     * @param limit  Limit of objects returned.
     * @return A list of IFMEServerAppSuite.
     * @throws FMEServerException on error
     */
    List<IFMEServerAppSuite> getServerAppSuites(int offset, int limit) throws FMEServerException;

    /**
     * Gets the number of the server app suites.
     *
     * @return An long of the number of server app suites.
     * @throws FMEServerException on error
     */
    long getNumServerAppSuites() throws FMEServerException;

    /**
     * Adds a server app suite entry to the server.
     *
     * @param appSuite suite to be added
     * @throws FMEServerException on error
     */
    void addServerAppSuite(IFMEServerAppSuite appSuite) throws FMEServerException;

    /**
     * Updates a server app suite entry from the server.
     *
     * @param appSuite suite to be updated
     * @throws FMEServerException on error
     */
    void updateServerAppSuite(IFMEServerAppSuite appSuite) throws FMEServerException;

    /**
     * Removes a server app suite entry from the server.
     *
     * @param name name of the server app suite to be remove
     * @throws FMEServerException on error
     */
    void removeServerAppSuite(String name) throws FMEServerException;

    /**
     * Get the server app suite with a given name.
     *
     * @param name name of the server app suite to retrieve
     * @return An instance of IFMEServerAppSuite.
     * @throws FMEServerException on error
     */
    IFMEServerAppSuite getServerAppSuite(String name) throws FMEServerException;

    /**
     * Get the server app suite with a given name by case-insensitive search.
     *
     * @param name name of the server app suite to retrieve
     * @return An instance of IFMEServerAppSuite.
     * @throws FMEServerException on error
     */
    IFMEServerAppSuite getServerAppSuiteCaseInsensitive(String name) throws FMEServerException;

    /**
     * Checks to see if a user is permitted to run the server app suite
     *
     * @param app name of the app suite
     * @throws FMEServerException on error
     */
    void isPermittedToRunServerAppSuite(String app) throws FMEServerException;

    /**
     * Check if the server app suite exists or not
     *
     * @param name the name of the app suite to look for
     * @return A boolean value checking if the app suite exists or not
     * @throws FMEServerException on error
     */
    boolean serverAppSuiteExists(String name) throws FMEServerException;

    /**
     * Gets the metadata for a server app suite icon, such as width, height, and type
     *
     * @param name The name of the server app suite
     * @return An instance of IFMEImageMetadata
     * @throws FMEServerException on error
     */
    IFMEImageMetadata getServerAppSuiteIconMetadata(String name) throws FMEServerException;

    /**
     * Downloads the file for the server app suite.
     *
     * @param suiteName The name of the server app suite to download the file for.
     * @param fileType  The file to be downloaded.
     * @param fileName  The name of the file that should be written
     * @param path      The path of the file
     * @throws FMEServerException on error
     */
    void getServerAppSuiteFile(String suiteName, IFMEServerAppSuite.FileType fileType, String fileName, IFMEPath path) throws FMEServerException;

    /**
     * Uploads the file to be used as a server app suite file. If there is already
     * a uploaded file, the file will be overwritten.
     *
     * @param suiteName The name of the server app suite that the file will be uploaded for.
     * @param fileType  The type of the file being uploaded
     * @param fileName  The name of the file
     * @param path      The path of the file to upload
     * @throws FMEServerException on error
     */
    void updateServerAppSuiteFile(String suiteName, IFMEServerAppSuite.FileType fileType, String fileName, IFMEPath path)
            throws FMEServerException;

    /**
     * Removes the file used for the server app suite file.
     *
     * @param suiteName The name of the server app suite to have the file removed.
     * @param fileType  The type of the file being removed
     * @throws FMEServerException on error
     */
    void removeServerAppSuiteFile(String suiteName, IFMEServerAppSuite.FileType fileType) throws FMEServerException;

    /**
     * Gets the file from the server app suite and copies the contents to a given path.
     *
     * @param suiteName The name of the app suite to download the file for.
     * @param linkID    The ID of the link the file belongs to.
     * @param fileType  The file to be downloaded from the link.
     * @param fileName  The name of the file
     * @param path      The path to copy the file to.
     * @throws FMEServerException on error
     */
    void getServerAppSuiteLinkFile(String suiteName,
                                   UUID linkID,
                                   IFMEServerAppSuiteLink.FileType fileType,
                                   String fileName,
                                   IFMEPath path) throws FMEServerException;

    /**
     * Uploads the file to be used as an app suite link file. If there is already a
     * uploaded file, the file will be overwritten.
     *
     * @param suiteName The name of the app suite that the file will be uploaded for.
     * @param linkID    The ID of the link the file will be uploaded for.
     * @param fileType  The type of the file being uploaded
     * @param fileName  The name of the file
     * @param path      The path of the file to upload
     * @throws FMEServerException on error
     */
    void updateServerAppSuiteLinkFile(String suiteName,
                                      UUID linkID,
                                      IFMEServerAppSuiteLink.FileType fileType,
                                      String fileName,
                                      IFMEPath path) throws FMEServerException;

    /**
     * Removes the file used for the app suite link file.
     *
     * @param suiteName The name of the app suite to have the file removed.
     * @param linkID    The ID of the link to have the file removed.
     * @param fileType  The type of the file being removed
     * @throws FMEServerException on error
     */
    void removeServerAppSuiteLinkFile(String suiteName,
                                      UUID linkID,
                                      IFMEServerAppSuiteLink.FileType fileType) throws FMEServerException;

    // API Automation Object Creation

    /**
     * Creates an object of the server automation app
     *
     * @param id the ID for the automation app
     * @param name name of the automation app
     * @param description description of the automation app
     * @param automationID ID of the automation
     * @param token token of the automation app
     * @param tokenValue value of the token
     * @param styling styling of the automation app
     * @param authorizedRoles list of authorized roles
     * @param runImmediately If the automation should be run immediately
     * @param parameters list of parameters
     * @return An object of IFMEServerAutomationApp
     */
    IFMEServerAutomationApp createServerAutomationApp(UUID id,
                                                      String name,
                                                      String description,
                                                      UUID automationID,
                                                      String token,
                                                      String tokenValue,
                                                      IFMEServerAppStyling styling,
                                                      List<String> authorizedRoles,
                                                      boolean runImmediately,
                                                      List<IFMEServerAutomationAppParameter> parameters);

    // Server Automation Apps

    /**
     * Gets a list of server automation apps.
     *
     * @return A list of IFMEServerAutomationApp.
     * @throws FMEServerException in case of an error
     */
    List<IFMEServerAutomationApp> getServerAutomationApps() throws FMEServerException;

    /**
     * Gets a list of server automation apps.
     *
     * @param offset start of objects to return (starting from 0, inclusive).
     * @param limit  limit of objects returned.
     * @return An list of IFMEServerAutomationApp.
     * @throws FMEServerException on error
     */
    List<IFMEServerAutomationApp> getServerAutomationApps(int offset, int limit) throws FMEServerException;

    /**
     * Gets the number of the server automation apps.
     *
     * @return An long of IFMEServerAutomationApp.
     * @throws FMEServerException on error
     */
    long getNumServerAutomationApps() throws FMEServerException;

    /**
     * Checks if a new server automation app name is valid.
     *
     * @param name The name to be checked.
     * @throws FMEServerException on error
     */
    void checkNewServerAutomationAppNameValid(String name) throws FMEServerException;

    /**
     * Checks if a server automation app name is valid, ignoring an ID.
     *
     * @param id ID to ignore the name check on.
     * @param name The name to be checked.
     * @throws FMEServerException on error
     */
    void checkNewServerAutomationAppNameValid(UUID id, String name) throws FMEServerException;

    /**
     * Adds a server automation app entry to the server.
     *
     * @param automationApp The automation app to be added
     * @throws FMEServerException on error
     */
    void addServerAutomationApp(IFMEServerAutomationApp automationApp) throws FMEServerException;

    /**
     * Updates a server automation app entry to the server.
     *
     * @param automationApp The automation app to be updated
     * @throws FMEServerException on error
     */
    void updateServerAutomationApp(IFMEServerAutomationApp automationApp) throws FMEServerException;

    /**
     * Gets the server automation app with a given ID.
     *
     * @param id The ID of the server automation app to retrieve
     * @return An instance of IFMEServerAutomationApp.
     * @throws FMEServerException on error
     */
    IFMEServerAutomationApp getServerAutomationApp(UUID id) throws FMEServerException;

    /**
     * Gets the server automation app with a given name (case insensitive). The server app stored runtime token is decrypted and stored in the
     * correct attribute.
     *
     * @param name The name of the automation to retrieve.
     * @return An instance of IFMEServerAutomationApp.
     * @throws FMEServerException on error.
     */
    IFMEServerAutomationApp getServerAutomationAppCaseInsensitiveDecryptToken(String name) throws FMEServerException;

    /**
     * Checks if the current user is able to run the server automation apps.
     *
     * @param id The ID of the server automation app entry.
     * @throws FMEServerException on error
     */
    void isPermittedToRunServerAutomationApp(UUID id) throws FMEServerException;

    /**
     * removes a server automation app entry from the server.
     *
     * @param id The id of the server automation app entry.
     * @throws FMEServerException on error
     */
    void removeServerAutomationApp(UUID id) throws FMEServerException;

    /**
     * Check if the server automation app exists on the server or not.
     *
     * @param id The ID of the server automation app to check for
     * @return A boolean value cheking if the app exists or not
     * @throws FMEServerException on error
     */
    boolean serverAutomationAppExists(UUID id) throws FMEServerException;

    /**
     * Downloads the file for the automation app.
     *
     * @param automationAppID The ID of the server automation app to download the file for.
     * @param fileType      The type of the file that should be downloaded
     * @param fileName      The name of the file that should be written
     * @param path          The path of the file
     * @throws FMEServerException on error
     */
    void getServerAutomationAppFile(UUID automationAppID,
                                    IFMEServerAutomationApp.FileType fileType,
                                    String fileName,
                                    IFMEPath path) throws FMEServerException;

    /**
     * Uploads the file to be used as a server automation app file. If there is already a uploaded file,
     * the file will be overwritten.
     *
     * @param automationAppID The ID of the server automation app that the file will be uploaded for.
     * @param fileType      The type of the file being uploaded
     * @param fileName      The name of the file
     * @param path          The path of the file to upload
     * @throws FMEServerException on error
     */
    void updateServerAutomationAppFile(UUID automationAppID,
                                       IFMEServerAutomationApp.FileType fileType,
                                       String fileName,
                                       IFMEPath path) throws FMEServerException;

    /**
     * Removes the file used for the server automation app file.
     *
     * @param automationAppID The ID of the server automation app to have the file removed.
     * @param fileType      The file to be removed.
     * @throws FMEServerException on error
     */
    void removeServerAutomationAppFile(UUID automationAppID,
                                       IFMEServerAutomationApp.FileType fileType) throws FMEServerException;
}
