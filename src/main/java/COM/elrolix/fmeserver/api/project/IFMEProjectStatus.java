/*
 * Outcome of testing a project: an overall success flag and its messages, encodable.
 */
package COM.elrolix.fmeserver.api.project;

import COM.elrolix.fmeserver.api.IEncodable;

import java.util.List;

public interface IFMEProjectStatus extends IEncodable {
    boolean isSuccess();

    List<IFMEProjectStatusMessage> getMessages();
}
