/*
 * Builds the flat string-to-string attribute maps that describe trigger events, system events and
 * outbound service replies, and sends topic, subscription, subscriber, notification and aggregator
 * requests to the server. Most event builders start from createBaseMessage, which stamps the
 * source and current time; the reply builders start from an empty HashMap instead. Each
 * server-facing method checks its arguments, has channel_ create a request message under a command
 * name, appends named fields, sends it with genericRequest and reads one typed value from the
 * reply. Publishing with wait and testSubscription send a second, polling request keyed by the id
 * returned from the first. The two final fields are the only instance state, and rejected
 * arguments turn into FMEServerException text formatted by resourceHelper_.
 */
package COM.elrolix.fmeserver.api.notification;

import COM.elrolix.fmeserver.api.FMEServerException;
import COM.elrolix.fmeserver.api.FMEServerResourceHelper;
import COM.elrolix.fmeserver.api.IFMEIdentity;
import COM.elrolix.fmeserver.api.IFMEServerChannel;
import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;
import COM.elrolix.fmeserver.api.IFMEServerRequestMessage;
import COM.elrolix.fmeserver.api.automation.MessageBuilder;
import COM.elrolix.fmeserver.api.management.security.IFMEUserAccount;
import COM.elrolix.utility.JsonHelper;
import COM.elrolix.utility.ds.FormattedDate;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The static builders need no instance; every instance method depends only on the two final fields
 * set in the constructor, and none of them changes those fields.
 */
public class FMENotificationManager implements IFMENotificationManager, IFMEServerMessageConstants, IFMENotificationConstants {
	
	/**
	 * Carries every request the server-facing methods make: it both creates each request message
	 * and sends it, so a request is always built and sent through the same channel.
	 */
	private final IFMEServerChannel channel_;
	/**
	 * Used only to format the text of the FMEServerException thrown for a null object, a blank
	 * name or a bad limit filter.
	 */
	private final FMEServerResourceHelper resourceHelper_;
	
	public static final String kAutomationName = "automation.name";
	public static final String kAutomationId = "automation.id";
	
	/**
	 * Stores both collaborators as given; no request is made here.
	 */
	public FMENotificationManager(FMEServerResourceHelper resourceHelper, IFMEServerChannel channelHelper) {
		resourceHelper_ = resourceHelper;
		channel_ = channelHelper;
	}
	
	@Override
	public IFMETopic createTopic(String name, String description) {
		// The create* factories only build local value objects; nothing reaches the server until
		// the object is passed to an add or update method.
		return new FMETopic(name, description);
	}
	
	@Override
	public IFMESubscription createSubscription(String name, String subscriberName, List<String> assignedTopics) {
		// Fresh empty lists are made on each call for the last two constructor arguments, so no
		// two subscriptions created here share a list.
		return new FMESubscription(name, subscriberName, assignedTopics, new ArrayList<>(), new ArrayList<>());
	}
	
	@Override
	public IFMESubscriber createSubscriber(String name, String displayName) {
		return new FMESubscriber(name, displayName);
	}
	
	@Override
	public IFMENotification createNotification(String topicName, Map<String, String> message) {
		// Wraps the single topic in a new list so both overloads build the notification through
		// the same constructor.
		List<String> topicNames = new ArrayList<>();
		topicNames.add(topicName);
		return new FMENotification(topicNames, message);
	}
	
	@Override
	public IFMENotification createNotification(List<String> topicNames, Map<String, String> message) {
		return new FMENotification(topicNames, message);
	}
	
	public static final class UpstreamMessageSources {
		
		/**
		 * Source value that the repository, account, login, migration and database-connection
		 * builders put under kSource.
		 */
		public static final String kSystemEvent = "system-event";
		
	}
	
	/**
	 * Dotted attribute names that the builders below put into event maps; a trigger consumer reads
	 * the same names back out of the map.
	 */
	public static final class UpstreamMessageKeys {
		/**
		 * Value for all source types
		 */
		public static final String kAll = "all";
		
		// Attribute keys for trigger messages
		public static final String kSource = "source";
		public static final String kTime = "time";
		public static final String kAutomationAppId = "app.id";
		public static final String kAutomationAppName = "app.name";
		public static final String kAutomationAppRuntimeUser = "app.user";
		public static final String kEventId = "event.id";
		public static final String kWatchEvent = "file.event";
		public static final String kWatchPath = "file.path";
		public static final String kWatchRootName = "file.rootName";
		public static final String kEmailSubject = "email.subject";
		public static final String kEmailFrom = "email.from";
		public static final String kEmailTo = "email.to";
		public static final String kEmailSent = "email.sent";
		public static final String kEmailReceived = "email.received";
		public static final String kEmailBody = "email.body";
		public static final String kEmailAttachments = "email.attachments";
		public static final String kEmailAttachment = "email.attachment";
		public static final String kEmailContentType = "email.contentType";
		public static final String kMessage = "message";
		public static final String kJobId = "job.id";
		public static final String kJobTimeSubmitted = "job.timeSubmitted";
		public static final String kJobTimeStarted = "job.timeStarted";
		public static final String kJobTimeFinished = "job.timeFinished";
		public static final String kJobStatus = "job.status";
		public static final String kJobStatusMessage = "job.statusMessage";
		public static final String kJobRepository = "job.repository";
		public static final String kJobWorkspace = "job.workspace";
		public static final String kJobLog = "job.log";
		public static final String kDropboxUser = "dropbox.user";
		public static final String kFtpHost = "ftp.host";
		public static final String kFtpUser = "ftp.user";
		public static final String kS3Bucket = "s3.bucket";
		public static final String kSnsSubject = "sns.subject";
		public static final String kEventGridSubject = "eventgrid.subject";
		public static final String kJmsMessageType = "jms.messageType";
		public static final String kSqsMd5 = "sqs.md5";
		public static final String kSqsMessageId = "sqs.messageId";
		public static final String kSqsReceipt = "sqs.receipt";

