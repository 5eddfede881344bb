/*
 * Contract for a subscription: names, owner, shareable flag, three replaceable topic lists and a
 * property accessor, plus automation accessors. setAsAutomationComponent either records a full
 * automation link with its node and two parameter maps, or only a node type, and the automation
 * getters return the id and node type as Optionals.
 */
package COM.elrolix.fmeserver.api.notification;

import COM.elrolix.fmeserver.api.IEncodable;
import COM.elrolix.fmeserver.api.IFMEPropertyAccessor;
import COM.elrolix.fmeserver.api.automation.IFMEAutomation;
import COM.elrolix.fmeserver.api.automation.IFMEAutomationNode;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

public interface IFMESubscription extends IEncodable 
{
	String getName();
	String getSubscriberName();
	List<String> getAssignedTopics();
	void setAssignedTopics(List<String> assignedTopics);
	IFMEPropertyAccessor getPropertyAccessor();
	List<String> getTopicsToNotifyOnSuccess();
	void setTopicsToNotifyOnSuccess(List<String> successTopics);
	List<String> getTopicsToNotifyOnFailure();
	void setTopicsToNotifyOnFailure(List<String> failureTopics);
	UUID getOwnerID();
	String getOwner();
	boolean isShareable();

	boolean isAutomationComponent();
	String getAutomationName();
	Optional<UUID> getAutomationId();
	Optional<IFMEAutomationNode.NodeType> getAutomationNodeType();
	Map<String,String> getAutomationParameters();
	Map<String,String> getAutomationDeploymentParams();
	
	void setAsAutomationComponent( IFMEAutomation automation, IFMEAutomationNode node,
			Map<String,String> automationParameters, Map<String, String> deploymentParams );
	void setAsAutomationComponent( IFMEAutomationNode.NodeType type );
}
