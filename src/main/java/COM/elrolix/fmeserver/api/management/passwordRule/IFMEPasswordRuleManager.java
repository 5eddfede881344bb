/*
 * Operations to read the password rules, replace them with a given rule object, and switch their
 * enforcement on or off.
 */
package COM.elrolix.fmeserver.api.management.passwordRule;

import COM.elrolix.fmeserver.api.FMEServerException;

public interface IFMEPasswordRuleManager {

    IFMEPasswordRuleInfo getInfo() throws FMEServerException;

    void updatePasswordRuleInfo(IFMEPasswordRuleInfo passwordRuleInfo) throws FMEServerException;

    void enablePasswordRules(boolean enable) throws FMEServerException;
}