		// Attribute keys for system event messages
		public static final String kRepositoryUser = "user";
		public static final String kRepositoryEvent = "repository.event";
		public static final String kRepositoryPath = "repository.path";
		/**
		 * kRepositoryUser, kAccountUser, kLoginUser, kMigrationUser and kDbConnUser all equal
		 * "user", so each system-event map carries one acting-user entry under that same key
		 * whatever the event kind.
		 */
		public static final String kAccountUser = "user";
		public static final String kAccountEvent = "account.event";
		public static final String kAccountName = "account.name";
		public static final String kAccountFullName = "account.fullName";
		public static final String kAccountEmail = "account.email";
		public static final String kAccountEnabled = "account.enabled";
		public static final String kAccountSharingEnabled = "account.sharingEnabled";
		public static final String kAccountRoles = "account.roles";
		public static final String kLoginUser = "user";
		public static final String kMigrationUser = "user";
		public static final String kMigrationId = "task.id";
		public static final String kMigrationStatus = "task.status";
		public static final String kMigrationSettings = "task.settings";
		public static final String kMigrationProjectName = "projectName";
		public static final String kDbConnUser = "user";
		public static final String kDbConnEvent = "databaseConnection.event";
		public static final String kDbConnName = "databaseConnection.name";
		public static final String kDbConnType = "databaseConnection.type";
		public static final String kSystemEventTitle = "systemEvent.title";
		public static final String kSystemEventDesc = "systemEvent.description";
		
		// Attribute keys for HTTP response messages
		public static final String kHttpStatusCode = "http.status";
		/**
		 * createSentHttpRequestMessage stores the response headers here as one JSON object string,
		 * not as separate attributes.
		 */
		public static final String kHttpHeaders = "http.headers";
		public static final String kHttpBody = "http.body";
		
		// Attribute keys for error and cloud service messages
		public static final String kErrorType = "error.type";
		public static final String kErrorMessage = "error.message";
		public static final String kSnsMessageId = "sns.messageId";
		public static final String kAwsStatusCode = "aws.status";
		public static final String kAwsRequestId = "aws.requestId";
		public static final String kAwsErrorCode = "aws.errorCode";
		public static final String kS3ETag = "s3.etag";
		public static final String kManualTriggerUser = "manual.user";
		public static final String kDropboxRequestId = "dropbox.requestId";
		
		// Source prefixes
		public static final String kRouteName = "route.name";
		/**
		 * toRouteAttribute builds "route.<route>.<attr>" from this prefix and
		 * toContentRouterPortName builds "route.<route>".
		 */
		public static final String kRoutePrefix = "route.";

		/**
		 * createWebhookMessageFromContentType passes this prefix for JSON bodies, so a body key
		 * "id" becomes "webhook.id"; isTriggerAttribute tests for it.
		 */
		public static final String kWebhookPrefix = "webhook.";
		public static final String kWebhookHeaders = kWebhookPrefix + "headers";
		public static final String kWebhookMethod = kWebhookPrefix + "method";
		
		/**
		 * kManualTriggerUser ("manual.user") begins with this prefix, so isTriggerAttribute
		 * reports it as a trigger attribute.
		 */
		public static final String kManualPrefix = "manual.";
		
		public static final String kDeploymentPrefix = "deployment.";
		
	}
	
	/**
	 * createTopicMessage puts non-JSON topic content under kSubscriberContent, the only key in
	 * this class.
	 */
	public static final class LegacyMessageKeys {
		
		/**
		 * Attribute holding the raw content of topic messages that are not JSON.
		 */
		static final String kSubscriberContent = "subscriber_content";
		
	}
	
	/**
	 *
	 * @param publisherName
	 * @return name or corresponding source type
	 * Ex. dirwatch returns dirwatch, s3watch returns s3
	 */
	public static String getSourceNameForPublisher(String publisherName) {
		// publisherName must be non-null because equals is called on it; a name not listed, such
		// as "dirwatch", comes back unchanged.
		if (publisherName.equals("s3watch"))
			return "s3";
		else if (publisherName.equals("dropboxwatch"))
			return "dropbox";
		else if (publisherName.equals("ftpwatch"))
			return "ftp";

		return publisherName;
	}

	/**
	 * Shared starting point for most event maps: the source and time entries go in first, then the
	 * optional pairs, so a pair whose key is "source" or "time" overrides them.
	 */
	private static Map<String, String> createBaseMessage(String source, String... keyValuePairs) {
		final Map<String, String> message1 = new HashMap<>();
		message1.put(UpstreamMessageKeys.kSource, source);
		// Time is taken from the clock when the map is built, not when the event happened, and is
		// formatted with formatDateOutput.
		message1.put(UpstreamMessageKeys.kTime, FormattedDate.formatDateOutput(new Date()));
		// Reads pairs as key at i, value at i+1; a trailing key without a value is dropped and
		// null values are skipped. Example: ("a","1","b",null,"c") yields only a=1.
		for (int i = 0; i + 1 < keyValuePairs.length; i += 2) {
			final String value = keyValuePairs[i + 1];
			if (value != null) {
				message1.put(keyValuePairs[i], value);
			}
		}
		return message1;
	}
	
	public static Map<String, String> createFileWatchMessage(String source, String action, String path, String... keyValuePairs) {
		// Pairs are applied first, so the event, path and root-name entries written afterwards win
		// over any pair using those keys.
		final Map<String, String> message = createBaseMessage(source, keyValuePairs);
		message.put(UpstreamMessageKeys.kWatchEvent, action);
		message.put(UpstreamMessageKeys.kWatchPath, path);
		// Example: source "dirwatch", path "$(ROOT)/in/data.csv" gives root name "data".
		message.put(UpstreamMessageKeys.kWatchRootName, extractRootNameFromPath(source, path));
		return message;
	}
	
	/**
	 * No pairs are passed to the base map; each email field is stored as given, including null
	 * values.
	 */
	public static Map<String, String> createEmailMessage(String source, String subject, String from, String to, String sent, String received, Map<String, String> body, List<String> attachments, String attachmentSubfolder) {
		final Map<String, String> message = createBaseMessage(source);
		message.put(UpstreamMessageKeys.kEmailSubject, subject);
		message.put(UpstreamMessageKeys.kEmailFrom, from);
		message.put(UpstreamMessageKeys.kEmailTo, to);
		message.put(UpstreamMessageKeys.kEmailSent, sent);
		message.put(UpstreamMessageKeys.kEmailReceived, received);
		Iterator<Map.Entry<String, String>> bodyIter = body.entrySet().iterator();
		// "First" is whatever the map's iterator yields first, so with a HashMap the chosen
		// content type is not predictable; an empty map leaves out both body and content type.
		if (bodyIter.hasNext()) { // only the first body content-type is used
			Map.Entry<String, String> bodyEntry = bodyIter.next();
			message.put(UpstreamMessageKeys.kEmailBody, bodyEntry.getValue());
			message.put(UpstreamMessageKeys.kEmailContentType, bodyEntry.getKey());
		}
		// kEmailAttachments holds the subfolder, not a list; only attachments.get(0) is recorded,
		// and an empty list leaves out both keys.
		if (!attachments.isEmpty()) {
			message.put(UpstreamMessageKeys.kEmailAttachments, attachmentSubfolder);
			// add only the first attachment
			message.put(UpstreamMessageKeys.kEmailAttachment, attachments.get(0));
		}
		return message;
	}

