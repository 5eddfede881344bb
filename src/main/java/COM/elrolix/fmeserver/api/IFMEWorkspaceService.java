/*
 * Declares a pairing of a workspace summary with a service.
 */
package COM.elrolix.fmeserver.api;

public interface IFMEWorkspaceService extends IEncodable {
    IFMEWorkspaceSummary getWorkspaceSummary();

    IFMEService getService();
}
