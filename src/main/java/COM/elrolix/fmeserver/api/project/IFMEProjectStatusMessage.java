/*
 * One status message: its text and the project item it concerns.
 */
package COM.elrolix.fmeserver.api.project;

public interface IFMEProjectStatusMessage {
    String getMessage();
    IFMEProjectItem getItem();
}