	/**
	 * Creates a message for given a source name. The return message map will only contain the default source attributes.
	 * @param source source of message
	 * @return the message map
     */
	public static Map<String, String> createMessage(String source) {
		return createBaseMessage(source);
	}

	/**
     * Creates a message with the default source attributes, the given message text and extra attributes.
     * @param source source of message
     * @param message message text
     * @param keyValuePairs alternating attribute names and values; pairs with a null value are skipped
     * @return the message map
     */
	public static Map<String, String> createMessage(String source, String message, String... keyValuePairs) {
		// The message text is written after the pairs, so it replaces any pair keyed "message".
		final Map<String, String> message1 = createBaseMessage(source, keyValuePairs);
		message1.put(UpstreamMessageKeys.kMessage, message);
		return message1;
	}
	
	/**
	 * Creates a map of attributes from the given content
	 * @param content
	 * @return map of attributes
	 */
	public static Map<String, String> createTopicMessage(String content) {
		// Content may be plain text or JSON
		final JSONObject data = toJson(content);
		// toJson signals non-JSON with null. Example: "hello" or "[1,2]" gives
		// {subscriber_content: content}, since only a JSON object parses; "{\"a\":1}" becomes
		// attributes via JsonHelper.
		if (data == null) {
			return Collections.singletonMap(LegacyMessageKeys.kSubscriberContent, content);
		} else {
			return JsonHelper.toStringMap(data);
		}
	}
	
	/**
	 * JSONObject throws JSONException on anything that is not a JSON object, and that is turned
	 * into null for the caller.
	 */
	private static JSONObject toJson(String data) {
		try {
			return new JSONObject(data);
		} catch (JSONException e) {
			return null;
		}
	}

	/**
	 * Job maps carry no source or time entry; callers that need them can use
	 * ensureSourceAndTimeAttributes.
	 */
	public static Map<String, String> createJobMessage(long jobId, Date timeSubmitted, Date timeStarted, Date timeFinished, String status, String statusMessage, String repository, String workspace, String logFilePath) {
		final Map<String, String> message = new HashMap<>();
		message.put(UpstreamMessageKeys.kJobId, Long.toString(jobId));
		// Job times go through formatDate, unlike kTime in createBaseMessage, which uses
		// formatDateOutput.
		message.put(UpstreamMessageKeys.kJobTimeSubmitted, FormattedDate.formatDate(timeSubmitted));
		message.put(UpstreamMessageKeys.kJobTimeStarted, FormattedDate.formatDate(timeStarted));
		message.put(UpstreamMessageKeys.kJobTimeFinished, FormattedDate.formatDate(timeFinished));
		message.put(UpstreamMessageKeys.kJobStatus, status);
		message.put(UpstreamMessageKeys.kJobStatusMessage, statusMessage);
		message.put(UpstreamMessageKeys.kJobRepository, repository);
		message.put(UpstreamMessageKeys.kJobWorkspace, workspace);
		message.put(UpstreamMessageKeys.kJobLog, logFilePath);
		return message;
	}
	
	public static Map<String, String> createScheduleMessage(String source) {
		// this message just has the default attributes
		return createBaseMessage(source);
	}
	
	public static Map<String, String> createRepositoryMessage(String action, String repository, IFMEIdentity user) {
		// Passes a null item, which the four-argument form treats as the repository itself.
		return createRepositoryMessage(action, repository, null, user);
	}
	
	public static Map<String, String> createRepositoryMessage(String action, String repository, String item, IFMEIdentity user) {
		// StringUtils.isEmpty accepts null; repository "Samples" with item "a.fmw" gives
		// "Samples/a.fmw", while a null or empty item gives "Samples".
		String path = StringUtils.isEmpty(item) ? repository : repository + "/" + item;
		final Map<String, String> message = createMessage(UpstreamMessageSources.kSystemEvent);
		message.put(UpstreamMessageKeys.kRepositoryEvent, action);
		message.put(UpstreamMessageKeys.kRepositoryPath, path);
		message.put(UpstreamMessageKeys.kRepositoryUser, user.getUserName());
		return message;
	}
	
	public static Map<String, String> createUserMessage(String action, IFMEUserAccount userAccount, IFMEIdentity user) {
		// The account being changed goes under the account.* keys; the identity performing the
		// change goes under the shared "user" key.
		Map<String, String> message = createBaseUserMessage(action, userAccount);
		message.put(UpstreamMessageKeys.kAccountUser, user.getUserName());
		return message;
	}
	
	public static Map<String, String> createSAMLUserMessage(String action, IFMEUserAccount userAccount) {
		Map<String, String> message = createBaseUserMessage(action, userAccount);
		// Where there is no acting identity, a fixed literal is stored as the acting user instead
		// of calling getUserName.
		message.put(UpstreamMessageKeys.kAccountUser, "FME Server");
		return message;
	}
	
	public static Map<String, String> createLoginMessage(String user) {
		Map<String, String> message = createMessage(UpstreamMessageSources.kSystemEvent);
		message.put(UpstreamMessageKeys.kLoginUser, user);
		return message;
	}
	
	public static Map<String, String> createMigrationImportMessage(boolean systemMigration, long id, String status,
			String user, String projectName, boolean overwriteItems, boolean pauseNotifications, boolean disableProjectItems) {
		// A system restore records only the overwrite flag and has no project name; a project
		// import records three flags and adds the project name.
		final Map<String, Boolean> importSettings;
		if (systemMigration) { // System level restore
			importSettings = buildSystemRestoreMigrationOptions(overwriteItems);
			return createMigrationMessage(id, status, user, importSettings);
		} else { // Project import
			importSettings = buildProjectImportMigrationOptions(overwriteItems, pauseNotifications, disableProjectItems);
			return createProjectMigrationMessage(id, status, user, projectName, importSettings);
		}
	}
	
	public static Map<String, String> createMigrationExportMessage(boolean systemMigration, long id, String status,
			String user, String projectName, boolean excludeSensitiveInformation) {
		final Map<String, Boolean> importSettings;
		if (systemMigration) { // System level backup
			// An empty settings map serializes to "{}" in createMigrationMessage, so the settings
			// key is present but empty for a system backup.
			importSettings = new HashMap<String, Boolean>(); // system backup does not have any attributes
			return createMigrationMessage(id, status, user, importSettings);
		} else { // Project export
			importSettings = buildProjectExportMigrationOptions(excludeSensitiveInformation);
			return createProjectMigrationMessage(id, status, user, projectName, importSettings);
		}
	}
	
