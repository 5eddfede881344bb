/*
 * Wraps one JNDI context and one JMS connection, caching a consumer with its own session per
 * destination name and a producer per destination on one shared producer session. connect builds
 * the context from the connection properties, looks up the connection factory, starts the
 * connection and marks the client connected; a JMS failure in a later call clears that flag so
 * pool validation or the consumer task reconnects. close tears everything down child first, and
 * the client closes itself when the provider reports a connection exception. Every public method
 * except the constructor is synchronized on the instance.
 */
package COM.elrolix.fme.factory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.jms.BytesMessage;
import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.DeliveryMode;
import javax.jms.Destination;
import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.MessageProducer;
import javax.jms.Session;
import javax.jms.StreamMessage;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.naming.Reference;

public class JMSClient implements ExceptionListener, AutoCloseable
{
	/**
	 * Mutable settings holder: destination and topic names, a delivery mode defaulting to
	 * persistent and a schema flag defaulting to off.
	 */
	public static class JMSMapping
	{
		public List<String> destinations_ = new ArrayList<String>();
		public List<String> topics_ = new ArrayList<String>();
		public int deliveryMode_ = DeliveryMode.PERSISTENT;
		public boolean useAutomationSchema_ = false;
	}

	public JMSClient()
	{}

	public synchronized void connect(JMSConnectionInfo connection) throws JMSClientException
	{
		// Closes any earlier connection first so a reconnect does not keep old sessions or
		// consumers; a failure there is discarded so the new attempt still runs.
		try
		{
			close();
		}
		catch(JMSClientException e1)
		{
			// ignore failure to close before connect
		}

		try
		{
			// properties_ carries the initial context factory and provider URL that
			// JMSConnectionInfo.init put there.
			context_ = new InitialContext(connection.properties_);

			// A lookup failure surfaces as JMSLookupException and is rethrown as
			// LookupExceptionThrown with the looked-up name attached.
			ConnectionFactory factory = (ConnectionFactory)lookup(connection.connectionFactory_);

			// An empty user name means an anonymous connection, and the password is then not used.
			if (connection.user_.isEmpty())
				connection_ = factory.createConnection();
			else
				connection_ = factory.createConnection(connection.user_, connection.pwd_);

			// Registering this client routes provider-reported connection failures to onException,
			// which closes everything.
			connection_.setExceptionListener(this);

			// Consumers receive nothing until the connection is started; connected_ is set only
			// after start succeeds, so any earlier failure leaves the client reported as
			// disconnected.
			connection_.start();
			connected_ = true;
		}
		catch(JMSLookupException e)
		{
			// e.objects() holds the looked-up name and, for a Reference, its class name; they are
			// forwarded so the message can name them.
			throw new JMSClientException(JMSClientException.Reason.LookupExceptionThrown, e, e.objects());
		}
		catch(NamingException e)
		{
			throw new JMSClientException(JMSClientException.Reason.NamingExceptionThrown, e);
		}
		catch(JMSException e)
		{
			throw new JMSClientException(JMSClientException.Reason.JmsExceptionThrown, e);
		}
	}

	public synchronized boolean isConnected()
	{
		return connected_;
	}

