/*
 * Shared configuration keys, values, attribute names and numeric message keys for the factory;
 * classes implement the interface to use them unqualified, as ConsumerLogger does.
 */
package COM.elrolix.fme.factory;

public interface IJmsFactoryConstants {

	/**
	 * Configuration key that selects producer or consumer behaviour; kValueProducer and
	 * kValueConsumer are the two values defined for it.
	 */
	public static final String kKeyMode = "MODE";

	public static final String kValueProducer = "PRODUCER";
	public static final String kValueConsumer = "CONSUMER";

	public static final String kKeyProviderType = "PROVIDER_TYPE";
	public static final String kKeyProviderUrl = "PROVIDER_URL";
	public static final String kKeyProviderProperties = "PROVIDER_PROPERTIES";
	public static final String kKeyConnectionFactory = "CONNECTION_FACTORY";
	public static final String kKeyUsername = "USERNAME";
	public static final String kKeyPassword = "PASSWORD";

	public static final String kKeyDestination = "DESTINATION";
	public static final String kKeyDestinations = "DESTINATIONS";
	public static final String kKeyMessageAttribute = "MESSAGE_ATTR";
	public static final String kKeyDeliveryMode = "DELIVERY_MODE";

	/**
	 * Tags naming the input and output sides.
	 */
	public static final String kTagInput = "INPUT";
	public static final String kTagOutput = "OUTPUT";

	/**
	 * Attribute names for message type, content and destination; the kJmsType attribute holds one
	 * of the jms_* type values that follow it.
	 */
	public static final String kJmsType = "jms_message_type";
	public static final String kJmsTypeText = "jms_text";
	public static final String kJmsTypeStream = "jms_stream";
	public static final String kJmsTypeBytes = "jms_bytes";
	public static final String kJmsTypeMap = "jms_map";
	public static final String kJmsTypeObject = "jms_object";
	public static final String kJmsContent = "jms_content";
	public static final String kJmsDestination = "jms_destination";

	/**
	 * Message resource keys numbered consecutively from 926500 to 926516; numbering does not
	 * follow the event order, for example disconnecting is 926516 while disconnected is 926513.
	 * ConsumerLogger places these in LogMessage.msgKey together with a severity.
	 */
	public static final int kResOnJmsMessageReceived = 926500;
	public static final int kResOnException = 926501;
	public static final int kResOnJmsProviderConnecting = 926502;
	public static final int kResOnJmsProviderConnected = 926503;
	public static final int kResFailedJmsProviderConnection = 926504;
	public static final int kResOnJmsMessageListenerAdding = 926505;
	public static final int kResOnJmsMessageListenerAdded = 926506;
	public static final int kResFailedJmsMessageListenerAdd = 926507;
	public static final int kResFailedJmsObjectInstantiation = 926508;
	public static final int kResFailedJmsObjectLookup = 926509;
	public static final int kResInvalidModeKeyword = 926510;
	public static final int kResOnJmsPersistentMessageSent = 926511;
	public static final int kResFailedJmsMessageSend = 926512;
	public static final int kResOnJmsProviderDisconnected = 926513;
	public static final int kResSkippingUntilNthMessage = 926514;
	public static final int kResOnJmsNonPersistentMessageSent = 926515;
	public static final int kResOnJmsProviderDisconnecting = 926516;
}