	/**
	 * The enabled flags are stored as the strings "true" or "false".
	 */
	private static Map<String, String> createBaseUserMessage(String action, IFMEUserAccount userAccount) {
		final Map<String, String> message = createMessage(UpstreamMessageSources.kSystemEvent);
		message.put(UpstreamMessageKeys.kAccountEvent, action);
		message.put(UpstreamMessageKeys.kAccountName, userAccount.getUserName());
		message.put(UpstreamMessageKeys.kAccountFullName, userAccount.getFullName());
		message.put(UpstreamMessageKeys.kAccountEmail, userAccount.getEmail());
		message.put(UpstreamMessageKeys.kAccountEnabled, Boolean.toString(userAccount.getIsEnabled()));
		message.put(UpstreamMessageKeys.kAccountSharingEnabled, Boolean.toString(userAccount.getIsSharingEnabled()));
		// build account roles array
		List<String> roles = userAccount.getAssignedUserRoles();
		// Roles are stored as one JSON array string, for example ["a","b"], because the map can
		// only hold strings.
		JSONArray rolesArray = new JSONArray(roles);
		message.put(UpstreamMessageKeys.kAccountRoles, rolesArray.toString());
		return message;
	}
	
	private static Map<String, String> createProjectMigrationMessage(long id, String status, String user, String projectName, Map<String, Boolean> migrationSettings) {
		// Identical to a system migration message apart from the added projectName entry.
		final Map<String, String> message = createMigrationMessage(id, status, user, migrationSettings);
		message.put(UpstreamMessageKeys.kMigrationProjectName, projectName);
		return message;
	}
	
	private static Map<String, String> createMigrationMessage(long id, String status, String user, Map<String, Boolean> migrationSettings) {
		final Map<String, String> message = createMessage(UpstreamMessageSources.kSystemEvent);
		message.put(UpstreamMessageKeys.kMigrationId, String.valueOf(id));
		message.put(UpstreamMessageKeys.kMigrationStatus, status);
		message.put(UpstreamMessageKeys.kMigrationUser, user);
		// Settings become JSON object text; for example, a restore with overwrite on gives
		// {"OVERWRITE_EXISTING_ITEMS":true}.
		JSONObject settingsObject = new JSONObject(migrationSettings);
		message.put(UpstreamMessageKeys.kMigrationSettings, settingsObject.toString());
		return message;
	}
	
	/**
	 * The option builders use literal upper-case keys that end up inside the serialized
	 * task.settings value.
	 */
	private static Map<String, Boolean> buildSystemRestoreMigrationOptions(boolean overwriteItems) {
		final Map<String, Boolean> options = new HashMap<String, Boolean>();
		options.put("OVERWRITE_EXISTING_ITEMS", overwriteItems);
		return options;
	}
	
	private static Map<String, Boolean> buildProjectExportMigrationOptions(boolean excludeSensitiveInformation) {
		final Map<String, Boolean> options = new HashMap<String, Boolean>();
		options.put("EXCLUDE_SENSITIVE_INFORMATION", excludeSensitiveInformation);
		return options;
	}
	
	private static Map<String, Boolean> buildProjectImportMigrationOptions(boolean overwriteItems, boolean pauseNotifications, boolean disableProjectItems) {
		final Map<String, Boolean> options = new HashMap<String, Boolean>();
		options.put("OVERWRITE_EXISTING_ITEMS", overwriteItems);
		options.put("PAUSE_NOTIFICATIONS_SYSTEM", pauseNotifications);
		options.put("DISABLE_PROJECTS_ON_IMPORT", disableProjectItems);
		return options;
	}
	
	/**
	 * Database-connection events use the system-event source and store the acting user under the
	 * shared "user" key.
	 */
	public static Map<String, String> createDatabaseConnectionMessage(String action, String connectionName, String connectionType, String user) {
		final Map<String, String> message = createMessage(UpstreamMessageSources.kSystemEvent);
		message.put(UpstreamMessageKeys.kDbConnEvent, action);
		message.put(UpstreamMessageKeys.kDbConnName, connectionName);
		message.put(UpstreamMessageKeys.kDbConnType, connectionType);
		message.put(UpstreamMessageKeys.kDbConnUser, user);
		return message;
	}
	
	public static void ensureSourceAndTimeAttributes(final Map<String, String> msg, String source) {
		// Defaults are merged in only when both keys are absent; a map holding just one of them is
		// left unchanged.
		if (!msg.containsKey(UpstreamMessageKeys.kTime) && !msg.containsKey(UpstreamMessageKeys.kSource)) {
			msg.putAll(MessageBuilder.create(source).build());
		}
	}
	
	public static Map<String, String> createSentHttpRequestMessage(int status, Map<String, String> responseHeaders, String body) {
		final Map<String, String> message = new HashMap<>();
		message.put(UpstreamMessageKeys.kHttpStatusCode, Integer.toString(status));
		// Headers are serialized to one JSON object string so they fit in a single string value.
		message.put(UpstreamMessageKeys.kHttpHeaders, new JSONObject(responseHeaders).toString()); // store json serialized headers
		message.put(UpstreamMessageKeys.kHttpBody, body);
		return message;
	}
	
	/**
	 * The cloud reply and error builders that follow start from an empty map with no source or
	 * time, and store the status code as a decimal string.
	 */
	public static Map<String, String> createSentSnsMessage(int status, String requestId, String snsMessageId) {
		final Map<String, String> message = new HashMap<>();
		message.put(UpstreamMessageKeys.kAwsStatusCode, Integer.toString(status));
		message.put(UpstreamMessageKeys.kAwsRequestId, requestId);
		message.put(UpstreamMessageKeys.kSnsMessageId, snsMessageId);
		return message;
	}
	
	public static Map<String, String> createSentSqsMessage(int status, String requestId, String messageId, String returnedMd5) {
		final Map<String, String> message = new HashMap<>();
		message.put(UpstreamMessageKeys.kAwsStatusCode, Integer.toString(status));
		message.put(UpstreamMessageKeys.kAwsRequestId, requestId);
		message.put(UpstreamMessageKeys.kSqsMessageId, messageId);
		message.put(UpstreamMessageKeys.kSqsMd5, returnedMd5);
		return message;
	}
	
	public static Map<String, String> createAwsErrorMessage(int status, String requestId, String errorCode) {
		final Map<String, String> message = new HashMap<>();
		message.put(UpstreamMessageKeys.kAwsStatusCode, Integer.toString(status));
		message.put(UpstreamMessageKeys.kAwsRequestId, requestId);
		message.put(UpstreamMessageKeys.kAwsErrorCode, errorCode);
		return message;
	}

