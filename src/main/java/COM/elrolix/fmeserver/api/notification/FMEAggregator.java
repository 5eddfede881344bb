package COM.elrolix.fmeserver.api.notification;

import COM.elrolix.fmeserver.api.automation.FMEAutomationNode;
import COM.elrolix.utility.JsonHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.dom4j.Element;
import org.json.JSONObject;

/**
 * Holds one automation step: its action, the topics it reads and emits grouped by TopicType, and
 * optional message, filter and parameter maps. It round-trips through XML (encodeTo/decodeFrom)
 * and through getSettings/fromSettings, which carries everything except id, topics and automation
 * id.
 */
public class FMEAggregator implements IFMEAggregator {

	private final UUID id_;
	/**
	 * A TopicType may be absent from this map. getTopics returns an empty set for it, so readers
	 * treat "absent" and "empty" the same.
	 */
	private final Map<TopicType, Set<String>> topics_;
	private final UUID automationId_;
	private final ActionType action_;
	private final String formattedMessage_;
	private final Map<String, String> eventAttributes_;
	private final Map<String, String> filter_;
	private final Map<String, String> deploymentParams_;

	private FMEAggregator(UUID id, Map<TopicType, Set<String>> topics, UUID automationId,
						  String formattedMessage,
						  Map<String, String> eventAttributes,
						  ActionType action,
						  Map<String, String> filter,
						  Map<String, String> deploymentParams) {
		this.id_ = id;
		this.topics_ = topics;
		this.automationId_ = automationId;
		this.action_ = action;
		this.formattedMessage_ = formattedMessage;
		this.eventAttributes_ = eventAttributes;
		this.filter_ = filter;
		this.deploymentParams_ = deploymentParams;
	}

	/**
	 * Entry point for the factory methods below; each one fixes the ActionType and sets only the
	 * topic types that action uses.
	 */
	public static Builder builder(UUID id, UUID automationId, ActionType action, Map<String, String> deploymentParams)
	{
		return new Builder(id, automationId, action, deploymentParams);
	}

	public static class Builder {
		private final UUID id_;
		private final UUID automationId_;
		private final ActionType action_;
		/**
		 * build() passes this map itself to the aggregator, not a copy, so a with... call after
		 * build() also changes that aggregator. Use one Builder per aggregator.
		 */
		private final Map<TopicType, Set<String>> topics_ = new HashMap<>();
		private final Map<String, String> deploymentParams_;
		/**
		 * Defaults are an empty string and empty maps, so an aggregator built without these calls
		 * still has non-null values for getSettings and the map getters.
		 */
		private String formattedMessage_ = "";
		private Map<String, String> eventAttributes_ = Collections.<String,String>emptyMap();
		private Map<String, String> filter_ = Collections.<String,String>emptyMap();

		/**
		 *
		 * @param id The id of the aggregator, for notifications
         * @param automationId The automationId of the aggregator
		 * @param action The action performed by the aggregator
		 * @param deploymentParams Optional deployment parameters for the aggregators
		 */
		public Builder(UUID id, UUID automationId, ActionType action, Map<String, String> deploymentParams)
		{
			this.id_ = id;
			this.automationId_ = automationId;
			this.action_ = action;
			this.deploymentParams_ = deploymentParams;
		}

		/**
		 *
		 * @param topics topics that the aggregator will listen to
		 */
		public Builder withInputTopics(List<String> topics) {
			// Duplicate topic names collapse into one set entry. A second call replaces the
			// earlier Input set rather than adding to it, and a null list throws from the HashSet
			// constructor.
			this.topics_.put(TopicType.Input, new HashSet<>(topics));
			return this;
		}

		/**
		 *
		 * @param topics topics to emit data on, as input to another automation for example
		 */
		public Builder withOutputTopics(List<String> topics) {
			this.topics_.put(TopicType.Output,new HashSet<>(topics));
			return this;
		}

		/**
		 *
		 * @param successTopics the topics to emit data on a success event
		 * @param failureTopics the topics to emit data on a failure event
		 */
		public Builder withSuccessAndFailureTopics(List<String> successTopics, List<String> failureTopics) {
			// Both sets are replaced together, so a caller cannot set only one of the pair through
			// this method.
			this.topics_.put(TopicType.Success, new HashSet<>(successTopics));
			this.topics_.put(TopicType.Failure, new HashSet<>(failureTopics));
			return this;
		}

