/*
 * Runs a background thread that keeps one JMSClient connected and listening on the current set of
 * destinations. Callers change that set with setDestinations and stop the thread with abort; both
 * only enqueue an Action, so the JMS work runs on the task's own thread. When no action arrives
 * for ten seconds the thread re-applies the destinations anyway, which reconnects after a dropped
 * connection and retries failed listeners. Failures are logged and submitted as FMEServerException
 * to each affected destination on the JMSMessageQueue.
 */
package COM.elrolix.fme.factory;

import COM.elrolix.fmeserver.api.FMEServerException;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.jms.MessageListener;
import javax.naming.Context;

public class JMSConsumerConnectionTask {

	/**
	 * createListener is called for a destination whenever its listener must be attached;
	 * onMessageListenerAdded reports success with a null message, or failure with the exception
	 * text.
	 */
	public interface Callback {
		MessageListener createListener(String destination);

		void onMessageListenerAdded(String destination, boolean succeeded,
				String errorMessage);
	}

	public JMSConsumerConnectionTask(JMSConnectionInfo connection,
			Callback callback, IConsumerLogger logger, JMSMessageQueue queue) {
		connection_ = connection;
		queue_ = new LinkedBlockingQueue<Action>();
		logger_ = logger;
		callback_ = callback;
		// A concurrent set because setDestinations writes it on the caller's thread while the task
		// thread copies it.
		destinations_ = Collections
				.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
		jmsQueue_ = queue;

		// The thread starts from the constructor, so every field above must be assigned before
		// this call.
		start();
	}

	public void abort() {
		queue_.add(Action.Abort);
	}

	/**
	 * The set is replaced before the action is queued, so the pass that handles this action reads
	 * the new set.
	 */
	public void setDestinations(Set<String> destinations) {
		destinations_.clear();
		destinations_.addAll(destinations);
		queue_.add(Action.UpdateDestinations);
	}

	enum Action {
		UpdateDestinations, Abort;
	}

	private boolean ensureConnected(JMSMessageQueue queue,
			Set<String> destinations) {
		// Returns true without contacting the provider when already connected; on failure the
		// error goes to every destination, and false makes the caller skip listener attachment for
		// this pass.
		if (client_.isConnected())
			return true;

		String url = connection_.properties_
				.getProperty(Context.PROVIDER_URL);
		String initialContextFactory = connection_.properties_
				.getProperty(Context.INITIAL_CONTEXT_FACTORY);

		try {
			logger_.onProviderConnecting(url, initialContextFactory);
			client_.connect(connection_);
			logger_.onProviderConnected();
			return true;
		} catch (JMSClientException e) {
			reportException(e, queue, destinations);
			logger_.onFailedProviderConnection(url, initialContextFactory);
			return false;
		}
	}

	private void disconnect(JMSMessageQueue queue, Set<String> destinations) {
		if (!client_.isConnected())
			return;

		try {
			logger_.onProviderDisconnecting();

			client_.close();

			logger_.onProviderDisconnected();
		} catch (JMSClientException e) {
			reportException(e, queue, destinations);
		}
	}

	private void attachMessageListeners(final JMSMessageQueue queue,
			final Set<String> destinations) {

		// Destinations that have a consumer but are no longer wanted get their listener cleared;
		// the consumer itself stays open.
		Set<String> destinationsToRemove = client_.getMessageListeners();
		destinationsToRemove.removeAll(destinations);

		for (String destination : destinationsToRemove) {
			try {
				client_.setMessageListener(null, destination);
			} catch (JMSClientException e) {
				reportException(e, queue, Collections.singleton(destination));
				logger_.onException(e.getLocalizedMessage());
			}
		}

		for (String destination : destinations) {
			try {
				// Skips destinations already listening, so periodic passes do not recreate
				// listeners; hasMessageListener also creates the consumer the first time a
				// destination appears.
				if (client_.hasMessageListener(destination)) {
					continue;
				}

				logger_.onMessageListenerAdding(destination);
				MessageListener listener = callback_
						.createListener(destination);
				client_.setMessageListener(listener, destination);
				logger_.onMessageListenerAdded(destination);
				callback_.onMessageListenerAdded(destination, true, null);
			} catch (JMSClientException e) {
				reportException(e, queue, Collections.singleton(destination));
				logger_.onFailedMessageListenerAdd(destination);
				callback_.onMessageListenerAdded(destination, false,
						e.getLocalizedMessage());
			}
		}
	}