	/**
	 * Unlike createFileWatchMessage, the path goes in before the pairs, so a pair keyed
	 * "file.path" overrides it; the same null-skipping pair loop applies.
	 */
	public static Map<String, String> createUploadedMessage(String filePath, String... keyValuePairs) {
		final Map<String, String> message = new HashMap<>();
		message.put(UpstreamMessageKeys.kWatchPath, filePath);
		for (int i = 0; i + 1 < keyValuePairs.length; i += 2) {
			final String value = keyValuePairs[i + 1];
			if (value != null) {
				message.put(keyValuePairs[i], value);
			}
		}
		return message;
	}
	
	public static Map<String, String> createDropboxErrorMessage(String requestId) {
		final Map<String, String> message = new HashMap<>();
		message.put(UpstreamMessageKeys.kDropboxRequestId, requestId);
		return message;
	}

	public static Map<String, String> createRouteMessage(String routeName, String routeMetadataContent) {
		// Malformed metadata throws an unchecked JSONException here, before anything is built.
		final JSONObject routeMetadata = new JSONObject(routeMetadataContent);

		final Map<String, String> message = new HashMap<>();

		message.put(UpstreamMessageKeys.kRouteName, routeName);
		message.put(UpstreamMessageKeys.kJobId, parseRouteJobId(routeMetadata));
		// Route content is merged last, after the route name and job id entries.
		message.putAll(parseRouteContent(routeMetadata));
		return message;
	}

	/**
	 * Example: ("Out","x") gives "route.Out.x".
	 */
	public static String toRouteAttribute(String routeName, String attrName) {
		return UpstreamMessageKeys.kRoutePrefix + routeName + "." + attrName;
	}

	/**
	 * Plain concatenation, so the prefix must carry its own trailing dot: ("webhook.","id") gives
	 * "webhook.id".
	 */
	public static String toTriggerAttribute(String source, String attrName) {
		return source + attrName;
	}

	public static boolean isTriggerAttribute(String key) {
		return key.startsWith(UpstreamMessageKeys.kWebhookPrefix) || key.startsWith(UpstreamMessageKeys.kManualPrefix);
	}

	/**
	 * Example: "Out" gives "route.Out", the same prefix toRouteAttribute extends with an attribute
	 * name.
	 */
	public static String toContentRouterPortName(String routeName) {
		return UpstreamMessageKeys.kRoutePrefix + routeName;
	}

	private static String parseRouteJobId(JSONObject routeMetadata) {
		// Expects properties.job_info.job_id; getJSONObject or getString throws JSONException when
		// any level is missing.
		return routeMetadata.getJSONObject("properties").getJSONObject("job_info").getString("job_id");
	}

	private static Map<String, String> parseRouteContent(JSONObject routeMetadata) {
		final JSONObject properties = routeMetadata.getJSONObject("properties");
		// The attribute prefix comes from port_name in the metadata, not from the routeName
		// argument given to createRouteMessage.
		final String routeName = properties.getString("port_name");
		final JSONObject portContents = properties.getJSONObject("port_contents");

		final Set<String> attrNames = portContents.keySet();
		// Values are stringified JSON. Example: port_name "Out", port_contents {"x":1,"y":{"a":2}}
		// gives route.Out.x="1" and route.Out.y="{\"a\":2}".
		return attrNames.stream().collect(Collectors.toMap(name -> toRouteAttribute(routeName, name),
				name -> portContents.get(name).toString()));
	}

	public static Map<String, String> createWebhookMessageFromContentType(String type, String subtype, Map<String, String> mediaTypeParams, byte[] content) throws FMEServerException {
		// Chosen once and used for every branch that decodes the bytes as text.
		Charset charset = getCharset(mediaTypeParams);
		// Type matching is case-sensitive equals: "text" and "application" go down their own
		// branches, while any other type, such as "image", is Base64-encoded.
		if (type.equals("text")) {
			return createWebhookMessage(new String(content, charset));
		} else if (type.equals("application")) {
			// The subtype is tested by substring, and xml and form-urlencoded are checked before
			// json. Example: "vnd.api+json" takes the JSON branch, while "octet-stream" falls
			// through to Base64.
			if (subtype.contains("xml") || subtype.contains("x-www-form-urlencoded")) {
				return createWebhookMessage(new String(content, charset));
			} else if (subtype.contains("json")) {
				return createJsonTriggerMessage(UpstreamMessageKeys.kWebhookPrefix, new String(content, charset));
			}
		}
		// Binary or unrecognized content is kept as Base64 text under "message" so the map still
		// holds only strings.
		return createWebhookMessage(Base64.getEncoder().encodeToString(content));
	}

	private static Charset getCharset(Map<String, String> mediaTypeParams) {
		// A missing or null charset parameter means UTF-8.
		if (mediaTypeParams.isEmpty() || mediaTypeParams.get("charset") == null) {
			return StandardCharsets.UTF_8;
		}

		// An unsupported charset name also falls back to UTF-8 instead of failing the request.
		try {
			return Charset.forName(mediaTypeParams.get("charset"));
		} catch (UnsupportedCharsetException e) {
			return StandardCharsets.UTF_8;
		}
	}

	public static Map<String, String> createJsonTriggerMessage(String attributeNamePrefix, String body) throws FMEServerException {
		// A null, empty or whitespace-only body gives an empty map with no "message" entry.
		if (StringUtils.isBlank(body)) {
			return new HashMap<>();
		}

		final Map<String, String> bodyAttrs;
		try {
			bodyAttrs = JsonHelper.toStringMap(new JSONObject(body));
		} catch (JSONException e) {
			// A body that is not a JSON object is reported as an UNPROCESSABLE_REQUEST server
			// exception carrying the parser's message.
			throw new FMEServerException(FMEServerException.FMEServerExceptionType.UNPROCESSABLE_REQUEST, e.getMessage());
		}

		// Example: prefix "webhook." with body {"id":7,"name":"a"} gives keys webhook.id and
		// webhook.name, with values as converted by JsonHelper.
		final Map<String, String> message = bodyAttrs.entrySet().stream().collect(Collectors.toMap(
				entry -> toTriggerAttribute(attributeNamePrefix, entry.getKey()),
				Map.Entry::getValue
		));
		// The unprefixed "message" key also keeps the raw body, so consumers can read either the
		// parsed attributes or the original text.
		message.put(UpstreamMessageKeys.kMessage, body);
		return message;
	}

