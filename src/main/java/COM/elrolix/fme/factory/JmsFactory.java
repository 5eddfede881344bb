/*
 * Acts as a plugin factory that either produces or consumes JMS messages, as chosen by the MODE
 * clause. Settings arrive one clause at a time through processClause, after initialize has
 * registered the accepted keywords and ports. In producer mode, process connects lazily through
 * the client and sends one text attribute of each feature to every destination. In consumer mode,
 * close starts a connection task whose listeners and logger feed the shared queue_. It then turns
 * each received map into an output feature and each queued log entry into a log line, until an
 * error has occurred and the queue is empty.
 */
package COM.elrolix.fme.factory;

import COM.elrolix.fme.pluginbuilder.IFMEFactory;
import COM.elrolix.fme.pluginbuilder.IFMEFactoryBridge;
import COM.elrolix.fme.pluginbuilder.IFMEMappingFile;
import COM.elrolix.fmeobjects.IFMECoordSysManager;
import COM.elrolix.fmeobjects.IFMEFeature;
import COM.elrolix.fmeobjects.IFMELogFile;
import COM.elrolix.fmeobjects.IFMESession;
import COM.elrolix.utility.FMEParsableTextUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.jms.MessageListener;

public class JmsFactory implements IFMEFactory, IJmsFactoryConstants
{
	private IFMEFactoryBridge bridge_ = null;
	private IFMELogFile logFile_ = null;
	private IFMESession session_ = null;

	/**
	 * Holds the producer connection; only ensureConnected connects it, and close disconnects it if
	 * it is connected.
	 */
	private JMSClient client_ = new JMSClient();

	/**
	 * Both flags stay false until a valid MODE clause arrives; with neither set, process does
	 * nothing and close does no consumer work.
	 */
	private boolean isProducer_ = false;
	private boolean isConsumer_ = false;

	private String type_ = "";
	private String url_ = "";
	private String providerProperties_ = "";
	private String connectionFactory_ = "";
	private String user_ = "";
	private String pwd_ = "";
	/**
	 * Stays PERSISTENT unless a DELIVERY_MODE clause names NON_PERSISTENT, because JMSUtility maps
	 * any other string to PERSISTENT.
	 */
	private int deliveryMode_ = javax.jms.DeliveryMode.PERSISTENT;
	/**
	 * Every produced message is sent once to each entry; in consumer mode the list is copied into
	 * a HashSet, so repeated names collapse.
	 */
	private List<String> destinations_ = new ArrayList<>();
	private String messageAttribute_ = "";

	private List<JMSConsumerConnectionTask> tasks_ = new ArrayList<>();
	/**
	 * Carries both Map<String,String> contents from the listeners and ConsumerLogger.LogMessage
	 * entries; the loop in close is its only reader.
	 */
	private BlockingQueue<Object> queue_ = new LinkedBlockingQueue<>();

	/**
	 * Shared by sent and received messages; see logMessage for the schedule.
	 */
	private int totalMessageCount_ = 0, nextCountToLog_ = 1; // Message progress logging.

	public JmsFactory(IFMEFactoryBridge bridge) throws Exception
	{
		bridge_ = bridge;
	}

	/**
	 * Keeps the log file and session for later logging and feature creation, and gives the bridge
	 * the clause keywords and port tags that processClause and close use.
	 */
	public void initialize(IFMEMappingFile mappingFile, IFMELogFile logFile, IFMECoordSysManager coordSysManager, IFMESession session) throws Exception
	{
		logFile_ = logFile;
		session_ = session;

		ArrayList<String> keywords = new ArrayList<>();
		keywords.add("MODE");
		keywords.add("PROVIDER_TYPE");
		keywords.add("PROVIDER_URL");
		keywords.add("PROVIDER_PROPERTIES");
		keywords.add("CONNECTION_FACTORY");
		keywords.add("USERNAME");
		keywords.add("PASSWORD");
		keywords.add("DELIVERY_MODE");
		keywords.add("DESTINATION");
		keywords.add("DESTINATIONS");
		keywords.add("MESSAGE_ATTR");
		bridge_.setKeywords(keywords);

		ArrayList<String> inputTags = new ArrayList<>();
		inputTags.add("INPUT");
		bridge_.setInputTags(inputTags);

		ArrayList<String> outputTags = new ArrayList<>();
		outputTags.add("OUTPUT");
		bridge_.setOutputTags(outputTags);
	}

