/*
 * Pairs a workspace summary with a service and moves the pair to and from a WORKSPACE_SERVICE XML
 * element. Either part may be absent: parsing leaves a missing WORKSPACE_SUMMARY or SERVICE child
 * as null, and encoding writes only the parts that are non-null.
 */
package COM.elrolix.fmeserver.api;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.dom4j.Element;

/**
 * This is a class to represent a workspace service. Basically the workspace
 * summary and the service is combined.
 *
 */
public class FMEWorkspaceService implements IFMEWorkspaceService, IFMEServerMessageConstants {

    private IFMEService service_;
    private IFMEWorkspaceSummary workspaceSummary_;

    public FMEWorkspaceService(IFMEService service, IFMEWorkspaceSummary wsSummary) {
        service_ = service;
        workspaceSummary_ = wsSummary;
    }

    /**
     * Reads the first WORKSPACE_SUMMARY and SERVICE children. The service parser also needs the
     * channel and resource helpers; the summary parser does not.
     */
    public FMEWorkspaceService(IFMEServerChannel channelHelper, FMEServerResourceHelper resourceHelper, Element node) {
        workspaceSummary_ = Optional.ofNullable(node.element("WORKSPACE_SUMMARY")).map(FMEWorkspaceSummary::new).orElse(null);
        service_ = Optional.ofNullable(node.element("SERVICE")).map(serviceNode -> new FMEService(channelHelper, resourceHelper, serviceNode))
                .orElse(null);
    }

    @Override
    public IFMEWorkspaceSummary getWorkspaceSummary() {
        return workspaceSummary_;
    }

    @Override
    public IFMEService getService() {
        return service_;
    }

    static List<IFMEWorkspaceService> getWorkspaceServicesFromNode(IFMEServerChannel channelHelper, FMEServerResourceHelper resourceHelper,
            Element workspaceServicesNode) {
        // Builds one entry per WORKSPACE_SERVICE child, in document order; with none the list is
        // empty.
        return workspaceServicesNode.elements("WORKSPACE_SERVICE").stream()
                .map(node -> new FMEWorkspaceService(channelHelper, resourceHelper, node)).collect(Collectors.toList());
    }

    /**
     * Returns the new element so callers can add further children to it.
     */
    static Element addElement(IFMEWorkspaceService workspaceService, Element root) {
        Element elem = root.addElement("WORKSPACE_SERVICE");
        if (workspaceService.getWorkspaceSummary() != null) {
            FMEWorkspaceSummary.addElement(workspaceService.getWorkspaceSummary(), elem);
        }
        if (workspaceService.getService() != null) {
            FMEService.addElement(workspaceService.getService(), elem);
        }
        return elem;
    }

    @Override
    public void encodeTo(Element root) {
        addElement(this, root);
    }
}