	/**
	 * Holds only the given text under "message", with no source or time.
	 */
	public static Map<String, String> createWebhookMessage(String data) {
		final Map<String, String> maps = new HashMap<>();
		maps.put(UpstreamMessageKeys.kMessage, data);

		return maps;
	}

	/**
	 * Creates a new map with all attributes from source, changed by eventAttributes.
	 * For each entry of eventAttributes, an empty value removes the key from the result;
	 * otherwise the key is set to the value passed through substitutor.
	 *
	 * @param source a map of attributes to override using eventAttributes
	 * @param eventAttributes the map of attributes to override source with
	 * @param substitutor resolves the value of each event attribute
	 * @return the result of overriding source's attributes with eventAttributes
	 */
	public static Map<String, String> applyEventAttributes(Map<String, String> source, Map<String, String> eventAttributes, Function<String, String> substitutor) {
		// Works on a copy, so the caller's source map is left unchanged.
		final Map<String, String> target = new HashMap<>(source);
		eventAttributes.forEach((key, value) -> {
			// Example: source {a:1,b:2} with event attributes {b:"", c:"x"} gives {a:1,
			// c:substitutor("x")}.
			if (value.isEmpty()) {
				target.remove(key);
			} else {
				final String newValue = substitutor.apply(value);
				target.put(key, newValue);
			}
		});

		return target;
	}

	public static boolean hasFixedValue(IFMESubscription subscription, String subscriberAttrValue) {
		// Returns false only for an automation component whose value contains both "{" and "}",
		// such as "{path}"; a non-automation subscription, a null value or "a{b" all count as
		// fixed.
		return !subscription.isAutomationComponent() || subscriberAttrValue == null ||
				!(subscriberAttrValue.contains("{") && subscriberAttrValue.contains("}"));
	}
	
	@Override
	public void publishNotification(IFMENotification message) throws FMEServerException {
		// Fire-and-forget form: it does not poll for completion.
		publishNotification(message, false);
	}
	
	@Override
	public void publishNotification(IFMENotification message, boolean wait) throws FMEServerException {
		
		// Rejects a null notification before any request is built, so nothing reaches the channel.
		ensureNotNull("notification", message);
		IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("NM_PUBLISH");
		requestMsg.append("notificationObject", message);
		// The flag is sent even when false; only when it is true does the caller go on to poll
		// using the id from the reply.
		requestMsg.appendBool("waitForPublish", wait);
		UUID responseMsg = channel_.genericRequest(requestMsg).getId();
		
		if (wait) {
			waitForPublish(responseMsg);
		}
	}
	
	private void waitForPublish(UUID requestId) throws FMEServerException {
		IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("NM_POLL_PUBLISH");
		requestMsg.appendId("notificationRequestId", requestId);
		// Polls with the same timing arguments waitForStatus uses; the poll reply itself is not
		// read.
		channel_.blockingRequest(requestMsg, Duration.ofMillis(25), 1.5, Duration.ofSeconds(10));
	}
	
	@Override
	public boolean topicExists(String topicName) throws FMEServerException {
		
		// Null, empty or whitespace-only names are rejected before any request is made; the same
		// check guards every lookup and removal by name below.
		ensureNameNotBlank(topicName);
		IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("NM_TOPIC_EXISTS");
		requestMsg.appendString("topicName", topicName);
		
		return channel_.genericRequest(requestMsg).getBoolean();
	}
	
	private void appendTopicLimitFilter(IFMEServerRequestMessage requestMsg, Map<String, String> topicLimitFilter) throws FMEServerException {
		
		// Null means no limit and sends an empty string; a map must hold TOPIC_LIMIT with a
		// non-null value. An empty map, another key, or TOPIC_LIMIT mapped to null all throw the
		// invalid-directives exception.
		if (topicLimitFilter == null) {
			requestMsg.appendString("topicLimit", "");
		} else if (topicLimitFilter.containsKey("TOPIC_LIMIT")) {
			String topicLimit = topicLimitFilter.get("TOPIC_LIMIT");
			
			if (topicLimit != null) {
				requestMsg.appendString("topicLimit", topicLimit);
			} else {
				throw new FMEServerException(resourceHelper_.getMessage("QSInvalidParameter", "directives", topicLimitFilter));
			}
		} else {
			throw new FMEServerException(resourceHelper_.getMessage("QSInvalidParameter", "directives", topicLimitFilter));
		}
	}
	
	@Override
	public List<IFMETopic> getTopics(Map<String, String> topicLimitFilter) throws FMEServerException {
		
		// The limit filter is validated and appended before sending, so a bad filter fails without
		// a server call.
		IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("NM_GET_TOPICS");
		appendTopicLimitFilter(requestMsg, topicLimitFilter);
		return channel_.genericRequest(requestMsg).getTopics();
	}
	
	@Override
	public long getNumTopics(Map<String, String> topicLimitFilter) throws FMEServerException {
		
		// The count request carries no fields; the filter argument is not appended.
		IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("NM_GET_NUMTOPICS");
		return channel_.genericRequest(requestMsg).getNumber();
	}
	
	@Override
	public IFMETopic getTopic(String topicName) throws FMEServerException {
		
		ensureNameNotBlank(topicName);
		IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("NM_GET_TOPIC");
		requestMsg.appendString("topicName", topicName);
		return channel_.genericRequest(requestMsg).getTopic();
		
	}
	
	@Override
	public void addTopic(IFMETopic topic) throws FMEServerException {
		
		// A null owner makes addTopicWithOwner leave out the ownerId field altogether.
		addTopicWithOwner(topic, null);
	}
	
	@Override
	public void addTopicWithOwner(IFMETopic topic, UUID ownerId) throws FMEServerException {
		
		ensureNotNull("topic", topic);
		IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("NM_ADD_TOPIC");
		requestMsg.append("topicObject", topic);
		// ownerId is added only when given, so the request otherwise has just the topic object.
		if (ownerId != null) {
			requestMsg.appendId("ownerId", ownerId);
		}
		channel_.genericRequest(requestMsg);
	}
	
	@Override
	public void updateTopic(IFMETopic topic) throws FMEServerException {
		
		ensureNotNull("topic", topic);
		IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("NM_UPDATE_TOPIC");
		requestMsg.append("topicObject", topic);
		channel_.genericRequest(requestMsg);
	}
	
	@Override
	public boolean removeTopic(String topicName) throws FMEServerException {
		
		ensureNameNotBlank(topicName);
		IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("NM_REMOVE_TOPIC");
		requestMsg.appendString("topicName", topicName);
		// The result is the server's boolean reply as read by getBoolean.
		return channel_.genericRequest(requestMsg).getBoolean();
	}
	
