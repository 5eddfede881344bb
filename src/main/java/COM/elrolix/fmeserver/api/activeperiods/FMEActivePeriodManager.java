/*
 * Sends active-period requests to the server over the channel given at construction. Each method
 * builds a request message named by its command string, then submits it with genericRequest.
 * Refreshing ignores the reply, while fetching returns the active periods parsed from it.
 */
package COM.elrolix.fmeserver.api.activeperiods;

import COM.elrolix.fmeserver.api.FMEServerException;
import COM.elrolix.fmeserver.api.IFMEServerChannel;
import COM.elrolix.fmeserver.api.IFMEServerRequestMessage;

import java.util.List;

/**
 * The ActivePeriod manager contains the functionality to deal with FMEServer ActivePeriods.
 */
public class FMEActivePeriodManager implements IFMEActivePeriodManager {

    private IFMEServerChannel channel_;

    public FMEActivePeriodManager(final IFMEServerChannel channelHelper)
    {
        channel_ = channelHelper;
    }

    @Override
    public void refreshActivePeriods() throws FMEServerException {
        final IFMEServerRequestMessage requestMsg =
                channel_.createRequestMessage("ACTIVEPERIOD_REFRESH");
        // The reply is discarded; this call only asks the server to reload its active periods.
        channel_.genericRequest(requestMsg);
    }

    @Override
    public List<IFMEActivePeriod> getActivePeriods() throws FMEServerException {
        final IFMEServerRequestMessage requestMsg =
                channel_.createRequestMessage("ACTIVEPERIOD_GET");
        return channel_.genericRequest(requestMsg).getActivePeriods();
    }
}
