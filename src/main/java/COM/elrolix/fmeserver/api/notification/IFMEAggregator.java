/*
 * Defines an aggregator: an encodable unit with an id, an action to perform and sets of topics
 * grouped by role, along with message, attribute, filter and deployment settings and a link to an
 * automation.
 */
package COM.elrolix.fmeserver.api.notification;

import COM.elrolix.fmeserver.api.IEncodable;

import java.util.Map;
import java.util.Set;
import java.util.UUID;

public interface IFMEAggregator extends IEncodable {

	public enum ActionType {
		Merge,
		TopicMessage,
		UpdateSchema,
		Log,
		Filter,

		//Grouping (ie. Batching) events
		MergeGroup,
	}
	
	public enum TopicType {
		Input,
		Output,
		Success,
		Failure,

		//Grouping (ie. Batching) events
		InputForSuccess,
		InputForFailure
	}

	UUID getId();

	Set<String> getTopics(TopicType topicType);

	boolean hasSingleInput();

	UUID getAutomationId();
	
	ActionType getAction();

	String getFormattedMessage();

	Map<String, String> getEventAttributes();

	Map<String, String> getFilter();

	Map<String, String> getDeploymentParams();

	String getSettings();

}