	@Override
	public boolean subscriptionExists(String subscriptionName) throws FMEServerException {
		
		ensureNameNotBlank(subscriptionName);
		// Subscriptions travel under "config" command and field names on the wire.
		IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("NM_CONFIG_EXISTS");
		requestMsg.appendString("configName", subscriptionName);
		return channel_.genericRequest(requestMsg).getBoolean();
	}
	
	@Override
	public List<IFMESubscription> getSubscriptions(Map<String, String> subscriptionLimitFilter) throws FMEServerException {
		
		IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("NM_GET_CONFIGS");
		// Uses CONFIG_LIMIT, with the same null, missing-key and null-value rules as the topic
		// filter.
		extractLimitDirectives(subscriptionLimitFilter, requestMsg);
		return channel_.genericRequest(requestMsg).getSubscriptions();
	}
	
	@Override
	public long getNumSubscriptions(Map<String, String> subscriptionLimitFilter) throws FMEServerException {
		
		IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("NM_GET_NUMCONFIGS");
		// As with topics, the count request sends no filter fields.
		return channel_.genericRequest(requestMsg).getNumber();
	}
	
	@Override
	public IFMESubscription getSubscription(String subscriptionName) throws FMEServerException {
		
		ensureNameNotBlank(subscriptionName);
		IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("NM_GET_CONFIG");
		requestMsg.appendString("configName", subscriptionName);
		return channel_.genericRequest(requestMsg).getSubscription();
	}
	
	@Override
	public void addSubscription(IFMESubscription subscription) throws FMEServerException {
		
		addSubscriptionWithOwner(subscription, null);
	}
	
	@Override
	public void addSubscriptionWithOwner(IFMESubscription subscription, UUID ownerId) throws FMEServerException {
		
		ensureNotNull("subscription", subscription);
		IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("NM_ADD_CONFIG");
		requestMsg.append("configObject", subscription);
		if (ownerId != null) {
			requestMsg.appendId("ownerId", ownerId);
		}
		channel_.genericRequest(requestMsg);
	}
	
	@Override
	public void updateSubscription(IFMESubscription subscription) throws FMEServerException {
		
		ensureNotNull("subscription", subscription);
		IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("NM_UPDATE_CONFIG");
		requestMsg.append("configObject", subscription);
		channel_.genericRequest(requestMsg);
	}
	
	@Override
	public boolean removeSubscription(String subscriptionName) throws FMEServerException {
		
		ensureNameNotBlank(subscriptionName);
		IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("NM_REMOVE_CONFIG");
		requestMsg.appendString("configName", subscriptionName);
		return channel_.genericRequest(requestMsg).getBoolean();
	}
	
	@Override
	public boolean subscriberExists(String subscriberName) throws FMEServerException {
		
		ensureNameNotBlank(subscriberName);
		IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("NM_SUBSCRIBER_EXISTS");
		requestMsg.appendString("subscriberName", subscriberName);
		return channel_.genericRequest(requestMsg).getBoolean();
		
	}
	
	@Override
	public List<IFMESubscriber> getSubscribers(Map<String, String> subscriberLimitFilter) throws FMEServerException {
		
		IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("NM_GET_SUBSCRIBERS");
		// Same rules as appendTopicLimitFilter but with the SUBSCRIBER_LIMIT key and
		// subscriberLimit field: null sends "", a missing key or null value throws.
		if (subscriberLimitFilter == null) {
			requestMsg.appendString("subscriberLimit", "");
		} else if (subscriberLimitFilter.containsKey("SUBSCRIBER_LIMIT")) {
			String firstItem = subscriberLimitFilter.get("SUBSCRIBER_LIMIT");
			if (firstItem != null) {
				requestMsg.appendString("subscriberLimit", firstItem);
			} else {
				throw new FMEServerException(resourceHelper_.getMessage("QSInvalidParameter", "directives", subscriberLimitFilter));
			}
		} else {
			throw new FMEServerException(resourceHelper_.getMessage("QSInvalidParameter", "directives", subscriberLimitFilter));
		}

		return channel_.genericRequest(requestMsg).getSubscribers();
	}
	
	@Override
	public long getNumSubscribers(Map<String, String> subscriberLimitFilter) throws FMEServerException {
		
		IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("NM_GET_NUMSUBSCRIBERS");
		return channel_.genericRequest(requestMsg).getNumber();
	}
	
	@Override
	public IFMESubscriber getSubscriber(String subscriberName) throws FMEServerException {
		
		ensureNameNotBlank(subscriberName);
		IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("NM_GET_SUBSCRIBER");
		requestMsg.appendString("subscriberName", subscriberName);
		return channel_.genericRequest(requestMsg).getSubscriber();
		
	}
	
	@Override
	public void addSubscriber(IFMESubscriber subscriber) throws FMEServerException {
		
		ensureNotNull("subscriber", subscriber);
		IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("NM_ADD_SUBSCRIBER");
		requestMsg.append("subscriberObject", subscriber);
		channel_.genericRequest(requestMsg);
	}
	
	@Override
	public void updateSubscriber(IFMESubscriber subscriber) throws FMEServerException {
		
		ensureNotNull("subscriber", subscriber);
		IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("NM_UPDATE_SUBSCRIBER");
		requestMsg.append("subscriberObject", subscriber);
		channel_.genericRequest(requestMsg);
	}
	
	@Override
	public boolean removeSubscriber(String subscriberName) throws FMEServerException {
		
		ensureNameNotBlank(subscriberName);
		IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("NM_REMOVE_SUBSCRIBER");
		requestMsg.appendString("subscriberName", subscriberName);
		return channel_.genericRequest(requestMsg).getBoolean();
	}
	
	@Override
	public IFMESubscriptionStatus testSubscription(IFMESubscription subscription) throws FMEServerException {
		
		ensureNotNull("subscription", subscription);
		IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("NM_TEST_CONFIG");
		requestMsg.append("configObject", subscription);
		
		// The first reply only gives a request id; the status itself comes from the poll in
		// waitForStatus.
		UUID responseMsg = channel_.genericRequest(requestMsg).getId();
		
		// The subscriber name from the tested subscription goes with the poll so the status can be
		// matched to it.
		return waitForStatus(responseMsg, subscription.getSubscriberName());
	}
	
	private IFMESubscriptionStatus waitForStatus(UUID requestId, String subscriberName) throws FMEServerException {
		
		IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("NM_POLL_CONFIG_STATUS");
		requestMsg.appendId("subscriptionStatusRequestId", requestId);
		requestMsg.appendString("subscriptionStatusSubscriber", subscriberName);
		
		// The poll's reply is read as a subscription status and returned to testSubscription.
		return channel_.blockingRequest(requestMsg, Duration.ofMillis(25), 1.5, Duration.ofSeconds(10)).getSubscriptionStatus();
	}
	
