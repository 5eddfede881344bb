/*
 * Gives access to the server-side contents of one automation, identified by its UUID, through a
 * server channel. Each read builds a request of a fixed message type carrying the id, sends it
 * with genericRequest and takes the nodes, links or parameter map from the reply. Nothing is
 * cached, so every call is a round trip. commit sends nodes, links and parameters together in one
 * AUTOMATION_COMMIT request.
 */
package COM.elrolix.fmeserver.api.automation;

import COM.elrolix.fmeserver.api.FMEServerException;
import COM.elrolix.fmeserver.api.IFMEServerChannel;
import COM.elrolix.fmeserver.api.IFMEServerRequestMessage;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class FMEAutomationCanvas implements IFMEAutomationCanvas {

    private final UUID id_;
    private final IFMEServerChannel channel_;

    /**
     * Package-private, so canvases are created by code in this package, which supplies the
     * channel.
     */
    FMEAutomationCanvas (UUID id, IFMEServerChannel channel) {
        id_ = id;
        channel_ = channel;
    }

    @Override
    public List<IFMEAutomationNode> getNodes () throws FMEServerException {
        IFMEServerRequestMessage request = channel_.createRequestMessage("AUTOMATION_GET_NODES");
        request.appendString("id", id_.toString());
        return channel_.genericRequest(request).getAutomationNodes();
    }

    @Override
    public List<IFMEAutomationLink> getLinks () throws FMEServerException {
        IFMEServerRequestMessage request = channel_.createRequestMessage("AUTOMATION_GET_LINKS");
        request.appendString("id", id_.toString());
        return channel_.genericRequest(request).getAutomationLinks();
    }

    @Override
    public Map<String, String> getAutomationParameters () throws FMEServerException {
        IFMEServerRequestMessage request = channel_.createRequestMessage("AUTOMATION_GET_AUTOMATION_PARAMETERS");
        request.appendString("id", id_.toString());
        return channel_.genericRequest(request).getStringMap();
    }
    
    /**
     * Commits with an empty parameter map, so the request still carries an automationParameters
     * entry.
     */
    @Override
    public void commit (List<IFMEAutomationNode> nodes, List<IFMEAutomationLink> links)
            throws FMEServerException {
        commit(nodes, links, Collections.emptyMap());
    }

    /**
     * The reply is not read; only the declared FMEServerException reports failure.
     */
    @Override
    public void commit (List<IFMEAutomationNode> nodes, List<IFMEAutomationLink> links,
                                   Map<String, String> automationParameters) throws FMEServerException {
        IFMEServerRequestMessage request = channel_.createRequestMessage("AUTOMATION_COMMIT");
        request.appendString("id", id_.toString());
        request.appendList("nodes", nodes);
        request.appendList("links", links);
        request.appendStringMap("automationParameters", automationParameters);
        channel_.genericRequest(request);
    }

}
