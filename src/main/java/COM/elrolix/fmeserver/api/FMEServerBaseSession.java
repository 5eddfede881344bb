package COM.elrolix.fmeserver.api;

import COM.elrolix.utility.i18n.FMEResourceUtil;

import java.util.Locale;
import java.util.Map;

/**
 * Shared setup and teardown for sessions that may belong to a pool; T is the session type the pool
 * checks in.
 */
public abstract class FMEServerBaseSession<T extends IFMEServerBaseSession> implements IFMEServerBaseSession 
{
    public FMEServerBaseSession(SessionConnectionPool<T> pool)
	{
        pool_ = pool;
	}

	public abstract void close() throws FMEServerException;

	/**
	 * Returns fme server session to the connection pool.
	 * If there is no pool, closes the connection.
	 *
	 * @param session
	 * @throws FMEServerException
	 */
	public final void close(T session) throws FMEServerException
	{
		// Without a pool the connection is closed. With a pool it stays open and the session is
		// only checked back in.
		if (pool_ == null)
		{
			disconnect();
		}
		else
		{
			pool_.checkIn(session);
		}
	}

	/**
	 * Common initialization.
	 * 
	 * @param connectionInfo
	 * @param directives
	 * @throws FMEServerException
	 */
	public void init(IFMEServerConnectionInfo connectionInfo, Map<String, String> directives) throws FMEServerException 
	{
		// Locale and resource helper are created only once, so CLIENT_LOCALE and RESOURCE_PATHS on
		// a later init call have no effect.
		if (locale_ == null)
		{
			String localeString = null;
			if (directives != null)
			{
				localeString = directives.get("CLIENT_LOCALE");
			}
			this.locale_ = FMEResourceUtil.getLocale(localeString);
		}

		// Must come after the locale step, since the helper is built from locale_.
		if (resourceHelper_ == null)
		{
			String resourcePaths = null;
			if (directives != null)
			{
				resourcePaths = directives.get("RESOURCE_PATHS");
			}
			resourceHelper_ = new FMEServerResourceHelper(this.locale_, resourcePaths);
		}

		IFMEServerConnectionInfo.ConnectionType connectionType = connectionInfo.getType();
		if (connectionType == IFMEServerConnectionInfo.ConnectionType.TCPIP)
		{
			// An existing channel is reused and initialised again with the new connection info and
			// directives.
			if (channel_ == null)
			{
				this.channel_ = new FMEServerTCPIPChannel(resourceHelper_);
			}
			this.channel_.init(connectionInfo, directives);
		}
		else
		{
			// Only TCPIP connections are accepted; any other type fails after the locale and
			// helper are already set.
			throw new FMEServerException("Unsupported connection type.");
		}
	}

	/**
	 * Closes connection to the fme server.
	 *
	 * @throws FMEServerException
	 */
	public final void disconnect() throws FMEServerException 
	{
		// Clearing the channel makes a second call do nothing.
		if (channel_ != null)
		{
			this.channel_.disconnect();
			this.channel_ = null;
		}
	}

	/**
	 * Returns the connection info on which the session was initialized.
	 *
	 * @return the connection info
	 */
	public final IFMEServerConnectionInfo getServerConnectionInfo()
	{
		// Null before init and after disconnect.
		return this.channel_ != null ? this.channel_.getServerConnectionInfo() : null;
	}

	@Override
	protected void finalize() throws Throwable
	{
		// Releases the channel if the session is collected without being disconnected.
		disconnect();
		super.finalize();
	}

	/**
	 * Needs init to have run, because the message comes from resourceHelper_.
	 */
	protected void validateParamNotNull(Object paramName, Object paramValue) throws FMEServerException
    {
        if(paramValue == null)
        {
            throw new FMEServerException(resourceHelper_.getMessage("QSInvalidParameter", paramName, null));
        }
    }

	/**
	 * Create a connection information object for the API connect method
	 * with a userName and password.
	 *
	 * @param host the name or IP address of the FME server that the API should connect to.
	 * @param port the port of the FME server
	 * @param userId the userName
	 * @param password the password
	 * @return the connection info
	 */
	@Override
	public final IFMEServerConnectionInfo createServerConnectionInfo(String host, int port, String userId, String password)
	{
		return new FMEServerConnectionInfo(host, port, userId, password);
	}

	/**
	 * Create a connection information object for the API connect method with a token.
	 *
	 * @param host the name or IP address of the FME server that the API should connect to.
	 * @param port the port of the FME server
	 * @param token the userName token
	 * @param directives additional directives
	 * @return the connection info
	 */
	@Override
	public final IFMEServerConnectionInfo createServerConnectionInfo(String host, int port, String token, Map<String, String> directives) 
   {
		return new FMEServerConnectionInfo(host, port, token, directives);
	}

	/**
	 * Create a connection information object for the API connect method
	 * with the credential type determined by the directives.
	 *
	 * @param host the name or IP address of the FME server that the API should connect to.
	 * @param port the port of the FME server
	 * @param directives directives from which the credential type is determined
	 * @return the connection info
	 */
	@Override
	public final IFMEServerConnectionInfo createServerConnectionInfo(String host, int port, Map<String, String> directives)
	{
		return new FMEServerConnectionInfo(host, port, directives);
	}

	protected IFMEServerChannel channel_ = null;

	protected FMEServerResourceHelper resourceHelper_ = null;

	protected Locale locale_ = null;

	private final SessionConnectionPool<T> pool_;

}