	@Override
	public List<IFMETopic> getTopicsOwned(String userName, Map<String, String> topicLimitFilter) throws FMEServerException {
		
		IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("NM_GET_TOPICS_BYOWNER");
		// The username is appended only when non-null; with null the request has no username field
		// at all.
		appendUserName(requestMsg, userName);
		appendTopicLimitFilter(requestMsg, topicLimitFilter);
		return channel_.genericRequest(requestMsg).getTopics();
		
	}
	
	@Override
	public long getNumTopicsOwned(String userName, Map<String, String> topicLimitFilter) throws FMEServerException {
		
		IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("NM_GET_NUMTOPICS_BYOWNER");
		appendUserName(requestMsg, userName);
		return channel_.genericRequest(requestMsg).getNumber();
	}
	
	@Override
	public List<IFMESubscription> getSubscriptionsOwned(String userName, Map<String, String> subscriptionLimitFilter) throws FMEServerException {
		
		IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("NM_GET_CONFIGS_BYOWNER");
		appendUserName(requestMsg, userName);
		extractLimitDirectives(subscriptionLimitFilter, requestMsg);
		return channel_.genericRequest(requestMsg).getSubscriptions();
	}
	
	@Override
	public long getNumSubscriptionsOwned(String userName, Map<String, String> subscriptionLimitFilter) throws FMEServerException {
		
		IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("NM_GET_NUMCONFIGS_BYOWNER");
		appendUserName(requestMsg, userName);
		return channel_.genericRequest(requestMsg).getNumber();
	}
	
	@Override
	public List<IFMESubscription> getSubscriptionsSubscriber(String subscriberName) throws FMEServerException {
		
		// Unlike the lookups by name, the subscriber name is not checked for blank here and is
		// sent as given.
		IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("NM_GET_CONFIGS_BYSUBSCRIBER");
		requestMsg.appendString("subscriberName", subscriberName);
		return channel_.genericRequest(requestMsg).getSubscriptions();
	}
	
	@Override
	public long getNumSubscriptionsSubscriber(String subscriberName) throws FMEServerException {
		
		IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("NM_GET_NUMCONFIGS_BYSUBSCRIBER");
		requestMsg.appendString("subscriberName", subscriberName);
		return channel_.genericRequest(requestMsg).getNumber();
	}

	private void extractLimitDirectives(Map<String, String> subscriptionLimitFilter, IFMEServerRequestMessage requestMsg) throws FMEServerException {

		// Null sends an empty configLimit; otherwise CONFIG_LIMIT must be present with a non-null
		// value, or the invalid-directives exception is thrown.
		if (subscriptionLimitFilter == null) {
			requestMsg.appendString("configLimit", "");
		} else if (subscriptionLimitFilter.containsKey("CONFIG_LIMIT")) {
			String firstItem = subscriptionLimitFilter.get("CONFIG_LIMIT");
			if (firstItem != null) {
				requestMsg.appendString("configLimit", firstItem);
			} else {
				throw new FMEServerException(resourceHelper_.getMessage("QSInvalidParameter", "directives", subscriptionLimitFilter));
			}
		} else {
			throw new FMEServerException(resourceHelper_.getMessage("QSInvalidParameter", "directives", subscriptionLimitFilter));
		}
	}

	private void appendUserName(IFMEServerRequestMessage requestMsg, String userName) {

		// Leaves the field out rather than sending an empty string.
		if (userName != null) {
			requestMsg.appendString("username", userName);
		}
	}

	@Override
	public void addAggregator(IFMEAggregator aggregator) throws FMEServerException {

		// The aggregator object is appended as given; the reply is not read.
		IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("NM_ADD_AGGREGATOR");
		requestMsg.append("aggregator", aggregator);
		channel_.genericRequest(requestMsg);
	}

	@Override
	public long getAggregatorCount(UUID id) throws FMEServerException {

		// The count is read from the reply as a number for the given id.
		IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("NM_GET_AGGREGATOR_COUNT");
		requestMsg.appendId("id", id);
		return channel_.genericRequest(requestMsg).getNumber();
	}

	@Override
	public void removeAggregators(UUID automationId) throws FMEServerException {

		IFMEServerRequestMessage requestMsg = channel_.createRequestMessage("NM_REMOVE_AGGREGATORS");
		// All aggregators for the given automation id are removed in one request; the reply is not
		// read.
		requestMsg.appendId("id", automationId);
		channel_.genericRequest(requestMsg);
	}

	@Override
	public void checkMergeGroupCompletion(UUID sourceID, String sourceType, UUID eventID, UUID correlationID, List<UUID> correlationIDs) throws FMEServerException {
		// Sends the source, event and correlation ids with the full correlation id list; the reply
		// is not read.
		final IFMEServerRequestMessage request = channel_.createRequestMessage("NM_CHECK_MERGE_GROUP_COMPLETION");
		request.appendId("sourceID", sourceID);
		request.appendString("sourceType", sourceType);
		request.appendId("eventId", eventID);
		request.appendId("correlationId", correlationID);
		request.appendIdList("correlationIds", correlationIDs);

		channel_.genericRequest(request);
	}

	private static String extractRootNameFromPath(String source, String path) {
		// For dirwatch paths starting with a "$(...)" variable, drop the variable part
		// before extracting the root name
		if (source.equals("dirwatch") && path.startsWith("$(")) {
			try {
				// With no ")" indexOf returns -1, so substring(0) keeps the whole path.
				path = path.substring(path.indexOf(")") + 1);
			} catch (IndexOutOfBoundsException e) {}
		}

		// getName takes the last path segment and removeExtension drops its extension:
		// "/in/data.csv" gives "data".
		return FilenameUtils.removeExtension(FilenameUtils.getName(path));
	}
	
	private void ensureNotNull(String propertyName, Object propertyValue) throws FMEServerException {
		if (propertyValue == null) {
			// The property name goes into the resource message along with a null value.
			throw new FMEServerException(resourceHelper_.getMessage("QSInvalidParameter", propertyName, null));
		}
	}
	
	private void ensureNameNotBlank(String name) throws FMEServerException {
		if (StringUtils.isBlank(name)) {
			// The rejected name is passed to the resource message as given, whether null, empty or
			// whitespace.
			throw new FMEServerException(resourceHelper_.getMessage("QSInvalidParameter", "name", name));
		}
	}
}