	@Override
	public synchronized void close() throws JMSClientException
	{
		// Cleared first so the client reads as disconnected even if closing throws part way
		// through.
		connected_ = false;
		// Only the first JMSException is kept; every remaining resource is still closed and that
		// first failure is rethrown at the end.
		JMSException failure = null;

		try
		{
			// Children close before parents: consumers, their sessions, producers, the producer
			// session, the connection and finally the JNDI context.
			for(MessageConsumer consumer : consumers_.values())
				try { consumer.close(); } catch(JMSException e) { if (failure == null) failure = e; }
			consumers_.clear();

			for(Session session : consumerSessions_)
				try { session.close(); } catch(JMSException e) { if (failure == null) failure = e; }
			consumerSessions_.clear();

			for(MessageProducer producer : producers_.values())
				try { producer.close(); } catch(JMSException e) { if (failure == null) failure = e; }
			producers_.clear();

			if (producerSession_ != null)
			{
				try { producerSession_.close(); } catch(JMSException e) { if (failure == null) failure = e; }
				producerSession_ = null;
			}

			if (connection_ != null)
			{
				try { connection_.close(); } catch(JMSException e) { if (failure == null) failure = e; }
				connection_ = null;
			}

			if (context_ != null)
			{
				// A NamingException here bypasses any stored JMS failure and is reported as
				// NamingExceptionThrown instead.
				context_.close();
				context_ = null;
			}

			if (failure != null)
				throw failure;
		}
		catch(NamingException e)
		{
			throw new JMSClientException(JMSClientException.Reason.NamingExceptionThrown, e);
		}
		catch(JMSException e)
		{
			throw new JMSClientException(JMSClientException.Reason.JmsExceptionThrown, e);
		}
	}

	@Override
	public synchronized void onException(JMSException exception)
	{
		// Called by the provider on a connection problem; closing clears connected_ so the next
		// isConnected check leads the owner to reconnect.
		try
		{
			close();
		}
		catch(JMSClientException e)
		{
			// ignore failure to close
		}
	}

	/**
	 * Goes through getConsumer, so asking about a new destination also creates its consumer.
	 */
	synchronized boolean hasMessageListener(String destination) throws JMSClientException
	{
		try
		{
			MessageConsumer consumer = getConsumer(destination);
			return consumer.getMessageListener() != null;
		}
		catch(JMSException e)
		{
			// connected_ is cleared on any JMS failure so owners treat the client as broken and
			// reconnect.
			connected_ = false;
			throw new JMSClientException(JMSClientException.Reason.JmsExceptionThrown, e);
		}
	}

	synchronized void setMessageListener(MessageListener listener, String destination) throws JMSClientException
	{
		try
		{
			MessageConsumer consumer = getConsumer(destination);
			consumer.setMessageListener(listener);
		}
		catch(JMSException e)
		{
			connected_ = false;
			throw new JMSClientException(JMSClientException.Reason.JmsExceptionThrown, e);
		}
	}

	public synchronized MessageConsumer getConsumer(String destination) throws JMSClientException
	{
		// Cached by destination name: a second request for the same name returns the same consumer
		// without another lookup.
		MessageConsumer consumer = consumers_.get(destination);
		if (consumer != null)
			return consumer;

		try
		{
			// Each consumer gets its own non-transacted, auto-acknowledge session, kept in
			// consumerSessions_ so close can release it.
			Session session = connection_.createSession(false, Session.AUTO_ACKNOWLEDGE);
			consumer = session.createConsumer((Destination)lookup(destination));

			// Both are recorded only after session and consumer were created.
			consumerSessions_.add(session);
			consumers_.put(destination, consumer);

			return consumer;
		}
		catch(JMSLookupException e)
		{
			throw new JMSClientException(JMSClientException.Reason.LookupExceptionThrown, e, e.objects());
		}
		catch(JMSException e)
		{
			connected_ = false;
			throw new JMSClientException(JMSClientException.Reason.JmsExceptionThrown, e);
		}
	}

	public synchronized void sendTextMessage(String content, String destination, int deliveryMode) throws JMSClientException
	{
		try
		{
			Session session = getProducerSession();
			Message message = session.createTextMessage(content);

			sendMessage(message, destination, deliveryMode);
		}
		catch(JMSException e)
		{
			connected_ = false;
			throw new JMSClientException(JMSClientException.Reason.JmsExceptionThrown, e);
		}
	}

	private synchronized void sendMessage(Message message, String destination, int deliveryMode) throws JMSClientException
	{
		try
		{
			MessageProducer producer = getProducer(destination);
			// Sends with default priority and time to live; only the delivery mode varies, and
			// bytes and stream messages always use persistent.
			producer.send(message, deliveryMode, Message.DEFAULT_PRIORITY, Message.DEFAULT_TIME_TO_LIVE);
		}
		catch(JMSException e)
		{
			connected_ = false;
			throw new JMSClientException(JMSClientException.Reason.JmsExceptionThrown, e);
		}
	}