	/**
	 * Lookup failures are logged with the looked-up name, plus the class name when a Reference
	 * came back; other failures are logged with their message. In each case the text the logger
	 * returns goes out as a dead-letter notification for the given destinations.
	 */
	private void reportException(Exception e, JMSMessageQueue queue,
			Set<String> destinations) {

		if (e instanceof JMSClientException) {
			JMSClientException jce = (JMSClientException) e;
			if (jce.reason() == JMSClientException.Reason.LookupExceptionThrown) {
				JMSLookupException jle = (JMSLookupException) jce.getCause();

				Object[] objects = jle.objects();
				switch (jle.reason()) {
				case LookupReturnedReference:
					// JMSClient.lookup packs the name first and the referenced class name second.
					String msg = logger_.onFailedObjectInstantiation(
							(String) objects[0], (String) objects[1]);
					submitDeadLetterNotification(queue, destinations, msg);
					break;
				case LookupFailed:
					String msg1 = logger_
							.onFailedObjectLookup((String) objects[0]);
					submitDeadLetterNotification(queue, destinations, msg1);
					break;
				}
			} else {
				String msg = logger_.onException(jce.getLocalizedMessage());
				submitDeadLetterNotification(queue, destinations, msg);
			}
		} else {
			String msg = logger_.onException(e.getLocalizedMessage());
			submitDeadLetterNotification(queue, destinations, msg);
		}
	}

	private void submitDeadLetterNotification(JMSMessageQueue queue,
			Set<String> destinations, String error) {

		// One notification per destination; an empty set sends nothing.
		for (String destination : destinations) {
			queue.submit(destination, new FMEServerException(error));
		}
	}

	private void start() {
		Thread thread = new Thread(() -> {
			try {
				for (;;) {
					// pollQueue turns ten seconds without an action into UpdateDestinations, so
					// the loop re-checks the connection periodically.
					Action action = pollQueue();
					if (action == Action.Abort)
						break;

					if (action == Action.UpdateDestinations) {
						// Works on a snapshot so setDestinations calls cannot change the set in
						// the middle of a pass.
						Set<String> destinations = new HashSet<String>(
								JMSConsumerConnectionTask.this.destinations_);
						// An empty set means nothing to listen on, so the connection is dropped;
						// disconnect does nothing if already disconnected.
						if (destinations.isEmpty()) {
							disconnect(jmsQueue_, destinations);
						} else {
							if (ensureConnected(jmsQueue_, destinations)) {
								attachMessageListeners(jmsQueue_, destinations);
							}
						}
					}
				}
			} catch (InterruptedException e) {
				// interrupted: stop the task
			} finally {
				// Runs on abort, interruption or any exception, so a connected client is closed
				// whenever the thread ends.
				disconnect(jmsQueue_, destinations_);
			}
		});

		thread.start();
	}

	private Action pollQueue() throws InterruptedException {
		Action action = queue_.poll(kTimeoutInMilliseconds,
				TimeUnit.MILLISECONDS);

		// poll returns null after 10000 ms with no action, which is treated as UpdateDestinations.
		return action == null ? Action.UpdateDestinations : action;
	}

	private static final long kTimeoutInMilliseconds = 10000;

	/**
	 * Connected, used and closed only from the task thread, apart from the provider calling its
	 * exception listener.
	 */
	private final JMSClient client_ = new JMSClient();
	private final BlockingQueue<Action> queue_;
	private final JMSConnectionInfo connection_;
	private final IConsumerLogger logger_;
	private final Callback callback_;
	private final Set<String> destinations_;
	private final JMSMessageQueue jmsQueue_;
}