		/**
		 *
		 * @param successInputTopics the input topics for success events
		 * @param failureInputTopics the input topics for failure events
		 */
		public Builder withSuccessAndFailureInputTopics(List<String> successInputTopics, List<String> failureInputTopics) {
			this.topics_.put(TopicType.InputForSuccess, new HashSet<>(successInputTopics));
			this.topics_.put(TopicType.InputForFailure, new HashSet<>(failureInputTopics));
			return this;
		}

		/**
		 *
		 * @param formattedMessage the optional message containing a template for a log entry, or for a topic event
		 */
		public Builder withFormattedMessage(String formattedMessage) {
			this.formattedMessage_ = formattedMessage;
			return this;
		}

		/**
		 *
		 * @param eventAttributes optional attributes event keys to replace in the formatted message
		 */
		public Builder withEventAttributes(Map<String, String> eventAttributes) {
			this.eventAttributes_ = eventAttributes;
			return this;
		}

		/**
		 *
		 * @param filter map of bucketing filter attributes for the message schema
		 */
		public Builder withFilter(Map<String, String> filter) {
			this.filter_ = filter;
			return this;
		}

		public FMEAggregator build() {
			return new FMEAggregator(this.id_, this.topics_, this.automationId_, this.formattedMessage_,
					this.eventAttributes_, this.action_, this.filter_, this.deploymentParams_);
		}

	}

	/**
	 *
	 * @param id The id of the aggregator
	 * @param inputTopics Input topics for the aggregator
	 * @param outputTopics Output topics for the aggregator
     * @param automationId The automationId of the aggregator
     * @param deploymentParams Optional deployment parameters for the aggregator
	 * @return an FMEAggregator instance
	 */
	public static FMEAggregator createAggregator (UUID id, List<String> inputTopics, List<String> outputTopics, UUID automationId, Map<String, String> deploymentParams) {
		// A Merge aggregator has only Input and Output topics; Success, Failure and the InputFor
		// types read as empty.
		return FMEAggregator.builder(id, automationId, ActionType.Merge, deploymentParams)
				.withInputTopics(inputTopics)
				.withOutputTopics(outputTopics).build();
	}

	/**
	 *
	 * @param id The id of the aggregator
	 * @param inputTopics input topics for the aggregator
	 * @param outputTopics output topics for the aggregator
	 * @param successTopics success topics for the aggregator
	 * @param failureTopics failure topics for the aggregator
	 * @param automationId the automation ID for the aggregator
	 * @param formattedMessage the message to log or publish
     * @param deploymentParams Optional deployment parameters for the aggregator
	 * @return and FMEAggregator instance
	 */
	public static FMEAggregator createRouterWithTopicMessage(UUID id, List<String> inputTopics, List<String> outputTopics, List<String> successTopics,
														List<String> failureTopics, UUID automationId, String formattedMessage,
														Map<String, String> deploymentParams)
	{
		return FMEAggregator.builder(id, automationId, ActionType.TopicMessage, deploymentParams)
				.withInputTopics(inputTopics)
				.withOutputTopics(outputTopics)
				.withSuccessAndFailureTopics(successTopics, failureTopics)
				.withFormattedMessage(formattedMessage).build();
	}

	/**
	 *
	 * @param id The id of the aggregator
	 * @param inputTopics input topics for the aggregator
	 * @param outputTopics output topics for the aggregator
     * @param automationId The automationId of the aggregator
	 * @param eventAttributes optional attributes for substitution into events
     * @param deploymentParams Optional deployment parameters for the aggregator
	 * @return an FMEAggregator instance
	 */
	public static FMEAggregator createRouterWithSubstitution(UUID id, List<String> inputTopics, List<String> outputTopics, UUID automationId, Map<String, String> eventAttributes,
															 Map<String, String> deploymentParams) {
		return FMEAggregator.builder(id, automationId, ActionType.UpdateSchema, deploymentParams)
				.withInputTopics(inputTopics)
				.withOutputTopics(outputTopics)
				.withEventAttributes(eventAttributes).build();
	}

	/**
	 *
	 * @param id The id of the aggregator
	 * @param inputTopics input topics for the aggregator
	 * @param outputTopics output topics for the aggregator
	 * @param automationId The automationId of the aggregator
	 * @param formattedMessage logged in the format
     * @param deploymentParams Optional deployment parameters for the aggregator
	 * @return and FMEAggregator instance
	 */
	public static FMEAggregator createLogger(UUID id, List<String> inputTopics, List<String> outputTopics,
											 String formattedMessage, UUID automationId, Map<String, String> deploymentParams) {
		return FMEAggregator.builder(id, automationId, ActionType.Log, deploymentParams)
				.withInputTopics(inputTopics)
				.withOutputTopics(outputTopics)
				.withFormattedMessage(formattedMessage).build();
	}