	public synchronized void sendBytesMessage(byte[] bytes, String destination) throws JMSClientException
	{
		try
		{
			Session session = getProducerSession();
			BytesMessage message = session.createBytesMessage();
			message.writeBytes(bytes);

			sendMessage(message, destination, DeliveryMode.PERSISTENT);
		}
		catch(JMSException e)
		{
			connected_ = false;
			throw new JMSClientException(JMSClientException.Reason.JmsExceptionThrown, e);
		}
	}

	public synchronized void sendStreamMessage(List<Object> stream, String destination) throws JMSClientException
	{
		try
		{
			Session session = getProducerSession();
			StreamMessage message = session.createStreamMessage();
			// writeObject accepts only primitive wrappers, String and byte[]; any other type
			// raises MessageFormatException, a JMSException, reported as JmsExceptionThrown.
			for(Object object : stream)
				message.writeObject(object);

			sendMessage(message, destination, DeliveryMode.PERSISTENT);
		}
		catch(JMSException e)
		{
			connected_ = false;
			throw new JMSClientException(JMSClientException.Reason.JmsExceptionThrown, e);
		}
	}

	/**
	 * Not synchronized itself, but every caller here is a synchronized method, so the lazy
	 * creation happens once. Returns null when there is no connection.
	 */
	private Session getProducerSession() throws JMSClientException
	{
		if (producerSession_ != null)
			return producerSession_;

		try
		{
			if (connection_ != null)
				producerSession_ = connection_.createSession(false, Session.AUTO_ACKNOWLEDGE);
			return producerSession_;
		}
		catch(JMSException e)
		{
			connected_ = false;
			throw new JMSClientException(JMSClientException.Reason.JmsExceptionThrown, e);
		}
	}

	public synchronized MessageProducer getProducer(String destination) throws JMSClientException
	{
		// One producer per destination name, all created on the shared producer session.
		MessageProducer producer = producers_.get(destination);
		if (producer != null)
			return producer;

		try
		{
			Session session = getProducerSession();
			producer = session.createProducer((Destination)lookup(destination));
			producers_.put(destination, producer);

			return producer;
		}
		catch(JMSLookupException e)
		{
			throw new JMSClientException(JMSClientException.Reason.LookupExceptionThrown, e, e.objects());
		}
		catch(JMSException e)
		{
			connected_ = false;
			throw new JMSClientException(JMSClientException.Reason.JmsExceptionThrown, e);
		}
	}

	/**
	 * Returns null without error when no context exists. A Reference result is an entry that was
	 * not turned into a usable object, so it is rejected with the name and the referenced class
	 * name instead of being returned.
	 */
	private Object lookup(String lookup) throws JMSLookupException
	{
		Object object = null;

		if (context_ != null)
		{
			try
			{
				object = context_.lookup(lookup);
				if (object instanceof Reference)
				{
					Reference reference = (Reference)object;
					throw new JMSLookupException(JMSLookupException.Reason.LookupReturnedReference, null, lookup, reference.getClassName());
				}
			}
			catch(NamingException e)
			{
				throw new JMSLookupException(JMSLookupException.Reason.LookupFailed, e, lookup);
			}
		}

		return object;
	}

	synchronized Set<String> getMessageListeners()
	{
		// Returns a copy, so callers may modify it, as attachMessageListeners does with removeAll,
		// without touching the cache; it names each destination with a cached consumer, whether or
		// not a listener is set.
		return new HashSet<String>(consumers_.keySet());
	}

	private Context context_ = null;
	private Connection connection_ = null;
	private boolean connected_ = false;
	private List<Session> consumerSessions_ = new ArrayList<Session>();
	private Map<String, MessageConsumer> consumers_ = new HashMap<String, MessageConsumer>();
	private Session producerSession_ = null;
	private Map<String, MessageProducer> producers_ = new HashMap<String, MessageProducer>();
}
