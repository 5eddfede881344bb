package COM.elrolix.fmeserver.api.automation;

import COM.elrolix.fmeserver.api.IEncodable;

/**
 * Describes one automation log file by resource, path, name and size.
 */
public interface IFMEAutomationLogFileInfo extends IEncodable {
    String getResource();
    String getPath();
    String getName();
    long getSize();
}
