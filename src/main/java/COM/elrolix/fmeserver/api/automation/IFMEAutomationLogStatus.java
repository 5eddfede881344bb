package COM.elrolix.fmeserver.api.automation;

import COM.elrolix.fmeserver.api.IEncodable;

/**
 * Gives counts of inform, warning and error messages for an automation log.
 */
public interface IFMEAutomationLogStatus extends IEncodable {
    int getNumInform();
    int getNumWarnings();
    int getNumErrors();
}