	/**
	 * Clauses with other than two values or with an unknown keyword are ignored. An invalid MODE
	 * logs an error but does not throw, and it leaves both mode flags false. Order matters:
	 * DESTINATION replaces the whole list while DESTINATIONS appends to it, so DESTINATIONS a,b
	 * followed by DESTINATION c leaves only c, and the reverse order leaves c,a,b.
	 */
	public void processClause(ArrayList<String> param_vals) throws Exception
	{
		String name = param_vals.get(0);

		if (name.equals("MODE") && param_vals.size() == 2)
		{
			String mode = param_vals.get(1);
			this.isProducer_ = mode.equals("PRODUCER");
			this.isConsumer_ = mode.equals("CONSUMER");

			if (! this.isProducer_ && ! this.isConsumer_)
			{
				this.error(kResInvalidModeKeyword);
			}
		}
		else if (name.equals("PROVIDER_TYPE") && param_vals.size() == 2)
		{
			this.type_ = param_vals.get(1);
		}
		else if (name.equals("PROVIDER_URL") && param_vals.size() == 2)
		{
			this.url_ = param_vals.get(1);
		}
		else if (name.equals("PROVIDER_PROPERTIES") && param_vals.size() == 2)
		{
			this.providerProperties_ = FMEParsableTextUtil.FMEParsableTextDecode(param_vals.get(1));
		}
		else if (name.equals("CONNECTION_FACTORY") && param_vals.size() == 2)
		{
			this.connectionFactory_ = param_vals.get(1);
		}
		else if (name.equals("USERNAME") && param_vals.size() == 2)
		{
			this.user_ = param_vals.get(1);
		}
		else if (name.equals("PASSWORD") && param_vals.size() == 2)
		{
			this.pwd_ = param_vals.get(1);
		}
		else if (name.equals("DELIVERY_MODE") && param_vals.size() == 2)
		{
			String mode = param_vals.get(1);
			this.deliveryMode_ = JMSUtility.stringToDeliveryMode(mode);
		}
		else if (name.equals("DESTINATION") && param_vals.size() == 2)
		{
			String dest = param_vals.get(1);
			this.destinations_.clear(); // Overwrite the list.
			this.destinations_.add(dest);
		}
		else if (name.equals("DESTINATIONS") && param_vals.size() == 2)
		{
			String destinations = param_vals.get(1); // Comma-separated values.

			// The split runs on the still-encoded text, and each piece is then decoded on its own,
			// so "q1,q2" adds two destinations.
			for (String value: destinations.split(","))
			{
				this.destinations_.add(FMEParsableTextUtil.FMEParsableTextDecode(value));
			}
		}
		else if (name.equals("MESSAGE_ATTR") && param_vals.size() == 2)
		{
			this.messageAttribute_ = param_vals.get(1);
		}
	}

	/**
	 * Clearing the list after aborting the tasks makes a second call do nothing.
	 */
	public void abort() throws Exception
	{
		if (this.isConsumer_)
		{
			for (JMSConsumerConnectionTask task: tasks_)
				task.abort();

			tasks_.clear();
		}
	}

	// Creates listeners that push received messages onto the factory queue.
	private JMSConsumerConnectionTask.Callback createConnectionCallback()
	{
		// The listener for each destination writes into the same queue_ that close drains.
		return new JMSConsumerConnectionTask.Callback() {
			public MessageListener createListener(String param_dest)
			{
				return new JmsMessageListener(param_dest, JmsFactory.this.queue_);
			}

			public void onMessageListenerAdded(String param_dest, boolean param_connected, String param_reason) {}
		};
	}

