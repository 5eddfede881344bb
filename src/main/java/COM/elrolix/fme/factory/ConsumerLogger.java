/*
 * Turns connection and listener lifecycle events into LogMessage records and offers them to a
 * shared BlockingQueue, so whatever drains that queue does the actual logging on its own thread.
 * Each IConsumerLogger callback maps to one resource key from IJmsFactoryConstants plus its string
 * arguments, at severity 0 for progress events or 2 for failures.
 */
package COM.elrolix.fme.factory;

import java.util.concurrent.BlockingQueue;

public class ConsumerLogger implements IConsumerLogger, IJmsFactoryConstants {

	static class LogMessage {

		final int msgKey;
		final int severity;
		/**
		 * Substitution arguments for the message key, in the order the caller passed them; empty
		 * for events such as provider connected that carry none.
		 */
		final String[] strings;

		LogMessage(int msgKey, int severity, String... strings) {

			this.msgKey = msgKey;
			this.severity = severity;
			this.strings = strings;
		}
	}

	/**
	 * The queue is shared with whatever consumes it; this class only adds to it.
	 */
	ConsumerLogger(BlockingQueue<Object> queue) {
		queue_ = queue;
	}

	@Override
	public String onException(String message) {
		error(kResOnException, message);
		// Returns the input unchanged so a caller can log the text and reuse it in one expression.
		return message;
	}

	@Override
	public void onProviderConnecting(String url, String initialContextFactory) {
		inform(kResOnJmsProviderConnecting, url, initialContextFactory);
	}

	@Override
	public void onProviderConnected() {
		inform(kResOnJmsProviderConnected);
	}

	@Override
	public void onFailedProviderConnection(String url,
			String initialContextFactory) {
		error(kResFailedJmsProviderConnection, url, initialContextFactory);
	}

	@Override
	public void onMessageListenerAdding(String destination) {
		inform(kResOnJmsMessageListenerAdding, destination);
	}

	@Override
	public void onMessageListenerAdded(String destination) {
		inform(kResOnJmsMessageListenerAdded, destination);
	}

	@Override
	public void onFailedMessageListenerAdd(String destination) {
		error(kResFailedJmsMessageListenerAdd, destination);
	}

	@Override
	public String onFailedObjectInstantiation(String objectName, String typeName) {
		error(kResFailedJmsObjectInstantiation, objectName, typeName);
		return "";
	}

	@Override
	public String onFailedObjectLookup(String objectName) {
		error(kResFailedJmsObjectLookup, objectName);
		return "";
	}

	@Override
	public void onProviderDisconnecting() {
		inform(kResOnJmsProviderDisconnecting);
	}

	@Override
	public void onProviderDisconnected() {
		inform(kResOnJmsProviderDisconnected);
	}

	private void log(int msgKey, int severity, String...strings) {
		// offer does not block: on a bounded queue that is full it returns false and the message
		// is dropped, while an unbounded queue accepts every message.
		queue_.offer(new LogMessage(msgKey, severity, strings));
	}

	// severity 0: informational
	private void inform(int msgKey, String... strings) {
		log(msgKey, 0, strings);
	}

	// severity 2: error
	private void error(int msgKey, String... strings) {
		log(msgKey, 2, strings);
	}

	private final BlockingQueue<Object> queue_;
}
