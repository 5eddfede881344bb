/*
 * Reads and changes the server's password rules by building named request messages on a channel
 * and sending them through genericRequest. getInfo takes the rule info from the response, while
 * the two update methods send either a whole rule object or a single enable flag and discard the
 * response.
 */
package COM.elrolix.fmeserver.api.management.passwordRule;

import COM.elrolix.fmeserver.api.FMEServerException;
import COM.elrolix.fmeserver.api.IFMEServerChannel;
import COM.elrolix.fmeserver.api.IFMEServerRequestMessage;

public class FMEPasswordRuleManager implements IFMEPasswordRuleManager{

    private IFMEServerChannel channelHelper_;

    public FMEPasswordRuleManager( IFMEServerChannel channelHelper ){
        channelHelper_ = channelHelper;
    }

    @Override
    public IFMEPasswordRuleInfo getInfo() throws FMEServerException
    {
        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("PASSWORD_RULE_GET_INFO");
        return channelHelper_.genericRequest(request).getPasswordRuleInfo();
    }

    @Override
    public void updatePasswordRuleInfo(IFMEPasswordRuleInfo passwordRuleInfo) throws FMEServerException
    {
        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("PASSWORD_RULE_UPDATE");
        request.append("passwordRuleInfoObject", passwordRuleInfo);
        channelHelper_.genericRequest(request);
    }

    @Override
    public void enablePasswordRules(boolean enable) throws FMEServerException
    {
        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("PASSWORD_RULE_ENABLE");
        // Toggles enforcement alone, without sending the length or character settings.
        request.appendBool("passwordRuleIsEnabled", enable);
        channelHelper_.genericRequest(request);
    }
}
