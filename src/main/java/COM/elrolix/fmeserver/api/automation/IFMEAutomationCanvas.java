package COM.elrolix.fmeserver.api.automation;

import COM.elrolix.fmeserver.api.FMEServerException;

import java.util.List;
import java.util.Map;

/**
 * The nodes, links and parameters that make up one automation. Every call, including the reads,
 * can fail with FMEServerException.
 */
public interface IFMEAutomationCanvas {

    /**
     * Returns the list of nodes in the automation.
     */
    List<IFMEAutomationNode> getNodes() throws FMEServerException;

    /**
     * Returns the list of links in the automation.
     */
    List<IFMEAutomationLink> getLinks() throws FMEServerException;

    /**
     * Returns the parameters of the automation.
     */
    Map<String, String> getAutomationParameters() throws FMEServerException;

    /**
     * Commits changes to the set of nodes and links in the automation.
     */
    void commit(List<IFMEAutomationNode> nodes, List<IFMEAutomationLink> links) throws FMEServerException;

    /**
     * Commits changes to the set of nodes, links, and parameters in the automation.
     */
    void commit(List<IFMEAutomationNode> nodes, List<IFMEAutomationLink> links, Map<String, String> parameters) throws FMEServerException;
}