	public void close() throws Exception
	{
		// In consumer mode, processes received messages until an error occurs and the queue is drained.
		boolean error = false;

		if (this.isConsumer_)
		{
			JMSConnectionInfo connection = new JMSConnectionInfo();
			connection.init(this.type_, this.url_, this.providerProperties_, this.connectionFactory_, this.user_, this.pwd_);

			JMSConsumerConnectionTask.Callback callback = createConnectionCallback();
			IConsumerLogger logger = new ConsumerLogger(queue_);
			JMSMessageQueue queue = new JMSMessageQueue(createNoopQueueCallback());
			// The logger shares queue_, so its entries pass through the same loop as received
			// messages, while this message queue's notifications are all discarded by the no-op
			// callback.
			JMSConsumerConnectionTask task = new JMSConsumerConnectionTask(connection, callback, logger, queue);

			task.setDestinations(new HashSet<>(this.destinations_));
			this.tasks_.add(task);

			// While no error has been seen, the loop keeps running and blocks in take whenever the
			// queue is empty; after an error it only drains what is already queued and then stops.
			while (! error || queue_.peek() != null) {
				Object object = queue_.take();

				if (object instanceof ConsumerLogger.LogMessage) {
					// Log the message.
					ConsumerLogger.LogMessage message = (ConsumerLogger.LogMessage) object;

					this.log(message.msgKey, message.severity, message.strings);

					// Severity 2 is the value error() uses, so any queued error entry ends
					// consumption once the queue is empty.
					if (message.severity == 2) {
						error = true;
					}
				}
				else {
					// Anything that is not a log entry is treated as a listener's attribute map,
					// whose jms_destination key names its source.
					Map<String, String> contents = (Map<String, String>) object;
					String destination = contents.get("jms_destination");
					this.logMessage(kResOnJmsMessageReceived, destination);

					// Create a new feature with data.
					IFMEFeature feat = session_.createFeature();
					setStringAttributes(feat, contents);

					// Push a feature to the bridge.
					try {
						// A failed output is logged as an error and also ends the loop once the
						// queue drains.
						bridge_.outputFeature("OUTPUT", feat);
					}
					catch (Exception e)
					{
						this.error(kResOnException, e.getLocalizedMessage());
						error = true;
					}
				}
			}

			// Unregister message listeners.
			this.abort();
		}

		// Close the client.
		if (client_.isConnected())
		{
			client_.close();
			this.inform(kResOnJmsProviderDisconnected);
		}

		// The exception is raised only after cleanup, so the tasks have been aborted and the
		// client closed first.
		if (error)
			throwException();
	}

	private void throwException() throws Exception
	{
		// The anonymous subclass prints the fixed text from toString and suppresses its own stack
		// trace.
		throw new Exception() {
			public String toString() {
				return "Aborting because of a JMS-related error.";
			}

			public void printStackTrace() {}
		};
	}

	/**
	 * Only producer mode acts here. If the provider cannot be reached, the error has already been
	 * logged, and throwException stops processing before the feature is disposed. A failed send to
	 * one destination is logged, and the loop goes on with the remaining destinations without
	 * throwing.
	 */
	public void process(IFMEFeature param_feature, String param_portID) throws Exception
	{
		if (this.isProducer_)
		{
			if (this.ensureConnected())
			{
				String message = param_feature.getStringAttribute(this.messageAttribute_);
				// This flag only chooses which log message key describes each send.
				boolean isPersistent = (this.deliveryMode_ == javax.jms.DeliveryMode.PERSISTENT);

				// Send the message to all destinations.
				for (String destination: this.destinations_)
				{
					try
					{
						this.client_.sendTextMessage(message, destination, this.deliveryMode_);

						int msgCode = isPersistent ? kResOnJmsPersistentMessageSent : kResOnJmsNonPersistentMessageSent;
						this.logMessage(msgCode, destination);
					}
					catch (JMSClientException exception)
					{
						this.reportException(exception);
						this.error(kResFailedJmsMessageSend, destination);
					}
				}
			}
			else
			{
				this.throwException();
			}

			// We don't use the feature for anything else.
			param_feature.dispose();
		}
	}

