/*
 * Describes one automation node: id, name, description and type, x and y coordinates, an enabled
 * flag, ports, string maps of parameters and properties, a list of encrypted entries and an
 * optional retry policy.
 */
package COM.elrolix.fmeserver.api.automation;

import COM.elrolix.fmeserver.api.IEncodable;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

/**
 * API for Automation Node
 */
public interface IFMEAutomationNode extends IEncodable {
   enum NodeType {
      Trigger, Scheduler, Workspace, Sender, Annotation, Bookmark, Topic, Aggregator, Log, Filter, Webhook, Template, Manual, Merge
   }

   UUID getId();

   String getName();

   String getDescription();

   NodeType getType();

   double getX();

   double getY();

   boolean getEnabled();

   /**
    * This is the interface's only mutator.
    */
   void setEnabled(boolean b);

   List<IFMEAutomationPort> getPorts();

   Map<String, String> getParameters();

   List<String> getEncrypted();

   Map<String, String> getProperties();

   /**
    * An empty Optional means no policy is attached, which is separate from a policy whose type is
    * None.
    */
   Optional<IFMERetryPolicy> getRetryPolicy();
}