	/**
	 *
	 * @param id The id of the aggregator
	 * @param inputTopics input topics
	 * @param successTopics success topics
	 * @param failureTopics failure topics
	 * @param key filter key
	 * @param contains filter 'contains' value
	 * @param automationId automation ID
     * @param deploymentParams Optional deployment parameters for the aggregator
	 * @return an FMEAggregator instance
	 */
	public static FMEAggregator createFilteringRouter(UUID id, List<String> inputTopics, List<String> successTopics, List<String> failureTopics,
													  String key, String contains, UUID automationId, Map<String, String> deploymentParams)
	{
		// A Filter aggregator has no Output topics. Its filter always holds exactly one entry, key
		// mapped to contains, and singletonMap accepts nulls for either.
		return FMEAggregator.builder(id, automationId, ActionType.Filter, deploymentParams)
				.withInputTopics(inputTopics)
				.withSuccessAndFailureTopics(successTopics, failureTopics)
				.withFilter(Collections.singletonMap(key, contains)).build();
	}

	/**
	 *
	 * @param id aggregator id
	 * @param input input topics
	 * @param output output topics
	 * @param success success topics
	 * @param failure failure topics
	 * @param inputForSuccess input for success output
	 * @param inputForFailure input for failure output
	 * @param automationId automation ID
     * @param deploymentParams Optional deployment parameters for the aggregator
	 * @return an FMEAggregator instance
	 */
	public static FMEAggregator createMergeGroupAggregator(UUID id, List<String> input, List<String> output, List<String> success,
														   List<String> failure, List<String> inputForSuccess, List<String> inputForFailure,
														   UUID automationId, Map<String, String> deploymentParams)
	{
		return FMEAggregator.builder(id, automationId, ActionType.MergeGroup, deploymentParams)
				.withInputTopics(input)
				.withOutputTopics(output)
				.withSuccessAndFailureTopics(success, failure)
				.withSuccessAndFailureInputTopics(inputForSuccess, inputForFailure).build();
	}

    /**
     * Construct an FMEAggregator from a DOM node
     */
    @SuppressWarnings("unchecked")
    private FMEAggregator(Element node) {
        // id, automation-id and action must be present and valid, or UUID.fromString/valueOf
        // throws. getText reads only this element's own text, not the text inside TOPICS or the
        // map children. A TOPICS child is also required; encodeTo always writes one.
        this (UUID.fromString(node.attributeValue("id")),
			FMEAggregator.decodeTopicsFrom(node.element("TOPICS")),
			UUID.fromString(node.attributeValue("automation-id")),
			node.getText(),
			FMEAutomationNode.decodeMapFrom(node.element("EVENT_KEYS"),"EVENT_KEY"),
			ActionType.valueOf(node.attributeValue("action")),
			FMEAutomationNode.decodeMapFrom(node.element("FILTER"), "KEY"),
			FMEAutomationNode.decodeMapFrom(node.element("DEPLOYMENT_PARAMS"), "DEPLOYMENT_PARAM"));

    }

	@Override
	public UUID getId() {
		return id_;
	}

	@Override
	public Set<String> getTopics(TopicType type) {
		// The result is a read-only view of the stored set, not a copy.
		return Collections.unmodifiableSet(topics_.getOrDefault(type, Collections.emptySet()));
	}

	@Override
	public boolean hasSingleInput() {
		// Counts distinct topics, so listing the same input twice still counts as one.
		return getTopics(TopicType.Input).size() == 1;
	}

	@Override
	public UUID getAutomationId() {
		return automationId_;
	}

	@Override
	public ActionType getAction() {
		return action_;
	}

	@Override
	public String getFormattedMessage() {
		return formattedMessage_;
	}

	@Override
	public Map<String, String> getEventAttributes() {
		return Collections.unmodifiableMap(eventAttributes_);
	}

	@Override
	public Map<String, String> getFilter() {
		return Collections.unmodifiableMap(filter_);
	}

	@Override
	public Map<String, String> getDeploymentParams() { return Collections.unmodifiableMap(deploymentParams_); }