	/**
	 * Returns at once when already connected, so the connection info is built only on the first
	 * call or after a failed attempt. The two naming properties are read only to name the target
	 * in log lines; on failure, the cause and the target are logged and false is returned.
	 */
	private boolean ensureConnected()
	{
		// Connects to the JMS provider if necessary.
		if (this.client_.isConnected())
			return true;

		JMSConnectionInfo connection = new JMSConnectionInfo();
		connection.init(this.type_, this.url_, this.providerProperties_, this.connectionFactory_, this.user_, this.pwd_);

		String url = connection.properties_.getProperty("java.naming.provider.url");
		String initialContextFactory = connection.properties_.getProperty("java.naming.factory.initial");

		try
		{
			this.inform(kResOnJmsProviderConnecting, url, initialContextFactory);
			this.client_.connect(connection);
			this.inform(kResOnJmsProviderConnected);
			return true;
		}
		catch (JMSClientException exception)
		{
			this.reportException(exception);
			this.error(kResFailedJmsProviderConnection, url, initialContextFactory);
			return false;
		}
	}

	// Determines the cause of the exception, and reports it.
	private void reportException(Exception exception)
	{
		if (exception instanceof JMSClientException)
		{
			JMSClientException jce = (JMSClientException)exception;

			// A lookup failure carries a JMSLookupException cause whose objects array supplies the
			// names for the log entry: two strings when the lookup returned a reference, and one
			// when the lookup failed.
			if (jce.reason() == JMSClientException.Reason.LookupExceptionThrown)
			{
				JMSLookupException jle = (JMSLookupException) jce.getCause();
				Object[] objects = jle.objects();

				if (jle.reason() == JMSLookupException.Reason.LookupReturnedReference)
				{
					this.error(kResFailedJmsObjectInstantiation, (String)objects[0], (String)objects[1]);
				}
				else if (jle.reason() == JMSLookupException.Reason.LookupFailed)
				{
					this.error(kResFailedJmsObjectLookup, (String)objects[0]);
				}
			}
			else
			{
				this.error(kResOnException, jce.getLocalizedMessage());
			}
		}
		else
		{
			this.error(kResOnException, exception.getLocalizedMessage());
		}
	}

	/**
	 * Severity 0 marks informative entries and 2 marks errors; an empty argument list selects the
	 * logFile_ overload that takes no parameters.
	 */
	private void log(int msgKey, int severity, String... strings)
	{
		if (strings.length == 0)
			logFile_.logMessage(msgKey, severity);
		else
			logFile_.logMessage(msgKey, Arrays.asList(strings), severity);
	}

	// Convenience method for informative messages.
	private void inform(int msgKey, String... strings)
	{
		log(msgKey, 0, strings);
	}

	// Convenience method for error messages.
	private void error(int msgKey, String... strings)
	{
		log(msgKey, 2, strings);
	}

	/**
	 * Copies every map entry as a string attribute, including fme_type and the jms_ keys that the
	 * listener sets.
	 */
	private static void setStringAttributes(IFMEFeature param_dest, Map<String, String> param_src)
	{
		for (Map.Entry<String, String> entry: param_src.entrySet())
		{
			String key = entry.getKey();
			String val = entry.getValue();

			param_dest.setStringAttribute(key, val);
		}
	}

	/**
	 * Logs every call up to the 50th, and after that only at counts that double. Trace: counts 1
	 * to 49 each log and raise nextCountToLog_ by one up to 50; count 50 logs, raises it to 100
	 * and logs a skip notice; then counts 100, 200, 400 and so on log. A producer calls this once
	 * per destination per feature, so it counts sends, not features.
	 */
	private void logMessage(int msgCode, String destination)
	{
		// Utility method for logging progress while keeping the log file size small.
		this.totalMessageCount_++;

		if (this.totalMessageCount_ >= this.nextCountToLog_)
		{
			this.inform(msgCode, destination);

			if (this.nextCountToLog_ >= 50)
			{
				// From 50 messages on, the logging interval doubles.
				this.nextCountToLog_ *= 2;
				this.inform(kResSkippingUntilNthMessage, String.valueOf(this.nextCountToLog_));
			}
			else
			{
				this.nextCountToLog_++;
			}
		}
	}

	/**
	 * The consumer task receives a queue built with this callback, which discards all of its
	 * notifications.
	 */
	private JMSMessageQueue.Callback createNoopQueueCallback()
	{
		return new JMSMessageQueue.Callback()
		{
			public void submitNotification(String param_dest, ContentType param_type, Object param_content) {}
			public void submitFailureNotification(String param_dest, Exception param_exception) {}
			public void setDestinationConnected(String param_dest, boolean param_connected, String param_reason) {}
		};
	}
}
