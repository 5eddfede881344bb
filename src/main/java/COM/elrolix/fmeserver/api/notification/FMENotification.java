/*
 * Carries a notification's topic names, key/value message, event ID, an optional primary
 * correlation ID and a list of further correlation IDs, and converts them to and from a dom4j
 * NOTIFICATION element. encodeTo always writes TOPICS, CORRELATION_IDS and MESSAGES children,
 * Base64-encodes each message value, and adds eventId and, when present, correlationId as
 * attributes. The private Element constructor reads that same layout back, and
 * getNotificationFromNode is the entry point that finds the element under a parent.
 */
package COM.elrolix.fmeserver.api.notification;

import COM.elrolix.fmeserver.api.FMEServerUtils;
import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import org.dom4j.Element;

public class FMENotification implements IFMENotification, IFMEServerMessageConstants {

	private final List<String> topicNames_;
	private final Map<String, String> messageMap_;
	private final UUID eventId_;
	private final UUID correlationId_;
	private final List<UUID> correlationIds_;

	// Node names
	private static final String kXml_Element = "NOTIFICATION";
	private static final String kXml_TopicsElement = "TOPICS";
	private static final String kXml_TopicElement = "TOPIC";
	private static final String kXml_CorrelationIDsElement = "CORRELATION_IDS";
	private static final String kXml_CorrelationIDElement = "CORRELATION_ID";
	private static final String kXml_MessagesElement = "MESSAGES";
	private static final String kXml_MessageElement = "MESSAGE";
	// Attribute names
	private static final String kXml_MessageName = "name";
	private static final String kXml_MessageValue = "value";

	/**
	 * Create an FME Server notification with a random event ID
	 * and no correlation ID (neither initial nor other sub-ones)
	 *
	 * @param topicNames - List of topics on which this notification should be sent.
	 * @param message    - Key value pairs that represent this notification
	 */
	public FMENotification(List<String> topicNames, Map<String, String> message) {
		// Each notification built this way gets a fresh random event ID, a null correlation ID and
		// an empty list of further IDs.
		this(topicNames, message, UUID.randomUUID(), null, new ArrayList<>());
	}

	/**
	 * The list and map arguments are stored as given, so later changes by the caller show through
	 * the getters.
	 */
	public FMENotification(List<String> topicNames, Map<String, String> message, UUID eventId, UUID correlationId, List<UUID> correlationIds) {
		this.topicNames_ = topicNames;
		this.messageMap_ = message;
		this.eventId_ = eventId;
		this.correlationId_ = correlationId;
		this.correlationIds_ = correlationIds;
	}

	/**
	 * Construct an FMEServerNotification from Dom4j note
	 *
	 * @param node - DOM4J XML Element Node
	 */
	private FMENotification(Element node) {
		// TOPICS, CORRELATION_IDS and MESSAGES must all be present, or the chained elements call
		// fails on null; encodeTo always writes all three, even when empty.
		Element topicsNode = node.element(kXml_TopicsElement);
		this.topicNames_ = topicsNode.elements(kXml_TopicElement).stream()
				.map(Element::getText)
				.collect(Collectors.toList());

		Element correlationIDsNode = node.element(kXml_CorrelationIDsElement);
		this.correlationIds_ = correlationIDsNode.elements(kXml_CorrelationIDElement).stream()
				.map(it -> UUID.fromString(it.getText()))
				.collect(Collectors.toList());

		Element messagesNode = node.element(kXml_MessagesElement);
		// Each value is decoded from Base64 as UTF-8; an empty attribute decodes to the empty
		// string.
		this.messageMap_ = messagesNode.elements(kXml_MessageElement).stream()
				.collect(Collectors.toMap(msgNode -> msgNode.attributeValue(kXml_MessageName),
						msgNode -> new String(Base64.getDecoder().decode(msgNode.attributeValue(kXml_MessageValue)), StandardCharsets.UTF_8)));

		// eventId is required and must be a valid UUID, otherwise construction throws.
		this.eventId_ = UUID.fromString(node.attributeValue("eventId"));
		// correlationId is optional: an absent attribute becomes null, matching encodeTo, which
		// writes it only when present.
		this.correlationId_ = Optional.ofNullable(node.attributeValue("correlationId"))
				.map(UUID::fromString).orElse(null);
	}

	@Override
	public List<String> getTopicNames() {
		// Builds a new list on every call, passing each stored name through
		// FMEServerUtils.prettyUpString; the raw names are never returned.
		List<String> prettyUpTopicNames = new ArrayList<>();
		for (String topicName : topicNames_) {
			String prettyUpTopicName = FMEServerUtils.prettyUpString(topicName);
			prettyUpTopicNames.add(prettyUpTopicName);
		}
		return prettyUpTopicNames;
	}

	@Override
	public Map<String, String> getMessage() {
		// Returns the stored map itself, not a copy.
		return this.messageMap_;
	}

	@Override
	public UUID getEventId() {
		return this.eventId_;
	}

	@Override
	public Optional<UUID> getCorrelationId() {
		return Optional.ofNullable(this.correlationId_);
	}

	@Override
	public List<UUID> getCorrelationIds() {
		return correlationIds_;
	}

	/**
	 * Extract IFMENotification object from a Dom4j Node.
	 *
	 * @param objectNode
	 * @return IFMENotification object extracted from the node.
	 */
	public static IFMENotification getNotificationFromNode(Element objectNode) {
		// Returns null rather than throwing when no NOTIFICATION child exists.
		return Optional.ofNullable(objectNode.element(kXml_Element)).map(FMENotification::new).orElse(null);
	}

	/**
	 * Create a Dom4J node representing the object, and attach it to a parent node
	 *
	 * @param root - the parent node to which this node will be attached
	 */
	@Override
	public void encodeTo(Element root) {
		Element notificationElem = root.addElement(kXml_Element);

		// topic names
		Element topicsElem = notificationElem.addElement(kXml_TopicsElement);
		// The names come from getTopicNames, so the XML holds the prettified names, and decoding
		// yields those rather than the raw ones.
		for (String topicName : this.getTopicNames()) {
			Element topicElem = topicsElem.addElement(kXml_TopicElement);
			topicElem.addText(topicName);
		}

		Element correlationIDsElem = notificationElem.addElement(kXml_CorrelationIDsElement);
		for (UUID correlationId : getCorrelationIds()) {
			Element correlationIDElem = correlationIDsElem.addElement(kXml_CorrelationIDElement);
			correlationIDElem.addText(correlationId.toString());
		}

		// message
		Element messagesElem = notificationElem.addElement(kXml_MessagesElement);
		for (Map.Entry<String, String> entry : this.getMessage().entrySet()) {
			Element messageElem = messagesElem.addElement(kXml_MessageElement);
			messageElem.addAttribute(kXml_MessageName, entry.getKey());
			String sRawValue = entry.getValue();
			// A null value is written as an empty attribute and reads back as the empty string,
			// not null; "é" becomes UTF-8 bytes C3 A9, encoded as "w6k=".
			final String encoded = sRawValue == null ?
					"" : Base64.getEncoder().encodeToString(sRawValue.getBytes(StandardCharsets.UTF_8));
			messageElem.addAttribute(kXml_MessageValue, encoded);
		}

		// Required attributes
		notificationElem.addAttribute("eventId", this.getEventId().toString());
		this.getCorrelationId().ifPresent(id -> notificationElem.addAttribute("correlationId", id.toString()));
	}
}