	@Override
	public String getSettings()
	{
		// fromSettings casts "action" back to a String and passes it to valueOf, so the JSON must
		// carry the enum constant's name.
		Map<String, Object> map = new HashMap<>();
		map.put("formattedMessage", formattedMessage_);
		map.put("eventAttributes", eventAttributes_);
		map.put("action", action_);
		map.put("filter", filter_);
		map.put("deploymentParams", deploymentParams_);
		return JsonHelper.toJSON(map).toString();
	}

	public static FMEAggregator fromSettings(UUID id, Map<TopicType, Set<String>> topics, UUID automationId, String settings)
	{
		// A missing key reads back as null. A null map here makes the matching getter throw,
		// because Collections.unmodifiableMap rejects null.
		Map<String, Object> map = JsonHelper.toMap(new JSONObject(settings));
		String formattedMessage = (String)map.get("formattedMessage");
		@SuppressWarnings("unchecked")
		Map<String, String> eventAttributes = (Map<String, String>)map.get("eventAttributes");
		ActionType action = ActionType.valueOf((String)map.get("action"));
		@SuppressWarnings("unchecked")
		Map<String, String> filter = (Map<String, String>)map.get("filter");
		@SuppressWarnings("unchecked")
		Map<String, String> deploymentParams = (Map<String, String>)map.get("deploymentParams");
		return new FMEAggregator(id, topics, automationId, formattedMessage, eventAttributes, action, filter, deploymentParams);
	}

	/**
	 * Create a Dom4J node representing the object, and attach it to a parent node
	 *
	 * @param root the parent node to which this node will be attached
	 */
	@Override
	public void encodeTo(Element root) {
		Element node = root.addElement("AGGREGATOR");
		node.addAttribute("id", id_.toString());
		node.addAttribute("automation-id", automationId_.toString());
		// A blank message is not written, so a whitespace-only message does not survive the XML
		// round trip.
		if (StringUtils.isNotBlank(formattedMessage_)) node.setText(formattedMessage_);
		Element topics = node.addElement("TOPICS");
		encodeTopicsTo(topics);
		FMEAutomationNode.encodeMapTo(node, eventAttributes_, "EVENT_KEYS", "EVENT_KEY");
		node.addAttribute("action", action_.toString());
		FMEAutomationNode.encodeMapTo(node, filter_, "FILTER", "KEY");
		FMEAutomationNode.encodeMapTo(node, deploymentParams_, "DEPLOYMENT_PARAMS", "DEPLOYMENT_PARAM");
	}

	private static Map<TopicType, Set<String>> decodeTopicsFrom(Element node) {
		// Types with no child elements are absent from the result. Repeated topic elements
		// collapse into one, and an unknown element name throws IllegalArgumentException from
		// fromString.
		return node.elements().stream()
				.collect(Collectors.groupingBy(element -> fromString(element.getName()),
						Collectors.mapping(Element::getText, Collectors.toSet())));
	}

	public static IFMEAggregator decodeFrom(Element root) {
		// Only the first AGGREGATOR child is read. If there is none, node is null and the
		// constructor throws.
		Element node = root.element("AGGREGATOR");
		return new FMEAggregator(node);
	}

	private void encodeTopicsTo(Element node) {
		// Writes one child element per topic, named after its type. An empty set writes nothing,
		// so that type is absent after decoding.
		topics_.forEach((type, topics) -> topics.forEach(topic -> node.addElement(toString(type)).setText(topic)));
	}

	/**
	 * Must stay the exact inverse of toString(TopicType) below; these strings are the element
	 * names stored in XML.
	 */
	private static TopicType fromString(String name)
	{
		switch(name)
		{
			case "INPUT":
				return TopicType.Input;
			case "OUTPUT":
				return TopicType.Output;
			case "SUCCESS":
				return TopicType.Success;
			case "FAILURE":
				return TopicType.Failure;
			case "INPUT_FOR_SUCCESS":
				return TopicType.InputForSuccess;
			case "INPUT_FOR_FAILURE":
				return TopicType.InputForFailure;
			default:
				throw new IllegalArgumentException("Unexpected aggregator topic type: " + name);
		}
	}

	private static String toString(TopicType type)
	{
		switch (type)
		{
			case Input:
				return "INPUT";
			case Output:
				return "OUTPUT";
			case Success:
				return "SUCCESS";
			case Failure:
				return "FAILURE";
			case InputForSuccess:
				return "INPUT_FOR_SUCCESS";
			case InputForFailure:
				return "INPUT_FOR_FAILURE";
			default:
				throw new IllegalArgumentException("Unexpected aggregator topic type: " + type);
		}
	}

}
