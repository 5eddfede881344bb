/*
 * Pools JMSClient instances that all connect with the same JMSConnectionInfo; subclasses supply
 * onConnecting and onConnected, which bracket each new client's connect. A pooled client counts as
 * valid while it is still connected, and expiry closes it, ignoring close failures.
 */
package COM.elrolix.fme.factory;

import COM.elrolix.fmeserver.api.HomogeneousObjectPool;

public abstract class JMSClientPool extends HomogeneousObjectPool<JMSClient, JMSClientException>
{
	protected JMSClientPool(JMSConnectionInfo connection)
	{
		super(60L);
		connection_ = connection;
	}

	public abstract void onConnecting(String url, String initialContextFactory);
	public abstract void onConnected();

	@Override
	protected JMSClient create() throws JMSClientException
	{
		JMSClient client = new JMSClient();

		// Read only to report the target; connect itself uses the whole property set.
		String url = connection_.properties_.getProperty("java.naming.provider.url");
		String initialContextFactory = connection_.properties_.getProperty("java.naming.factory.initial");

		onConnecting(url, initialContextFactory);
		// If connect throws, onConnected is skipped and the exception propagates to the pool.
		client.connect(connection_);
		onConnected();

		return client;
	}

	@Override
	protected boolean validate(JMSClient client)
	{
		return client.isConnected();
	}

	@Override
	protected void expire(JMSClient client)
	{
		try
		{
			client.close();
		}
		catch(JMSClientException e1)
		{
			// ignore failure to close
		}
	}

	private final JMSConnectionInfo connection_;
}
